package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.common.JAXRBasics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.SpecificationLink;

import org.apache.log4j.Logger;

/**
 * Deletes the REST resources, methods and parameters reachable from a service, one resource level
 * at a time, sending keys to the life cycle manager in batches of up to THRESHOLD.
 */
public class ODataServiceDeleteManager {

	private static Logger logger = Logger.getLogger(ODataServiceDeleteManager.class);

	/**
	 * Log levels are read once at class load; later level changes are not picked up.
	 */
	private static boolean isInfo = logger.isInfoEnabled();

	private static boolean isDebug = logger.isDebugEnabled();

	public static boolean ENABLE_CLUSTER_DELETE = true;

	// Threshold to flush the cluster delete
	private static final int THRESHOLD = 50;

	private SyneNiaLifeCycleManager lcm;

	/**
	 * Running total of keys handed to deleteObjects, used only for logging.
	 */
	private int currentClustered;

	/**
	 * Pending keys for the next batch, shared by every DeleteHandler of this manager.
	 */
	private Collection<Key> clusterDeleteList = new ArrayList<Key>();

	public ODataServiceDeleteManager(SyneNiaLifeCycleManager lcm) {
		this.lcm = lcm;
	}

	/**
	 * Check if the OData delete is possible for the given service.<br>
	 * If there is no REST method within the service, then the OData delete takes
	 * place.
	 * 
	 * @param serviceObject
	 * @return true, when clustered deletion is possible.
	 * @throws JAXRException
	 */
	public static boolean isPossible(RegistryObject serviceObject) throws JAXRException {
		// The object should be Service, otherwise we can't delete it
		if (!(serviceObject instanceof Service)) {
			return false;
		}
		Service service = (Service) serviceObject;

		// Look through the specification objects of all bindings
		Collection<ServiceBinding> bindings = service.getServiceBindings();
		// A service with no bindings or no specification links returns true.
		for (ServiceBinding binding : bindings) {
			Collection<SpecificationLink> links = binding.getSpecificationLinks();
			for (SpecificationLink link : links) {

				RegistryObject specObj = link.getSpecificationObject();
				// We are interested in RegistryObjects of instance Concept here, to check the
				// RESTMethod
				if (specObj instanceof Concept) {
					Collection<Association> specObjAssocs = specObj.getAssociations();
					for (Association specObjAssoc : specObjAssocs) {
						if (RESTUtils.isMethod(specObjAssoc.getTargetObject())) {
							return false; // Clustered deletion not possible
						}
					}
				}
			}
		}

		// Clustered deletion possible
		return true;
	}

	/**
	 * Detaches the service's resource and parameter associations and returns them; pass the result
	 * to deleteODataObjects to delete their targets.
	 */
	public Collection<Association> prepareServiceForClusterDelete(RegistryObject serviceObject) throws JAXRException {
		Collection<Association> restAssocs = new ArrayList<Association>();
		Collection<Association> assocs = serviceObject.getAssociations();
		for (Association assoc : assocs) {
			if (RESTUtils.isResource(assoc.getTargetObject()) || RESTUtils.isParameter(assoc.getTargetObject())) {
				restAssocs.add(assoc);
			}
		}
		serviceObject.removeAssociations(restAssocs);
		if (isInfo) {
			logger.info("prepareServiceForClusterDelete(): " + restAssocs.size() + " removed from: "
					+ JAXRBasics.getObjectInfo(serviceObject));
		}
		return restAssocs;
	}

	public void deleteODataObjects(Collection<Association> restAssocs) throws JAXRException {
		DeleteHandler deleteHandler = new DeleteHandler();

		/*
		 * Only the associations to the resources are crawled, parameters are queued
		 * for the final delete
		 */
		Collection<Association> resourceAssocs = new HashSet<Association>();
		for (Association assoc : restAssocs) {
			RegistryObject target = assoc.getTargetObject();
			if (RESTUtils.isResource(target)) {
				resourceAssocs.add(assoc);
			}
			if (RESTUtils.isParameter(target)) {
				deleteHandler.addParameterKeyToDelete(target.getKey());
			}
		}

		if (isInfo) {
			logger.info("deleteODataObjects() number of resources: " + resourceAssocs.size());
		}

		// Parameters queued here are deleted only after every resource level is gone.
		collectAndeleteODataObjects(resourceAssocs, deleteHandler);

		if (isInfo) {
			logger.info("deleteODataObjects() end");
		}
	}

