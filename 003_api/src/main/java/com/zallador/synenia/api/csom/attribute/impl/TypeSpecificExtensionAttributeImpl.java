package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.TypeSpecificExtensionAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.xml.namespace.QName;

/**
 * Class TypeSpecificExtensionAttributeImpl.
 * 
 */
public class TypeSpecificExtensionAttributeImpl extends SyneNiaObjectAttributeImpl
		implements TypeSpecificExtensionAttribute {

	/**
	 * Shared registry of the four attribute descriptors, filled once by
	 * loadTypeSpecificExtensionAttributes. It is a HashSet, so
	 * getAllTypeSpecificExtensionAttributes returns them in no fixed order.
	 */
	private static final Collection<TypeSpecificExtensionAttribute> TYPE_SPECIFIC_EXTENSION_ATTRIBUTES = new HashSet<TypeSpecificExtensionAttribute>();
	private static volatile boolean initialized = false;
	private QName qualifiedName = null;
	private String displayName = "";
	private String description = "";
	private String dataType = "";
	private boolean readOnly;
	private boolean required;
	private boolean multiValued;
	private static TypeSpecificExtensionAttributeImpl gatewayAttributeHomePage;
	private static TypeSpecificExtensionAttributeImpl lcmEnabledTypesAttr;
	private static TypeSpecificExtensionAttributeImpl policyEnabledTypesAttr;
	private static TypeSpecificExtensionAttributeImpl policyEnabledEventTypesAttr;
	/**
	 * Each instance reports the type set by the latest getExtensionAttributesForType
	 * call that returned it.
	 */
	private SyneNiaRegistryObjectType csObjectType;

	/**
	 * The constructor is private; the only instances are the four created in
	 * loadTypeSpecificExtensionAttributes.
	 */
	private TypeSpecificExtensionAttributeImpl(final String qNameString, final String displayName,
			final String description, final boolean isReadOnly, final boolean isRequired, final boolean isMultivalued,
			final String dataType) {
		setQualifiedName(qNameString);
		setDisplayName(displayName);
		setDescription(description);
		setReadOnly(isReadOnly);
		setRequired(isRequired);
		setMultiValued(isMultivalued);
		setDataType(dataType);
	}

	/**
	 * Loads all type specific extension attributes for gateways,policy and lcm
	 * & add it to list
	 */
	private static synchronized void loadTypeSpecificExtensionAttributes() {
		// Synchronization plus this flag make the four descriptors get built once, even though
		// callers test the flag without holding the lock.
		if (!initialized) {
			// The QName strings here must match the cases in getDisplayName and in
			// TypeSpecificExtensionAttributeHandler.getValues. homePage is read-only and
			// single-valued; the other three are writable and multi-valued.
			gatewayAttributeHomePage = new TypeSpecificExtensionAttributeImpl(
					"{http://namespaces.SyneNia.com/Schema/jaxr}homePage", "Gateway Home Page",
					"URL pointing to the home page of the API Gateway instance.", true, false, false, "xs:anyURI");
			TYPE_SPECIFIC_EXTENSION_ATTRIBUTES.add(gatewayAttributeHomePage);
			lcmEnabledTypesAttr = new TypeSpecificExtensionAttributeImpl(
					"{http://namespaces.SyneNia.com/Schema/jaxr}lcmEnabledTypes", "LCM Enabled Types",
					"The types to which this Lifecycle Model is restricted.", false, false, true, "SyneNia Object");
			TYPE_SPECIFIC_EXTENSION_ATTRIBUTES.add(lcmEnabledTypesAttr);
			policyEnabledEventTypesAttr = new TypeSpecificExtensionAttributeImpl(
					"{http://namespaces.SyneNia.com/Schema/jaxr}policyEventTypes", "Policy Enabled Event Types",
					"The event type to which this Policy is restricted.", false, false, true, "SyneNia Object");
			TYPE_SPECIFIC_EXTENSION_ATTRIBUTES.add(policyEnabledEventTypesAttr);
			policyEnabledTypesAttr = new TypeSpecificExtensionAttributeImpl(
					"{http://namespaces.SyneNia.com/Schema/jaxr}policyEnableTypes", "Policy Enabled Types",
					"The types to which this Policy is restricted.", false, false, true, "SyneNia Object");
			TYPE_SPECIFIC_EXTENSION_ATTRIBUTES.add(policyEnabledTypesAttr);

			// The flag is set only after all four descriptors are added.
			initialized = true;
		}
	}

	/**
	 * retrieves csObjectType
	 * 
	 * @return SyneNiaRegistryObjectType
	 */
	@Override
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return csObjectType;
	}

	/**
	 * retrieves qualifiedName
	 * 
	 * @return QName
	 */
	@Override
	public QName getQName() {
		return qualifiedName;
	}

	/**
	 * retrieves name
	 * 
	 * @return String
	 */
	@Override
	public String getName() {
		return qualifiedName.getLocalPart();
	}

	/**
	 * retrieves displayName
	 * 
	 * @return String
	 */

	@Override
	public String getDisplayName() throws CLLException {
		final Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		// The configured locale string gives language and country, e.g. "de_CH".
		String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");

		return getDisplayName(I18NString.createLocale(defaultLocale));
	}

	/**
	 * retrieves localized String.
	 * 
	 * @param msgId the key
	 * @param locale sets local
	 * @return String
	 */
	private String getLocalizedString(final String msgId, final Locale locale) {
		String localizedString = null;
		try {
			// A missing resource falls back to the message id itself, so callers get the key text
			// instead of an exception.
			localizedString = new I18NString(msgId).getMessage(locale);
		} catch (MissingResourceException e) {
			localizedString = msgId;
		}
		return localizedString;
	}

	/**
	 * retrieves displayName
	 * 
	 * @param locale specifies the locale
	 * @return String
	 * 
	 **/
	@Override
	public String getDisplayName(final Locale locale) {
		// A null locale skips localization and returns the constructor's display name.
		if (null != locale) {
			String messageID = null;
			switch (qualifiedName.toString()) {
			case "{http://namespaces.SyneNia.com/Schema/jaxr}homePage":
				messageID = "INMCL_ATTRIBUTE_NAME_GATEWAY_HOME_PAGE";
				break;
			// Both restricted-types attributes share one message id, so they show the same
			// localized label.
			case "{http://namespaces.SyneNia.com/Schema/jaxr}lcmEnabledTypes":
			case "{http://namespaces.SyneNia.com/Schema/jaxr}policyEnableTypes":
				messageID = "INMCL_ACTIVITY_MANAGE_ASSETTYPES";
				break;

			case "{http://namespaces.SyneNia.com/Schema/jaxr}policyEventTypes":
				messageID = "INMCL_COLUMN_EVENT_TYPE";
				break;
			default:
				break;

			}
			// A QName with no message id falls back to the constructor's display name.
			if (null != messageID) {
				return getLocalizedString(messageID, locale);
			}
		}
		return displayName;
	}

	/**
	 * retrieves description
	 * 
	 * @return String
	 * 
	 **/
	@Override
	public String getDescription() throws CLLException {
		final Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
		return getDescription(I18NString.createLocale(defaultLocale));
	}

	/**
	 * retrieves description
	 * 
	 * @param locale specifies the locale
	 * @return String
	 * 
	 **/

	@Override
	public String getDescription(final Locale locale) {
		// Only homePage has a localized description. The others return the constructor text for
		// any locale.
		if ((null != locale)

				&& qualifiedName.toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}homePage")) {
			return getLocalizedString("INMCL_ATTRIBUTE_DESC_GATEWAY_HOME_PAGE", locale);
		}
		return description;
	}

	/**
	 * retrieves readOnly
	 * 
	 * @return boolean
	 * 
	 **/
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * retrieves required
	 * 
	 * @return boolean
	 * 
	 **/
	@Override
	public boolean isRequired() {
		return required;
	}

	/**
	 * retrieves multiValued
	 * 
	 * @return boolean
	 * 
	 **/
	@Override
	public boolean isMultiValued() {
		return multiValued;
	}

	/**
	 * retrieves isComputedAttribute
	 * 
	 * @return boolean
	 **/

	@Override
	public boolean isComputedAttribute() {
		return false;
	}

	/**
	 * retrieves defaultValue
	 * 
	 * @return Object
	 **/
	@Override
	public Object getDefaultValue() {
		return null;
	}

	/**
	 * retrieves dataType
	 * 
	 * @return String
	 **/
	@Override
	public String getDataType() {
		return dataType;
	}

	/**
	 * retrieves type
	 * 
	 * @return String
	 **/
	@Override
	public String getType() {
		return "Extension";
	}

	/**
	 * sets dataType
	 * 
	 * @param dataType
	 */
	private void setDataType(final String dataType) {
		this.dataType = dataType;
	}

	/**
	 * sets multiValued
	 * 
	 * @param multiValued
	 */
	private void setMultiValued(final boolean multiValued) {
		this.multiValued = multiValued;
	}

	/**
	 * sets required
	 * 
	 * @param required
	 */
	private void setRequired(final boolean required) {
		this.required = required;
	}

	/**
	 * sets readOnly
	 * 
	 * @param readOnly
	 */
	private void setReadOnly(final boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * sets description
	 * 
	 * @param description
	 */
	private void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * sets displayName
	 * 
	 * @param displayName
	 */
	private void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	/**
	 * sets qualifiedName
	 * 
	 * @param qualifiedName
	 */
	private void setQualifiedName(final String qualifiedName) {
		// QName.valueOf parses the "{namespace}localPart" form. A string without braces becomes a
		// local part with an empty namespace.
		this.qualifiedName = QName.valueOf(qualifiedName);
	}

	/**
	 * checks for profileAttribute
	 **/

	@Override
	public boolean isProfileAttribute() {
		return false;
	}

	/**
	 * retrieves JAXRAttribute
	 **/
	@Override
	public SyneNiaAttribute getJAXRAttribute() {
		return null;
	}

	/**
	 * retrieves ProfileAttriubte
	 **/
	@Override
	public ProfileAttribute getProfileAttriubte() {
		return null;
	}

	/**
	 * retrieves PolicyActionParameter
	 **/
	@Override
	public PolicyActionParameter getPolicyActionParameter() {
		return null;
	}

	/**
	 * checks for policy actionParameter
	 **/
	@Override
	public boolean isPolicyActionparameter() {
		return false;
	}

	/**
	 * Retrieve all type specific extension attributes for gateways,policy and
	 * lcm
	 * 
	 * @return List<SyneNiaObjectAttribute>
	 **/
	public static List<SyneNiaObjectAttribute> getAllTypeSpecificExtensionAttributes() {
		// An unsynchronized quick check; the loader re-checks its flag under the lock.
		if (!initialized) {
			loadTypeSpecificExtensionAttributes();
		}
		// A new list is returned each time, so callers cannot change the shared set.
		final List<SyneNiaObjectAttribute> extensionAttributes = new ArrayList<SyneNiaObjectAttribute>();
		extensionAttributes.addAll(TYPE_SPECIFIC_EXTENSION_ATTRIBUTES);
		return extensionAttributes;
	}

	/**
	 * retrieve Extension Attributes for provided type Name.
	 * 
	 * @param typeName
	 * @param session
	 * @return List<SyneNiaObjectAttribute>
	 */
	public static List<SyneNiaObjectAttribute> getExtensionAttributesForType(String typeName,
			SyneNiaSession session) {
		SyneNiaRegistryObjectType objectType = null;
		try {
			// If the lookup fails, the stack trace is printed and the returned attributes
			// report no type. Attributes are still returned.
			objectType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType(typeName);
		} catch (CLLException e) {
			e.printStackTrace();
		}

		if (!initialized) {
			loadTypeSpecificExtensionAttributes();
		}
		final List<SyneNiaObjectAttribute> extensionAttributes = new ArrayList<SyneNiaObjectAttribute>();
		// Matching is by exact type name. "ClassificationScheme" maps to the LCM attribute, and
		// the policy type is matched in QName form. Any other name gets an empty list.
		switch (typeName) {
		case "API Gateway":
			gatewayAttributeHomePage.csObjectType = objectType;
			extensionAttributes.add(gatewayAttributeHomePage);
			break;
		case "ClassificationScheme":
			lcmEnabledTypesAttr.csObjectType = objectType;
			extensionAttributes.add(lcmEnabledTypesAttr);
			break;
		case "{http://namespaces.SyneNia.com/Schema}Policy":
			policyEnabledEventTypesAttr.csObjectType = objectType;
			policyEnabledTypesAttr.csObjectType = objectType;
			extensionAttributes.add(policyEnabledEventTypesAttr);
			extensionAttributes.add(policyEnabledTypesAttr);
			break;

		default:
			break;
		}

		return extensionAttributes;

	}

}
