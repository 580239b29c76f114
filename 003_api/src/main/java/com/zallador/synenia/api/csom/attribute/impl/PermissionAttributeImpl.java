package com.zallador.synenia.api.csom.attribute.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.PermissionAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * 
 * Implementaion of PermissionAttribute represents the attribute on Permission. 
 * 
 */
public final class PermissionAttributeImpl implements PermissionAttribute {

	/**
	 * Shared by every caller and filled lazily on first lookup. This class does not override
	 * equals, so the set compares by identity and holds just the one instance created in
	 * loadDefaultPermissionAttributes.
	 */
	private static final Collection<PermissionAttribute>	PERMISSION_ATTRIBUTES	= new HashSet<PermissionAttribute>(2);
	private String								displayName				= "";
	private QName								qualifiedName			= null;
	private String								description				= "";
	private boolean								readOnly;
	private boolean								required;
	private boolean								multiValued;
	private String								dataType				= "";
	private static PermissionAttributeImpl  permissionAttributeSystemLevel;
	/**
	 * These are message keys, not text. getDisplayName and getDescription resolve them through
	 * I18NString for a locale.
	 */
	private static  String PERMISSION_SCOPE_DISPLAY_NAME = "INMCL_ROLE_ATTR_ORG_SCOPE_NAME";
	
	private static  String PERMISSION_SCOPE_DISPLAY_DESC = "INMCL_ROLE_ATTR_ORG_SCOPE_DESC";

	private static boolean    initialized=false;


	/**
	 * Private Constructor to create PermissionAttributeImpl object
	 * 
	 * @param displayName
	 * @param qualifiedName
	 * @param description
	 * @param readOnly
	 * @param required
	 * @param multiValued
	 * @param dataType
	 */
	private PermissionAttributeImpl(String displayName, String qualifiedName, String description, boolean readOnly, boolean required, boolean multiValued, String dataType) {
		this.displayName = displayName;
		// Parses the "{namespace}localPart" form. A string without braces gives a QName with an
		// empty namespace.
		this.qualifiedName = QName.valueOf(qualifiedName);
		this.description = description;
		this.readOnly = readOnly;
		this.required = required;
		this.multiValued = multiValued;
		this.dataType = dataType;
	}

	/**
	 * gets the QName object of the permission attribute
	 * 
	 * @return PermissionAttribute QName
	 * @throws CLLException
	 */
	public QName getQName() throws CLLException {

		return qualifiedName;
	}

	/**
	 * gets the name of the attribute
	 * 
	 * @return Attribute name
	 * @throws CLLException
	 */
	public String getName() throws CLLException {

		return qualifiedName.getLocalPart();
	}

	/**
	 * gets the display name of the attribute depending on user's locale
	 * 
	 * @return Attribute Display name according to user's locale
	 * @throws CLLException
	 */
	public String getDisplayName() throws CLLException {

		//Get the default locale  from the Configurator
		final Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		// The configured value (language and country) becomes a Locale, which is never null, so
		// the null branch of getDisplayName(Locale) is not taken from here.
		final String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
		return getDisplayName(I18NString.createLocale(defaultLocale));
	}

	/**
	 * gets the display name of the attribute depending on user's locale
	 * 
	 * @param locale Locale object
	 * @return Attribute Display name
	 * @throws CLLException
	 */
	public String getDisplayName(Locale locale) throws CLLException {

		String message = null;
		final I18NString i18NString = new I18NString(displayName);
		// A null locale falls back to I18NString's default message.
		if (locale == null)
			message = i18NString.getMessage();
		else
			message = i18NString.getMessage(locale);

		return message;
	}

	/**
	 * gets the description of the attribute depending on user's locale
	 * 
	 * @return Attribute Description
	 * @throws CLLException
	 */
	public String getDescription() throws CLLException {

		//Get the default locale  from the Configurator
		final Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		final String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
		return getDescription(I18NString.createLocale(defaultLocale));
	}

