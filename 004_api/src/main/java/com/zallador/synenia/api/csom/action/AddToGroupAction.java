/*
 * Declares a group search, which can throw CLLException, and a setter that takes the chosen Group
 * objects rather than their ids.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;

public interface AddToGroupAction extends CSOAction {

    CSOSearch getGroupsSearch() throws CLLException;

    void setSelectedGroups(Collection<Group> groups);
}
