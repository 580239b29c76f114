package com.zallador.synenia.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Maps external attributes to logical names.
 *
 * External attributes are read from property files in the propsloader directory.
 */
@SuppressWarnings("nls")
public class LdapPropertiesFileHandler {
	
	/**
	 * %1s takes the upper-cased domain. For example, "ldap1" gives
	 * "com.zallador.security.ldap.server.LDAP1-user.properties".
	 */
	private static final String FILE_USER_PROPERTIES = "com.zallador.security.ldap.server.%1s-user.properties";
	private static final String FILE_GROUP_PROPERTIES = "com.zallador.security.ldap.server.%1s-group.properties";

	private static final Logger logger_ = Logger.getLogger(LdapPropertiesFileHandler.class);
	private static final boolean isDebugEnabled_ = logger_.isDebugEnabled();

	private String domain_;
	private String globalPropsDir_;

	private long userPropertiesFileModified_ = 0;
	private LinkedHashSet<String> userProperties_ = new LinkedHashSet<String>();
	private Map<String, String> userPropertyMappings_ = new HashMap<String, String>();

	private long groupPropertiesFileModified_ = 0;
	private LinkedHashSet<String> groupProperties_ = new LinkedHashSet<String>();
	private Map<String, String> groupPropertyMappings_ = new HashMap<String, String>();
	
	/**
	 * Creates a {@code LdapPropertiesFileHandler} for the given domain.
	 * 
	 * @param domain the name of the domain
	 */
	public LdapPropertiesFileHandler(String domain) {
		// The domain must not be null. Upper-casing means "abc" and "ABC" load the same files.
		domain_ = domain.toUpperCase();
		globalPropsDir_ = SystemPath.determinePropsLoaderDir();
		if (isDebugEnabled_) {
			logger_.debug("LdapPropertiesFileHandler: " + domain_ + ", " + globalPropsDir_);
		}
		
		// Without a propsloader directory nothing is loaded, and the getters return empty
		// collections.
		if (globalPropsDir_ != null) {
			loadUserPropertiesFromFileSystem();
			loadGroupPropertiesFromFileSystem();
		}
	}

	/**
	 * Returns the mappings from the external user properties to their logical names.
	 * 
	 * @return the mappings from the external user properties to their logical names
	 */
	public Map<String, String> getUserPropertyMappings() {
		// This returns the live map. A reload clears and refills it in place, so callers holding
		// it see the change.
		return userPropertyMappings_;
	}
	
	/**
	 * Returns the mappings from the external group properties to their logical names.
	 * 
	 * @return the mappings from the external group properties to their logical names
	 */
	public Map<String, String> getGroupPropertyMappings() {
		return groupPropertyMappings_;
	}

	/**
	 * Returns the list of the external user properties taken from the user property file.
	 *
	 * @return the list of external user properties
	 */
	public LinkedHashSet<String> getSupportedExternalUserProperties() {
		return userProperties_;
	}

	/**
	 * Returns the list of the external group properties taken from the group property file.
	 *
	 * @return the list of external group properties
	 */
	public LinkedHashSet<String> getSupportedExternalGroupProperties() {
		return groupProperties_;
	}

	/**
	 * Reloads the property mapping files in case they have been changed.
	 */
	public void reloadPropertiesIfFilesHaveBeenModified() {
		// Handle user properties
		String propsFilePath = globalPropsDir_ + String.format(FILE_USER_PROPERTIES, domain_);
		if (isDebugEnabled_) {
			logger_.debug("reloadPropertiesIfFilesHaveBeenModified(): " + propsFilePath);
		}

		File propsFile = new File(propsFilePath);
		// Only a newer timestamp triggers a reload. If the file is deleted, the last loaded
		// mappings stay in use.
		if (propsFile.exists() && propsFile.lastModified() > userPropertiesFileModified_) {
			loadUserPropertiesFromFileSystem();
		}

		// Handle group properties
		propsFilePath = globalPropsDir_ + String.format(FILE_GROUP_PROPERTIES, domain_);
		if (isDebugEnabled_) {
			logger_.debug("reloadPropertiesIfFilesHaveBeenModified(): " + propsFilePath);
		}

		propsFile = new File(propsFilePath);
		if (propsFile.exists() && propsFile.lastModified() > groupPropertiesFileModified_) {
			loadGroupPropertiesFromFileSystem();
		}
	}

	/**
	 * Keeps the text after the last colon, so "ns:mail" becomes "mail". An id without a colon is
	 * returned unchanged, and a null id throws.
	 */
	private static String correctedId(String id) {
		String correctedId = id;
		int colon = id.lastIndexOf(':');
		if (colon != -1) {
			correctedId = id.substring(colon + 1);
		}

		return correctedId;
	}

	/**
	 * Loads the external user property mappings from file system.
	 */
	private void loadUserPropertiesFromFileSystem() {
		String propsFilePath = globalPropsDir_ + String.format(FILE_USER_PROPERTIES, domain_);
		if (isDebugEnabled_) {
			logger_.debug("loadUserPropertiesFromFileSystem(ENTER): " + propsFilePath);
		}

		File propsFile = new File(propsFilePath);
		if (!propsFile.exists()) {
			return;
		}

		// The timestamp is stored and the collections are cleared before reading. A failed read
		// leaves them empty or partly filled and is not retried until the file changes again.
		userPropertiesFileModified_ = propsFile.lastModified();
		userProperties_.clear();
		userPropertyMappings_.clear();

		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(propsFile), "UTF-8")) {
			Properties props = new Properties();
			props.load(reader);
			Enumeration<?> names = props.propertyNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				String value = props.getProperty(name);
				// Iteration follows the Properties hash order, not file order. Values that are
				// equal after stripping collapse into one entry.
				userProperties_.add(correctedId(value));
				// The mapping runs from the unstripped file value to its key. If two keys share a
				// value, the one enumerated last wins.
				userPropertyMappings_.put(value, name);
			}

			if (isDebugEnabled_) {
				logger_.debug("loadUserPropertiesFromFileSystem(RESULT): " + userProperties_ + ", " + userPropertyMappings_);
			}
		} catch (IOException e) {
			logger_.error("loadUserProperties() ", e);
		}
	}

	/**
	 * Loads the external group property mappings from file system.
	 */
	private void loadGroupPropertiesFromFileSystem() {
		String propsFilePath = globalPropsDir_ + String.format(FILE_GROUP_PROPERTIES, domain_);
		if (isDebugEnabled_) {
			logger_.debug("loadGroupPropertiesFromFileSystem(ENTER): " + propsFilePath);
		}

		File propsFile = new File(propsFilePath);
		if (!propsFile.exists()) {
			return;
		}

		// The same rules as the user file apply: the timestamp is stored first, and the
		// collections are cleared before reading.
		groupPropertiesFileModified_ = propsFile.lastModified();
		groupProperties_.clear();
		groupPropertyMappings_.clear();

		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(propsFile), "UTF-8")) {
			Properties props = new Properties();
			props.load(reader);
			Enumeration<?> names = props.propertyNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				String value = props.getProperty(name);
				groupProperties_.add(correctedId(value));
				groupPropertyMappings_.put(value, name);
			}

			if (isDebugEnabled_) {
				logger_.debug("loadGroupPropertiesFromFileSystem(RESULT): " + groupProperties_ + ", " + groupPropertyMappings_);
			}
		} catch (IOException e) {
			logger_.error("loadGroupProperties() ", e);
		}
	}
	
}
