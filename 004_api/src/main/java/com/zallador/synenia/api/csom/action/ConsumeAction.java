/*
 * Gathers what a consume request needs. Consumers are set as registry objects or, through the
 * deprecated overload, as plain objects, and the caller picks one RelevantOption. Further setters
 * carry the reason, the API key mail flag, the email address, the onboarding request, the consumer
 * name and the enforcement values. Getters report the consumable search and types, the applicable
 * enforcements, the newly created application asset and whether key generator policies exist.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.privilege.onboarding.OnboardingRequest;

import java.util.Collection;
import java.util.Map;

/**
 * This action is applicable to Asset CSOs.
 * 
 */
public interface ConsumeAction extends CSOAction {

	/**
	 * The three choices taken by both isOptionPermitted and performSelectedOption.
	 */
	public static enum RelevantOption {
		CONSUME_USING_OTHER_ASSETS, CREATE_APPLICATION_ASSET_FOR_RUNTIME_ENFORCEMENTS, CREATE_OTHER_CONSUMER_ASSETS;
	}

	/**
	 * Deprecated; setConsumerObjects takes SyneNiaRegistryObject instead of the broader
	 * SyneNiaObject.
	 */
	@Deprecated
	public void setSelectedConsumerApplications(
			Collection<SyneNiaObject> consumerObjects) throws CLLException;

	public void setConsumerObjects(
			Collection<SyneNiaRegistryObject> consumerObjects)
			throws CLLException;

	/**
	 * Unlike getTopLevelConsumableTypes and the checks below, this declares no CLLException.
	 */
	public CSOSearch getConsumableObjectsSearch();

	public Collection<SyneNiaRegistryObjectType> getTopLevelConsumableTypes()
			throws CLLException;

	public boolean isOptionPermitted(RelevantOption option) throws CLLException;

	public void performSelectedOption(RelevantOption option);

	public SyneNiaObject getNewlyCreatedApplicationAsset();

	public void setConsumptionReason(String reason);

	public void setMailMeAPIKey(boolean mailMeKey);

	public void setEmailAddress(String address);

	public void setOnboardingRequest(OnboardingRequest request);

	/**
	 * Takes the asset as a String, not as an object, and may throw CLLException.
	 */
	public boolean isUserOnboarded(String asset) throws CLLException;

	public Collection<String> getApplicableEnforcements() throws CLLException;

	public void setEnforcementValues(Map<String, Object> enforcementValues);

	public void setApiKeyRequested(boolean apiKeyRequested);

	public void setConsumerName(String consumerName);

	public boolean hasApiKeyGeneratorPolicy();

	public boolean hasOauth2KeyGeneratorPolicy();
	
	public boolean isDonotIdentifyToken()throws CLLException;
	
	public boolean isAuthenticateUser()throws CLLException;

}
