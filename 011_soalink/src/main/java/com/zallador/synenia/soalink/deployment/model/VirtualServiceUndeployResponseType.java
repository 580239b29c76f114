package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 	A type that represents the result of undeploying
 * 	a virtual service
 * 
 * <p>Java class for VirtualServiceUndeployResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VirtualServiceUndeployResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="bindingEndPoints" type="{http://integration.mediator}EndPointsType" minOccurs="0"/>
 *         &lt;element name="statusCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="statusMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 * 
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualServiceUndeployResponseType", propOrder = {
    "key",
    "bindingEndPoints",
    "statusCode",
    "statusMessage"
})
public class VirtualServiceUndeployResponseType {

    // The required flags on key, statusCode and statusMessage only affect the generated schema.
    // Without schema validation, input lacking any of them still unmarshals and leaves that field
    // null.
    @XmlElement(required = true)
    protected String key;
    // These are the optional end points of the undeployed service. A null value means the element
    // is left out.
    protected EndPointsType bindingEndPoints;
    // Kept as text, so any code value in the response passes through unchanged.
    @XmlElement(required = true)
    protected String statusCode;
    // Same fields and order as VirtualServiceDeployResponseType, but bound under its own type
    // name.
    @XmlElement(required = true)
    protected String statusMessage;

    /**
     * The key of the service to which the virtual service refers.
     *      *      * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        // Null if the key element was missing from unmarshalled input.
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * The binding end points of the undeployed virtual service.
     *      *      * 
     * @return
     *     possible object is
     *     {@link EndPointsType }
     *     
     */
    public EndPointsType getBindingEndPoints() {
        return bindingEndPoints;
    }

    /**
     * Sets the value of the bindingEndPoints property.
     * 
     * @param value
     *     allowed object is
     *     {@link EndPointsType }
     *     
     */
    public void setBindingEndPoints(EndPointsType value) {
        this.bindingEndPoints = value;
    }

    /**
     * The status code of the request.
     *      *      * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the value of the statusCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatusCode(String value) {
        this.statusCode = value;
    }

    /**
     * A status message associated with the request.
     *      *      * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Sets the value of the statusMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatusMessage(String value) {
        this.statusMessage = value;
    }

}
