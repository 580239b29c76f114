/*
 * Maps JAXR registry objects to CSOM wrapper classes and offers factory, lookup, save, delete,
 * versioning, repository, security and policy operations for one session. Most lookups end in
 * populateObject. It tests the JAXR interface of the object first, then the fixed group, role and
 * permission keys of its object type, then its virtual type key, then its object type name. If
 * none of these match, it falls back to a service, a runtime alias or a generic registry object.
 * Query, life cycle, version, LCM, policy and resource access managers are all taken from the
 * session cast to SyneNiaSessionImpl. Besides the session, the only state kept is the lazily read
 * set of alias type keys. Checked JAXR, LCM, policy and version failures are rethrown as
 * CLLException with a message code and an argument naming the object or kind.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.lcmapi.LCMAdminManager;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCModel;
import com.synenia.lcmapi.LCState;
import com.synenia.registry.versionmanagementservices.VersionException;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.constants.CSOMConstants;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.SyneNiaInternationalString;
import com.zallador.synenia.api.csom.SyneNiaLocalizedString;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.impl.APIKeyImpl;
import com.zallador.synenia.api.csom.action.impl.GatewayApplicationImpl;
import com.zallador.synenia.api.csom.action.impl.OAuth2ClientImpl;
import com.zallador.synenia.api.csom.action.impl.RuntimeAliasImpl;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.policy.PolicyType;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;
import com.zallador.synenia.api.csom.policy.impl.PolicyImpl;
import com.zallador.synenia.api.csom.policy.impl.SyneNiaPolicyActionInstanceImpl;
import com.zallador.synenia.api.csom.policy.impl.SyneNiaPolicyActionTemplateImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFolder;
import com.zallador.synenia.api.csom.repository.impl.ExternalObjectImpl;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaFileImpl;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFileImpl;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFolderImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.csom.util.SyneNiaAttributeUtils;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.constants.RegistryConstants;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.soalink.aliases.impl.AliasesController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * Creates, reads, saves, deletes and versions the CSOM objects of one session. JAXR registry
 * objects are wrapped by populateObject into the CSOM class that matches their object type. No
 * objects are cached here: getObject and fetchObjectFromDb both read the registry.
 */
public class SyneNiaObjectManagerImpl implements SyneNiaObjectManager {

	/**
	 * Used for the debug message when a scheme holds no life cycle model and for the error when
	 * the runtime alias types cannot be read.
	 */
	private static final Logger LOGGER = Logger.getLogger(SyneNiaObjectManagerImpl.class);

	/**
	 * Namespace prefix joined to local names to build full object type names, such as the runtime
	 * event type and the REST parameter, payload, operation and policy cases of
	 * populateByTypeName.
	 */
	private static final String SCHEMA = RegistryConstants.SCHEMA_NAMESPACE;

	// Object type keys, compared with the virtual type of an object (or its type if it has none)
	private static final String TYPE_KEY_REST_SERVICE = "uddi:4bfe8ff6-5748-11df-8f93-e10301966579";
	private static final String TYPE_KEY_XML_SERVICE = "uddi:54907c75-1bad-11df-9255-da71f3be2ece";
	private static final String TYPE_KEY_ODATA_SERVICE = "uddi:996f3d47-f328-11e4-80ed-a99250974dda";
	private static final String TYPE_KEY_VIRTUAL_REST_SERVICE = "uddi:23df1bc6-5748-11df-8f93-97814ee36e05";
	private static final String TYPE_KEY_VIRTUAL_XML_SERVICE = "uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf";
	private static final String TYPE_KEY_VIRTUAL_ODATA_SERVICE = "uddi:b4924319-5866-11e5-97c6-9af033c02a50";
	/**
	 * Any of these three keys as a virtual type selects the matching action class in
	 * populateByTypeKey.
	 */
	private static final String TYPE_KEY_API_KEY = "uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425";
	private static final String TYPE_KEY_OAUTH2_CLIENT = "uddi:cb7b53f7-3a18-11e3-b3b9-c5dec021d1c7";
	private static final String TYPE_KEY_GATEWAY_APPLICATION = "uddi:edaf7a18-a170-11e9-ab3e-a9d65785e441";
	// Keys of the actual object type, as checked by the constructors of these classes
	private static final String TYPE_KEY_GROUP = "uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d";
	/**
	 * These three keys are matched against the base object type in populateObject before any
	 * virtual type is looked at, so a virtual type never changes how a group, role or permission
	 * is wrapped.
	 */
	private static final String TYPE_KEY_ROLE = "uddi:c9a67cbf-dac7-11dc-b730-f5e1ee12bb38";
	private static final String TYPE_KEY_PERMISSION = "uddi:278ab162-79c2-11dd-99c6-cf9a047657af";
	// Classification schemes and classification that mark a concept as an object type
	private static final String SCHEME_KEY_OBJECT_TYPE = "uddi:474e1904-69ad-9a6b-11c2-fc8e41c64350";
	/**
	 * Together with the next key, used only in populateConcept: membership in either scheme, or
	 * classification with the asset type concept, makes a concept an object type.
	 */
	private static final String SCHEME_KEY_ASSET_TYPE = "uddi:9de0173b-5117-11de-8cf9-da0192ff3739";
	private static final String CONCEPT_KEY_ASSET_TYPE = "uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb";
	/**
	 * Full type name handed to findObjects in getRuntimeEventTypes.
	 */
	private static final String RUNTIME_EVENT_TYPE = SCHEMA + "RuntimeEventType";
	/**
	 * Type name that createObject answers with a localized string that is not tied to the session
	 * or the registry.
	 */
	private static final String LOCALIZED_STRING_TYPE = "LocalizedString";
	/**
	 * Root of the supporting documents folders; getDefaultRepositoryFolder appends the
	 * organization id as a subfolder.
	 */
	private static final String SUPPORTING_DOCUMENTS_FOLDER = "/projects/SupportingDocumentsLibrary";

