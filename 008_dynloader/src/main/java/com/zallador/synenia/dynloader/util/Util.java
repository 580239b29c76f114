package com.zallador.synenia.dynloader.util;

import java.io.File;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Utility methods for the dynamic-loader package.
 */
public final class Util {
    
    /**
     * Is jar or zip.
     */
    public static boolean isZipFile(final String filename) {
        // Locale.US keeps lowercasing stable under locales such as Turkish, where "I" does not
        // lower to "i".
        final String fn = filename.toLowerCase(Locale.US);
        return fn.endsWith(".jar") || fn.endsWith(".zip");
    }
    
    public static boolean isPropertiesFile(final String filename) {
        return filename.toLowerCase(Locale.US).endsWith(".properties");
    }
    
    /**
     * This method simply combines 2 path elements with exactly one separator between them.
     * 
     * @param path1 the beginning-path
     * @param path2 the end-path
     * @return the reconstructed pathname
     */
    public static String combineFilePaths(final String path1, final String path2) {
        final StringBuilder sb = new StringBuilder(path1);
        // Only one leading separator is trimmed from path2. For example, with "/" as separator,
        // "a/" and "//b" give "a//b".
        if (!path1.endsWith(File.separator))
            sb.append(File.separatorChar);
        String s2 = path2;
        if (s2.startsWith(File.separator))
            s2 = s2.substring(1);
        sb.append(s2);
        return sb.toString();
    }
    
    public static String stackTrace(final Logger logger) {
        // Below TRACE this returns a placeholder, so callers can always concatenate the result.
        if (!logger.isTraceEnabled())
            return "not TRACE level";
        final StringBuilder sb = new StringBuilder();
        final StackTraceElement[] stn = Thread.currentThread().getStackTrace();
        for (final StackTraceElement ste : stn) {
            sb.append(ste.toString());
            sb.append('\n');
        }
        return sb.toString();
    }

}
