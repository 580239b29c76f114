/*
 * Drives the consumer side of API management end to end against an in-process registry-services
 * server and an API gateway server. The api() helper builds a REST service whose API key and
 * OAuth2 client generator attributes each point to a freshly saved design-time policy, and can
 * publish it to the one gateway registered in open(). consume() then runs the consume action
 * through its parameter step to completion. Every test shares the static session, object manager
 * and gateway key set up once in open(), so open() must run before any helper. Mail lands as files
 * in a temporary directory whose path reaches the mail sender through a system property.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.server.ApiGatewayServer;
import com.synenia.server.RegistryServicesServer;
import com.synenia.util.EmailSender;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIKey;
import com.zallador.synenia.api.csom.ApprovalFlow;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.OAuth2Client;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.ConsumeAction;
import com.zallador.synenia.api.csom.action.runtime.APIKeyConfiguration;
import com.zallador.synenia.api.csom.action.runtime.ActivateAPIKey;
import com.zallador.synenia.api.csom.action.runtime.NotifyConsumersAction;
import com.zallador.synenia.api.csom.action.runtime.PublishAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.runtime.impl.RuntimeTest;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.inmconfiguration.v2.TomcatSettings;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.model.ParameterTypeConstants;
import com.zallador.synenia.policy.model.PolicyType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A consumer requests an API key and an OAuth2 client for a REST service published to an API
 * gateway (the consume action; the stand-in policy engine runs the key generator policies), the
 * consumers are synchronized to the gateway and notified (mail stand-in), the key is renewed and
 * deleted through the registry's privilege services (RegistryServicesServer); a key request waits
 * for approval; other assets are registered as consumers.
 */
public class ConsumerTest {

	/**
	 * Qualified name in {namespace}local form, which the type manager resolves to the REST service
	 * asset type used by api() and by the consumable-type tests.
	 */
	private static final String REST_SERVICE = "{http://namespaces.SyneNia.com/Schema}RESTService";
	/**
	 * Compared with the return of finishAllSteps in consume(); the step-by-step checks elsewhere
	 * compare with ActionStateEnum.COMPLETED.getValue() directly.
	 */
	private static final String COMPLETED = ActionStateEnum.COMPLETED.toString();

	private static SyneNiaService service;
	private static RegistryServicesServer registryServices;
	private static ApiGatewayServer apiGateway;
	private static SyneNiaSession session;
	private static SyneNiaObjectManager objects;
	/**
	 * Registry id of the gateway added in open(); publish() and the sync step look the gateway
	 * object up by this id each time they need it, rather than holding the object.
	 */
	private static String gatewayKey;
	/**
	 * apiKeyIsRequestedRenewedAndDeleted counts the files in this directory, so any other mail
	 * written into it before that count would change the result.
	 */
	private static File mailDir;

	@BeforeClass
	public static void open() throws Exception {
		// The directory is created under target relative to the working directory, and that parent
		// must already exist, or createTempDirectory throws.
		mailDir = Files.createTempDirectory(new File("target").toPath(), "mail").toFile();
		// Set before any action runs, so the notification mail sent in the first test is written
		// here.
		System.setProperty(EmailSender.MAIL_DIRECTORY_PROPERTY, mailDir.getAbsolutePath());
		service = StandInSessions.service();
		registryServices = RuntimeTest.startRegistryServices(service);
		// The gateway password is passed again to addGateway below for the registry's gateway
		// entry. Port 0 lets the server pick a free port, which is read back through getAddress().
		apiGateway = new ApiGatewayServer("gwuser", "gwpass");
		apiGateway.start(0);
		// The session talks HTTP on loopback to the port the registry-services server actually
		// bound, which is why that server is started first.
		session = service.createSession(StandInSessions.adminCredentials(), new TomcatSettings("http", "127.0.0.1", registryServices.getPort()));
		objects = session.getSyneNiaObjectManager();
		// The random suffix keeps each gateway name unique.
		gatewayKey = RuntimeTest.addGateway(session, apiGateway.getAddress(), "Gateway " + UUID.randomUUID(), "gwpass", false);
	}

