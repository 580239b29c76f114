/*
 * Turns a native REST or OData service in the registry into a virtual service by copying its REST
 * parts through the version manager, then adds associations, an endpoint slot, portal
 * classifications and documents before saving. virtualize builds a new virtual object from a
 * ServicePair, and revirtualize refreshes parameters and resources on an existing pair. Each
 * getCloned* method copies a registry object with VersionCopyMode.NONE and keeps only the copied
 * objects that carry the classification for its kind. It then reattaches associations from the
 * same copy batch and recurses into the child parts. componentObjects and compositeObjects map
 * source key ids to clone ids, so a part reached twice through one instance is cloned once. The
 * virtualService field must be set before any cloning starts, because resource and method clones
 * are delivered to it for cluster save.
 */
package com.zallador.synenia.api.csom.runtime.impl.virtualization;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.xmlservice.XMLServiceUtil;
import com.synenia.registry.versionmanagementservices.VersionCopyMode;
import com.synenia.registry.versionmanagementservices.VersionException;
import com.synenia.registry.versionmanagementservices.VersionManager;
import com.synenia.registry.versionmanagementservices.VersionManagerFactory;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.ODataService;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.RESTCallbacks;
import com.zallador.synenia.api.csom.RESTEncoding;
import com.zallador.synenia.api.csom.RESTExample;
import com.zallador.synenia.api.csom.RESTLink;
import com.zallador.synenia.api.csom.RESTMediaType;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.RESTParameter;
import com.zallador.synenia.api.csom.RESTPayload;
import com.zallador.synenia.api.csom.RESTSchema;
import com.zallador.synenia.api.csom.RESTService;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.impl.AbstractXMLServiceImpl;
import com.zallador.synenia.api.csom.impl.CategoryImpl;
import com.zallador.synenia.api.csom.impl.RESTCallbacksImpl;
import com.zallador.synenia.api.csom.impl.RESTEncodingImpl;
import com.zallador.synenia.api.csom.impl.RESTExampleImpl;
import com.zallador.synenia.api.csom.impl.RESTLinkImpl;
import com.zallador.synenia.api.csom.impl.RESTMediaTypeImpl;
import com.zallador.synenia.api.csom.impl.RESTMethodImpl;
import com.zallador.synenia.api.csom.impl.RESTParameterImpl;
import com.zallador.synenia.api.csom.impl.RESTPayloadImpl;
import com.zallador.synenia.api.csom.impl.RESTSchemaImpl;
import com.zallador.synenia.api.csom.impl.ResourceImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.soalink.policygateway.impl.NativeServiceURLSlot;
import com.zallador.synenia.soalink.util.ResourcePathTokenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

public class VirtualizationRESTODataServices {
	
    private static final Logger logger = Logger.getLogger(VirtualizationRESTODataServices.class);
    /**
     * Both flags are read once when the class loads, so a log level changed at runtime does not
     * switch these guarded info and debug calls on or off.
     */
    private static final boolean isDebug = logger.isDebugEnabled();
    private static final boolean isInfo = logger.isInfoEnabled();
    
    /**
     * The default namespace is this prefix, then the organization name after
     * XMLServiceUtil.normalizeUrlPath, then DEFAULT_NAMESPACE_DOMAIN. getServiceNamespace uses it
     * only when the virtual service's own namespace is blank.
     */
    private static final String DEFAULT_NAMESPACE_HOST = "http://namespaces.";
    private static final String DEFAULT_NAMESPACE_DOMAIN = ".com/wsdl";
    		
	/**
	 * The session supplies the object manager, the type manager and the connection. getJAXR casts
	 * it to SyneNiaSessionImpl, so a session of any other type fails there.
	 */
	private SyneNiaSession session;
	/**
	 * Filled lazily by getJAXR on first use and reused for the lifetime of this instance.
	 */
	private JAXRAccessor jaxr = null;
	/**
	 * The object type name that virtualize resolves through the type manager to create the virtual
	 * object.
	 */
	private String virtualTypeName;
	/**
	 * The service that clones are attached to. virtualize sets it to a newly created object and
	 * revirtualize sets it to the pair's existing virtual service. getClonedRESTResources,
	 * getClonedRESTMethods, setOwnerAndOrg and copyDocuments all read it.
	 */
	private AbstractXMLService virtualService = null;
    /**
     * Original-to-clone pairs for resources reached through nesting. getClonedRESTResources resets
     * it at the start of every call.
     */
    private NestedResources nestedResources = new NestedResources();
    
    // Component and Composite Objects
    private Map<String, String> componentObjects = new HashMap<String, String>();
    /**
     * Maps a source object's key id to the id of its clone for parts whose ComponentObject slot is
     * not "true", and for every media type and encoding. Neither map is cleared anywhere in this
     * class, so a later call on the same instance reuses clones recorded by an earlier call.
     */
    private Map<String, String> compositeObjects = new HashMap<String, String>();
    /**
     * Each composite clone newly created for an example, schema, callback, link, parameter, media
     * type, encoding or payload is added here, so composite methods are not collected here.
     * virtualize hands the whole collection to the virtual service after all cloning is done.
     */
    private Collection<SyneNiaRegistryObject> restCompositeObjects = new ArrayList<SyneNiaRegistryObject>();
	
    /**
     * Only stores its arguments; no registry access happens until virtualize or revirtualize runs.
     */
    public VirtualizationRESTODataServices(SyneNiaSession session, String virtualTypeName) {
        this.session = session;
        this.virtualTypeName = virtualTypeName;
    }
    
    private void setVirtualService(AbstractXMLService virtualService) {
    	this.virtualService = virtualService;
    }

