/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): a slot
 * attribute of a type description, with its XML schema data type (xs:string, xs:integer, ...,
 * CS:internationalStringType), enumeration values, the long-string flag, indexing, precision and a
 * unit label. Its values are the slot of its name on a registry object.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.Arrays;

import javax.xml.registry.JAXRException;

public class SyneNiaSlotDescription extends SyneNiaAttribute {

    private static final long serialVersionUID = 1L;

    private String dataType = "xs:string";
    private String[] enumValues = new String[0];
    private boolean longString;
    private boolean indexed;
    private int precision;
    private String unitLabel;
    private boolean prefix;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String[] getEnumValues() {
        return enumValues.clone();
    }

    public void setEnumValues(String[] enumValues) {
        this.enumValues = enumValues == null ? new String[0] : enumValues.clone();
    }

    public boolean isLongString() {
        return longString;
    }

    public void setLongString(boolean longString) {
        this.longString = longString;
    }

    public boolean isIndexed() {
        return indexed;
    }

    public void setIndexed(boolean indexed) {
        this.indexed = indexed;
    }

    public int getPrecision() throws JAXRException {
        return precision;
    }

    /** Digits after the decimal point; refused when negative. */
    public void setPrecision(int precision) throws JAXRException {
        if (precision < 0) {
            throw new JAXRException("A precision cannot be negative: " + precision);
        }
        this.precision = precision;
    }

    public String getUnitLabel() {
        return unitLabel;
    }

    public void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel;
    }

    /** True when the unit label stands before the value. */
    public boolean isPrefix() {
        return prefix;
    }

    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    @Override
    protected boolean holdsValue(RegistryStore store, SyneNiaRegistryObject ro) {
        return ro.getSlot(getName()) != null;
    }

    @Override
    protected String elementName() {
        return "slotDescription";
    }

    @Override
    protected void writeFields(StringBuilder xml, RegistryStore store) {
        XmlText.element(xml, "cs:type", dataType);
        for (String value : Arrays.asList(enumValues)) {
            XmlText.element(xml, "cs:enumeration", value);
        }
        if (longString) {
            XmlText.element(xml, "cs:longString", "true");
        }
    }
}
