package com.zallador.synenia.commons.util;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

import org.apache.log4j.Logger;

import com.zallador.util.messages.I18NString;

/**
 * Provides access to SyneNia configuration properties.
 *
 * Properties are read from the following files:
 *   1) $SYNENIA_HOME/cast/cswebapps/BusinessUI/system/conf/synenia.xml
 *   2) $SYNENIA_HOME/cast/cswebapps/BusinessUI/custom/conf/synenia.xml
 * 
 * The latter file replaces the former.
 */
public class BUIConfig {

	// Names of the properties
	private static final String PROPERTY_DEFAULT_DOMAIN = "/GUIConfiguration/Communications/DefaultDomain";
	private static final String PROPERTY_DEFAULT_LOCALE = "/GUIConfiguration/USER_LOCALE";

	// Names of property files
	private static final String PATH_BUI_SYSTEM_CONFIG = "system/conf/synenia.xml";
	private static final String PATH_BUI_CUSTOM_CONFIG = "custom/conf/synenia.xml";

	private static String defaultDomain_;
	private static Locale defaultLocale_;

	/**
	 * Zero means no timestamp has been seen yet, so the first check reports a change for any
	 * existing file. File.lastModified also returns 0 for a missing file.
	 */
	private static long systemConfigFileModified_ = 0;
	private static long customConfigFileModified_ = 0;

	private static final Logger logger_ = Logger.getLogger(BUIConfig.class);
	/**
	 * The debug level is read once when the class loads. Later changes to the logger level do not
	 * affect these guards.
	 */
	private static final boolean isDebugEnabled_ = logger_.isDebugEnabled();

	/**
	 * Returns the name of the default domain.
	 * 
	 * @return the name of the default domain
	 */
	public synchronized static String defaultDomain() {
		// Is the default domain set?
		if (defaultDomain_ == null || propertyFilesChanged()) {
			// Because || short-circuits, propertyFilesChanged runs only once a value is cached.
			// That call also stores the new timestamps.
			defaultDomain_ = obtainValue(PROPERTY_DEFAULT_DOMAIN);
		}
		
		if (isDebugEnabled_) {
			logger_.debug("defaultDomain(): " + defaultDomain_);
		}
		return defaultDomain_;
	}

	/**
	 * Returns the default locale.
	 * 
	 * @return the default locale
	 */
	public synchronized static Locale defaultLocale() {
		// Is the default locale set?
		if (defaultLocale_ == null || propertyFilesChanged()) {
			String value = obtainValue(PROPERTY_DEFAULT_LOCALE);
			// The property value gives language, country and variant, split on '_'. With no
			// value or a failed read, the JVM default locale is used.
			defaultLocale_ = I18NString.createLocale(value);
		}
		
		if (isDebugEnabled_) {
			logger_.debug("defaultLocale(): " + defaultLocale_);
		}
		
		return defaultLocale_;
	}

	/**
	 * Returns the value of the given XPath in the configuration file(s), if any.
	 * 
	 * @param xpath the XPath of the element whose content shall be returned
	 * @return the value of the given XPath, or {@code null} if there is no such value
	 */
	private static String obtainValue(String xpath) {
		// The XMLProperties class is loaded and used through reflection.
		String value = null;
	
		// This fills in the base-dir system property from osgi.install.area if it is not set yet,
		// so it can be read on the next line.
		SystemPath.determineBuiBaseDir();
		String baseDir = System.getProperty(SystemPath.PROPERTY_CONFIGURATION_BASE_DIR);
		if (baseDir == null) {
			if (isDebugEnabled_) {
				logger_.debug("obtainValue(): "
						+ SystemPath.PROPERTY_CONFIGURATION_BASE_DIR + " is null");
			}
			return null;
		}

		try {
			Class<?> xmlPropsClass = Class
					.forName("com.synenia.configuration.XMLProperties");
			Constructor<?> constructor = xmlPropsClass
					.getConstructor(new Class<?>[] { File.class });
			Method getPropertyMethod = xmlPropsClass.getMethod("getProperty",
					new Class<?>[] { String.class });

			// Either slash is accepted as a trailing separator. Without one, the relative config
			// path would be glued onto the last directory name.
			if (!baseDir.endsWith("\\") && !baseDir.endsWith("/")) {
				baseDir += File.separator;
			}

			// The custom file is read first and its value wins. The system file is read only when
			// the custom file is absent or has no value for this XPath.
			File propsFile = new File(baseDir + PATH_BUI_CUSTOM_CONFIG);
			if (propsFile.exists()) {
				Object xmlProps = constructor.newInstance(new Object[] { propsFile });
				value = (String) getPropertyMethod.invoke(xmlProps, new Object[] { xpath });
			}

			if (value == null) {
				propsFile = new File(baseDir + PATH_BUI_SYSTEM_CONFIG);
				Object xmlProps = constructor.newInstance(new Object[] { propsFile });
				value = (String) getPropertyMethod.invoke(xmlProps, new Object[] { xpath });
			}
		} catch (Exception e) {
			// Class lookup and read failures are only printed. The caller then gets null.
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Returns {@code true} if any of the config properties has changed,
	 * otherwise {@code false}.
	 * 
	 * @return {@code true} if any of the config properties has changed,
	 * otherwise {@code false}
	 */
	private static boolean propertyFilesChanged() {
		// Both files are always checked, so one call can update both stored timestamps.
		boolean result = false;
		
		SystemPath.determineBuiBaseDir();
		String baseDir = System.getProperty(SystemPath.PROPERTY_CONFIGURATION_BASE_DIR);
		if (baseDir == null) {
			if (isDebugEnabled_) {
				logger_.debug("propertyFilesChanged(): " + SystemPath.PROPERTY_CONFIGURATION_BASE_DIR
						+ " is null");
			}
			return result;
		}

		if (!baseDir.endsWith("\\") && !baseDir.endsWith("/")) {
			baseDir += File.separator;
		}

		File propsFile = new File(baseDir + PATH_BUI_CUSTOM_CONFIG);

		// Check custom config file
		if (propsFile.lastModified() != customConfigFileModified_) {
			customConfigFileModified_ = propsFile.lastModified();
			result = true;
		}

		// Check standard config file
		propsFile = new File(baseDir + PATH_BUI_SYSTEM_CONFIG);
		// There is no existence check here: a missing system file has timestamp 0, which matches
		// the initial value.
		if (propsFile.lastModified() != systemConfigFileModified_) {
			systemConfigFileModified_ = propsFile.lastModified();
			result = true;
		}

		// Both cached values share these timestamps, so a change drops both; each is read again.
		if (result) {
			defaultDomain_ = null;
			defaultLocale_ = null;
		}

		if (isDebugEnabled_) {
			logger_.debug("propertyFilesChanged(): " + result);
		}

		return result;
	}

}
