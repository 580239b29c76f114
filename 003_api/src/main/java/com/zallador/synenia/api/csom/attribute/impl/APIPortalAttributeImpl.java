package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.APIPortalAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * API-Portal attributes are a fixed set of two instances built in code rather than read from an
 * asset type profile, so the profile, JAXR, policy and object type accessors return null.
 */
public final class APIPortalAttributeImpl extends SyneNiaObjectAttributeImpl implements APIPortalAttribute {

	private String displayName = "";
	private QName qualifiedName = null;
	private String description = "";
	private boolean readOnly;
	private boolean required;
	private boolean multiValued;
	
	private String dataType = "";

	/**
	 * Creates a new <code>APIPortalAttributeImpl</code> instance.
	 */

	private APIPortalAttributeImpl(	String qNameString,
						String displayName,
						String description,
						boolean isReadOnly,
						boolean isRequired,
						boolean isMultivalued,
						String dataType) throws CLLException {
		this.qualifiedName = QName.valueOf(qNameString);
		this.displayName = displayName;
		this.description = description;
		this.readOnly = isReadOnly;
		this.required = isRequired;
		this.multiValued = isMultivalued;
		this.dataType = dataType;
	}

	/**
	 * Shared by all callers; set to true only after both attributes are built and added to the
	 * set.
	 */
	private static volatile boolean initialized = false;
	/**
	 * Being a HashSet, iteration order is not fixed, so list order and the lookup order in
	 * getAPIPortalAttribute can vary.
	 */
	private static final Collection<APIPortalAttribute> API_PORTAL_ATTRIBUTES = new HashSet<APIPortalAttribute>(2);
	private static APIPortalAttributeImpl apiPortalHomePageAttribute;
	private static APIPortalAttributeImpl apiPortalOnboardingConsumerOrgAttribute;

	/*
	 * Creates the default API-Portal attributes once
	 */
	private static synchronized void loadDefaultAPIPortalAttributes() throws CLLException {
		// Synchronized together with this flag, concurrent first callers build the two instances
		// only once.
		if (!initialized) {
			apiPortalHomePageAttribute = new APIPortalAttributeImpl(
							"{http://namespaces.SyneNia.com/Schema/jaxr}apiPortalHomePage",
							"API-Portal Home Page",
							"The home page of the webMethods API-Portal",
							true,
							false,
							false,
							"xs:anyURI");
			apiPortalOnboardingConsumerOrgAttribute = new APIPortalAttributeImpl(
							"{http://namespaces.SyneNia.com/Schema/jaxr}onboardingConsumerOrganization",
							"Onboarding Consumer Organization",
							"Organization to onboard API-Portal users in SyneNia",
							false,
							true,
							false,
							"SyneNia Object");
			// Both instances are added only after both constructors have returned; if either
			// throws, the flag stays false and the next call tries again.
			API_PORTAL_ATTRIBUTES.add(apiPortalHomePageAttribute);
			API_PORTAL_ATTRIBUTES.add(apiPortalOnboardingConsumerOrgAttribute);
			initialized = true;
		}
	}