	@AfterClass
	public static void close() throws Exception {
		// The session is closed first, while both servers are still up; then the servers stop, and
		// last the service that created the session.
		session.close();
		registryServices.stop();
		apiGateway.stop();
		service.close();
	}

	/** A key generator policy whose action has the parameters (name, value, ...); Approver Group names users. */
	private static SyneNiaObject generatorPolicy(String... parameters) throws Exception {
		// Builds the policy from a new programmatic action template under the Design Time category
		// and one action instance. For each (name, value) pair it adds both a template parameter
		// and an instance setting.
		PolicyLifeCycleManager plcm = PolicyManagerFactory.getPolicyLifeCycleManager(session.getConnection());
		PolicyActionTemplate template = plcm.createActionTemplate(PolicyManagerFactory.getPolicyQueryManager(
				session.getConnection()).getPolicyActionCategory("Design Time"), "Programmatic", "Generate " + UUID.randomUUID(), null);
		Policy policy = plcm.createPolicy(PolicyType.DESIGN_TIME, "Key generator " + UUID.randomUUID(), "", true);
		PolicyActionInstance instance = plcm.createActionInstance(template);
		// Steps by two over name/value pairs, so ("expirationInterval", "P30D") runs once with i =
		// 0. An odd-length array would index past its end on the last name.
		for (int i = 0; i < parameters.length; i += 2) {
			// An Approver Group parameter is typed as user-or-group and takes the registry object
			// found by the given id; every other parameter is a plain string.
			boolean approvers = "Approver Group".equals(parameters[i]);
			PolicyActionParameter parameter = plcm.createActionParameter(parameters[i],
					approvers ? ParameterTypeConstants.USER_OR_GROUP : ParameterTypeConstants.STRING);
			template.addActionParameter(parameter);
			PolicyParameter setting = plcm.createPolicyParameter(parameter);
			if (approvers) {
				// The cast targets the JAXR-level registry object type, which shares its simple
				// name with the API's SyneNiaRegistryObject; hence the fully qualified name.
				setting.setValue((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) session.getConnection().getRegistryService()
						.getBusinessQueryManager().getRegistryObject(parameters[i + 1]));
			} else {
				setting.setValue(parameters[i + 1]);
			}
			instance.addParameter(setting);
		}
		// The template, now holding every parameter, is saved before the policy that carries its
		// instance.
		plcm.saveActionTemplate(template);
		policy.addActionInstance(instance);
		plcm.savePolicy(policy);
		// Re-read through the object manager, so the caller gets a SyneNiaObject it can place in
		// an asset attribute.
		return objects.getObject(policy.getKey().getId());
	}

	/** A REST service whose key generator policies are given, published to the gateway when asked. */
	private static SyneNiaRegistryObject api(boolean publish, String... approval) throws Exception {
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType(REST_SERVICE);
		SyneNiaRegistryObject api = (SyneNiaRegistryObject) objects.createObject(type);
		api.setName("Orders " + UUID.randomUUID());
		// The API key policy always carries the duration P30D. When an approver id is given, an
		// Approver Group naming that user is added, and key requests then wait for approval, as
		// apiKeyIsIssuedOnceApproved shows. Only approval[0] is read.
		api.setAttributeValue(type.getAttribute("apiKeyGeneratorPolicy"),
				Collections.<Object>singletonList(generatorPolicy(approval.length == 0
				? new String[] {"expirationInterval", "P30D"} : new String[] {"expirationInterval", "P30D", "Approver Group", approval[0]})));
		// The OAuth2 policy uses its own parameter spelling and a plain number;
		// oauth2ClientIsRequestedAndDeleted reads the 3600 back as the token refresh interval.
		api.setAttributeValue(type.getAttribute("oauth2ClientGeneratorPolicy"),
				Collections.<Object>singletonList(generatorPolicy("Expiration Interval", "3600")));
		api.save();
		// Saved before publishing, because publish() works from the stored object and re-reads it
		// by id.
		return publish ? publish(api) : api;
	}

