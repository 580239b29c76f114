package com.zallador.synenia.api.csom.search.persistence;

import com.zallador.synenia.api.csom.SyneNiaObject;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum constant that has data types in query, each mapping an xml data type
 * to the Java class of its values.
 */
public enum AttributeType 
{
	/**
	 * Each xml type string must be unique, since it keys both lookup maps; a repeated one would
	 * hide the earlier constant.
	 */
	BOOLEAN("xs:boolean", Boolean.class),
	DATE("xs:date", Date.class),
	DOUBLE("xs:double", Double.class),
	/**
	 * Time, decimal, duration and the CS types map to String, not to a date or numeric class.
	 */
	TIME("xs:time", String.class),
	INTER_RICH_TXT("CS:internationalRichText_type", String.class),
	INTER_STRING("CS:internationalStringType", String.class),
	IP6("CS:ipv6_type", String.class),
	DECIMAL("xs:decimal", String.class),
	RICH_TXT("CS:richText_type", String.class),
	DATE_TIME("xs:dateTime", Date.class),
	STRING("xs:string", String.class),
	IP4("CS:ipv4_type", String.class),
	URI("xs:anyURI", String.class),
	INTEGER("xs:integer", Integer.class),
	DURATION("xs:duration", String.class),
	EMAIL("CS:emailAddress_type", String.class),
	CLASSIFICATION("Classification", String.class), 
	FILE("File", File.class),
	RELATIONSHIP("Relationship", String.class),
	KEY("Key", String.class);
	
	/**
	 * Holds the xml data type string, such as "xs:date".
	 */
	private String dateType;
	private Class valueDataType;
	
	private static Map<String, AttributeType> attributeTypeMap = new HashMap<String, AttributeType>();
	private static Map<String, Class> valueTypeMap = new HashMap<String, Class>();
		 
	/**
	 * Constructor, assigns xml datatype and value's datatype
	 * @param dateType
	 * @param valueDataType
	 */
	AttributeType(String dateType, Class valueDataType)
	{
		this.dateType = dateType;
		this.valueDataType = valueDataType;
	}
	
	/**
	 * To get attribute data type.
	 * @return xml data type
	 */
	public String getAttributeDataType()
	{
		return this.dateType;
	}
	
	/**
	 * To get value's datatype
	 * @return Class
	 */
	public Class getValueDataType()
	{
		return this.valueDataType;
	}
	
	/**
	 * Get Attribute type corresponding to data type string
	 * @param xmlDataType
	 * @return AttributeType
	 */
	public static synchronized AttributeType getAttributeType(String xmlDataType)
	{
		// Filled on the first call. Matching is exact and case-sensitive, so "XS:DATE" returns
		// null.
		if (attributeTypeMap.isEmpty())
		{
			for (AttributeType type : AttributeType.values())
				attributeTypeMap.put(type.getAttributeDataType(), type);
		}
		
		return attributeTypeMap.get(xmlDataType);
	}
	
	/**
	 * Get value's datatype corresponding to data type string;
	 * unknown data types map to SyneNiaObject
	 * @param attributeDataType
	 * @return Class
	 */
	public static synchronized Class getValueType(String attributeDataType)
	{
		if (valueTypeMap.isEmpty())
		{
			for (AttributeType type : AttributeType.values())
				valueTypeMap.put(type.getAttributeDataType(), type.getValueDataType());
		}
		
		Class dataType = valueTypeMap.get(attributeDataType);
		// Unlike getAttributeType, this never returns null: "Relationship" gives String, while an
		// unknown or null type gives SyneNiaObject.
		if (dataType==null)
			dataType=SyneNiaObject.class;
			
		return dataType;
	}
}
