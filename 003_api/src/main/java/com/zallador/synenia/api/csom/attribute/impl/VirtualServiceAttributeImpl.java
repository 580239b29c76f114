package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.VirtualServiceAttribute;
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
 * This class represents a virtual service attribute
 */
public final class VirtualServiceAttributeImpl extends
		SyneNiaObjectAttributeImpl implements VirtualServiceAttribute {

	/**
	 * Guards loadVirtualAttributes so the attributes are built once; it is only read and written
	 * inside that synchronized method.
	 */
	private static boolean initialized = false;

	/**
	 * Filled only by loadVirtualAttributes, which adds exactly one attribute.
	 */
	private final static Collection<VirtualServiceAttribute> VIRTUAL_SERVICE_ATTRIBUTES = new HashSet<VirtualServiceAttribute>(
			1); // Currently we have only one attribute.

	private static VirtualServiceAttributeImpl virtualServiceNativeServiceAttribute;

	private String displayName = "";

	private QName qualifiedName = null;

	private String description = "";

	private boolean readOnly;

	private boolean required;

	private boolean multiValued;

	private String dataType = "";

	/**
	 * 
	 * The contructor, used by the static method loadVirtualAttributes
	 * 
	 * @param qNameString
	 * @param displayName
	 * @param description
	 * @param isReadOnly
	 * @param isRequired
	 * @param isMultivalued
	 * @param dataType
	 * @throws CLLException
	 */
	private VirtualServiceAttributeImpl(String qNameString, String displayName,
			String description, boolean isReadOnly, boolean isRequired,
			boolean isMultivalued, String dataType) throws CLLException {
		// Parsed with QName.valueOf, so qNameString must use the "{namespace}localPart" form to
		// keep the namespace.
		qualifiedName = QName.valueOf(qNameString);
		this.displayName = displayName;
		this.description = description;
		readOnly = isReadOnly;
		required = isRequired;
		multiValued = isMultivalued;
		this.dataType = dataType;
	}

	/**
	 * 
	 * creates the virtual service related attributes once.
	 * 
	 * @throws CLLException
	 */
	private static synchronized void loadVirtualAttributes()
			throws CLLException {
		// Repeated calls after the first do nothing, so the set never gets a second copy of the
		// attribute.
		if (!initialized) {
			// Read-only, optional, single-valued and typed xs:anyURI; read-only matches the
			// handler, whose setValues ignores its input.
			virtualServiceNativeServiceAttribute = new VirtualServiceAttributeImpl(
					"{http://namespaces.SyneNia.com/Schema/jaxr}nativeService",
					"Native Service Link",
					"The Native Service Link", true,
					false, false, "xs:anyURI");
			VIRTUAL_SERVICE_ATTRIBUTES.add(virtualServiceNativeServiceAttribute);
			initialized = true;
		}
	}

	/**
	 * @return null as no structural association for this attribute.
	 */
	@Override
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {

		// There is no structural object type for this attribute, so callers must expect null.
		return null;
	}

	/**
	 * @return the qualified name of the attribute
	 */
	@Override
	public QName getQName() throws CLLException {
		return qualifiedName;
	}

	/**
	 * @return the name of the attribute
	 */
	@Override
	public String getName() throws CLLException {
		return qualifiedName.getLocalPart();
	}

	/**
	 * @return the display name of the attribute, will return the display name
	 *         which was set by the application locale
	 * @throws CLLException
	 */
	@Override
	public String getDisplayName() throws CLLException {

		// The locale is taken from /GUIConfiguration/USER_LOCALE on every call; a missing setting
		// gives the JVM default locale.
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
	@Override
	public String getDisplayName(Locale locale) throws CLLException {
		// Without a locale the stored text is returned as is, with no message lookup.
		if (locale == null) {
			return displayName;
		}

		// Only nativeService is localized through a message key; any other QName returns the
		// stored text unchanged.
		if (qualifiedName.toString()
				.equals("{http://namespaces.SyneNia.com/Schema/jaxr}nativeService")) {
			I18NString i18NString = new I18NString(
					"INMCL_ATTRIBUTE_NATIVESERVICE_LINK");
			return i18NString.getMessage(locale);
		} else {
			return displayName;
		}
	}

	/**
	 * @return the description of the attribute, will return the description
	 *         which was set by the application locale
	 * @throws CLLException
	 */
	@Override
	public String getDescription() throws CLLException {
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
	@Override
	public String getDescription(Locale locale) throws CLLException {
		// Without a locale the stored description is returned as is.
		if (locale == null) {
			return description;
		}

		if (qualifiedName.toString()
				.equals("{http://namespaces.SyneNia.com/Schema/jaxr}nativeService")) {
			I18NString i18NString = new I18NString(
					"INMCL_ATTRIBUTE_NATIVESERVICE_LINK");
			return i18NString.getMessage(locale);
		} else {
			return description;
		}
	}

	/**
	 * @return true if the attribute is read only
	 * @throws CLLException
	 */
	@Override
	public boolean isReadOnly() throws CLLException {
		return readOnly;
	}

	/**
	 * @return true if the attribute is required
	 */
	@Override
	public boolean isRequired() throws CLLException {
		return required;
	}

	/**
	 * @return true if the attribute is multi-valued
	 */
	@Override
	public boolean isMultiValued() throws CLLException {
		return multiValued;
	}

	/**
	 * @return always false as virtual service attributes are not computed.
	 */
	@Override
	public boolean isComputedAttribute() {
		return false;
	}

	/**
	 * @return the default value of the attribute, will return null since no
	 *         default value exists for virtual service attributes
	 */
	@Override
	public Object getDefaultValue() throws CLLException {
		return null;
	}

	/**
	 * @return the data type of the attribute
	 */
	@Override
	public String getDataType() throws CLLException {
		return dataType;
	}

	/**
	 * @return the type of the attribute i.e VirtualSerivce in this case
	 */
	@Override
	public String getType() {
		return "VirtualSerivce";
	}

	/**
	 * just to override the super's behavior and set it always false
	 * 
	 * @return false
	 */
	@Override
	public boolean isProfileAttribute() {
		return false;
	}

	/**
	 * @return null
	 */
	@Override
	public SyneNiaAttribute getJAXRAttribute() {
		return null;
	}

	/**
	 * @return null
	 */
	@Override
	public ProfileAttribute getProfileAttriubte() {
		return null;
	}

	/**
	 * This doesn't apply for virtual service attributes.
	 * 
	 * @return null
	 */
	@Override
	public PolicyActionParameter getPolicyActionParameter() {
		return null;
	}

	/**
	 * @return always false
	 */
	@Override
	public boolean isPolicyActionparameter() {
		return false;
	}

	/**
	 * 
	 * @return returns a copy of entire collection virtual service attributes
	 *         if there aren't any , returns empty.
	 * @throws CLLException
	 */
	public static List<SyneNiaObjectAttribute> getAllVirtualServiceAttributes()
			throws CLLException {
		// The attributes are built lazily on first use by either static accessor.
		loadVirtualAttributes();

		// A new list is returned, so callers can change it without touching the shared set.
		List<SyneNiaObjectAttribute> virtualAttributes = new ArrayList<SyneNiaObjectAttribute>(
				2);
		virtualAttributes.addAll(VIRTUAL_SERVICE_ATTRIBUTES);
		return virtualAttributes;
	}

	/**
	 * 
	 * gets the attribute based on name (QName or local part of QName) or display
	 * name.
	 * 
	 * @param name
	 * @return attribute if found, null otherwise.
	 * @throws CLLException
	 */
	public static VirtualServiceAttribute getVirtualServiceAttribute(String name)
			throws CLLException {

		loadVirtualAttributes();

		VirtualServiceAttribute virtualServiceAttribute = null;

		for (VirtualServiceAttribute attribute : VIRTUAL_SERVICE_ATTRIBUTES) {
			boolean isRequiredAttribute = false;
			QName attributeQName = attribute.getQName();
			String attributeQNameString = attributeQName.toString();
			String localPart = attributeQName.getLocalPart();
			// The display name is localized with the configured USER_LOCALE, so a display-name
			// match only works against the text for that locale.
			String displayName = attribute.getDisplayName();
			isRequiredAttribute = attributeQNameString.equals(name)
					|| localPart.equals(name) || displayName.equals(name);
			if (isRequiredAttribute) {
				virtualServiceAttribute = attribute;
				break;
			}
		}
		return virtualServiceAttribute;

	}
}
