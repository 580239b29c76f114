package com.zallador.synenia.api.csom.search.validation;

import java.util.HashMap;
import java.util.Map;

/**
 * This enumeration contains the generic types of validation info such as
 * <i>Error</i> and <i> Warning</i>
 */
public enum ValidationInfoType {

	/** Error: Invalid contents in the search criteria. */
	ERROR		("Error"),

	/** Warning: Loose contents in the search criteria. */
	WARNING		("Warning");

	private String value;


	ValidationInfoType(String value) {
		this.value = value;
	}

	/**
	 * Keyed by each constant's display string, not by name(). The map starts empty and is filled
	 * on the first lookup call.
	 */
	private static Map<String, ValidationInfoType> infoTypeMap = new HashMap<String, ValidationInfoType>();

	/**
	 * Lookup Info type used to determine the Info type from string containing
	 * the attribute value as <i>Error</i> or <i>Warning</i> .
	 * 
	 * @param infoType - String containing the info type.
	 * 
	 * @return Returns the ValidationInfoType object.
	 */
	public static synchronized ValidationInfoType lookup(String infoType) {
		// The map is filled from values() only while it is empty. After that, lookup reads the
		// same map.
		if (infoTypeMap.isEmpty()) {
			for (ValidationInfoType vInfoType : ValidationInfoType.values()) {
				infoTypeMap.put(vInfoType.getValue(), vInfoType);
			}
		}
		// Matching is exact and case-sensitive, so "error" finds nothing. An unknown string or
		// null returns null.
		return infoTypeMap.get(infoType);
	}

	public String getValue() {
		return value;
	}
}
