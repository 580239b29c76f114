/*
 * Builds a TLS socket factory from a keystore and truststore, found in the given properties or in
 * system properties, and installs it on HTTPS connections. checkAndSetSsl picks the connection to
 * configure and hands HTTPS ones to setSsl. setSsl pulls the factory from getSSLFactory.
 * getSSLFactory reads the stores through a lazily created TSSLProperties, which loads each store
 * from a file or a URL. The factory and the TSSLProperties are built on first use and then reused
 * by the instance, so each store is read only once per instance.
 */
package com.zallador.synenia.dynloaderext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.log4j.Logger;

import sun.net.www.protocol.https.Handler;

public class DynamicSslConnection {
	/**
	 * The logger is taken from DynamicJarRetriever, so output from this class appears under that
	 * logger's name.
	 */
	private static final Logger logger_ = Logger.getLogger(DynamicJarRetriever.class);
	/**
	 * The debug flag is read once when the class loads, so later changes to the log level do not
	 * change which debug messages are built.
	 */
	private static final boolean isDebugEnabled_ = logger_.isDebugEnabled();

	/**
	 * properties for ssl connections follow ZallaDor conventions
	 */
	public static final String PROP_CRRURL        = "com.zallador.synenia.security.crrUrl";
	public static final String PROP_KEYSTORE      = "com.zallador.synenia.security.keyStore";
	public static final String PROP_KEYSTORE_PW   = "com.zallador.synenia.security.keyStorePassword";
	public static final String PROP_KEYSTORE_TYPE = "com.zallador.synenia.security.keyStoreType";
	public static final String PROP_TRUSTSTORE    = "com.zallador.synenia.security.trustStore";
	public static final String PROP_TRUSTSTORE_PW = "com.zallador.synenia.security.trustStorePassword";
	public static final String PROP_TRUSTSTORE_TYPE = "com.zallador.synenia.security.trustStoreType";

	/**
	 * May be null; TSSLProperties then substitutes an empty Properties object.
	 */
	private Properties sslProperties_;
	private TSSLProperties tsslProperties_;
	private SSLSocketFactory sslSocketFactory_;

	/**
	 * Only stores the properties; no store is read until getSSLFactory first runs.
	 */
	public DynamicSslConnection(Properties sslProperties) {
		sslProperties_ = sslProperties;
		tsslProperties_ = null;
		sslSocketFactory_ = null;
	}

	/**
	 * TSSLProperties is set lazily
	 */
	private TSSLProperties getTSSLProperties() throws Exception {
		// If the constructor throws, the field stays null, so the next call tries loading again.
		if(tsslProperties_ == null)
			tsslProperties_ = new TSSLProperties(sslProperties_);
		return tsslProperties_;
	}

	/**
	 * some dynamic ssl properties
	 * the hostname is checked by the default hostname verifier
	 */
	public void setSsl(HttpsURLConnection https) throws IOException {
		if (isDebugEnabled_)
			logger_.debug("setSsl() for " + https);
		// Every connection configured by this instance gets the same cached factory.
		https.setSSLSocketFactory(getSSLFactory());
		https.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
	}

	/**
	 * return either a new SSL connection or (in some cases) the given httpConnection
	 *
	 * @param httpConnection as created by URL.openConnection
	 */
	public HttpURLConnection checkAndSetSsl(HttpURLConnection httpConnection, String urlPath) throws IOException {
		HttpURLConnection conn = httpConnection;
		// There are three cases: an HttpsURLConnection is configured in place; the old
		// implementation is reopened through the explicit handler; anything else, such as plain
		// http, is returned unchanged.
		if (conn instanceof HttpsURLConnection)
			setSsl((HttpsURLConnection)conn);
		else if (isOldImpl(conn)) {
			//old implementation, needs different handler
			if (logger_.isInfoEnabled())
				logger_.debug("checkAndSetSsl(): try URL with default handler");
			// The null context plus an explicit Handler makes openConnection use that handler's
			// connection class instead of the one that produced the old implementation.
			URL urlWithDefaultHandler = new URL(null, urlPath, new Handler());
			conn = (HttpURLConnection)urlWithDefaultHandler.openConnection();
			if (logger_.isInfoEnabled())
				logger_.debug("checkAndSetSsl(): conn2: " + conn);

			// If the reopened connection is still not an HttpsURLConnection, it is returned
			// without any SSL settings.
			if (conn instanceof HttpsURLConnection)
				setSsl((HttpsURLConnection)conn);
		}

		return conn;
	}

