package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

import java.util.Collection;

/**
 * Saves a whole collection in one call. Unlike the other actions in this package, it does not
 * extend CSOAction.
 */
public interface ExtendedSaveAction {

	/**
	 * Modify the list of given SyneNiaObject and save it to the SyneNia.
	 * 
	 * @param syneNiaObjectList Collection of SyneNiaObject for Save Action
	 */
	public void saveObjects(Collection<SyneNiaObject> syneNiaObjectList) throws CLLException;
		

}
