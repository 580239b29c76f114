/*
 * Extends PublishAction with runtime-alias operations: listing and setting the aliases to act on,
 * a force-unpublish flag, and failure responses per alias.
 */
package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;

public interface RuntimeAliasesUnpublishAction  extends PublishAction, CSOAction {

	Collection<SyneNiaRegistryObject> getAllAliasesToDeploy();
	
	void setAliasesToDeploy(Collection<SyneNiaRegistryObject> regObjs);

	void setForceUnpublish(boolean forceUnpublish);

	Collection<RuntimeAliasesDeploymentResponse> getFailedDeploymentResponses()
			throws CLLException;
	
}
