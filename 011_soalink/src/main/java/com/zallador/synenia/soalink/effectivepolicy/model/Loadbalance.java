/*
 * Binds the loadbalance root element: a list of endpoint children plus policy and failover
 * attributes, with the getters supplying defaults when attributes are missing.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "endpoint"
})
@XmlRootElement(name = "loadbalance")
public class Loadbalance {

    @XmlElement(required = true)
    protected List<Endpoint> endpoint;
    @XmlAttribute(name = "policy")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String policy;
    @XmlAttribute(name = "failover")
    protected Boolean failover;
    // Lazily creates and returns the live list; endpoints are added through it since there is no
    // setter.
    public List<Endpoint> getEndpoint() {
        if (endpoint == null) {
            endpoint = new ArrayList<Endpoint>();
        }
        return this.endpoint;
    }

    // An absent attribute reads as "roundRobin", and setting null restores that. Because binding
    // uses the field, a null policy is simply omitted on output while this getter still reports
    // the default.
    public String getPolicy() {
        if (policy == null) {
            return "roundRobin";
        } else {
            return policy;
        }
    }
    public void setPolicy(String value) {
        this.policy = value;
    }
    // Unboxes with a default: a missing failover attribute reads as true, so only an explicit
    // false turns it off.
    public boolean isFailover() {
        if (failover == null) {
            return true;
        } else {
            return failover;
        }
    }
    public void setFailover(Boolean value) {
        this.failover = value;
    }

}
