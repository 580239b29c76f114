package com.zallador.synenia.api.common.util;

import com.zallador.synenia.api.common.constants.CSOMConstants;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.i18nresource.I18NMessageUtil;
import com.zallador.synenia.api.configurator.ConfiguratorConstants;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.configurator.RestServiceStack;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.runtime.impl.privilege.PrivilegeServiceClient;
import com.zallador.synenia.api.csom.attribute.CommonAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.service.impl.SyneNiaConnectionService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.Duration;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Static helpers shared by the CSOM implementations: component slots, organization, owner and
 * permissions of child objects, collection of objects to delete, and the values read from the
 * system configuration (synenia.xml under the configuration base dir).
 */
public final class CLLUtil {

	private static final Logger LOGGER = Logger.getLogger(CLLUtil.class);

	private static final String USE_CASE_PATH = "/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/UseCases/UseCase";
	private static final String ASSET_SPECIFIC_USE_CASE_PATH = "/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/AssetSpecificUseCases/UseCase";
	private static final String PROXY_APPROVAL_PATH = "/GUIConfiguration/ApprovalSettings/AllowCSAToProxyApproval";
	private static final String SYNENIA_PATH = "/GUIConfiguration/SyneNia";
	private static final String DESIGN_TIME_ACTIONS_TO_FILTER_PATH = "/GUIConfiguration/CLLConfigurations/DesignTimePolicyActionsToFilter/Action";
	/**
	 * A JVM system property; when set it wins over the DeploymentSettings of the configuration.
	 */
	private static final String REST_SERVICE_STACK_PROPERTY = "com.zallador.synenia.api.restServiceStack";
	private static final String ATTRIBUTE_ID = "id";
	/**
	 * Second key of a configuration item, e.g. the use case a saved query belongs to or the query
	 * an image belongs to.
	 */
	private static final String ATTRIBUTE_REF = "ref";

	private CLLUtil() {
	}

