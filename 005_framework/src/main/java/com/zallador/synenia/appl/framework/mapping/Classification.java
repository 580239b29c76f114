package com.zallador.synenia.appl.framework.mapping;

import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.utils.StringUtil;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Locale;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Property mapped to a classification. The target concept is found by key, or else by
 * classification scheme name plus concept path. The key and path are then filled in from that
 * concept.
 */
public class Classification extends BaseProperty implements Relation {

    /**
     * CascadeStyle for that Property.
     */
    private CascadeStyle cascadeStyle;

    /**
     * The key of the target concept. It is evaluated as soon as it is known.
     */
    private String conceptKey;

    /**
     * The path of the concept the attribute refers to. The path is needed if no
     * key was specified.
     */
    private String conceptPath;

    /**
     * The name of the classification scheme containing the concept referred to.
     */
    private String classificationScheme;

    /**
     * The cached target concept of this classification.
     */
    private Concept targetConcept;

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
     * @return Returns the conceptKey.
     */
    public String getConceptKey() {

        // check whether a concept key is set
        if (conceptKey == null || conceptKey.length() == 0) {
            // Derived from the target concept when unset and then cached. The concept must resolve
            // for this to succeed.
            try {
                Concept concept = getTargetConcept();
                // get and set the conceptKey
                conceptKey = concept.getKey().getId();
            } catch (JAXRException e) {
                throw new RuntimeException(e);
            }
        }
        return conceptKey;
    }

    /**
     * @param conceptKey The conceptKey to set.
     */
    public void setConceptKey(String conceptKey) {
        this.conceptKey = conceptKey;
    }

    /**
     * @return Returns the conceptPath.
     */
    public String getConceptPath() {
        if (conceptPath == null || conceptPath.length() == 0) {
            // Derived from the target concept when unset and then cached.
            try {
                conceptPath = getTargetConcept().getPath();
            } catch (JAXRException e) {
                throw new RuntimeException(e);
            }
        }
        return conceptPath;
    }

    /**
     * @param conceptPath The conceptPath to set.
     */
    public void setConceptPath(String conceptPath) {
        this.conceptPath = conceptPath;
    }

    /**
     * @return Returns the classificationScheme.
     */
    public String getClassificationScheme() {
        return classificationScheme;
    }

    /**
     * @param classificationScheme The classificationScheme to set.
     */
    public void setClassificationScheme(String classificationScheme) {
        this.classificationScheme = classificationScheme;
    }

    /**
     * Get the target concept of the classification.
     * @return The target Concept.
     */
    public Concept getTargetConcept() {

        // Cached after the first lookup, so later key or path changes do not refresh it. A
        // non-empty key takes priority over the scheme and path.
        if (targetConcept == null) {
            try {
                // check whether a concept key is set
                if (StringUtil.isNonEmpty(conceptKey)) {
                    // get the Concept from the registry
                    RegistryObject concept = getBusinessQueryManager().getRegistryObject(conceptKey);
                    // check the concept
                    if (!(concept instanceof Concept)) {
                        // throw exception
                        Locale locale = getBeanType().getRegistryProvider().getLocale();
                        // A key that resolves to anything other than a Concept fails with a
                        // localized message.
                        I18NString i18nMessage = new I18NString("INMAFE0188", new Object[] { conceptKey });
                        throw new JBMException(i18nMessage.getMessage(locale));
                    }
                    targetConcept = (Concept)concept;
                } else {
                    // exactNameMatch requires the scheme name to match exactly, and the two
                    // qualifiers that follow turn off implicit sorting. The full path is "/" +
                    // scheme key + conceptPath, so conceptPath must start with "/". For example,
                    // scheme key "k" and path "/a/b" give "/k/a/b".
                    ArrayList<String> findQualifiers = new ArrayList<String>();
                    findQualifiers.add("exactNameMatch");
                    findQualifiers.add("noImplicitSortByDate");
                    findQualifiers.add("noImplicitSortByName");
                    // Find the classification scheme by name
                    ClassificationScheme scheme = getBusinessQueryManager().findClassificationSchemeByName(findQualifiers,
                            classificationScheme);
                    if (scheme == null) {
                        throw new JBMException("Classification scheme not found: " + classificationScheme);
                    }
                    // path to the concept
                    String fullPath = "/" + scheme.getKey().getId() + conceptPath;
                    // find the concept using the concept path
                    targetConcept = getBusinessQueryManager().findConceptByPath(fullPath);
                }
            } catch (JAXRException e) {
                throw new RuntimeException(e);
            }
        }
        return targetConcept;
    }

    /**
     * Fetched anew on each call through the owning bean type. JAXRException is rethrown unchecked.
     */
    private BusinessQueryManager getBusinessQueryManager() {
        try {
            return getBeanType().getRegistryProvider().getConnection().getRegistryService().getBusinessQueryManager();
        } catch (JAXRException e) {
            throw new RuntimeException(e);
        }
    }
}
