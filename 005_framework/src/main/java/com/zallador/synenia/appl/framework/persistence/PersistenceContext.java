package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectModel;
import com.zallador.synenia.appl.framework.persistence.impl.ConfigurationManager;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.ObjectFactory;

/**
 * Per-operation state shared by persistence engines, mappers and object factories. Processed
 * markings are held by the context and stay set until clearProcessed is called, so a context
 * reused for another pass keeps the earlier markings unless cleared. getPersistenceEngine creates
 * an engine on the first request for a class and returns that one afterwards; it declares plain
 * Exception, so callers must catch or rethrow broadly. getObjectFactory may return null. The fire
 * methods deliver to the listeners registered at the bean pool, and the names differ on each side:
 * firePreObjectCreated reaches objectToBeCreated, while fireObjectCreated reaches objectCreated,
 * and likewise for updates and deletes.
 */
public interface PersistenceContext extends QueryContext
{

  /**
   * Narrows QueryContext.getBeanPool to ManagedBeanPool, so persistence code gets BeanInfo and
   * relation access without a cast.
   */
  @Override
  /**
   * Returns the BeanPool that this Query is bound to
   * 
   * @return BeanPool
   */
  public ManagedBeanPool getBeanPool ();

  /**
   * Get the configuration manager for the JBM schema.
   * 
   * @return the <code>ConfigurationManager</code> for the JBM schema.
   */
  public ConfigurationManager getConfigurationManager ();

  /**
   * Marks a RegistryBean as processed
   * 
   * @param bean
   */
  public void setProcessed (RegistryBean bean);

  /**
   * Returns true, if RegistryBean is marked as processed.
   * 
   * @param bean
   * @return true if the bean is marked as processed
   */
  public boolean isProcessed (RegistryBean bean);

  /**
   * Clears all processed markings
   */
  public void clearProcessed ();

  /**
   * Returns the JAXR information model
   * 
   * @return RegistryObjectModel instance
   */
  public RegistryObjectModel getRegistryObjectModel ();

  /**
   * Returns the persistence engine for the specified source bean instance.
   * It will create a new persistence engine if there is not already one available.
   *
   * @param <T> a subclass of RegistryBean.
   * @param sourceClass the source class to which the persistence engine should be attached.
   * @return the created persistence engine for the source class or the current persistence engine
   *          for the source class.
   * @throws Exception if a persistence engine must be created but fails 
   */
  public <T extends RegistryBean> PersistenceEngine<T> getPersistenceEngine (Class<T> sourceClass) throws Exception;

  /**
   * Returns an object factory instance to support bean creation.
   * 
   * @param <T> a subclass of RegistryBean.
   * @param sourceBeanClass the bean instance of that the object factory shall be retrieved.
   * @return the object factory for the source bean instance or null.
   */
  public <T extends RegistryBean> ObjectFactory getObjectFactory (Class<T> sourceBeanClass);

  /**
   * Returns a mapper that is responsible for mapping related objects.
   * 
   * @param <T> a subclass of RegistryBean.
   * @param sourceBeanClass the bean instance of that the mapper shall be retrieved.
   * @return the mapper responsible for mapping related objects.
   */
  public <T extends RegistryBean> BeanMapper<T> getMapper (Class<T> sourceBeanClass);

  /**
   * Fires an object deleted event for every event listener registered at the bean pool.
   * 
   * @param evt - the object deleted event to be delivered.
   */
  public void fireObjectDeleted (PersistenceEvent evt);

  /**
   * Fires a pre object deleted event for every event listener registered at the bean pool.
   * 
   * @param evt - the object to be deleted event to be delivered.
   */
  public void firePreObjectDeleted (PersistenceEvent evt);

  /**
   * Fires an object updated event for every event listener registered at the bean pool.
   * 
   * @param evt - the object updated event to be delivered.
   */
  public void fireObjectUpdated (PersistenceEvent evt);

  /**
   * Fires a pre object updated event for every event listener registered at the bean pool.
   * 
   * @param evt - the object to be updated event to be delivered.
   */
  public void firePreObjectUpdated (PersistenceEvent evt);

  /**
   * Fires an object created event for every event listener registered at the bean pool.
   * 
   * @param evt - the object created event to be delivered.
   */
  public void fireObjectCreated (PersistenceEvent evt);

  /**
   * Fires a pre object created event for every event listener registered at the bean pool.
   * 
   * @param evt - the object to be created event to be delivered.
   */
  public void firePreObjectCreated (PersistenceEvent evt);

  /**
   * Clears the list of aggregated objects available for persistence of this <code>bean</code>.
   * 
   * @param bean - registry bean
   */
  public void clearAggregatedObjects (RegistryBean bean);

}
