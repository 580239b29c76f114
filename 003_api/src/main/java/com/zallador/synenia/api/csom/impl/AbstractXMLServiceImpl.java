/*
 * Wraps a JAXR registry Service as an editable REST/XML service. It builds, changes and saves the
 * service's resources, endpoints, REST servers, parameters, payloads, schemas and other component
 * objects. The constructor runs initialize(), which resolves each relationship attribute once by
 * key from the "Service" object type. Most getters read one of those attributes, and most setters
 * compare the requested collection with the current one, gather ids of dropped objects and their
 * associations for one deleteObjectsById call, then write the attribute again. Endpoints are
 * service bindings, each carrying an interface object and a binding concept. save() gathers the
 * asset, its WSDL link, endpoint parts, queued and modified objects into one set and writes it
 * with a single lcm.saveObjects call.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.common.URLWebDAVAccess;
import com.synenia.jaxr.common.WebDAVFolderBasics;
import com.synenia.jaxr.infomodel.SyneNiaExternalLink;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.webservice.WebServiceBindingProtocol;
import com.synenia.jaxr.webservice.WebServiceFileUtils;
import com.synenia.jaxr.xmlservice.ResourceHandler;
import com.synenia.jaxr.xmlservice.ServiceHandler;
import com.synenia.jaxr.xmlservice.WSDL20Generator;
import com.synenia.jaxr.xmlservice.XMLServiceFinder;
import com.synenia.jaxr.xmlservice.XMLServiceManager;
import com.synenia.jaxr.xmlservice.XMLServiceUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.ApiSecurityScheme;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.ODataService;
import com.zallador.synenia.api.csom.ParameterType;
import com.zallador.synenia.api.csom.RESTCallbacks;
import com.zallador.synenia.api.csom.RESTExample;
import com.zallador.synenia.api.csom.RESTLink;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.RESTParameter;
import com.zallador.synenia.api.csom.RESTPayload;
import com.zallador.synenia.api.csom.RESTSchema;
import com.zallador.synenia.api.csom.RESTServer;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.FileAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.impl.FileAttributeImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFolder;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaFileImpl;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFileImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.BUIUriGenerator;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.SpecificationLink;

import org.apache.log4j.Logger;

/**
 * Abstract because subclasses supply setNamespace and both setServiceBindingAssociations
 * overloads. Construction requires a session whose implementation class exposes getConnection,
 * since initialize() casts super.session to it. Equality and hashing depend only on the wrapped
 * registryObject.
 */
public abstract class AbstractXMLServiceImpl extends ServiceImpl implements AbstractXMLService {

	/**
	 * The logger is shared by the outer class and the inner ResourceIterator.
	 */
	private static final Logger logger = Logger.getLogger(AbstractXMLServiceImpl.class);
	/**
	 * Read once when the class loads, so changing the logger level at run time does not switch the
	 * guarded debug output on or off for this class.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();
	
	 /**
     * namespace - refers to the service namespace
     */
    protected String namespace;
	/**
	 * endpoint - refers to the endpoint URI ,
	 * to be used for backward compatibility
	 * 
	 *
	 */
    protected String endpoint;
    
    /**
	 * xmlServiceFinder - the query service
	 */
	protected XMLServiceFinder xmlServiceFinder;
	 
    /**
     * xmlServiceManager - the manipulation service - save service operations
     */
    protected XMLServiceManager xmlServiceManager;
	
    /**
     * List of resources associated with a rest service
     * 
     */
    protected List<Resource> resources = new ArrayList<Resource>();
    
    /**
     * save() applies this list through setRESTCompositeObjects when it is not empty.
     * getRestCompositeObjects returns this same list, so items a caller adds to it are what the
     * next save() writes as the composite-object attribute.
     */
    private Collection<SyneNiaRegistryObject> restCompositeObjects = new ArrayList<>();

    /**
     * Holds the same registry object given to the superclass. Most methods cast it to a JAXR
     * Service, so REST and endpoint work needs it to be a Service.
     */
    protected RegistryObject asset;
    
    /**
	 * buiUriGenerator - generates Business User Inteface URL(BUIURL) for the
	 * given file or schema.
	 */
	protected BUIUriGenerator buiUriGenerator;
	
	/**
	 * Filled lazily on the first getResource call and not reloaded afterwards, so resources added
	 * or removed later are not seen through getResource on this instance.
	 */
	protected Map<String,Resource> resourceMap;
    
	/**
	 * Created at the end of initialize(). checkRouteToEndpoint() asks it whether the route must be
	 * changed by hand, and save() lets it add route objects to the save set first.
	 */
	protected ResourceHandlerAdapter resourceHandlerAdapter;
	
	/**
	 * These relationship attributes are found in initialize() by matching attribute keys of the
	 * "Service" type. A field stays null when the type has no attribute with that key. Of these
	 * fields, only hasCompositeObjects is checked for null before use.
	 */
	private RelationShipAttribute hasResource;
	private RelationShipAttribute hasParameter;
	private RelationShipAttribute hasComponentParameter;
	private RelationShipAttribute hasComponentRequest;
	private RelationShipAttribute hasComponentResponse;
	private RelationShipAttribute hasComponentHeader;
	private RelationShipAttribute hasComponentSchema;
	private RelationShipAttribute hasComponentLink;
	private RelationShipAttribute hasComponentCallback;
	private RelationShipAttribute hasComponentExample;
	private RelationShipAttribute hasRestServer;
	private RelationShipAttribute hasCompositeObjects;
	/**
	 * The file attribute that holds importer specification documents. getImporterDocuments reads
	 * it, and setImporterDocuments writes a new main document into it through its JAXR form.
	 */
	protected FileAttribute documentsFileAttr;
	
	/**
	 * The connection and both managers are taken from the session once in initialize() and shared
	 * by every registry call in this class.
	 */
	private Connection connection;
	private BusinessLifeCycleManager lcm;
	private BusinessQueryManager bqm;
	
	/**
	 * Names and values for the classifications placed on the service, its interface object and its
	 * binding concept by addRequiredClassifications, createInterface and createBinding.
	 */
	private static final String SERVICE_NAMESPACE_CLASSIFICATION_NAME = "service namespace";
	private static final String SERVICE_LOCALNAME_CLASSIFICATION_NAME = "service local name";
	private static final String SERVICE_ORIGIN_CLASSIFICATION_NAME = "Origin";
	private static final String SERVICE_ORIGIN_CLASSIFICATION_VALUE = "SyneNia 8.0";
	private static final String SERVICE_WSDLTYPE_CLASSIFICATION_NAME = "WSDL type";
	private static final String WSDL_EXTERNALLINK_DESCRIPTION = "W3C Web Service Description Language document";
	private static final String WSDL_EXTERNALLINK_NAME = "wsdl file:";
	private static final String WSDL_EXTLINK_USETYPE_CLASSIFICATION_NAME = "wsdlInterface";
	private static final String INTERFACE_DESCRIPTION = "Interface object created according to WSDL handling defined in ";
	private static final String BINDING_DESCRIPTION = "Concept object created according to WSDL handling defined in Technical Note \"Using WSDL in a UDDI Registry, Version 2.0.2\"";
	private static final String INTERFACE_NAMESPACE_CLASSIFICATION_NAME = "interface namespace";
	private static final String INTERFACE_WSDLTYPE_CLASSIFICATION_NAME = "WSDL type";
	private static final String INTERFACE_SPECIFICATIONLINK_DESCRIPTION = "The wsdl:interface that this wsdl:endpoint implements.";
	private static final String BINDING_NAMESPACE_CLASSIFICATION_NAME = "binding namespace";
	private static final String BINDING_PORTTYPEREFERENCE_CLASSIFICATION_NAME = "portType reference";
	private static final String BINDING_PROTOCOL_CLASSIFICATION_NAME = "HTTP protocol";
	private static final String BINDING_TRANSPORT_CLASSIFICATION_NAME = "HTTP transport";
	private static final String BINDING_WSDLTYPE_CLASSIFICATION_NAME = "WSDL type";
	private static final String BINDING_SPECIFICATIONLINK_DESCRIPTION = "The wsdl:binding that this wsdl:endpoint implements. The instanceParms specifies the port local name.";
	private static final String BINDING_SPECIFICAITONLINK_USAGEDESCRIPTION = "The wsdl:binding that this wsdl:endpoint implements.";
	/**
	 * Resolved once at class load from the binding protocol table for "HTTP". createBinding uses
	 * it as the protocol classification value.
	 */
	private static final String UDDI_STANDARD_HTTP_PROTOCOL_TMODEL_KEY = WebServiceBindingProtocol.getProtocol("HTTP");
	private static final String UDDI_STANDARD_HTTP_TRANSPORT_TMODEL_KEY = "uddi:uddi.org:transport:http";
	/**
	 * Suffixes added to a base name in createEndpoint. For example, base "Orders1" gives
	 * "Orders1_native_endpoint", "Orders1_interface" and "Orders1_binding".
	 */
	private static final String ENDPOINT_NAME_SUFFIX = "_native_endpoint";
	private static final String INTERFACE_NAME_SUFFIX = "_interface";
	private static final String BINDING_NAME_SUFFIX = "_binding";
	/**
	 * Attribute keys that initialize() compares with the relationship attributes of the Service
	 * type to find hasResource and hasParameter.
	 */
	private static final String HAS_RESOURCE_ATTRIBUTE_KEY = "uddi:a40207e7-5e5c-11e3-b7c4-d731d113a6de";
	private static final String HAS_PARAMETER_ATTRIBUTE_KEY_FRM_SERVICE = "uddi:4f93cdb7-5e5c-11e3-b7c4-ff20a3def0e1";
	
	/**
	 * list of resources which need to be persisted 
	 */
	private Collection<SyneNiaObject> toBeSavedResources;
	
	/**
	 * list of parameters which need to be persisted 
	 */
	private Collection<SyneNiaObject> toBeSavedParameters;
	/**
	 * setExamples adds to this list. addNewlyCreatedObjectsToSaveList puts each entry's registry
	 * object into the save set.
	 */
	private Collection<SyneNiaObject> toBeSavedObjects;
	/**
	 * Filled by createRepositoryFile. saveRepositoryFiles saves each entry inside save(), before
	 * the registry objects are written, so the files exist before the links that point at them.
	 */
	protected Collection<SyneNiaRepositoryFile> toBeSavedRespositoryFiles;
	
	/**
	 * Collection<ExternalLink> - holds the newly created external link
	 * which has to be saved
	 * 
	 */
	private Collection<ExternalLink> toBeSavedExternalLinks;
	
	// abstract methods
	public abstract void setServiceBindingAssociations(Service service, Resource resource)
			throws JAXRException, CLLException;
	
	/**
	 * Implemented by subclasses to link each new binding to the given methods.
	 * setAssociationToRestMethod calls it with every method of every current resource, after
	 * collectServiceBindings or removeAssetBindingAndSetEmptyBinding creates bindings.
	 */
	public abstract void setServiceBindingAssociations(Collection<ServiceBinding> newServiceBindings, Collection<RESTMethod> allMethods)
			throws JAXRException, CLLException ;

	/**
	 * Sets the <code>namespace</code> of this {@link AbstractXMLService}.
	 *
	 * @param namespace the new namespace to set for this {@link AbstractXMLService}.
	 * @exception CLLException if an error occurs
	 */
	@Override
	public abstract void setNamespace(String namespace) throws CLLException;

