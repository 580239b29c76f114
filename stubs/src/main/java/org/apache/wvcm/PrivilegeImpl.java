/*
 * Stand-in for the WebDAV client library org.apache.wvcm: a privilege named by its location
 * ("all", "read", "read-current-user-privilege-set" ...).
 */
package org.apache.wvcm;

import javax.wvcm.AccessControlElement;
import javax.wvcm.Location;

public class PrivilegeImpl implements AccessControlElement.Privilege {

    private final Location location;

    public PrivilegeImpl(Location location) {
        this.location = location;
    }

    public String getName() {
        return location.toString();
    }
}
