package com.zallador.synenia.api.privilege.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for needFrom.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="needFrom">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="all"/>
 *     &lt;enumeration value="any"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "needFrom")
@XmlEnum
public enum NeedFrom {

	@XmlEnumValue("all")
	ALL("all"), @XmlEnumValue("any")
	ANY("any");
	private final String value;

	NeedFrom(String v) {
		value = v;
	}

	/**
	 * Returns the XML value, not the constant name. For example, ANY gives "any".
	 */
	public String value() {
		return value;
	}

	/**
	 * Matching is exact and case-sensitive. "ALL" or null throws IllegalArgumentException carrying
	 * the input as its message.
	 */
	public static NeedFrom fromValue(String v) {
		for (NeedFrom c : NeedFrom.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
