package com.zallador.synenia.appl.framework.persistence;

/**
 * Exception informing about outdated registry object versions with info about version mismatch between
 * instance in RegBean and the managed current version in registry.
 * 
 */
public class ObjectOutdatedException extends JBMException
{

  private static final long serialVersionUID = -1960224443529433557L;

  /**
   * Also a JBMException, so a JBMException catch placed earlier swallows version mismatches; catch
   * this one first.
   */
  public ObjectOutdatedException (String message, Throwable throwable)
  {
    super(message, throwable);
  }

  public ObjectOutdatedException (String message)
  {
    this(message, null);
  }

  public ObjectOutdatedException (Throwable throwable)
  {
    this(null, throwable);
  }

}
