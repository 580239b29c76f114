/*
 * Stand-in for the WebDAV client API javax.wvcm: one entry of an access control list, granting or
 * denying privileges to a principal. Its string form "grant|principal|privilege,..." is what the
 * repository stores.
 */
package javax.wvcm;

import java.util.ArrayList;
import java.util.List;

public class AccessControlElement {

    /** A privilege (DAV:read, DAV:all ...), named by its location. */
    public interface Privilege {
        String getName();
    }

    private final Principal principal;
    private final List<?> privileges;
    private final boolean grant;

    public AccessControlElement(Principal principal, List<?> privileges, boolean grant) {
        this.principal = principal;
        this.privileges = new ArrayList<Object>(privileges);
        this.grant = grant;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public List<?> getPrivileges() {
        return privileges;
    }

    public boolean isGrant() {
        return grant;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(grant ? "grant|" : "deny|").append(principal.getName()).append('|');
        for (int i = 0; i < privileges.size(); i++) {
            Object privilege = privileges.get(i);
            sb.append(i > 0 ? "," : "").append(privilege instanceof Privilege ? ((Privilege) privilege).getName() : privilege);
        }
        return sb.toString();
    }
}
