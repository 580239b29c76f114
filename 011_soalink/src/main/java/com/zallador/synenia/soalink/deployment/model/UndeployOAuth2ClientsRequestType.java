/*
 * Lists the OAuth2 clients to undeploy, each entry pairing a key with a client-id, bound by JAXB
 * as repeated undeployOAuth2ClientInput elements.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undeployOAuth2ClientsRequestType", propOrder = {
    "undeployOAuth2ClientInput"
})
public class UndeployOAuth2ClientsRequestType {

    // required = true only marks the element mandatory in a generated schema; with FIELD access
    // JAXB fills this field directly, so no setter exists and callers add entries through the
    // getter.
    @XmlElement(required = true)
    protected List<UndeployOAuth2ClientInputType> undeployOAuth2ClientInput;

    /**
     * Gets the value of the undeployOAuth2ClientInput property.
     *
     * @return
     *     possible object is
     *     {@link List<UndeployOAuth2ClientInputType> }
     *
     */
    public List<UndeployOAuth2ClientInputType> getUndeployOAuth2ClientInput() {
        if (undeployOAuth2ClientInput == null) {
            undeployOAuth2ClientInput = new ArrayList<>();
        }
        return this.undeployOAuth2ClientInput;
    }

}
