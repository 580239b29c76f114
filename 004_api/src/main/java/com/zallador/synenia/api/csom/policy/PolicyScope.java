package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.Collection;

/**
 * Sub interface of CSOSearchScope. Special flavor of CSOSearchScope dedicated
 * to supporting search of a Policy the api caller is interested in.
 * 
 * 
 */
public interface PolicyScope extends CSOSearchScope {
	/**
	 * Sets the object types associated with this CSOSearchScope
	 * 
	 * @param types , The list of object types associated with this
	 *          CSOSearchScope
	 */
public void setTypes(Collection<SyneNiaObjectType> types);
}
