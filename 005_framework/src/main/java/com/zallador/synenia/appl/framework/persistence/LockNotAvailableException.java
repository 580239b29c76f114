/*
 * Subclass of the unchecked JBMException, so any handler catching JBMException also receives it.
 */
package com.zallador.synenia.appl.framework.persistence;

public class LockNotAvailableException extends JBMException
{
  
  private static final long serialVersionUID = -1960224443529433557L;

  public LockNotAvailableException (String message, Throwable throwable)
  {
    super(message, throwable);
  }

  public LockNotAvailableException (String message)
  {
    this(message, null);
  }

  /**
   * Passes a null message, so getMessage returns null instead of the cause's description.
   */
  public LockNotAvailableException (Throwable throwable)
  {
    this(null, throwable);
  }

}
