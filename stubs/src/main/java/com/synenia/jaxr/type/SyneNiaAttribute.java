/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): an attribute of
 * a type description (asset type). Its name is a qualified name {namespace}local or a plain name;
 * its key (a uddi key given when it is made) marks its values on registry objects. Required means
 * minOccurs is not "0". An attribute is used when a stored object of its type holds a value for it.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.io.Serializable;
import java.util.UUID;

import javax.xml.registry.JAXRException;

public abstract class SyneNiaAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Slot that marks the external links and associations holding an attribute's values. */
    public static final String ATTRIBUTE_KEY_SLOT = "{http://namespaces.SyneNia.com/Schema}attributeKey";

    private String name;
    private String displayName;
    private String description;
    private Object defaultValue;
    private String minOccurs = "0";
    private String maxOccurs = "1";
    private boolean readOnly;
    private boolean predefined;
    private boolean systemDefined;
    private String attributeKey = "uddi:" + UUID.randomUUID();
    /** The type description holding this attribute, set when it is added to or read with one. */
    transient SyneNiaTypeDescription owner;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The local part of the name. */
    public String getLocalName() {
        return name == null ? null : name.substring(name.indexOf('}') + 1);
    }

    public String getDisplayName() {
        return displayName == null ? getLocalName() : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    /** A string, an international string, a concept or null; kept with the type description. */
    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMinOccurs() {
        return minOccurs;
    }

    public void setMinOccurs(String minOccurs) {
        this.minOccurs = minOccurs;
    }

    public String getMaxOccurs() {
        return maxOccurs;
    }

    public void setMaxOccurs(String maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    public boolean isRequired() {
        return !"0".equals(minOccurs);
    }

    public void setRequired(boolean required) {
        this.minOccurs = required ? "1" : "0";
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** True for the attributes of the registry's predefined types. */
    public boolean isPredefined() {
        return predefined;
    }

    public void setPredefined(boolean predefined) {
        this.predefined = predefined;
    }

    public boolean isSystemDefined() {
        return systemDefined;
    }

    public void setSystemDefined(boolean systemDefined) {
        this.systemDefined = systemDefined;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    /** True when a stored object of the owning type holds a value for this attribute. */
    public boolean isUsed() throws JAXRException {
        RegistryStore store = owner == null ? null : owner.store();
        if (store == null) {
            return false;
        }
        String typeName = owner.getName();
        for (SyneNiaRegistryObject ro : store.select(ro -> typeName.equals(ro.getTypeName()))) {
            if (holdsValue(store, ro)) {
                return true;
            }
        }
        return false;
    }

    /** True when the object holds a value for this attribute. */
    protected abstract boolean holdsValue(RegistryStore store, SyneNiaRegistryObject ro) throws JAXRException;

    /** The element name of this attribute in a type description's XML form. */
    protected abstract String elementName();

    /** The XML form the registry's XQuery module gives of a type description's attribute. */
    public String toXML() throws JAXRException {
        return toXML(owner == null ? null : owner.store());
    }

    /** The XML form, with the names of the concepts it refers to looked up in the store (if any). */
    public String toXML(RegistryStore store) throws JAXRException {
        StringBuilder xml = new StringBuilder("<cs:").append(elementName()).append('>');
        XmlText.element(xml, "cs:name", name);
        XmlText.element(xml, "cs:key", attributeKey);
        XmlText.element(xml, "cs:description", description);
        XmlText.element(xml, "cs:minOccurs", minOccurs);
        XmlText.element(xml, "cs:maxOccurs", maxOccurs);
        writeFields(xml, store);
        return xml.append("</cs:").append(elementName()).append('>').toString();
    }

    /** Adds the elements of a kind of attribute to its XML form. */
    protected void writeFields(StringBuilder xml, RegistryStore store) throws JAXRException {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SyneNiaAttribute && attributeKey.equals(((SyneNiaAttribute) other).attributeKey);
    }

    @Override
    public int hashCode() {
        return attributeKey.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + "]";
    }
}