    /**
     * The cloning steps must run before getRestCompositeObjects().addAll, because they are what
     * fill restCompositeObjects. getRegistryObject and sp.setVirtualService must precede
     * AttributeCopy, the native association and the slot, which all work on the pair's virtual
     * JAXR service. The method returns that JAXR service once save has finished.
     */
    public Service virtualize(VSProcessingStepsAdapter.ServicePair sp, String name, String description, String userVersion, String orgKey, List<RegistryEntry> resourcesToBeCloned, APIPortalAttributes portalAttributes, String selectedEndpointURL) throws Exception {
        Service nativeJaxrService = sp.getNativeJaxrService();
        if (isInfo) {
            logger.info("virtualize: native service: " + nativeJaxrService);
        }
        // When orgKey is null, a fixed organization key is looked up instead. The result is cast
        // to Organization, so a key for some other kind of object fails here.
        Organization submittingOrg = (Organization)session.getSyneNiaObjectManager().getObject(orgKey != null ? orgKey : "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c");
        // The native JAXR service is wrapped in NativeService, whose namespace and service-binding
        // setters do nothing. Reading the parts to copy through this wrapper therefore cannot
        // change those aspects of the native object.
        AbstractXMLService nativeService = new NativeService(session, nativeJaxrService);
        SyneNiaObjectType csoType = session.getSyneNiaObjectTypeManager().getType(virtualTypeName);
        // The virtual object is created from the type named in the constructor, and
        // setVirtualService stores it before any clone method runs, because those methods read the
        // field.
        setVirtualService((AbstractXMLService)session.getSyneNiaObjectManager().createObject(csoType));
        virtualService.setName(name);
        virtualService.setDescription(description);
        virtualService.setUserVersion(userVersion);
        virtualService.setOrganization(submittingOrg);
        // Request and response content types are set directly from the native values; unlike the
        // parts below, they are not copied through the version manager.
        virtualService.setRequestContentTypes(nativeService.getRequestContentTypes());
        virtualService.setResponseContentTypes(nativeService.getResponseContentTypes());
        
        // Cloning of Attribute, Component and Composite Objects
        Collection<RESTLink> componentLinks = nativeService.getLinkObjects();
        // Links are cloned first. Because the component and composite maps are shared, a part
        // first reached here and reached again later through a payload or parameter gets the same
        // clone back instead of a second copy.
        virtualService.setLinkObjects(getClonedRESTLinkObjects(componentLinks));
        
        Collection<RESTCallbacks> componentCallbacks = nativeService.getCallbacks();
        virtualService.setCallbacks(getClonedRESTCallbackObjects(componentCallbacks));
                
        Collection<RESTExample> componentExamples = nativeService.getExamples();
        virtualService.setExamples(getClonedRESTExamples(componentExamples));
        
        Collection<RESTSchema> componentSchemas = nativeService.getSchemas();
        virtualService.setSchemas(getClonedRESTSchemas(componentSchemas));
        
        Collection<RESTParameter> componentHeaders = nativeService.getHeaderParameters();
        virtualService.setHeaderParameters(getClonedRESTParameters(componentHeaders));
        
        Collection<RESTPayload> componentRequestPayloads = nativeService.getRequestPayloads();
        virtualService.setRequestPayloads(getClonedRESTPayloads(componentRequestPayloads));
        
        Collection<RESTPayload> componentResponsePayload = nativeService.getResponsePayloads();
        virtualService.setResponsePayloads(getClonedRESTPayloads(componentResponsePayload));
        
        // Component parameters and plain parameters go through the same cloning method. A source
        // parameter that appears in both lists is cloned once, and the second list receives the
        // mapped clone.
        Collection<RESTParameter> componentParameters = nativeService.getComponentParameters();
        virtualService.setComponentParameters(getClonedRESTParameters(componentParameters));
                
        // Resources come from the caller's resourcesToBeCloned list rather than from the native
        // service. Their methods, parameters and nested resources are cloned along with them.
        virtualService.setResources(getClonedRESTResources(resourcesToBeCloned));
                
        Collection<RESTParameter> parameters = nativeService.getParameters();
        virtualService.setParameters(getClonedRESTParameters(parameters));
        // This runs after every clone step so that the list holds every composite clone created so
        // far on this instance.
        virtualService.getRestCompositeObjects().addAll(restCompositeObjects);
         
        // The virtual CSOM object's registry object is stored on the pair, because AttributeCopy,
        // createNativeServiceAssociation and copyAPIPortalAttributes all read the virtual side
        // from the pair.
        Service virtualJaxrService = (Service) virtualService.getRegistryObject();
        sp.setVirtualService(virtualJaxrService);

        ((AbstractXMLServiceImpl)virtualService).prepareIfScratchService(virtualJaxrService, null, "");
        
        String serviceNamespace = virtualService.getNamespace();
        // A blank namespace is replaced by one derived from the submitting organization's name
        // (see getServiceNamespace). A namespace that is not blank is kept as it is.
        if (RegistryUtil.isEmpty(serviceNamespace.trim())) {
        	serviceNamespace = getServiceNamespace(virtualJaxrService);
        	virtualService.setNamespace(serviceNamespace);
        }
        // Attributes are copied from the native side to the virtual side of the pair, using the
        // session's connection.
        AttributeCopy.copyAll(session.getConnection(), sp);
        
        // create the association to the native service
        createNativeServiceAssociation(sp);
        
        // The chosen endpoint URL has its resource path tokens removed before it is stored as the
        // native-service URL slot on the virtual service.
        addNativeServiceURLSlot(virtualJaxrService, selectedEndpointURL);
        
        // copy over the API Portal Attributes
        copyAPIPortalAttributes(portalAttributes, sp);
           
        // copyDocuments returns at once for OData services, so only other service types receive
        // the native importer documents.
        copyDocuments(sp);

        // Nothing built above is persisted until this save. An exception thrown by any earlier
        // step leaves the virtual object unsaved.
        virtualService.save();

        if (isInfo) {
            logger.info("virtualize: virtual service: " + virtualJaxrService);
        }
        return virtualJaxrService;
    }

