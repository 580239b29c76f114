/*
 * Turns the generator's command-line arguments into named settings and opens the registry
 * connection built from them. The constructor parses and validates everything at once, so a built
 * instance always has non-empty user, password, URL, type name and interface package.
 * getConnection lazily creates one StandaloneRegistryProvider from the URL and credentials and
 * asks it for the connection. close() closes that connection only if getConnection was called
 * before.
 */
package com.zallador.synenia.appl.framework.generator;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.impl.StandaloneRegistryProvider;
import com.zallador.synenia.appl.framework.util.Strings;
import com.zallador.util.messages.I18NString;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import javax.xml.registry.JAXRException;

/**
 * Context holding references to command line parameters and other related
 * objects.
 */
public class CommandLineContext {

	public static final String PARAM_USER = "-user";
	public static final String PARAM_PASSWORD = "-pass";
	public static final String PARAM_DB_URL = "-url";
	public static final String PARAM_TYPE_NAME = "-typename";
	public static final String PARAM_IMPLEMENTATION_PACKAGE = "-implPackage";
	public static final String PARAM_INTERFACE_PACKAGE = "-interfacePackage";
	public static final String PARAM_DESTINATION = "-destination";

	/**
	 * Flags stored upper-cased in English locale, so "-USER", "-user" and "-User" all match the
	 * same entry.
	 */
	private static final HashSet<String> PARAMS = new HashSet<String>();

	static {
		PARAMS.add(PARAM_USER.toUpperCase(Locale.ENGLISH));
		PARAMS.add(PARAM_PASSWORD.toUpperCase(Locale.ENGLISH));
		PARAMS.add(PARAM_DB_URL.toUpperCase(Locale.ENGLISH));
		PARAMS.add(PARAM_TYPE_NAME.toUpperCase(Locale.ENGLISH));
		PARAMS.add(PARAM_IMPLEMENTATION_PACKAGE.toUpperCase(Locale.ENGLISH));
		PARAMS.add(PARAM_INTERFACE_PACKAGE.toUpperCase(Locale.ENGLISH));
		PARAMS.add(PARAM_DESTINATION.toUpperCase(Locale.ENGLISH));
	}

	/**
	 * Stays null until the first getConnection call; close() uses that null to skip closing when
	 * no connection was ever requested.
	 */
	private StandaloneRegistryProvider standaloneRegistryProvider;

	private String user;
	private String password;
	private String dBUrl;
	private String destination;
	private String implementationPackage;
	private String interfacePackage;
	private String typeName;

	/**
	 * Throws IllegalArgumentException on an unknown token or a missing required value, so no
	 * half-filled context is ever returned.
	 */
	public CommandLineContext(String[] args) {
		parseArguments(args);
	}

	public String getDbUrl() {
		return dBUrl;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getInterfacePackageName() {
		return interfacePackage;
	}

	public String getImplementationPackageName() {
		return implementationPackage;
	}

	public String getDestination() {
		return destination;
	}

	private void parseArguments(String[] args) {
		// parse the command line
		HashMap<String, String> paramValues = new HashMap<String, String>();

		for (int i = 0; i < args.length; i++) {
			// Only the flag is upper-cased for lookup; the value after it keeps its original case.
			String currentValue = args[i].toUpperCase(Locale.ENGLISH);

			String nextValue = (i < (args.length - 1)) ? args[i + 1] : null;

			// A following token that is itself a flag is not taken as this flag's value, so "-pass
			// -url x" records -pass with a null value.
			if (nextValue != null)
				if (PARAMS.contains(nextValue.toUpperCase(Locale.ENGLISH)))
					nextValue = null;

			// Any token here that is not a flag also throws, including a second value after one
			// flag, as in "-user a b".
			if (!PARAMS.contains(currentValue))
				throw new IllegalArgumentException(
						new I18NString("INMAF_invalid_input",
								new Object[] { currentValue }).getMessage());

			// A repeated flag overwrites the earlier entry, so the last occurrence wins.
			paramValues.put(currentValue, nextValue);

			// Skips the consumed value: for "-user bob -pass pw", i goes 0 to 2, so "bob" is never
			// read as a flag.
			if (nextValue != null) {
				i++;
			}
		}

		user = paramValues.get(PARAM_USER.toUpperCase(Locale.ENGLISH));
		password = paramValues.get(PARAM_PASSWORD.toUpperCase(Locale.ENGLISH));
		typeName = paramValues
				.get(PARAM_TYPE_NAME.toUpperCase(Locale.ENGLISH));
		dBUrl = paramValues.get(PARAM_DB_URL.toUpperCase(Locale.ENGLISH));
		destination = paramValues
				.get(PARAM_DESTINATION.toUpperCase(Locale.ENGLISH));

		interfacePackage = paramValues.get(PARAM_INTERFACE_PACKAGE
				.toUpperCase(Locale.ENGLISH));
		implementationPackage = paramValues.get(PARAM_IMPLEMENTATION_PACKAGE
				.toUpperCase(Locale.ENGLISH));

		// These five are required; destination and implementation package are optional.
		checkValue(user, new I18NString("INMAF_specify_user").getMessage());
		checkValue(password, new I18NString("INMAF_specify_password")
				.getMessage());
		checkValue(dBUrl, new I18NString("INMAF_specify_url").getMessage());
		checkValue(typeName, new I18NString("INMAF_specify_type").getMessage());
		checkValue(interfacePackage, new I18NString("INMAF_specify_package")
				.getMessage());

		// With no -implPackage, implementation classes go into the interface package.
		if (implementationPackage == null) {
			implementationPackage = interfacePackage;
		}

		// A blank destination becomes null, which tells the file writer to use the working
		// directory.
		if (Strings.isTrimmedEmpty(destination)) {
			destination = null;
		}
	}

	public SyneNiaConnection getConnection() throws CSAppFrameworkException {
		if (standaloneRegistryProvider == null)
			standaloneRegistryProvider = new StandaloneRegistryProvider(
					getDbUrl(), getUser(), getPassword());
		return (SyneNiaConnection) standaloneRegistryProvider
				.getConnection();
	}

	public void close() throws CSAppFrameworkException {
		try {
			// Goes through getConnection so the same provider's connection is the one closed.
			if (standaloneRegistryProvider != null)
				getConnection().close();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e.getMessage(), e);
		}
	}

	/**
	 * Fails with the given localized message for any value Strings.isTrimmedEmpty reports as
	 * empty, including a flag given without a value.
	 */
	private void checkValue(String value, String message) {
		if (Strings.isTrimmedEmpty(value))
			throw new IllegalArgumentException(message);
	}
}
