/*
 * Wraps a registry object that describes a REST example. It stores a plain value and an external
 * value as single-valued string slots, and a nested example through one relationship attribute.
 * The constructor resolves the connection, the life-cycle manager and that attribute before any
 * accessor runs. setExample replaces the nested example through a CLLUtil helper, deletes the
 * objects it marks, and hands composite objects to the attached service when one is set. Unlike
 * the encoding wrapper, it keeps no list of objects waiting to be saved.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.RESTExample;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

public class RESTExampleImpl extends SyneNiaRegistryObjectImpl implements RESTExample {
	
	private static final Logger logger = Logger.getLogger(RESTExampleImpl.class);
	
	private static final boolean IS_DEBUG = logger.isDebugEnabled();
	
	private RegistryObject exampleObject;
	
	private Connection connection;
	
	private BusinessLifeCycleManager lcm;
	
	/**
	 * initialize compares each relationship attribute's key with this constant to choose
	 * hasComponentExample.
	 */
	private static final String HAS_EXAMPLE_ATTRIBUTE_KEY = "uddi:2004b3a2-965b-11ea-99fb-fccb45ff0a1f"; 
	
	/**
	 * Stays null when the RESTExample type has no relationship attribute with the matching key;
	 * the last match wins if several exist.
	 */
	private RelationShipAttribute hasComponentExample;
	
	private AbstractXMLService service;
	
	public RESTExampleImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		super(session, registryObject);
		exampleObject = registryObject;
		// Runs after super(...) because initialize reads the session field set there.
		initialize();
	}
	
	private void initialize() throws CLLException {
		
		if(IS_DEBUG){
			logger.debug("RESTExampleImpl.initialize()");
		}
		
		try {
				        
			// The session must be a SyneNiaSessionImpl, or this cast throws ClassCastException.
			connection = ((SyneNiaSessionImpl)super.session).getConnection();
			lcm = connection.getRegistryService().getBusinessLifeCycleManager();
			
			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			SyneNiaObjectType serviceType = objectTypeManager.getType("{http://namespaces.SyneNia.com/Schema}RESTExample");
	
			Collection<SyneNiaObjectAttribute> attributes =  serviceType.getAttributes();
			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
				
				if(syneNiaObjectAttribute instanceof RelationShipAttribute && ((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals(HAS_EXAMPLE_ATTRIBUTE_KEY)){
					hasComponentExample = (RelationShipAttribute) syneNiaObjectAttribute;
				} 
			}
			
		} catch(JAXRException e) {
			
			if(IS_DEBUG){
				logger.debug(e);
			}
			
			// A JAXR failure during setup makes construction fail with a CLLException.
			throw CLLException.createCLLException("INMCLE0049",e,new Object[]{"Example Object"});
		}
	}
	
	public String getValue() throws CLLException {
		
		if(IS_DEBUG){
			logger.debug("RESTExampleImpl.getValue()");
		}

		try {
						
			// Returns only the first slot value, or null when the Value slot is missing or has no
			// values.
			Slot pathSlot = exampleObject.getSlot("{http://namespaces.SyneNia.com/Schema}Value");
			if (pathSlot != null && RegistryUtil.isNotEmpty(pathSlot.getValues())) {
				return (String) pathSlot.getValues().iterator().next();
			}
		} catch (JAXRException jaxre) {

			if(IS_DEBUG) {
				logger.debug(jaxre);
			}

			throw CLLException.createCLLException("INMCLE0050",jaxre,new Object[]{"getValue"});
		}				
				
		return null;
	}
	
	public void setValue(String value) throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTExampleImpl.setValue(String value)");
		}

		try {

			// Null or empty input leaves the slot unchanged, so this method cannot clear a value.
			if(RegistryUtil.isEmpty(value)) {
				return;
			}

			Slot pathSlot = exampleObject.getSlot("{http://namespaces.SyneNia.com/Schema}Value");
			// An existing slot has its values replaced; otherwise a new xs:string slot is created.
			// addSlot then runs in both cases.
			if(pathSlot != null) {
				pathSlot.setValues(RegistryUtil.getAsCollection(value));
			}else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Value", value, "xs:string");
			}
			this.exampleObject.addSlot(pathSlot);
		} catch (JAXRException e) {

			if(IS_DEBUG){
				logger.debug(e);
			}
			
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setValue", message});
			throw new CLLException(cllMessage,e);
		}
	}
	
	
	public String getExternalValue() throws CLLException {

		if(IS_DEBUG) {
			logger.debug("RESTExampleImpl.getExternalValue()");
		}

		try {

			// Same pattern on the ExternalValue slot: the first value, or null.
			Slot pathSlot = exampleObject.getSlot("{http://namespaces.SyneNia.com/Schema}ExternalValue");
			if (pathSlot != null && RegistryUtil.isNotEmpty(pathSlot.getValues())) {
				return (String) pathSlot.getValues().iterator().next();
			
			}		
		} catch (JAXRException jaxre) {
			
			if(IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[]{"getExternalValue"});
		}	
		
		return null;
	}
	
	public void setExternalValue(String externalValue) throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTExampleImpl.getExternalValue(String externalValue)");
		}


		try {

			// Empty input is ignored, so the external value cannot be cleared here.
			if(RegistryUtil.isEmpty(externalValue)) {
				return;
			}

			Slot pathSlot = exampleObject.getSlot("{http://namespaces.SyneNia.com/Schema}ExternalValue");
			if(pathSlot != null) {
				pathSlot.setValues(RegistryUtil.getAsCollection(externalValue));
			}else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}ExternalValue", externalValue, "xs:string");
			}
			this.exampleObject.addSlot(pathSlot);
		} catch (JAXRException e) {

			if(IS_DEBUG){
				logger.debug(e);
			}
			
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setExternalValue", message});
			throw new CLLException(cllMessage,e);
		}
	
	}

	public RESTExample getExample() throws CLLException {
		
		if(IS_DEBUG) {
			logger.debug("RESTExampleImpl.getExample()");
		} 	
	   
		// Although the attribute holds a collection, only the first value is returned. The result
		// is null when there are no values, and a value of another type throws ClassCastException.
		Collection<Object> attributeValues = super.getAttributeValue(hasComponentExample);
		if(attributeValues != null) {
			for (Iterator iterator = attributeValues.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				return (RESTExample) object;
				
			}
		}
		
		return null;
	}

	public void setExample(RESTExample restExample) throws CLLException {

		if(IS_DEBUG) {
			logger.debug("RESTExampleImpl.setExample<RESTExampl> exampls)");
		}


		try {
			

			// The current example is read before anything changes so the helper can compare it
			// with the new one.
			RESTExample existingSchema = getExample();
			
			
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> exampleObjects = new ArrayList();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
			// This is the single-object form of the helper. The three empty collections are filled
			// and then read below: ids to delete, attribute values, and composite objects.
			CLLUtil.checkObjectsToDelete(restExample, existingSchema, exampleObject, objectsToBeDeleted, exampleObjects , session,compositeObjects);

			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Marked objects are deleted first, and then the attribute is replaced with the
			// collected values.
			setAttributeValue(hasComponentExample, exampleObjects);
			
			// Composite objects reach the service only if setService was called beforehand and at
			// least one was collected.
			if(service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
		
		} catch (JAXRException e) {

			if(IS_DEBUG){
				logger.debug(e);
			}
			
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setExample", message});
			throw new CLLException(cllMessage,e);
		}
		
	}
	
	/**
	 * Must be called before setExample for that call's composite objects to be forwarded.
	 */
	public void setService(AbstractXMLService service) {
		this.service = service;
	}
	
	public AbstractXMLService getService(){
	  return this.service;	
	}

}
