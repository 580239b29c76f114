package com.zallador.synenia.api.designtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;

/**
 * Builds the search conditions that limit lifecycle model searches to one organization or to
 * global models. Instances come from LcmOrganizationSearchConditionProviderFactory, one per call,
 * bound to the session passed there.
 */
public interface LcmOrganizationSearchConditionProvider 
{

	/**
	 * Creates organization search condition for CSOSearchCondition.
	 * 
	 * @param organizationId : Organization Id.
	 * @return : A search condition corresponding to the organization.
	 * @throws CLLException
	 * 
	 */
	CSOSearchCondition createOrganizationSearchCondition(String organizationId) throws CLLException;


	/**
	 * Creates global lifecycle model search condition for CSOSearchCondition.
	 * 
	 * @return : A search condition corresponding to the global lifecycle models.
	 * @throws CLLException
	 * 
	 */
	CSOSearchCondition createGlobalLcmSearchCondition() throws CLLException;


	/**
	 * Adds a prolog extension to the specified search condition.
	 * 
	 * @param condition    : Condition
	 * @param prologQuery  : Prolog query
	 * @throws CLLException
	 * 
	 */
	void addPrologExtension(CSOSearchCondition condition, String prologQuery) throws CLLException;


	/**
	 * Gets the organization ID of the specified search condition.
	 * 
	 * @param  condition : Condition
	 * @return : The organization Id.
	 * @throws CLLException
	 * 
	 */
	String getOrganizationId(CSOSearchCondition condition) throws CLLException;

}
