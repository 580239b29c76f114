package com.zallador.synenia.policy.model;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Enum class for evaluates the policy type as runtime and
 * design time base on the action.
 */
public final class PolicyType extends org.apache.commons.lang.enums.Enum {
	
	/**
	 * The private constructor and final class limit the values to these two instances.
	 */
	public static final PolicyType DESIGN_TIME = new PolicyType(
			"Design/Change Time");
	public static final PolicyType RUN_TIME = new PolicyType("Runtime");

	// Value of the string type
	private PolicyType(String type) {
		super(type);
	}

	// returns the map object of elements in the enum class.
	public static Map getEnumMap() {
		return getEnumMap(PolicyType.class);
	}

	// returns the List object of elements in the enum class.
	public static List getEnumList() {
		return getEnumList(PolicyType.class);
	}

	// Returns an Iterator of the elements of this Enum class in unspecified order.
	public static Iterator iterator() {
		return iterator(PolicyType.class);
	}

	// This method is used to get the Enum object based on string type value
	// passed.
	public static PolicyType getEnum(String value) {
		// The lookup key is the display string, e.g. "Runtime" gives RUN_TIME; an unknown string
		// gives null.
		return (PolicyType) getEnum(PolicyType.class, value);
	}
}
