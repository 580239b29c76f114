/*
 * Holds, as String constants, the identifiers the policy code shares: uddi: form keys for
 * assertion templates and their parameters, ten-character message codes, and readable strings used
 * as parameter names, context keys, email settings and one template file name. Nothing here runs;
 * classes read a value by qualified name or implement the interface, which brings every constant
 * into scope unqualified. There is no mutable state and no call order, since interface fields are
 * implicitly public, static and final. Because each value is a String literal, classes that use it
 * hold their own copy, so a change here reaches only classes recompiled afterwards.
 */
package com.zallador.synenia.policy;

/**
 * This interface contains DOE Templates Parameter Template Ids, Parameter Values
 * and parameter names
 */
public interface PolicyAssertionConstants {
	/**
	 * Each template key is a whole literal, and any String.equals comparison against it checks
	 * every character, including the uddi: prefix and case. Two keys that look alike are still
	 * separate values, so copying one by hand needs care.
	 */
	public static final String Assertion_Template_Key_Approval = "uddi:90409ad4-f70d-11dc-a221-ea5cbfe1a96b";
	public static final String Assertion_Template_Key_Change_Activation = "uddi:90430bd4-f70d-11dc-a221-af9107c72691";
	public static final String Assertion_Template_Key_Change_State = "uddi:902b3e14-f70d-11dc-a221-93ada5d292da";
	public static final String Assertion_Template_Key_Check_Attribute_Value = "uddi:903995f4-f70d-11dc-a221-f0cb8eda8b4d";
	public static final String Assertion_Template_Key_Check_State = "uddi:902d8804-f70d-11dc-a221-8891048f74ec";
	public static final String Assertion_Template_Key_Classification_Validation = "uddi:903e50e4-f70d-11dc-a221-8c4e1f80957d";
	
	/**
	 * Classify, UnClassify and Approval share every hyphen-separated group except the last one, so
	 * any test on a leading part of these keys cannot tell them apart. Only the final twelve
	 * characters separate the three.
	 */
	public static final String Assertion_Template_Key_Classify = "uddi:90409ad4-f70d-11dc-a221-b8ef5d16e2ae";
	/**
	 * Consumer_Permission and Register_Consumer share the same leading groups, as do
	 * Change_Activation with Group_Based_Approval and Check_Attribute_Value with
	 * Set_Attribute_Value; in each pair only the last group differs.
	 */
	public static final String Assertion_Template_Key_Consumer_Permission = "uddi:90457cd4-f70d-11dc-a221-dca0b31a09de";
	public static final String Assertion_Template_Key_Group_Based_Approval = "uddi:90430bd4-f70d-11dc-a221-d8201162fad0";
	/**
	 * Promote_Asset is the template whose parameter keys appear further down under the
	 * KEY_PROMOTE_ASSET names. Those parameter keys share the middle groups of this key, which
	 * makes the set easy to find when searching by value.
	 */
	public static final String Assertion_Template_Key_Promote_Asset = "uddi:79a97849-1cea-11e1-939c-99856c47cdb9";
	public static final String Assertion_Template_Key_Register_Consumer = "uddi:90457cd4-f70d-11dc-a221-80173bccb9bb";
	public static final String Assertion_Template_Key_Set_Attribute_Value = "uddi:903995f4-f70d-11dc-a221-888c4a329835";
	/**
	 * Set_Initial_State stands apart from the Change_State and Check_State keys above it; the
	 * three are different literals and none can be derived from another.
	 */
	public static final String Assertion_Template_Key_Set_Initial_State = "uddi:9935ff14-fb15-11dc-b454-b08ee35d561d";
	public static final String Assertion_Template_Key_UnClassify = "uddi:90409ad4-f70d-11dc-a221-8ce576388571";
	
	// DOE lifecycle validation
	public static final String Assertion_Template_Key_Validate_policy_Activation = "uddi:2f7312ff-2cbb-11dd-8b40-c56c21b94846";
	/**
	 * The activation and deactivation validation keys are separate literals, so a check that
	 * covers one of them does not cover the other.
	 */
	public static final String Assertion_Template_Key_Validate_policy_DeActivation = "uddi:ac6d2cdf-2cbd-11dd-8b40-808429e58e2f";
	public static final String Assertion_Template_Key_Validate_Lifecycle_Model_Activation = "uddi:474a1a6f-2cbe-11dd-8b40-a164a6773b10";

	/**
	 * The API key templates cover create, deploy, revoke and renew, plus CreateAudit; the matching
	 * outcome codes sit with the MSG_POLICY_API_KEY constants, and the context keys these steps
	 * pass values through sit with the CONTEXT_ADDITIONAL_INFO_KEY_API_KEY constants.
	 */
	public static final String Assertion_Template_Key_CreateAPIKey = "uddi:8554397c-f537-11e2-a822-8e64abfbc9a9";
	public static final String Assertion_Template_Key_DeployAPIKey = "uddi:aa18bff4-f5cf-11e2-a822-d447264a73f9";
	public static final String Assertion_Template_Key_RevokeAPIKey = "uddi:720cfa05-51cf-11e3-a7de-e5bd0bfc031c";
	public static final String Assertion_Template_Key_RenewAPIKey="uddi:9d4641eb-4df0-11e3-9405-e125a3ec9401";
	public static final String Assertion_Template_Key_CreateAudit="uddi:ca84c990-5014-11e3-9405-cb58d7409f37";
	
	// Default Assertion Templates for default Permissions
	public static final String Assertion_Template_Key_Profile_Permission = "uddi:607a18d5-7218-11df-833c-f2ccaca5bf1a";
	/**
	 * Asset_Permission, Email_Notification and Permission share their middle groups with
	 * Profile_Permission only in part; each of the four is a distinct key and must be matched in
	 * full.
	 */
	public static final String Assertion_Template_Key_Asset_Permission = "uddi:6444e185-f70e-11dc-8406-ff699d3ce390";
	public static final String Assertion_Template_Key_Email_Notification = "uddi:643689a5-f70e-11dc-8406-e28c02190f64";
	public static final String Assertion_Template_Key_Permission = "uddi:643fff85-f70e-11dc-8406-9b238b497d8d";
	
