package com.zallador.synenia.api.csom.attribute.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RoleAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * <code>RoleAttributeImpl</code> is the implementation class of <code>RoleAttribute</code>.
 */
public final class RoleAttributeImpl  implements RoleAttribute { 

	/** Role attributes */
	private static final Collection<RoleAttribute> ROLE_ATTRIBUTES = new HashSet<RoleAttribute>(2);

	/** Unique key that identifies attribute's display name */
	private String displayName = "";

	/** Qualified name of this attribute.	 */
	private QName qualifiedName = null;

	/** Key that identifies attributes's description */
	private String description = "";

	/** value---true/if attribute is non-editable */
	private boolean readOnly;

	/** value---true/if attribute is mandatory */
	private boolean required;

	/** value---true/if attribute can have multiple values */
	private boolean multiValued;

	/** Data type of the attribute */
	private String dataType = "";
	
	/** Systemlevel attribute */
	private static RoleAttributeImpl roleAttributeSystemLevel;

	/** display name */	
	private static String ROLE_SCOPE_DISPLAY_NAME = "INMCL_ROLE_ATTR_ORG_SCOPE_NAME";

	/** display description */
	private static String ROLE_SCOPE_DISPLAY_DESC = "INMCL_ROLE_ATTR_ORG_SCOPE_DESC";

	/** Flag that defines if Role Attribute are initialized */
	private static volatile boolean initialized = false;





	/**
	 * Creates a new instance of <code>RoleAttributeImpl</code> with the given parameters.
	 * 
	 * @param displayName
	 * @param qualifiedName
	 * @param description
	 * @param readOnly
	 * @param required
	 * @param multiValued
	 * @param dataType
	 */
	private RoleAttributeImpl(String displayName, String qualifiedName, String description,  boolean readOnly, boolean required, boolean multiValued, String dataType) {
		// The display name and description hold message keys, not text; the getters resolve them
		// through I18NString.
		this.displayName = displayName;
		// QName.valueOf expects the "{namespace}localPart" form. A string without braces becomes a
		// local part with an empty namespace.
		this.qualifiedName = QName.valueOf(qualifiedName) ;
		this.description = description;
		this.readOnly = readOnly;
		this.required = required;
		this.multiValued = multiValued;
		this.dataType = dataType;
	}


	/**
	 * Loads the default RoleAttributes.
	 */
	private synchronized static void loadDefaultRoleAttributes()  {
		// The flag is checked under the class lock, so concurrent first callers add the
		// systemLevel attribute only once. The set then holds exactly that one entry.
		if(!initialized){
			// systemLevel is read-only, optional, single-valued and typed "boolean", though the
			// handler returns localized yes/no text for it.
			roleAttributeSystemLevel = new RoleAttributeImpl(ROLE_SCOPE_DISPLAY_NAME, "{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel", ROLE_SCOPE_DISPLAY_DESC, true, false, false, "boolean");  
			ROLE_ATTRIBUTES.add(roleAttributeSystemLevel);
			initialized = true;
		}
	}

	/**
	 * Returns the unique QName of this attribute.
	 * 
	 * @return  SyneNia object attribute name
	 */
	public QName getQName() {
		return this.qualifiedName;
	}

	/**
	 * Returns the name of this attribute.
	 * 
	 * @return local part of Qualified name
	 */
	public String getName() {
		return this.qualifiedName.getLocalPart();
	}

	/**
	 * Returns the display name of this attribute.
	 * <p>
	 * If the name is internationalized, it will returned based on default locale.
	 * 
	 * @return display name
	 * @throws CLLException
	 */
	public String getDisplayName() throws CLLException {
		String message = null;
		Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		// The configured value is split into language and country, so "en_US" gives en_US; a
		// missing value gives the JVM default locale.
		String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");

		message = getDisplayName(I18NString.createLocale(defaultLocale));
		return message;
	}

	/**
	 * Returns the display name of this attribute.
	 * <p>
	 * If the name is internationalized, it will returned based on locale.
	 * 
	 * @param locale -- the Locale
	 * @return display name
	 * @throws CLLException
	 */
	public String getDisplayName(Locale locale) throws CLLException {
		String message = null;
		I18NString i18NString = new I18NString(this.displayName);
		// A null locale falls back to I18NString's lookup without a locale.
		if(locale == null){
			message = i18NString.getMessage();
		} else {
			message = i18NString.getMessage(locale);	
		}

		return message;
	}

