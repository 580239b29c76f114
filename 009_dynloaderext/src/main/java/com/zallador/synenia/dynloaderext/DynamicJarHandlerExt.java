package com.zallador.synenia.dynloaderext;

import com.zallador.synenia.dynloaderext.util.Util;
import com.zallador.cst.util.base.FileUtil;
import com.zallador.cst.util.base.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;

/**
 * Dynamic jar handler for single class.
 * 
 */
public class DynamicJarHandlerExt extends DynamicJarHandler {
  
  /** Guards the cache of class loaders across all callers */
  private static final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
  
  /**
   * 
   * Obtains class of given name from jar directory named by filepath.
   * 
   * @param name classname
   * @param url package server url
   * @param path package directory
   * @param filename jar file 
   * @param credentials credentials to be used for HTTP/SSL
   * @param propertyFiles locations of property files 
   * @param propertyKey class name key for Properties (if name == null)
   * 
   * @param parent parent classloader
   * @return class from classloader or exception 
   * @throws IOException
   */
  public static Class obtainClass(
      String name, String url, String path, String filename, Set credentials, Collection<String> propertyFiles,
      String propertyKey, ClassLoader parent) 
      throws IOException, ClassNotFoundException {
    // Defaults reload to false and the SSL properties to null.
    return obtainClass(name, url, path, filename, credentials, propertyFiles, propertyKey, parent, (Properties)null);
  }
  
  /**
   * 
   * Obtains class of given name from jar directory named by filepath.
   * 
   * @param name classname
   * @param url package server url
   * @param path package directory
   * @param filename jar file 
   * @param credentials
   * @param propertyFiles locations of property files 
   * @param propertyKey class name key for Properties (if name == null)
   * 
   * @param parent parent classloader
   * @param reload to force reload the class loader
   * @return class from classloader or exception 
   * @throws IOException
   */
  public static Class obtainClass(
      String name, String url, String path, String filename, Set credentials, Collection<String> propertyFiles,
      String propertyKey, ClassLoader parent, boolean reload) 
      throws IOException, ClassNotFoundException {
    // Calls without SSL properties.
    return obtainClass(name, url, path, filename, credentials, propertyFiles, propertyKey, parent, reload, null);
  }
  
  /**
   * 
   * Obtains class of given name from jar directory named by filepath.
   * 
   * @param name classname
   * @param url package server url
   * @param path package directory
   * @param filename jar file 
   * @param credentials
   * @param propertyFiles locations of property files 
   * @param propertyKey class name key for Properties (if name == null)
   * 
   * @param parent parent classloader
   * @param sslProperties SSL properties
   * @return class from classloader or exception 
   * @throws IOException
   */
  public static Class obtainClass(
      String name, String url, String path, String filename, Set credentials, Collection<String> propertyFiles,
      String propertyKey, ClassLoader parent, Properties sslProperties) 
      throws IOException, ClassNotFoundException {
    // With reload false, a cached loader is returned without asking the server.
    return obtainClass(name, url, path, filename, credentials, propertyFiles, propertyKey, parent, false, sslProperties);
  }
  
  /**
   * 
   * Obtains class of given name from jar directory named by filepath.
   * 
   * @param name classname
   * @param url package server url
   * @param path package directory
   * @param filename jar file 
   * @param credentials
   * @param propertyFiles locations of property files 
   * @param propertyKey class name key for Properties (if name == null)
   * 
   * @param parent parent classloader
   * @param reload to force reload the class loader
   * @param sslProperties SSL properties
   * @return class from classloader or exception 
   * @throws IOException
   */
  public static Class obtainClass(
      String name, String url, String path, String filename, Set credentials, Collection<String> propertyFiles,
      String propertyKey, ClassLoader parent, boolean reload, Properties sslProperties) 
      throws IOException, ClassNotFoundException {
    
    // Colons become underscores before this name is used for the cache key and the download, e.g.
    // "a:b.zip" becomes "a_b.zip".
    filename = filename.replaceAll(":", "_");
    
    if(logger_.isDebugEnabled()) {
      logger_.debug("obtainClass(+): " + FileUtil.combinePaths(
          url, FileUtil.combinePaths(path, filename))+ ", " + propertyFiles + " = " + propertyKey);
    }
    
    ClassLoader classLoader = obtainClassLoader(
        url, path, filename, credentials, parent, reload, sslProperties);
    // Without a class name, the name is read from the first property file the loader can find, in
    // the collection's order.
    if(name == null) {
      InputStream is = null;
      for(String propertyFile : propertyFiles) {
        is = classLoader.getResourceAsStream(propertyFile);
        if(is != null) {
          break;
        }
      }
      if(is == null) {
        // None of the property files was found through the loader.
        throw new FileNotFoundException(propertyFiles.toString());
      }
      Properties prop = new Properties();
      prop.load(is);
      is.close();
      name = prop.getProperty(propertyKey);
      if(name == null) {
        // Thrown when the property file that was found lacks propertyKey.
        throw new ClassNotFoundException("Class property is empty/missing: " + propertyKey);
      }
    }
    
    if(logger_.isDebugEnabled()) {
      logger_.debug("obtainClass: " + name);
    }

    // initialize the class (static init blocks etc)
    Class clazz = Class.forName(name, true, classLoader);
      
    if(logger_.isDebugEnabled()) {
      logger_.debug("obtainClass: needed loader tid: " + Thread.currentThread().getId() + 
                    ", stackTrace: " + Util.stackTrace(logger_));
    }

    return clazz;
  }

