/*
 * Declares inputs for adding groups: a search filter with a result getter, the ids of groups to
 * import and whether to import their members, and a name, description and local-creation flag.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.csom.Group;

import java.util.Collection;

public interface AddGroupAction extends CSOAction {

    void setSearchFilter(String searchString);

    Collection<Group> getSearchResultGroups();

    void setGroupIdsForImport(Collection<String> groupIds);

    void setSearchAgain(boolean searchAgain);

    void setImportGroupMembers(boolean isImportMembers);

    void setGroupName(String groupName);

    void setGroupDesc(String groupDesc);

    void setIsLocalGroupCreation(boolean isLocalCreation);

}
