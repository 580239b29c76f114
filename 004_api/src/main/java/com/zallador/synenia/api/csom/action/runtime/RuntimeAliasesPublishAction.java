package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;

/**
 * PublishAction already extends CSOAction, so listing CSOAction again adds no methods.
 */
public interface RuntimeAliasesPublishAction  extends PublishAction, CSOAction {

	Collection<SyneNiaRegistryObject> getAllAliasesToDeploy();
	
	void setAliasesToDeploy(Collection<SyneNiaRegistryObject> regObjs);
    
	/**
	 * Failures are reported as response objects holding the alias, gateway and texts, not as a
	 * Gateway-to-message map.
	 */
	Collection<RuntimeAliasesDeploymentResponse> getFailedDeploymentResponses()
			throws CLLException;

	/**
	 * 
	 * @return the portals that failed to publish the assets when the publish 
	 * operation used the runtime aliases in targets, an empty Collection otherwise
	 */
	Collection<APIPortal> getFailedAPIPortals() throws CLLException;

}