	/** The API published to the gateway, as the registry now holds it (with the deployment the publish added). */
	private static SyneNiaRegistryObject publish(SyneNiaRegistryObject api) throws Exception {
		// The publish action is stepped twice: the first step takes the selected objects and the
		// second the target gateway. The test then asserts that the progress equals 1.
		PublishAction action = (PublishAction) session.getActionManager().getAction("PublishAction");
		action.setObjects(Collections.singletonList((SyneNiaObject) api));
		action.executeNextStep();
		action.setGateways(Collections.singletonList((Gateway) objects.getObject(gatewayKey)));
		action.executeNextStep();
		assertEquals(1, action.getProgress());
		return (SyneNiaRegistryObject) objects.getObject(api.getId());
	}

	/**
	 * Consumes one API. The first step must stop at SHOW_PARAMS and both generator policies must
	 * be found on the API; the consumer details are then filled in and finishAllSteps must reach
	 * completion. apiKey true asks for an API key, false yields an OAuth2 client, as the tests
	 * show.
	 */
	private static ConsumeAction consume(SyneNiaRegistryObject api, boolean apiKey) throws CLLException {
		ConsumeAction consume = (ConsumeAction) session.getActionManager().getAction("ConsumeAction");
		consume.setObjects(Collections.singletonList((SyneNiaObject) api));
		assertTrue(consume.isAllowed());
		assertEquals(ActionStateEnum.SHOW_PARAMS.toString(), consume.executeNextStep());
		// Fails early when the API lacks either generator attribute, which is why api() always
		// sets both.
		assertTrue(consume.hasApiKeyGeneratorPolicy() && consume.hasOauth2KeyGeneratorPolicy());
		consume.setApiKeyRequested(apiKey);
		consume.setConsumerName("Orders app");
		consume.setConsumptionReason("to take orders");
		consume.setEmailAddress("orders@example.org");
		assertEquals(COMPLETED, consume.finishAllSteps());
		return consume;
	}

