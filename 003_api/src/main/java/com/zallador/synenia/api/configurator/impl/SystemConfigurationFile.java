/*
 * Holds a synenia.xml configuration on the local file system. The file lies under a base directory
 * taken from a system property, or else derived from where this class was loaded. The constructor
 * builds the path and records the file's modification time, and it hands the file URL to the base
 * class only when the file exists. saveFile prepares missing directories and writes the properties
 * into that file. isModified always answers false, so edits on disk are never reported.
 */
package com.zallador.synenia.api.configurator.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Responsible for providing a wrapper for system configuration file
 * 
 */
public class SystemConfigurationFile extends ConfigurationFile {
	private final static Logger logger = 
				Logger.getLogger(SystemConfigurationFile.class);
	/**
	 * Built once by getFilePath and reused by saveFile.
	 */
	private String path;

	/**
	 * Constructor that takes care of initializing.
	 * 
	 * @param configType
	 * @throws Exception
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public SystemConfigurationFile(ConfigurationType configType)
			throws Exception, SAXException, ParserConfigurationException {
		path = getFilePath(configType);
		File configFile = new File(path);
		// File.lastModified returns 0 for a missing file, so the recorded date is then the epoch.
		setLastModifiedDate(new Date(configFile.lastModified()));
		if (configFile.exists()) {
			super.setURL(configFile.toURI().toURL());
		}
	}

	@Override
	public void saveFile(SyneNiaSession session) throws IOException {
		File configFile = new File(path);
		boolean isFileCreated = false;
		// If the parent directory already exists, or mkdirs fails, isFileCreated stays false, so
		// createNewFile is skipped and the file is left to saveProperties(File).
		if (!configFile.exists()) {
			// check whether the parent directory exists
			File parentDir = configFile.getParentFile();
			if (!parentDir.exists()) {
				// create the parent directory
				isFileCreated = parentDir.mkdirs();
			}
			if (isFileCreated) {
				// create a file
				isFileCreated = configFile.createNewFile();

				if (!isFileCreated) {
					logger.error("Failed to create configuration file >> "
							+ configFile.getAbsolutePath());
					throw new IOException("Failed to create configuration file: "
							+ configFile.getAbsolutePath());
				}
			}
		}
		saveProperties(configFile);
	}

	/**
	 * Returns the configuration file path
	 * 
	 * @param configType
	 * @return the configuration file path
	 * @throws IOException
	 * @throws CLLException
	 */
	private String getFilePath(ConfigurationType configType)
			throws IOException, CLLException {
		String configBaseDir = null;
		// The system property com.zallador.synenia.api.configuration.basedir overrides the derived
		// installation path.
		configBaseDir = System
				.getProperty("com.zallador.synenia.api.configuration.basedir");
		if (configBaseDir == null) {
			logger.debug("The config base dir is not set. hence setting the default one");
			// If getCSHome finds nothing, this yields "/cast/cswebapps/BusinessUI".
			configBaseDir = getCSHome()+ "/cast/cswebapps/BusinessUI";
		}
		logger.debug("The config base dir is " + configBaseDir);
		StringBuffer filePath = new StringBuffer(configBaseDir);
		// For example, base "/srv/x" gives "/srv/x/system/conf/synenia.xml" for System and
		// "/srv/x/custom/conf/synenia.xml" for Custom; other types throw INMCLE0071.
		switch (configType) {
		case System:
			filePath.append("/system/conf").append(
					"/").append(
					"synenia.xml");
			break;
		case Custom:
			filePath.append("/custom/conf").append(
					"/").append(
					"synenia.xml");
			break;
		default:
			throw new CLLException(new CLLMessage("INMCLE0071", null,
					new Object[] { configType }));
		}
		return filePath.toString();
	}

	private StringBuffer getCSHome() {
		String Slash = "/";
		StringBuffer csHome = new StringBuffer();
		String resourcePath = null;
		
		try {
			String className = this.getClass().getName();
			className = className.replace('.', '/');
			// For a URL like "jar:file:/opt/a/redist/api.jar!/com/...", the text between the first
			// slash and '!' is "/opt/a/redist/api.jar", and dropping the file name leaves
			// "/opt/a/redist". If there is no '!' or no resource, an exception is thrown, caught
			// and logged below, and the result stays empty.
			resourcePath = this.getClass().getResource("/" + className + ".class").toString();
			resourcePath = new URI(resourcePath.substring(resourcePath.indexOf('/'), resourcePath.indexOf('!'))).getPath();
			resourcePath = resourcePath.substring(0, resourcePath.lastIndexOf('/'));
	   		String jarDir = resourcePath.substring(resourcePath.lastIndexOf('/') + 1, resourcePath.length());
			if (jarDir.equals("redist")) {
				// Goes up past "redist" and drops the leading slash, so "/opt/a/redist" becomes
				// "opt/a".
				resourcePath = resourcePath.substring(1, resourcePath.lastIndexOf('/'));
			} else {
				String osgiInstallArea = System.getProperty("osgi.install.area");
				if(osgiInstallArea != null) {
					// Example: "file:/opt/sag/profiles/P/" gives "/opt/sag/" and then
					// "opt/sag/SyneNia". If "profiles" is absent, the exception is logged
					// below.
					String sagHome = osgiInstallArea.substring(osgiInstallArea.indexOf("/"), osgiInstallArea.indexOf("profiles"));
					resourcePath = sagHome.substring(1) + "SyneNia";
				}
			}
			String os = System.getProperty("os.name");
			// The leading slash removed above is put back on non-Windows systems, giving "/opt/a";
			// on Windows a path such as "/C:/a/redist" stays as "C:/a".
			if (!os.contains("Windows")) {
				csHome.append(Slash).append(resourcePath);
			} else {
				csHome.append(resourcePath);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
		if (RegistryUtil.isEmpty(csHome.toString())) {
			logger.warn("Unable to find the installation path of SyneNia");
		}
		return csHome;
	}
	

	@Override
	public boolean isModified(SyneNiaSession session) throws CLLException {
		// Always false, so callers never reload this file because of changes on disk.
		return false;
	}
}
