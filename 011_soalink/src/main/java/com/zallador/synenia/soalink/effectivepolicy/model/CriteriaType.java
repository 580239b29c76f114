package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CriteriaType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="CriteriaType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="consumers"/>
 *     &lt;enumeration value="users"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "CriteriaType")
@XmlEnum
public enum CriteriaType {

    @XmlEnumValue("consumers")
    CONSUMERS("consumers"),
    @XmlEnumValue("users")
    USERS("users");
    private final String value;

    CriteriaType(String v) {
        value = v;
    }

    /**
     * Returns the XML spelling, not the constant name: USERS gives "users".
     */
    public String value() {
        return value;
    }

    /**
     * Matches the exact lowercase XML value. "Users" or null finds no match and throws
     * IllegalArgumentException.
     */
    public static CriteriaType fromValue(String v) {
        for (CriteriaType c: CriteriaType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