	/**
	 * Returns the SyneNia Object type of the attribute.
	 *
	 * @return The <code>SyneNiaRegistryObjectType</code>.
	 */
	@Override
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		// These attributes are not bound to a registry object type, so callers get null here.
		return null;
	}

	/**
	 * Returns the qualified name of the attribute.
	 *
	 * @return The qualified name as instance <code>QName</code>.
	 * @exception CLLException
	 *             if any error occurred.
	 */
	@Override
	public QName getQName() throws CLLException {
		return qualifiedName;
	}

	/**
	 * Returns the name of the attribute.
	 *
	 * @return The attribute name as instance <code>String</code>.
	 * @exception CLLException
	 *             if any error occurred.
	 */
	@Override
	public String getName() throws CLLException {
		// Only the local part, e.g. "apiPortalHomePage" without the namespace.
		return qualifiedName.getLocalPart();
	}

	/**
	 * Returns the display name of the attribute.
	 *
	 * @return The <code>String</code> with a display name of the
	 *         <code>SyneNiaObjectAttribute</code>.
	 * @exception CLLException
	 *             if any error occurred.
	 */
	@Override
	public String getDisplayName() throws CLLException{		
		// The display name follows the configured user locale rather than the JVM default locale.
		Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
		// The setting gives language and country, e.g. "de" or "de_CH" selects German messages.
		return getDisplayName(I18NString.createLocale(defaultLocale));
	}
	
	/**
	 * Gets a localized display name based on the locale.
	 * 
	 * @param locale
	 *            The locale to use in identifying the localized value.
	 * @return Returns a display name that is localized according to the
	 *         specified locale.
	 * @exception CLLException
	 *                if any error occurred.
	 */
	@Override
	public String getDisplayName(Locale locale) throws CLLException {
		// A null locale skips the message lookup and returns the English text given at
		// construction.
		if (locale == null)
			return displayName;
		
		// Only the two built-in attributes have message keys; they are matched on the full QName
		// string.
		if (this.qualifiedName.toString().equals(
				"{http://namespaces.SyneNia.com/Schema/jaxr}apiPortalHomePage")) {
			I18NString i18NString = new I18NString(
					"INMCL_ATTRIBUTE_NAME_API_PORTAL_HOME_PAGE");
			return i18NString.getMessage(locale);
		} else if (this.qualifiedName
				.toString()
				.equals("{http://namespaces.SyneNia.com/Schema/jaxr}onboardingConsumerOrganization")) {
			I18NString i18NString = new I18NString(
					"INMCL_ATTRIBUTE_NAME_ONBOARDING_CONSUMER_ORGANIZATION");
			return i18NString.getMessage(locale);
		}
		
		// Any other QName falls back to the stored display name.
		return this.displayName;
	}
	
	/**
	 * Returns the description of the attribute.
	 *
	 * @return The <code>String</code> with a description of the
	 *         <code>SyneNiaObjectAttribute</code>.
	 * @exception CLLException
	 *             if any error occurred.
	 */
	@Override
	public String getDescription() throws CLLException {
		// Same locale source as getDisplayName().
		Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
		return getDescription(I18NString.createLocale(defaultLocale));
	}
	
	/**
	 * Gets a localized description based on the locale.
	 * 
	 * @param locale
	 *            The locale to use in identifying the localized value.
	 * @return Gets a description that is localized according to the specified
	 *         locale.
	 * @exception CLLException
	 *                if any error occurred.
	 */
	@Override
	public String getDescription(Locale locale) throws CLLException {
		// A null locale returns the stored description with no message lookup.
		if (locale == null)
			return description;
		
		if (this.qualifiedName.toString().equals(
				"{http://namespaces.SyneNia.com/Schema/jaxr}apiPortalHomePage")) {
			I18NString i18NString = new I18NString(
					"INMCL_ATTRIBUTE_DESC_API_PORTAL_HOME_PAGE");
			return i18NString.getMessage(locale);
		} else if (this.qualifiedName
				.toString()
				.equals("{http://namespaces.SyneNia.com/Schema/jaxr}onboardingConsumerOrganization")) {
			I18NString i18NString = new I18NString(
					"INMCL_ATTRIBUTE_DESC_ONBOARDING_CONSUMER_ORGANIZATION");
			return i18NString.getMessage(locale);
		}

		// Any other QName falls back to the stored description.
		return this.description;
	}

	/**
	 * Returns a flag to identify if the attribute values
	 * cannot be modify the values or not.
	 *
	 * @return true - Cannot be modify - true if this attribute is read only
	 * @exception CLLException
	 *             if any error occurred.
	 */
	@Override
	public boolean isReadOnly() throws CLLException {
		return readOnly;
	}

	/**
	 * Returns a flag to identify whether the attribute is optional or not.
	 *
	 * @return true if the attribute is mandatory, otherwise false.
	 * @exception CLLException
	 *             if any error occurred.
	 */
	@Override
	public boolean isRequired() throws CLLException {
		return required;
	}

	/**
	 * Returns a flag to identify whether the attribute is single or
	 * multiple-value-attribute.
	 *
	 * @return true if the attribute is multi-valued, otherwise false.
	 * @exception CLLException
	 *             if any error occurred.
	 */
	@Override
	public boolean isMultiValued() throws CLLException {
		return multiValued;
	}

	/**
	 * Returns a flag to identify whether this is a computed attribute.
	 * Computed attributes does not support "Set", and the value will be
	 * calculated on runtime. APIPortal Attribute does not support Calculation Logic.
	 *
	 * @return true if this is a computed attribute, otherwise false.
	 */
	@Override
	public boolean isComputedAttribute() {
		return false;
	}

	
	/**
	* Returns the default value of the attribute. APIPortal Attributes will not support
	* default values
	*
	* @return The default value as instance <code>Object</code>.
	*/
	@Override
	public Object getDefaultValue() throws CLLException{
		return null;
	}

	/**
	 * Returns the Data-Type of the attribute.
	 *
	 * @return A data type as instance <code>String</code>.
	 * @exception CLLException
	 *             if any error occurred.
	 */
	@Override
	public String getDataType() throws CLLException {
		return dataType;
	}

	/**
	 * Returns a flag to identify whether this is a profile attribute.
	 *
	 * @return true if the profile attribute, otherwise false.
	 */
	@Override
	public boolean isProfileAttribute() {
		return false;
	}

	/**
	 * Returns the JAXR attribute; API-Portal attributes have none.
	 *
	 * @return An instance of <code>JAXRAttribute</code>.
	 */
	@Override
	public SyneNiaAttribute getJAXRAttribute() {
		return null;
	}

	/**
	 * Returns the <code>ProfileAttribute</code>.
	 *
	 * @return An instance of <code>ProfileAttriubte</code>.
	 */
	@Override
	public ProfileAttribute getProfileAttriubte() {
		return null;
	}

	/**
	 * Returns the attribute type as instance of <code>String</code>.
	 */
	@Override
	public String getType() {
		// AttributeHandler compares this value with "File", so API-Portal attributes get no
		// exemption from the single-value check.
		return "APIPortal";
	}

	/**
	 * Returns a flag to identify whether this is a Policy Action Parameter.
	 *
	 * @return true if the Policy Action Parameter, otherwise false.
	 */
	@Override
	public boolean isPolicyActionparameter() {
		return false;
	}

	/**
	 * Returns the <code>PolicyActionParameter</code>.
	 *
	 * @return An instance of <code>PolicyActionParameter</code>.
	 */
	@Override
	public PolicyActionParameter getPolicyActionParameter() {
		return null;
	}

	/**
	 * Returns a list of all API-Portal attributes.
	 *
	 * @return
	 * 		a <code>List<SyneNiaObjectAttribute></code> of the API-Portal attributes
	 * @throws CLLException
	 * 		error occurs in retrieving the APIPortal attributes
	 */
	public static List<SyneNiaObjectAttribute> getAllAPIPortalAttributes() throws CLLException {

		// Loads the two defaults on first use; loadDefaultAPIPortalAttributes checks its own flag
		// under the lock as well.
		if (!initialized)
			loadDefaultAPIPortalAttributes();

		// A new list is returned each time, so callers can change it without touching the shared
		// set.
		List<SyneNiaObjectAttribute> apiPortalAttributes = new ArrayList<SyneNiaObjectAttribute>(2);
		apiPortalAttributes.addAll(API_PORTAL_ATTRIBUTES);
		return apiPortalAttributes;
	}

	/**
	 * Get the specific APIPortal Attribute
	 * @param name -> The Qualified Name, Name or the DispalyName of the APIPortal Attribute
	 * @return
	 * 		The APIPortal Attribute with the matching Name retrieved from the param,
	 * 		null otherwise
	 * @throws CLLException
	 * 		In case of an Error Condition occurs in fetching the APIPortal Attribute
	 */
	public static APIPortalAttribute getAPIPortalAttribute(String name) throws CLLException {

		if(!initialized)
			loadDefaultAPIPortalAttributes();

		APIPortalAttribute apiPortalAttribute = null;

		// The first attribute whose full QName string, local part or display name equals the
		// argument is returned; a null name matches nothing and yields null.
		for(APIPortalAttribute attribute : API_PORTAL_ATTRIBUTES) {
			QName attributeQName = attribute.getQName();
			String attributeQNameString = attributeQName.toString();
			String localPart = attributeQName.getLocalPart();
			// This is the display name for the configured user locale, so the text that matches
			// depends on that setting and is looked up once for each attribute checked.
			String displayName = attribute.getDisplayName();

			boolean isRequiredAttribute = attributeQNameString.equals(name) || localPart.equals(name) || displayName.equals(name);
			if(isRequiredAttribute) {
				apiPortalAttribute = attribute;
				break;
			}
		}
		return apiPortalAttribute;
	}

}
