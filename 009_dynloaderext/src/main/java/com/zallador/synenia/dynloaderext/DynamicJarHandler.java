package com.zallador.synenia.dynloaderext;

import com.zallador.synenia.dynloaderext.util.Util;
import com.zallador.cst.util.base.FileUtil;
import com.zallador.cst.util.base.StringUtil;
import com.zallador.cst.util.security.SecurityToken;
import com.zallador.util.messages.I18NString;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * Dynamic jar handler for single class.
 * 
 */
public class DynamicJarHandler {

  /**
   * 
   * Obtains class of given name from jar named by package name.
   * 
   * @param name class name
   * @param packageName jar package name
   * @param url package server url
   * @param credentials credentials to be used for HTTP/SSL
   * @param parent parent classloader
   * @return class from classloader or exception 
   * @throws IOException
   */
  public static Class obtainClass(
      String name, String packageName, String url, Set credentials, ClassLoader parent) 
      throws IOException, ClassNotFoundException {
    return obtainClass(name, packageName, url, credentials, parent, null);
  }
  
  /**
   * 
   * Obtains class of given name from jar named by package name.
   * 
   * @param name class name
   * @param packageName jar package name
   * @param url package server url
   * @param credentials credentials to be used for HTTP/SSL
   * @param parent parent classloader
   * @param sslProperties SSL properties
   * @return class from classloader or exception 
   * @throws IOException
   */
  public static Class obtainClass(
      String name, String packageName, String url, Set credentials, ClassLoader parent,
      Properties sslProperties) 
      throws IOException, ClassNotFoundException {
    
    if(logger_.isDebugEnabled()) {
      logger_.debug("obtainClass(+): " + packageName + "#" + name + ", url " + url + 
                    ", sslProps: " + sslProperties );
    }
    
    Class clazz = null;
    
    // Class.forName(String) uses the loader that defined DynamicJarHandler. The dynamic path runs
    // only for classes not visible there.
    try {
      // Class already available in this class's classloader
      clazz = Class.forName(name);
      if(logger_.isDebugEnabled()) {
        logger_.debug("obtainClass: already present. tid " + Thread.currentThread().getId() + 
                      ", stackTrace: " + Util.stackTrace(logger_));
      }
      
    } catch(ClassNotFoundException e) {
      if(logger_.isDebugEnabled()) {
        logger_.debug("obtainClass(DO_NOT_USE_DYNAMIC_CLASSLOADING): " + 
                      DO_NOT_USE_DYNAMIC_CLASSLOADING);
      }
      
      // The flag is read once at class initialization. Boolean.getBoolean is true only when the
      // property value is "true", ignoring case.
      if(DO_NOT_USE_DYNAMIC_CLASSLOADING) {
        // With dynamic loading switched off, the original ClassNotFoundException propagates
        // unchanged.
        throw e;
        
      } else {
          // Class not found, try loading using dynamic classloader
          ClassLoader classLoader = obtainClassLoader(
              packageName, url, credentials, parent, sslProperties);
            
          // initialize the class (static init blocks etc)
          clazz = Class.forName(name, true, classLoader);
          
          if(logger_.isDebugEnabled()) {
            logger_.debug("obtainClass: needed loader. tid " + Thread.currentThread().getId() + 
                          ", stackTrace: " + Util.stackTrace(logger_));
          }

      }
    }

    return clazz;
  }
  
  /**
   * 
   * Obtains jars from server and constructs a dynamic classloader using 
   * context classloader.
   * 
   * @param packageName jar package name
   * @param url package server url
   * @param credentials 
   * @param parent parent classloader
   * 
   * @return class loader or exception 
   * @throws IOException
   */
  public static synchronized ClassLoader obtainClassLoader(
      String packageName, String url, Set credentials, ClassLoader parent) 
      throws IOException {
    return obtainClassLoader(packageName, url, credentials, parent, null);
  }
  
