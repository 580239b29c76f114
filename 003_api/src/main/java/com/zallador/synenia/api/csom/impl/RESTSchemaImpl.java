/*
 * Wraps a registry object as a REST schema. The array flag, schema type and schema content are
 * stored as slots on that object, and referenced schemas are held through a relationship
 * attribute. The constructor stores the object and then calls initialize, which gets the session's
 * connection and life-cycle manager and finds the attribute whose key is HAS_SCHEMA_ATTRIBUTE_KEY
 * on the RESTSchema type. Each setter either replaces the values of an existing slot or creates a
 * new slot through the life-cycle manager, then adds it to the object. setReferenceSchemas
 * compares the new references with the current ones, deletes the ids it collects and can pass new
 * composite objects to an attached service.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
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
import java.util.List;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Implementation of a REST schema object. The schema's properties are kept in
 * slots of the underlying registry object, and referenced schemas are linked
 * through a relationship attribute.
 */
public class RESTSchemaImpl extends SyneNiaRegistryObjectImpl
		implements RESTSchema 
{

	private static final Logger logger = Logger
			.getLogger(RESTSchemaImpl.class);
	/**
	 * The debug flag is read once, when the class loads, so later changes to the log level do not
	 * affect these checks.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();

	/**
	 * This is the same object that is passed to the superclass constructor, and all slot reads and
	 * writes in this class go directly to it.
	 */
	private RegistryObject schemaObject;

	private Connection connection;

	private BusinessLifeCycleManager lcm;
	private RelationShipAttribute hasSchema;
	private AbstractXMLService service;
	/**
	 * initialize uses this key to pick out the relationship attribute. If no attribute matches,
	 * hasSchema stays null and is passed unchanged to getAttributeValue and setAttributeValue.
	 */
	private static final String HAS_SCHEMA_ATTRIBUTE_KEY = "uddi:bfbde05d-886f-11ea-a5e4-e054bbf79ac4";

	/**
	 * Constructor for RESTSchema Object.
	 * 
	 * @param session Object of SyneNiaSession.
	 * @param registryObject Object of RegistryObject.
	 * @throws CLLException
	 *             in case of errors.
	 */
	public RESTSchemaImpl(SyneNiaSession session,
			RegistryObject registryObject) throws CLLException 
	{

		super(session, registryObject);
		this.schemaObject = registryObject;
		// The superclass constructor runs first, so the session is already set when initialize
		// reads super.session.
		initialize();
	}
	 
	/**
	 * Initializes the RESTSchema Object.
	 * 
	 * @throws CLLException
	 *             in case of errors.
	 */
	private void initialize() throws CLLException 
	{

		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.initialize()");
		}
		try 
		{
			// The cast requires the session to be a SyneNiaSessionImpl. Any other session type
			// throws ClassCastException here.
			connection = ((SyneNiaSessionImpl) super.session).getConnection();
			// The setters need the life-cycle manager to create a slot when the object has none
			// yet.
			lcm = connection.getRegistryService()
					.getBusinessLifeCycleManager();

			SyneNiaObjectTypeManager objectTypeManager = session
					.getSyneNiaObjectTypeManager();
			// The type is looked up by its qualified name, and its attributes are then scanned for
			// the reference relationship.
			SyneNiaObjectType serviceType = objectTypeManager.getType("{http://namespaces.SyneNia.com/Schema}RESTSchema");
			Collection<SyneNiaObjectAttribute> attributes = serviceType
					.getAttributes();

			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) 
			{

				if (syneNiaObjectAttribute instanceof RelationShipAttribute) 
				{

					// Only RelationShipAttribute entries with an equal key are taken. If several
					// match, the last one in iteration order is kept.
					if (((RelationShipAttribute) syneNiaObjectAttribute)
							.getAttributeKey()
							.equals(HAS_SCHEMA_ATTRIBUTE_KEY)) 
					{
						hasSchema = ((RelationShipAttribute) syneNiaObjectAttribute);
					}
				}
			}

		} catch (JAXRException e) {

			if (IS_DEBUG) 
			{
				logger.debug(e);
			}
			// A JAXRException raised during setup is wrapped as CLLException code INMCLE0049,
			// labelled with the object kind.
			throw CLLException.createCLLException(	"INMCLE0049", e,
													new Object[] { "RESTSchema Object" });
		}
	}

	public void setExternalLinks(List<ExternalLink> externalLinks) throws CLLException 
	{
		// Not Implemented
	}

	public List<ExternalLink> getExternalLinks() throws CLLException 
	{
		// not implemented
		return null; // NOPMD
	}

	public Boolean isArray() throws CLLException 
	{

		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.isArray()");
		}
		try 
		{
			Slot pathSlot = schemaObject
					.getSlot("{http://namespaces.SyneNia.com/Schema}IsArray");
			// A missing slot, or a slot with no values, reads as FALSE here, whereas getSchemaType
			// and getSchemaContent return null in the same case.
			if (pathSlot == null
					|| (!RegistryUtil.isNotEmpty(pathSlot.getValues()))) 
			{
				return Boolean.FALSE;
			}
			// Only the first slot value is read, and it is cast to String. parseBoolean returns
			// true only for "true" in any letter case, so for example "yes" gives false.
			return Boolean.parseBoolean((String) pathSlot.getValues()
					.iterator().next());
		} catch (JAXRException jaxre) 
		{

			if (IS_DEBUG) 
			{
				logger.debug(jaxre);
			}
			throw CLLException
					.createCLLException("INMCLE0050", jaxre,
										new Object[] { "isArray" });
		}

	}

	public void setArray(Boolean value) throws CLLException 
	{
		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.setArray(String value)");
		}
		try 
		{
			Slot pathSlot = schemaObject.getSlot("{http://namespaces.SyneNia.com/Schema}IsArray");
			// An existing slot keeps its identity and only has its values replaced.
			if (pathSlot != null) 
			{
				pathSlot.setValues(RegistryUtil.getAsCollection(value));
			} else 
			{
				// On this path value must be non-null, because toString is called on it. The new
				// slot is typed xs:boolean.
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}IsArray",value.toString(),"xs:boolean");
			}
			// addSlot runs in both branches so that a newly created slot is attached to the
			// object.
			schemaObject.addSlot(pathSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			// If the JAXR exception has no text, the message argument falls back to an empty
			// string instead of null.
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) 
			{
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage(	"INMCLE0367",
													session.getOwnerLocale(), new Object[] { "setArray", message });
			throw new CLLException(cllMessage, e);
		}

	}

	public String getSchemaType() throws CLLException 
	{

		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.getSchemaType()");
		}
		try 
		{
			Slot pathSlot = schemaObject
					.getSlot("{http://namespaces.SyneNia.com/Schema}SchemaType");
			if (pathSlot == null
					|| (!RegistryUtil.isNotEmpty(pathSlot.getValues()))) 
			{
				// An absent schema type is reported as null, not as an empty string.
				return null; // NOPMD
			}
			return (String) pathSlot.getValues()
					.iterator().next();
		} catch (JAXRException jaxre) 
		{
			if (IS_DEBUG) 
			{
				logger.debug(jaxre);
			}
			throw CLLException
					.createCLLException("INMCLE0050", jaxre,
										new Object[] { "getSchemaType" });
		}
	}

	public void setSchemaType(String value) throws CLLException 
	{
		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.setSchemaType(String value)");
		}
		try 
		{
			// A null or empty value returns without any change, so this setter cannot clear an
			// existing schema type.
			if (RegistryUtil.isEmpty(value)) 
			{
				return; // NOPMD
			}
			Slot pathSlot = schemaObject.getSlot("{http://namespaces.SyneNia.com/Schema}SchemaType");
			if (pathSlot != null) 
			{
				pathSlot.setValues(RegistryUtil.getAsCollection(value));
			} else 
			{
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}SchemaType",value,"xs:string");
			}
			schemaObject.addSlot(pathSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) 
			{
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage(	"INMCLE0367",
													session.getOwnerLocale(), new Object[] { "setSchemaType", message });
			throw new CLLException(cllMessage, e);
		}

	}
	
	@Override
	public Collection<RESTSchema> getReferenceSchemas() throws CLLException 
	{
		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.getReferenceSchemas()");
		}

		List<RESTSchema> restSchemas = new ArrayList<RESTSchema>();
		// The values come from the superclass through hasSchema. A null result gives an empty
		// list, and each value is cast to RESTSchema.
		Collection<Object> attributeValues = getAttributeValue(hasSchema);
		if (attributeValues != null) 
		{
			for (Object object : attributeValues) 
			{
				restSchemas.add((RESTSchema) object);
			}
		}
		return restSchemas;
	}

	@Override
	public void setReferenceSchemas(Collection<RESTSchema> schemas) throws CLLException 
	{
		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.setSchemaType(Collection<RESTSchema> restSchemas)");
		}

		try {
			// The current references are read first so that any of them not found in the new
			// collection (checked with contains, which relies on equals) can be marked for
			// removal.
			Collection<RESTSchema> existingSchemas = getReferenceSchemas();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> restSchemaObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> SchemaObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			Collection<RESTSchema> SchemasToBeDeleted = new ArrayList<RESTSchema>();
			
			for (RESTSchema existingSchema : existingSchemas) {
				if (!schemas.contains(existingSchema)) {
					SchemasToBeDeleted.add(existingSchema);
				}
			}
			
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
			// Each new schema takes its organization, owner and permissions from this schema.
			// Those for which CLLUtil.getComponentSlot returns false are also collected as
			// composite objects.
			for (RESTSchema restSchema : schemas) 
			{
				restSchemaObjects.add((Object) restSchema);
				SchemaObjectsToBeSaved.add((SyneNiaObject) restSchema);
				CLLUtil.setOrganizationAndOwner(schemaObject, (SyneNiaRegistryObject) restSchema, session);
				CLLUtil.setParentPermissions(schemaObject, (SyneNiaRegistryObject) restSchema,	session);
				
				if(!CLLUtil.getComponentSlot((SyneNiaRegistryObject)restSchema))
				{
					compositeObjects.add((SyneNiaRegistryObject) restSchema);
				}
			}
			
			// For a removed schema whose component check is false, its id and its incoming
			// associations are queued for deletion. For every removed schema, the association of
			// the given type from this schema to it is queued as well.
			for (RESTSchema restSchema : SchemasToBeDeleted) 
			{
				if (!CLLUtil.getComponentSlot((SyneNiaRegistryObject)restSchema)) 
				{
					objectsToBeDeleted.add(restSchema.getId());
					CLLUtil.collectIncomingAssociations((SyneNiaRegistryObject) restSchema, objectsToBeDeleted, session);
				}
				CLLUtil.collectAssociationByType(schemaObject, (SyneNiaRegistryObject) restSchema,
												 "uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5", objectsToBeDeleted);
			}
			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			// Deletion runs before the attribute is replaced, and the new collection replaces the
			// whole reference list.
			setAttributeValue(hasSchema, restSchemaObjects);
			
			// Composite objects are passed on only when a service has been attached through
			// setService and the list is not empty.
			if(this.service != null && RegistryUtil.isNotEmpty(compositeObjects))
			{
				this.service.getRestCompositeObjects().addAll(compositeObjects);
			}

		} catch (JAXRException e) {

			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage(	"INMCLE0367",
													session.getOwnerLocale(), new Object[] { "setReferenceSchemas", message });
			throw new CLLException(cllMessage, e);
		}
	}
	
	public String getSchemaContent() throws CLLException {

		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.getSchemaContent()");
		}
		try 
		{
			// This slot is read by the plain name "SchemaContent", unlike the namespace-qualified
			// names of the other two slots.
			Slot pathSlot = schemaObject
					.getSlot("SchemaContent");
			if (pathSlot == null
					|| (!RegistryUtil.isNotEmpty(pathSlot.getValues()))) 
			{
				return null; // NOPMD
			}
			return (String) pathSlot.getValues()
					.iterator().next();
		} catch (JAXRException jaxre) 
		{
			if (IS_DEBUG) 
			{
				logger.debug(jaxre);
			}
			throw CLLException
					.createCLLException("INMCLE0050", jaxre,
										new Object[] { "getSchemaType" });
		}
	
	
	}
	
	public void setSchemaContent(String content) throws CLLException {
		
		if (IS_DEBUG) 
		{
			logger.debug("RESTSchemaImpl.setSchemaContent(String content)");
		}
		try 
		{
			// Null or empty content is ignored, so any stored content stays unchanged.
			if (RegistryUtil.isEmpty(content)) 
			{
				return; // NOPMD
			}
			
			Slot pathSlot = schemaObject.getSlot("SchemaContent");
			if (pathSlot != null) 
			{
				pathSlot.setValues(RegistryUtil.getAsCollection(content));
			} else 
			{
				// New content is stored as a single xs:string value under the same unqualified
				// name that getSchemaContent reads.
				pathSlot = lcm.createSlot("SchemaContent",content,"xs:string");
			}
			schemaObject.addSlot(pathSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) 
			{
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage(	"INMCLE0367",
													session.getOwnerLocale(), new Object[] { "setSchemaContent", message });
			throw new CLLException(cllMessage, e);
		}

		
	}
	
	/**
	 * The service set here receives the composite objects from setReferenceSchemas, so it must be
	 * set before that call for them to reach it.
	 */
	public void setService(AbstractXMLService service) {
		this.service = service;
	}

	public AbstractXMLService getService() {
		return this.service;
	}
}
