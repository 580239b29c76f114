/*
 * Stand-in for the WebDAV client library org.apache.wvcm: a folder of the stand-in registry's
 * repository.
 */
package org.apache.wvcm;

import com.synenia.jaxr.RegistryStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wvcm.Folder;
import javax.wvcm.PropertyNameList;
import javax.wvcm.Resource;
import javax.wvcm.WvcmException;

public class FolderImpl extends ResourceImpl implements Folder {

    FolderImpl(LocationImpl location, RegistryStore.RepositoryItem item) {
        super(location, item);
    }

    /**
     * In this stub wantedPropertyList is ignored and each member carries all its properties,
     * unlike WVCM, where a member read this way holds only the properties that were asked for.
     */
    public Iterator<Resource> doReadMemberList(PropertyNameList wantedPropertyList, boolean deep) throws WvcmException {
        if (!existing().isFolder()) {
            throw new WvcmException("Not a folder", path(), WvcmException.ReasonCode.CONFLICT, null);
        }
        List<Resource> members = new ArrayList<Resource>();
        for (String member : store().getRepositoryMembers(path(), deep)) {
            members.add(location.providerImpl().contextLocation(member).resource());
        }
        return members.iterator();
    }

    public Folder doCreateResource() throws WvcmException {
        if (item == null) {
            put(new RegistryStore.RepositoryItem(null, RegistryStore.FOLDER_CONTENT_TYPE, location.providerImpl().getUserName()));
        } else if (!item.isFolder()) {
            throw new WvcmException("A file stands there", path(), WvcmException.ReasonCode.CONFLICT, null);
        }
        return location.folder();
    }
}
