/*
 * Stand-in for the registry server's key settings service (PrivilegeService/ConfigureKeySettings,
 * activating API keys), which RegistryServicesServer finds by this class name. For the API named
 * by the settings (the JSON of an API key configuration) it creates or updates the API key
 * generator policy (isAPIKey: the action Create API Key with expirationInterval, and with approvers
 * the action Approval with Approver Group and Approval is needed from, the approval mode concept)
 * or the OAuth2 client generator policy (isOAuth: Create OAuth2 Client with Expiration Interval and
 * Refresh Count) and makes it the value of the API's generator attribute; deactivating one removes
 * its policy. The action templates have the registry's fixed keys and are made on first use.
 */
package com.zallador.synenia.jaxr.policy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.PredefinedTypes;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.server.KeySettingsService;
import com.zallador.synenia.policy.PolicyAssertionConstants;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.SystemPolicyActionPossibleValueConstants;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.model.ParameterTypeConstants;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class KeySettings implements KeySettingsService {

	/** The action templates: key, name, then parameters (name, type). */
	private static final String[][] TEMPLATES = {
		{PolicyAssertionConstants.Assertion_Template_Key_CreateAPIKey, "Create API Key",
			"expirationInterval", ParameterTypeConstants.STRING},
		{PolicyAssertionConstants.Assertion_Template_Key_Approval, "Approval",
			"Approver Group", ParameterTypeConstants.USER_OR_GROUP, "Approval is needed from", ParameterTypeConstants.TAXONOMY_NODE},
		{PolicyAssertionConstants.Assertion_Template_Key_CreateOAuth2Client, "Create OAuth2 Client",
			"Expiration Interval", ParameterTypeConstants.STRING, "Refresh Count", ParameterTypeConstants.NUMBER},
	};

	private Connection connection;
	private PolicyLifeCycleManager plcm;
	private PolicyQueryManager pqm;

	public String configure(Connection connection, String body) throws Exception {
		this.connection = connection;
		plcm = PolicyManagerFactory.getPolicyLifeCycleManager(connection);
		pqm = PolicyManagerFactory.getPolicyQueryManager(connection);
		JsonObject json = JsonParser.parseString(body).getAsJsonObject();
		RegistryObject api = connection.getRegistryService().getBusinessQueryManager().getRegistryObject(string(json, "apiID"));
		if (!(api instanceof SyneNiaRegistryObject)) {
			throw new JAXRException("No API " + string(json, "apiID"));
		}
		String policyId = null;
		if (flag(json, "isAPIKey")) {
			List<PolicyActionInstance> actions = new ArrayList<PolicyActionInstance>();
			actions.add(action(0, string(json, "expirationInterval")));
			if (flag(json, "isApprovalRequired")) {
				List<Object> approvers = new ArrayList<Object>();
				for (JsonElement approver : json.getAsJsonArray("approverGroupIds")) {
					approvers.add(connection.getRegistryService().getBusinessQueryManager()
							.getRegistryObject(approver.getAsString().split("#SEP#")[0]));
				}
				actions.add(action(1, approvers, connection.getRegistryService().getBusinessQueryManager().getRegistryObject(flag(json, "isAny")
						? SystemPolicyActionPossibleValueConstants.POLICY_ACTION_POSSIBLE_VALUE_ANYONE
						: SystemPolicyActionPossibleValueConstants.POLICY_ACTION_POSSIBLE_VALUE_EVERYONE)));
			}
			policyId = generator((SyneNiaRegistryObject) api, PredefinedTypes.API_KEY_GENERATOR_ATTRIBUTE, "API key generator",
					flag(json, "deactivate") ? null : actions);
		}
		if (flag(json, "isOAuth")) {
			policyId = generator((SyneNiaRegistryObject) api, PredefinedTypes.OAUTH2_GENERATOR_ATTRIBUTE, "OAuth2 client generator",
					flag(json, "isOAuthDeactivate") ? null : Collections.singletonList(
							action(2, string(json, "oAuth2TokenExpirationInterval"), string(json, "refreshLimit"))));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("type", "Success");
		answer.addProperty("designtimePolicyId", policyId);
		return answer.toString();
	}

	/** Makes a policy of the actions the value of the API's generator attribute (none: removes it); gives its key. */
	private String generator(SyneNiaRegistryObject api, String attributeKey, String name, List<PolicyActionInstance> actions)
			throws JAXRException, PolicyException {
		SyneNiaTypeDescription type = ((com.synenia.jaxr.SyneNiaQueryManager) connection.getRegistryService()
				.getBusinessQueryManager()).getTypeDescription(api.getTypeName());
		SyneNiaRelationShipAttribute attribute = null;
		for (SyneNiaRelationShipAttribute candidate : type.getRelationShipAttributes()) {
			if (attributeKey.equals(candidate.getAttributeKey())) {
				attribute = candidate;
			}
		}
		if (attribute == null) {
			throw new JAXRException("The type " + api.getTypeName() + " has no attribute " + attributeKey);
		}
		Collection<RegistryObject> values = api.getRelationShipValue(attribute);
		Policy policy = values.isEmpty() ? null : pqm.getPolicy(values.iterator().next().getKey().getId());
		if (actions == null) {
			api.setRelationShipValue(attribute, null);
			save(api);
			if (policy != null) {
				plcm.deletePolicy(policy);
			}
			return null;
		}
		if (policy == null) {
			policy = plcm.createPolicy(PolicyType.DESIGN_TIME, name + " of " + api.getName().getValue(), "", true);
		}
		policy.setActionInstances(actions);
		plcm.savePolicy(policy);
		api.setRelationShipValue(attribute, Collections.singletonList(policy.getJAXRObject()));
		save(api);
		return policy.getKey().getId();
	}

	private void save(RegistryObject ro) throws JAXRException {
		connection.getRegistryService().getBusinessLifeCycleManager().saveObjects(Collections.singletonList(ro));
	}

	/** An instance of the template TEMPLATES[index] with its parameters set to the values (a collection sets several, a registry object is held as one). */
	private PolicyActionInstance action(int index, Object... values) throws JAXRException, PolicyException {
		String[] definition = TEMPLATES[index];
		PolicyActionTemplate template = pqm.getPolicyAction(definition[0]);
		if (template == null) {
			template = plcm.createActionTemplate(pqm.getPolicyActionCategory("Design Time"), "Programmatic", definition[1], null);
			template.getJAXRObject().setKey(connection.getRegistryService().getBusinessLifeCycleManager().createKey(definition[0]));
			for (int i = 2; i < definition.length; i += 2) {
				template.addActionParameter(plcm.createActionParameter(definition[i], definition[i + 1]));
			}
			plcm.saveActionTemplate(template);
		}
		PolicyActionInstance instance = plcm.createActionInstance(template);
		for (int i = 0; i < values.length; i++) {
			PolicyParameter parameter = plcm.createPolicyParameter(template.getActionParameter(definition[2 + 2 * i]));
			if (values[i] instanceof Collection) {
				parameter.setValues((Collection) values[i]);
			} else if (values[i] instanceof SyneNiaRegistryObject) {
				parameter.setValue((SyneNiaRegistryObject) values[i]);
			} else {
				parameter.setValue((String) values[i]);
			}
			instance.addParameter(parameter);
		}
		return instance;
	}

	private static String string(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static boolean flag(JsonObject json, String name) {
		return json.has(name) && json.get(name).getAsBoolean();
	}
}
