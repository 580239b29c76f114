package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.EmailAddress;

import javax.xml.registry.JAXRException;

/**
 * Thin wrapper. Every call goes to the JAXR object given to the constructor, so changes made
 * through getJAXREmailAddress() show here too.
 */
public class EmailAddressImpl implements EmailAddress{
	
	/**JAXR Email Address object as defined in{@link javax.xml.registry.infomodel.EmailAddress }*/
	private javax.xml.registry.infomodel.EmailAddress jaxrEmailaddress;
	
	/**
	 * constructor
	 */
	public EmailAddressImpl(javax.xml.registry.infomodel.EmailAddress jaxrEmailaddress){
		// Stored without a null check. A null argument makes every later call throw
		// NullPointerException.
		this.jaxrEmailaddress = jaxrEmailaddress;
	}
	
	/**
	 * gets the email address
	 */
	public String getAddress() throws CSAppFrameworkException{
		try{
			return jaxrEmailaddress.getAddress();
		}catch(JAXRException e){
			// The JAXR checked exception is rewrapped so callers deal with one framework exception
			// type.
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Gets the type of the email address. For example, "work", "home", etc. 
	 */
	public String getType() throws CSAppFrameworkException{
		try{
			return jaxrEmailaddress.getType();
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Sets the email address.  
	 */
	public void setAddress(String address) throws CSAppFrameworkException{
		try{
			jaxrEmailaddress.setAddress(address);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Sets the type of the email address. For example, "work", "home", etc.    
	 */
	public void setType(String type) throws CSAppFrameworkException{
		try{
			jaxrEmailaddress.setType(type);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * gets the JAXREmailAddress Object
	 */
	public javax.xml.registry.infomodel.EmailAddress getJAXREmailAddress(){
		return jaxrEmailaddress;
	}

}
