package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *   A type that represents the information of the response
 *  to an update run.
 *  Contains error information encountered during update.
 * 
 * <p>Java class for updateResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="updateResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="serviceResponses" type="{http://integration.mediator}ServicesDeployResponseType" minOccurs="0"/>
 *         &lt;element name="registerResponses" type="{http://integration.mediator}ConsumersRegisterResponseType" minOccurs="0"/>
 *         &lt;element name="consumerResponses" type="{http://integration.mediator}ConsumerAppsResponseType" minOccurs="0"/>
* 		   &lt;element name="deployAPIKeyResponse" type="{http://integration.mediator}deployAPIKeyResponseType" minOccurs="0"/>
 *         &lt;element name="deployOauth2TokenResponse" type="{http://integration.mediator}deployOauth2TokenResponseType" minOccurs="0"/>
 *         &lt;element name="aliasResponses" type="{http://integration.mediator}aliasesResponseType" minOccurs="0"/>  
 *         &lt;element name="serviceAliasAssociationResponses" type="{http://integration.mediator}serviceAliasAssociationResponseType" minOccurs="0"/>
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
@XmlType(name = "", propOrder = {
    "serviceResponses",
    "registerResponses",
    "consumerResponses",
    "deployAPIKeyResponse",
    "deployOauth2TokenResponse",
    "aliasResponses",
    "serviceAliasAssociationResponses"
})
@XmlRootElement(name = "updateResponse")
public class UpdateResponse {

    // With field access, JAXB reads and writes these fields directly and names each element after
    // its field, so renaming a field renames the XML element. Every field must also be listed by
    // the same name in propOrder, or creating the JAXB context fails, and propOrder fixes the
    // order the elements are written in.
    protected ServicesDeployResponseType serviceResponses;
    // None of these fields is marked required, so each part is optional. A null field is left out
    // when marshalling, and an absent element leaves the field null after unmarshalling, so
    // readers must null-check every getter.
    protected ConsumersRegisterResponseType registerResponses;
    protected ConsumerAppsResponseType consumerResponses;
	// The element name keeps this field's exact casing, deployAPIKeyResponse, so even a case-only
	// rename changes the XML.
	protected DeployAPIKeyResponseType deployAPIKeyResponse;
    protected DeployOauth2TokenResponseType deployOauth2TokenResponse;
    // The field and getter names match here, but with field access only the field name decides the
    // XML element name.
    protected AliasesResponseType aliasResponses;
    // This is last in propOrder, so when present it is written after all the other elements.
    protected ServiceAliasAssociationResponseType serviceAliasAssociationResponses;

    /**
     * The information for the deployment
     *   of virtualized services ( if any ).
     *      * 
     * @return
     *     possible object is
     *     {@link ServicesDeployResponseType }
     *     
     */
    public ServicesDeployResponseType getServiceResponses() {
        // Returns null when the response carried no serviceResponses element.
        return serviceResponses;
    }

    /**
     * Sets the value of the serviceResponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServicesDeployResponseType }
     *     
     */
    public void setServiceResponses(ServicesDeployResponseType value) {
        // Stores the value as given. Passing null drops the element from the next marshalled
        // output.
        this.serviceResponses = value;
    }

    /**
     * The information for the registration
     *   of consumer applications ( if any ).
     *      * 
     * @return
     *     possible object is
     *     {@link ConsumersRegisterResponseType }
     *     
     */
    public ConsumersRegisterResponseType getRegisterResponses() {
        return registerResponses;
    }

    /**
     * Sets the value of the registerResponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConsumersRegisterResponseType }
     *     
     */
    public void setRegisterResponses(ConsumersRegisterResponseType value) {
        this.registerResponses = value;
    }

    /**
     * The information required for the deployment
     *   of application consumers ( if any ).
     *      * 
     * @return
     *     possible object is
     *     {@link ConsumerAppsResponseType }
     *     
     */
    public ConsumerAppsResponseType getConsumerResponses() {
        return consumerResponses;
    }

    /**
     * Sets the value of the consumerResponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConsumerAppsResponseType }
     *     
     */
    public void setConsumerResponses(ConsumerAppsResponseType value) {
        this.consumerResponses = value;
    }

	  /**
     * The information required for the deployment
     *   of APIKey Auth Response ( if any ).
     *      * 
     * @return
     *     possible object is
     *     {@link DeployAPIKeyResponseType }
     *     
     */
    public DeployAPIKeyResponseType getDeployAPIKeyResponse() {
        // Null when no API key deployment result was included.
        return deployAPIKeyResponse;
    }

    /**
     * Sets the value of the deployAPIKeyResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeployAPIKeyResponseType }
     *     
     */
    public void setDeployAPIKeyResponse(DeployAPIKeyResponseType value) {
        this.deployAPIKeyResponse = value;
    } 

    /**
     * The information required for the deployment
     *   of OAuth client Response ( if any ).
     *      * 
     * @return
     *     possible object is
     *     {@link DeployOauth2TokenResponseType }
     *     
     */	
    public DeployOauth2TokenResponseType getDeployOauth2TokenResponse() {
        return deployOauth2TokenResponse;
    }

    /**
     * Sets the value of the deployOauth2TokenResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeployOauth2TokenResponseType }
     *     
     */	
    public void setDeployOauth2TokenResponse(DeployOauth2TokenResponseType value) {
        this.deployOauth2TokenResponse = value;
    } 
	
   /**
     * The information required for the deployment
     *   of aliases( if any ).
     *      * 
     * @return
     *     possible object is
     *     {@link AliasesResponseType }
     *     
     */
    public AliasesResponseType getAliasResponses() {
        return aliasResponses;
    }

    /**
     * Sets the value of the aliasResponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link AliasesResponseType }
     *     
     */		
    public void setAliasResponses(AliasesResponseType value) {
        this.aliasResponses = value;
    }  
	
	/**
     * The information required for the deployment
     *   of consumer alias associations( if any ).
     *      * 
     * @return
     *     possible object is
     *     {@link ServiceAliasAssociationResponseType }
     *     
     */
    public ServiceAliasAssociationResponseType getServiceAliasAssociationResponses() {
        return serviceAliasAssociationResponses;
    }

    /**
     * Sets the value of the serviceAliasAssociationResponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceAliasAssociationResponseType }
     *     
     */
	
    public void setServiceAliasAssociationResponses(ServiceAliasAssociationResponseType value) {
        this.serviceAliasAssociationResponses = value;
    }

}
