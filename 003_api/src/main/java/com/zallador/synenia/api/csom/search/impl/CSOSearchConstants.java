/*
 * Attribute names and the separator read from search configuration items; the condition manager
 * reads id and class for each SearchCondition.
 */
package com.zallador.synenia.api.csom.search.impl;

public class CSOSearchConstants {

	public static final String SEARCH_ATTRIBUTE_CLASS =  "class";
	
	public static final String SEARCH_ATTRIBUTE_ID  = "id";	
	
	public static final String SEARCH_SCOPE_ATTRIBUTE_ISEXPANDABLE = "isExpandable";
	
	public static final String SEARCH_SCOPE_ATTRIBUTE_TYPES = "types";
	
	public static final String SEARCH_SCOPE_ATTRIBUTE_INCLUDES = "include";
	
	public static final String SEARCH_SCOPE_ATTRIBUTE_EXCLUDES = "exclude";

	public static final String SEARCH_SCOPE_SEPERATOR =  ",";
	
	/**
	 * Regular expression matching placeholders such as ${a.b}: dot-joined word segments inside ${
	 * }.
	 */
	public static final String SEARCH_PARAMETER_TOKEN = "\\$\\{(\\w+\\.?)+\\}";
}
