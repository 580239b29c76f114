/*
 * Declares the publish contract on top of CSOAction: list applicable gateways and aliases, record
 * the chosen gateways and aliases, then read progress and failure messages keyed by Gateway. It
 * also carries alias-to-gateway-list maps for undeployment.
 */
package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface PublishAction  extends CSOAction {
	
	void setVisibleToEveryOne(boolean flag) throws CLLException;
	
	List<Gateway> getApplicableGateways() throws CLLException;
	
	void setGateways(Collection<Gateway> gateways); 
	
	Map<Gateway, String> getFailedDeploymentMessages() throws CLLException ;
	
	int getProgress() throws CLLException;
	
	List<SyneNiaRegistryObject>  getAliases() throws CLLException;
	
	void setSelectedAliases(List<SyneNiaRegistryObject> regObj);
	
	/**
	 * Declares no CLLException, unlike getAliases, so callers need no handler here.
	 */
	List<SyneNiaRegistryObject> getSelectedAliases() ;
	
	boolean isBaseType();

	Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList() throws CLLException;
	
	Map<SyneNiaRegistryObject, List<Gateway>> getAliasListForUnDeploy() ;
	
	void setAliasListForUnDeploy(Map<SyneNiaRegistryObject, List<Gateway>> aliasList);
    
}