	/**
	 * Returns the description of this attribute.
	 * <p>
	 * If the description is internationalized, it will returned based on default locale.
	 * 
	 * @return description
	 * @throws CLLException
	 */
	public String getDescription() throws CLLException {
		String message = null;
		Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		// The same configuration item as the display name supplies the locale here.
		String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");

		message = getDescription(I18NString.createLocale(defaultLocale));
		return message;
	}

	/**
	 * Returns the description of this attribute.
	 * <p>
	 * If the description is internationalized, it will returned based on locale.
	 * 
	 * @param locale - the Locale
	 * @return description
	 * @throws CLLException
	 */
	public String getDescription(Locale locale) throws CLLException {
		String message = null;
		I18NString i18NString = new I18NString(this.description);
		if(locale == null){
			message = i18NString.getMessage();
		} else {
			message = i18NString.getMessage(locale);	
		}

		return message;
	}

	/**
	 * Returns true if this attribute is non-editable. 
	 * 
	 * @return <code>true</code> if non-editable
	 * @throws CLLException
	 */
	public boolean isReadOnly() throws CLLException {
		return readOnly;
	}

	/**
	 * Returns true if this attribute is mandatory.
	 * @return <code>true</code> if mandatory
	 * @throws CLLException
	 */
	public boolean isRequired() throws CLLException {
		return required;
	}

	/**
	 * Returns <code>true</code> if the attribute can have multiple values. 
	 * @return <code>true</code> if multiValued
	 */
    public boolean isMultiValued()
    {
        return multiValued;
    }

	/**
	 * Returns the default value of this attribute.
	 * @return default value.
	 * @throws CLLException
	 */
	public Object getDefaultValue() throws CLLException {
		return null;
	}

	/**
	 * Returns the data type of this attribute.
	 * @return data type
	 */
	public String getDataType() {
		return this.dataType;
	}

	/**
	 * Returns type of the object with which this attribute instance is associated.
	 * Possible values 'User', 'Organization', 'Role', etc.
	 *  
	 * @return object type
	 */
	public String getType() {
		return "Role";
	}

	/**
	 * Returns the type of the object with which this attribute instance is associated.
	 *  
	 * @return the SyneNiaRegistryObjectType or <code>null</code> if this is a common attribute.
	 */
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return null;
	}

	/**
	 * Returns a collection of Role attributes.
	 * 
	 * @return collection of role attributes
	 * @throws CLLException
	 */
	public static List<SyneNiaObjectAttribute> getAllRoleAttributes() throws CLLException {
		// This unlocked flag check only avoids taking the lock. loadDefaultRoleAttributes
		// checks its flag again before adding anything.
		if(!initialized){
			loadDefaultRoleAttributes();
		}
		// The result is a copy, so callers can change the returned list without affecting the
		// shared set.
		List <SyneNiaObjectAttribute> userAttributes = new ArrayList<SyneNiaObjectAttribute>(ROLE_ATTRIBUTES);
        return userAttributes;
	}

	/**
	 * Returns the Role attribute identified by the name.
	 * 
	 * @param name - attribute qname or name
	 * @return the RoleAttribute or null if does not exists.
	 * @throws CLLException
	 */
	public static RoleAttribute getRoleAttribute(String name) throws CLLException {
		if(!initialized){
			loadDefaultRoleAttributes();
		}
		RoleAttribute roleAttribute = null;
		for (RoleAttribute attribute : ROLE_ATTRIBUTES) {
			QName qName = attribute.getQName();
			if (qName.toString().equals(name) || qName.getLocalPart().equals(name) || attribute.getDisplayName().equals(name)) {
				roleAttribute = attribute;
				break;
			}
		}
		// Null is returned when no attribute matches.
		return roleAttribute;
	}
	/**
	 * Returns true if this attribute is a computed attribute.
	 * 
	 * @return <code>true</code> if computed attribute.
	 */
	public boolean isComputedAttribute(){
		return false;
	}

	/**
	 * Returns true if this attribute can be searched in UI.
	 * 
	 * @return <code>true</code> if searchable.
	 */
	public boolean isVisibleInSearch(){
		return true;
	}
}
