/*
 * Wraps a registry object that stands for a REST media type and exposes its schema, examples,
 * encodings, example text and content type. The constructor runs initialize once. That reads the
 * media type's object type and caches three relationship attributes, which the schema, example and
 * encoding accessors then read and write through the inherited getAttributeValue and
 * setAttributeValue. The Example slot and the content-type association are read and changed
 * directly on the wrapped registry object. Each relationship setter queues ids of dropped children
 * for deletion through the session's object manager before it stores the new value. Qualifying
 * children are also handed to an attached service, so setService must be called first for that
 * hand-off to happen.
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
import com.zallador.synenia.api.csom.RESTExample;
import com.zallador.synenia.api.csom.RESTMediaType;
import com.zallador.synenia.api.csom.RESTSchema;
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
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Class declaration for RESTMediaType Object
 */
public class RESTMediaTypeImpl extends SyneNiaRegistryObjectImpl implements RESTMediaType
{
	private static final Logger logger = Logger.getLogger( RESTMediaTypeImpl.class );
	/**
	 * Read once when the class loads, so changing the log level afterwards does not switch debug
	 * logging on or off for this class.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();

	/**
	 * The same registry object passed to the superclass; the Example slot and content-type
	 * associations are read and changed on it directly.
	 */
	private RegistryObject mediaTypeObject;

	Collection<SyneNiaObject> toBeSavedObjects;
	private BusinessQueryManager bqm;
	private Connection connection;
	private BusinessLifeCycleManager lcm;
	
	/**
	 * Set by initialize from the media type's attributes; it stays null if no attribute carries
	 * the matching key.
	 */
	private RelationShipAttribute hasSchema;
	private RelationShipAttribute hasExample;
	private RelationShipAttribute hasEncoding;

	/**
	 * Optional; when it is set, the schema, example and encoding setters add qualifying child
	 * objects to its composite-object list.
	 */
	private AbstractXMLService service;

	/**
	 * constructor
	 */
	public RESTMediaTypeImpl(SyneNiaSession syneNiaSession, RegistryObject registryObject) throws CLLException
	{
		super( syneNiaSession, registryObject );
		this.mediaTypeObject = registryObject;
		initialize();
	}

	/**
	 * Must run before any accessor, because it builds the life-cycle and query managers from the
	 * session's connection and caches the relationship attributes. The session must be a
	 * SyneNiaSessionImpl, since the connection is reached through that cast.
	 */
	private void initialize() throws CLLException
	{
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.initialize()" );
		}

