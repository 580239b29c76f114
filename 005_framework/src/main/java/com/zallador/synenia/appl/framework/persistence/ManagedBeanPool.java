package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectModel;
import com.zallador.synenia.appl.framework.persistence.impl.BeanInfo;
import com.zallador.synenia.appl.framework.persistence.impl.ConfigurationManager;
import com.zallador.synenia.appl.framework.persistence.impl.RelationInfo;

import java.util.Set;

import javax.xml.registry.infomodel.RegistryObject;

/**
 * Internal view of a bean pool for the persistence machinery. It adds the bookkeeping that
 * BeanPool hides: which beans are managed, their BeanInfo and BeanType, and the relations between
 * them. isManaged is true only for attached beans, and only managed beans produce operations on
 * flush(). getBeanInfo and getBeanType return null for beans the pool has no record of, so callers
 * must check for null. Relations are kept in both directions. addRelation takes one side and
 * records the inverse itself, so callers pass only one side. removeRelation does nothing unless
 * the relation has been removed on both sides. getSourceRelations and getTargetRelations report
 * what the pool has recorded.
 */
public interface ManagedBeanPool extends BeanPool
{

  /**
   * Determines if this <code>bean</code> is managed by the bean pool.
   * <p/>
   * A managed <code>bean</code> can produce js:operations that are passed to
   * the realm via {@link BeanPool#flush()}
   * 
   * @param bean - RegistryBean.
   * @return true - If the given <code>bean</code> is attached to the bean pool.
   *         false - otherwise.
   */
  public boolean isManaged (RegistryBean bean);

  /**
   * Determines if a <code>bean</code> is modified
   * 
   * @param bean - RegistryBean.
   * @return true - If the given <code>bean</code> is modified.
   *         false - otherwise.
   */
  public boolean isModified (RegistryBean bean);

  /**
   * Retrieves BeanInfo information recorded by the bean pool for the given
   * <code>bean</code>, or null if the bean pool has no record for the
   * <code>bean</code>.
   * 
   * @param bean - RegistryBean or null.
   * @return BeanInfo information recorded by the bean pool.
   */
  public BeanInfo getBeanInfo (RegistryBean bean);

  /**
   * Retrieve the appl fw bean factory.
   * 
   * @return BeanFactory - the bean factory.
   */
  public BeanFactory getBeanFactory ();

  /**
   * Retrieve the appl fw configuration manager.
   * 
   * @return  the initialized ConfigurationManager from the appl fw.
   */
  public ConfigurationManager getConfigurationManager();

  /**
   * Retrieves the available source relations managed by this bean pool
   * for the given <code>sourceBean</code>.
   * 
   * @param sourceBean - the registry bean providing the relations.
   * @return the Set&lt;RelationInfo&gt; aggregating all RelationInfo
   * that are available in context of the specified <code>sourceBean</code>.
   * @throws JBMException
   */
  public Set<RelationInfo> getSourceRelations (RegistryBean sourceBean);

  /**
   * Retrieves the available target relations managed by this bean pool
   * for the given <code>targetBean</code>.
   * 
   * @param targetBean - the registry bean providing the relations.
   * @return the Set&lt;RelationInfo&gt; aggregating all RelationInfo
   * that are available in context of the specified <code>targetBean</code>.
   * @throws JBMException
   */
  public Set<RelationInfo> getTargetRelations (RegistryBean targetBean);

  /**
   * Adds the relation to the bean pool.
   * <p/>
   * Remembers that 'relation' exists within the bean pool.
   * It is in the responsibility of the calling code to pass a valid relation
   * here. Passing a valid relation means to push one side of a bidirectional
   * relation and let the method add the other side as inverse relation.
   * 
   * @param relation - Relation to be managed by the bean pool.
   */
  public void addRelation (RelationInfo relation);

  /**
   * Removes the relation from the bean pool.
   * <p/>
   * Notifies that 'relation' has been removed in the bean pool.
   * It is expected that a call to addRelation is a later operation.
   * It is in the responsibility of the calling code to pass a valid relation
   * When calling this method, it must be deleted on both sides, 
   * otherwise nothing will happen.
   * 
   * @param relation - RegistryRelation to be managed by the bean pool.
   */
  public void removeRelation (RelationInfo relation);

  /**
   * Returns a BeanType for a specific managed RegistryBean.
   * @param bean The registry bean for which the bean type is requested.
   * @return BeanType of the specified bean or null, if not a managed bean.
   */
  public BeanType getBeanType (RegistryBean bean);

  /**
   * Reads a bean of the given type from the specified registry object.
   * 
   * @param beanType Bean type of the bean to be read.
   * @param rObj Registry object the bean is read from.
   * @return The bean.
   * @throws JBMException
   */
  public <T extends RegistryBean> T read (Class<T> beanType, RegistryObject rObj) throws JBMException;

  /**
   * Provides access to the registry object model for internal use only.
   * 
   * @return the RegistryObjectModel
   */
  public RegistryObjectModel getRegistryObjectModel ();

  /**
   * Returns the Bean Pool's current persistence context.
   * 
   * @return persistence context
   */
  public PersistenceContext getPersistenceContext ();

  
}
