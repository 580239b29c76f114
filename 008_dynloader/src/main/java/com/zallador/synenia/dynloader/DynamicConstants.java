package com.zallador.synenia.dynloader;

/**
 * System constants used by the dynamic-loader package.
 */
public final class DynamicConstants {

    /**
     * Tell DynamicJarHandler not to use any dynamic-class-loading.
     */
    public static final String PROPERTY_DO_NOT_USE_DYNAMIC_CLASSLOADING = "com.zallador.synenia.dynloader.do-not-use-dynamic-classloading";

    /**
     * Tell DynamicJarHandler to use this non-null Dir to find the zipfile in.
     */
    public static final String PROPERTY_ZIP_DIR = "com.zallador.synenia.dynloader.use-zip-dir";
    
    /**
     * Tell DynamicJarHandler the amount of time in milliseconds to keep a zipfile exposed in PROPERTY_ZIP_DIR.
     */
    public static final String PROPERTY_ZIPFILE_TIMEOUT = "com.zallador.synenia.dynloader.zipfile-timeout";
    
    /**
     * To use "this" cache-dir.
     */
    public static final String PROPERTY_CACHE_DIR = "com.zallador.synenia.dynloader.cache-dir";
    
    /**
     * To specify a timeout for the CacheDir, in milliseconds.
     */
    public static final String PROPERTY_CACHE_DIR_TIMEOUT = "com.zallador.synenia.dynloader.cache-dir-timeout";
}
