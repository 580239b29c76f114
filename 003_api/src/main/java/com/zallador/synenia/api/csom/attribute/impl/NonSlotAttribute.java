/*
 * Gives attribute wrappers one way to read name, display name, description, flags and default
 * value from one of three sources: a JAXR attribute, a profile attribute or a policy action
 * parameter. The constructor that was called decides which source is live. The two boolean flags
 * select the profile or policy branch, and with both false every getter reads the JAXR attribute.
 * JAXRExceptions from policy parameters are rethrown as CLLException code INMCLE0050, naming the
 * getter. For computed attributes, a template class is loaded from the registry at run time and
 * cached with its descriptor. Equality and hashing depend only on the QName string.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaComputedAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.dynloaderext.DynamicJarHandlerExt;
import com.zallador.synenia.jaxr.assettype.AttributeDescriptor;
import com.zallador.synenia.jaxr.assettype.ComputedAttribute;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExtrinsicObject;

import org.apache.log4j.Logger;

/**
 * Abstract class which provides common implementation for non-slot attribute class 
 *
 */
public abstract class NonSlotAttribute extends SyneNiaObjectAttributeImpl {
    
    
    /** Flag to specify if attribute is profile attribute or normal attribute*/
    protected boolean isComputedProfileAttribute = false;
    
    /** Flag to specify if attribute is policy action parameter or normal attribute*/
    protected boolean isPoliycActionParameter = false;
    
    /** represents policy action parameter object*/
    protected PolicyActionParameter policyActionParameter = null;
    
    /** represents profile attribute object*/
    protected ProfileAttribute profileAttribute;
    
    /** represents JAXR attribute object*/
    private SyneNiaAttribute attribute;
    
    /** Represents session object*/
    protected SyneNiaSession session;
    
    /** represents computed attribute class structured based on attribute template*/
    private ComputedAttribute jaxr_computedAttribute      = null;

    /**
     * The properties file name and the property key below are passed to
     * DynamicJarHandlerExt.obtainClass when the template class is loaded.
     */
    private static final String       COMPUTED_ATTRIBUTE_PROPERTY_FILENAME    = "config.properties";

    private static final String       COMPUTED_ATTRIBUTE_PROPERTY_KEY         =
        "com.zallador.synenia.computed.attr.impl.class";
    
    /**Describes the enclosing attribute's behavior and representation*/
    private AttributeDescriptor       attributeDescriptor                     = null;

    /**
     * Location and suffix passed to obtainClass. The requested file name is the template's
     * registry key followed by ".dat".
     */
    private static final String      STR_EXTRINSIC_OBJECT_URL                = "/ino:dav/ino:dav/projects/SyneNia/ExtrinsicObjects";

    private static final String      STR_DAT                                 = ".dat";

    /** Logger for this class. */
    private static final Logger logger = Logger.getLogger(NonSlotAttribute.class);

    
    /**
     * Constructor
     * @param session - Represens SyneNiaSession
     * @param syneNiaAttribute - JAXR attribute object
     * @throws CLLException
     */
    protected NonSlotAttribute(SyneNiaSession session, SyneNiaAttribute syneNiaAttribute) throws CLLException {
        // This constructor leaves both mode flags false, so every getter reads this JAXR
        // attribute.
        this.attribute = syneNiaAttribute;
        this.session = session;
    }
    
    /**
     * @param session
     * @param profileAttribute
     * @throws CLLException
     */
    protected NonSlotAttribute(SyneNiaSession session, ProfileAttribute profileAttribute) throws CLLException {
        // Profile mode: getters read profileAttribute and its descriptor, and the JAXR attribute
        // stays null.
        this.isComputedProfileAttribute = true;
        this.profileAttribute = profileAttribute;
        this.session = session;
    }
    
    /**
     * @param session
     * @param policyActionParameter
     * @throws CLLException
     */
    protected NonSlotAttribute(SyneNiaSession session, PolicyActionParameter policyActionParameter) throws CLLException {
        // Policy mode: the profile flag stays false, so the policy branches run.
        this.isPoliycActionParameter = true;
        this.policyActionParameter = policyActionParameter;
        this.session = session;
    }
    
    /**
     * Leaves every source null and both flags false.
     */
    protected NonSlotAttribute( ) {
    }

    
    @Override
    public final QName getQName() throws CLLException {

        String name = null;
        // The name source depends on the mode: profile mode uses the attribute key, policy mode
        // uses getName (the parameter's registry key id), and JAXR mode uses the attribute's name.
        // QName.valueOf then parses any "{ns}local" form.
        if(isComputedProfileAttribute || isPoliycActionParameter){
            if(isComputedProfileAttribute){
                name = profileAttribute.getAttributeKey();
            }else if(isPoliycActionParameter){
                name = getName();
            }
        }else
            name = attribute.getName();
        return QName.valueOf(name);
    }

