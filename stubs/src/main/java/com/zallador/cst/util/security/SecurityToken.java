/*
 * Stand-in for the registry server's security library (com.zallador.cst.util.security): a
 * single-sign-on token, held in the base64 form in which it travels (the X-INO-SSO-Token header).
 */
package com.zallador.cst.util.security;

public class SecurityToken {

    private final String base64;

    public SecurityToken(String base64) {
        this.base64 = base64;
    }

    public String toBase64() {
        return base64;
    }
}