	/**
	 * checks by class name whether the connection is the old https implementation
	 */
	public static boolean isOldImpl(URLConnection conn) {
		// This is an exact class-name match, so subclasses of that implementation return false.
		String connName = conn.getClass().getName();
		return "com.sun.net.ssl.internal.www.protocol.https.HttpsURLConnectionOldImpl".equals(connName);
	}

	/**
	 * An SSLSocketfactory is looked for to influence the SSLContext.
	 * Depending on the presence of a keystore or a truststore,
	 * appropriate KeyManagers and TrustKeyManagers are set.
	 */
	protected SSLSocketFactory getSSLFactory() throws IOException {
		if(sslSocketFactory_ == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				if (isDebugEnabled_)
					logger_.debug("getSSLFactory() context: " + context);
				// An empty array stays in place when no keystore is configured, so no client key
				// is offered.
				KeyManager[] keyManagers = new KeyManager[0];
				KeyStore keyStore = getTSSLProperties().getKeyStore();
				if(keyStore != null) {
					String alg = KeyManagerFactory.getDefaultAlgorithm();
					KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(alg);
					// The keystore password also serves as the key password; it is non-null here
					// because it is set in the same branch that loads the keystore.
					keyManagerFactory.init(keyStore, getTSSLProperties().getKeyStorePw().toCharArray());
					keyManagers = keyManagerFactory.getKeyManagers();
				}
				KeyStore trustStore = getTSSLProperties().getTrustStore();
				String alg = TrustManagerFactory.getDefaultAlgorithm();
				TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(alg);
				// A null truststore makes the factory fall back to the provider's default trust
				// material.
				trustManagerFactory.init(trustStore);
				context.init(keyManagers, trustManagerFactory.getTrustManagers(), new SecureRandom());
				if (isDebugEnabled_)
					logger_.debug("getSSLFactory() keystore: " + keyStore + ", truststore: " + trustStore);
				// The factory is cached only after success; any failure leaves it null, so the
				// next call rebuilds from scratch.
				sslSocketFactory_ = context.getSocketFactory();
			}
			catch (Exception e) {
				// Any failure, such as a missing store or a wrong password, is wrapped so callers
				// handle only IOException.
				throw new IOException(e);
			}
		}

