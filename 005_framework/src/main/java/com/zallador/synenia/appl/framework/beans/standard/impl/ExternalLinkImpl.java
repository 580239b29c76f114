package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;

import java.util.Collection;

public class ExternalLinkImpl extends RegistryObjectImpl implements ExternalLink{
	
	private String externalURI;
	
	/**
	 * Only a stored flag. This class never validates externalURI itself.
	 */
	private boolean validateURI = false;
	
	/**
	 * Stored by reference, not copied. It stays null until setLinkedObjects is called.
	 */
	private Collection<RegistryBean> linkedObjects;
	
	/**
	 * gets the external URI for this externalLink
	 */
	public String getExternalURI(){
		return externalURI;
	}
	
	/**
	 * gets the objects linked by this externalLink
	 */
	public Collection<RegistryBean> getLinkedObjects(){
		return linkedObjects;
	}
	
	/**
	 * sets the external URI for this externalLink
	 */
	public void setExternalURI(String uri){
		this.externalURI = uri;
	}
	
	/**
	 * Indicates whether to enable URI validation when creating this JAXR object. 
	 */
	public boolean getValidateURI(){
		return validateURI;
	}
	
	/**
	 * Determines whether to enable URI validation when creating this JAXR object. 
	 * Set validate to true to enable URI validation and false to disable it. By default, validation is disabled. 
	 */
	public void setValidateURI(boolean validate){
		this.validateURI = validate;
	}
	
	/**
	 * Compares this external Link bean object with specified object for equality.
	 */
	public boolean equals(Object other){
		// Only parent-class identity counts. The external URI and linked objects are not compared.
		return super.equals(other);
	}
	
	/**
	 * Delegates to hashCode() of the parent class
	 */
	public int hashCode(){
		// Kept consistent with equals.
		return super.hashCode();
	}
	
	public void setLinkedObjects(Collection<RegistryBean> linkedObjects) {
		this.linkedObjects = linkedObjects;
	}
}
