/*
 * Defines allow-list regexes for input checks: one shared character class with length limits of
 * 60, 200 or 1000, each allowing or rejecting empty input, plus digit and URL patterns.
 */
package com.zallador.synenia.api.common.constants;

import java.util.regex.Pattern;

public interface SyneNiaInputValidationConstants {

	/**
	 * Matches one character: letters, marks, digits, whitespace or the listed symbols; '<', '>',
	 * '/', ';' and double quotes fall outside it.
	 */
	public static final String SAFE_TEXT_PATTERN = "[\\\\()_+@\\!\\#$%^&{}\\-\\=,.~'`\\p{L}\\p{M}[0-9]\\p{Space}]";
	
	public static final String URL_REGEX = "((http|https)://)(www.)?[a-zA-Z0-9@:%._\\+~#?&//=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%._\\+~#?&//=]*)";

	public static final Pattern SAFE_TEXT_SHORT_ALLOW_EMPTY = Pattern.compile("^" + SAFE_TEXT_PATTERN + "{0,60}$");
	
	public static final Pattern SAFE_TEXT_SHORT_REJECT_EMPTY = Pattern.compile("^" + SAFE_TEXT_PATTERN + "{1,60}$");
	
	public static final Pattern SAFE_TEXT_MEDIUM_ALLOW_EMPTY = Pattern.compile("^" + SAFE_TEXT_PATTERN + "{0,200}$");
	
	public static final Pattern SAFE_TEXT_MEDIUM_REJECT_EMPTY = Pattern.compile("^" + SAFE_TEXT_PATTERN + "{1,200}$");
	
	public static final Pattern SAFE_TEXT_LONG_ALLOW_EMPTY = Pattern.compile("^" + SAFE_TEXT_PATTERN + "{0,1000}$");
	
	public static final Pattern SAFE_TEXT_LONG_REJECT_EMPTY = Pattern.compile("^" + SAFE_TEXT_PATTERN + "{1,1000}$");
	
	/**
	 * One to nine digits, so the largest match, 999999999, still fits in an int.
	 */
	public static final Pattern POSTITIVE_INTEGER = Pattern.compile("^[\\d]{1,9}$");
	
	public static final Pattern URL_PATTERN = Pattern.compile(URL_REGEX);
}
