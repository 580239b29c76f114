/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): an attribute
 * as the asset type manager hands it out, wrapping the attribute of the type description. Setters
 * change the wrapped attribute; the ones only slots have are refused for other kinds.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaComputedAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaJaxrAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaSlotDescription;

import javax.xml.registry.JAXRException;

public abstract class SyneNiaAttribute {

    private final com.synenia.jaxr.type.SyneNiaAttribute attribute;

    protected SyneNiaAttribute(com.synenia.jaxr.type.SyneNiaAttribute attribute) {
        this.attribute = attribute;
    }

    /** The wrapper of the kind of the attribute. */
    static SyneNiaAttribute wrap(com.synenia.jaxr.type.SyneNiaAttribute attribute) {
        if (attribute instanceof SyneNiaSlotDescription) {
            return new SlotTypeAttribute((SyneNiaSlotDescription) attribute);
        } else if (attribute instanceof SyneNiaClassificationAttribute) {
            return new ClassificationAttribute((SyneNiaClassificationAttribute) attribute);
        } else if (attribute instanceof SyneNiaFileAttribute) {
            return new FileAttribute((SyneNiaFileAttribute) attribute);
        } else if (attribute instanceof SyneNiaRelationShipAttribute) {
            return new RelationshipAttribute((SyneNiaRelationShipAttribute) attribute);
        } else if (attribute instanceof SyneNiaComputedAttribute) {
            return new CSComputedAttribute((SyneNiaComputedAttribute) attribute);
        }
        return attribute == null ? null : new JAXRAttribute((SyneNiaJaxrAttribute) attribute);
    }

    /** The attribute of the type description. */
    public com.synenia.jaxr.type.SyneNiaAttribute getSyneNiaAttribute() {
        return attribute;
    }

    public String getName() {
        return attribute.getName();
    }

    /** The XML schema data type of a slot attribute; null for other kinds. */
    public String getDataType() {
        return attribute instanceof SyneNiaSlotDescription ? ((SyneNiaSlotDescription) attribute).getDataType() : null;
    }

    public boolean isPredefined() {
        return attribute.isPredefined();
    }

    public boolean isSystemDefined() {
        return attribute.isSystemDefined();
    }

    public String getDisplayName() {
        return attribute.getDisplayName();
    }

    public void setDisplayName(String displayName) {
        attribute.setDisplayName(displayName);
    }

    public String getDescription() {
        return attribute.getDescription();
    }

    public void setDescription(String description) {
        attribute.setDescription(description);
    }

    public Object getDefaultValue() {
        return attribute.getDefaultValue();
    }

    public void setDefaultValue(Object defaultValue) {
        attribute.setDefaultValue(defaultValue);
    }

    public void setMinOccurs(String minOccurs) {
        attribute.setMinOccurs(minOccurs);
    }

    public void setMaxOccurs(String maxOccurs) {
        attribute.setMaxOccurs(maxOccurs);
    }

    public void setReadOnly(boolean readOnly) {
        attribute.setReadOnly(readOnly);
    }

    public void setRequired(boolean required) {
        attribute.setRequired(required);
    }

    public void setEnumValues(String[] enumValues) {
        slot().setEnumValues(enumValues);
    }

    public void setPrecision(int precision) throws JAXRException {
        slot().setPrecision(precision);
    }

    public void setPrefix(boolean prefix) {
        slot().setPrefix(prefix);
    }

    public void setUnitLabel(String unitLabel) {
        slot().setUnitLabel(unitLabel);
    }

    private SyneNiaSlotDescription slot() {
        if (!(attribute instanceof SyneNiaSlotDescription)) {
            throw new UnsupportedOperationException("Only slot attributes have this property: " + attribute.getName());
        }
        return (SyneNiaSlotDescription) attribute;
    }
}
