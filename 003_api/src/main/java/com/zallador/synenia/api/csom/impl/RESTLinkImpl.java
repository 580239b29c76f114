/*
 * Wraps a JAXR registry object that stands for a REST link and reads and writes its parts: one
 * REST method and one component REST link, held as relationship attribute values, and a parameter
 * list and a request body, held as string slots on the wrapped object. The constructor runs
 * initialize, which fetches the life cycle manager and finds the two relationship attributes on
 * the RESTLink type by their attribute keys. The two setters for related objects work out which
 * old objects to drop and delete them by id through the session's object manager. The optional
 * AbstractXMLService, set through setService, receives composite objects from setRESTLink.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.RESTLink;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Implements the RESTLink interface.
 */
public class RESTLinkImpl extends SyneNiaRegistryObjectImpl implements RESTLink {

	private static final Logger logger = Logger.getLogger(RESTLinkImpl.class);
	/**
	 * Read once when the class loads, so a log level changed later does not switch the debug lines
	 * on or off.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();
	/**
	 * The same registry object handed to the superclass; all slot reads and writes and the
	 * association lookups in removeMethods go through it.
	 */
	private RegistryObject linkObject;
	private BusinessLifeCycleManager lcm;
	/**
	 * Filled in by initialize from the RESTLink type's attributes; stays null if the type has no
	 * relationship attribute with the matching key.
	 */
	private RelationShipAttribute hasMethod;
	private RelationShipAttribute hasComponentLink;
	/**
	 * Null unless setService is called; setRESTLink only hands composite objects on when it is
	 * set.
	 */
	private AbstractXMLService service;
	
	private static final String HAS_REST_METHOD_ATTRIBUTE_KEY = "uddi:71c5f437-6840-11ea-b6e2-c7d525aba86f";
	private static final String HAS_REST_LINK_ATTRIBUTE_KEY = "uddi:3ee0d412-965c-11ea-99fb-8e6dbb315124";
    
	/**
	 * Constructor.
	 * 
	 * @param session
	 *            SyneNia Session
	 * @param registryObject
	 *            JAXR Object that this object represents
	 * @throws CLLException
	 */
	public RESTLinkImpl(final SyneNiaSession session, final RegistryObject registryObject) throws CLLException {
		super(session, registryObject);
		this.linkObject = registryObject;
		// Runs after the superclass constructor because it reads the session field that the
		// superclass sets.
		initialize();
	}