	/**
	 * This value is the same string as USER_GROUP_PERMISSION_OBJECT_PARAM_ID further down. Any
	 * comparison by value treats the two names as one key, and changing one literal without the
	 * other would make them differ.
	 */
	public static final String Parameter_Template_Key_User_Group_Permission_Object = "uddi:010a24be-8876-11dd-adfb-81317e27231c";
	
	public static final String Assertion_Template_Key_Role_Groups = "uddi:64499c75-f70e-11dc-8406-bb01234332d0";
	public static final String Assertion_Template_Key_Set_Default_Permission = "uddi:203cff8e-15de-11dd-a4b0-a298c9925055";
	/**
	 * The namespace, name, service binding and WSDL size validation keys have suffixes unlike the
	 * other template keys; they are still matched as whole strings in the same way.
	 */
	public static final String Assertion_Template_Key_Namespace_Validation = "uddi:2d76ea34-2de4-4860-ba89-d10ad0c23525";
	public static final String Assertion_Template_Key_Object_Description_Validation = "uddi:c4d3d0b3-f70e-11dc-a681-ddf8bfadd0b3";
	public static final String Assertion_Template_Key_Object_Name_Validation = "uddi:31094f8f-6585-4d25-b1d3-15b8f1666e85";
	public static final String Assertion_Template_Key_Service_Binding_Validation = "uddi:ef6d33b4-05ec-462f-8ba7-7f91589fcf79";
	public static final String Assertion_Template_Key_WSDL_Size_Validation = "uddi:a8f42110-2b64-4b68-ae33-5f47a311aaa2";

	/**
	 * Five collector keys cover BPEL, policy, schema, web service and a default case; they differ
	 * from one another in the first and last groups.
	 */
	public static final String Assertion_Template_Key_Collector_BPEL = "uddi:d961a366-2b7b-11df-b868-bb6c052df814";
	public static final String Assertion_Template_Key_Collector_Policy = "uddi:28a5e717-2b50-11df-b868-c92262487cc3";
	public static final String Assertion_Template_Key_Collector_Schema = "uddi:852fd5f6-2b7b-11df-b868-b2a8e223997a";
	public static final String Assertion_Template_Key_Collector_Webservice = "uddi:b64042b6-2b7b-11df-b868-d40512b6269b";
	public static final String Assertion_Template_Key_Collector_Default = "uddi:9a482811-3d5c-11df-81be-8cd147408e3a";

	public static final String Assertion_Template_Key_Default_Delete_Handler = "uddi:29361c58-2c0a-11df-b868-b6a0e7c2a55a";

	/**
	 * Unlike the uddi: keys, this is a readable parameter name with spaces and capitals, so any
	 * lookup by it must match that spelling exactly, including the spaces between words.
	 */
	public static final String CHANGE_ACTIVATION_TO_PARAMETER_NAME = "Change Activation State To";
	/**
	 * The value the change-activation parameter is compared with; it also contains spaces, so a
	 * trimmed or differently cased input string would not equal it.
	 */
	public static final String CHANGE_ACTIVATION_TO_PARAMETER_VALUE_SUPERSEDED_AND_RETIRED="Superseded and Retired";
	
	// policy Messages--> 0-999
	public static final String MSG_NAMESPACE_MATCHES_REQUIRED_NAMESPACES = "INMPEI0002";
	public static final String MSG_NAMESPACE_NOT_ALLOWED = "INMPEE0003";
	/**
	 * Codes are not listed in numeric order, for example 0045 follows 0003 here and 0185 sits
	 * among early numbers, so before adding a code scan the whole file for the digits instead of
	 * taking the number after the last line.
	 */
	public static final String MSG_NAMESPACE_EMPTY = "INMPEE0045";
	public static final String MSG_REGISTRY_OBJECT_IS_CLASSIFIED_BY_TAXONOMY = "INMPEI0015";
	public static final String MSG_REGISTRY_OBJECT_MUST_CLASSIFIED_BY_TAXONOMY = "INMPEE0016";
	/**
	 * Each message code here has ten characters: INMPE, then one of I, E or W, then four digits,
	 * for example INMPEE0185.
	 */
	public static final String MSG_REGISTRY_OBJECT_MUST_BE_CLASSIFIED_ANY_ONE = "INMPEE0185";
	
	/**
	 * The privilege messages come in a group set and a user set, each with modify, view and full
	 * variants, numbered 0195 to 0200; the plain adding-privilege code 0019 and the
	 * already-available code 0168 sit outside that run.
	 */
	public static final String MSG_ADDING_PRIVILEGE_FOR_GROUP_ON_OBJECT = "INMPEI0019";
	public static final String MSG_MODIFY_PRIVILEGE_FOR_GROUP_ON_OBJECT = "INMPEI0195";
	public static final String MSG_VIEW_PRIVILEGE_FOR_GROUP_ON_OBJECT = "INMPEI0196";
	public static final String MSG_FULL_PRIVILEGE_FOR_GROUP_ON_OBJECT = "INMPEI0197";
	public static final String MSG_MODIFY_PRIVILEGE_FOR_USER_ON_OBJECT = "INMPEI0198";
	public static final String MSG_VIEW_PRIVILEGE_FOR_USER_ON_OBJECT = "INMPEI0199";
	public static final String MSG_FULL_PRIVILEGE_FOR_USER_ON_OBJECT = "INMPEI0200";
	public static final String MSG_REQUIRED_PERMISSION_ALREADY_AVAILABLE = "INMPEI0168";
	
	/**
	 * Two outcomes exist for an approval flow, created and automatically approved, each with its
	 * own code.
	 */
	public static final String MSG_APPROVAL_FLOW_CREATED_FOR_ENTITY = "INMPEI0025";
	public static final String MSG_APPROVAL_FLOW_AUTOMATICALLY_APPROVED = "INMPEI0169";
	public static final String MSG_EMAIL_SUCCESSFULLY_SENT = "INMPEI0027";
	/**
	 * INMPEI0001 is also the value of
	 * MSG_CANNOT_SEND_EMAIL_AS_USER_IS_OFF_BOARDED_FROM_API_PORTAL, so anything that looks up text
	 * or handling by this code gets the same result for both situations.
	 */
	public static final String MSG_CANNOT_SEND_EMAIL_AS_USER_EMAIL_ADDRESS_EMPTY = "INMPEI0001";

