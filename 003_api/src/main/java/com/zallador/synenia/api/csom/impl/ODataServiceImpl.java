/*
 * Adapts a registry object to an OData service view on top of the REST service base class. On
 * construction it finds the method-relationship and version-classification attributes of the
 * Service type; the version, methods, entity container name and metadata document are then read
 * and written through the inherited attribute accessors. Resources are grouped by their OData
 * resource type category, and resource paths are matched by prefix so that deselecting a path also
 * drops the paths beneath it. Saving and deletion go through the OData save and delete managers.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.xmlservice.ODataServiceUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.ODataService;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.ClassificationAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.impl.FileAttributeImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;

import org.apache.log4j.Logger;

/**
 * Representation of SyneNia OData Service.
 *
 *
 */
public class ODataServiceImpl extends RESTServiceImpl implements ODataService {

	/**
	 * Attribute looked up by this name string, unlike the other two attributes, which are resolved
	 * to attribute objects in initialize.
	 */
	private static final String ENTITY_CONTAINER_NAME = "OData_Entity_Container_Name";
	
	/**
	 * Attribute keys that initialize compares against the attribute keys of the Service object
	 * type.
	 */
	private static final String HAS_METHOD_ATTRIBUTE_KEY = "uddi:f80b4830-f58d-11e4-8bcf-87738cbbbe59";
	private static final String HAS_VERSION_ATTRIBUTE_KEY = "uddi:f809c190-f58d-11e4-8bcf-8c7d9a2bcf5d";
	
    private static Logger logger = Logger.getLogger(ODataServiceImpl.class);

    /** log flags */
    private static boolean isDebugEnabled = logger.isDebugEnabled(); 

    /** Attributes */
    private RelationShipAttribute hasMethodAttribute;
    private ClassificationAttribute hasODataVersionAttribute;
	/**
	 * Created on the first deliverForClusterSave call and kept, so objects delivered across
	 * several calls gather in one batch until it reaches its threshold or a null call flushes it.
	 */
	private ODataServiceSaveManager clusterSaveManager = null;
	
