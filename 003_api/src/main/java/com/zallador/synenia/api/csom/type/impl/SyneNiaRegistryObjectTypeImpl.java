/*
 * Wraps a registry Concept that stands for an asset type and exposes it as a
 * SyneNiaRegistryObjectType, reading the type's flags, attributes, profiles and icons and editing
 * them through an AssetTypeManager. Most methods first call loadSyneNiaTypeDescription, which
 * looks up the type description by the concept's value and keeps it in a field; save and delete
 * write through the manager, clear registry caches and drop that field so the next call fetches it
 * again. Attribute reads wrap the description's slot, classification, computed, file and
 * relationship entries into the API attribute classes and add common and type-specific attributes
 * from the session's type manager. Profile reads take the profiles classified for the business UI,
 * drop the nested ones and order the rest by the type's profile sequence. Attribute and profile
 * edits turn AttributeData and ProfileData into registry objects, and date and time defaults are
 * reparsed using the user's preferred zone and locale.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.assettype.AssetTypeManager;
import com.synenia.jaxr.assettype.CSComputedAttribute;
import com.synenia.jaxr.assettype.ClassificationAttribute;
import com.synenia.jaxr.assettype.ProfileManager;
import com.synenia.jaxr.assettype.RelationshipAttribute;
import com.synenia.jaxr.assettype.SlotTypeAttribute;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaExternalLink;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaComputedAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;
import com.synenia.jaxr.xmlservice.HttpMethods;
import com.synenia.util.RepositoryConnector;
import com.synenia.util.RepositoryConnectorFactory;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.impl.ClassificationAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.ComputedAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.FileAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.OrganizationAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.RelationShipAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.SimpleAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.UserAttributeImpl;
import com.zallador.synenia.api.csom.impl.CategoryImpl;
import com.zallador.synenia.api.csom.impl.UserPreferencesImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.type.AttributeData;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.csom.type.ProfileData;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.csom.util.SyneNiaProfileUtils;
import com.zallador.synenia.api.csom.util.QNameUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.cst.util.base.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryEntry;

import org.apache.log4j.Logger;

/**
 * Extends CategoryImpl and passes it the same concept, so getId and getName, which this class
 * calls but does not define, come from the superclass; the concept is also kept here for the
 * type-specific registry calls.
 */
public class SyneNiaRegistryObjectTypeImpl extends CategoryImpl implements SyneNiaRegistryObjectType {

    private static final Logger LOGGER = Logger.getLogger(SyneNiaRegistryObjectTypeImpl.class);
    /**
     * Key of the concept set as the template type when a computed attribute or a computed profile
     * is created from an uploaded archive.
     */
    private static String CATEGORY_JAVA = "uddi:3ed21178-750a-11dd-b203-806df36d1ef5";
    /**
     * This key and PROFILE_SYNENIA_COMMUNICATION are compared with profile IDs in
     * isEditableProfile, and a match makes that profile not editable.
     */
    private static String PROFILE_CONSUMER_IDENTIFICATION = "uddi:c5e938e0-9a96-11dd-9646-e31eedd83420";
    private static String PROFILE_SYNENIA_COMMUNICATION = "uddi:44c17b0c-4e0b-11e4-b97a-cf120594704d";
    
    /**
     * The wrapped concept; its value is a QName string that getSchemaName and getQName parse and
     * that setTypeDescription uses as the lookup key for the type description.
     */
    private Concept concept;
	
	// helper for working with profiles
	private SyneNiaProfileUtils profileUtils;
	
	/**
	 * Null means not loaded yet; loadSyneNiaTypeDescription fills it on demand, and save and
	 * delete reset it.
	 */
	private SyneNiaTypeDescription typeDescription;
	
	/**
	 * Holds the list last built by getAttributes; it starts as an empty, non-null list, and each
	 * call to getAttributes builds a new list and stores it here before returning it.
	 */
	private Collection<SyneNiaObjectAttribute> attributes = new ArrayList<SyneNiaObjectAttribute>();
	/**
	 * Created lazily by getAssetTypeManager from the session's connection and then reused by every
	 * edit, save and delete on this instance.
	 */
	private AssetTypeManager assetTypeManager = null;
	
	/**
	 * Set only through the four-argument constructor and read only by isNewType; no other method
	 * in this class changes it.
	 */
	private boolean newType = false;

    /**
     * Leaves the type description null so it is looked up on first use, and marks the type as not
     * new.
     */
    public SyneNiaRegistryObjectTypeImpl(SyneNiaSession session, Concept concept) throws CLLException {
	    this(session, concept, null, false);
	}
    
    /**
     * A caller that already holds the type description can pass it in, which saves the registry
     * lookup later; getVirtualTypes does this for each virtual type it wraps.
     */
    public SyneNiaRegistryObjectTypeImpl(SyneNiaSession session, Concept concept, SyneNiaTypeDescription typeDesc, boolean newType) throws CLLException {
	    super(session, concept);
	    try {
            // Reading the concept value can throw JAXRException, which the catch below turns into
            // an INMCLE0049 error in the owner's locale.
            boolean isInvalidConcept = concept == null || concept.getValue() == null;
            if (isInvalidConcept) {
                // Reads the key defensively so the log message can still be built when the concept
                // itself or its key is null.
                String id = concept != null && concept.getKey() != null ? concept.getKey().getId() : null;
                String message = "[DEBUG_CHECK] Concept or it's value is null. Concept Key:" + id;
                // An invalid concept is only logged, with a fresh exception to capture the
                // caller's stack and a second dump to standard error; construction then goes on
                // and stores the concept as given.
                LOGGER.error(message, new Exception());
                Thread.dumpStack();
            }
            
        	this.concept          = concept;
    		this.profileUtils     = new SyneNiaProfileUtils();
    		this.typeDescription  = typeDesc;
    		this.newType          = newType;
	    } catch(JAXRException e) {
		    throw CLLException.createCLLException("INMCLE0049", session.getOwnerLocale(), e, new Object[] {"SyneNiaRegistryObjectTypeImpl"});
		}
	}

	/**
	 * The concept value is in "{namespace}local" form, so for a value "{ns}Service" QName.valueOf
	 * yields namespace "ns" and local part "Service", and only "Service" is returned.
	 */
	@Override
	public String getSchemaName() throws CLLException {
	    // Returns an empty string instead of null if the concept value cannot be read.
        try {
            QName qualifiedName = QName.valueOf(concept.getValue());
            return qualifiedName.getLocalPart();
        } catch (JAXRException jaxrException) {
            LOGGER.error(jaxrException.getMessage(), jaxrException);
            return "";
        }
	}

	/**
	 * Unlike most methods here, a registry failure is logged and yields null instead of an
	 * exception, so callers must handle a null QName.
	 */
	@Override
	public QName getQName() throws CLLException {
		try {
			return QName.valueOf(concept.getValue());
		} catch(JAXRException jaxrException) {
		    LOGGER.error(jaxrException.getMessage(), jaxrException);
			return null;
		}
	}

	/**
	 * Checks the classification on the concept itself, while isEnabledForVersioning checks the
	 * same key on the loaded type description; a registry failure is printed and the result stays
	 * false.
	 */
	@Override
	public boolean isVersionable() throws CLLException {
	    boolean isVersionable = false;
		try {
		    isVersionable = ((SyneNiaRegistryObject)this.concept).isClassifiedWith("uddi:8f185bdf-0cac-11de-a1ea-fb2f4f2e2149");
        } catch (JAXRException e) {
           e.printStackTrace();
        }
		
		return isVersionable;
	}

	/**
	 * Does not load the description, so it answers false until some earlier call loaded it or a
	 * description was passed to the constructor; a base type also answers false.
	 */
	public boolean inheritsProfiles() {
		try {
			if(typeDescription == null || !typeDescription.isVirtualType()) {
				return false;
			}
			
	        return ((SyneNiaVirtualTypeDescription)typeDescription).inheritsProfiles();
		} catch(JAXRException jaxrException) {
            LOGGER.error(jaxrException.getMessage(), jaxrException);
            return false;
		}
	}

    /**
     * Same rule as inheritsProfiles: false when the description is not loaded yet, is not virtual,
     * or the registry call fails.
     */
    @Override
    public boolean inheritsLCMs() {
        try {
            if(typeDescription == null || !typeDescription.isVirtualType()) {
                return false;
            }
            
            return ((SyneNiaVirtualTypeDescription)typeDescription).inheritsLCMs();
        } catch(JAXRException jaxrException) {
            LOGGER.error(jaxrException.getMessage(), jaxrException);
            return false;
        }
    }

    /**
     * Same rule as inheritsProfiles, applied to the policy inheritance flag of a virtual type
     * description.
     */
    @Override
    public boolean inheritsPolicies() {
        try {
            if(typeDescription == null || !typeDescription.isVirtualType()) {
                return false;
            }
            
            return ((SyneNiaVirtualTypeDescription)typeDescription).inheritsPolicies();
        } catch(JAXRException jaxrException) {
            LOGGER.error(jaxrException.getMessage(), jaxrException);
            return false;
        }
    }

	/**
	 * A base type has no base of its own and yields null; for a virtual type the base type's
	 * concept is wrapped in a new instance without a description, so that instance looks its
	 * description up on first use.
	 */
	@Override
	public SyneNiaRegistryObjectType getBaseType() throws CLLException {
		try {
		    loadSyneNiaTypeDescription();
		    if ( !typeDescription.isVirtualType()) {
                return null;
            }
            
            SyneNiaVirtualTypeDescription virtualType = (SyneNiaVirtualTypeDescription) this.typeDescription;
            SyneNiaBaseTypeDescription baseType       = virtualType.getBaseType();
            Concept baseTypeConcept                      = baseType.getConcept();
            return new SyneNiaRegistryObjectTypeImpl(session, baseTypeConcept);
		} catch(JAXRException e) {
		    throw CLLException.createCLLException("INMCLE0117", session.getOwnerLocale(), e, new Object[]{typeDescription.getName()});
		}
	}

	/**
	 * A virtual type yields null, not an empty list; isVirtual has loaded the description, so the
	 * cast below works on a loaded base type description.
	 */
	@Override
	public Collection<SyneNiaRegistryObjectType> getVirtualTypes() throws CLLException {
	    if(isVirtual()) {
           return null;
        }

	    Collection<SyneNiaRegistryObjectType> virtualTypes = new ArrayList<SyneNiaRegistryObjectType>();
	    try {
    	    Collection<SyneNiaVirtualTypeDescription> virtualTypeDescriptions = 
    	        ((SyneNiaBaseTypeDescription)typeDescription).getVirtualTypes();
    	    if (RegistryUtil.isNotEmpty(virtualTypeDescriptions)) {
    	        for (SyneNiaVirtualTypeDescription virtualTypeDescription : virtualTypeDescriptions) {
    	            // Each virtual type's description is handed to the new instance, so it needs
    	            // no second lookup, and newType is false.
    	            virtualTypes.add(new SyneNiaRegistryObjectTypeImpl(session, virtualTypeDescription.getConcept(), virtualTypeDescription, false));
    	        }
    	    }
    	    
    	    return virtualTypes;
	    } catch (JAXRException e) {
	        LOGGER.error(e.getMessage(), e);
            throw CLLException.createCLLException("INMCLE0117", session.getOwnerLocale(), e, new Object[]{typeDescription.getName()});
	    }
	}
	
	/**
	 * Only local parts are kept, so two attributes that share a local name in different namespaces
	 * both give the same string.
	 */
	public Collection<String> getAttributeNames() throws CLLException {
	    Collection<QName> qualifiedAttributeNames = getQualifiedAttributeNames();
	    return QNameUtils.getLocalPartFromQNames(qualifiedAttributeNames);
	}
    
