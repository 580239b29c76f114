/*
 * Stand-in for the registry server's security library (com.zallador.cst.util.security): a user
 * name and password pair, printed in the "user:password" form of HTTP basic authentication.
 */
package com.zallador.cst.util.security;

public class Credentials {

    private final String userName;
    private final String password;

    public Credentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return userName + ":" + password;
    }
}
