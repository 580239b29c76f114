package com.zallador.synenia.dynloaderext.util;

import java.io.File;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * utilities
 */
public class Util {
	/**
	 * guess whether a filename represents a jar or zip file from its extension
	 */
	public static boolean isZipFile(String filename) {
		// Locale.US keeps the lowercasing of "I" stable under locales such as Turkish.
		String fn = filename.toLowerCase(Locale.US);
		return fn.endsWith(".jar") || fn.endsWith(".zip") || fn.endsWith(".dat");
	}

	/**
	 * extract base name from filename
	 * 	archives/classes.jar ==> classes
	 *  archives/classes ==> classes
	 */
	public static String baseFilename(String path) {
		File file = new File(path);
		String filename = file.getName();
		// The cut is at the first dot, so "lib.tar.gz" gives "lib".
		int dot = filename.indexOf('.');
		if(dot != -1)
			filename = filename.substring(0, dot);
		return filename;
	}

	/**
	 * stack trace of the current thread, only at TRACE level
	 */
	public static String stackTrace(Logger logger) {
		// Returns early so the stack is only collected when TRACE is on.
		if(!logger.isTraceEnabled())
			return "not TRACE level";
		StringBuilder sb = new StringBuilder();
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for(StackTraceElement ste : stack) {
			sb.append(ste.toString()).append('\n');
		}
		return sb.toString();
	}
}
