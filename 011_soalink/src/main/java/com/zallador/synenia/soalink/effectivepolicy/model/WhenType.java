package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WhenType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="WhenType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="always"/&gt;
 *     &lt;enumeration value="onError"/&gt;
 *     &lt;enumeration value="onSuccess"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "WhenType")
@XmlEnum
public enum WhenType {

    /**
     * The XML spelling differs from the constant name. valueOf("onError") would fail, so use
     * fromValue for XML strings.
     */
    @XmlEnumValue("always")
    ALWAYS("always"),
    @XmlEnumValue("onError")
    ON_ERROR("onError"),
    @XmlEnumValue("onSuccess")
    ON_SUCCESS("onSuccess");
    private final String value;

    WhenType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML spelling, case-sensitively: "onError" maps to ON_ERROR, while "ON_ERROR" or
     * null throws IllegalArgumentException.
     */
    public static WhenType fromValue(String v) {
        for (WhenType c: WhenType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