	@Test
	public void apiKeyIsRequestedRenewedAndDeleted() throws Exception {
		SyneNiaRegistryObject api = api(true);
		consume(api, true);
		// Lists the API key objects issued for this API; exactly one is expected, since the API
		// was just created.
		Collection<SyneNiaRegistryObject> keys = new APIKeyConsumers(session, api).fetch();
		assertEquals(1, keys.size());
		APIKey key = (APIKey) keys.iterator().next();
		assertEquals("Orders app", key.getName());
		assertEquals(session.getOwner().getId(), key.getConsumer());
		assertEquals(api.getId(), key.getVirtualService().getId());
		// Whole days left, by integer division of the milliseconds by 86400000. A 30-day key
		// issued a moment ago has just under 30 days left, giving 29, or 30 if the stored date
		// lands past that; both are accepted.
		long days = (key.getExpirationDate().getTime() - System.currentTimeMillis()) / 86400000L;
		assertTrue(String.valueOf(days), days >= 29 && days <= 30);

		// the gateway learns of the consumers of its APIs
		CSOAction sync = session.getActionManager().getAction("SyncConsumerRuntimeAction");
		// Sync runs in one step on the gateway object itself. The gateway keys its applications by
		// API key id and records the API id without its uddi: prefix, so uddi:abc is stored as
		// abc.
		sync.setObjects(Collections.singletonList(objects.getObject(gatewayKey)));
		assertTrue(sync.isAllowed());
		assertEquals(ActionStateEnum.COMPLETED.getValue(), sync.executeNextStep());
		assertEquals(api.getId().substring("uddi:".length()), apiGateway.getApplications().get(key.getId()).get("apiId").getAsString());

		// the consumers hear of a change of the API
		NotifyConsumersAction notify = (NotifyConsumersAction) session.getActionManager().getAction("NotifyConsumersAction");
		notify.setObjects(Collections.singletonList((SyneNiaObject) api));
		assertTrue(notify.isAllowed());
		// The first step only moves to the message form; the second sends the mail. With the
		// single consumer from consume(), exactly one file with its address and the subject is
		// expected.
		notify.executeNextStep();
		notify.setEmailSubject("Orders API moves");
		notify.setEmailBody("The Orders API moves on Monday.");
		notify.executeNextStep();
		File[] mails = mailDir.listFiles();
		assertEquals(1, mails.length);
		String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(mail, mail.contains("orders@example.org") && mail.contains("Subject: Orders API moves"));

		// The old expiry is kept before renewing. The short sleep makes the renewed date, computed
		// from a later clock reading, strictly after it even when both fall in the same
		// millisecond.
		Date expiration = key.getExpirationDate();
		Thread.sleep(5);
		key.renewAsConsumer();
		// The stored key is re-read to see the renewed date.
		APIKey renewed = (APIKey) objects.getObject(key.getId());
		assertTrue(renewed.getExpirationDate().after(expiration));

		// Revoking on the consumer side removes the key from the API's key list, as the next
		// assertion checks.
		key.revokeAsConsumer();
		assertTrue(new APIKeyConsumers(session, api).fetch().isEmpty());
		// a key that is gone is neither renewed nor deleted
		try {
			// The provider path is tried on the revoked key and must fail with message id
			// INMCLE0332 in particular, not with any other error.
			key.renewAsProvider();
			fail("a deleted key was renewed");
		} catch (CLLException e) {
			assertEquals("INMCLE0332", e.getMessageObject().getMessageID());
		}
	}

	@Test
	public void oauth2ClientIsRequestedAndDeleted() throws Exception {
		SyneNiaRegistryObject api = api(true);
		consume(api, false);
		// With apiKey false no API key is issued; only an OAuth2 client appears.
		assertTrue(new APIKeyConsumers(session, api).fetch().isEmpty());
		Collection<SyneNiaRegistryObject> clients = new OAuthConsumers(session, api).fetch();
		assertEquals(1, clients.size());
		OAuth2Client client = (OAuth2Client) clients.iterator().next();
		assertEquals(session.getOwner().getId(), client.getConsumer());
		// The 3600 set as Expiration Interval on the OAuth2 generator policy comes back, as a
		// string, as the client's token refresh interval.
		assertEquals("3600", client.getTokenRefreshInterval());
		// Revoked on the provider side here, whereas the API key test revokes as consumer.
		client.revokeAsProvider();
		assertTrue(new OAuthConsumers(session, api).fetch().isEmpty());
	}

	@Test
	public void apiKeyIsIssuedOnceApproved() throws Exception {
		// The session owner is both the approver named in the policy and the consumer, so the same
		// session can approve its own request.
		SyneNiaRegistryObject api = api(true, session.getOwner().getId());
		consume(api, true);
		assertTrue(new APIKeyConsumers(session, api).fetch().isEmpty());
		// the approver's inbox: the request waits on the service
		Collection<ApprovalFlow> pending = ((SyneNiaRegistryObject) objects.getObject(api.getId())).getPendingApprovals();
		assertEquals(1, pending.size());
		ApprovalFlow flow = pending.iterator().next();
		// The reason given in consume() travels with the approval request.
		assertEquals("to take orders", flow.getReasonForRequest());
		// Approving issues the key at once, carrying the consumer name and owner from the original
		// request.
		flow.approve("granted");
		Collection<SyneNiaRegistryObject> keys = new APIKeyConsumers(session, api).fetch();
		assertEquals(1, keys.size());
		assertEquals("Orders app", keys.iterator().next().getName());
		assertEquals(session.getOwner().getId(), ((APIKey) keys.iterator().next()).getConsumer());
	}

