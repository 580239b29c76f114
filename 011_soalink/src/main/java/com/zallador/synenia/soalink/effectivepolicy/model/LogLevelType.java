/*
 * Maps each of the four lowercase XML values to an enum constant, from error through debug.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The level attribute of a localLog.
 */
@XmlType(name = "LogLevelType")
@XmlEnum
public enum LogLevelType {

    /**
     * JAXB matches the lowercase text exactly, so "ERROR" in the XML would not bind.
     */
    @XmlEnumValue("error")
    ERROR("error"),
    @XmlEnumValue("warn")
    WARN("warn"),
    @XmlEnumValue("info")
    INFO("info"),
    @XmlEnumValue("debug")
    DEBUG("debug");
    private final String value;

    LogLevelType(String v) {
        value = v;
    }

    /**
     * Returns the XML text, for example "warn" for WARN.
     */
    public String value() {
        return value;
    }

}
