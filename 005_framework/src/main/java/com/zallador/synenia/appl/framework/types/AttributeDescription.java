package com.zallador.synenia.appl.framework.types;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * Represents attribute description in SyneNia.
 * An attribute stores information about the object instance.
 *
 */
public interface AttributeDescription {
	
	/** Xml Schema Definition specifies minOccurs equal to one */
	public static final String MINOCCURS_1 = "1";
	/** Xml Schema Definition specifies minOccurs equal to zero */
	public static final String MINOCCURS_0 = "0";
	/** Xml Schema Definition specifies maxOccurs equal to one */
	public static final String MAXOCCURS_1 = "1";
	/** Xml Schema Definition specifies maxOccurs equal to unbounded */
	public static final String MAXOCCURS_UNBOUNDED = "unbounded";
	
	/**
	 * Represents the data type boolean in SyneNia.
	 */
	public static final String TYPE_BOOLEAN = "xs:boolean";

	/**
	 * Represents the data type date time in SyneNia.
	 */
	public static final String TYPE_DATE_TIME = "xs:dateTime";

	/**
	 * Represents the data type date in SyneNia.
	 */
	public static final String TYPE_DATE = "xs:date";
	
	/**
	 * Represents the data type time in SyneNia
	 */
	public static final String TYPE_TIME = "xs:time";

	/**
	 * Represents the data type duration (time span) in SyneNia.
	 */
	public static final String TYPE_DURATION = "xs:duration";
	
	/**
	 *  Represents the default data type in SyneNia.
	 */
	public static final String TYPE_ANY_SIMPLE_TYPE = "xs:anySimpleType";
	
	/**
	 *  Represents the data type integer in SyneNia.
	 **/
	public static final String TYPE_NUMBER = "xs:integer";


	/**
	 * Represents the data type string in SyneNia.
	 * This is the default data type. Attributes without a data type are considered to be of type String.
	 */
	public static final String TYPE_STRING = "xs:string";

	/**
	 * Represents the data type xs:anyURI ( a URL) in SyneNia.
	 */
	public static final String TYPE_URL = "xs:anyURI";	
	
	/**
	 * Represents the data type Double in SyneNia.
	 */
	public static final String TYPE_DOUBLE = "xs:double";

	/**
	 * Represents the data type Decimal(can be more than eight digits before the decimal point) in SyneNia.
	 */
	public static final String TYPE_DECIMAL = "xs:decimal";	
	
	/**
	 * Gets the type for this attribute, it could be slot, file, classification or relationship.
	 * 
	 * @return The type for this attribute.
	 */
	public AttributeType getType();
	
	/**
	 * Sets the name for this attribute.
	 * 
	 * @param name - the name for this attribute.
	 * @throws CSAppFrameworkException
	 */
	public void setName(String name) throws CSAppFrameworkException;

	/**
	 * Gets the name for this attribute.
	 * 
	 * @return The name for this attribute.
	 * @throws CSAppFrameworkException
	 */
	public String getName() throws CSAppFrameworkException;

	/**
 	 * Gets the local name for this attribute.
	 * The local name of an attribute consists of a generated BaseName (the data type is appended to the name) and
	 * the key of the enclosing type. The format is consistent to generate the name of the entry element
	 * of an complex type in a UDDI XML schema.
	 * 
	 * @return The localName for this attribute.
	 * @throws CSAppFrameworkException
	 */
	public String getLocalName() throws CSAppFrameworkException;
	
	/**
	 * Gets the display name of this attribute, this is the localized name of this attribute.
	 *
	 *@return The display name of this attribute.
	 *@throws CSAppFrameworkException
	 */
	public String getDisplayName() throws CSAppFrameworkException;
		
	/**
	 * Sets the description for this attribute.
	 * 
	 * @param description - the description for this attribute.
	 * @throws CSAppFrameworkException
	 */
	public void setDescription(String description) throws CSAppFrameworkException;

	/**
	 * Gets the description for this attribute.
	 * 
	 * @return The description for this attribute.
	 * @throws CSAppFrameworkException
	 */
	public String getDescription() throws CSAppFrameworkException;
		
	/**
	 * Gets the data type for this attribute of a slot type, it could be date, time, date time, duration, string, URL, boolean, double, decimal,
	 * or default type.If its a non slot attribute then this method will return null.
	 * 
	 * @return The data type for this attribute, or NULL if the attribute has not been assigned a data type.
	 */
	public String getDataType();


	/**
	 * Sets the minimum occurrence of this attribute.
	 * 
	 * @param minOccurs - the minimum occurrence of this attribute.
	 * @throws CSAppFrameworkException
	 */
	public void setMinOccurs(String minOccurs) throws CSAppFrameworkException;

	/**
	 * Gets the minimum occurrence of this attribute.
	 * 
	 * @return The minimum occurrence of this attribute.
	 * @throws CSAppFrameworkException
	 */
	public String getMinOccurs() throws CSAppFrameworkException;

