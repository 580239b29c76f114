package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Manages bigger save actions of OData service object tree to optimize performance.
 *
 *
 */
public class ODataServiceSaveManager {

    private static Logger logger = Logger.getLogger(ODataServiceSaveManager.class);
    /**
     * Read once when the class loads, so later log level changes are not picked up.
     */
    private static boolean isInfo = logger.isInfoEnabled();

    /** turn on/off algorithm */
    public static boolean ENABLE_CLUSTER_SAVE = true;
    
    /**
     * This is the batch size for both intermediate and cluster flushes.
     */
    private static final int THRESHOLD = 50;
    
    private SyneNiaLifeCycleManager lcm;
    private Collection<RegistryObject> intermediateSaveList = new ArrayList<RegistryObject>();
    private int total;
    private int current;
    private int currentClustered;
    private Collection<RegistryObject> clusterSaveList = new ArrayList<RegistryObject>();
    
    public ODataServiceSaveManager(SyneNiaLifeCycleManager lcm) {
    	this.lcm = lcm;
    }

    /**
     * Save passed objects. Large sets are reduced to the modified objects and
     * saved in partial batches; smaller sets are saved in one call.
     */
	public void save(Set<RegistryObject> saveObjects) throws JAXRException {
		// Sets below 2 * THRESHOLD = 100 objects are saved in one call, including unmodified
		// objects. Larger sets are first reduced to modified objects.
		if (!ENABLE_CLUSTER_SAVE || saveObjects.size() < (THRESHOLD * 2)) {
			lcm.saveObjects(saveObjects);
			return;
		}
		Collection<RegistryObject> objectsToSave = getModified(saveObjects);
		if (isInfo) {
			logger.info("save(): " + saveObjects.size() + " objects, modified: " + objectsToSave.size());
		}
		total = objectsToSave.size();
		current = 0;
		Collection<RegistryObject> methods = new ArrayList<RegistryObject>();
		Collection<RegistryObject> parameters = new ArrayList<RegistryObject>();
		Collection<RegistryObject> intermediateResources = new ArrayList<RegistryObject>();
		Collection<RegistryObject> leafResources = new ArrayList<RegistryObject>();
		Collection<RegistryObject> serviceRelated = new ArrayList<RegistryObject>();
		// The resource test comes first, so an object matching several tests is filed as a
		// resource.
		for (RegistryObject saveObject : objectsToSave) {
			if (RESTUtils.isResource(saveObject)) {
				if (isLeafResource(saveObject)) {
					leafResources.add(saveObject);
				} else {
					intermediateResources.add(saveObject);
				}
			} else if (RESTUtils.isMethod(saveObject)) {
				methods.add(saveObject);
			} else if (RESTUtils.isParameter(saveObject)) {
				parameters.add(saveObject);
			} else {
				serviceRelated.add(saveObject);
			}
		}
		if (isInfo) {
			logger.info("after object collection: leafResources: " + leafResources.size() + 
					", intermediateResources: " + intermediateResources.size() +
					", methods: " + methods.size() +
					", parameters: " + parameters.size() +
					", serviceRelated: " + serviceRelated.size());
		}
		//order: methods -> parameters -> leafResources -> intermediate resources (parents) -> serviceRelated 
		//intermediate flush whenever 50 objects are collected
		for (RegistryObject obj : methods) {
			// Calls the single-object save, which queues the object. With 120 queued objects,
			// batches go out at 50 and 100, and the final flush saves the remaining 20.
			save(obj);
		}
		for (RegistryObject obj : parameters) {
			save(obj);
		}
		for (RegistryObject obj : leafResources) {
			save(obj);
		}
		for (RegistryObject obj : intermediateResources) {
			save(obj);
		}
		// Drains the last partial batch before the service-related objects are saved in their own
		// separate call.
		flush();
		lcm.saveObjects(serviceRelated);
		if (isInfo) {
			logger.info("save(): completed"); 
		}
	}

	/**
	 * Return only modified objects.
	 */
	private Collection<RegistryObject> getModified(Collection<RegistryObject> saveObjects) throws JAXRException {
		Collection<RegistryObject> modifiedObjects = new ArrayList<RegistryObject>();
		for (RegistryObject saveObject : saveObjects) {
			if (((SyneNiaRegistryObject) saveObject).isModified()) {
				modifiedObjects.add(saveObject);
			}
		}
		return modifiedObjects;
	}

	/**
	 * Add save object, but save not unsaved objects in intermediate list if too many.
	 */
	private void save(RegistryObject obj) throws JAXRException {
		intermediateSaveList.add(obj);
		if (intermediateSaveList.size() >= THRESHOLD) {
			flush();
		}
	}

	private void flush() throws JAXRException {
		current = current + intermediateSaveList.size();
		//11: save hint passed to the life cycle manager
		lcm.saveObjectsInternal(intermediateSaveList, 11);
		intermediateSaveList.clear();
		if (isInfo) {
			// The guard avoids dividing by zero. For 50 of 200 saved, the log shows 25%.
			int perc = total == 0 ? 0 : (current * 100 / total);
			logger.info("flush() current saved objects: " + current + " (" + perc + "%)");
		}
	}

	/**
	 * Determine whether resource is a leaf resource.
	 *
	 * This algorithm relies on the target objects of the associations to be initialized.
	 */
	private static boolean isLeafResource(RegistryObject resource) throws JAXRException {
		// Any association whose target is a resource makes this a non-leaf. Null targets are
		// ignored.
		Collection<Association> assocs = resource.getAssociations();
		for (Association assoc : assocs) {
			RegistryObject target = assoc.getTargetObject();
			if (target != null && RESTUtils.isResource(target)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Is called during OData service cluster save if parent registryObject parameter is a resource.
	 */
	public void doClusterSave(Object registryObject) throws JAXRException {
		if (ENABLE_CLUSTER_SAVE) {
			// Objects are collected only when cluster save is enabled. Non-null values that are
			// not RegistryObject are ignored.
			if (registryObject == null) {
				clusterFlush();
			} else if (registryObject instanceof RegistryObject) {
				clusterSaveList.add((RegistryObject) registryObject);
				logger.debug("doClusterSave(): add object " + registryObject);
				if (clusterSaveList.size() >= THRESHOLD) {
					clusterFlush();
				}
			}
		}
	}
	
	private void clusterFlush() throws JAXRException {
		// The count is cumulative over the manager's lifetime, not per flush.
		currentClustered = currentClustered + clusterSaveList.size();
		if (isInfo) { 
			logger.info("clusterFlush() next objects: " + clusterSaveList.size());
		}
		lcm.saveObjects(clusterSaveList);
		clusterSaveList.clear();
		if (isInfo) { 
			logger.info("clusterFlush() current saved objects: " + currentClustered);
		}
	}
}