	/**
	 * super must run first because initialize() reads super.session and the session's managers.
	 * asset is assigned before initialize() so later helpers see it.
	 */
	public AbstractXMLServiceImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		super(session, registryObject);
		this.asset = registryObject;
		initialize();
	}

	
	/**
	 * Prepares all per-instance state: the queue lists, the connection and managers, the finder
	 * and manager helpers, the URI generator, the attribute lookups and the resource handler
	 * adapter. A JAXRException at any step becomes a CLLException with code INMCLE0049, so the
	 * object never exists half set up.
	 */
	private void initialize() throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.initialize()");
		}
		try {
			// New, empty queues for each instance. setResources, setParameters,
			// setHeaderParameters, setExamples, createRepositoryFile and createExternalLink fill
			// them, and save() reads them.
			toBeSavedParameters = new ArrayList<SyneNiaObject>();
			toBeSavedResources  = new ArrayList<SyneNiaObject>();
			toBeSavedRespositoryFiles = new ArrayList<SyneNiaRepositoryFile>();
			toBeSavedObjects = new ArrayList<SyneNiaObject>();
			toBeSavedExternalLinks = new ArrayList<ExternalLink>();
			// The session must be a SyneNiaSessionImpl, because the connection is taken from
			// it.
			connection = ((SyneNiaSessionImpl)super.session).getConnection();
			// Both managers come from the same registry service as the connection, so objects
			// created through lcm can be looked up again through bqm.
			lcm = connection.getRegistryService().getBusinessLifeCycleManager();
			bqm = connection.getRegistryService().getBusinessQueryManager();
			// The finder answers queries, such as endpoints, namespace and resources. The manager
			// makes changes, such as setting endpoint URIs. Both share this connection.
			this.xmlServiceFinder = new XMLServiceFinder(connection);
			this.xmlServiceManager = new XMLServiceManager(connection);
			this.buiUriGenerator = new BUIUriGenerator(session);
			
			// Walks every attribute of the "Service" object type once. Each matching key assigns
			// one field, so later reads need no further type lookups.
			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			SyneNiaObjectType serviceType = objectTypeManager.getType("Service");
			Collection<SyneNiaObjectAttribute> attributes = serviceType.getAttributes();
			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
				// The first three checks are separate ifs, not an else-if chain, so every
				// attribute is tested against all three keys. This costs only extra comparisons,
				// because each key matches at most one field.
				if(syneNiaObjectAttribute instanceof RelationShipAttribute && 
						((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals(HAS_RESOURCE_ATTRIBUTE_KEY)){
					hasResource = (RelationShipAttribute)syneNiaObjectAttribute;
				}if(syneNiaObjectAttribute instanceof RelationShipAttribute && 
						((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals(HAS_PARAMETER_ATTRIBUTE_KEY_FRM_SERVICE)){
					hasParameter = (RelationShipAttribute)syneNiaObjectAttribute;
				}if(syneNiaObjectAttribute instanceof FileAttribute && 
						((FileAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:d981bd75-761b-11e4-8144-f4f0665eddfb")){
					documentsFileAttr = (FileAttribute)syneNiaObjectAttribute;
				}if(syneNiaObjectAttribute instanceof RelationShipAttribute) {
					if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:f61c1355-7f8f-11ea-b6d3-d12ccc1e4c06")){
						hasComponentParameter = (RelationShipAttribute)syneNiaObjectAttribute;
					}else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:200bd917-7fac-11ea-84dc-ce0d5f153e06")){
						hasComponentCallback = (RelationShipAttribute)syneNiaObjectAttribute;
					}else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:f61e0f25-7f8f-11ea-b6d3-9039a50bdb03")){
						hasComponentHeader = (RelationShipAttribute)syneNiaObjectAttribute;
					}else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:16353417-7faf-11ea-84dc-b552110e3a20")){
						hasComponentLink = (RelationShipAttribute)syneNiaObjectAttribute;
					}else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:152eb045-7f95-11ea-b6d3-99442bd61051")){
						hasComponentRequest = (RelationShipAttribute)syneNiaObjectAttribute;
					}else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:152eb045-7f95-11ea-b6d3-c9f8ca0fc91a")){
						hasComponentResponse = (RelationShipAttribute)syneNiaObjectAttribute;
					}else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:e9aeee25-7f54-11ea-b6d3-cc75cb3a475d")){
						hasComponentSchema = (RelationShipAttribute)syneNiaObjectAttribute;
					}else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:06a14b9d-7fb1-11ea-84dc-f1c7541bc9cd")){					
						hasComponentExample = (RelationShipAttribute)syneNiaObjectAttribute;
					}
					else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:3aac24a9-7f9f-11ea-b6d3-97200fcc148b")){
						hasRestServer = (RelationShipAttribute)syneNiaObjectAttribute;
					}
					else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals("uddi:68377eae-d790-11ea-b707-88c143cc4306")) {					
						hasCompositeObjects = (RelationShipAttribute)syneNiaObjectAttribute;
					}
				}
				
			}
			// Created last, after the connection is known, because the adapter needs both the
			// session and the connection.
			resourceHandlerAdapter = new ResourceHandlerAdapter(session,connection);
		} catch (JAXRException e) {
			if (IS_DEBUG){
				logger.debug(e);
			}
			// Every JAXR failure during setup is reported under the same message code, with
			// "REST/XML Service" as its argument.
			throw CLLException.createCLLException("INMCLE0049", session.getOwnerLocale(), e, new Object[]{"REST/XML Service"});
		}
	}

	protected Connection getConnection(){
		return connection;
	}
	
	/**
	 * The cast succeeds only when the registry service's life cycle manager is the implementation
	 * class that this package's callers expect.
	 */
	protected SyneNiaLifeCycleManager getLcm() {
		return (SyneNiaLifeCycleManager)lcm;
	}

	public RegistryObject getAsset(){
		return asset;
	}
	
	/**
	 * Empty here, so a cluster save request has no effect unless a subclass overrides it.
	 */
	@Override
	public void deliverForClusterSave( Object registryObject ) throws JAXRException, CLLException {
		
	}

	/**
	 * Returns a new list built from the hasResource attribute on every call. addResource and
	 * addAllResource depend on this, because they append to the returned list before writing it
	 * back.
	 */
	@Override
	public List<Resource> getResources() throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getResources()");
		}
		List<Resource> resources = new ArrayList<Resource>();
		Collection<Object> attributeValues = getAttributeValue(hasResource);
		for (Object object : attributeValues) {
			resources.add((Resource)object);
		}
		return resources;
	}

	/**
	 * Non-REST services skip the finder and return null. A REST service with no top-level resource
	 * also returns null, so callers must check for null.
	 */
	public Resource getTopLevelResource() throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getTopLevelResource()");
		}
		Resource topLevelResoruce = null;
		try {
			boolean isRestService = XMLServiceUtil.isRESTService((Service) asset);
			RegistryEntry topLevelResourceJaxr = isRestService ? xmlServiceFinder.findTopLevelResource((Service) asset):null;
			if(null != topLevelResourceJaxr){
				topLevelResoruce = new ResourceImpl(session, topLevelResourceJaxr);
			}
		} catch (JAXRException e) {
			if (IS_DEBUG){
				logger.debug(e);
			}
			throw CLLException.createCLLException("Failed to find Top Level Resource", session.getOwnerLocale(), e, new Object[0]);
		}
		return topLevelResoruce;
	}

	/**
	 * Works out the change from the current resources to finalResources using Resource.equals. For
	 * example, current {A, B} and final {B, C} deletes A and adds C. All of finalResources,
	 * including unchanged B, is then queued for save. The route check runs first for its effect in
	 * the adapter, and its boolean result is not used here.
	 */
	@Override
	public void setResources(List<Resource> finalResources) throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setResources(List<Resource>)");
		}
		
		checkRouteToEndpoint();
		
		List<Resource> existingResources = getResources();
		Collection<Resource> resourcesToBeDeleted = new ArrayList<Resource>();
		Collection<Resource> resourcesToBeAdded = new ArrayList<Resource>();
		for (Resource existingResource : existingResources) {
			if(!finalResources.contains(existingResource)){
				resourcesToBeDeleted.add(existingResource);
			}
		}

		for (Resource resource : finalResources) {
			if(!existingResources.contains(resource)){
				resourcesToBeAdded.add(resource);
			}
		}
		
		// Deletion runs before addition, so a name clash check in addResources compares only
		// against resources that remain.
		XMLServiceManagerAdapter xmlServiceManagerAdapter = new XMLServiceManagerAdapter(session);
		try {
			xmlServiceManagerAdapter.deleteResources(this,resourcesToBeDeleted);
			addResources(resourcesToBeAdded);
			toBeSavedResources.addAll(finalResources);
		}catch (Exception e) {
			if (IS_DEBUG){
				logger.debug(e);
			}
			// Any failure, including the name clash from addResources, is reported as INMCLE0367
			// for "Resources". An empty or null message becomes "".
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Resources",message});
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Add the given list resources
	 * 
	 * @param resources
	 */
	private void addResources(Collection<Resource> resources) throws Exception {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.addResources: "+resources.size());
		}
		// The name check and the attribute update run only for a non-empty collection. The
		// resources-modified timestamp slot below is refreshed even when nothing is added.
		if (RegistryUtil.isNotEmpty(resources)) {
			// check if there is any resource with the same name.
			String ambiguousName = getAmbiguousResourceName(resources);
			if (ambiguousName != null) {
				throw new Exception("Resource with name " + ambiguousName
						+ "does already exist");
			}
			
			addAllResource(resources);
		}
		// createorEdit the slot for Resources modification
		createOrEditResourceModifiedDate();
	}

	/**
	 * Returns true when a different existing resource has the same name. The resource itself is
	 * skipped through equals, so renaming it to its own name is not a clash.
	 */
	private boolean doesResourceWithNameExists(Resource resource)
			throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.doesResourceWithNameExists(Resource)");
		}
		List<Resource> existingResources = getResources();
		for (Resource existingResource : existingResources) {
			if ((!resource.equals(existingResource))
					&& (resource.getName().equals(existingResource.getName()))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first name among the new resources that an existing, non-equal resource already
	 * has, or null when there is none. For example, adding a new "pets" while another "pets"
	 * exists returns "pets".
	 */
	private String getAmbiguousResourceName(
			Collection<Resource> toBeAddedResources) throws CLLException {
		List<Resource> existingResources = getResources();
		for (Resource existingResource : existingResources) {
			for (Resource toBeAddedResource : toBeAddedResources) {
				if ((!toBeAddedResource.equals(existingResource))
						&& (toBeAddedResource.getName().equals(existingResource.getName()))) {
					return toBeAddedResource.getName();
				}
			}
		}
		return null;
	}

	/**
	 * Add the given resource
	 * 
	 * @param resource
	 * @throws CLLException 
	 * @throws JAXRException 
	 */
	private void addResource(Resource resource) throws JAXRException, CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.addResource(Resource)");
		}
		// A REST service is first given at least one endpoint and its base classifications. The
		// resource is then appended to the current list, the list is written back, the subclass
		// links bindings to the resource, and the service's submitting organization and owner are
		// copied onto the resource.
		Service jaxrService = (Service) asset;
		if (XMLServiceUtil.isRESTService(jaxrService)) {
			prepareIfScratchService(jaxrService, getEndPointURIs(), "");
		}
		Collection<Resource> resources= getResources();
		resources.add(resource);
		Collection<Object> resourceObjects = new ArrayList<Object>();
		for (Resource rsrc: resources) {
			resourceObjects.add(rsrc);
		}
		setAttributeValue(hasResource, resourceObjects);
		setServiceBindingAssociations(jaxrService, resource);
		Organization submittingOrg = jaxrService.getSubmittingOrganization();
		// The cast reaches the resource's JAXR object, so the resource must be a ResourceImpl.
		if (submittingOrg != null) {
			((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)((ResourceImpl)resource).registryObject)
					.setSubmittingOrganization(submittingOrg);
		}
		CLLUtil.setOrganizationAndOwner(asset, resource, session);

	}
	
	/**
	 * Add the given allResources
	 * 
	 * @param AllResources
	 * @throws CLLException 
	 * @throws JAXRException 
	 */
	private void addAllResource(Collection<Resource> AllResources) throws JAXRException, CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.addAllResource: " + AllResources.size());
		}
		// Same preparation as addResource. The endpoints and classifications must exist before
		// setServiceBindingAssociations links bindings to resources.
		Service jaxrService = (Service) asset;
		if (XMLServiceUtil.isRESTService(jaxrService)) {
			prepareIfScratchService(jaxrService, getEndPointURIs(), "");
		}
		Collection<Resource> currentResources = getResources();
		// currentResources is a new list from getResources(), so this append stays local until
		// setAttributeValue stores it.
		currentResources.addAll(AllResources);
		setAttributeValue(hasResource, (Collection)currentResources);
		// Associations are set again for every resource, old and new, not only for the resources
		// just added.
		for(Resource resource: currentResources) {
			setServiceBindingAssociations(jaxrService, resource);
		}
	}

	/**
	 * If its scratch service , add basic information like service name, origin
	 * , scheme names etc.
	 * 
	 * @param jaxrService
	 * @param endPointURIs
	 * @param strEmpty
	 * @throws JAXRException
	 * @throws CLLException 
	 */
	public void prepareIfScratchService(Service jaxrService, Collection<String> endPointURIs, String strEmpty) throws JAXRException, CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.prepareIfScratchService(Service , Collection<String>, String)");
		}
		// With no URIs, one empty URI is used, so a new service still gets exactly one endpoint
		// binding, with an empty access URI.
		if(RegistryUtil.isEmpty(endPointURIs)){
			endPointURIs = new ArrayList<String>();
			endPointURIs.add("");
		}
		
		// This local empty namespace hides the field. New endpoints and the service namespace
		// classification are always created with "" here.
		String namespace = "";
		// An existing WSDL link, found through the overridable getWSDLExternalLink, is reused.
		// Otherwise a link with an empty URL is created and attached to the service.
		ExternalLink wsdl20ExternalLink = getWSDLExternalLink(jaxrService);
		if (wsdl20ExternalLink == null) {
			wsdl20ExternalLink = createWSDL20ExternalLink("",jaxrService);
		}
		
		Collection<ServiceBinding> endpointBindings = ServiceHandler.getEndpointBindings(jaxrService);
		// Endpoints are created only when the service has none, so calling this again on a
		// prepared service adds no bindings.
		if(RegistryUtil.isEmpty(endpointBindings)){
			String serviceName = XMLServiceUtil.getStringValue(jaxrService.getName());
			// The counter gives each endpoint a numbered base name. For example, service "Orders"
			// with two URIs yields bases "Orders1" and "Orders2", which createEndpoint turns into
			// "Orders1_native_endpoint" and "Orders2_native_endpoint".
			int count = 0;
			for (Iterator<String> sbItr = endPointURIs.iterator(); sbItr.hasNext();) {
				count++;
				String endpointURI = sbItr.next();
				ServiceBinding endpoint = createEndpoint(serviceName+count, endpointURI, namespace, 
						wsdl20ExternalLink, jaxrService.getSubmittingOrganization());
				jaxrService.addServiceBinding(endpoint);
			}
		}
		// Runs whether or not endpoints were created. Each classification inside is added only
		// when it is missing.
		addRequiredClassifications(jaxrService, namespace);
	}

	/**
	 * Adds basic classifications on the target service
	 * 
	 * @param jaxrService
	 * @param namespace
	 * @throws JAXRException
	 */
	private void addRequiredClassifications(Service jaxrService,
			String namespace) throws JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.addRequiredClassifications(Service, String)");
		}
		// the namespace classification have to be added any ways
		if (XMLServiceUtil.findSchemeClassification(jaxrService,"uddi:uddi.org:xml:namespace") == null) {
			// Each block checks for the classification before adding it, so repeated calls do not
			// stack duplicates. The namespace classification is added even when the namespace is
			// empty.
			XMLServiceUtil.classifyUnderScheme(connection, jaxrService,
					"uddi:uddi.org:xml:namespace",
					SERVICE_NAMESPACE_CLASSIFICATION_NAME, namespace);
		}

		// The local name is the service name, or "" when the name is empty or null. An empty name
		// still yields a classification.
		if (XMLServiceUtil.findSchemeClassification(jaxrService,
				"uddi:uddi.org:xml:localname") == null) {
			String localname = XMLServiceUtil.getStringValue(jaxrService
					.getName());
			if (RegistryUtil.isEmpty(localname)) {
				localname = "";
			}
			XMLServiceUtil.classifyUnderScheme(connection, jaxrService,
					"uddi:uddi.org:xml:localname",
					SERVICE_LOCALNAME_CLASSIFICATION_NAME, localname);
		}

		// Marks the origin with a fixed value under a fixed scheme key, and only if no
		// classification under that scheme exists yet.
		if (XMLServiceUtil.findSchemeClassification(jaxrService,
				"uddi:89301cf0-1cbd-11db-bbd5-e1f5acd17fc6") == null) {
			XMLServiceUtil.classifyUnderScheme(connection, jaxrService,
					"uddi:89301cf0-1cbd-11db-bbd5-e1f5acd17fc6",
					SERVICE_ORIGIN_CLASSIFICATION_NAME, 
					SERVICE_ORIGIN_CLASSIFICATION_VALUE);
		}

		// This one is a concept classification, so it is checked with findConceptClassification
		// rather than the scheme lookup used above.
		if (XMLServiceUtil.findConceptClassification(jaxrService,
				"uddi:1b567dd5-4855-43f9-dd9b-59201357294f") == null) {
			XMLServiceUtil.classifyUnderConcept(connection, jaxrService,
					"uddi:1b567dd5-4855-43f9-dd9b-59201357294f",
					SERVICE_WSDLTYPE_CLASSIFICATION_NAME);
		}
	}


	/**
	 * Creates a new web dav file with the give url and classifies under the
	 * file classifications
	 * 
	 * @param wsdl20WebDAVUrl
	 * @param jaxrService
	 * @return
	 * @throws JAXRException
	 */
	protected ExternalLink createWSDL20ExternalLink(String wsdl20WebDAVUrl, Service jaxrService)
			throws JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.createWSDL20ExternalLink("+wsdl20WebDAVUrl+") to "+jaxrService);
		}
        
        // The link gets the given URL and the fixed WSDL description. Its name is the fixed prefix
        // followed by the local file name taken from the URL.
        ExternalLink externalLink = lcm.createExternalLink(wsdl20WebDAVUrl, WSDL_EXTERNALLINK_DESCRIPTION);
        String extenalLinkName = WSDL_EXTERNALLINK_NAME+WebServiceFileUtils.getLocalFilename(wsdl20WebDAVUrl);
        externalLink.setName(lcm.createInternationalString(extenalLinkName));
        // The scheme and concept keys here are the same two that getWSDL20ExternalLink requires,
        // so a link created here is found by that lookup. The concept key also equals
        // getRepositoryObjectTypeKey().
        XMLServiceUtil.classifyUnderScheme(connection,
				externalLink,
				"uddi:857aea1e-680e-783d-84ac-d3355c4efe9d",
				WSDL_EXTLINK_USETYPE_CLASSIFICATION_NAME,
				WSDL_EXTLINK_USETYPE_CLASSIFICATION_NAME);
        XMLServiceUtil.classifyUnderConcept(connection, externalLink,
				"uddi:01f3cbc0-1d52-11db-b288-b7a5acb95ad2", null);
        // The link is attached to the service but not saved here. save() adds it to the save set
        // when getWSDLExternalLink finds it.
        jaxrService.addExternalLink(externalLink);
		return externalLink;
	}
	
	/**
	 * Returns the first non-null external link that carries both WSDL classifications, or null
	 * when the service has no links or none match. collectServiceBindings and
	 * removeAssetBindingAndSetEmptyBinding use this lookup, while prepareIfScratchService and
	 * save() use the overridable getWSDLExternalLink.
	 */
	private ExternalLink getWSDL20ExternalLink(Service service)
			throws JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getWSDL20ExternalLink(Service)");
		}
		ExternalLink wsdl20ExternalLink = null; 
		Collection<ExternalLink> externalLinks = service.getExternalLinks();
		if (RegistryUtil.isEmpty(externalLinks)){
			return null;
		}
		for (ExternalLink externalLink : externalLinks) {
			if ((externalLink != null)
					&& (XMLServiceUtil.findSchemeClassification(externalLink,
							"uddi:857aea1e-680e-783d-84ac-d3355c4efe9d") != null)
					&& (XMLServiceUtil.findConceptClassification(externalLink,
							"uddi:01f3cbc0-1d52-11db-b288-b7a5acb95ad2") != null)){
				wsdl20ExternalLink = externalLink;
				break;
			}
		}
		return wsdl20ExternalLink;
	}

	/**
     * Checks whether the association is already present.
     *
     * @param sourceObj source JAXR object.
     * @param targetObj target JAXR object.
     * @param associationTypeKey association type key.
     * @return true if association exist, else false.
     *
     */
	private boolean isAssociationExists(RegistryObject sourceObj, RegistryObject targetObj,
			String associationTypeKey) throws JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.isAssociationExists(RegistryObject, RegistryObject, String)");
		}
		// Matches when an association of the source has both the given type key id and the given
		// target, by equals. associateServerVariableToBindings uses this to avoid adding the same
		// server-to-binding link twice.
		for (Association association : getAssociations(sourceObj)) {
			if (association.getAssociationType().getKey().getId().equals(associationTypeKey)
					&& association.getTargetObject().equals(targetObj)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the endpoint with the given information (endpoint URI, namespace
	 * etc. ) and associate the wsdl 2.0 external link document
	 * 
	 * @param serviceName
	 * @param endpointURI
	 * @param namespace
	 * @param wsdl20ExternalLink
	 * @param submittingOrg
	 * @return
	 * @throws JAXRException
	 * @throws CLLException 
	 */
	private ServiceBinding createEndpoint(String serviceName, String endpointURI,
			String namespace, ExternalLink wsdl20ExternalLink,Organization submittingOrg)
			throws JAXRException, CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.createEndpoint(String , String , String ,"
					+ "ExternalLink , Organization)");
		}
		// All three names share the same base. Callers pass either a numbered service name or
		// getName(), which decides whether bindings on one service get distinct names.
		String endpointName = serviceName + ENDPOINT_NAME_SUFFIX;
		String interfaceName = serviceName + INTERFACE_NAME_SUFFIX;
		String bindingName = serviceName + BINDING_NAME_SUFFIX;

		ServiceBinding serviceBinding = lcm.createServiceBinding();
		serviceBinding.setName(lcm.createInternationalString(endpointName));
		// An empty endpointURI is accepted. removeAssetBindingAndSetEmptyBinding relies on this to
		// create a placeholder binding.
		serviceBinding.setAccessURI(endpointURI);
		// classify systemDefined
		Concept systemDefined = (Concept) bqm
				.getRegistryObject("uddi:1c9851f4-06d8-11dd-9ad8-fc068bf7458f");
		// Every new binding gets a classification with the concept fetched by a fixed key.
		Classification systemDefinedCL = lcm.createClassification(systemDefined);
		serviceBinding.addClassification(systemDefinedCL);

		// The interface is built first because the binding concept needs the interface object's
		// key for its port type reference.
		SpecificationLink interfaceSL = createInterface(interfaceName,
				namespace);
		serviceBinding.addSpecificationLink(interfaceSL);
		
		// The new interface object is loaded through the object manager by its key, and the
		// service's permissions are copied onto it as its parent.
		SyneNiaRegistryObject interfaceSLCSO = (SyneNiaRegistryObject)session.getSyneNiaObjectManager().getObject(interfaceSL.getSpecificationObject().getKey().getId());
		CLLUtil.setParentPermissions(asset, interfaceSLCSO, session);

		SpecificationLink bindingSL = createBinding(bindingName, namespace,
				interfaceSL.getSpecificationObject(), endpointName);

		serviceBinding.addSpecificationLink(bindingSL);

		// Both specification objects share one list made of the WSDL link and a fixed system link.
		// With no WSDL link, neither object's external links are set.
		if (wsdl20ExternalLink != null) {
			ArrayList<ExternalLink> externalLinks = new ArrayList<ExternalLink>();
			externalLinks.add(wsdl20ExternalLink);
			externalLinks.add(getSystemOASISExternalLink());
			interfaceSL.getSpecificationObject().setExternalLinks(
					externalLinks);
			bindingSL.getSpecificationObject().setExternalLinks(
					externalLinks);
		}

		// The submitting organization goes onto the WSDL link (when present), the interface object
		// and the binding concept, so all the new parts match the service.
		if (submittingOrg != null) {
			if(wsdl20ExternalLink != null){
				((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)wsdl20ExternalLink)
					.setSubmittingOrganization(submittingOrg);
			}
			((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)interfaceSL
					.getSpecificationObject())
					.setSubmittingOrganization(submittingOrg);
			((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)bindingSL
					.getSpecificationObject())
					.setSubmittingOrganization(submittingOrg);
		}
		return serviceBinding;
	}
	
	/**
	 * @return
	 * @throws JAXRException
	 */
	private ExternalLink getSystemOASISExternalLink() throws JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getSystemOASISExternalLink()");
		}
		// Looked up by its fixed key on every call, so the link is not cached.
		return (ExternalLink) bqm
				.getRegistryObject("uddi:7d7340ea-22e3-11df-ab4b-cd4f07edc740");
	}
	
	/**
	 * create the slot for resources last modification updation
	 * @throws CLLException
	 * @throws JAXRException
	 */
	public void createOrEditResourceModifiedDate() throws CLLException, JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.createOrEditResourceModifiedDate()");
		}
		// Stores the current time as text in Timestamp.toString form, "yyyy-mm-dd
		// hh:mm:ss.fffffffff", in a string slot on the service.
		String slotName = "resourcesLastModifiedAt";
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		ArrayList<String> values = new ArrayList<String>();
		values.add(ts.toString());

		RegistryObject serviceRO = asset;
		Slot slot = serviceRO.getSlot(slotName);
		// The slot is created only the first time. Later calls overwrite its single value, so the
		// service never holds two slots with this name.
		if (slot == null) {
			slot = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager().createSlot(slotName, values,
					"string");
			serviceRO.addSlot(slot);
		} else {
			slot.setValues(values);
		}
	}
	
	/**
	 * create the slot for component last modification updation
	 * @throws CLLException
	 * @throws JAXRException
	 */
	public void createOrEditComponentModifiedDate() throws CLLException, JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.createOrEditResourceModifiedDate()");
		}
		// Same pattern as the resources slot but under a separate name. Each component setter
		// calls this after changing its attribute.
		String slotName = "componentsLastModifiedAt";
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		ArrayList<String> values = new ArrayList<String>();
		values.add(ts.toString());
 
		RegistryObject serviceRO = asset;
		Slot slot = serviceRO.getSlot(slotName);
		if (slot == null) { //to prevent duplicate slot in registry object. 
			slot = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager().createSlot(slotName, values,
					"string");
			serviceRO.addSlot(slot);
		} else {
			slot.setValues(values);
		}
	}

	/**
	 * Creates WSDL interface with the given name and namespace
	 * 
	 * @param interfaceName
	 * @param namespace
	 * @return
	 * @throws JAXRException
	 */
	private SpecificationLink createInterface(String interfaceName, String namespace)
			throws JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.createInterface(String, String)");
		}
		// A plain RegistryEntry becomes the interface object. It is typed by a classification
		// under a concept fetched by fixed key, not by its Java class.
		RegistryObject interfaceRO = (RegistryObject) lcm
				.createObject("RegistryEntry");
		Concept interfaceObjectTypeConcept = (Concept) bqm
				.getRegistryObject("uddi:7a2cbc60-c67f-11db-9389-f18c4b9d8917");

		interfaceRO.addClassification(lcm
				.createClassification(interfaceObjectTypeConcept));
		// The interface object is named after the interface name, for example "Orders1_interface",
		// so later lookups can find it by name.
		interfaceRO.setName(lcm.createInternationalString(interfaceName));
		interfaceRO.setDescription(lcm.createInternationalString(
				INTERFACE_DESCRIPTION ));

		// classify the interface namespace
		XMLServiceUtil.classifyUnderScheme(connection, interfaceRO,
				"uddi:uddi.org:xml:namespace",
				INTERFACE_NAMESPACE_CLASSIFICATION_NAME,
				namespace);
		// classify the interface WSDL type
		XMLServiceUtil.classifyUnderConcept(connection, interfaceRO,
				"uddi:ab7df2f9-4fec-fea7-d0f9-7f86e6b69abc",
				INTERFACE_WSDLTYPE_CLASSIFICATION_NAME);

		// create the specification link to the interface and return
		SpecificationLink interfaceSL = lcm.createSpecificationLink();
		// The specification link uses the interface name and one constant for both its description
		// and its usage description.
		interfaceSL.setName(lcm.createInternationalString(interfaceName));
		interfaceSL.setDescription(lcm
				.createInternationalString(INTERFACE_SPECIFICATIONLINK_DESCRIPTION));
		interfaceSL.setUsageDescription(lcm
				.createInternationalString(INTERFACE_SPECIFICATIONLINK_DESCRIPTION));
		// The link wraps the interface object. Callers reach the interface through
		// getSpecificationObject, as createEndpoint and save() do.
		interfaceSL.setSpecificationObject(interfaceRO);
		return interfaceSL;
	}

	private SpecificationLink createBinding(String bindingName, String namespace,
			RegistryObject interfaceObject, String endpointName)
			throws JAXRException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.createBinding(String , String , RegistryObject , String)");
		}
		
		// The concept has no parent, and bindingName serves as both its name and its value.
		Concept bindingConcept = lcm.createConcept(null, bindingName, bindingName);
		bindingConcept
				.setDescription(lcm
						.createInternationalString(BINDING_DESCRIPTION));

		// classify the binding namespace
		XMLServiceUtil.classifyUnderScheme(connection, bindingConcept,
				"uddi:uddi.org:xml:namespace",
				BINDING_NAMESPACE_CLASSIFICATION_NAME,
				namespace);

		// The port type reference value is the interface object's key id. This ties the binding
		// concept to the interface created just before it.
		XMLServiceUtil.classifyUnderScheme(connection, bindingConcept,
				"uddi:uddi.org:wsdl:porttypereference",
				BINDING_PORTTYPEREFERENCE_CLASSIFICATION_NAME,
				interfaceObject.getKey().getId());

		// Protocol and transport are both fixed HTTP values, so every binding created here
		// describes an HTTP binding.
		XMLServiceUtil.classifyUnderScheme(connection, bindingConcept,
				"uddi:uddi.org:wsdl:categorization:protocol",
				BINDING_PROTOCOL_CLASSIFICATION_NAME,
				UDDI_STANDARD_HTTP_PROTOCOL_TMODEL_KEY);

		XMLServiceUtil.classifyUnderScheme(connection, bindingConcept,
				"uddi:uddi.org:wsdl:categorization:transport",
				BINDING_TRANSPORT_CLASSIFICATION_NAME,
				UDDI_STANDARD_HTTP_TRANSPORT_TMODEL_KEY);

		XMLServiceUtil.classifyUnderConcept(connection, bindingConcept,
				"uddi:e45f36de-0ead-0e47-e101-c4a4d4d6acaa",
				BINDING_WSDLTYPE_CLASSIFICATION_NAME);

		XMLServiceUtil.classifyUnderConcept(connection, bindingConcept,
				"uddi:345ea136-becd-ccc3-7878-33c160e3bd67", null);
		
		
		SpecificationLink bindingSL = lcm.createSpecificationLink();
		bindingSL.setName(lcm.createInternationalString(bindingName));
		bindingSL.setDescription(lcm
				.createInternationalString(BINDING_SPECIFICATIONLINK_DESCRIPTION));
		bindingSL
				.setUsageDescription(lcm
						.createInternationalString(BINDING_SPECIFICAITONLINK_USAGEDESCRIPTION));
		// The endpoint name is the only usage parameter. For example, the "Orders1_binding" link
		// carries "Orders1_native_endpoint".
		bindingSL.setUsageParameters(RegistryUtil.getAsCollection(endpointName));
		bindingSL.setSpecificationObject(bindingConcept);

		return bindingSL;
	}


	@Override
	public String getNamespace() throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getNamespace()");
		}
		try {
			// Queried from the registry on every call and cached in the field. save() passes the
			// field, as it stands, to createInterface, so it may still be null there if neither
			// this method nor setNamespace has run.
			this.namespace = xmlServiceFinder.findNamespace((Service) asset);
		} catch (JAXRException e) {
			if (IS_DEBUG){
				logger.debug(e);
			}
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[]{"Namespace"});
		}
		return namespace;
	}

	/**
	 * Returns the first URI in the order the finder returns them, or null when the service has
	 * none.
	 */
	public String getEndpointUri() throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getEndpointUri()");
		}
		Collection<String> endPointURIs = getEndPointURIs();
		if(RegistryUtil.isNotEmpty(endPointURIs)){
			return endPointURIs.iterator().next();
		}
		return null;
	}

	/**
	 * Changes the endpoint URI to the given endpoint.
	 * during save it deletes all endpoint of the service and 
	 * adding the given endpoints
	 * 
	 * @param endpoint the new endpoint to set for this {@link AbstractXMLService}.
	 * @exception CLLException if an error occurs
	 */
	@Deprecated
	public void setEndpointUri(String endpoint) throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setEndpointUri(String endpoint)");
		}
		try {
			// The field is updated only after the manager call succeeds. On failure the message
			// has no locale.
			xmlServiceManager.setEndpointURI((Service)asset, endpoint);
			this.endpoint = endpoint;
		} catch (JAXRException e) {
			CLLMessage message = new CLLMessage("INMCLE0051", null, new Object[]{"name"});
			throw new CLLException(message,e);
		}
	}

	/**
	 * Returns a new list built from the hasRestServer attribute on every call.
	 */
	public Collection<RESTServer> getRESTServers() throws CLLException {
		if (IS_DEBUG)
			logger.debug("AbstractXMLServiceImpl.getRESTServers()");

		Collection<RESTServer> restServers = new ArrayList<RESTServer>();
		Collection<Object> attributeValues = getAttributeValue(hasRestServer);
		for (Object object : attributeValues) {
			restServers.add((RESTServer) object);
		}
		return restServers;
	}

	/**
	 * Expands each server URL with its variables into concrete endpoints and hands the
	 * server-to-endpoints map to setRESTServersAsMap. An empty or null input clears every endpoint
	 * and server, then adds one empty placeholder binding so that method associations still have a
	 * target.
	 */
	public void setRESTServers(Collection<RESTServer> restServers) throws CLLException {
		Map<RESTServer, Set<String>> serverVariableMap = new HashMap<RESTServer, Set<String>>();
		Map<String, Category> endpointSandboxMap = new HashMap<String, Category>();
		if(RegistryUtil.isEmpty(restServers)){
			setRESTServersAsMap(serverVariableMap,endpointSandboxMap);
			removeAssetBindingAndSetEmptyBinding();
			return;
		}
		/**
		 * This map contains all the rest server variables and its respective
		 * parameters.
		 */
		Map<RESTServer, Collection<RESTParameter>> map = new HashMap<>();
		/**
		 * This Set stores all the processed Endpoints.
		 */
		Set<String> finalUris = new LinkedHashSet<>();
		for (RESTServer restServer : restServers) {
			Set<String> endpoints = new HashSet<>();
			String serverURL = restServer.getServerURL();
			Category category = restServer.getCategory();
			Collection<RESTParameter> restParameters = restServer.getParameters();
			// A server without variables keeps its URL as its only endpoint. Its category is
			// recorded as that endpoint's sandbox.
			if (RegistryUtil.isEmpty(restParameters)) {
				endpoints.add(serverURL);
				serverVariableMap.put(restServer, endpoints);
				endpointSandboxMap.put(serverURL, category);
			} else {
				for (RESTParameter restParameter : restParameters) {
					String key = restParameter.getName();
					String defaultvalue = restParameter.getDefaultValue();
					Collection<String> possibleValues = restParameter.getPossibleValues();
					String tempUrl = serverURL;
					if (RegistryUtil.isEmpty(possibleValues)) {
						// First pass: each variable is substituted on its own into the raw URL,
						// using its possible values, or its default value when it has none. For
						// example, "{a}-{b}" with a in {1, 2} and b in {3} gives "1-{b}", "2-{b}"
						// and "{a}-3".
						finalUris.add(tempUrl.replaceAll("\\{" + key + "\\}", defaultvalue));
					} else {
						for (String enumValue : possibleValues) {
							finalUris.add(tempUrl.replaceAll("\\{" + key + "\\}", enumValue));
						}
					}
				}
				map.put(restServer, restParameters);
			}
		}
		// Second pass: each partly filled URL that contains a variable's name gets each possible
		// value, and only results with no "{" left are kept. In the example, variable a turns
		// "{a}-3" into "1-3" and "2-3", and variable b turns "1-{b}" into "1-3" again. The
		// server's set becomes {"1-3", "2-3"}.
		for (RESTServer key : map.keySet()) {
			Collection<RESTParameter> variables = map.get(key);
			String serverURL = key.getServerURL();
			Category category = key.getCategory();
			Set<String> variableServerURLs = new HashSet<>();
			for (RESTParameter serverVariable : variables) {
				String name = serverVariable.getName();
				Collection<String> enumValues = serverVariable.getPossibleValues();
				finalUris.forEach(finalurl -> {
					enumValues.forEach(value -> {
						if (finalurl.contains(name)) {
							String endpoint = finalurl.replaceAll("\\{" + name + "\\}", value);
							if (!endpoint.contains("{")) {
								variableServerURLs.add(endpoint);
								endpointSandboxMap.put(endpoint, category);
							}
						} else {
							// A URL without the variable's name is kept only if it is already
							// complete and contains the value. This way a URL finished by an
							// earlier variable still joins this server's set.
							if (!finalurl.contains("{") && finalurl.contains(value)) {
								variableServerURLs.add(finalurl);
								endpointSandboxMap.put(finalurl, category);
							}
						}
					});
				});
				// A variable with no possible values adds the raw URL when it has no placeholders.
				// Otherwise it adds the URL filled with the default value, but only if that leaves
				// no "{".
				if(RegistryUtil.isEmpty(enumValues)){
					if(!serverURL.contains("{")) {
						variableServerURLs.add(serverURL);
						endpointSandboxMap.put(serverURL, category);
					}else {
						String defaultvalue = serverVariable.getDefaultValue();
						String defaultURL = serverURL.replaceAll("\\{" + name + "\\}", defaultvalue);
						if (!defaultURL.contains("{")) {
							variableServerURLs.add(defaultURL);
							endpointSandboxMap.put(defaultURL, category);
						}
					}
				}
			}
			serverVariableMap.put(key, variableServerURLs);
		}
		System.out.println("final" + serverVariableMap);
		// The expanded endpoint-to-category map goes along with the server map. Sandbox categories
		// are then applied per server by collectServiceBindings.
		setRESTServersAsMap(serverVariableMap,endpointSandboxMap);
	}
	
	public void setRESTServersAsMap(Map<RESTServer,Set<String>> serverVariableMap,Map<String, Category> endpointSandboxMap) throws CLLException {
		
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setServerVariables(Map<RESTServer,List<String>> serverVariableMap)");
		}
		
		try{
			// remove the existing endpoints or 
			// remove the service bindings which does not match the given endpoints in map
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			// An empty map lets removeOtherServiceBindings drop every endpoint binding and collect
			// every existing server for deletion.
			if(RegistryUtil.isEmpty(serverVariableMap)){
				removeOtherServiceBindings(serverVariableMap,objectsToBeDeleted);
			} else {
				// Otherwise a binding is dropped only when its access URI is in no server's set
				// and no REST server is attached to it. Bindings that belong to a server are
				// handled per server below.
				Collection<ServiceBinding> currentBindings = ServiceHandler.getEndpointBindings((Service) asset);
				Collection<ServiceBinding> staleBindings = new ArrayList<ServiceBinding>();
				Set<String> allEndpoints = new HashSet<String>();
				serverVariableMap.values().forEach(allEndpoints::addAll);
				for (ServiceBinding binding : currentBindings) {
					if (!allEndpoints.contains(binding.getAccessURI())
							&& new ServiceBindingImpl(session, binding).getRESTServer() == null) {
						staleBindings.add(binding);
					}
				}
				removeServiceBindings(staleBindings, objectsToBeDeleted);
			}	
			Set<RESTServer> restServers = serverVariableMap.keySet();
			Collection<RESTServer> existingServers = getRESTServers();
			Collection<Object> restServerObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> serverObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			Collection<RESTServer> serverToBeDeleted = new ArrayList<RESTServer>();
			// Existing servers that are missing from the new map are marked for deletion along
			// with their variables, parameters and links. Their bindings are detached and their
			// binding ids are queued. Keys are compared with RESTServer equals and hashCode.
			for (RESTServer existingServer : existingServers) {
				if(!restServers.contains(existingServer)) {
					serverToBeDeleted.add(existingServer);
					
					removerServerVariable(existingServer, objectsToBeDeleted);
					
					Collection<ServiceBinding> bindings = existingServer.getServiceBindings((Service)asset);
					removeServiceBindings(bindings,objectsToBeDeleted);
					for (ServiceBinding binding : bindings) {
						objectsToBeDeleted.add(binding.getKey().getId());
					}
				}
			}
			
			// Each kept or new server has its bindings rebuilt for its endpoint set. It is then
			// added to the new attribute value and takes the service's organization and owner.
			for (RESTServer restServer : restServers) {
				
				collectServiceBindings(restServer, serverVariableMap.get(restServer),objectsToBeDeleted);
				restServerObjects.add(restServer);
				serverObjectsToBeSaved.add(restServer);
				CLLUtil.setOrganizationAndOwner(asset, restServer, session);
			}
			
			// For each removed server, the service's associations of the server-link type that
			// point at it are queued too, so no dangling link remains.
			for (RESTServer restServer : serverToBeDeleted) {
				objectsToBeDeleted.add(restServer.getId());
				Collection<Association> associations = asset.getAssociations();
				for (Association association : associations) {
					if(association.getTargetObject() != null && association.getTargetObject().getKey().getId().equals(restServer.getId()) &&
							association.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")){
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
			}
			
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			
			// The attribute is written only after all deletions have gone through, so the
			// attribute value does not change when deletion fails.
			setAttributeValue(hasRestServer, restServerObjects);
		}catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Endpoints with Sandbox and Server Variables",message});
			throw new CLLException(cllMessage, e);
		}
	
	}
	private void collectServiceBindings(RESTServer restServer,
			Set<String> endPoints, Collection<String> objectsToBeDeleted) throws CLLException, JAXRException {
			// The branch depends on whether the service has any endpoint binding at call time.
			// setRESTServersAsMap calls this once per server in turn, so on a service without
			// endpoints the first server takes the else branch and the servers after it take this
			// branch.
			Collection<ServiceBinding> existingBindings = restServer.getServiceBindings((Service) asset);
			if (isAnyEndpointPresent()) {
				Collection<ServiceBinding> newServiceBindings = new ArrayList<ServiceBinding>();
				// This server's old bindings are detached and their parts queued for deletion
				// before replacements are made, so each endpoint ends up with one binding for this
				// server.
				removeServiceBindings(existingBindings,objectsToBeDeleted);
				ServiceBinding serviceBinding;
				for (String endPointURI : endPoints) {
					// Each new binding is named from getName(), with no counter, and uses the
					// current namespace and the WSDL 2.0 link if one exists. A sandbox
					// classification is added only when the server has a category under the
					// sandbox scheme. A category under another parent throws.
					serviceBinding = createEndpoint(getName(), endPointURI,
							getNamespace(), getWSDL20ExternalLink((Service) asset),
							asset.getSubmittingOrganization());
					// add Classification
					Classification classification = createClassification(
							restServer.getCategory(),
							"uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");
					if (classification != null) {
						serviceBinding.addClassification(classification);
					}
					((Service) asset).addServiceBinding(serviceBinding);
					newServiceBindings.add(serviceBinding);
				}
				
				// New bindings are linked to every REST method of every resource, and then to this
				// server.
				setAssociationToRestMethod(newServiceBindings);
				associateServerVariableToBindings(restServer, newServiceBindings);

			} else {
				// With no endpoints yet, the manager creates the bindings for these URIs. Each
				// binding then gets this server's category as its sandbox.
				setEndpoints(endPoints);
				Map<String, Category> endpointSandboxMap = new HashMap<String, Category>();
				for (String endpoint : endPoints) {
					endpointSandboxMap.put(endpoint, restServer.getCategory());
				}
				setSandboxPropertiesForExistingEndpoints(endpointSandboxMap);
				// Every endpoint binding of the service, not only this server's, gets the
				// service's permissions on each specification object and is then linked to this
				// server.
				Collection<ServiceBinding> toSetPermissionBindings = ServiceHandler.getEndpointBindings((Service)asset);
				
				for (ServiceBinding binding : toSetPermissionBindings) {
					Collection<SpecificationLink> specificationLinks = binding.getSpecificationLinks();
					for (SpecificationLink specificationLink : specificationLinks) {
						RegistryObject specificationObject = specificationLink.getSpecificationObject();
						SyneNiaRegistryObject interfaceSLCSO = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(specificationObject.getKey().getId());
						CLLUtil.setParentPermissions(asset, interfaceSLCSO, session);						
					}
				}
				associateServerVariableToBindings(restServer, toSetPermissionBindings);
			}

	}
	
	/**
	 * Detaches and immediately deletes every service binding, then adds one binding with an empty
	 * URI to carry method associations. Finally it clears all REST server links through
	 * associationForRESTServers with an empty list.
	 */
	private void removeAssetBindingAndSetEmptyBinding() throws CLLException {
		try{
			Collection serviceBindings = ((Service)asset).getServiceBindings();
			removeServiceBindings(serviceBindings);
			
			/**
			 * Creating a placeholder binding for setting the association to
			 * method
			 */
			ServiceBinding serviceBinding;
			serviceBinding = createEndpoint(getName(), "",
					getNamespace(), getWSDL20ExternalLink((Service) asset),
					asset.getSubmittingOrganization());
			((Service) asset).addServiceBinding(serviceBinding);
			setAssociationToRestMethod(Arrays.asList(serviceBinding));
			associationForRESTServers(new ArrayList<>());
		}catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"associationForServerVariables",message});
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Queues, for deletion, the service's links of the server-link type to every current server
	 * missing from restServers, then sets the attribute to restServers. With an empty list, every
	 * server link goes and the attribute becomes empty.
	 */
	private void associationForRESTServers(Collection<RESTServer> restServers)
			throws CLLException {
		try{
			Collection<RESTServer> existingRestServers = getRESTServers();
			Collection<RESTServer> serverVariablesToBeDeleted = new ArrayList<RESTServer>();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			for (RESTServer existingServer : existingRestServers) {
				if(!restServers.contains(existingServer)) {
					serverVariablesToBeDeleted.add(existingServer);
				}
			}
			Collection<Object> serverVariableObjects = new ArrayList<Object>();
			for (RESTServer restServer : restServers) {
				CLLUtil.setOrganizationAndOwner(asset, restServer, session);
				serverVariableObjects.add(restServer);
			}

			for (RESTServer restServer : serverVariablesToBeDeleted) {
				CLLUtil.collectAssociationByType(asset,restServer,"uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5",objectsToBeDeleted);
			}
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			setAttributeValue(hasRestServer, serverVariableObjects);
		}catch (JAXRException e) {
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"associationForServerVariables",message});
			throw new CLLException(cllMessage, e);
		}
		
	}

	/**
	 * Detaches every endpoint binding whose access URI is not in any server's set, queuing its
	 * parts, and then queues every existing server for deletion. Its only caller passes an empty
	 * map, so there every endpoint binding is removed.
	 */
	private void removeOtherServiceBindings(Map<RESTServer, Set<String>> serverVariableMap,
			Collection<String> objectsToBeDeleted) throws JAXRException, CLLException {
		Collection<ServiceBinding> serviceBindings = ServiceHandler.getEndpointBindings((Service) asset);
		Collection<ServiceBinding> serviceBindingsToRemove = new ArrayList<ServiceBinding>();
		Set<String> allEndpoints = new HashSet<>();
		serverVariableMap.keySet().forEach(key  -> {
			allEndpoints.addAll(serverVariableMap.get(key));
		});
		for (Iterator iterator = serviceBindings.iterator(); iterator.hasNext();) {
			ServiceBinding binding = (ServiceBinding) iterator.next();
			String accessURI = binding.getAccessURI();
			
			if(!allEndpoints.contains(accessURI)){
				serviceBindingsToRemove.add(binding);
			}
		}
		
		removeServiceBindings(serviceBindingsToRemove,objectsToBeDeleted);
		
		removeServerVaribles(objectsToBeDeleted);
	
	}

	/**
	 * Server removal runs only when the object manager resolves the asset's key to a Service. For
	 * any other object type nothing is queued.
	 */
	private void removeServerVaribles(Collection<String> objectsToBeDeleted) throws JAXRException, CLLException {
		SyneNiaObject syneNiaObject = session.getSyneNiaObjectManager().getObject(asset.getKey().getId());
		
		if(syneNiaObject instanceof com.zallador.synenia.api.csom.Service){
			Collection<RESTServer> serverVariables = getRESTServers();
			if(RegistryUtil.isNotEmpty(serverVariables)){
				for (RESTServer serverVariable : serverVariables) {
					removerServerVariable(serverVariable, objectsToBeDeleted);
				}
			}
		}
	}

	/**
	 * Queues the server's id, then each parameter's id together with every association of the
	 * server-link type that points at that parameter. The server's own outgoing associations of
	 * that type follow, and finally the server-link associations found by
	 * collectServerVariablesAsTargetAssociations.
	 */
	private void removerServerVariable(RESTServer serverVariable, Collection<String> objectIdsToDelete) throws CLLException, JAXRException {
		
		objectIdsToDelete.add(serverVariable.getId());
		
		Collection<RESTParameter> parameters = serverVariable.getParameters();
		//object Ids of the parameters
		objectIdsToDelete.addAll(parameters.stream().map(t -> {
			try {
				Collection<Association> associations1 = new ArrayList<>();
				associations1.addAll(JAXRBasics.findSourceAssociations(bqm, (RegistryObject)t.getRegistryObject()));
				if(!RegistryUtil.isEmpty(associations1)) {
					for (Association association1 : associations1) {
						if (association1.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
							RegistryObject targetObject = association1.getTargetObject();
							if (targetObject.getKey().getId().equals(t.getId())) {
								objectIdsToDelete.add(association1.getKey().getId());
							}
						}
					}
				}
				return t.getId(); 
			}catch(Exception e){
				logger.error(e);
				return null;
			}
		}).collect(Collectors.toList()));
		
		Collection<Association> associations = ((RegistryObject)serverVariable.getRegistryObject()).getAssociations();
		for (Association association : associations) {
			if(association.getSourceObject() != null && association.getSourceObject().getKey().getId().equals(serverVariable.getId()) &&
					association.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")){
				objectIdsToDelete.add(association.getKey().getId());
			}
		}
		
		RegistryObject ro = (RegistryObject) serverVariable.getRegistryObject();
		
		collectServerVariablesAsTargetAssociations(ro, objectIdsToDelete);
	}

	/**
	 * 
	 * @return true if any endpoint is present
	 * @throws JAXRException
	 */
	private boolean isAnyEndpointPresent() throws JAXRException {
		Collection<ServiceBinding> serviceBindings = ServiceHandler.getEndpointBindings((Service) asset);
		return RegistryUtil.isNotEmpty(serviceBindings);
	}

	/**
	 * Adds one association of the server-link type from the server's registry object to each
	 * binding. isAssociationExists skips any binding already linked, so repeated calls do not
	 * duplicate links.
	 */
	private void associateServerVariableToBindings(RESTServer serverVariable,
			Collection<ServiceBinding> serviceBindings) throws CLLException, JAXRException {
		
		if (IS_DEBUG) {
			logger.debug(
					"AbstractXMLServiceImpl.setAssociationForServerVariable(RESTServer key, List<ServiceBinding> asList)");
		}
		
		for (Iterator itr = serviceBindings.iterator(); itr.hasNext();) {
			ServiceBinding binding = (ServiceBinding) itr.next();
			
			if (!isAssociationExists((RegistryObject)serverVariable.getRegistryObject(), binding,
					"uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
				XMLServiceUtil.setAssociation(connection, (RegistryObject)serverVariable.getRegistryObject(), 
						binding, "uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5");
			}
			
		}
	}

	
	/**
	 * A LinkedHashMap keeps the callers' URI order. Every URI gets a null category, and a null or
	 * empty input gives an empty map.
	 */
	private Map<String, Category> convertURIsWithSandbox(Collection<String> endPointURIs){
		Map<String, Category> endpointSandboxMap = new LinkedHashMap<>();
		if(RegistryUtil.isNotEmpty(endPointURIs)){
			for(String s: endPointURIs){
				endpointSandboxMap.put(s, null);
			}
		}
		return endpointSandboxMap;
	}
	
	/**
	 * 
	 * @param endPointURIs
	 * @throws CLLException
	 */
	public void setEndPointURIs(Collection<String> endPointURIs) throws CLLException {
		// Plain URIs take the sandbox path with null categories. createClassification then returns
		// null, so these endpoints get no sandbox classification.
		setEndpointsWithSandbox(convertURIsWithSandbox(endPointURIs));
	}
	
	/**
	 * Builds a new REST server object of the qualified RESTServer type, named "REST Server" in the
	 * owner's locale. It carries the service's submitting organization and the given URL and has
	 * no parameters.
	 */
	private RESTServer createServerVariable(String endpointuri) throws CLLException{
		try {
			SyneNiaObjectTypeManager typeManager = super.session.getSyneNiaObjectTypeManager();
			SyneNiaObjectType serverVariableType = typeManager.getType("{http://namespaces.SyneNia.com/Schema}RESTServer");
			RESTServer csomVariable = (RESTServer) session.getSyneNiaObjectManager()
					.createObject(serverVariableType);
			csomVariable.setName("REST Server", session.getOwnerLocale());
			Organization jaxrOrganization = asset.getSubmittingOrganization();
			SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
			com.zallador.synenia.api.csom.Organization organization = (com.zallador.synenia.api.csom.Organization) syneNiaObjectManager
					.getObject(jaxrOrganization.getKey().getId());
			csomVariable.setOrganization(organization);
			csomVariable.setServerURL(endpointuri);
			return csomVariable;
		} catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			CLLMessage message = new CLLMessage("INMCLE0051", null, new Object[]{"createServerVariable"});
			throw new CLLException(message,e);
		}
	}
	/**
	 * 
	 * @return
	 * @throws CLLException
	 */
	@Override
	public Collection<String> getEndPointURIs() throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getEndPointURIs()");
		}
		try {
			// The collection comes straight from the finder. getEndpointUri and the
			// resource-adding methods depend on its order and contents.
			return xmlServiceFinder.findEndpoints((Service)asset);
		} catch (JAXRException e) {
			if (IS_DEBUG){
				logger.debug(e);
			}
			CLLMessage message = new CLLMessage("INMCLE0051", null, new Object[]{"Endpoints"});
			throw new CLLException(message, e);
		}
	}

	/**
	 * 
	 * @param resourceId
	 * @return
	 * @throws CLLException
	 */
	@Override
	public Resource getResource(String resourceId) throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getResource(String resourceId)");
			logger.debug("getting the resoruce by id:"+resourceId);
		}
		Resource resource = null;
		// Loads the map on the first call only. A JAXRException during that load becomes
		// INMCLE0050 for "Resource".
		if (resourceMap==null){
			//lazy load the resource map
			try {
				resourceMap = getResourceMap();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[]{"Resource"});
			}
		}
		resource = resourceMap.get(resourceId);
		if (resource != null){
			// The looked-up resource is given the requested id before it is returned. An unknown
			// id returns null.
			resource.setId(resourceId);
		}
		return resource;
	}
	
	/**
	 * Builds a new map on each call, keyed by each resource's registry key id. getResource caches
	 * it, while ResourceIterator asks for a fresh one each time.
	 */
	Map<String,Resource> getResourceMap() throws JAXRException, CLLException{
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getResourceMap()");
		}
		Map<String,Resource> resourceMap = new HashMap<String,Resource>();
		List<RegistryEntry> jaxrResources = xmlServiceFinder.findResources((Service)asset);
		for (RegistryEntry jaxrResource : jaxrResources) {
			Resource resourceTemp = new ResourceImpl(session, jaxrResource);
			resourceMap.put(jaxrResource.getKey().getId(), resourceTemp);
		}
		return resourceMap;
	}
	
	/**
	 * Persists the current changes to repository. 
	 * 
	 * @throws CLLException If a SyneNia Exception occurs.
	 */
	
	@Override
	public void save() throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.save()");
		}
		try {
			// A HashSet drops duplicates, because the same registry object can arrive both as a
			// queued object and as a modified one.
			HashSet<RegistryObject> saveObjects = new HashSet<RegistryObject>();
			
			// The adapter may add route-related objects to the set before anything else is
			// collected.
			resourceHandlerAdapter.modifyRouteToEndpointIfNeeded(saveObjects);
			
			
			// OData services get the "EnhancedREST2.0Model" marker slot and all others get
			// "EnhancedREST3.0Model". Each slot is created once with value "true" and is never
			// overwritten.
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(asset.getKey().getId());
			if(csro instanceof ODataService) {
			Slot enhancedRESTModelSlot = asset.getSlot("EnhancedREST2.0Model");
				if(enhancedRESTModelSlot == null) {
					enhancedRESTModelSlot = lcm.createSlot("EnhancedREST2.0Model", "true", null);
					asset.addSlot(enhancedRESTModelSlot);
				}
			}else {
				Slot enhancedRESTModel30Slot = asset.getSlot("EnhancedREST3.0Model");
				if(enhancedRESTModel30Slot == null) {
					enhancedRESTModel30Slot = lcm.createSlot("EnhancedREST3.0Model", "true", null);
					asset.addSlot(enhancedRESTModel30Slot);
				}
			}
			// Composite objects added through getRestCompositeObjects are applied to their
			// attribute before the asset joins the set.
			if(RegistryUtil.isNotEmpty(restCompositeObjects)) {
				setRESTCompositeObjects(restCompositeObjects);
			}
			
			
			saveObjects.add(asset);
			
			ExternalLink wsdl20ExternalLink = getWSDLExternalLink((Service) asset);
			if(wsdl20ExternalLink != null) {
				saveObjects.add(wsdl20ExternalLink);
			}
			// add endpoint, binding and interface to save list, if its newly created
			ServiceBinding endpoint = ServiceHandler.getNativeEndpoint((Service) asset);
			if(endpoint != null) {
				saveObjects.add(ServiceHandler.getBindingConcept(endpoint));
				saveObjects.add(ServiceHandler.getInterfaceObject(endpoint));
			}
			else if(getNativeInterfaceObject((Service) asset) == null) {
                String serviceName = XMLServiceUtil.getStringValue(asset.getName());
    			String interfaceName = serviceName + INTERFACE_NAME_SUFFIX;
                RegistryObject interfaceRO = createInterface(interfaceName, namespace).getSpecificationObject();
                Concept hasParentConcept = (Concept) bqm.getRegistryObject("uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816");
    			Association interfaceAsso = lcm.createAssociation(asset, hasParentConcept);
    			interfaceRO.addAssociation(interfaceAsso);
    			
    			saveObjects.add(interfaceRO);
			}
			
			// Queued resources are saved with their schemas, each schema's external link, and
			// every referenced schema and its link. A missing link comes back as null and is
			// removed in saveObjectsToRegistry.
			for (SyneNiaObject cso : toBeSavedResources) {
				ResourceImpl resource =(ResourceImpl) cso;
				saveObjects.add(resource.registryObject);
				List<SyneNiaRegistryObject> xmlSchemas = resource.getXmlSchemas();
				if (RegistryUtil.isNotEmpty(xmlSchemas)) {
					for (SyneNiaRegistryObject schema : xmlSchemas) {
						if (IS_DEBUG) {
							logger.debug("@@@@@@@ Saving schema object : name - " + schema.getName() + " , id - " + schema.getId());
						}
						RegistryObject schemaRO = ((SyneNiaRegistryObjectImpl) schema).registryObject;
						saveObjects.add(schemaRO);
						saveObjects.add(ResourceHandler.getSchemaExternalLink(schemaRO));
						List<RegistryObject> refSchemas = ResourceHandler.getReferencedSchemas(schemaRO);
						if (RegistryUtil.isNotEmpty(refSchemas)) {
							for (RegistryObject refSchema : refSchemas) {
								if (IS_DEBUG) {
									logger.debug("+++++++++++ Saving reference schema object : name - " + refSchema.getName().getValue() + " , id - " + refSchema.getKey().getId());
								}
								saveObjects.add(refSchema);
								saveObjects.add(ResourceHandler.getSchemaExternalLink(refSchema));
							}
						}
					}
				}
			}
			
			// Queued new objects come first, then objects that already exist and are marked
			// modified. Repository files are saved before the single registry write, so they exist
			// before the links that reference them.
			addNewlyCreatedObjectsToSaveList(saveObjects);
			
			addExistingModifiedObjectsToSaveList(saveObjects);
			
			saveRepositoryFiles();
			
			saveObjectsToRegistry(saveObjects);
			
		} catch (JAXRException e) {
			e.printStackTrace();
			if (IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			// Only JAXR failures are wrapped, as INMCLE0368 with the service name. CLLExceptions
			// from the helpers propagate unchanged.
			CLLMessage cllMessage = new CLLMessage("INMCLE0368", session.getOwnerLocale(), new Object[]{getName(),message});
			throw new CLLException(cllMessage, e);
		}
		
	}

	/**
	 * saves the given registry objects to registry
	 * 
	 * @param saveObjects
	 * @throws JAXRException
	 */
	protected void saveObjectsToRegistry(Set<RegistryObject> saveObjects) throws JAXRException {
		
		// drop null entries before the save to registry
		saveObjects.remove(null);
		if(IS_DEBUG) {
			logger.debug("saveObjectsToRegistry(): Saving total number of objects : "+ saveObjects.size() +"\n"+saveObjects);
		}
		// The whole set is written in one life cycle manager call.
		lcm.saveObjects(saveObjects);
		if(IS_DEBUG) {
			logger.debug("saveObjectsToRegistry(): done");
		}
	}

	/**
	 * Gets the WSDL 2.0 {@link ExternalLink} object from the service
	 * {@link Service} object
	 * 
	 * @return the WSDL 2.0 {@link ExternalLink} object
	 * @throws JAXRException
	 */
	protected ExternalLink getWSDLExternalLink(Service service)
			throws JAXRException {
		// Overridable lookup used by prepareIfScratchService and save(). It differs from the
		// private getWSDL20ExternalLink, which matches on two classifications itself.
		return ServiceHandler.getWSDL20ExternalLink(service);
	}
	
	/**
	 * Get the native interface object
	 * 
	 * @param service
	 * @return null if the interface object is not found
	 * @throws JAXRException 
	 */
	private RegistryObject getNativeInterfaceObject(Service service) throws JAXRException {
		if (IS_DEBUG) {
			logger.debug("getNativeInterfaceObject(service)");
		}
		// Finds objects of the Interface type that are associated with this service's key through
		// a concept fetched by fixed key, and returns the first one or null. save() uses a null
		// result to decide to create an interface.
		Concept hasParentConcept_ = (Concept)bqm.getRegistryObject("uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816", "Concept");
		BulkResponse inter = ((SyneNiaQueryManager)bqm).findObjectsByAssociation(JAXRBasics.getDefaultFindQualifier(), 
				"{http://namespaces.SyneNia.com/Schema}Interface", service.getKey().getId(),
				RegistryUtil.getAsCollection(hasParentConcept_));
		Iterator itrInterObj = inter.getCollection().iterator();

		if (itrInterObj.hasNext()) 
			return (RegistryObject) itrInterObj.next();
		
		return null;
	}

	/**
	 * adds the newly created objects to save list
	 * 
	 * @param saveObjects
	 */
	private void addNewlyCreatedObjectsToSaveList(HashSet<RegistryObject> saveObjects) {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.addNewlyCreatedObjectsToSaveList(HashSet<RegistryObject> saveObjects)");
		}
		// Walks only objects queued in this session: each queued resource, its queued methods with
		// their queued parameters and payloads, and the resource's queued parameters. The casts
		// require the implementation classes, whose queue fields are read directly.
		for (SyneNiaObject object : toBeSavedResources) {
			ResourceImpl resource = (ResourceImpl)object;
			saveObjects.add(resource.registryObject);
			for (SyneNiaObject objectMethod : resource.toBeSavedMethods) {
				RESTMethodImpl method = (RESTMethodImpl)objectMethod;
				saveObjects.add(method.registryObject);
				
				for (SyneNiaObject objectMethodParameter : method.toBeSavedParameters) {
					saveObjects.add(((RESTParameterImpl)objectMethodParameter).registryObject);
				}
				for (SyneNiaObject objectMethodPayload : method.toBeSavedPayloads) {
					saveObjects.add(((RESTPayloadImpl)objectMethodPayload).registryObject);
				}
			}
			for (SyneNiaObject objectResourceParameter : resource.toBeSavedParameters) {
				saveObjects.add(((RESTParameterImpl)objectResourceParameter).registryObject);
			}
		}
		
		// Queued service parameters from setParameters and setHeaderParameters, and queued objects
		// from setExamples, are added through their registry objects.
		for (SyneNiaObject object : toBeSavedParameters) {
			saveObjects.add(((SyneNiaRegistryObjectImpl)object).registryObject);
		}
		
		for (SyneNiaObject object : toBeSavedObjects) {
			saveObjects.add(((SyneNiaRegistryObjectImpl)object).registryObject);
		}
		
		// External links made by createExternalLink are saved in the same registry write.
		saveObjects.addAll(toBeSavedExternalLinks);
	}
	
	/**
	 * adds the already existing modified objects to save list
	 * 
	 * @param saveObjects
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private void addExistingModifiedObjectsToSaveList(HashSet<RegistryObject> saveObjects) throws JAXRException, CLLException {
		
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.addExistingModifiedObjectsToSaveList(HashSet<RegistryObject> saveObjects)");
		}
		
		// Walks the resources currently in the attribute, their methods, each method's parameters
		// and request and response payloads, each resource's parameters, and finally the service
		// parameters. Each object joins the set only if its modified flag is set.
		List<Resource> resourcesList = getResources();
		for (Resource resource : resourcesList) {
			addRegistryObjectToSaveListIfModified(resource.getRegistryObject(), saveObjects);
			Collection<RESTMethod> methods = resource.getMethods();
			for (RESTMethod method : methods) {
				addRegistryObjectToSaveListIfModified(method.getRegistryObject(), saveObjects);
				Collection<RESTParameter> parameters = method.getParameters();
				for (RESTParameter restParameter : parameters) {
					addRegistryObjectToSaveListIfModified(restParameter.getRegistryObject(), saveObjects);
				}
				
				Collection<RESTPayload> requests = method.getRequestPayloads();
				for (RESTPayload restRequest: requests) {
					addRegistryObjectToSaveListIfModified(restRequest.getRegistryObject(), saveObjects);
				}
				
				Collection<RESTPayload> responses = method.getResponsePayloads();
				for (RESTPayload restResponse: responses) {
					addRegistryObjectToSaveListIfModified(restResponse.getRegistryObject(), saveObjects);
				}
			}
			Collection<RESTParameter> resourceParameters = resource.getParameters();
			for (RESTParameter restParameter : resourceParameters) {
				addRegistryObjectToSaveListIfModified(restParameter.getRegistryObject(), saveObjects);
			}
		}
		Collection<RESTParameter> serviceParameters = getParameters();
		for (RESTParameter restParameter : serviceParameters) {
			addRegistryObjectToSaveListIfModified(restParameter.getRegistryObject(), saveObjects);
		}
	}
	
	/**
	 * Add the registry objects to save list if it is modified
	 * 
	 * @param regObject
	 * @param saveObjects
	 * @throws JAXRException
	 */
	private void addRegistryObjectToSaveListIfModified(Object regObject ,
			HashSet<RegistryObject> saveObjects) throws JAXRException {
		// The cast needs the JAXR implementation object, because only it exposes isModified.
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) regObject;
		// get the objects which are modified 
		if(csro.isModified()){ 
			saveObjects.add(csro);
		}
	}
	
	/**
	 * Save all the files created through REST API 
	 * 
	 * @throws CLLException
	 */
	private void saveRepositoryFiles() throws CLLException{
		// Files are saved one at a time. A failure stops at that file, and because save() calls
		// this before the registry write, no registry objects are written either.
		for (SyneNiaRepositoryFile file : toBeSavedRespositoryFiles) {
			file.save();
		}
	}

	/**
	 * Built only from registryObject, so two wrappers around the same registry object share a
	 * hash, in line with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((registryObject == null) ? 0 : registryObject.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Two instances are equal when their registry objects are equal. An instance whose
		// registryObject is null equals only itself.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof SyneNiaRegistryObject))
			return false;
		SyneNiaRegistryObjectImpl other = (SyneNiaRegistryObjectImpl) obj;
		if (registryObject == null && other != null) {
			return false;
		}
		if (!registryObject.equals(other.registryObject)) {
			return false;
		}

		return true;
	}
	
	/**
	 * Sorts submitted resources against the resources stored in the registry, by id. For example,
	 * stored {r1, r2} with submitted r1 and a new resource gives modified [r1], added [new] and
	 * deleted [r2].
	 */
	class ResourceIterator {
		
		/**
		 * Kept only for its getter. findModifiedResources reads through the outer getResourceMap
		 * instead.
		 */
		private XMLServiceFinder xmlServiceFiner;
		
		private List<Resource> deletedResources = new ArrayList<Resource>();
		private List<Resource> addedResources= new ArrayList<Resource>();
		private List<Resource> modifedResources = new ArrayList<Resource>();
		
		public ResourceIterator(XMLServiceFinder xmlServiceFiner) {
			this.xmlServiceFiner = xmlServiceFiner;
		}
		
		public void findModifiedResources(List<Resource> submitedResources) throws JAXRException, CLLException {
			if (IS_DEBUG){
				logger.debug("ResourceIterator.findModifiedResources(List<Resource> submitedResources)");
			}
			// Each match is removed from this fresh map, so whatever is left at the end is exactly
			// the deleted set.
			Map<String,Resource> persistedResoruceMap = getResourceMap();

			for (Resource submitedResource : submitedResources) {
				String tmpResourceId = submitedResource.getId();
				// This debug line and the summary lines below are not guarded by IS_DEBUG, unlike
				// most logging in this class.
				logger.debug("tmpResourceId:"+tmpResourceId);
				if (persistedResoruceMap.get(tmpResourceId)!=null){
					modifedResources.add(submitedResource);
					persistedResoruceMap.remove(tmpResourceId);
				} else {
					addedResources.add(submitedResource);
				}
			}
			// The lists are not reset between calls, so calling findModifiedResources twice adds
			// to them again.
			deletedResources.addAll(persistedResoruceMap.values());
			logger.debug("------------------------------");
			logger.debug("Deleted Resources:"+deletedResources.size());
			logger.debug("Modified Resources:"+modifedResources.size());
			logger.debug("Added Resources:"+addedResources.size());
			logger.debug("------------------------------");
		}

		public XMLServiceFinder getXmlServiceFiner() {
			return xmlServiceFiner;
		}

		public List<Resource> getDeletedResources() {
			return deletedResources;
		}
		

		public List<Resource> getModifedResources() {
			return modifedResources;
		}
		
		public List<Resource> getAddedResources() {
			return addedResources;
		}

	}

	public String schemaAccessUrl(String schemaId) throws CLLException {
		return  buiUriGenerator.assetAccessContextUrl(schemaId);
	}

	/**
	 * Internal files get an access URL built from their WebDAV URI. External files return their id
	 * as the URL.
	 */
	public String fileAccessUrl(SyneNiaFile file) throws CLLException {
		if(IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.fileAccessUrl(SyneNiaFile file)");
		}
		String fileAccessUrl = null;
		if(!file.isExternal()){
			String webDavPath = file.getURI();
			fileAccessUrl = buiUriGenerator.fileAccessContextUrl(webDavPath);
		}else{
			fileAccessUrl = file.getId();
		}
		return fileAccessUrl;
	}
	
	/**
	 * Returns a map of all possible end points and it corresponding resource id
	 * @return
	 * @throws CLLException 
	 */
	public Map<String,String> getEndPoints() throws CLLException {
		if(IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.getEndPoints()");
		}
		Map<String,String> endPointsMap = new HashMap<String,String>();		
		String endPointUri = getEndpointUri();
		// With resources, each resource id maps to the first endpoint joined to the resource name,
		// with a "/" added only when it is missing. For example, "base" and "base/" both give
		// "base/pets". With no endpoint the map is empty.
		if(!RegistryUtil.isEmpty(getResources())){
			for (Resource resource: getResources()) {
				if(endPointUri !=null ){
					if(!endPointUri.endsWith("/")){
						endPointsMap.put(resource.getId(), endPointUri+"/"+resource.getName(session.getOwnerLocale()));
					} else{
						endPointsMap.put(resource.getId(), endPointUri+resource.getName(session.getOwnerLocale()));
					}
				}
			}
		} else{
			// Without resources, the service id maps to the endpoint itself, but only when the
			// endpoint is non-empty.
			if(endPointUri !=null && !endPointUri.isEmpty() ){
				endPointsMap.put(getId(), endPointUri);
			}			
		}
		return endPointsMap;
	}
	
	@Override
	public Collection<RESTParameter> getParameters() throws CLLException {
		if(IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.getParameters()");
		}
		Collection<RESTParameter> restParameters = new ArrayList<RESTParameter>();
		Collection<Object> attributeValues = getAttributeValue(hasParameter);
		for (Object object : attributeValues) {
			restParameters.add((RESTParameter)object);
		}
		return restParameters;
	}

	@Override
	public void setParameters(Collection<RESTParameter> restParameters) throws CLLException {
		if(IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.setParameters()");
		}
		try {
			// Checked before anything is changed, so a single path parameter rejects the whole
			// call and leaves the service as it was.
			rejectPathParameters(restParameters);
			Collection<RESTParameter> existingParameters = getParameters();
			Collection<RESTParameter> parametersToBeDeleted = new ArrayList<RESTParameter>();
			for (RESTParameter existingParameter : existingParameters) {
				if(!restParameters.contains(existingParameter)) {
					parametersToBeDeleted.add(existingParameter);
				}
			}
			Collection<Object> restParameterObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			for (RESTParameter restParameter : restParameters) {
				restParameterObjects.add(restParameter);
				parameterObjectsToBeSaved.add(restParameter);
			}
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			// Each dropped parameter is deleted together with the service's associations of the
			// fixed type that point at it. The remaining parameters become the attribute value and
			// are queued for save.
			for (RESTParameter restParameter : parametersToBeDeleted) {
				objectsToBeDeleted.add(restParameter.getId());
				for (Association association : getAssociations(asset)) {
					if(association.getTargetObject().getKey().getId().equals(restParameter.getId()) &&
							association.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")){
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
			}

			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			
			setAttributeValue(hasParameter, restParameterObjects);
			
			toBeSavedParameters.addAll(parameterObjectsToBeSaved);
		}catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Service Parameters",message});
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Ensure that no path parameters are present
	 * 
	 * @param restParameters
	 * @throws CLLException
	 */
	private void rejectPathParameters(Collection<RESTParameter> restParameters) throws CLLException {
		// Throws INMCLE0390 at the first parameter whose type is PATH.
		for (RESTParameter restParameter : restParameters) {
			if(ParameterType.PATH.getParameterType().equals(restParameter.getParameterType())) {
				CLLMessage cllMessage = new CLLMessage("INMCLE0390", session.getOwnerLocale(), new Object[]{});
				throw new CLLException(cllMessage);
			}
		}
	}
	/**
	 * Allow you to set the endpoints with Sandbox and user can revert back 
	 * with a sandbox as per requirement
	 * 
	 * @param endpointSandboxMap
	 * @throws CLLException
	 */
	public void setEndpointsWithSandbox(Map<String, Category> endpointSandboxMap) throws CLLException {
		if(IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.setEndpointsWithSandbox(Map<String, Category> endpointSandboxMap)");
		}
		// A LinkedHashMap keeps the order of the input keys, which is the order in which
		// setRESTServersAsMap then builds bindings per server.
		Map<RESTServer, Set<String>> serverVariableMap = new LinkedHashMap<>();
		try {
			Collection<ServiceBinding> serviceBindings = ServiceHandler.getEndpointBindings((Service)asset);
			// endpoints to be set.
			Collection<String> endPointURIs = endpointSandboxMap.keySet();
			if(RegistryUtil.isNotEmpty(endPointURIs)){
				// Reads each binding's access URI once. A URI that cannot be read becomes null and
				// simply never matches.
				List<String> accessURIs = serviceBindings.stream().map(binding ->
				{
					try {
						return binding.getAccessURI();
					} catch (JAXRException e) {
						logger.error(e);
						return null;
					}
				}).collect(Collectors.toList());
				for (String endpointuri : endpointSandboxMap.keySet()) {
					Set<String> endpoints = new HashSet<>();
					endpoints.add(endpointuri);
					Category category = endpointSandboxMap.get(endpointuri);
					RESTServer serverVariable = null;
					// An endpoint that already has a binding reuses that binding's REST server and
					// merges any endpoints already gathered for it. The last endpoint's category
					// wins for that server. An endpoint whose existing binding has no REST server
					// gets no map entry.
					if(accessURIs.contains(endpointuri)) {
						for (ServiceBinding serviceBinding : serviceBindings) {
							String accessUri = serviceBinding.getAccessURI();
							if (endpointuri.equals(accessUri)) {
								com.zallador.synenia.api.csom.ServiceBinding interfaceSLCSO = new ServiceBindingImpl(
										session, serviceBinding);
								serverVariable = interfaceSLCSO
										.getRESTServer();
								if (serverVariable != null) {
									if (RegistryUtil.isNotEmpty(serverVariableMap.get(serverVariable))) {
										endpoints.addAll(serverVariableMap.get(serverVariable));
									}
									serverVariable.setCategory(category);
									serverVariableMap.put(serverVariable,endpoints);
								}
							}
						}
					}
					else {
						// An endpoint with no binding gets a new REST server of its own. For
						// example, {"e1": A, "e2": B}, where server S owns e1, gives S mapped to
						// {e1} with category A and a new server mapped to {e2} with category B.
						serverVariable = createServerVariable(endpointuri);
						serverVariable.setCategory(category);
						serverVariableMap.put(serverVariable, endpoints);
					}
				}
			}
		} catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setEndpointsWithSandbox",message});
			throw new CLLException(cllMessage, e);
		}
		// An empty input leaves the map empty, so setRESTServersAsMap removes every endpoint
		// binding and server.
		setRESTServersAsMap(serverVariableMap, endpointSandboxMap);
	}

	/**
	 * Sets the given collection of endpoints on the service
	 * 
	 * @param endPointURIs
	 * @throws JAXRException
	 */
	protected void setEndpoints(Collection<String> endPointURIs) throws JAXRException {
		xmlServiceManager.setEndpointURIs((Service)asset, endPointURIs);
	}

	
	/**
	 * Detaches the bindings from the service and deletes, at once, each binding concept, interface
	 * object and associated object found by collectIncomingAssociationsToDelete. A HashSet avoids
	 * deleting the same id twice.
	 */
	private void removeServiceBindings(Collection<ServiceBinding> serviceBindingsToRemove) throws JAXRException, CLLException{
		if (RegistryUtil.isEmpty(serviceBindingsToRemove)) {
			return;
		}
		Collection<String> objectIdsToDelete = new HashSet<String>();
		for (ServiceBinding binding : serviceBindingsToRemove) {
			Concept bindingConcept = ServiceHandler.getBindingConcept(binding);
			if(bindingConcept != null) {				
				objectIdsToDelete.add(bindingConcept.getKey().getId());
			}
			collectIncomingAssociationsToDelete(binding, objectIdsToDelete);
		}
		((Service) asset).removeServiceBindings(serviceBindingsToRemove);
		
		session.getSyneNiaObjectManager().deleteObjectsById(objectIdsToDelete);
	}
	
	/**
	 * Same collection as the overload above, but deletion is left to the caller, which passes all
	 * gathered ids to deleteObjectsById together. The binding ids themselves are not added here.
	 */
	private void removeServiceBindings(Collection<ServiceBinding> serviceBindingsToRemove, 
			Collection<String> objectIdsToDelete) throws JAXRException, CLLException{
		if (RegistryUtil.isEmpty(serviceBindingsToRemove)) {
			return;
		}
		for (ServiceBinding binding : serviceBindingsToRemove) {
			Concept bindingConcept = ServiceHandler.getBindingConcept(binding);
			if(bindingConcept != null) {				
				objectIdsToDelete.add(bindingConcept.getKey().getId());
			}
			collectIncomingAssociationsToDelete(binding, objectIdsToDelete);
		}
		((Service) asset).removeServiceBindings(serviceBindingsToRemove);
	}
	
	private void collectServerVariablesAsTargetAssociations(RegistryObject registryObject,Collection<String> objectIdsToDelete) throws JAXRException, CLLException{
		// Keeps associations of the server-link type, from getTargetAssociations, whose target
		// resolves through the object manager to a RESTServer, and queues their ids. The query
		// runs from this service's own registryObject.
		Collection<Association> associations = getTargetAssociations();
		if(!RegistryUtil.isEmpty(associations)) {
			for (Association association : associations) {
				if(association.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")){
					RegistryObject targetObject = association.getTargetObject();
					SyneNiaObject serverVariable =super.session.getSyneNiaObjectManager().getObject(targetObject.getKey().getId());
					if(serverVariable instanceof RESTServer){ 
						objectIdsToDelete.add(association.getKey().getId());
					}
				}
			}
		}
	}

	private Collection<Association> getTargetAssociations() throws CLLException, JAXRException {
		// Uses a fresh connection and query manager from the session instead of the fields. JAXR
		// findAssociations takes the source id before the target id, so this finds associations of
		// the given type whose target is this service.
		Connection connection =((SyneNiaSessionImpl)super.session).getConnection();
		BusinessQueryManager bqm = connection.getRegistryService().getBusinessQueryManager();
		Concept consumesAssoType = (Concept)bqm.getRegistryObject("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5", "Concept");
		BulkResponse bulkResponse = bqm.findAssociations(SyneNiaQueryManager.NO_SORT_QUALIFIER, null, 
				registryObject.getKey().getId(),RegistryUtil.getAsCollection(consumesAssoType));
		return bulkResponse.getCollection();
	}
	
	private void collectIncomingAssociationsToDelete(ServiceBinding binding, Collection<String> objectIdsToDelete) throws JAXRException{
		// Queues the binding's interface object, the objects found by the "REST
		// Method"/"HasParent" source search on that interface, and those found by the
		// RESTServer/"HasChild" search on the binding. A missing interface skips the first two,
		// and null results are skipped.
		RegistryObject interfaceObject = ServiceHandler.getInterfaceObject(binding);
		
		Collection sourceAssociations = new ArrayList<>();
		if(interfaceObject != null){
			objectIdsToDelete.add(interfaceObject.getKey().getId());
			sourceAssociations.addAll(JAXRBasics.findSourceAssociations(bqm, interfaceObject, "REST Method", "HasParent"));
		}
		sourceAssociations.addAll(JAXRBasics.findSourceAssociations(bqm, binding, "{http://namespaces.SyneNia.com/Schema}RESTServer", "HasChild"));
		
		if(RegistryUtil.isNotEmpty(sourceAssociations)){
			for (Iterator iterator = sourceAssociations.iterator(); iterator.hasNext();) {
				RegistryObject object = (RegistryObject) iterator.next();
				if(object != null){
					objectIdsToDelete.add(object.getKey().getId());
				}
			}
		}
	}
	
	/**
	 * Collects the methods of every current resource in resource order. An empty resource list
	 * gives an empty collection.
	 */
	public Collection<RESTMethod> getAllMethods() throws CLLException{
		List<Resource> resources = getResources();
		Collection<RESTMethod> allMethods = new ArrayList<RESTMethod>();
		for (Resource resource : resources) {
			allMethods.addAll(resource.getMethods());
		}
		return allMethods;
	}

	
	/**
	 * Every REST method is linked to every given binding. This is why new bindings can serve all
	 * existing methods at once.
	 */
	private void setAssociationToRestMethod(Collection<ServiceBinding> newServiceBindings) throws CLLException, JAXRException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.setAssociationToRestMethod(Collection<ServiceBinding> newServiceBindings)");
		}
		// take all rest methods for a service, and associate against all the
		// service bindings
		setServiceBindingAssociations(newServiceBindings, getAllMethods());
	}
	
	/**
	 * This method returns all the endpoints with sandbox of UDDI and RESTService
	 * @return map of endpoint to sandbox category
	 * @throws CLLException
	 */
	@Override
	public Map<String, Category> getAllEndpointsWithSandbox() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.getAllEndpointsWithSandbox()");
		}
		Map<String, Category> endpointSandboxMap = new HashMap<String, Category>();
		try {
			Collection<ServiceBinding> serviceBindings = ServiceHandler.getEndpointBindings((Service) asset);
			for (Iterator<ServiceBinding> sbItr = serviceBindings.iterator(); sbItr.hasNext();) {
				ServiceBinding serviceBinding = sbItr.next();
				String accessUri = serviceBinding.getAccessURI();
				// Bindings with an empty access URI, such as the placeholder binding, are left out
				// of the map.
				if (RegistryUtil.isNotEmpty(accessUri)) {
					Category sandboxCategory = null;
					// The service type decides the sandbox. XML REST services read the binding's
					// sandbox classification, virtual XML REST services read the sandbox of the
					// gateway linked to the binding, and other types get a null category. In a
					// HashMap, duplicate URIs keep the last binding's value.
					String typeId = getType().getId();
					if (ServiceUtil.isXmlRestService(typeId)) {
						Classification classification = getSandboxClassification(serviceBinding);
						if (classification != null) {
							sandboxCategory = new CategoryImpl(session, classification.getConcept());
						}
					} else if (ServiceUtil.isVirtualXmlRestService(typeId)) {
						sandboxCategory = getTargetSandboxClassification(serviceBinding);
					}
					// put into the endpointSandboxMap
					endpointSandboxMap.put(accessUri, sandboxCategory);
				}
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "Endpoints with Sandbox" });
		}
		return endpointSandboxMap;
	}
	
	
	
	/**
	 * This method returns the all endpoints based on a sandbox
	 * @param categoryId
	 * @return
	 * @throws CLLException 
	 */
	public Collection<String> getEndpointsWithSandbox(String categoryId) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.getEndpointsWithSandbox(String categoryId)");
		}
		Collection<String> endpoints = new ArrayList<String>();
		// A null or empty category id returns an empty collection without querying the registry.
		if (RegistryUtil.isEmpty(categoryId)) {
			// return empty collection
			return endpoints;
		} else {
			try {
				Collection<ServiceBinding> endpointBindings = ServiceHandler.getEndpointBindings((Service) asset);
				for (Iterator<ServiceBinding> itr = endpointBindings.iterator(); itr.hasNext();) {
					ServiceBinding sb = itr.next();
					Classification classification = getSandboxClassification(sb);
					// Matches on the key id of the sandbox classification's concept, so bindings
					// with no sandbox classification never match.
					if (classification != null && classification.getConcept().getKey().getId().equals(categoryId)) {
						endpoints.add(sb.getAccessURI());
					}

				}
			} catch (JAXRException e) {
				if (IS_DEBUG) {
					logger.debug(e);
				}
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
						new Object[] { "All Endpoints with Sandbox" });
			}
		}
		return endpoints;
	}
	
	/**
	 * A null category gives null, so no classification is added. A category whose parent id
	 * differs from parentKey throws INMCLE0354 with its name. Otherwise a classification is made
	 * from the category's concept, and the cast requires a CategoryImpl.
	 */
	private Classification createClassification(Category category,String parentKey) throws JAXRException, CLLException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.createClassification(Category category, String parentKey)");
		}
		Classification classification = null;
		if (category == null) {
			return classification;
		} else {
			if (!parentKey.equals(category.getParent().getId())) {
				// category is not under the given parent
				CLLMessage message = new CLLMessage(
						"INMCLE0354", session.getOwnerLocale(), new Object[] { category.getName() });
				throw new CLLException(message);
			}
			Concept concept = (Concept) ((CategoryImpl) category).registryObject;
			classification = lcm.createClassification(concept);
		}
		return classification;
	}

	
	/**
	 * For every endpoint binding, replaces the sandbox classification with the one from the mapped
	 * category. A binding whose URI is missing from the map loses its sandbox classification,
	 * since the lookup returns null and nothing is added back.
	 */
	private void setSandboxPropertiesForExistingEndpoints(Map<String, Category> endpointSandboxMap) throws JAXRException, CLLException {
		if (IS_DEBUG) {
			logger.debug(
					"AbstractXMLServiceImpl.setSandboxPropertiesForExistingEndpoints(Map<String, Category> endpointSandboxMap)");
		}
		// get all the endpoint bindings from the asset
		Collection<ServiceBinding> existingBindings = ServiceHandler.getEndpointBindings((Service) asset);
		// check if it is not empty
		if (RegistryUtil.isNotEmpty(existingBindings)) {
			for (Iterator<ServiceBinding> itr = existingBindings.iterator(); itr.hasNext();) {
				ServiceBinding binding = itr.next();
				// set Classifications
				Category category = endpointSandboxMap.get(binding.getAccessURI());
				// remove Existing Classifications
				removeExistingSandboxCategory(binding);
				
				Classification classification = createClassification(category,"uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");
				if (classification != null) {
					binding.addClassification(classification);
				}
			}
		}
	}

	/**
	 * Remove the sandbox classfication from the binding
	 * @param binding
	 * @throws JAXRException
	 */
	private void removeExistingSandboxCategory(ServiceBinding binding) throws JAXRException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.removeExistingSandboxCategory(ServiceBinding binding)");
		}
		// Only the first sandbox classification is removed, because getSandboxClassification
		// returns the first match.
		Classification classificationToRemove = getSandboxClassification(binding);
		if(classificationToRemove != null){
			binding.removeClassification(classificationToRemove);
		}
	}

	/**
	 * @param binding
	 * @return
	 * @throws JAXRException
	 */
	private Classification getSandboxClassification(ServiceBinding binding)
			throws JAXRException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.getSandboxClassification(ServiceBinding binding)");
		}
		Collection<Classification> classifications = binding.getClassifications();
		Classification sandboxClassification = null;
		if (RegistryUtil.isNotEmpty(classifications)) {
			for (Iterator iterator = classifications.iterator(); iterator.hasNext();) {
				Classification classification = (Classification) iterator.next();
				// A classification counts as a sandbox when its concept's scheme key is the fixed
				// sandbox scheme key that createClassification also checks parents against.
				if ("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd".equals(classification.getConcept().getClassificationScheme().getKey().getId())) {
					sandboxClassification = classification;
					break;
				}
			}
		}
		return sandboxClassification;
	}
	
	/**
	 * 
	 * @param binding
	 * @return
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private Category getTargetSandboxClassification(ServiceBinding binding) throws JAXRException, CLLException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.getTargetSandboxClassification()");
		}
		Category targetSandboxCategory = null;
		Collection<Association> associations = getAssociations(binding);
		if (RegistryUtil.isNotEmpty(associations)) {
			for (Iterator iterator = associations.iterator(); iterator.hasNext();) {
				Association association = (Association) iterator.next();
				// Takes the first association of the gateway type from the binding, wraps its
				// target as a gateway and returns that gateway's sandbox. No such association
				// gives null.
				if ("uddi:7dc955c0-0f80-11dd-9334-d5944079e387".equals(association.getAssociationType().getKey().getId())) {
					Gateway gateway = new GatewayImpl(session, association.getTargetObject());
					targetSandboxCategory = gateway.getSandbox();
					break;
				}
			}
		}
		return targetSandboxCategory;
	}
	@Override
	public boolean checkRouteToEndpoint() throws CLLException  {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.checkRouteToEndpoint()");
		}
		// Passes the current resources so the adapter can decide whether the route to the endpoint
		// must be changed by hand.
		return resourceHandlerAdapter.shouldManuallyModifyRouteToEndpoint(this,getResources());
	}
	
	/**
	 * Sets the request content types of this service
	 * 
	 * @param requestContentTypes
	 * @throws CLLException if a {@link JAXRException} occurs
	 */
	@Override
	public void setRequestContentTypes(Collection<Category> requestContentTypes) throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setRequestContentTypes(Collection<Category> requestContentTypes)");
		}
		// Request MessageTypes
		try {
			// A null collection counts as empty, so every current request content type is removed.
			if(requestContentTypes == null){
				requestContentTypes = new ArrayList<Category>();
			}
			// remove the other content types
			Collection<Category> existingReqContTypes = getRequestContentTypes();
			// Removes the service's associations of the input type whose target is a category no
			// longer wanted, then adds one association per newly wanted category. Categories are
			// compared with Category equals.
			for (Category category : existingReqContTypes) {
				if(!requestContentTypes.contains(category)){
					for (Association association : getAssociations(asset)) {
						if(association.getAssociationType().getKey().getId().equals("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237")
								&& association.getTargetObject().getKey().getId().equals(category.getId())){
							asset.removeAssociation(association);
						}
					}
				}
			}
			Concept hasInputAssoType = (Concept) bqm.getRegistryObject("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237", "Concept");
			for (Category category : requestContentTypes) {
				if (!existingReqContTypes.contains(category)) {
					// The association is added to the asset, so the service is its source and the
					// category concept its target. The cast requires a CategoryImpl.
					asset.addAssociation(lcm.createAssociation(((CategoryImpl) category).registryObject, hasInputAssoType));
				}
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "Request Content Types", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Collection<Category> getRequestContentTypes() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getRequestContentTypes()");
		}

		Collection<Category> requestContentTypes = new ArrayList<Category>();
		try {
			// Every association of the input type on the service is wrapped as a category,
			// whatever its target is.
			for (Association association : getAssociations(asset)) {
				if(association.getAssociationType().getKey().getId().equals("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237")){
					requestContentTypes.add(new CategoryImpl(session, association.getTargetObject()));
				}
			}
		} catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), jaxre,
					new Object[] { "Request Content Types" });
		}
		return requestContentTypes;
	}

	/**
	 * Sets the response content types of this service
	 * 
	 * @param responseContentTypes
	 * @throws CLLException if a {@link JAXRException} occurs
	 */
	@Override
	public void setResponseContentTypes(Collection<Category> responseContentTypes) throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setResponseContentTypes(Collection<Category> responseContentTypes)");
		}
		try {
			// remove the other content types
			if( RegistryUtil.isEmpty(responseContentTypes)){
				responseContentTypes = new ArrayList<>();
			}
			Collection<Category> existingRespContTypes = getResponseContentTypes();
			for (Category category : existingRespContTypes) {
				if(!responseContentTypes.contains(category)){
					for (Association association : getAssociations(asset)) {
						if(association.getAssociationType().getKey().getId().equals("uddi:79d33344-c241-11dd-a7a4-be75dca90116")
								&& association.getTargetObject().getKey().getId().equals(category.getId())){
							asset.removeAssociation(association);
						}
					}
				}
			}
			Concept hasOutputAssoType = (Concept) bqm.getRegistryObject("uddi:79d33344-c241-11dd-a7a4-be75dca90116", "Concept");
			for (Category category : responseContentTypes) {
				if (!existingRespContTypes.contains(category)) {
					// One new association of the output type per category that is not already
					// present.
					asset.addAssociation(lcm.createAssociation(((CategoryImpl) category).registryObject, hasOutputAssoType));
				}
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "Response Content Types", message });
			throw new CLLException(cllMessage, e);
		}
	}
	@Override
	public Collection<Category> getResponseContentTypes() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getResponseContentTypes()");
		}

		Collection<Category> responseContentTypes = new ArrayList<Category>();
		try {
			// Reads the same association type that setResponseContentTypes writes.
			for (Association association : getAssociations(asset)) {
				if(association.getAssociationType().getKey().getId().equals("uddi:79d33344-c241-11dd-a7a4-be75dca90116")){
					responseContentTypes.add(new CategoryImpl(session, association.getTargetObject()));
				}
			}
		} catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), jaxre,
					new Object[] { "Response Content Types" });
		}
		return responseContentTypes;
	}	

	public void setSecuritySchemes(Collection<ApiSecurityScheme> schemes) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.setSecuritySchemes()");
		}
		try {
			// remove all existing security scheme associations first.
			for (Association association : getAssociations(asset)) {
				// All existing security-scheme associations go first: those of the fixed uses type
				// whose target is a concept in the fixed security scheme. The given schemes then
				// fully replace them.
				if ("uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87".equals(association.getAssociationType().getKey().getId()) && 
						(association.getTargetObject() instanceof Concept) && 
						"uddi:bb8f4e3e-76d8-11e4-b9fb-c2a6b345c13a".equals(((Concept) (association.getTargetObject())).getClassificationScheme().getKey().getId())) {
					asset.removeAssociation(association);
				}
			}
			Collection<Association> securitySchemes = new ArrayList<Association>();
			if (RegistryUtil.isNotEmpty(schemes)) {
				Concept usesConcept = (Concept) bqm.getRegistryObject("uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87");
				for (Iterator<ApiSecurityScheme> iterator = schemes.iterator(); iterator.hasNext();) {
					ApiSecurityScheme scheme = iterator.next();
					Category schemeCategory = scheme.getSecuritySchemeCategory();
					// Schemes without a category are skipped. Each remaining scheme becomes an
					// association named by its reference name and described by its parameters, and
					// either value is set only when it is non-empty.
					if(schemeCategory != null) {
						Association securitySchemeAssociation = lcm.createAssociation(((CategoryImpl)schemeCategory).registryObject, usesConcept);
						String name = scheme.getSecuritySchemeReferenceName();
						if(RegistryUtil.isNotEmpty(name)) {
							securitySchemeAssociation.setName(lcm.createInternationalString(name));						
						}
						String params = scheme.getSecuritySchemeParameters();
						if(RegistryUtil.isNotEmpty(params)) {
							securitySchemeAssociation.setDescription(lcm.createInternationalString(params));						
						}
						securitySchemes.add(securitySchemeAssociation);
					}
				}
				asset.addAssociations(securitySchemes);
			}
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "API Security Schemes", message });
			throw new CLLException(cllMessage, e);
		}
	}
	
	
	public Collection<ApiSecurityScheme> getSecuritySchemes() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.getSecuritySchemes()");	
		}
		Collection<ApiSecurityScheme> securitySchemes = new ArrayList<ApiSecurityScheme>();
		try {
			Collection<Association> associations = getAssociations(asset);
			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {
					if ("uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87".equals(association.getAssociationType().getKey().getId()) && 
							(association.getTargetObject() instanceof Concept) && 
							"uddi:bb8f4e3e-76d8-11e4-b9fb-c2a6b345c13a".equals(((Concept) (association.getTargetObject())).getClassificationScheme().getKey().getId())) {
						// The reverse of setSecuritySchemes. The name and description are read
						// through the implementation's international string with a null locale, so
						// those casts must succeed.
						ApiSecurityScheme scheme = new ApiSecurityScheme(
								new CategoryImpl(session, association.getTargetObject()));
						scheme.setSecuritySchemeReferenceName(((SyneNiaInternationalString) association.getName())
								.getLocalStringValue(null));
						scheme.setSecuritySchemeParameters(((SyneNiaInternationalString) association.getDescription())
								.getLocalStringValue(null));
						securitySchemes.add(scheme);
					}
				}
			}
		} catch (JAXRException jaxrEx) {
			logger.error(jaxrEx.getMessage(), jaxrEx);
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), jaxrEx,
					new Object[] { "API Security Schemes" });
		}
		return securitySchemes;
	}
	
	@Override
	public Collection<SyneNiaFile> getImporterDocuments() throws CLLException {
		
		// The main document is the first file whose external link carries a non-empty
		// "ImporterSpecCategory" slot. Only files are checked, and the search stops at the first
		// match.
		Collection<Object> values = getAttributeValue(documentsFileAttr);
		
		Collection<SyneNiaFile> importerDocuments = new ArrayList<>();
		ExternalLink mainDoc = null;
		if(RegistryUtil.isNotEmpty(values)) {
			// find the Main Importer Spec Document
			for (Iterator<Object> iterator = values.iterator(); iterator.hasNext();) {
				Object object= iterator.next();
				if(object instanceof SyneNiaFile) {
					SyneNiaFile file = (SyneNiaFile) object;
					String externalLinkKey = file.getExternalLinkKey();
					mainDoc = getImporterSpecDocument(externalLinkKey);
					if(mainDoc != null) {
						importerDocuments.add(file);
						break;
					}
				}
			}
		}
			try {
				
				// Included files are found from the main document's associations of the uses type
				// whose "type" slot starts with "include", which is what linkReferencedFile
				// writes. They come after the main document and are built as new file objects from
				// each link's name, key and URI.
				if(mainDoc != null) {
					Collection<Association> associations = getAssociations(mainDoc);
					if(RegistryUtil.isNotEmpty(associations)) {
						for (Association association : associations) {
							Slot slot = association.getSlot("type");
							if(association.getAssociationType().getKey().getId().equals("uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87") && 
									slot != null && RegistryUtil.isNotEmpty(slot.getValues()) && slot.getValues().iterator().next().equals("include")) {
								ExternalLink targetObject = (ExternalLink) association.getTargetObject();
								SyneNiaFileImpl fileImpl = new SyneNiaRepositoryFileImpl(session);
								fileImpl.setName(targetObject.getName().getValue(session.getOwnerLocale()));
								fileImpl.setExternalLinkKey(targetObject.getKey().getId());
								fileImpl.setURI(targetObject.getExternalURI());
								importerDocuments.add(fileImpl);
							}
						}
					}
				}
			} catch (JAXRException e) {
				logger.error(e.getMessage(), e);
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Importer Specification Documents" });
			}
			return importerDocuments;
	}
	
	
	private ExternalLink getImporterSpecDocument(String key) throws CLLException {
		try {
			// Returns the object cast to an external link when its "ImporterSpecCategory" slot has
			// values, or null otherwise.
			RegistryObject object = bqm.getRegistryObject(key);
			Slot slot = object.getSlot("ImporterSpecCategory");
			// check for the slot name
			if (slot != null && RegistryUtil.isNotEmpty(slot.getValues())) {
				return(ExternalLink) object;
			} 
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Importer Specification Documents" });
		}
		return null;
	}

	@Override
	public void setImporterDocuments(Category importerCategory,LinkedHashMap<String, String> filePathAndNameMap) throws CLLException {
		if(IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.setImporterDocuments()");
		}
		// check for the existing Importer Documents, if any, delete it.
		removeExistingImporterDocuments();
		
		// Existing documents are removed before this check, so an empty or null map clears all
		// importer documents.
		if(RegistryUtil.isEmpty(filePathAndNameMap) ) { 
			return;
		}
		// The category value is written into the description and the "ImporterSpecCategory" slot
		// of the main document.
		String categoryValue = importerCategory.getValue();
		
		// pick up a main document to create Main/Entry Point document and create all the include documents.
		
		Map.Entry<String, String> mainDocumentEntry = null;
		// The first entry in insertion order becomes the main document. Keys are file paths and
		// values are display names.
		for (Iterator<Map.Entry<String, String>> iterator = filePathAndNameMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> entry = iterator.next();
			mainDocumentEntry = entry;
			break;
		}
		if(mainDocumentEntry == null) {
			return;
		}
		
		
		// An empty display name falls back to the service name.
		String swaggerFileName = RegistryUtil.isNotEmpty(mainDocumentEntry.getValue()) ? mainDocumentEntry.getValue() : getName();  
		String mainDocUri = createRepositoryFile(mainDocumentEntry.getKey(), swaggerFileName);
		
		String description = categoryValue+ " file imported for the REST API";
		// create slots
		Map<String, String> slotMap = new HashMap<>();
		// The attribute-key slot ties the link to the documents attribute. The category slot is
		// what getImporterSpecDocument checks later to recognize this link as the main document.
		slotMap.put("{http://namespaces.SyneNia.com/Schema}attributeKey",documentsFileAttr.getAttributeKey());
		slotMap.put("ImporterSpecCategory",categoryValue);
		
		ExternalLink mainDocExternalLink = createExternalLink(mainDocUri, swaggerFileName, description, slotMap);
		
		SyneNiaFileAttribute jaxrFileAttr = (SyneNiaFileAttribute)((FileAttributeImpl) documentsFileAttr).getJAXRAttribute(); 
		
		try {
			// The new main link is appended to the links the attribute already holds, and the list
			// is written back through the file attribute.
			Collection<ExternalLink> fileAsExternalLink = ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)registryObject).getFileAsExternalLink(jaxrFileAttr);
			fileAsExternalLink.add(mainDocExternalLink);
			((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)registryObject).setFileWithExternalLink(jaxrFileAttr, fileAsExternalLink, true);
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "Importer Specification Documents", message });
			throw new CLLException(cllMessage, e);
		}

		// now create and link the rest to the importer.
		if(filePathAndNameMap.size()>1) {
			// Every other entry becomes a repository file and a plain external link with no
			// description or slots, linked from the main document as an include. For example,
			// {"a.yaml": "main.yaml", "b.yaml": "defs.yaml"} makes defs.yaml an include of
			// main.yaml.
			for (Map.Entry<String, String> entry : filePathAndNameMap.entrySet()) {
				if(entry.getKey().equals(mainDocumentEntry.getKey())) {
					continue;
				}
				String uri = createRepositoryFile(entry.getKey(), entry.getValue());
				ExternalLink externalLink = createExternalLink(uri, entry.getValue(), null, null);
				// now link the referenced file to the importer spec file.
				linkReferencedFile(mainDocExternalLink, externalLink);
			}
		}
	}
	
	public String getCustomURL() throws CLLException {
		String returnString = "";
		try {
			// Returns the first value of the service-URL slot, or "" when the slot is missing or
			// empty.
			Slot serviceInvokeURLSlot = asset.getSlot("{http://namespaces.SyneNia.com/Schema}serviceUrl");
			if (serviceInvokeURLSlot != null) {
				@SuppressWarnings("unchecked")
				Collection<String> values = serviceInvokeURLSlot.getValues();
				if(values != null && !values.isEmpty()) {
					returnString =values.iterator().next();
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("invalid data", session.getOwnerLocale(), e, new Object[0]);
		}
		return returnString;
	}

	public void setCustomURL(String customURI) throws CLLException {
		// A null URI is stored as "". The slot is created once and overwritten after that, so only
		// one value is ever kept.
		if(customURI == null) {
			customURI = "";
		}
		try {
			Slot serviceInvokeURLSlot = asset.getSlot("{http://namespaces.SyneNia.com/Schema}serviceUrl");
			if (serviceInvokeURLSlot == null) {
				serviceInvokeURLSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}serviceUrl", customURI, "xs:string");
				asset.addSlot(serviceInvokeURLSlot);
			} else {
				serviceInvokeURLSlot.setValues(RegistryUtil.getAsCollection(customURI));
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("invalid data", session.getOwnerLocale(), e, new Object[0]);

		}
	}

	/**
	 * removes the existing importer documents
	 * 
	 * @throws CLLException
	 */
	protected void removeExistingImporterDocuments() throws CLLException {
		// Gathers the external link keys of the main document and its includes, detaches those
		// links from this object, then deletes them by id.
		Collection<SyneNiaFile> importerDocuments = getImporterDocuments();
		if(RegistryUtil.isNotEmpty(importerDocuments)) {
			Collection<String> externalLinksToBeDeleted = new ArrayList<>();
			for (SyneNiaFile file : importerDocuments) {
				externalLinksToBeDeleted.add(file.getExternalLinkKey());
			}
			removeExternalLinksFromRO(externalLinksToBeDeleted);
			session.getSyneNiaObjectManager().deleteObjectsById(externalLinksToBeDeleted);
		}
	}

	/**
	 * @param externalLinksToBeDeleted
	 */
	private void removeExternalLinksFromRO(Collection<String> externalLinksToBeDeleted) {
		
		Collection<RegistryObject> externalLinkObjects = new ArrayList<>();
		// A lookup or detach failure is only logged, so removeExistingImporterDocuments still
		// deletes the ids it was given.
		try {
			for (String externalLinkId : externalLinksToBeDeleted) {
				RegistryObject externalLinkRO = bqm.getRegistryObject(externalLinkId);
				externalLinkObjects.add(externalLinkRO);
			}
			registryObject.removeExternalLinks(externalLinkObjects);
		}catch (JAXRException e) {
			logger.error("JAXR Exception while removing external links ", e);
		}
	}

	
	/**
	 * Creates an external link with the given URI, name and description
	 * also sets the slotMap given in key value pair
	 * @param uri
	 * @param name
	 * @param description
	 * @param slotMap
	 * @param presentElink
	 * @return
	 * @throws CLLException
	 */
	protected ExternalLink createExternalLink(String uri, String name, String description, Map<String, String> slotMap , ExternalLink presentElink) throws CLLException {
		ExternalLink externalLink = null;
		try {
			// A null presentElink creates a new link with an empty description. Otherwise the
			// given link is reused and only its URI is changed.
			if(presentElink == null){
				externalLink = lcm.createExternalLink(uri, "");				
			} else{
				externalLink = presentElink;
				externalLink.setExternalURI(uri);
			}
			externalLink.setName(lcm.createInternationalString(name));
			externalLink.setDescription(lcm.createInternationalString(description));
			// Makes sure the link is typed with the repository object type before any slots are
			// added.
			classifiyExternalLinkROT(externalLink);
			if (RegistryUtil.isNotEmpty(slotMap)) {
				for (Map.Entry<String, String> entry : slotMap.entrySet()) {
					// Each map entry becomes one slot with no type.
					externalLink.addSlot(lcm.createSlot(entry.getKey(), entry.getValue(), null));
				}
			}
			// Queued so that save() writes the link together with the service.
			toBeSavedExternalLinks.add(externalLink);
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "Importer Specification Documents", message });
			throw new CLLException(cllMessage, e);
		}
		return externalLink;
	}
	
	protected ExternalLink createExternalLink(String uri, String name, String description, Map<String, String> slotMap) throws CLLException {
		return createExternalLink(uri, name, description, slotMap, null);
	}

	private void classifiyExternalLinkROT(ExternalLink elink) throws JAXRException {
		// Classifies the link only when checkExternalLinkROT reports that the type concept is not
		// already present.
		if(checkExternalLinkROT(elink)){
			XMLServiceUtil.classifyUnderConcept(connection, elink, getRepositoryObjectTypeKey(), null);
		}
	}
	
	private boolean checkExternalLinkROT(ExternalLink elink) throws JAXRException{
		Collection<Classification> classifications = elink.getClassifications();
		// Only the first classification under the fixed type scheme is examined. If it already
		// uses getRepositoryObjectTypeKey() the result is false. Otherwise it is removed and the
		// result is true. A link with no classification in that scheme also gives true.
		for(Classification classification : classifications){
			Concept classificationConcept = classification.getConcept();
			if(classificationConcept != null && classificationConcept.getClassificationScheme().getKey().getId().equals("uddi:83ee17bf-83ac-770f-4698-6efa573973de")) {
				if(getRepositoryObjectTypeKey().equals(classificationConcept.getKey().getId())){
					return false;
				}else{
					elink.removeClassification(classification);
					break;
				}
			}
		}
		return true;
	}
	
	/**
	 * Overridable. The default is the same concept key that createWSDL20ExternalLink uses, so WSDL
	 * links and importer links share one type unless a subclass changes it.
	 */
	protected String getRepositoryObjectTypeKey(){
		return "uddi:01f3cbc0-1d52-11db-b288-b7a5acb95ad2";
	}
	
	/**
	 * @param pathToFile
	 * @param fileDisplayName
	 * @return
	 * @throws CLLException
	 */
	private String createRepositoryFile(String pathToFile, String fileDisplayName) throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.createRepositoryFile(" + pathToFile + ")");
		}
		boolean isWebDAVURL = false;
		try {
			// A valid non-WebDAV URL is returned as it is, and no repository file is created. A
			// string that is not a URL is treated as a local file path further down.
			URL url = new URL (pathToFile);
			if (WebDAVFolderBasics.isWebDAVAddress(pathToFile)) {
				isWebDAVURL= true;
			}
			if (!isWebDAVURL){
				return url.toString();
			}
		} catch (MalformedURLException e) {
			// path is not a valid URL, ignore it.
			logger.trace(e.getMessage(), e);
		}

		// The new file is placed under the service's default folder as folder URI + "/" + service
		// id + "/" + display name.
		SyneNiaObjectType fileObjectType = session.getSyneNiaObjectTypeManager().getType("{http://namespaces.SyneNia.com/Schema}SyneNiaRepositoryFile");
		SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
		SyneNiaRepositoryFile repositoryFile = (SyneNiaRepositoryFile) objectManager.createObject(fileObjectType);
		
		SyneNiaRepositoryFolder folder = objectManager.getDefaultRepositoryFolder(this);
		
		repositoryFile.setName(fileDisplayName);
		repositoryFile.setURI(folder.getURI()+"/"+this.getId()+"/"+fileDisplayName);
		InputStream inputStream = null;
		try {
			if (isWebDAVURL) {
				// Only the last path segment has its spaces replaced by "%20". For example,
				// ".../docs/my spec.yaml" becomes ".../docs/my%20spec.yaml", and the rest of the
				// path is kept unchanged.
				int fileSepInt = pathToFile.lastIndexOf("/");
				String webdavPath = pathToFile.substring(fileSepInt + 1);
				webdavPath = webdavPath.replaceAll(" ", "%20");
				StringBuffer webdavRealPath = new StringBuffer();
				webdavRealPath.append(pathToFile.subSequence(0, fileSepInt + 1));
				webdavRealPath.append(webdavPath);
				URL webdavURL = new URL(webdavRealPath.toString());
				URLWebDAVAccess ua = new URLWebDAVAccess(webdavURL, new JAXRAccessor((SyneNiaConnection)connection));
				
				inputStream = ua.getInputStream();
			} else {
				// A local file is read into memory and its stream is closed straight away. The
				// repository file then holds a byte-array copy.
				try (InputStream fileInputStream = new FileInputStream(pathToFile)) {
					byte[] bytes = new byte[fileInputStream.available()];
					fileInputStream.read(bytes);
					inputStream = new ByteArrayInputStream(bytes);
				}
			}
		} catch (IOException | JAXRException e) {
			logger.error(e.getMessage(), e);
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "Importer Specification Documents", message });
			throw new CLLException(cllMessage, e);
		}
		// The file is queued, not saved here. The returned URI points to a file that exists only
		// after save() runs saveRepositoryFiles.
		repositoryFile.setInputStream(inputStream);
		toBeSavedRespositoryFiles.add(repositoryFile);

		return repositoryFile.getURI();
	}
	
	private void linkReferencedFile(ExternalLink mainDocument, ExternalLink referenceExtLink) throws CLLException {
		try {
			// The association goes from the main document to the referenced link, with the fixed
			// uses type and a "type" slot set to "include", which is the pair getImporterDocuments
			// looks for.
			Concept usesConcept = (Concept) this.bqm.getRegistryObject("uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87");
			Association association = lcm.createAssociation(referenceExtLink, usesConcept);
			association.addSlot(lcm.createSlot("type", "include", null));
			mainDocument.addAssociation(association);
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "Importer Specification Documents", message });
			throw new CLLException(cllMessage, e);
		}
	}

	protected ExternalLink getServiceElink() throws CLLException {
		Collection<SyneNiaExternalLink> elinks;
		try {
			// Returns the first external link of the service classified with the repository object
			// type key, or null when none is.
			elinks = asset.getExternalLinks();
			for (SyneNiaExternalLink elink : elinks) {
				if (elink.isClassifiedWith(getRepositoryObjectTypeKey())) {
					return elink;
				}
			}
		} catch (JAXRException e) {
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "Importer Specification Documents", e.getMessage() });
			throw new CLLException(cllMessage, e);
		}
		return null;
	}
	
	@Override
	public Collection<String> getUnsupportedHttpMethods() {
		 // A fixed list of four method keys, built anew on each call. Arrays.asList makes it
		 // fixed-size, so callers cannot add to or remove from it.
		 return Arrays.asList("uddi:d4bd6d54-5fea-11e3-9727-c2c988238ee7",
				 "uddi:d4bef3f4-5fea-11e3-9727-aa707043d335",
				 "uddi:d4bf6924-5fea-11e3-9727-b558a1612be1",
				 "uddi:d4c05384-5fea-11e3-9727-99339eb15bb1");
	}
	
	@Override
	public String getVirtualTypeName() {
		// The default is empty. Subclasses that stand for a virtual service type can override it.
		return "";	
	} 

	/**
	 * Generate and WSDL 2.0 from the rest service
	 * @throws Exception
	 */
	public void generateWSDL20() throws Exception {
		// Generates WSDL 2.0 for the wrapped Service and stores it to WebDAV through the
		// generator. Any failure propagates unchanged.
		WSDL20Generator wsdl20Generator = new WSDL20Generator(connection);
		wsdl20Generator.generateAndStoreWSDL20ToWebDAV((Service)getRegistryObject());		
	}
	
	@Override
	public boolean isTopLevelResource(Resource resource) throws CLLException {
		// Here every resource counts as top-level, whatever it is.
		return true;
	}
	
	@Override
	public List<Resource> getSelectedResources(List<Resource> resources, List<Resource> selectableResources, List<String> selectedResources) throws CLLException {
		// Keeps resources whose path appears in selectedResources, in the order of resources.
		// selectableResources is not read.
		List<Resource> resultingResources = new ArrayList<Resource>();
		for (Resource resource : resources) {
			String path = resource.getPath();
			if(selectedResources.contains(path)){
				resultingResources.add(resource);
				continue;
			}
		}
		return resultingResources;
	}
	
	@Override
	public Set<String> getAllMatchingResourcesPaths(
			Set<String> resourcePaths, List<Resource> resources) throws CLLException {
		// Returns the given set unchanged. Subclasses may narrow it.
		return resourcePaths;
	}
	
	/**
	 * Every association read in this class goes through this one wrapper.
	 */
	private Collection<Association> getAssociations(
			RegistryObject registryObject) throws JAXRException {
		return registryObject.getAssociations();
	}

	@Override
	public Collection<RESTParameter> getComponentParameters() throws CLLException {
		// A null attribute value is treated as empty, so the result is never null.
		Collection<RESTParameter> restParameters = new ArrayList<RESTParameter>();
		Collection<Object> attributeValues = getAttributeValue(hasComponentParameter);
		if(attributeValues != null) {
			for (Object object : attributeValues) {
				restParameters.add((RESTParameter)object);
			}
		}
		
		return restParameters;
	}

	@Override
	public void setComponentParameters(Collection<RESTParameter> restParameters) throws CLLException {
		
		try {
			Collection<RESTParameter> existingParameters = getComponentParameters();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> restParameterObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			
			
			//remove to-be-deleted from existing parameters and its associations
			CLLUtil.checkObjectsToDelete(restParameters,existingParameters,(RegistryObject)getRegistryObject(),objectsToBeDeleted,restParameterObjects,parameterObjectsToBeSaved,session,new ArrayList());
			
			Collection<RESTParameter> parametersToBeDeleted = new ArrayList<RESTParameter>();
			for (RESTParameter existingParameter : existingParameters) {
				if( existingParameter!=null && !restParameters.contains(existingParameter)) {
					parametersToBeDeleted.add(existingParameter);
				}
			}
			for (RESTParameter restParameter : restParameters) {
				restParameterObjects.add(restParameter);
				CLLUtil.setOrganizationAndOwner(asset, restParameter, session);
				parameterObjectsToBeSaved.add(restParameter);
				CLLUtil.setParentPermissions(asset, restParameter, session);
			}
			for (RESTParameter restParameter : parametersToBeDeleted) {
				objectsToBeDeleted.add(restParameter.getId());
				CLLUtil.collectAssociationByType(asset,restParameter,"uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5",objectsToBeDeleted);
				CLLUtil.collectIncomingAssociations(restParameter, objectsToBeDeleted, session);
			}
			
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			
			setAttributeValue(hasComponentParameter, restParameterObjects);
			createOrEditComponentModifiedDate();
		} catch (JAXRException e) {
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Server Variable",message});
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public void setRequestPayloads(Collection<RESTPayload> requestPayloads) throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setRequestPayloads(Collection<RESTPayload> requestPayloads)");
		}
		try{
			// The same compare, delete and write pattern as the other component setters. Dropped
			// payloads go together with the service's associations of the component type that
			// point at them and their incoming associations.
			Collection<RESTPayload> existingRequestPayloads = getRequestPayloads();
			Collection<RESTPayload> requestPayloadsToBeDeleted = new ArrayList<RESTPayload>();
			for (RESTPayload existingRequestPayload : existingRequestPayloads) {
				if(!requestPayloads.contains(existingRequestPayload)) {
					requestPayloadsToBeDeleted.add(existingRequestPayload);
				}
			}
			Collection<Object> requestPayloadObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> requestPayloadObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			for (RESTPayload requestPayload : requestPayloads) {
				requestPayloadObjects.add(requestPayload);
				CLLUtil.setOrganizationAndOwner(asset, requestPayload, session);
				requestPayloadObjectsToBeSaved.add(requestPayload);
				CLLUtil.setParentPermissions(asset, requestPayload, session);
			}
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			for (RESTPayload requestPayload : requestPayloadsToBeDeleted) {
				objectsToBeDeleted.add(requestPayload.getId());
				Collection<Association> associations = asset.getAssociations();
				for (Association association : associations) {
					if(association.getTargetObject().getKey().getId().equals(requestPayload.getId()) &&
							association.getAssociationType().getKey().getId().equals("uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961")){
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
				CLLUtil.collectIncomingAssociations(requestPayload, objectsToBeDeleted, session);
			}
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			setAttributeValue(hasComponentRequest, requestPayloadObjects);
			createOrEditComponentModifiedDate();
		} catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Request Payloads",message });
			throw new CLLException(cllMessage, e);
		}		
	}

	@Override
	public Collection<RESTPayload> getRequestPayloads() throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getRequestPayloads()");
		}
		Collection<RESTPayload> requestPayloads = new ArrayList<RESTPayload>();
		// Reads the request attribute without a null check, unlike the parameter and schema
		// getters.
		Collection<Object> attributeValues = getAttributeValue(hasComponentRequest);
		for (Object object : attributeValues) {
			requestPayloads.add((RESTPayload)object);
		}
		return requestPayloads;
	}
	
	@Override
	public void setResponsePayloads(Collection<RESTPayload> responsePayloads) throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setResponsePayloads(Collection<RESTPayload> responsePayloads)");
		}
		try{
			// Mirrors setRequestPayloads but uses the response attribute. The association type
			// that points at a dropped payload is the same.
			Collection<RESTPayload> existingResponsePayloads = getResponsePayloads();
			Collection<RESTPayload> responsePayloadsToBeDeleted = new ArrayList<RESTPayload>();
			for (RESTPayload existingResponsePayload : existingResponsePayloads) {
				if(!responsePayloads.contains(existingResponsePayload)) {
					responsePayloadsToBeDeleted.add(existingResponsePayload);
				}
			}
			Collection<Object> responsePayloadObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> responsePayloadObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			for (RESTPayload responsePayload : responsePayloads) {
				responsePayloadObjects.add(responsePayload);
				CLLUtil.setOrganizationAndOwner(asset, responsePayload, session);
				responsePayloadObjectsToBeSaved.add(responsePayload);
				CLLUtil.setParentPermissions(asset, responsePayload, session);
			}
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			for (RESTPayload responsePayload : responsePayloadsToBeDeleted) {
				objectsToBeDeleted.add(responsePayload.getId());
				Collection<Association> associations = asset.getAssociations();
				for (Association association : associations) {
					if(association.getTargetObject().getKey().getId().equals(responsePayload.getId()) &&
							association.getAssociationType().getKey().getId().equals("uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961")){
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
				CLLUtil.collectIncomingAssociations(responsePayload, objectsToBeDeleted, session);
			}
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			setAttributeValue(hasComponentResponse, responsePayloadObjects);
			createOrEditComponentModifiedDate();
		} catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Response Payloads",message });
			throw new CLLException(cllMessage, e);
		}
		
	}

	@Override
	public Collection<RESTPayload> getResponsePayloads() throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getResponsePayloads()");
		}
		Collection<RESTPayload> responsePayloads = new ArrayList<RESTPayload>();
		Collection<Object> attributeValues = getAttributeValue(hasComponentResponse);
		for (Object object : attributeValues) {
			responsePayloads.add((RESTPayload)object);
		}
		return responsePayloads;
	}

	@Override
	public Collection<RESTParameter> getHeaderParameters() throws CLLException {
		if(IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.getHeaderParameters()");
		}
		Collection<RESTParameter> restParameters = new ArrayList<RESTParameter>();
		// Header parameters are kept in their own attribute, separate from service and component
		// parameters.
		Collection<Object> attributeValues = getAttributeValue(hasComponentHeader);
		if(attributeValues != null) {
			for (Object object : attributeValues) {
				restParameters.add((RESTParameter)object);
			}
		}
		
		return restParameters;
	}
	
	@Override
	public void setHeaderParameters(Collection<RESTParameter> restParameters) throws CLLException {
		if(IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.setHeaderParameters(Collection<RESTParameter> restParameters)");
		}
		try {
			Collection<RESTParameter> existingParameters = getHeaderParameters();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> restParameterObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			
			//remove to-be-deleted from existing parameters and its associations
			CLLUtil.checkObjectsToDelete(restParameters,existingParameters,asset,objectsToBeDeleted,restParameterObjects,parameterObjectsToBeSaved,session,new ArrayList());
			
			
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			
			setAttributeValue(hasComponentHeader, restParameterObjects);
			
			toBeSavedParameters.addAll(parameterObjectsToBeSaved);
			createOrEditComponentModifiedDate();
		}catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setHeaderParameters",message});
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Collection<RESTSchema> getSchemas() throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getReferenceSchemas()");
		}
		List<RESTSchema> restSchemas = new ArrayList<>();
		// A null attribute value is treated as empty.
		Collection<Object> attributeValues = getAttributeValue(hasComponentSchema);
		if(attributeValues != null) {
			for (Object object : attributeValues) {
				restSchemas.add((RESTSchema)object);
			}
		}
		return restSchemas;
	}

	@Override
	public void setSchemas(Collection<RESTSchema> schemas) throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setSchemaType(Collection<RESTSchema> restSchemas)");
		}
		try {
			Collection<RESTSchema> existingSchemas = getSchemas();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> restSchemaObjects =  new ArrayList<Object>();
			Collection<SyneNiaObject> SchemaObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			
			// Schemas are compared with equals. Dropped schemas are deleted with their
			// component-type association from the service and their incoming associations, and
			// kept or new ones take the service's organization, owner and parent permissions.
			Collection<RESTSchema> SchemasToBeDeleted = new ArrayList<RESTSchema>();
			for (RESTSchema existingSchema : existingSchemas) {
				if(!schemas.contains(existingSchema)) {
					SchemasToBeDeleted.add(existingSchema);
				}
			}
			for (RESTSchema restSchema : schemas) {
				restSchemaObjects.add(restSchema);
				CLLUtil.setOrganizationAndOwner(asset, restSchema, session);
				SchemaObjectsToBeSaved.add(restSchema);
				CLLUtil.setParentPermissions(asset, restSchema, session);
			}
			for (RESTSchema restSchema : SchemasToBeDeleted) {
				objectsToBeDeleted.add(restSchema.getId());
				CLLUtil.collectAssociationByType(asset,restSchema,"uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961",objectsToBeDeleted);
							
				CLLUtil.collectIncomingAssociations(restSchema, objectsToBeDeleted, session);
			}
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			setAttributeValue(hasComponentSchema, restSchemaObjects);
			createOrEditComponentModifiedDate();
		} catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setReferenceSchemas",message});
			throw new CLLException(cllMessage, e);
		}
	}
	
	@Override
	public Collection<RESTExample> getExamples() throws CLLException {
		Collection<RESTExample> examples = new ArrayList<RESTExample>();
		// A null attribute value is treated as empty.
		Collection<Object> attributeValues = getAttributeValue(hasComponentExample);
		if(attributeValues != null) {
			for (Object object : attributeValues) {
				examples.add((RESTExample)object);
			}
		}
		return examples;
	}

	@Override
	public void setExamples(Collection<RESTExample> examples) throws CLLException {
		try {
			Collection<RESTExample> existingExamples = getExamples();
			Collection<RESTExample> examplesToBeDeleted = new ArrayList<RESTExample>();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			for (RESTExample existingExample : existingExamples) {
				if(!examples.contains(existingExample)) {
					examplesToBeDeleted.add(existingExample);
				}
			}
			Collection<Object> exampleObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> exampleObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			for (RESTExample restExample : examples) {
				exampleObjects.add(restExample);
				CLLUtil.setOrganizationAndOwner(asset, restExample, session);
				exampleObjectsToBeSaved.add(restExample);
				CLLUtil.setParentPermissions(asset, restExample, session);
			}
			// Unlike the other component setters, the timestamp and attribute are written before
			// the deletion. Any exception, not only a JAXR one, is wrapped as INMCLE0367. The
			// examples are then queued in toBeSavedObjects for save().
			for (RESTExample restExample : examplesToBeDeleted) {
				objectsToBeDeleted.add(restExample.getId());
				CLLUtil.collectAssociationByType(asset,restExample,"uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961",objectsToBeDeleted);
							
				CLLUtil.collectIncomingAssociations(restExample, objectsToBeDeleted, session);
			}
			createOrEditComponentModifiedDate();
			setAttributeValue(hasComponentExample, exampleObjects);
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			toBeSavedObjects.addAll(exampleObjectsToBeSaved);
		} catch (Exception e) {
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setExamples",message});
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Collection<RESTLink> getLinkObjects() throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getLinkObjects()");
		}
		Collection<RESTLink> restLinkTypes = new ArrayList<RESTLink>();
		// A null attribute value is treated as empty.
		Collection<Object> attributeValues = getAttributeValue(hasComponentLink);
		if(attributeValues != null) {
			for (Object object : attributeValues) {
				restLinkTypes.add((RESTLink)object);
			}
		}
		return restLinkTypes;
	}

	@Override
	public void setLinkObjects(Collection<RESTLink> restLinks) throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setLinkObjects(Collection<RESTLink> restLinks)");
		}
		try {
			Collection<RESTLink> existingLinkTypes = getLinkObjects();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> restLinkTypeObjects =  new ArrayList<Object>();
			Collection<SyneNiaObject> linkTypeObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			
			// Same pattern for link objects: dropped links are deleted with their component-type
			// association and incoming associations, then the attribute and timestamp are updated.
			Collection<RESTLink> linkTypeToBeDeleted = new ArrayList<RESTLink>();
			for (RESTLink existingLinkType : existingLinkTypes) {
				if(!restLinks.contains(existingLinkType)) {
					linkTypeToBeDeleted.add(existingLinkType);
				}
			}
			for (RESTLink restLinkType : restLinks) {
				restLinkTypeObjects.add(restLinkType);
				CLLUtil.setOrganizationAndOwner(asset, restLinkType, session);
				linkTypeObjectsToBeSaved.add(restLinkType);
				CLLUtil.setParentPermissions(asset, restLinkType, session);
			}
			for (RESTLink restLinkType : linkTypeToBeDeleted) {
				objectsToBeDeleted.add(restLinkType.getId());
				CLLUtil.collectAssociationByType(asset,restLinkType,"uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961",objectsToBeDeleted);
							
				CLLUtil.collectIncomingAssociations(restLinkType, objectsToBeDeleted, session);
			}
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			setAttributeValue(hasComponentLink, restLinkTypeObjects);
			createOrEditComponentModifiedDate();
		} catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setLinkObject",message});
			throw new CLLException(cllMessage, e);
		}
	
	}
	
	@Override
	public Collection<RESTCallbacks> getCallbacks() throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getCallbacks()");
		}
		Collection<RESTCallbacks> callbacks = new ArrayList<RESTCallbacks>();
		// A null attribute value is treated as empty.
		Collection<Object> attributeValues = getAttributeValue(hasComponentCallback);
		if(attributeValues != null) {
			for (Object object : attributeValues) {
				callbacks.add((RESTCallbacks)object);
			}
		}
		return callbacks;
	}

	@Override
	public void setCallbacks(Collection<RESTCallbacks> restCallbacks) throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setCallbacks(Collection<RESTCallbacks> examples)");
		}
		try {
			Collection<RESTCallbacks> existinCallbacks = getCallbacks();
			Collection<RESTCallbacks> callbacksToBeDeleted = new ArrayList<RESTCallbacks>();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			// Same pattern for callbacks, keyed on the hasComponentCallback attribute.
			for (RESTCallbacks existingCallback : existinCallbacks) {
				if(!restCallbacks.contains(existingCallback)) {
					callbacksToBeDeleted.add(existingCallback);
				}
			}
			Collection<Object> callbackObjects = new ArrayList<>();
			Collection<SyneNiaObject> exampleObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			for (RESTCallbacks restCallback : restCallbacks) {
				callbackObjects.add(restCallback);
				CLLUtil.setOrganizationAndOwner(asset, restCallback, session);
				exampleObjectsToBeSaved.add(restCallback);
				CLLUtil.setParentPermissions(asset, restCallback, session);
			}
			for (RESTCallbacks restCallback : callbacksToBeDeleted) {
				objectsToBeDeleted.add(restCallback.getId());
				CLLUtil.collectAssociationByType(asset,restCallback,"uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961",objectsToBeDeleted);
							
				CLLUtil.collectIncomingAssociations(restCallback, objectsToBeDeleted, session);
			}
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			setAttributeValue(hasComponentCallback, callbackObjects);
			createOrEditComponentModifiedDate();
		} catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setCallbacks",message});
			throw new CLLException(cllMessage, e);
		}
	
	}

	public void setComponentSlot(SyneNiaRegistryObject syneNiaRegistryObject, String content) throws CLLException{
		// Empty or null content does nothing. Otherwise a "ComponentObject" string slot is added
		// only if the object has none, so an existing slot keeps its old value.
		if(RegistryUtil.isEmpty(content)){
			return;
		}
		SyneNiaLifeCycleManager lcm = (SyneNiaLifeCycleManager) ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
		try {
			RegistryObject slotRegistryObject = (RegistryObject)syneNiaRegistryObject.getRegistryObject();
			Slot referenceObject = slotRegistryObject.getSlot("ComponentObject");
			if(referenceObject == null) {
				referenceObject = lcm.createSlot("ComponentObject", content, "xs:string");
				slotRegistryObject.addSlot(referenceObject);
			}
		} catch (JAXRException e) {
			// A failure here is only logged and not rethrown.
			logger.error("Exception while creating component Reference slot ", e);
		}
	}

	/**
	 * Returns true only when the "ComponentObject" slot exists and has at least one value.
	 */
	public boolean getComponentSlot(SyneNiaRegistryObject syneNiaRegistryObject) throws CLLException{
		//get slot value and return if present
		try {
			RegistryObject ro = (RegistryObject)syneNiaRegistryObject.getRegistryObject();
			Slot slot = ro.getSlot("ComponentObject");
			if(slot!=null){
				if(RegistryUtil.isNotEmpty(slot.getValues())){
					return true;
				}
			}
		} catch (JAXRException e) {
			logger.error(e);
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"getComponentSlot",e.getMessage()});
			throw new CLLException(cllMessage, e);
		}
		return false;
	}
	
	public boolean isDeleteAllowed(String deleteObjId) throws CLLException{
		boolean isDeleteAllowed = false;
		try {
			Connection connection =((SyneNiaSessionImpl)super.session).getConnection();
			BusinessQueryManager bqm = connection.getRegistryService().getBusinessQueryManager();
			Collection<Concept> associationTypes = new ArrayList<>();
			Concept hasChildAssoType = (Concept)bqm.getRegistryObject("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5", "Concept");
			associationTypes.add(hasChildAssoType);
			Concept containsAssoType = (Concept)bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb", "Concept");
			associationTypes.add(containsAssoType);
			Concept hasComponentAssoType = (Concept)bqm.getRegistryObject("uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961", "Concept");
			associationTypes.add(hasComponentAssoType);
			
			// Counts associations of three fixed types whose target is the given id. Deletion is
			// allowed for zero or one such association. For example, one referencing association
			// gives true and two give false.
			BulkResponse bulkResponse = bqm.findAssociations(SyneNiaQueryManager.NO_SORT_QUALIFIER, null, 
					deleteObjId,associationTypes);
			Collection<Association> associations = bulkResponse.getCollection();
			if(RegistryUtil.isEmpty(associations) || 
					(!RegistryUtil.isEmpty(associations) && associations.size() ==1)){
				isDeleteAllowed = true;
			}
		} catch (JAXRException e) {
			logger.error(e);
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"getComponentSlot",e.getMessage()});
			throw new CLLException(cllMessage, e);
		}
		return isDeleteAllowed;
	}

	public void setRESTCompositeObjects(Collection<SyneNiaRegistryObject> restSchemas) throws CLLException {
		if (IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.setSchemaType(Collection<RESTSchema> restSchemas)");
		}
		try {
			Collection<SyneNiaRegistryObject> existingCompositeObjects = getRESTCompositeObjects();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> restCompositeObjects =  new ArrayList<Object>();
			Collection<SyneNiaObject> compositeObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			// Dropped composite objects lose only their component-type association from the
			// service, and the objects themselves are not deleted. The attribute is written only
			// when the type defines it.
			Collection<SyneNiaRegistryObject> SchemasToBeDeleted = new ArrayList<SyneNiaRegistryObject>();
			for (SyneNiaRegistryObject existingSchema : existingCompositeObjects) {
				if(!restSchemas.contains(existingSchema)) {
					SchemasToBeDeleted.add(existingSchema);
				}
			}
			for (SyneNiaRegistryObject restSchema : restSchemas) {
				restCompositeObjects.add(restSchema);
				compositeObjectsToBeSaved.add(restSchema);
			}
			for (SyneNiaRegistryObject restSchema : SchemasToBeDeleted) {
				CLLUtil.collectAssociationByType(asset,restSchema,"uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961",objectsToBeDeleted);
			}
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			if(hasCompositeObjects!=null) {
			setAttributeValue(hasCompositeObjects, restCompositeObjects);
			}
		} catch (JAXRException e) {
			if(IS_DEBUG){
				logger.debug(e);
			}
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setReferenceSchemas",message});
			throw new CLLException(cllMessage, e);
		}
	}

	public Collection<SyneNiaRegistryObject> getRESTCompositeObjects() throws CLLException {
		if(IS_DEBUG){
			logger.debug("AbstractXMLServiceImpl.getReferenceSchemas()");
		}
		List<SyneNiaRegistryObject> restSchemas = new ArrayList<>();
		// When the Service type has no composite-object attribute, the result is an empty list.
		if(hasCompositeObjects!=null) {
			Collection<Object> attributeValues = getAttributeValue(hasCompositeObjects);
			if(attributeValues != null) {
				for (Object object : attributeValues) {
					restSchemas.add((SyneNiaRegistryObject)object);
				}
			}
		}
		return restSchemas;
	}

	/**
	 * Returns the live list that save() applies, not the attribute value that
	 * getRESTCompositeObjects reads.
	 */
	@Override
	public Collection<SyneNiaRegistryObject> getRestCompositeObjects() {
		return restCompositeObjects;
	}
}
