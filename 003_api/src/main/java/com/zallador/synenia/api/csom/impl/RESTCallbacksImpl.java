/*
 * Represents a REST callback registry object and manages two of its relationships: the resources
 * it holds and one nested component callback. The constructor reads the RESTCallback type from the
 * session's type manager and picks out the two relationship attributes by fixed keys. Every later
 * read and write goes through those attributes with getAttributeValue and setAttributeValue.
 * setService must be called before setResources, because that method and the name check use the
 * service without a null check; the service also receives new composite objects. Deletions run by
 * id through the session's object manager, so the session must be a SyneNiaSessionImpl.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.RESTCallbacks;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.Resource;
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
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class RESTCallbacksImpl extends SyneNiaRegistryObjectImpl implements RESTCallbacks {

    private static final Logger logger = Logger.getLogger(RESTCallbacksImpl.class);
    /**
     * Read once when the class loads, so a later change to the logger level does not switch these
     * debug messages on or off.
     */
    private static final boolean IS_DEBUG = logger.isDebugEnabled();

    /**
     * Holds the same registry object passed to the superclass constructor. It is read for its
     * associations and used as the parent when organization, owner and permissions are copied to
     * resources.
     */
    private RegistryObject callbackObject;
    /**
     * Both fields stay null if the RESTCallback type has no relationship attribute with the
     * matching key.
     */
    private RelationShipAttribute hasResource;
    private RelationShipAttribute hasComponentCallback;
    /**
     * The owning service, set only through setService. While it is null, composite objects are not
     * forwarded to it.
     */
    private AbstractXMLService service;

    /**
     * Attribute keys that pick out the resource relationship and the component callback
     * relationship among the RESTCallback type's attributes.
     */
    private static final String HAS_RESOURCE_ATTRIBUTE_KEY = "uddi:7148f605-677c-11ea-b6e2-f1db0b856a09";
    private static final String HAS_CALLBACK_ATTRIBUTE_KEY = "uddi:cf012642-965b-11ea-99fb-90b96512cda1";

    /**
     * 
     * @param session
     * @param registryObject
     * @throws CLLException
     */
    @SuppressWarnings("deprecation")
    public RESTCallbacksImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {

        super(session, registryObject);
        this.callbackObject = registryObject;

        // To get the relationship attributes
        initialize();
    }

    /**
     * 
     * @throws CLLException
     */
    @SuppressWarnings("deprecation")
    private void initialize() throws CLLException {
        if (IS_DEBUG) {
            logger.debug("RESTCallbacksImpl.initialize()");
        }

        // The type is looked up by its qualified name each time an object is built. Attributes
        // that are not relationships are ignored, and if two attributes share a key the later one
        // wins.
        SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
        SyneNiaObjectType serviceType = objectTypeManager
                .getType("{http://namespaces.SyneNia.com/Schema}RESTCallback");

        Collection<SyneNiaObjectAttribute> attributes = serviceType.getAttributes();

        for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
            if (syneNiaObjectAttribute instanceof RelationShipAttribute) {
                if (((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey()
                        .equals(HAS_RESOURCE_ATTRIBUTE_KEY)) {
                    hasResource = (RelationShipAttribute) syneNiaObjectAttribute;
                } else if (((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey()
                        .equals(HAS_CALLBACK_ATTRIBUTE_KEY)) {
                    hasComponentCallback = (RelationShipAttribute) syneNiaObjectAttribute;
                }
            }
        }
    }

    /* Start:Child CLL Objects relations */
    /**
     * method to set the resources
     * 
     * @param resources
     * @throws CLLException
     */

    public void setResources(List<Resource> resources) throws CLLException {
        if (IS_DEBUG) {
            logger.debug("RESTCallbacksImpl.setResources(List<Resource>)");
        }

        // Runs before any resource is read or changed, so if it throws, nothing below runs.
        service.checkRouteToEndpoint();
        // Existing resources missing from the new list, compared with Resource.equals, are marked
        // for deletion. Every resource in the new list is marked to be added, even one already
        // present. Example: existing {A, B} and new {B, C} deletes A and adds B and C.
        List<Resource> existingResources = getResources();
        Collection<Resource> resourcesToBeDeleted = new ArrayList<Resource>();
        Collection<Resource> resourcesToBeAdded = new ArrayList<Resource>();
        for (Resource existingResource : existingResources) {
            if (!resources.contains(existingResource)) {
                resourcesToBeDeleted.add(existingResource);
            }
        }
        for (Resource resource : resources) {
            resourcesToBeAdded.add(resource);
            // Each incoming resource takes the callback's organization and owner and inherits its
            // permissions before the name checks run, so this happens even when a check later
            // fails.
            CLLUtil.setOrganizationAndOwner(callbackObject, resource, session);
            CLLUtil.setParentPermissions(callbackObject, resource, session);
        }

        try {
            for (Resource resource : resourcesToBeAdded) {
                // A name clash with any other resource of this callback or of the service stops
                // the whole update before anything is deleted. The exception is caught and wrapped
                // below.
                if (doesResourceWithNameExists(resource)) {
                    throw new Exception("Resource with name " + resource.getName() + "is already exist");
                }
            }
            // Deletions happen before additions, so if adding fails, the removed resources are
            // already gone.
            deleteResources(resourcesToBeDeleted);
            Collection<SyneNiaObject> resourcesToBeSaved = new ArrayList<SyneNiaObject>();
            for (Resource resource : resources) {
                resourcesToBeSaved.add(resource);
            }
            addResources(resourcesToBeAdded);
        } catch (Exception e) {
            if (IS_DEBUG) {
                logger.debug(e);
            }
            String message = "";
            if (RegistryUtil.isNotEmpty(e.getMessage())) {
                message = e.getMessage();
            }

            CLLMessage cllMessage = new CLLMessage("INMCLE0367",
                    session.getOwnerLocale(), new Object[] { "Resources",
                            message });
            throw new CLLException(cllMessage, e);
        }
    }

    /**
     * method to add the list of resources
     * 
     * @param resources
     * @throws Exception
     */
    private void addResources(Collection<Resource> resources) throws Exception {
        if (IS_DEBUG) {
            logger.debug("RESTCallbacksImpl.addResources(Collection<Resource>)");
        }

        Collection<Object> resourceObjects = new ArrayList<Object>();
        Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
        // When there is nothing to add, setAttributeValue is not called at all. Removed resources
        // are then cleared only by deleteResources.
        if (RegistryUtil.isNotEmpty(resources)) {

            /* find whether another resource with the same name already exists */
            for (Resource resource : resources) {
                String resourceName = resource.getName();
                if (doesResourceWithNameExists(resource)) {
                    throw new Exception("Resource with name " + resourceName + "is already exist");
                }
            }

            /*
             * Collect the resources to set; those not in a component slot are also composite objects of the service
             */
            for (Resource resource : resources) {
                resourceObjects.add(resource);
                // A resource that CLLUtil.getComponentSlot reports as outside a component slot is
                // also added to the service's composite objects, if a service is set.
                if (!CLLUtil.getComponentSlot(resource)) {
                    compositeObjects.add(resource);
                }
            }

            // All given resources are written through the hasResource attribute in one call.
            setAttributeValue(hasResource, resourceObjects);
            if (service != null) {
                if (RegistryUtil.isNotEmpty(compositeObjects)) {
                    service.getRestCompositeObjects().addAll(compositeObjects);
                }
            }
        }
    }

    /**
     * To check whether resource already exist with name i.e trying to add from the create a resource wizard or
     * from the artifact tab
     * 
     * @param resource
     * @return
     * @throws CLLException
     */
    private boolean doesResourceWithNameExists(Resource resource) throws CLLException {
        if (IS_DEBUG) {
            logger.debug("RESTCallbacksImpl.doesResourceWithNameExists(Resource)");
        }

        // getResources returns a fresh list, so adding the service's resources does not change
        // this callback. A resource that equals the candidate is skipped, so an object already
        // present never clashes with itself. Example: a candidate named orders and a different
        // resource also named orders returns true. The name comparison is case sensitive.
        List<Resource> existingResources = getResources();
        existingResources.addAll(service.getResources());

        for (Resource existingResource : existingResources) {
            if (!resource.equals(existingResource)) {
                if (resource.getName().equals(existingResource.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * method to delete the given list of resources
     * 
     * @param resources
     */
    public void deleteResources(Collection<Resource> resources) throws CLLException, JAXRException {

        // Ids are collected first and then removed together in one deleteObjectsById call at the
        // end.
        if (RegistryUtil.isNotEmpty(resources)) {
            Collection<String> objectsToBeDeleted = new ArrayList<String>();
            List<Resource> resourceObjects = getResources();
            for (Resource resource : resources) {
                // Only resources outside a component slot are deleted themselves, together with
                // the ids of incoming associations that CLLUtil collects. Resources in a slot keep
                // their object but still lose their link and methods below.
                if (!CLLUtil.getComponentSlot(resource)) {
                    objectsToBeDeleted.add(resource.getId());
                    CLLUtil.collectIncomingAssociations(resource, objectsToBeDeleted, session);
                }
                // For a resource now linked to this callback, the callback's associations that
                // target it and carry the fixed association type key are deleted too.
                if (resourceObjects.contains(resource)) {
                    Collection<Association> associations = callbackObject.getAssociations();
                    for (Association association : associations) {
                        if (association.getTargetObject().getKey().getId().equals(resource.getId())
                                && association.getAssociationType().getKey().getId()
                                        .equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
                            objectsToBeDeleted.add(association.getKey().getId());
                        }
                    }
                }
                /* Collect all the operations to be deleted */
                Collection<RESTMethod> methods = resource.getMethods();
                // Each method of the resource adds the keys that the adapter's operation remove
                // collector returns for it. The casts assume every method is a RESTMethodImpl
                // whose registry object is a RegistryEntry.
                XMLServiceManagerAdapter xmlServiceManagerAdapter = new XMLServiceManagerAdapter(
                        session);
                for (RESTMethod method : methods) {
                    Collection<Key> keys = xmlServiceManagerAdapter
                            .getOperationRemoveCollectorObjects((RegistryEntry) ((RESTMethodImpl) method).registryObject);
                    for (Key key : keys) {
                        objectsToBeDeleted.add(key.getId());
                    }
                }
            }
            ((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(
                    objectsToBeDeleted);
        }

    }

    /**
     * method to get list of resources
     */

    public List<Resource> getResources() throws CLLException {
        if (IS_DEBUG) {
            logger.debug("RESTCallbacksImpl.getResources()");
        }

        // A new list is built on each call, so callers may change it without changing the
        // attribute. Each value is cast to Resource.
        List<Resource> resources = new ArrayList<Resource>();
        Collection<Object> attributeValues = getAttributeValue(hasResource);

        for (Object object : attributeValues) {
            resources.add((Resource) object);
        }

        return resources;
    }

    /**
     * set the xml service
     */
    public void setService(AbstractXMLService service) {
        // No check is made here. setResources and the name check call the service directly, so it
        // must be set before them.
        this.service = service;

    }

    /**
     * get the xml service
     */
    public AbstractXMLService getService() {
        return this.service;
    }

    /* Start:Child CLL Objects relations */
    /**
     * method to get rest callback
     * 
     */

    public RESTCallbacks getRESTCallback() throws CLLException {
        if (IS_DEBUG) {
            logger.debug("RESTCallbacksImpl.getRESTCallback()");
        }

        // Only the first value is returned. The result is null when the attribute gives null or an
        // empty collection.
        Collection<Object> attributeValues = getAttributeValue(hasComponentCallback);
        if (attributeValues != null) {
            Iterator iterator = attributeValues.iterator();
            if (iterator.hasNext()) {
                Object object = iterator.next();
                return (RESTCallbacks) object;
            }
        }
        return null;
    }

    /**
     * method to set the rest callback
     */
    public void setRESTCallback(RESTCallbacks restCallback) throws CLLException {
        if (IS_DEBUG) {
            logger.debug("RESTCallbacksImpl.setRESTCallback(RESTCallbacks restCallback)");
        }

        try {
            RESTCallbacks existingCallback = getRESTCallback();
            Collection<String> objectsToBeDeleted = new ArrayList<String>();
            Collection<Object> callbackObjects = new ArrayList<Object>();
            Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
            // CLLUtil fills the three empty collections from the new and existing callback. They
            // are then used in this order: ids are deleted, the relationship is set, and the
            // service's composite objects are extended.
            CLLUtil.checkObjectsToDelete(restCallback, existingCallback, callbackObject,
                    objectsToBeDeleted, callbackObjects, session, compositeObjects);
            ((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(
                    objectsToBeDeleted);
            setAttributeValue(hasComponentCallback, callbackObjects);
            if (service != null) {
                if (RegistryUtil.isNotEmpty(compositeObjects)) {
                    service.getRestCompositeObjects().addAll(compositeObjects);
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
            CLLMessage cllMessage = new CLLMessage(
                    "INMCLE0367",
                    session.getOwnerLocale(),
                    new Object[] { "setRESTCallback", message });
            throw new CLLException(cllMessage, e);
        }
    }

}
