/*
 * Declares the calls for deploying registry objects to gateways and withdrawing them: publish and
 * publish-with-reread, promote from one gateway to others, unpublish and consumer sync, each
 * returning a String, plus progress queries that turn a request id into a DeploymentResponse.
 * Every method declares CLLException, and RuntimeFactory builds an implementation from a session
 * or from credentials.
 */
package com.zallador.synenia.api.csom.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.runtime.DeploymentConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DeploymentRESTClient {

	/**
	 * Maps each object to its own gateway list, so different objects can be withdrawn from
	 * different gateways in one call.
	 */
	public String unpublish(Map<SyneNiaRegistryObject, List<Gateway>> objectsToGateways, boolean force)
			throws CLLException;
	
	/**
	 * Withdraws the given runtime alias objects from one gateway only.
	 */
	public String unpublishRuntimeAliases(Collection<SyneNiaRegistryObject> rtAliasObject,  Gateway gatewayToRemove)
			throws CLLException;

	public String syncConsumers(String objectId) throws CLLException;

	/**
	 * Longest publish form, where all objects share one gateway collection; the shorter overloads
	 * drop the deployment configuration, then the sync flag.
	 */
	public String publish(Collection<Gateway> gateways, Collection<SyneNiaRegistryObject> objects, boolean force,
			boolean sync, DeploymentConfig deploymentConfiguration) throws CLLException;

	public String publish(Collection<Gateway> gateways, Collection<SyneNiaRegistryObject> objects, boolean force,
			boolean sync) throws CLLException;

	public String publish(Collection<Gateway> gateways, Collection<SyneNiaRegistryObject> objects, boolean force)
			throws CLLException;

	public String publishReread(Collection<Gateway> gateways, Collection<SyneNiaRegistryObject> objects,
			boolean force) throws CLLException;

	public String publishReread(Collection<Gateway> gateways, Collection<SyneNiaRegistryObject> objects,
			boolean force, boolean sync, DeploymentConfig deploymentConfiguration) throws CLLException;

	public String publishReread(Collection<Gateway> gateways, Collection<SyneNiaRegistryObject> objects,
			boolean force, boolean sync) throws CLLException;

	/**
	 * Works on ids rather than objects, from one source gateway to any number of target gateways.
	 */
	public String promote(String sourceGatewayId, Collection<String> targetGatewayIds, Collection<String> objectIds,
			boolean force) throws CLLException;

	public DeploymentResponse unpublishProgress(String requestId) throws CLLException;

	public DeploymentResponse publishProgress(String requestId) throws CLLException;

	public DeploymentResponse promoteProgress(String requestId) throws CLLException;
}
