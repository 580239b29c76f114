/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.util): the token that
 * marks, at the end of a native endpoint URL, where the gateway appends the requested resource
 * path.
 */
package com.zallador.synenia.soalink.util;

public final class ResourcePathTokenUtil {

    static final String TOKEN = "${sys:resource_path}";

    private ResourcePathTokenUtil() {
    }

    /** The URL with the token at its end (once); null stays null. */
    public static String append(String url) {
        if (url == null || url.endsWith(TOKEN)) {
            return url;
        }
        return url + TOKEN;
    }

    /** The URL without the token; null stays null. */
    public static String remove(String url) {
        return url == null ? null : url.replace(TOKEN, "");
    }
}