	/**
	 * This is a crawling method that starts from the given resource associations.<br>
	 * It deletes the resources and collects the method and parameter keys they
	 * reference. Referenced resources are handled in the next level.
	 * 
	 * @param resourceAssocs
	 * @param deleteHandler
	 * @throws JAXRException
	 */
	private void collectAndeleteODataObjects(Collection<Association> resourceAssocs, DeleteHandler deleteHandler)
			throws JAXRException {

		// Keys of the resources deleted on this level
		Collection<Key> resourceKeysToDelete = new HashSet<Key>();

		// We need to collect the references of the next level to do the recursive call
		Collection<Association> referencedResourceAssocs = new HashSet<Association>();

		for (Association assoc : resourceAssocs) {
			RegistryObject resourceObj = assoc.getTargetObject();
			// Skips null targets and resources deleted at an earlier level, which stops cycles
			// between resources from recursing forever.
			if (resourceObj != null && !deleteHandler.isResourceKeyDeleted(resourceObj.getKey())) {
				resourceKeysToDelete.add(resourceObj.getKey());

				// Resource references method, parameter or another resource
				Collection<Association> refAssocs = resourceObj.getAssociations();
				for (Association refAssoc : refAssocs) {
					RegistryObject refObj = refAssoc.getTargetObject();
					if (RESTUtils.isResource(refObj)) {
						referencedResourceAssocs.add(refAssoc);
					} else if (RESTUtils.isMethod(refObj)) {
						deleteHandler.addMethodKeyToDelete(refObj.getKey());
					} else if (RESTUtils.isParameter(refObj)) {
						deleteHandler.addParameterKeyToDelete(refObj.getKey());
					}
					// Remove the Slots from the Association
					deactivateObjectCollection(refAssoc);
				}
			}
		}

		// Delete all resources
		deleteHandler.deleteResources(resourceKeysToDelete);
		// Recorded only after the batch is sent, so the next level skips these keys.
		deleteHandler.addDeletedResourceKeys(resourceKeysToDelete);

		// Recursion depth equals the number of resource levels. deleteFinal runs once, at the
		// deepest level, including when the first level is empty.
		if (!referencedResourceAssocs.isEmpty()) {
			// Next level of resources
			collectAndeleteODataObjects(referencedResourceAssocs, deleteHandler);
		} else {
			// No more resources, delete the final objects
			deleteHandler.deleteFinal();
		}
	}

	private void deactivateObjectCollection(Association assoc) throws JAXRException {
		Collection<Slot> slots = assoc.getSlots();
		Collection<String> slotNames = new ArrayList<String>();
		for (Slot s : slots) {
			slotNames.add(s.getName());
		}
		assoc.removeSlots(slotNames);
	}

	/**
	 * Handles some uniq collections for the delete, that keeps track of the deleted
	 * objects. Also the deletion is optimized for some levels of objects that are
	 * final for the delete. At the moment, this is needed only for method and
	 * parameter.
	 * 
	 */
	class DeleteHandler {

		/**
		 * Plain lists, so isResourceKeyDeleted is a linear scan and keys are not deduplicated.
		 */
		private Collection<Key> deletedResourceKeys = new ArrayList<Key>();

		private Collection<Key> methodKeysToDelete = new ArrayList<Key>();

		private Collection<Key> parameterKeysToDelete = new ArrayList<Key>();

		public DeleteHandler() {
		}

		public void addDeletedResourceKey(Key key) {
			this.deletedResourceKeys.add(key);
		}

		public void addDeletedResourceKeys(Collection<Key> keys) {
			this.deletedResourceKeys.addAll(keys);
		}

		public boolean isResourceKeyDeleted(Key key) {
			return this.deletedResourceKeys.contains(key);
		}

		public void addMethodKeyToDelete(Key key) {
			this.methodKeysToDelete.add(key);
		}

		public void addParameterKeyToDelete(Key key) {
			this.parameterKeysToDelete.add(key);
		}

		public void deleteResources(Collection<Key> keysToDelete) throws JAXRException {
			clusterDelete(keysToDelete);
			clusterFlush();
		}

		/*
		 * Deletes the queued parameters and methods after all resources are deleted.
		 */
		public void deleteFinal() throws JAXRException {
			if (isInfo) {
				logger.info("deleteFinal() params: " + this.parameterKeysToDelete.size() + ", methods: "
						+ this.methodKeysToDelete.size());
			}
			// Parameters are queued before methods, and both can share a batch.
			clusterDelete(this.parameterKeysToDelete);
			clusterDelete(this.methodKeysToDelete);
			clusterFlush();

			// Clear the collections
			this.parameterKeysToDelete.clear();
			this.methodKeysToDelete.clear();
		}

		public void clusterDelete(Collection<Key> keysToDelete) throws JAXRException {
			if (ODataServiceDeleteManager.isDebug) {
				ODataServiceDeleteManager.logger
						.debug("clusterDelete(" + keysToDelete.size() + ") keysToDelete:\n" + keysToDelete);
			}

			for (Key key : keysToDelete) {
				clusterDeleteList.add(key);
				// With 120 keys queued on an empty list, flushes happen at 50 and at 100, and the
				// remaining 20 wait for the next clusterFlush.
				if (clusterDeleteList.size() >= THRESHOLD) {
					clusterFlush();
				}
			}

			if (ODataServiceDeleteManager.isDebug) {
				ODataServiceDeleteManager.logger.debug("clusterDelete() end");
			}
		}

		private void clusterFlush() throws JAXRException {
			currentClustered = currentClustered + clusterDeleteList.size();
			try {
				lcm.deleteObjects(clusterDeleteList);
			} catch (Exception e) {
				logger.error("Unexpected Exception in clusterFlush()", e);
				throw new JAXRException("Cluster delete failed", e);
			} finally {
				clusterDeleteList.clear();
			}
			if (isInfo) {
				logger.info("clusterFlush() current deleted objects: " + currentClustered);
			}
		}

	}

}
