package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.Configuration;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Mapping;
import com.zallador.synenia.appl.framework.ioc.DefaultIOCProvider;
import com.zallador.synenia.appl.framework.ioc.IOCController;
import com.zallador.synenia.appl.framework.persistence.BatchPersistenceEngine;
import com.zallador.synenia.appl.framework.persistence.BeanMode;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.PersistenceEngine;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.AnnotationBeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.DefaultBackedBeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.BooleanSlotHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.CalendarSlotHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.DateSlotHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.EnumSlotHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.IntegerSlotHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.LongSlotHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.SlotHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.StringSlotHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.TimestampSlotHandler;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class contains informations about bean mapping associated with the
 * current persistence configuration.
 */
public class ConfigurationManager {

	/**
	 * IOC Controller.
	 */
	private static final IOCController iocController = new IOCController();

	/**
	 * Bean mappers.
	 */
	private final Map<Class<?>, BeanMapper<RegistryBean>> mappers = new HashMap<Class<?>, BeanMapper<RegistryBean>>();

	/**
	 * List of persistence engines.
	 */
	private final Map<Class<?>, PersistenceEngine<?>> persistenceEngines = new HashMap<Class<?>, PersistenceEngine<?>>();

	/**
	 * Current default persistence engine class.
	 */
	private Class<?> defaultPersistenceEngine = PersistenceEngineImpl.class;

	/**
	 * Current batch persistence engine class.
	 */
	private final Class<?> defaultBatchPersistenceEngine = BatchPersistenceEngineImpl.class;

	/**
	 * Current default date format
	 */
	private static final String defaultDateFormat = "yyyy-MM-dd";

	/**
	 * Current batch persistence engine instance.
	 */
	private BatchPersistenceEngine batchPersistenceEngine;

	/**
	 * Current time zone
	 */
	private TimeZone timeZone = TimeZone.getDefault();

	/**
	 * SlotHandlers
	 */
	private List<SlotHandler> slotHandlers = new ArrayList<SlotHandler>(Arrays.asList(new SlotHandler[] { new BooleanSlotHandler(), new IntegerSlotHandler(), new DateSlotHandler(this), new CalendarSlotHandler(this), new StringSlotHandler(), new EnumSlotHandler(),
			new TimestampSlotHandler(), new LongSlotHandler() }));


	/**
	 * Configuration.
	 */
	private final Configuration configuration;

