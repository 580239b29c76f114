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
 *       &lt;all>
 *         &lt;element name="native-wsdl" type="{}NativeWSDLType"/>
 *         &lt;element name="sts-config" type="{}STSConfigType"/>
 *         &lt;element name="message-config" type="{}messageConfig" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "nativeWsdl",
        "stsConfig",
        "messageConfig"
})
@XmlRootElement(name = "outbound-security")
public class OutboundSecurity {

    // Marshalled output always follows propOrder: native-wsdl, then sts-config, then
    // message-config. The hyphenated XML name is given here because the field name differs.
    // required = true does not stop a missing element from leaving this null.
    @XmlElement(name = "native-wsdl", required = true)
    protected NativeWSDLType nativeWsdl;
    // The element name "sts-config" is given here because it differs from the field name. The
    // field is null when the element is absent.
    @XmlElement(name = "sts-config", required = true)
    protected StsconfigType stsConfig;
    // This element is optional. The field is null when the input has no message-config element.
    @XmlElement(name = "message-config")
    protected MessageConfig messageConfig;

    /**
     * Gets the value of the nativeWsdl property.
     * 
     * @return possible object is
     *         {@link NativeWSDLType }
     * 
     */
    public NativeWSDLType getNativeWsdl() {
        return nativeWsdl;
    }

    /**
     * Sets the value of the nativeWsdl property.
     * 
     * @param value
     *            allowed object is
     *            {@link NativeWSDLType }
     * 
     */
    public void setNativeWsdl(NativeWSDLType value) {
        this.nativeWsdl = value;
    }

    /**
     * Gets the value of the stsConfig property.
     * 
     * @return possible object is
     *         {@link StsconfigType }
     * 
     */
    public StsconfigType getStsConfig() {
        return stsConfig;
    }

    /**
     * Sets the value of the stsConfig property.
     * 
     * @param value
     *            allowed object is
     *            {@link StsconfigType }
     * 
     */
    public void setStsConfig(StsconfigType value) {
        this.stsConfig = value;
    }

    /**
     * Gets the value of the messageConfig property.
     * 
     * @return possible object is
     *         {@link MessageConfig }
     * 
     */
    public MessageConfig getMessageConfig() {
        return messageConfig;
    }

    /**
     * Sets the value of the messageConfig property.
     * 
     * @param value
     *            allowed object is
     *            {@link MessageConfig }
     * 
     */
    public void setMessageConfig(MessageConfig value) {
        this.messageConfig = value;
    }

}
