/*
 * Gathers the fixed strings and int codes of the policy model: classification type names and their
 * namespace-qualified forms, keys of built-in classification schemes and their concepts,
 * evaluation modes, the parts used to build a condition, error keys and onboarding property names.
 * Nothing is computed at run time. The namespace forms are built by concatenating compile-time
 * constants, so they are compile-time constants too. Registry keys all use the uddi: prefix, and
 * their values carry no meaning of their own; only the constant names tell them apart.
 */
package com.zallador.synenia.policy;

/**
 * Members are implicitly public static final, so an implementing class can use them without
 * qualification.
 */
public interface PolicyConstants {
	// policy classification types
	public static final String POLICY = "Policy";
	/**
	 * These type names also serve as the local parts of the *_NS constants below, so renaming a
	 * value here changes its namespace form as well.
	 */
	public static final String POLICY_ACTION_INSTANCE = "PolicyActionInstance";
	public static final String POLICY_PARAMETER = "PolicyParameter";
	public static final String POLICY_CONDITION = "PolicyCondition";
	public static final String POLICY_ACTION_CATEGORY = "PolicyActionCategory";
	public static final String POLICY_ACTION = "PolicyAction";
	public static final String POLICY_ACTION_PARAMETER = "PolicyActionParameter";

	// classification namespaces
	public static final String POLICY_NS = "{http://namespaces.SyneNia.com/Schema}" + POLICY;
	/**
	 * Each namespace constant is the schema namespace in braces followed by a type name, so
	 * POLICY_ACTION_NS ends with }PolicyAction. This brace form matches the one QName.toString
	 * produces.
	 */
	public static final String POLICY_ACTION_NS = "{http://namespaces.SyneNia.com/Schema}" + POLICY_ACTION;
	public static final String POLICY_ACTION_PARAMETER_NS = "{http://namespaces.SyneNia.com/Schema}"
			+ POLICY_ACTION_PARAMETER;
	public static final String POLICY_PARAMETER_NS = "{http://namespaces.SyneNia.com/Schema}"
			+ POLICY_PARAMETER;
	public static final String POLICY_CONDITION_NS = "{http://namespaces.SyneNia.com/Schema}"
			+ POLICY_CONDITION;

	// Classification scheme key of the built in policy action type classification scheme
	public static final String CLASSIFICATION_SCHEME_POLICY_ACTION_TYPE = "uddi:0fddb178-750b-11dd-b203-9b39fd6891ec";

	/**
	 * DESIGN_CHANGE_TIME is a separate key from DESIGN_TIME and CHANGE_TIME further down, so code
	 * that tests for one of them will not match the others.
	 */
	public static final String POLICY_ACTION_TYPE_KEY_DESIGN_CHANGE_TIME = "uddi:7d2f6168-750b-11dd-b203-bad3a5abfdb1";

	/**
	 * This key is not POLICY_ACTION_TYPE_KEY_RUN_TIME; the two names differ only by an underscore
	 * but hold different keys.
	 */
	public static final String POLICY_ACTION_TYPE_KEY_RUNTIME = "uddi:95fed9f8-750b-11dd-b203-cafbd7b02d1a";

	public static final String POLICY_ACTION_TYPE_KEY_GLOBAL = "uddi:29a9339a-5e63-4296-8f9b-dc089df2e954";
	
	// Built-in classification concept id of the policy action type collector
	public static final String POLICY_ACTION_TYPE_KEY_COLLECTOR = "uddi:9d17b977-2b4b-11df-b868-c853d4c80bba";

	// Built-in classification concept id of the policy action type handler
	public static final String POLICY_ACTION_TYPE_KEY_HANDLER = "uddi:0352dc88-2c0a-11df-b868-e0e3a78a8f8f";

    //Built-in classification concept ids of Action Category
	
	public static final String POLICY_ACTION_TYPE_KEY_DESIGN_TIME = "uddi:c60b766d-28f6-4c85-8059-b2d9ba0b0213";
	/**
	 * These category concepts are listed beside DESIGN_TIME. Each one is a distinct key string.
	 */
	public static final String POLICY_ACTION_TYPE_KEY_CHANGE_TIME = "uddi:931c3d7a-e0a4-4dfc-b722-d72adf7e39f5";
	public static final String POLICY_ACTION_TYPE_KEY_WSI_COMPLIANCE = "uddi:b9724e19-924a-4084-8d22-353d1c16990f";
	public static final String POLICY_ACTION_TYPE_KEY_SECURITY = "uddi:195e2358-750c-11dd-b203-81365219360e";
	public static final String POLICY_ACTION_TYPE_KEY_SYSTEM = "uddi:f45811a0-37ae-11dd-bba0-d1fcb1ae8aa6";

	/**
	 * Not the same as POLICY_ACTION_TYPE_KEY_RUNTIME above. Pick the constant by its full name,
	 * because the two keys are not interchangeable.
	 */
	public static final String POLICY_ACTION_TYPE_KEY_RUN_TIME = "uddi:87795a22-8a40-11dd-8bf1-ded911fc57fe";
	
