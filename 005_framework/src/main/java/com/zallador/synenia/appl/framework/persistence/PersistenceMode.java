package com.zallador.synenia.appl.framework.persistence;

/**
 * MAP_ONLY needs only a RegistryObject; FULL needs both bean and context.
 */
public enum PersistenceMode
{
  /**
   * Full persistence preconditions.
   * Persistence operations must provide a bean and a persistence context.
   */
  FULL,
  /**
   * Persistence operations must only provide a RegistryObject.
   * No JBM specific persistence state handling is performed.
   */
  MAP_ONLY;
}
