package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.search.Search;

import java.util.Collection;
import java.util.List;

/**
 * Unit-of-work pool of RegistryBean instances. A bean goes through create (no id yet), then attach
 * or insert (id assigned, bean managed), then update or delete (these only mark it), and finally
 * flush. Flush pushes all pending marks into the current transaction, which still has to be
 * committed separately. Several methods report a no-op or a miss with null rather than an
 * exception. Attach and insert return null for a bean that is already persisted. Read returns null
 * when the id is unknown or the user may not read it. Run returns null instead of an empty list
 * when nothing matches, so callers must check for null before iterating. JBMException is
 * unchecked, so the throws clauses naming it do not force callers to handle it. A detached bean
 * stays out of later flushes even if it is passed to pool operations again. Clear empties the
 * pool; clearJaxrCache also invalidates the RegistryObjectPaths cache.
 */
public interface BeanPool
{

  /**
   * Adds a bean pool listener
   * 
   * @param l - bean pool listener to be added
   */
  public void addPersistenceListener (PersistenceEventListener l);

  /**
   * Remove a bean pool listener
   * 
   * @param l
   *          - bean pool listener to be removed.
   */
  public void removePersistenceListener (PersistenceEventListener l);

  /**
   * gives a list of bean pool listeners currently registered at the bean pool.
   * 
   * @return The collection of all registered bean pool listeners.
   */
  public Collection<PersistenceEventListener> getPersistenceListeners ();

  /**
   * Creates a new instance of the given type and returns it. 
   * Does not persist but just creates a "clear" bean with 
   * no id etc.
   * <p/>
   * The assignment of an id in the registry happens when a created bean is
   * attached to the bean pool. After the attach() happens, the id (PK/lid) is
   * instantly available.
   * 
   * @param <T>
   *          - The type must be subtype of RegistryBean.
   * @param type
   *          - A class extending RegistryBean that is created. This class
   *          parameter is used to instantiate a bean of the same type.
   * @return A newly created bean of the given type.
   */
  public <T extends RegistryBean> T create (Class<T> type) throws JBMException;

  /**
   * Attaches 'bean' to the bean pool. A bean must by attached to the pool to be
   * managed. if an attached bean is modified or deleted, a call to flush() will
   * persist / remove the bean in the registry. Before the insert operation,
   * attach() will generate an id for new beans created by bean pool.this is
   * done at a point in time when bean has not been attached to bean pool yet.
   * When insert() returns, PK/LID etc. has been set for the bean. 
   * <p/>
   * If the object is already persisted in the bean pool, the call will do
   * nothing and just return null.
   * 
   * @param <T> - The type to be attached
   * @param rb - The newly created bean (can be modified now).
   * @return - The newly created bean.
   * @throws JBMException
   */
  public <T extends RegistryBean> T attach (T rb) throws JBMException;

  /**
   * Attach 'rb' to this PersistencePool and let persistence engine perform an
   * insert on the underlying repository for the previously transient bean.
   * 
   * @param <T> - The type to be attached
   * @param rb - The newly created bean
   * @return - rb, if insert is possible because bean has not been persisted yet
   *           null, if insert is impossible because bean has been persisted
   *           yet.
   * @throws JBMException if error occurs during the process.
   */
  public <T extends RegistryBean> T insert (T rb) throws JBMException;

  /**
   * Retrieves a bean from the repository (or from the appl fw's internal
   * per-session cache).
   * <p/>
   * For all instances that are managed by the PersistencePool, instances will
   * only differ if they come from different persistence contexts.
   * <p/>
   * The identity mapping is only applied within a single
   * {@link #read(Class, String)} call, i.e. for each {@link #read(Class, String) read}
   * call the registry is accessed once, unless no consistent read could be realized.
   * <p/>
   * If bean is not found in database or the user has no permission to read,
   * null is returned.
   * 
   * @param <T> - The type of the bean to read.
   * @param type - Type of the bean
   * @param id - Id of the bean to retrieve.
   * @return A bean matching the values of id and type specified as parameters.
   *         Returns null if nothing was found.
   * @throws JBMException
   */
  public <T extends RegistryBean> T read (Class<T> type, String id)
                                                                   throws JBMException;

  /**
   * Marks bean in the list for update.
   * 
   * @param <T> - The type of the bean to update.
   * @param bean - The bean that should be updated.
   * @throws JBMException
   */
  public <T extends RegistryBean> void update (T bean) throws JBMException;