    /**
     * Covers the full list from getAttributes, including common and type-specific extension
     * attributes, not only those stored in the type description.
     */
    public Collection<QName> getQualifiedAttributeNames() throws CLLException {
        Collection<QName> qnameCollection = new ArrayList<QName>();
        for (SyneNiaObjectAttribute csomAttribute : getAttributes()) {
            qnameCollection.add(csomAttribute.getQName());
        }
        return qnameCollection;
    }
    
    /**
     * Covers only attributes stored in the type description, as built by getJaxrAttributes.
     */
    public Collection<QName> getQualifiedJaxrAttributeNames() throws CLLException {
        Collection<QName> qnameCollection = new ArrayList<QName>();
		for (SyneNiaObjectAttribute csomAttribute : getJaxrAttributes()) {
            qnameCollection.add(csomAttribute.getQName());
		}
		return qnameCollection;
	}
    
	/**
	 * Builds the list in a fixed order: common, native service, type extension and API key
	 * extension attributes, then sets chosen by the type's key, and last the wrapped description
	 * attributes; getAttribute returns the first match in this order.
	 */
	@Override
    public Collection<SyneNiaObjectAttribute> getAttributes() throws CLLException {
    	if (this.attributes != null) {
            List<SyneNiaObjectAttribute> csomAttributes = new ArrayList<SyneNiaObjectAttribute>();
            SyneNiaObjectTypeManager typeManager = session.getSyneNiaObjectTypeManager();
            try {
                loadSyneNiaTypeDescription();
                
                Collection<SyneNiaAttribute> jaxrAttributes = new ArrayList<SyneNiaAttribute>();
                
                // REST service types get an additional HTTP method attribute right after the Endpoint attribute.
                String registryObjectTypeId = getId();
                // For the REST type keys the slot attributes are copied one by one so that the
                // HTTP method attribute can be placed right after Endpoint; other types copy all
                // slots in one step.
                if( registryObjectTypeId.equals("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252") || 
                    ServiceUtil.isXmlRestService(registryObjectTypeId ) ||
                    ServiceUtil.isVirtualXmlRestService(registryObjectTypeId ) 
                   ) {
                    
                    Collection<? extends SyneNiaAttribute> slotAttributes = typeDescription.getSlotDescriptions().values();
                    
                    for( SyneNiaAttribute slotAttribute: slotAttributes ) {
                        // The comparison uses the full "{namespace}local" string, so an Endpoint
                        // slot in a different namespace gets no HTTP method attribute after it.
                        if( slotAttribute.getName().equals( "{http://namespaces.SyneNia.com/Schema/jaxr}Endpoint" ) ) {
                            jaxrAttributes.add(slotAttribute);
                            // A new HTTP method attribute is built on every call; it lives only in
                            // the returned list and is not added to the type description.
                            SyneNiaAttribute httpMethodAttribute = this.getHttpAttribute();
                            jaxrAttributes.add(httpMethodAttribute);
                        }
                        else {
                            jaxrAttributes.add(slotAttribute);
                        }
                    }
                }
                else {
                    jaxrAttributes.addAll(typeDescription.getSlotDescriptions().values());
                }
                
                // Classification, computed, file and relationship attributes follow the slots in
                // this order, which is kept through wrapping.
                jaxrAttributes.addAll(typeDescription.getClassificationAttributes());
                jaxrAttributes.addAll(typeDescription.getComputedAttributes());
                jaxrAttributes.addAll(typeDescription.getFileAttributes());
                jaxrAttributes.addAll(typeDescription.getRelationShipAttributes());
    
                csomAttributes.addAll(typeManager.getAllCommonAttributes());
                csomAttributes.addAll(typeManager.getNativeServiceAttributes());
                // Both extension lookups are keyed by the concept's QName string, the same value
                // used to look up the type description.
                csomAttributes.addAll(typeManager.getTypeSpecificExtensionAttributes(this.concept.getValue()));
                csomAttributes.addAll(typeManager.getAPIKeyTypeSpecificExtensionAttributes(this.concept.getValue()));
                
                // Virtual service attributes are added for any virtual service type key, in
                // addition to the sets above.
                if (ServiceUtil.isAnyVirtualService(registryObjectTypeId)) {
                    csomAttributes.addAll(typeManager.getVirtualAllSeriveAttributes());
                }
                if (registryObjectTypeId.equals("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d")) {
            		csomAttributes.addAll(typeManager.getAPIPortalAttributes());
                }
                
                // These checks read the key from the description's concept, which
                // setTypeDescription fills from this concept when the lookup returns none.
                if (this.typeDescription.getConcept().getKey().getId().equals("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03")) {
                    csomAttributes.addAll(typeManager.getOrganizationAttributes());
                }
                
                if (this.typeDescription.getConcept().getKey().getId().equals("uddi:6758ba09-aa38-f064-86bf-aa78e040f316")) {
                    csomAttributes.addAll(typeManager.getUserAttributes());
                }
                
                if (this.typeDescription.getConcept().getKey().getId().equals("uddi:278ab162-79c2-11dd-99c6-cf9a047657af")) {
                    csomAttributes.addAll(typeManager.getPermissionAttributes());
                }
                if (this.typeDescription.getConcept().getKey().getId().equals("uddi:50573c17-6f6f-11dd-9440-82f677867411")) {
                    // Policy types get a RestrictedTo relationship attribute that
                    // getPolicyAttributes builds in memory on each call.
                    csomAttributes.addAll(getPolicyAttributes());
                }
                // The type's own attributes go last, so a common attribute with the same QName is
                // found first by getAttribute.
                csomAttributes.addAll(wrapAsCSOMAttributes(jaxrAttributes, this.typeDescription));
                this.attributes = csomAttributes;
            } catch (JAXRException e) {
                // JAXR and all other failures are reported the same way, with the type's QName in
                // the message.
                AttributeExceptionUtils.throwAttributeRetrievalFromTypeFailedException(getQName().toString(), e);
            } catch(Exception e){
                AttributeExceptionUtils.throwAttributeRetrievalFromTypeFailedException(getQName().toString(), e);
           }
        }
        return this.attributes;
    }
	
	/**
	 * Returns only the attributes stored in the type description, without common or type-specific
	 * sets and without the HTTP method attribute; the result is not stored in the attributes
	 * field.
	 */
	public Collection<SyneNiaObjectAttribute> getJaxrAttributes() throws CLLException {
        List<SyneNiaObjectAttribute> csomAttributes = new ArrayList<SyneNiaObjectAttribute>();
        try {
        	loadSyneNiaTypeDescription();
            
        	Collection<SyneNiaAttribute> jaxrAttributes = new ArrayList<SyneNiaAttribute>();
            /* all SyneNiaAttributes are contained in SlotDescriptions, ClassificationAttributes 
             * FileAttributes, ComputedAttributes and RelationshipAttributes
             */
        	jaxrAttributes.addAll(typeDescription.getSlotDescriptions().values());
        	jaxrAttributes.addAll(typeDescription.getClassificationAttributes());
        	jaxrAttributes.addAll(typeDescription.getComputedAttributes());
        	jaxrAttributes.addAll(typeDescription.getFileAttributes());
        	jaxrAttributes.addAll(typeDescription.getRelationShipAttributes());
            
            csomAttributes.addAll( wrapAsCSOMAttributes( jaxrAttributes, this.typeDescription ) );
            
            
        } catch (JAXRException e) {
            AttributeExceptionUtils.throwAttributeRetrievalFromTypeFailedException(getQName().toString(), e);
        } catch(Exception e){
            AttributeExceptionUtils.throwAttributeRetrievalFromTypeFailedException(getQName().toString(), e);
       }
        return csomAttributes;
    }

	/**
	 * Builds a relationship attribute named RestrictedTo whose relationship and association types
	 * are concepts fetched by fixed keys; it is not required and not read-only, and it is created
	 * on the business life cycle manager without being added to the type description.
	 */
	private Collection<? extends SyneNiaObjectAttribute> getPolicyAttributes() throws Exception {
		Collection<SyneNiaObjectAttribute> policySpecificAttributes = new ArrayList<SyneNiaObjectAttribute>();
		BusinessLifeCycleManager blcm = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
		SyneNiaRelationShipAttribute ra = (SyneNiaRelationShipAttribute)(blcm.createObject("RelationShipAttribute"));
		ra.setName("RestrictedTo");
		ra.setReadOnly(false);
		ra.setDescription("Used to store the policy applicable types");
		ra.setRelationShipType((Concept)((SyneNiaSessionImpl)session).getBusinessQueryManager().getRegistryObject("uddi:e5d461e2-12a1-5a0c-3cf5-4cc0a4017b07"));
		ra.setAssociationType((Concept) ((SyneNiaSessionImpl)session).getBusinessQueryManager().getRegistryObject("uddi:750a686a-015f-11dd-9919-bdfe2f7c72a1"));
		ra.setRequired(false);
		RelationShipAttribute restrictedTo = new RelationShipAttributeImpl(this, session, ra);
		policySpecificAttributes.add(restrictedTo);
		return policySpecificAttributes;
	}

    /**
     * Produces a string slot named HTTPMethods whose allowed values are GET, POST, PUT and DELETE,
     * with GET as the default; a failure setting the default becomes INMCLE0052.
     */
    public SyneNiaAttribute getHttpAttribute() throws CLLException {
        SyneNiaAttribute httpMethodsAttribute = createAttribute("HTTPMethods", "HttpMethods", "xs:string", "Http Method");
        String[] values = {HttpMethods.GET.getStringValue(), HttpMethods.POST.getStringValue(), HttpMethods.PUT.getStringValue(), HttpMethods.DELETE.getStringValue()};
        ((SyneNiaSlotDescription)httpMethodsAttribute).setEnumValues(values);
        try {
            httpMethodsAttribute.setDefaultValue(HttpMethods.GET.getStringValue());
        }
         catch (Exception e) {
             throw CLLException.createCLLException("INMCLE0052", session.getOwnerLocale(), e, new Object[]{});
        }
       return httpMethodsAttribute;
    }
   
   
    /**
     * Creates an unsaved slot description; the two multi-line pseudo-types are mapped onto a
     * stored data type plus the long-string flag, while every other data type is set as given.
     */
    public SyneNiaAttribute createAttribute(String name, String description, String dataType,String displayName) throws CLLException{
        SyneNiaSlotDescription attribute = null;
        try{
            BusinessLifeCycleManager blcm = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
            attribute = (SyneNiaSlotDescription)blcm.createObject("SlotDescription");
            String DATA_TYPE_MULTILINE_STRING = "CS:multiLineString";
            String DATA_TYPE_INTERNATIONAL_MULTILINE_STRING = "CS:internationalMultiLineString";
            attribute.setName(name);
            attribute.setDescription(description);
            
            // Example: "CS:multiLineString" becomes "xs:string" with long string on, and
            // "CS:internationalMultiLineString" becomes "CS:internationalStringType" with long
            // string on.
            if(DATA_TYPE_MULTILINE_STRING.equals(dataType)) {
                attribute.setDataType("xs:string");
                attribute.setLongString(true);
            } else if(DATA_TYPE_INTERNATIONAL_MULTILINE_STRING.equals(dataType)) {
                attribute.setDataType("CS:internationalStringType");
                attribute.setLongString(true);
            } else {
                attribute.setDataType(dataType);
            }
        }
        catch (Exception e) {
             throw CLLException.createCLLException("INMCLE0052", session.getOwnerLocale(), e, new Object[]{});
        }
        return attribute;
    }
	