	/**
	 * True when the object carries a non-empty "ComponentObject" slot, i.e. it is a component
	 * shared through the service and not owned by the object it is set on. Same test as
	 * AbstractXMLServiceImpl.getComponentSlot, without a session.
	 */
	public static boolean getComponentSlot(SyneNiaRegistryObject syneNiaRegistryObject) throws CLLException {
		if (syneNiaRegistryObject == null) {
			return false;
		}
		try {
			RegistryObject ro = (RegistryObject) syneNiaRegistryObject.getRegistryObject();
			Slot slot = ro.getSlot(CSOMConstants.SLOT_NAME_REFERENCE_OBJECT);
			return slot != null && RegistryUtil.isNotEmpty(slot.getValues());
		} catch (JAXRException e) {
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", null, new Object[] { "getComponentSlot", e.getMessage() });
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * The child takes the submitting organization and the owner of its parent. Values the parent
	 * lacks are left as they are on the child.
	 */
	public static void setOrganizationAndOwner(RegistryObject parent, SyneNiaRegistryObject child, SyneNiaSession session)
			throws CLLException {
		try {
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject childRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) child
					.getRegistryObject();
			javax.xml.registry.infomodel.Organization organization = parent.getSubmittingOrganization();
			if (organization != null) {
				childRO.setSubmittingOrganization(organization);
			}
			javax.xml.registry.infomodel.User owner = ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) parent).getOwner();
			if (owner != null) {
				childRO.setOwner(owner);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "Organization" });
		}
	}

	/**
	 * The child gets the instance-level permissions of its parent.
	 */
	public static void setParentPermissions(RegistryObject parent, SyneNiaRegistryObject child, SyneNiaSession session)
			throws CLLException {
		try {
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject childRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) child
					.getRegistryObject();
			childRO.setInstanceLevelPermissionSet(
					((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) parent).getInstanceLevelPermissionSet());
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "Permissions" });
		}
	}

	/**
	 * Adds the keys of all associations that point at the given object, of any type.
	 */
	public static void collectIncomingAssociations(SyneNiaRegistryObject object, Collection<String> objectIds,
			SyneNiaSession session) throws CLLException, JAXRException {
		String objectId = object.getId();
		if (objectId == null) {
			return;
		}
		BulkResponse response = ((SyneNiaSessionImpl) session).getBusinessQueryManager().findAssociations(null, null,
				objectId, null);
		Collection<?> associations = response.getCollection();
		if (associations != null) {
			for (Object association : associations) {
				objectIds.add(((Association) association).getKey().getId());
			}
		}
	}

	/**
	 * Adds the keys of the parent's associations that target the child and have the given
	 * association type; a null type takes every type. Associations without a target are skipped.
	 */
	public static void collectAssociationByType(RegistryObject parent, SyneNiaRegistryObject child,
			String associationTypeKey, Collection<String> objectIds) throws CLLException, JAXRException {
		String childId = child.getId();
		Collection<Association> associations = parent.getAssociations();
		if (childId == null || associations == null) {
			return;
		}
		for (Association association : associations) {
			RegistryObject target = association.getTargetObject();
			if (target != null && childId.equals(target.getKey().getId()) && (associationTypeKey == null
					|| associationTypeKey.equals(association.getAssociationType().getKey().getId()))) {
				objectIds.add(association.getKey().getId());
			}
		}
	}

	/**
	 * Compares the new children of a parent with the existing ones. An existing child missing from
	 * the new ones has its association from the parent queued for deletion, and is deleted itself
	 * with its incoming associations unless it is a shared component. Each new child is added to
	 * objects (the new relationship value) and objectsToBeSaved, takes organization, owner and
	 * permissions of the parent, and is added to compositeObjects unless it is a shared component.
	 * Null entries are ignored.
	 */
	public static void checkObjectsToDelete(Collection<? extends SyneNiaRegistryObject> newObjects,
			Collection<? extends SyneNiaRegistryObject> existingObjects, RegistryObject parent, Collection<String> objectIds,
			Collection<Object> objects, Collection<SyneNiaObject> objectsToBeSaved, SyneNiaSession session,
			Collection<SyneNiaRegistryObject> compositeObjects) throws CLLException, JAXRException {
		for (SyneNiaRegistryObject existingObject : existingObjects) {
			if (existingObject != null && !newObjects.contains(existingObject)) {
				if (!getComponentSlot(existingObject)) {
					objectIds.add(existingObject.getId());
					collectIncomingAssociations(existingObject, objectIds, session);
				}
				collectAssociationByType(parent, existingObject, null, objectIds);
			}
		}
		for (SyneNiaRegistryObject newObject : newObjects) {
			if (newObject != null) {
				objects.add(newObject);
				objectsToBeSaved.add(newObject);
				setOrganizationAndOwner(parent, newObject, session);
				setParentPermissions(parent, newObject, session);
				if (!getComponentSlot(newObject)) {
					compositeObjects.add(newObject);
				}
			}
		}
	}

	/**
	 * Single-object form of the check above, for relationships that hold at most one child. Either
	 * object may be null; no list of objects to save is kept.
	 */
	public static void checkObjectsToDelete(SyneNiaRegistryObject newObject, SyneNiaRegistryObject existingObject,
			RegistryObject parent, Collection<String> objectIds, Collection<Object> objects, SyneNiaSession session,
			Collection<SyneNiaRegistryObject> compositeObjects) throws CLLException, JAXRException {
		checkObjectsToDelete(Collections.singletonList(newObject), Collections.singletonList(existingObject), parent,
				objectIds, objects, new ArrayList<SyneNiaObject>(), session, compositeObjects);
	}

	/**
	 * Reads the "enabled" attribute of the runtime component setting; false when it is not set.
	 */
	public static boolean isRunTimeEnforcementEnabled() throws CLLException {
		ConfiguratorItem item = getFirstConfigItem(ConfiguratorConstants.UIPROP_RUNTIME_COMPONENTS_SETTINGS);
		return item != null && Boolean.parseBoolean(item.getAttributeValue(ConfiguratorConstants.ENABLED));
	}

	/**
	 * True when the APIMetadata deployment setting is "true".
	 */
	public static boolean isAPIMetaDataEnabled() throws CLLException {
		ConfiguratorItem item = getFirstConfigItem(ConfiguratorConstants.UIPROP_API_METADATA_SETTINGS);
		return item != null && Boolean.parseBoolean(item.getValue());
	}

	/**
	 * True when administrators may approve on behalf of the approvers (global setting).
	 */
	public static boolean allowCSAToProxyApproval() throws CLLException {
		ConfiguratorItem item = getFirstConfigItem(PROXY_APPROVAL_PATH);
		return item != null && Boolean.parseBoolean(item.getValue());
	}

	/**
	 * The REST service stack forced by the system property, or null when it is not set.
	 */
	public static RestServiceStack getRestServiceStackProperty() {
		String value = System.getProperty(REST_SERVICE_STACK_PROPERTY);
		if (StringUtils.isBlank(value)) {
			return null;
		}
		return ("axis-free".equalsIgnoreCase(value.trim()) || "AXISFREE".equalsIgnoreCase(value.trim()))
				? RestServiceStack.AXISFREE : RestServiceStack.WSSTACK;
	}

	/**
	 * Value of the named attribute of the item at xpath whose "id" attribute is id and, when ref
	 * is not empty, whose "ref" attribute is ref. Null when no such item or attribute exists.
	 */
	public static String getSpecificAttributeValueFromConfig(String id, String xpath, String attribute, String ref)
			throws CLLException {
		ConfiguratorItem item = findConfigItem(id, ref, xpath);
		return item == null ? null : item.getAttributeValue(attribute);
	}

	/**
	 * Value of the item at xpath whose "id" attribute is id and, when ref is not empty, whose
	 * "ref" attribute is ref. Null when no item matches.
	 */
	public static String getSpecificValueFromConfig(String id, String ref, String xpath) throws CLLException {
		ConfiguratorItem item = findConfigItem(id, ref, xpath);
		return item == null ? null : item.getValue();
	}

	/**
	 * The asset navigator use cases configured in the system configuration.
	 */
	public static List<ConfiguratorItem> getIAUseCases() throws CLLException {
		return getConfigItems(USE_CASE_PATH);
	}

	/**
	 * Keys of the design-time policy action templates configured to be left out of the choice.
	 */
	public static Collection<String> getDesignTimePolicyActionIdsToFilter() throws CLLException {
		Collection<String> ids = new ArrayList<String>();
		for (ConfiguratorItem item : getConfigItems(DESIGN_TIME_ACTIONS_TO_FILTER_PATH)) {
			ids.add(StringUtils.trimToEmpty(item.getAttributeValue(ATTRIBUTE_ID)));
		}
		return ids;
	}

	/**
	 * Ids of the asset specific use cases of the asset navigator.
	 */
	public static List<String> getAssetSpecificUseCases() throws CLLException {
		List<String> useCases = new ArrayList<String>();
		for (ConfiguratorItem item : getConfigItems(ASSET_SPECIFIC_USE_CASE_PATH)) {
			useCases.add(StringUtils.trimToEmpty(item.getAttributeValue(ATTRIBUTE_ID)));
		}
		return useCases;
	}

	/**
	 * The configured common attributes in configuration order: message key of the label mapped to
	 * the attribute's qualified name. Entries that name no common attribute are left out.
	 */
	public static Map<String, String> getAllCommonAttributes() throws CLLException {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		for (ConfiguratorItem item : getConfigItems(ConfiguratorConstants.SYSTEM_CONFIGURATION_SEARCH_COMMON_ATTRIBUTES)) {
			CommonAttribute attribute = CommonAttributeImpl.getCommonAttribute(item.getAttributeValue("qname"));
			if (attribute != null) {
				attributes.put(item.getValue(), attribute.getQName().toString());
			}
		}
		return attributes;
	}

	/**
	 * Text of a message key with its parameters, in the default locale.
	 */
	public static String getMessage(String key, Object... params) {
		return I18NMessageUtil.getMessageWithParameters(key, params);
	}

	/**
	 * Posts the JSON text to the service URL and returns the HTTP status code.
	 */
	public static int invokeService(String url, String json) throws IOException {
		PrivilegeServiceClient client = new PrivilegeServiceClient(url);
		client.setContentType("application/json").setRequestMethod("POST").setBodyText(json);
		client.run();
		return client.getResponseCode();
	}

	/**
	 * Opens a JAXR connection to the registry URL of the system configuration.
	 */
	public static Connection createJAXRConnection(String user, String password) throws JAXRException {
		try {
			ConfiguratorItem item = getFirstConfigItem(SYNENIA_PATH);
			String dbUrl = item == null ? null : item.getAttributeValue("url");
			return SyneNiaConnectionService.getInstance().createConnection(dbUrl, user, password);
		} catch (CLLException e) {
			throw new JAXRException(e.getMessage(), e);
		}
	}

	/**
	 * Lexical form of the duration, e.g. "P1DT2H"; null stays null.
	 */
	public static String toString(Duration duration) {
		return duration == null ? null : duration.toString();
	}

	/**
	 * Reads a query text shipped as a class path resource next to the given class.
	 */
	public static String readyQuery(Class<?> clazz, String queryFilePath) throws IOException {
		InputStream inputStream = clazz.getResourceAsStream(queryFilePath);
		if (inputStream == null) {
			throw new FileNotFoundException(queryFilePath);
		}
		try {
			return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
		} finally {
			inputStream.close();
		}
	}

	private static List<ConfiguratorItem> getConfigItems(String xpath) throws CLLException {
		List<ConfiguratorItem> items = ConfiguratorFactory.getInstance().getItems(xpath);
		return items == null ? Collections.<ConfiguratorItem> emptyList() : items;
	}

	private static ConfiguratorItem getFirstConfigItem(String xpath) throws CLLException {
		List<ConfiguratorItem> items = getConfigItems(xpath);
		return items.isEmpty() ? null : items.get(0);
	}

	private static ConfiguratorItem findConfigItem(String id, String ref, String xpath) throws CLLException {
		for (ConfiguratorItem item : getConfigItems(xpath)) {
			if (StringUtils.trimToEmpty(id).equals(StringUtils.trimToEmpty(item.getAttributeValue(ATTRIBUTE_ID)))
					&& (StringUtils.isEmpty(ref) || ref.equals(StringUtils.trimToEmpty(item.getAttributeValue(ATTRIBUTE_REF))))) {
				return item;
			}
		}
		LOGGER.debug("No configuration item " + xpath + " with id " + id + " and ref " + ref);
		return null;
	}
}
