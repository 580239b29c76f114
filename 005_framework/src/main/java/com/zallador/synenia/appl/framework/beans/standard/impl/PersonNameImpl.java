/*
 * Adapts a JAXR PersonName to the framework's PersonName interface. Each getter and setter
 * forwards directly to the wrapped JAXR object and rethrows any JAXRException wrapped in
 * CSAppFrameworkException. The class keeps no state of its own, so changes made here and through
 * getJaxrPersonName affect the same object.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.PersonName;

import javax.xml.registry.JAXRException;

public class PersonNameImpl implements PersonName {

	/** JAXR Person Name object as defined in {@link javax.xml.registry.infomodel.PersonName}*/
	private javax.xml.registry.infomodel.PersonName jaxrPersonName;
	
	/**
	 * constructor
	 */
	public PersonNameImpl(javax.xml.registry.infomodel.PersonName jaxrPersonName){
		// Keeps the reference as given, without a null check. A null here only fails later, with
		// NullPointerException, on the first accessor call.
		this.jaxrPersonName = jaxrPersonName;
	}
	
	/**
	 * gets the First Name
	 */
	public String getFirstName() throws CSAppFrameworkException{
		try{
			return jaxrPersonName.getFirstName();
		}catch(JAXRException e){
			// Callers see only CSAppFrameworkException, never the JAXR checked exception.
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Set the first name. 
	 */
	public void setFirstName(String firstName) throws CSAppFrameworkException{
		try{
			jaxrPersonName.setFirstName(firstName);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * gets the Full name
	 */
	public String getFullName() throws CSAppFrameworkException{
		try{
			return jaxrPersonName.getFullName();
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Set the Full name. 
	 */
	public void setFullName(String fullName) throws CSAppFrameworkException{
		try{
			// The full name is passed to its own JAXR method; this class never builds it from the
			// first, middle and last names.
			jaxrPersonName.setFullName(fullName);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * gets the last name
	 */
	public String getLastName() throws CSAppFrameworkException{
		try{
			return jaxrPersonName.getLastName();
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Set the last name. 
	 */
	public void setLastName(String lastName) throws CSAppFrameworkException{
		try{
			jaxrPersonName.setLastName(lastName);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * gets the middle name
	 */
	public String getMiddleName() throws CSAppFrameworkException{
		try{
			return jaxrPersonName.getMiddleName();
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Set the middle name. 
	 */
	public void setMiddleName(String middleName) throws CSAppFrameworkException{
		try{
			jaxrPersonName.setMiddleName(middleName);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * gets the JAXRPersonName 
	 */
	public javax.xml.registry.infomodel.PersonName getJaxrPersonName(){
		// Returns the wrapped JAXR object itself, not a copy.
		return jaxrPersonName;
	}
}
