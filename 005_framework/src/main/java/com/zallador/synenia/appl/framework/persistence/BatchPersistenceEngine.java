package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;

import java.util.Collection;

import javax.xml.registry.JAXRException;

/**
 * This interface defines the methods to perform batch operations on a collection
 * of {@link com.zallador.synenia.appl.framework.beans.RegistryBean}
 * objects.
 * <p/>
 * 
 */
public interface BatchPersistenceEngine
{

  /**
   * The RegistryBean objects in the specified Collection are marked for
   * deletion.
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param coll The RegistryBean objects to be deleted.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   */
  public void delete (PersistenceContext ctx, Collection<RegistryBean> coll)
      throws MappingException, JAXRException;

  /**
   * The RegistryBean objects in the specified Collection are updated in the
   * Registry using the update(...) method. The BatchPersitenceEngine will
   * differentiate the create and update operations of the all the
   * RegistryObject's inside the RegistryBean.
   * <ul>
   * <li>Use this method to PERSIST and UPDATE RegistryBean objects in the
   * Registry</li>
   * <li>All new RegistryObject's inside the RegistryBean are created</li>
   * <li>All existing RegistryObject's inside the RegistryBean are updated.</li>
   * </ul>
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param coll The RegistryBean objects to be created or updated.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   */
  public void update (PersistenceContext ctx, Collection<RegistryBean> coll)
      throws MappingException, JAXRException;

  /**
   * The RegistryBean objects in the specified Collection are saved in the
   * Registry using the create(...) method. The BatchPersitenceEngine will
   * create all the RegistryObject's inside the RegistryBean objects without
   * distinguishing between create and update.
   * <ul>
   * <li>User this method to PERSIST RegistryBean objects in the Registry</li>
   * <li>All new RegistryObject's inside the RegistryBean are created</li>
   * <li>Any RegistryObject inside the RegistryBean that already exists will
   * result in a JAXRException</li>
   * </ul>
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param coll The RegistryBean objects to be saved.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   */
  public void create (PersistenceContext ctx, Collection<RegistryBean> coll)
      throws MappingException, JAXRException;

  /**
   * The RegistryBean objects in the specified Collection are created or
   * updated in the Registry.
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param coll The RegistryBean objects to be persisted.
   * @throws MappingException Any problem updating / detecting the RegistryBean.
   * @throws JAXRException Any problem processing the RegistryBean.
   */
  public void createOrUpdate (PersistenceContext ctx, Collection<RegistryBean> coll)
      throws MappingException, JAXRException;

}
