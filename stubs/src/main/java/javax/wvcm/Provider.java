/*
 * Stand-in for the WebDAV client API javax.wvcm: the entry to one repository, for the user it was
 * opened with. location takes a name as it is (a path, a principal such as /ino:user/guest, or a
 * privilege such as "all"); contextLocation takes a path relative to the repository root.
 */
package javax.wvcm;

public interface Provider {

    Location location(String string) throws WvcmException;

    Location contextLocation(String relativePath) throws WvcmException;

    /** The URL of the repository root. */
    String getRepositoryUrl();

    /** The logged-on user's name. */
    String getUserName();
}
