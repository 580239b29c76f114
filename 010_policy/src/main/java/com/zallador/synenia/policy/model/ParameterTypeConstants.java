/*
 * Names the kinds of value a policy parameter can take, as display strings that code compares
 * against, and gathers them in one interface so every user shares the same spellings.
 */
package com.zallador.synenia.policy.model;

public interface ParameterTypeConstants {
	public static final String URL = "URL";
	public static final String DATE = "Date";
	public static final String STRING = "String";
	public static final String NUMBER = "Number";
	public static final String BOOLEAN = "Boolean";
	/**
	 * The constant name and its value differ: a repository item is stored and compared as "File",
	 * so matching must use the string, not the constant's name.
	 */
	public static final String REPOSITORY_ITEM = "File";
	public static final String DURATION = "Duration";
	public static final String TIME = "Time";
	public static final String OBJECT = "Object";
	public static final String TAXONOMY_NODE = "Taxonomy Node";
	public static final String USER_OR_GROUP = "User/Group";
	public static final String TEXT_AREA = "TextArea";
	public static final String ATTRIBUTE = "Attribute";
	public static final String PROFILE = "Profile";
	public static final String PROFILE_TEMPLATE = "Profile Template";
	public static final String PASSWORD = "Password";
	public static final String LCM_STATE ="LCM State";
	/**
	 * Not a parameter type but the prefix that UDDI-style registry keys begin with, usable for
	 * telling such keys apart from other identifiers.
	 */
	public static final String JAXR_KEY_PREFIX ="uddi:";
	public static final String REGISTRY_OBJECT = "Registry Object";
	public static final String EMAIL_TEMPLATE = "Email Template";
	public static final String ENDPOINT = "Endpoint";
	public static final String CLASSIFICATION_ATTRIBUTE = "Classification Attribute";
	public static final String LCM_NODE = "LCM Node";
	public static final String API_PORTAL ="API-Portal";
	public static final String ATTRIBUTE_NAME ="Attribute Name";
	

}
