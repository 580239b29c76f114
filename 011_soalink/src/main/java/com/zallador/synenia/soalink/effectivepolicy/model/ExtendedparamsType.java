package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for extendedparamsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extendedparamsType", propOrder = { "keyType", "keySize",
		"signatureAlgorithm", "encryptionAlgorithm",
		"canonicalizationAlgorithm", "computedKeyAlgorithm", "encryption",
		"proofEncryption", "keywrapAlgorithm", "signWith", "encryptWith" })
public class ExtendedparamsType {

	// This type has no @XmlRootElement, so it can only be marshalled inside a parent element or
	// wrapped in a JAXBElement. XML names are case-sensitive, so "computedKey-algorithm" must
	// match exactly. propOrder lists the Java field names, not the XML names.
	@XmlElement(name = "key-type")
	protected String keyType;
	// The key size is kept as text. Nothing here parses or range-checks it, so a non-numeric value
	// passes through unchanged.
	@XmlElement(name = "key-size")
	protected String keySize;
	@XmlElement(name = "signature-algorithm")
	protected String signatureAlgorithm;
	@XmlElement(name = "encryption-algorithm")
	protected String encryptionAlgorithm;
	@XmlElement(name = "canonicalization-algorithm")
	protected String canonicalizationAlgorithm;
	@XmlElement(name = "computedKey-algorithm")
	protected String computedKeyAlgorithm;
	// With no annotation, the element name defaults to the field name, "encryption".
	protected String encryption;
	@XmlElement(name = "proof-encryption")
	protected String proofEncryption;
	@XmlElement(name = "keywrap-algorithm")
	protected String keywrapAlgorithm;
	@XmlElement(name = "sign-with")
	protected String signWith;
	@XmlElement(name = "encrypt-with")
	protected String encryptWith;

	/**
	 * Gets the value of the keyType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKeyType() {
		// Every element in this type is optional. A missing element unmarshals as null, and a null
		// field is left out of the output.
		return keyType;
	}

	/**
	 * Sets the value of the keyType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKeyType(String value) {
		// There is no adapter on these elements, so the stored text keeps any surrounding
		// whitespace, unlike the collapsed attributes elsewhere.
		this.keyType = value;
	}

	/**
	 * Gets the value of the keySize property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKeySize() {
		return keySize;
	}

	/**
	 * Sets the value of the keySize property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKeySize(String value) {
		this.keySize = value;
	}

	/**
	 * Gets the value of the signatureAlgorithm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	/**
	 * Sets the value of the signatureAlgorithm property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSignatureAlgorithm(String value) {
		this.signatureAlgorithm = value;
	}

	/**
	 * Gets the value of the encryptionAlgorithm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	/**
	 * Sets the value of the encryptionAlgorithm property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEncryptionAlgorithm(String value) {
		this.encryptionAlgorithm = value;
	}

	/**
	 * Gets the value of the canonicalizationAlgorithm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCanonicalizationAlgorithm() {
		return canonicalizationAlgorithm;
	}

	/**
	 * Sets the value of the canonicalizationAlgorithm property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCanonicalizationAlgorithm(String value) {
		this.canonicalizationAlgorithm = value;
	}

	/**
	 * Gets the value of the computedKeyAlgorithm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComputedKeyAlgorithm() {
		return computedKeyAlgorithm;
	}

	/**
	 * Sets the value of the computedKeyAlgorithm property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComputedKeyAlgorithm(String value) {
		this.computedKeyAlgorithm = value;
	}

	/**
	 * Gets the value of the encryption property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEncryption() {
		return encryption;
	}

	/**
	 * Sets the value of the encryption property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEncryption(String value) {
		this.encryption = value;
	}

	/**
	 * Gets the value of the proofEncryption property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProofEncryption() {
		return proofEncryption;
	}

	/**
	 * Sets the value of the proofEncryption property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProofEncryption(String value) {
		this.proofEncryption = value;
	}

	/**
	 * Gets the value of the keywrapAlgorithm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKeywrapAlgorithm() {
		return keywrapAlgorithm;
	}

	/**
	 * Sets the value of the keywrapAlgorithm property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKeywrapAlgorithm(String value) {
		this.keywrapAlgorithm = value;
	}

	/**
	 * Gets the value of the signWith property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSignWith() {
		return signWith;
	}

	/**
	 * Sets the value of the signWith property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSignWith(String value) {
		this.signWith = value;
	}

	/**
	 * Gets the value of the encryptWith property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEncryptWith() {
		return encryptWith;
	}

	/**
	 * Sets the value of the encryptWith property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEncryptWith(String value) {
		this.encryptWith = value;
	}
}
