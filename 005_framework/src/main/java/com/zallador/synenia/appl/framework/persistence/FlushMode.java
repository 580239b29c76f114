package com.zallador.synenia.appl.framework.persistence;

public final class FlushMode
{
  /**
   * Flushing occurs indirectly when JAXR is required. Not for all integrated
   * CS queries a change must be made into the current CS Tx!
   */
  public static final FlushMode AUTO = new FlushMode ("AUTO");
    
  /**
   * Flushing has to be made explictly from the application.
   */
  public static final FlushMode MANUAL = new FlushMode ("MANUAL");
    
  private String mode;

  private FlushMode (String mode)
  {
    this.mode = mode;
  }
  
  public boolean isMode(FlushMode mode)
  {
    // Compares by mode string, so the argument must not be null; AUTO and MANUAL are the only
    // instances.
    return mode.mode.equals(this.mode);
  }
  
}