	/**
	 * Held for the life of this manager; every manager used below is read from it on each call,
	 * not cached.
	 */
	private SyneNiaSession session;

	/**
	 * Keys of the virtual types that are runtime aliases; read once on first need.
	 */
	private Set<String> aliasTypeKeys;

	/**
	 * No manager is fetched here, so a session of the wrong class only fails at the first call
	 * that casts it.
	 */
	public SyneNiaObjectManagerImpl(SyneNiaSession session) {
		this.session = session;
	}

	/**
	 * Wraps a JAXR registry object into the CSOM class of its object type: users, organizations,
	 * groups, roles and permissions, taxonomies and life cycle models, categories, object types and
	 * life cycle states, the service kinds, gateways and API portals, API keys and OAuth2 clients,
	 * the REST components, schemas, operations, approval flows, life cycle stages, policies and
	 * runtime aliases. Anything else becomes a SyneNiaRegistryObjectImpl. Null gives null.
	 */
	public SyneNiaObject populateObject(RegistryObject registryObject) throws CLLException, JAXRException {
		// A null from a lookup passes straight through, so callers such as fetchObjectFromDb
		// return null for a missing object.
		if (registryObject == null) {
			return null;
		}
		// The cast runs before any branch, so every non-null object needs a SyneNiaSessionImpl
		// session, even one that is not a user or organization.
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		// JAXR interface checks come first, so users, organizations, schemes, concepts and service
		// bindings are never looked up by type key or type name.
		if (registryObject instanceof javax.xml.registry.infomodel.User) {
			return new UserImpl(session, sessionImpl.getResourceAccessManager(), registryObject);
		}
		if (registryObject instanceof javax.xml.registry.infomodel.Organization) {
			return new OrganizationImpl(session, sessionImpl.getResourceAccessManager(), registryObject);
		}
		if (registryObject instanceof ClassificationScheme) {
			// getLCModel turns an LCMException into null, so a scheme whose model cannot be read
			// is wrapped as a plain taxonomy.
			LCModel lcModel = getLCModel(registryObject.getKey().getId());
			return lcModel != null ? createLCM(lcModel) : new TaxonomyImpl(session, registryObject);
		}
		if (registryObject instanceof Concept) {
			return populateConcept((Concept) registryObject);
		}
		if (registryObject instanceof javax.xml.registry.infomodel.ServiceBinding) {
			return new ServiceBindingImpl(session, (javax.xml.registry.infomodel.ServiceBinding) registryObject);
		}

		// A null object type leaves both base values null, so only the virtual type and the
		// fallbacks below can decide the class.
		Concept objectType = registryObject.getObjectType();
		String baseTypeKey = objectType == null ? null : objectType.getKey().getId();
		String baseTypeName = objectType == null ? null : objectType.getValue();
		Concept virtualType = TypeUtils.getVirtualType(registryObject);
		// typeKey comes only from the virtual type; baseTypeKey is the key of the object type
		// itself, and the two are compared in the alias test below.
		String typeKey = virtualType == null ? null : virtualType.getKey().getId();

		if (TYPE_KEY_GROUP.equals(baseTypeKey)) {
			return new GroupImpl(session, sessionImpl.getResourceAccessManager(), registryObject);
		} else if (TYPE_KEY_ROLE.equals(baseTypeKey)) {
			return new RoleImpl(session, sessionImpl.getResourceAccessManager(), registryObject);
		} else if (TYPE_KEY_PERMISSION.equals(baseTypeKey)) {
			return new PermissionImpl(session, sessionImpl.getResourceAccessManager(), registryObject);
		}

		// Order of precedence: virtual type key, then base type name. For example, an object with
		// the virtual REST service key becomes RESTServiceImpl whatever its object type name is,
		// because populateByTypeName is not reached.
		SyneNiaObject object = populateByTypeKey(typeKey, registryObject);
		if (object == null) {
			object = populateByTypeName(baseTypeName, registryObject);
		}
		// A JAXR service that matched no known key or name still gets the service wrapper instead
		// of the generic one.
		if (object == null && registryObject instanceof javax.xml.registry.infomodel.Service) {
			object = new ServiceImpl(session, registryObject);
		}
		// An object is treated as a runtime alias only when its virtual type differs from its base
		// type and is a known alias type; the first such test reads the alias types from the
		// registry.
		if (object == null && typeKey != null && !typeKey.equals(baseTypeKey) && getAliasTypeKeys().contains(typeKey)) {
			object = new RuntimeAliasImpl(session, registryObject);
		}
		// Generic fallback, so populateObject gives null only for null input.
		return object != null ? object : new SyneNiaRegistryObjectImpl(session, registryObject);
	}

	private SyneNiaObject populateByTypeKey(String typeKey, RegistryObject registryObject)
			throws CLLException, JAXRException {
		// No virtual type means no match here, and populateObject moves on to the type name.
		if (typeKey == null) {
			return null;
		}
		// A String switch compares with equals, and each label must be a compile-time constant, so
		// CSOMConstants.TYPE_API_PORTAL is one.
		switch (typeKey) {
		case TYPE_KEY_REST_SERVICE:
			return new RESTServiceImpl(session, registryObject);
		case TYPE_KEY_XML_SERVICE:
			return new XMLServiceImpl(session, registryObject);
		case TYPE_KEY_ODATA_SERVICE:
			return new ODataServiceImpl(session, registryObject);
		case TYPE_KEY_VIRTUAL_REST_SERVICE:
			return new VirtualRESTServiceImpl(session, registryObject);
		case TYPE_KEY_VIRTUAL_XML_SERVICE:
			return new VirtualXMLServiceImpl(session, registryObject);
		case TYPE_KEY_VIRTUAL_ODATA_SERVICE:
			return new VirtualODataServiceImpl(session, registryObject);
		case CSOMConstants.TYPE_API_PORTAL:
			return new APIPortalImpl(session, registryObject);
		case TYPE_KEY_API_KEY:
			return new APIKeyImpl(session, registryObject);
		case TYPE_KEY_OAUTH2_CLIENT:
			return new OAuth2ClientImpl(session, registryObject);
		case TYPE_KEY_GATEWAY_APPLICATION:
			return new GatewayApplicationImpl(session, registryObject);
		default:
			// A key not listed above is tested as a gateway type; a null result hands the object
			// over to the name mapping.
			return TypeUtils.isAnyGateway(typeKey) ? new GatewayImpl(session, registryObject) : null;
		}
	}