  /**
   * Marks all beans in the list for update.
   * 
   * @param <T> - The type of the beans to update.
   * @param beans - The list of beans that should be updated.
   * @throws JBMException
   */
  public <T extends RegistryBean> void update (Collection<T> beans)
      throws JBMException;

  /**
   * Marks bean for delete. <b>Note: </b> This is lazy deletion. No immediate
   * deletion in the repository takes place. The Bean gets stored for delete.
   * Physical deletion takes place on flush().
   * 
   * @param <T> - The type of the beans to delete.
   * @param bean - The bean that should be deleted.
   * @throws JBMException
   */
  public <T extends RegistryBean> void delete (T bean) throws JBMException;

  /**
   * Marks all beans in the list for delete. <b>Note: </b> This is lazy
   * deletion. No immediate deletion in the repository takes place. The Beans
   * get stored for delete. Physical deletion takes place on flush().
   * 
   * @param <T> - The type of the beans to delete.
   * @param beans - The list of beans that should be deleted.
   * @throws JBMException
   */
  public <T extends RegistryBean> void delete (Collection<T> beans)
      throws JBMException;

  /**
   * Creates a list of beans corresponding to the Query parameter and returns
   * it. If nothing could be found at the registry for the given Query,
   * <code>null</code> is returned.
   * 
   * @param <T> - The type of the beans to return.
   * @param q - A query to run for fetching beans from the machine-readable JAXR
   *          registry.
   * @return A collection of beans matching to the Query parameter.
   */
  public <T extends RegistryBean> List<T> run (Query<T> q)
      throws CSAppFrameworkException;

  /**
   * Invalidates the bean pool's internal RegistryObjectPaths cache in the appl fw
   * context and clears the bean pool with all its entries.
   * 
   * @throws CSAppFrameworkException
   */
  public void clearJaxrCache () throws CSAppFrameworkException;

  /**
   * Cleans the bean pool with all internally managed entries and caches. After
   * this call, the bean pool is empty and no bean is left in the pool.
   * 
   * @throws JBMException
   */
  public void clear () throws JBMException;

  /**
   * Flush all changes to JAXR. Flushes pending changes to JAXR which
   * integrates persisted changes (insert/update/delete) into the current
   * transaction which must be committed.
   * 
   * @throws JBMException
   */
  public void flush () throws JBMException;

  /**
   * Returns the current flush mode of the bean pool.
   * 
   * @return the flush mode
   */
  public FlushMode getFlushMode ();

  /**
   * Selects when pending changes reach JAXR. With MANUAL, inserts, updates and deletes stay in the
   * pool until flush() is called, so a caller that switches to MANUAL takes over flushing before
   * commit. With AUTO the pool flushes by itself when a JAXR access needs it. Test the current
   * mode with getFlushMode().isMode(FlushMode.MANUAL). FlushMode is a class with two fixed
   * instances, not an enum, so it cannot be used in a switch.
   */
  public void setFlushMode (FlushMode flushMode);

  /**
   * Marks bean as detached from the bean pool. In the detached state, the
   * RegistryBean is not managed by the bean pool. A bean that has been
   * explicitely detached from the bean pool may not be persisted with the
   * bean pool, even operations on the bean pool are invoked with the object.
   * 
   * @param bean - The bean to be detached.
   * @return Returns the bean w/ the reference set to null.
   */
  public RegistryBean detach (RegistryBean bean);

  /**
   * Create a CS search instance for the specified bean types.
   * Previously the CS filter definitions will be loaded for each type
   * to provide bean -> RX mapping information for the provided filters.
   * 
   * @param beanTypes - List of bean types
   * @return CS search instance
   */
  public Search createSearch (List<Class<? extends RegistryBean>> beanTypes) throws CSAppFrameworkException;

  /**
   * Create a CS search instance for the specified bean type.
   * Previously the CS filter definitions will be loaded for each type
   * to provide bean -> RX mapping information for the provided filters.
   * 
   * @param type - Bean type
   * @return CS search instance
   */
  public Search createSearch (Class<? extends RegistryBean> type) throws CSAppFrameworkException;

  /**
   * Create a CS search instance for all bean types available for CS search.
   * Previously the CS filter definitions will be loaded for each type
   * to provide bean -> RX mapping information for the provided filters.
   * 
   * @return CS search instance
   */
  public Search createSearch () throws CSAppFrameworkException;

  
}
