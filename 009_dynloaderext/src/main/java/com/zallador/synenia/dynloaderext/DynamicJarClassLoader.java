package com.zallador.synenia.dynloaderext;

import com.zallador.synenia.dynloaderext.util.Util;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Class loader for directories of jar files.
 * Construct with {@link #DynamicJarClassLoader(String[])}.
 * 
 */
public class DynamicJarClassLoader extends URLClassLoader {

  /** Name is associated with cache directory eg contentLanguages#contentLanguages_CV12345  */
  private String name_;
  
  /**
   * @param paths full paths of downloaded jar files
   * @throws MalformedURLException
   */
  public DynamicJarClassLoader(String[] paths) 
      throws MalformedURLException {
    // The URLs keep the order of paths, so when two jars hold the same class the earlier jar wins.
    super(pathsToUrls(paths));
  }

  /**
   * @param paths full paths of downloaded jar files
   * @param parent parent class loader
   * @throws MalformedURLException
   */
  public DynamicJarClassLoader(String[] paths, ClassLoader parent)
      throws MalformedURLException {
    super(pathsToUrls(paths), parent);
  }

  /**
   * Name is associated with cache directory eg contentLanguages#contentLanguages_CV12345 
   * @param name
   */
  public void setName(String name) {
    name_ = name;  
  }
  
  /**
   * 
   * @return name associated with cache directory eg contentLanguages#contentLanguages_CV12345
   */
  public String getName() {
    return name_;
  }
  
  /**
   * Print load information for every loadClass
   * 
   * @param name class name
   * @return loaded class
   * 
   */
  @Override
  public Class<?> loadClass(String name) throws ClassNotFoundException {

    // The guard stops the stack trace from being built on every class load while debug is off.
    if(logger_.isDebugEnabled()) {
      logger_.debug("loadClass: " + name + ", " + toString() + 
                    ", stackTrace: " + Util.stackTrace(logger_));
    }
    
    return super.loadClass(name);
  }
  
  /**
   * 
   * @return name associated with cache directory in brackets
   */
  public String toString() {
    // Shows "null" in the brackets until setName is called.
    return DynamicJarClassLoader.class.getSimpleName() + "[" + name_ + "]@" + hashCode();
  }
  
  /**
   * 
   * @param paths
   * @return URLs
   * @throws MalformedURLException
   */
  private static URL[] pathsToUrls(String[] paths) 
      throws MalformedURLException {
    Collection<URL> urls = new ArrayList<URL>();
    
    // Build the URLs
    for(String path : paths) {
      // Only prefixes "file:", with no escaping, so "/cache/a.jar" becomes "file:/cache/a.jar". A
      // URL that does not end in '/' is opened as a jar.
      urls.add(new URL("file:" + path));
    }
    
    // The URLs are searched in the given order
    
    if(logger_.isDebugEnabled()) {
      logger_.debug("pathsToUrls: " + urls);
    }
    
    // An empty paths array gives a loader with no URLs, which only delegates to its parent.
    return urls.toArray(new URL[0]);
  }
  
  private static Logger logger_ = Logger.getLogger(DynamicJarClassLoader.class);
}
