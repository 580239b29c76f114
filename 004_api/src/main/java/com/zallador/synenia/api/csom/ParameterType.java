/*
 * Enumerates where a parameter is carried (query, path, header or form), each with a capitalised
 * label.
 */
package com.zallador.synenia.api.csom;

public enum ParameterType {

	QUERY         ("Query"),
	PATH           ("Path"),
	HEADER    ("Header"),
	FORM           ("Form");

	private String parameterType;

	ParameterType(String parameterType) {

		this.parameterType = parameterType;
	}

	public String getParameterType() {

		return parameterType;
	}

	/**
	 * Matches the label exactly, so "Header" gives HEADER, while any unmatched value, including
	 * null, gives null.
	 */
	public static ParameterType getParameterType(String paramType) {

		for (ParameterType parameterType : ParameterType.values()) {
			if (parameterType.getParameterType().equals(paramType)) {
				return parameterType;
			}
		}
		return null;
	}
}