	/**
	 * The configuration is kept for the life of the manager. Its bean mode picks the default
	 * mapper, and its properties drive the SEARCH_LOCALE and AUTO_REREAD_OUTDATED_OBJECTS flags.
	 */
	public ConfigurationManager(Configuration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Returns a mapper associated with the given bean class.
	 * 
	 * @param beanClass
	 */
	@SuppressWarnings("unchecked")
	BeanMapper<RegistryBean> getMapperFor(Class<?> beanClass) throws Exception {
		BeanMapper<RegistryBean> mapper;
		Class<?> mapperClass = null;
		// The mapper cache is locked for the whole lookup-or-create, so concurrent callers get one
		// mapper per bean class.
		synchronized (mappers) {
			// Find mapper
			mapper = mappers.get(beanClass);
			// A mapper is created only on the first request for a bean class and is reused after
			// that.
			if (mapper == null) {
				// Each mapper gets its own provider, which offers this manager and the bean class
				// under the names "ConfigurationManager" and "BeanClass".
				DefaultIOCProvider iocProvider = new DefaultIOCProvider();

				// Provide properties for dependency injection
				iocProvider.setProperty("ConfigurationManager", this);
				iocProvider.setProperty("BeanClass", beanClass);

				// Look for annotation
				Mapping mapping = beanClass.getAnnotation(Mapping.class);
				// If the bean is annotated
				if (mapping != null) {
					// Get mapper class
					mapperClass = mapping.mapper();
				}
				// If no mapper class found
				if (mapperClass == null) {
					// Get default mapper
					mapperClass = getDefaultBeanMapperClass();
				}
				// The order is instantiate, inject, set beanClass, then cache. If any step throws,
				// nothing is cached and the next call tries again. The mapper class must have a
				// field named beanClass.
				try {
					// Instantiate a mapper
					mapper = asCheckedMapper((BeanMapper) mapperClass.newInstance());

					// Inject dependencies
					iocController.initialize(iocProvider, mapper);
					// Set bean class
					Reflection.setFieldValue(mapperClass, "beanClass", mapper, beanClass);
					// Save mapper
					mappers.put(beanClass, mapper);
				} catch (InstantiationException e) {
					// Checked reflection failures are wrapped in a plain Exception, and the cause
					// is kept.
					throw new Exception(e);
				} catch (IllegalAccessException e) {
					throw new Exception(e);
				}
			}
		}
		return mapper;
	}

	@SuppressWarnings("unchecked")
	<T extends RegistryBean> PersistenceEngine<T> getPersistenceEngineFor(Class<?> beanClass) throws JBMException {
		Class<?> persistenceEngineClass;
		PersistenceEngine<?> persistenceEngine;
		// This uses the same lock-and-cache pattern as mappers, giving one engine per bean class
		// that every caller shares.
		synchronized (persistenceEngines) {
			// Find persistence engine
			persistenceEngine = persistenceEngines.get(beanClass);
			if (persistenceEngine == null) {
				Mapping mapping = beanClass.getAnnotation(Mapping.class);
				// If the bean is annotated
				if (mapping != null) {
					// Get persistence engine class
					persistenceEngineClass = mapping.persistenceEngine();
					if (persistenceEngineClass == null) {
						persistenceEngineClass = defaultPersistenceEngine;
					}
				} else {
					// Get default persistence engine
					persistenceEngineClass = defaultPersistenceEngine;
				}

				// Changing defaultPersistenceEngine later only affects bean classes that have no
				// cached engine yet.
				persistenceEngine = (PersistenceEngine<?>) Reflection.newInstance(persistenceEngineClass);
				// Set bean class
				Reflection.setFieldValue(persistenceEngineClass, "beanClass", persistenceEngine, beanClass);
				// Store persistence engine.
				persistenceEngines.put(beanClass, persistenceEngine);
			}
		}

		// This cast is unchecked, so the caller's T is not verified against the cached engine.
		return (PersistenceEngine<T>) persistenceEngine;
	}

	private Class<?> getDefaultBeanMapperClass() {
		if (BeanMode.BACKED == configuration.getBeanMode()) {
			return DefaultBackedBeanMapper.class;
		}
		if (BeanMode.SIMPLE == configuration.getBeanMode()) {
			return AnnotationBeanMapper.class;
		}
		// unknown bean mode
		throw new IllegalStateException(new I18NString("INMAFE0147").getMessage(getConfiguration().getRegistryProvider().getLocale()));
	}

	public BatchPersistenceEngine getBatchPersistenceEngine() {
		// The engine is created lazily on first use. An engine set through
		// setBatchPersistenceEngine is returned as it is and is never replaced here.
		if (batchPersistenceEngine == null) {
			batchPersistenceEngine = (BatchPersistenceEngine) Reflection.newInstance(defaultBatchPersistenceEngine);
		}

		return batchPersistenceEngine;
	}

	public void setBatchPersistenceEngine(BatchPersistenceEngine pBatchPersistenceEngine) {
		batchPersistenceEngine = pBatchPersistenceEngine;
	}

	/**
	 * Downcasting <code>BeanMapper&lt;?&gt;</code> to
	 * <code>BeanMapper&lt;RegistryBean&gt;</code>
	 * 
	 * @param pMapper
	 */
	@SuppressWarnings("unchecked")
	final static BeanMapper<RegistryBean> asCheckedMapper(BeanMapper<?> pMapper) {
		// No runtime check happens here, because the type argument is erased.
		return (BeanMapper<RegistryBean>) pMapper;
	}

	/**
	 * Gets default date format.
	 */
	public String getDateFormat() {
		// This is a fixed pattern with no setter.
		return defaultDateFormat;
	}

	/**
	 * Gets default persistence engine.
	 */
	public Class<?> getDefaultPersistenceEngine() {
		return defaultPersistenceEngine;
	}

	/**
	 * Sets default persistence engine.
	 * 
	 * @param pClass
	 */
	public void setDefaultPersistenceEngine(final Class<?> pClass) {
		defaultPersistenceEngine = pClass;
	}

	/**
	 * Gets default time zone
	 */
	public TimeZone getTimeZone() {
		// The time zone defaults to the JVM default as it stood when this manager was built.
		return timeZone;
	}

	public void setTimeZone(TimeZone pTimeZone) {
		this.timeZone = pTimeZone;
	}

	/**
	 * Gets <code>SlotHandler</code> list.
	 */
	public List<SlotHandler> getSlotHandlers() {
		// This returns the live list, so changes made by callers affect this manager.
		return this.slotHandlers;
	}

	/**
	 * Sets <code>SlotHandler</code> list.
	 * 
	 * @param pSlotHandlers
	 */
	public void setSlotHandlers(final List<SlotHandler> pSlotHandlers) {
		// The given list becomes the one in use, and no copy is made.
		this.slotHandlers = pSlotHandlers;
	}

	/**
	 * Returns bean manager configuration.
	 */
	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Returns true if current locale needs to be searched.
	 */
	public boolean isSearchingLocale() {
		String propValue = configuration.getProperty("SEARCH_LOCALE");
		// A missing property gives false, because only "true" (in any case) parses as true.
		return Boolean.parseBoolean(propValue);
	}

	/**
	 * Returns true if it needs to reread outdated objects.
	 */
	public boolean isAutoRereadOutdatedObjects() {
		String propValue = configuration.getProperty("AUTO_REREAD_OUTDATED_OBJECTS");
		// A missing property gives false, because only "true" (in any case) parses as true.
		return Boolean.parseBoolean(propValue);
	}

}
