package com.zallador.synenia.appl.framework.mapping;

/**
 * Defines the mapping from a Slot or an Association to a Java bean property.
 * 
 */
public class NestedProperty extends BaseProperty {
	/** The nested property that this property is based on. */
	private NestedProperty nestedProperty;
	
	/** The attribute that this property is based on. */
	private Property realProperty;
	
	/** Set value if NestedProperty support BeanType*/	
	private boolean supportType = false; 
		
	/**
	 * The first argument must be a NestedProperty or null; any other Property implementation fails
	 * here with a ClassCastException. The target is kept as the real property, and supportType
	 * starts false until set.
	 */
	public NestedProperty(Property attr,Property target) {
		this.nestedProperty = (NestedProperty)attr;
		this.realProperty = target;
	}
	/**
	 * @return the nestedProperty
	 */
	public NestedProperty getNestedProperty() {
		return nestedProperty;
	}

	/**
	 * @param nestedProperty the nestedProperty to set
	 */
	public void setNestedProperty(NestedProperty nestedProperty) {
		this.nestedProperty = nestedProperty;
	}

	/**
	 * get realProperty
	 * @return the realProperty
	 */
	public Property getRealProperty() {
		return realProperty;
	}
	
	/**
	 * set realProperty
	 * @param realProperty the realProperty to set
	 */
	public void setRealProperty(Property realProperty) {
		this.realProperty = realProperty;
	}

	/**
	 * Returns the supportType.
	 * @return boolean
	 */
	public boolean isSupportType() {
		// False unless setSupportType(true) has been called.
		return supportType;
	}

	/**
	 * Sets the supportType.
	 * @param isSupportTypeOfThis The supportType to set
	 */
	public void setSupportType(boolean isSupportTypeOfThis) {
		this.supportType = isSupportTypeOfThis;
	}
}
