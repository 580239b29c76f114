/*
 * Stand-in for the registry server's security library (com.zallador.security.jaas.principals): the
 * user of an authenticated subject, named by its qualified name (for example INTERNAL\jdoe).
 */
package com.zallador.security.jaas.principals;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

public class SagUserPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String qualifiedName;

    public SagUserPrincipal(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }

    public String getName() {
        return qualifiedName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SagUserPrincipal && Objects.equals(qualifiedName, ((SagUserPrincipal) other).qualifiedName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(qualifiedName);
    }
}