	private SyneNiaObject populateByTypeName(String typeName, RegistryObject registryObject)
			throws CLLException, JAXRException {
		// Reached with a null name when the object has no object type.
		if (typeName == null) {
			return null;
		}
		// Matches the value (name) of the object type. Duplicate labels would not compile, so
		// SCHEMA + "Operation" and RegistryConstants.OPERATION_TYPE are distinct names leading to
		// RESTMethodImpl and OperationImpl.
		switch (typeName) {
		case CSOMConstants.QNAME_GATEWAY:
			return new GatewayImpl(session, registryObject);
		case CSOMConstants.QNAME_RESOURCE:
			return new ResourceImpl(session, registryObject);
		case CSOMConstants.OBJECT_TYPE_NAME_REST_Server:
			return new RESTServerImpl(session, registryObject);
		case CSOMConstants.OBJECT_TYPE_NAME_Schema_Object:
			return new RESTSchemaImpl(session, registryObject);
		case CSOMConstants.OBJECT_TYPE_NAME_Example_Object:
			return new RESTExampleImpl(session, registryObject);
		case CSOMConstants.OBJECT_TYPE_NAME_Media_Type_Object:
			return new RESTMediaTypeImpl(session, registryObject);
		case CSOMConstants.OBJECT_TYPE_NAME_Encoding_Object:
			return new RESTEncodingImpl(session, registryObject);
		case CSOMConstants.OBJECT_TYPE_NAME_REST_LINK_Object:
			return new RESTLinkImpl(session, registryObject);
		case CSOMConstants.OBJECT_TYPE_NAME_REST_CALLBACK_Object:
			return new RESTCallbacksImpl(session, registryObject);
		case SCHEMA + "RESTParameter":
			return new RESTParameterImpl(session, registryObject);
		case SCHEMA + "RESTPayload":
			return new RESTPayloadImpl(session, registryObject);
		case SCHEMA + "Operation":
			return new RESTMethodImpl(session, registryObject);
		case RegistryConstants.OPERATION_TYPE:
			return new OperationImpl(session, registryObject);
		case RegistryConstants.XMLSCHEMA_TYPE:
			return new XSDImpl(session, registryObject);
		case RegistryConstants.REQUEST_APPROVAL_FLOW_TYPE:
			return new ApprovalFlowImpl(session, registryObject);
		case RegistryConstants.REQUEST_APPROVAL_STATE_TYPE:
			return new ApprovalFlowStateImpl(session, registryObject);
		case RegistryConstants.SYNENIA_REGISTRY_TYPE:
			// Objects of this type name must implement RegistryEntry, or the cast throws
			// ClassCastException.
			return createLCMStage((RegistryEntry) registryObject);
		case SCHEMA + "Policy":
			// The policy is read again by key through the policy query manager. If that gives
			// null, populateObject carries on with its fallbacks and may return a generic object.
			return getPolicy(registryObject.getKey().getId());
		default:
			// Unknown names return null so populateObject can try the service, alias and generic
			// cases.
			return null;
		}
	}

