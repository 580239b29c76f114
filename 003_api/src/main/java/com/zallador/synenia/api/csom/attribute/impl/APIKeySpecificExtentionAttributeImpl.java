package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.APIKeySpecificExtentionAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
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
 * Extension attribute for API Key objects. Instances are created only by the static loader, which
 * currently defines just the expiredDate attribute.
 */
public class APIKeySpecificExtentionAttributeImpl extends
		SyneNiaObjectAttributeImpl implements
		APIKeySpecificExtentionAttribute {

	/**
	 * Shared by all callers and filled at most once, while the class lock is held.
	 */
	private static final Collection<APIKeySpecificExtentionAttribute> TYPE_APIKEY_EXTENSION_ATTRIBUTES = new HashSet<APIKeySpecificExtentionAttribute>();

	private static volatile boolean initialized = false;

	private static final String TYPE_APIKEY_NAME = "API Key";

	private QName qualifiedName = null;

	private String displayName = "";

	private String description = "";

	private String dataType = "";

	private boolean readOnly;

	private boolean required;

	private boolean multiValued;

	
	private static APIKeySpecificExtentionAttributeImpl apiKeyEnabledExpiredDateTypeAttr;

	private static SyneNiaRegistryObjectType csObjectType;

	
	/**
	 * Construct an extension attribute for API Key objects.
	 * 
	 * @param qNameString
	 *            The qualified name string to construct the QName object.
	 * @param displayName
	 *            The display name of this Attribute.
	 * @param description
	 *            The Description of this Attribute.
	 * @param isReadOnly
	 *            <code>true</code> for readOnly Attribute, otherwise <code>false</code>.
	 * @param isRequired
	 *            <code>true</code> for required Attribute, otherwise <code>false</code>.
	 * @param isMultivalued
	 *            <code>true</code> for multivalued Attribute, otherwise <code>false</code>.
	 * @param dataType
	 *            The type of this Attribute like string, int, date, object-reference and boolean.
	 */
	
	private APIKeySpecificExtentionAttributeImpl(String qNameString, String displayName,
			String description, boolean isReadOnly, boolean isRequired,
			boolean isMultivalued, String dataType) {

		setQualifiedName(qNameString);
		setDisplayName(displayName);
		setDescription(description);
		setReadOnly(isReadOnly);
		setRequired(isRequired);
		setMultiValued(isMultivalued);
		setDataType(dataType);

	}

	/**
	 * Create the extension attributes for the API Key object type.
	 */
	private static synchronized void loadApiKeyTypeSpecificExtensionAttributes() {
		// The checks made before calling this method read the flag without the lock. Two threads
		// can both see it unset, and this flag stops the second one from adding another
		// instance.
		if (!initialized) {
			apiKeyEnabledExpiredDateTypeAttr = new APIKeySpecificExtentionAttributeImpl(
					"{http://namespaces.SyneNia.com/Schema/jaxr}expiredDate",
					"APIKEY Enabled Types",
					"The types to which this expired Date is Checked",
					false, false, false, "xs:string");
			TYPE_APIKEY_EXTENSION_ATTRIBUTES
					.add(apiKeyEnabledExpiredDateTypeAttr);
			initialized = true;
		}
	}

	@Override
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		// Always returns null, so callers must not rely on an object type from this attribute.
		return null;
	}

	public QName getQName() throws CLLException {
		return qualifiedName;
	}

	public String getName() throws CLLException {
		return qualifiedName.getLocalPart();
	}

	public String getDisplayName() throws CLLException {
		Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		String defaultLocale = defaultConfigurator
				.getItemValue("/GUIConfiguration/USER_LOCALE");
		// The configured USER_LOCALE value gives language and country, e.g. "de_CH".
		return getDisplayName(I18NString.createLocale(defaultLocale));
	}
	
	@Override
	public boolean isReadOnly() throws CLLException {
		return false;
	}

	@Override
	public boolean isRequired() throws CLLException {
		return false;
	}

	@Override
	public boolean isMultiValued() throws CLLException {
		return false;
	}

	@Override
	public boolean isComputedAttribute() {

		return false;
	}

	public Object getDefaultValue() throws CLLException {
		return null;
	}

	public String getDataType() throws CLLException {
		return dataType;
	}

	public String getType() {
		return "ExpiredDate";
	}

	public boolean isProfileAttribute() {
		return false;
	}

	public SyneNiaAttribute getJAXRAttribute() {
		return null;
	}

	public ProfileAttribute getProfileAttriubte() {
		return null;
	}

	public PolicyActionParameter getPolicyActionParameter() {
		return null;
	}

	public boolean isPolicyActionparameter() {
		return false;
	}

	private void setDataType(String dataType) {

		this.dataType = dataType;
	}

	private void setMultiValued(boolean multiValued) {
		this.multiValued = multiValued;
	}

	private void setRequired(boolean required) {
		this.required = required;
	}

	private void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	private void setDescription(String description) {
		this.description = description;
	}

	private void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	private void setQualifiedName(String qualifiedName) {
		// QName.valueOf parses the "{namespace}localPart" form. A string without braces gets an
		// empty namespace.
		this.qualifiedName = QName.valueOf(qualifiedName);
	}

	/**
	 * Localizes the given string with the given locale.
	 * 
	 * @param msgId
	 *            The string to be localized.
	 * @param locale
	 *            The locale used for localization.
	 * @return The localized string.
	 */
	private String getLocalizedString(String msgId, Locale locale) {
		String localizedString;
		try {
			localizedString = new I18NString(msgId).getMessage(locale);
		} catch (MissingResourceException e) {
			// If no resource exists for the message id, the id itself is shown.
			localizedString = msgId; // use key as value
		}
		return localizedString;
	}

	@Override
	public String getDisplayName(Locale locale) {
		if (locale != null) {
			String messageID = null;
			// Only expiredDate has a localized display name, and it uses the same message id as
			// the description. A null locale or any other name returns the stored display name.
			switch (qualifiedName.toString()) {
			case "{http://namespaces.SyneNia.com/Schema/jaxr}expiredDate":
				messageID = "INMCL_ATTRIBUTE_DESC_EXPIRED_KEY";
				break;
			default:
				break;
			}
			if (messageID != null) {
				return getLocalizedString(messageID, locale);
			}
		}
		return displayName;
	}

	@Override
	public String getDescription() throws CLLException {
		Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		String defaultLocale = defaultConfigurator
				.getItemValue("/GUIConfiguration/USER_LOCALE");
		return getDescription(I18NString.createLocale(defaultLocale));
	}

	@Override
	public String getDescription(Locale locale) {
		// The description is localized only for expiredDate with a non-null locale. Otherwise the
		// text given at construction is returned.
		if (locale != null
				&& qualifiedName.toString().equals(
						"{http://namespaces.SyneNia.com/Schema/jaxr}expiredDate")) {
			return getLocalizedString(
					"INMCL_ATTRIBUTE_DESC_EXPIRED_KEY", locale);
		}
		return description;
	}
	
	/**
	 * Returns a new list each time, so callers cannot change the shared set.
	 */
	public static List<SyneNiaObjectAttribute> getAllTypeSpecificExtensionAttributes() {
		if (!initialized) {
			loadApiKeyTypeSpecificExtensionAttributes();
		}
		List<SyneNiaObjectAttribute> extensionAttributes = new ArrayList<SyneNiaObjectAttribute>();
		extensionAttributes.addAll(TYPE_APIKEY_EXTENSION_ATTRIBUTES);
		return extensionAttributes;
	}

	
	
	public static List<SyneNiaObjectAttribute>  getExtensionAttributesForApiKeyType(String typeName, SyneNiaSession session) {
		try {
			// The looked-up type goes into a static field shared by all callers. A failed lookup
			// is only printed and does not stop the attributes from being returned.
			csObjectType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType(typeName);
		} catch (CLLException e) {
			e.printStackTrace();
		}
		if (!initialized) {
			loadApiKeyTypeSpecificExtensionAttributes();
		}
		List<SyneNiaObjectAttribute> extensionAttributes = new ArrayList<SyneNiaObjectAttribute>();
		// Only the exact type name "API Key" gets the expiredDate attribute. Every other name gets
		// an empty list.
		switch (typeName) {
		case TYPE_APIKEY_NAME:
			extensionAttributes.add(apiKeyEnabledExpiredDateTypeAttr);
			break;
		
		default:
			break;
		}
		return extensionAttributes;
	}
	
}
