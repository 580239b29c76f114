/*
 * Wraps a registry object of the RESTResource type and reads and writes its path, schema, methods,
 * parameters and OData and nested-resource attributes. The constructor stores the object and
 * resolves the type's attribute definitions by key. Every getter and setter then goes through
 * those resolved fields or through ResourceHandlerAdapter. Method and parameter updates compare
 * the requested collection with the stored one, delete dropped objects in the registry through the
 * session's object manager, and collect kept and new objects in toBeSavedMethods and
 * toBeSavedParameters. The owning service, set with setService, is updated for bindings, modified
 * date and composite objects, but only when it is non-null.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.AssociationSetter;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.xmlservice.ServiceHandler;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.ParameterType;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.RESTParameter;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.action.impl.AttachDocumentSynchronizer;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.ClassificationAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.importers.ImporterObjectsCache;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.BUIUriGenerator;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

public class ResourceImpl extends SyneNiaRegistryObjectImpl implements Resource {

	private static final Logger logger = Logger.getLogger(ResourceImpl.class);
	
	/**
	 * Evaluated once at class load, so changing the log level later does not turn the debug
	 * logging in this class on or off.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();
	
	/**
	 * Cache for getId; null until first read or until setId is called.
	 */
	private String id;
	
	/**
	 * Service whose endpoint URIs getResourceURLs prefixes to the path; when null that method
	 * returns an empty list.
	 */
	private RegistryEntry baseService;
	
	/**
	 * Owning service; addMethods, removeMethods and setParameters only touch it when it is
	 * non-null.
	 */
	private AbstractXMLService service;
	
	/**
	 * Last value passed to setSchemaId; it is held in memory only and is not read back from the
	 * registry.
	 */
	private String schemaId;

	private ResourceHandlerAdapter resourceHandlerAdapter;
	
	/**
	 * Same object as the registryObject handed to the superclass; the path slot and the
	 * associations are read from and written to it.
	 */
	private RegistryObject resourceAsset;
	
	/**
	 * This field and the four attribute fields below stay null if the RESTResource type has no
	 * attribute with the matching key.
	 */
	private RelationShipAttribute hasMethod;
	
	private RelationShipAttribute hasParameter;
	
	private Connection connection;
	
	/**
	 * Used by setPath to create the path slot when the resource does not have one yet.
	 */
	private BusinessLifeCycleManager lcm;
	
	private RelationShipAttribute supportedMethodsAttribute;
	
	private RelationShipAttribute nestedResourcesAttribute;
	
	private ClassificationAttribute hasEntityTypeAttribute;
	
	/**
	 * Keys compared in initialize() with getAttributeKey() of the RESTResource type's attributes
	 * to pick out each attribute field.
	 */
	private static final String HAS_METHOD_ATTRIBUTE_KEY = "uddi:7bfecc47-5e72-11e3-b7c4-9faba67ae2bb";
	
	private static final String HAS_PARAMETER_ATTRIBUTE_KEY_FRM_RESOURCE = "uddi:3fad5c77-5e72-11e3-b7c4-de84a309c07d";
	
	private static final String SUPPORTED_METHODS_ATTRIBUTE_KEY = "uddi:4fc14d94-f88e-11e4-b98b-cfbdb4e05300";
	
	private static final String NESTED_RESOURCES_ATTRIBUTE_KEY = "uddi:4fc51e24-f88e-11e4-b98b-8f21295bff10";
	
	private static final String HAS_ENTITY_TYPE_ATTRIBUTE_KEY = "uddi:8767a651-f7dc-11e4-bab1-92694a0b4a3b";
	
	/**
	 * Attribute name that the OData entity type accessors pass straight to getAttributeValue and
	 * setAttributeValue, unlike the other attributes, which go through a resolved field.
	 */
	private static final String ODATA_ENTITY_TYPE_NAME = "OData_Entity_Type";

	/**
	 * Kept and newly added methods that addMethods collects when a service is set; setMethods
	 * takes out the deleted ones.
	 */
	Collection<SyneNiaObject> toBeSavedMethods ;

	/**
	 * Every parameter passed to setParameters is appended here; nothing in this class ever removes
	 * one.
	 */
	Collection<SyneNiaObject> toBeSavedParameters;

	
	public ResourceImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		super(session, registryObject);
		this.resourceAsset = registryObject;
		// Must run after super() and after resourceAsset is assigned, because the attribute fields
		// it fills are read by every accessor below.
		initialize();
	}
	
	/**
	 * Creates the pending-save lists, gets the connection, adapter and life cycle manager from the
	 * session, and scans every attribute of the RESTResource type once. Each attribute is tested
	 * against all five keys, and a later match for the same key overwrites an earlier one. A
	 * JAXRException is wrapped as INMCLE0049 with "Resource" as the argument.
	 */
	private void initialize() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.initialize()");
		}

		try {
			this.toBeSavedMethods = new ArrayList<SyneNiaObject>();
			this.toBeSavedParameters = new ArrayList<SyneNiaObject>();

			// The session must be a SyneNiaSessionImpl; any other implementation fails here
			// with a ClassCastException.
			this.connection = ((SyneNiaSessionImpl) super.session).getConnection();
			// The adapter receives this resource on each call and serves query strings, schemas
			// and documents.
			this.resourceHandlerAdapter = new ResourceHandlerAdapter(session, connection);
			this.lcm = connection.getRegistryService().getBusinessLifeCycleManager();
			
			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			SyneNiaObjectType serviceType = objectTypeManager.getType("{http://namespaces.SyneNia.com/Schema}RESTResource");
			Collection<SyneNiaObjectAttribute> attributes = serviceType.getAttributes();

			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
				if (syneNiaObjectAttribute instanceof RelationShipAttribute
						&& ((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_METHOD_ATTRIBUTE_KEY)) {
					hasMethod = (RelationShipAttribute) syneNiaObjectAttribute;
				}
				 
				if (syneNiaObjectAttribute instanceof RelationShipAttribute 
						&& ((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_PARAMETER_ATTRIBUTE_KEY_FRM_RESOURCE)) {
					hasParameter = (RelationShipAttribute) syneNiaObjectAttribute;
				}
				if (syneNiaObjectAttribute instanceof RelationShipAttribute 
						&& ((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(SUPPORTED_METHODS_ATTRIBUTE_KEY)) {
					supportedMethodsAttribute = (RelationShipAttribute) syneNiaObjectAttribute;
				}
				if (syneNiaObjectAttribute instanceof RelationShipAttribute 
						&& ((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(NESTED_RESOURCES_ATTRIBUTE_KEY)) {
					nestedResourcesAttribute = (RelationShipAttribute) syneNiaObjectAttribute;
				}
				if (syneNiaObjectAttribute instanceof ClassificationAttribute 
						&& ((ClassificationAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_ENTITY_TYPE_ATTRIBUTE_KEY)) {
					hasEntityTypeAttribute = (ClassificationAttribute) syneNiaObjectAttribute;
				}

				
			}
			
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			throw CLLException.createCLLException("INMCLE0049", e, new Object[] { "Resource" });
		}
	
	}

	@Override
	public String getId() throws CLLException {

		// The first call stores the superclass's id; after setId the stored value is returned
		// without asking the superclass.
		if (this.id == null) {
			this.id = super.getId();
		}
		return this.id;
		
	}
	

	@Override
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Collects each method's HTTP method value into a set, so two methods with the same verb count
	 * once; returns null, not an empty set, when the resource has no methods.
	 */
	@Override
	public Set<String> getHttpMethods() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("ResourceImpl.getHttpMethods()");
		}
		Set<String> httpMethods = null;
		Collection<RESTMethod> methods = getMethods();
		
		if (RegistryUtil.isNotEmpty(methods)) {
			httpMethods = new HashSet<String>();
			for (RESTMethod method : methods) {
				httpMethods.add(method.getHTTPMethod().getValue());
			}
		}
		
		return httpMethods;
	}
	
	public Set<String> getQueryStrings() throws CLLException {
		return this.resourceHandlerAdapter.getQueryStrings(this);
	}
	
	public void setQueryStrings(Set<String> queryStrings) throws CLLException {
		this.resourceHandlerAdapter.setQueryStrings(this, queryStrings);
	}
	
	@Override
	public String getSchemaId() {
		return this.schemaId;
	}
	
	/**
	 * This method will set the schema for a resource
	 * 
	 */
	
	public void setSchemaId(String schemaId) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("ResourceImpl.setSchemaId(String schemaId)");
		}
		this.schemaId = schemaId;
		// Read before any association is changed, so the list holds only the schemas linked before
		// this call.
		List<SyneNiaRegistryObject> xmlSchemas = getXmlSchemas();
		
		boolean isSchemaAlreadyExists = (xmlSchemas != null && !xmlSchemas.isEmpty()) ? true : false;
		boolean isNewSchemaUploaded = (getSchemaId() !=null && getSchemaId().trim().length() > 0) ? true : false;
		
		if (isSchemaAlreadyExists && isNewSchemaUploaded) {
			for (SyneNiaRegistryObject csro : xmlSchemas) {
				if (IS_DEBUG) {
					logger.debug("removing the already associated the schema");
				}
				// The cast needs each schema object to be a SyneNiaRegistryObjectImpl so that its
				// wrapped registry object can be reached.
				removeAssociation(registryObject, ((SyneNiaRegistryObjectImpl)csro).registryObject);
			}
			if (IS_DEBUG) {
				logger.debug("associating the newly uploaded schema");
			}
			setSchema(registryObject, getSchemaId());
		} else if (isNewSchemaUploaded) {
			if (IS_DEBUG) {
				logger.debug("setting the newly uploaded schema");
			}
			setSchema(registryObject, getSchemaId());
		}
		
		
	}
	
	/**
	 * This method will call associateSchema method to make an association between schema and Resource
	 * @param resource - Resource RegistryObject
	 * @param schemaId - schemaId uploaded 
	 * @throws CLLException
	 */
	private void setSchema(RegistryObject resource, String schemaId) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("ResourceImpl.setSchema(RegistryObject resource, String schemaId)");
		}
		
		ImporterObjectsCache importerObjectsCache = ImporterObjectsCache.getInstance();
		if (schemaId != null) {
			AttachDocumentSynchronizer synchronizer = importerObjectsCache.get(schemaId);
			
			if (synchronizer != null) {
				Collection<RegistryObject> importedObjects = synchronizer.getImportedJAXRObjects();
				
				if (importedObjects != null && importedObjects.size() >=1) {
					// This loop only writes each imported object's name and key to the debug log;
					// a read failure is printed and the loop moves on.
					for (RegistryObject importedObject : synchronizer.getImportedJAXRObjects()) {
						try {
							if (IS_DEBUG) {
								logger.debug("&&&&&&&&& Schema object name : " + importedObject.getName().getValue() + " , key : " + importedObject.getKey().getId());
							}
						} catch (JAXRException e) {
							e.printStackTrace();
						}
					}
					RegistryObject rootObject = synchronizer.getRootImportedObject();
					associateSchema(resource, rootObject);
				}
			} else {
				logger.warn("Schema does not exist with the given id" + schemaId);
			}
		} else {
			logger.warn("no schema is attached by the user");
		}

	}
	
	/**
	 * This method will make a uses association between the Resource and the XML schema
	 * @param resource
	 * @param xmlSchema
	 * @throws CLLException
	 */
	private void associateSchema(RegistryObject resource, RegistryObject xmlSchema) throws CLLException {
		
		if (IS_DEBUG) {
			logger.debug("ResourceImpl.associateSchema(RegistryObject resource, RegistryObject xmlSchema)");
		}
		AssociationSetter as;
		
		if (xmlSchema != null) {
			
			JAXRAccessor jaxrAccessor_ = ((SyneNiaSessionImpl)session).getJAXRAccessor();
			as = new AssociationSetter(jaxrAccessor_);
			
			if(IS_DEBUG) {
				logger.debug("setting the association");
			}
			try {
				as.setUsesAssociation(resource, xmlSchema);
			} catch (JAXRException e) {
				// Failures are reported as INMCLE0051 with "Uses Association", the same code
				// removeAssociation uses.
				throw CLLException.createCLLException("INMCLE0051", e, new Object[] { "Uses Association" });
			}
		} else {
			if (IS_DEBUG) {
				logger.debug("given xmlSchema is null");
			}
		}
	}
	
	/**
	 * This method is used to remove the association between Resource and the XMLSchema
	 * @param resource
	 * @param xmlSchema
	 * @throws CLLException 
	 */
	private void removeAssociation(RegistryObject resource, RegistryObject xmlSchema) throws CLLException  {
	
		if (IS_DEBUG) {
			logger.debug("ResourceImpl.removeAssociation(RegistryObject resource, RegistryObject xmlSchema)");
		}
		Collection<Association> associations = new ArrayList<Association>();
		try {
			for (Object associationObj : resource.getAssociations()) {
				Association association = (Association) associationObj;
				String associationTypeId = association.getAssociationType().getKey().getId();
				String targetObjectId = association.getTargetObject().getKey().getId();
				// Only associations whose type key equals this literal and whose target is the
				// given schema are removed; the resource's other associations stay.
				if (associationTypeId.equals("uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87") && targetObjectId.equals(xmlSchema.getKey().getId())) {
					associations.add(association);
				}

			}
			if (!associations.isEmpty()) {
				resource.removeAssociations(associations);
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
					logger.debug(e);
			}
			throw CLLException.createCLLException("INMCLE0051", e, new Object[] { "Uses Association" });
		}
		
	}


	/**
	 * The next three methods pass this resource to ResourceHandlerAdapter, which does the registry
	 * work.
	 */
	public List<SyneNiaRegistryObject> getXmlSchemas() throws CLLException {
		return this.resourceHandlerAdapter.getSchemas(this);
	}
	
	public List<SyneNiaFile> getDocuments() throws CLLException {
		return this.resourceHandlerAdapter.getDocuments(this);
	}


	public void setDocuments(List<SyneNiaFile> documents) throws CLLException {
		this.resourceHandlerAdapter.setDocuments(this, documents);
	}

	
	public RegistryEntry getBaseService() {
		return baseService;
	}

	
	public void setBaseService(RegistryEntry baseService) {
		this.baseService = baseService;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		
		result = prime * result + ((registryObject == null) ? 0 : registryObject.hashCode());
		
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof SyneNiaRegistryObject))
			return false;
		// Compares wrapped registry objects, so two wrappers of the same registry object are equal
		// even when their cached id, schema id or service differ.
		SyneNiaRegistryObjectImpl other = (SyneNiaRegistryObjectImpl) obj;
		if (registryObject == null) {
			if (other != null)
				return false;
		} else if (!registryObject.equals(other.registryObject))
			return false;
		return true;
	
	}

	/**
	 * Builds the URL from the schemaId argument, not from the schemaId field.
	 */
	public String getSchemaAccessUrl(String schemaId) throws CLLException {
		
		if (IS_DEBUG) {
			logger.debug("ResourceImpl.getSchemaAccessUrl(String schemaId)");
		}
		BUIUriGenerator buiUriGenerator = new BUIUriGenerator(session);
		return buiUriGenerator.assetAccessContextUrl(schemaId);
		
	}
	
	/**
	 * The path must be non-null and free of ':' (path parameters are written in braces instead).
	 * An existing path slot has its values replaced, otherwise a new xs:string slot is created
	 * through lcm, and addSlot runs in both cases. For example "/orders/{id}" is stored, while
	 * "/orders/:id" is rejected with INMCLE0051.
	 */
	public void setPath(String path) throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.setPath(String path)");
		}

		try {

			if(path.indexOf(':')>=0) {
				throw CLLException.createCLLException("INMCLE0051", new Exception("Resource Path cannot contain ':'. For path parameters use braces ('{}') instead"), 
						new Object[] { "path" });
			}
			
			Slot pathSlot = resourceAsset.getSlot("{http://namespaces.SyneNia.com/Schema}path");

			if (pathSlot != null) {
				pathSlot.setValues(RegistryUtil.getAsCollection(path));
			} else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}path", path, "xs:string");
			}

			resourceAsset.addSlot(pathSlot);

		} catch (JAXRException e) {

			if (IS_DEBUG) {
				logger.debug(e);
			}

			// An empty string stands in for a null or empty exception message so the INMCLE0367
			// text still has two arguments.
			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "Resource Path", message });

			throw new CLLException(cllMessage, e);

		}

	}
	
	@Override
	public String getPath() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.getPath()");
		}

		try {
			Slot pathSlot = resourceAsset.getSlot("{http://namespaces.SyneNia.com/Schema}path");

			if (pathSlot == null) {
				return null;
			}

			return (String) pathSlot.getValues().iterator().next();
		} catch (JAXRException jaxre) {

			if (IS_DEBUG) {
				logger.debug(jaxre);
			}

			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "Resource Path" });
		}

	}

	/**
	 * Appends the path to every endpoint URI of the base service in turn; for an endpoint "E" and
	 * path "/items" this gives "E/items". Returns an empty list when no base service is set, and
	 * reads the path once per endpoint.
	 */
	public Collection<String> getResourceURLs() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.getResourceURLs()");
		}

		Collection<String> resourceURLs = new ArrayList<String>();

		if (baseService != null) {
			try {
				Collection<String> endpointURIs = ServiceHandler.getEndpointURIs((Service) baseService);

				for (String serviceEndpoint : endpointURIs) {
					resourceURLs.add(serviceEndpoint + getPath());
				}

			} catch (JAXRException e) {

				if (IS_DEBUG) {
					logger.debug(e);
				}

				throw new CLLException(null, e);
			}
		}

		return resourceURLs;
	}
	
	@Override
	public void setMethods(Collection<RESTMethod> restMethods) throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.setMethods(Collection<RESTMethod> restMethods)");
		}

		try {
			
			if (restMethods == null) {
				restMethods = new ArrayList<RESTMethod>();
			}

			Collection<RESTMethod> existingMethods = getMethods();
			Collection<RESTMethod> methodsToBeDeleted = new ArrayList<RESTMethod>();
			Collection<RESTMethod> methodsToBeAdded = new ArrayList<RESTMethod>();
			
			// identify deleted methods
			for (RESTMethod existingMethod : existingMethods) {
				if (!restMethods.contains(existingMethod)) {
					methodsToBeDeleted.add(existingMethod);
				}
			}
			
			// identify new methods
			for (RESTMethod method : restMethods) {
				if (!existingMethods.contains(method)) {
					methodsToBeAdded.add(method);
					// Only newly added methods take the resource's organization, owner and
					// permissions; kept methods are left as they are.
					CLLUtil.setOrganizationAndOwner(resourceAsset, method, session);
					CLLUtil.setParentPermissions(resourceAsset, method, session);
				}
			}

			existingMethods.removeAll(methodsToBeDeleted);
			// The attribute must be cut down before addMethods runs, because addMethods reads
			// getMethods again and adds the new methods to whatever is stored.
			setAttributeValue(hasMethod, new ArrayList<Object>(existingMethods));
			this.toBeSavedMethods.removeAll(methodsToBeDeleted);

			addMethods(methodsToBeAdded);

			removeMethods(methodsToBeDeleted);
			

		} catch (JAXRException e) {

			if (IS_DEBUG) {
				logger.debug(e);
			}
			
			
			String message = (RegistryUtil.isNotEmpty(e.getMessage())) ? e.getMessage() : "";
		
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "Methods of a Resource", message });

			throw new CLLException(cllMessage, e);
		}

	}

	/**
	 * This method is used to add methods to the Resource
	 * 
	 * @param methods
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private void addMethods(Collection<RESTMethod> methods) throws JAXRException, CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.addMethods(Collection<RESTMethod> methods)");
		}

		Collection<RESTMethod> existingMethods = getMethods();
		existingMethods.addAll(methods);
		Collection<Object> methodObjects = new ArrayList<Object>();
		
		Collection<SyneNiaObject> methodObjectsToBeSaved = new ArrayList<SyneNiaObject>();
		
		for (RESTMethod method : existingMethods) {
			methodObjects.add(method);
			methodObjectsToBeSaved.add(method);
		}
		
		// set the existing and the new methods to the Resource
		setAttributeValue(hasMethod,methodObjects );
		
		AbstractXMLServiceImpl service = (AbstractXMLServiceImpl)getService();
		
		if (service != null) {
			service.setServiceBindingAssociations(ServiceHandler.getEndpointBindings((Service) service.asset), methods);
			service.createOrEditResourceModifiedDate();
			this.toBeSavedMethods.addAll(methodObjectsToBeSaved);
		}

	}

	/**
	 * Builds one list of ids and deletes them all in a single deleteObjectsById call. For each
	 * method the list gets the method's own id and incoming associations (only when
	 * getComponentSlot is false), the resource's associations of the given type that point at it,
	 * and the extra keys XMLServiceManagerAdapter gathers for the operation. An empty or null
	 * argument does nothing.
	 */
	public void removeMethods(Collection<RESTMethod> methods) throws JAXRException, CLLException {
		if (IS_DEBUG) {
			logger.debug("ResourceImpl.removeMethods(Collection<RESTMethod> methods)");
		}
		
		if (RegistryUtil.isNotEmpty(methods)) {
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			for (RESTMethod method : methods) {
				if (!CLLUtil.getComponentSlot(method)) {
					objectsToBeDeleted.add(method.getId());
					CLLUtil.collectIncomingAssociations(method, objectsToBeDeleted, session);
				}

				// collecting  "Resource provides Operation" association
				Collection<Association> associations = resourceAsset.getAssociations();
				for (Association association : associations) {
					if (association.getTargetObject().getKey().getId().equals(method.getId())
							&& association.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
			
				// collect the further objects to remove along with the REST operation
				RESTMethodImpl methodImpl = (RESTMethodImpl)method;
				// Each method must be a RESTMethodImpl, since its registry entry is needed to
				// gather the related objects.
				RegistryObject methodAsset = (RegistryEntry)methodImpl.registryObject;
				XMLServiceManagerAdapter xmlServiceManagerAdapter = new XMLServiceManagerAdapter(session);
				
				Collection<Key> keys = xmlServiceManagerAdapter.getOperationRemoveCollectorObjects((RegistryEntry)methodAsset);
				for (Key key : keys) {
					objectsToBeDeleted.add(key.getId());
				}
			}
		
			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
	
			// Reads the service field directly, whereas addMethods goes through getService().
			if (service != null) {
				((AbstractXMLServiceImpl)service).createOrEditResourceModifiedDate();
			}
		}
	}

	@Override
	public Collection<RESTMethod> getMethods() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.getMethods()");
		}

		Collection<RESTMethod> methods = new ArrayList<RESTMethod>();

		Collection<Object> attributeValues = getAttributeValue(hasMethod);

		for (Object object : attributeValues) {
			methods.add((RESTMethod) object);
		}

		return methods;
	}

	
	@Override
	public void setParameters(Collection<RESTParameter> restParameters) throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.setParameters(Collection<RESTParameter> restParameters)");
		}

		try {
			Collection<RESTParameter> existingParameters = getParameters();
			Collection<RESTParameter> parametersToBeDeleted = new ArrayList<RESTParameter>();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
			// identify deleted parameters
			for (RESTParameter existingParameter : existingParameters) {
				if (!restParameters.contains(existingParameter)) {
					parametersToBeDeleted.add(existingParameter);
				}
			}
			
			Collection<Object> restParameterObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			
			for (RESTParameter restParameter : restParameters) {
				restParameterObjects.add(restParameter);
				parameterObjectsToBeSaved.add(restParameter);
				CLLUtil.setOrganizationAndOwner(resourceAsset, restParameter, session);
				CLLUtil.setParentPermissions(resourceAsset, restParameter, session);
				if (!CLLUtil.getComponentSlot(restParameter)) {
					compositeObjects.add(restParameter);
				}
			}

			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			for (RESTParameter restParameter : parametersToBeDeleted) {
				if (!CLLUtil.getComponentSlot(restParameter)) {
					objectsToBeDeleted.add(restParameter.getId());
					CLLUtil.collectIncomingAssociations(restParameter, objectsToBeDeleted, session);
				}
				
				// collecting  "Resource provides Parameter" association
				Collection<Association> associations = resourceAsset.getAssociations();
				for (Association association : associations) {
					if (association.getTargetObject().getKey().getId().equals(restParameter.getId())
							&& association.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}			
			}
			
			String resourcePath = getPath();
 
			for (Object paramObject : restParameterObjects) {
				RESTParameter restParameter = (RESTParameter)paramObject;
				
				// Path check example: with path "/orders/{orderId}", a PATH parameter named
				// "orderId" passes and one named "customerId" throws INMCLE0051. The test is a
				// plain substring match, so a name like "order" also passes.
				ParameterType pathParameterType = ParameterType.getParameterType(restParameter.getParameterType());
				if(pathParameterType == ParameterType.PATH) {
					String parametername = restParameter.getName();
					if (resourcePath == null || resourcePath.indexOf(parametername)<0){
						throw CLLException.createCLLException("INMCLE0051",
							 new Object[] {new Exception("The path parameter \""+parametername+"\" is not provided in the path of the resource \"" + getName())+"\"","Parameter"});
					}
				}
			}
			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			
			// set the parameters to the Resource
			setAttributeValue(hasParameter, restParameterObjects);

			if (service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
				// keep the composite objects at the service
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
			
			// All supplied parameters are queued, including ones that were already stored before
			// this call.
			this.toBeSavedParameters.addAll(parameterObjectsToBeSaved);

		} catch (JAXRException e) {

			if (IS_DEBUG) {
				logger.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "Resource Parameters", message });

			throw new CLLException(cllMessage, e);
		}

	}
	
	
	@Override
	public Collection<RESTParameter> getParameters() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.getParameters()");
		}

		Collection<RESTParameter> restParameters = new ArrayList<RESTParameter>();
		
		Collection<Object> attributeValues = getAttributeValue(hasParameter);
		
		if (attributeValues != null) {
		
			for (Object object : attributeValues) {
				restParameters.add((RESTParameter) object);
			}
		
		}

		return restParameters;
	}

	@Override
	public void setService(AbstractXMLService service) {
		this.service = service;
	}
	
	public AbstractXMLService getService() {
		return this.service;
	}

	
	@Override
	public Category getODataResourceType() throws CLLException {
		
		if(IS_DEBUG){
			logger.debug("getODataEntityType()");
		}

		Collection<Object> entityTypes = getAttributeValue(this.hasEntityTypeAttribute);
		
		if(entityTypes != null && !entityTypes.isEmpty()){
			return (Category)entityTypes.iterator().next();
		}else{
			return null;
		}
	}
	
	/**
	 * Null clears the classification by storing an empty list; any other value replaces it with a
	 * single category.
	 */
	public void setODataResourceType(Category odataResourceType) throws CLLException {
		
		if(IS_DEBUG){
			logger.debug("setODataEntityType()");
		}
		
		if(odataResourceType==null){
			setAttributeValue(this.hasEntityTypeAttribute, Collections.emptyList());
		} else {
			setAttributeValue(this.hasEntityTypeAttribute, Collections.singleton(odataResourceType));
		}
	}

	/**
	 * Reads by attribute name and returns the first value as a String, or null if none is stored.
	 */
	public String getODataEntityType() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("getODataEntityType()");
		}
		
		Collection<Object> types = getAttributeValue(ODATA_ENTITY_TYPE_NAME);
		
		if (types != null && !types.isEmpty()) {
			return (String) types.iterator().next();
		}
		else {
			return null;
		}
	}

	/**
	 * A null argument leaves the stored value as it is instead of clearing it, unlike
	 * setODataResourceType.
	 */
	public void setODataEntityType(String odataEntityType) throws CLLException {

		if (IS_DEBUG) {
			logger.debug(String.format("setODataEntityType(%s)",odataEntityType));
		}
		
		if (odataEntityType != null) {
			setAttributeValue(ODATA_ENTITY_TYPE_NAME, Collections.singleton(odataEntityType));
		}

		return;
	}
	
	/**
	 * Passes straight through to the resolved attribute; if the type lacked the key, the attribute
	 * field is null and that null is passed on.
	 */
	public Collection<Object> getSupportedMethods() throws CLLException {
		
		if(IS_DEBUG){
			logger.debug("getSupportedMethods()");
		}
		
		return getAttributeValue(supportedMethodsAttribute);
	}
	
	public void setSupportedMethods(Collection<Object> supportedMethods) throws CLLException {
		
		if(IS_DEBUG){
			logger.debug("setSupportedMethods()");
		}
		setAttributeValue(supportedMethodsAttribute, supportedMethods);
	}

	@Override
	public Collection<Object> getNestedResources() throws CLLException {

		if(IS_DEBUG){
			logger.debug("getNestedResources()");
		}
		
		return getAttributeValue(nestedResourcesAttribute);
	}

	@Override
	public void setNestedResource(Collection<Object> nestedResources) throws CLLException {

		if(IS_DEBUG){
			logger.debug("setNestedResource()");
		}

		setAttributeValue(nestedResourcesAttribute , nestedResources);
		
	}

	@Override
	public String toString() {
		return JAXRBasics.getObjectInfo(resourceAsset, true);
	}
	
	
}
