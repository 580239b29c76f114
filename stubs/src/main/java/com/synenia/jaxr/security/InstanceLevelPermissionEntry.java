/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.security): one entry of
 * an instance-level permission set, a principal and its privilege. Two entries are equal when
 * their principals and privileges are.
 */
package com.synenia.jaxr.security;

import java.io.Serializable;
import java.util.Objects;

public class InstanceLevelPermissionEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private SyneNiaPrincipal principal;
    private InstanceLevelPrivilege privilege;

    public SyneNiaPrincipal getPrincipal() {
        return principal;
    }

    public void setPrincipal(SyneNiaPrincipal principal) {
        this.principal = principal;
    }

    public InstanceLevelPrivilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(InstanceLevelPrivilege privilege) {
        this.privilege = privilege;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InstanceLevelPermissionEntry
                && Objects.equals(principal, ((InstanceLevelPermissionEntry) other).principal)
                && Objects.equals(privilege, ((InstanceLevelPermissionEntry) other).privilege);
    }

    @Override
    public int hashCode() {
        return Objects.hash(principal, privilege);
    }
}
