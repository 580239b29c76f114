package com.zallador.synenia.api.designtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;

/**
 * Builds the search conditions for design time policy searches by classification, organization,
 * global scope or preloaded state, and reads the type and ID back from a condition. Instances come
 * from PolicyClassficationSearchConditionProviderFactory, one per call.
 */
public interface PolicyClassficationSearchConditionProvider
{

	/**
	 * Creates classificaiton search condition for CSOSearchCondition.
	 * 
	 * @param classificationType : classificationType
	 * @return : An search condition corresponding to classification.
	 * @throws CLLException
	 * 
	 */
	CSOSearchCondition createClassificationSearchCondition(String classificationType) throws CLLException;


	/**
	 * Creates organization search condition for CSOSearchCondition.
	 * 
	 * @param organizationId : Organization Id.
	 * @return : An search condition corresponding to organization.
	 * @throws CLLException
	 * 
	 */
	CSOSearchCondition createOrganizationSearchCondition(String organizationId) throws CLLException;


	/**
	 * Creates globalPolicy search condition for CSOSearchCondition.
	 * 
	 * @return : An search condition corresponding to globalPolicy.
	 * @throws CLLException
	 * 
	 */
	CSOSearchCondition createGlobalDesignTimePolicySearchCondition() throws CLLException;


	/**
	 * Gets the type of the specified search condition.
	 * 
	 * @param condition : Condition
	 * @return : The condition type.
	 * @throws CLLException
	 * 
	 */
	String getConditionType(CSOSearchCondition condition) throws CLLException;


	/**
	 * Gets the ID of the specified search condition.
	 * 
	 * @param condition : Condition
	 * @return : The condition Id.
	 * @throws CLLException
	 * 
	 */
	String getConditionId(CSOSearchCondition condition) throws CLLException;


	/**
	 * Creates preloaded design time policy condition for CSOSearchCondition.
	 * 
	 * @param flag : flag
	 * @return : An search condition corresponding to preloaded design time policies.
	 * @throws CLLException
	 * 
	 */
	CSOSearchCondition createPreloadedDesignTimePolicyCondition(boolean flag) throws CLLException;
}
