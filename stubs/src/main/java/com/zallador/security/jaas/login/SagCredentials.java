/*
 * Stand-in for the registry server's security library (com.zallador.security.jaas.login): the
 * credentials of a caller that come with a servlet request, handed to the server's security
 * service to authenticate.
 */
package com.zallador.security.jaas.login;

import javax.servlet.http.HttpServletRequest;

public class SagCredentials {

    private HttpServletRequest servletRequest;

    public HttpServletRequest getServletRequest() {
        return servletRequest;
    }

    public void setServletRequest(HttpServletRequest servletRequest) {
        this.servletRequest = servletRequest;
    }
}
