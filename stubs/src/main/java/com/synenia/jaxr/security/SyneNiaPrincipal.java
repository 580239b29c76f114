/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.security): the principal
 * of an instance-level permission entry, named by a reference of the form /ino:user/<login name>
 * or /ino:group/<group or role key, or group name>.
 */
package com.synenia.jaxr.security;

import java.io.Serializable;
import java.util.Objects;

public class SyneNiaPrincipal implements Serializable {

    private static final long serialVersionUID = 1L;

    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SyneNiaPrincipal && Objects.equals(href, ((SyneNiaPrincipal) other).href);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(href);
    }
}
