package com.zallador.synenia.api.service;

import com.zallador.synenia.api.common.exception.CLLException;

import java.lang.reflect.Constructor;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Singleton that builds the SyneNiaService implementation by reflection from a class name, so
 * this class has no compile-time dependency on it.
 */
public final class SyneNiaServiceFactory {

  private static final Logger LOGGER = Logger.getLogger(SyneNiaServiceFactory.class);

  private static SyneNiaServiceFactory syneNiaServiceFactory = null;

  private static final String DEFAULT_SERVICE_IMPL_CLASS_KEY = "com.zallador.synenia.api.service.impl.SyneNiaServiceImpl";
  private static String serviceImplClassName;

  static {
    if (System.getProperty("com.zallador.synenia.service.impl") != null) {
      serviceImplClassName = System.getProperty("com.zallador.synenia.service.impl");
    } else {
      serviceImplClassName = DEFAULT_SERVICE_IMPL_CLASS_KEY;
    }
  }

  /**
   * Private constructor.
   */
  private SyneNiaServiceFactory() {
  }

  /**
   * Create one service factory to create SyneNiaService instances. SyneNiaService instances are used to get SyneNiaSession instances.
   * 
   * @return SyneNiaServiceFactory instance
   */
  public synchronized static SyneNiaServiceFactory getInstance() {
    // Lazy creation under the class lock; synchronized stops concurrent first calls from creating
    // two factories.
    if (syneNiaServiceFactory == null) {
      syneNiaServiceFactory = new SyneNiaServiceFactory();
    }
    return syneNiaServiceFactory;
  }

  /**
   * Create one SyneNiaService instance to get SyneNiaSession instance.
   * 
   * @return SyneNiaService instance
   */
  public SyneNiaService createService() throws CLLException {
    // Needs a public no-arg constructor. Any failure becomes INMCLE0048 carrying the class name.
    // This includes a constructor that throws, a class that does not implement SyneNiaService,
    // and the CLLException from getImplClass, which is wrapped again.
    SyneNiaService syneNiaService = null;
    LOGGER.debug("Instantiating the SyneNiaService" + serviceImplClassName);
    try {
      Class<?> implClass = getImplClass(serviceImplClassName);
      Constructor<?> constructor = implClass.getConstructor();
      syneNiaService = (SyneNiaService) constructor.newInstance();
    } catch (Exception e) {
      throw CLLException.createCLLException("INMCLE0048", e, new Object[] { serviceImplClassName });
    }
    return syneNiaService;
  }

  /**
   * Create one SyneNiaService instance to get SyneNiaSession instance.
   * 
   * @return SyneNiaService instance
   */
  public SyneNiaService createService(String baseDir) throws CLLException {
    // Same as the no-arg form, but needs a public constructor taking one String, which receives
    // baseDir.
    SyneNiaService syneNiaService = null;
    try {
      LOGGER.debug("Instantiating the SyneNiaService" + serviceImplClassName);
      Class<?> implClass = getImplClass(serviceImplClassName);
      Constructor<?> constructor = implClass.getConstructor(String.class);
      syneNiaService = (SyneNiaService) constructor.newInstance(baseDir);
    } catch (Exception e) {
      throw CLLException.createCLLException("INMCLE0048", e, new Object[] { serviceImplClassName });
    }
    return syneNiaService;
  }

  /**
   * @param properties -
   *          including the SyneNiaService implementation properties.
   * @return SyneNiaService instance
   */
  public SyneNiaService createService(Properties properties) throws CLLException {
    // Needs a public constructor taking Properties. The properties object is passed as given, and
    // a null reaches the constructor as null.
    SyneNiaService syneNiaService = null;
    try {
      LOGGER.debug("Instantiating the SyneNiaService" + serviceImplClassName);
      Class<?> implClass = getImplClass(serviceImplClassName);
      Constructor<?> constructor = implClass.getConstructor(Properties.class);
      syneNiaService = (SyneNiaService) constructor.newInstance(properties);
    } catch (Exception e) {
      throw CLLException.createCLLException("INMCLE0048", e, new Object[] { serviceImplClassName });
    }
    return syneNiaService;
  }

  private static Class<?> getImplClass(String implClassName) throws CLLException {
    try {
      // Class.forName resolves through this class's defining loader, so the implementation must be
      // visible to that loader.
      return Class.forName(implClassName);
    } catch (ClassNotFoundException e) {
      throw CLLException.createCLLException("INMCLE0048", e, new Object[] { implClassName });
    }
  }

}
