/*
 * Stand-in for the registry server's security library (com.zallador.security.jaas.util): reads
 * the user and group principals of an authenticated subject.
 */
package com.zallador.security.jaas.util;

import com.zallador.security.jaas.principals.SagGroupPrincipal;
import com.zallador.security.jaas.principals.SagUserPrincipal;

import javax.security.auth.Subject;

public final class SINUtils {

    private SINUtils() {
    }

    public static SagUserPrincipal[] getSagUserPrincipals(Subject subject) {
        return subject.getPrincipals(SagUserPrincipal.class).toArray(new SagUserPrincipal[0]);
    }

    public static SagGroupPrincipal[] getSagGroupPrincipals(Subject subject) {
        return subject.getPrincipals(SagGroupPrincipal.class).toArray(new SagGroupPrincipal[0]);
    }
}
