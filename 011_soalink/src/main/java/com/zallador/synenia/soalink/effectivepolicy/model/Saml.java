package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="audience-check" type="{}audienceCheck"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "audienceCheck"
})
@XmlRootElement(name = "saml")
public class Saml {

    // The hyphenated name "audience-check" is given here because the field name differs. required
    // = true does not stop a missing element from leaving this null.
    @XmlElement(name = "audience-check", required = true)
    protected AudienceCheck audienceCheck;

    /**
     * Gets the value of the audienceCheck property.
     * 
     * @return possible object is
     *         {@link AudienceCheck }
     * 
     */
    public AudienceCheck getAudienceCheck() {
        return audienceCheck;
    }

    /**
     * Sets the value of the audienceCheck property.
     * 
     * @param value
     *            allowed object is
     *            {@link AudienceCheck }
     * 
     */
    public void setAudienceCheck(AudienceCheck value) {
        this.audienceCheck = value;
    }

}
