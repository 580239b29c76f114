/*
 * Wraps a registry Service object and answers questions about it through the JAXR API: its
 * aliases, bindings, operations, endpoints, SOAP version per endpoint, status in a gateway and the
 * API portals it is published to. The constructor picks one relationship attribute of the Service
 * type and keeps it in publishedTo. getPublishedAPIPortals reads that attribute, and delete checks
 * it before deleting. The binding-based methods start from getServiceBindings on the wrapped JAXR
 * Service, and getServiceEndPoints chooses between the binding map and the REST endpoint URIs by
 * the asset's type id. Equality and hashing both use the id, compared without regard to case.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.webservice.WebServiceBindingProtocol;
import com.synenia.jaxr.webservice.WebServiceOperationCollector;
import com.synenia.jaxr.webservice.WebServiceRegistrator;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Operation;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.util.ResourcePathTokenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.SpecificationLink;

import org.apache.log4j.Logger;

/**
 * Implementation class for the "Service" SyneNia object type.
 */

public class ServiceImpl extends SyneNiaRegistryObjectImpl implements Service {
	private static Logger logger = Logger.getLogger(ServiceImpl.class);
	/**
	 * Relationship attribute of the Service type that the constructor selects by key. It stays
	 * null when no attribute matches, and is passed as is to getAttributeValue.
	 */
	private RelationShipAttribute publishedTo  = null;
	/**
	 * Protocol value for SOAP 1.2, looked up once when the class loads. getEndpointSOAPVersion
	 * compares a binding's protocol classification value against it, ignoring case.
	 */
	private static final String BINDING_PROTOCOL_SOAP12_TMODEL_KEY= WebServiceBindingProtocol.getProtocol("SOAP12");
	
