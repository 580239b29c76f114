/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): one
 * HTTP header the routing sends, as "name: value".
 */
package com.zallador.synenia.soalink.policygateway.impl;

public class HTTPHeader {

    private final String header;

    public HTTPHeader(String header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return header;
    }
}
