package com.zallador.synenia.appl.framework.persistence;

/**
 * Defines the scope in which this BeanPool's cache will store the bean instances.
 * <ul>
 * <li>{@link #APPLICATION} Bean instances in cache can be used by multiple threads one at a time.</li>
 * <li>{@link #SESSION} Bean instances in cache can be used by multiple threads one at a time in the
 * thread of this session.</li>
 * </ul>
 * 
 */
public enum CacheScope
{
  /**
   * SESSION confines cached beans to the session's thread; APPLICATION lets threads share them,
   * one at a time.
   */
  APPLICATION, SESSION;
}
