package com.zallador.synenia.commons.util;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Provides methods for determining the system path of certain directories.
 */
public class SystemPath {

	/**
	 * Name of the system property which specifies the base directory where all
	 * SyneNia-specific files and sub-directories can be found.
	 */
	public static final String PROPERTY_CONFIGURATION_BASE_DIR = "com.zallador.synenia.api.configuration.basedir";

	/**
	 * Name of the system property which specifies the OSGi installation
	 * directory.
	 */
	private static final String PROPERTY_OSGI_INSTALL_DIR = "osgi.install.area";

	/**
	 * Indicates whether a Windows or a UNIX file system is in use.
	 */
	private static final boolean IS_WINDOWS = (File.pathSeparatorChar == ';');

	private static final Logger logger_ = Logger.getLogger(SystemPath.class);
	private static final boolean isDebugEnabled_ = logger_.isDebugEnabled();

	/**
	 * Determines the system path of the BUI (Business UI) directory.
	 */
	public static void determineBuiBaseDir() {
		// An already set property always wins, so the path is derived at most once per JVM unless
		// it is cleared.
		String basedir = System.getProperty(PROPERTY_CONFIGURATION_BASE_DIR);
		if (basedir != null) {
			if (isDebugEnabled_) {
				logger_.debug("determineBuiBaseDir(): " + basedir);
			}
			return;
		}

		String path = System.getProperty(PROPERTY_OSGI_INSTALL_DIR);
		if (path == null) {
			if (isDebugEnabled_) {
				logger_.debug("determineBuiBaseDir(): " + PROPERTY_OSGI_INSTALL_DIR + " is null");
			}
			return;
		}

		// Strips the "file:" scheme and, on Windows, the leading slash. For example,
		// "file:/C:/sag/" becomes "C:/sag/". An empty value throws.
		if (path.startsWith("file:")) {
			path = path.substring(5);
		}

		if (IS_WINDOWS && path.charAt(0) == '/') {
			path = path.substring(1);
		}

		// Cuts the path at "profiles/CTP/", so "/opt/sag/profiles/CTP/" becomes "/opt/sag/". No
		// separator is added, so without the marker the install path must end with '/'.
		int index = path.indexOf("profiles/CTP/");
		if (index != -1) {
			path = path.substring(0, index);
		}
		path += "SyneNia/cast/cswebapps/BusinessUI/";

		if (isDebugEnabled_) {
			logger_.debug("determineBuiBaseDir(): " + System.getProperty(PROPERTY_OSGI_INSTALL_DIR) + " => " + path);
		}

		// This sets a JVM-wide property that later calls and BUIConfig read back.
		System.setProperty(PROPERTY_CONFIGURATION_BASE_DIR, path);
	}

	/**
	 * Determines the system path of the 'propsloader' directory.
	 */
	public static String determinePropsLoaderDir() {
		// Unlike the BUI directory, this path is derived on every call and not stored.
		String path = System.getProperty(PROPERTY_OSGI_INSTALL_DIR);
		if (path == null) {
			if (isDebugEnabled_) {
				logger_.debug("determinePropsLoaderDir(): " + PROPERTY_OSGI_INSTALL_DIR + " is null");
			}
			return null;
		}

		if (path.startsWith("file:")) {
			path = path.substring(5);
		}

		if (IS_WINDOWS && path.charAt(0) == '/') {
			path = path.substring(1);
		}

		// Ensures exactly one '/' before the propsloader suffix is appended.
		if (path.charAt(path.length() - 1) != '/') {
			path += '/';
		}
		path += "configuration/com.zallador.platform.config.propsloader/";

		if (isDebugEnabled_) {
			logger_.debug("determinePropsLoaderDir(): " + System.getProperty(PROPERTY_OSGI_INSTALL_DIR) + " => " + path);
		}

		return path;
	}

}