	/**
	 * For each source example, the version manager copy returns a batch of registry objects, such
	 * as the copied example and its associations. Only objects classified with the example key
	 * become examples; each gets the batch's associations except those with an attributeKey slot.
	 * The ComponentObject slot picks which map to consult, keyed by the source's id, and a hit
	 * reloads the recorded clone by id. A clone equal to one of the inputs is left out of the
	 * result.
	 */
	private Collection<RESTExample> getClonedRESTExamples(Collection<RESTExample> componentExamples) throws CLLException, VersionException, JAXRException  {
		
		Collection<RESTExample> clonedRESTExamples = new ArrayList<RESTExample>();
		for(RESTExample toBeClonedExample: componentExamples) {
			RegistryObject toBeCloneExampleAsRO = (RegistryObject) toBeClonedExample.getRegistryObject();
			// VersionCopyMode.NONE is passed on every copy in this class. A null or empty result
			// means the source contributes nothing to the returned list.
			Collection<RegistryObject> clonedExampleObjects = getVersionManager().copy(toBeCloneExampleAsRO, VersionCopyMode.NONE);
			if(RegistryUtil.isNotEmpty(clonedExampleObjects)) {
				for(RegistryObject clonedExample: clonedExampleObjects) {
					com.synenia.jaxr.infomodel.SyneNiaRegistryObject exampleAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedExample;
					if(exampleAsRegistryObj.isClassifiedWith("uddi:a158e017-68ed-11ea-b6e2-ba729669620f")) {
						clonedExample.addAssociations(getValidAssociationsFromClonedObjects(clonedExampleObjects, clonedExample));
						RESTExample clonedRESTExample=null;
						boolean isComponentObject = isComponentObject("ComponentObject", clonedExample);
						if(isComponentObject) {
							// The lookup uses the source object's key id, not the new copy's id.
							// Every later copy of the same source therefore resolves to the first
							// clone recorded for it.
							if(componentObjects.keySet().contains(toBeCloneExampleAsRO.getKey().getId())) {
								clonedRESTExample = (RESTExample)session.getSyneNiaObjectManager().getObject(componentObjects.get(toBeCloneExampleAsRO.getKey().getId()));	
							} else {
								clonedRESTExample = new RESTExampleImpl(session, clonedExample);
								componentObjects.put(toBeCloneExampleAsRO.getKey().getId(), clonedRESTExample.getId());
							}
						} else {
							if(compositeObjects.keySet().contains(toBeCloneExampleAsRO.getKey().getId())) {
								clonedRESTExample = (RESTExample)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeCloneExampleAsRO.getKey().getId()));
							} else {
								clonedRESTExample = new RESTExampleImpl(session, clonedExample);
								compositeObjects.put(toBeCloneExampleAsRO.getKey().getId(), clonedRESTExample.getId());
								// Only composite clones are collected for the virtual service;
								// component clones are recorded in componentObjects alone.
								restCompositeObjects.add(clonedRESTExample);
							}
						}
						if(!componentExamples.contains(clonedRESTExample)) {
							clonedRESTExamples.add(clonedRESTExample);	
						}
					}
				}
			}			
		}
		return clonedRESTExamples;
	}

	/**
	 * Works like getClonedRESTExamples with the schema classification, and it also recurses into
	 * the reference schemas. Recursion stops when a source schema has no reference schemas or when
	 * nothing in its copy batch is classified as a schema.
	 */
	private Collection<RESTSchema> getClonedRESTSchemas(Collection<RESTSchema> componentSchemas) throws CLLException, VersionException, JAXRException {

		Collection<RESTSchema> clonedRESTSchemas = new ArrayList<RESTSchema>();
		for(RESTSchema toBeClonedSchema: componentSchemas) {
			// Parameters and media types pass their single schema as singletonList, which may hold
			// null; skipping null turns "no schema" into an empty result.
			if(toBeClonedSchema == null) {
				continue;
			}
			// Reference schemas are read from the source schema before copying, because the clones
			// are built from these source objects.
			Collection<RESTSchema> referenceSchemas = toBeClonedSchema.getReferenceSchemas();
			
			RegistryObject toBeCloneSchemaAsRO = (RegistryObject) toBeClonedSchema.getRegistryObject();
			Collection<RegistryObject> clonedSchemaObjects = getVersionManager().copy(toBeCloneSchemaAsRO, VersionCopyMode.NONE);
			
			if(RegistryUtil.isNotEmpty(clonedSchemaObjects)) {
				for(RegistryObject clonedSchema: clonedSchemaObjects) {
					com.synenia.jaxr.infomodel.SyneNiaRegistryObject schemaAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedSchema;
					if(schemaAsRegistryObj.isClassifiedWith("uddi:f6fac3ed-886e-11ea-a5e4-dcbf412b8ca6")) {
						clonedSchema.addAssociations(getValidAssociationsFromClonedObjects(clonedSchemaObjects, clonedSchema));
						RESTSchema clonedRESTSchema=null;
						boolean isComponentObject = isComponentObject("ComponentObject", clonedSchema);
						
						if(isComponentObject) {
							if(componentObjects.keySet().contains(toBeCloneSchemaAsRO.getKey().getId())) {
								clonedRESTSchema = (RESTSchema)session.getSyneNiaObjectManager().getObject(componentObjects.get(toBeCloneSchemaAsRO.getKey().getId()));	
							} else {
								clonedRESTSchema = new RESTSchemaImpl(session, clonedSchema);
								componentObjects.put(toBeCloneSchemaAsRO.getKey().getId(), clonedRESTSchema.getId());
							}
						} else {
							if(compositeObjects.keySet().contains(toBeCloneSchemaAsRO.getKey().getId())) {
								clonedRESTSchema = (RESTSchema)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeCloneSchemaAsRO.getKey().getId()));
							} else {
								clonedRESTSchema = new RESTSchemaImpl(session, clonedSchema);
								compositeObjects.put(toBeCloneSchemaAsRO.getKey().getId(), clonedRESTSchema.getId());
								restCompositeObjects.add(clonedRESTSchema);
							}
						}
						if(!componentSchemas.contains(clonedRESTSchema))
						{
							// The source's reference schemas are cloned recursively and replace
							// those on the clone, but only when the clone is not one of the
							// inputs.
							clonedRESTSchema.setReferenceSchemas(getClonedRESTSchemas(referenceSchemas));	
							clonedRESTSchemas.add(clonedRESTSchema);	
						}
					}
				}
			}
		}
		return clonedRESTSchemas;
	}
	
	/**
	 * Reads the first value of the named slot. A missing slot, an empty value or any text other
	 * than "true" in any letter case gives false, so the object is treated as composite; for
	 * example "TRUE" gives true and "yes" gives false.
	 */
	private boolean isComponentObject(String slotNameReferenceObject, RegistryObject clonedObject) throws JAXRException {
		
		Slot slot = clonedObject.getSlot(slotNameReferenceObject);
		String slotValue = null;
		if(slot != null) {
			slotValue = (String) RegistryUtil.getFromCollection(slot.getValues());
		}
		if(RegistryUtil.isNotEmpty(slotValue)) {
			return Boolean.parseBoolean(slotValue);
		}
		return false;
	}

	/**
	 * Follows the getClonedRESTExamples pattern with the callback classification. Callbacks have
	 * no child parts to clone, so an accepted clone is added as it is.
	 */
	private Collection<RESTCallbacks> getClonedRESTCallbackObjects(Collection<RESTCallbacks> componentCallbacks) throws CLLException, VersionException, JAXRException {

		Collection<RESTCallbacks> clonedRESTCallbacks = new ArrayList<RESTCallbacks>();
		for(RESTCallbacks toBeClonedCallback: componentCallbacks) {
			RegistryObject toBeCloneCallbackAsRO = (RegistryObject) toBeClonedCallback.getRegistryObject();
			Collection<RegistryObject> clonedCallbackObjects = getVersionManager().copy(toBeCloneCallbackAsRO, VersionCopyMode.NONE);
			
			if(RegistryUtil.isNotEmpty(clonedCallbackObjects)) {
				for(RegistryObject clonedCallback: clonedCallbackObjects) {
					com.synenia.jaxr.infomodel.SyneNiaRegistryObject callbackAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedCallback;
					if(callbackAsRegistryObj.isClassifiedWith("uddi:fce371f5-677b-11ea-b6e2-a37dadb444ce")) {
						clonedCallback.addAssociations(getValidAssociationsFromClonedObjects(clonedCallbackObjects, clonedCallback));
						RESTCallbacks clonedRESTCallback=null;	
						boolean isComponentObject = isComponentObject("ComponentObject", clonedCallback);
						if(isComponentObject) {
							if(componentObjects.keySet().contains(toBeCloneCallbackAsRO.getKey().getId())) {
								clonedRESTCallback = (RESTCallbacks)session.getSyneNiaObjectManager().getObject(componentObjects.get(toBeCloneCallbackAsRO.getKey().getId()));	
							} else {
								clonedRESTCallback = new RESTCallbacksImpl(session, clonedCallback);
								componentObjects.put(toBeCloneCallbackAsRO.getKey().getId(), clonedRESTCallback.getId());
							}
						} else {
							if(compositeObjects.keySet().contains(toBeCloneCallbackAsRO.getKey().getId())) {
								clonedRESTCallback = (RESTCallbacks)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeCloneCallbackAsRO.getKey().getId()));
							} else {
								clonedRESTCallback = new RESTCallbacksImpl(session, clonedCallback);
								compositeObjects.put(toBeCloneCallbackAsRO.getKey().getId(), clonedRESTCallback.getId());
								restCompositeObjects.add(clonedRESTCallback);
							}
						}
						if(!componentCallbacks.contains(clonedRESTCallback))
						{
							clonedRESTCallbacks.add(clonedRESTCallback);	
						}					
					}
				}	
			}		
		}
		return clonedRESTCallbacks;
	}
	
	/**
	 * Follows the same pattern with the link classification. Each source link's method object is
	 * read before copying; once a link clone is accepted, that method is cloned as a one-element
	 * list and the first result is set on the link.
	 */
	private Collection<RESTLink> getClonedRESTLinkObjects(Collection<RESTLink> componentLinks) throws CLLException, VersionException, JAXRException {

		Collection<RESTLink> clonedRESTLinks = new ArrayList<RESTLink>();
		for(RESTLink toBeClonedLink: componentLinks) {
			// getMethods returns a single RESTMethod here, not a collection, hence the
			// singletonList wrapping below.
			RESTMethod restMethods = toBeClonedLink.getMethods();

			RegistryObject toBeCloneLinkAsRO = (RegistryObject) toBeClonedLink.getRegistryObject();
			Collection<RegistryObject> clonedLinkObjects = getVersionManager().copy(toBeCloneLinkAsRO, VersionCopyMode.NONE);
			if(RegistryUtil.isNotEmpty(clonedLinkObjects)) {
				for(RegistryObject clonedLink: clonedLinkObjects) {
					com.synenia.jaxr.infomodel.SyneNiaRegistryObject linkAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedLink;
					if(linkAsRegistryObj.isClassifiedWith("uddi:d07ecae7-683d-11ea-b6e2-fdf90f639e15")) {
						clonedLink.addAssociations(getValidAssociationsFromClonedObjects(clonedLinkObjects, clonedLink));
						RESTLink clonedRESTLink=null;
						boolean isComponentObject = isComponentObject("ComponentObject", clonedLink);
						if(isComponentObject) {
							if(componentObjects.keySet().contains(toBeCloneLinkAsRO.getKey().getId())) {
								clonedRESTLink = (RESTLink)session.getSyneNiaObjectManager().getObject(componentObjects.get(toBeCloneLinkAsRO.getKey().getId()));	
							} else {
								clonedRESTLink = new RESTLinkImpl(session, clonedLink);
								componentObjects.put(toBeCloneLinkAsRO.getKey().getId(), clonedRESTLink.getId());
							}
						} else {
							if(compositeObjects.keySet().contains(toBeCloneLinkAsRO.getKey().getId())) {
								clonedRESTLink = (RESTLink)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeCloneLinkAsRO.getKey().getId()));
							} else {
								clonedRESTLink = new RESTLinkImpl(session, clonedLink);
								compositeObjects.put(toBeCloneLinkAsRO.getKey().getId(), clonedRESTLink.getId());
								restCompositeObjects.add(clonedRESTLink);
							}
						}						
						if(!componentLinks.contains(clonedRESTLink)) {
							clonedRESTLinks.add(clonedRESTLink);
							
							Collection<RESTMethod> clonedMethods = getClonedRESTMethods(Collections.singletonList(restMethods));
							// When the method clone yields nothing, setMethods is not called on
							// the link clone.
							if(RegistryUtil.isNotEmpty(clonedMethods)) {
								clonedRESTLink.setMethods(clonedMethods.iterator().next());
							}
						}
					}
				}
			}		
		}
		return clonedRESTLinks;
	}

    /**
     * Works on a pair whose virtual service already exists; both CSOM services are cast to
     * RESTService. Unlike virtualize, it creates no native association, adds no endpoint slot and
     * copies no documents. It replaces parameters, merges resources, regenerates the WSDL 2.0
     * description, copies update attributes for OData, copies portal attributes and saves.
     */
    public void revirtualize(VSProcessingStepsAdapter.ServicePair sp, List<RegistryEntry> resourcesToBeCloned, APIPortalAttributes portalAttributes) 
    throws Exception {
        if (isInfo) {
            logger.info("revirtualize: native service: " + sp.getNativeJaxrService());
            logger.info("resourcesToBeCloned: " + resourcesToBeCloned);
        }
        RESTService nativeService = (RESTService)sp.getNativeCsomService();
        RESTService virtualService = (RESTService)sp.getVirtualCsomService();
        
        // The field must point at the existing virtual service before cloning, because resource
        // clones are attached to it and methods are delivered to it for cluster save.
        setVirtualService(virtualService);
        
        Collection<RESTParameter> parameters = nativeService.getParameters();
        // Parameters are cloned afresh from the native service and replace the virtual service's
        // current parameters entirely.
        virtualService.setParameters(getClonedRESTParameters(parameters));
        
        // Both sets are computed from the caller's list before any cloning: the resources to
        // retain are already on the virtual service, and only the filtered new entries go through
        // cloning.
        Collection<Resource> resourcesToRetain = virtualService.getResourcesToRetain(resourcesToBeCloned);
        List<RegistryEntry> newResourcesToBeCloned = virtualService.filterNewResourcesToClone(resourcesToBeCloned);
        
        List<Resource> clonedResources = getClonedRESTResources(newResourcesToBeCloned);
        if (isDebug) {
        	logger.debug("clonedResources (new): " + clonedResources);
        }
        // New clones come first in the combined list, followed by the retained resources.
        clonedResources.addAll(resourcesToRetain);
        if (isDebug) {
        	logger.debug("clonedResources (total): " + clonedResources);
        }
        virtualService.setResources(clonedResources);
        // WSDL generation runs after setResources, so it sees the merged resource list.
        virtualService.generateWSDL20();

        copyUpdatedAttributes(virtualService, sp);
        
        // copy over the API Portal Attributes
        copyAPIPortalAttributes(portalAttributes, sp);
        
        virtualService.save();
   
        if (isInfo) {
            logger.info("revirtualize: end");
        }
    }
        
    /**
     * Only an ODataService gets AttributeCopy.copyAtUpdate; for other RESTService types this does
     * nothing.
     */
    private void copyUpdatedAttributes(RESTService virtualService, VSProcessingStepsAdapter.ServicePair sp) throws JAXRException, CLLException {
    	if (virtualService instanceof ODataService) {
    		AttributeCopy.copyAtUpdate(session.getConnection(), sp);
    	}
    }

    /**
     * For each entry the source is wrapped in a ResourceImpl only to read its methods, parameters
     * and nested resources. The copy batch is then scanned for resource-classified objects that
     * are not themselves entries of the input list. Each such clone receives only schema
     * associations, owner and organization from the virtual service, and cloned children, and is
     * delivered for cluster save. A null or empty list returns an empty list without any delivery
     * calls.
     */
    private List<Resource> getClonedRESTResources(List<RegistryEntry> resourcesToBeCloned)
		throws JAXRException, CLLException, VersionException {
        
        // Resetting here keeps nested-resource reuse within a single call; the component and
        // composite maps are not reset.
        nestedResources.init();
        
        List<Resource> clonedCLLResources = new ArrayList<Resource>();
        if (RegistryUtil.isNotEmpty(resourcesToBeCloned)) {
            if (isInfo) {
                logger.info("clonedRESTResources: " + resourcesToBeCloned.size());
            }
            // cnt counts accepted clones across all entries and is used only in the info log line.
            int cnt = 0;
            for (RegistryEntry resource : resourcesToBeCloned) {
                Resource toBeCloneResource = new ResourceImpl(session, resource);
                if (isDebug) {
                    logger.debug("clonedRESTResources: next resource to clone: " + toBeCloneResource);
                }
                Collection<RegistryObject> clonedResourceObjects = getVersionManager().copy(resource, VersionCopyMode.NONE);
                if (RegistryUtil.isNotEmpty(clonedResourceObjects)) {
                	for(RegistryObject registryObject: clonedResourceObjects) {
                		// The contains check keeps a copied object that is one of the caller's own
                		// entries from being treated as a new clone.
                		if(isResource(registryObject) && !resourcesToBeCloned.contains(registryObject)) {
                			// Resources take only schema-type associations from their batch,
                			// whereas the other parts take every association without an
                			// attributeKey slot.
                			registryObject.addAssociations(getSchemaAssociations(clonedResourceObjects, registryObject));
                			cnt++;
                			Resource clonedResource = new ResourceImpl(session, registryObject);
                			setOwnerAndOrg(clonedResource);
                			if (isInfo) {
                				logger.info("clonedRESTResources: resource(" + cnt + "): " + JAXRBasics.getJAXRObjectName(registryObject));
                			}
                			clonedResource.setService(virtualService);
                			clonedResource.setMethods(getClonedRESTMethods(toBeCloneResource.getMethods()));
                			clonedResource.setParameters(getClonedRESTParameters(toBeCloneResource.getParameters()));
                			// Nested resources are read from the source wrapper, not from the
                			// copy. getNested keeps only the Resource elements.
                			clonedResource.setNestedResource(getClonedNestedRESTResources(getNested(toBeCloneResource)));
                			clonedCLLResources.add(clonedResource);               			
                			virtualService.deliverForClusterSave(clonedResource.getRegistryObject());           			
                		}
                	}
                }
            }
            // After all entries are processed, deliverForClusterSave receives a null. This call
            // happens only when the input list was non-empty.
            virtualService.deliverForClusterSave(null);
            if (isInfo) {
                logger.info("clonedRESTResources: completed");
            }
        }
        return clonedCLLResources;
    }
    
    /**
     * The virtual service's asset serves as the parent for organization, owner and permissions.
     * virtualService must be an AbstractXMLServiceImpl, or the cast fails.
     */
    private void setOwnerAndOrg(Resource resource) throws CLLException {

        com.synenia.jaxr.infomodel.SyneNiaRegistryObject asset = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject)((AbstractXMLServiceImpl)virtualService).getAsset();
        CLLUtil.setOrganizationAndOwner(asset, resource, session);
        CLLUtil.setParentPermissions(asset, resource, session);
    }

    /**
     * Each nested source gets a clone from getResourceClone, which may reuse one already recorded,
     * and the clone always has owner and organization set. Methods and deeper nested resources are
     * cloned only the first time a source is seen. A source with no resource-classified object in
     * its copy is left out.
     */
    private List<Object> getClonedNestedRESTResources(Collection<Resource> resourcesToBeCloned)
    	throws JAXRException, CLLException, VersionException {
	
	if (isDebug) {
	    logger.debug("  getClonedNestedRESTResources: resources: " + resourcesToBeCloned);
	}
	List<Object> clonedCLLResources = new ArrayList<Object>();
	for (Resource resourceToBeCloned : resourcesToBeCloned) {
	    Resource clonedResource = getResourceClone(resourceToBeCloned);
	    if (clonedResource != null) {
	        clonedCLLResources.add(clonedResource);
	        setOwnerAndOrg(clonedResource);
	        
	        // The pair is recorded before the recursion below, so a resource reached again during
	        // its own descent gets the same clone and does not recurse again; this keeps cyclic
	        // nesting finite.
	        if (!nestedResources.exists(resourceToBeCloned)) {
	        	
		        nestedResources.add(resourceToBeCloned, clonedResource);
		        clonedResource.setMethods(getClonedRESTMethods(resourceToBeCloned.getMethods()));
		        Collection<Resource> nested = getNested(resourceToBeCloned);
		        if (isDebug) {
		            logger.debug("  getClonedNestedRESTResources: nested for nested: " + clonedResource + ": " + nested);
		        }
		        clonedResource.setNestedResource(getClonedNestedRESTResources(nested));
	        }
	    }
	}
	return clonedCLLResources;
}

    /**
     * getNestedResources returns mixed objects; only Resource instances are kept in this local
     * list, which shadows the field of the same name, and anything else is dropped.
     */
    private Collection<Resource> getNested(Resource resource) throws CLLException {
		Collection<Object> nestedObjects = resource.getNestedResources();
		Collection<Resource> nestedResources = new ArrayList<Resource>();
		
		for (Object nestedObject : nestedObjects) {
		    if (nestedObject instanceof Resource) {
		    	nestedResources.add((Resource)nestedObject);
		    }
		}
		return nestedResources;
    }

    /**
     * Returns the recorded clone when there is one. Otherwise it copies the source and wraps the
     * first resource-classified object of the batch, or returns null when none exists. A new clone
     * is not recorded here; getClonedNestedRESTResources records it.
     */
    private Resource getResourceClone(Resource resourceToBeCloned)
		throws VersionException, CLLException, JAXRException {

	Resource clone = nestedResources.getCloned(resourceToBeCloned);
	if (clone == null) {
	    RegistryObject cloned = (RegistryObject)resourceToBeCloned.getRegistryObject();
	    Collection<RegistryObject> clonedResourceObjects = getVersionManager().copy(cloned, VersionCopyMode.NONE);
	    for (RegistryObject clonedResourceObject : clonedResourceObjects) {

		if (isResource(clonedResourceObject)) {
		    clone = new ResourceImpl(session, clonedResourceObject);
		    if (isDebug) {
			logger.debug("  getResourceClone: new cloned resource: " + clone);
		    }
		    break;
		}
	    }
	}
	return clone;
    }
    
    /**
     * A null or empty input returns an empty list at once. Otherwise it follows the
     * getClonedRESTExamples pattern with the parameter classification. The source's schema, media
     * types and examples are read before copying and cloned onto each accepted parameter clone.
     */
    private Collection<RESTParameter> getClonedRESTParameters(Collection<RESTParameter> parametersToBeCloned) throws JAXRException, VersionException, CLLException {
    	
    	Collection<RESTParameter> clonedRESTParameters = new ArrayList<RESTParameter>();
    	if(RegistryUtil.isEmpty(parametersToBeCloned)) {
    		return clonedRESTParameters;
    	}
    	
    	for(RESTParameter toBeCloneParameter: parametersToBeCloned) {
    		
    		RESTSchema componentSchema = toBeCloneParameter.getSchemaObject();
    		Collection<RESTMediaType> restMediaTypes = toBeCloneParameter.getMediaTypeObject();
    		Collection<RESTExample> componentExamples = toBeCloneParameter.getExamples();
    		
    		RegistryObject toBeCloneParameterAsRO = (RegistryObject) toBeCloneParameter.getRegistryObject();
    		Collection<RegistryObject> clonedParameterObjects = getVersionManager().copy(toBeCloneParameterAsRO, VersionCopyMode.NONE);
    		
    		if(RegistryUtil.isNotEmpty(clonedParameterObjects)) {
    			for(RegistryObject clonedParameter: clonedParameterObjects) {
    				com.synenia.jaxr.infomodel.SyneNiaRegistryObject parameterAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedParameter;
    				if(parameterAsRegistryObj.isClassifiedWith("uddi:422cb237-5e40-11e3-b7c4-b0befa7459c9")) {
    					clonedParameter.addAssociations(getValidAssociationsFromClonedObjects(clonedParameterObjects, clonedParameter));
    					RESTParameter clonedRESTParameter=null;
    					boolean isComponentObject = isComponentObject("ComponentObject", clonedParameter);
    					if(isComponentObject) {
    						if(componentObjects.keySet().contains(toBeCloneParameterAsRO.getKey().getId())) {
    							clonedRESTParameter = (RESTParameter)session.getSyneNiaObjectManager().getObject(componentObjects.get(toBeCloneParameterAsRO.getKey().getId()));	
    						} else {
    							clonedRESTParameter = new RESTParameterImpl(session, clonedParameter);
    							componentObjects.put(toBeCloneParameterAsRO.getKey().getId(), clonedRESTParameter.getId());
    						}
    					} else {
    						if(compositeObjects.keySet().contains(toBeCloneParameterAsRO.getKey().getId())) {
    							clonedRESTParameter = (RESTParameter)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeCloneParameterAsRO.getKey().getId()));
    						} else {
    							clonedRESTParameter = new RESTParameterImpl(session, clonedParameter);
    							compositeObjects.put(toBeCloneParameterAsRO.getKey().getId(), clonedRESTParameter.getId());
    							restCompositeObjects.add(clonedRESTParameter);
    						}
    					}
    					if(!parametersToBeCloned.contains(clonedRESTParameter)) {
    						
    						// A null schema becomes a one-element list holding null, which
    						// getClonedRESTSchemas skips, so the clone keeps no schema from this
    						// step.
    						Collection<RESTSchema> componentSchemas = getClonedRESTSchemas(Collections.singletonList(componentSchema));
    						if(RegistryUtil.isNotEmpty(componentSchemas)) {
    							clonedRESTParameter.setSchemaObject(componentSchemas.iterator().next());
    						}
    						
    						clonedRESTParameter.setMediaTypeObject(getClonedRESTMediaObjects(restMediaTypes));
    						clonedRESTParameter.setExamples(getClonedRESTExamples(componentExamples));
    						
    						clonedRESTParameters.add(clonedRESTParameter);	
    					}
    				}
    			}
    		}
    	}
    	return clonedRESTParameters;
	}
    
    /**
     * Media types skip the ComponentObject check and always use compositeObjects. Each accepted
     * clone gets its source's schema, examples and encodings cloned onto it.
     */
    private Collection<RESTMediaType> getClonedRESTMediaObjects(Collection<RESTMediaType> restMediaTypes) throws JAXRException, VersionException, CLLException {
    	
    	Collection<RESTMediaType> clonedRESTMediaTypes = new ArrayList<RESTMediaType>();
    	for(RESTMediaType toBeClonedMediaType: restMediaTypes) {
    		
    		RESTSchema schemaObject = toBeClonedMediaType.getSchemaObject();
    		Collection<RESTEncoding> restEncodings = toBeClonedMediaType.getEncodings();
    		Collection<RESTExample> restExamples = toBeClonedMediaType.getExamples();
    		
    		RegistryObject toBeCloneMediaTypeAsRO = (RegistryObject) toBeClonedMediaType.getRegistryObject();
    		Collection<RegistryObject> clonedMediaTypeObjects = getVersionManager().copy(toBeCloneMediaTypeAsRO, VersionCopyMode.NONE);
    		if(RegistryUtil.isNotEmpty(clonedMediaTypeObjects)) {
    			for(RegistryObject clonedMediaType: clonedMediaTypeObjects) {
    				com.synenia.jaxr.infomodel.SyneNiaRegistryObject mediaTypeAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedMediaType;
    				if(mediaTypeAsRegistryObj.isClassifiedWith("uddi:59ea2b28-6a68-11ea-b921-ae1a696ce02f")) {
    					clonedMediaType.addAssociations(getValidAssociationsFromClonedObjects(clonedMediaTypeObjects, clonedMediaType));
    					RESTMediaType clonedRESTMediaType=null;
    						// Because media types are always composite, every newly created
    						// media-type clone lands in restCompositeObjects.
    						if(compositeObjects.keySet().contains(toBeCloneMediaTypeAsRO.getKey().getId())) {
    							clonedRESTMediaType = (RESTMediaType)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeCloneMediaTypeAsRO.getKey().getId()));
    						} else {
    							clonedRESTMediaType = new RESTMediaTypeImpl(session, clonedMediaType);
    							compositeObjects.put(toBeCloneMediaTypeAsRO.getKey().getId(), clonedRESTMediaType.getId());
    							restCompositeObjects.add(clonedRESTMediaType);
    						}
    					if(!restMediaTypes.contains(clonedRESTMediaType))
    					{
    						Collection<RESTSchema> componentSchemas = getClonedRESTSchemas(Collections.singletonList(schemaObject));
    						if(RegistryUtil.isNotEmpty(componentSchemas)) {
    							clonedRESTMediaType.setSchemaObject(componentSchemas.iterator().next());
    						}
    						
    						clonedRESTMediaType.setExamples(getClonedRESTExamples(restExamples));
    						clonedRESTMediaType.setEncodings(getClonedRESTEncodings(restEncodings));

    						clonedRESTMediaTypes.add(clonedRESTMediaType);	
    					}
    				}
    			}
    		}
    	}
    	return clonedRESTMediaTypes;
	}
    
    /**
     * Encodings are always composite like media types; each accepted clone gets the source
     * encoding's header parameters cloned through getClonedRESTParameters.
     */
    private Collection<RESTEncoding> getClonedRESTEncodings(Collection<RESTEncoding> restEncodings) throws JAXRException, VersionException, CLLException {
		
    	Collection<RESTEncoding> clonedRESTEncodings = new ArrayList<RESTEncoding>();
    	for(RESTEncoding toBeCloneEncoding: restEncodings) {
    		Collection<RESTParameter> parametersToBeCloned = toBeCloneEncoding.getHeaderParameters();
    		
    		RegistryObject toBeCloneEncodingAsRO = (RegistryObject) toBeCloneEncoding.getRegistryObject();
    		Collection<RegistryObject> clonedEncodingObjects = getVersionManager().copy(toBeCloneEncodingAsRO, VersionCopyMode.NONE);
    		if(RegistryUtil.isNotEmpty(clonedEncodingObjects)) {
    			for(RegistryObject clonedEncoding: clonedEncodingObjects) {
    				com.synenia.jaxr.infomodel.SyneNiaRegistryObject encodingAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedEncoding;
    				if(encodingAsRegistryObj.isClassifiedWith("uddi:bc246a41-6762-11ea-b6e2-8c7dc97ecc39")) {
    					clonedEncoding.addAssociations(getValidAssociationsFromClonedObjects(clonedEncodingObjects, clonedEncoding));
    					RESTEncoding clonedRESTEncoding=null;
    					if(compositeObjects.keySet().contains(toBeCloneEncodingAsRO.getKey().getId())) {
    						clonedRESTEncoding = (RESTEncoding)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeCloneEncodingAsRO.getKey().getId()));
    					} else {
    						clonedRESTEncoding = new RESTEncodingImpl(session, clonedEncoding);
    						compositeObjects.put(toBeCloneEncodingAsRO.getKey().getId(), clonedRESTEncoding.getId());
    						restCompositeObjects.add(clonedRESTEncoding);
    					}
    					if(!restEncodings.contains(clonedRESTEncoding)) {
    						clonedRESTEncoding.setHeaderParameters(getClonedRESTParameters(parametersToBeCloned));
    						clonedRESTEncodings.add(clonedRESTEncoding);	
    					}
    				}
    			}
    		}
    	}	
		return clonedRESTEncodings;
	}

	/**
	 * Null entries in the copy batch are skipped, and method clones take only the three
	 * association types chosen by getStatusCodeAndContentTypeAssociations. Composite method clones
	 * go into compositeObjects but are not added to restCompositeObjects. Each accepted clone gets
	 * its parameters, request and response payloads and callbacks cloned onto it.
	 */
	private Collection<RESTMethod> getClonedRESTMethods(Collection<RESTMethod> methodsToBeCloned) throws JAXRException, VersionException, CLLException {
    	
    	Collection<RESTMethod> clonedRESTMethods = new ArrayList<RESTMethod>();
    	for(RESTMethod toBeCloneMethod: methodsToBeCloned) {
    		Collection<RESTParameter> parametersToBeCloned =  toBeCloneMethod.getParameters();
    		Collection<RESTPayload> requestPayloadsToBeCloned =  toBeCloneMethod.getRequestPayloads();
    		Collection<RESTPayload> responsePayloadsToBeCloned =  toBeCloneMethod.getResponsePayloads();
    		Collection<RESTCallbacks> componentCallbacks =  toBeCloneMethod.getCallbacks();
    		
    		RegistryObject toBeCloneMethodAsRO = (RegistryObject) toBeCloneMethod.getRegistryObject();
    		Collection<RegistryObject> clonedMethodObjects = getVersionManager().copy(toBeCloneMethodAsRO, VersionCopyMode.NONE);
    		if(RegistryUtil.isNotEmpty(clonedMethodObjects)) {
    			for(RegistryObject clonedMethod: clonedMethodObjects) {
    				if(clonedMethod != null) {
    					com.synenia.jaxr.infomodel.SyneNiaRegistryObject methodAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedMethod;
        				if(methodAsRegistryObj.isClassifiedWith("uddi:5b517bdb-5e59-11e3-b5ab-87b9a9ac8881")) {
        					clonedMethod.addAssociations(getStatusCodeAndContentTypeAssociations(clonedMethodObjects, clonedMethod));
        					RESTMethod clonedRESTMethod=null;
        					boolean isComponentObject = isComponentObject("ComponentObject", clonedMethod);
        					if(isComponentObject) {
        						if(componentObjects.keySet().contains(toBeCloneMethodAsRO.getKey().getId())) {
        							clonedRESTMethod = (RESTMethod)session.getSyneNiaObjectManager().getObject(componentObjects.get(toBeCloneMethodAsRO.getKey().getId()));	
        						} else {
        							clonedRESTMethod = new RESTMethodImpl(session, clonedMethod);
        							componentObjects.put(toBeCloneMethodAsRO.getKey().getId(), clonedRESTMethod.getId());
        						}	
        					} else {
        						if(compositeObjects.keySet().contains(toBeCloneMethodAsRO.getKey().getId())) {
        							clonedRESTMethod = (RESTMethod)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeCloneMethodAsRO.getKey().getId()));
        						} else {
        							clonedRESTMethod = new RESTMethodImpl(session, clonedMethod);
        							compositeObjects.put(toBeCloneMethodAsRO.getKey().getId(), clonedRESTMethod.getId());
        						}		
        					}
    						if(!methodsToBeCloned.contains(clonedRESTMethod))
    						{
    							clonedRESTMethod.setParameters(getClonedRESTParameters(parametersToBeCloned));	
    							clonedRESTMethod.setRequestPayloads(getClonedRESTPayloads(requestPayloadsToBeCloned));
    							clonedRESTMethod.setResponsePayloads(getClonedRESTPayloads(responsePayloadsToBeCloned));
    							clonedRESTMethod.setCallbacks(getClonedRESTCallbackObjects(componentCallbacks));
    							
    							clonedRESTMethods.add(clonedRESTMethod);	
    							
    							// Every accepted method clone is delivered to virtualService for
    							// cluster save, so the field must be set before methods are cloned
    							// through links, resources or payloads.
    							virtualService.deliverForClusterSave(clonedRESTMethod.getRegistryObject()); 							
    						}
        				}
    				}
    			}
    		}
    	}	
		return clonedRESTMethods;
	}
   
	/**
	 * Nulls are skipped because the reference payload is passed back into this method as a
	 * singletonList that may hold null. Each accepted clone gets its header parameters, links,
	 * media types and reference payload cloned, and the reference payload recursion stops when a
	 * payload has no reference payload.
	 */
	private Collection<RESTPayload> getClonedRESTPayloads(Collection<RESTPayload> payloadsToBeCloned) throws JAXRException, VersionException, CLLException {
	
    	Collection<RESTPayload> clonedRESTPayloads = new ArrayList<RESTPayload>();
    	for(RESTPayload toBeClonePayload: payloadsToBeCloned) {
    		if(toBeClonePayload == null) {
    			continue;
    		}
    		Collection<RESTParameter> parametersToBeCloned =  toBeClonePayload.getHeaderParameters();
    		Collection<RESTMediaType> restMediaTypes = toBeClonePayload.getMediaTypeObject();
    		RESTPayload referencePayload = toBeClonePayload.getRESTPayload();
    		Collection<RESTLink> componentLinks = toBeClonePayload.getLinkObjects();
    		
    		RegistryObject toBeClonePayloadAsRO = (RegistryObject) toBeClonePayload.getRegistryObject();
    		Collection<RegistryObject> clonedPayloadObjects = getVersionManager().copy(toBeClonePayloadAsRO, VersionCopyMode.NONE);
    		if(RegistryUtil.isNotEmpty(clonedPayloadObjects)) {
    			for(RegistryObject clonedPayload: clonedPayloadObjects) {
    				com.synenia.jaxr.infomodel.SyneNiaRegistryObject payloadAsRegistryObj = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) clonedPayload;
    				if(payloadAsRegistryObj.isClassifiedWith("uddi:0d85da35-7538-11e4-9240-960f6ee42ab5")) {
    					clonedPayload.addAssociations(getValidAssociationsFromClonedObjects(clonedPayloadObjects, clonedPayload));
    					RESTPayload clonedRESTPayload=null;
    					boolean isComponentObject = isComponentObject("ComponentObject", clonedPayload);
    					if(isComponentObject) {
    						if(componentObjects.keySet().contains(toBeClonePayloadAsRO.getKey().getId())) {
    							clonedRESTPayload = (RESTPayload)session.getSyneNiaObjectManager().getObject(componentObjects.get(toBeClonePayloadAsRO.getKey().getId()));	
    						} else {
    							clonedRESTPayload = new RESTPayloadImpl(session, clonedPayload);
    							componentObjects.put(toBeClonePayloadAsRO.getKey().getId(), clonedRESTPayload.getId());
    						}	
    					} else {
    						if(compositeObjects.keySet().contains(toBeClonePayloadAsRO.getKey().getId())) {
    							clonedRESTPayload = (RESTPayload)session.getSyneNiaObjectManager().getObject(compositeObjects.get(toBeClonePayloadAsRO.getKey().getId()));
    						} else {
    							clonedRESTPayload = new RESTPayloadImpl(session, clonedPayload);
    							compositeObjects.put(toBeClonePayloadAsRO.getKey().getId(), clonedRESTPayload.getId());
    							restCompositeObjects.add(clonedRESTPayload);
    						}		
    					}
    					// A reused clone is also refilled here: its header parameters, links,
    					// media types and reference payload are replaced by fresh cloning results.
    					if(!payloadsToBeCloned.contains(clonedRESTPayload)) {
    						
    						clonedRESTPayload.setHeaderParameters(getClonedRESTParameters(parametersToBeCloned));
    						clonedRESTPayload.setLinkObjects(getClonedRESTLinkObjects(componentLinks));
    						clonedRESTPayload.setMediaTypeObject(getClonedRESTMediaObjects(restMediaTypes));
    						
    						Collection<RESTPayload> clonedRefPayload = getClonedRESTPayloads(Collections.singletonList(referencePayload));
							if(RegistryUtil.isNotEmpty(clonedRefPayload)) {
								clonedRESTPayload.setRESTPayload(clonedRefPayload.iterator().next());
							}
    						clonedRESTPayloads.add(clonedRESTPayload);	
    					}
    				}
    			}
    		}
    	}	
		return clonedRESTPayloads;
	}
    
    /**
     * Starts from the valid associations of the batch and keeps only those whose association type
     * key equals the one schema key below. An empty or null batch yields an empty list.
     */
    private Collection<Association> getSchemaAssociations(
			Collection<RegistryObject> clonedObjects, RegistryObject resource) throws JAXRException {
		
		Collection<Association> schemaAssociations = new ArrayList<Association>();
		Collection<Association> clonedAssociations = getValidAssociationsFromClonedObjects(clonedObjects, resource);
		if (RegistryUtil.isEmpty(clonedAssociations)) {
			return schemaAssociations;
		}
		for (Association association : clonedAssociations) {
			if(association.getAssociationType().getKey().getId().equals("uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87")) {
				schemaAssociations.add(association);
			}
		}
		return schemaAssociations;
	}

    /**
     * Gets the associations from the cloned Registry Object collection,
     * skipping those that carry an "attributeKey" slot.
     * 
     * @param clonedObjects
     * @param rootRo
     * @return Valid Associations
     * @throws JAXRException
     */
	private Collection<Association> getValidAssociationsFromClonedObjects(Collection<RegistryObject> clonedObjects, RegistryObject rootRo) throws JAXRException {
		Collection<Association> associations = new ArrayList<Association>();		
		// A null or empty batch gives an empty list. Only Association instances in the batch are
		// candidates.
		if (RegistryUtil.isNotEmpty(clonedObjects)) {
            for (RegistryObject clonedObject : clonedObjects) {
            	//Doesn't add the associations having "attributeKey" slot
                if(clonedObject instanceof Association &&
                        clonedObject.getSlot("{http://namespaces.SyneNia.com/Schema}attributeKey") == null) {
                    associations.add((Association)clonedObject);
                }
            }
        }
		return associations;
	}
	
    /**
     * Gets the StatusCode and ContentType associations to be added to the cloned Methods.
     * 
     * @param clonedObjects
     * @param restMethod
     * @return StatusCode and ContentType associations
     * @throws JAXRException
     */
	private Collection<Association> getStatusCodeAndContentTypeAssociations(Collection<RegistryObject> clonedObjects, RegistryObject restMethod) throws JAXRException {
		Collection<Association> statusCodeAndContentTypeAssos = new ArrayList<Association>();
		
		// The attributeKey filter runs first, and this method then narrows the result to the three
		// association type keys below.
		Collection<Association> validAssociations = getValidAssociationsFromClonedObjects(clonedObjects, restMethod);
		if (RegistryUtil.isNotEmpty(validAssociations)) {
            for (Association association : validAssociations) {
            	String assoTypeKey = association.getAssociationType().getKey().getId();
                // The first key here is the same association type that
                // createNativeServiceAssociation looks up.
                if(assoTypeKey.equals("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb") ||
                		assoTypeKey.equals("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237") ||
                		assoTypeKey.equals("uddi:79d33344-c241-11dd-a7a4-be75dca90116")) {
                	statusCodeAndContentTypeAssos.add(association);
                }
            }
        }
		return statusCodeAndContentTypeAssos;
	}

    /**
     * For a submitting organization named "My Org", the name becomes "MyOrg" and the namespace is
     * the host prefix, the normalized "MyOrg", then the domain suffix.
     */
    private String getServiceNamespace(Service service) throws JAXRException {
        String orgName = getOrgNameLocale(service);
        return DEFAULT_NAMESPACE_HOST + XMLServiceUtil.normalizeUrlPath(orgName) + DEFAULT_NAMESPACE_DOMAIN;
    }
    
    /*
     * Returns the submitting organization's name without spaces,
     * or "SyneNia" if the organization has no name.
     */
    private String getOrgNameLocale(RegistryObject ro) throws JAXRException {
        String orgName = "SyneNia";
        SyneNiaInternationalString csIntString = (SyneNiaInternationalString)ro.getSubmittingOrganization().getName();
        if (csIntString != null) {
            // getLocalStringValue is called with a null locale. Only space characters are removed,
            // so "My  Org" becomes "MyOrg" while tabs stay.
            orgName = csIntString.getLocalStringValue(null).replaceAll(" ", "");
        }
        return orgName;
    }

    /**
     * Make the virtual service depend upon the native service
     */
	private void createNativeServiceAssociation(VSProcessingStepsAdapter.ServicePair sp) throws JAXRException, CLLException {
		// The association type concept is fetched by key on every call. Under the JAXR
		// createAssociation contract the native service is the target, and adding the association
		// to the virtual service makes the virtual service its source.
		Concept containsAssociationType = (Concept) getJAXR().getQMgr().getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");
		Association association = getJAXR().getLCMgr().createAssociation(sp.getNativeJaxrService(), containsAssociationType);
		// The association is named "Native Service" and marked internal before it is attached.
		association.setName(getJAXR().getLCMgr().createInternationalString("Native Service"));
		((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)association).setInternal(true);
		sp.getVirtualJaxrService().addAssociation(association);
	}

	/**
	 * A null portalAttributes copies nothing. Each non-null attribute key has its classification
	 * values read from the native service and set on the virtual one.
	 */
	private void copyAPIPortalAttributes(APIPortalAttributes portalAttributes, VSProcessingStepsAdapter.ServicePair sp) throws JAXRException {
		if (portalAttributes != null) {
			// API Maturity Status
			if (portalAttributes.getApiMaturityStatus() != null) {
				Collection<Object> apiMaturityStatusValues = sp.getNativeService().getClassificationValue(portalAttributes.getApiMaturityStatus());
				sp.getVirtualService().setClassificationValue(portalAttributes.getApiMaturityStatus(), apiMaturityStatusValues);
			}
			// API Grouping
			if (portalAttributes.getApiGrouping() != null) {
				Collection<Object> apiGroupingValues = sp.getNativeService().getClassificationValue(portalAttributes.getApiGrouping());
				sp.getVirtualService().setClassificationValue(portalAttributes.getApiGrouping(), apiGroupingValues);
			}
			// API Subscription
			if (portalAttributes.getApiSubscription() != null) {
				Collection<Object> apiSubscrptionValues = sp.getNativeService().getClassificationValue(portalAttributes.getApiSubscription());
				sp.getVirtualService().setClassificationValue(portalAttributes.getApiSubscription(), apiSubscrptionValues);
			}
			// API Icon
			if (portalAttributes.getApiIcon() != null) {
				// For the icon, only the external URI of each link is taken, and these URIs are
				// set as the virtual service's file value with the flag true.
				Collection<ExternalLink> apiIconValues = sp.getNativeService().getFileAsExternalLink(portalAttributes.getApiIcon());
				Collection<String> externalLinks = new ArrayList<String>();
				for (ExternalLink elink : apiIconValues) {
					externalLinks.add(elink.getExternalURI());
				}
				sp.getVirtualService().setFileValue(portalAttributes.getApiIcon(), externalLinks, true);
			}
		}
	}

	/**
	 * If the virtual service is NOT an oDataService, then copy over the documents
	 * of the native service once an importer category is found for them.
	 * @throws CLLException 
	 */
	private void copyDocuments(VSProcessingStepsAdapter.ServicePair sp) throws CLLException {
		if (isODataService(virtualService)) return;
		
		try {
			// Internal documents get the repository WebDAV URL prefixed to their URI, while
			// external documents keep their URI unchanged.
			String repositoryWebDAVURL = INMConfiguration.getInstance().getWebDAVURL();
			// Insertion order is kept, so documents are passed on in the order the native service
			// lists them. A second document with the same key replaces the earlier name.
			LinkedHashMap<String, String> filePathAndNameMap = new LinkedHashMap<String, String>();

			Collection<SyneNiaFile> importerDocuments = ((AbstractXMLService)sp.getNativeCsomService()).getImporterDocuments();

			Category importerCategory = null;
			Concept findConceptByPath = null;

			for (SyneNiaFile syneNiaFile : importerDocuments) {

				if (syneNiaFile.isExternal()) {
					// External link: the URI is kept as is.
					filePathAndNameMap.put(syneNiaFile.getURI(), syneNiaFile.getName());
				} else {
					filePathAndNameMap.put(repositoryWebDAVURL + syneNiaFile.getURI(), getFilenameForVirtualServiceDocument(syneNiaFile));
				}

				// Once a category is found, the remaining documents are only added to the map.
				if (importerCategory != null) {
					continue;
				}

				String externalLinkKey = syneNiaFile.getExternalLinkKey();

				RegistryObject registryObject = getJAXR().getQMgr().getRegistryObject(externalLinkKey);
				// The importer type is the first value of the ImporterSpecCategory slot on the
				// object reached through the document's external link key.
				Object obj = registryObject.getSlot("ImporterSpecCategory").getValues().iterator().next();

				String importerType = (String) obj;
				// The concept is looked up by a path made of a fixed parent key and the importer
				// type.
				findConceptByPath = getJAXR().getQMgr().findConceptByPath("/uddi:83ee17bf-83ac-770f-4698-6efa573973de/" + importerType);

				if (findConceptByPath != null) {
					importerCategory = new CategoryImpl(session, findConceptByPath);
					// The first document whose importer type resolves to a concept gives the
					// category. Every document is put into the map, and if none resolves,
					// no documents are set.
				}
			}

			if (importerCategory != null) {
				virtualService.setImporterDocuments(importerCategory, filePathAndNameMap);
			}
		} catch (CLLException | JAXRException e) {
			// Both exception types are logged and rethrown as a new CLLException with error code
			// INMCLE0288, the owner's locale and a reason derived from the cause.
			logger.error("Error while copying documents" + e);
			throw CLLException.createCLLException("INMCLE0288", session.getOwnerLocale(), e, new Object[] {VSProcessingStepsAdapter.getErrorReason(e)});
		}
	}

	/**
	* Inserts '_native' before the file extension, so the copied document
	* is named differently from the native one.
	*/
	private String getFilenameForVirtualServiceDocument(SyneNiaFile syneNiaNativeFile) throws CLLException {

		// "spec.yaml" becomes "spec_native.yaml" and "a.tar.gz" becomes "a.tar_native.gz". Names
		// with no dot, or whose only dot is the first character such as ".env", are returned
		// unchanged because off is then -1 or 0.
		String filename = syneNiaNativeFile.getName();

		int off = filename.lastIndexOf('.');
		if (off > 0) {
			filename = filename.substring(0, off) + "_native" + filename.substring(off);
		}

		return filename;
	}
		
	private void addNativeServiceURLSlot(Service virtualService, String selectedEndpointURL) throws JAXRException, CLLException {
		// Resource path tokens are stripped from the endpoint URL before NativeServiceURLSlot
		// stores it on the virtual service.
		selectedEndpointURL = ResourcePathTokenUtil.remove(selectedEndpointURL);
		NativeServiceURLSlot.addNativeServiceURLSlot(getJAXR(), virtualService, selectedEndpointURL);
	}
	
	/**
	 * Fetched once and cached. The session must be a SyneNiaSessionImpl.
	 */
	private JAXRAccessor getJAXR() throws CLLException {
		// The accessor is fetched on first use and cached. The session must be a
		// SyneNiaSessionImpl.
		if (jaxr == null) {
			jaxr = ((SyneNiaSessionImpl)session).getJAXRAccessor();
		}
		return jaxr;
	}
	
	private VersionManager getVersionManager() throws CLLException {
		// The factory is asked for a version manager on every call, with the cached JAXR accessor.
		return VersionManagerFactory.getInstance(getJAXR());
	}
	   
	/**
	 * An object counts as a resource when it is classified with the resource key.
	 * getClonedRESTResources and getResourceClone use this to pick the resource out of a copy
	 * batch.
	 */
	public static boolean isResource(RegistryObject registryObject) throws JAXRException {
        return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)registryObject).isClassifiedWith("uddi:7eb01967-5e3e-11e3-b7c4-927bd5383497");
    }
	
	/**
	 * This decides whether copyDocuments does anything; copyUpdatedAttributes makes its own
	 * instanceof check.
	 */
	private boolean isODataService(AbstractXMLService service) {
		return (service instanceof ODataService);
	}
	
	/**
	 * A list of original-to-clone pairs scanned in order, so lookups take time proportional to the
	 * number of recorded nested resources.
	 */
	class NestedResources {
	    private List<ClonedResource> nestedResourcesList = new ArrayList<ClonedResource>();
	    
	    public NestedResources() {
	    	init(); 
	    }
	    
	    public void init() { 
	    	// Replaces the list rather than clearing it, dropping every recorded pair.
	    	nestedResourcesList = new ArrayList<ClonedResource>();
	    }
	    
	    public void add(Resource original, Resource clone) {
	    	nestedResourcesList.add(new ClonedResource(original, clone));
	    }
	    
	    /**
	     * Returns the clone of the first pair whose original equals the argument, or null when
	     * there is no match.
	     */
	    public Resource getCloned(Resource resourceToBeCloned) {
	    	for (ClonedResource nr : nestedResourcesList) {
	    		if (nr.isOriginal(resourceToBeCloned)) {
	    			return nr.getClone();
	    		}
	    	}
	    	return null;
	    }
	    
	    /**
	     * exists is true exactly when getCloned finds a pair, so it costs the same scan as
	     * getCloned.
	     */
	    public boolean exists(Resource resourceToBeCloned) {
	    	return getCloned(resourceToBeCloned) != null;
	    }
	}
	
	/**
	 * Holds one source resource together with the clone made for it, for NestedResources.
	 */
	class ClonedResource {
	    private Resource original;
	    private Resource clone;
	    
	    public ClonedResource(Resource original, Resource clone) {
	    	this.original = original;
	    	this.clone = clone;
	    }

		public Resource getOriginal() {
			return original;
		}

		public void setOriginal(Resource original) {
			this.original = original;
		}

		public Resource getClone() {
			return clone;
		}

		public void setClone(Resource clone) {
			this.clone = clone;
		}
		
		/**
		 * Matching relies on Resource.equals, called on the stored original, so the original must
		 * not be null.
		 */
		public boolean isOriginal(Resource resource) {
			return original.equals(resource);
		}
	}
	
	/**
	 * A native service wrapper whose namespace and service-binding setters are overridden to do
	 * nothing; every other behaviour comes from AbstractXMLServiceImpl.
	 */
	class NativeService extends AbstractXMLServiceImpl {

	    public NativeService(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
            super(session, registryObject);
        }

        /**
         * Ignores the namespace, so the native object's namespace is not changed through this
         * wrapper.
         */
        @Override
        public void setNamespace(String namespace) throws CLLException {
        }

        /**
         * Creates no service binding associations for the given JAXR service and resource.
         */
        @Override
        public void setServiceBindingAssociations(Service jaxrService, Resource resource) throws JAXRException, CLLException {
        }

		/**
		 * Creates no service binding associations for the given bindings and methods.
		 */
		@Override
		public void setServiceBindingAssociations(Collection<ServiceBinding> serviceBindings, Collection<RESTMethod> methods) throws JAXRException, CLLException {}
	}
}
