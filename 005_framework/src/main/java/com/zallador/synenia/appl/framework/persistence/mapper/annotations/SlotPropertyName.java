/*
 * The three parts of a slot that SlotProperty's target element can select.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

public enum SlotPropertyName {
	NAME,
	SLOT_TYPE,
	VALUES
}