	public static final String MSG_WSDL_URL_IS_NULL = "INMPEW0028";
	public static final String MSG_WSDL_SIZE_WITHIN_LIMITS = "INMPEI0029";
	/**
	 * The WSDL checks have three codes: a W code when the URL is null, and separate codes for
	 * within and over the size limit.
	 */
	public static final String MSG_WSDL_SIZE_EXCEEDS_LIMITS = "INMPEE0030";

	public static final String MSG_REGISTRY_OBJECT_NAME_VALIDATION_FAILURE = "INMPEE0031";
	public static final String MSG_REGISTRY_OBJECT_NAME_VALIDATION_SUCCESS = "INMPEI0032";
	/**
	 * The name and description checks each keep an empty-value code apart from their failure code,
	 * 0047 for names and 0046 for descriptions, so an empty value and a value that fails the check
	 * report differently.
	 */
	public static final String MSG_REGISTRY_OBJECT_NAME_EMPTY="INMPEE0047";
	
	public static final String MSG_SERVICE_BINDING_VALIDATION_FAILURE = "INMPEE0039";
	public static final String MSG_SERVICE_BINDING_VALIDATION_SUCCESS = "INMPEI0040";
	
	public static final String MSG_REGISTRY_OBJECT_SUCCESSFULLY_CLASSIFIED_BY_SPECIFIED_TAXONOMY = "INMPEI0050";
	public static final String MSG_REGISTRY_OBJECT_SUCCESSFULLY_UNCLASSIFIED_BY_SPECIFIED_TAXONOMY = "INMPEI0051";
	
	public static final String MSG_REGISTRY_OBJECT_DESCRIPTION_VALIDATION_FAILURE = "INMPEE0052";
	public static final String MSG_REGISTRY_OBJECT_DESCRIPTION_VALIDATION_SUCCESS = "INMPEI0053";
	public static final String MSG_REGISTRY_OBJECT_DESCRIPTION_EMPTY="INMPEE0046";
	
	public static final String MSG_REGISTRY_OBJECT_TRIGGERED_INITIAL_STATE_CHANGE = "INMPEI0054";
	/**
	 * KEEP_LCM_STATE is numbered 0177, far from its neighbours in the 0054 to 0056 run, which
	 * again shows that the numbering does not follow position in the file.
	 */
	public static final String MSG_REGISTRY_OBJECT_KEEP_LCM_STATE = "INMPEI0177";
	public static final String MSG_REGISTRY_OBJECT_IS_NOT_LCM_ENABLED = "INMPEI0055";
	public static final String MSG_REGISTRY_OBJECT_ACTIVATION_CHANGED_SUCCESSFULLY = "INMPEI0056";
	public static final String MSG_LCM_ENABLED_OBJECTS_TRIGGERED_INITIAL_STATE_CHANGE = "INMPEI0068";
	public static final String MSG_POLICY_ACTIVATION_FAILED = "INMPEE0069";
	
	/**
	 * State checks split a null state (0057) from a failed check (0059), and change-state has both
	 * a not-applicable code and an initiated code.
	 */
	public static final String MSG_REGISTRY_OBJECT_STATE_NULL = "INMPEE0057";
	public static final String MSG_REGISTRY_OBJECT_STATE_VALIDATION_SUCCESS = "INMPEI0058";
	public static final String MSG_REGISTRY_OBJECT_STATE_VALIDATION_FAILURE = "INMPEE0059";
	public static final String MSG_CHANGE_STATE_NOT_APPLICABLE_FOR_REGISTRY_OBJECT = "INMPEI0060";
	public static final String MSG_REGISTRY_OBJECT_STATE_CHANGE_INITIATED = "INMPEI0061";
	
	public static final String MSG_ROLE_GROUPS_POLICY_IS_APPLICABLE_ONLY_FOR_USER = "INMPEI0062";
	
	public static final String MSG_USER_GROUP_ROLE_SUCCESSFULLY_EXECUTED = "INMPEI0063";
	public static final String MSG_USER_DOESNOT_BELONG_TO_SPECIFIED_ROLE = "INMPEI0004";
	
	public static final String MSG_REGISTRY_OBJECT_ATTRIBUTE_NOT_SET = "INMPEE0064";
	public static final String MSG_REGISTRY_OBJECT_ATTRIBUTE_VALIDATION_SUCCESS = "INMPEI0065";
	public static final String MSG_REGISTRY_OBJECT_ATTRIBUTE_VALIDATION_FAILURE = "INMPEE0066";
	/**
	 * Attribute checks separate a syntax error (0206) from a plain failure (0066), and setting a
	 * read-only attribute has its own code (0120).
	 */
	public static final String MSG_REGISTRY_OBJECT_ATTRIBUTE_VALIDATION_SYNTAX_ERROR = "INMPEE0206";
	public static final String MSG_REGISTRY_OBJECT_ATTRIBUTE_VALUE_SUCCESSFULLY_SET = "INMPEI0067";
	public static final String MSG_REGISTRY_OBJECT_READONLY_ATTRIBUTE_VALUE_CANNOT_BE_SET = "INMPEE0120";
	public static final String MSG_REGISTRY_OBJECT_ATTRIBUTE_NOT_APPLICABLE = "INMPEI0005";
	
	public static final String MSG_POLICY_ACTIVATION_VALIDATION_SUCCESS = "INMPEI0006";
	/**
	 * Each activation failure reason, a newer active version, an older version that cannot be
	 * superseded and an older version with a pending approval, has its own code.
	 */
	public static final String MSG_POLICY_ACTIVATION_VALIDATION_FAILED_NEWER_ACTIVE_VERSION_EXISTS = "INMPEE0048";
	public static final String MSG_POLICY_ACTIVATION_VALIDATION_FAILED_OLDER_VERSION_CANNOT_BE_SUPERSEDED = "INMPEE0049";
	public static final String MSG_POLICY_ACTIVATION_VALIDATION_FAILED_OLDER_VERSION_HAS_PENDING_APPROVAL = "INMPEE0094";
	public static final String MSG_OVERRIDE_PENDING_APPROVAL_REJECT_MESSAGE = "INMPEI0095";
	public static final String MSG_LCMODEL_ACTIVATION_VALIDATION_SUCCESS = "INMPEI0007";
	public static final String MSG_POLICY_DEACTIVATION_VALIDATION_SUCCESS = "INMPEI0008";
	public static final String MSG_POLICY_DEACTIVATION_VALIDATION_FAILURE = "INMPEE0009";
	