    @Override
    public final String getName() throws CLLException {
        String name = null;
        // getQName and getName call each other only in different modes (policy getQName calls
        // getName, JAXR getName calls getQName), so neither call loops.
        if(isComputedProfileAttribute || isPoliycActionParameter){
            if(isComputedProfileAttribute){
                name = profileAttribute.getName();
            }else if(isPoliycActionParameter){
                try {
                    name = policyActionParameter.getKey().getId();
                } catch (JAXRException e) {
                    throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getName" });
                }
            }
        }else
            name = getQName().getLocalPart();
        return name;
    }

    @Override
    public final String getDisplayName() throws CLLException {
        String displayName = null;
        if(isComputedProfileAttribute || isPoliycActionParameter){
            if(isComputedProfileAttribute){
                displayName = profileAttribute.getName();
            }else if(isPoliycActionParameter){
                try {
                    // The localized string is chosen for the session's display language. Any
                    // JAXRException from reading the parameter is rethrown as INMCLE0050.
                    displayName = policyActionParameter.getName().getLocalStringValue(session.getDisplayLanguage());
                } catch (JAXRException e) {
                    throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getDisplayName" });
                }
            }
        }else
            displayName = attribute.getDisplayName();
        return displayName;
    }

    @Override
    public final String getDescription() throws CLLException {
        String description = null;
        // There is no profile branch here, so a profile attribute's description is null.
        if(isComputedProfileAttribute || isPoliycActionParameter){
            if(isPoliycActionParameter){
                try {
                    description = policyActionParameter.getDescription().getLocalStringValue(session.getDisplayLanguage());
                } catch (JAXRException e) {
                    throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getDescription" });
                }
            }
        }else
            description = attribute.getDescription();
        return description;
    }

    @Override
    public boolean isReadOnly() throws CLLException {
        
        // There is no policy branch here, so policy parameters always report false.
        boolean isReadOnly = false;
        if(isComputedProfileAttribute || isPoliycActionParameter){
            if(isComputedProfileAttribute){
                isReadOnly = profileAttribute.getAttributeDescriptor().isReadOnly();
            }
        }else
            isReadOnly = attribute.isReadOnly();
        
        return isReadOnly;
    }

