package com.zallador.synenia.api.csom.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.action.runtime.GatewayCreateUpdateResponse;
import com.zallador.synenia.api.csom.action.runtime.GatewayGetResponse;

import java.util.Map;

/**
 * Obtained from RuntimeFactory.getGatewayClient, with either a session or a username and password.
 */
public interface GatewayRESTClient {

	public GatewayCreateUpdateResponse createGateway(GatewayConfiguration gatewayConfiguration) throws CLLException;

	/**
	 * Unlike createGateway and unpublishGateway, the update, get and delete methods declare no
	 * CLLException.
	 */
	public GatewayCreateUpdateResponse updateGateway(String gatewayId, GatewayConfiguration gatewayConfiguration);

	public GatewayGetResponse getGateways();

	public GatewayGetResponse getGateway(String gatewayId);

	public GatewayCreateUpdateResponse deleteGateway(String gatewayId);

	/**
	 * Unpublishes the gateway with the given id.
	 * 
	 * @param gatewayId
	 *            the id of the gateway
	 * @param force
	 *            flag to activate or deactivate forced unpublishing
	 * @return
	 */
	public Map<String, String> unpublishGateway(String gatewayId, boolean force) throws CLLException;

}
