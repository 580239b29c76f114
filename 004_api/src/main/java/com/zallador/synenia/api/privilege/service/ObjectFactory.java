package com.zallador.synenia.api.privilege.service;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * com.zallador.synenia.api.privilege.service package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java
 * representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type
 * definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
	 * com.zallador.synenia.api.privilege.service
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Response }
	 * 
	 */
	public Response createResponse() {
		// JAXB finds this class through @XmlRegistry. Each create method returns a new empty
		// instance, so required fields start null and list fields are created on first get.
		return new Response();
	}

	/**
	 * Create an instance of {@link KeyCheckPolicy }
	 * 
	 */
	public KeyCheckPolicy createKeyCheckPolicy() {
		return new KeyCheckPolicy();
	}

	/**
	 * Create an instance of {@link EmailSettings }
	 * 
	 */
	public EmailSettings createEmailSettings() {
		return new EmailSettings();
	}

	/**
	 * Create an instance of {@link ApprovalPolicy }
	 * 
	 */
	public ApprovalPolicy createApprovalPolicy() {
		return new ApprovalPolicy();
	}

}
