/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.apigateway): the answer of
 * an API gateway REST call, success for a 2xx status.
 */
package com.zallador.synenia.soalink.apigateway;

public class RESTAPIResponse {

    private final int status;
    private final String payload;

    public RESTAPIResponse(int status, String payload) {
        this.status = status;
        this.payload = payload;
    }

    public boolean isSuccess() {
        return status >= 200 && status < 300;
    }

    public String getPayload() {
        return payload;
    }
}
