package com.zallador.synenia.api.csom.attribute;

import com.synenia.jaxr.type.SyneNiaSlotType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Class that provides details related to SyneNia object attribute data types.
 *
 */
public class SyneNiaObjectAttributeDataType implements SyneNiaSlotType {

	/**
	 * Constant for SyneNia related type
	 */
	public static final String SYNENIA_OBJECT = "SyneNia Object";
	
	/**
	 * Predefined attribute category TYPE_SIMPLE.
	 */
	public static final String TYPE_SIMPLE = "Simple";
	
	/**
	 * Predefined attribute category TYPE_CLASSIFICATION.
	 */
	public static final String TYPE_CLASSIFICATION = "Classification";
	
	/**
	 * Predefined attribute category TYPE_COMPUTED.
	 */
	public static final String TYPE_COMPUTED = "Computed";
	
	/**
	 * Predefined attribute category TYPE_FILE.
	 */
	public static final String TYPE_FILE = "File";
	
	/**
	 * Predefined attribute category TYPE_RELATIONSHIP.
	 */
	public static final String TYPE_RELATIONSHIP = "Relationship";
	
	/**
	 * Predefined attribute category TYPE_OBJECT.
	 */
	public static final String TYPE_OBJECT = "Object";
		
	/**
	 * List of simple attribute data types.
	 */
	private static Collection<String> simpleAttributeTypes = new ArrayList<String>();
	
	/**
	 * List of simple policy attribute data types.
	 */
	private static Collection<String> simplePolicyAttributeTypes = new ArrayList<String>();

	/**
	 * List of Registry Object Policy attribute data types.
	 */
	private static Collection<String> registryObjectPolicyAttributeTypes = new ArrayList<String>();

	/**
	 * Static string constant
	 */
	public static final String CLASSIFICATION = "Classification";
	
	/**
	 * Static string constant
	 */
	public static final String DECIMAL = "xs:decimal";
	
	/**
	 * Static string constant
	 */
	public static final String FILE = "File";
	
	/**
	 * Static string constant
	 */
	public static final String KEY = "Key";
	
	/**
	 * Static string constant
	 */
	public static final String RELATIONSHIP = "Relationship";
	
	public static final String TELEPHONE = "Telephone";	
	
	static {
		// getSimpleAttributeType lowercases its input, so it can return only entries that are all
		// lowercase after "xs:", such as "xs:string" or "xs:date".
		simpleAttributeTypes.add("xs:string");
		simpleAttributeTypes.add("CS:emailAddress_type");
		simpleAttributeTypes.add("xs:anyURI");
		simpleAttributeTypes.add("CS:ipv4_type");
		simpleAttributeTypes.add("CS:ipv6_type");
		simpleAttributeTypes.add("xs:integer");
		simpleAttributeTypes.add("xs:boolean");
		simpleAttributeTypes.add("xs:double");
		simpleAttributeTypes.add("xs:duration");
		simpleAttributeTypes.add("xs:date");
		simpleAttributeTypes.add("xs:dateTime");
		simpleAttributeTypes.add("xs:time");
		simpleAttributeTypes.add("xs:NCName");
		simpleAttributeTypes.add("CS:internationalStringType");
		simpleAttributeTypes.add("CS:internationalRichText_type");
	}
	
	static {
		// Entries mix readable names and uddi keys. contains compares them by exact,
		// case-sensitive equals, so the spelling and case of each entry matter.
		registryObjectPolicyAttributeTypes.add("uddi:77fd3433-431e-7d6a-57a8-5eef113699f1");
		registryObjectPolicyAttributeTypes.add("Taxonomy Node");
		registryObjectPolicyAttributeTypes.add("LCM State");
		registryObjectPolicyAttributeTypes.add("uddi:6758ba09-aa38-f064-86bf-aa78e040f316");
		registryObjectPolicyAttributeTypes.add("uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d");
		registryObjectPolicyAttributeTypes.add("User/Group");
		registryObjectPolicyAttributeTypes.add("Profile");
		registryObjectPolicyAttributeTypes.add("Classification Attribute");
		registryObjectPolicyAttributeTypes.add("LCM Node");
	}
	
	static {
		// The getter returns this same list object, so anything added through it changes the
		// results of later getSimplePolicyAttributeType calls.
		simplePolicyAttributeTypes.add("Email Template");
		simplePolicyAttributeTypes.add("Attribute");
		simplePolicyAttributeTypes.add("Endpoint");
		simplePolicyAttributeTypes.add("Password");
		simplePolicyAttributeTypes.add("String");
		simplePolicyAttributeTypes.add("TextArea");
		simplePolicyAttributeTypes.add("URL");
		simplePolicyAttributeTypes.add("Profile Template");
		simplePolicyAttributeTypes.add("Attribute Name");
		simplePolicyAttributeTypes.add("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d");
	}
	
	
	/**
	 * Method to return simple attribute data types.
	 * 
	 * @return    	simpleAttributeTypes
	 */
	public static Collection<String> getSimpleAttributeTypes() {
		// Returns the shared static collection itself. Changes made by a caller affect every later
		// lookup in this class.
		return simpleAttributeTypes;
	}
	
	/**
	 * Method to return simple policy attribute data types.
	 * 
	 * @return    	simplePolicyAttributeTypes
	 */
	public static Collection<String> getSimplePolicyAttributeTypes() {
		return simplePolicyAttributeTypes;
	}
	
	/**
	 * Method to return Registry Object Policy attribute data types.
	 * 
	 * @return    	registryObjectPolicyAttributeTypes
	 */
	public static Collection<String> getRegistryObjectPolicyAttributeTypes() {
		return registryObjectPolicyAttributeTypes;
	}
	
	/**
	 * Method to return the simple attribute data type for a policy parameter type.
	 * 
	 * @param policyParameterType	the policy parameter type
	 * @return      the matching "xs:" data type, or null if there is none
	 */
	public static String getSimpleAttributeType(String policyParameterType) {
		// Example: "Boolean" gives "xs:boolean", which is in the list. A null input throws
		// NullPointerException here.
		StringBuffer dataType = new StringBuffer().append("xs:").append(policyParameterType.toLowerCase(Locale.ROOT));
		Collection<String> simpleAttributeTypes = SyneNiaObjectAttributeDataType.getSimpleAttributeTypes();
		if(simpleAttributeTypes.contains(dataType.toString())) {
			return dataType.toString();
		} else if(policyParameterType.equals("Number")) {
			return "xs:double";
		}
		// Null means no simple data type applies; callers must handle it.
		return null;
	}
	
	/**
	 * Method to return the simple policy attribute data type.
	 * 
	 * @param policyParameterType	the policy parameter type
	 * @return      the given type if it is a simple policy type, otherwise null
	 */
	public static String getSimplePolicyAttributeType(String policyParameterType) {
		// Exact match only. A null argument returns null because no entry in the list is null.
		if(simplePolicyAttributeTypes.contains(policyParameterType)) {
			return policyParameterType;
		} else {
			return null;
		}
	}
	
	/**
	 * Method to return the registry object policy attribute data type.
	 * 
	 * @param policyParameterType	the policy parameter type
	 * @return      the given type if it is a registry object policy type, otherwise null
	 */
	public static String getRegistryObjectPolicyAttributeType(String policyParameterType) {
		// Exact, case-sensitive match. A null argument returns null because no entry in the list
		// is null.
		if(registryObjectPolicyAttributeTypes.contains(policyParameterType)) {
			return policyParameterType;
		} else {
			return null;
		}
	}	
	
}