  /**
   * 
   * Obtains jars from server and constructs a dynamic classloader using 
   * context classloader.
   * 
   * @param packageName jar package name
   * @param url package server url
   * @param credentials 
   * @param parent parent classloader
   * @param sslProperties SSL properties
   * 
   * @return class loader or exception 
   * @throws IOException
   */
  public static synchronized ClassLoader obtainClassLoader(
      String packageName, String url, Set credentials, ClassLoader parent,
      Properties sslProperties) 
      throws IOException {
    
    // Parent falls back to the thread context classloader, then to this class's loader
    ClassLoader cl = parent;
    if(cl == null) {
      cl = Thread.currentThread().getContextClassLoader();
    }
    if(cl == null) {
      cl = DynamicJarHandler.class.getClassLoader(); 
    }
    final ClassLoader contextLoader = cl;
    
    if(logger_.isDebugEnabled()) {
      logger_.debug("obtainClassLoader: " + packageName +
                    ", dyn classloader " + toString(DynamicJarHandler.class.getClassLoader()) + 
                    ", context classloader " + toString(contextLoader) + 
                    ", stackTrace: " + Util.stackTrace(logger_));
    }

    // Both overloads are static synchronized, so the lookup, download and put run as one step
    // under the class lock. The key pairs the package with the parent loader's class and hash,
    // e.g. "l10n#class java.net.URLClassLoader@2918022", so each parent gets its own loader.
    String key = packageName + "#" + toString(contextLoader);
    CachedDynamicJarClassLoader cdjc = loaders_.get(key);
    
    if(cdjc != null) {
      if(logger_.isDebugEnabled()) {
        logger_.debug("use cached loader: " + key + " => " + cdjc);
      }
      
      // Loaders cached on this path never expire, and no entry time is set for them.
      return cdjc.getDynamicJarClassLoader();
    }
    
    StringBuilder user = new StringBuilder();
    StringBuilder password = new StringBuilder();
    StringBuilder securityToken = new StringBuilder();
    // Only one credential kind gets filled. A non-empty token selects the token retriever;
    // otherwise user and password are used together with the SSL properties.
    obtainCredentials(credentials, user, password, securityToken);
    
    DynamicJarRetriever djr = 
        StringUtil.isNonEmpty(securityToken.toString()) ? 
            new DynamicJarRetriever(url, securityToken.toString()) : 
              new DynamicJarRetriever(url, user.toString(), password.toString(), sslProperties);

    // Download the jars for package ("contentLanguages", "contentLoader", "l10n" etc)
    Collection<String> jars = djr.obtainJars(packageName);
    
    // Construct the class loader with thread's/parent class loader as parent
    DynamicJarClassLoader djc = createClassLoader(jars, contextLoader);
    // The name is set before L10N processing, so log output and toString carry it.
    djc.setName(packageName);
    
    // Process L10N messages
    processL10nJars(jars, djc);
    
    // Cache the classloader for repeat use
    if(logger_.isDebugEnabled()) {
      logger_.debug("set cached loader: " + key + " => " + djc);
    }
    // The entry is stored only after the download and L10N registration succeed. An IOException
    // leaves no entry, so the next call downloads again.
    loaders_.put(key, new CachedDynamicJarClassLoader(djc));
    
    return djc;
  }

  /**
   * 
   * @param user
   * @param password
   * @param securityToken
   * @param credentials
   */
  static void obtainCredentials(Set credentials, StringBuilder user, StringBuilder password,
      StringBuilder securityToken) {
    // Copy credentials
    boolean foundCredentials = false;
    // The first element of a supported kind wins. With an unordered Set, which one is picked among
    // several is not fixed. A null Set throws NullPointerException.
    for(Iterator it = credentials.iterator(); it.hasNext(); ) {
      
      Object o = it.next();
      
      if(o instanceof PasswordAuthentication) {
        PasswordAuthentication pa = (PasswordAuthentication)o;
        user.append(pa.getUserName());
        password.append(new String(pa.getPassword()));
        foundCredentials = true;
        break;
      }

      if(o instanceof SecurityToken) {
        securityToken.append(((SecurityToken)o).toBase64());
        foundCredentials = true;
        break;
      }
      
      // User and password pair
      if(o instanceof String[]) {
        String[] s = (String[])o;
        // Arrays of any other length are skipped, not rejected.
        if(s.length == 2) {
          user.append(s[0]);
          password.append(s[1]);
          foundCredentials = true;
          break;
        }
      }
    }
    
    if(!foundCredentials) {
      // Reached for an empty Set or one with no supported element.
      throw new IllegalArgumentException("no valid credentials");
    }
  }
  
  /**
   * Construct a dynamic class loader using the Collection of jars.
   * 
   * @param jars
   * @param contextLoader parent class loader
   * @return new dynamic class loader
   * @throws MalformedURLException
   */
  static DynamicJarClassLoader createClassLoader(final Collection<String> jars,
      final ClassLoader contextLoader) 
      throws MalformedURLException {
    try {
      // doPrivileged lets the loader be created with this code's own permissions under a security
      // manager.
      return (DynamicJarClassLoader)AccessController.doPrivileged
      (new PrivilegedExceptionAction() {
        public Object run() throws MalformedURLException {
          return new DynamicJarClassLoader(jars.toArray(new String[0]), contextLoader);
        }
      });  
    } catch(PrivilegedActionException e) {
      // The action can only throw MalformedURLException, so this cast holds.
      throw (MalformedURLException)e.getException();
    }  
  }
  
