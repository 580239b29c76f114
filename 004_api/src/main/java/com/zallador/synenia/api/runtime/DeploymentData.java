/*
 * Carries one deployment request: the registry objects of the services to deploy, the target
 * gateway, event callbacks, the gateway target ids to activate, a batch size and a timeout. The
 * constructor fills the service list from each Service's registry object, and
 * isActivateOnDeployment matches the gateway key's id against the activation set.
 */
package com.zallador.synenia.api.runtime;

import com.synenia.jaxr.importexport.IEventCallback;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class DeploymentData {
  private List<RegistryObject> servicesToBeDeployed;

  private RegistryObject gateway;

  private List<IEventCallback> callbacks;

  private Collection<String> apiGatewayTargetsToActivate;

  private int batchSize = 0;

  private int timeout = 0;

  public DeploymentData(List<IEventCallback> callbacks, Collection<Service> srvsToBeDeployed) throws CLLException {
    gateway = null;
    this.callbacks = callbacks;
    // Both collection setters replace null with an empty ArrayList, so later add and contains
    // calls never meet null; the service list must exist before the loop below adds to it.
    setApiGatewayTargetsToActivate(null);
    setServicesToBeDeployed(null);

    // A null service collection leaves the list empty, and the callbacks are kept as given,
    // including null.
    if (srvsToBeDeployed != null) {
      for (Service service : srvsToBeDeployed) {
        // Each service adds its underlying registry object to the list, not the Service wrapper.
        addDeployService((RegistryObject) service.getRegistryObject());
      }
    }
  }

  public List<IEventCallback> getCallbacks() {
    return callbacks;
  }

  public List<RegistryObject> getServicesToBeDeployed() {
    return servicesToBeDeployed;
  }

  public final void setServicesToBeDeployed(List<RegistryObject> servicesToBeDeployed) {
    this.servicesToBeDeployed = servicesToBeDeployed == null ? new ArrayList<RegistryObject>() : servicesToBeDeployed;
  }

  /**
   * Adds to whichever list is held, so a list passed to setServicesToBeDeployed is itself changed.
   */
  public void addDeployService(RegistryObject service) {
    this.servicesToBeDeployed.add(service);
  }

  public RegistryObject getGateway() {
    return gateway;
  }

  public void setGateway(RegistryObject gateway) {
    this.gateway = gateway;
  }

  public void setApiGatewayTargetsToActivate(Collection<String> targetsToActivate) {
    this.apiGatewayTargetsToActivate = targetsToActivate == null ? new ArrayList<String>() : targetsToActivate;
  }

  public boolean isActivateOnDeployment() throws JAXRException {
    if (gateway == null) {
      return false;
    } else {
      // For example, with targets {g1} and a gateway whose key id is g1 this returns true; with no
      // gateway set the method returns false without reading the targets.
      return apiGatewayTargetsToActivate.contains(gateway.getKey().getId());
    }
  }

  public int getBatchSize() {
    return batchSize;
  }

  public void setBatchSize(int batchSize) {
    this.batchSize = batchSize;
  }

  public int getTimeout() {
    return timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  @Override
  public String toString() {
    return "DeploymentData: gateway: " + gateway + ", servicesToBeDeployed: "
        + servicesToBeDeployed + ", timeout: " + timeout + ", batch: " + batchSize;

  }
}