	// Classification scheme key of the built-in policy action execution type 
	public static final String CLASSIFICATION_SCHEME_POLICY_ACTION_EXECUTION_TYPE = "uddi:353325a8-750a-11dd-b203-825c14932b19";

	// Built in classification scheme key of built-in policy action execution types

	public static final String POLICY_ACTION_EXECUTION_TYPE_KEY_GROOVY = "uddi:461f4518-750a-11dd-b203-8d6cb02617e7";
	/**
	 * Java and Rhino sit beside Groovy as the three execution type keys defined here.
	 */
	public static final String POLICY_ACTION_EXECUTION_TYPE_KEY_JAVA = "uddi:3ed21178-750a-11dd-b203-806df36d1ef5";
	public static final String POLICY_ACTION_EXECUTION_TYPE_KEY_RHINO = "uddi:4e029e38-750a-11dd-b203-8f076cfce5da";

	// Classification scheme key of built-in policy event type

	public static final String CLASSIFICATION_SCHEME_POLICY_EVENT_TYPE = "uddi:99279898-7508-11dd-b203-95727755617e";

	// Built in classification scheme key of built-in policy event types

	public static final String POLICY_EVENT_TYPE_KEY_PRE_CREATE = "uddi:d63664f8-7508-11dd-b203-ae0e123583e1"; //Pre Create
	/**
	 * Pre and post variants of an event are separate keys, so a policy bound to one does not match
	 * the other.
	 */
	public static final String POLICY_EVENT_TYPE_KEY_POST_CREATE = "uddi:dc73d648-7508-11dd-b203-c1002cdcdc11"; //Post Create
	public static final String POLICY_EVENT_TYPE_KEY_PRE_UPDATE = "uddi:e74d64f8-7508-11dd-b203-a2bced05cc01"; //Pre Update
	public static final String POLICY_EVENT_TYPE_KEY_POST_UPDATE = "uddi:ee19cfd8-7508-11dd-b203-dbc43340d8e4"; //Post Update
	public static final String POLICY_EVENT_TYPE_KEY_PRE_DELETE = "uddi:f7fddaf8-7508-11dd-b203-977ad53cd768"; //Pre delete
	public static final String POLICY_EVENT_TYPE_KEY_POST_DELETE = "uddi:fdfae7e8-7508-11dd-b203-ce7b87a6c6de"; //Post delete
	public static final String POLICY_EVENT_TYPE_KEY_PRE_STATE_CHANGE = "uddi:05a77998-7509-11dd-b203-e4c2fae72080"; //Pre state change
	public static final String POLICY_EVENT_TYPE_KEY_POST_STATE_CHANGE = "uddi:0d2de5a8-7509-11dd-b203-cfc036a30b53"; //post state change
	public static final String POLICY_EVENT_TYPE_KEY_ON_CONSUMER_REGISTRATION = "uddi:1b8ca378-7509-11dd-b203-c1fc0ab6cbb1"; // On consumer registration
	public static final String POLICY_EVENT_TYPE_KEY_ON_TRANSACTION = "uddi:26ccbc28-7509-11dd-b203-b8083203447c"; // on transaction
	public static final String POLICY_EVENT_TYPE_KEY_ON_TRIGGER = "uddi:2efa1698-7509-11dd-b203-f031e242da2e"; // on trigger
	public static final String POLICY_EVENT_TYPE_KEY_ON_COLLECT = "uddi:f6a14d31-2845-11df-8a82-f53a87550cea"; // on collect
	public static final String POLICY_EVENT_TYPE_KEY_ON_MOVE = "uddi:f6c9e3d1-2845-11df-8a82-ad2fecd39cec"; // on move
	public static final String POLICY_EVENT_TYPE_KEY_ON_EXPORT = "uddi:3792b5f8-7509-11dd-b203-e8abaea93daa"; // on export
	public static final String POLICY_EVENT_TYPE_KEY_ON_IMPORT = "uddi:0cc0af78-750a-11dd-b203-a09bf5a4040a"; // on import
	
	// Classification scheme key of the LCM for Policy
	public static final String CLASSIFICATION_SCHEME_LCM_FOR_POLICY = "uddi:d15e6b29-14f2-11dd-860f-c8ca43b3e6c2";

	// State classification concept key of the built in LCM for Policy
	public static final String STATE_CONCEPT_KEY_POLICY_LCM_NEW = "uddi:d1659719-14f2-11dd-860f-fcdce996062d";

	/**
	 * PRODUCTIVE, REVISING and RETIRED follow NEW as further state concept keys, and each is a
	 * distinct string.
	 */
	public static final String STATE_CONCEPT_KEY_POLICY_LCM_PRODUCTIVE = "uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007";

	public static final String STATE_CONCEPT_KEY_POLICY_LCM_REVISING  = "uddi:d15e6b29-14f2-11dd-860f-a0f3f1ffa371";	
	
	public static final String STATE_CONCEPT_KEY_POLICY_LCM_RETIRED = "uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a";

	// Evaluation modes
	public static final String EVALUATION_MODE_SEQUENTIAL = "Sequential";

