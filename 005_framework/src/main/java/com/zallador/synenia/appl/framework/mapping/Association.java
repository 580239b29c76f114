package com.zallador.synenia.appl.framework.mapping;

import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.utils.StringUtil;
import com.zallador.util.messages.I18NString;

import java.util.List;
import java.util.Locale;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Property mapped to a registry association. It acts as its own Relation, so getPropery returns
 * this. The association type key and name are each filled in lazily from the association type
 * concept when they are not set.
 */
public class Association extends BaseProperty implements Relation {

   
    /**
     * CascadeStyle for that Property.
     */
    private CascadeStyle cascadeStyle;

    /**
     * The key of the association type concept. References to any concept from
     * the concept tree can be specified.
     */
    private String associationTypeKey;

    /**
     * The name of the association type.
     */
    private String associationType;

    /**
     * The cached association type concept.
     */
    private Concept associationTypeConcept;

    /**
     * The advanced propertey storing one or more objects types as possible targets for this association
     */
    private List<?> targetTypes;

    
    public List<?> getTargetTypes() {
		return targetTypes;
	}

	public void setTargetTypes(List<?> targetTypes) {
		this.targetTypes = targetTypes;
	}

	/* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Relation#getCascadeStyle()
     */
    public CascadeStyle getCascadeStyle() {
        return cascadeStyle;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Relation#setCascadeStyle(com.zallador.synenia.appl.framework.mapping.CascadeStyle)
     */
    public void setCascadeStyle(CascadeStyle cascadeStyle) {
        this.cascadeStyle = cascadeStyle;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Relation#getPropery()
     */
    public Property getPropery() {
        return this;
    }

    /**
     * @return Returns the associationType.
     */
    public String getAssociationType() {

        // check whether an association type is set
        if (associationType == null || associationType.length() == 0) {
            // With no name set, the name comes from the concept's value and is cached. Any later
            // non-empty setAssociationType value is returned as given. A JAXRException is rethrown
            // unchecked.
            Concept assTypeConcept = getAssociationTypeConcept();
            try {
                associationType = assTypeConcept.getValue();
            } catch (JAXRException e) {
                throw new RuntimeException(e);
            }
        }
        return associationType;
    }

    /**
     * @param associationType The associationType to set.
     */
    public void setAssociationType(String associationType) {
        this.associationType = associationType;
    }

    /**
     * @return Returns the associationTypeKey.
     */
    public String getAssociationTypeKey() {

        // check whether a association type key is set
        if (associationTypeKey == null || associationTypeKey.length() == 0) {
            // With no key set, the key comes from the concept's key id and is cached, so later
            // calls skip the registry.
            Concept assTypeConcept = getAssociationTypeConcept();
            try {
                associationTypeKey = assTypeConcept.getKey().getId();
            } catch (JAXRException e) {
                throw new RuntimeException(e);
            }
        }
        return associationTypeKey;
    }

    /**
     * @param associationTypeKey The associationTypeKey to set.
     */
    public void setAssociationTypeKey(String associationTypeKey) {
        this.associationTypeKey = associationTypeKey;
    }

    /**
     * @return Returns the associationTypeConcept.
     */
    public Concept getAssociationTypeConcept() {

        // The concept is looked up only once and then cached, so setting the key or name
        // afterwards does not refresh it. A non-empty key takes priority. Without one, the concept
        // is found by a path made of a fixed root plus the association type name.
        if (associationTypeConcept == null) {
            try {
                // check whether a association type key is set
                if (StringUtil.isNonEmpty(associationTypeKey)) {
                    // get the Concept from the registry
                    RegistryObject assType = getBusinessQueryManager().getRegistryObject(associationTypeKey);
                    // check the assType
                    if (!(assType instanceof Concept)) {
                        // throw exception
                        Locale locale = getBeanType().getRegistryProvider().getLocale();
                        // A key that resolves to anything other than a Concept fails with a
                        // message localized to the provider's locale.
                        I18NString i18nMessage = new I18NString("INMAFE0190", new Object[] { associationTypeKey });
                        throw new JBMException(i18nMessage.getMessage(locale));
                    }
                    associationTypeConcept = (Concept) assType;
                } else {
                    // get built-in path
                    String conceptPath = "/uddi:d612efe1-f11f-3bf2-f899-e0e21e952a87/" + associationType;
                    // find the concept using the concept path
                    associationTypeConcept = getBusinessQueryManager().findConceptByPath(conceptPath);
                }
            } catch (JAXRException e) {
                throw new RuntimeException(e);
            }
        }

        return associationTypeConcept;
    }

    /**
     * Fetched anew on each call through the owning bean type, so the bean type and its provider
     * must already be set.
     */
    private BusinessQueryManager getBusinessQueryManager() {
        try {
            return getBeanType().getRegistryProvider().getConnection().getRegistryService().getBusinessQueryManager();
        } catch (JAXRException e) {
            throw new RuntimeException(e);
        }
    }
}
