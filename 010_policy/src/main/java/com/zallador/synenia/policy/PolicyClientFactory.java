package com.zallador.synenia.policy;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.policy.api.IPolicyClient;

import java.lang.reflect.Constructor;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class PolicyClientFactory
{
  private static final String POLICY_CLIENT_IMPL_CLASS_NAME = "com.zallador.synenia.jaxr.policy.PolicyClient";
  private static final String POLICY_CLIENT_REMOTE_IMPL_CLASS_NAME = "com.zallador.synenia.ws.policyengine.PolicyClient";
  private static Logger s_logger = Logger.getLogger(PolicyClientFactory.class);
  /**
   * A private Object used as the cache key, so no other code can read or overwrite this slot among
   * the registry service's context variables.
   */
  private static final Object CONN_CLIENT_MAP = new Object();

  /**
   * Returns the policy client cached on the connection's registry service,
   * creating and caching it on first use.
   */
  public static final IPolicyClient getPolicyClient(Connection jaxrConnection) throws PolicyException
  {

    if(s_logger.isDebugEnabled()){
      s_logger.debug("PolicyClientFactory.getPolicyClient(Connection jaxrConnection)");
    }

    try
    {
      // The cast requires the connection's registry service to be a SyneNiaRegistryService;
      // otherwise a ClassCastException escapes, since only JAXRException is wrapped.
      SyneNiaRegistryService  registryService = (SyneNiaRegistryService) jaxrConnection.getRegistryService();
      // The client is cached on the registry service, so each connection gets its own client and
      // later calls return the same instance.
      IPolicyClient policyClient = (IPolicyClient) registryService.getContextVariable(CONN_CLIENT_MAP);
      if(policyClient == null)
      {
        policyClient = (IPolicyClient) construct(POLICY_CLIENT_IMPL_CLASS_NAME, jaxrConnection);
        if(policyClient == null)
        {
          policyClient = (IPolicyClient) construct(POLICY_CLIENT_REMOTE_IMPL_CLASS_NAME, jaxrConnection);
          if(policyClient == null)
          {
            throw new PolicyException(new ClassNotFoundException(POLICY_CLIENT_REMOTE_IMPL_CLASS_NAME));
          }
        }
        registryService.setContextVariable(CONN_CLIENT_MAP, policyClient);

      }
      return policyClient;
    }
    catch (JAXRException e)
    {
      throw new PolicyException(e);
    }

  }

  // Instantiates the class through the class loader of the business query manager.
  private static final Object construct(String className, Connection connection) throws PolicyException
  {
    Object obj = null;
    try
    {
      // The implementation is loaded through the business query manager's class loader, so it must
      // be visible to that loader.
      BusinessQueryManager bqm = connection.getRegistryService().getBusinessQueryManager();
      ClassLoader classLoader = bqm.getClass().getClassLoader();
      Class clazz  = classLoader.loadClass(className);
      // The class must declare a constructor taking exactly one Connection; a missing class
      // returns null so the caller can fall back, while a missing constructor or a constructor
      // failure surfaces as PolicyException.
      Constructor constructor = clazz.getDeclaredConstructor(Connection.class);
      obj = constructor.newInstance(connection);
    }
    catch (ClassNotFoundException e)
    {
      return null;
    }
    catch (Exception e)
    {
      throw new PolicyException(e);
    }
    return obj;
  }
}
