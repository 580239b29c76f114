package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.persistence.impl.BeanPoolImpl;
import com.zallador.synenia.appl.framework.persistence.impl.ConfigurationManager;

/**
 * For internal use only!
 */
public final class BeanPoolFactory
{
  
  /**
   * Only static factory methods are offered, so no instance is needed.
   */
  private BeanPoolFactory()
  {
    // avoid instantiation.
  }
  
  /**
   * Creates a Persistence pool. This method requires the necessary
   * infrastructure services.
   *
   * @param rp a JAXR connection provider.
   * @param configManager a configuration manager.
   * @return a new BeanPool.
   */
  public static BeanPool createBeanPool (RegistryProvider rp, ConfigurationManager configManager)
  {
    // Each call builds a separate pool; nothing is cached or shared between calls.
    return new BeanPoolImpl(rp, configManager);
  }

  /**
   * Creates a Persistence pool. This method requires the necessary
   * infrastructure services.
   *
   * @param rp a JAXR connection provider.
   * @param beanFactory Creator for bean representations of JAXR registry objects.
   * @param configManager a configuration manager.
   * @return a new BeanPool.
   */
  public static BeanPool createBeanPool (RegistryProvider rp,
                                               BeanFactory beanFactory,
                                               ConfigurationManager configManager)
  {
    // BeanPoolImpl takes the bean factory first here, before rp; the two constructors differ in
    // argument order.
    return new BeanPoolImpl(beanFactory, rp, configManager);
  }  
}
