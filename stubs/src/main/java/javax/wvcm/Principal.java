/*
 * Stand-in for the WebDAV client API javax.wvcm: a user, group or pseudo-principal an access
 * control entry is for.
 */
package javax.wvcm;

public interface Principal {

    /** Every principal (DAV:all). */
    Principal ALL = new Principal() {
        public String getName() {
            return "DAV:all";
        }
    };

    /** The principal's location name ("/ino:user/guest", "/ino:group/...") or DAV:all. */
    String getName();
}
