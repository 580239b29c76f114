/*
 * Caches the Class for ContextInfoDocument and loads classes by name, rethrowing a missing class
 * as NoClassDefFoundError.
 */
package com.zallador.synenia.policy.log;

class ContextInfoDocumentClassHelper {
    static Class contextInfoDocumentClass;

    static Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
