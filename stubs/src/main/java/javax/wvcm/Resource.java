/*
 * Stand-in for the WebDAV client API javax.wvcm: a file or folder of a repository, holding the
 * properties as they were when it was read (doReadProperties reads them anew).
 */
package javax.wvcm;

import java.util.Date;
import java.util.List;

public interface Resource {

    Location location();

    Provider provider();

    /** The resource as it now is in the repository; a missing one fails with NOT_FOUND. */
    Resource doReadProperties(PropertyNameList wantedPropertyList) throws WvcmException;

    /** Writes the properties set on this object (the access control list). */
    Resource doWriteProperties() throws WvcmException;

    /** Removes the resource (a folder with all its members). */
    void doUnbind() throws WvcmException;

    boolean exists() throws WvcmException;

    String getDisplayName();

    String getContentType();

    long getContentLength();

    Date getCreationDate();

    Date getLastModified();

    List<AccessControlElement> getAccessControlList();

    void setAccessControlList(List<AccessControlElement> acl);
}
