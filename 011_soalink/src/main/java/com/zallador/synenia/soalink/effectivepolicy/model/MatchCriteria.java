/*
 * Maps the two allowed matchCriteria strings to constants, and fromValue maps text back to a
 * constant.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "matchCriteria")
@XmlEnum
public enum MatchCriteria {
    @XmlEnumValue("Exact")
    EXACT("Exact"),
    @XmlEnumValue("sublevel")
    SUBLEVEL("sublevel");
    private final String value;

    MatchCriteria(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "Exact" gives EXACT, but "exact" or null finds no
     * match and throws IllegalArgumentException.
     */
    public static MatchCriteria fromValue(String v) {
        for (MatchCriteria c: MatchCriteria.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
