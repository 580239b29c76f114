package com.zallador.synenia.appl.framework.types;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * Represents attribute description for slot type in SyneNia.
 *
 */
public interface SlotAttributeDescription extends AttributeDescription {
	
	/**
	 * Gets the attribute displayed value according to the current language in which an attribute will be displayed.
	 * This value contains a displayed attribute name that will be presented for a user. The default value this method 
	 * returns is the same as getName(). 
	 *
	 * @return The attribute displayed value.
	 */
	@Override
	public String getDisplayName() throws CSAppFrameworkException;


	/**
	* Sets the display name of this attribute, this is the localized name of this attribute.
	*
	* @param displayName - the display name of this attribute.
	* @throws CSAppFrameworkException
	*/	
	public void setDisplayName(String displayName) throws CSAppFrameworkException;

}
