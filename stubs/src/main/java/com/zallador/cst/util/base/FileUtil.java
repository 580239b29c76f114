/*
 * Stand-in for the registry server's utility library (com.zallador.cst.util.base): the path
 * helpers its callers use.
 */
package com.zallador.cst.util.base;

import java.io.File;
import java.util.Locale;

public final class FileUtil {

    private FileUtil() {
    }

    /** Joins two file-system path elements with exactly one File.separator between them. */
    public static String combineFilePaths(String path1, String path2) {
        return combine(path1, path2, File.separator);
    }

    /** Joins two URL or WebDAV path elements with exactly one '/' between them. */
    public static String combinePaths(String path1, String path2) {
        return combine(path1, path2, "/");
    }

    public static boolean isPropertiesFile(String filename) {
        return filename.toLowerCase(Locale.US).endsWith(".properties");
    }

    private static String combine(String path1, String path2, String separator) {
        if (StringUtil.isNullOrEmpty(path1)) {
            return path2;
        }
        if (StringUtil.isNullOrEmpty(path2)) {
            return path1;
        }
        String head = path1.endsWith(separator) ? path1.substring(0, path1.length() - separator.length()) : path1;
        String tail = path2.startsWith(separator) ? path2.substring(separator.length()) : path2;
        return head + separator + tail;
    }
}
