package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AllowAnonType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="AllowAnonType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="true"/&gt;
 *     &lt;enumeration value="false"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "AllowAnonType")
@XmlEnum
public enum AllowAnonType {

    
    /** The true. */
    @XmlEnumValue("true")
    TRUE("true"),
    
    /** The false. */
    @XmlEnumValue("false")
    FALSE("false");
    
    /** The value. */
    private final String value;

    /**
     * Instantiates a new allow anon type.
     *
     * @param v the v
     */
    AllowAnonType(String v) {
        value = v;
    }

    /**
     * Value.
     *
     * @return the string
     */
    public String value() {
        return value;
    }

    /**
     * From value.
     *
     * @param v the v
     * @return the allow anon type
     */
    public static AllowAnonType fromValue(String v) {
        for (AllowAnonType c: AllowAnonType.values()) {
            // Matching is exact and case-sensitive, so "TRUE" or " true" is rejected. A null v
            // never matches and also ends in the exception below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is the rejected input itself, which is "null" for null.
        throw new IllegalArgumentException(v);
    }

}
