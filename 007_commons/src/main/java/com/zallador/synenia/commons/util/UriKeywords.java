package com.zallador.synenia.commons.util;

/**
 * To define contants for URI keywords.
 */
public class UriKeywords {
	// Suffix following the URI scheme name
	public static final String SCHEME_SUFFIX = "://";
	
	// Delimiter between URI keywords
	public static final String URI_KEYWORD_DELIM = ".";
	
	// Constants for single URI keywords
	public static final String ANON = "a";
	public static final String CLASS = "c";
	public static final String DEFAULT = "d";
	public static final String ELEMENT = "el";
	public static final String ENTRY = "en";
	public static final String JAR = "j";
	public static final String NAME = "na";
	public static final String NS = "ns";
	public static final String MSG = "m";
	public static final String OP = "o";
	public static final String PART = "pa";
	public static final String PATH = "pt";
	public static final String PORT = "po";
	public static final String SVC = "s";
	public static final String TYPE = "t";
	public static final String URI = "u";
	public static final String VCS = "vc";
	public static final String VER = "ver";
	public static final String WSDL = "w";
	public static final String PROCESS = "pr";
	public static final String PROCESSSTEP = "ps";
	public static final String PROCESSPOOL = "pp";
	public static final String PROCESSSWIMLANE = "pps";
	public static final String PROCESSDOCUMENTATION = "pd";
	public static final String RULE = "rl";
	
	// Constants for URI keyword List
	public static final String ANON_NS = concat(ANON, NS);
	/**
	 * Each compound value is prefix, dot, keyword, so ANON_ELEMENT is "a.el" and DEFAULT_NAMESPACE
	 * is "d.ns".
	 */
	public static final String ANON_ELEMENT = concat(ANON, ELEMENT);
	public static final String ANON_TYPE = concat(ANON, TYPE);
	public static final String DEFAULT_NAMESPACE = concat(DEFAULT, NS);
	public static final String ELEMENT_NS = concat(ELEMENT, NS);
	public static final String ELEMENT_NAME = concat(ELEMENT, NAME);
	public static final String JAR_ENTRY = concat(JAR, ENTRY);
	public static final String TYPE_NAME = concat(TYPE, NAME);
	public static final String TYPE_NS = concat(TYPE, NS);
	public static final String VCS_PATH = concat(VCS, PATH);
	public static final String VCS_TYPE = concat(VCS, TYPE);
	public static final String WSDL_MSG = concat(WSDL, MSG);
	/**
	 * Reads WSDL_MSG ("w.m"), giving "w.m.ns". WSDL_MSG must stay declared above, since fields set
	 * by a method call are initialized in textual order.
	 */
	public static final String WSDL_MSG_NS = concat(WSDL_MSG, NS);
	public static final String WSDL_MSG_PART = concat(WSDL_MSG, PART);
	public static final String WSDL_MSG_PART_NS = concat(WSDL_MSG_PART, NS);
	public static final String WSDL_MSG_PART_NAME = concat(WSDL_MSG_PART, NAME);
	public static final String WSDL_MSG_PART_URI = concat(WSDL_MSG_PART, URI);
	public static final String WSDL_NAME = concat(WSDL, NAME);
	public static final String WSDL_OPERATION = concat(WSDL, OP);
	public static final String WSDL_PORT_NAME = concat(WSDL, PORT);
	/**
	 * Chains on WSDL_PORT_NAME ("w.po") rather than on WSDL, giving "w.po.t". The next three
	 * fields extend that to "w.po.t.na" and "w.po.t.ns".
	 */
	public static final String WSDL_PORT_TYPE = concat(WSDL_PORT_NAME, TYPE);
	public static final String WSDL_PORT_TYPE_NAME = concat(WSDL_PORT_TYPE, NAME);
	public static final String WSDL_PORT_TYPE_NS = concat(WSDL_PORT_TYPE, NS);
	public static final String WSLD_PORT_TYPE_NAME = concat(WSDL_PORT_TYPE, NAME);
	/**
	 * WSDL_SERVICE is "w.s", and the two fields after it extend it to "w.s.na" and "w.s.ns".
	 */
	public static final String WSDL_SERVICE = concat(WSDL, SVC);
	public static final String WSLD_SERVICE_NAME = concat(WSDL_SERVICE, NAME);
	public static final String WSLD_SERVICE_NS = concat(WSDL_SERVICE, NS);
	public static final String WSDL_VERSION = concat(WSDL, VER);


	/** Concatenate two Strings with URI Keyword Delim */
	private static String concat(String prefix, String keyword) {
		// There is no null check: StringBuilder appends a null argument as the text "null", so
		// concat(null, NS) yields "null.ns".
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		sb.append(URI_KEYWORD_DELIM);
		sb.append(keyword);
		return sb.toString();
	}
}
