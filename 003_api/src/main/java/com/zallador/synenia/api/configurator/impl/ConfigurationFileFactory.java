package com.zallador.synenia.api.configurator.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>	Class<Usage> : </b>
 * This implements the factory for configuration files.
 * {@link ConfigurationType} of configuration files. And constructs only the
 * necessary layer Id (organization id or user id) file object. This also
 * maintains a global map for caching already created files and serving the
 * request of files with same layerID requested next time. This single (only
 * like) file object shall be used for all changes to be made in the same file.
 * 
 */
final public class ConfigurationFileFactory {

	private static ConfigurationFileFactory configurationFileFactory = null;

	/**
	 * One map holds every cache key: user id, organization id, a fixed key for Global, and
	 * configDir plus type name for System and Custom.
	 */
	private Map<String, ConfigurationFile> configurationFileMap = new HashMap<String, ConfigurationFile>();

	private ConfigurationFileFactory() {

	}

	public synchronized static ConfigurationFileFactory getInstance() {
		if (configurationFileFactory == null) {
			configurationFileFactory = new ConfigurationFileFactory();
		}
		return configurationFileFactory;
	}

	/**
	 * Fetch the ConfigurationFile from Configuration file Map
	 * 
	 * @param configDir
	 * @param configType
	 * @param session
	 * @param user
	 * @param org
	 * @return the cached or newly created configuration file
	 * @throws CLLException
	 */
	public synchronized ConfigurationFile getConfigurationFile(String configDir, ConfigurationType configType, SyneNiaSession session, User user, Organization org)
	        throws CLLException {
		try {
			// The keys used for lookup here and for insertion below must match. If they differ,
			// every call builds and caches a new file.
			ConfigurationFile configurationFile = getConfigFileFromMap(configDir, configType, user, org);
			if (configurationFile == null) {
				switch (configType) {
				case User:
					configurationFile = new DBConfigurationFile(configType, session, user, org);
					// User needs a non-null user and Organization a non-null org. A null throws
					// NullPointerException, which is wrapped below.
					configurationFileMap.put(user.getId(), configurationFile);
					break;
				case Organization:
					configurationFile = new DBConfigurationFile(configType, session, user, org);
					configurationFileMap.put(org.getId(), configurationFile);
					break;
				case Global:
					configurationFile = new DBConfigurationFile(configType, session, user, org);
					// Global is cached under one fixed key, so the process holds a single Global
					// file.
					configurationFileMap.put("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c", configurationFile);
					break;
				case System:
				case Custom:
					configurationFile = new SystemConfigurationFile(configType);
					// Directory and type name are joined without a separator, e.g. "conf" and
					// System give "confSystem".
					StringBuffer sysKey = new StringBuffer().append(configDir).append(configType.name());
					configurationFileMap.put(sysKey.toString(), configurationFile);
					break;
				default:
					// A new enum constant must be handled here and in getConfigFileFromMap.
					// AssertionError is not an Exception, so it escapes the catch below unwrapped.
					throw new AssertionError("Invalid Persistance Type");
				}
			}
			return configurationFile;
		} catch (Exception e) {
			throw new ConfiguratorException(new CLLMessage("INMCLE0071", session == null ? null : session.getOwnerLocale(), new Object[] { "ConfigurationFile for " + configType }), e);
		}
	}

	/**
	 * Returns the ConfigurationFile from map
	 *
	 * @param configDir
	 * @param configType
	 * @param user
	 * @param org
	 *
	 * @return ConfigurationFile, or null if not cached
	 */
	private ConfigurationFile getConfigFileFromMap(String configDir, ConfigurationType configType, User user, Organization org) throws Exception {
		ConfigurationFile configurationFile = null;
		switch (configType) {
		case User:
			configurationFile = configurationFileMap.get(user.getId());
			break;
		case Organization:
			configurationFile = configurationFileMap.get(org.getId());
			break;
		case Global:
			configurationFile = configurationFileMap.get("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c");
			break;
		case System:
		case Custom:
			StringBuffer sysKey = new StringBuffer().append(configDir).append(configType.name());
			configurationFile = configurationFileMap.get(sysKey.toString());
			break;
		default:
			break;

		}
		return configurationFile;
	}

	/**
	 * Drops cached configurations of the given types that were modified
	 * outside the product, so they are reloaded on next access.
	 * 
	 * @param configurationTypes
	 * @return true if any cached configuration was dropped
	 */
	public synchronized boolean sync(List<ConfigurationType> configurationTypes, SyneNiaSession session, User user, Organization organization) throws CLLException {
		// Only User, Global and Organization entries are checked. System and Custom entries are
		// never dropped here.
		boolean sync = false;
		for (ConfigurationType configurationType : configurationTypes) {
			String cachedInstanceId = null;
			if (configurationType.equals(ConfigurationType.User)) {
				if (user != null) {
					cachedInstanceId = user.getId();
				}
			} else if (configurationType.equals(ConfigurationType.Global)) {
				cachedInstanceId = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c";
			} else if (configurationType.equals(ConfigurationType.Organization)) {
				// With no organization given, the user's own organization is used.
				if (organization == null && user != null) {
					cachedInstanceId = user.getOrganization().getId();
				} else if (organization != null) {
					cachedInstanceId = organization.getId();
				}
			}
			if (cachedInstanceId != null) {
				ConfigurationFile configurationFile = configurationFileMap.get(cachedInstanceId);
				if (configurationFile != null) {
					if (configurationFile.isModified(session)) {
						// A dropped entry is rebuilt on the next getConfigurationFile call.
						configurationFileMap.remove(cachedInstanceId);
						sync = true;
					}
				}
			}

		}
		return sync;
	}

	/**
	 * This removes the cached file object stored under the given key.
	 * 
	 * @param key
	 *            the user id, organization id, global instance id or
	 *            configuration directory plus type name
	 */
	public synchronized void removeCachedInstance(String key) {
		// An unknown key is ignored.
		configurationFileMap.remove(key);
	}
}
