/*
 * Wraps a registry object that describes a REST encoding and exposes its data through three
 * stores. Style, explode and allow-reserved are single-valued string slots. Content types are
 * associations of one fixed type to category objects. Header parameters are the values of one
 * relationship attribute. The constructor resolves the connection, the life-cycle and query
 * managers, and that relationship attribute, and every accessor depends on them. The setters only
 * change the wrapped object in memory. New parameter objects are queued in toBeSavedParameters,
 * and composite objects are handed to an attached service.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.RESTEncoding;
import com.zallador.synenia.api.csom.RESTParameter;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * The class is built from a session and the registry object it edits; all slot and association
 * reads and writes go to that one object.
 */
public class RESTEncodingImpl extends SyneNiaRegistryObjectImpl implements RESTEncoding {
	

private static final Logger logger = Logger.getLogger(RESTEncodingImpl.class);
	
	/**
	 * The flag is read once, when the class loads, so a later change to the log level has no
	 * effect on these debug guards.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();
	
	private RegistryObject encodingObject;
	
	/**
	 * Package-private: each setHeaderParameters call appends the parameter objects that still need
	 * saving, and this class only ever adds to the list.
	 */
	Collection<SyneNiaObject> toBeSavedParameters;
	
	private Connection connection;
	
	private BusinessLifeCycleManager lcm;
	
	private BusinessQueryManager bqm;
	
	/**
	 * Stays null when the RESTEncoding type has no relationship attribute whose key equals
	 * HAS_PARAMETER_ATTRIBUTE_KEY.
	 */
	private RelationShipAttribute hasParameter;
	 
	/**
	 * When this is null, setHeaderParameters does not forward the composite objects it collects.
	 */
	private AbstractXMLService service;

    private static final String HAS_PARAMETER_ATTRIBUTE_KEY = "uddi:4e3a2e61-6763-11ea-b6e2-e4d09e89c5b9"; 
        