	/**
	 * Object types become types, states of a life cycle model become LCM states, any other
	 * concept a category.
	 */
	private SyneNiaObject populateConcept(Concept concept) throws CLLException, JAXRException {
		// A concept without a scheme gets a null key, so both scheme tests fail and only the
		// classification test can mark it as a type.
		ClassificationScheme scheme = concept.getClassificationScheme();
		String schemeKey = scheme == null ? null : scheme.getKey().getId();
		// The object type test comes before the life cycle test, so a type concept never becomes
		// an LCM state. The cast to the vendor registry object is needed for isClassifiedWith, so
		// every concept must be of that class.
		if (SCHEME_KEY_OBJECT_TYPE.equals(schemeKey) || SCHEME_KEY_ASSET_TYPE.equals(schemeKey)
				|| ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) concept).isClassifiedWith(CONCEPT_KEY_ASSET_TYPE)) {
			return new SyneNiaRegistryObjectTypeImpl(session, concept);
		}
		// Only concepts whose parent is a scheme are checked as states; nested concepts go
		// straight to CategoryImpl.
		if (concept.getParent() instanceof ClassificationScheme) {
			LCModel lcModel = getLCModel(concept.getParent().getKey().getId());
			if (lcModel != null) {
				try {
					for (LCState lcState : lcModel.getStates()) {
						// States are matched by the key of their state concept. When no state
						// matches, the loop ends and the concept becomes a category.
						if (concept.getKey().getId().equals(lcState.getStateConcept().getKey().getId())) {
							return new LCMStateImpl(session, lcState);
						}
					}
				} catch (LCMException e) {
					// An LCMException while listing states fails the whole lookup instead of
					// yielding a category.
					throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "LCMState" });
				}
			}
		}
		return new CategoryImpl(session, concept);
	}

	/**
	 * The life cycle model kept in the given classification scheme, or null when it holds none.
	 */
	private LCModel getLCModel(String schemeKey) throws CLLException {
		// Only LCMException counts as "no model"; a CLLException from the session propagates to
		// the caller.
		try {
			return ((SyneNiaSessionImpl) session).getLCMRuntimeManager().getLCModel(schemeKey);
		} catch (LCMException e) {
			// Logged at debug level because this is the normal outcome for every taxonomy that is
			// not a life cycle model.
			LOGGER.debug("No life cycle model in " + schemeKey, e);
			return null;
		}
	}

	private LCM createLCM(LCModel lcModel) throws CLLException {
		try {
			// The constructor reads the model and can throw LCMException, which becomes a
			// CLLException naming "LCM".
			return new LCMImpl(session, lcModel);
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "LCM" });
		}
	}

	private SyneNiaObject createLCMStage(RegistryEntry registryEntry) throws CLLException {
		try {
			LCMAdminManager lcmAdminManager = ((SyneNiaSessionImpl) session).getLCMAdminManager();
			// The stage wraps the LCM node the admin manager finds for the entry; lookup failures
			// become INMCLE0050 naming "LCMStage".
			return new LCMStageImpl(session, lcmAdminManager.getLCMNode(registryEntry));
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "LCMStage" });
		}
	}

	private Set<String> getAliasTypeKeys() {
		// The set is assigned before the read, so a failed read leaves it empty and it is not read
		// again by this manager.
		if (aliasTypeKeys == null) {
			aliasTypeKeys = new LinkedHashSet<String>();
			try {
				// A new controller is built on the session connection just for this one read.
				AliasesController controller = new AliasesController(((SyneNiaSessionImpl) session).getConnection());
				// Only the keys of the virtual type map are kept; the set is used solely for
				// contains checks in populateObject.
				aliasTypeKeys.addAll(controller.getAllVirtualTypes().keySet());
			} catch (Exception e) {
				// Any failure is logged rather than thrown, so populateObject keeps working and
				// just stops recognising aliases.
				LOGGER.error("Failed to read the runtime alias types", e);
			}
		}
		return aliasTypeKeys;
	}

	/**
	 * Read from the session on each call; the same holds for the query manager below.
	 */
	private BusinessLifeCycleManager getLifeCycleManager() throws CLLException {
		return ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
	}

	private BusinessQueryManager getQueryManager() throws CLLException {
		return ((SyneNiaSessionImpl) session).getBusinessQueryManager();
	}

	/**
	 * Same as fetchObjectFromDb; there is no cached path.
	 */
	public SyneNiaObject getObject(String objectId) throws CLLException {
		return fetchObjectFromDb(objectId);
	}

	public SyneNiaObject fetchObjectFromDb(String objectId) throws CLLException {
		// A null key returns null without querying the registry.
		if (objectId == null) {
			return null;
		}
		try {
			// If the query manager returns null for an unknown key, populateObject returns null
			// too.
			return populateObject(getQueryManager().getRegistryObject(objectId));
		} catch (JAXRException e) {
			// The failing key is the message argument.
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { objectId });
		}
	}

	public Collection<SyneNiaObject> getObjects(List<String> objectIds) throws CLLException {
		// Keys whose lookup gives null are skipped, so the result can be shorter than the list.
		// Repeated keys give repeated objects, in list order.
		Collection<SyneNiaObject> objects = new ArrayList<SyneNiaObject>();
		for (String objectId : objectIds) {
			SyneNiaObject object = getObject(objectId);
			if (object != null) {
				objects.add(object);
			}
		}
		return objects;
	}

	/**
	 * objectType is used only as the message argument when wrapping fails.
	 */
	public SyneNiaObject getNativeRegObject(SyneNiaObjectType objectType, final RegistryObject registryObject)
			throws CLLException {
		try {
			return populateObject(registryObject);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { objectType });
		}
	}

	/**
	 * Repository types give the repository file and folder objects; registry object types give a
	 * new, unsaved registry object of that type, created by its type name.
	 */
	public SyneNiaObject createObject(SyneNiaObjectType type) throws CLLException {
		// A null type fails with INMCLE0049 before any registry call.
		if (type == null) {
			throw CLLException.createCLLException("INMCLE0049", new Object[] { "SyneNiaObject" });
		}
		// The string form of the QName decides the case; the repository kinds and the localized
		// string are built locally without the registry.
		String typeName = type.getQName().toString();
		switch (typeName) {
		case CSOMConstants.SYNENIA_FILE:
			return new SyneNiaFileImpl(session);
		case CSOMConstants.SYNENIA_REPOSITORY_FILE:
			return new SyneNiaRepositoryFileImpl(session);
		case CSOMConstants.SYNENIA_REPOSITORY_FOLDER:
			return new SyneNiaRepositoryFolderImpl(session);
		case CSOMConstants.EXTERNAL_OBJECT:
			return new ExternalObjectImpl(session);
		case LOCALIZED_STRING_TYPE:
			return new CSOLocalizedStringImpl();
		default:
			try {
				// Any other name is created by the JAXR life cycle manager and then wrapped by
				// populateObject, so its class follows the same rules as for stored objects.
				return populateObject((RegistryObject) getLifeCycleManager().createObject(typeName));
			} catch (JAXRException e) {
				// The type name is the message argument.
				throw CLLException.createCLLException("INMCLE0049", e, new Object[] { typeName });
			}
		}
	}

	/**
	 * A new gateway of the given type with an empty endpoint.
	 */
	public Gateway createGateway(SyneNiaObjectType type) throws CLLException {
		// The type must map to a Gateway class in populateObject, otherwise the cast throws
		// ClassCastException.
		Gateway gateway = (Gateway) createObject(type);
		gateway.setEndpoint("");
		return gateway;
	}

	public Gateway getGateway(String extId) throws CLLException {
		// A missing object or one that is not a gateway both give null.
		SyneNiaObject object = getObject(extId);
		return object instanceof Gateway ? (Gateway) object : null;
	}

	/**
	 * A new taxonomy, saved at once so that its key can be read.
	 */
	public Taxonomy createTaxonomy(String name, String description, boolean isBrowsable) throws CLLException {
		try {
			// Name and description are given to the JAXR scheme directly; browsability is set on
			// the wrapper afterwards.
			ClassificationScheme scheme = getLifeCycleManager().createClassificationScheme(name, description);
			Taxonomy taxonomy = new TaxonomyImpl(session, scheme);
			taxonomy.setBrowsable(isBrowsable);
			// A CLLException from save propagates as is; only JAXRException is wrapped as
			// INMCLE0051.
			taxonomy.save();
			return taxonomy;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", e, new Object[] { "Taxonomy" });
		}
	}

	/**
	 * A new category under the taxonomy or category with the given key, saved at once. The name
	 * is also its value.
	 */
	public Category createCategory(String parentId, String name, String description) throws CLLException {
		try {
			// The parent is read by key first so the concept can be created under it.
			RegistryObject parent = getQueryManager().getRegistryObject(parentId);
			Concept concept = getLifeCycleManager().createConcept(parent, name, name);
			Category category = new CategoryImpl(session, concept);
			category.setDescription(description);
			// The description is set on the wrapper before this save; JAXR failures are wrapped as
			// INMCLE0051 naming "Category".
			category.save();
			return category;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", e, new Object[] { "Category" });
		}
	}

	/**
	 * Each object deletes itself, so type specific clean-up runs.
	 */
	public void deleteObjects(Collection<SyneNiaObject> objects) throws CLLException {
		// Objects are deleted one by one in iteration order; the first failure stops the loop and
		// earlier deletes remain done.
		for (SyneNiaObject object : objects) {
			object.delete();
		}
	}

	/**
	 * Deletes the registry objects with the given keys in one call; nulls and repeated keys are
	 * dropped.
	 */
	public void deleteObjectsById(Collection<String> objectIds) throws CLLException {
		// Copying into a LinkedHashSet leaves the caller's collection untouched and keeps
		// first-seen order: ["a", null, "a", "b"] becomes [a, b].
		Set<String> ids = new LinkedHashSet<String>(objectIds);
		ids.remove(null);
		// An empty set, or one holding only nulls, makes no registry call.
		if (ids.isEmpty()) {
			return;
		}
		try {
			BusinessLifeCycleManager lcm = getLifeCycleManager();
			Collection<Key> keys = new ArrayList<Key>();
			for (String id : ids) {
				// Each key string becomes a JAXR Key so that the whole batch can be deleted in one
				// call.
				keys.add(lcm.createKey(id));
			}
			lcm.deleteObjects(keys);
		} catch (JAXRException e) {
			// The message argument is the set's string form, for example "[a, b]".
			throw CLLException.createCLLException("INMCLE0053", e, new Object[] { ids.toString() });
		}
	}

	/**
	 * Each object saves itself, so type specific saving runs; an organization (whose save() is
	 * unsupported) is saved here with the administrators it staged.
	 */
	public void saveObjects(Collection<SyneNiaObject> objectsList) throws CLLException {
		for (SyneNiaObject object : objectsList) {
			// Only OrganizationImpl takes this path; every other object is saved by its own
			// save().
			if (object instanceof OrganizationImpl) {
				saveOrganization((OrganizationImpl) object);
			} else {
				object.save();
			}
		}
	}

	private void saveOrganization(OrganizationImpl organization) throws CLLException {
		try {
			// The organization is saved first, then the administrators it added, then those it
			// removed.
			getLifeCycleManager().saveObjects(Collections.singleton(organization.getRegistryObject()));
			for (SyneNiaUser user : organization.getAdministratorsToBeSaved()) {
				user.save();
			}
			for (SyneNiaUser user : organization.getRemovedAdministratorsToBeSaved()) {
				user.save();
			}
		} catch (Exception e) {
			// Any failure, including a CLLException from a user save, is wrapped as INMCLE0052
			// with the organization name and the cause message.
			throw CLLException.createCLLException("INMCLE0052", e, new Object[] { organization.getName(), e.getMessage() });
		}
	}

	/**
	 * An empty international string bound to the session.
	 */
	public SyneNiaInternationalString createInternationalString() throws CLLException {
		return new CSOInternationalStringImpl(session);
	}

	public SyneNiaInternationalString createInternationalString(String value) throws CLLException {
		SyneNiaInternationalString internationalString = new CSOInternationalStringImpl(session);
		// Sets the value without a locale; the wrapper decides which locale that means.
		internationalString.setValue(value);
		return internationalString;
	}

	public SyneNiaInternationalString createInternationalString(Locale locale, String value) throws CLLException {
		SyneNiaInternationalString internationalString = new CSOInternationalStringImpl(session);
		// Sets the value for the given locale only.
		internationalString.setValue(locale, value);
		return internationalString;
	}

	public SyneNiaLocalizedString createLocalizedString(Locale locale, String value) throws CLLException {
		// Same as the three-argument form with a null charset name.
		return createLocalizedString(locale, value, null);
	}

	/**
	 * As in JAXR, the third value is the charset name of the localized string.
	 */
	public SyneNiaLocalizedString createLocalizedString(Locale locale, String value, String charsetName)
			throws CLLException {
		// Unlike international strings, a localized string is not tied to the session.
		SyneNiaLocalizedString localizedString = new CSOLocalizedStringImpl();
		localizedString.setLocale(locale);
		localizedString.setValue(value);
		localizedString.setCharsetName(charsetName);
		return localizedString;
	}

	public HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> createNewVersion(
			SyneNiaRegistryObject version) throws CLLException {
		// Defaults: no user version, no organization, no permission copy, no change log and no
		// namespace.
		return createNewVersion(version, null, null, false, null, null);
	}

	/**
	 * Creates, without saving, the new version of the object and of the objects versioned with it.
	 * The key of the result is the new version of the object, the value holds the others. The
	 * given user version, organization, change log and namespace are set on the new version when
	 * they are not empty; propagatePermissions gives it the permissions of the old version.
	 */
	public HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> createNewVersion(
			SyneNiaRegistryObject version, String versionId, Organization organization,
			boolean propagatePermissions, String changeLog, String nameSpace) throws CLLException {
		// The map holds at most one entry; it stays empty when the version manager creates
		// nothing.
		HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> result = new HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>>();
		try {
			// The vendor registry object type is needed for permission sets and slots below.
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject oldRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) version
					.getRegistryObject();
			// The first object created is taken as the new version of the given object; the rest
			// are its associated new versions.
			Collection<?> created = ((SyneNiaSessionImpl) session).getVersionManager().createVersion(oldRO);
			SyneNiaRegistryObject newVersion = null;
			Collection<SyneNiaRegistryObject> associated = new ArrayList<SyneNiaRegistryObject>();
			for (Object registryObject : created) {
				// Each created object is cast to SyneNiaRegistryObject, so every one must map to a
				// registry object class in populateObject.
				SyneNiaRegistryObject object = (SyneNiaRegistryObject) populateObject((RegistryObject) registryObject);
				if (newVersion == null) {
					newVersion = object;
				} else {
					associated.add(object);
				}
			}
			// Nothing created means an empty map instead of an error.
			if (newVersion == null) {
				return result;
			}
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject newRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) newVersion
					.getRegistryObject();
			// An empty or null user version leaves the one chosen by the version manager.
			if (RegistryUtil.isNotEmpty(versionId)) {
				newVersion.setUserVersion(versionId);
			}
			if (organization != null) {
				newVersion.setOrganization(organization);
			}
			if (propagatePermissions) {
				// Sets the old version's instance-level permission set on the new registry object.
				newRO.setInstanceLevelPermissionSet(oldRO.getInstanceLevelPermissionSet());
			}
			if (RegistryUtil.isNotEmpty(changeLog)) {
				// The change log is kept as a slot named CSOMConstants.VERSIONING_CHANGELOG_SLOT
				// with no slot type.
				newRO.addSlot(getLifeCycleManager().createSlot(CSOMConstants.VERSIONING_CHANGELOG_SLOT, changeLog, null));
			}
			if (RegistryUtil.isNotEmpty(nameSpace)) {
				newVersion.setNameSpace(nameSpace);
			}
			result.put(newVersion, associated);
			return result;
		} catch (VersionException | JAXRException e) {
			// Only VersionException and JAXRException are wrapped here; a CLLException from
			// populateObject or the setters propagates unchanged.
			throw CLLException.createCLLException("INMCLE0052", e, new Object[] { version.getName(), e.getMessage() });
		}
	}

	public void purgeVersions(SyneNiaRegistryObject version) throws CLLException {
		// All purge work is done by PurgeVersionImpl for this one object.
		new PurgeVersionImpl(session, version).purge();
	}

	/**
	 * Files directly in the repository folder whose names match the wildcard pattern (all files
	 * when it is empty).
	 */
	public Collection<SyneNiaRepositoryFile> getFiles(String folderName, String pattern) throws CLLException {
		Collection<SyneNiaRepositoryFile> files = new ArrayList<SyneNiaRepositoryFile>();
		// getFolder only builds a folder object from the URI; the listing is done by that object.
		for (SyneNiaRepositoryFile file : getFolder(folderName).getFiles()) {
			if (matches(file.getName(), pattern)) {
				files.add(file);
			}
		}
		return files;
	}

	/**
	 * Folders directly in the repository folder whose names match the wildcard pattern (all
	 * folders when it is empty).
	 */
	public Collection<SyneNiaRepositoryFolder> getFolders(String folderName, String pattern) throws CLLException {
		Collection<SyneNiaRepositoryFolder> folders = new ArrayList<SyneNiaRepositoryFolder>();
		// Same filtering as getFiles, applied to subfolders.
		for (SyneNiaRepositoryFolder folder : getFolder(folderName).getFolders()) {
			if (matches(folder.getName(), pattern)) {
				folders.add(folder);
			}
		}
		return folders;
	}

	private SyneNiaRepositoryFolder getFolder(String uri) throws CLLException {
		// The folder is not checked for existence here; a wrong URI shows up only when it is
		// listed.
		SyneNiaRepositoryFolder folder = new SyneNiaRepositoryFolderImpl(session);
		folder.setURI(uri);
		return folder;
	}

	private boolean matches(String name, String pattern) {
		// An empty pattern matches every name. Otherwise wildcardMatch applies ? and *
		// case-sensitively, so "*.wsdl" matches "a.wsdl" but not "a.WSDL".
		return RegistryUtil.isEmpty(pattern) || FilenameUtils.wildcardMatch(name, pattern);
	}

	/**
	 * The supporting documents folder of the object's organization, or the library folder itself
	 * for objects without one.
	 */
	public SyneNiaRepositoryFolder getDefaultRepositoryFolder(SyneNiaObject object) throws CLLException {
		// Only registry objects have an organization; any other object, or one without an
		// organization, gets the library root.
		Organization organization = object instanceof SyneNiaRegistryObject ? ((SyneNiaRegistryObject) object)
				.getOrganization() : null;
		// For an organization with id "org1" the URI is
		// "/projects/SupportingDocumentsLibrary/org1".
		return getFolder(organization == null ? SUPPORTING_DOCUMENTS_FOLDER
				: SUPPORTING_DOCUMENTS_FOLDER + "/" + organization.getId());
	}

	/**
	 * The gateways the asset with the given key is deployed on.
	 */
	public List<Gateway> getDeployedGateways(String assetId) throws CLLException {
		List<Gateway> gateways = new ArrayList<Gateway>();
		// A missing asset or one that is not a registry object gives an empty list.
		SyneNiaObject asset = getObject(assetId);
		if (asset instanceof SyneNiaRegistryObject) {
			Collection<Object> values = SyneNiaAttributeUtils.getGateways((SyneNiaRegistryObject) asset);
			if (values != null) {
				for (Object value : values) {
					// Values of the gateways attribute that are not Gateway objects are skipped.
					if (value instanceof Gateway) {
						gateways.add((Gateway) value);
					}
				}
			}
		}
		return gateways;
	}

	/**
	 * The registry objects of the runtime event type.
	 */
	public Collection<SyneNiaRegistryObject> getRuntimeEventTypes() throws CLLException {
		Collection<SyneNiaRegistryObject> eventTypes = new ArrayList<SyneNiaRegistryObject>();
		try {
			// Unsorted search by the runtime event type name with any name; the remaining criteria
			// are passed as null.
			BulkResponse response = ((SyneNiaQueryManager) getQueryManager()).findObjects(
					SyneNiaQueryManager.NO_SORT_QUALIFIER, RUNTIME_EVENT_TYPE, SyneNiaQueryManager.ANY_NAME_PATTERN, null,
					null, null, null);
			for (Object registryObject : response.getCollection()) {
				// Each result is cast to SyneNiaRegistryObject after wrapping.
				eventTypes.add((SyneNiaRegistryObject) populateObject((RegistryObject) registryObject));
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "RuntimeEventTypes" });
		}
		return eventTypes;
	}

	public Collection<SyneNiaRegistryObject> getConsumers(String serviceUuid) throws CLLException {
		Collection<SyneNiaRegistryObject> consumers = new ArrayList<SyneNiaRegistryObject>();
		// A missing service or one that is not a registry object gives an empty collection.
		SyneNiaObject service = getObject(serviceUuid);
		if (service instanceof SyneNiaRegistryObject) {
			for (SyneNiaObject consumer : ((SyneNiaRegistryObject) service).getConsumers()) {
				consumers.add((SyneNiaRegistryObject) consumer);
			}
		}
		return consumers;
	}

	/**
	 * Users of the security repository that match the filter and are not yet registered.
	 */
	public Collection<User> getUnRegisteredUsers(String filter) throws CLLException {
		Collection<User> users = new ArrayList<User>();
		CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
		try {
			for (SyneNiaUser syneNiaUser : ram.getExternalRepositoryManager().findUnregisteredUsers(filter)) {
				// Each user returned by the search is checked again, and only those not registered
				// are wrapped.
				if (!syneNiaUser.isRegistered()) {
					users.add(new UserImpl(session, ram, syneNiaUser));
				}
			}
		} catch (CLLException e) {
			// A CLLException is rethrown unchanged so it is not wrapped twice; any other exception
			// becomes INMCLE0050 naming "Users".
			throw e;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Users" });
		}
		return users;
	}

	/**
	 * Groups of the security repository that match the filter and are not yet registered.
	 */
	public Collection<Group> getUnRegisteredGroups(String filter) throws CLLException {
		Collection<Group> groups = new ArrayList<Group>();
		CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
		try {
			for (SyneNiaGroup syneNiaGroup : ram.getExternalRepositoryManager().findUnregisteredGroups(filter)) {
				// Groups whose id starts with CSOMConstants.UDDI_COLON are left out of the result.
				if (!syneNiaGroup.getId().startsWith(CSOMConstants.UDDI_COLON.toString())) {
					groups.add(new GroupImpl(session, ram, syneNiaGroup));
				}
			}
		} catch (CLLException e) {
			throw e;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Groups" });
		}
		return groups;
	}

	/**
	 * The registered groups submitted by the organization with the given key.
	 */
	public Collection<Group> getRegisteredGroups(String organizationUUID) throws CLLException {
		Collection<Group> groups = new ArrayList<Group>();
		try {
			// All groups are read and filtered by submitting organization in memory; a null key
			// matches none.
			for (RegistryObject registryObject : findGroups(null)) {
				javax.xml.registry.infomodel.Organization organization = registryObject.getSubmittingOrganization();
				if (organization != null && organization.getKey().getId().equals(organizationUUID)) {
					// The cast expects every found object of the group type to be wrapped as a
					// Group by populateObject.
					groups.add((Group) populateObject(registryObject));
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Groups" });
		}
		return groups;
	}

	/**
	 * The registered groups whose names contain the filter, offered to the user with the given
	 * key.
	 */
	public Collection<Group> getRegisteredGroups(String filter, String userId) throws CLLException {
		Collection<Group> groups = new ArrayList<Group>();
		try {
			// Each group matching the name filter is wrapped and returned.
			for (RegistryObject registryObject : findGroups(filter)) {
				groups.add((Group) populateObject(registryObject));
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Groups" });
		}
		return groups;
	}

	@SuppressWarnings("unchecked")
	private Collection<RegistryObject> findGroups(String filter) throws CLLException, JAXRException {
		// An empty filter searches any name; otherwise the filter is wrapped in % wildcards, so
		// "dev" becomes "%dev%".
		Collection<String> namePatterns = RegistryUtil.isEmpty(filter) ? SyneNiaQueryManager.ANY_NAME_PATTERN
				: Collections.singletonList("%" + filter + "%");
		BulkResponse response = ((SyneNiaQueryManager) getQueryManager()).findObjects(
				SyneNiaQueryManager.NO_SORT_QUALIFIER, RegistryConstants.GROUP_TYPE, namePatterns, null, null, null, null);
		// The raw JAXR collection is returned as registry objects, which is why the cast is
		// unchecked.
		return response.getCollection();
	}

	/**
	 * The roles whose names match the filter, offered to the user with the given key.
	 */
	public Collection<Role> getRegisteredRoles(String filter, String userId) throws CLLException {
		CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
		try {
			// Filtering is done by the role manager; the result is only wrapped.
			return toRoles(ram, ram.getRoleManager().getRoles(filter));
		} catch (CLLException e) {
			throw e;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Roles" });
		}
	}

	/**
	 * The roles of the organization with the given key.
	 */
	public Collection<Role> getRegisteredRoles(String organizationUUID) throws CLLException {
		CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
		try {
			javax.xml.registry.infomodel.Organization organization = (javax.xml.registry.infomodel.Organization) getQueryManager()
					.getRegistryObject(organizationUUID, "Organization");
			return toRoles(ram, ram.getRoleManager().getRoles(organization));
		} catch (CLLException e) {
			throw e;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Roles" });
		}
	}

	private Collection<Role> toRoles(CSOMResourceAccessManager ram, Collection<SyneNiaRole> syneNiaRoles)
			throws CLLException {
		Collection<Role> roles = new ArrayList<Role>();
		// A null role list gives an empty collection.
		if (syneNiaRoles != null) {
			for (SyneNiaRole syneNiaRole : syneNiaRoles) {
				roles.add(new RoleImpl(session, ram, syneNiaRole));
			}
		}
		return roles;
	}

	public SyneNiaPolicyActionInstance createPolicyActionInstance(String actionTemplateId) throws CLLException {
		try {
			PolicyQueryManager pqm = ((SyneNiaSessionImpl) session).getPolicyQueryManager();
			// The action template is found by id first, and the new instance is created from it by
			// the policy life cycle manager.
			return new SyneNiaPolicyActionInstanceImpl(session, ((SyneNiaSessionImpl) session).getPolicyLifeCycleManager()
					.createActionInstance(pqm.getPolicyAction(actionTemplateId)));
		} catch (PolicyException | JAXRException e) {
			// Both policy and JAXR failures become INMCLE0049 naming the template id.
			throw CLLException.createCLLException("INMCLE0049", e, new Object[] { actionTemplateId });
		}
	}

	public SyneNiaPolicyActionTemplate getPolicyActionTemplate(String actionName) throws CLLException {
		try {
			com.zallador.synenia.policy.api.PolicyActionTemplate template = ((SyneNiaSessionImpl) session)
					.getPolicyQueryManager().getPolicyAction(actionName);
			// An unknown action name gives null instead of an error.
			return template == null ? null : new SyneNiaPolicyActionTemplateImpl(session, template);
		} catch (PolicyException | JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { actionName });
		}
	}

	public SyneNiaPolicyActionInstance getPolicyActionInstance(String actionId) throws CLLException {
		try {
			com.zallador.synenia.policy.api.PolicyActionInstance instance = ((SyneNiaSessionImpl) session)
					.getPolicyQueryManager().getPolicyActionInstance(actionId);
			// An unknown action id gives null instead of an error.
			return instance == null ? null : new SyneNiaPolicyActionInstanceImpl(session, instance);
		} catch (PolicyException | JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { actionId });
		}
	}

	/**
	 * A new, unsaved and disabled policy of the given type with empty name and description.
	 */
	public Policy createPolicy(PolicyType policyType) throws CLLException {
		try {
			// The API policy type is turned into the model type before the policy is created.
			return new PolicyImpl(session, ((SyneNiaSessionImpl) session).getPolicyLifeCycleManager().createPolicy(
					toModelType(policyType), "", "", false));
		} catch (PolicyException | JAXRException e) {
			throw CLLException.createCLLException("INMCLE0049", e, new Object[] { "Policy" });
		}
	}

	public Policy getPolicy(String primaryKey) throws CLLException {
		try {
			com.zallador.synenia.policy.api.Policy policy = ((SyneNiaSessionImpl) session).getPolicyQueryManager()
					.getPolicy(primaryKey);
			// An unknown key gives null, which populateByTypeName also relies on for its policy
			// case.
			return policy == null ? null : new PolicyImpl(session, policy);
		} catch (PolicyException | JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { primaryKey });
		}
	}

	public Collection<Policy> getPolicies(PolicyType policyType) throws CLLException {
		Collection<Policy> policies = new ArrayList<Policy>();
		try {
			for (com.zallador.synenia.policy.api.Policy policy : ((SyneNiaSessionImpl) session).getPolicyQueryManager()
					.getPolicies(toModelType(policyType))) {
				policies.add(new PolicyImpl(session, policy));
			}
		} catch (PolicyException | JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Policies" });
		}
		return policies;
	}

	private com.zallador.synenia.policy.model.PolicyType toModelType(PolicyType policyType) {
		// The two enums are matched by name: getName() of the API type is looked up with getEnum
		// of the model type.
		return com.zallador.synenia.policy.model.PolicyType.getEnum(policyType.getName());
	}

	public LCM createLifecycleModel() throws CLLException {
		try {
			// The admin manager creates the model and it is wrapped directly; an LCMException
			// becomes INMCLE0049 naming "LCM".
			return new LCMImpl(session, ((SyneNiaSessionImpl) session).getLCMAdminManager().createLCModel());
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0049", e, new Object[] { "LCM" });
		}
	}

	public LCMState createLifecycleModelState() throws CLLException {
		try {
			// Same pattern for a single state, wrapped without being attached to any model here.
			return new LCMStateImpl(session, ((SyneNiaSessionImpl) session).getLCMAdminManager().createLCState());
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0049", e, new Object[] { "LCMState" });
		}
	}
}