	/**
	 * The four user-group permission parameter keys share their middle groups. The first of them
	 * equals Parameter_Template_Key_User_Group_Permission_Object, so the same key is reachable
	 * under two names.
	 */
	public static final String USER_GROUP_PERMISSION_OBJECT_PARAM_ID = "uddi:010a24be-8876-11dd-adfb-81317e27231c";
	public static final String USER_GROUP_PERMISSION_TYPE_PARAM_ID = "uddi:0113c1ae-8876-11dd-adfb-ec1befd367bd";
	public static final String USER_GROUP_PERMISSION_USER_GROUP_PARAM_ID = "uddi:011ac68e-8876-11dd-adfb-dfb45da37d39";
	public static final String USER_GROUP_PERMISSION_PARAM_ID = "uddi:011d378e-8876-11dd-adfb-e5cfc2a10ef6";
	
	/**
	 * The profile permission keys are named by nesting: a parent object, child parameters for
	 * type, user or group, permission and profile, and second-child parameters. The names should
	 * be kept in step with the template they belong to.
	 */
	public static final String KEY_PROFILE_PERMISSION_PARENT_OBJECT_PARAM_ID	 ="uddi:b72e509d-8c6d-11dd-97c9-d316abf65a41";
	public static final String KEY_PROFILE_PERMISSION_CHILD_PARAM_TYPE_ID		 ="uddi:b75ba22d-8c6d-11dd-97c9-fd959190503f";
	public static final String KEY_PROFILE_PERMISSION_CHILD_PARAM_USER_OR_GROUP_ID	 ="uddi:b7605d1d-8c6d-11dd-97c9-9f49b56a0cae";
	public static final String KEY_PROFILE_PERMISSION_CHILD_PARAM_PERMISSION_ID	 ="uddi:b762ce1d-8c6d-11dd-97c9-91465650cfbf";
	public static final String KEY_PROFILE_PERMISSION_CHILD_OBJECT_PARAM_PROFILE_ID	 ="uddi:b767890d-8c6d-11dd-97c9-fd4f261abc8f";
	public static final String KEY_PROFILE_PERMISSION_2ND_CHILD_PARAM_PROFILE_ID	 ="uddi:b76c6b0d-8c6d-11dd-97c9-f09a3ca9ee08";
	public static final String KEY_PROFILE_PERMISSION_2ND_CHILD_PARAM_PROFILE_PERMISSION_ID	 ="uddi:b76eb4fd-8c6d-11dd-97c9-c52bad561e89";
	
	public static final String KEY_ONLY_PROFILE_PERMISSION_PARENT_OBJECT_PARAM_ID	 ="uddi:60d24af5-7218-11df-833c-c7ca08957323";
	/**
	 * These five keys share everything up to the last group, so only their final twelve characters
	 * separate one parameter from another.
	 */
	public static final String KEY_ONLY_PROFILE_PERMISSION_CHILD_PARAM_TYPE_ID		 ="uddi:610df465-7218-11df-833c-9fffc5257889";
	public static final String KEY_ONLY_PROFILE_PERMISSION_CHILD_PARAM_USER_OR_GROUP_ID	 ="uddi:610df465-7218-11df-833c-9a84cd4a68e6";
	public static final String KEY_ONLY_PROFILE_PERMISSION_CHILD_OBJECT_PARAM_PROFILE_ID	 ="uddi:610df465-7218-11df-833c-827e0101617e";
	public static final String KEY_ONLY_PROFILE_PERMISSION_2ND_CHILD_PARAM_PROFILE_ID	 ="uddi:610df465-7218-11df-833c-a15e14ea2268";
	public static final String KEY_ONLY_PROFILE_PERMISSION_2ND_CHILD_PARAM_PROFILE_PERMISSION_ID	 ="uddi:610df465-7218-11df-833c-de58710c7a70";
	
	/**
	 * The consumer parameters follow the same parent, child and second-child naming as the profile
	 * permission keys above, but use their own literals.
	 */
	public static final String KEY_CONSUMER_ASSET_PROFILE_PERMISSION_PARENT_PARAM_ID 		 ="uddi:7dbc4557-a656-11dd-ae31-9e08e7db2807";
	public static final String KEY_CONSUMER_ASSET_PERMISSION_CHILD_PARAM_ID	 		 		 ="uddi:7dc82c37-a656-11dd-ae31-ce774dd4a9f8";
	public static final String KEY_CONSUMER_PROFILE_PERMISSION_CHILD_OBJECT_PARAM_ID	 	 ="uddi:7dcce727-a656-11dd-ae31-b4a1dfa1de4e";
	public static final String KEY_CONSUMER_PROFILE_PERMISSION_2NDCHILD_OBJECT_PARAM_PROFILE_ID	 ="uddi:7dcf5827-a656-11dd-ae31-960f54fbf202";
	public static final String KEY_CONSUMER_PROFILE_PERMISSION_2NDCHILD_PARAM_PERMISSION_ID 		 ="uddi:7dd1c927-a656-11dd-ae31-ca6b72da9c68";
	
	/**
	 * Approval and group approval each have a separate reject-state parameter key, so code
	 * handling a group approval needs the second key, not the first.
	 */
	public static final String KEY_APPROVAL_REJECT_STATE_PARAMETER = "uddi:f6a483f8-5104-11df-aa8f-d69367665c0b";
	public static final String KEY_GROUP_APPROVAL_REJECT_STATE_PARAMETER = "uddi:3ae6b1c8-a46a-11df-97a7-8aee4f44d2a5";
	
	
	public static final String KEY_PROMOTE_ASSET_TARGET_STAGE_PARAMETER = "uddi:79cbcd59-1cea-11e1-939c-da16a2d8c1af";
	
	public static final String KEY_PROMOTE_ASSET_TARGET_STAGE_URL_PARAMETER = "uddi:79d93ad9-1cea-11e1-939c-a09002569421";
	public static final String KEY_PROMOTE_ASSET_USERNAME_PARAMETER = "uddi:79d961e9-1cea-11e1-939c-8a9eef724b61";
	/**
	 * Kept with its name as it stands; renaming it means changing every reference to
	 * KEY_PROMOTE_ASSET_PADDWORD_PARAMETER. It shares all but its last group with the username key
	 * just above.
	 */
	public static final String KEY_PROMOTE_ASSET_PADDWORD_PARAMETER = "uddi:79d961e9-1cea-11e1-939c-a75a22540718";
	public static final String KEY_PROMOTE_ASSET_INCLUDE_REFERENCED_ASSETS_PARAMETER = "uddi:79d988f9-1cea-11e1-939c-e497e2270831";
	
