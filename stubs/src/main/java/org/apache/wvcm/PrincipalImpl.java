/*
 * Stand-in for the WebDAV client library org.apache.wvcm: a principal named by its location in
 * the repository (/ino:user/<name>, /ino:group/<key>).
 */
package org.apache.wvcm;

import javax.wvcm.Location;
import javax.wvcm.Principal;

public class PrincipalImpl implements Principal {

    private final Location location;

    public PrincipalImpl(Location location) {
        this.location = location;
    }

    public String getName() {
        return location.toString();
    }
}
