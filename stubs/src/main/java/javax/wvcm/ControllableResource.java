/*
 * Stand-in for the WebDAV client API javax.wvcm: a resource whose content can be read and written.
 * Reading a folder gives the repository's HTML listing of its members.
 */
package javax.wvcm;

import java.io.InputStream;
import java.io.OutputStream;

public interface ControllableResource extends Resource {

    /** Writes the content to the stream. */
    Resource doReadContent(PropertyNameList wantedPropertyList, OutputStream content) throws WvcmException;

    /** Creates or replaces the file at this location with the content (folders above are created). */
    Resource doWriteContent(InputStream content, String contentType) throws WvcmException;
}
