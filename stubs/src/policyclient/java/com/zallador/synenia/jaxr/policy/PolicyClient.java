/*
 * Stand-in for the registry server's policy engine (com.zallador.synenia.jaxr.policy.PolicyClient,
 * which PolicyClientFactory loads by name). It implements 010's IPolicyClient, so 010_policy
 * compiles it from this folder (stubs/src/policyclient/java), as stubs/ is built before 010. The stand-in runs no policy
 * actions but the registry's API portal actions (runPortalActions, on trigger) and the key
 * generation (onTrigger with a consumer: see issueAccessToken): for an event it takes the
 * active design/change-time policies of that event type that apply to the object
 * (PolicyQueryManager.findPolicies) and reports Failure when one of them is incomplete
 * (Policy.verify()), else Success. Each run of a policy on an object (an event, or a trigger such
 * as run now) is kept as a policy log (see writeLog); action log entries go to log4j.
 */
package com.zallador.synenia.jaxr.policy;

import com.google.gson.Gson;
import com.synenia.jaxr.importexport.ExportException;
import com.synenia.jaxr.importexport.IEventCallback;
import com.synenia.jaxr.type.PortalContent;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.policy.PolicyConstants;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.PolicyVerifier;
import com.zallador.synenia.policy.api.IPolicyClient;
import com.zallador.synenia.policy.api.IPolicyStatus;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.model.APIPublishContext;
import com.zallador.synenia.policy.model.ResultStatus;
import com.synenia.jaxr.type.PolicyTypes;
import com.synenia.jaxr.type.PredefinedTypes;
import com.synenia.util.EmailSender;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.soalink.api.ApiKeyManager;
import com.zallador.synenia.soalink.util.RegistryRecords;
import com.zallador.synenia.approval.ApprovalManager;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.soalink.api.OAuth2ClientManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

public class PolicyClient implements IPolicyClient {

	private static final Logger logger = Logger.getLogger(PolicyClient.class);

	private final Connection connection;

	private final Map<String, Object> parameterContext = new ConcurrentHashMap<String, Object>();

	public PolicyClient(Connection connection) {
		this.connection = connection;
	}

	private PolicyQueryManager pqm() throws PolicyException {
		return PolicyManagerFactory.getPolicyQueryManager(connection);
	}

	/** The worst status of the policies of the event that apply to the object. */
	private IPolicyStatus run(RegistryObject ro, String eventKey) throws JAXRException, PolicyException {
		Concept designTime = (Concept) connection.getRegistryService().getBusinessQueryManager()
				.getRegistryObject(PolicyConstants.POLICY_ACTION_TYPE_KEY_DESIGN_CHANGE_TIME);
		IPolicyStatus status = pqm().getSuccessStatus();
		for (Policy policy : pqm().findPolicies(ro, designTime)) {
			for (Concept eventType : policy.getEventTypes()) {
				IPolicyStatus checked = eventKey.equals(eventType.getKey().getId()) ? check(policy, ro, eventKey) : status;
				if (checked.compareTo(status) > 0) {
					status = checked;
				}
			}
		}
		return status;
	}

	private IPolicyStatus check(Policy policy) throws JAXRException, PolicyException {
		return policy.verify() ? pqm().getSuccessStatus() : pqm().getFailureStatus();
	}

	/** Checks the policy for its run on the object at the event and writes the run's policy log. */
	private IPolicyStatus check(Policy policy, RegistryObject ro, String eventKey) throws JAXRException, PolicyException {
		IPolicyStatus status = check(policy);
		writeLog(policy, ro, eventKey, status);
		return status;
	}

	/** The namespace of the policy log document (001's PolicyLogDocument). */
	private static final String POLICY_LOG_NS = "http://namespaces.SyneNia.com/Schema/policyLog";

