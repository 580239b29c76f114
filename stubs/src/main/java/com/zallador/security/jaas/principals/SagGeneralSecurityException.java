/*
 * Stand-in for the registry server's security library (com.zallador.security.jaas.principals): a
 * failure of the security layer (users, groups, roles, permissions) of the registry.
 */
package com.zallador.security.jaas.principals;

import java.security.GeneralSecurityException;

public class SagGeneralSecurityException extends GeneralSecurityException {

    private static final long serialVersionUID = 1L;

    public SagGeneralSecurityException(String message) {
        super(message);
    }

    public SagGeneralSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
