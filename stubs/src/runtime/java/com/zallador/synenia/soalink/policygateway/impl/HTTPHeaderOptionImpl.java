/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * HTTP header action of the routing; its headers are the values ("name: value") of the "HTTP
 * Header" parameter, and "Use Existing Headers" passes the consumer's own.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.HTTPHeaderOption;

import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.JAXRException;

public class HTTPHeaderOptionImpl extends ActionInstanceWrapper implements HTTPHeaderOption {

    public HTTPHeaderOptionImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public List<HTTPHeader> getHTTPHeaders() throws JAXRException, PolicyException {
        List<HTTPHeader> headers = new ArrayList<HTTPHeader>();
        for (String header : getAll("HTTP Header")) {
            headers.add(new HTTPHeader(header));
        }
        return headers;
    }

    public void setExisting(boolean existing) throws JAXRException, PolicyException {
        set("Use Existing Headers", String.valueOf(existing));
    }
}
