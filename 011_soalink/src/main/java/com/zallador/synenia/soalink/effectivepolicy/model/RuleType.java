package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RuleType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="RuleType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="WSSCert"/>
 *     &lt;enumeration value="UsernameToken"/>
 *     &lt;enumeration value="HttpToken"/>
 *     &lt;enumeration value="IPRange"/>
 *     &lt;enumeration value="Hostname"/>
 *     &lt;enumeration value="Custom"/>
 *     &lt;enumeration value="HTTPSCertificate"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "RuleType")
@XmlEnum
public enum RuleType {

    @XmlEnumValue("WSSCert")
    WSS_CERT("WSSCert"),
    @XmlEnumValue("UsernameToken")
    USERNAME_TOKEN("UsernameToken"),
    @XmlEnumValue("HttpToken")
    HTTP_TOKEN("HttpToken"),
    @XmlEnumValue("IPRange")
    IP_RANGE("IPRange"),
    @XmlEnumValue("Hostname")
    HOSTNAME("Hostname"),
    @XmlEnumValue("Custom")
    CUSTOM("Custom"),
    @XmlEnumValue("HTTPSCertificate")
    HTTPS_CERTIFICATE("HTTPSCertificate");
    /**
     * Holds the exact XML spelling, which differs from the constant name, e.g. IP_RANGE is written
     * as "IPRange".
     */
    private final String value;

    RuleType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "iprange" finds nothing. A null argument matches no
     * constant either.
     */
    public static RuleType fromValue(String v) {
        for (RuleType c : RuleType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when no constant matches. The exception message is the rejected input, or null
        // for a null argument.
        throw new IllegalArgumentException(v);
    }

}