	/**
	 * Instantiates a new service impl.
	 *
	 * @param session
	 *            the session
	 * @param regObject
	 *            the reg object
	 * @throws CLLException 
	 */
	public ServiceImpl(SyneNiaSession session, RegistryObject regObject) throws CLLException {
		super(session, regObject);
		SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
		// The type is looked up by the fixed name "Service", whatever the concrete subtype of this
		// object is.
		SyneNiaObjectType serviceType = objectTypeManager.getType("Service");
		
		Collection <SyneNiaObjectAttribute> attributes  = serviceType.getAttributes();
		// Every relationship attribute of the type is checked; if more than one has the key, the
		// last one found is kept.
		for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
			if (syneNiaObjectAttribute instanceof RelationShipAttribute) {
				if (((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals("uddi:574528c7-e0b4-11e3-bd90-8e8f8be8cc60")) {
					publishedTo = (RelationShipAttribute) syneNiaObjectAttribute;
				}
			}
		}
	}

	/**
	 * Compares this web service with the specified object for equality.
	 * 
	 * @param otherObj
	 *            the reference object with which to compare.
	 * @return <code>true</code>, if the specified object is not
	 *         <code>null</code>, is a web service, and represents the same web
	 *         service; <code>false</code> otherwise.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object otherObj) {
		if (otherObj == null) {
			return false;
		}
		if (otherObj == this) {
			return true;
		}
		// Any Service implementation can be equal to this one, not only ServiceImpl, so two
		// wrappers of the same registry entry compare equal.
		if (!(otherObj instanceof Service)) {
			return false;
		}
		Service serviceObj = (Service) otherObj;
		try {
			// Ids are compared ignoring case, which is why hashCode lower-cases the id with
			// Locale.ROOT. If either id can't be read, the objects count as unequal.
			return (super.getId().equalsIgnoreCase(serviceObj.getId()));
		} catch (CLLException ex) {
			logger.error(getClass().getName() + " object couldn't get the getId()", ex);
			return false;
		}
	}

	/**
	 * Returns the hash code for this web service.
	 * 
	 * @return the hash code for this object.
	 */
	@Override
	public int hashCode() {
		// The result is 17 plus the lower-case id's hash. If the id can't be read, 17 is returned and the
		// failure is logged.
		int result = 17;
		try {
			result += super.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			logger.error(getClass().getName() + " class ,hashCode implementattion error", ex);
		}

		return result;
	}

	/**
	 * Get the (Service) Aliases.
	 * 
	 * @return the aliases
	 * @throws CLLException
	 *             if get operation fail.
	 */
	public List<SyneNiaRegistryObject> getAliases() throws CLLException {
		List<SyneNiaRegistryObject> aliases = new ArrayList<SyneNiaRegistryObject>();
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();

		SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();

		try {
			// Fetches a fixed concept by its key and uses it as the only association type to
			// search for.
			Concept contains = (Concept) (bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb"));
			// The first null leaves find qualifiers unset and the second leaves the source
			// unconstrained. Passing this service's id as the target means only associations that
			// point at this service come back.
			BulkResponse assoResp = bqm.findAssociations(null, null, getId(), RegistryUtil.getAsCollection(contains));
			Collection<Association> associations = assoResp.getCollection();
			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {
					// The alias is the source end of each association. Each source is resolved
					// through the object manager, giving one entry per association, duplicates
					// included.
					String aliasId = association.getSourceObject().getKey().getId();
					SyneNiaRegistryObject alias = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(aliasId);
					aliases.add(alias);
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Aliases" });
		}
		return aliases;
	}

	public boolean isWsdlAttached() throws CLLException {
		boolean isWsdlAttached = false;
		try {
			// A WSDL counts as attached only when the URI lookup returns a non-null value that is
			// not all whitespace; for example, "  " gives false.
			String wsdlUrl = WebServiceRegistrator.getServiceURI((javax.xml.registry.infomodel.Service) getRegistryObject());
			isWsdlAttached = wsdlUrl != null && !wsdlUrl.trim().isEmpty();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("Failed to find WSDL is attached to {0}", e, new Object[] { getName() });
		}
		return isWsdlAttached;
	}

	public Map<String, String> getOperationsMap() throws CLLException {

		Map<String, String> operationsMap = new HashMap<String, String>();

		Collection serviceBindings = null;
		try {
			serviceBindings = ((javax.xml.registry.infomodel.Service) getRegistryObject()).getServiceBindings();
		} catch (JAXRException e1) {
			throw CLLException.createCLLException("Failed to find Service Bindings for {0}", e1, new Object[] { getName() });
		}
		// Each binding adds one entry mapping its key id to its access URI. A failure on any
		// binding aborts the whole call with a CLLException, and no partial map is returned.
		for (Iterator iterator = serviceBindings.iterator(); iterator.hasNext();) {
			ServiceBinding regServiceBinding = (ServiceBinding) iterator.next();
			try {
				operationsMap.put(regServiceBinding.getKey().getId(), regServiceBinding.getAccessURI());
			} catch (JAXRException e) {
				throw CLLException.createCLLException("Failed to fetch Key/AccessURI for {0}", e, new Object[] { getName() });
			}
		}
		return operationsMap;
	}

	public Collection<Operation> getOperations() throws CLLException {
		Collection<Operation> operations = new ArrayList<Operation>();
		try {
			javax.xml.registry.infomodel.Service jaxrService = (javax.xml.registry.infomodel.Service) getRegistryObject();
			BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			WebServiceOperationCollector operationsCollector = new WebServiceOperationCollector(bqm, jaxrService);
			// Each collected object is resolved to a SyneNia object by its key id and cast to
			// Operation. The result keeps the order of the collector's list.
			Collection objectList = operationsCollector.getObjectList();
			for (Iterator iterator = objectList.iterator(); iterator.hasNext();) {
				com.synenia.jaxr.infomodel.SyneNiaRegistryObject operationJaxrObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) iterator.next();
				Operation operation = (Operation) session.getSyneNiaObjectManager().getObject(operationJaxrObject.getKey().getId());
				operations.add(operation);
			}
		} catch (JAXRException jaxrException) {
			throw CLLException.createCLLException("INMCLE0050", jaxrException, new Object[] { "Operations" });
		}
		return operations;
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#delete()
	 *  Deletes the service; fails if it is published to any API portal.
	 * @throws CLLException
	 */
	@Override
	public void delete() throws CLLException {
		// A service that is still published to at least one API portal can't be deleted. The
		// message uses the owner locale, and the name in that locale.
		if (!getPublishedAPIPortals().isEmpty()) {
			CLLMessage apiPublishedMag = new CLLMessage("INMCLE0371", session.getOwnerLocale(), new Object[] { getName(session.getOwnerLocale())});
			logger.debug(apiPublishedMag.getMessage());
			throw new CLLException(apiPublishedMag);
		} 
		super.delete();
	}

	public Collection<APIPortal> getPublishedAPIPortals()
			throws CLLException {
		Collection<APIPortal> publishedAPIPortals = new ArrayList<APIPortal>();
			// Every value of the publishedTo relationship is cast to APIPortal; an empty result
			// lets delete go ahead.
			Collection<Object> attributeValues = getAttributeValue(publishedTo);
			for (Object object : attributeValues) {
				publishedAPIPortals.add((APIPortal)object);
			}
		return publishedAPIPortals;
	}
	

	public String getEndpointSOAPVersion(String endpoint) throws CLLException {
		Collection serviceBindings = null;
		// Kept when no binding's access URI matches the endpoint, or when the matching binding's
		// protocol is not SOAP 1.2.
		String returnSOAPVersion = "soap11";
		try {
			serviceBindings = ((javax.xml.registry.infomodel.Service) getRegistryObject()).getServiceBindings();
		} catch (JAXRException e1) {
			throw CLLException.createCLLException("Failed to find Service Bindings for {0}", e1, new Object[] { getName() });
		}
		for (Iterator iterator = serviceBindings.iterator(); iterator.hasNext();) {
			ServiceBinding regServiceBinding = (ServiceBinding) iterator.next();
			try {
				// Only the first binding whose access URI equals the endpoint, ignoring case,
				// decides the result; the loop stops there.
				if (endpoint.equalsIgnoreCase(regServiceBinding.getAccessURI())) {
					String bindingProtocol = getBindingProtocol(regServiceBinding);
					// Calling equalsIgnoreCase on the constant means a null protocol (no
					// classification found) does not throw, and the result stays soap11.
					if(BINDING_PROTOCOL_SOAP12_TMODEL_KEY.equalsIgnoreCase(bindingProtocol)){
						returnSOAPVersion = "soap12";
					}
					break;
				}

			} catch (JAXRException e) {
				throw CLLException.createCLLException("Failed to fetch soapversion for endpoint {0}", new Object[] { endpoint });
			}
		}
		return returnSOAPVersion;

	}
	
	/**
	 * Takes the first specification link whose object's type key matches a fixed id and treats
	 * that object as the binding concept. It then reads the value of the concept's classification
	 * in the WSDL protocol scheme. If several classifications use that scheme, the last one's
	 * value is returned.
	 */
	private String getBindingProtocol(ServiceBinding serviceBinding) throws JAXRException{
		Concept bindingConcept = null;
		Collection <SpecificationLink> specificationLinks = serviceBinding.getSpecificationLinks();

		if(!RegistryUtil.isEmpty(specificationLinks)){
			for(SpecificationLink specificationLink : specificationLinks){
				RegistryObject specificationObject = specificationLink.getSpecificationObject();
				if(specificationObject != null && specificationObject.getObjectType().getKey().getId().equals("uddi:6a7adb08-8e3f-94f3-5053-3fc4ace48823")){
					bindingConcept = (Concept)specificationObject;
					break;
				}
			}
		}
		String bindingProtocol = null;//stays null if no protocol classification is found
		if(bindingConcept != null){
			Collection<Classification> classifications = bindingConcept.getClassifications();
			for(Classification classification :classifications){
				ClassificationScheme cScheme = classification.getClassificationScheme();
				//the below id is WSDL protocol classification scheme
				if(cScheme!=null && cScheme.getKey().getId().equals("uddi:uddi.org:wsdl:categorization:protocol")){
					bindingProtocol = classification.getValue();
				}
			}
		}
		
		return bindingProtocol;
	}
	
	/**
	 * Gets the collection of service bindings owned by this Service
	 * @return the collection of com.zallador.synenia.api.csom.ServiceBinding (CLL) objects.
	 * @throws CLLException 
	 */
	public Collection<com.zallador.synenia.api.csom.ServiceBinding> getServiceBindings() throws CLLException {
		// Each JAXR binding is wrapped in a new ServiceBindingImpl on every call, so repeated
		// calls return distinct wrapper objects.
		Collection<com.zallador.synenia.api.csom.ServiceBinding> cllBindings = new ArrayList<com.zallador.synenia.api.csom.ServiceBinding>();
		javax.xml.registry.infomodel.Service service = (javax.xml.registry.infomodel.Service) getRegistryObject();
		try {
			Collection serviceBindings = service.getServiceBindings();
			com.zallador.synenia.api.csom.ServiceBinding cllBinding;
			for (Iterator iterator = serviceBindings.iterator(); iterator.hasNext();) {
				ServiceBinding jaxrBinding = (ServiceBinding) iterator.next();
				cllBinding = new ServiceBindingImpl(session, jaxrBinding);
				cllBindings.add(cllBinding);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Bindings" });
		}
		return cllBindings;
	}
	
	/**
	 * Looks for an association from this service to the given gateway id that has a fixed
	 * association type key. It returns the first value of that association's isAPIActive slot,
	 * parsed with Boolean.parseBoolean, which gives true only for "true" in any case.
	 */
	public boolean getAPIStatusInGateway(String gatewayId)throws CLLException{
		RegistryObject serviceRegObject = (RegistryObject)getRegistryObject();
		try {
			Collection<Association> associations = serviceRegObject.getAssociations();
			for(Association association : associations){
				// Associations with no target object are skipped before the key comparison.
				if(association.getTargetObject()!= null && association.getTargetObject().getKey().getId().equals(gatewayId)){
					if("uddi:7dc955c0-0f80-11dd-9334-d5944079e387".equals(association.getAssociationType().getKey().getId())){
						Slot slot = association.getSlot("{http://namespaces.SyneNia.com/Schema}isAPIActive");
						if(slot != null){
							Collection<String> slotValues = slot.getValues();
							// Returns at the first qualifying association that carries the slot;
							// qualifying associations without the slot are passed over and the
							// search goes on.
							return Boolean.parseBoolean(slotValues.iterator().next());
						}
					}
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getAPIStatusInGateway" });
		} 
		// Reached when no qualifying association carries the slot.
		return false;
	}

	public boolean isRuntimeAllowed() throws CLLException {
		// Depends only on a global setting, not on this service.
		return CLLUtil.isRunTimeEnforcementEnabled();
	}
	
	public Map<String, String> getServiceEndPoints() throws CLLException {
		Map<String, String> endPointsMap = new HashMap<String, String>();
		// The type id decides the shape of the map. SOAP services map binding key ids to access
		// URIs, while XML REST services map each tokenized URL to itself.
		String assetType = getType().getId();
		if (ServiceUtil.isAnySoapService(assetType)) {
			endPointsMap  = getOperationsMap();
		} else if (ServiceUtil.isXmlRestService(assetType) || ServiceUtil.isVirtualXmlRestService(assetType)) {
			// Relies on every service whose type passes the REST checks also being an
			// AbstractXMLService.
			AbstractXMLService restxmlodataService  = (AbstractXMLService)this;
			Collection<String> endPointURIs = restxmlodataService.getEndPointURIs();
			if (RegistryUtil.isNotEmpty(endPointURIs)) {
				for (String url : endPointURIs) {
					if(RegistryUtil.isEmpty(url)){
						continue;
					}
					String tokenizedNativeServiceURL = url;
					// OData URLs are kept as they are. Other REST URLs first lose a trailing
					// resource path, then get the resource path token appended by
					// ResourcePathTokenUtil.
					if (!ServiceUtil.isAnyODataService(assetType)) {
						url = checkAndRemoveResourcePathIfExist(url, restxmlodataService.getResources());
						tokenizedNativeServiceURL = ResourcePathTokenUtil.append(url);
					}
					// Key and value are the same string, so duplicate URLs collapse into one
					// entry.
					endPointsMap.put(tokenizedNativeServiceURL,tokenizedNativeServiceURL);
				}	
			}
		} else {
			// Any other type is rejected with INMCLE0299, naming the type's qualified name.
			throw CLLException.createCLLException("INMCLE0299", new Object[] { this.getType().getQName().toString() });
		}
		return endPointsMap;
	}
	
	private String checkAndRemoveResourcePathIfExist(String url, Collection<Resource> resources) throws CLLException{
		if ((resources != null) && (!resources.isEmpty())) {
			// check and remove the resource path, if exist
			for (Resource resource : resources) {
				String resourcePath = resource.getPath();
				// An empty resource path matches every URL and removes nothing, yet it still ends
				// the loop.
				if (url.endsWith(resourcePath)) {
					url = url.substring(0, url.length()- resourcePath.length());
					break;
				}else {
					String temPath = resourcePath+"/";
					if (url.endsWith(temPath)) {
						url = url.substring(0, url.length() - temPath.length());
						break;
					}
				}
			}
		}
		return url;
	}
}