	public static final String KEY_PROMOTE_ASSET_KEEP_OWNER_ASSETS_PARAMETER = "uddi:79d9b009-1cea-11e1-939c-c490bb06aa19";
	
	public static final String KEY_PROMOTE_ASSET_REPLACE_EXISTING_ASSETS_PARAMETER = "uddi:79d9d719-1cea-11e1-939c-8cbb2c606a79";
	
	public static final String KEY_PROMOTE_ASSET_KEEP_LIFECYCLE_STATE_PARAMETER = "uddi:79d9fe29-1cea-11e1-939c-ca335478e6c5";
	
	/**
	 * The target organization key shares its leading groups with the keep-lifecycle-state key
	 * above; the last group separates them.
	 */
	public static final String KEY_PROMOTE_ASSET_TARGET_ORGANIZATION_PARAMETER = "uddi:79d9fe29-1cea-11e1-939c-a4408f35f772";
	
	//Actitivy key for assetPromotionLogWebDavId value
	public static final String CONTEXT_NAME_ASSET_PROMOTION_LOG_WEBDAV_ID = "assetPromotionLogWebDavId"; 
	
	/* User OnBoarding Key */
	public static final String KEY_ONBOARDING_CONSUME_API_ACTION = "uddi:54c3c0b1-05af-11e3-b141-f9520a0b7716";
	/**
	 * The onboarding keys pair an action key with its organization parameter and success message
	 * key; the user and organization actions each have their own message key.
	 */
	public static final String KEY_ONBOARDING_ORGANIZATION_ACTION = "uddi:cfe08a3a-05ad-11e3-9daa-9aa7aa5e2a41";
	public static final String KEY_ONBOARDING_USER_ACTION = "uddi:9ec7c46f-05ae-11e3-a436-f99381465cc5";
	public static final String KEY_ONBOARDING_ORGANIZATION_ORGANIZATION_PARAM = "uddi:d03b064a-05ad-11e3-9daa-c06f117adbec";
	public static final String KEY_ONBOARDING_ORGANIZATION_SUCCESS_MESSAGE = "uddi:6af233d9-0ef1-11e3-be2b-e10a6a8f7c30";
	public static final String KEY_ONBOARDING_USER_SUCCESS_MESSAGE = "uddi:4864e95a-0ee8-11e3-bd1b-8b09833dcd86";
	public static final String KEY_ONBOARDING_USER_ORGANIZATION_PARAM = "uddi:b3a51adf-0eef-11e3-9bd3-d6259902ccf6";
	
	
	public static final String MSG_POLICY_ORGPRECREATION_SUCCESS = "INMPEI0022";
	public static final String MSG_POLICY_ORGPREDELETION_SUCCESS = "INMPEI0023";
	public static final String MSG_POLICY_USERCREATION_SUCCESS = "INMPEI0024";
	public static final String MSG_POLICY_DEF_ASSET_PERMISSION_SUCCESS = "INMPEI0026";
	public static final String MSG_POLICY_DEF_GROUP_PERMISSION_SUCCESS = "INMPEI0033";
	public static final String MSG_POLICY_DEF_LCM_PERMISSION_SUCCESS = "INMPEI0034";
	public static final String MSG_POLICY_DEF_POLICY_PERMISSION_SUCCESS = "INMPEI0035";
	public static final String MSG_POLICY_DEF_REPORT_TEMPLATE_ERMISSION_SUCCESS = "INMPEI0036";
	public static final String MSG_POLICY_DEF_ROLE_PERMISSION_SUCCESS = "INMPEI0037";
	public static final String MSG_POLICY_DEF_TAX_PERMISSION_SUCCESS = "INMPEI0038";
	public static final String MSG_POLICY_DEF_USER_PERMISSION_SUCCESS = "INMPEI0041";
	public static final String MSG_POLICY_POLICY_ACTION_PERMISSION_SUCCESS = "INMPEI0042";
	/**
	 * INMPEE0043 is also the value of MSG_POLICY_USER_DOES_NOT_HAS_PERMISSION_TO_CREATE_OBJECT, so
	 * the two names report the same code and cannot be told apart by value.
	 */
	public static final String MSG_POLICY_ASSETPRECREATION_ERROR = "INMPEE0043";
	public static final String MSG_POLICY_ASSETPRECREATION_SUCCESS = "INMPEI0044";
	public static final String MSG_POLICY_USER_DOES_NOT_HAS_PERMISSION_TO_CREATE_OBJECT = "INMPEE0043";
	/**
	 * The in-this-organization variant has its own code, 0231, so it stays distinct from the
	 * general create-permission code.
	 */
	public static final String MSG_POLICY_USER_DOES_NOT_HAS_PERMISSION_TO_CREATE_OBJECT_IN_THIS_ORG = "INMPEE0231";
	public static final String MSG_POLICY_DEF_TARGET_TYPE_PERMISSION_SUCCESS = "INMPEI0075";
	public static final String MSG_POLICY_DEF_TARGET_PERMISSION_SUCCESS = "INMPEI0076";
	public static final String MSG_POLICY_DEF_LCSTATE_PERMISSION_SUCCESS = "INMPEI0077";
	public static final String MSG_POLICY_DEF_ASSET_TYPE_PERMISSION_SUCCESS = "INMPEI0078";
	public static final String MSG_POLICY_DEF_TAXONOMY_PERMISSION_SUCCESS = "INMPEI0079";
	public static final String MSG_POLICY_DEF_EVENT_TYPE_PERMISSION_SUCCESS = "INMPEI0080";
	public static final String MSG_POLICY_DEF_PROFILE_PERMISSION_SUCCESS = "INMPEI0081";
	public static final String MSG_POLICY_DEF_UDDI_SUBSCRIPTION_PERMISSION_SUCCESS = "INMPEI0082";
	public static final String MSG_POLICY_DEF_FEDERATION_PERMISSION_SUCCESS = "INMPEI0083";
	public static final String MSG_POLICY_DEF_CONCEPT_PERMISSION_SUCCESS = "INMPEI0084";
	public static final String MSG_POLICY_TAXONOMY_CATEGORY_PERMISSION_SUCCESS = "INMPEI0085";
	public static final String MSG_POLICY_POLICY_CHILD_PERMISSION_SUCCESS = "INMPEI0086";
	public static final String MSG_POLICY_USER_STILL_ACTIVE = "INMPEE0087";
	public static final String MSG_POLICY_USER_DELETION_SUCCESS = "INMPEI0088";
	public static final String MSG_POLICY_ORG_PERMISSIONS_NOT_CREATED_YET = "INMPEE0089";
	public static final String MSG_POLICY_USER_CAN_UPDATE_ROLE = "INMPEI0090";
	public static final String MSG_POLICY_USER_CANNOT_UPDATE_ROLE = "INMPEE0091";
	public static final String MSG_POLICY_DEFORG_CANNOT_BE_DELETED = "INMPEE0092";
	public static final String MSG_POLICY_DEF_POLICY_ACTION_PARAMETER_PERMISSION_SUCCESS = "INMPEI0093";
	public static final String MSG_POLICY_DEF_EXTERNAL_LINK_PERMISSION_SUCCESS = "INMPEI0134";
	public static final String MSG_POLICY_DEF_EXTRINSIC_OBJECT_PERMISSION_SUCCESS = "INMPEI0135";
	/**
	 * The target, target type, design-time, run-time and lifecycle stage codes run 0124 to 0128,
	 * while the permission codes around them use other numbers.
	 */
	public static final String MSG_POLICY_TARGET = "INMPEI0124";
	public static final String MSG_POLICY_TARGET_TYPE = "INMPEI0125";
	public static final String MSG_POLICY_DESIGN_TIME_ASSERTION_CATEGORY = "INMPEI0126";
	public static final String MSG_POLICY_RUN_TIME_ASSERTION_CATEGORY = "INMPEI0127";
	public static final String MSG_POLICY_LIFECYCLE_STAGE = "INMPEI0128";
	public static final String MSG_POLICY_ORGPREUPDATION_FAIL = "INMPEE0102";
	public static final String MSG_POLICY_ORGPREUPDATION_SUCCESS = "INMPEI0103";
	// CSP Role cannot assign roles to user or group MSG IDs
	public static final String MSG_POLICY_USER_CANNOT_ASSIGN_ROLE_TO_USER_OR_GROUP = "INMPEE0104";
	/**
	 * The role assignment and role creation codes, 0104 and 0105, form a pair alongside the
	 * organization update codes.
	 */
	public static final String MSG_POLICY_USER_CANNOT_CREATE_ROLE_WITH_THE_GIVEN_PERMISSIONS = "INMPEE0105";
	public static final String MSG_POLICY_CONSUMER_REGISTRATION_REQUEST_NOT_ASSOCIATED_WITH_ASSET = "INMPEE0115";
	public static final String MSG_POLICY_CLASSIFICATION_SCHEME_IS_LIFECYCLE_MODEL = "INMPEI0116";
	public static final String MSG_POLICY_DEF_CONSUMER_REGISTRATION_REQUEST_PERMISSION_SUCCESS = "INMPEI0119";
	
