/*
 * Declares the unpublish contract on top of CSOAction: methods that list candidate gateways,
 * portals and aliases, setters that record the caller's selections, and getters for progress,
 * per-gateway failure messages and reports. Aliases are paired with gateway lists through maps
 * keyed by SyneNiaRegistryObject, in both a full and a selected variant. The interface fixes only
 * signatures; it sets no order between selecting targets and reading results.
 */
package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewaysResponse;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface MergeUnpublishAction  extends CSOAction {
	
	void setVisibleToEveryOne(boolean flag) throws CLLException;
	
	Collection<Category> getAllSandboxes() throws CLLException;
	
	List<Gateway> getGatewayListForUnpublish() throws CLLException;
	
	void setGatewayListForUnpublish(List<Gateway> gateways); 
	
	void setSelectedGatewayListForUnpublish(List<Gateway> gateways); 
	
	Map<Gateway, String> getFailedUnpublishMessages() throws CLLException;
	
	int getProgress() throws CLLException;
	
	Collection<APIPortal> getPortalListforUnpublish() throws CLLException;
	
	void setSelectedPortalListforUnpublish(Collection<APIPortal> selPortalList);
	
	String getUnpublishReport() throws CLLException;
	
	String getUnublishResultString();
	
	/**
	 * Takes the same alias-to-gateway-list map shape that getUnPublishAliasList returns.
	 */
	void setAliasListForUnpublish(Map<SyneNiaRegistryObject, List<Gateway>> selAliasList);
	
	boolean isBaseType();

	Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList() throws CLLException;
	
	List<SyneNiaRegistryObject>  getAliases() throws CLLException;
	
	/**
	 * Declares plain Exception rather than CLLException, so callers must catch or rethrow any
	 * checked exception.
	 */
	String getPortalUnpublishStatus() throws Exception;
	
	boolean isPrevious();
	void setPrevious(boolean prev);
	
	void setSelectedAliases(List<SyneNiaRegistryObject> regObj);
	List<SyneNiaRegistryObject> getSelectedAliases() throws CLLException;
	
	void setSelectedAliasListForUnpublish(Map<SyneNiaRegistryObject, List<Gateway>> selAliasList);
	
	Map<SyneNiaRegistryObject, List<Gateway>> getSelectedUnPublishAliasList() throws CLLException;
	
	void setFromBulk(boolean flag);
	
	/**
	 * 
	 * @return the aliases that have at least one endpoint deployed
	 * @throws CLLException
	 */
	List<SyneNiaRegistryObject> getPublishedAliases() throws CLLException;

	boolean isLCMCompliant() throws CLLException;
	
	boolean hasAtleastOneAccessToken() throws CLLException;

	void setUnpublishViaGateway(boolean unpublishViaGateway);
	
	GatewaysResponse getResponseMessage();
	
	/**
	 * Takes an alias key as a String rather than a registry object, and returns gateway
	 * identifiers as strings.
	 */
	Collection<String> getDeployedGateWayIds(String aliasKey) throws CLLException;

    }
