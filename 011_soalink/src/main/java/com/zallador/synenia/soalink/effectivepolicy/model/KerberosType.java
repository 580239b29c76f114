/*
 * Holds a single required authentication child for the named type kerberosType, which
 * MessageConfig uses for its kerberos element.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kerberosType", propOrder = {
    "authentication"
})
public class KerberosType {

    @XmlElement(required = true)
    protected AuthenticationType authentication;

    public AuthenticationType getAuthentication() {
        return authentication;
    }

    public void setAuthentication(AuthenticationType value) {
        this.authentication = value;
    }

}
