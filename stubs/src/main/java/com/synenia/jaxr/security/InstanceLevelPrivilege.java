/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.security): the privilege
 * of an instance-level permission entry. FULL includes UPDATE, and UPDATE includes VIEW.
 */
package com.synenia.jaxr.security;

import java.io.Serializable;

public class InstanceLevelPrivilege implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The privileges, weakest first. */
    public enum PrivilegeValue { VIEW, UPDATE, FULL }

    private PrivilegeValue privilege;

    public PrivilegeValue getPrivilege() {
        return privilege;
    }

    public void setPrivilege(PrivilegeValue privilege) {
        this.privilege = privilege;
    }

    /** Whether this privilege includes the other one. */
    public boolean includes(PrivilegeValue other) {
        return privilege != null && privilege.compareTo(other) >= 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InstanceLevelPrivilege && privilege == ((InstanceLevelPrivilege) other).privilege;
    }

    @Override
    public int hashCode() {
        return privilege == null ? 0 : privilege.hashCode();
    }
}
