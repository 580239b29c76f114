package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Classification;
import com.zallador.synenia.appl.framework.beans.standard.ClassificationScheme;
import com.zallador.synenia.appl.framework.beans.standard.Concept;

/**
 * Fields are stored as given. Nothing here keeps scheme, concept, value and the external flag
 * consistent with each other.
 */
public class ClassificationImpl extends RegistryObjectImpl implements Classification{
	
	private ClassificationScheme classificationScheme;
	
	private RegistryBean classifiedObject;
	
	private Concept concept;
	
	private String value;
	
	/**
	 * Starts false, so a new classification counts as internal until setExternal(true) is called.
	 */
	private boolean external = false;
	
	/**
	 * Accessor of property "classificationScheme"
	 * @return This method returns the classificationScheme for the current object
	 */
	public ClassificationScheme getClassificationScheme() {
		return classificationScheme;
	}
	
	/**
	 * Accessor of property "classifiedObject"
	 * @return This method returns the classifiedObject for the current object
	 */
	public RegistryBean getClassifiedObject() {
		return classifiedObject;
	}
	
	/**
	 * Accessor of property "concept"
	 * @return This method returns the concept for the current object
	 */
	public Concept getConcept() {
		return concept;
	}
	
	/**
	 * Accessor of property "value"
	 * @return This method returns the value for the current object
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Get the flag denoting if it is internal or external classification. 
	 * @return True if it is an external classification, otherwise false.
	 */
	public boolean isExternal() {
		return external;
	}
	
	/**
	 * Set the ClassificationScheme for the classification 
	 * @param classificationScheme is the ClassificationScheme to associate with the current Classification object.
	 */
	public void setClassificationScheme(ClassificationScheme classificationScheme) {
		this.classificationScheme = classificationScheme;
	}

	/**
	 * Set the RegistryObject for the classification 
	 */
	public void setClassifiedObject(RegistryBean classifiedObject) {
		this.classifiedObject = classifiedObject;
	}

	/**
	 * sets the Concept for this classification.
	 * @param concept is the Concept to associate with this classification .
	 */
	public void setConcept(Concept concept) {
		this.concept = concept;
	}

	/**
	 * sets the value for this classification.
	 * @param value is the String value to associate with this classification .
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Equality comes only from the parent class. Scheme, concept, value and the classified object
	 * are not compared.
	 */
	public boolean equals(Object other) {
		return super.equals(other);
	}
	
	/**
	 * Delegates to hashCode() of the parent class
	 */
	public int hashCode() {
		// Kept consistent with equals, which also ignores this class's fields.
		return super.hashCode();
	}

	public void setExternal(boolean external) {
		this.external = external;
	}
}