	public RESTEncodingImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		super(session, registryObject);
		encodingObject = registryObject;
		// This runs after super(...) because initialize reads the session field that the
		// superclass constructor stores.
		initialize();
	}
	
	private void initialize() throws CLLException {
		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.initialize()");
		}
		try {
			
			toBeSavedParameters = new ArrayList<SyneNiaObject>();
			
			// The cast requires the session to be a SyneNiaSessionImpl; any other session type
			// throws ClassCastException here.
			connection = ((SyneNiaSessionImpl)super.session).getConnection();
			lcm = connection.getRegistryService().getBusinessLifeCycleManager();
			bqm = connection.getRegistryService().getBusinessQueryManager();
			
			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			SyneNiaObjectType serviceType = objectTypeManager.getType("{http://namespaces.SyneNia.com/Schema}RESTEncoding");
	
			Collection<SyneNiaObjectAttribute> attributes =  serviceType.getAttributes();
			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
				
				// Only relationship attributes with exactly this key qualify; if several match,
				// the last one in iteration order wins.
				if(syneNiaObjectAttribute instanceof RelationShipAttribute && ((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals(HAS_PARAMETER_ATTRIBUTE_KEY)){
					hasParameter = (RelationShipAttribute) syneNiaObjectAttribute;
				} 
			}
			
		} catch(JAXRException e) {
			
			if(IS_DEBUG){
				logger.debug(e);
			}
			
			// Any JAXR failure while fetching managers or attributes surfaces as a CLLException,
			// so construction fails as a whole.
			throw CLLException.createCLLException("INMCLE0049",e,new Object[]{"Encoding Object"});
		}
	}
	
	@Override
	public Collection<RESTParameter> getHeaderParameters() throws CLLException {
		
		
		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.getHeaderParameters()");
		}
		
		Collection<RESTParameter> restParameters = new ArrayList<RESTParameter>();
		// A null result means the attribute has no values, and the method then returns an empty
		// list rather than null.
		Collection<Object> attributeValues = super.getAttributeValue(hasParameter);
		if(attributeValues != null) {
			for (Object object : attributeValues) {
				// Every value is cast; a value of any other type throws ClassCastException.
				restParameters.add((RESTParameter)object);
			}
		}
		return restParameters;
	}
	
	@Override
	public void setHeaderParameters(Collection<RESTParameter> restParameters) throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.setHeaderParameters(Collection<RESTParameter> restParameters)");
		}

		try {
			// The current parameters are read before anything changes so the helper can compare
			// the old set with the new one.
			Collection<RESTParameter> existingParameters = getHeaderParameters();
			
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> restParameterObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
			// The four empty collections go to the helper and are read afterwards: ids to delete,
			// the values to store in the attribute, objects to save, and composite objects.
			CLLUtil.checkObjectsToDelete(restParameters, existingParameters, encodingObject, objectsToBeDeleted, restParameterObjects, parameterObjectsToBeSaved, session,compositeObjects);

			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Objects the helper marked for removal are deleted by id first, and then the
			// attribute is replaced with the new value list.
			setAttributeValue(hasParameter, restParameterObjects);
			
			// Composites are recorded only if setService was called earlier and the helper found
			// at least one.
			if(service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
			// The list is appended to, not replaced, so repeated calls accumulate entries until
			// other code consumes them.
			toBeSavedParameters.addAll(parameterObjectsToBeSaved);
			
		} catch (JAXRException e) {

			if(IS_DEBUG){
				logger.debug(e);
			}
			
			// Falls back to an empty string when the exception message fails the isNotEmpty check,
			// so the message argument is always a String.
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setHeaderParameters", message});
			throw new CLLException(cllMessage,e);
		}
	}
	
	public String getStyle() throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.getStyle()");
		}

		try {
			
			// Only the first value of the slot is returned. The result is null when the slot is
			// missing or has no values.
			Slot pathSlot = encodingObject.getSlot("{http://namespaces.SyneNia.com/Schema}Style");
			if (pathSlot != null && RegistryUtil.isNotEmpty(pathSlot.getValues())) {
					return (String) pathSlot.getValues().iterator().next();
			}			
		} catch (JAXRException jaxre) {

			if(IS_DEBUG) {
				logger.debug(jaxre);
			}

			throw CLLException.createCLLException("INMCLE0050",jaxre,new Object[]{"getStyle"});
		}				
				
		return null;
	}
	

	public void setStyle(String style) throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.setStyle(String style)");
		}

		try {

			// Null or empty input returns without a change, so this method cannot clear an
			// existing style.
			if(RegistryUtil.isEmpty(style)) {
				return;
			}

			Slot pathSlot = encodingObject.getSlot("{http://namespaces.SyneNia.com/Schema}Style");
			// An existing slot has its values replaced; otherwise a new slot typed xs:string is
			// created.
			if(pathSlot != null) {
				pathSlot.setValues(RegistryUtil.getAsCollection(style));
			}else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Style", style, "xs:string");
			}
			// addSlot runs in both branches, so the object ends up holding either the updated slot
			// or the new one.
			this.encodingObject.addSlot(pathSlot);
		} catch (JAXRException e) {

			if(IS_DEBUG){
				logger.debug(e);
			}
			
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setStyle", message});
			throw new CLLException(cllMessage,e);
		}
	}

	public String getExplode() throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.getExplode()");
		}

		try {
			
			// Same lookup as getStyle, on the Explode slot: first value, or null when the slot is
			// absent or empty.
			Slot pathSlot = encodingObject.getSlot("{http://namespaces.SyneNia.com/Schema}Explode");
			if (pathSlot != null && RegistryUtil.isNotEmpty(pathSlot.getValues())) {
					return (String) pathSlot.getValues().iterator().next();
			}			
		} catch (JAXRException jaxre) {

			if(IS_DEBUG) {
				logger.debug(jaxre);
			}

			throw CLLException.createCLLException("INMCLE0050",jaxre,new Object[]{"getExplode"});
		}				
				
		return null;
	
	}

	public void setExplode(String value) throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.setExplode(String value)");
		}
		
		try {

			// As with setStyle, empty input is ignored and cannot clear the Explode slot.
			if(RegistryUtil.isEmpty(value)) {
				return;
			}

			Slot pathSlot = encodingObject.getSlot("{http://namespaces.SyneNia.com/Schema}Explode");
			if(pathSlot != null) {
				pathSlot.setValues(RegistryUtil.getAsCollection(value));
			}else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Explode", value, "xs:string");
			}
			this.encodingObject.addSlot(pathSlot);
		} catch (JAXRException e) {


			if(IS_DEBUG){
				logger.debug(e);
			}
			
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setExplode", message});
			throw new CLLException(cllMessage,e);
		
		}
	
	}
	
	public String getAllowedReserved() throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.getAllowedReserved()");
		}

		try {
			
			// Reads the AllowReserved slot the same way: first value only, or null.
			Slot pathSlot = encodingObject.getSlot("{http://namespaces.SyneNia.com/Schema}AllowReserved");
			if (pathSlot != null && RegistryUtil.isNotEmpty(pathSlot.getValues())) {
					return (String) pathSlot.getValues().iterator().next();
			}			
		} catch (JAXRException jaxre) {

			if(IS_DEBUG) {
				logger.debug(jaxre);
			}

			throw CLLException.createCLLException("INMCLE0050",jaxre,new Object[]{"getAllowedReserved"});
		}						
		return null;	
	}

	public void setAllowedReserved(String value) throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.setAllowedReserved(String value)");
		}
		
		try {

			// Empty input leaves the AllowReserved slot unchanged.
			if(RegistryUtil.isEmpty(value)) {
				return;
			}

			Slot pathSlot = encodingObject.getSlot("{http://namespaces.SyneNia.com/Schema}AllowReserved");
			if(pathSlot != null) {
				pathSlot.setValues(RegistryUtil.getAsCollection(value));
			}else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}AllowReserved", value, "xs:string");
			}
			this.encodingObject.addSlot(pathSlot);
		} catch (JAXRException e) {


			if(IS_DEBUG){
				logger.debug(e);
			}
			
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setAllowedReserved", message});
			throw new CLLException(cllMessage,e);
		
		}
		
	}

	
	public void setContentType(Collection<Category> contentTypes) throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.setContentType(Collection<Category> contentTypes)");
		}
		
		try { 
			
			// Null is treated as an empty list, so the steps below drop every existing
			// content-type association.
			if(contentTypes==null) {				
				contentTypes = new ArrayList<Category>();
			}
			
			// Drop the associations of content types that are no longer listed
			Collection<Category> existingReqContTypes = getContentType();		
			for (Category category : existingReqContTypes) {
				// contains depends on Category.equals, because getContentType builds new
				// CategoryImpl objects on each call.
				if(!contentTypes.contains(category)) {
					Collection<Association> associations = encodingObject.getAssociations();
					for (Association association : associations) {
						// An association is removed only when both its type key and its target id
						// match the dropped category.
						if(association.getAssociationType().getKey().getId().equals("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237") &&
								association.getTargetObject().getKey().getId().equals(category.getId())){
							encodingObject.removeAssociation(association);
						}
					}
				}
			}
			// The association-type concept is fetched once per call and reused for every
			// association added below.
			Concept hasInputAssoType = (Concept)bqm.getRegistryObject("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237", "Concept");
			for (Category category : contentTypes) {
				// Example: existing {A, B} and new {B, C}: A's association was removed above, C's
				// is added here, and B is left alone.
				if(!existingReqContTypes.contains(category)) {
					// The cast to CategoryImpl gives access to its registryObject field; any other
					// Category implementation throws ClassCastException.
					encodingObject.addAssociation(lcm.createAssociation(((CategoryImpl)category).registryObject, hasInputAssoType));
				}
			}

		} catch (JAXRException e) {

			if(IS_DEBUG){
				logger.debug(e);
			}
			
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setContentType", message});
			throw new CLLException(cllMessage,e);
		}
	}

	public Collection<Category> getContentType() throws CLLException {

		if(IS_DEBUG){
			logger.debug("RESTEncodingImpl.getContentType()");
		}

		Collection<Category> requestContentTypes = new ArrayList<Category>();
		
		try {

			Collection<Association> associations = encodingObject.getAssociations();
			for (Association association : associations) {
				// Associations of other types are skipped; each match yields a new CategoryImpl
				// wrapping the target object.
				if(association.getAssociationType().getKey().getId().equals("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237")){
					requestContentTypes.add(new CategoryImpl(session, association.getTargetObject()));
				}
			}
			return requestContentTypes;
		} catch (JAXRException jaxre) {
			
			if(IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050",jaxre,new Object[]{"getContentType"});
		}
	}
	
	/**
	 * Call this before setHeaderParameters if composite objects from that call should reach the
	 * service.
	 */
	public void setService(AbstractXMLService service) {
		this.service = service;
	}
	
	public AbstractXMLService getService(){
	  return this.service;	
	}

}