	public static final String MSG_POLICY_DEPLOYMENT_STATUS_ENABLED="INMPEI0107";
	public static final String MSG_POLICY_DEPLOYMENT_STATUS_DISABLED="INMPEI0108";
	public static final String MSG_POLICY_PROCESSING_STEPS_ENABLED="INMPEI0109";
	/**
	 * This is a plain key string, not a message code, and its value is the same as the last part
	 * of its name.
	 */
	public static final String KEY_POLICY_ProcessingstepStatusEnabled="ProcessingstepStatusEnabled";
	public static final String MSG_REDEPLOYMENT_TRIGGERED_SUCCESSFULLY="INMPEI0121";
	public static final String MSG_REDEPLOYMENT_FAILS="INMPEW0122";
	public static final String MSG_APPLICABLE_FOR_RUNTIMEPOLICY="INMPEI0123";
	
	/**
	 * Four deletion checks, for deployed VS, deployed alias, published API and consumed asset,
	 * each report a different E code.
	 */
	public static final String MSG_POLICY_CANNOT_DELETE_DEPLOYED_VS = "INMPEE0175";
	public static final String MSG_POLICY_CANNOT_DELETE_DEPLOYED_ALIAS = "INMPEE0225";
	public static final String MSG_POLICY_CANNOT_DELETE_PUBLISHED_API = "INMPEE0230";
	public static final String MSG_POLICY_CANNOT_DELETE_COSUMED_ASSET = "INMPEE0234";
	
	public static final String MSG_POLICY_TARGET_GROUP_NOT_APPLICABLE="INMPEI0186";
	public static final String MSG_POLICY_TARGET_GROUP_CREATION_SUCCESS="INMPEI0187";
	public static final String MSG_POLICY_TARGET_GROUP_CREATION_FAILURE="INMPEI0188";
	
	
	/**
	 * Four outcomes exist: events and metrics deleted, events only, metrics only, and nothing
	 * deleted, numbered 0130 to 0133.
	 */
	public static final String MSG_EVENTS_AND_METRICS_DELETED="INMPEI0130";
	public static final String MSG_EVENTS_DELETED="INMPEI0131";
	public static final String MSG_METRICS_DELETED="INMPEI0132";
	public static final String MSG_NOTHING_DELETED="INMPEI0133";
	
	public static final String MSG_COLLECTOR_SUCCESS = "INMPEI0137";
	public static final String MSG_DEFAULT_DELETE_HANDLER_SUCCESS = "INMPEI0138";
	public static final String MSG_DEFAULT_MOVE_HANDLER_SUCCESS = "INMPEI0141";
	/**
	 * Move and change-owner checks each name one blocking condition, so a move refused for several
	 * reasons would need several of these codes.
	 */
	public static final String MSG_CANNOT_MOVE_OBJECT_WITH_PENDING_APPROVAL = "INMPEE0142";
	public static final String MSG_CANNOT_MOVE_OBJECT_WITH_PENDING_CONSUMER_REGISTRATION_REQUEST = "INMPEE0143";
	public static final String MSG_CANNOT_MOVE_INTERNAL_OBJECT = "INMPEE0144";
	