    @Override
    public boolean isRequired() throws CLLException {
        
        boolean isRequired = false;
        if(isComputedProfileAttribute || isPoliycActionParameter){
            if(isComputedProfileAttribute){
                isRequired = profileAttribute.getAttributeDescriptor().isRequired();
            }else if(isPoliycActionParameter){
                try {
                    isRequired = policyActionParameter.isRequired();
                } catch (JAXRException e) {
                    throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "isRequired" });
                }
            }
        }else
            isRequired = attribute.isRequired();
        
        return isRequired;
    }

    @Override
    public boolean isMultiValued() throws CLLException {
        
        String maxOccurs = null;
        if(isComputedProfileAttribute || isPoliycActionParameter){
            if(isComputedProfileAttribute){
                maxOccurs = profileAttribute.getAttributeDescriptor().getMaxOccurs();
            }else if(isPoliycActionParameter){
                try {
                    // Policy mode returns the parameter's array flag directly and skips the
                    // maxOccurs parsing below.
                    return policyActionParameter.isArray();
                } catch (JAXRException e) {
                    throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "isMultiValued" });
                }
            }
        }else
            maxOccurs = attribute.getMaxOccurs();

        // Examples: "unbounded" gives true, "5" gives 5 > 1 and so true, and "1" gives false.
        boolean isMultiValued = ((maxOccurs != null) && (maxOccurs.equals("unbounded")));
        if (!isMultiValued) {
            // isInteger keeps parseInt away from non-numeric text. Any other value leaves the
            // result false.
            if (isInteger(maxOccurs)) {
                isMultiValued = Integer.parseInt(maxOccurs) > 1;
            }
        }
        
        return isMultiValued;
    }

    @Override
    public Object getDefaultValue() throws CLLException {
        
        Object defaultValue = null;
        if(isComputedProfileAttribute || isPoliycActionParameter){
            if(isComputedProfileAttribute){
                defaultValue = profileAttribute.getAttributeDescriptor().getDefaultValue();
            }else if(isPoliycActionParameter){
                try {
                    defaultValue = policyActionParameter.getDefaultValue();
                } catch (JAXRException e) {
                    throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getDefaultValue" });
                }
            }
        }else{
            // JAXR mode wraps a non-null raw default in a one-element collection and passes it
            // through the handler's postProcessReturnValues, then keeps the first result. A null
            // default skips processing, and an empty result keeps the raw value.
            AttributeHandler attributeHandler = AttributeHandlerFactory.getInstance(session, this);
            Collection<Object> defaultValueCollection = new ArrayList<Object>(1);
            defaultValue = attribute.getDefaultValue();
            if(defaultValue!=null){
                defaultValueCollection.add(defaultValue);
                Collection<Object> collection = attributeHandler.postProcessReturnValues(this, defaultValueCollection);
                if(RegistryUtil.isNotEmpty(collection))
                    defaultValue = collection.iterator().next();
            }
        }
        
        return defaultValue;
    }

    @Override
    public abstract boolean isComputedAttribute();
    
    @Override
    public abstract String getDataType();
    
    public abstract String getAttributeKey() throws CLLException ;

    
    /**
     * Verifies the given object with this object for equality
     * @param o - object to be verify for equality
     * @return true if equal, otherwise false
     */
    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once. Otherwise, any two NonSlotAttribute objects, even of
        // different subclasses, are equal when their QName strings match.
        boolean equals = (this == o);

        if(!equals) {
            boolean isValidInstance = ( o instanceof NonSlotAttribute );

            if ( isValidInstance ) {
                NonSlotAttribute that = (NonSlotAttribute)o;
                try {
                    equals = this.getQName().toString().equals(that.getQName().toString());
                } catch (CLLException e) {
                    e.printStackTrace();
                }
            }
        }
        return equals;
    }
    
    
    /**
     * Retrieves the hash code for this object
     * @return the hash code for this object
     */
    @Override
    public int hashCode() {
        // This fallback hash is used if getQName throws. Otherwise the hash comes from the same
        // QName that equals compares.
        int hashCode = 100;
        try {
            hashCode = this.getQName().hashCode();
        } catch (CLLException e) {
            e.printStackTrace();
        }
        return hashCode;
    }
    
    /**
     * Retrieves the attribute template object dynamically.
     * @return The attribute template instance
     * @throws CLLException 
     */
    public synchronized ComputedAttribute getAttributeTemplateClass( ) throws CLLException {

        try {
            // The template is loaded at most once per instance, under the object lock. Once it is
            // cached, later calls return it without contacting the registry.
            if( jaxr_computedAttribute == null ) {
                // Only valid when the JAXR attribute is a SyneNiaComputedAttribute. Other
                // types, or a null attribute in profile or policy mode, fail here and are handled
                // by the catch below.
                ExtrinsicObject attrTemplate = ((SyneNiaComputedAttribute) attribute).getAttributeTemplate();
                // With no template there is nothing to load. The method returns null, and the
                // descriptor stays unset.
                if(attrTemplate != null) {
                    // The cast requires the session to be a SyneNiaSessionImpl. Otherwise the
                    // error falls into the catch below.
                    SyneNiaConnection m_connection = ((SyneNiaSessionImpl)session).getConnection();
                    String attrTemplateKey = attrTemplate.getKey().getId();

                    // Asks for the implementation class using the connection's query-manager URL,
                    // credentials and SSL properties, together with this class's class loader.
                    Class attrClass = DynamicJarHandlerExt.obtainClass(null, m_connection.getQueryManagerURL(), STR_EXTRINSIC_OBJECT_URL,
                        attrTemplateKey + STR_DAT, m_connection.getCredentials(), Arrays.asList(new String[] { COMPUTED_ATTRIBUTE_PROPERTY_FILENAME }),
                        COMPUTED_ATTRIBUTE_PROPERTY_KEY, getClass().getClassLoader( ), m_connection.getSSLProperties());
                    // Creates an instance with the no-argument constructor. The class must
                    // implement ComputedAttribute, or the cast error goes to the catch.
                    jaxr_computedAttribute = (ComputedAttribute)attrClass.newInstance();

                    attributeDescriptor = jaxr_computedAttribute.getAttributeDescriptor( );
                }
            }
        } catch(Exception e) {
            // Every failure, including cast and reflection errors, is passed to
            // AttributeExceptionUtils with the method name.
            AttributeExceptionUtils.throwAttributeRetrievalFailedException(" getAttributeTemplateClass ", e);
        }
        return jaxr_computedAttribute;

    }
    

    /**
     * Returns the AttributeDescriptor for this attribute
     * @return AttributeDescriptor of this attribute
     */
    public AttributeDescriptor getAttributeDescriptor( ) {

        // Reloads while either cached value is missing. A failure is logged rather than thrown, so
        // callers may get null.
        if (jaxr_computedAttribute == null || attributeDescriptor == null ) {
            try {
                jaxr_computedAttribute = getAttributeTemplateClass();
                if (jaxr_computedAttribute != null) {
                    attributeDescriptor = jaxr_computedAttribute.getAttributeDescriptor( );
                }
            } catch (CLLException clle) {
                logger.error(clle.getMessage(), clle);
            }
        }
        return attributeDescriptor;
    }
    
    @Override
    public boolean isProfileAttribute() {
        // True only for instances built from a profile attribute.
        return isComputedProfileAttribute;
    }
    
    @Override
    public ProfileAttribute getProfileAttriubte() {
        return profileAttribute;
    }
    
    @Override
    public PolicyActionParameter getPolicyActionParameter() {
        return policyActionParameter;
    }
    
    @Override
    public boolean isPolicyActionparameter() {
        return isPoliycActionParameter;
    }
    
}
