package com.zallador.synenia.commons.util;

/**
 * This enum specifies the URI schemes, currently supported, which can occur at the beginning of any URI-based name, as well
 * as at the beginning of imports and includes URIs directly within schemas. The name of each enum constant is simply the
 * name of the scheme in upper case, while toString() returns the lowercase scheme name - e.g., "http".
 */
public enum UriScheme {
	HTTP("http"), HTTPS("https"), FILE("file"), URN("urn"), VCS("vcs");
	
	// The actual name of the scheme. Typically, the toLowerCase() form.
	private String name;

	/** Private constructor to set the string name of the scheme. */
	private UriScheme(String name) {
		this.name = name;
	}

	/** Returns a (lower-case) scheme followed by the character sequence "://". */
	public String toUriFrag() {
		return this.toString() + UriKeywords.SCHEME_SUFFIX;
	}

	/** Overrides the standard retrieval of the enum name (name()), by returning the set name instead. */
	@Override
	public String toString() {
		return name;
	}
	
}
