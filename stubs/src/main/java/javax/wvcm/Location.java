/*
 * Stand-in for the WebDAV client API javax.wvcm: a name in a repository. Its string form is the
 * path from the repository root ("/a/b") for paths, else the name it was made from.
 */
package javax.wvcm;

public interface Location {

    Provider provider();

    /** The resource at this location: a Folder for a folder, a ControllableResource otherwise. */
    Resource resource() throws WvcmException;

    Folder folder() throws WvcmException;

    ControllableResource controllableResource() throws WvcmException;
}
