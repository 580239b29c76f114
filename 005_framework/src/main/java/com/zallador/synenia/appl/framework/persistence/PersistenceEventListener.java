package com.zallador.synenia.appl.framework.persistence;

/**
 * This interface describes the methods to be implemented to listen on persistence events.
 *
 *
 */
public interface PersistenceEventListener
{

  /**
   * Method to be called for an object deleted event.
   *
   * @param evt  the object deleted event to be delivered.
   */
  public void objectDeleted (PersistenceEvent evt);

  /**
   * Method to be called for an object updated event.
   *
   * @param evt  the object updated event to be delivered.
   */
  public void objectUpdated (PersistenceEvent evt);

  /**
   * Method to be called for an object created event.
   *
   * @param evt  the object created event to be delivered.
   */
  public void objectCreated (PersistenceEvent evt);

  /**
   * Method to be called for an object to be deleted event.
   *
   * @param evt  the object to be deleted event to be delivered.
   */
  public void objectToBeDeleted (PersistenceEvent evt);

  /**
   * Method to be called for an object to be updated event.
   *
   * @param evt  the object to be updated event to be delivered.
   */
  public void objectToBeUpdated (PersistenceEvent evt);

  /**
   * Method to be called for an object to be created event.
   *
   * @param evt  the object to be created event to be delivered.
   */
  public void objectToBeCreated (PersistenceEvent evt);

}