  /**
   * 
   * Download Jar files for package
   * 
   * @param url package server url
   * @param path package directory
   * @param filename jar file 
   * @param credentials
   * @param parent parent classloader
   * @param reload to force reload the class loader
   * @param sslProperties SSL properties
   * @return class loader or exception 
   * @throws IOException
   */
  private static ClassLoader obtainClassLoader(
      String url, String path, String filename, Set credentials, ClassLoader parent,
      boolean reload, Properties sslProperties) 
      throws IOException {
    
    // Cache hits are served under the read lock. A miss, or a reload the server allows, rebuilds
    // the loader under the write lock.
    CachedDynamicJarClassLoader cdjc = null;
    ClassLoader contextLoader = parent;
    DynamicJarRetrieverExt djr = null;
    String key = null;

    // check if somebody has obtained new class loader from the disk already
    // read lock
    rwl.readLock().lock();
    try {
      if(contextLoader == null) {
        contextLoader = Thread.currentThread().getContextClassLoader();
      }
      if(contextLoader == null) {
        contextLoader = DynamicJarHandler.class.getClassLoader(); 
      }

      String filepath = FileUtil.combinePaths(path, filename);
      if(logger_.isDebugEnabled()) {
        logger_.debug("obtainClassLoader: " + filepath +
                      ", dyn classloader " + toString(DynamicJarHandler.class.getClassLoader()) + 
                      ", context classloader " + toString(contextLoader) + 
                      ", stackTrace: " + Util.stackTrace(logger_));
      }
      
      // The key is the combined path, "#", and the parent loader's class and hash, so each parent
      // gets its own loader.
      key = filepath + "#" + toString(contextLoader);
      
      cdjc = loaders_.get(key);
      
      if(cdjc != null) {
        if( !reload ) {
          return cdjc.getDynamicJarClassLoader();
        } else {
          //when reload is true, check the latest class loader from the server
          djr = getDynamicJarRetrieverInstance(credentials, url, sslProperties);
          //check if the classloader needs to be reloaded
          boolean canReloadClassLoader = djr.canReloadClassLoader(path, filename,
              cdjc.getEntryTime());
          // The server compares against the cache directory time stored at entry. A false result
          // keeps the current loader.
          if( canReloadClassLoader == false ) {
            // reload is true and canReloadClassLoader is false:
            // keep the cached class loader
            if(logger_.isDebugEnabled()) {
              logger_.debug("use cached loader: " + key + " => " + cdjc.getDynamicJarClassLoader());
            }
            return cdjc.getDynamicJarClassLoader();
          }
        }
      } 
    } finally {
      // The read lock must be released before the write lock is taken. ReentrantReadWriteLock does
      // not upgrade, so a thread requesting the write lock while holding the read lock would block
      // forever.
      rwl.readLock().unlock();
    }

    rwl.writeLock().lock();
    try {
      // another thread may have built or replaced the loader while no lock was held
      CachedDynamicJarClassLoader current = loaders_.get(key);
      if( current != null && current != cdjc ) {
        return current.getDynamicJarClassLoader();
      }
      // remove the already present cached class loader
      if( cdjc != null ) {
        // Logged at warn level on every reload. Unmapping the loader does not affect classes
        // already loaded from it.
        logger_.warn("remove the cached loaders:" + key + " =>" + cdjc
            .getDynamicJarClassLoader());
        loaders_.remove(key);
      }
      
      // Reuses the retriever built for the reload check; otherwise the credentials are parsed
      // here.
      if( djr == null ) {
        djr = getDynamicJarRetrieverInstance(credentials, url, sslProperties);
      }
      
      Collection<String> jars = djr.obtainJars(path, filename);

      // Construct the class loader with thread's/parent class loader as parent
      DynamicJarClassLoader djc = createClassLoader(jars, contextLoader);
      djc.setName(filename);

      // Cache the classloader for repeat use
      if(logger_.isDebugEnabled()) {
        logger_.debug("set cached loader: " + key + " => " + djc);
      }
      cdjc = new CachedDynamicJarClassLoader(djc);
      // Stores the cache directory time that the next reload check compares against.
      cdjc.setEntryTime(djr.getCachedDirLastModified(path, filename));
      // If obtainJars throws, the old entry is already removed and nothing replaces it, so the
      // next call downloads again.
      loaders_.put(key, cdjc);

      return djc;
    } finally {
      rwl.writeLock().unlock();
    }
  }

  /**
   * Returns a DynamicJarRetrieverExt Object
   * @param credentials
   * @param url
   * @param sslProperties
   * @return a DynamicJarRetrieverExt object
   */
  static DynamicJarRetrieverExt getDynamicJarRetrieverInstance(Set credentials,
      String url, Properties sslProperties) {
    StringBuilder user = new StringBuilder();
    StringBuilder password = new StringBuilder();
    StringBuilder securityToken = new StringBuilder();
    // Throws IllegalArgumentException when no supported credential is present.
    obtainCredentials(credentials, user, password, securityToken);
    
    // A non-empty token selects token authentication. Unlike in DynamicJarHandler, the SSL
    // properties are passed in both cases.
    return StringUtil.isNonEmpty(securityToken.toString()) ? 
            new DynamicJarRetrieverExt(url, securityToken.toString(), sslProperties) : 
              new DynamicJarRetrieverExt(url, user.toString(), password.toString(), sslProperties);
  }

  private static Logger logger_ = Logger.getLogger(DynamicJarHandlerExt.class);
}
