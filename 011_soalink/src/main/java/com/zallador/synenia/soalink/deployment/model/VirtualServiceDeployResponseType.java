package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  A type that represents the result of deploying
 *  a virtual service.
 * 
 * <p>Java class for VirtualServiceDeployResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VirtualServiceDeployResponseType">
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
@XmlType(name = "VirtualServiceDeployResponseType", propOrder = {
    "key",
    "bindingEndPoints",
    "statusCode",
    "statusMessage"
})
public class VirtualServiceDeployResponseType {

    // key, statusCode and statusMessage are marked required, which shapes the generated schema.
    // JAXB does not reject a missing one on unmarshalling unless a schema is set for validation,
    // so these getters can still return null.
    @XmlElement(required = true)
    protected String key;
    // This is the only optional field here. When it is null, the element is omitted from the
    // output.
    protected EndPointsType bindingEndPoints;
    // The status code is a string, not a number, so compare it as text.
    @XmlElement(required = true)
    protected String statusCode;
    // Same fields and order as VirtualServiceUndeployResponseType. The distinct type names keep
    // the two as separate schema types.
    @XmlElement(required = true)
    protected String statusMessage;

    /**
     * The key of the service to which the virtual service refers.
     *      * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        // Null if the required key element was absent from unmarshalled input.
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
     * The binding end points of the deployed virtual service.
     *      * 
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
     * The status code of the operation.
     *      * 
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
     * A status message associated with the operation.
     *      * 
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