    /**
     * Returns null when nothing matches; the name is trimmed first, so surrounding spaces do not
     * affect the match.
     */
    @Override
    public SyneNiaObjectAttribute getAttribute(String attributeName) throws CLLException {
        try {
            attributeName = attributeName.trim();
            QName qname = QName.valueOf(attributeName);
            SyneNiaObjectAttribute syneNiaObjectAttribute = null;
            for (SyneNiaObjectAttribute csomAttribute : getAttributes()) {
                // A name with no namespace is matched differently for Simple, User and
                // Organization attributes than for other kinds, which are compared with the bare
                // name as given.
                if (RegistryUtil.isEmpty(qname.getNamespaceURI()) && 
                       ( csomAttribute instanceof SimpleAttributeImpl || 
                        csomAttribute instanceof UserAttributeImpl || 
                        csomAttribute instanceof OrganizationAttributeImpl)) {
                    /*
                     * Simple, User and Organization attributes carry the type's namespace URI, so a name
                     * given without a namespace is compared with the type's namespace URI prepended
                     * (for virtual types the namespace URI of the base type).
                     */
                    String typeNameSpaceUri = ( typeDescription.isVirtualType() ) ?
                              ((SyneNiaVirtualTypeDescription)typeDescription).getBaseType().getNamespaceUri() :
                              typeDescription.getNamespaceUri();
                    // Example: "Endpoint" on a type with namespace N is compared as "{N}Endpoint",
                    // so the caller need not know the namespace.
                    if( isNameMatching("{" + typeNameSpaceUri + "}" + attributeName, csomAttribute) ) {
                        return csomAttribute;
                    }
                } else if( isNameMatching(attributeName, csomAttribute) ) {
                    return csomAttribute;
                }
            }
            return syneNiaObjectAttribute;
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0052", session.getOwnerLocale(), e, new Object[] {});
        }
    }

    @Override
    public boolean equals(Object syneniaObjectType) {
        boolean isEquals = false;
        if(this == syneniaObjectType) {
            return true;
        }
        // Any SyneNiaRegistryObjectType with the same ID is equal, whatever its implementation.
        // A failing getId makes the result false.
        if(syneniaObjectType instanceof SyneNiaRegistryObjectType) {
            try {
                isEquals = ((SyneNiaRegistryObjectType)syneniaObjectType).getId().equals(this.getId());
            } catch (CLLException e) {
                LOGGER.warn("Ignoring the exception in equals() of SyneNiaObjectTypeImpl. This method will now return false", e);
            }
        }
        return isEquals;
    }
    
    /**
     * Hashes only the ID, in line with equals: hash is 47 × 41 + id.hashCode(), that is 1927 plus
     * the ID's hash; if getId fails the hash stays 41.
     */
    @Override
    public int hashCode() {
        int hash = 41;
        try {
            String id = getId();
            hash = 47 * hash + (null == id ? 0 : id.hashCode());
        } catch (CLLException e) {
            LOGGER.warn("Ignoring the exception in hashCode() of SyneNiaObjectTypeImpl.", e);
        }
        return hash;
    }

	/**
	 * Deletes the type through the asset type manager using a repository connector built from the
	 * query manager URL and the connection credentials, then clears the whole object cache and
	 * drops the description.
	 */
	@Override
	public void delete() throws CLLException {
	    loadSyneNiaTypeDescription();
	    // Stays empty in the error message if the failure happens before the display name is read.
	    String name = "";
        try {
            // The repository URL is the query manager URL with a fixed DAV path appended.
            String repositoryUrl = session.getConnection().getQueryManagerURL() + "/ino:dav/ino:dav";
            RepositoryConnector rcon = RepositoryConnectorFactory.newRepositoryConnector(repositoryUrl, session.getConnection().getCredentials());

            name = this.typeDescription.getDisplayName().getValue(session.getOwnerLocale());
            getAssetTypeManager().deleteAssetType(this.typeDescription, session.getOwnerLocale(), rcon);
            ((SyneNiaRegistryService)this.session.getConnection().getRegistryService()).getObjectCache().clear();
            // Dropping the description makes any later call on this instance look the type up
            // again.
            this.typeDescription = null;
        } catch(Exception e) {
            throw CLLException.createCLLException("INMCLE0053", session.getOwnerLocale(), e, new Object[] {name});
        }
	}

	/**
	 * A type is its own type.
	 */
	@Override
	public SyneNiaRegistryObjectType getType() throws CLLException {
		return this;
	}

	/**
	 * Reports the concept's own modified flag, so only changes made on the concept, such as
	 * through setName or setDescription, count here; a null concept gives false.
	 */
	@Override
	public boolean isModified() throws CLLException {
	    if (this.concept != null) {
	        try {
                return ((SyneNiaRegistryObject)concept).isModified();
            } catch (JAXRException jaxrException) {
                AttributeExceptionUtils.throwAttributeRetrievalFromTypeFailedException("isModified", jaxrException);
                return false;
            }
	    }
		return false;
	}

	/**
	 * Types are always reported as writable.
	 */
	@Override
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Writes the held type description through the asset type manager, then clears that type's
	 * cache entry by name and the whole object cache, and drops the description so the next read
	 * fetches the saved version.
	 */
	@Override
	public void save() throws CLLException {
	    loadSyneNiaTypeDescription();
	    String name = "";
        try {
            String repositoryUrl = session.getConnection().getQueryManagerURL() + "/ino:dav/ino:dav";
            RepositoryConnector rcon = RepositoryConnectorFactory.newRepositoryConnector(repositoryUrl, session.getConnection().getCredentials());

            // The display name in the owner's locale is read first so that it can appear in the
            // INMCLE0476 message if saving fails.
            name = this.typeDescription.getDisplayName().getValue(session.getOwnerLocale());
            getAssetTypeManager().saveAssetType(this.typeDescription, session.getOwnerLocale(), rcon);
            ((SyneNiaRegistryService)this.session.getConnection().getRegistryService()).clearTypeCache(this.typeDescription.getName());
            ((SyneNiaRegistryService)this.session.getConnection().getRegistryService()).getObjectCache().clear();
            this.typeDescription = null;
        } catch(Exception e) {
            throw CLLException.createCLLException("INMCLE0476", session.getOwnerLocale(), e, new Object[] {name});
        }
	}

	/**
	 * All three setAttributeValue overloads always throw INMCLE0075, because a type holds no
	 * attribute values of its own.
	 */
	@Override
	public void setAttributeValue(String name, Collection<Object> values)
			throws CLLException {
	    throw CLLException.createCLLException("INMCLE0075", session.getOwnerLocale(), new Object[] {"setAttributeValue()", "SyneNiaRegistryObjecType"});
	}

	@Override
	public void setAttributeValue(QName name, Collection<Object> values)
			throws CLLException {
	    throw CLLException.createCLLException("INMCLE0075", session.getOwnerLocale(), new Object[] {"setAttributeValue()", "SyneNiaRegistryObjecType"});
	}

