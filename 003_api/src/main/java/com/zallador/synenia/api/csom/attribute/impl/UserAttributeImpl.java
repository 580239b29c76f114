package com.zallador.synenia.api.csom.attribute.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.UserAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.util.messages.I18NString;

import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * This class uses as an implementation for UserAttribute interface
 */

public final class UserAttributeImpl implements UserAttribute {

	/**
	 * displayName and description are handed to I18NString on every read, so they are meant to
	 * hold message keys such as the constants below, not final text.
	 */
	private String displayName = "";

	private QName qualifiedName = null;

	private String description = "";

	private boolean readOnly;
	
	private boolean required;
	
	private boolean isVisibleInSearch;

	private boolean multiValued;

	private String dataType = "";

	private SyneNiaRegistryObjectType csObjectType = null;

	protected static String AVATAR_DISPLAY = "INMCL_USER_ATTR_AVATAR_URL_NAME";
	protected static String AVATAR_DESC = "INMCL_USER_ATTR_AVATAR_URL_DESC";
	protected static String FNAME_DISPLAY = "INMCL_USER_ATTR_FIRSTNAME_NAME";
	protected static String FNAME_DESC = "INMCL_USER_ATTR_FIRSTNAME_DESC";
	protected static String LNAME_DISPLAY = "INMCL_USER_ATTR_LASTNAME_NAME";
	protected static String LNAME_DESC = "INMCL_USER_ATTR_LASTNAME_DESC";
	protected static String DNAME_DISPLAY = "INMCL_USER_ATTR_DISPLAYNAME_NAME";
	protected static String DNAME_DESC = "INMCL_USER_ATTR_DISPLAYNAME_DESC";
	protected static String USER_ID_DISPLAY = "INMCL_USER_ATTR_USER_ID_NAME";
	protected static String USER_ID_DESC = "INMCL_USER_ATTR_USER_ID_DESC";
	protected static String EMAIL_DISPLAY = "INMCL_USER_ATTR_EMAIL_NAME";
	protected static String EMAIL_DESC = "INMCL_USER_ATTR_EMAIL_DESC";
	protected static String PHONE_DISPLAY = "INMCL_USER_ATTR_PHONE_NAME";
	protected static String PHONE_DESC = "INMCL_USER_ATTR_PHONE_DESC";
	protected static String CAN_LOG_ON_DISPLAY = "INMCL_USER_ATTR_CAN_LOGON_NAME";
	protected static String CAN_LOG_ON_DESC = "INMCL_USER_ATTR_CAN_LOGON_DESC";

	public UserAttributeImpl(String displayName, String qualifiedName,
			String description, boolean readOnly, boolean required,
			boolean multiValued, String dataType, boolean isVisibleInSearch,
			SyneNiaRegistryObjectType csObjectType) {
		this.displayName = displayName;
		// QName.valueOf parses the "{namespace}localPart" form; a string without braces gives an
		// empty namespace, and null is rejected with IllegalArgumentException.
		this.qualifiedName = QName.valueOf(qualifiedName);
		this.description = description;
		this.readOnly = readOnly;
		this.required = required;
		this.multiValued = multiValued;
		this.dataType = dataType;
		this.isVisibleInSearch = isVisibleInSearch;
		this.csObjectType = csObjectType;
	}

	/**
	 * @return the qualified name of the attribute
	 */
	public QName getQName() {
		return qualifiedName;
	}

	/**
	 * @return the name of the attribute
	 */
	public String getName() {
		// Only the local part is returned, so attributes from different namespaces can share the
		// same name.
		return qualifiedName.getLocalPart();
	}

	/**
	 * @return the display name of the attribute, will return the display name
	 *         which was set by the application locale
	 * @throws CLLException
	 */
	public String getDisplayName() throws CLLException {
		// USER_LOCALE is read from the configurator on each call and not cached, so a changed
		// setting applies on the next call; a missing value gives the JVM default locale.
		Configurator defaultConfigurator = ConfiguratorFactory
				.getInstance();
		String defaultLocale = defaultConfigurator
				.getItemValue("/GUIConfiguration/USER_LOCALE");

		return getDisplayName(I18NString.createLocale(defaultLocale));
	}

	/**
	 * @param locale
	 *            - user locale code
	 * @return the display name of the attribute, will return the display name
	 *         which was set by the user locale
	 * @throws CLLException
	 */
	public String getDisplayName(Locale locale) throws CLLException {
		String message = null;
		I18NString i18NString = new I18NString(displayName);

		// A null locale falls back to I18NString's own default lookup instead of failing.
		if (locale == null) {
			message = i18NString.getMessage();
		} else {
			message = i18NString.getMessage(locale);
		}
		return message;
	}

	/**
	 * @return the description of the attribute, will return the description
	 *         which was set by the application locale
	 * @throws CLLException
	 */
	public String getDescription() throws CLLException {

		// Same locale lookup as getDisplayName(), from /GUIConfiguration/USER_LOCALE.
		Configurator defaultConfigurator = ConfiguratorFactory
				.getInstance();
		String defaultLocale = defaultConfigurator
				.getItemValue("/GUIConfiguration/USER_LOCALE");

		return getDescription(I18NString.createLocale(defaultLocale));

	}

	/**
	 * @return the description of the attribute, will return the description
	 *         which was set by the user locale
	 * @throws CLLException
	 */
	public String getDescription(Locale locale) throws CLLException {
		String message = null;
		I18NString i18NString = new I18NString(description);

		if (locale == null) {
			message = i18NString.getMessage();
		} else {
			message = i18NString.getMessage(locale);
		}
		return message;
	}

	/**
	 * @return true if the attribute is read only
	 * @throws CLLException
	 */
	public boolean isReadOnly() throws CLLException {
		return readOnly;
	}
	
	/**
	 * @return true if the attribute is required
	 * @throws CLLException
	 */
	public boolean isRequired() throws CLLException{
		return required;
	}

	/**
	 * @return true if the attribute is multi-valued
	 */
	public boolean isMultiValued() {
		return multiValued;
	}

	/**
	 * @return the default value of the attribute, will return null since no
	 *         default value exists for User attributes
	 */
	public Object getDefaultValue() throws CLLException {
		// User attributes never carry a default, so callers must handle null here.
		return null;
	}

	/**
	 * @return the data type of the attribute
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * @return the type of the attribute i.e User in this case
	 */
	public String getType() {
		// Fixed type tag for every user attribute; callers may compare against this exact string.
		return "User";
	}

	/**
	 * @return the actual {@link SyneNiaRegistryObjectType} of this attribute
	 */
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return csObjectType;
	}

	/**
	 * @return will always return false since User attributes are NOT computed.
	 */
	public boolean isComputedAttribute() {
		return false;
	}

	/**
	 * @return true if the user attribute is supposed to be visibile in search
	 *         operations, else false.
	 */
	public boolean isVisibleInSearch() {
		return isVisibleInSearch;
	}

}
