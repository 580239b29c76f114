package com.zallador.synenia.appl.framework.mapping;

import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Defines the mapping from a Slot to a Java bean property.
 * 
 */
public class Slot extends BaseProperty {
	/** The slot type like String, Instance, InstanceSet, etc. */
	private com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type slotType;
	
	/** The name of the slot, this is used to identify the slot. */
	private QName slotName;
	
	/** Set value if Slot defined in <code>InstanceTypeBeanType.java</code>*/	
	private boolean isInstanceTypeSlot = false; 
	
	/**
	 * Returns the slotType.
	 * @return Type
	 */
	public com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type getSlotType() {
		return slotType;
	}

	/**
	 * Sets the slotType.
	 * @param type The slotType to set
	 */
	public void setSlotType(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type type) {
		this.slotType = type;
	}

	/**
	 * Returns the slotName.
	 * @return QName
	 */
	public QName getSlotName() {
		// The QName identifies the slot, so namespace and local part both count.
		return this.slotName;
	}

	/**
	 * Sets the slotName.
	 * @param slotName The slotName to set
	 */
	public void setSlotName(QName slotName) {
		this.slotName = slotName;
	}
	
	/**
	 * Returns the isInstanceTypeSlot.
	 * @return boolean
	 */
	public boolean isInstanceTypeSlot() {
		return isInstanceTypeSlot;
	}

	/**
	 * Sets the isInstanceTypeSlot.
	 * @param isInstanceTypeSlot The isInstanceTypeSlot to set
	 */
	public void setInstanceTypeSlot(boolean isInstanceTypeSlot) {
		this.isInstanceTypeSlot = isInstanceTypeSlot;
	}

	/**
	 * @see com.zallador.synenia.appl.framework.mapping.BaseProperty#getSupportedDataTypes()
	 * @return
	 */
	@Override
	protected Set<String> getSupportedDataTypes() {
		// A new set is built each call, so a caller can change the returned set without affecting
		// other callers. Subclasses override this to narrow the list, as UrlAttribute does.
		Set<String> supportedDataTypes = new HashSet<String>();
		// XML Schema type
		supportedDataTypes.add("xs:string"); //$NON-NLS-1$
		supportedDataTypes.add("xs:boolean"); //$NON-NLS-1$
		supportedDataTypes.add("xs:date"); //$NON-NLS-1$
		supportedDataTypes.add("xs:decimal"); //$NON-NLS-1$
		supportedDataTypes.add("xs:integer"); //$NON-NLS-1$
		supportedDataTypes.add("xs:dateTime"); //$NON-NLS-1$
		supportedDataTypes.add("xs:time"); //$NON-NLS-1$
		supportedDataTypes.add("xs:anySimpleType"); //$NON-NLS-1$
		supportedDataTypes.add("xs:anyURI"); //$NON-NLS-1$
		return supportedDataTypes;
	}
}
