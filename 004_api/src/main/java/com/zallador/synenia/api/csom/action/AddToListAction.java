/*
 * Declares a lookup of existing lists, a setter for an existing list and a setter for a new list
 * name. The lookup and the existing-list setter may throw CLLException.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

import java.util.Collection;

public interface AddToListAction extends CSOAction {

    Collection<SyneNiaObject> getExistingLists() throws CLLException;

    void setExistingList(SyneNiaObject list) throws CLLException;

    void setNewListName(String newListName);

}
