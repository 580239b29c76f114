/*
 * Stand-in for the registry server's security library (com.zallador.security.jaas.principals):
 * the failure its user, role and permission checks report.
 */
package com.zallador.security.jaas.principals;

import java.security.GeneralSecurityException;

public class SagGeneralSecurityException extends GeneralSecurityException {

    private static final long serialVersionUID = 1L;
}
