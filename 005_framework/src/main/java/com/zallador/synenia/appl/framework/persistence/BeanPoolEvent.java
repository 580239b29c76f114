package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.beans.RegistryBean;

/**
 * Carries only the bean, with no registry objects or context.
 */
public interface BeanPoolEvent
{

  /**
   * Method to get the registry bean on which the event occured.
   *
   * @return  the registry bean.
   */
  public RegistryBean getBean();
  
}
