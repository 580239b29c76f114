package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.impl.BeanInfo;

/**
 * This interface creates instances of
 * {@link com.zallador.synenia.appl.framework.beans.RegistryBean} and
 * {@link com.zallador.synenia.appl.framework.persistence.impl.BeanInfo}.
 * <p/>
 * 
 */
public interface BeanFactory
{

  /**
   * Creates an instance of
   * {@link com.zallador.synenia.appl.framework.beans.RegistryBean}. The
   * concrete class of the created instance is specified by the bean interface
   * type.
   * 
   * @param type bean interface type of the created RegistryBean instance.
   * @param context The current PersistenceContext.
   * @return The created RegistryBean instance.
   * @throws JBMException If the RegistryBean instance creation fails. .
   */
  public RegistryBean createBean (Class<RegistryBean> type, PersistenceContext context)
                                                                                      throws JBMException;

  /**
   * Creates an instance of
   * {@link com.zallador.synenia.appl.framework.persistence.impl.BeanInfo}
   * for the specified RegistryBean.
   * 
   * @param bean RegistryBean.
   * @param context The current PersistenceContext.
   * @return The created BeanInfo instance.
   * @throws JBMException If the BeanInfo instance creation fails.
   */
  public BeanInfo createBeanInfo (RegistryBean bean, PersistenceContext context)
                                                                                throws JBMException;

  /**
   * Adds a BeanFactoryListener to receive callback notifications when
   * RegistryBeans and BeanInfo objects are created.
   * 
   * @param listener The BeanFactoryListener.
   */
  public void addBeanFactoryListener (BeanFactoryListener listener);

}
