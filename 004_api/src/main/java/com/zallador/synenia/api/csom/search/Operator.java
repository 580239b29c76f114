/*
 * Comparison operators for search conditions, each holding the string name that lookup matches
 * against.
 */
package com.zallador.synenia.api.csom.search;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents possible operations in case {@link CSOSearchCondition}
 * 
 * 
 *
 */

public enum Operator {

	Before("Before"), After("After"), Between("Between"), On("On")

	, Equals("Equals"), NotEquals("NotEquals"), Contains("Contains"), StartsWtih("StartsWith")

	, Greater("Greater"), Smaller("Smaller"), GreaterOrEquals("GreaterOrEquals"), SmallerOrEquals("SmallerOrEquals");

	private String operator = "";

	private Operator(String operatorName) {
		operator = operatorName;
	}

	public String getOperator() {
		return operator;
	}

	private static Map<String, Operator> operatorMap = new HashMap<>();

	/**
	 * Fills the map on the first call under the class lock, then returns the exact match, or null
	 * for an unknown or null name; lookup("StartsWith") returns StartsWtih, since the keys are the
	 * stored names.
	 */
	public static synchronized Operator lookup(String operatorName) {

		if (operatorMap.isEmpty()) {

			for (Operator opt : values()) {
				operatorMap.put(opt.operator, opt);
			}
		}

		return operatorMap.get(operatorName);
	}

}
