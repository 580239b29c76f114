package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ModeScheme.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ModeScheme">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="none"/>
 *     &lt;enumeration value="basicauth"/>
 *     &lt;enumeration value="ntlm"/>
 *     &lt;enumeration value="oauth_2"/>
 *     &lt;enumeration value="kerberos"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "ModeScheme")
@XmlEnum
public enum ModeScheme {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("basicauth")
    BASICAUTH("basicauth"),
    @XmlEnumValue("ntlm")
    NTLM("ntlm"),
    @XmlEnumValue("oauth_2")
    OAUTH_2("oauth_2"),
    @XmlEnumValue("kerberos")
    KERBEROS("kerberos");
    private final String value;

    ModeScheme(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal, not the constant name, and is case-sensitive. An unknown string
     * throws IllegalArgumentException carrying that string, and so does null, because equals(null)
     * is false for every constant.
     */
    public static ModeScheme fromValue(String v) {
        for (ModeScheme c : ModeScheme.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
