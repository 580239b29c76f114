/*
 * Declares the deployment operations against gateways: listing gateways, and deploying or
 * undeploying a single service, a collection, or a prepared DeploymentData. It also covers runtime
 * aliases, consumer access, and checks of where a service is deployed or an API is published. It
 * exposes the deployment settings through DeploymentConfig and DeploymentSuppressInfo. Every
 * method except setDefaultUserCredentials declares CLLException.
 */
package com.zallador.synenia.api.runtime;

import com.synenia.jaxr.importexport.IEventCallback;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.RestServiceStack;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Service;

import java.util.Collection;
import java.util.List;

import javax.xml.registry.infomodel.RegistryObject;

public interface DeploymentManager {
  public List<Gateway> getGateways() throws CLLException;

  public List<Gateway> getApplicableGateways() throws CLLException;

  public void setDefaultUserCredentials(String userName, String password);

  public void deploy(Service serviceToDeploy, SyneNiaRegistryObject aLDestination, List<IEventCallback> aLCallbacks) throws CLLException;

  public void deploy(Collection<Service> aLservicesToBeDeployed, SyneNiaRegistryObject aLDestination, List<IEventCallback> aLCallbacks) throws CLLException;

  /**
   * The DeploymentData form also carries a gateway, activation targets, a batch size and a
   * timeout. The overloads above take only the services, a destination and the callbacks.
   */
  public void deploy(DeploymentData aLDeploymentData) throws CLLException;

  public void undeploy(Service serviceToUndeploy, SyneNiaRegistryObject aLDestination, List<IEventCallback> aLCallbacks) throws CLLException;

  public void undeploy(Collection<Service> servicesToUndeploy, SyneNiaRegistryObject aLDestination, List<IEventCallback> aLCallbacks) throws CLLException;

  public void grantAccessToEveryOne(Service aLswService) throws CLLException;

  public void revokeConsumability(Service service) throws CLLException;

  public void deployRuntimeAliases(List<RegistryObject> aLRuntimeAliasesToBeDeployed, List<IEventCallback> aLCallbacks) throws CLLException;

  /**
   * Of the two undeployRuntimeAliases overloads, this one names no destination, and the next one
   * takes a Gateway.
   */
  public void undeployRuntimeAliases(List<RegistryObject> aLRuntimeAliasesToBeUnDeployed, List<IEventCallback> aLCallbacks) throws CLLException;

  public void undeployRuntimeAliases(List<RegistryObject> aLRuntimeAliases, Gateway aLDestination, List<IEventCallback> aLCallback) throws CLLException;

  public boolean isApiPublishedToAtleastOnePortal(SyneNiaObject aLinstance) throws CLLException;

  public boolean isServiceDeployedToAtleastOneMediator(SyneNiaRegistryObject aLservice) throws CLLException;

  public boolean isServiceDeployedToApiGateway(SyneNiaRegistryObject aLService) throws CLLException;

  public RestServiceStack getRestServiceStack() throws CLLException;

  /**
   * Gives two views of deployment suppression: a boolean here, and the three-valued
   * DeploymentSuppressInfo from the next method.
   */
  public boolean isSuppressDeploymentPermission() throws CLLException;

  public DeploymentSuppressInfo getSuppressDeploymentPermission() throws CLLException;

  public DeploymentConfig getDeploymentConfig() throws CLLException;
}