	/**
	 * Saves the log of the policy's run on the object as the registry keeps policy logs: an extrinsic
	 * object classified with the object type concept "PolicyLog" whose repository item is the
	 * policyLog document (001's PolicyLogDocument), naming the policy, the object, the event, the
	 * status and the connection's user. Gives the log as its policyLog fragment (PolicyLog.xmlText()).
	 */
	private String writeLog(Policy policy, RegistryObject ro, String eventKey, IPolicyStatus status) throws JAXRException {
		SyneNiaRegistryService registry = (SyneNiaRegistryService) connection.getRegistryService();
		Concept event = (Concept) registry.getBusinessQueryManager().getRegistryObject(eventKey);
		User user = registry.getCaller();
		Concept type = ro.getObjectType();
		String date;
		try {
			date = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()).toXMLFormat();
		} catch (DatatypeConfigurationException e) {
			throw new JAXRException(e);
		}
		String body = element("policyId", policy.getKey().getId())
				+ element("appliedObjectId", ro.getKey().getId()) + info("policyInstance", policy.getJAXRObject())
				+ info("appliedObject", ro) + element("appliedObjectType", type == null ? null : type.getValue())
				+ element("userId", user.getKey().getId())
				+ element("organizationId", user.getOrganization() == null ? null : user.getOrganization().getKey().getId())
				+ element("eventType", event == null ? eventKey : event.getValue()) + element("eventTypeConceptId", eventKey)
				+ element("sessionId", "uddi:" + UUID.randomUUID()) + element("executionStatus", status.getName())
				+ element("executionDate", date) + "<pl:assertionLogs/>";
		final byte[] document = ("<pl:policyLog xmlns:pl=\"" + POLICY_LOG_NS + "\">" + body + "</pl:policyLog>")
				.getBytes(StandardCharsets.UTF_8);
		BusinessLifeCycleManager lcm = registry.getBusinessLifeCycleManager();
		ExtrinsicObject log = lcm.createExtrinsicObject(new DataHandler(new DataSource() {
			public InputStream getInputStream() {
				return new ByteArrayInputStream(document);
			}

			public OutputStream getOutputStream() throws IOException {
				throw new IOException("read-only");
			}

			public String getContentType() {
				return "text/xml";
			}

			public String getName() {
				return "policyLog.xml";
			}
		}));
		log.addClassification(lcm.createClassification(registry.getObjectTypeConcept("PolicyLog")));
		lcm.saveObjects(Collections.singletonList(log));
		return "<xml-fragment xmlns:pl=\"" + POLICY_LOG_NS + "\">" + body + "</xml-fragment>";
	}

	private static String element(String name, String value) {
		return value == null ? "" : "<pl:" + name + ">" + StringEscapeUtils.escapeXml(value) + "</pl:" + name + ">";
	}

	/** A registryObjectInfo element: the object's key and name. */
	private static String info(String name, RegistryObject ro) throws JAXRException {
		String text = ro.getName() == null ? null : ro.getName().getValue();
		return "<pl:" + name + ">" + element("id", ro.getKey().getId()) + "<pl:name>" + element("localString", text)
				+ "</pl:name></pl:" + name + ">";
	}

	/** The objects of the policy's object types (of any type when it names none) that the policy applies to. */
	private List<RegistryObject> scope(Policy policy) throws JAXRException, PolicyException {
		SyneNiaQueryManager qm = (SyneNiaQueryManager) connection.getRegistryService().getBusinessQueryManager();
		List<String> types = new ArrayList<String>();
		for (Concept type : policy.getObjectTypes()) {
			types.add(type.getKey().getId());
		}
		Collection<?> objects = types.isEmpty() ? qm.createSyneNiaBusinessQuery(types, null).execute().getCollection()
				: qm.findObjects(null, types, null, null, null, null, null).getCollection();
		List<RegistryObject> applicable = new ArrayList<RegistryObject>();
		for (Object ro : objects) {
			if (PolicyVerifier.isPolicyApplicableForRO(policy, (RegistryObject) ro)) {
				applicable.add((RegistryObject) ro);
			}
		}
		return applicable;
	}

	private void require(IPolicyStatus status, RegistryObject ro) throws JAXRException, PolicyException {
		if (status.isFailure()) {
			throw new PolicyException("A policy failed for " + ro.getKey().getId());
		}
	}

	private static ResultStatus result(IPolicyStatus status) {
		return status.isFailure() ? ResultStatus.FAILURE : ResultStatus.SUCCESS;
	}

	@Deprecated
	public void onPreInsert(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		require(executePreInsert(jaxrObject), jaxrObject);
	}

	public IPolicyStatus executePreInsert(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_PRE_CREATE);
	}

	@Deprecated
	public void onPostInsert(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		require(executePostInsert(jaxrObject), jaxrObject);
	}

	public IPolicyStatus executePostInsert(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_POST_CREATE);
	}

	@Deprecated
	public void onPreUpdate(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		require(executePreUpdate(jaxrObject), jaxrObject);
	}

	public IPolicyStatus executePreUpdate(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_PRE_UPDATE);
	}

	@Deprecated
	public void onPostUpdate(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		require(executePostUpdate(jaxrObject), jaxrObject);
	}

	public IPolicyStatus executePostUpdate(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_POST_UPDATE);
	}

	@Deprecated
	public void onPreDelete(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		require(executePreDelete(jaxrObject), jaxrObject);
	}

	public IPolicyStatus executePreDelete(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_PRE_DELETE);
	}

	@Deprecated
	public void onPostDelete(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		require(executePostDelete(jaxrObject), jaxrObject);
	}

	public IPolicyStatus executePostDelete(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_POST_DELETE);
	}

	@Deprecated
	public ResultStatus preStateChange(RegistryObject jaxrObject, Concept initialState, Concept targetState)
			throws JAXRException, PolicyException {
		return result(executePreStateChange(jaxrObject, initialState, targetState));
	}

	public IPolicyStatus executePreStateChange(RegistryObject jaxrObject, Concept initialState, Concept targetState)
			throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_PRE_STATE_CHANGE);
	}

	@Deprecated
	public ResultStatus postStateChange(RegistryObject jaxrObject, Concept initialState, Concept targetState)
			throws JAXRException, PolicyException {
		return result(executePostStateChange(jaxrObject, initialState, targetState));
	}

	public IPolicyStatus executePostStateChange(RegistryObject jaxrObject, Concept initialState, Concept targetState)
			throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_POST_STATE_CHANGE);
	}

	@Deprecated
	public ResultStatus onConsumerRegistration(RegistryObject jaxrObject, String consumerName, String clientIP, String apikey)
			throws JAXRException, PolicyException {
		return result(executeConsumerRegistration(jaxrObject, consumerName, clientIP, apikey));
	}

	public IPolicyStatus executeConsumerRegistration(RegistryObject jaxrObject, String consumerName, String clientIP,
			String apikey) throws JAXRException, PolicyException {
		return run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_ON_CONSUMER_REGISTRATION);
	}

	/**
	 * Runs the policy on each object it applies to (run now: none given, the objects of its scope) and gives the
	 * policy logs written, Failure where the policy is incomplete.
	 */
	public List<String> onTrigger(Policy policy, List<RegistryObject> jaxrObjects) throws JAXRException, PolicyException {
		List<String> logs = new ArrayList<String>();
		IPolicyStatus status = check(policy);
		for (RegistryObject ro : jaxrObjects.isEmpty() ? scope(policy) : jaxrObjects) {
			if (PolicyVerifier.isPolicyApplicableForRO(policy, ro)) {
				logs.add(writeLog(policy, ro, PolicyConstants.POLICY_EVENT_TYPE_KEY_ON_TRIGGER, status));
			}
		}
		return logs;
	}

	/** The status name of the policy's run on the object; a key generator policy run for a consumer issues its key. */
	public String onTrigger(Policy policy, RegistryObject jaxrObject, Map paramMap) throws JAXRException, PolicyException {
		IPolicyStatus status = check(policy, jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_ON_TRIGGER);
		if (!status.isFailure() && paramMap != null && paramMap.get("KEY_API_CONSUMER") != null) {
			issueAccessToken(policy, jaxrObject, paramMap);
		} else if (!status.isFailure() && PolicyTypes.NOTIFY_CONSUMERS.equals(policy.getKey().getId())) {
			notifyConsumers(jaxrObject, paramMap);
		}
		return status.getName();
	}

	// ---- Consumers: the key generator policy actions (API key, OAuth2 client)

	/**
	 * Issues the consumer (KEY_API_CONSUMER, a user key) named CONSUMER_NAME an OAuth2 client when
	 * the object relates to the policy by its OAuth2 client generator attribute, else an API key;
	 * the policy's parameters expirationInterval (an xs:duration) and Expiration Interval (seconds)
	 * give the key's validity and the client's token refresh interval. When the policy names
	 * approvers (Approver Group), the token is issued once they approve the request.
	 */
	private void issueAccessToken(Policy policy, RegistryObject service, Map paramMap) throws JAXRException, PolicyException {
		String consumer = String.valueOf(paramMap.get("KEY_API_CONSUMER"));
		Object name = paramMap.get("CONSUMER_NAME");
		String tokenName = name == null ? service.getName().getValue() + " " + consumer : String.valueOf(name);
		boolean oauth2 = isOAuth2ClientGenerator(policy, service);
		String setting = parameter(policy, oauth2 ? "Expiration Interval" : "expirationInterval");
		List<User> approvers = approvers(policy);
		if (!approvers.isEmpty()) {
			String mode = parameter(policy, "Approval is needed from");
			new ApprovalManager(connection.getRegistryService()).startAccessTokenRequest(service,
					oauth2 ? PredefinedTypes.OAUTH2_CLIENT_TYPE : PredefinedTypes.API_KEY_TYPE, consumer, tokenName, setting,
					(String) paramMap.get("reason_for_request"),
					mode == null || ANY_APPROVER.equals(mode) ? ApprovalManager.MODE_ANY : ApprovalManager.MODE_ALL, approvers);
		} else if (oauth2) {
			new OAuth2ClientManager(connection).createOAuth2Client(service, consumer, tokenName, setting);
		} else {
			new ApiKeyManager(connection).createApiKey(service, consumer, tokenName, setting);
		}
	}

	/**
	 * The NotifyConsumers policy action: mails (Email Subject, Email Body, Format) to the e-mail
	 * addresses of the consumers of the object, the users its access tokens were issued to.
	 */
	private void notifyConsumers(RegistryObject service, Map paramMap) throws JAXRException {
		javax.xml.registry.BusinessQueryManager bqm = connection.getRegistryService().getBusinessQueryManager();
		List<String> addresses = new ArrayList<String>();
		for (Association parent : RegistryRecords.associations(bqm, null, service.getKey().getId(), "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816")) {
			String consumer = RegistryRecords.value(parent.getSourceObject(), "{http://namespaces.SyneNia.com/Schema}consumer");
			RegistryObject user = consumer == null ? null : bqm.getRegistryObject(consumer);
			if (user instanceof User) {
				for (Object address : ((User) user).getEmailAddresses()) {
					String text = ((javax.xml.registry.infomodel.EmailAddress) address).getAddress();
					if (!addresses.contains(text)) {
						addresses.add(text);
					}
				}
			}
		}
		if (!addresses.isEmpty()) {
			new EmailSender(connection).sendEmail(addresses, String.valueOf(paramMap.get("Email Subject")),
					String.valueOf(paramMap.get("Email Body")), String.valueOf(paramMap.get("Format")));
		}
	}

	/** The concept of the approval mode in which one approver is enough. */
	private static final String ANY_APPROVER = "uddi:08aaf29b-6ac7-11de-8d2c-a99322953854";

	/** The users of the Approver Group parameters of the policy's action instances (a group stands for its members). */
	private List<User> approvers(Policy policy) throws JAXRException, PolicyException {
		List<User> approvers = new ArrayList<User>();
		for (PolicyActionInstance instance : policy.getActionInstances()) {
			PolicyParameter group = instance.getParameter("Approver Group");
			for (Object value : group == null ? Collections.emptyList() : group.getValues()) {
				if (value instanceof User) {
					approvers.add((User) value);
				} else if (value instanceof RegistryObject) {
					for (Association member : RegistryRecords.associations(connection.getRegistryService().getBusinessQueryManager(),
							((RegistryObject) value).getKey().getId(), null, RegistryStore.ASSOCIATION_HAS_MEMBER)) {
						if (member.getTargetObject() instanceof User) {
							approvers.add((User) member.getTargetObject());
						}
					}
				}
			}
		}
		return approvers;
	}

	private boolean isOAuth2ClientGenerator(Policy policy, RegistryObject service) throws JAXRException {
		for (Object o : connection.getRegistryService().getBusinessQueryManager()
				.findAssociations(null, service.getKey().getId(), policy.getKey().getId(), null).getCollection()) {
			Slot slot = ((Association) o).getSlot(SyneNiaAttribute.ATTRIBUTE_KEY_SLOT);
			if (slot != null && slot.getValues().contains(PredefinedTypes.OAUTH2_GENERATOR_ATTRIBUTE)) {
				return true;
			}
		}
		return false;
	}

	/** The value of the first parameter of the name among the policy's action instances, or null. */
	private static String parameter(Policy policy, String name) throws JAXRException, PolicyException {
		for (PolicyActionInstance instance : policy.getActionInstances()) {
			if (instance.getParameter(name) != null) {
				return instance.getParameter(name).getValue();
			}
		}
		return null;
	}

	public void log(PolicyActionInstance instance, ResultStatus status, String message, String details)
			throws JAXRException, PolicyException {
		log(instance, status, message, details, false);
	}

	public void log(PolicyActionInstance instance, ResultStatus status, String message, String details,
			boolean removePreviousErrors) throws JAXRException, PolicyException {
		log(instance, status, message, details, removePreviousErrors, null, null, null);
	}

	public void log(PolicyActionInstance instance, ResultStatus status, String message, String details,
			boolean removePreviousErrors, String level, String userName, String active) throws JAXRException, PolicyException {
		logger.info(instance.getName().getValue() + " " + status.getName() + ": " + message + (details == null ? "" : " " + details));
	}

	public void continuePolicyAction(String userName, String actionName, PolicyActionInstance instance, ResultStatus status,
			String message, String details) throws JAXRException, PolicyException {
		continuePolicyAction(userName, actionName, instance, status, message, details, false);
	}

	public void continuePolicyAction(String uniqueId, String actionToContinue, PolicyActionInstance instance,
			ResultStatus status, String message, String details, boolean removePreviousErrors, String level, String userName,
			String active) throws JAXRException, PolicyException {
		log(instance, status, actionToContinue + ": " + message, details);
	}

	public void continuePolicyAction(String userName, String actionName, PolicyActionInstance instance, ResultStatus status,
			String message, String details, boolean removePreviousErrors) throws JAXRException, PolicyException {
		log(instance, status, actionName + ": " + message, details);
	}

	public void clearPolicyCache() {
		try {
			pqm().clearPolicyCache();
		} catch (PolicyException e) {
			logger.error(e.getMessage(), e);
		}
	}

	public void onMove(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		require(run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_ON_MOVE), jaxrObject);
	}

	public void onCollect(RegistryObject jaxrObject) throws JAXRException, PolicyException {
		require(run(jaxrObject, PolicyConstants.POLICY_EVENT_TYPE_KEY_ON_COLLECT), jaxrObject);
	}

	/**
	 * Reports each object the policy applies to to the callbacks (accepted, or rejected when the policy is incomplete);
	 * then runs the API portal actions of a complete policy on them.
	 */
	public String onTrigger(Policy policy, List<RegistryObject> jaxrObject, List<IEventCallback> callbackList,
			HashMap<String, Object> attributeData) throws JAXRException, PolicyException {
		IPolicyStatus status = check(policy);
		List<IEventCallback> callbacks = callbackList == null ? Collections.<IEventCallback>emptyList() : callbackList;
		List<RegistryObject> applicable = new ArrayList<RegistryObject>();
		for (RegistryObject ro : jaxrObject) {
			if (PolicyVerifier.isPolicyApplicableForRO(policy, ro)) {
				applicable.add(ro);
				writeLog(policy, ro, PolicyConstants.POLICY_EVENT_TYPE_KEY_ON_TRIGGER, status);
				for (IEventCallback callback : callbacks) {
					if (status.isFailure()) {
						callback.reject(ro, new ExportException("The policy " + policy.getName().getValue() + " is incomplete"));
					} else {
						callback.accept(ro);
					}
				}
			}
		}
		if (!status.isFailure()) {
			runPortalActions(policy, applicable, callbacks, attributeData);
		}
		return status.getName();
	}

	// ---- Portals: the policy actions "Publish to API-Portal" and "Unpublish from API-Portal"

	/**
	 * Runs each instance of the API portal actions in the policy: it hands the objects and the portals chosen (context
	 * attributes of the trigger) to the registry's API publish service, as the user of the connection, and gives the
	 * callbacks the handle of the publishing (accept), or the service's refusal (reject).
	 */
	private void runPortalActions(Policy policy, List<RegistryObject> objects, List<IEventCallback> callbacks,
			Map<String, Object> attributes) throws JAXRException, PolicyException {
		for (PolicyActionInstance instance : policy.getActionInstances()) {
			String action = instance.getJAXRObject().getTargetObjectKey().getId();
			if (!PortalContent.PUBLISH_ACTION.equals(action) && !PortalContent.UNPUBLISH_ACTION.equals(action)) {
				continue;
			}
			List<String> apiIds = new ArrayList<String>();
			for (RegistryObject ro : objects) {
				apiIds.add(ro.getKey().getId());
			}
			String endpoint = INMConfiguration.getInstance().getAPIPublishServiceEndPoint();
			String[] answer;
			if (PortalContent.PUBLISH_ACTION.equals(action)) {
				APIPublishContext context = new APIPublishContext();
				context.setApiIds(apiIds);
				context.setApiPortalEndpointCategoryMap((Map<String, Collection<String>>) attributes.get("SELECTED_API_PORTAL_ENDPOINT_SEMANTICS_MAP"));
				context.setApiPortalSelectedCommunitiesMap((Map<String, Collection<String[]>>) attributes.get("SELECTED_API_PORTAL_COMMUNITIES_MAP"));
				answer = callRegistry("POST", endpoint, new Gson().toJson(context));
			} else {
				StringBuilder query = new StringBuilder();
				for (String apiId : apiIds) {
					query.append("&api=").append(encode(apiId));
				}
				for (Object portal : (Collection<?>) attributes.get("SELECTED_API_PORTALS")) {
					query.append("&apiportal=").append(encode(((RegistryObject) portal).getKey().getId()));
				}
				answer = callRegistry("DELETE", endpoint + "?" + query.substring(1), null);
			}
			for (IEventCallback callback : callbacks) {
				if ("200".equals(answer[0])) {
					callback.accept(answer[1]);
				} else {
					callback.reject((Object) ("The API publish service answered " + answer[0] + ": " + answer[1]));
				}
			}
		}
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/** Status and body of the registry service's answer. */
	private String[] callRegistry(String method, String url, String body) throws JAXRException {
		PasswordAuthentication user = null;
		for (Object credential : connection.getCredentials()) {
			if (credential instanceof PasswordAuthentication) {
				user = (PasswordAuthentication) credential;
			}
		}
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
			http.setRequestMethod(method);
			if (user != null) {
				http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
						(user.getUserName() + ":" + new String(user.getPassword())).getBytes(StandardCharsets.UTF_8)));
			}
			if (body != null) {
				http.setDoOutput(true);
				http.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = http.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = http.getResponseCode();
			InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
			String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			http.disconnect();
			return new String[] { String.valueOf(status), answer };
		} catch (IOException e) {
			throw new JAXRException("The API publish service at " + url + " cannot be reached", e);
		}
	}

	public void onExport(RegistryObject obj, Map<String, Object> datamap) throws JAXRException, PolicyException {
		require(run(obj, PolicyConstants.POLICY_EVENT_TYPE_KEY_ON_EXPORT), obj);
	}

	public void setParameterContext(String key, Object value) {
		parameterContext.put(key, value);
	}

	public void resetParameterContext(String key) {
		parameterContext.remove(key);
	}

	public Collection getContextObjects(String key) throws Exception {
		Object value = parameterContext.get(key);
		return value == null ? Collections.emptyList() : value instanceof Collection ? (Collection) value : Collections.singletonList(value);
	}
}