		return sslSocketFactory_;
	}

	/**
	 * reads a given properties set and application environment
	 * extracts keyStore, its password and trustStore
	 */
	public static class TSSLProperties {
		private static final String SYS_KEYSTORE      = "javax.net.ssl.keyStore";
		private static final String SYS_KEYSTORE_PW   = "javax.net.ssl.keyStorePassword";
		private static final String SYS_KEYSTORE_TYPE = "javax.net.ssl.keyStoreType";
		private static final String SYS_TRUSTSTORE    = "javax.net.ssl.trustStore";
		private static final String SYS_TRUSTSTORE_PW = "javax.net.ssl.trustStorePassword";
		private static final String SYS_TRUSTSTORE_TYPE = "javax.net.ssl.trustStoreType";

		private Properties sslProperties;
		private String keyStorePw;
		private KeyStore keyStore;
		private KeyStore trustStore;

		/**
		 * The following properties or environment entries are looked for:
		 *
		 * keystore:
		 * 1) com.zallador.synenia.security.keyStore
		 * 2) javax.net.ssl.keyStore
		 * password:
		 * 1) com.zallador.synenia.security.keyStorePassword
		 * 2) javax.net.ssl.keyStorePassword
		 * type:
		 * 1) com.zallador.synenia.security.keyStoreType
		 * 2) javax.net.ssl.keyStoreType
		 *
		 * truststore:
		 * 1) com.zallador.synenia.security.trustStore
		 * 2) javax.net.ssl.trustStore
		 * password:
		 * 1) com.zallador.synenia.security.trustStorePassword
		 * 2) javax.net.ssl.trustStorePassword
		 * type:
		 * 1) com.zallador.synenia.security.trustStoreType
		 * 2) javax.net.ssl.trustStoreType
		 */
		TSSLProperties(Properties sslProperties) throws Exception {
			if (isDebugEnabled_)
				logger_.debug("TSSLProperties(): " + (sslProperties == null ? null : sslProperties.stringPropertyNames()));

			// Replacing null with an empty set lets getProperty read it without a null check.
			this.sslProperties = sslProperties==null ? new Properties() : sslProperties;
			keyStore = null;
			String keyStorePath = getProperty(PROP_KEYSTORE, SYS_KEYSTORE);
			// getProperty returns "" when nothing is set, so an empty path means no keystore;
			// keyStore and keyStorePw then stay null.
			if(keyStorePath.length() > 0) {
				keyStorePw = getProperty(PROP_KEYSTORE_PW, SYS_KEYSTORE_PW);
				String keyStoreType = getProperty(PROP_KEYSTORE_TYPE, SYS_KEYSTORE_TYPE);
				keyStore = loadKeyFile(keyStorePath, keyStorePw, keyStoreType);
			}
			String trustStorePath = getProperty(PROP_TRUSTSTORE, SYS_TRUSTSTORE);
			// Without a configured truststore the trustStore field stays null, which selects
			// default trust in getSSLFactory.
			if(trustStorePath.length() > 0) {
				String trustStorePw = getProperty(PROP_TRUSTSTORE_PW, SYS_TRUSTSTORE_PW);
				String trustStoreType = getProperty(PROP_TRUSTSTORE_TYPE, SYS_TRUSTSTORE_TYPE);
				trustStore = loadKeyFile(trustStorePath, trustStorePw, trustStoreType);
			}
		}

		public String getKeyStorePw() {
			return keyStorePw;
		}

		public KeyStore getKeyStore() {
			return keyStore;
		}

		public KeyStore getTrustStore() {
			return trustStore;
		}

		/**
		 * the connection property has priority over the environment;
		 * the custom environment property has priority over the system one
		 */
		private String getProperty(String customPropertyName, String systemPropertyName) {
			// For example, if the given properties lack the custom keyStore key and the system
			// properties hold only javax.net.ssl.keyStore=a.jks, the first two lookups give null
			// and the third yields "a.jks".
			String val = sslProperties.getProperty(customPropertyName);
			if(val == null)
				val = System.getProperty(customPropertyName);
			if(val == null)
				val = System.getProperty(systemPropertyName);
			// The result is never null, so callers test for a missing value with length() == 0.
			return val==null ? "" : val;
		}

		/**
		 * loads a keystore from a file or via URL
		 */
		private KeyStore loadKeyFile(String keyfilePath, String password, String keystoreType) throws Exception {
			if (isDebugEnabled_)
				logger_.debug("TSSLProperties().loadKeyFile: " + keyfilePath);

			// An unset type falls back to the platform's default keystore type.
			if(keystoreType.length() == 0) {
				keystoreType = KeyStore.getDefaultType();
			}

			//may be a file or a URL
			InputStream is = null;
			File keyStoreFile =  new File(keyfilePath);
			// The path is tried as a local file first; only when no such file exists is it tried
			// as a URL, such as a file: or http: string.
			if(!keyStoreFile.exists()) {
				is = tryURL(keyfilePath);
				if(is == null)
					throw new IllegalArgumentException("keystore " + keyfilePath + " does not exist");
			}
			else
				is = new FileInputStream(keyStoreFile);

			if (isDebugEnabled_)
				logger_.debug("TSSLProperties().loadKeyFile: is " + is);
			try {
				KeyStore keyStore = KeyStore.getInstance(keystoreType);
				// An unset password arrives as "", so the store is loaded with an empty char
				// array.
				keyStore.load(is, password.toCharArray());
				return keyStore;
			}
			finally {
				// The stream is closed whether loading succeeds or throws; a close failure is only
				// logged, so it never replaces the load exception.
				try {is.close();} catch(IOException ex) {logger_.error("TSSLProperties(): error during close" + ex);}
			}
		}

		/**
		 * try to get an input stream via URL
		 */
		private InputStream tryURL(String keyfilePath) {
			try {
				// Any failure, whether a malformed string or a failed connection, yields null, and
				// loadKeyFile then reports the path as nonexistent.
				URL keyFileURL = new URL(keyfilePath);
				URLConnection conn = keyFileURL.openConnection();
				return conn.getInputStream();
			}
			catch(Exception ex) {
				return null;
			}
		}
	}
}
