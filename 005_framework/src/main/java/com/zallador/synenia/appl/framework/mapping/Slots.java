package com.zallador.synenia.appl.framework.mapping;

/**
 * Defines the mapping from a set of slots to a Java bean property.
 * The slot type, name and values are taken from the configured property names.
 */
public class Slots extends BaseProperty {
	/** The property name for slot type. */
	private String slotTypeProperty;

	/** The property name for slot name. */
	private String slotNameProperty;
	
	/** The property name for slot values. */
	private String slotValuesProperty;
	
	/**
	 * @return the slotNameProperty
	 */
	public String getSlotNameProperty() {
		// Holds the name of the bean property that supplies the slot name, not the slot name
		// itself; null until set.
		return slotNameProperty;
	}

	/**
	 * @param slotNameProperty the slotNameProperty to set
	 */
	public void setSlotNameProperty(String slotNameProperty) {
		this.slotNameProperty = slotNameProperty;
	}

	/**
	 * @return the slotTypeProperty
	 */
	public String getSlotTypeProperty() {
		// Name of the bean property that supplies the slot type.
		return slotTypeProperty;
	}

	/**
	 * @param slotTypeProperty the slotTypeProperty to set
	 */
	public void setSlotTypeProperty(String slotTypeProperty) {
		this.slotTypeProperty = slotTypeProperty;
	}
	
	/**
	 * @return the slotValuesProperty
	 */
	public String getSlotValuesProperty() {
		// Name of the bean property that supplies the slot values.
		return slotValuesProperty;
	}

	/**
	 * @param slotValuesProperty the slotValuesProperty to set
	 */
	public void setSlotValuesProperty(String slotValuesProperty) {
		this.slotValuesProperty = slotValuesProperty;
	}
}