	/**
	 * Sets the maximum occurrence of the attribute.
	 * 
	 * @param maxOccurs - the maximum occurrence of this attribute.
	 * @throws CSAppFrameworkException
	 */
	public void setMaxOccurs(String maxOccurs) throws CSAppFrameworkException;

	/**
	 * Gets the maximum occurrence of the attribute.
	 * 
	 * @return The maximum occurrence of this attribute.
	 * @throws CSAppFrameworkException
	 */
	public String getMaxOccurs() throws CSAppFrameworkException;

	/**
	 * Checks whether this attribute is read-only.
	 * 
	 * @return true if the attribute is read-only, else false.
	 */
	public boolean isReadOnly() throws CSAppFrameworkException;

	/**
	 * Sets whether this attribute is read-only or not.
	 * @param readOnly - the value to be set for readOnly.
	 */
	public void setReadOnly(boolean readOnly) throws CSAppFrameworkException;

	/**
	 * Sets the default value of attribute.
	 * 
	 * @param defaultValue - the default value for this attribute.
	 * @throws Exception
	 */
	public void setDefaultValue(Object defaultValue) throws Exception;

	/**
	 * Gets the default value for this attribute if it is of a slot or file type, for classification and relationship type the default value returned is empty string.
	 * This value can be used, if the attribute is not included in a storing method. 
	 * If the attribute is value of the specific object, it overwrites the default value.
	 * 
	 * @return The default value of this attribute.
	 */
	public Object getDefaultValue() throws CSAppFrameworkException;

	/**
	 * Sets the enumeration values for this attribute.
	 * @param enumValues - the enumeration values for this attribute.
	 */
	public void setEnumValues(String[] enumValues) throws CSAppFrameworkException;

	/**
	 * Gets the enumeration values for this attribute, if it is of slot type and returns null for file, classification and relationship type.
	 * An enumeration attribute declares a collection of valid values for this attribute.
	 * It can be either a file,relationship or slot type. It can be of three types:
	 * datatype, dataseries and datarange of which datatype can be either string, date/time or number.
	 * @return The enumeration values of this attribute.
	 */
	public String[] getEnumValues() throws CSAppFrameworkException;


	/**
	 * To check whether this attribute is being used or not. The attribute is used, if a value was set previously, either by using this type
	 * or by another type referencing this attribute. If the attribute is used, a number of changes cannot be made, like adding new values to
	 * an enumeration or change the data type. This only applies to slot type. For classification and relationship type this method will return false.
	 * 
	 * @return Returns true, if the attribute is used, else false.
	 * @throws CSAppFrameworkException
	 */
	public boolean isUsed() throws CSAppFrameworkException;

	/**
	 * To check whether this slot attribute is indexed or not. Indexed attributes are much more performant for search,
	 * but usually get a reduced value in the UDDI export.
	 * This applies to slot type and returns false for file, classification and relationship attributes. 
	 * @return Returns true if the attribute is indexed, or FALSE if not.
	 */
	public boolean isIndexed();

	/**
	 * Sets whether this attribute is indexed or not.
	 * @param indexed - the value to be set for indexed.
	 */
	public void setIndexed(boolean indexed);

	/**
	 * To check whether this attribute defined by the system. Attributes that are defined by the system cannot be changed or deleted.
 	 * This applies to slot, file, classification and association attributes.
	 * 
	 *@return Returns true, if the attribute is a system attribute, else false.
	 * @throws CSAppFrameworkException
	 *
	 */
	public boolean isSystemDefined() throws CSAppFrameworkException;


	/**
	 * Sets the unit label for the attribute.
	 * @param unitLabel 
	 */
	public void setUnitLabel(String unitLabel);
	
	/**
	 * Gets the unit label for an attribute.
	 * @return Returns the unit string of an attribute or an empty string.
	 */
	public String getUnitLabel();

	/**
	 * Sets whether the unit of the attribute (a unit label) should be displayed as a prefix or suffix.
	 * @param prefix - True if the unit is a prefix, or FALSE if not
	 */
	
	public void setPrefix(boolean prefix);

	/**
	 * To check whether the unit of an attribute is displayed as a prefix or suffix.
	 * @return TRUE when the unit is a prefix, or FALSE when not
	 */
	public boolean isPrefix();
	
	
	/** 
	 * Sets the precision of this attribute 
	 * @param precision : represents the decimal precision of the attribute
	 * @throws CSAppFrameworkException 
	 */
	public void setPrecision(int precision) throws CSAppFrameworkException;
	
	/**
	 * Gets the precision of this attribute
	 * @return Returns the decimal precision of the attribute, returns 0 in case precision is not set
	 * @throws CSAppFrameworkException
	 */
	public int getPrecision() throws CSAppFrameworkException;

	/**
	 * Returns this AttributeDescription as XML.
	 * @return Returns this AttributeDescription as XML.
	 *
	 */
	public String toXML() throws CSAppFrameworkException;
}
