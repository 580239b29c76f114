package com.zallador.synenia.appl.framework.mapping;

/**
 * Maps a bean property to an attribute of a built-in support type. SupportTypeUtils sets the
 * target property name equal to the property name.
 */
public class RegistryObjectProperty extends BaseProperty {
    /**
     * Only PersonName's fullName is created with this set to true.
     */
    private boolean isInternationalized;
    
    private String targetPropertyName;
    
    private String addRemoveMethodName;

	/**
	 * Returns the isInternationalized.
	 * @return boolean
	 */
	public boolean isInternationalized() {
		return isInternationalized;
	}

	/**
	 * Sets the isInternationalized.
	 * @param isInternationalized The isInternationalized to set
	 */
	public void setInternationalized(boolean isInternationalized) {
		this.isInternationalized = isInternationalized;
	}
	/**
	 * Returns the targetPropertyName.
	 * @return String
	 */
	public String getTargetPropertyName() {
		return targetPropertyName;
	}

	/**
	 * Sets the targetPropertyName.
	 * @param targetPropertyName The targetPropertyName to set
	 */
	public void setTargetPropertyName(String targetPropertyName) {
		this.targetPropertyName = targetPropertyName;
	}

	/**
	 * Returns the addRemoveMethodName.
	 * @return String
	 */
	public String getAddRemoveMethodName() {
		return addRemoveMethodName;
	}

	/**
	 * Sets the addRemoveMethodName.
	 * @param addRemoveMethodName The addRemoveMethodName to set
	 */
	public void setAddRemoveMethodName(String addRemoveMethodName) {
		this.addRemoveMethodName = addRemoveMethodName;
	}
}
