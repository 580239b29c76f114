/*
 * Holds the string constants shared through the policy execution context: the keys that values are
 * stored under, and placeholder tokens in ${...} form. The interface has no methods, so code reads
 * the constants by name or by implementing it. All values are compile-time constants, so other
 * classes get them inlined when compiled, and changing one means rebuilding those classes.
 */
package com.zallador.synenia.policy;

/**
 * Keys and parameter placeholders used in the policy execution context.
 */
public interface ContextKeys {
	/**
	 * Interface fields are implicitly public static final, so this is a constant even without the
	 * final modifier.
	 */
	public static String ENTITY_STATUS = "infravio.registry.policy.context.entity.status";

	/**
	 * Each entity token is a dotted field name wrapped in ${ and }, for example ${entity.name}.
	 */
	public static final String PARAMETERIZED_ENTITY_NAME = "${entity.name}"; 
	public static final String PARAMETERIZED_ENTITY_DESCRIPTION = "${entity.description}";
	public static final String PARAMETERIZED_ENTITY_OWNER = "${entity.owner}";
	public static final String PARAMETERIZED_ENTITY_TYPE = "${entity.type}";

	public static final String PARAMETERIZED_ENTITY_FROM_STATE = "${from.state}";
	public static final String PARAMETERIZED_ENTITY_TARGET_STATE = "${target.state}";
	
	public static final String PARAMETERIZED_USER_NAME = "${user.name}"; 

	public static final String PARAMETERIZED_EVENT_TYPE = "${event.type}"; 
	
	public static final String PARAMETERIZED_ENTITY_ORGANIZATION = "${entity.organization}"; 
	public static final String PARAMETERIZED_USER_ORGANIZATION = "${user.organization}";

	public static final String PARAMETERIZED_ENTITY_STATE = "${entity.state}"; 
	public static final String PARAMETERIZED_ENTITY_APPROVER = "${entity.approver}"; 
	public static final String PARAMETERIZED_ENTITY_APPROVER_DISPLAY_NAME = "${entity.approver.displayname}";
	public static final String PARAMETERIZED_ENTITY_APPROVED_DATE = "${entity.approvedDate}"; 
	public static final String PARAMETERIZED_ENTITY_APPROVER_COMMENTS = "${entity.approvercomments}"; 
	
	public static final String PARAMETERIZED_ENTITY_KEY = "${entity.key}";
	public static final String PARAMETERIZED_ENTITY_VERSION = "${entity.version}";
	
	public static final String PARAMETERIZED_USER_LOCALE = "${user.locale}";
		
	/**
	 * Despite DOT in the names, these values join words with an underscore, for example
	 * entity_name, unlike the dotted placeholder tokens above.
	 */
	public static final String ENTITY_DOT_NAME = "entity_name";
	public static final String ENTITY_DOT_DESCRIPTION = "entity_description";
	public static final String ENTITY_DOT_STATUS = "entity_status";
	public static final String ENTITY_DOT_OWNER = "entity_owner";

	/**
	 * Unlike the policy.session.* keys below, this key uses the policy.ids prefix.
	 */
	public static final String POLICY_INSTANCES_IDS_FOR_EXECUTION = "policy.ids.in.execution";
	
	public static final String POLICY_SESSION_USER_CRED = "policy.session.user.credentials";
	public static final String POLICY_SESSION_USER_NAME = "policy.session.user.name";
	
	public static final String POLICY_SESSION_USER_EXTERNAL_GROUPS = "policy.session.user.external.groups";

	public static final String POLICY_CONTEXT_SESSION_SYNENIA_EXTERNAL_TOMCAT_URL = "policy.session.synenia.external.tomcat.url";
	
	//Consumer Registration Keys for Policy
	
	public static final String CONSUMER_REGISTRATION_REQUEST_ID = "RequestId";
	/**
	 * These keys are short capitalised words with no dotted prefix, for example UserGroups.
	 */
	public static final String CONSUMER_REGISTRATION_USER_GROUPS = "UserGroups";
	public static final String CONSUMER_REGISTRATION_CONSUMER_APPLICATIONS = "ConsumerApplications";
	public static final String CONSUMER_REGISTRATION_CONSUMER_IDS = "ConsumerIds";
	
	/**
	 * Each onboarding token wraps the matching PolicyConstants ONBOARDING_* key in ${ and }, so
	 * onboarding.entity.type becomes ${onboarding.entity.type}.
	 */
	public static final String PARAMETERIZED_ONBOARDING_ENTITY_TYPE = "${onboarding.entity.type}";
	public static final String PARAMETERIZED_ONBOARDING_ENTITY_BUI_APPROVAL_URL = "${onboarding.entity.BUIapprovalURL}"; 
	public static final String PARAMETERIZED_ONBOARDING_ENTITY_NAME = "${onboarding.entity.name}"; 
      
	// Keys describing the last completed approval.
	
	public static final String LAST_APPROVAL_STATUS =  "policy.session.approval.status";
	/**
	 * These share the policy.session.approval prefix with LAST_APPROVAL_STATUS, which keeps the
	 * three approval keys together under one dotted group.
	 */
	public static final String LAST_APPROVAL_COMPLETER_ID = "policy.session.approval.completer.id";
	public static final String LAST_APPROVAL_COMPLETION_TIMESTAMP = "policy.session.approval.completion.timestamp";
	
}
