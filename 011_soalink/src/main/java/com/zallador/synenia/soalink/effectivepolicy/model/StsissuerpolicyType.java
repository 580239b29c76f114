package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for stsissuerpolicyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="stsissuerpolicyType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="message-config" type="messageConfig" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stsissuerpolicyType", propOrder = {
    "messageConfig"
})
public class StsissuerpolicyType {

    // Optional. The explicit name maps the hyphenated element message-config to this field. When
    // it is null the instance marshals to an empty element.
    @XmlElement(name = "message-config")
    protected MessageConfig messageConfig;

    /**
     * Gets the value of the messageConfig property.
     * 
     * @return
     *     possible object is
     *     {@link MessageConfig }
     *     
     */
    public MessageConfig getMessageConfig() {
        return messageConfig;
    }

    /**
     * Sets the value of the messageConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageConfig }
     *     
     */
    public void setMessageConfig(MessageConfig value) {
        this.messageConfig = value;
    }

}