	/**
	 * gets the description of the attribute depending on user's locale
	 * 
	 * @param locale Locale object
	 * @return Permission Attribute Description
	 * @throws CLLException
	 */
	public String getDescription(Locale locale) throws CLLException {

		String message = null;
		final I18NString i18NString = new I18NString(description);
		if (locale == null)
			message = i18NString.getMessage();
		else
			message = i18NString.getMessage(locale);

		return message;
	}

	/**
	 * checks if the attribute is readonly
	 * 
	 * @return true if the attribute is readonly
	 * @throws CLLException
	 */
	public boolean isReadOnly() throws CLLException {

		return readOnly;
	}

	/**
	 * checks is the attribute is required
	 * 
	 * @return true if the attribute is required
	 * @throws CLLException
	 */
	public boolean isRequired() throws CLLException {

		return required;
	}

	/**
	 * checks is the attribute is multivalued
	 * 
	 * @return true if the attribute is multivalued
	 */
	public boolean isMultiValued() {

		return multiValued;
	}

	/**
	 * gets the default value of the attribute
	 * 
	 * @return Attribute default value
	 * @throws CLLException
	 */
	public Object getDefaultValue() throws CLLException {

		// Permission attributes carry no default value.
		return null;
	}

	/**
	 * gets the datatype of the attribute
	 * 
	 * @return Attribute datatype
	 */
	public String getDataType() {

		return dataType;
	}

	/**
	 * gets the type of the attribute
	 * 
	 * @return Attribute Type
	 */
	public String getType() {

		return "Permission";
	}

	/**
	 * returns the SyneNia Object type
	 * @return SyneNia Object type
	 */
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		// Not tied to a registry object type, so callers get null here.
		return null;
	}

	/**
	 * gets all the permission attributes
	 * 
	 * @return Permission Attributes List
	 * @throws CLLException
	 */
	public static List<SyneNiaObjectAttribute> getAllPermissionAttributes() throws CLLException {


		// Either static entry point may trigger the first load.
		synchronized (PERMISSION_ATTRIBUTES) {
			if(PERMISSION_ATTRIBUTES.isEmpty())
				loadDefaultPermissionAttributes();
		}

		// Returns a copy, so callers cannot change the shared set. The order follows HashSet
		// iteration.
		return new ArrayList<SyneNiaObjectAttribute>(PERMISSION_ATTRIBUTES);
	}

	/**
	 * loads default permission attribute objects
	 */
	private static void loadDefaultPermissionAttributes() { 

		// Guards against adding a second system-level instance when the method is entered more
		// than once.
		if(!initialized) {
			// The attribute is read-only, not required, single-valued and of type boolean.
			permissionAttributeSystemLevel = new  PermissionAttributeImpl(PERMISSION_SCOPE_DISPLAY_NAME,"{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel", PERMISSION_SCOPE_DISPLAY_DESC, true, false,false, "boolean");
			PERMISSION_ATTRIBUTES.add(permissionAttributeSystemLevel);
			initialized=true;
		}
		

	}

	/**
	 * gets the permission attribute
	 * 
	 * @param name Permission attribute name
	 * @return Permission attribute object
	 * @throws CLLException
	 */
	public static PermissionAttribute getPermissionAttribute(String name) throws CLLException {

		synchronized (PERMISSION_ATTRIBUTES) {
			if(PERMISSION_ATTRIBUTES.isEmpty())
				loadDefaultPermissionAttributes();
		}
		PermissionAttribute permissionAttribute = null;
		for (PermissionAttribute attribute : PERMISSION_ATTRIBUTES) {

			// getDisplayName reads the locale from the Configurator on every iteration.
			final QName qName = attribute.getQName();
			if (qName.toString().equals(name) || qName.getLocalPart().equals(name) || attribute.getDisplayName().equals(name)) {

				permissionAttribute = attribute;
				break;
			}
		}

		return permissionAttribute;
	}

	
	public boolean isComputedAttribute() {
		return false;
	}

	/**
	 * Checks if a given attribute is visible in search and filter criteria.
	 * 
	 * @return boolean.
	 */
	@Override
	public boolean isVisibleInSearch() {
		return true;
	}
}
