package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.beans.RegistryBean;

import java.util.Collection;

import javax.xml.registry.infomodel.RegistryObject;

/**
 * This interface represents an persistence event delivered on changes on the persitent state of an object.
 *
 *
 */
public interface PersistenceEvent
{

  /**
   * Method to get the registry bean on which the event occured.
   *
   * @return  the registry bean.
   */
  public RegistryBean getBean();
  
  /**
   * Method to get relevant RegistryObject's on which the event occured.
   *
   * @return  the associated RegistryObject's
   */
  public Collection<RegistryObject> getRegistryObject();

  /**
   * Method to get persistence context at the time when the event was produced.
   *
   * @return  the associated persistence context
   */
  public PersistenceContext getPersistenceContext();

}