	@Override
	public void setAttributeValue(SyneNiaObjectAttribute attribute,
			Collection<Object> values) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", session.getOwnerLocale(), new Object[] {"setAttributeValue()", "SyneNiaRegistryObjecType"});
	}

	@Override
	public void setDescription(String description) throws CLLException {
		// Uses the session owner's locale for the text.
		setDescription(description, session.getOwnerLocale());
	}

	/**
	 * Reuses the concept's existing description string or creates one; a null locale sets the
	 * default value instead of a localized one, and a null concept makes the call do nothing.
	 */
	@Override
	public void setDescription(String description, Locale locale)
			throws CLLException {
        if(this.concept != null) {
    		try {
				InternationalString i18nString = this.concept.getDescription();
				if(i18nString == null ) {
	                LifeCycleManager lifeCycleManager = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();					
	                i18nString = lifeCycleManager.createInternationalString();
				}
				if(locale == null) {
				  i18nString.setValue(description);
				} else {
				  i18nString.setValue(locale, description);
				}
				this.concept.setDescription(i18nString);
			} catch (JAXRException e) {
			    throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] {"description"});
			}    		
        }
	}

	@Override
	public void setName(String name) throws CLLException {
		// Uses the session owner's locale for the text.
		setName(name, session.getOwnerLocale());	
	}

	/**
	 * A null name is rejected with INMCLE0051 only when a concept is present; with a null concept
	 * the call does nothing.
	 */
	@Override
	public void setName(String name, Locale locale) throws CLLException {
        if(this.concept != null) {
        	if(name == null) {
        		CLLMessage message = new CLLMessage("INMCLE0051", session.getOwnerLocale(), new Object[] {"name"});
        		throw new CLLException(message);
        	}
	    	try {
				InternationalString i18nString = this.concept.getName();
				if(i18nString == null ) {
	                LifeCycleManager lifeCycleManager = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();					
	                i18nString = lifeCycleManager.createInternationalString();
				}
				if(locale == null) {
				  i18nString.setValue(name);
				} else {
				  i18nString.setValue(locale, name);
				}
				
				this.concept.setName(i18nString);
			} catch (JAXRException e) {
			    throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] {"name"});
			}    		
        }
	}

	/**
	 * Always throws INMCLE0075; a type's organization cannot be set through this class.
	 */
	@Override
	public void setOrganization(Organization organization) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", session.getOwnerLocale(), new Object[] {"setOrganization()", "SyneNiaRegistryObjecType"});
	}

	/**
	 * Always throws INMCLE0075; a type's owner cannot be set through this class.
	 */
	@Override
	public void setOwner(User user) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", session.getOwnerLocale(), new Object[] {"setOwner()", "SyneNiaRegistryObjecType"});
	}


	/**
	 * Maps each registry attribute to the API class for its kind, keeping the input order; an
	 * attribute of any other kind is dropped from the result.
	 */
	private Collection<SyneNiaObjectAttribute> wrapAsCSOMAttributes(Collection<SyneNiaAttribute> jaxrAttributes, SyneNiaTypeDescription assetType) throws CLLException {
		Collection<SyneNiaObjectAttribute> csomAttributes = new ArrayList<SyneNiaObjectAttribute>();
		for (SyneNiaAttribute jaxrAttribute : jaxrAttributes) {
			SyneNiaObjectAttribute csomAttribute = null;
			if (jaxrAttribute instanceof SyneNiaSlotDescription) {
				csomAttribute = new SimpleAttributeImpl(this, session, (SyneNiaSlotDescription)jaxrAttribute);
			} else if (jaxrAttribute instanceof SyneNiaClassificationAttribute) {
				csomAttribute = new ClassificationAttributeImpl(this, session, (SyneNiaClassificationAttribute)jaxrAttribute);
			} else if (jaxrAttribute instanceof SyneNiaComputedAttribute) {
				csomAttribute = new ComputedAttributeImpl(this, session, (SyneNiaComputedAttribute)jaxrAttribute);
			} else if(jaxrAttribute instanceof SyneNiaFileAttribute) {
				csomAttribute = new FileAttributeImpl(this, session, (SyneNiaFileAttribute)jaxrAttribute);
			} else if(jaxrAttribute instanceof SyneNiaRelationShipAttribute) {
                csomAttribute = new RelationShipAttributeImpl(this, session, (SyneNiaRelationShipAttribute)jaxrAttribute);
            }

			if(csomAttribute != null) {
				csomAttributes.add(csomAttribute);
			}
		}
		return csomAttributes;
	}


	
	/**
	 * Runs the profile pipeline: all business UI profiles, minus the nested ones, then ordered by
	 * the type's profile sequence.
	 */
	@Override
	public List<Profile> getPrimaryProfiles() throws CLLException {
	    LOGGER.debug("Entering SyneNiaObjectType.getPrimaryProfiles..");	    
	    List<Profile> orderedProfiles = new ArrayList<Profile>();
		try {
		    List<RegistryEntry> buiProfiles  = getBUIProfiles();
		    List<Profile> primaryProfiles = getPrimaryProfiles(buiProfiles);
			orderedProfiles = orderProfilesBySequence(primaryProfiles);
		} catch(JAXRException e) {
		    throw CLLException.createCLLException("INMCLE0118", session.getOwnerLocale(), e, new Object[] {this.getName()});
		} 
		return orderedProfiles;
	}
	
	/**
	 * Gets all profiles of the type (including nested profiles)
	 */
	public List<RegistryEntry> getBUIProfiles() throws JAXRException, CLLException {
	    LOGGER.debug("Entering SyneNiaObjectType.getBUIProfiles..");   
	    // Calls setTypeDescription directly instead of loadSyneNiaTypeDescription, so a failed
	    // lookup gives an empty list here rather than an exception.
	    if(this.typeDescription == null) {
	        setTypeDescription();  
	    }
	    
	    List<RegistryEntry> buiProfiles = new ArrayList<RegistryEntry>();
	    if(this.typeDescription != null) {
	        // Only profiles classified with the business UI key are returned, nested ones
	        // included.
	        buiProfiles.addAll(this.typeDescription.getProfiles("uddi:6e9ac58b-b3a8-11e1-a5d1-e08bddce8055"));
	    }
	    LOGGER.debug("Leaving SyneNiaObjectType.getBUIProfiles: " + buiProfiles);   
	    return buiProfiles;
	}

	
	/**
	 * Separates out primary profiles from nested profiles
	 */
	private List<Profile> getPrimaryProfiles(List<RegistryEntry> orderedProfiles) throws JAXRException, CLLException {
	    LOGGER.debug("Entering SyneNiaObjectType.getPrimaryProfiles..");
	    List<Profile> primaryProfiles = new ArrayList<Profile>();
		// removeAll changes the passed list in place; getPrimaryProfiles passes the list freshly
		// built by getBUIProfiles, so nothing else sees the change.
		List<RegistryEntry> nestedProfiles = getNestedProfiles(orderedProfiles);
		
		orderedProfiles.removeAll(nestedProfiles);
		for(RegistryEntry profile : orderedProfiles) {
			// Each remaining profile is wrapped with this type as its owner.
			primaryProfiles.add(new ProfileImpl(session, (SyneNiaRegistryEntry)profile, this));
		}
		return primaryProfiles;
	}

	/**
	 * Orders profiles as per the profile sequence of the type
	 */
	public List<Profile> orderProfilesBySequence(List<Profile> profiles)
			throws JAXRException, CLLException {
	   
		List<Profile> orderedProfiles = new ArrayList<Profile>();
	    
	    //Gets profile sequence of type
	    loadSyneNiaTypeDescription();
	 	// The sequence holds profile IDs as strings; each entry takes the first profile with that
	 	// ID not yet placed, so duplicates in the sequence do not add a profile twice.
	 	Collection<String> profileSequence = this.typeDescription.getProfileSequence();
	 	//Orders profiles as per profile sequence of type
	    for(String profileSeq : profileSequence) { 	  
	        for(Profile profile : profiles) {
	        	// The numeric profile ID is turned into a string so it can be compared with the
	        	// sequence entries.
	        	String profileId = Integer.toString(profileUtils.getProfileID((RegistryEntry)profile.getRegistryObject()));
	            if(profileSeq.equals(profileId) && !orderedProfiles.contains(profile)) {
	            	orderedProfiles.add(profile);
	            	break;
	            }
	        }
	    }
	    //just to make sure that all profiles got covered
	    if(orderedProfiles.containsAll(profiles))
	    	return orderedProfiles;
	    // Profiles missing from the sequence are appended in their input order; example: sequence
	    // "3","1" with profiles of IDs 1, 2 and 3 gives 3, 1, then 2.
	    for (Profile profile : profiles) {
			if(!orderedProfiles.contains(profile)) {
				orderedProfiles.add(profile);
			}
		}
	    return orderedProfiles;
	}
	

	/**
	 * Filters out the nested profiles from the list of all profiles
	 */
	private List<RegistryEntry> getNestedProfiles(List<RegistryEntry> profiles) throws JAXRException {
	    // A profile counts as nested when some profile in the list points to it through a
	    // contains-type association that is itself classified for the business UI.
	    List<RegistryEntry> nestedProfiles = new ArrayList<RegistryEntry>();
		
		for(RegistryEntry profile : profiles) {
			Collection<SyneNiaAssociation> associations = profile.getAssociations();
			
			for(SyneNiaAssociation association : associations) {
				Concept associationType = association.getAssociationType();
				//Determines which profiles have a 'contains' association and is tagged with 'BUI' in order to limit the list
				if(associationType.getKey().getId().equals("uddi:c2674784-e513-11dc-8884-c7dadbe99a0d")) {
					if(association.isClassifiedWith("uddi:6e9ac58b-b3a8-11e1-a5d1-e08bddce8055")) {
						// The target of the association, not its source, is the nested profile.
						RegistryEntry nestedProfile = (RegistryEntry) association.getTargetObject();
						nestedProfiles.add(nestedProfile);
					}
				}
			}
		}
	
		return nestedProfiles;
	}
	
	/**
	 * Loads the description once and keeps it; a lookup that returns no description raises
	 * INMCLE0049 just as a registry failure does, and neither error carries the session locale.
	 */
	private void loadSyneNiaTypeDescription() throws CLLException {
        if(this.typeDescription == null) {
            try {
                setTypeDescription();
            	if(this.typeDescription == null) {
            	    throw CLLException.createCLLException("INMCLE0049", new Exception(), new Object[] {"SyneNiaObjectType"});
            	}
            } catch (JAXRException e) {
                throw CLLException.createCLLException("INMCLE0049", e, new Object[] {"SyneNiaTypeDescription"});
            }
        }		
	}
	
	/**
	 * Looks the description up by the concept's QName string; when the result has no concept, this
	 * concept is attached so later code can read its key.
	 */
	private void setTypeDescription() throws JAXRException, CLLException {
        SyneNiaQueryManager csqm = (SyneNiaQueryManager)( (SyneNiaSessionImpl) session).getBusinessQueryManager();
        this.typeDescription = csqm.getTypeDescription(concept.getValue());
        if (this.typeDescription != null ) {
            if (this.typeDescription.getConcept() == null) {
                this.typeDescription.setConcept(concept);
            }
        }
	}
	/**
	 * Compares the attribute's QName string exactly and case-sensitively, in "{namespace}local"
	 * form or just the local part when the namespace is empty.
	 */
	private boolean isNameMatching(String actualAttributeName, SyneNiaObjectAttribute csomAttribute) throws CLLException {
        QName qName = csomAttribute.getQName();
        return qName.toString().equals(actualAttributeName);
    }
	
	/**
	 * Decides if this type can have an importer.
	 */
    @Override
    public boolean canHaveImporter() throws CLLException {
        boolean canHaveImporter = false;
        String conceptId        = this.getId();

        // Only the seven type keys listed here can have an importer; any other key gives false.
        if (conceptId.equals( "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c" ) ||
            conceptId.equals( "uddi:1e494340-e8fd-11dc-9738-fd9882af14c3" ) ||
            conceptId.equals( "uddi:a2031423-c261-11dd-a7a4-86e32315f487" ) ||
            conceptId.equals( "uddi:fa8f3bb0-4305-11db-b6dd-927fc684ea80" ) ||
            conceptId.equals( "uddi:4bfe8ff6-5748-11df-8f93-e10301966579" ) ||
            conceptId.equals( "uddi:996f3d47-f328-11e4-80ed-a99250974dda" ) ||    
            conceptId.equals( "uddi:f903f1d2-378b-11dd-8c54-edf116ef8252" ) ) {
            canHaveImporter = true;
        }
        return canHaveImporter;
    }

	/**
	 * Returns the small icon's bytes, or an empty array when the type has no icon link; any
	 * failure becomes INMCLE0064.
	 */
	public byte[] getSmallIcon() throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			SyneNiaExternalLink iconLink           = (SyneNiaExternalLink)this.typeDescription.getIconLink();
			return getIconData(iconLink);
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0064", session.getOwnerLocale(), e, new Object[] {"Small Type Icon"});
		}
	}
	
	/**
	 * Fetches the icon through the session's WebDAV client by the link's relative URI; a null link
	 * gives a zero-length array rather than null.
	 */
	private byte[] getIconData(SyneNiaExternalLink iconLink) throws JAXRException, CLLException, Exception {
	    byte icondata[] = new byte[0];
	    if ( iconLink != null) {
            String relativeURI = iconLink.getRelativeURI();

            WebDavClient webDavClient = ((SyneNiaSessionImpl)session).getWebDavClient();
            ByteArrayOutputStream outputStream = webDavClient.getResource(relativeURI);
            icondata = outputStream.toByteArray();
        }
	    
	    return icondata;
	}
	
	/**
	 * Same as getSmallIcon but reads the large icon link.
	 */
	public byte[] getLargeIcon() throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			SyneNiaExternalLink iconLink           = (SyneNiaExternalLink)this.typeDescription.getLargeIconLink();
			return getIconData(iconLink);
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0064", session.getOwnerLocale(), e, new Object[] {"Large Type Icon"});
		}
	}

	/**
	 * Loads the description first, so the answer does not depend on whether it was loaded before,
	 * unlike inheritsProfiles.
	 */
	@Override
	public boolean isVirtual() throws CLLException {
	    try {
	        loadSyneNiaTypeDescription();
            return typeDescription.isVirtualType();
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0117", session.getOwnerLocale(), e, new Object[]{this.typeDescription.getName()});
            return false;
        }
	}
	
	@Override
	public boolean isNewType() {
		return this.newType;
	}

	/**
	 * Wraps as categories the concepts of those classifications on the type's concept whose scheme
	 * has the fixed key below; other classifications are ignored, and no classifications give an
	 * empty list.
	 */
	@Override
	public Collection<Category> getTypeSupportedSpecifications() throws CLLException {
		Collection<Category> supportedSpecs = new ArrayList<Category>();
		try {
			Collection<Classification> classifications = this.concept.getClassifications();
			if (RegistryUtil.isNotEmpty(classifications)) {
				for (Classification classification : classifications) {
					Concept specConcept = classification.getConcept();
					if ("uddi:83ee17bf-83ac-770f-4698-6efa573973de".equals(specConcept.getClassificationScheme().getKey().getId())) {
						supportedSpecs.add(new CategoryImpl(this.session, specConcept));
					}
				}
			}
			return supportedSpecs;
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
            throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[]{"Type Supported Specifications"});
		}
	}

	/**
	 * Each consumable type description is wrapped by its concept without passing the description,
	 * so each wrapped type looks its own description up again.
	 */
	@Override
	public Collection<SyneNiaRegistryObjectType> getConsumableTypes() throws CLLException {
		Collection<SyneNiaRegistryObjectType> consumableTypes = new ArrayList<SyneNiaRegistryObjectType>();
		loadSyneNiaTypeDescription();
		try {
			Collection<SyneNiaTypeDescription> consumableTypeDescriptions = this.typeDescription.getConsumableTypes();
			if(RegistryUtil.isNotEmpty(consumableTypeDescriptions)) {
				for(SyneNiaTypeDescription syneNiaTypeDescription : consumableTypeDescriptions) {
					consumableTypes.add(new SyneNiaRegistryObjectTypeImpl(this.session, syneNiaTypeDescription.getConcept()));
				}
			}
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
            throw CLLException.createCLLException("INMCLE0462", session.getOwnerLocale(), e, new Object[]{});
		}
		
		return consumableTypes;
	}

	/**
	 * Resolves each given type to its description by QName string; types with no description are
	 * skipped, and the resolved list is handed to the asset type manager for this type.
	 */
	public void setConsumableTypes(
			Collection<SyneNiaRegistryObjectType> consumableTypes) throws CLLException {
		SyneNiaQueryManager csqm = (SyneNiaQueryManager)( (SyneNiaSessionImpl) session).getBusinessQueryManager();
		Collection<SyneNiaTypeDescription> consumableTypeDescriptions = new ArrayList<SyneNiaTypeDescription>();
		
		loadSyneNiaTypeDescription();
		try {
			for(SyneNiaRegistryObjectType consumableType : consumableTypes) {
			    SyneNiaTypeDescription cstd = csqm.getTypeDescription(consumableType.getQName().toString());
			    if(cstd != null) {
                    consumableTypeDescriptions.add(cstd);
                }
			}
			getAssetTypeManager().setConsumableTypes(this.typeDescription, consumableTypeDescriptions);
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
            throw CLLException.createCLLException("INMCLE0463", session.getOwnerLocale(), e, new Object[]{});
		}
	}

	/**
	 * Returns an empty string, not null, when the type has no small icon link.
	 */
	public String getSmallIconAccessURL() throws CLLException {

		loadSyneNiaTypeDescription();
		String url = "";
		try {
			SyneNiaExternalLink smallIconLink = (SyneNiaExternalLink)typeDescription.getIconLink();
			
			if (smallIconLink != null) {
				url = getIconAccessURL(smallIconLink);
			}
			
			return url;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0064", session.getOwnerLocale(), e, new Object[] {"Small Type Icon"});
		}	
	}

	/**
	 * Joins the configured repository display URL and the link's relative URI with no separator
	 * added; prefix P and relative path R give "PR".
	 */
	private String getIconAccessURL(SyneNiaExternalLink iconLink) throws JAXRException,
			CLLException {
		String relativeWebDAVURI = iconLink.getRelativeURI();
		
		INMConfiguration inmConfgInstance = INMConfiguration.getInstance();
		String iconAccessURL = inmConfgInstance.getRepositoryDisplayURL() + relativeWebDAVURI;
		
		return iconAccessURL;
	}

	/**
	 * Returns an empty string, not null, when the type has no large icon link.
	 */
	@Override
	public String getLargeIconAccessURL() throws CLLException {
		loadSyneNiaTypeDescription();
		String url = "";
		try {
			SyneNiaExternalLink largeIconLink = (SyneNiaExternalLink)typeDescription.getLargeIconLink();
			
			if(largeIconLink != null) {
				url = getIconAccessURL(largeIconLink);
			}
			
			return url;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0064", session.getOwnerLocale(), e, new Object[] {"Large Type Icon"});
		}
	}

	/**
	 * Each of the flag readers below loads the description and checks whether it is classified
	 * with one fixed key; when that check fails, the method returns false.
	 */
	public boolean isEnabledForVersioning() throws CLLException {
        try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:8f185bdf-0cac-11de-a1ea-fb2f4f2e2149");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Enable Versioning", this.typeDescription.getName()});
            return false;
        }
	}

	@Override
	public boolean isEnabledForLifeCycle() throws CLLException {
		try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:08933f6f-eab5-11dc-97f4-821a06111f2a");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Enable Lifecyle Management", this.typeDescription.getName()});
            return false;
        }
	}

	/**
	 * Reads the top-level flag; setTopLevel changes it.
	 */
	public boolean isTopLevel() throws CLLException {
		try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:08933f6f-eab5-11dc-97f4-ab77596395f9");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Top level type", this.typeDescription.getName()});
            return false;
        }
	}

	@Override
	public boolean isEnabledForBrowse() throws CLLException {
		try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:08933f6f-eab5-11dc-97f4-8a22d74b429b");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Visible in Asset Browse", this.typeDescription.getName()});
            return false;
        }
	}

	@Override
	public boolean isEnabledForSearch() throws CLLException {
		try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:08933f6f-eab5-11dc-97f4-e1a32b63ab99");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Visible in Search", this.typeDescription.getName()});
            return false;
        }
	}

	/**
	 * Reads the report flag; setEnableForReport changes it.
	 */
	public boolean isEnabledForReport() throws CLLException {
		try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:01e924c2-15c5-11dd-93d5-8a104f104f98");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Enable Reports", this.typeDescription.getName()});
            return false;
        }
	}

	/**
	 * Reads the consumer registration flag; setConsumerApplicationRequired changes it.
	 */
	public boolean isConsumerApplicationRequired() throws CLLException {
		try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:e699452e-8ed7-11dd-ac3b-d206523e7751");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Require Consumer Registration", this.typeDescription.getName()});
            return false;
        }
	}

	@Override
	public boolean isEnabledForPolicy() throws CLLException {
		try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:08933f6f-eab5-11dc-97f4-ee1ca4ecde30");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Policies can be applied", this.typeDescription.getName()});
            return false;
        }
	}
    
    @Override
    public boolean excludesSubtypesFromBuiSearch() throws CLLException {
        try {
            loadSyneNiaTypeDescription();
            return this.typeDescription.isClassifiedWith("uddi:013dcc79-9867-11e3-b6c0-cea6b0a7bfd4");
        } catch (JAXRException e) {
            CLLException.createCLLException("INMCLE0464", session.getOwnerLocale(), e, new Object[]{"Exclude subtypes from Business UI search", this.typeDescription.getName()});
            return false;
        }
    }

	/**
	 * Each flag setter below hands the held description and the new value to the asset type
	 * manager and wraps a registry failure in INMCLE0465 with the flag's label.
	 */
	public void setEnableForLifeCycle(boolean enableLifeCycle) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			getAssetTypeManager().setEnableForLifeCycle(this.typeDescription, enableLifeCycle);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Enable Lifecyle Management", this.typeDescription.getName()});
		}
	}

	public void setEnableForBrowse(boolean enableInBrowse) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			getAssetTypeManager().setEnableInAssetBrowse(this.typeDescription, enableInBrowse);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Visible in Asset Browse", this.typeDescription.getName()});
		}
	}

	public void setEnableForSearch(boolean enableInSearch) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			getAssetTypeManager().setEnableInAssetSearch(this.typeDescription, enableInSearch);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Visible in search", this.typeDescription.getName()});
		}
	}

	public void setTopLevel(boolean canbeTopLevel) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			getAssetTypeManager().setAsTopLevel(this.typeDescription, canbeTopLevel);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Top level type", this.typeDescription.getName()});
		}
	}

	public void setEnableForReport(boolean enableForReport) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			getAssetTypeManager().setEnableForReport(this.typeDescription, enableForReport);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Enable Reports", this.typeDescription.getName()});
		}
	}

	public void setConsumerApplicationRequired(
			boolean isConsumerApplnRequired) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			getAssetTypeManager().setConsumerApplicationRequired(this.typeDescription, isConsumerApplnRequired);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Require Consumer Registration", this.typeDescription.getName()});
		}
	}

	public void setEnableForPolicy(boolean enableForPolicyScope) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			getAssetTypeManager().setEnableForPolicyScope(this.typeDescription, enableForPolicyScope);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Policies can be applied", this.typeDescription.getName()});
		}
	}

	public void setEnableForVersioning(boolean versionalbe) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			getAssetTypeManager().setEnableForVesioning(this.typeDescription, versionalbe);		
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Enable Versioning", this.typeDescription.getName()});
		}
	}
	
	/**
	 * The three inherit setters change the description only for virtual types; on a base type they
	 * do nothing and raise no error.
	 */
	public void setInheritProfiles(boolean inheritProfiles) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			if(this.typeDescription.isVirtualType()) {
			    ((SyneNiaVirtualTypeDescription)this.typeDescription).setInheritProfiles(inheritProfiles);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Inherit basetype profiles", this.typeDescription.getName()});
		}
	}
	
	public void setInheritPolicies(boolean inheritPolicies) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			if(this.typeDescription.isVirtualType()) {
			    ((SyneNiaVirtualTypeDescription)this.typeDescription).setInheritPolicies(inheritPolicies);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Inherit basetype policies", this.typeDescription.getName()});
		}
	}

	public void setInheritLCMs(boolean inheritLCM) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			if(this.typeDescription.isVirtualType()) {
			    ((SyneNiaVirtualTypeDescription)this.typeDescription).setInheritLCMs(inheritLCM);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Inherit basetype LCMs", this.typeDescription.getName()});
		}
	}
    
    public void setExcludeSubtypesFromBuiSearch(boolean excludeSubtypes) throws CLLException {
        loadSyneNiaTypeDescription();
        try {
            getAssetTypeManager().setExcludeSubTypes(this.typeDescription, excludeSubtypes);
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0465", session.getOwnerLocale(), e, new Object[]{"Exclude subtypes from Business UI search", this.typeDescription.getName()});
        }
    }

	/**
	 * Gives the concept's text plus the name in brackets, or an empty string if the name cannot be
	 * read.
	 */
	@Override
	public String toString() {
		try {
			return this.concept.toString() + " [" + getName() + "]";
		} catch (CLLException e) {
			return  "";
		}
	}
	
	/**
	 * Created once per instance from the session's connection and reused by every later call.
	 */
	private AssetTypeManager getAssetTypeManager() throws CLLException {
		if (this.assetTypeManager == null) {
			this.assetTypeManager = new AssetTypeManager(session.getConnection());
		}
		return this.assetTypeManager;
	}

	/**
	 * Asks the asset type manager by the key of the description's concept.
	 */
	public boolean hasSubTypes() throws CLLException {
		boolean bRet = false;
		loadSyneNiaTypeDescription();
		try {
			bRet = getAssetTypeManager().hasSubTypes(this.typeDescription.getConcept().getKey().getId());
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0052", session.getOwnerLocale(), e, new Object[] {});
		}		
		return bRet;
	}

	/**
	 * Dispatches first on the attribute kind and, for Simple attributes, on the data type; an
	 * unknown kind or data type adds nothing and raises no error, and any failure becomes
	 * INMCLE0466.
	 */
	public void addAttribute(AttributeData attrData) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			final String type = attrData.getType();
			final String attrName = attrData.getName();
			final String dataType = attrData.getDataType();
			final AssetTypeManager aTMan = getAssetTypeManager();
			final BusinessQueryManager cqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
			final BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
			switch (type) {
			case "Simple":
				// The schema name is derived from the display name by the description's ncName,
				// while the display name itself is passed as the last argument.
				String attrSchemaName = typeDescription.ncName(attrName);
				switch (dataType) {
				case "xs:boolean":
					com.synenia.jaxr.assettype.SyneNiaAttribute booleanAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, booleanAttribute);	
					// Set after the common values, so a boolean attribute is always single-valued
					// even when the data asks for multiple values.
					booleanAttribute.setMaxOccurs("1");
					booleanAttribute.setDefaultValue(attrData.getDefaultValue());
					aTMan.addAttribute(typeDescription, booleanAttribute);
					break;
				case "xs:string":
					// A multi-line string is created with the pseudo-type that the manager maps to
					// a long string.
					String strType = attrData.isMultiLinedValue()?"CS:multiLineString":dataType;
					com.synenia.jaxr.assettype.SyneNiaAttribute stringAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), strType, attrName);
					setCommonAttributeValues(attrData, stringAttribute);
					stringAttribute.setDefaultValue(attrData.getDefaultValue());
					List<String> enumList = attrData.getEnumerationList();
					// Allowed values are set only when the list has entries; a null or empty list
					// leaves the attribute unrestricted.
					if(enumList != null && !enumList.isEmpty()){
						stringAttribute.setEnumValues(enumList.toArray(new String[0]));				
					}						
					aTMan.addAttribute(typeDescription, stringAttribute);
					break;
				case "xs:integer":
					com.synenia.jaxr.assettype.SyneNiaAttribute intAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, intAttribute);	
					intAttribute.setUnitLabel(attrData.getUnitLabel());
					intAttribute.setPrefix(attrData.isPrefix());
					// Integers always get precision 0.
					intAttribute.setPrecision(0);
					intAttribute.setDefaultValue(attrData.getDefaultValue());
					aTMan.addAttribute(typeDescription, intAttribute);
					break;
				case "xs:double":
					com.synenia.jaxr.assettype.SyneNiaAttribute doubleAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, doubleAttribute);	
					doubleAttribute.setUnitLabel(attrData.getUnitLabel());
					doubleAttribute.setPrefix(attrData.isPrefix());
					// An empty precision leaves the default; a value that is not a number throws
					// NumberFormatException, which the outer catch wraps.
					if(StringUtil.isNonEmpty(attrData.getPrecision())){
						doubleAttribute.setPrecision(Integer.parseInt(attrData.getPrecision()));
					}
					doubleAttribute.setDefaultValue(attrData.getDefaultValue());
					aTMan.addAttribute(typeDescription, doubleAttribute);
					break;
				case "xs:date":
					com.synenia.jaxr.assettype.SyneNiaAttribute dateAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, dateAttribute);
					if (StringUtil.isNonEmpty(attrData.getDefaultValue())) {
						// The date, time and dateTime branches read the user's preferred zone and
						// locale, falling back to the JVM defaults when either is missing.
						UserPreferencesImpl userPreferences = new UserPreferencesImpl(session);
						TimeZone timezone = userPreferences.getPreferredTimezone();
						if(timezone == null)
							timezone = TimeZone.getDefault();
						Locale locale = userPreferences.getPreferredLocale();
						if(locale == null)
							locale = Locale.getDefault();
						DateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd", locale);
						df.setTimeZone(timezone);
						// Input must match the "yyyy-MM-dd" pattern; a ParseException is wrapped
						// by the outer catch.
						Date dt = df.parse(attrData.getDefaultValue());
						// The parse uses the user's preferred zone, falling back to the JVM
						// default. This formatter uses the same zone, so it writes that zone's
						// offset for the parsed instant. Example: the input
						// "yyyy-MM-dd" comes out as the same date followed by that zone's offset
						// in XXX form, such as "Z" or "+hh:mm".
						DateFormat df1 = new SimpleDateFormat(
								"yyyy-MM-ddXXX", locale);
						df1.setTimeZone(timezone);
						String defVal = df1.format(dt);
						dateAttribute.setDefaultValue(defVal);
					}
					aTMan.addAttribute(typeDescription, dateAttribute);
					break;
				case "xs:time":
					com.synenia.jaxr.assettype.SyneNiaAttribute timeAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), "xs:time", attrName);
					setCommonAttributeValues(attrData, timeAttribute);
					if (StringUtil.isNonEmpty(attrData.getDefaultValue())) {
						UserPreferencesImpl userPreferences = new UserPreferencesImpl(session);
						TimeZone timezone = userPreferences.getPreferredTimezone();
						if(timezone == null)
							timezone = TimeZone.getDefault();
						Locale locale = userPreferences.getPreferredLocale();
						if(locale == null)
							locale = Locale.getDefault();
						DateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", locale);
						df.setTimeZone(timezone);
						// The default holds only a time, so today's date is put in front to build
						// a full "yyyy-MM-dd HH:mm:ss" string; for "10:30:00" the parsed text is
						// that date, a space, then "10:30:00".
						Date curDt = new Date();
						DateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						String timeString = dateFormat.format(curDt)+" "+attrData.getDefaultValue();
						Date dt = df.parse(timeString);
						// Only the time of day and the zone offset are kept, in "HH:mm:ssXXX"
						// form.
						DateFormat df1 = new SimpleDateFormat(
								"HH:mm:ssXXX", locale);
						String defVal = df1.format(dt);
						timeAttribute.setDefaultValue(defVal);
					}
					aTMan.addAttribute(typeDescription, timeAttribute);
					break;
				case "xs:dateTime":
					com.synenia.jaxr.assettype.SyneNiaAttribute dateTimeAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), "xs:dateTime", attrName);
					setCommonAttributeValues(attrData, dateTimeAttribute);
					if (StringUtil.isNonEmpty(attrData.getDefaultValue())) {
						UserPreferencesImpl userPreferences = new UserPreferencesImpl(session);
						TimeZone timezone = userPreferences.getPreferredTimezone();
						if(timezone == null)
							timezone = TimeZone.getDefault();
						Locale locale = userPreferences.getPreferredLocale();
						if(locale == null)
							locale = Locale.getDefault();
						DateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", locale);
						df.setTimeZone(timezone);
						// Input must match "yyyy-MM-dd HH:mm:ss"; it is written back in
						// "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" form, so milliseconds ".000" and an
						// offset are added.
						Date dt = df.parse(attrData.getDefaultValue());
						DateFormat df1 = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", locale);
						String defVal = df1.format(dt);
						dateTimeAttribute.setDefaultValue(defVal);
					}
					aTMan.addAttribute(typeDescription, dateTimeAttribute);
					break;
				case "xs:duration":
					com.synenia.jaxr.assettype.SyneNiaAttribute durationAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, durationAttribute);
					durationAttribute.setDefaultValue(attrData.getDefaultValue());
					aTMan.addAttribute(typeDescription, durationAttribute);
					break;
				case "xs:anyURI":
					com.synenia.jaxr.assettype.SyneNiaAttribute anyUriAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, anyUriAttribute);
					anyUriAttribute.setDefaultValue(attrData.getDefaultValue());
					aTMan.addAttribute(typeDescription, anyUriAttribute);
					break;
				case "CS:emailAddress_type":
					com.synenia.jaxr.assettype.SyneNiaAttribute emailAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, emailAttribute);
					emailAttribute.setDefaultValue(attrData.getDefaultValue());
					aTMan.addAttribute(typeDescription, emailAttribute);
					break;
				case "CS:internationalStringType":
					// A multi-line international string uses the pseudo-type that the manager maps
					// to a long international string.
					String intStrType = attrData.isMultiLinedValue()?"CS:internationalMultiLineString":dataType;
					com.synenia.jaxr.assettype.SyneNiaAttribute internationalStringAttribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), intStrType, attrName);
					setCommonAttributeValues(attrData, internationalStringAttribute);
					String defValue = attrData.getDefaultValue();
					// The default is set only when non-empty, wrapped into an InternationalString
					// by the life cycle manager.
					if(StringUtil.isNonEmpty(defValue)) {
						InternationalString internationalString = lcm.createInternationalString(defValue);
						internationalStringAttribute.setDefaultValue(internationalString);
					}
					aTMan.addAttribute(typeDescription, internationalStringAttribute);
					break;
				case "CS:ipv4_type":
					com.synenia.jaxr.assettype.SyneNiaAttribute ipv4Attribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, ipv4Attribute);
					ipv4Attribute.setDefaultValue(attrData.getDefaultValue());
					aTMan.addAttribute(typeDescription, ipv4Attribute);
					break;
				case "CS:ipv6_type":
					com.synenia.jaxr.assettype.SyneNiaAttribute ipv6Attribute = aTMan.createAttribute(
							attrSchemaName, attrData.getDescription(), dataType, attrName);
					setCommonAttributeValues(attrData, ipv6Attribute);
					ipv6Attribute.setDefaultValue(attrData.getDefaultValue());
					aTMan.addAttribute(typeDescription, ipv6Attribute);
					break;
				}
				break;
			case "Classification":
				// The taxonomy is fetched by its key; the default value, when given, is the key of
				// a concept in it.
				ClassificationScheme taxonomy = (ClassificationScheme) cqm.getRegistryObject(
						attrData.getTaxonomyKey(),"ClassificationScheme");
				com.synenia.jaxr.assettype.SyneNiaAttribute classificationAttribute = aTMan
						.createClassificationAttribute(attrName,
								attrData.getDescription(), taxonomy);
				setCommonAttributeValues(attrData, classificationAttribute);
				if(StringUtil.isNonEmpty(attrData.getDefaultValue())){
					Concept category = (Concept)cqm.getRegistryObject(attrData.getDefaultValue(),"Concept");
					classificationAttribute.setDefaultValue(category);						
				}
				aTMan.addAttribute(typeDescription, classificationAttribute);
				break;
			case "File":
				// File attributes get only the common occurrence and read-only values.
				com.synenia.jaxr.assettype.SyneNiaAttribute fileAttribute = aTMan.createFileAttribute(attrName,
						attrData.getDescription());
				setCommonAttributeValues(attrData, fileAttribute);
				aTMan.addAttribute(typeDescription, fileAttribute);
				break;
			case "Computed":
				// Computed attributes get no common values; their template type is the
				// CATEGORY_JAVA concept and their template is built from the uploaded archive.
				com.synenia.jaxr.assettype.SyneNiaAttribute computedAttr = aTMan.createComputedAttribute(attrName,
						attrData.getDescription());
				Concept templateType = (Concept) cqm.getRegistryObject(CATEGORY_JAVA,"Concept");
				((CSComputedAttribute)computedAttr).setAttributeTemplateType(templateType);
				((CSComputedAttribute)computedAttr).setAttributeTemplate(createTemplateForComputedAoP(attrData.getArchiveForComputedAttribute()));
				aTMan.addAttribute(typeDescription, computedAttr);
				break;
			case "Relationship":
				// Association type, relationship type and each related-to type are all resolved
				// from keys in the data.
				Concept associationType = (Concept) cqm.getRegistryObject(
						attrData.getAssociationTypeKey(),"Concept");
				Concept relationshipType = (Concept)cqm.getRegistryObject(
						attrData.getRelationshipTypeKey(),"Concept");
				Collection<Concept> relatedToConcepts = new ArrayList<Concept>();
				for(String relatedToKey: attrData.getRelatedToKeys()){
					relatedToConcepts.add((Concept) cqm.getRegistryObject(
							relatedToKey,"Concept"));
				}
				com.synenia.jaxr.assettype.SyneNiaAttribute relationShipAttribute = aTMan
						.createRelationShipAttribute(attrName,
								attrData.getDescription(), relationshipType,associationType,relatedToConcepts);
				setCommonAttributeValues(attrData, relationShipAttribute);
				aTMan.addAttribute(typeDescription, relationShipAttribute);
				break;
			}
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0466", session.getOwnerLocale(), e,
					new Object[] { attrData.getName(), typeDescription.getName() });
		}
	}

	/**
	 * Finds the existing attribute, by QName for Simple ones and by key for the other kinds, and
	 * rewrites its display name, description, common values and kind-specific settings; any
	 * failure becomes INMCLE0467.
	 */
	public void modifyAttribute(AttributeData attrData) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			final String type = attrData.getType();
			final AssetTypeManager aTMan = getAssetTypeManager();
			final BusinessQueryManager cqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
			final BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();

			switch (type) {
			case "Simple":
				String qName = attrData.getQName();
				String dataType = attrData.getDataType();
				com.synenia.jaxr.assettype.SyneNiaAttribute attributeToModify = aTMan
						.getAttribute(typeDescription, qName);
				// A Simple attribute that is not found or is not a slot attribute is left alone
				// with no error, and an unknown data type also changes nothing.
				if (attributeToModify != null && attributeToModify instanceof SlotTypeAttribute) {
					switch (dataType) {
					case "xs:boolean":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setMaxOccurs("1");
						attributeToModify.setDefaultValue(attrData.getDefaultValue());
						break;
					case "xs:string":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setDefaultValue(attrData.getDefaultValue());
						List<String> enumList = attrData.getEnumerationList();
						if (enumList!= null && !enumList.isEmpty()) {
							attributeToModify.setEnumValues(enumList
									.toArray(new String[0]));
						}
						break;
					case "xs:integer":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setUnitLabel(attrData.getUnitLabel());
						attributeToModify.setPrefix(attrData.isPrefix());
						attributeToModify.setPrecision(0);
						attributeToModify.setDefaultValue(attrData
								.getDefaultValue());
						break;
					case "xs:double":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setUnitLabel(attrData.getUnitLabel());
						attributeToModify.setPrefix(attrData.isPrefix());
						// Precision is reset to 0 before the optional parse, so an empty precision
						// ends as 0 rather than keeping the old one.
						attributeToModify.setPrecision(0);
						if (StringUtil.isNonEmpty(attrData.getPrecision())) {
							attributeToModify.setPrecision(Integer
									.parseInt(attrData.getPrecision()));

						}
						attributeToModify.setDefaultValue(attrData
								.getDefaultValue());
						break;
					case "xs:date":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						if (StringUtil.isNonEmpty(attrData.getDefaultValue())) {
							UserPreferencesImpl userPreferences = new UserPreferencesImpl(session);
							TimeZone timezone = userPreferences.getPreferredTimezone();
							if(timezone == null)
								timezone = TimeZone.getDefault();
							Locale locale = userPreferences.getPreferredLocale();
							if(locale == null)
								locale = Locale.getDefault();
							DateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd", locale);
							df.setTimeZone(timezone);
							Date dt = df.parse(attrData.getDefaultValue());
							DateFormat df1 = new SimpleDateFormat(
									"yyyy-MM-ddXXX", locale);
							df1.setTimeZone(timezone);
							String defVal = df1.format(dt);
							attributeToModify.setDefaultValue(defVal);
						} else {
							attributeToModify.setDefaultValue(null);
						}
						break;
					case "xs:time":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						if (StringUtil.isNonEmpty(attrData.getDefaultValue())) {
							UserPreferencesImpl userPreferences = new UserPreferencesImpl(session);
							TimeZone timezone = userPreferences.getPreferredTimezone();
							if(timezone == null)
								timezone = TimeZone.getDefault();
							Locale locale = userPreferences.getPreferredLocale();
							if(locale == null)
								locale = Locale.getDefault();
							DateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", locale);
							df.setTimeZone(timezone);
							Date curDt = new Date();
							DateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							String timeString = dateFormat.format(curDt)+" "+attrData.getDefaultValue();
							Date dt = df.parse(timeString);
							DateFormat df1 = new SimpleDateFormat(
									"HH:mm:ssXXX", locale);
							String defVal = df1.format(dt);
							attributeToModify.setDefaultValue(defVal); 
						} else {
							attributeToModify.setDefaultValue(null);
						}
						break;
					case "xs:dateTime":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						if (StringUtil.isNonEmpty(attrData.getDefaultValue())) {
							UserPreferencesImpl userPreferences = new UserPreferencesImpl(session);
							TimeZone timezone = userPreferences.getPreferredTimezone();
							if(timezone == null)
								timezone = TimeZone.getDefault();
							Locale locale = userPreferences.getPreferredLocale();
							if(locale == null)
								locale = Locale.getDefault();
							DateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", locale);
							df.setTimeZone(timezone);
							Date dt = df.parse(attrData.getDefaultValue());
							DateFormat df1 = new SimpleDateFormat(
									"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", locale);
							String defVal = df1.format(dt);
							attributeToModify.setDefaultValue(defVal);
						} else {
							attributeToModify.setDefaultValue(null);
						}
						break;
					case "xs:duration":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setDefaultValue(attrData
								.getDefaultValue());
						break;
					case "xs:anyURI":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setDefaultValue(attrData
								.getDefaultValue());
						break;
					case "CS:emailAddress_type":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setDefaultValue(attrData
								.getDefaultValue());
						break;
					case "CS:internationalStringType":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						String defValue = attrData.getDefaultValue();
						// An empty default here keeps the previous default, unlike the date and
						// time branches.
						if (StringUtil.isNonEmpty(defValue)) {
							InternationalString internationalString = lcm
									.createInternationalString(defValue);
							attributeToModify
									.setDefaultValue(internationalString);
						}
						break;
					case "CS:ipv4_type":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setDefaultValue(attrData
								.getDefaultValue());
						break;
					case "CS:ipv6_type":
						attributeToModify.setDisplayName(attrData.getName());
						attributeToModify.setDescription(attrData.getDescription());
						setCommonAttributeValues(attrData, attributeToModify);
						attributeToModify.setDefaultValue(attrData
								.getDefaultValue());
						break;
					}
				}
				break;
			case "Classification":
				ClassificationAttribute classificationAttr = aTMan
						.getClassificationAttribute(typeDescription, attrData.getKey());
				classificationAttr.setDisplayName(attrData.getName());
				classificationAttr.setDescription(attrData.getDescription());
				setCommonAttributeValues(attrData, classificationAttr);
				ClassificationScheme taxonomy = (ClassificationScheme) cqm.getRegistryObject(
						attrData.getTaxonomyKey(),"ClassificationScheme");
				classificationAttr.setClassificationScheme(taxonomy);
				if(StringUtil.isNonEmpty(attrData.getDefaultValue())){
					Concept category = (Concept)cqm.getRegistryObject(attrData.getDefaultValue(),"Concept");
					classificationAttr.setDefaultValue(category);						
				}
				break;
			case "File":
				com.synenia.jaxr.assettype.SyneNiaAttribute attrToModify = aTMan
						.getFileTypeAttribute(typeDescription, attrData.getKey());
				attrToModify.setDisplayName(attrData.getName());
				attrToModify.setDescription(attrData.getDescription());
				setCommonAttributeValues(attrData,attrToModify);
				break;
			case "Computed":
				CSComputedAttribute computedAttr = aTMan
						.getComputedAttribute(typeDescription, attrData.getKey());
				computedAttr.setDisplayName(attrData.getName());
				computedAttr.setDescription(attrData.getDescription());
				setCommonAttributeValues(attrData,computedAttr);
				// The template is replaced only when a new archive is given; the existing template
				// object is updated in place by its key.
				if(attrData.getArchiveForComputedAttribute()!=null){
					String key = computedAttr.getAttributeTemplate().getKey().getId();
					computedAttr.setAttributeTemplate(updateTemplateForComputedAoP(key, attrData.getArchiveForComputedAttribute()));
				}
				break;
			case "Relationship":
				RelationshipAttribute relationshipAttr = aTMan
						.getRelationshipAttribute(typeDescription, attrData.getKey());
				relationshipAttr.setDisplayName(attrData.getName());
				relationshipAttr.setDescription(attrData.getDescription());
				setCommonAttributeValues(attrData,relationshipAttr);
				Concept associationType = (Concept) cqm.getRegistryObject(
						attrData.getAssociationTypeKey(),"Concept");
				SyneNiaRelationShipAttribute csRelationshipAttribute = (SyneNiaRelationShipAttribute) relationshipAttr.getSyneNiaAttribute();
				// The relationship type is fetched again only when its key differs from the
				// current one.
				if(!csRelationshipAttribute.getRelationShipType().getKey().getId().equals(attrData.getRelationshipTypeKey())){
					Concept relationshipType = (Concept)cqm.getRegistryObject(
							attrData.getRelationshipTypeKey(),"Concept");
					csRelationshipAttribute.setRelationShipType(relationshipType);
				}
				Collection<Concept> targetTypes = relationshipAttr.getTargetTypes();
                final Collection<Concept> addTargetTypes = new ArrayList<Concept>();
				Collection<Concept> removeTargetTypes = new ArrayList<Concept>();
				// Starts by marking every current target type for removal; each requested key
				// found among them is unmarked, and keys not found are fetched as new targets.
				for(Concept targetType: targetTypes){
					removeTargetTypes.add(targetType);
				}
				for(final String relatedToKey : attrData.getRelatedToKeys()){
					boolean found=false;
					for(Concept targetType: targetTypes){
						if(relatedToKey.equals(targetType.getKey().getId())){
							removeTargetTypes.remove(targetType);
							found=true;
							break;
						}
					}
					if(!found){
						// Example: current targets A and B, requested B and C, gives C added and A
						// removed, with B kept.
						addTargetTypes.add((Concept) cqm.getRegistryObject(relatedToKey, "Concept"));
					}
				}
				// The association type is set first, then targets are added, then the marked ones
				// are removed.
				relationshipAttr.setAssociationType(associationType);
				relationshipAttr.addTargetTypes(addTargetTypes);
				for(Concept targetType: removeTargetTypes){
					relationshipAttr.removeTargetType(targetType);
				}
				break;
			}
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0467", session.getOwnerLocale(), e,
					new Object[] { attrData.getName(), typeDescription.getName() });
		}
	}

	/**
	 * An attribute that is not found by QName is ignored without error.
	 */
	public void removeAttribute(String qName) throws CLLException {
		loadSyneNiaTypeDescription();
		try {
			com.synenia.jaxr.assettype.SyneNiaAttribute rmAttr = getAssetTypeManager().getAttribute(typeDescription, qName);
			if(rmAttr != null) {
				getAssetTypeManager().removeAttribute(typeDescription, rmAttr);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0468", session.getOwnerLocale(), e,
					new Object[] { qName, typeDescription.getName() });
		}
	}

	/**
	 * Multi-valued gives max occurs "unbounded", else "1"; required gives min occurs "1", else
	 * "0"; read-only is copied as is.
	 */
	private void setCommonAttributeValues(AttributeData attrData,
			com.synenia.jaxr.assettype.SyneNiaAttribute attribute)
			throws JAXRException {
		if (attrData.isMultiValued()) {
			attribute.setMaxOccurs("unbounded");
		} else {
			attribute.setMaxOccurs("1");
		}
		if (attrData.isRequired()) {
			attribute.setMinOccurs("1");
		} else {
			attribute.setMinOccurs("0");
		}
		attribute.setReadOnly(attrData.isReadOnly());
	}

	/**
	 * Copies the archive stream to a temporary XML file, wraps it in a DataHandler and creates a
	 * new extrinsic object named after the original file; a null stream gives null.
	 */
	private SyneNiaExtrinsicObject createTemplateForComputedAoP(SyneNiaFile syneNiaFile) throws CLLException{
		BusinessLifeCycleManager blcm = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
		// Create the ExtrinsicObject 
		SyneNiaExtrinsicObject eo = null;		
		try {
			final String originalFileName = syneNiaFile.getName();
			final InputStream inputStream = syneNiaFile.getInputStream();
			if(inputStream != null){
				final String tmpFilePath = createXmlFile(inputStream);
				final DataHandler dh = new DataHandler(new FileDataSource(tmpFilePath));
				eo = (SyneNiaExtrinsicObject) blcm.createExtrinsicObject(dh);
				eo.setName(blcm.createInternationalString(originalFileName));
				eo.setRepositoryItem(dh);
			}
			return eo;
		} catch(JAXRException e){
			throw CLLException.createCLLException("INMCLE0474", session.getOwnerLocale(), e,
					new Object[] { syneNiaFile.getName() });
		} 
	}

	/**
	 * Fetches the existing template object by key and replaces its name and repository item with
	 * the new archive; a null stream gives null and leaves the object unchanged.
	 */
	private SyneNiaExtrinsicObject updateTemplateForComputedAoP(String key, SyneNiaFile syneNiaFile) throws CLLException {
		BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		BusinessLifeCycleManager blcm = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
		SyneNiaExtrinsicObject eo = null;
		try {
			final String originalFileName = syneNiaFile.getName();
			final InputStream inputStream = syneNiaFile.getInputStream();
			if(inputStream != null){
				final String tmpFilePath = createXmlFile(inputStream);
				final DataHandler dh = new DataHandler(new FileDataSource(tmpFilePath));
				eo = (SyneNiaExtrinsicObject) bqm.getRegistryObject(key);
				eo.setName(blcm.createInternationalString(originalFileName));
				eo.setRepositoryItem(dh);
			}
			return eo;
		} catch(JAXRException e){
			throw CLLException.createCLLException("INMCLE0475", session.getOwnerLocale(), e,
					new Object[] { syneNiaFile.getName() });
		} 
	}
	
	/**
	 * The input stream is closed here in every case, so callers must not reuse it. A failure to
	 * write the file throws IllegalStateException instead of returning the path.
	 */
	private String createXmlFile(InputStream in) {
		FileOutputStream fileOutPut = null;
		String filePath = null;
		try {
			byte[] bytes = new byte[4096];
			// Each call writes a new file named by a random UUID with ".xml" in the temporary
			// directory, so calls never overwrite each other's files.
			filePath = getTmpDir()+UUID.randomUUID()+".xml";
			fileOutPut = new FileOutputStream(filePath);
			
			int count;
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			while ((count = in.read(bytes)) != -1) {
				fileOutPut.write(bytes, 0, count);
				fileOutPut.flush();
			}
			fileOutPut.flush();
			fileOutPut.close();
		
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}finally {
			try {
				if (fileOutPut != null) {
					fileOutPut.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				try {
					if (in != null) {
						in.close();
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}
	
	/**
	 * On Windows java.io.tmpdir is used unchanged; elsewhere a separator is appended so that a
	 * file name can be joined directly.
	 */
	private String getTmpDir(){
		String os = System.getProperty("os.name");
		if(os.contains("Windows")) {
			return System.getProperty("java.io.tmpdir");
		}
			return System.getProperty("java.io.tmpdir")+File.separatorChar;
	}

	/**
	 * True only if some association of the profile has the fixed association type key and points
	 * to the fixed target key; both must match on the same association.
	 */
	private boolean isAdvancedInformationProfile(RegistryEntry profile) throws JAXRException {
		Collection<Association> associations = profile.getAssociations();
		for (Association association : associations) {
			if("uddi:0b8f18f2-e2a4-514f-3b8b-9551b933b4d3".equals(association.getAssociationType().getKey().getId())
					&& "uddi:72c890bb-b3a8-11e1-a5d1-96677db715c1".equals(association.getTargetObject().getKey().getId())
			   ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Gives an empty list when the type has no primary profile that passes
	 * isAdvancedInformationProfile.
	 */
	public List<Profile> getNestedProfilesOfAdvancedInformation() throws CLLException {
		List<Profile> profiles = new ArrayList<Profile>();
		try {
			Profile advancedProfile  = getPrimaryAdvancedInformationProfile();
			if( null != advancedProfile ){
				profiles = advancedProfile.getBuiProfilesForTM();
			}
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0470", session.getOwnerLocale(), e, new Object[]{ typeDescription.getName() });
		}
		return profiles;
	}

	/**
	 * A profile without a registry object is ignored; any failure becomes INMCLE0473.
	 */
	public void removeProfile(Profile prof) throws CLLException {
		try {
			loadSyneNiaTypeDescription();
			RegistryEntry regEnt = (RegistryEntry)prof.getRegistryObject(); 
			if( regEnt != null ){
				getAssetTypeManager().removeProfile(typeDescription, regEnt );
			}
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0473", session.getOwnerLocale(), e, new Object[]{ prof.getName(), typeDescription.getName() });
		}
	}

	/**
	 * Creates the profile on the held description and writes its sequence number back into the
	 * caller's ProfileData; computed profiles get a template, others get their attribute names,
	 * and the profile is then added to the type.
	 */
	public void addProfile(ProfileData profData) throws CLLException {
		ProfileManager pfMan = new ProfileManager(session.getConnection());
		loadSyneNiaTypeDescription();
		try {
			RegistryEntry newProfile = pfMan.createProfile(profData.getName(), typeDescription);
			profData.setSequenceNumber(pfMan.getSequenceNumber(newProfile));
			if (profData.isComputed()) {
				Concept templateType = (Concept)((SyneNiaSessionImpl)session).
						getBusinessQueryManager().getRegistryObject(CATEGORY_JAVA,"Concept");
				pfMan.setProfileTemplateType(newProfile, templateType);
				pfMan.setProfileTemplate(newProfile, createTemplateForComputedAoP(profData.getArchiveForComputedProfile()));
            } 
            else {
				Collection<AttributeData> attrDatas = profData.getAttributeDatas();
				Collection<String> attrNames = new ArrayList<String>();
				for (AttributeData attrData : attrDatas) {
					// Simple attributes are listed by schema name and other kinds by display name,
					// as getAttributeName decides.
					attrNames.add(getAttributeName(attrData));
				}
				pfMan.setAttributes(newProfile, attrNames);
			}
			getAssetTypeManager().addProfile(typeDescription, newProfile);
		} catch(JAXRException e){
			throw CLLException.createCLLException("INMCLE0471", session.getOwnerLocale(), e,
					new Object[] { profData.getName(), typeDescription.getName() });
		} 
	}

	/**
	 * Renames the profile in the owner's locale; a computed profile keeps its template unless a
	 * new archive is given, and a plain profile has its attribute list replaced.
	 */
	public void modifyProfile(ProfileData profData) throws CLLException {
		ProfileManager pfMan = new ProfileManager(session.getConnection());
		loadSyneNiaTypeDescription();
		try {
			RegistryEntry prof = (RegistryEntry)((SyneNiaSessionImpl)session).
					getBusinessQueryManager().getRegistryObject(profData.getKey());
			prof.setName(((SyneNiaSessionImpl)session).getBusinessLifeCycleManager()
					.createInternationalString(session.getOwnerLocale(),profData.getName()));
			if(profData.isComputed()){
				// Profile Template
				if(profData.getArchiveForComputedProfile()!=null){
					String key = profData.getTemplateKey();
					pfMan.setProfileTemplate(prof, updateTemplateForComputedAoP(key, profData.getArchiveForComputedProfile()));
				}
			} else {
				Collection<AttributeData> attrDatas = profData.getAttributeDatas();
				Collection<String> attrNames = new ArrayList<String>();
				for(AttributeData attrData: attrDatas){
					attrNames.add(getAttributeName(attrData));						
				}							 
				pfMan.setAttributes(prof, attrNames);
			}
		} catch(JAXRException e){
			throw CLLException.createCLLException("INMCLE0472", session.getOwnerLocale(), e,
					new Object[] { profData.getName(), typeDescription.getName() });
		} 
	}
	/**
	 * Stores the given ID order, which orderProfilesBySequence later reads from the description.
	 */
	public void setProfileSequence(Collection<String> profileIds)
			throws CLLException {
		try {
			loadSyneNiaTypeDescription();
			typeDescription.setProfileSequence(profileIds);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0469", session.getOwnerLocale(), e,
					new Object[] { typeDescription.getName() });
		}
	}

	/**
	 * For Simple attributes the given schema name wins, and when it is null or empty the
	 * description derives one from the display name; other kinds use the display name.
	 */
	private String getAttributeName(AttributeData attrData) throws JAXRException {
		String attrName = attrData.getName();
		if(attrData.getType().equals("Simple")){ //for simple attribute try to use the schema name 
			String schemaName = attrData.getSchemaName();
			if(StringUtil.isNullOrEmpty(schemaName))
				schemaName = typeDescription.ncName(attrName);
			attrName = schemaName;
		}
		return attrName;
	}
    
    /**
     * If several primary profiles pass the check, the last one in order is returned.
     */
    private Profile getPrimaryAdvancedInformationProfile() throws CLLException, JAXRException {
        List<Profile> profiles = getPrimaryProfiles();
        Profile advancedProfile  = null;
        for( Profile profile : profiles  ){
            if( isAdvancedInformationProfile( (RegistryEntry ) profile.getRegistryObject() ) ) {
                advancedProfile =  profile;
            }
        }
        return advancedProfile;
    }

	/**
	 * A profile is not editable if it comes from the base type of a virtual type, if it is both
	 * computed and predefined, or if its ID is one of the two fixed profile constants.
	 */
	public boolean isEditableProfile(Profile profile) throws CLLException {
		boolean bRet = true;
		try {
			loadSyneNiaTypeDescription();
			if(this.typeDescription.isVirtualType()){
				Collection<RegistryEntry> list = ((SyneNiaVirtualTypeDescription)typeDescription).getBaseType().getProfiles();
				if (list!= null && list.contains(profile.getRegistryObject())) {
					bRet = false;
				}
			}
			if(profile.isComputed() && profile.isPredefined())
				bRet =false;
			if(profile.getId().equals(PROFILE_CONSUMER_IDENTIFICATION) ||
			   profile.getId().equals(PROFILE_SYNENIA_COMMUNICATION))
			    bRet = false;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0470", session.getOwnerLocale(), e, new Object[]{ typeDescription.getName() });
		}
		return bRet;
	}

	/**
	 * Not deletable when the type is virtual or has the fixed classification, or when the
	 * attribute is predefined or system-defined; the attribute is looked up by its QName string.
	 */
	public boolean isDeletableAttribute(SyneNiaObjectAttribute attr) throws CLLException {
		boolean bRet = true;
		try{
			loadSyneNiaTypeDescription();
			if(typeDescription.isVirtualType() || 
					typeDescription.isClassifiedWith("uddi:dbb45ab9-c243-11dd-aa8d-aedbdee58ff8")){
				bRet = false;
			}
			com.synenia.jaxr.assettype.SyneNiaAttribute jaxrAttr = getAssetTypeManager().getAttribute(typeDescription, attr.getQName().toString());
			if (jaxrAttr.isPredefined() || jaxrAttr.isSystemDefined()) {
				bRet = false;
			}
		} catch (Exception e) {
			AttributeExceptionUtils.throwAttributeRetrievalFromTypeFailedException(getQName().toString(), e);
		}
		return bRet;
	}

	/**
	 * Keeps, in the type's own order, those of the type's profiles that also appear among the
	 * general profiles.
	 */
	public Collection<Profile> getGenericProfiles() throws CLLException {
		Collection<Profile> genericProfiles = new ArrayList<Profile>();
		loadSyneNiaTypeDescription();
		if(typeDescription != null) {
			try	{
				Collection<RegistryEntry> generalProfiles = getAssetTypeManager().getGeneralProfiles();
				Collection<RegistryEntry> allProfilesFromType = typeDescription.getProfiles();
				for (RegistryEntry profileFromType : allProfilesFromType) {
					if(generalProfiles.contains(profileFromType)){
						ProfileImpl genericProfile = new ProfileImpl(this.session, (SyneNiaRegistryEntry) profileFromType, this);
						genericProfiles.add(genericProfile);
					}
				}
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0470", session.getOwnerLocale(), e, new Object[]{ typeDescription.getName() });
			}
		}
		return genericProfiles;
	}
}