    public ODataServiceImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
        // initialize must run after the base constructor, because it reads the session field, and
        // before any version or method getter uses the resolved attributes.
        super(session, registryObject);
        initialize();
    }

    public String getEntityContainerName() throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("getEntityContainerName()");
    	}
		// Only the first stored value is returned; null or an empty collection gives null.
		Collection<Object> names = getAttributeValue(ENTITY_CONTAINER_NAME);
		if (names != null && !names.isEmpty()) {
			return (String) names.iterator().next();
		}
    	return null;
    }

    public void setEntityContainerName(String entityContainerName) throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug(String.format("setEntityContainerName(%s)", entityContainerName));
    	}
    	// A null name leaves the stored value as it is, so this setter cannot clear the attribute.
    	if (entityContainerName != null) {
    		setAttributeValue(ENTITY_CONTAINER_NAME, Collections.singleton(entityContainerName));
		}
	}

	public Category getODataVersion() throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("getODataVersion()");
    	}
		Collection<Object> odataVersions = getAttributeValue(hasODataVersionAttribute);
		if (odataVersions != null && !odataVersions.isEmpty()) {
			return (Category) odataVersions.iterator().next();
		}
		return null;
	}

	public void setODataVersion(Category odataVersion) throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("setODataVersion()");
    	}
		// A null version clears the classification by storing an empty list; otherwise exactly one
		// value is stored.
		if (odataVersion == null) {
			setAttributeValue(hasODataVersionAttribute, (Collection<Object>) Collections.emptyList());
		} else {
			setAttributeValue(hasODataVersionAttribute, Collections.singleton((Object) odataVersion));
		}
	}

    public Collection<Object> getMethods() throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("getMethods()");
    	}
		return getAttributeValue(hasMethodAttribute);
	}

	public void setMethods(Collection<Object> methods) throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("setMethods()");
    	}
		setAttributeValue(hasMethodAttribute, methods);
	}

	/**
	 * This and the next three getters differ only in the resource type category id they pass to
	 * the filter below.
	 */
	public Collection<Resource> getEntitySetResources() throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("getEntitySetResources()");
    	}
		return getResourcesByResourceType("uddi:9b5622cb-f4bb-11e4-9dce-edb348311db3");
	}

	public Collection<Resource> getSingletonResources() throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("getSingletonResources()");
    	}
		return getResourcesByResourceType("uddi:9b5649db-f4bb-11e4-9dce-ef759f63f889");
	}

	public Collection<Resource> getFunctionImportResources() throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("getFunctionImportResources()");
    	}
		return getResourcesByResourceType("uddi:9b5697fb-f4bb-11e4-9dce-c82d59ad8fcc");
	}

	public Collection<Resource> getActionImportResources() throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("getActionImportResources()");
    	}
		return getResourcesByResourceType("uddi:9b56e61b-f4bb-11e4-9dce-a62e6478b08b");
	}

    private void initialize() throws CLLException {
    	if (isDebugEnabled) {
    		logger.debug("initialize()");
    	}
        SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
        
        SyneNiaObjectType serviceType = objectTypeManager.getType("Service");
        Collection<SyneNiaObjectAttribute> attributes = serviceType.getAttributes();
        
        // Attributes matching neither key are ignored; if no attribute matches, the field keeps
        // its earlier value, which is null on the first call.
        for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
			if (syneNiaObjectAttribute instanceof RelationShipAttribute) {
				if (((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_METHOD_ATTRIBUTE_KEY)) {
					hasMethodAttribute = (RelationShipAttribute) syneNiaObjectAttribute;
					continue;
				}
			} else if (syneNiaObjectAttribute instanceof ClassificationAttribute) {
				if (((ClassificationAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_VERSION_ATTRIBUTE_KEY)) {
					hasODataVersionAttribute = (ClassificationAttribute) syneNiaObjectAttribute;
					continue;
				}
			}
		}
    }
    
    /**
     * Returns a new list in the order of getResources(). A resource with no OData resource type is
     * skipped, and no match gives an empty list.
     */
    private List<Resource> getResourcesByResourceType(String resourceType) throws CLLException {
		List<Resource> entityResources = new ArrayList<Resource>();
		Collection<Resource> resources = getResources();
		for (Resource resource : resources) {
			Category type = resource.getODataResourceType();
			if (type != null && resourceType.equals(type.getId())) {
				entityResources.add(resource);
			}
		}
		return entityResources;
	}

	/**
	 * Replaces the metadata document: clears the documents file attribute when the asset has no
	 * external links, builds a link for the file, stores it on the registry object, then queues
	 * the file for saving.
	 */
	public void setMetadataDocument(SyneNiaRepositoryFile metadatafile) throws CLLException {
		//clear the documents file attribute if the service has no external links
		try {
			Collection<ExternalLink> serviceExternalLinks = getAsset().getExternalLinks();
			if (serviceExternalLinks.isEmpty()) {
				setAttributeValue(documentsFileAttr, null);
			}
		} catch (JAXRException e1) {
    		// Registry failures are rethrown as CLLException with message INMCLE0367, keeping the
    		// cause.
    		CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "Importer Specification Documents", e1.getMessage() });
    		throw new CLLException(cllMessage, e1);
		}
		
		//prepare external link for setting metadata document
		Category importerCategory = (Category) session.getSyneNiaObjectManager().getObject("uddi:9778fa05-fd64-11e4-9418-a0d0e33e47af"); 
		String categoryValue = importerCategory.getValue();
		String name = categoryValue + " file: " + metadatafile.getName();
		String description = categoryValue + " metadata document";
		Map<String, String> slotMap = new HashMap<String, String>();
		// The slots record which file attribute the link belongs to and which importer category
		// produced it.
		slotMap.put("{http://namespaces.SyneNia.com/Schema}attributeKey", documentsFileAttr.getAttributeKey());
		slotMap.put("ImporterSpecCategory", categoryValue);
		
		// The service's current link is handed to createExternalLink along with the new data.
		ExternalLink mainDocExternalLink = getMetadataExternalLink(metadatafile.getURI(), name, description, slotMap);

		// The cast requires documentsFileAttr to be a FileAttributeImpl; any other implementation
		// throws ClassCastException.
		SyneNiaFileAttribute jaxrFileAttr = (SyneNiaFileAttribute) ((FileAttributeImpl) documentsFileAttr).getJAXRAttribute();
		try {
			((SyneNiaRegistryObject) registryObject).setFileWithExternalLink(jaxrFileAttr, Arrays.asList(mainDocExternalLink));
		} catch (JAXRException e) {
    		logger.error(e.getMessage(), e);

    		// An empty or null exception message becomes an empty string in the user message.
    		String message = "";
    		if (RegistryUtil.isNotEmpty(e.getMessage())) {
    			message = e.getMessage();
    		}
    		
    		CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "Importer Specification Documents", message });
    		throw new CLLException(cllMessage, e);
    	}
		// Reached only when storing the link succeeded, so a failed link never leaves the file
		// queued for saving.
		toBeSavedRespositoryFiles.add(metadatafile);
	}

	private ExternalLink getMetadataExternalLink(String uri, String name, String description, Map<String, String> slotMap) throws CLLException {
		ExternalLink presentElink = getServiceElink();

		return createExternalLink(uri, name, description, slotMap, presentElink);
	}

	public SyneNiaRepositoryFile getMetadataDocument() throws CLLException {
		// Returns the first value that is a SyneNiaRepositoryFile, or null if there is none.
		Collection<Object> objects = getAttributeValue(documentsFileAttr);
		if (objects == null) {
			return null;
		}
		
		// Values that are not repository files are skipped.
		for (Object object : objects) {
			if (object instanceof SyneNiaRepositoryFile) {
				return (SyneNiaRepositoryFile) object;
			}
		}
		
		return null;
	}

	public ExternalLink getMetadataServiceElink() throws CLLException {
		return getServiceElink();
	}
	
	/**
	 * Returns null, so no WSDL link is produced for an OData service.
	 */
	@Override
	protected ExternalLink getWSDLExternalLink(Service service) throws JAXRException {
		return null;
	}

	/**
	 * Returns null without creating a WSDL 2.0 link.
	 */
	@Override
	protected ExternalLink createWSDL20ExternalLink(String wsdl20WebDAVUrl, Service jaxrService) throws JAXRException {
		return null;
	}

	/**
	 * Does nothing, so no WSDL 2.0 document is generated.
	 */
	@Override
	public void generateWSDL20() throws Exception {
	}

	/**
	 * Same key as the importer category that setMetadataDocument fetches.
	 */
	@Override
	protected String getRepositoryObjectTypeKey() {
	    return "uddi:9778fa05-fd64-11e4-9418-a0d0e33e47af";
	}

	@Override
	public Collection<String> getUnsupportedHttpMethods() {
		// A fixed list of four HTTP method keys reported as unsupported for OData services.
		return Arrays.asList(new String[] {
			"uddi:d4bd6d54-5fea-11e3-9727-c2c988238ee7",
			"uddi:d4bef3f4-5fea-11e3-9727-aa707043d335",
			"uddi:d4bf6924-5fea-11e3-9727-b558a1612be1",
			"uddi:d4c05384-5fea-11e3-9727-99339eb15bb1"
		});
	}
	
	@Override
	public String getVirtualTypeName() {
	    return "Virtual OData service";
	}
	
	@Override
	public String getInitialVirtualAssetName(List<String> presentVirtualNames) throws CLLException {
		// A virtual service keeps its own name unchanged.
		if (this instanceof VirtualODataServiceImpl) {
			return super.getName();
		}
		// Numbering starts at 2 and has no separator. For name "Orders" with "V-Orders" and
		// "V-Orders2" already present, the result is "V-Orders3".
		String baseName = "V-" + super.getName();
		String selectableName = baseName;
		int i = 2;
		while (presentVirtualNames.contains(selectableName)) {
			selectableName = baseName + Integer.toString(i);
			i++;
		}
		return selectableName;
	}
	
	@Override
	public boolean isTopLevelResource(Resource resource) throws CLLException {
		// The resource's registry object must be a RegistryEntry. A JAXR failure is logged and
		// rethrown with message INMCLE0054 describing the object.
		RegistryEntry resourceObj = (RegistryEntry) resource.getRegistryObject();
		try {
			return ODataServiceUtil.isODataEntityContainerEntry(resourceObj);
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
			CLLMessage cllMessage = new CLLMessage("INMCLE0054", session.getOwnerLocale(), new Object[] { JAXRBasics.getObjectInfo(resourceObj) });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public List<Resource> getSelectedResources(List<Resource> resources, List<Resource> selectableResources, List<String> selectedResources) throws CLLException {
		List<Resource> resultingResources = new ArrayList<Resource>();
		List<Resource> deselectedResources = getDeselectedResources(selectableResources, selectedResources);
		for (Resource resource : resources) {
			String path = resource.getPath();
			boolean doSelect = true;
			for (Resource deselectedResource : deselectedResources) {
				String deselectedPath = deselectedResource.getPath();
				if (matchingPath(deselectedPath, path)) {
					doSelect = false;
					break; 
				}
			}
			if (doSelect) {
				resultingResources.add(resource);
			}
		}
		return resultingResources;
	}

	/**
	 * Matches equal paths, or a longer path whose remainder starts with "(" or "/".
	 * "/Orders(1234)" and "/Orders/Items" match "/Orders", but "/OrdersArchive" does not.
	 */
	private boolean matchingPath(String basePath, String path) {
		if (basePath.equals(path)) {
			return true;
		}
		if (path.startsWith(basePath)) { //like /Orders or /Orders(1234)
			String remain = path.substring(basePath.length());
			return remain.startsWith("(") || remain.startsWith("/");
		}
		return false;
	}

	private List<Resource> getDeselectedResources(List<Resource> selectableResources, List<String> selectedResources) throws CLLException {
		List<Resource> deselectedResources = new ArrayList<Resource>();
		for (Resource selectableResource : selectableResources) {
			String path = selectableResource.getPath();
			// Exact string comparison, so only paths listed exactly count as selected.
			if (!selectedResources.contains(path)) {
				deselectedResources.add(selectableResource);
			}
		}
		return deselectedResources;
	}
	
	/**
	 * Expands each requested path to every resource path equal to it or beneath it. The TreeSet
	 * sorts the result and drops paths reached from more than one requested path.
	 */
	@Override
	public Set<String> getAllMatchingResourcesPaths(Set<String> resourcePaths, List<Resource> resources) throws CLLException {
		Set<String> allmatchingResourcePaths = new TreeSet<String>();
		for (String resourcePath : resourcePaths) {
			for (Resource checkResource : resources) {
				String path = checkResource.getPath();
				if (matchingPath(resourcePath, path)) {
					allmatchingResourcePaths.add(path);
				}
			}
		}
		return allmatchingResourcePaths;
	}
	
	/**
	 * These three overrides are empty, so calling them has no effect on an OData service.
	 */
	@Override
	public void setNamespace(String namespace) throws CLLException {
	}
	
	@Override
	public void setServiceBindingAssociations(Service jaxrService, Resource resource) throws JAXRException, CLLException {
	}
	
	@Override
	public void setServiceBindingAssociations(Collection<ServiceBinding> serviceBindings, Collection<RESTMethod> methods) throws JAXRException, CLLException {
	}
	
	@Override
	protected void saveObjectsToRegistry(Set<RegistryObject> saveObjects) throws JAXRException {
		// A new manager is used per call. Sets of fewer than 100 objects are saved in one call;
		// larger sets are cut down to modified objects and saved in batches of 50.
		ODataServiceSaveManager mgr = new ODataServiceSaveManager(getLcm());
		mgr.save(saveObjects);
	}
	
	/**
	 * Is called during OData service cluster save if parent registryObject parameter is a resource.
	 * 
	 * This method can be overridden e.g. to collect objects for later save in higher amounts,
	 * or to do modifications on the objects. 
	 * 
	 * If parameter is null then a finishing call must operate (like a flush).
	 */
	@Override
	public void deliverForClusterSave(Object registryObject) throws JAXRException, CLLException {
		if (clusterSaveManager == null) {
			clusterSaveManager = new ODataServiceSaveManager(getLcm());
		}
		// Passing null flushes whatever is still collected in the shared manager.
		clusterSaveManager.doClusterSave(registryObject);
	}

	@Override
	public void deleteRegistryObject() throws CLLException, JAXRException {
		// The cluster path is taken only when both the global switch and the per-asset check allow
		// it; otherwise only the base deletion runs.
		if (ODataServiceDeleteManager.ENABLE_CLUSTER_DELETE && ODataServiceDeleteManager.isPossible(getAsset())) {
			ODataServiceDeleteManager deleteManager = new ODataServiceDeleteManager(getLcm());
			// The resource associations are gathered while the service still exists, and the OData
			// objects they lead to are deleted only after the base deletion has finished.
			Collection<Association> resourceAssocs = deleteManager.prepareServiceForClusterDelete(getAsset());
			super.deleteRegistryObject();
			deleteManager.deleteODataObjects(resourceAssocs);
		} else {
			super.deleteRegistryObject();
		}
	}
}
