/*
 * Caches the Class for ContextInfos and loads classes by name, wrapping ClassNotFoundException in
 * NoClassDefFoundError as its cause.
 */
package com.zallador.synenia.policy.log;

class ContextInfosClassHelper {
    static Class contextInfosClass;

    static Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
