/*
 * Blank-string tests: a string counts as empty when it is null, has length zero or holds only
 * characters that Character.isWhitespace accepts.
 */
package com.zallador.synenia.appl.framework.utils;

public final class StringUtil {
    public static boolean isNullOrEmpty(String s) {
        return ((s == null) || checkTrim(s));
    }

    private static boolean checkTrim(String pValue) {
        boolean result = true;

        for (char ch : pValue.toCharArray()) {
            if (!Character.isWhitespace(ch)) {
                result = false;
                break;
            }
        }

        return result;
    }

    public static boolean isNonEmpty(String s) {
        return !isNullOrEmpty(s);
    }
}
