package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

import java.util.Collection;

/**
 * Removes classification lists from every selected object. Per the setter's contract, a failure on
 * one object does not stop the remaining objects from being processed.
 */
public interface RemoveFromListAction extends CSOAction {

	/**
	 * Returns the list of applicable Lists (of the type "Classification") from all selected SyneNiaObjects
	 * @return the applicable lists
	 */
	public Collection<SyneNiaObject> getApplicableLists() throws CLLException;
	
	/**
	 * Specify the lists (of the type "Classification"), which should be removed from all selected SyneNiaObjects.
	 * If only parts of the SyneNiaObject could be removed, the CSOAction should only remove as many objects as possible
	 * and should try to process the remaining SyneNiaObjects.
	 * 
	 * @param listToRemove List of SyneNiaObject instances of the type "Classification"
	 * @throws CLLException
	 */
	public void setRemoveLists(Collection<SyneNiaObject> listToRemove) throws CLLException;
	
}