		try {
			this.toBeSavedObjects = new ArrayList<SyneNiaObject>();
			connection = ((SyneNiaSessionImpl) super.session).getConnection();
			lcm = connection.getRegistryService().getBusinessLifeCycleManager();
			bqm = connection.getRegistryService().getBusinessQueryManager();
			SyneNiaObjectTypeManager csotManager = session.getSyneNiaObjectTypeManager();
			// The type is looked up by its qualified name, and the attributes it returns are
			// scanned once below.
			SyneNiaObjectType csot = csotManager.getType("{http://namespaces.SyneNia.com/Schema}RESTMediaType");
			Collection<SyneNiaObjectAttribute> attrs = csot.getAttributes();
			
			// Each relationship attribute is matched against the three key constants.
			// Non-relationship attributes and unmatched keys are ignored, and a later attribute
			// with the same key overwrites an earlier one.
			for (SyneNiaObjectAttribute csa : attrs)
			{
				if (csa instanceof RelationShipAttribute)
				{
					if(((RelationShipAttribute) csa).getAttributeKey().equals(HAS_SCHEMA_ATTRIBUTE_KEY))
					{
						hasSchema = (RelationShipAttribute)csa;
						continue;
					}else if(((RelationShipAttribute) csa).getAttributeKey().equals(HAS_EXAMPLE_ATTRIBUTE_KEY))
					{
						hasExample = (RelationShipAttribute)csa;
						continue;
					}else if(((RelationShipAttribute) csa).getAttributeKey().equals(HAS_ENCODING_ATTRIBUTE_KEY))
					{
						hasEncoding = (RelationShipAttribute)csa;
						continue;
					}
				}
			}
		}
		catch (JAXRException ex) {
			if (IS_DEBUG) {
				logger.debug( ex );
			}

			// Any JAXR failure while getting the managers is rethrown as a CLLException whose
			// message argument names the media type object.
			throw CLLException.createCLLException("INMCLE0049", ex, new Object[] { "Media type Object" });
		}
	}
	
	/**
	 * Attribute keys compared with getAttributeKey in initialize.
	 */
	private static final String HAS_SCHEMA_ATTRIBUTE_KEY 		= "uddi:65125998-6a69-11ea-b921-d6727b49047e";
	private static final String HAS_EXAMPLE_ATTRIBUTE_KEY 		= "uddi:65125998-6a69-11ea-b921-fe63fe616678";
	private static final String HAS_ENCODING_ATTRIBUTE_KEY 		= "uddi:651280a8-6a69-11ea-b921-f68f867e4ca2";
	/**
	 * Association type passed to collectAssociationByType when dropped examples or encodings are
	 * removed.
	 */
	private static final String CATEGORIZATION_ATTRIBUTE_TYPE       		= "uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb";
		
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.RESTMediaType#getSchemaObject()
	 */
	@Override
	public RESTSchema getSchemaObject() throws CLLException {
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.getSchemaObject()" );
		}
		
		RESTSchema schema;
		// Only the first value is used, so if the attribute holds two schemas the second is
		// ignored; a null or empty collection gives null.
		Collection<Object> schemas = getAttributeValue(hasSchema);

		if((schemas != null) && (schemas.iterator().hasNext())){
			Object schemaObj = schemas.iterator().next();
			schema = (RESTSchema)schemaObj;
			return schema;
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.RESTMediaType#setSchemaObject(com.zallador.synenia.api.csom.RESTSchema)
	 */
	@Override
	public void setSchemaObject(RESTSchema requestSchema) throws CLLException {
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.setSchemaObject(RESTSchema schema)" );
		}

		// A null argument leaves the current schema untouched, so this setter cannot clear it.
		if(requestSchema == null) {
			return;
		}
		
		try {
			RESTSchema oldRequestSchema = getSchemaObject();
			Collection<String> objectsToBeDeleted = new ArrayList<>();
			Collection<Object> restSchemaObject = new ArrayList<>();			
			Collection<SyneNiaRegistryObject> restCompositeObjects = new ArrayList<>();

			// The helper fills the three empty collections passed to it, which are then used below
			// as the ids to delete, the attribute value to store and the objects handed to the
			// service.
			CLLUtil.checkObjectsToDelete(requestSchema, oldRequestSchema, mediaTypeObject, objectsToBeDeleted, restSchemaObject, session, restCompositeObjects);
			
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);		
			// Runs after the deletions and replaces the attribute value with whatever the helper
			// put into restSchemaObject.
			setAttributeValue(hasSchema, restSchemaObject);
			
			// Without an attached service the collected composite objects are not passed anywhere.
			if(service != null){
				if(RegistryUtil.isNotEmpty(restCompositeObjects)) {
					service.getRestCompositeObjects().addAll(restCompositeObjects);
				}
			}		
		} catch (JAXRException e)
		{
			if (IS_DEBUG) {
				logger.debug( e );
			}

			String exceptionMessage = "";
			if (RegistryUtil.isNotEmpty( e.getMessage() )) {
				exceptionMessage = e.getMessage();
			}

			// The message arguments are the method name and the JAXR message, or an empty string
			// when the exception carries none.
			CLLMessage clrMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "setSchemaObject", exceptionMessage });
			throw new CLLException(clrMessage, e);
		}
	}

	public String getExample() throws CLLException
	{
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.getExample()" );
		}
		
		try {

			// get the example slot
			Slot slot = mediaTypeObject.getSlot("{http://namespaces.SyneNia.com/Schema}Example");

			if ((slot != null) && (RegistryUtil.isNotEmpty((Collection<String>) slot.getValues())))
			{
				// Only the first slot value is returned; a missing slot or a slot with no values
				// gives null.
				return (String) slot.getValues().iterator().next();
			}
		}
		catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug( jaxre );
			}

			throw CLLException.createCLLException( "INMCLE0050", jaxre, new Object[] { "getExample" });
		}

		return null;
	}

	public void setExample(String example) throws CLLException
	{
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.setExample(String example)" );
		}
		
		try 
		{
			// Null or empty text leaves any existing slot unchanged, so the example cannot be
			// cleared here.
			if(RegistryUtil.isEmpty(example)) {
				return;
			}
			
			Slot pathSlot = mediaTypeObject.getSlot("{http://namespaces.SyneNia.com/Schema}Example");
			
			if(pathSlot != null){
				// An existing slot has its values replaced by a one-element collection; otherwise
				// a new slot of type xs:string is created holding the text.
				pathSlot.setValues( RegistryUtil.getAsCollection( example ) );
			} else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Example", example,"xs:string");
			}
			
			// Called in both branches, so the slot is attached to the registry object whether it
			// was found or newly made.
			mediaTypeObject.addSlot(pathSlot);
			
		} catch (JAXRException e)
		{
			if (IS_DEBUG) {
				logger.debug( e );
			}

			String exceptionMessage = "";
			if (RegistryUtil.isNotEmpty( e.getMessage() )) {
				exceptionMessage = e.getMessage();
			}

			CLLMessage clrMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "RESTExample", exceptionMessage });
			throw new CLLException(clrMessage, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.RESTMediaType#getExamples()
	 */
	@Override
	public Collection<RESTExample> getExamples() throws CLLException {
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.getExamples()" );
		}
		
		RESTExample restExample = null;
		Collection<RESTExample> restExamples = new  ArrayList<>();
		// Every value is cast to RESTExample; a null attribute value yields an empty list rather
		// than null.
		Collection<Object> restExampleObjects = getAttributeValue(hasExample);
				
		if(restExampleObjects != null){
			for(Object object : restExampleObjects ){
				restExample = (RESTExample) object;
				restExamples.add(restExample);
			}
		}		
		return restExamples;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.RESTMediaType#setExamples(java.util.Collection)
	 */
	@Override
	public void setExamples(Collection<RESTExample> restExamples) throws CLLException {
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.setExamples(Collection<RESTExample> examples)" );
		}
		
		try {
			
			// Current examples are read before anything changes, so the diff compares the stored
			// state with the requested one.
			Collection<RESTExample> oldRestExamplesObjects = getExamples();		
			Collection<RESTExample> oldrestExamplesToBeDeleted = new  ArrayList<RESTExample>();
			Collection<String> objectsToBeDeleted = new  ArrayList<String>();
			
			// Old examples not found in the new collection by equals are the ones removed. For
			// example, old {A, B} and new {B, C} marks only A, while B and C are both written back
			// below. restExamples must not be null, as it is iterated.
			for(RESTExample oldRestResponse : oldRestExamplesObjects ){
				if(!restExamples.contains(oldRestResponse)){
					oldrestExamplesToBeDeleted.add(oldRestResponse);
				}
			}
			
			Collection<Object> restExamplesObj = new ArrayList<>();	
			Collection<SyneNiaRegistryObject> restCompositeObjects = new ArrayList<>();
			
			Collection<SyneNiaObject> restExampleObjToBeSaved = new ArrayList<>();
			
			// Each new example takes on the media type's organization, owner and permissions
			// before it is stored.
			for(RESTExample restExample : restExamples ){
				
				restExamplesObj.add(restExample);
				
				restExampleObjToBeSaved.add(restExample);
				
				CLLUtil.setOrganizationAndOwner(mediaTypeObject, restExample, session);
				
				CLLUtil.setParentPermissions(mediaTypeObject, restExample, session);
				
				// Examples for which getComponentSlot returns false are collected for the
				// service's composite list.
				if(!CLLUtil.getComponentSlot(restExample)) restCompositeObjects.add(restExample);
				
			}
			
			for(RESTExample oldRestExample : oldrestExamplesToBeDeleted ){
				
				// Only removed examples for which getComponentSlot returns false have their own id
				// and incoming associations queued for deletion.
				if(!CLLUtil.getComponentSlot(oldRestExample))
				{
					objectsToBeDeleted.add(oldRestExample.getId());
					CLLUtil.collectIncomingAssociations(oldRestExample, objectsToBeDeleted, session);
				}
								
				// The categorization association between the media type and the removed example is
				// queued in every case.
				CLLUtil.collectAssociationByType(mediaTypeObject, oldRestExample, CATEGORIZATION_ATTRIBUTE_TYPE, objectsToBeDeleted);				
				
			}
			
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);		
			// Deletions run first, then the attribute is rewritten with the full new list,
			// including examples that were already present.
			setAttributeValue(hasExample, restExamplesObj);
			
			if(service != null){
				if(RegistryUtil.isNotEmpty(restCompositeObjects)) {
					service.getRestCompositeObjects().addAll(restCompositeObjects);
				}
			}
			
		} catch (JAXRException e)
		{
			if (IS_DEBUG) {
				logger.debug( e );
			}

			String exceptionMessage = "";
			if (RegistryUtil.isNotEmpty( e.getMessage() )) {
				exceptionMessage = e.getMessage();
			}

			CLLMessage clrMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "setExamples", exceptionMessage });
			throw new CLLException(clrMessage, e);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.RESTMediaType#getEncodings()
	 */
	@Override
	public Collection<RESTEncoding> getEncodings() throws CLLException {
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.getEncodings()" );
		}
		
		// Same pattern as getExamples, but values are cast to RESTEncoding; the local variable
		// names say example but hold encodings.
		RESTEncoding restExample = null;
		Collection<RESTEncoding> restExamples = new  ArrayList<>();
		Collection<Object> restExampleObjects = getAttributeValue(hasEncoding);
		
		if(restExampleObjects != null){
			for(Object object : restExampleObjects ){
				restExample = (RESTEncoding) object;
				restExamples.add(restExample);
			}
		}
		
		return restExamples;
	}

	/** (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.RESTMediaType#setEncodings(java.util.Collection)
	 */
	@Override
	public void setEncodings(Collection<RESTEncoding> restEncodings) throws CLLException {
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.setEncodings(Collection<RESTEncoding> encodings)" );
		}
		
		try {
			
			Collection<RESTEncoding> oldRestEncodingObjects = getEncodings();		
			Collection<RESTEncoding> oldRestEncodingsToBeDeleted = new  ArrayList<RESTEncoding>();			
			Collection<SyneNiaRegistryObject> restCompositeObjects = new ArrayList<SyneNiaRegistryObject>();
			
			// Uses the same equals-based diff as setExamples: an old encoding missing from
			// restEncodings is dropped, so an empty restEncodings marks every old encoding for
			// removal.
			for(RESTEncoding oldRestEncodings : oldRestEncodingObjects ){
				if(!restEncodings.contains(oldRestEncodings)){
					oldRestEncodingsToBeDeleted.add(oldRestEncodings);
				}
			}
			
			Collection<Object> restEncodingObjects = new ArrayList<Object>();	
			Collection<SyneNiaObject> restEncodingObjToBeSaved = new ArrayList<SyneNiaObject>();
			
			for(RESTEncoding restEncoding : restEncodings ){
				
				restEncodingObjects.add(restEncoding);
				restEncodingObjToBeSaved.add(restEncoding);
				
				CLLUtil.setOrganizationAndOwner(mediaTypeObject, restEncoding, session);
				
				CLLUtil.setParentPermissions(mediaTypeObject, restEncoding, session);
				
				if(!CLLUtil.getComponentSlot(restEncoding)) restCompositeObjects.add(restEncoding);
				
			}
			
			Collection<String> objectsToBeDeleted = new  ArrayList<String>();
			
			// delete old encodings
			for(RESTEncoding oldRestEncoding : oldRestEncodingsToBeDeleted ){				
				// Only encodings for which getComponentSlot returns false lose their own object
				// and incoming associations, while the categorization association is queued for
				// every removed encoding.
				if(!CLLUtil.getComponentSlot(oldRestEncoding))
				{
					objectsToBeDeleted.add(oldRestEncoding.getId());
					CLLUtil.collectIncomingAssociations(oldRestEncoding, objectsToBeDeleted, session);
				}
								
				CLLUtil.collectAssociationByType(mediaTypeObject, oldRestEncoding, CATEGORIZATION_ATTRIBUTE_TYPE, objectsToBeDeleted);
			}
			
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);		
			// Stores the complete new list after the deletions have been issued.
			setAttributeValue(hasEncoding, restEncodingObjects);
			
			if(service != null){
				if(RegistryUtil.isNotEmpty(restCompositeObjects))
				{
					service.getRestCompositeObjects().addAll(restCompositeObjects);
				}
			}
		} catch (JAXRException e)
		{
			if (IS_DEBUG) {
				logger.debug( e );
			}

			String exceptionMessage = "";
			if (RegistryUtil.isNotEmpty( e.getMessage() )) {
				exceptionMessage = e.getMessage();
			}

			CLLMessage clrMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "setEncodings", exceptionMessage });
			throw new CLLException(clrMessage, e);
		}
		
	}

	/**
	 * Setter method for ContentType of the RESTMediaType
	 * 
	 * @param category
	 * @throws CLLException
	 */
	public void setContentType(Category category) throws CLLException {
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.setContentTypes(Category responseContentTypes)" );
		}
		
		try { 
			
			// A null category leaves the content type unchanged.
			if(category == null) {
				return;
			}
			
			// The association-type concept is fetched by key on each call; the same key identifies
			// content-type associations in getContentType.
			Concept hasResponseAssoType = (Concept) bqm.getRegistryObject("uddi:79d33344-c241-11dd-a7a4-be75dca90116", "Concept");
			Category responseContentTypes = getContentType();
			
			// There are three cases. With no current content type, an association to the new
			// category is added. With a different one, associations of this type that point at the
			// old category are removed first and the new one is added. With an equal one, nothing
			// changes.
			if(responseContentTypes == null){
				mediaTypeObject.addAssociation(lcm.createAssociation(((CategoryImpl)category).registryObject, hasResponseAssoType));
				return;
			}else if(!category.equals(responseContentTypes)){
				Collection<Association> responseContentAssociations = mediaTypeObject.getAssociations();
				for( Association association : responseContentAssociations){
					
					// Both the association type and the target id must match, so associations of
					// this type that point at other targets stay.
					if(association.getAssociationType().getKey().getId().equals("uddi:79d33344-c241-11dd-a7a4-be75dca90116")){
						if(association.getTargetObject().getKey().getId().equals(responseContentTypes.getId())){
							mediaTypeObject.removeAssociation(association);
						}
					}
				}
			}
			
			// Reached only when a current content type exists; the new association is added only
			// if the category differs from it.
			if(!responseContentTypes.equals(category)){
				mediaTypeObject.addAssociation(lcm.createAssociation(((CategoryImpl)category).registryObject, hasResponseAssoType));
			}
			
		}catch (JAXRException e)
		{
			if (IS_DEBUG) {
				logger.debug( e );
			}

			String exceptionMessage = "";
			if (RegistryUtil.isNotEmpty( e.getMessage() )) {
				exceptionMessage = e.getMessage();
			}

			CLLMessage clrMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "setContentTypes", exceptionMessage });
			throw new CLLException(clrMessage, e);
		}
		
	}

	/**
	 * Getter method for ContentType of the RESTMediaType
	 * 
	 * @return
	 * @throws CLLException
	 */
	public Category getContentType() throws CLLException
	{
		if (IS_DEBUG) {
			logger.debug( "RESTMediaTypeImpl.getContentTypes()" );
		}

		try
		{
			// Returns the target of the first association with the content-type key, wrapped in a
			// new CategoryImpl, or null when no such association exists.
			Collection<Association> associations = mediaTypeObject.getAssociations(); 
			for (Association association : associations)
			{
				if (association.getAssociationType().getKey().getId().equals("uddi:79d33344-c241-11dd-a7a4-be75dca90116")) 
				{
					return new CategoryImpl(session, association.getTargetObject());
				}
			}
		} catch (JAXRException jaxre) {

			if (IS_DEBUG) {
				logger.debug( jaxre );
			}

			throw CLLException.createCLLException( "INMCLE0050", jaxre, new Object[] { "getContentTypes" });
		}

		return null;
	}

	/**
	 * @param service
	 * the service to set
	 */
	public void setService(AbstractXMLService service) {
		this.service = service;
	}

	/**
	 * @return the service
	 */
	public AbstractXMLService getService() {
		return service;
	}

}
