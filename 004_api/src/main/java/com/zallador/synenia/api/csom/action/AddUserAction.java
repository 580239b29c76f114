/*
 * Declares user search inputs (a filter string, a search flag and an org id), a getter for the
 * resulting users and a setter for the selected user ids.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.csom.User;

import java.util.Collection;

public interface AddUserAction extends CSOAction {

    void setListOfSelectedUsers(Collection<String> listOfSelectedUsers);

    void setStringFilter(String string);

    Collection<User> getListOfUsers();

    void setSearchFlag(boolean flag);

    void setOrgId(String orgId);

}
