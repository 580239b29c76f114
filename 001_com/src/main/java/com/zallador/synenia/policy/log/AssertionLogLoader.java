/*
 * Holds the cached AssertionLog class for its type lookup and loads it by name; a missing class
 * becomes NoClassDefFoundError, rethrown unchecked.
 */
package com.zallador.synenia.policy.log;

final class AssertionLogLoader { static Class assertionLogClass;
  static Class loadClass(java.lang.String classname) { try { try { return Class.forName(classname); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError().initCause(e); } } catch (Throwable t) { throw rethrow(t); } }
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; } }
