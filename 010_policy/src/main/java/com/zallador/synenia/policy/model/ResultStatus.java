package com.zallador.synenia.policy.model;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Enum class for the status of a policy result.
 * @deprecated
 */
@Deprecated
public class ResultStatus extends org.apache.commons.lang.enums.Enum {

	/**
	 * The stored name is "InProgress", so getEnum("InProgress") finds this value and "InProcess"
	 * does not.
	 */
	public static final ResultStatus IN_PROCESS = new ResultStatus("InProgress");
	public static final ResultStatus SUCCESS = new ResultStatus("Success");
	public static final ResultStatus FAILURE = new ResultStatus("Failure");
	
	// Value of the string type
	protected ResultStatus(String name) {
		// Protected so subclasses can add statuses beyond the three declared here.
		super(name);
	}

	// returns the map object of elements in the enum class.
	public static Map getEnumMap() {
		return getEnumMap(ResultStatus.class);
	}

	// returns the List object of elements in the enum class.
	public static List getEnumList() {
		return getEnumList(ResultStatus.class);
	}

	// Returns an Iterator of the elements of this Enum class in unspecified
	// order.
	public static Iterator iterator() {
		return iterator(ResultStatus.class);
	}

	// This method is used to get the Enum object based on string type value
	// passed.
	public static ResultStatus getEnum(String value) {
		return (ResultStatus) getEnum(ResultStatus.class, value);
	}
}
