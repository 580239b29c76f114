package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * This is the base interface for all attributes. It provides methods to access the
 * properties of any attribute.
 * 
 * <p>
 * This also contains pre-defined list of attribute category types at system level. it
 * includes:<br>
 * <ul>
 * <li>TYPE_CLASSIFICATION</li>
 * <li>TYPE_COMMON</li>
 * <li>TYPE_COMPUTED</li>
 * <li>TYPE_FILE</li>
 * <li>TYPE_RELATIONSHIP</li>
 * <li>TYPE_SIMPLE</li>
 * <li>TYPE_REPORT_ATTRIBUTE</li>
 * <li>TYPE_ORGANIZATION</li>
 * <li>TYPE_USER</li>
 * <li>TYPE_ROLE</li>
 * <li>TYPE_POLICY</li>
 * <li>TYPE_OBJECT</li>
 * <li>TYPE_REGISTRY_OBJECT</li>
 * <li>TYPE_PERMISSION</li>
 * <li>TYPE_APIPortal</li>
 * <li>TYPE_VIRTUAL</li>
 * <li>TYPE_NATIVE_SERVICE</li>
 * <li>TYPE_EXTENSION</li>
 * <li>TYPE_DESIGN_TIME</li>
 * <li>TYPE_APIKEY_EXPIRE_DATE</li>
 * <li>TYPE_LOGS_ATTRIBUTE</li>
 * </ul>
 * Note: These are placeholder attributes to be used by SyneNiaObjectType instances.
 * </p>
 */
public interface SyneNiaObjectAttribute {

	
	/**
	 * Predefined attribute category TYPE_CLASSIFICATION.
	 */
	public static final String TYPE_CLASSIFICATION = "Classification";
	
	/**
	 * Predefined attribute category TYPE_COMMON.
	 */
	public static final String TYPE_COMMON = "Common";
	
	/**
	 * Predefined attribute category TYPE_COMPUTED.
	 */
	public static final String TYPE_COMPUTED = "Computed";
	
	/**
	 * Predefined attribute category TYPE_FILE.
	 */
	public static final String TYPE_FILE = "File";
	
	/**
	 * Predefined attribute category TYPE_RELATIONSHIP.
	 */
	public static final String TYPE_RELATIONSHIP = "Relationship";
	
	/**
	 * Predefined attribute category TYPE_SIMPLE.
	 */
	public static final String TYPE_SIMPLE = "Simple";
	
	/**
	 * Predefined attribute category TYPE_REPORT_ATTRIBUTE.
	 */
	public static final String TYPE_REPORT_ATTRIBUTE = "ReportAttribute";
	
	/**
	 * Predefined attribute category TYPE_ORGANIZATION.
	 */
	public static final String TYPE_ORGANIZATION = "Organization";
	
	/**
	 * Predefined attribute category TYPE_USER.
	 */
	public static final String TYPE_USER = "User";
	
	/**
	 * Predefined attribute category TYPE_ROLE.
	 */
	public static final String TYPE_ROLE = "Role";
	
	/**
	 * Predefined attribute category TYPE_POLICY.
	 */
	public static final String TYPE_POLICY = "Policy";
	
	/**
	 * Predefined attribute category TYPE_OBJECT.
	 */
	public static final String TYPE_OBJECT = "Object";
	
	/**
	 * Predefined attribute category TYPE_REGISTRY_OBJECT.
	 */
	public static final String TYPE_REGISTRY_OBJECT = "RegistryObject";
	
	/**
	 * Predefined attribute category TYPE_PERMISSION.
	 */
	public static final String TYPE_PERMISSION = "Permission";
	
	/**
	 * Predefined attribute category TYPE_APIPortal.
	 */
	public static final String TYPE_APIPortal = "APIPortal";
	
	/**
	 * Predefined attribute category TYPE_VIRTUAL.
	 */
	public static final String TYPE_VIRTUAL = "VirtualSerivce";
	
