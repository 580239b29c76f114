/*
 * Builds and reads HTTP Basic Authorization header values, and opens an HttpURLConnection that
 * already carries one. encode joins user and password with a colon, Base64-encodes the UTF-8 bytes
 * and prefixes "Basic ". The session overload takes both credentials from the session's JAXR
 * accessor. decode reverses encode by dropping the prefix and splitting at the first colon.
 * Encoding and I/O failures are logged rather than thrown, so callers can receive null.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.JAXRAccessor;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class BasicAuth {
	private static final Logger logger = Logger.getLogger(BasicAuth.class);
	public static final String STR_UTF8 = "UTF-8";
	public static final String STR_AUTHORIZATION = "Authorization";
	private static final String STR_BASIC = "Basic ";

	/**
	 * Returns null when the URL is malformed or opening fails, because MalformedURLException is an
	 * IOException and is caught below. The header is set before any request is sent, since
	 * openConnection does not connect yet.
	 */
	public static HttpURLConnection createConnection(String url,
			String user, String password) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) (new URL(url)).openConnection();
			connection.setRequestProperty(STR_AUTHORIZATION,
					encode(user, password));
		} catch (IOException e) {
			logger.error("BasicAuth.createConnection - " + e.getMessage(), e);
			e.printStackTrace();
		}
		return connection;
	}

	/**
	 * The session must be a SyneNiaSessionImpl, or the cast throws ClassCastException.
	 */
	public static String encode(SyneNiaSession session) throws CLLException {
		JAXRAccessor jaxrAccessor = ((SyneNiaSessionImpl) session)
				.getJAXRAccessor();
		return encode(jaxrAccessor.getUser(), jaxrAccessor.getPassword());
	}

	public static String encode(String user, String password) {
		String encodedCreds = null;

		try {
			// Example: user "ann" and password "pw" give "ann:pw", which encodes to "Basic
			// YW5uOnB3". A null password is appended as the text "null", and a null user makes the
			// StringBuilder constructor throw NullPointerException.
			StringBuilder credentials = new StringBuilder(user)
					.append(":").append(password);
			// Passing false turns off chunking, so the Base64 text has no line breaks and fits in
			// one header value.
			encodedCreds = new String(Base64.encodeBase64(credentials.toString().getBytes(
					STR_UTF8), false), STR_UTF8);
			return STR_BASIC + encodedCreds;
		} catch (UnsupportedEncodingException e) {
			logger.error("BasicAuth.encode - " + e.getMessage(), e);
			e.printStackTrace();
			return STR_BASIC + encodedCreds;
		}
	}

	public static String[] decode(String encodedString) {
		// format: Basic <credentials>
		// credentials : base64encoded(<user>:<password>)

		String[] authInfos = null;
		try {
			// Returns null when RegistryUtil.isEmpty reports the input empty.
			if (RegistryUtil.isEmpty(encodedString))
				return authInfos;

			// The first six characters are dropped without checking that they read "Basic ". Input
			// shorter than that throws StringIndexOutOfBoundsException.
			byte[] userPassData = encodedString.substring(STR_BASIC.length())
					.getBytes(STR_UTF8);
			String userPassString = new String(Base64.decodeBase64(userPassData),
					STR_UTF8);
			// A limit of 2 keeps colons inside the password: "ann:p:w" gives ["ann", "p:w"]. Text
			// with no colon gives a one-element array.
			authInfos = userPassString.split(":", 2);

		} catch (UnsupportedEncodingException e) {
			logger.error("BasicAuth.decode - " + e.getMessage(), e);
			e.printStackTrace();
		}
		return authInfos;
	}
}
