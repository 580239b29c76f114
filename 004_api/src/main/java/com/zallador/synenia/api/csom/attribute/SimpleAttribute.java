package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * Interface that represents essential properties of simple/normal value attributes on
 * SyneNia assets.
 * <p> 
 * Example: The description attribute of a Virtual Service.
 * </p> 
 */
public interface SimpleAttribute extends SyneNiaObjectAttribute {

	/**
	 * Method to get the enumeration values of this attribute.
	 * <p>
	 * For Computed attribute, the values should be enclosed between
	 * [ ], the values should be separated by "!".
	 * </p>
	 * 
	 * @return the possible values for this attribute
	 * @throws CLLException unexpected error
	 */
	public String[] getEnumValues() throws CLLException;
	
	/**
	 * Method to set the enumeration values to this attribute.
	 * <p>
	 * For Computed attribute, the values should be enclosed between
	 * [ ], the values should be separated by "!".
	 * </p>
	 */
	public void setEnumValues(String[] values);
	
	/**
	 * Method to set the precision of this attribute
	 */
	public void setPrecision(int precision) throws CLLException;
	
	/**
	 * Method to get the precision of this attribute
	 */
	public int getPrecision() throws CLLException;
	
	/**
	 * Method to get the unit name of this attribute
	 * 
	 * @return the unit name
	 */
	public String getUnitLabel();
	
	/**
	 * Method to get the prefix value of this attribute
	 * 
	 * @return true if <code>unitLabel</code> is to be displayed in front of attribute value.
	 */
	public boolean isPrefix();
	
	/**
	 * Method to check whether this attribute is to be rendered as multiLineComponent or not.
	 * 
	 * @return true, if it needs to be rendered in HTML as multi line comp.
	 */
	public boolean isMultiLineString();

	/**
	 * Method to get the display type of this attribute.
	 * 
	 * @return the display type
	 */
	public String getDisplayType() throws CLLException;

	/**
	 * Method to check whether this attribute allows multiple values or not.
	 * 
	 * @return true if this an array attribute, false otherwise
	 * @throws CLLException unexpected error
	 */
	@Override
	public boolean isMultiValued() throws CLLException;
	
}
