package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.impl.BeanInfo;

/**
 * BeanFactoryListener.
 * <p/>
 * 
 * @see com.zallador.synenia.appl.framework.persistence.BeanFactory#addBeanFactoryListener
 */
public interface BeanFactoryListener
{

  /**
   * Callback notification after a RegistryBean instance was created by a BeanFactory.
   * 
   * @param bean The created RegistryBean
   * @throws CSAppFrameworkException Throws an exception if the initialization of {@code bean}
   *         handled by the callback fails.
   */
  public void beanCreated (RegistryBean bean) throws CSAppFrameworkException;

  /**
   * Callback notification after a BeanInfo instance was created by a BeanFactory.
   * 
   * @param beanInfo The created BeanInfo.
   * @throws CSAppFrameworkException Throws an exception if the initialization of {@code beanInfo} handled by
   *         the callback fails.
   */
  public void beanInfoCreated (BeanInfo beanInfo) throws CSAppFrameworkException;
  
}
