/*
 * Holds the cached Class used to initialize ContextInfo.type and loads classes by name, turning
 * ClassNotFoundException into NoClassDefFoundError.
 */
package com.zallador.synenia.policy.log;

class ContextInfoClassHelper {
    static java.lang.Class contextInfoClass;

    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}