	public static final String MSG_CANNOT_MOVE_OBJECT_TO_INTERNAL_OR_INACTIVE_USER = "INMPEE0145";
	public static final String MSG_ONLY_CSA_CAN_DO_CHANGE_OWNER = "INMPEE0148";
	public static final String MSG_ONLY_CSA_CAN_DO_CHANGE_ORGANIZATION = "INMPEE0149";
	public static final String MSG_CANNOT_MOVE_INTERNAL_USERS = "INMPEE0150";
	
	
	public static final String MSG_NO_CREATE_ASSET_PERM_FOR_NEW_OWNER = "INMPEE0156";
	
	public static final String MSG_WSDL_REGENERATION_SUCCESS = "INMPEI0139";
	public static final String MSG_WSDL_REGENERATION_SKIPPED = "INMPEI0140";
	/**
	 * Skipped regeneration has a general code and a separate one for virtual services, so the two
	 * reasons for skipping stay apart.
	 */
	public static final String MSG_WSDL_REGENERATION_SKIPPED_VIRTUAL_SERVICE = "INMPEI0220";
	
	public static final String MSG_MANDATORY_ATTRIBUTE_VALIDATION_SUCCESS = "INMPEI0147";
	public static final String MSG_MANDATORY_ATTRIBUTE_DOES_NOT_HAVE_VALUE = "INMPEE0146";

	public static final String MSG_INSUFFICIENT_VIEW_PERMISSION_EXCEPTION = "INMPEE0153";
	public static final String MSG_INSUFFICIENT_MODIFY_PERMISSION_EXCEPTION = "INMPEE0154";
	public static final String MSG_ADDED_PROFILE_PERMISSION_SUCCESSFULLY_FOR_OBJECT = "INMPEI0155";
	public static final String MSG_METRICS_DATA_SAVED_SUCCESSFULLY = "INMPEI0152";
	public static final String MSG_METRICS_DOES_NOT_CONTAIN_SERVICE_KEY = "INMPEI0164";
	
	public static final String MSG_POLICY_VS_DEPLOY_SUCCESS = "INMPEI0157";
	public static final String MSG_POLICY_VS_UNDEPLOY_SUCCESS = "INMPEI0162";
	public static final String MSG_POLICY_CA_DEPLOY_SUCCESS = "INMPEI0163";
	/**
	 * API key results cover deploy, undeploy, undeploy failed, already revoked, revocation failed,
	 * generated and renewed; the failure and warning cases use E and W codes.
	 */
	public static final String MSG_POLICY_API_KEY_DEPLOY_SUCCESS = "INMPEI0207";
	public static final String MSG_POLICY_API_KEY_UNDEPLOY_SUCCESS = "INMPEI0216";
	public static final String MSG_POLICY_API_KEY_UNDEPLOY_FAILED = "INMPEW0217";
	public static final String MSG_POLICY_API_KEY_IS_ALREADY_REVOKED = "INMPEW0219";
	public static final String MSG_POLICY_API_KEY_REVOCATION_FAILED =  "INMPEE0218";
	public static final String MSG_POLICY_API_KEY_GENERATED_SUCCESS=  "INMPEI0208";
	public static final String MSG_POLICY_API_KEY_RENEWAL_SUCCESS= "INMPEI0221";
	
	public static final String MSG_MARK_PENDING_SUCCESSFUL="INMPEI0165";
	public static final String MSG_MARK_PENDING_SKIPPED_POLICYTYPE_UNSUPPORTED="INMPEI0166";
	
	public static final String MSG_ENFORE_UNIQUE_NAME_FAILURE="INMPEI0171";
	public static final String MSG_ENFORE_UNIQUE_NAME_SUCCESSFUL="INMPEI0170";
	
	public static final String MSG_ASSET_PROMOTION_SUCCESS = "INMPEI0189";
	public static final String MSG_UNABLE_TO_DELETE_PROMOTION_FILE = "INMPEE0190";
	
	public static final String MSG_NOT_UPDATING_CONSUMER_WSDL_ATTRIBUTE_INFO = "INMPEI0191";
	public static final String MSG_CONSUMER_WSDL_ATTRIBUTE_NOT_FOUND_WARNING = "INMPEW0192";
	public static final String MSG_CONSUMER_WSDL_ATTRIBUTE_POPULATED_SUCCESS = "INMPEI0193";
	public static final String MSG_NOT_UPDATING_CONSUMER_WSDL_ATTRIBUTE_FOR_NONSERVICE_OBJECT_INFO = "INMPEI0194";
	
	public static final String MSG_REQUIRED_ATTR_NO_VALUE_ERROR = "INMPEE0204";
	public static final String MSG_REQUIRED_ATTR_VALIDATION_INFO = "INMPEI0205";
	
	/**
	 * Context keys are plain strings. CONTEXT_ADDITIONAL_INFO_KEY_API_KEY_MAIL_ME and
	 * CONTEXT_ADDITIONAL_INFO_KEY_OAUTH2_KEY_MAIL_ME are both MAIL_ME, so any store keyed by these
	 * strings treats them as one entry.
	 */
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_API_KEY_RO_UUID = "API_KEY";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_API_KEY_STRING = "API_KEY_STRING";
	/**
	 * The value expirationInterval is not the same string as KEY_OAUTH2_EXPIRATION_INTERVAL,
	 * Expiration Interval, so the API key and OAuth2 intervals cannot be read under each other's
	 * key.
	 */
	public static final String KEY_API_EXPIRATION_INTERVAL = "expirationInterval";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_EXPIRATION_DATE = "EXPIRATION_DATE";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_REASON_FOR_REQ = "reason_for_request";
	public static final String KEY_API_CONSUMER = "KEY_API_CONSUMER";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_CONSUMER_NAME = "CONSUMER_NAME";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_ACCESS_TOKEN_DESC = "ACCESS_TOKEN_DESC";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_OAUTH2_CLIENT_MAIL_ME = "OAUTH2_CLIENT_MAIL_ME";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_API_KEY_MAIL_ME = "MAIL_ME";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_API_KEY_CONSUMER_CERT = "CONSUMER_CERT_FILE_LOCATION";
	/**
	 * Onboarding outcomes have separate codes for user and organization success and failure, and
	 * one for a missing key generator policy.
	 */
	public static final String MSG_ONBOARDING_CONSUME_API_REQUEST_TRIGGER_SUCCESS = "INMPEI0209";
	public static final String MSG_ONBOARDING_KEY_GENERATOR_POLICY_MISSING_FAILURE = "INMPEE0210";
	public static final String MSG_ONBOARDING_USER_FAILURE = "INMPEE0212";
	public static final String MSG_ONBOARDING_USER_SUCCESS = "INMPEI0213";
	public static final String MSG_ONBOARDING_ORGANIZATION_FAILURE = "INMPEE0211";
	public static final String MSG_ONBOARDING_ORGANIZATION_SUCCESS = "INMPEI0214";
	public static final String MSG_ONBOARDING_USER_SUCCESS_EMAIL_SUBJECT = "INMPEI0215";
	