	@Test
	public void consumersAreRegistered() throws Exception {
		SyneNiaRegistryObjectType restService = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType(REST_SERVICE);
		SyneNiaRegistryObjectType serviceType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		// Plain Service assets can be chosen as consumers only once Service is listed as a
		// consumable type of the REST service type and that type is saved.
		restService.setConsumableTypes(Collections.singletonList(serviceType));
		restService.save();
		// The API stays unpublished, since registering other assets as consumers goes without a
		// gateway here.
		SyneNiaRegistryObject api = api(false);
		SyneNiaRegistryObject application = (SyneNiaRegistryObject) objects.createObject(serviceType);
		application.setName("Orders app " + UUID.randomUUID());
		application.save();

		ConsumeAction consume = (ConsumeAction) session.getActionManager().getAction("ConsumeAction");
		// The option is chosen before the objects are set; otherAssetsChosenOnceTheObjectsAreSet
		// covers the opposite order.
		consume.performSelectedOption(ConsumeAction.RelevantOption.CONSUME_USING_OTHER_ASSETS);
		consume.setObjects(Collections.singletonList((SyneNiaObject) api));
		assertTrue(consume.isAllowed());
		// With this option the first step leads to SELECT_CONSUMERS instead of SHOW_PARAMS, and
		// the second completes once the consumers and a reason are given.
		assertEquals(ActionStateEnum.SELECT_CONSUMERS.getValue(), consume.executeNextStep());
		consume.setConsumerObjects(Collections.singletonList(application));
		consume.setConsumptionReason("to take orders");
		assertEquals(ActionStateEnum.COMPLETED.getValue(), consume.executeNextStep());
		Collection<SyneNiaObject> consumers = ((SyneNiaRegistryObject) objects.getObject(api.getId())).getConsumers();
		// The API's consumers are compared by id, in list order, with the single application.
		assertEquals(Collections.singletonList(application.getId()), ids(consumers));
	}

