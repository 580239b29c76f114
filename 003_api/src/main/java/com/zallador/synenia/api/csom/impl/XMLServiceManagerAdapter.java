package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.AssociationSetter;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.webservice.WebServiceOperationRemoveCollector;
import com.synenia.jaxr.xmlservice.XMLServiceFinder;
import com.synenia.jaxr.xmlservice.XMLServiceManager;
import com.synenia.jaxr.xmlservice.XMLServiceUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.action.impl.AttachDocumentSynchronizer;
import com.zallador.synenia.api.csom.importers.ImporterObjectsCache;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Works on one session. Updated objects and deleted ids are only collected across calls, not saved
 * or deleted here, and nothing in this class clears them. The caller reads them through the
 * getters.
 */
public class XMLServiceManagerAdapter {

	private final static Logger logger = Logger
			.getLogger(XMLServiceManagerAdapter.class);

	/**
	 * Entries are appended per call, so the same object can appear more than once.
	 */
	private Collection<SyneNiaRegistryObject> updatedAssets = new ArrayList<SyneNiaRegistryObject>();

	private Collection<String> deletedAssets = new ArrayList<String>();

	private XMLServiceManager xmlServiceManager;

	private XMLServiceFinder xmlServiceFinder;

	private SyneNiaSession session;

	private BusinessQueryManager bqm;

	private BusinessLifeCycleManager blcm;


