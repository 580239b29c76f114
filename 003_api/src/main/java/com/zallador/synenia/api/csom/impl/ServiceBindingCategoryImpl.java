/*
 * Presents a service binding's concept as a ServiceBindingCategory and lists its operations. The
 * operations are the concept's associated objects that carry a fixed classification, each wrapped
 * as an OperationImpl. The concept is passed to CategoryImpl and also kept in a field for that
 * lookup, and equality and hashing are delegated unchanged.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Operation;
import com.zallador.synenia.api.csom.ServiceBindingCategory;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class ServiceBindingCategoryImpl extends CategoryImpl 
		implements ServiceBindingCategory {
	
	private Concept bindingConcept = null;
		
	public ServiceBindingCategoryImpl(SyneNiaSession session, Concept bindingConcept) throws CLLException {
		
		super(session, bindingConcept);

		this.bindingConcept = bindingConcept;
	}
	
	/**
	 * Returns an empty list when no associated object has the classification; a JAXRException
	 * becomes INMCLE0050 naming Operations.
	 */
	public Collection<Operation> getOperations() throws CLLException {
		
		Collection<Operation> cllOperations = new ArrayList<Operation>();
		
		try {
			Collection<RegistryObject> operations = getOperations(bindingConcept);
			for (RegistryObject operationRO : operations) {
				cllOperations.add(new OperationImpl(super.session, operationRO));
			}
		}
		catch(JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Operations"});
		}
		
		return cllOperations;
	}
	
	/**
	 * Keeps associated objects classified with the fixed key; every associated object must be a
	 * SyneNiaRegistryObject, otherwise the cast fails.
	 */
	private Collection<RegistryObject> getOperations(Concept bindingConcept) throws JAXRException {
		
		// The raw collection is iterated without generics; the element type is enforced only by
		// the cast in the loop.
		Collection associatedObjects = bindingConcept.getAssociatedObjects();
		
		Collection<RegistryObject> operations = new ArrayList<RegistryObject>();
		
		Iterator iterator = associatedObjects.iterator();
		
		while (iterator.hasNext()){
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject)iterator.next();
			if (csro.isClassifiedWith("uddi:7a2f2d60-c67f-11db-9389-a277beba6281")) {
				operations.add(csro);
			}
		}
		
		return operations;
	}
	
	public boolean equals(Object otherObj){
		return super.equals(otherObj);
	}
		
	public int hashCode(){
		return super.hashCode();
	}
}
