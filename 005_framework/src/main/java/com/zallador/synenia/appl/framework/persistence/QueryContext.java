/*
 * Bundles what a Query's run method needs: the JAXR lifecycle and query managers, registry service
 * and accessor, bean pool, locale, configuration and object paths.
 */
package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.Configuration;

import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.RegistryService;

/**
 * This interface represent the context to run {@link Query}'s for
 * model based applications.
 * <p/>
 * 
 */
public interface QueryContext
{

  public BusinessLifeCycleManager getBusinessLifeCycleManager();

  public BusinessQueryManager getBusinessQueryManager();

  public RegistryService getRegistryService();

  public RegistryAccessor getRegistryAccessor();

  /**
   * PersistenceContext overrides this to return the narrower ManagedBeanPool type.
   */
  public BeanPool getBeanPool();

  public Locale getLocale();

  public Configuration getConfiguration();

  public RegistryObjectPaths getRegistryObjectPaths();
  
}