	/*
	 * Initialize this object.
	 */
	private void initialize() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTLinkImpl.initialize()");
		}

		try {
			// The session must be a SyneNiaSessionImpl, because the JAXR connection is only
			// reached through it.
			Connection connection = ((SyneNiaSessionImpl) super.session).getConnection();
			// Kept only to create new slots in setParameters and setRequestBody.
			this.lcm = connection.getRegistryService().getBusinessLifeCycleManager();

			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			SyneNiaObjectType serviceType = objectTypeManager.getType("{http://namespaces.SyneNia.com/Schema}RESTLink");
			Collection<SyneNiaObjectAttribute> attributes = serviceType.getAttributes();
			// Each attribute is checked against both keys; if two attributes share a key, the
			// later one wins.
			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {				
				if(syneNiaObjectAttribute instanceof RelationShipAttribute) {
					if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals(HAS_REST_METHOD_ATTRIBUTE_KEY)) {
						hasMethod = (RelationShipAttribute)syneNiaObjectAttribute;
					}else if(((RelationShipAttribute)syneNiaObjectAttribute).getAttributeKey().equals(HAS_REST_LINK_ATTRIBUTE_KEY)) {
						hasComponentLink = (RelationShipAttribute)syneNiaObjectAttribute;
					}
				}

			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			// Any JAXR failure while resolving the type is rethrown as a CLLException.
			throw CLLException.createCLLException("INMCLE0049", e, new Object[] { "Media type Object" });
		}
	}
	
	/**
	 * Sets the REST method object.
	 * 
	 * @param restMethods
	 *            The REST method to be set, or null to remove the existing one.
	 */
	@Override
	public void setMethods(RESTMethod restMethods) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("ResourceImpl.setMethods(Collection<RESTMethod> restMethods)");
		}

		try {
			// Holds the method being replaced, which is deleted only after the new value has been
			// stored.
			Collection<RESTMethod> methodsToBeDeleted = new ArrayList<RESTMethod>();
			RESTMethod existingMethod = getMethods();
			// A null argument clears the link: the current method is deleted and the attribute is
			// left untouched. If there is no current method either, the code falls through and
			// nothing changes.
			if (restMethods == null && existingMethod != null) {
				methodsToBeDeleted.add(existingMethod);
				removeMethods(methodsToBeDeleted);
				return;
			}

			Collection<Object> methodObjects = new ArrayList<Object>();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
			
			// Passing the method that is already set does nothing, because both collections stay
			// empty and removeMethods ignores an empty collection.
			if (restMethods != null && !((Object) restMethods).equals(existingMethod)) {
				// existingMethod can be null here; removeMethods skips null entries.
				methodsToBeDeleted.add(existingMethod);
				methodObjects.add(restMethods);
				// The link object is passed as the source and the new method as the target for
				// both CLLUtil calls.
				CLLUtil.setOrganizationAndOwner(linkObject, restMethods, session);
				CLLUtil.setParentPermissions(linkObject, restMethods, session);
				// Only methods for which getComponentSlot returns false go into compositeObjects.
				if(!CLLUtil.getComponentSlot(restMethods)) {
					compositeObjects.add(restMethods);
				}
			}
			
			
			// The attribute is written only when a new method was chosen above.
			if (RegistryUtil.isNotEmpty(methodObjects)) {
				setAttributeValue(hasMethod, methodObjects);
			}
			
			removeMethods(methodsToBeDeleted);
			
			if (service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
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
					new Object[] { "Methods of a REST Link", message });
			throw new CLLException(cllMessage, e);
		}
	}
	
	/**
	 * Gathers, for each method, the method's own id, the ids of this link's associations that
	 * point at it with the matching association type, and the keys returned by
	 * XMLServiceManagerAdapter, then deletes them all in one call. Every method must be a
	 * RESTMethodImpl because of the cast below.
	 */
	public void removeMethods(Collection<RESTMethod> methods) throws JAXRException, CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.removeMethods(Collection<RESTMethod> methods)");
		}

		if (RegistryUtil.isNotEmpty(methods)) {
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			for (RESTMethod method : methods) {
				if (method == null) {
					continue;
				}

				objectsToBeDeleted.add(method.getId());
				// The link's associations are scanned again for every method in the collection.
				Collection<Association> associations = linkObject.getAssociations();
				for (Association association : associations) {
					if (association.getTargetObject().getKey().getId().equals(method.getId())
							&& association.getAssociationType().getKey().getId().equals(
									"uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
				XMLServiceManagerAdapter xmlServiceManagerAdapter = new XMLServiceManagerAdapter(this.session);
				// Collects further object keys tied to the method's registry entry, so they are
				// deleted along with it.
				Collection<Key> keys = xmlServiceManagerAdapter.getOperationRemoveCollectorObjects(
						(RegistryEntry) ((RESTMethodImpl) method).registryObject);

				for (Key key : keys) {
					objectsToBeDeleted.add(key.getId());
				}

			}

			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
		}
	}


	/**
	 * Gets the REST method object.
	 * 
	 * @return The REST method, or null if none is set.
	 * @throws CLLException
	 */
	@Override
	public RESTMethod getMethods() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("ResourceImpl.getMethods()");
		}

		// Only the first attribute value is returned; any others are ignored, and null is returned
		// when there are none.
		Collection<Object> attributeValues = getAttributeValue(hasMethod);
		Iterator iterator = attributeValues.iterator();
		if (iterator.hasNext()) {
			Object object = iterator.next();
			return (RESTMethod) object;
		}
		return null;
	}
	
	
	/**
	 * Gets the parameters, stored in a slot as "name:value" entries.
	 */
	public Map<String, String> getParameters() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTLinkImpl.getExample()");
		}
		// Stays empty when the slot does not exist.
		Map<String, String> parameters = new HashMap<String, String>();
		try {

			Slot pathSlot = this.linkObject.getSlot("{http://namespaces.SyneNia.com/Schema}Parameters");
			if (pathSlot != null) {
				Collection values = pathSlot.getValues();
				Iterator<String> iter = values.iterator();
				while (iter.hasNext()) {
					String currentNode = iter.next();
					// Splits at the first colon only, so "q:a:b" gives key "q" and value "a:b"; a
					// repeated key keeps the last value read.
					String[] splitParam = currentNode.split(":", 2);
					parameters.put(splitParam[0], splitParam[1]);
				}
			}
			return parameters;
		} catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "getExample" });
		}

	}


	public void setParameters(Map<String, String> parameters) throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTLinkImpl.setParameters(String parameters)");
		}
		try {

			List<String> parametersList = new ArrayList<String>();
			// A null or empty map writes an empty value list, which clears the slot rather than
			// removing it.
			if (RegistryUtil.isNotEmpty(parameters)) {
				for (String key : parameters.keySet()) {
					// An entry "a" mapped to "1" is stored as "a:1", the form getParameters
					// splits.
					String mergeParam = key.concat(":").concat(parameters.get(key));
					parametersList.add(mergeParam);
				}

			}
			Slot pathSlot = this.linkObject.getSlot("{http://namespaces.SyneNia.com/Schema}Parameters");
			if (pathSlot != null) {
				pathSlot.setValues(parametersList);
			} else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Parameters", parametersList, "xs:string");
			}
			// Called for both the reused and the new slot so the object carries the updated slot
			// either way.
			this.linkObject.addSlot(pathSlot);

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "setParameters", message });
			throw new CLLException(cllMessage, e);
		}

	}

	public String getRequestBody() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTLinkImpl.getRequestBody()");
		}
		try {

			Slot pathSlot = this.linkObject.getSlot("{http://namespaces.SyneNia.com/Schema}RequestBody");
			// A missing slot and a slot with no values both give null.
			if (pathSlot == null || !RegistryUtil.isNotEmpty(pathSlot.getValues())) {
				return null;
			} else {
				Iterator iterator = pathSlot.getValues().iterator();
				if (iterator.hasNext()) {
					// Only the first slot value is returned.
					return (String) pathSlot.getValues().iterator().next();
				}

			}
		} catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "getExample" });
		}
		return null;
	}

	public void setRequestBody(String requestBody) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTLinkImpl.setRequestBody(String requestBody)");
		}
		try {

			Collection requestBodyList = new ArrayList<String>();
			// A null or empty body leaves the list empty, so the slot is cleared rather than
			// removed.
			if (RegistryUtil.isNotEmpty(requestBody)) {
				requestBodyList = RegistryUtil.getAsCollection(requestBody);

			}
			Slot pathSlot = this.linkObject.getSlot("{http://namespaces.SyneNia.com/Schema}RequestBody");
			if (pathSlot != null) {
				pathSlot.setValues(requestBodyList);
			} else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}RequestBody", requestBodyList, "xs:string");
			}
			// Called for both the reused and the new slot, as in setParameters.
			this.linkObject.addSlot(pathSlot);

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
					new Object[] { "setRequestBody", message });
			throw new CLLException(cllMessage, e);
		}

	}

	/**
	 * Gets the component RESTLink object associated with this REST Link object.
	 * 
	 * @return The RESTLink object.
	 */
	public RESTLink getRESTLink() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTLinkImpl.getRESTLink()");
		}

		Collection<Object> attributeValues = getAttributeValue(hasComponentLink);
		// A null value collection is treated like an empty one and gives null.
		if (attributeValues != null) {
			Iterator iterator = attributeValues.iterator();
			if (iterator.hasNext()) {
				Object object = iterator.next();
				return (RESTLink) object;
			}
		}
		return null;

	}

	/**
	 * Sets the component RESTLink object associated with this REST Link object.
	 * 
	 * @param restLink
	 *            - The RESTLink object.
	 */
	public void setRESTLink(RESTLink restLink) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTCallbacksImpl.setRESTCallback(RESTCallbacks restCallback)");
		}
		try {
			RESTLink existingLink = getRESTLink();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> linkObjects = new ArrayList<Object>();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
			// CLLUtil fills the three collections from the new and existing links: ids to delete,
			// values to store, and composite objects.
			CLLUtil.checkObjectsToDelete(restLink, existingLink, this.linkObject, objectsToBeDeleted, linkObjects, session, compositeObjects);
			
			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			
			// Runs after the deletions, so the attribute ends up holding only what CLLUtil put in
			// linkObjects.
			setAttributeValue(hasComponentLink, linkObjects);
			
			if (service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
				// Adds the composite objects to the service's own REST composite collection.
				service.getRestCompositeObjects().addAll(compositeObjects);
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
					new Object[] { "setRESTLink", message });
			throw new CLLException(cllMessage, e);
		}
	}

	public void setService(AbstractXMLService service) {
		this.service = service;
	}

	public AbstractXMLService getService() {
		return this.service;
	}
}