	/**
	 * The email settings are readable labels with spaces and capitals, matched exactly as written;
	 * EmailTemplates names a folder rather than a key.
	 */
	public static final String STR_EMAIL_TEMPLATE_FOLDER = "EmailTemplates";
	public static final String KEY_USERS ="Users";
	public static final String KEY_GRPS ="Groups";
	public static final String KEY_MESSAGE ="Custom Message";
	public static final String KEY_SUBJECT ="Subject";
	public static final String KEY_MIME_SUB_TYPE ="Format";
	public static final String KEY_EMAIL_TEMPLATE ="Use Email Template";
	public static final String KEY_INCLUDE_OWNER ="Include owner in notification";
	
	/**
	 * This key's value is the same text as its name.
	 */
	public static final String KEY_API_KEY_GENERATION_FAILURE_EMAIL_NOTIFICATION = "KEY_API_KEY_GENERATION_FAILURE_EMAIL_NOTIFICATION";
	public static final String EMAIL_FORMAT_HTML = "html";
	
	/**
	 * The audit settings are three readable labels: the info group, the key and the value.
	 */
	public static final String AUDIT_CONTEXT_INFO="Audit Context Info";
	public static final String AUDIT_CONTEXT_INFO_KEY="Context Key";
	public static final String AUDIT_CONTEXT_INFO_VALUE="Context Value";
	
	/**
	 * The OAuth2 templates cover create, deploy and revoke; the revoke step has both a success
	 * code and a W code.
	 */
	public static final String Assertion_Template_Key_CreateOAuth2Client = "uddi:fd777725-52a6-11e3-be09-ad90960c11c4";
	public static final String Assertion_Template_Key_DeployOAuth2Client = "uddi:c60ec220-5294-11e3-836b-9adfd226676b";
	public static final String Assertion_Template_Key_RevokeOAuth2Client = "uddi:70f5e286-8053-11e4-bfe6-a0cff0a58fd9";
	public static final String MSG_POLICY_OAUTH2_CLIENT_GENERATED_SUCCESS = "INMPEI0222";
	public static final String MSG_POLICY_OAUTH2_CLIENT_DEPLOY_SUCCESS = "INMPEI0223";
	public static final String MSG_POLICY_OAUTH2_CLIENT_REVOKE_SUCCESS = "INMPEI0232";
	public static final String MSG_POLICY_OAUTH2_CLIENT_REVOKE_WARNING = "INMPEW0233";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_OAUTH2_KEY_RO_UUID = "OAUTH2_KEY";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_OAUTH2_KEY_STRING = "OAUTH2_KEY_STRING";
	/**
	 * Expiration Interval and Refresh Count are readable parameter names with spaces, matched
	 * exactly as written.
	 */
	public static final String KEY_OAUTH2_EXPIRATION_INTERVAL = "Expiration Interval";
	public static final String KEY_OAUTH2_REFRESH_COUNT = "Refresh Count";
	public static final String KEY_OAUTH2_KEY_USER = "KEY_OAUTH2_KEY_USER";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_OAUTH2_KEY_MAIL_ME = "MAIL_ME";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_OAUTH2_CLIENT = "OAUTH2_CLIENT";
	public static final String CONTEXT_ADDITIONAL_INFO_KEY_OAUTH2_ACCESS_TOKEN = "OAUTH2_ACCESS_TOKEN";
	
	public static final String MSG_POLICY_ALIAS_DEPLOY_SUCCESS = "INMPEI0224";
	/**
	 * The API portal context keys carry the portal, the user and the key request, plus a marker
	 * for whether status was reported to the portal.
	 */
	public static final String CONTEXT_ADDITIONAL_INFO_API_PORTAL_ID = "API_PORTAL_ID";
	public static final String CONTEXT_ADDITIONAL_INFO_API_PORTAL_USER_ID = "API_PORTAL_USER_ID";
	public static final String CONTEXT_ADDITIONAL_INFO_API_PORTAL_KEY_REQUEST_ID = "API_PORTAL_KEY_REQUEST_ID";
	public static final String CONTEXT_ADDITIONAL_INFO_IS_STATUS_NOTIFIED_TO_PORTAL = "IS_STATUS_NOTIFIED_TO_PORTAL";
	
	public static final String DEFAULT_API_PORTAL_KEY_REQUEST_ID = "";
	public static final String MSG_CANNOT_SEND_EMAIL_AS_USER_IS_OFF_BOARDED_FROM_API_PORTAL = "INMPEI0001";
	
	public static final String PORTAL_USER_DELETION_FROM_UI = "PORTAL_USER_DELETION_FROM_UI";
	/**
	 * This value is a file name with an html extension, not a key or a code.
	 */
	public static final String KEY_REVOCATION_SUCCESS_MAIL_TEMPLATE = "APIKeyRevocationSuccess.html";
	/**
	 * These portal user and revocation codes lack the MSG_ prefix in their names but use the same
	 * INMPE code form.
	 */
	public static final String PORTAL_USER_CANNOT_BE_DELETED = "INMPEE0226";
	public static final String EMAIL_NOT_SEND_FOR_REVOCATION_ON_USER_DELETION = "INMPEE0227";
	public static final String PORTAL_USER_WAS_OFFBOARDED = "INMPEE0228";
	public static final String MSG_ONBOARDING_KEY_REVOCATION_POLICY_MISSING_FAILURE = "INMPEE0229";
	public static final String CONTEXT_ADDITIONAL_INFO_REVOKE_THROUGH_BUI = "API_PORTAL_KEY_REVOKED_THROUGH_BUI";
	
	/**
	 * The Swagger 2.0 generation success code, 0235, is the highest number used in the file.
	 */
	public static final String MSG_SWAGGER20_GENERATION_SUCCESS = "INMPEI0235";
}
