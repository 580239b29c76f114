package com.zallador.synenia.api.portal.impl;

import com.synenia.configuration.XMLProperties;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.importexport.IEventCallback;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.passman.SyneNiaPasswordManager;
import com.synenia.passman.SyneNiaPasswordManagerException;
import com.synenia.passman.SyneNiaPasswordManagerFactory;
import com.synenia.util.RepositoryConnector;
import com.synenia.util.RepositoryConnectorFactory;
import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Community;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewaysResponse;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.SyneNiaAccessDetails;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalCallback;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.impl.APIPortalImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.policy.PolicyClientFactory;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.IPolicyClient;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.soalink.policygateway.api.EntryProtocol;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;
import com.zallador.synenia.soalink.policygateway.impl.VirtualServiceEnquiryManagerImpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnexpectedObjectException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.Slot;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * Manager to perform API-Portal related operations.
 *
 */
public class ApiPortalManager {

	private static final Logger LOGGER = Logger.getLogger(ApiPortalManager.class);

	/**
	 * This is evaluated once at class load. Changing the log level later does not switch between
	 * the debug and error logging below.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

	/**
	 * invokeOnTriggerPolicy compares the policy id against this key to choose the publish message
	 * id.
	 */
	private static final String PUBLISH_TO_APIPORTAL_POLICY_ID = "uddi:f9caecc9-f5ff-11e3-bc2c-f2932732ad14";

	private static final String UNPUBLISH_FROM_APIPORTAL_POLICY_ID = "uddi:774df05b-f60d-11e3-bfc7-901cb5101ab4";

	private static final String PUBLISHED_TO_RELATIONSHIP_ATTRIBUTE = "uddi:574528c7-e0b4-11e3-bd90-8e8f8be8cc60";

	private static final String STR_ENCODING_FORMAT = "UTF-8";

	private static final String STR_APPLICATION_JSON = "application/json";

	private static final String CONTENT_TYPE = "Content-Type";

	private static final String STR_API_REPOSITORY = "/apirepository";

	private static final String STR_PROVIDER = "/providers";

	private static final String STR_BASIC = "Basic ";

	private static final String STR_TENANT = "tenant=";

	private static final String HTTP_LOCATION = "Location";

	private static final String STR_AUTHORIZATION = "Authorization";

	private static final String POST_METHOD = "POST";

	private static final String ACCEPT_TYPE = "Accept";

	/**
	 * The name of the internal SyneNia built-in slot which marks
	 * an API-Portal object as registered with API-Portal.
	 */
	private static final String SLOT_NAME_IS_REGISTERED_WITH_API_PORTAL = "IsRegisteredWithAPI-Portal";

	/**
	 * The name of the internal SyneNia built-in slot which holds
	 * the password manager alias of the SyneNia user password.
	 */
	private static final String SLOT_NAME_SYNENIA_PASSWORD = "{http://namespaces.SyneNia.com/Schema}SyneNia_Password";

	/**
	 * The name of the internal SyneNia built-in slot which holds
	 * the password manager alias of the password used to access
	 * the API-Portal endpoint.
	 */
	private static final String SLOT_NAME_PASSWORD = "{http://namespaces.SyneNia.com/Schema}Gateway_Password";

	/**
	 * The query parameter for unpublishing API-Portal.
	 */
	private static final String QUERY_PARAM_API_PORTAL = "apiportal";

	/**
	 * The query parameter for force deleting API-Portal.
	 */
	private static final String QUERY_PARAM_FORCE_DELETE = "forced";

	/**
	 * HttpURLConnection defines no constants for 307 and 308, so they are declared here for the
	 * redirect check.
	 */
	private static final int HTTP_REDIRECT_TEMP = 307;

	private static final int HTTP_REDIRECT_PERM = 308;

	/**
	 * The SyneNia session.
	 */
	private SyneNiaSession session;

	/**
	 * The collection of registered API-Portals.
	 */
	private Collection<APIPortal> registeredPortals;

	/**
	 * The names of the API-Portals that failed to register.
	 */
	private Collection<String> failedPortals = new ArrayList<String>();

	/**
	 * The collection of failed to register API-Portal.
	 */
	private Collection<APIPortal> failedAPIPortals = new ArrayList<APIPortal>();

	public ApiPortalManager(SyneNiaSession session) {
		this.session = session;
	}

	/**
	 * Returns the registered API-Portals for the current user.
	 *
	 * @return Collection of API-Portals.
	 * @throws CLLException for any metadata errors.
	 */
	public Collection<APIPortal> getRegisteredApiPortals() throws CLLException {
		// The result is cached for the lifetime of this manager. After the first successful query,
		// later calls never query the registry again.
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.getRegisteredApiPortals()");
		}

		// lazy initialization
		if (this.registeredPortals != null) {
			return this.registeredPortals;
		} else {
			this.registeredPortals = new ArrayList<APIPortal>();
		}