  /**
   * Obtain module part of package name based on the INMMessageFiles bundle
   * @param packageName
   * @return module
   */
  static String obtainModule(String packageName) {
    // Linear scan of the bundle. It returns the first key whose value equals packageName, or ""
    // when none matches.
    for(Enumeration<String> keys = messageFilesBundle_.getKeys();
        keys.hasMoreElements();) {
      String key = keys.nextElement();
      
      String packageNameValue = messageFilesBundle_.getString(key);
      if(packageName.equals(packageNameValue)) {
        return key;
      }
    }
    
    return "";
  }

  /**
   * 
   * @param entryName jar entry name
   * @return package name
   */
  static String obtainPackageName(String entryName) {
    // Example: "com/x/Messages.properties" becomes "com.x.Messages". The cut is made at the first
    // ".properties" occurrence.
    int index = entryName.indexOf(".properties");
    if(index != -1) {
      entryName = entryName.substring(0, index); 
    }
    
    return entryName.replace('/', '.');
  }

  /**
   * Registers the properties files of a L10N jar with I18NString.
   */
  private static void processL10nJar(String jar, ClassLoader classLoader)
    throws IOException {
    
    if(logger_.isDebugEnabled()) {
      logger_.debug("processL10nJar: " + jar);
    }
    
    ZipFile zipFile = new ZipFile(jar);
    try {
    for(Enumeration zipEntries = zipFile.entries(); zipEntries.hasMoreElements();) {
      ZipEntry zipEntry = (ZipEntry)zipEntries.nextElement();
      
      // Each properties entry is registered with the dynamic loader, so message lookup for that
      // package resolves through it.
      if(FileUtil.isPropertiesFile(zipEntry.getName())) {
        String packageName = obtainPackageName(zipEntry.getName()); 
        String module =  obtainModule(packageName); 
        
        if(logger_.isDebugEnabled()) {
          logger_.debug("processL10nJar.messages: package " + packageName + ", module " + module);
        }
        
        I18NString.addResourceFileToDynamicMap(
            module, packageName, classLoader);
      }
    }
    
    } finally {
      zipFile.close();
    }
  }
  
  /**
   * 
   * @param jars
   */
  private static void processL10nJars(Collection<String> jars, ClassLoader classLoader)
    throws IOException {
    if(logger_.isDebugEnabled()) {
      logger_.debug("processL10nJars: " +
                    "I18NString.classLoader: " + toString(I18NString.class.getClassLoader()));
    }

    // The match is case-insensitive and may occur anywhere in the path, so "X-L10N.JAR" qualifies.
    for(Iterator it = jars.iterator(); it.hasNext();) {
      String jar = (String)it.next();
      
      // Only *-l10n.jar
      if(jar.toLowerCase(Locale.ENGLISH).indexOf("-l10n.jar") != -1) {
        processL10nJar(jar, classLoader);
      }
    }
  }
  
  /**
   * Creates a String that contains the class and hash code of the 
   * classloader (even if toString is overridden).
   * @param loader a classloader
   * @return String of form "class com.zallador.synenia.dynloaderext.DynamicJarClassLoader@2918022"
   */
  static String toString(ClassLoader loader) {
    // Uses getClass() and hashCode() directly, so an overridden toString, like
    // DynamicJarClassLoader's, cannot change cache keys.
    return loader.getClass() + "@" + loader.hashCode();
  }
  
  /**
   * Local cache of classloaders.
   */
  static Map<String, CachedDynamicJarClassLoader> loaders_ = new HashMap<String, CachedDynamicJarClassLoader>();

  /** Maps message modules to package names */
  private static ResourceBundle messageFilesBundle_= 
      ResourceBundle.getBundle("com.zallador.synenia.commons.messages.INMMessageFiles");
  
  /** Set system property (command line) to not use dynamic classloading */
  public final static boolean DO_NOT_USE_DYNAMIC_CLASSLOADING = 
      Boolean.getBoolean(DynamicConstants.PROPERTY_DO_NOT_USE_DYNAMIC_CLASSLOADING);
  
  private static Logger logger_ = Logger.getLogger(DynamicJarHandler.class);
}
