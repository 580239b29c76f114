/*
 * Adds to a bean type four string fields: a classification scheme, given by key or by name, and a
 * concept, given by key or by path. Unlike the lazy concept lookups in BeanType, these accessors
 * only store and return their values; they make no registry query and apply no default when a
 * field is null.
 */
package com.zallador.synenia.appl.framework.mapping;

/**
 * The BeanType of a classified instance.
 * 
 *
 * @see BeanType
 */
public class ClassifiedInstanceBeanType extends BeanType {

    private String classificationSchemaKey;
    private String classificationSchemaName;
    private String conceptPath;
    private String conceptKey;

    public String getClassificationSchemaKey() {
        return classificationSchemaKey;
    }

    public void setClassificationSchemaKey(String classificationSchemaKey) {
        this.classificationSchemaKey = classificationSchemaKey;
    }

    public String getClassificationSchemaName() {
        return classificationSchemaName;
    }

    public void setClassificationSchemaName(String classificationSchemaName) {
        this.classificationSchemaName = classificationSchemaName;
    }

    public String getConceptKey() {
        return conceptKey;
    }

    public void setConceptKey(String conceptKey) {
        this.conceptKey = conceptKey;
    }

    public String getConceptPath() {
        return conceptPath;
    }

    public void setConceptPath(String conceptPath) {
        this.conceptPath = conceptPath;
    }

}
