package com.zallador.synenia.api.designtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 
 * It allows the user to interact with the SyneNiaSession.
 * 
 */
public interface DesignTimePolicyManager 
{	
	/**
	 * Gets a collection of the action templates that are applicable for the given object types and event types.
	 * 
	 * @param objectTypes : List of object Types.
	 * @param eventTypes : List of event Types.
	 * @param organizationID : Organization ID.
	 * @return : A collection of SyneNiaPolicyActionTemplate instances.
	 * @throws CLLException
	 * 
	 */
	Collection<SyneNiaPolicyActionTemplate> getApplicablePolicyActionTemplates(List<String> objectTypes, List<String> eventTypes, String organizationID) throws CLLException;
	

	/**
	 * Gets a collection of the organizations that are applicable.
	 * 
	 * @return : A collection of organizations that are applicable.
	 * @throws CLLException
	 * 
	 */
	List<Organization> getApplicableOrganizations() throws CLLException;


	/**
	 * Gets the category information for all the supported objectTypes.
	 * 
	 * @return : A collection of Category instances, contains category objects for object types which can be used in Asset Scope.
	 * @throws CLLException
	 * 
	 */
	Collection<Category> getAllAssetTypes() throws CLLException;


	/**
	 * Gets the category information for all the supported eventTypes.
	 * 
	 * @return : A collection of Category instances, contains category objects for event types which can be used in Asset Scope.
	 * @throws CLLException
	 * 
	 */
	Collection<Category> getAllEventTypes() throws CLLException;


	/**
	 * Gets the attributes that can be used as a part of a condition in policy definition.
	 * 
	 * @return : A collection of SyneNiaObjectAttribute instances, contains attribute objects which can be used in Asset Scope.
	 * @throws CLLException
	 * 
	 */
	Collection<SyneNiaObjectAttribute> getApplicableAttributes() throws CLLException;

	
	/**
	 * Gets a collection of applicable lifecycle models for the designtime policy scope.
	 * 
	 * @param objectTypes : List of object Types.
	 * @param organization : Organization Object.
	 * @return : A collection of Lifecycle models that are applicable.
	 * @throws CLLException
	 * 
	 */
	Collection<LCM> getApplicableLCModels(List<String> objectTypes, Organization organization) throws CLLException;

	
	/**
	 * Gets the action template having the specified ID.
	 * 
	 * @param actionTemplateOID : Action template Id.
	 * @return : An action template.
	 * @throws CLLException
	 * 
	 */
	SyneNiaPolicyActionTemplate getPolicyActionTemplateById(String actionTemplateOID) throws CLLException;
	
	
	/**
	 * Gets the available email templates.
	 * 
	 * @return : A map of the available email templates.
	 * @throws CLLException
	 * 
	 */
	Map<String, String> getAvailableEmailTemplates() throws CLLException;

	
	/**
	 * Gets the generic profiles.
	 * 
	 * @return : A map of the generic profiles.
	 * @throws CLLException
	 * 
	 */
	Map<String, String> getGenericProfiles() throws CLLException;

	
	/**
	 * Gets a collection of all the LCM stage IDs and their Names.
	 * 
	 * @return : A collection of LCM stages.
	 * @throws CLLException
	 * 
	 */
	Map<String, String> getAllLCMStages() throws CLLException;

	
	/**
	 * Converts the hour, minute and seconds to string.
	 * 
	 * @param date : date
	 * @return  : The Time in a String format.	 
	 * @throws CLLException
	 * 
	 */
	String getTimeAsString(Date date) throws CLLException;

	
	/**
	 * Converts the date, month and year to a string.
	 * 
	 * @param date : date
	 * @return  : The date in a String format.	 
	 * @throws CLLException
	 * 
	 */
	String getDateAsString(Date date) throws CLLException;
	

	/**
	 * Converts the hour, minute, seconds, date, month and year to a string.
	 * 
	 * @param dateTime : date and time
	 * @return  : The date and time in a String format.	 
	 * @throws CLLException
	 * 
	 */
	String getDateTimeAsString(Date dateTime) throws CLLException;


	/**
	 * To convert the Time in a String format to a Java Date.
	 * 
	 * @param time : time
	 * @return : The time in a date format
	 * @throws CLLException
	 * 
	 */
	Date getStringAsTime(String time) throws CLLException;

	
	/**
	 * To convert the Date in a String format to a Java Date.
	 * 
	 * @param date : date
	 * @return : The date
	 * @throws CLLException
	 * 
	 */
	Date getStringAsDate(String date) throws CLLException;

	
	/**
	 * To convert the date and time in a String format to a Java Date.
	 * 
	 * @param dateTime : date and time
	 * @return : The date and time
	 * @throws CLLException
	 * 
	 */
	Date getStringAsDateTime(String dateTime) throws CLLException;

	
	/**
	 * To get the password for the specified alias.
	 * 
	 * @param alias : Alias
	 * @return : The password.
	 * @throws CLLException
	 * 
	 */
	String getPassowrdFromPassman(String alias) throws CLLException;

	
	/**
	 * Gets the category information for all the supported object types.
	 * 
	 * @return : A collection of Category instances, contains category objects for object types which can be used in policy scope.
	 * @throws CLLException
	 * 
	 */
	Collection<Category> getObjectTypesPolicyScope() throws CLLException;

	
	/**
	 * Gets the category information for all the supported object types.
	 * 
	 * @return : A collection of Category instances, contains category objects for object types which can be used in Asset Scope.
	 * @throws CLLException
	 * 
	 */
	Collection<Category> getObjectTypesAssetScope() throws CLLException;

	
	/**
	 * To test the given URL.
	 * 
	 * @param url : the URL
	 * @param username : the username
	 * @param password : the password
	 * @return : boolean
	 * 
	 */
	boolean getUrlConnectionStatus(String url, String username, String password);

}
