/*
 * Declares two lookups of enforcement details for an API: one from a gateway configuration that
 * returns an EnforcementInfo, and one for a gateway destination that returns a String.
 */
package com.zallador.synenia.api.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;

public interface APIGatewayManager {
  public EnforcementInfo getEnforcementInfo(GatewayConfiguration aLGatewayConfiguration, SyneNiaRegistryObject api) throws CLLException;

  public String getEnforcementInfo(Gateway gatewayDestination, SyneNiaRegistryObject api, String apiName, String apiVersion, String virtualApiId) throws CLLException;
}
