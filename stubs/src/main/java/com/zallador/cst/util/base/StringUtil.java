/*
 * Stand-in for the registry server's utility library (com.zallador.cst.util.base): the string
 * checks its callers use.
 */
package com.zallador.cst.util.base;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNonEmpty(String value) {
        return !isNullOrEmpty(value);
    }
}
