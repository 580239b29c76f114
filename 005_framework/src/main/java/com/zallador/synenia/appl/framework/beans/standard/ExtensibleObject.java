/*
 * Gives a type a collection of Slot entries, and every accessor may throw CSAppFrameworkException.
 * targetType on the getter records Slot as the collection's element type.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;

public interface ExtensibleObject {
	void setSlots(Collection<Slot> slots)
		throws CSAppFrameworkException;

	@Property(targetType = Slot.class)
	Collection<Slot> getSlots()
		throws CSAppFrameworkException;
}
