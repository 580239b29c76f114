/*
 * Unchecked exception for bean pool failures, so callers are not forced to catch it even where
 * methods declare it.
 */
package com.zallador.synenia.appl.framework.persistence;

public class JBMException extends RuntimeException
{
  private static final long serialVersionUID = 3351237865541874208L;

  public JBMException (String message, Throwable throwable)
  {
    super(message, throwable);
  }

  public JBMException (String message)
  {
    this(message, null);
  }

  /**
   * The message is null, so getMessage returns null rather than the cause's text.
   */
  public JBMException (Throwable throwable)
  {
    this(null, throwable);
  }

}
