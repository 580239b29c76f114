package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ModeType.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ModeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="incoming"/>
 *     &lt;enumeration value="new"/>
 *     &lt;enumeration value="anonymous"/>
 *     &lt;enumeration value="transparent"/>
 *     &lt;enumeration value="delegation"/>
 *     &lt;enumeration value="alias"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "ModeType")
@XmlEnum
public enum ModeType {

    /**
     * Keep each annotation literal identical to its constructor argument so that JAXB and
     * fromValue map the same way.
     */
    @XmlEnumValue("incoming")
    INCOMING("incoming"),
    /**
     * The XML literal "new" is a Java keyword, which is why the constant is NEW. value() still
     * returns the lowercase literal.
     */
    @XmlEnumValue("new")
    NEW("new"),
    @XmlEnumValue("anonymous")
    ANONYMOUS("anonymous"),
    @XmlEnumValue("transparent")
    TRANSPARENT("transparent"),
    @XmlEnumValue("delegation")
    DELEGATION("delegation"),
    @XmlEnumValue("alias")
    ALIAS("alias");
    private final String value;

    ModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML literal. An unknown string, or null, throws
     * IllegalArgumentException.
     */
    public static ModeType fromValue(String v) {
        for (ModeType c : ModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
