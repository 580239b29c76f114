/*
 * Stand-in for the WebDAV client API javax.wvcm: a folder of a repository.
 */
package javax.wvcm;

import java.util.Iterator;

public interface Folder extends Resource {

    /** The members of the folder (with deep, all resources below it), as now in the repository. */
    Iterator<Resource> doReadMemberList(PropertyNameList wantedPropertyList, boolean deep) throws WvcmException;

    /** Creates the folder, with the folders above it; an existing folder is left as it is. */
    Folder doCreateResource() throws WvcmException;
}
