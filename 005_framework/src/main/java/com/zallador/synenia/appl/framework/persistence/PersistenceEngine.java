package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;

import javax.xml.registry.JAXRException;

/**
 * The PersistenceEngine interface provides methods to manage the persistence of
 * one {@link com.zallador.synenia.appl.framework.beans.RegistryBean}
 * object. A PersistenceEngine supports RegistryObject delete from the Registry,
 * update of one RegistryObject in the Registry, read of one RegistryObject from
 * the Registry and create of one RegistryObject in the Registry.
 * <p/>
 * The PersistenceEngine for a specific JBM can be obtained from the
 * {@link PersistenceContext}.
 * <p/>
 * 
 * @param <T> the type of the bean, must be of a subclass of RegistryBean
 */
public interface PersistenceEngine<T extends RegistryBean>
{

  /**
   * The RegistryBean object is marked for deletion and is deleted from the
   * Registry.
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param bean The RegistryBean object to be deleted.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   */
  public void delete (PersistenceContext ctx, T bean) throws MappingException,
      JAXRException;

  /**
   * Performs the update of the RegistryBean object.
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param bean The RegistryBean object tp be updated.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   * @deprecated Use createOrUpdate() instead!
   */
  @Deprecated
  public void update (PersistenceContext ctx, T bean) throws MappingException,
      JAXRException;

  /**
   * Reads the RegistryObject object from the Registry identified by the keyID
   * and builds one RegistryBean object from the loaded data.
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param keyID The ID of the RegistryBean to retrieve from the Registry.
   * @return T the RegistryBean read from the Registry.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   */
  public T read (PersistenceContext ctx, String keyID)
      throws MappingException, JAXRException;

  /**
   * Reads the RegistryObject object from the Registry identified by the primary
   * key and builds one RegistryBean object from the loaded data.
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param primaryKey The primary key of the RegistryObject that is loaded from
   *          the Registry and mapped to the RegisrtyBean.
   * @return T the RegistryBean read from the Registry.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   */
  public T read (PersistenceContext ctx, Object primaryKey)
      throws MappingException, JAXRException;

  /**
   * Performs the creation of the RegistryBean object.
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param bean The RegistryBean object tp be created.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   * @deprecated Use createOrUpdate() instead!
   */
  @Deprecated
  public void create (PersistenceContext ctx, T bean) throws MappingException,
      JAXRException;

  /**
   * Performs the creation OR updating of the RegistryBean object.
   * This way it is NOT necessary to differentiate these cases in the
   * persistence engine. In BatchPersitenceEngine, the batch will instead do
   * this differentiation!
   * 
   * @param ctx The persistence context for this RegistryBean.
   * @param bean The RegistryBean object tp be created.
   * @throws MappingException Any problem merging the RegistryBean into
   *           RegistryObject.
   * @throws JAXRException Any problem processing the RegistryBean.
   */
  public void createOrUpdate (PersistenceContext ctx, T bean)
      throws MappingException, JAXRException;

}
