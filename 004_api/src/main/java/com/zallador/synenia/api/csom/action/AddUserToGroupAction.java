/*
 * Declares group search inputs (a filter string and a search flag), a getter for the resulting
 * groups, the user id and the ids of the selected groups.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.csom.Group;

import java.util.Collection;

/**
 * AddUserToGroup action.
 */
public interface AddUserToGroupAction extends CSOAction {

    void setListOfSelectedGroups(Collection<String> listOfSelectedGroups);

    void setUserId(String userId);

    void setSearchFlag(boolean flag);

    Collection<Group> getListOfGroups();

    void setStringFilter(String string);

}