	/**
	 * Creates new instance of XMLServiceManagerAdapter
	 * 
	 * @param session
	 *            session - which contains the credentials to connect with UDDI
	 *            registery
	 */
	public XMLServiceManagerAdapter(SyneNiaSession session)
			throws CLLException {
		try {
			this.session = session;
			// The session must be a SyneNiaSessionImpl. Any other implementation fails with a
			// ClassCastException.
			SyneNiaConnection connection = ((SyneNiaSessionImpl) session)
					.getConnection();
			xmlServiceManager = new XMLServiceManager(connection);
			xmlServiceFinder = new XMLServiceFinder(connection);
			bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			blcm = ((SyneNiaSessionImpl) session)
					.getBusinessLifeCycleManager();
		} catch (JAXRException e) {
			// A JAXR failure during setup is reported as INMCLE0049, naming this class.
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "XMLServiceManagerAdapter" });
		}
	}

	/**
	 * Updates the resource or schema for the given service
	 * 
	 * @param service
	 *            service - the UDDI <code>Service</code> object
	 * @param updatedResources
	 *            updatedResources - the list of resources; for all the
	 *            resources in this list the resource (or) schema will
	 *            be updated
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void updateResources(Service service, List<Resource> updatedResources) throws Exception {
		logger.debug("XMLServiceManagerAdapter : Updating the resource");
		Collection<RegistryObject> xmlSchemas;
		for (Resource resource : updatedResources) {
			logger.debug("iterating the updated resource");
			// Existing schemas come from the stored entry found by id, while changes go to the
			// resource's own registry object.
			RegistryEntry oldRegistryEntry = xmlServiceFinder.findResource(service,resource.getId());
			xmlSchemas = xmlServiceFinder.findSchemas(oldRegistryEntry);
			logger.debug("Actual Id:" + resource.getId());
			RegistryEntry modifiedResource = (RegistryEntry) resource
					.getRegistryObject();
			logger.debug("Modified Resource Id:" + modifiedResource.getKey().getId());
			logger.debug("looking for the exising schemas");
			// A null, empty or blank schema id leaves the existing schema associations untouched.
			boolean isSchemaAlreadyExists = xmlSchemas != null
					&& !xmlSchemas.isEmpty();
			boolean isNewSchemaUploaded = resource.getSchemaId() != null && resource
					.getSchemaId().trim().length() > 0;

			// Old "Uses" links are removed before the new one is set, so the resource ends up
			// linked only to the new schema.
			if (isSchemaAlreadyExists && isNewSchemaUploaded) {
				for (RegistryObject registryObject : xmlSchemas) {
					logger.debug("removing the already associated the schema");
					this.removeAssociation(modifiedResource, registryObject);
				}
				logger.debug("associating the newly uploaded schema");
				this.setSchema(modifiedResource, resource.getSchemaId());
			} else if (isNewSchemaUploaded) {
				logger.debug("setting the newly uploaded schema");
				this.setSchema(modifiedResource, resource.getSchemaId());
			}
			logger.debug("trying the collect the objects to be removed");
			logger.debug("resourceId:" + resource.getId());
			// Added even when no schema changed. Saving is left to the caller.
			updatedAssets.add((SyneNiaRegistryObject) modifiedResource);

		}
	}

	/**
	 * Delete the resources and all the related objects
	 * 
	 * @param service
	 *            service - the UDDI <code>Service</code> object
	 * @param deletedResources
	 *            deletedResources - the list of resources; for all the
	 *            resources in this list the resource and its related
	 *            objects will be deleted
	 * @throws JAXRException
	 * @throws CLLException 
	 */
	public void deleteResources(Service service,
			List<Resource> deletedResources) throws JAXRException, CLLException {
		logger.debug("deleting the resource");
		RegistryEntry deletedRegistryEntry;
		for (Resource deleteResource : deletedResources) {

			deletedRegistryEntry = xmlServiceFinder.findResource(service,
					deleteResource.getId());
			
			// Operation objects and their associations are recorded before the resource's own id.
			// Nothing is deleted here; ids are only collected.
			Collection<Key> removeObjects = getOperationRemoveCollectorObjects(deletedRegistryEntry);
          
            for (Key removeObject : removeObjects) {
				
				deletedAssets.add(removeObject.getId());
			}
			deletedAssets.add(deletedRegistryEntry.getKey().getId());
		}

	}
	
	
	/**
	 * Delete the resources and all the related objects.
	 */
	public void deleteResources(AbstractXMLService service, Collection<Resource> resourcesToDelete) throws CLLException, JAXRException {
		// With no resources to delete, nothing is removed and the modified-date slot is left as
		// is.
		if (RegistryUtil.isNotEmpty(resourcesToDelete)) {
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Resource> resourceObjects = service.getResources();
			for (Resource resource : resourcesToDelete) {
				objectsToBeDeleted.add(resource.getId());
				
				// to check is it top level resource or sub resource
				if(resourceObjects.contains(resource)){ // if it is top level, get the base path object and delete it
					// Only a resource listed directly by the service counts as top level. Only
					// such a resource has a base-path association from the service, and that
					// association is deleted with it.
					Collection<Association> associations = ((AbstractXMLServiceImpl)service).registryObject.getAssociations();
					for (Association association : associations) {
						// Both the target id and the association type key must match. Other
						// associations to the same resource stay.
						if((association.getTargetObject().getKey().getId().equals(resource.getId())) 
								&& association.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
							objectsToBeDeleted.add(association.getKey().getId());    // base path association
						}
					}
				}

				// get the operation associated objects and add them to the remove collection
				Collection<RESTMethod> methods = resource.getMethods();
				// Each method's operation objects and associations join the same id list, which
				// goes to a single deleteObjectsById call.
				for (RESTMethod method : methods) {
					Collection<Key> keys = getOperationRemoveCollectorObjects((RegistryEntry) ((RESTMethodImpl) method).registryObject);
					for (Key key : keys) {
						objectsToBeDeleted.add(key.getId());
					}
				}
			}

			// delete all the objects in one go
			((SyneNiaSessionImpl)session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			
			// create or edit the resource modified date
			createOrEditResourceModifiedDate(service);
		}
	}
	/**
	 * Create or edit the resource last modified at slot
	 * @param service
	 * @throws CLLException
	 * @throws JAXRException
	 */
	private void createOrEditResourceModifiedDate(AbstractXMLService service) throws CLLException, JAXRException {
		// The value uses Timestamp.toString format, "yyyy-mm-dd hh:mm:ss.fffffffff", in the local
		// time zone.
		String slotName = "resourcesLastModifiedAt";
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		ArrayList<String> values = new ArrayList<String>();
		values.add(ts.toString());
		
		RegistryObject serviceRO = ((AbstractXMLServiceImpl)service).registryObject;
		Slot slot = serviceRO.getSlot(slotName);
		
		// The slot is created on first use and overwritten afterwards, so it always holds exactly
		// one value.
		if(slot == null) {
			slot = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager().createSlot(slotName, values, "string");
			serviceRO.addSlot(slot);
		} else {
			slot.setValues(values);
		}
  }

	/**
	 * Returns the associated objects related to the given resource
	 * 
	 * 
	 * @param resource
	 *            resource - the UDDI <code>Service</code> object
	 * @return Collection<Key> - all the operations keys related to this
	 *         resource
	 * @throws CLLException
	 */
	public Collection<Key> getOperationRemoveCollectorObjects(RegistryEntry resource) throws CLLException {
		// Keys of the collected objects come first, then the association keys. A JAXR failure
		// becomes a CLLException.
		Collection<Key> toDeleteKeys = new ArrayList<Key>();
		try {
			WebServiceOperationRemoveCollector collector = new WebServiceOperationRemoveCollector(bqm, RegistryUtil.getAsCollection(resource));
			toDeleteKeys.addAll((Collection<? extends Key>) collector.getObjectList());
			toDeleteKeys.addAll((Collection<? extends Key>) collector.getAssocList());
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"Failed to remove operation objects", e,
					new Object[] { });
		}
		return toDeleteKeys;

	}


	/**
	 * Sets the schema for the given resource based on the schemaId provided
	 * 
	 * @param resource
	 *            resource - the UDDI <code>Service</code> object
	 * @param schemaId
	 *            schemaId - Id of the schema need to be associated with the
	 *            given resource
	 * @throws CLLException
	 * @throws JAXRException
	 */
	@SuppressWarnings("unchecked")
	private void setSchema(RegistryEntry resource, String schemaId)
			throws CLLException, JAXRException {
		ImporterObjectsCache importerObjectsCache = ImporterObjectsCache
				.getInstance();
		// A null id only logs a warning, and no association is made.
		if (schemaId != null) {
			AttachDocumentSynchronizer synchronizer = importerObjectsCache
					.get(schemaId);
			// The schema must already be in the importer cache under this id. An unknown id logs a
			// warning and associates nothing.
			if (synchronizer != null) {
				Collection<RegistryObject> importedObjects = synchronizer
						.getImportedJAXRObjects();
				// Every imported object is queued in updatedAssets, but only the root object gets
				// the "Uses" link. An empty import does neither.
				if (importedObjects != null && importedObjects.size() >= 1) {
					Iterator<RegistryObject> rosIterator = synchronizer
							.getImportedJAXRObjects().iterator();
					while (rosIterator.hasNext()) {
						RegistryObject registyObject = rosIterator
								.next();
						this.updatedAssets
								.add((SyneNiaRegistryObject) registyObject);
					}
					RegistryObject rootObject = synchronizer
							.getRootImportedObject();
					associateSchema(resource, rootObject);
				}
			} else {
				logger.warn("Schema's not exist with the given id" + schemaId);
			}
		} else {
			logger.warn("no schema's attached by the user");
		}
	}

	/**
	 * Adds the association between the given resource and xmlSchema
	 * 
	 * @param resource
	 *            resource - the UDDI <code>Service</code> object
	 * @param xmlSchema
	 *            xmlSchema - the UDDI registry XmlSchema object
	 * @throws CLLException
	 * @throws JAXRException
	 */
	private void associateSchema(RegistryEntry resource, RegistryObject xmlSchema)
			throws CLLException, JAXRException {
		// A null root object is skipped with a debug log rather than failing.
		if (xmlSchema != null) {
			JAXRAccessor jaxrAccessor = ((SyneNiaSessionImpl) session)
					.getJAXRAccessor();
			AssociationSetter as = new AssociationSetter(jaxrAccessor);
			logger.debug("setting the association");
			as.setUsesAssociation(resource, xmlSchema);
		} else {
			logger.debug("given xmlSchema is null");
		}
	}

	/**
	 * Removes the association between the resource and schema/resource
	 * 
	 * @param resource
	 *            resource - the UDDI <code>Service</code> object
	 * @param xmlSchema
	 *            xmlSchema - the UDDI registry XmlSchema object
	 * @throws JAXRException
	 */
	@SuppressWarnings("unchecked")
	private void removeAssociation(RegistryEntry resource, RegistryObject xmlSchema)
			throws JAXRException {
		Association association;
		String associationTypeId;
		String targetObjectId;
		Collection<Association> associations = new ArrayList<Association>();
		for (Iterator<Association> iter = resource.getAssociations().iterator(); iter
				.hasNext();) {
			association = iter.next();
			associationTypeId = association.getAssociationType().getKey()
					.getId();
			targetObjectId = association.getTargetObject().getKey().getId();
			// Only "Uses" associations that point at this schema are removed. Other associations
			// are kept.
			if (associationTypeId
					.equals("uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87") // "Uses"
																			// Association
					&& targetObjectId.equals(xmlSchema.getKey().getId())) {
				associations.add(association);
			}
		}
		// removeAssociations is called only when at least one association matched.
		if (!associations.isEmpty()) {
			resource.removeAssociations(associations);
		}
	}

	/**
	 * Return the top level resource available for the given service
	 * 
	 * @param service
	 *            <code>Service</code> - UDDI Service object
	 * @return top level Resource
	 * @throws CLLException
	 */
	public Resource findTopLevelResource(Service service)
			throws CLLException {
		Resource topLevelResoruce = null;
		try {
			boolean isRestService = XMLServiceUtil.isRESTService(service);
			// For a non-REST service the finder is not queried and the result is null.
			RegistryEntry topLevelResourceJaxr = isRestService ? xmlServiceFinder.findTopLevelResource(service) : null;
			if (topLevelResourceJaxr != null) {
				topLevelResoruce = new ResourceImpl(session, topLevelResourceJaxr);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"Failed to find Top Level Resource", e,
					new Object[] { });
		}
		return topLevelResoruce;
	}

	/**
	 * Sets the top level resource based on the given resource lists, if
	 * there is none yet or it was deleted
	 * 
	 * @param service
	 *            - <code>Service</code> object
	 * @param addedResources
	 *            - the collection of resources which were added for this
	 *            service
	 * @param updatedResources
	 *            - the collection of resources which were updated for this
	 *            service
	 * @param deletedResources
	 *            - the collection of resources which were deleted for this
	 *            service
	 * @throws CLLException
	 */
	public void setResourceAsTopLevel(Service service,
			List<Resource> addedResources, List<Resource> updatedResources,
			List<Resource> deletedResources) throws CLLException {

		try {
			boolean isRestService = XMLServiceUtil.isRESTService(service);
			// Only REST services have a top-level resource to maintain.
			if (!isRestService) {
				return;
			}
			Resource topLevelResource = findTopLevelResource(service);
			boolean isAddedResourcesNotEmpty = addedResources != null
					&& !addedResources.isEmpty();
			boolean isUpdatedResourceNotEmpty = updatedResources != null
					&& !updatedResources.isEmpty();
			boolean isDeletedResourceNotEmpty = deletedResources != null
					&& !deletedResources.isEmpty();
			
			// The top level is replaced only when none exists or the current one is in
			// deletedResources. That check depends on Resource equality.
			if (topLevelResource == null
					|| (isDeletedResourceNotEmpty && deletedResources
							.contains(topLevelResource))) {

				// Updated resources take precedence over added ones, and the first element of the
				// list is chosen. If both lists are empty, the service keeps no valid top level.
				if (isUpdatedResourceNotEmpty) {
					xmlServiceManager.setTopLevelResource(service,
							updatedResources.get(0).getId());
				} else if (isAddedResourcesNotEmpty) {
					xmlServiceManager.setTopLevelResource(service,
							addedResources.get(0).getId());
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"Failed to set the Top Level Resource", e,
					new Object[] { });
		}
	}

	/**
	 * Set the given resource as Top Level.
	 * 
	 * @param resoruce
	 *            - Which needs to be set as top level resource
	 * @throws JAXRException 
     * @throws CLLException 
	 */
	@SuppressWarnings("unchecked")
    public void setResoruceAsTopLevel(Resource resoruce) throws CLLException, JAXRException 
        {
		    // Only adds the flag to this resource. A flag on any other resource is not cleared
		    // here.
		    RegistryObject topLevelResoruce = (RegistryObject) ((ResourceImpl) resoruce).getRegistryObject();
		    String OPERATION_SLOT_NAME_IS_TOP_LEVEL_RESOURCE = "IsTopLevelResource";
		    List<String> values = Arrays.asList(new String[] {Boolean.TRUE.toString()});
            Slot slot = blcm.createSlot(OPERATION_SLOT_NAME_IS_TOP_LEVEL_RESOURCE, values, "boolean");
		    topLevelResoruce.addSlot(slot);
        }
	
	/**
	 * Returns the live collection, not a copy.
	 */
	public Collection<SyneNiaRegistryObject> getUpdatedAssets() {
		return updatedAssets;
	}
	

	public Collection<String> getDeletedAssets() {
		return deletedAssets;
	}
	

}
