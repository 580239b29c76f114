package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.Collection;

/**
 * PolicyActionTree contains set of policy actions organized in chapters and section
 * specifically for policy 
 * 
 */
public interface PolicyActionTree {
	/**
	 * Returns the chapters of the policy action tree
	 * @return Collection Collection of Category object fetch from node level 0
	 */
	Collection<Category> getChapters() throws CLLException;
	/**
	 * Returns the sections of the given chapter
	 * @param chapter Category taken from chapter node
	 * @return Collection Collection of Category object fetch from node level 1
	 */
	Collection<Category> getSections(Category chapter) throws CLLException;
	/**
	 * Returns all the policy action templates of a section
	 * 
	 * @param section Category taken from section level
	 * @return collection of Collection of policy action templates
	 */
	Collection<SyneNiaPolicyActionTemplate> getPolicyActionTemplates( Category section) throws CLLException;
	/**
	 * set the SyneNiaObjectTypes
	 * @param arrAssetType Collection of SyneNiaObjectType
	 */
	public void setObjectTypes(Collection<SyneNiaObjectType> arrAssetType);
	
}