	/**
	 * Only these two evaluation mode strings are defined, and no constant marks either one as the
	 * default.
	 */
	public static final String EVALUATION_MODE_PARALLEL = "Parallel";

	// Attribute names used for forming a policy condition
	public static final String POLICY_CONDITION_ELEMENT_NAME = "Name";

	/**
	 * Name, Description and Classification are the element names a condition can be formed from.
	 */
	public static final String POLICY_CONDITION_ELEMENT_DESCRIPTION = "Description";

	public static final String POLICY_CONDITION_ELEMENT_CLASSIFICATION = "Classification";

	// Policy Condition element start and end separators
	public static final String POLICY_CONDITION_SEPARATOR_START = "_";

	/**
	 * Start and end use the same underscore, so wrapping the Name element gives _Name_.
	 */
	public static final String POLICY_CONDITION_SEPARATOR_END = "_";

	// Operator used while generating the policy condition
	public static final int OPERATOR_OR = 1;

	/**
	 * The operators are plain int codes, OR as 1 and AND as 2, so any other int value is neither.
	 */
	public static final int OPERATOR_AND = 2;

	// Policy related error keys
	public static final String ERROR_KEY_INVALID_JAVA_FILE = "INMPEE0072";
	/**
	 * Error keys are fixed message identifiers rather than message text, and they share the INMPEE
	 * prefix.
	 */
	public static final String ERROR_KEY_CLASS_NOT_FOUND = "INMPEE0106";
	public static final String ERROR_KEY_INVALID_GROOVY_FILE = "INMPEE0073";
	public static final String ERROR_KEY_POLICY_PRIORITY_INCORRECT = "INMPEE0071";
	public static final String ERROR_KEY_GROOVY_RESULT_NOT_SET = "INMPEE0074";
	public static final String ERROR_KEY_WSI_ACTIONS_CANNOT_BE_COMBINED_WITH_OTHERS = "INMPEE0110";
	public static final String ERROR_KEY_WSI_DEPENDANT_ACTIONS_NOT_FOUND = "INMPEE0111";

	/**
	 * These two codes cover state change policies, one for missing states and one for states that
	 * do not match.
	 */
	public static final String ERROR_KEY_PREPOST_STATE_CHANGE_POLICIES_WITHOUT_STATES = "INMPEE0113";
	public static final String ERROR_KEY_PREPOST_STATE_CHANGE_POLICIES_STATES_MISMATCH = "INMPEE0114";
	
	public static final String ERROR_KEY_INITIAL_STATE_CANNOT_BE_USED_FOR_PRE_STATE_CHANGE_POLICIES = "INMPEE0129";
	public static final String ERROR_KEY_POLICY_ACTION_IS_USED = "INMPEE0136";
	public static final String ERROR_KEY_OWNER_OF_OBJECT_NOT_PRESENT = "INMPEExxxx";
	
	//Entity Onboarding constants
	public static final String ONBOARDING_USER_FIRSTNAME = "onboarding.user.firstname";
	/**
	 * The user entries are dotted property names that share the onboarding.user prefix.
	 */
	public static final String ONBOARDING_USER_LASTNAME = "onboarding.user.lastname";
	public static final String ONBOARDING_USER_KEY = "onboarding.user.key";
	public static final String ONBOARDING_USER_EMAIL = "onboarding.user.email";
	public static final String ONBOARDING_USER_PASSWORD = "onboarding.user.password";
	public static final String ONBOARDING_USER_ORGANIZATION = "onboarding.user.organization";
	
	/**
	 * The repository path, API key and server URL settings use the same onboarding prefix as the
	 * user and entity keys.
	 */
	public static final String ONBOARDING_INTERNAL_REPOSITORY_PATH = "onboarding.internal.repository.path";
	public static final String ONBOARDING_API_KEY = "onboarding.api.key";
	public static final String ONBOARDING_TOMCAT_URL = "onboarding.tomcat.url";
  
	/**
	 * These are the bare forms of the ContextKeys PARAMETERIZED_ONBOARDING_* tokens, which wrap
	 * these same strings in ${ and }.
	 */
	public static final String ONBOARDING_ENTITY_TYPE = "onboarding.entity.type";
	public static final String ONBOARDING_ENTITY_BUI_APPROVAL_URL = "onboarding.entity.BUIapprovalURL";
	public static final String ONBOARDING_ENTITY_NAME = "onboarding.entity.name";

	/**
	 * Both keys use the same uddi: form as the scheme and concept keys above.
	 */
	public static final String ONBOARDING_GLOBAL_ONBOARDING_POLICY = "uddi:6d3b1cef-09ab-11e3-8396-dd607752ea26";
	public static final String GLOBAL_NEWACCOUNT_POLICY = "uddi:9a3e8746-2ffb-11e3-b1c6-f673812167bb";
	
	/**
	 * This is a dotted key, not a uddi: key or an INMPEE code, despite the error in its name.
	 */
	public static final String POLICY_PENDING_ERROR = "synenia.policy.pending.error";
}
