package com.zallador.synenia.appl.framework.persistence;

/**
 * Represents a collection that can have a resettable modified flag. A modified
 * flag can be true if the collection has modifying operations.
 * 
 */
public interface CSAFCollection
{

  /**
   * Returns true if the collection has modifying operations.
   * 
   * @return <code>true</code> if the collection is modified
   *         <code>false</code> otherwise
   */
  public boolean isModified ();

  /**
   * Resets the modified property of the collection.
   */
  public void resetModified ();
  
}
