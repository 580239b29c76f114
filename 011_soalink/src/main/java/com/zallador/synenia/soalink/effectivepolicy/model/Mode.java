/*
 * Binds the six lowercase mode values to constants, and value returns the same text that JAXB
 * reads and writes.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The mode attribute of an authenticationType (schema type modeAuthentication), with the same
 * values as ModeType.
 */
@XmlType(name = "modeAuthentication")
@XmlEnum
public enum Mode {

    @XmlEnumValue("incoming")
    INCOMING("incoming"),
    /**
     * The XML text is "new", which cannot be a Java identifier, so the constant is NEW.
     */
    @XmlEnumValue("new")
    NEW("new"),
    @XmlEnumValue("anonymous")
    ANONYMOUS("anonymous"),
    @XmlEnumValue("transparent")
    TRANSPARENT("transparent"),
    @XmlEnumValue("delegation")
    DELEGATION("delegation"),
    /**
     * The last of the six values.
     */
    @XmlEnumValue("alias")
    ALIAS("alias");
    private final String value;

    Mode(String v) {
        value = v;
    }

    /**
     * Returns the XML form, for example "delegation" for DELEGATION.
     */
    public String value() {
        return value;
    }

}
