package com.zallador.synenia.dynloaderext;

/**
 * Constants
 */
public class DynamicConstants {

  // Property name of Cache directory of downloaded jar files.
  public final static String PROPERTY_CACHE_DIR   = "com.zallador.synenia.dynloader.cache-dir";

  // Property name of downloaded zip, to override default directory.
  public final static String PROPERTY_ZIP_DIR   = "com.zallador.synenia.dynloader.use-zip-dir";
  
  // Property name to not use dynamic classloading.
  public final static String PROPERTY_DO_NOT_USE_DYNAMIC_CLASSLOADING = "com.zallador.synenia.dynloader.do-not-use-dynamic-classloading";
  
  /**
   * Keys for the timeouts of the downloaded zip file and of the cache directory. Only the names
   * are defined here.
   */
  public final static String PROPERTY_ZIPFILE_TIMEOUT = "com.zallador.synenia.dynloader.zipfile-timeout";
  public final static String PROPERTY_CACHE_DIR_TIMEOUT = "com.zallador.synenia.dynloader.cache-dir-timeout";
}
