/*
 * Supplies a fixed catalogue of native-service attributes through static lookups: one read-only,
 * multi-valued "virtualInstances" attribute. The catalogue is built lazily. The first call to
 * getNativeServiceAttributes or getNativeServiceAttribute fills the shared set under the class
 * lock, and the volatile flag then lets later calls skip the lock. Display name and description
 * come from a message bundle for the virtual-instance QName. When no locale is passed, they use
 * the locale set in the GUI configuration. The JAXR, profile and policy links and the object type
 * all return null.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.NativeServiceAttribute;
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
 * Represents an attribute of native services.
 */
public class NativeServiceAttributeImpl extends SyneNiaObjectAttributeImpl 
        implements NativeServiceAttribute {
    
    /**
     * Set to true only after the set is filled. Because the field is volatile, a thread that reads
     * true also sees the attribute that was added.
     */
    private static volatile boolean initialized = false;

    /**
     * Shared static catalogue that the loader fills once. Lookups iterate over it, and the list
     * method copies it. The initial capacity of 10 is more than the single entry added.
     */
    private static final Collection<NativeServiceAttribute> NATIVE_SERVICE_ATTRIBUTES = 
        new HashSet<NativeServiceAttribute>(10);

    /**
     * Holds the instance the loader last created. No other code in this class reads it.
     */
    private static NativeServiceAttributeImpl nativeServiceAttribute;
    
    private String displayName = "";
    
    private QName qualifiedName = null;
    
    private String description = "";
    
    private boolean readOnly;
    
    private boolean required;
    
    private boolean isVisibleInSearch;
    
    private boolean multiValued;
    
    private String dataType = "";

    
    /**
     * Constructor for NativeServiceAttributeImpl
     * @param qNameString - The attribute qualified name
     * @param displayName - The attribute display name
     * @param description - description of the attribute
     * @param isReadOnly - Flag to specify readOnly value
     * @param isRequired - Flag to specify required value
     * @param isMultivalued - Flag to specify multivalued value
     * @param dataType - attribute data type
     * @param isVisibleInSearch - Flag to specify visibility of the View in search screen.
     * @throws CLLException
     */
    private NativeServiceAttributeImpl(String qNameString, String displayName, String description, 
                                       boolean isReadOnly, boolean isRequired, boolean isMultivalued, 
                                       String dataType, boolean isVisibleInSearch) throws CLLException {
        // QName.valueOf parses the "{namespace}localPart" form. getName, the lookups and the
        // bundle-key check all rely on this parsed value. A string without braces gives an empty
        // namespace.
        qualifiedName = QName.valueOf(qNameString);
        this.displayName = displayName;
        this.description = description;
        this.readOnly = isReadOnly;
        this.required = isRequired;
        this.multiValued = isMultivalued;
        this.dataType = dataType;
        this.isVisibleInSearch =  isVisibleInSearch;
             
    }

    /**
     * Creates the native service attributes and adds them to the NATIVE_SERVICE_ATTRIBUTES set.
     * @throws CLLException
     */
    private static synchronized void loadNativeServiceAttributes() throws CLLException {
        // Callers test the flag outside the lock, so two threads can both get here; the flag turns
        // the second call into a no-op.
        if (!initialized) {

            // Qualified name - to be used as unique identifier
            nativeServiceAttribute = new NativeServiceAttributeImpl(
                    "{http://namespaces.SyneNia.com/Schema/jaxr}virtualInstances", "Virtual Instance Link",
                    "Virtual Instance Link", true, false, true, "SyneNia Object", false);
            
            NATIVE_SERVICE_ATTRIBUTES.add(nativeServiceAttribute);

            initialized = true;
        }

    }

    @Override
    public SyneNiaRegistryObjectType getSyneNiaObjectType() {
        // A native-service attribute has no registry object type, so callers get null.
        return null;
    }

    @Override
    public QName getQName() throws CLLException {
        return qualifiedName;
    }

    @Override
    public String getName() throws CLLException {
        // For the catalogue entry this is "virtualInstances", the part after the closing brace.
        return qualifiedName.getLocalPart();
    }

    @Override
    public String getDisplayName() throws CLLException {
        Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
        // The configured USER_LOCALE value gives language and country; a missing value gives the
        // JVM default locale.
        String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
        
        // The locale is read from the configurator on every call, not cached in this object.
        String localizedDisplayName = getDisplayName(I18NString.createLocale(defaultLocale));
        
        return localizedDisplayName;
    }

    @Override
    public String getDisplayName(Locale locale) throws CLLException {
        
        // A null locale skips the bundle and returns the text stored at construction.
        if (locale == null) {
            return displayName;
        }
        String locaizedDisplayName = displayName;

        // Only the virtual-instance QName has a bundle key. Any other QName keeps its stored
        // display name.
        if (qualifiedName.toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}virtualInstances")){
            I18NString i18NString = new I18NString("INMCL_COMMON_ATTR_VIRTUAL_INSTANCES");
            locaizedDisplayName = i18NString.getMessage(locale);
        }

        return locaizedDisplayName;

    }

    @Override
    public String getDescription() throws CLLException {
        Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
        String defaultLocale = defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
        String localizedDescription = getDescription(I18NString.createLocale(defaultLocale));

        return localizedDescription;
    }

    @Override
    public String getDescription(Locale locale) throws CLLException {
        // As with the display name, a null locale returns the stored description unchanged.
        if (locale == null) {
            return description;
        }

        String locaizedDescription = description;

        // The description is looked up with the same message key as the display name.
        if (qualifiedName.toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}virtualInstances")){
            I18NString i18NString = new I18NString("INMCL_COMMON_ATTR_VIRTUAL_INSTANCES");
            locaizedDescription = i18NString.getMessage(locale);
        }

        return locaizedDescription;

    }

    @Override
    public boolean isReadOnly() throws CLLException {
        return readOnly;
    }

    @Override
    public boolean isRequired() throws CLLException {
        return required;
    }

    @Override
    public boolean isMultiValued() throws CLLException {
        return multiValued;
    }

    @Override
    public boolean isComputedAttribute() {
        // Native-service attributes are never computed and have no default value, so these return
        // false and null.
        return false;
    }

    @Override
    public Object getDefaultValue() throws CLLException {
        return null;
    }

    @Override
    public String getDataType() throws CLLException {
        return dataType;
    }

    @Override
    public String getType() {
        return "NativeSerivce";
    }

    @Override
    public boolean isProfileAttribute() {
        return false;
    }

    /**
     * Native-service attributes have no backing JAXR attribute, profile attribute or policy
     * parameter, so these accessors return null or false.
     */
    @Override
    public SyneNiaAttribute getJAXRAttribute() {
        return null;
    }

    @Override
    public ProfileAttribute getProfileAttriubte() {
        return null;
    }

    @Override
    public PolicyActionParameter getPolicyActionParameter() {
        return null;
    }

    @Override
    public boolean isPolicyActionparameter() {
        return false;
    }

    @Override
    public boolean isVisibleInSearch() {
        return isVisibleInSearch;
    }
    /**
     * Retrieves all the available Service type object attributes and returns the list of SyneNiaObjectAttribute objects
     * @return List of SyneNiaObjectAttribute objects
     * @throws CLLException
     */
    public static List<SyneNiaObjectAttribute> getNativeServiceAttributes() throws CLLException {
        // This check runs without the lock. The synchronized loader checks the flag again, so the
        // set is filled at most once.
        if (!initialized) {
            loadNativeServiceAttributes();
        }
        // Returns a new list on each call, so callers can change it without touching the shared
        // set.
        List<SyneNiaObjectAttribute> nativeAttributes = new ArrayList<SyneNiaObjectAttribute>(2);
        nativeAttributes.addAll(NATIVE_SERVICE_ATTRIBUTES);

        return nativeAttributes;
    }

    /**
     * Returns the first attribute whose full QName string, local part or localized display name
     * equals name, or null if none matches. For example, "virtualInstances" matches the local
     * part. A null name matches nothing, because String.equals(null) is false.
     */
    public static NativeServiceAttribute getNativeServiceAttribute(String name) throws CLLException {
        if (!initialized) {
            loadNativeServiceAttributes();
        }

        NativeServiceAttribute virtualServiceAttribute = null;
        for (NativeServiceAttribute attribute : NATIVE_SERVICE_ATTRIBUTES) {
            QName attributeQName = attribute.getQName();
            String attributeQNameString = attributeQName.toString();
            String localPart = attributeQName.getLocalPart();
            // This goes through getDisplayName(), so the comparison uses the text for the
            // configured user locale, not the raw stored name.
            String displayName = attribute.getDisplayName();
            boolean isRequiredAttribute = attributeQNameString.equals(name)
                    || localPart.equals(name) || displayName.equals(name);
            if (isRequiredAttribute) {
                virtualServiceAttribute = attribute;
                break;
            }
        }
        return virtualServiceAttribute;
    }

}
