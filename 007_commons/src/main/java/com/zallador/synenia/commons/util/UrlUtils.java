package com.zallador.synenia.commons.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/**
 * Utility methods used to manipulate URLs.
 */
public class UrlUtils {

	private static BitSet dontNeedEncoding;
	
	static {
		dontNeedEncoding = new BitSet(256);
		int iCtr;
		
		// Create BitSet for don't encode. Here's the list of those we don't encode:
		for (iCtr = 'a'; iCtr <= 'z'; iCtr++) {
			dontNeedEncoding.set(iCtr);
		}
		for (iCtr = 'A'; iCtr <= 'Z'; iCtr++) {
			dontNeedEncoding.set(iCtr);
		}
		for (iCtr = '0'; iCtr <= '9'; iCtr++) {
			dontNeedEncoding.set(iCtr);
		}
		// Space is in the set only so the pass-through branch can write it as '+'.
		dontNeedEncoding.set(' '); /* XXX: this is handled specially by encode */
		dontNeedEncoding.set('-');
		dontNeedEncoding.set('_');
		dontNeedEncoding.set('.');
		dontNeedEncoding.set('*');
		dontNeedEncoding.set('@');
		
		// Further characters left unencoded
		dontNeedEncoding.set('/');
		dontNeedEncoding.set(':');
	}

	/**
	 * Convert the given string to a canonical UDDI URI. The string is UTF-8 URI encoded, then a trailing slash is removed,
	 * if present and the string does not end with "://".
	 * 
	 * @param strToEncode the string to be encoded
	 * @return the URI encoded string
	 */
	public static String uriEncode(String strToEncode) {
		String ret = null;
		
		try {
			// A null encoding selects DEFAULT_ENCODING; if that is rejected, the catch leaves null
			// as the result.
			ret = removeTrailingSlash(uriEncode(strToEncode, null));
		} catch (UnsupportedEncodingException e) {
			// returns null
		}

		return ret;
	}

	/**
	 * Removes trailing slash from the given input.
	 * 
	 * @param namespace
	 *            the namespace to be processed
	 * @return the namespace without trailing slash
	 */
	private static String removeTrailingSlash(String namespace) {
		String strToReturn = namespace;

		if (!strToReturn.endsWith(UriKeywords.SCHEME_SUFFIX) && strToReturn.endsWith("/")) {
			// remove trailing slash
			strToReturn = strToReturn.substring(0, strToReturn.length() - 1);
		}// end if
		return strToReturn;
	}

	/** Default encoding to use if the user does not supply one. */
	public final static String DEFAULT_ENCODING = "UTF8";

	/** The forward slash char. */
	private static final String FOWARD_SLASH = "/";

	private static boolean encodeToUpperCase = true;

	/**
	 * Translates a string into x-www-form-urlencoded format using a specific encoding scheme, without touching the forward
	 * slash when it exists. This method uses the supplied encoding scheme to obtain the bytes for unsafe characters.
	 * 
	 * @param str
	 *            String to be translated.
	 * @param enc
	 *            The name of a supported character encoding.
	 * @return the translated String.
	 * @exception UnsupportedEncodingException
	 *                If the named encoding is not supported
	 */
	public static String uriEncode(String str, String enc) throws UnsupportedEncodingException {
		return uriEncode(str, enc, true);
	}

	/**
	 * Translates a string into x-www-form-urlencoded format using a specific encoding scheme. This method uses the supplied
	 * encoding scheme to obtain the bytes for unsafe characters.
	 * 
	 * @param strToEncode
	 *            String to be translated.
	 * @param enc
	 *            The name of a supported character encoding.
	 * @param dontEncodeAscii
	 *            if true, printable ASCII characters above '!' are written unencoded
	 * @return the translated String.
	 * @exception UnsupportedEncodingException
	 *                If the named encoding is not supported
	 */
	public static String uriEncode(String strToEncode, String enc, boolean dontEncodeAscii) throws UnsupportedEncodingException {
		// Null input yields the four-character string "null", not a null reference.
		if (strToEncode == null) {
			return "null";
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream(strToEncode.length());

		for (int iCtr = 0; iCtr < strToEncode.length(); iCtr++) {
			int currentChar = strToEncode.charAt(iCtr);

			// Characters in the set are copied as-is, except space, written as '+', and '_',
			// written as '-'; '/' and ':' are in the set, so they always stay unchanged.
			if (dontNeedEncoding.get(currentChar)) {
				if (currentChar == ' ') {
					out.write('+');
				} else if (currentChar == '=') {
					out.write('-');
				} else if (currentChar == '_') {
					out.write('-');
				} else if (currentChar == '?') {
					out.write('-');
				} else {
					out.write(currentChar);
				}
			} else if (dontEncodeAscii && currentChar > 0x21 && currentChar < 0x7F) {
				out.write(currentChar);

			} else {
				// Reached only for characters that match neither rule above, so '=', '?' and '&'
				// become '-' only when dontEncodeAscii is false.
				String currentCharStr = strToEncode.substring(iCtr, iCtr + 1);
				
				if (FOWARD_SLASH.equals(currentCharStr)) {
					out.write('-');
				
				} else if("_".equals(currentCharStr)) {
					out.write('-');
				
				} else if(":".equals(currentCharStr)) {
					out.write('-');
				
				} else if ("=".equals(currentCharStr)) {
					out.write('-');
				
				} else if ("?".equals(currentCharStr)) {
					out.write('-');
				
				} else if ("&".equals(currentCharStr)) {
					out.write('-');
				} else {
					byte[] bytes;
					
					// Convert the given char on the curentCharStr into bytes
					if (enc == null || enc.length() == 0) {
						bytes = currentCharStr.getBytes(DEFAULT_ENCODING);
					} else {
						bytes = currentCharStr.getBytes(enc);
					}

					if (encodeToUpperCase) {
						for (byte element : bytes) {
							out.write('%');
							// Writes the high then the low nibble of each byte; the & 0xF drops
							// the sign extension of negative bytes, e.g. 'é' in UTF-8 gives
							// "%C3%A9".
							out.write(Character.toUpperCase(Character.forDigit((element >> 4) & 0xF, 16)));
							out.write(Character.toUpperCase(Character.forDigit(element & 0xF, 16)));
						}
					} else {
						for (byte element : bytes) {
							out.write('%');
							out.write(Character.toLowerCase(Character.forDigit((element >> 4) & 0xF, 16)));
							out.write(Character.toLowerCase(Character.forDigit(element & 0xF, 16)));
						}
					}
				}
			}
		} // end for

		if (enc == null || enc.length() == 0) {
			return out.toString(DEFAULT_ENCODING);
		}
		
		return out.toString(enc);
	}

	public static boolean hasScheme(String uriFragment) {
		if (startsWithKnownScheme(uriFragment)) {
			return true;
		}

		int schemeDelim = uriFragment.indexOf(UriKeywords.SCHEME_SUFFIX);
		// Requires at least one character before "://", so "://x" has no scheme; a null fragment
		// throws NullPointerException.
		if (schemeDelim > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean startsWithKnownScheme(String uriFragment) {
		UriScheme[] supportedSchemes = UriScheme.values();
		for (UriScheme scheme : supportedSchemes) {
			// Match the scheme name followed by ":", so that e.g. "urnone:"
			// is not taken for the "urn" scheme
			String schemeSuffix = UriKeywords.SCHEME_SUFFIX.toString();
			if (uriFragment
					.startsWith(scheme.toUriFrag())
					|| uriFragment.startsWith(scheme.toString() + schemeSuffix.substring(0, 1))) {
				return true;
			}
		}

		return false;
	}

}
