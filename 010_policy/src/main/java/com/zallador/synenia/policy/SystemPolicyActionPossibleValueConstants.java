/*
 * Collects, as string constants, the registry keys that name a policy-action classification
 * scheme, the action concepts, the parent concepts grouping each action's possible values, and
 * those values. Every key is a "uddi:" string. Code compares these against concept or scheme key
 * ids in the same way PolicyVerifier compares a rule type's key id. An interface holds no state
 * and has no methods, so implementing classes and static imports can read the keys directly.
 */
package com.zallador.synenia.policy;

/**
 * Fields declared in an interface are implicitly public, static and final, so these modifiers are
 * redundant, and implementing classes inherit the keys unqualified.
 */
public interface SystemPolicyActionPossibleValueConstants {

	/**
	 * Key for the classification scheme under which the action concepts and their possible values
	 * are grouped.
	 */
	public static final String CLASSIFICATION_SCHEME_SYSTEM_POLICY_ACTION_POSSIBLE_VALUE = "uddi:0876751b-6ac7-11de-8d2c-ab6759b60709";

	/**
	 * Each action key is followed by one or more parent-concept keys, and each parent-concept key
	 * by the value keys listed beneath it. The block ends where the next action key starts.
	 */
	public static final String POLICY_ACTION_CONCEPT_APPROVAL_ACTION = "uddi:08a3c6ab-6ac7-11de-8d2c-e8462d063ade";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PARENT_CONCEPT_APPROVAL_MODE = "uddi:08a8819b-6ac7-11de-8d2c-cdbaa6c99bc5";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_ANYONE = "uddi:08aaf29b-6ac7-11de-8d2c-a99322953854";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_EVERYONE = "uddi:08aaf29b-6ac7-11de-8d2c-f767bdd11d20";

	/**
	 * Activation-state action: one parent concept with five state value keys.
	 */
	public static final String POLICY_ACTION_CONCEPT_CHANGE_ACTIVATION_STATE = "uddi:08aaf29b-6ac7-11de-8d2c-efb20698686c";

    public static final String POLICY_ACTION_POSSIBLE_VALUE_PARENT_CONCEPT_CHANGE_ACTIVATION_STATE_TO = "uddi:08aaf29b-6ac7-11de-8d2c-8e42981a8ea6";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_ACTIVE = "uddi:08aaf29b-6ac7-11de-8d2c-88c88d3fcee7";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_INACTIVE = "uddi:08ad3c8b-6ac7-11de-8d2c-caafc12d288b";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_SUPERSEDED = "uddi:08ad3c8b-6ac7-11de-8d2c-9f430ece65bc";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_RETIRED = "uddi:08ad3c8b-6ac7-11de-8d2c-95540c475174";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_SUPERSEDED_AND_RETIRED = "uddi:08ad3c8b-6ac7-11de-8d2c-d1333751b3cb";

	/**
	 * Profile-permission action with its parent concept and two value keys.
	 */
	public static final String POLICY_ACTION_CONCEPT_PROFILE_PERMISSION_ACTION = "uddi:08ad3c8b-6ac7-11de-8d2c-acd538b3593f";

    public static final String POLICY_ACTION_POSSIBLE_VALUE_PARENT_CONCEPT_PROFILE_PERMISSION = "uddi:08ad3c8b-6ac7-11de-8d2c-f18fc8d54f75";

    public static final String POLICY_ACTION_POSSIBLE_VALUE_PROFILE_PERMISSION_MODIFY = "uddi:08afad8b-6ac7-11de-8d2c-a0159dd9de39";

    public static final String POLICY_ACTION_POSSIBLE_VALUE_PROFILE_PERMISSION_VIEW = "uddi:08afad8b-6ac7-11de-8d2c-99082b5d83fc";

	/**
	 * WSDL-size action with two parent concepts: a comparator parent with four comparison value
	 * keys, and a size-unit parent with two unit value keys.
	 */
	public static final String POLICY_ACTION_CONCEPT_VALIDATE_WSDL_SIZE_ACTION = "uddi:08afad8b-6ac7-11de-8d2c-f6e27d950d80";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PARENT_CONCEPT_COMPARATOR = "uddi:08afad8b-6ac7-11de-8d2c-b450a8fbb300";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_LESS_THAN = "uddi:08afad8b-6ac7-11de-8d2c-c7b1fe355afc";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_LESS_THAN_OR_EQUAL_TO = "uddi:08afad8b-6ac7-11de-8d2c-8a3ef67768a2";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_GREATER_THAN = "uddi:08afad8b-6ac7-11de-8d2c-d15548241f48";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_GREATER_THAN_OR_EQUAL_TO = "uddi:08b21e8b-6ac7-11de-8d2c-9728ad439bef";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PARENT_CONCEPT_FILE_SIZE_UNIT = "uddi:08b21e8b-6ac7-11de-8d2c-feb200f7e63d";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_KB = "uddi:08b21e8b-6ac7-11de-8d2c-a8ce1a4a995c";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_MB = "uddi:08b21e8b-6ac7-11de-8d2c-975fc1d2786b";

	/**
	 * Service-binding action: one parent with seven binding-type value keys.
	 */
	public static final String POLICY_ACTION_CONCEPT_VALIDATE_SERVICE_BINDING_ACTION = "uddi:08b21e8b-6ac7-11de-8d2c-9bbffadb72b8";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PARENT_CONCEPT_BINDING_TYPES = "uddi:08b21e8b-6ac7-11de-8d2c-e1ecf1426765";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_HTTP_GET = "uddi:08b4687b-6ac7-11de-8d2c-c5f710130f1a";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_HTTP_POST = "uddi:08b4687b-6ac7-11de-8d2c-f1d77914008a";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_HTTPS_GET = "uddi:08b4687b-6ac7-11de-8d2c-be42255f49e9";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_HTTPS_POST = "uddi:08b4687b-6ac7-11de-8d2c-b4d7580f7e77";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_SOAP_HTTP = "uddi:08b4687b-6ac7-11de-8d2c-d54877b558fb";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_SOAP_JMS = "uddi:08b4687b-6ac7-11de-8d2c-a2ea3433790e";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_SOAP12_HTTP = "uddi:08b4687b-6ac7-11de-8d2c-b1ca8bf6f165";

	/**
	 * Permission action with two parent concepts: a type parent with two value keys and a
	 * permission parent with three value keys.
	 */
	public static final String POLICY_ACTION_CONCEPT_PERMISSION_ACTION = "uddi:08b6d97b-6ac7-11de-8d2c-91b733dcaa96";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PARENT_CONCEPT_TYPE = "uddi:08b6d97b-6ac7-11de-8d2c-ca64e6b3e08f";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_GROUP = "uddi:08b6d97b-6ac7-11de-8d2c-cc9109364a12";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_USER = "uddi:08b6d97b-6ac7-11de-8d2c-ed7147ab39ce";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PARENT_CONCEPT_PERMISSION = "uddi:08b6d97b-6ac7-11de-8d2c-a919202eea3a";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PERMISSION_FULL = "uddi:08b6d97b-6ac7-11de-8d2c-8d359390ea9a";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PERMISSION_MODIFY = "uddi:08b6d97b-6ac7-11de-8d2c-afbf8d7ca0da";

	public static final String POLICY_ACTION_POSSIBLE_VALUE_PERMISSION_VIEW = "uddi:08b6d97b-6ac7-11de-8d2c-e1cf60779872";

}
