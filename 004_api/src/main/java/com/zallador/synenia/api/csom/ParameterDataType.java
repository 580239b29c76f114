/*
 * Enumerates parameter data types, each paired with a display label such as Date/Time or URL/URI.
 */
package com.zallador.synenia.api.csom;

public enum ParameterDataType {

	BOOLEAN("Boolean"), 
	DATE_OR_TIME("Date/Time"),
	DURATION("Duration"), 
	EMAIL("Email"),
	IP_ADDRESS("IP Address"), 
	NUMBER("Number"),
	STRING("String"), 
	INTEGER("Integer"), 
	DOUBLE("Double"),
	URL_URI("URL/URI");

	private String parameterDataType;

	ParameterDataType(String parameterType) {

		parameterDataType = parameterType;
	}

	public String getParameterDataType() {

		return parameterDataType;
	}

	/**
	 * Scans every constant and compares labels exactly and case-sensitively, so "Boolean" gives
	 * BOOLEAN but "boolean" or null gives null.
	 */
	public static ParameterDataType getParameterDataType(String paramDataType) {

		for (ParameterDataType parameterDataType : ParameterDataType.values()) {
			if (parameterDataType.getParameterDataType().equals(paramDataType)) {
				return parameterDataType;
			}
		}
		return null;
	}
}
