/*
 * Callback interface told when a bean is attached to or detached from a pool.
 */
package com.zallador.synenia.appl.framework.persistence;

public interface BeanPoolListener
{

  public void objectAttached (BeanPoolEvent evt);

  public void objectDetached (BeanPoolEvent evt);

}
