/*
 * Defines the attributes common to every registry object. Fifteen shared instances are built once
 * into a static set, and getCommonAttribute finds them by full qualified name, by local part or,
 * failing those, by display name. Fresh instances with locale-specific texts are built on each
 * call for policy constraints and are never added to the set. Display names and descriptions are
 * looked up first in configurator items keyed by qname, and the constructor texts are used as the
 * fallback. Two instances are equal when they share both qualified name and data type.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.CommonAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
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

import org.apache.log4j.Logger;

public final class CommonAttributeImpl extends SyneNiaObjectAttributeImpl implements CommonAttribute {

    /**
     * Parsed from a "{namespace}local" string by setQualifiedName.
     */
    private QName qualifiedName = null;
    private String displayName = "";
    private String description = "";
    /**
     * These three flags are fixed by the constructor and have no public setters.
     */
    private boolean readOnly;
    private boolean required;
    private boolean multiValued;
    private String dataType = "";

    // Common Attributes
    private static CommonAttributeImpl commonAttributeName;
    /**
     * Set only inside initCommonAttributes and used there to fill COMMON_ATTRIBUTES.
     */
    private static CommonAttributeImpl commonAttributeDescription;
    private static CommonAttributeImpl commonAttributeVersion;
    private static CommonAttributeImpl commonAttributeCreationDate;
    private static CommonAttributeImpl commonAttributeModificationDate;
    private static CommonAttributeImpl commonAttributeState;
    private static CommonAttributeImpl commonAttributeType;
    private static CommonAttributeImpl commonAttributeKey;
    private static CommonAttributeImpl commonAttributeOwner;
    private static CommonAttributeImpl commonAttributeRequestedUser;
    private static CommonAttributeImpl commonAttributeOrganization;
    private static CommonAttributeImpl commonAttributeSubscribers;
    private static CommonAttributeImpl commonAttributeConsumers;
    private static CommonAttributeImpl commonAttributeConsumedAssets;
    private static CommonAttributeImpl commonAttributePendingApprovals;

	// Constructor
    private CommonAttributeImpl(String qNameString, String displayName, String description, boolean isReadOnly, 
    		boolean isRequired, boolean isMultivalued, String dataType) throws CLLException {
        // The constructor is private, so instances come only from the static factories in this
        // class.
        setQualifiedName(qNameString);
        setDisplayName(displayName);
        setDescription(description);
        setReadOnly(isReadOnly);
        setRequired(isRequired);
        setMultiValued(isMultivalued);
        setDataType(dataType);
    }

    /**
     * This flag is set only after every attribute has been added, under the class lock. Two
     * callers that both saw the flag unset still fill it only once.
     */
    private static volatile boolean initialized = false;

    /**
     * Runs under the class lock and sets the flag last. Readers that see initialized as true
     * through the volatile read therefore also see every add. If a constructor throws, the flag
     * stays false and the next call retries; entries already added are not duplicated, because the
     * set compares by qualified name and data type.
     */
    private static synchronized void initCommonAttributes() throws CLLException {
    	if(!initialized) {
    		// create common attributes
            commonAttributeName = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}name", "Name", 
                                                          "Name of the SyneNia Object", false, true, true, "xs:string");
            // The arguments after the description are readOnly, required, multiValued and
            // dataType. For example, creationDate is read-only, required, single-valued and of
            // type xs:dateTime.
            commonAttributeDescription = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}description", "Description",
                                                                 "Description of the SyneNia Object", false, false, true, "xs:string");
            commonAttributeVersion = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion", "Version",
                                                             "Version of the SyneNia Object", false, false, false, "xs:string");
            commonAttributeCreationDate = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate", "Creation Date",
                                                                  "Creation Date of the SyneNia Object", true, true, false, "xs:dateTime");
            commonAttributeModificationDate = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate", "Modified Date",
                                                                      "Modified Date of the SyneNia Object", true, true, false, "xs:dateTime");
            commonAttributeState = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}state", "Life Cycle State",
                                                           "Life Cycle State of the SyneNia Object", false, false, false, "SyneNia Object");
            commonAttributeType = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}type", "Object Type",
                                                          "Type of the SyneNia Object", true, true, false, "SyneNia Object");
            commonAttributeKey = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}key", "Key",
                                                         "Unique Key of the SyneNia Object", true, false, false, "xs:string");
            commonAttributeOwner = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}owner", "Owner",
                                                           "Owner of the SyneNia Object", false, true, false, "SyneNia Object");
            commonAttributeRequestedUser = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}requestedUser", "Requesting User",
                                                           "Requested User of the SyneNia Object", true, false, false, "SyneNia Object");
            commonAttributeOrganization = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization", "Organization",
                                                                  "Organization of the SyneNia Object", false, true, false, "SyneNia Object");
            commonAttributeSubscribers = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}subscribers", "Subscribers",
                                                                 "Subscribers for the SyneNia Object", true, false, true, "SyneNia Object");
            commonAttributeConsumers = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}consumers", "Consumers", 
                                                               "Consumers of the SyneNia Object", true, false, true, "SyneNia Object");
            commonAttributeConsumedAssets = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}consumedAssets", "Consumed Assets", 
                                                                    "Assets consumed by this instance", true, false, true, "SyneNia Object");
            commonAttributePendingApprovals = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}pendingapprovals", "Pending Approvals", 
                                                                      "Pending approvals of the SyneNia Object", true, false, true, "SyneNia Object");

            // A HashSet keeps no insertion order, so lookups and getAllCommonAttributes see these
            // in hash order rather than in this order.
            COMMON_ATTRIBUTES.add(commonAttributeName);
            COMMON_ATTRIBUTES.add(commonAttributeDescription);
            COMMON_ATTRIBUTES.add(commonAttributeVersion);
            COMMON_ATTRIBUTES.add(commonAttributeCreationDate);
            COMMON_ATTRIBUTES.add(commonAttributeModificationDate);
            COMMON_ATTRIBUTES.add(commonAttributeState);
            COMMON_ATTRIBUTES.add(commonAttributeType);
            COMMON_ATTRIBUTES.add(commonAttributeKey);
            COMMON_ATTRIBUTES.add(commonAttributeOwner);
            COMMON_ATTRIBUTES.add(commonAttributeRequestedUser);
            COMMON_ATTRIBUTES.add(commonAttributeOrganization);
            COMMON_ATTRIBUTES.add(commonAttributeSubscribers);
            COMMON_ATTRIBUTES.add(commonAttributeConsumers);
            COMMON_ATTRIBUTES.add(commonAttributeConsumedAssets);
            COMMON_ATTRIBUTES.add(commonAttributePendingApprovals);

            initialized = true;
    	}
    }

    /**
     * A null locale makes the display-name pass use each attribute's default display name.
     */
    public static CommonAttribute getCommonAttribute(String name) throws CLLException {
    	return getCommonAttribute(name, null);
    }

    /**
     * Returns null when no pass finds a match.
     */
    public static CommonAttribute getCommonAttribute(String name, Locale locale) throws CLLException {

    	// This flag check outside the lock only saves the call; initCommonAttributes checks
    	// its flag again under the lock.
    	if(!initialized) {
    		initCommonAttributes();
    	}

        CommonAttribute commonAttribute = null;

        for (CommonAttribute attribute : COMMON_ATTRIBUTES) {

            QName attributeQName = attribute.getQName();
            String attributeQNameString = attributeQName.toString();
            String localPart = attributeQName.getLocalPart();

            boolean isRequiredAttribute = attributeQNameString.equals(name) || localPart.equals(name);
            if (isRequiredAttribute) {
                commonAttribute = attribute;
                break;
            }

        }

        if (commonAttribute == null) {
            String displayname = null;
            for (CommonAttribute attribute : COMMON_ATTRIBUTES) {
                // Each call here reads the configurator. For example, "Life Cycle State" matches
                // state only when no configured text overrides the built-in display name.
                displayname = (locale == null) ? attribute.getDisplayName() : attribute.getDisplayName(locale);

                if (displayname.equals(name)) {
                    commonAttribute = attribute;
                    break;
                }
            }
        }

        return commonAttribute;
    }

    /**
     * Returns a new list each time, so callers may change it without touching the shared set; the
     * capacity of 5 is only a starting size.
     */
    public static List<SyneNiaObjectAttribute> getAllCommonAttributes() throws CLLException {
    	if(!initialized) {
    		initCommonAttributes();
    	}
        List<SyneNiaObjectAttribute> commonAttributes = new ArrayList<SyneNiaObjectAttribute>(5);
        commonAttributes.addAll(COMMON_ATTRIBUTES);
        return commonAttributes;
    }

    /**
     * Missing resources for the i18n texts are logged and yield the attributes built so far.
     */
    public static List<SyneNiaObjectAttribute> getPolicyConstraintAttributes(Locale locale) throws CLLException {

        List<SyneNiaObjectAttribute> policyConstraintAttributes = new ArrayList<SyneNiaObjectAttribute>(5); 
        try {
            // Forming i18n name and description from Locale for constraint attributes
            CommonAttribute commonAttributeName = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}name", 
                    new I18NString("INMCL_COMMON_ATTR_NAME").getMessage(locale), 
                    new I18NString("INMCL_COMMON_ATTR_NAME_DEC").getMessage(locale), false, true, true, "xs:string");

            CommonAttribute commonAttributeDescription = new CommonAttributeImpl("{http://namespaces.SyneNia.com/Schema/jaxr}description", 
                    new I18NString("INMCL_COMMON_ATTR_DESC").getMessage(locale),
                    new I18NString("INMCL_COMMON_ATTR_DESC_DESC").getMessage(locale), false, false, true, "xs:string");

            // Name and description are added only after both are built. A missing resource for
            // either of them therefore yields an empty list, while one missing for classification
            // yields just name and description.
            policyConstraintAttributes.add(commonAttributeName);
            policyConstraintAttributes.add(commonAttributeDescription);
            policyConstraintAttributes.add(getPolicyClassificationAttribute(locale));
        } catch (MissingResourceException missingResourceException) {
            LOGGER.error(missingResourceException);
        }

        return policyConstraintAttributes;
    }

    /**
     * Note: Use it in a Try-Catch block, use the exception as a warning and log it, not more than that.
     * @return {@link CommonAttributeImpl}
     * @throws CLLException
     */
    public static SyneNiaObjectAttribute getPolicyClassificationAttribute(Locale locale) throws CLLException {
    	// The classification attribute is read-only, optional and multi-valued. It is not in
    	// COMMON_ATTRIBUTES, so getCommonAttribute("classification") returns null.
    	String QNAME_Classification = "{http://namespaces.SyneNia.com/Schema/jaxr}classification";
        return new CommonAttributeImpl(QNAME_Classification,
                new I18NString("INMCL_POLICY_COMMON_ATTR_CLASSIFICATION").getMessage(locale), 
                new I18NString("INMCL_POLICY_COMMON_ATTR_CLASSIFICATION_DESC").getMessage(locale), 
                true, false, true, "Classification");
    }

    public QName getQName() {
        return qualifiedName;
    }

    /**
     * Returns only the local part, for example "userVersion" for the Version attribute, not the
     * display name.
     */
    public String getName() {
        return qualifiedName.getLocalPart();
    }

    public String getDisplayName() throws CLLException {

    	Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
    	// The configured string is split into language, country and variant.
    	String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
    	// Texts resolve in the configured user locale, not the JVM default.
    	return getDisplayName(I18NString.createLocale(defaultLocale));
    }

    /**
     * The first configured item whose qname equals this attribute's QName string and whose key
     * resolves wins. A MissingResourceException is logged and the scan moves on to later items.
     * With no configuration or no match, the constructor's display name is returned.
     */
    public String getDisplayName(Locale locale) throws CLLException {

    	Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
    	List<ConfiguratorItem> commonAttributesConfigurations = 
    		defaultConfigurator.getItems("/GUIConfiguration/CLLConfigurations/CommonAttributes/Attribute");

    	if(commonAttributesConfigurations != null) {
    		for(ConfiguratorItem configItem : commonAttributesConfigurations) {
    			// Every configured item needs a qname attribute, because its value is dereferenced
    			// here.
    			final String attributeqName = configItem.getAttributeValue("qname");
    			if(attributeqName.equals(qualifiedName.toString())) {
    				// The item's own text is used as the resource key.
    				I18NString i18NString = new I18NString(configItem.getValue());
    				try {
    					return i18NString.getMessage(locale);
    				} catch (MissingResourceException missingResourceException) {
    					LOGGER.error(missingResourceException);
    				}
    			}
    		}
    	}

        return displayName;
    }

    public String getDescription() throws CLLException {

    	Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
    	String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
    	return getDescription(I18NString.createLocale(defaultLocale));
    }

    /**
     * Works like getDisplayName(Locale) but takes its resource key from each item's description
     * attribute.
     */
    public String getDescription(Locale locale) throws CLLException {

    	Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
    	List<ConfiguratorItem> commonAttributesConfigurations = 
    		defaultConfigurator.getItems("/GUIConfiguration/CLLConfigurations/CommonAttributes/Attribute");

    	if(commonAttributesConfigurations != null) {
    		for(ConfiguratorItem configItem : commonAttributesConfigurations) {
    			final String attributeqName = configItem.getAttributeValue("qname");
    			if(attributeqName.equals(qualifiedName.toString())) {
    				// The resource key comes from the item's description attribute, not from its
    				// text.
    				I18NString i18NString = new I18NString(configItem.getAttributeValue("description"));
    				try {
    					return i18NString.getMessage(locale);
    				} catch (MissingResourceException missingResourceException) {
    					LOGGER.error(missingResourceException);
    				}
    			}
    		}
    	}

        return description;
    }

    public boolean isReadOnly() throws CLLException {
        return readOnly;
    }

    public boolean isRequired() throws CLLException {
        return required;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    /**
     * @return null
     */
    public Object getDefaultValue() {

        return null;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * The same constant is returned for every instance, whether shared or built for policies.
     */
    public String getType() {
        return "Common";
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
        // A string without braces gives an empty namespace, and its local part then cannot match
        // the "{namespace}local" literals used elsewhere.
        this.qualifiedName = QName.valueOf(qualifiedName);
    }

    /**
     * Display names and flags are ignored. For example, the policy Name attribute built with
     * localised texts equals the shared Name attribute, since both have the same qualified name
     * and xs:string.
     */
    public boolean equals(Object o) {
        boolean equals = (this == o);
        if (!equals) {
            boolean isValidInstance = (o instanceof CommonAttributeImpl);
            if (isValidInstance) {
                CommonAttributeImpl that = (CommonAttributeImpl) o;
                equals = qualifiedName.equals(that.qualifiedName);
                equals = equals && getDataType().equals(that.getDataType());
            }
        }
        return equals;
    }

    public int hashCode() {
        // Uses only the qualified name, which stays consistent with equals because equal objects
        // always share it.
        return qualifiedName.hashCode();
    }

    /**
     * Will return null in this case.
     * Common Attribute not having the corresponding JAXR Attribute;
     */
    @Deprecated
    public SyneNiaAttribute getJAXRAttribute() {
        return null;
    }

    /**
     * This and the accessors below return a fixed null or false for every instance.
     */
    public SyneNiaRegistryObjectType getSyneNiaObjectType() {
        return null;
    }

    public boolean isProfileAttribute() {
        return false;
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

    public boolean isComputedAttribute() {
        return false;
    }

    /**
     * A static final field, so it is created during class initialisation, before any static method
     * here can run, even though it is declared last. It is filled only under the class lock in
     * initCommonAttributes, and its capacity of 5 grows as needed.
     */
    private static final Collection<CommonAttribute> COMMON_ATTRIBUTES = new HashSet<CommonAttribute>(5);

    /**
     * Receives the MissingResourceExceptions caught by the text lookups and by
     * getPolicyConstraintAttributes.
     */
    private static final Logger LOGGER = Logger.getLogger(CommonAttributeImpl.class);
}
