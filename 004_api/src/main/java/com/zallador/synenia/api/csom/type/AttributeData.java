/*
 * Declares a getter and setter for each attribute property, so a caller fills in one object field
 * by field before handing it to the calls that change a type. Text, keys, precision and default
 * value are strings, flags are booleans read through is-methods, and related keys and enumeration
 * entries are set as whole collections.
 */
package com.zallador.synenia.api.csom.type;

import com.zallador.synenia.api.csom.repository.SyneNiaFile;

import java.util.Collection;
import java.util.List;

/**
 * Mutable description of one attribute, passed to addAttribute and modifyAttribute on
 * SyneNiaRegistryObjectType. Instances come from
 * SyneNiaObjectTypeManager.getAttributeDataObject. Precision and default value are held as
 * plain strings.
 */
public interface AttributeData {

    String getKey();
    void setKey(String key);
    
    String getName();
    void setName(String name);
    
    String getDescription();
    void setDescription(String description);
    
    String getSchemaName();
    void setSchemaName(String schemaName);
    
    String getQName();
    void setQName(String qName);
    
    /**
     * Type and data type are separate string properties, each with its own setter.
     */
    String getType();
    void setType(String string);
    
    String getDataType();
    void setDataType(String dataType);
    
    String getDefaultValue();
    void setDefaultValue(String defaultValue);
    
    boolean isReadOnly();
    void setReadOnly(boolean readOnly);
    
    boolean isRequired();
    void setRequired(boolean b);
    
    boolean isMultiValued();
    void setMultiValued(boolean multiValued);
    
    boolean isPrefix();
    void setPrefix(boolean b);
    
    String getUnitLabel();
    void setUnitLabel(String unitLabel);
    
    String getPrecision();
    void setPrecision(String precision);
    
    boolean isMultiLinedValue();
    void setMultiLinedValue(boolean b);

    String getTaxonomyKey();
    void setTaxonomyKey(String taxonomyKey);
    
    String getRelationshipTypeKey();
    void setRelationshipTypeKey(String relationshipTypeKey);
    
    String getAssociationTypeKey();
    void setAssociationTypeKey(String associationTypeKey);
    
    /**
     * The setter takes the whole collection of related object keys at once rather than adding keys
     * one at a time.
     */
    Collection<String> getRelatedToKeys();
    void setRelatedToKeys(Collection<String> objectKeys);
    
    String getTemplateKey();
    void setTemplateKey(String templateKey);
    
    SyneNiaFile getArchiveForComputedAttribute();
    void setArchiveForComputedAttribute(SyneNiaFile syneNiaFile);
    
    /**
     * Enumeration entries are held as an ordered list of strings, and isStringEnumList is a
     * separate flag set on its own.
     */
    List<String> getEnumerationList();
    void setEnumerationList(List<String> enumList);
    
    boolean isStringEnumList();
    void setStringEnumList(boolean isStringEnumList);
    
}
