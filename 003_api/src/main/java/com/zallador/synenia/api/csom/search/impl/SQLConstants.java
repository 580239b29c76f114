/*
 * Fragments for building search query text: paths under $ro, boolean operators, and quote and
 * parenthesis delimiters. Paths and operators carry padding spaces, so plain concatenation keeps
 * tokens apart.
 */
package com.zallador.synenia.api.csom.search.impl;

interface SQLConstants {

	final String concept = " $ro/cs:classifications/cs:classification/cs:concept ";
	final String key = " $ro/cs:key ";
	final String name = " $ro/cs:name/cs:localString ";

	//Operators
	final String equals = " = ";
	final String not = " not ";
	final String and = " and ";
	final String or = " or ";

	//Constants
	final String doubleQuote = "\"";
	final String singleQuote = "'";
	final String openBrace = "(";
	final String closeBrace = ")";
}
