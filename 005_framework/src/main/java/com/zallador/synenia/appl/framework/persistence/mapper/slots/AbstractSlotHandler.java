package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.zallador.cst.util.base.XmlUtil;
import com.zallador.synenia.appl.framework.mapping.Property;

/**
 * Standard functionality.
 * 
 * 
 */
public abstract class AbstractSlotHandler implements SlotHandler {

	/**
	 * Default data type until a subclass's isHandling stores the slot's declared type; toObject
	 * and toString branch on this value.
	 */
	String dataType = "xs:string";

	public String getQueryFunction(Object value, Property property) {
		if (property.getAttributeDescription() != null) {
			return property.getAttributeDescription().getDataType() + "(" + toStringLiteral(toString(value)) + ")";
		} else {
			return toStringLiteral(toString(value));
		}
	}

	private static String toStringLiteral(String s) {
		// Quotes and ampersands become entity references, so O'Neil yields 'O&apos;Neil'; a null
		// string yields 'null'.
		return "'" + XmlUtil.escapeXQueryContent(String.valueOf(s)) + "'";
	}
}