	/**
	 * Predefined attribute category TYPE_NATIVE_SERVICE.
	 */
	public static final String TYPE_NATIVE_SERVICE = "NativeSerivce";

	/**
	 * Predefined attribute category TYPE_EXTENSION.
	 */
	public static final String TYPE_EXTENSION = "Extension";

	/**
	 * Predefined attribute category TYPE_DESIGN_TIME.
	 */
	public static final String TYPE_DESIGN_TIME = "DesignTime";
	
	/**
	 * Predefined attribute category attribute category ExpiredDate.
	 */
	public static final String TYPE_APIKEY_EXPIRE_DATE = "ExpiredDate";

	/**
	 * Predifined attribute category attribute logsattribute.
	 */
	public static final String TYPE_LOGS_ATTRIBUTE ="LogsAttribute";
	
	/**
	 * Method to get globally unique name of the attribute. 
	 * 
	 * @return the QName of attribute
	 * @throws CLLException unexpected error
	 */
	public QName getQName() throws CLLException;
	
	/**
	 * Method to get the name of the attribute in the defautl locale
	 * (of user's locale) 
	 * 
	 * @return the name of the attribute
	 * @throws CLLException unexpected error
	 */
	public String getName() throws CLLException;
	
	/**
	 * Method to get the display name of an attribute.
	 * 
	 * @return the localized name attribute
	 * @throws CLLException unexpected error
	 */
	public String getDisplayName() throws CLLException;
	
	/**
	 * Method to get the localized descriptive name of an attribute
	 * 
	 * @param locale locale
	 * @return the localized name
	 * @throws CLLException unexpected error
	 */
	public String getDisplayName(Locale locale) throws CLLException;
	
	/**
	 * Method to get the description of an attribute in the default locale
	 * (of user's locale)
	 * 
	 * @return the description
	 * @throws CLLException
	 */
	public String getDescription() throws CLLException;
	
	/**
	 * Method to get the localized descriptive text of an attribute.
	 *  
	 * @param locale locale
	 * @return 	the localized description
	 * @throws CLLException unexpected error
	 */
	public String getDescription(Locale locale) throws CLLException;
	
	/**
	 * Method to check whether this attribute can be modified or not
	 * 
	 * @return true if this is a read-only attribute, false otherwise
	 * @throws CLLException unexpected error
	 */
	public boolean isReadOnly() throws CLLException;
	
	/**
	 * Method to check whether a value for this attribute needs to be mandated or not.
	 * 
	 * @return true if this attribute value is mandatory, false otherwise.
	 * @throws CLLException unexpected error
	 */
	public boolean isRequired() throws CLLException;
	
	/**
	 * Method to check whether this attribute allows multiple values or not.
	 * 
	 * @return true if this an array attribute, false otherwise
	 * @throws CLLException unexpected error
	 */
	public boolean isMultiValued() throws CLLException;
	
	/**
	 * Method to get the default value of this attribute
	 * 
	 *  @return  the default value
	 *  @throws CLLException
	 */
	public Object getDefaultValue() throws CLLException;
	
    /**
     * Method to get the SyneNia specific data type of the attribute as defined
     * in schema.
     * 
     * @return one of the predefined cb_element_type cell value
     * @throws CLLException unexpected error
     */	
	public String getDataType() throws CLLException;

	
	/**
     * Method to get the SyneNia specific attribute type as defined
     * in schema.
     * 
     * @return one of the type cell value
     */	
	public String getType() ;
	
	/**
	 * Method to get the SyneNia object type to which this attribute is part of.
	 * 
	 * @return the SyneNia object type
	 */
	public SyneNiaRegistryObjectType getSyneNiaObjectType();
	
	/**
	 * Helper method to check whether the attribute is computed or not.
	 * 
	 * @return true if value of attribute is computed
	 */
	public boolean isComputedAttribute();
	
	/**
	 * Helper method to check whether the attribute is visible in search result or not.
	 * 
	 * @return true if value of attribute is visible
	 */
	public boolean isVisibleInSearch();

}