		// The session must be a SyneNiaSessionImpl, because the JAXR query manager and
		// connection are taken from that class.
		SyneNiaQueryManager bqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl) session).getBusinessQueryManager();
		try {
			BulkResponse response = bqm.findObjects(SyneNiaQueryManager.NO_SORT_QUALIFIER, "API-Portal",
					SyneNiaQueryManager.ANY_NAME_PATTERN, null, null, null, null);
			if (response != null && (RegistryUtil.isNotEmpty(response.getCollection()))) {
				Collection collection = response.getCollection();
				Iterator iterator = collection.iterator();
				RegistryObject registryObject;
				APIPortal portal;
				while (iterator.hasNext()) {
					Object object = iterator.next();
					if (object instanceof RegistryObject) {
						registryObject = (RegistryObject) object;
						// Only the presence of the slot is checked. Its values are not read.
						Slot slot = registryObject.getSlot(SLOT_NAME_IS_REGISTERED_WITH_API_PORTAL);
						if (slot != null) {
							portal = new APIPortalImpl(this.session, registryObject);
							this.registeredPortals.add(portal);
						}
					}
				}
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e.getMessage(), e);
			} else {
				LOGGER.error(e.getMessage(), e);
			}
			this.registeredPortals = null;
			CLLMessage msgObject = new CLLMessage("INMCLE0264", session.getOwnerLocale(), new Object[] { "list of registered API-Portals" });
			throw new CLLException(msgObject, e);
		}

		return this.registeredPortals;
	}

	/**
	 * Filters the specified collection of SyneNia objects for API-Portal
	 * publication, removing objects that are pending in lifecycle, that are not
	 * native or virtual services, and the native services of selected virtual services.
	 *
	 * @param syneNiaObjects The list of SyneNia objects.
	 * @return The list of filtered SyneNia objects.
	 * @throws CLLException for any metadata errors.
	 */
	public Collection<SyneNiaObject> filterObjectsForApiPortalPublish(Collection<SyneNiaObject> syneNiaObjects) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.filterObjectsForApiPortalPublish()");
		}

		Collection<SyneNiaObject> filteredObjects = new ArrayList<SyneNiaObject>();
		// This is a HashSet, so a native service shared by several virtual services is collected
		// only once. Removal relies on the equals of the objects.
		Collection<SyneNiaObject> nativeServices = new HashSet<SyneNiaObject>();

		if (RegistryUtil.isNotEmpty(syneNiaObjects)) {
			Iterator iterator = syneNiaObjects.iterator();
			SyneNiaRegistryObjectType type;
			String typeId;
			while (iterator.hasNext()) {
				// Every element must be a SyneNiaRegistryObject, otherwise a ClassCastException
				// is thrown.
				SyneNiaRegistryObject object = (SyneNiaRegistryObject) iterator.next();

				LCMStateAssignment iLcmAsnmt = object.getLCMAssignment();
				if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
					continue;
				}

				type = object.getType();
				typeId = type.getId();
				if (!ServiceUtil.isAnyNativeService(typeId) && !ServiceUtil.isAnyVirtualService(typeId)) {
					continue;
				}

				filteredObjects.add(object);

				if (type.isVirtual()) {
					nativeServices.add(getNativeService(object));
				}
			}

			// Removal happens after the loop, so a native service is dropped whether it came
			// before or after its virtual service in the input. A null result from
			// getNativeService removes nothing.
			filteredObjects.removeAll(nativeServices);//native services of selected virtual services are not published

			// Check the publishable object list,
			// when the publishable object list is empty throw exception
			if (RegistryUtil.isEmpty(filteredObjects)) {
				CLLMessage msgObject = new CLLMessage("INMCLE0352", session.getOwnerLocale(), new Object[0]);
				CLLException cllException = new CLLException(msgObject);
				if (IS_DEBUG) {
					LOGGER.debug(cllException.getMessage(), cllException);
				} else {
					LOGGER.error(cllException.getMessage(), cllException);
				}
				throw cllException;
			}
		}
		// When the selected list is empty throw exception
		else {
			CLLMessage msgObject = new CLLMessage("INMCLE0136", session.getOwnerLocale(), new Object[0]);
			CLLException cllException = new CLLException(msgObject);
			if (IS_DEBUG) {
				LOGGER.debug(cllException.getMessage(), cllException);
			} else {
				LOGGER.error(cllException.getMessage(), cllException);
			}
			throw cllException;
		}

		return filteredObjects;
	}

	//Gives the native service
	private SyneNiaObject getNativeService(SyneNiaRegistryObject virtualObject) throws CLLException {
		SyneNiaObject nativeService = null;
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject jaxrObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) virtualObject
				.getRegistryObject();

		try {
			for (Object item : jaxrObject.getAssociations()) {
				SyneNiaAssociation association = (SyneNiaAssociation) item;
				// Only the first matching association is used. Any further ones are ignored.
				if ("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb".equals(association.getAssociationType().getKey().getId())) {
					nativeService = session.getSyneNiaObjectManager().getObject(association.getTargetObjectKey().getId());
					return nativeService;
				}
			}
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "NativeService" });
		}
		return nativeService;
	}

	/**
	 * Filters the specified collection of SyneNia objects for API-Portal
	 * unpublication, removing objects that are pending in lifecycle or that are
	 * not native or virtual services.
	 *
	 * @param syneNiaObjects The list of SyneNia objects.
	 * @return The list of filtered SyneNia objects.
	 * @throws CLLException for any metadata errors.
	 */
	public Collection<SyneNiaObject> filterObjectsForApiPortalUnpublish(Collection<SyneNiaObject> syneNiaObjects) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.filterObjectsForApiPortalUnpublish()");
		}

		Collection<SyneNiaObject> filteredObjects = new ArrayList<SyneNiaObject>();

		if (RegistryUtil.isNotEmpty(syneNiaObjects)) {

			Iterator<SyneNiaObject> iterator = syneNiaObjects.iterator();
			while (iterator.hasNext()) {
				SyneNiaRegistryObject csro = (SyneNiaRegistryObject) iterator.next();
				LOGGER.debug("Checking for LCM Pending state");
				LCMStateAssignment iLcmAsnmt = csro.getLCMAssignment();
				if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
					continue;
				}
				SyneNiaObject object = csro;
				String typeId = object.getType().getId();

				if (!ServiceUtil.isAnyNativeService(typeId) && !ServiceUtil.isAnyVirtualService(typeId)) {
					continue;
				}

				filteredObjects.add(object);
			}
			// Check the unpublishable object list,
			// when the unpublishable object list is empty throw exception
			if (RegistryUtil.isEmpty(filteredObjects)) {
				CLLMessage msgObject = new CLLMessage("INMCLE0352", session.getOwnerLocale(), new Object[0]);
				CLLException cllException = new CLLException(msgObject);
				if (IS_DEBUG) {
					LOGGER.debug(cllException.getMessage(), cllException);
				} else {
					LOGGER.error(cllException.getMessage(), cllException);
				}
				throw cllException;
			}
		}
		// When the selected list is empty throw exception
		else {
			CLLMessage msgObject = new CLLMessage("INMCLE0136", session.getOwnerLocale(), new Object[0]);
			CLLException cllException = new CLLException(msgObject);
			if (IS_DEBUG) {
				LOGGER.debug(cllException.getMessage(), cllException);
			} else {
				LOGGER.error(cllException.getMessage(), cllException);
			}
			throw cllException;
		}

		return filteredObjects;
	}

	/**
	 * Checks whether the specified SyneNia API object is published to
	 * at least one API-Portal.
	 *
	 * @param syneNiaObject The SyneNia API object.
	 * @return <code>true</code> if the API is published to at least one API-Portal;
	 * <code>false</code> if not.
	 * @throws CLLException for any metadata errors.
	 */
	public boolean isApiPublishedToAtleastOnePortal(SyneNiaObject syneNiaObject) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.isApiPublishedToAtleastOnePortal()");
		}

		return RegistryUtil.isNotEmpty(getPortalsToWhichApiIsPublished(syneNiaObject));
	}

	/**
	 * Returns the <code>SyneNiaObjectAttribute</code> representing the provided <code>attributeKey</code>.
	 *
	 * @param objectType   SyneNia object type
	 * @param attributeKey attribute Key
	 *
	 * @return <code>SyneNiaObjectAttribute</code> representing the <code>attributeKey</code>
	 * @throws CLLException for any metadata errors.
	 */
	private SyneNiaObjectAttribute getRelationshipAttribute(SyneNiaObjectType objectType, String attributeKey) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.getRelationshipAttribute()");
		}

		SyneNiaObjectAttribute attr = null;
		Collection<SyneNiaObjectAttribute> attributes = null;

		if (objectType != null && (ServiceUtil.isAnyNativeService(objectType.getId()) || ServiceUtil.isAnyVirtualService(objectType.getId()))) {
			attributes = objectType.getAttributes();
		}
		if (RegistryUtil.isNotEmpty(attributes)) {
			for (SyneNiaObjectAttribute attribute : attributes) {
				if (attribute instanceof RelationShipAttribute && ((RelationShipAttribute) attribute).getAttributeKey().equals(attributeKey)) {
					attr = attribute;
					break;
				}
			}
		}
		return attr;
	}

	/**
	 * Gets the collection of API-Portals to which the specified SyneNia
	 * API object is published.
	 *
	 * @param syneNiaObject The SyneNia API object whose publication
	 *                         API-Portals shall be retrieved.
	 * @return The collection of published-to API-Portals.
	 * @throws CLLException for any metadata errors.
	 */
	public Collection<APIPortal> getPortalsToWhichApiIsPublished(SyneNiaObject syneNiaObject) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.getPortalsToWhichApiIsPublished()");
		}

		Collection<APIPortal> publishedPortals = new ArrayList<APIPortal>();
		// The attribute is null for object types that are not native or virtual services. For such
		// objects the result is an empty collection.
		SyneNiaObjectAttribute publishedToAttribute = getRelationshipAttribute(syneNiaObject.getType(), PUBLISHED_TO_RELATIONSHIP_ATTRIBUTE);
		Collection<Object> attributeValues = null;
		if (publishedToAttribute != null) {
			attributeValues = syneNiaObject.getAttributeValue(publishedToAttribute);
		}
		if (RegistryUtil.isNotEmpty(attributeValues)) {
			Iterator<Object> iterator = attributeValues.iterator();
			while (iterator.hasNext()) {
				Object object = iterator.next();
				// Values that are not APIPortal instances are skipped.
				if (object instanceof APIPortal) {
					publishedPortals.add((APIPortal) object);
				}
			}
		}

		return publishedPortals;
	}

	/**
	 * Publishes the SyneNia API objects to API-Portals.
	 *
	 * @param syneNiaObjects                The collection of SyneNia API objects to be published.
	 * @param selectedApiPortalEndpointSemanticsMap  The endpoint and Sandbox Semantic(Category) map selected
	 *                                         on publish page, for each API-Portals
	 * @return The publication callback object that contains the detailed status.
	 * @throws CLLException for any metadata errors.
	 */
	public PublishToPortalCallback publishApisToPortals(Collection<SyneNiaObject> syneNiaObjects, Map<String, Collection<String>> selectedApiPortalEndpointSemanticsMap)
			throws CLLException {
		return this.publishApisToPortals(syneNiaObjects, selectedApiPortalEndpointSemanticsMap, null);
	}

	/**
	 * Publishes the SyneNia API objects to API-Portals.
	 *
	 * @param syneNiaObjects                The collection of SyneNia API objects to be published.
	 * @param selectedApiPortalEndpointSemanticsMap  The endpoint and Sandbox Semantic(Category) map selected
	 *                                         on publish page, for each API-Portals
	 * @param selectedCommunitiesMap           The API-Portal Communities that is map against each API-Portals
	 *
	 * @return The publication callback object that contains the detailed status.
	 * @throws CLLException for any metadata errors.
	 */
	public PublishToPortalCallback publishApisToPortals(Collection<SyneNiaObject> syneNiaObjects,
			Map<String, Collection<String>> selectedApiPortalEndpointSemanticsMap,
			Map<String, Collection<String[]>> selectedCommunitiesMap) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("publishApisToPortals: endpoint map: " + selectedApiPortalEndpointSemanticsMap);
			LOGGER.debug("publishApisToPortals: communities map: " + selectedCommunitiesMap);
		}

		HashMap<String, Object> policyContextAttributes = new HashMap<String, Object>();
		// The endpoint map is put even when it is null.
		policyContextAttributes.put("SELECTED_API_PORTAL_ENDPOINT_SEMANTICS_MAP", selectedApiPortalEndpointSemanticsMap);

		// Communities are added only when present. A null or empty map therefore behaves exactly
		// like the two-argument overload.
		if (selectedCommunitiesMap != null && !selectedCommunitiesMap.isEmpty()) {
			policyContextAttributes.put("SELECTED_API_PORTAL_COMMUNITIES_MAP", selectedCommunitiesMap);
		}
		policyContextAttributes.put("TRIGGER_POINT", "BusinessUI");
		PublishToPortalCallback publishCallback = new PublishToPortalCallback();
		List<IEventCallback> callbacks = new ArrayList<IEventCallback>();
		callbacks.add(publishCallback);

		// The return value of invokeOnTriggerPolicy is not used. The outcome is read only from the
		// callback's status and message.
		invokeOnTriggerPolicy(PUBLISH_TO_APIPORTAL_POLICY_ID, syneNiaObjects, callbacks, policyContextAttributes);
		String policyMessage = publishCallback.getPolicyMessage();

		// Success requires both SUCCESS status and a non-empty policy message. A SUCCESS with an
		// empty message is still raised as INMCLE0353.
		if (publishCallback.getStatus() == PublishToPortalCallback.PolicyExecutionStatus.SUCCESS && !RegistryUtil.isEmpty(policyMessage)) {
			return publishCallback;
		} else {
			// A null message is replaced by "" so the message argument is never null.
			if (policyMessage == null) {
				policyMessage = "";
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0353", session.getOwnerLocale(), new Object[] { policyMessage });
			CLLException cllException = new CLLException(cllMessage);
			if (IS_DEBUG) {
				LOGGER.debug(cllException.getMessage(), cllException);
			} else {
				LOGGER.error(cllException.getMessage(), cllException);
			}
			throw cllException;
		}
	}

	/**
	 * Unpublishes the SyneNia API objects from API-Portals.
	 *
	 * @param syneNiaObjects     The collection of SyneNia API objects to be unpublished.
	 * @param selectedApiPortals The collection of API-Portals the unpublishing to BE done.
	 * @return The unpublication callback object that contains the status.
	 * @throws CLLException for any metadata errors.
	 */
	public PublishToPortalCallback unpublishApisFromPortals(Collection<SyneNiaObject> syneNiaObjects, Collection<APIPortal> selectedApiPortals)
			throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.unpublishApisFromPortals()");
		}

		HashMap<String, Object> policyContextAttributes = new HashMap<String, Object>();
		Collection<RegistryObject> selectedPortals = new ArrayList<RegistryObject>();
		// Each selected portal must be a SyneNiaRegistryObject whose registry object is a JAXR
		// RegistryObject.
		for (APIPortal portal : selectedApiPortals) {
			selectedPortals.add((RegistryObject) ((SyneNiaRegistryObject) portal).getRegistryObject());
		}
		policyContextAttributes.put("SELECTED_API_PORTALS", selectedPortals);
		policyContextAttributes.put("TRIGGER_POINT", "BusinessUI");

		PublishToPortalCallback callback = new PublishToPortalCallback();
		List<IEventCallback> callbacks = new ArrayList<IEventCallback>();
		callbacks.add(callback);
		invokeOnTriggerPolicy(UNPUBLISH_FROM_APIPORTAL_POLICY_ID, syneNiaObjects, callbacks, policyContextAttributes);
		// The same rule as for publishing applies: SUCCESS with an empty policy message is
		// reported as INMCLE0400. Here the message is passed as it is.
		if (callback.getStatus() == PublishToPortalCallback.PolicyExecutionStatus.SUCCESS && !RegistryUtil.isEmpty(callback.getPolicyMessage())) {
			return callback;
		} else {
			CLLMessage cllMessage = new CLLMessage("INMCLE0400", session.getOwnerLocale(), new Object[] { callback.getPolicyMessage() });
			CLLException cllException = new CLLException(cllMessage);
			if (IS_DEBUG) {
				LOGGER.debug(cllException.getMessage(), cllException);
			} else {
				LOGGER.error(cllException.getMessage(), cllException);
			}
			throw cllException;
		}
	}

	/**
	 * Invokes the givven policy on the given list of register objects
	 *
	 * @param policyId               API Portal publish Policy id
	 * @param syneNiaObjects      registry objects on whom policy need to be invoked
	 * @param callbacks              policy callback
	 * @param policyContextAttribute policy context attributes
	 * @throws CLLException for any metadata errors.
	 */
	public String invokeOnTriggerPolicy(String policyId, Collection<SyneNiaObject> syneNiaObjects, List<IEventCallback> callbacks,
			HashMap<String, Object> policyContextAttribute) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.invokeOnTriggerPolicy()");
		}

		List<RegistryObject> registryObjects = new ArrayList<RegistryObject>();
		for (SyneNiaObject object : syneNiaObjects) {
			// Every element must be a SyneNiaRegistryObjectImpl. Elements whose registry object
			// is not a JAXR RegistryObject are dropped silently, so the policy can run on fewer
			// objects than were passed in.
			Object registryObject = ((SyneNiaRegistryObjectImpl) object).getRegistryObject();
			if (registryObject instanceof RegistryObject) {
				registryObjects.add((RegistryObject) registryObject);
			}
		}

		try {
			Connection connection = ((SyneNiaSessionImpl) session).getConnection();
			IPolicyClient policyClient = PolicyClientFactory.getPolicyClient(connection);
			PolicyQueryManager policyQueryManager = PolicyManagerFactory.getPolicyQueryManager(connection);
			Policy policy = policyQueryManager.getPolicy(policyId);
			return policyClient.onTrigger(policy, registryObjects, callbacks, policyContextAttribute);
		} catch (PolicyException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e.getMessage(), e);
			} else {
				LOGGER.error(e.getMessage(), e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			String messageid;
			// The message id depends on the policy. The publish policy maps to INMCLE0353 and any
			// other policy to INMCLE0400, matching the codes the callers raise themselves.
			if (PUBLISH_TO_APIPORTAL_POLICY_ID.equals(policyId)) {
				messageid = "INMCLE0353";
			} else {
				messageid = "INMCLE0400";
			}
			CLLMessage cllMessage = new CLLMessage(messageid, session.getOwnerLocale(), new Object[] { message });
			throw new CLLException(cllMessage, e);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e.getMessage(), e);
			} else {
				LOGGER.error(e.getMessage(), e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			String messageid;
			if (PUBLISH_TO_APIPORTAL_POLICY_ID.equals(policyId)) {
				messageid = "INMCLE0353";
			} else {
				messageid = "INMCLE0400";
			}
			CLLMessage cllMessage = new CLLMessage(messageid, session.getOwnerLocale(), new Object[] { message });
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Returns the body only for status 200, and null for any other status that is read. Error
	 * statuses make getInputStream throw, and that exception is logged and rethrown.
	 */
	public String getStatusFromHandle(String handleId) throws Exception {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.getStatusFromHandle() : " + handleId);
		}

		try {
			String statusJson = null;
			//query the API publish status endpoint with the handleId
			INMConfiguration configuration = INMConfiguration.getInstance();
			String endpoint = configuration.getAPIPublishStatusEndPoint() + "/" + handleId;

			StringBuilder response = new StringBuilder();
			int responseCode = invokePublishStatusService(endpoint, BasicAuth.encode(session), response);

			if (responseCode == HttpURLConnection.HTTP_OK) {
				statusJson = response.toString();
			}
			return statusJson;
		} catch (Exception e) {
			if (IS_DEBUG) {
				LOGGER.debug(e.getMessage(), e);
			} else {
				LOGGER.error(e.getMessage(), e);
			}
			throw e;
		}
	}

	//invoke the API publish status service
	private int invokePublishStatusService(String endpoint, String encodedCreds, StringBuilder response) throws Exception {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.invokePublishStatusService() : " + endpoint);
		}

		// Stays -1 when the request fails before a status is read, so the finally block then logs
		// -1.
		int responseCode = -1;
		BufferedReader responseReader = null;

		try {
			// Create the request
			URL url = new URL(endpoint);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty(STR_AUTHORIZATION, encodedCreds);
			conn.setRequestMethod("GET");

			// Read the response
			responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), STR_ENCODING_FORMAT));
			// Lines are joined without separators, so line breaks in the body are lost.
			String line = responseReader.readLine();
			while (line != null) {
				response.append(line);
				line = responseReader.readLine();
			}

			// Get the status
			responseCode = conn.getResponseCode();
		} finally {
			// Log the details
			if (IS_DEBUG) {
				LOGGER.debug("Status Code : " + responseCode + " , Status message : " + response);
			}

			if (responseReader != null) {
				try {
					responseReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return responseCode;
	}

	/**
	 * Register the syneNia details to selected portals
	 *
	 * @param selectedPortals collection of selected API-portals
	 * @throws CLLException for any metadata errors.
	 */
	public void registerSyneNiaDetails(Collection<SyneNiaRegistryObject> selectedPortals) throws CLLException {
		// The list is cleared on every call, so after a call it names only the portals that failed
		// in that call.
		failedPortals.clear();
		failedAPIPortals.clear();
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.registerSyneNiaDetails()");
		}
		//get syneNia external uri to register the api-portal with
		INMConfiguration imConfiguration = INMConfiguration.getInstance();
		SyneNiaConnection connection = ((SyneNiaSessionImpl) session).getConnection();
		try {

			for (SyneNiaRegistryObject csrObject : selectedPortals) {
				SyneNiaAccessDetails syneniaAccessDetails = new SyneNiaAccessDetails();
				APIPortal apiPortal = (APIPortal) csrObject;
				RegistryObject ro = (RegistryObject) apiPortal.getRegistryObject();
				Slot csPwdSlot = ro.getSlot(SLOT_NAME_SYNENIA_PASSWORD);
				Slot portalPwdSlot = ro.getSlot(SLOT_NAME_PASSWORD);

				StringBuilder providerUrl = new StringBuilder();
				providerUrl.append(imConfiguration.getExternalTomcatURL());

				if (!imConfiguration.getExternalTomcatURL().endsWith("/")) {
					providerUrl.append("/");
				}

				providerUrl.append("SyneNia");

				syneniaAccessDetails.setProviderurl(providerUrl.toString());
				// All "uddi:" occurrences are removed. For example, "uddi:abc" becomes "abc".
				syneniaAccessDetails.setApiportaluuid(apiPortal.getId().replace("uddi:", ""));

				//decode the syneNia user password
				SyneNiaPasswordManager csPassmanManager = getCSPassmanManager(connection);
				// The first value of the slot is taken as the password manager alias. A missing
				// slot, or a null password manager, raises a runtime exception that the final
				// catch reports as INMCLE0370.
				String syneNiaUserPwd = csPassmanManager.retrievePassword((String) csPwdSlot.getValues().iterator().next());
				String encodedSyneNiaCred = getEncodedCSCred(apiPortal.getSyneNiaUserId(), syneNiaUserPwd);

				syneniaAccessDetails.setCredentials(encodedSyneNiaCred);

				//Get SyneNia version
				SyneNiaRegistryService registryService = (SyneNiaRegistryService) connection.getRegistryService();
				syneniaAccessDetails.setVersion(registryService.getServerVersion());

				setRetryConfig(syneniaAccessDetails);

				//decode the api-portal user password
				String portalUserPwd = csPassmanManager.retrievePassword((String) portalPwdSlot.getValues().iterator().next());

				String apiPortalEndpoint = new StringBuilder().append(apiPortal.getEndPoint()).append(STR_API_REPOSITORY).append(STR_PROVIDER).append("?").append(STR_TENANT).append(apiPortal.getPortalTenantId()).toString();

				//invoke the REST service to register
				int responseStatus = invokeAPIPortalRESTService(apiPortalEndpoint, apiPortal.getUserName(), portalUserPwd, syneniaAccessDetails);

				// Only 201 Created counts as registered, so a 200 is recorded as a failure. The
				// loop then continues with the next portal.
				if (responseStatus != HttpURLConnection.HTTP_CREATED) {
					failedPortals.add(apiPortal.getName());
					failedAPIPortals.add(apiPortal);
				} else {

					APIPortalConfiguration apiPortalConfiguration = getApiPortalConfiguration(apiPortal);
					apiPortalConfiguration.setRegistered(true);

					//update the custom built-in slot in API-portal to indicate that api-portal is registered
					invokeAPIPortalPrivilegeService(apiPortalConfiguration, new StringBuilder());
				}
			}
			//throw exception if API-Portal registration fails
			if (RegistryUtil.isNotEmpty(failedPortals)) {
				throw CLLException.createCLLException("INMCLE0370", session.getOwnerLocale(), new Object[] { failedPortals.toString() });
			}

		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			// At this point failedPortals lists only the portals that failed before the exception.
			throw CLLException.createCLLException("INMCLE0370", session.getOwnerLocale(), new Object[] { failedPortals.toString() });
		} catch (SyneNiaPasswordManagerException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0370", session.getOwnerLocale(), new Object[] { failedPortals.toString() });
		} catch (CLLException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0370", session.getOwnerLocale(), new Object[] { failedPortals.toString() });
		}
	}

	//REST service to call API-portal for registration
	private int invokeAPIPortalRESTService(String apiPortalEndpoint, String apiPortalUsername, String apiPortalPassword, SyneNiaAccessDetails syneniaAccessDetails)
			throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.invokeAPIPortalRESTService(): " + apiPortalEndpoint);
		}

		// The loop runs once, plus once more for each same-host redirect it follows.
		boolean retry = true;
		HttpURLConnection conn = null;
		BufferedReader responseReader = null;
		OutputStreamWriter requestWriter = null;

		int responseCode = HttpURLConnection.HTTP_MOVED_PERM;

		try {
			StringBuilder credentials = new StringBuilder(apiPortalUsername).append(":").append(apiPortalPassword);
			// Base64 is produced without chunking (false), so the value contains no line breaks
			// and can go into a single header.
			String encodedCreds = new String(Base64.encodeBase64(credentials.toString().getBytes(STR_ENCODING_FORMAT), false), STR_ENCODING_FORMAT);

			//create JSON string which will be send as POST body
			Gson gson = new Gson();
			String requestString = gson.toJson(syneniaAccessDetails);

			// the JSON content carries credentials, so only its length is logged
			if (IS_DEBUG) {
				LOGGER.debug("Length of the JSON content that will be send: " + requestString.length());
			}

			while (retry) {
				// Create the URL, which might change in order to follow redirects
				URL apiPortalEndpointURL = new URL(apiPortalEndpoint);

				// Open a connection
				conn = (HttpURLConnection) apiPortalEndpointURL.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);

				// Set the request method and properties
				conn.setRequestMethod(POST_METHOD);
				conn.setRequestProperty(ACCEPT_TYPE, STR_APPLICATION_JSON);
				conn.setRequestProperty(CONTENT_TYPE, STR_APPLICATION_JSON);
				conn.setRequestProperty(STR_AUTHORIZATION, STR_BASIC + encodedCreds);

				// Write the JSON string into request body
				requestWriter = new OutputStreamWriter(conn.getOutputStream(), STR_ENCODING_FORMAT);
				requestWriter.write(requestString);
				requestWriter.flush();
				//close the writer
				requestWriter.close();
				requestWriter = null;

				// Read the response
				StringBuilder sb = new StringBuilder();
				// HttpURLConnection.getInputStream throws IOException for statuses of 400 and
				// above. Portal error responses therefore end in the catch below and are reported
				// as 500, not as the portal's own code.
				responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), STR_ENCODING_FORMAT));
				String line = responseReader.readLine();
				while (line != null) {
					sb.append(line);
					line = responseReader.readLine();
				}

				//close responseReader
				responseReader.close();
				responseReader = null;

				// Get the status
				responseCode = conn.getResponseCode();

				if (IS_DEBUG) {
					LOGGER.debug("HTTP responseCode: " + responseCode + " HTTP responseMessage: " + conn.getResponseMessage());
					LOGGER.debug("Response from API Portal: " + sb);
				}
				retry = false;
				// check if it was one of the cases where we should follow the redirect
				if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || // 301
						responseCode == HttpURLConnection.HTTP_MOVED_TEMP || // 302
						responseCode == HTTP_REDIRECT_TEMP || // 307
						responseCode == HTTP_REDIRECT_PERM) { // 308
					String redirectUrl = conn.getHeaderField(HTTP_LOCATION);

					if (IS_DEBUG) {
						LOGGER.debug("Received URL to redirect to: " + redirectUrl);
					}

					URL redirectTarget = redirectUrl != null ? new URL(apiPortalEndpointURL, redirectUrl) : null;

					// If the Location is missing, equals the current URL, or points to another
					// host, the loop ends and the 3xx code is returned. The caller treats any code
					// other than 201 as a failed registration.
					if (redirectTarget != null && !apiPortalEndpoint.equals(redirectTarget.toString())) {
						// the request carries credentials, so it is only repeated towards the same host
						if (isRedirectToSameHost(apiPortalEndpointURL, redirectTarget)) {
							retry = true;
							apiPortalEndpoint = redirectTarget.toString();
							if (IS_DEBUG) {
								LOGGER.debug("redirecting to URL: " + apiPortalEndpoint);
							}
						} else {
							LOGGER.warn("NOT redirecting, since new URL points to a different host: " + redirectTarget.getHost());
						}
					} else {
						if (IS_DEBUG) {
							LOGGER.debug("NOT redirecting, since new URL equals old URL");
						}
					}
				}
				// close the connection in any case
				// new connection will be open immediately in the next loop
				conn.disconnect();
				conn = null;
			}
		} catch (IOException exception) {
			if (IS_DEBUG) {
				LOGGER.debug(exception.getMessage(), exception);
			} else {
				LOGGER.error(exception.getMessage(), exception);
			}
			// report I/O failures as an internal error
			responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
		} finally {
			if (requestWriter != null) {
				try {
					requestWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (responseReader != null) {
				try {
					responseReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				conn.disconnect();
			}
		}
		return responseCode;
	}

	//checks that a redirect stays on the host of the original request
	private static boolean isRedirectToSameHost(URL source, URL target) {
		// Hosts are compared case-insensitively, and a source URL without a host never matches. A
		// target with no host also fails, because equalsIgnoreCase(null) is false.
		if (source.getHost() == null || !source.getHost().equalsIgnoreCase(target.getHost())) {
			return false;
		}
		if ("https".equalsIgnoreCase(target.getProtocol()) && !"https".equalsIgnoreCase(source.getProtocol())) {
			return true;
		}
		int sourcePort = source.getPort() != -1 ? source.getPort() : source.getDefaultPort();
		int targetPort = target.getPort() != -1 ? target.getPort() : target.getDefaultPort();
		return source.getProtocol().equalsIgnoreCase(target.getProtocol()) && sourcePort == targetPort;
	}

	//create the SyneNia password manager from the passman configuration
	private SyneNiaPasswordManager getCSPassmanManager(SyneNiaConnection con) {
		FileInputStream passmanConfigContent = null;
		FileInputStream passmanMPWContent = null;
		SyneNiaPasswordManager passwordManager = null;
		ByteArrayInputStream configStream = null;
		ByteArrayInputStream passwordStream = null;

		try {
			String passmanDir = System.getProperty("com.zallador.synenia.passman.dir");
			// Both files are read from the directory named by the system property
			// "com.zallador.synenia.passman.dir".
			String passmanConfigPath = passmanDir + "/scPassMan.config.xml";

			passmanConfigContent = new FileInputStream(passmanConfigPath);
			configStream = new ByteArrayInputStream(readInputStream(passmanConfigContent));

			String passmanMPWPath = passmanDir + "/mpw.dat";

			passmanMPWContent = new FileInputStream(passmanMPWPath);

			passwordStream = new ByteArrayInputStream(readInputStream(passmanMPWContent));

			String tempDir = System.getProperty("java.io.tmpdir");
			String repositoryURL = con.getQueryManagerURL();
			passwordManager = SyneNiaPasswordManagerFactory.getPasswordManager(configStream, passwordStream, tempDir, repositoryURL, con.getSSLProperties());
		} catch (FileNotFoundException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e.getMessage(), e);
			} else {
				LOGGER.error(e.getMessage(), e);
			}
		} catch (SyneNiaPasswordManagerException ex) {
			if (IS_DEBUG) {
				LOGGER.debug(ex.getMessage(), ex);
			} else {
				LOGGER.error(ex.getMessage(), ex);
			}
		} finally {
			try {
				if (passmanConfigContent != null) {
					passmanConfigContent.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

			try {
				if (configStream != null) {
					configStream.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

			try {
				if (passwordStream != null) {
					passwordStream.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

			try {
				if (passmanMPWContent != null) {
					passmanMPWContent.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		return passwordManager;
	}

	private byte[] readInputStream(InputStream inStream) throws SyneNiaPasswordManagerException {

		if (inStream == null) {
			return null;
		}
		try {
			// Uses available() as the whole file size and reads the file in one call. A null
			// stream gives null, and I/O errors are rethrown as a password manager exception.
			byte[] bytes = new byte[inStream.available()];
			inStream.read(bytes);
			return bytes;
		} catch (IOException ioe) {
			if (IS_DEBUG) {
				LOGGER.debug(ioe.getMessage(), ioe);
			} else {
				LOGGER.error(ioe.getMessage(), ioe);
			}
			throw new SyneNiaPasswordManagerException("Error while passman configurations", ioe);
		}
	}

	/**
	 * Returns Base64 of "user:password" without the "Basic " prefix. For example, "user" and "pwd"
	 * give "dXNlcjpwd2Q=".
	 */
	private String getEncodedCSCred(String userName, String password) throws Exception {
		StringBuilder credentials = new StringBuilder(userName).append(":").append(password);
		return new String(Base64.encodeBase64(credentials.toString().getBytes(STR_ENCODING_FORMAT), false), STR_ENCODING_FORMAT);
	}

	/**
	 * Gets the collection of failed register APIPortals.
	 *
	 * @return The collection of API-Portals failed to register.
	 */
	public Collection<APIPortal> getFailedAPIPortals() {
		return failedAPIPortals;
	}

	/**
	 * Check the SyneNia asset is deployed on atleast one Mediator
	 *
	 * @param object SyneNia Asset Object
	 * @return <code>true</code> if the asset is not a virtual service or is deployed
	 * on at least one gateway; <code>false</code> otherwise
	 * @throws CLLException for any metadata errors.
	 */
	public boolean isServiceDeployedToAtleastOneMediator(SyneNiaRegistryObject object) throws CLLException {
		// Returns true for every object that is not a virtual service. A virtual service is false
		// when no gateways are known.
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.isServiceDeployedToAtleastOneMediator()");
		}

		boolean isDeployed = false;
		//check only for virtual services
		if (ServiceUtil.isAnyVirtualService(object.getType().getId())) {
			DeploymentManager deploymentManager = session.getDeploymentManager();
			List<Gateway> gateways = deploymentManager.getGateways();
			if (RegistryUtil.isNotEmpty(gateways)) {
				for (Gateway gateway : gateways) {
					if (object.isDeployedOn(gateway)) {
						isDeployed = true;
						break;
					}
				}
			}
		} else {
			isDeployed = true;
		}
		return isDeployed;
	}

	/**
	 * Returns the SyneNia endpoint (SandboxSemantics) List.
	 *
	 * @param object SyneNia Asset Object
	 * @return endpointsemantics list
	 * @throws CLLException for any metadata errors.
	 */
	public Collection<Category> getEndpointSemanticsForSingleAction(SyneNiaRegistryObject object) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.getEndpointSemanticsForSingleAction()");
		}

		Collection<Category> semantics = new ArrayList<Category>();

		// Native XML REST services take their semantics from their endpoints. Virtual services
		// take them from the gateways they are deployed on. Any other type gives an empty
		// collection.
		if (ServiceUtil.isXmlRestService(object.getType().getId())) {
			collectEndpointSemanticsForNativeRest(object, semantics);
		} else if (ServiceUtil.isAnyVirtualService(object.getType().getId())) {
			collectEndpointSemanticsForVirtualServices(object, semantics);
		}

		return semantics;
	}

	/**
	 * Invokes the API-Portal privilege service with a POST of the given
	 * API-Portal configuration as JSON.
	 *
	 * @param apiPortalConfiguration to provide required details to invoke service.
	 * @param sb                     Output parameter receiving the response body
	 * @return Http response code from privilege service
	 * @throws Exception for any API-Portal errors.
	 */
	public int invokeAPIPortalPrivilegeService(APIPortalConfiguration apiPortalConfiguration, StringBuilder sb) throws Exception {
		//validate the inputs
		validateInputs(apiPortalConfiguration);

		Gson gson = new Gson();
		OutputStreamWriter requestWriter = null;
		BufferedReader responseReader = null;
		try {
			INMConfiguration inmConfiguration = INMConfiguration.getInstance();
			String tomcatURL = inmConfiguration.getAPIPortalServiceEndPoint();

			// Create the request
			java.net.URL promotionURL = new java.net.URL(tomcatURL);
			HttpURLConnection conn = (HttpURLConnection) promotionURL.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty(STR_AUTHORIZATION, BasicAuth.encode(session));
			conn.setRequestMethod("POST");

			// Open the writer for the JSON payload
			requestWriter = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");

			// Write the payload into the stream
			String requestString = gson.toJson(apiPortalConfiguration);
			requestWriter.write(requestString);
			requestWriter.flush();

			// Read the response
			responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line = responseReader.readLine();
			while (line != null) {
				sb.append(line);
				line = responseReader.readLine();
			}

			// Return the status code
			return conn.getResponseCode();
		} finally {
			if (requestWriter != null) {
				// Close the writer
				requestWriter.close();
			}

			if (responseReader != null) {
				responseReader.close();
			}
		}

	}

	//validate the required assertion
	private void validateInputs(APIPortalConfiguration portalConfiguration) throws CLLException {
		// The consumer organization name is checked only when a dedicated consumer organization is
		// to be created.
		if (RegistryUtil.isEmpty(portalConfiguration.getName())) {
			UnexpectedObjectException exp = new UnexpectedObjectException("Name of the API-Portal can not be empty");
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), exp, new Object[] { "Name" });
		} else if (portalConfiguration.isDedicatedConsumerOrgToBeCreated() && portalConfiguration.getConsumerOrganizationName().isEmpty()) {
			UnexpectedObjectException exp = new UnexpectedObjectException("Name of the consumer organization can not be empty");
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), exp, new Object[] { "Consumer Organization Name" });
		}
	}

	/**
	 * Collect Api Endpoints and associated semantics for given the object
	 * for NativeRest
	 *
	 * @param object     SyneNia Asset Object
	 * @param semantics collected endpoints semantics list
	 * @throws CLLException for any metadata errors.
	 */
	private void collectEndpointSemanticsForNativeRest(SyneNiaRegistryObject object, Collection<Category> semantics) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.collectEndpointSemanticsForNativeRest()");
		}

		if (object instanceof AbstractXMLService) {
			AbstractXMLService service = (AbstractXMLService) object;
			Map<String, Category> endpointsWithSandbox = service.getAllEndpointsWithSandbox();

			if (RegistryUtil.isNotEmpty(endpointsWithSandbox)) {
				Set<Map.Entry<String, Category>> entrySet = endpointsWithSandbox.entrySet();
				for (Map.Entry<String, Category> entry : entrySet) {
					Category category = entry.getValue();
					if (category != null) {
						// add to list if that is not contained already
						if (!semantics.contains(category)) {
							semantics.add(category);
						}
					}
				}
			}
		}
	}

	/**
	 * Collect the sandbox semantics of the gateways the given virtual
	 * service is deployed on
	 *
	 * @param object     SyneNia Asset Object
	 * @param semantics collected endpoints semantics list
	 * @throws CLLException for any metadata errors.
	 */
	private void collectEndpointSemanticsForVirtualServices(SyneNiaRegistryObject object, Collection<Category> semantics) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.collectEndpointSemanticsForVirtualServices()");
		}

		DeploymentManager deploymentManager = session.getDeploymentManager();
		List<Gateway> gateways = deploymentManager.getGateways();
		if (RegistryUtil.isNotEmpty(gateways)) {
			for (Gateway gateway : gateways) {
				Category targetSandbox = gateway.getSandbox();
				// There is no duplicate check here, so a sandbox shared by two gateways is added
				// twice.
				if (object.isDeployedOn(gateway) && (targetSandbox != null)) {
					semantics.add(targetSandbox);
				}
			}
		}
	}

	/**
	 * Invokes the API-Portal publish service endpoint to unpublish APIPortals
	 *
	 * @param apiPortalsToUnpublish
	 * @param isForceUnpublish
	 * @throws CLLException when invoked apiportalpublish service return error code.
	 */
	public void unpublishApiPortal(Collection<SyneNiaObject> apiPortalsToUnpublish, boolean isForceUnpublish) throws CLLException {
		//get privilege service endpoint
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.unpublishApiPortal()");
		}
		INMConfiguration inmConfiguration = INMConfiguration.getInstance();
		String apiPortalUnpublishEndpoint = inmConfiguration.getApiPortalPublishServiceEndpoint();

		// For example, endpoint "E" with portals a and b and force true gives
		// "E?apiportal=a&apiportal=b&forced=true". An empty collection gives "E?forced=false".
		StringBuilder endpoint = new StringBuilder(apiPortalUnpublishEndpoint);
		endpoint.append('?');

		if (RegistryUtil.isNotEmpty(apiPortalsToUnpublish)) {
			for (SyneNiaObject object : apiPortalsToUnpublish) {
				endpoint.append(QUERY_PARAM_API_PORTAL);
				endpoint.append('=');
				endpoint.append(object.getId());
				endpoint.append('&');
			}
		}

		endpoint.append(QUERY_PARAM_FORCE_DELETE);
		endpoint.append('=');
		endpoint.append(isForceUnpublish);

		if (IS_DEBUG) {
			LOGGER.debug("Connecting to Privilege service endpoint for unpublishing API-Portal : " + endpoint);
		}

		int responseCode = -1;
		BufferedReader responseReader = null;
		StringBuilder response = new StringBuilder();

		try {
			// Create the request
			URL url = new URL(endpoint.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty(STR_AUTHORIZATION, BasicAuth.encode(session));
			conn.setRequestMethod("DELETE");

			// Read the response
			responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), STR_ENCODING_FORMAT));
			String line = responseReader.readLine();
			while (line != null) {
				response.append(line);
				line = responseReader.readLine();
			}

			// Get the status
			responseCode = conn.getResponseCode();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0389", session.getOwnerLocale(), e, new Object[] {});
		} finally {
			// Log the details
			if (IS_DEBUG) {
				LOGGER.debug("Status Code : " + responseCode + " , Status message : " + response);
			}

			if (responseReader != null) {
				try {
					responseReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Only 200 is accepted as a successful unpublish.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw CLLException.createCLLException("INMCLE0389", session.getOwnerLocale(), new Object[] {});
		}
	}

	/**
	 * Publishes API-Portals via configured API Gateways
	 *
	 * @param apiId             ID identifying the VirtualService
	 * @param selectedEndpoints map on SNs ID and its endpoints
	 * @return the gateways response with the publish statuses
	 * @throws CLLException when invoked apiportalpublish service return error code.
	 */
	public GatewaysResponse publishApiPortalViaAPIGateways(String apiId, Map<String, Collection<String>> selectedEndpoints,
			Map<String, Collection<String>> selectedCommunitiesMap) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.publishApiPortalViaAPIGateways()");
		}

		//get policy gateway api-publish service end point
		INMConfiguration imConfiguration = INMConfiguration.getInstance();
		PublishPortalRequest portalRequest = new PublishPortalRequest();

		boolean isRestEnable = false;

		SyneNiaObject csObject = session.getSyneNiaObjectManager().getObject(apiId);
		// REST enablement is checked only for virtual services.
		boolean virtualServiceType = isVirtualServiceType(csObject.getType());
		if (virtualServiceType) {
			try {
				SyneNiaQueryManager bqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl) session).getBusinessQueryManager();
				Service vs = (Service) bqm.getRegistryObject(apiId);

				VirtualServiceEnquiryManager vsEnquiryMgr = new VirtualServiceEnquiryManagerImpl(session.getConnection());
				EntryProtocol entryProtocol = vsEnquiryMgr.getEntryProtocol(vs);

				if (entryProtocol != null) {
					Policy entryProtocolPolicy = entryProtocol.getPolicy();

					// A matching action instance in the entry protocol policy marks the service as
					// REST-enabled.
					PolicyActionInstance restEnabled = getPolicActionFromCollection(entryProtocolPolicy.getActionInstances(),
							"uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35");
					if (restEnabled != null) {
						isRestEnable = true;
					}
				}
			} catch (JAXRException | PolicyException e) {
				if (IS_DEBUG) {
					LOGGER.debug(e.getMessage());
				}
				throw CLLException.createCLLException("INMCLE0322", session.getOwnerLocale(), e, new Object[] {});
			}
		}

		portalRequest.setApiId(apiId);
		portalRequest.setGatewaysIds(selectedEndpoints);
		portalRequest.setPortalIds(selectedCommunitiesMap);

		if (isRestEnable) {
			// "REST" is sent for REST-enabled virtual services. Every other case sends an empty
			// string.
			portalRequest.setPubSOAPMethods("REST");
		} else {
			portalRequest.setPubSOAPMethods("");
		}

		StringBuffer publishRequestUrl = new StringBuffer(imConfiguration.getGovernedAPIPortalPublish());
		String json = new Gson().toJson(portalRequest);

		StringBuffer response = new StringBuffer();
		try {
			int status = sendPostRequest(response, json, publishRequestUrl.toString(), getAuthorization());

			// Only 200 is accepted. An IOException, which includes error statuses raised by
			// getInputStream, is mapped to the same message.
			if (status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException("INMCLE0322", session.getOwnerLocale(), new Object[] {});
			}

		} catch (IOException e) {
			throw CLLException.createCLLException("INMCLE0322", session.getOwnerLocale(), e, new Object[] {});
		}

		//convert the JSON response into a GatewaysResponse
		Gson gson = new Gson();
		// Gson returns null for an empty body, so an empty response yields an empty
		// GatewaysResponse.
		GatewaysResponse gatewaysResponse = gson.fromJson(response.toString(), GatewaysResponse.class);

		return gatewaysResponse != null ? gatewaysResponse : new GatewaysResponse();
	}

	/**
	 * Unpublishes API-Portals via configured API Gateways
	 *
	 * @param apiId            ID identifying the VirtualService
	 * @param portalIds        selectedPortals
	 * @param gatewayIds       IDs of the selected Gateways
	 * @param isForce          force to release Assets from portals if consumer apps available
	 * @return the gateways response with the unpublish statuses
	 * @throws CLLException when invoked apiportalpublish service return error code.
	 */
	public GatewaysResponse unPublishApiPortalViaAPIGateways(String apiId, List<String> portalIds, List<String> gatewayIds, boolean isForce)
			throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("ApiPortalManager.publishApiPortalViaAPIGateways()");
		}

		//get policy gateway api-publish service end point
		INMConfiguration imConfiguration = INMConfiguration.getInstance();
		UnPublishPortalRequest unPublishRequest = new UnPublishPortalRequest();
		unPublishRequest.setApiId(apiId);
		unPublishRequest.setGatewaysIds(gatewayIds);
		unPublishRequest.setPortalIds(portalIds);
		unPublishRequest.setForce(isForce);

		StringBuffer publishRequestUrl = new StringBuffer(imConfiguration.getGovernedAPIPortalUnpublish());
		String json = new Gson().toJson(unPublishRequest);

		StringBuffer response = new StringBuffer();
		try {
			int status = sendPostRequest(response, json, publishRequestUrl.toString(), getAuthorization());

			// The same status handling as publishing applies, with the unpublish message
			// INMCLE0389.
			if (status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException("INMCLE0389", session.getOwnerLocale(), new Object[] {});
			}

		} catch (IOException e) {
			throw CLLException.createCLLException("INMCLE0389", session.getOwnerLocale(), e, new Object[] {});
		}

		//convert the JSON response into a GatewaysResponse
		Gson gson = new Gson();
		// An empty body yields an empty GatewaysResponse rather than null.
		GatewaysResponse gatewaysResponse = gson.fromJson(response.toString(), GatewaysResponse.class);

		return gatewaysResponse != null ? gatewaysResponse : new GatewaysResponse();
	}

	//sends a POST request with a JSON body
	public int sendPostRequest(StringBuffer response, String request, String requestUrl, String authorization)
			throws IOException, MalformedURLException, ProtocolException, UnsupportedEncodingException {
		return sendRequest(response, request, requestUrl, authorization, "POST");
	}

	/**
	 * The status is read before the body. For statuses of 400 and above, getInputStream throws
	 * IOException, which callers map to their own error message.
	 */
	private int sendRequest(StringBuffer response, String request, String requestUrl, String authorization, String method)
			throws IOException, MalformedURLException, ProtocolException, UnsupportedEncodingException {
		LOGGER.debug("sendRequest - processing request : " + requestUrl);
		LOGGER.debug("sendRequest - request body: " + request);
		HttpURLConnection httpcon = (HttpURLConnection) new URL(requestUrl).openConnection();
		httpcon.setDoOutput(true);
		httpcon.setRequestProperty("Content-Type", "application/json");
		httpcon.setRequestProperty("Accept", "application/json");
		if (authorization != null) {
			httpcon.setRequestProperty(STR_AUTHORIZATION, authorization);
		}
		httpcon.setRequestMethod(method);
		// The connection is opened explicitly before the request body is written.
		httpcon.connect();

		//Write
		OutputStream os = httpcon.getOutputStream();
		try {
		byte[] outputBytes = request.getBytes("UTF-8");
		os.write(outputBytes);
		os.flush();
		} finally {
		os.close();
		}

		//Read
		int responseCode = httpcon.getResponseCode();
		LOGGER.debug("sendRequest - response code: " + responseCode);

		InputStream stream = httpcon.getInputStream();
		if (stream == null) {
			stream = httpcon.getErrorStream();
		}

		if (stream != null) {
			BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			try {
			String readLine;
			while ((readLine = in.readLine()) != null) {
				response.append(readLine);
			}
			} finally {
			in.close();
			}
		}

		LOGGER.debug("sendRequest - response: " + response);

		return responseCode;
	}

	/**
	 * Invokes the API-Portal REST Service to retrieve the configured communities
	 *
	 * @param apiPortal APIPortals to retrieve communities from
	 * @return the list of configured Communities
	 * @throws CLLException for any API-Portal errors.
	 */
	public Collection<Community> getCommunities(APIPortal apiPortal) throws CLLException {
		// An I/O failure returns an empty list. Callers cannot tell "no communities" from an
		// unreachable portal.
		try {
			ApiPortalQueryManager qm = new ApiPortalQueryManager(apiPortal);
			return qm.getCommunities();
		} catch (IOException e) {
			LOGGER.error("unexpected exception", e);
			return new ArrayList<Community>();
		}
	}

	/**
	 * Returns the API-Portal configuration data object for the given APIPortal object
	 *
	 * @param apiPortal APIPortal object
	 * @return the API-Portal configuration data object
	 * @throws CLLException for any API-Portal configuration data error
	 */
	public APIPortalConfiguration getApiPortalConfiguration(APIPortal apiPortal) throws CLLException {
		// The portal's organization and consumer organization must be set, because their ids and
		// name are read without a null check. The sandbox is optional.
		APIPortalConfiguration apiPortalConfiguration = new APIPortalConfiguration();
		apiPortalConfiguration.setName(apiPortal.getName());
		apiPortalConfiguration.setDescription(apiPortal.getDescription());
		apiPortalConfiguration.setProviderOrganizationId(apiPortal.getOrganization().getId());
		apiPortalConfiguration.setConsumerOrganizationName(apiPortal.getConsumerOrganization().getName());
		apiPortalConfiguration.setConsumerOrganizationId(apiPortal.getConsumerOrganization().getId());
		apiPortalConfiguration.setLoggedInUserId(session.getOwner().getId());
		apiPortalConfiguration.setAPIPortalId(apiPortal.getId());
		apiPortalConfiguration.setEndPoint(apiPortal.getEndPoint());
		apiPortalConfiguration.setUserId(apiPortal.getUserName());
		apiPortalConfiguration.setPassword(apiPortal.getPortalUserPwd());
		apiPortalConfiguration.setPortalTenantId(apiPortal.getPortalTenantId());

		if (apiPortal.getSandbox() != null) {
			apiPortalConfiguration.setSandboxClassification(apiPortal.getSandbox().getId());
		}
		apiPortalConfiguration.setSyneniaUserId(apiPortal.getSyneNiaUserId());
		apiPortalConfiguration.setSyneniaUserPwd(apiPortal.getCentrasitUserPwd());
		return apiPortalConfiguration;
	}

	/**
	 * Set all Retry Configurations
	 *
	 * @param syneNiaAccessDetails object containing details to be sent to API-Portal
	 *
	 */
	public void setRetryConfig(SyneNiaAccessDetails syneNiaAccessDetails) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		String WEB_DAV_PATH = "/projects/SyneNia/configuration/APIPortalRetryConfiguration.xml";

		try {
			SyneNiaConnection syneNiaConnection = ((SyneNiaSessionImpl) session).getConnection();
			@SuppressWarnings("static-access")
			RepositoryConnector repositoryConnector = RepositoryConnectorFactory.newRepositoryConnector(syneNiaConnection);
			repositoryConnector.obtainResource(WEB_DAV_PATH, outStream);
			String xmlString = outStream.toString(STR_ENCODING_FORMAT);

			XMLProperties xmlProperties = new XMLProperties(xmlString); //need xml string to create xmlproperties

			String retryCountString = xmlProperties.getProperty("/APIPortalRetryConfiguration/numberOfRetries");
			String retryIntervals = xmlProperties.getProperty("/APIPortalRetryConfiguration/retryIntervals");
			int retryCount;
			// An absent or empty count defaults to 1. A non-numeric count throws
			// NumberFormatException, which the catch below logs, so nothing is set on the details.
			if (retryCountString != null && !retryCountString.isEmpty()) {
				retryCount = Integer.parseInt(retryCountString);
			} else {
				retryCount = 1; // set default 1 in-case configuration not available.
			}

			// The count is set before the interval string is computed. If the interval step
			// throws, the details keep the count but no interval.
			syneNiaAccessDetails.setRetryCount(retryCount);
			retryIntervals = checkandgetRetryInterval(retryIntervals, retryCount);
			syneNiaAccessDetails.setRetryInterval(retryIntervals);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Checks and get Retry Intervals
	 *
	 * @param retryIntervals string of retryIntervals
	 * @param numberOfRetries
	 */
	private String checkandgetRetryInterval(String retryIntervals, int numberOfRetries) {
		int retryCount = numberOfRetries;
		List<String> retryIntervalsList = new ArrayList<String>();

		if (retryIntervals != null && !retryIntervals.isEmpty()) { //if retryIntervals configuration available
			// Whitespace around each comma is dropped. The list is then truncated or padded to
			// exactly numberOfRetries entries. For example, "10, 20" with 4 retries gives
			// "10,20,20,20", and "10,20,30" with 2 retries gives "10,20".
			List<String> tempList = Arrays.asList(retryIntervals.split("\\s*,\\s*"));

			for (String temp : tempList) {
				if (retryIntervalsList.size() < retryCount) {
					retryIntervalsList.add(temp);
				}
			}

			//For handling corner cases, like Retry Interval list < Retry count
			if (retryIntervalsList.size() != retryCount) {
				// Missing entries are filled with the last configured interval.
				String lastvalue = retryIntervalsList.get(retryIntervalsList.size() - 1);

				while (retryIntervalsList.size() < retryCount) {
					retryIntervalsList.add(lastvalue);
				}
			}

			// List.toString gives "[a, b]". Removing the brackets and the ", " separators turns it
			// into "a,b".
			retryIntervals = retryIntervalsList.toString().replace("[", "").replace("]", "").replace(", ", ",");
		} else {
			//create default retry interval list with default time until it matches to retry count
			retryIntervals = Integer.toString(5);
			while (retryIntervalsList.size() != retryCount) {
				retryIntervalsList.add(retryIntervals);
			}
			retryIntervals = retryIntervalsList.toString().replace("[", "").replace("]", "").replace(", ", ",");
		}

		return retryIntervals;
	}

	/**
	 * @return Api-Gateway Authorization Headers
	 * @throws UnsupportedEncodingException
	 */
	private String getAuthorization() throws UnsupportedEncodingException {
		// The header is built from the user name and password of the current session.
		return getAuthorizationHeader(((SyneNiaSessionImpl) session).getUserName(), ((SyneNiaSessionImpl) session).getPassword());
	}

	/**
	 * Base64-encodes "user:password" without line breaks and puts the STR_BASIC prefix in front.
	 */
	public String getAuthorizationHeader(String userName, String password) throws UnsupportedEncodingException {
		StringBuilder credentials = new StringBuilder(userName).append(":").append(password);
		String encodedCreds = new String(Base64.encodeBase64(credentials.toString().getBytes(STR_ENCODING_FORMAT), false), STR_ENCODING_FORMAT);

		return new StringBuffer().append(STR_BASIC).append(encodedCreds).toString();
	}

	/**
	 * Returns whether current Common Object is Virtual Service
	 *
	 * @param syneNiaObjectType SyneNiaObjectType instance
	 */
	protected boolean isVirtualServiceType(SyneNiaObjectType syneNiaObjectType) {

		// A failure while reading the type id is logged, and the object is treated as not being a
		// virtual service.
		boolean result = false;
		try {
			String typeConceptKey = syneNiaObjectType.getId();
			result = ServiceUtil.isAnyVirtualService(typeConceptKey);
		} catch (CLLException cllException) {
			LOGGER.error(cllException.getMessage(), cllException);
		}

		return result;
	}

	/**
	 * Gets policy action from entry protocol policy collection for given action TemplateID
	 *
	 * @param entryProtocolElements Collection of PolicyActionInstance
	 * @param instanceID            Instance of PolicyAction TemplateID
	 */
	protected PolicyActionInstance getPolicActionFromCollection(Collection<PolicyActionInstance> entryProtocolElements, String instanceID)
			throws JAXRException, PolicyException {

		PolicyActionInstance returnResult = null;

		// Instances are matched by the key of their action template. The first match is returned,
		// or null when nothing matches.
		for (Iterator it = entryProtocolElements.iterator(); it.hasNext(); ) {
			PolicyActionInstance instance = (PolicyActionInstance) it.next();
			if (instanceID.equals(instance.getActionTemplate().getKey().getId())) {
				returnResult = instance;
				break;
			}
		}

		return returnResult;
	}
}
