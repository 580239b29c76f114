package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.OrganizationAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.util.messages.I18NString;

import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * This class implements SyneNia Object Organization attribute
 * 
 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute
 * 
 */
public final class OrganizationAttributeImpl extends
		SyneNiaObjectAttributeImpl implements OrganizationAttribute {

	/**
	 * Static constants to identify properties.
	 */
	protected static final String PARENT_ORG_NAME = "INMCL_ATTRIBUTE_NAME_PARENT_ORG";
	/**
	 * Fields below are set only in the constructor; no setter here changes them.
	 */
	protected static final String PARENT_ORG_DESC = "INMCL_ATTRIBUTE_DESC_PARENT_ORG";
	protected static final String PRIMARY_CONTACT_NAME = "INMCL_ATTRIBUTE_NAME_PRIMARY_CONTACT";
	protected static final String PRIMARY_CONTACT_DESC = "INMCL_ATTRIBUTE_DESC_PRIMARY_CONTACT";
	protected static final String WEB_PAGE_NAME = "INMCL_ATTRIBUTE_NAME_WEB_PAGE";
	protected static final String WEB_PAGE_DESC = "INMCL_INMCL_ATTRIBUTE_DESC_WEB_PAGE";
	protected static final String ADMINISTRATORS_NAME = "INMCL_ATTRIBUTE_NAME_ADMINISTRATORS";
	protected static final String ADMINISTRATORS_DESC = "INMCL_ATTRIBUTE_NAME_DESC_ADMINISTRATORS";
	protected static final String POSTAL_ADDRESS_NAME = "INMCL_ATTRIBUTE_NAME_POSTAL_ADDRESS";
	protected static final String POSTAL_ADDRESS_DESC = "INMCL_ATTRIBUTE_NAME_DESC_POSTAL_ADDRESS";

	/**
	 * Localized name of the attribute
	 */
	private String displayName = "";

	/**
	 * Qualified name of the attribute
	 */
	private QName qualifiedName = null;

	/**
	 * Localized description for the attribute
	 */
	private String description = "";

	/**
	 * Flag specifies whether the attribute is readonly or not
	 */
	private boolean readOnly;

	/**
	 * Flag specifies whether the attribute is required or not
	 */
	private boolean required;

	/**
	 * Flag specifies whether the attribute is multivalued or not
	 */
	private boolean multiValued;

	/**
	 * Flag specifies whether the attribute is visible in search or not
	 */
	private boolean isVisibleInSearch;
	
	
	/**
	 * Data type of the attribute
	 */
	private String dataType = "";

	/**
	 * SyneNia object type to which this attribute associated.
	 */
	private SyneNiaRegistryObjectType csObjectType = null;

	/**
	 * Constructor for OrganizationAttributeImpl
	 * 
	 * @param qName
	 *            (Qualified name of the attribute in string form)
	 * @param displayName
	 *            (Localized name of the attribute)
	 * @param description
	 *            (Localized description for the attribute)
	 * @param isReadOnly
	 *            (Flag specifies whether the attribute is readonly or not)
	 * @param isRequired
	 *            (Flag specifies whether the attribute is required or not)
	 * @param isMultivalued
	 *            (Flag specifies whether the attribute is multivalued or not)
	 * @param dataType
	 *            (Data type of the attribute)
	 * @param isVisibleInSearch
	 *            (Flag specifies whether the attribute is visible in search or not)
	 * @param csObjectType
	 *            (SyneNia object type to which this attribute associated)
	 */
	public OrganizationAttributeImpl(final String qName,
			final String displayName, final String description,
			final boolean isReadOnly, final boolean isRequired,
			final boolean isMultivalued, final String dataType,
			final boolean isVisibleInSearch,
			final SyneNiaRegistryObjectType csObjectType) {
		// QName.valueOf accepts "{namespace}local" or a plain local part, and throws
		// IllegalArgumentException for null.
		this.qualifiedName = QName.valueOf(qName);
		this.displayName = displayName;
		this.description = description;
		this.readOnly = isReadOnly;
		this.required = isRequired;
		this.multiValued = isMultivalued;
		this.dataType = dataType;
		this.isVisibleInSearch = isVisibleInSearch;
		this.csObjectType = csObjectType;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getSyneNiaObjectType()
	 */
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return this.csObjectType;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getQName()
	 */
	public QName getQName() {
		return this.qualifiedName;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getName()
	 */
	public String getName() {
		return this.qualifiedName.getLocalPart();
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getDisplayName()
	 */
	public String getDisplayName() throws CLLException {
		Locale defaultLocale = null;
		// The locale is read from configuration on every call; the item value gives language and
		// country (e.g. "de_CH"), and a missing value gives the JVM default locale.
		Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		String locale = defaultConfigurator
				.getItemValue("/GUIConfiguration/USER_LOCALE");
		defaultLocale = I18NString.createLocale(locale);
		return getDisplayName(defaultLocale);
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getDisplayName(Locale)
	 */
	public String getDisplayName(final Locale locale) throws CLLException {
		String message = null;
		// The stored display name is resolved through I18NString on each call. A null locale falls
		// back to the no-argument getMessage.
		I18NString i18NString = new I18NString(this.displayName);
		if (locale != null) {
			message = i18NString.getMessage(locale);
		} else {
			message = i18NString.getMessage();
		}
		return message;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getDescription()
	 */
	public String getDescription() throws CLLException {
		Locale defaultLocale = null;
		// Locale resolution matches getDisplayName: the configuration is read on every call.
		Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
		String locale = defaultConfigurator
				.getItemValue("/GUIConfiguration/USER_LOCALE");
		defaultLocale = I18NString.createLocale(locale);
		return getDescription(defaultLocale);
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getDescription(Locale)
	 */
	public String getDescription(final Locale locale) throws CLLException {
		String message = null;
		// The stored description is resolved like the display name, with the same null-locale
		// fallback.
		I18NString i18NString = new I18NString(this.description);
		if (locale != null) {
			message = i18NString.getMessage(locale);
		} else {
			message = i18NString.getMessage();
		}
		return message;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#isReadOnly()
	 */
	public boolean isReadOnly() throws CLLException {
		return this.readOnly;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#isRequired()
	 */
	public boolean isRequired() throws CLLException {
		return this.required;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#isMultiValued()
	 */
	public boolean isMultiValued() {
		return this.multiValued;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getDefaultValue()
	 */
	public Object getDefaultValue() throws CLLException {
		// Organization attributes carry no default value.
		return null;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getDataType()
	 */
	public String getDataType() {
		return this.dataType;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getType()
	 */
	public String getType() {
		// A fixed type tag identifies organization attributes.
		return "Organization";
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#isProfileAttribute()
	 */
	public boolean isProfileAttribute() {

		return false;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getJAXRAttribute()
	 */
	public SyneNiaAttribute getJAXRAttribute() {

		return null;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getProfileAttriubte()
	 */
	public ProfileAttribute getProfileAttriubte() {

		return null;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#getPolicyActionParameter()
	 */
	public PolicyActionParameter getPolicyActionParameter() {

		// This attribute is never backed by a policy action parameter, so this returns null and
		// isPolicyActionparameter returns false.
		return null;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#isPolicyActionparameter()
	 */
	public boolean isPolicyActionparameter() {

		return false;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#isComputedAttribute()
	 */
	public boolean isComputedAttribute() {

		return false;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.OrganizationAttribute#isVisibleInSearch()
	 */
	public boolean isVisibleInSearch() {
		return this.isVisibleInSearch;
	}

}
