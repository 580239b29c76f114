/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): an e-mail
 * address of a user, with its type (for example "OfficeEmail"; may be none).
 */
package com.synenia.jaxr.infomodel;

import java.io.Serializable;

import javax.xml.registry.infomodel.EmailAddress;

public class SyneNiaEmailAddress implements EmailAddress, Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String type;

    public SyneNiaEmailAddress(String address, String type) {
        this.address = address;
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