	@Test
	public void otherAssetsChosenOnceTheObjectsAreSet() throws Exception {
		SyneNiaRegistryObjectType restService = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType(REST_SERVICE);
		restService.setConsumableTypes(Collections.singletonList((SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service")));
		restService.save();
		ConsumeAction consume = (ConsumeAction) session.getActionManager().getAction("ConsumeAction");
		// The objects come first here; the option is then checked for permission and chosen, and
		// the next step must still lead to consumer selection.
		consume.setObjects(Collections.singletonList((SyneNiaObject) api(true)));
		assertTrue(consume.isOptionPermitted(ConsumeAction.RelevantOption.CONSUME_USING_OTHER_ASSETS));
		consume.performSelectedOption(ConsumeAction.RelevantOption.CONSUME_USING_OTHER_ASSETS);
		assertEquals(ActionStateEnum.SELECT_CONSUMERS.getValue(), consume.executeNextStep());
	}

	/**
	 * Collects ids in iteration order, so the result can be compared with a List through equals.
	 */
	private static List<String> ids(Collection<SyneNiaObject> objects) throws CLLException {
		List<String> ids = new ArrayList<String>();
		for (SyneNiaObject object : objects) {
			ids.add(object.getId());
		}
		return ids;
	}

	@Test
	public void keysAreOnlyForServicesPublishedToAGateway() throws Exception {
		SyneNiaRegistryObject api = api(false);
		// The implementation class is built directly with a null second argument; an API that was
		// never published to a gateway must not allow consuming.
		ConsumeAPIActionImpl consume = new ConsumeAPIActionImpl(session, null, Collections.singletonList((SyneNiaObject) api));
		assertFalse(consume.isAllowed());
	}

	@Test
	public void onlyAUserOfThatNameIsOnboarded() throws Exception {
		ConsumeAPIActionImpl consume = new ConsumeAPIActionImpl(session, null, Collections.singletonList((SyneNiaObject) api(false)));
		String name = session.getOwner().getName();
		// The onboarding check matches the exact user name: the owner's name passes, and the same
		// name without its first character does not.
		assertTrue(consume.isUserOnboarded(name));
		assertFalse(consume.isUserOnboarded(name.substring(1)));
	}

	@Test
	public void apiKeysAreActivatedOnAVirtualService() throws Exception {
		// A virtual REST service with no generator policies, published so that the activation
		// action applies to it.
		SyneNiaRegistryObject api = (SyneNiaRegistryObject) objects.createObject(
				session.getSyneNiaObjectTypeManager().getType("{http://namespaces.SyneNia.com/Schema}VirtualRESTService"));
		api.setName("Payments " + UUID.randomUUID());
		api.save();
		api = publish(api);
		ActivateAPIKey activate = (ActivateAPIKey) session.getActionManager().getAction("ActivateAPIKey");
		activate.setObjects(Collections.singletonList((SyneNiaObject) api));
		assertTrue(activate.isAllowed());
		// The first step stops at SHOW_ACTIVATE_KEY. Both the API key and OAuth are reported as
		// deactivated, because the service has no generator policies yet.
		assertEquals(ActionStateEnum.SHOW_ACTIVATE_KEY.getValue(), activate.executeNextStep());
		APIKeyConfiguration settings = activate.getActivatePolicyInfo();
		assertTrue(settings.isDeactivate() && settings.isOAuthDeactivate());
		settings.setAPIKey(true);
		settings.setDeactivate(false);
		settings.setExpirationInterval("P10D");
		settings.setApprovalRequired(true);
		// Each approver entry joins the owner's id and a group name with the #SEP# separator.
		settings.setApproverGroupIds(Collections.singletonList(session.getOwner().getId() + "#SEP#Administrator"));
		settings.setAny(true);
		settings.setOAuth(true);
		settings.setOAuthDeactivate(false);
		settings.setoAuth2TokenExpirationInterval("600");
		settings.setRefreshLimit("3");
		// configure hands the filled settings to the action, and the next step turns them into
		// generator policies on the service.
		activate.configure(settings);
		assertEquals(ActionStateEnum.COMPLETED.getValue(), activate.executeNextStep());

		// the settings are read back from the generator policies the registry made
		api = (SyneNiaRegistryObject) objects.getObject(api.getId());
		// The action is pointed at the re-read service, so getActivatePolicyInfo reads the stored
		// policies rather than the settings object filled above.
		activate.setObjects(Collections.singletonList((SyneNiaObject) api));
		settings = activate.getActivatePolicyInfo();
		assertEquals("P10D", settings.getExpirationInterval());
		assertEquals("600", settings.getoAuth2TokenExpirationInterval());
		assertEquals("3", settings.getRefreshLimit());
		assertTrue(settings.isApprovalRequired() && settings.isAny());

		// a consumer gets a key under these settings once approved
		consume(api, true);
		((SyneNiaRegistryObject) objects.getObject(api.getId())).getPendingApprovals().iterator().next().approve("granted");
		Collection<SyneNiaRegistryObject> keys = new APIKeyConsumers(session, api).fetch();
		assertEquals(1, keys.size());
		// The same whole-day computation as in the first test: a P10D key gives 9 or 10.
		long days = (((APIKey) keys.iterator().next()).getExpirationDate().getTime() - System.currentTimeMillis()) / 86400000L;
		assertTrue(String.valueOf(days), days >= 9 && days <= 10);
	}

	@Test
	public void keysAreOnlyActivatedOnVirtualServices() throws Exception {
		ActivateAPIKey activate = (ActivateAPIKey) session.getActionManager().getAction("ActivateAPIKey");
		// A plain REST service that is unpublished, not a virtual one, must be refused.
		activate.setObjects(Collections.singletonList((SyneNiaObject) api(false)));
		assertFalse(activate.isAllowed());
	}
}
