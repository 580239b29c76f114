package com.zallador.synenia.appl.framework.mapping;

/**
 * Property mapped to the external links of a registry object. It acts as its own Relation, so
 * getPropery returns this. A slot name, when set, keeps only the links whose slot of that name
 * has the slot value.
 *
 * @see FileAttribute
 */
public class ExternalLink extends BaseProperty implements Relation {

    private CascadeStyle cascadeStyle;

    private String slotName;

    private String slotValue;

    public CascadeStyle getCascadeStyle() {
        return cascadeStyle;
    }

    public void setCascadeStyle(CascadeStyle cascadeStyle) {
        this.cascadeStyle = cascadeStyle;
    }

    public Property getPropery() {
        return this;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getSlotValue() {
        return slotValue;
    }

    public void setSlotValue(String slotValue) {
        this.slotValue = slotValue;
    }
}
