/*
 * Keeps an identity map of registry beans, each wrapped in a BeanInfo entry, and routes reads,
 * saves and deletes through the engines supplied by the ConfigurationManager. Reads look in the
 * map first and only go to a PersistenceEngine on a miss, storing what they load via
 * insertInternal. In AUTO flush mode update and delete write at once; otherwise they only mark
 * entries, which flush later sends to the BatchPersistenceEngine. The map, relation set and
 * listener sets are shared by all methods, and the update methods and flush clear the context's
 * processed state in a finally block.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.appl.framework.BeanTypeAnnotationProcessor;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.Identity;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectModel;
import com.zallador.synenia.appl.framework.persistence.BatchPersistenceEngine;
import com.zallador.synenia.appl.framework.persistence.BeanFactory;
import com.zallador.synenia.appl.framework.persistence.BeanPoolEvent;
import com.zallador.synenia.appl.framework.persistence.BeanPoolListener;
import com.zallador.synenia.appl.framework.persistence.FlushMode;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.PersistenceEngine;
import com.zallador.synenia.appl.framework.persistence.PersistenceEventListener;
import com.zallador.synenia.appl.framework.persistence.Query;
import com.zallador.synenia.appl.framework.persistence.RegistryObjectPaths;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingUtils;
import com.zallador.synenia.appl.framework.persistence.search.Search;
import com.zallador.synenia.appl.framework.persistence.search.impl.SearchImpl;
import com.zallador.synenia.appl.framework.utils.BeanUtils;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class BeanPoolImpl implements ManagedBeanPool
{
	
	private final static Logger logger = Logger.getLogger(BeanPoolImpl.class);
	
	/**
	 * Creates both the raw beans for create and the BeanInfo wrappers stored as map values.
	 */
	private final BeanFactory beanFactory;
	
	/**
	 * Built in the constructor around this pool and passed to every engine, query and search call.
	 */
	private final PersistenceContext persistenceContext;

	/**
	 * A created bean that has not been saved is stored under its temporary id until a save re-keys
	 * the entry through replaceBeanInPool. Entries are keyed by a copy of the bean's Identity, as a
	 * save that assigns the key changes the bean's own Identity in place.
	 */
	private final Map<Identity, BeanInfo> beans = new HashMap<Identity, BeanInfo>();
	
	/**
	 * Seeded with a default listener; this class only stores it and exposes it through
	 * getPersistenceListeners, without notifying it.
	 */
	private final Set<PersistenceEventListener> persistenceEventListeners = new HashSet<PersistenceEventListener>();
	
	/**
	 * Notified by insert, attach and detach; create and both read methods use insertInternal and
	 * fire no event.
	 */
	private final Set<BeanPoolListener> beanPoolListeners = new HashSet<BeanPoolListener>();
	
	/**
	 * Scanned in full by getSourceRelations and getTargetRelations, which match relations by key.
	 */
	private final Set<RelationInfo> relations = new HashSet<RelationInfo>();

	/**
	 * Decides whether update and delete persist immediately (AUTO) or only flag entries for flush.
	 */
	private FlushMode flushMode = FlushMode.AUTO;

	private final ConfigurationManager conf;

	@Override
	public ConfigurationManager getConfigurationManager()
	{
		return conf;
	}

	/**
	 * Uses a SimpleBeanFactory as the bean factory.
	 */
	public BeanPoolImpl(RegistryProvider registryProvider, ConfigurationManager confManager)
	{
		this(new SimpleBeanFactory(), registryProvider, confManager);
	}

	public BeanPoolImpl(BeanFactory factory, RegistryProvider registryProvider, ConfigurationManager confManager)
	{
		this.beanFactory = factory;
		this.conf = confManager;
		// Reads conf, so the field must be assigned on the line before.
		RegistryObjectPaths registryObjectPaths = RegistryObjectPaths.getInstance(conf.getConfiguration());
		// The context holds this pool; getBeanInfo compares a wrapper's context pool against this
		// to reject beans from another pool.
		this.persistenceContext = new PersistenceContextImpl(this, registryProvider, registryObjectPaths);
		this.beanPoolListeners.add(new DefaultBeanPoolListner());
		this.persistenceEventListeners.add(new DefaultPersistenceEventListener());
		logger.debug("BeanPool initialized.");		
	}

	/**
	 * The new bean is wrapped and stored under its temporary id with no objectAttached event,
	 * unlike insert. The raw Class cast bridges the generic factory signature.
	 */
	@Override
	public <T extends RegistryBean> T create(Class<T> interfaceClass)
			throws JBMException
	{
		T bean = (T) beanFactory.createBean((Class) interfaceClass, persistenceContext);
		bean = insertInternal(bean);
		return bean;
	}

	@Override
	public <T extends RegistryBean> T insert(T bean) throws JBMException
	{
		T insertedBean = insertInternal(bean);
		
		//fire objectAttached Event
		fireObjectAttached(new BeanPoolEventImpl(insertedBean));
		
		return insertedBean;
	}

	/**
	 * If the bean already maps to an entry and is not itself a BeanInfo, that entry's wrapped bean
	 * is swapped for the caller's bean and the existing wrapper is returned. Otherwise the factory
	 * makes a new wrapper, stored under poolKey. Callers always get the wrapper back, never the
	 * bean they passed.
	 */
	private <T extends RegistryBean> T insertInternal(T bean)
			throws JBMException
	{
		BeanInfo beanPoolInfo = getBeanInfo(bean);
		
		if(beanPoolInfo != null && !(bean instanceof BeanInfo))
		{
			// A plain bean that reaches this branch must be a DynamicRegistryBean, or the cast
			// throws ClassCastException.
			beanPoolInfo.setBean((DynamicRegistryBean)bean);
		}
		else
		{
			beanPoolInfo = beanFactory.createBeanInfo(bean, getPersistenceContext());	
			beans.put(poolKey(bean), beanPoolInfo);			
		}
		
		return (T) beanPoolInfo;
	}
	
	@Override
	public <T extends RegistryBean> T read(Class<T> beanClass, String id)
			throws JBMException
	{
		try
		{
			// The identity is built from the id alone, without the checkpoint that read(Class,
			// RegistryObject) puts into its keys.
			T bean = (T) findBean(BeanUtils.newIdentity(id));

			if (bean == null)
			{
				PersistenceEngine<T> persistenceEngine = conf
						.getPersistenceEngineFor(beanClass);
				bean = persistenceEngine.read(persistenceContext, id);
				if (bean == null)
					return null;
				
				//save in bean pool
				bean = insertInternal(bean);											
			}

			if(bean == null)
				return null;
			// A pooled or loaded bean of another type gives null rather than an exception, even on
			// a cache hit.
			if(beanClass.isAssignableFrom(bean.getClass()))
				return bean;
			else
				return null;

		} catch (JAXRException e)
		{
			throw new JBMException(e);
		} catch (MappingException e)
		{
			throw new JBMException(e);
		}
	}
	
	/**
	 * Queries run against the pool's own context; JAXRException is rewrapped as
	 * CSAppFrameworkException.
	 */
	@Override
	public <T extends RegistryBean> List<T> run(Query<T> query)
			throws CSAppFrameworkException
	{
		try
		{
			return query.run(persistenceContext);
		} catch (JAXRException e)
		{
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * An unmanaged bean is first attached through insert, which fires objectAttached. In any mode
	 * other than AUTO nothing is written, and the entry's flags wait for flush.
	 */
	@Override
	public <T extends RegistryBean> void update(T bean)
			throws JBMException
	{
		BeanInfo beanInfo = getBeanInfo(bean);

		try
		{
			if (beanInfo == null)
			{
				bean = insert(bean);
				beanInfo = (BeanInfo)bean;				
			}
			
			if (FlushMode.AUTO.equals(getFlushMode()))
			{
				// automatically save all modified and created beans when
				// flushMode is set to auto
				PersistenceEngine<T> persistenceEngine = conf
						.getPersistenceEngineFor(bean.getClass());

				// The created flag is tested first, so a bean both created and modified takes the
				// path that re-keys it.
				if (beanInfo.isCreated())
				{
					// The temporary id is captured before the save, and the entry is re-keyed
					// after it under the identity the wrapped bean reports then.
					String tempKey = bean.getKey().getId();

					persistenceEngine.createOrUpdate(persistenceContext,
							(T) beanInfo);
					replaceBeanInPool(beanInfo, tempKey);
				} else if (beanInfo.isModified())
				{
					persistenceEngine.createOrUpdate(persistenceContext,
							(T) beanInfo);
				}
			}
		} catch (MappingException e)
		{
			throw new JBMException(e);
		} catch (JAXRException e)
		{
			throw new JBMException(e);
		} catch(Exception ex)
		{
			throw new JBMException(ex);
		}
		finally
		{
			// Runs on success and on failure, so the next operation starts with an empty processed
			// set.
			persistenceContext.clearProcessed();
		}
	}

	/**
	 * Moves an entry from its temporary key to the key the wrapped bean reports after the save.
	 * Example: an entry stored under T1 whose bean now reports K1 is removed under T1 and put back
	 * under K1.
	 */
	private <T> void replaceBeanInPool(BeanInfo beanInfo,
			String tempKey)
	{
		// replace temp key in map with new key created by the registry
		beans.remove(BeanUtils.newIdentity(tempKey));

		// update map to use the new key
		beans.put(poolKey(beanInfo.getBean()), beanInfo);
	}

	/** The key of the bean's entry in beans: a copy of its Identity. */
	private static Identity poolKey(RegistryBean bean)
	{
		// Builds the copy from the key id and the identity's checkpoint. Mutating a HashMap key in
		// place would leave the entry in a bucket its new hash no longer reaches.
		return BeanUtils.newIdentity(bean.getKey().getId(), BeanUtils.getIdentity(bean).getCheckpoint());
	}

	/**
	 * Created and modified beans go into one list and are saved with a single batch call.
	 * Temporary ids are captured before the save, because the save changes them. Beans are
	 * attached even when the mode is not AUTO.
	 */
	@Override
	public <T extends RegistryBean> void update(Collection<T> beans)
			throws JBMException
	{
		try
		{
			List<String> tempKeys = new ArrayList<String>();
			List<RegistryBean> registryBeansToSave = new ArrayList<RegistryBean>();

			for (T bean : beans)
			{
				BeanInfo beanInfo = getBeanInfo(bean);
				
				if (beanInfo == null)
				{
					bean = attach(bean);	
					beanInfo = (BeanInfo)bean;				
				}
				
				if(beanInfo.isCreated())
				{
					tempKeys.add(beanInfo.getKey().getId());
					registryBeansToSave.add((RegistryBean) beanInfo);					
				}
				else if(beanInfo.isModified()) 
				{
					registryBeansToSave.add((RegistryBean) beanInfo);
				}				
			}
			
			if (FlushMode.AUTO.equals(getFlushMode()))
			{
				BatchPersistenceEngine bpe = conf.getBatchPersistenceEngine();
				bpe.createOrUpdate(persistenceContext, registryBeansToSave);					
		
				for(String tempKey : tempKeys)
				{
					// Looks up each entry by the temporary identity it still sits under. The null
					// check skips any id not found there.
					BeanInfo beanInfo = this.beans.get(BeanUtils.newIdentity(tempKey));
					if(beanInfo != null)
						replaceBeanInPool(beanInfo, tempKey); 
				}			
			}
		
		} catch (MappingException e)
		{
			throw new JBMException(e);
		} catch (JAXRException e)
		{
			throw new JBMException(e);
		} catch(Exception ex)
		{
			throw new JBMException(ex);
		}
		finally
		{
			persistenceContext.clearProcessed();
		}
	}
	
	/**
	 * Writes all pending changes whatever the flush mode: deletions first, then creations and
	 * modifications, then removal of deleted entries and re-keying of created ones. Deleted beans
	 * are passed unwrapped, while saved beans are passed as their wrappers.
	 */
	@Override
	public void flush()
		throws JBMException
	{	
		List<String> tempKeys = new ArrayList<String>();
		List<RegistryBean> registryBeansToSave = new ArrayList<RegistryBean>();
		List<RegistryBean> deleted = new ArrayList<RegistryBean>();
		List<BeanInfo> beanInfos = new ArrayList<BeanInfo>();
			
		// The map is only read inside this loop. Removals and re-keying wait until after the batch
		// calls, as changing a HashMap while iterating it throws ConcurrentModificationException.
		for(Map.Entry<Identity,BeanInfo> entry : beans.entrySet())
		{
			BeanInfo beanInfo = entry.getValue();
			beanInfos.add(beanInfo);
			
			// A deleted flag takes precedence, so such an entry is only deleted, even if it is
			// also created or modified.
			if(beanInfo.isDeleted())
			{
				deleted.add(beanInfo.getBean());
			}
			else if(beanInfo.isCreated())
			{
				tempKeys.add(beanInfo.getKey().getId());
				registryBeansToSave.add((RegistryBean) beanInfo);
				
				beanInfos.add(beanInfo);
			}
			else if(beanInfo.isModified())
			{
				registryBeansToSave.add((RegistryBean) beanInfo);	
				
				beanInfos.add(beanInfo);
			}
		}
		
		try
		{
			BatchPersistenceEngine bpe = conf.getBatchPersistenceEngine();
			bpe.delete(persistenceContext, deleted);
			
			bpe.createOrUpdate(persistenceContext, registryBeansToSave);
			
			for(RegistryBean bean : deleted)
			{
				// Removal uses the unwrapped bean's current identity.
				BeanInfo beanInfo = getBeanInfo(bean);
				if(beanInfo != null)
					beans.remove(BeanUtils.getIdentity(bean));
			}
			
			for(String tempKey : tempKeys)
			{
				// Created entries are still stored under their temporary identity at this point.
				BeanInfo beanInfo = beans.get(BeanUtils.newIdentity(tempKey));
				replaceBeanInPool(beanInfo, tempKey);
			}			
			
		} catch (MappingException e)
		{	
			throw new JBMException(e);
		} catch (JAXRException e)
		{
			throw new JBMException(e);
		} catch(Exception ex)
		{
			throw new JBMException(ex);
		}
		finally
		{
			persistenceContext.clearProcessed();
		}
	}
	
	/**
	 * Null is rejected with a localized message. A bean that was never saved is dropped from the
	 * pool without any registry call, in every flush mode. In AUTO mode other beans are deleted
	 * through their engine and then unmapped. In any other mode they are attached if needed, which
	 * fires objectAttached, and flagged for flush.
	 */
	@Override
	public <T extends RegistryBean> void delete(T bean)
			throws JBMException
	{
		if(bean == null)
		{
			Locale locale = conf.getConfiguration().getRegistryProvider().getLocale();
			throw new JBMException(new I18NString("INMAFE0205", new Object[]{"null"}).getMessage(locale));
		}
		
		try
		{
			if(BeanUtils.isBeanCreated(bean))
			{
				// Its current identity is still the temporary one, which is the key its entry sits
				// under.
				beans.remove(BeanUtils.getIdentity(bean));
			}
			else if (flushMode.equals(FlushMode.AUTO))
			{
				PersistenceEngine<T> persistenceEngine = conf
						.getPersistenceEngineFor(bean.getClass());
				persistenceEngine.delete(persistenceContext, bean);

				beans.remove(BeanUtils.getIdentity(bean));
			}
			else
			{
				BeanInfo beanInfo = getBeanInfo(bean);
				
				if(beanInfo == null) 
				{
					bean = insert(bean);
					beanInfo = (BeanInfo)bean;
				}
				
				beanInfo.setDeleted(true);
			}
		} catch (JAXRException e)
		{
			throw new JBMException(e);
		} catch (MappingException e)
		{
			throw new JBMException(e);
		}
	}
	
	/**
	 * Every element is checked for null before anything is done, so a null anywhere leaves both
	 * pool and registry untouched. Unlike the single-bean delete, unsaved beans get no special
	 * case: in AUTO mode they go to the batch delete too.
	 */
	@Override
	public <T extends RegistryBean> void delete(Collection<T> beans)
			throws JBMException
	{
		for(T bean : beans)
		{
			if(bean == null)
			{
				Locale locale = conf.getConfiguration().getRegistryProvider().getLocale();
				throw new JBMException(new I18NString("INMAFE0205", new Object[]{"null"}).getMessage(locale));
			}
		}
		
		try
		{
			if (FlushMode.AUTO.equals(getFlushMode()))
			{
				BatchPersistenceEngine bpe = conf.getBatchPersistenceEngine();
				bpe.delete(persistenceContext, (Collection) beans);	
			
				for(T bean : beans)
				{
					BeanInfo beanInfo = getBeanInfo(bean);
					if(beanInfo != null)				
						this.beans.remove(BeanUtils.getIdentity(bean));
				}			
			}
			else 
			{			
				for(T bean : beans)
				{
					BeanInfo beanInfo = getBeanInfo(bean);
					if(beanInfo == null) 
					{
						bean = insert(bean);	
						beanInfo = (BeanInfo)bean;				
					}						
					beanInfo.setDeleted(true);
				}
			}
		} catch (MappingException e)
		{
			throw new JBMException(e);
		} catch (JAXRException e)
		{
			throw new JBMException(e);
		} catch(Exception ex)
		{
			throw new JBMException(ex);
		}	
	}

	/**
	 * A plain map lookup; unlike getBeanInfo it never registers anything.
	 */
	private RegistryBean findBean(Identity id)
	{
		BeanInfo beanPoolInfo = beans.get(id);
		if (beanPoolInfo == null)
			return null;
		return (RegistryBean) beanPoolInfo;
	}

	@Override
	public FlushMode getFlushMode()
	{
		return flushMode;
	}

	@Override
	public void setFlushMode(FlushMode flushMode)
	{
		this.flushMode = flushMode;
	}
	
	/**
	 * Looks up by the bean's identity. On a miss, a bean that is itself a BeanInfo is registered
	 * under a copy of its identity, provided its context belongs to this pool; otherwise
	 * IllegalStateException is thrown. A plain bean that is not in the map gives null.
	 */
	@Override
	public BeanInfo getBeanInfo(RegistryBean bean)
	{
		BeanInfo beanInfo = beans.get(BeanUtils.getIdentity(bean));
		
		if(beanInfo == null && (bean instanceof BeanInfo))
		{
			beanInfo = (BeanInfo)bean;

			if (this != beanInfo.getPersistenceContext().getBeanPool())
			{
				Locale locale = conf.getConfiguration().getRegistryProvider().getLocale();
				throw new IllegalStateException(new I18NString("INMAFE0119", new Object[]{bean}).getMessage(locale));
			}

			beans.put(poolKey(bean), beanInfo);			
		}
		return beanInfo;
	}

	@Override
	public boolean isManaged(RegistryBean bean)
	{
		// Because of getBeanInfo, this check can itself add a BeanInfo to the map.
		return getBeanInfo(bean) != null;
	}

	@Override
	public boolean isModified(RegistryBean bean)
	{
		// An unmanaged bean causes an IllegalStateException rather than a false result.
		BeanInfo beanInfo = getBeanInfo(bean);
		
		if (beanInfo == null)
		{
			Locale locale = conf.getConfiguration().getRegistryProvider().getLocale();
			throw new IllegalStateException(new I18NString("INMAFE0121", new Object[]{bean}).getMessage(locale));
		}

		return beanInfo.isModified();
	}

	@Override
	public BeanFactory getBeanFactory()
	{
		return beanFactory;
	}	

	@Override
	public void clear()
		throws JBMException
	{
		// Drops all entries without persisting pending changes; relations and listeners are kept.
		beans.clear();
	}


	@Override
	public RegistryBean detach(RegistryBean bean)
	{
		// The bean is unwrapped before its entry is removed, because undressBean finds the wrapped
		// bean through that entry. The event and the return value carry the unwrapped bean.
		RegistryBean nakedBean = undressBean(bean);
		beans.remove(BeanUtils.getIdentity(bean));
		
		fireObjectDetached(new BeanPoolEventImpl(nakedBean));
		
		return nakedBean;
	}

	private void fireObjectDetached(BeanPoolEvent event)
	{
		for (BeanPoolListener bpl : beanPoolListeners)
		{
			bpl.objectDetached(event);
		}
	}
	
	private void fireObjectAttached(BeanPoolEvent event)
	{
		for (BeanPoolListener bpl : beanPoolListeners)
		{
			bpl.objectAttached(event);
		}
	}	
	
	private RegistryBean undressBean(RegistryBean bean)
	{
		BeanInfo beanInfo = getBeanInfo(bean);
		
		// A bean the pool does not know is returned unchanged.
		return (beanInfo==null) ? bean : beanInfo.getBean();
	}

	@Override
	public void addPersistenceListener(PersistenceEventListener listener)
	{
		persistenceEventListeners.add(listener);		
	}

	@Override
	public Collection<PersistenceEventListener> getPersistenceListeners()
	{
		// Returns the live set, so changes made through it change the pool's listeners.
		return persistenceEventListeners;
	}	
	
	@Override
	public void removePersistenceListener(PersistenceEventListener listener)
	{
		persistenceEventListeners.remove(listener);
	}

	@Override
	public PersistenceContext getPersistenceContext()
	{
		return persistenceContext;
	}

	@Override
	public void addRelation(RelationInfo relation)
	{
		relations.add(relation);		
	}

	@Override
	public void removeRelation(RelationInfo relation)
	{
		relations.remove(relation);
		// Also drops the relation's target bean from the map.
		beans.remove(BeanUtils.getIdentity(relation.getTargetBean()));
	}
	
	@Override
	public Set<RelationInfo> getSourceRelations(RegistryBean bean)
	{
		// Builds a new set each call by comparing every relation's source key with the bean's key.
		Set<RelationInfo> result = new HashSet<RelationInfo>();
		for (RelationInfo relation : relations)
		{
			if (relation.getSourceBean().getKey().equals(bean.getKey()))
			{
				result.add(relation);
			}
		}
		return result;
	}

	@Override
	public Set<RelationInfo> getTargetRelations(RegistryBean bean)
	{
		Set<RelationInfo> result = new HashSet<RelationInfo>();
		for (RelationInfo relation : relations)
		{
			if (relation.getTargetBean().getKey().equals(bean.getKey()))
			{
				result.add(relation);
			}
		}
		return result;
	}
	
	/**
	 * On a miss the interface's annotations are processed into the model and the lookup is
	 * retried; it can still return null. JBMException is thrown here with no throws clause, so it
	 * must be an unchecked exception.
	 */
	@Override
	public BeanType getBeanType(RegistryBean bean)
	{
		Class<?> beanIface =  MappingUtils.getBeanInterface(bean.getClass());
		BeanType result = getRegistryObjectModel().getBeanType(beanIface);
		if (result == null)
		{
			try
			{
				BeanTypeAnnotationProcessor.getInstance().processClass((Class) beanIface, getRegistryObjectModel());
			} catch (CSAppFrameworkException e)
			{
				throw new JBMException(e);
			}
			result = getRegistryObjectModel().getBeanType(beanIface);
		}
		return result;
	}


	@Override
	public <T extends RegistryBean> T attach(T bean) throws JBMException {

		// Identical to insert, including the objectAttached event.
		return insert(bean);
	}



	@Override
	public Search createSearch(List<Class<? extends RegistryBean>> beanClasses)
			throws CSAppFrameworkException
	{
		return new SearchImpl(beanClasses, this, persistenceContext);
	}

	@Override
	public RegistryObjectModel getRegistryObjectModel()
	{
		return getConfigurationManager().getConfiguration().getModel();
	}

	@Override
	public Search createSearch(Class<? extends RegistryBean> beanClass) throws CSAppFrameworkException {
		List<Class<? extends RegistryBean>> list = new ArrayList<Class<? extends RegistryBean>>();
		list.add(beanClass);
		return createSearch(list);
	}

	/** 
	 * This searches through all supported bean types
	 */
	@Override
	public Search createSearch() throws CSAppFrameworkException {
		Collection<BeanType> beanTypes = getRegistryObjectModel().getBeanTypes();
		List<Class<? extends RegistryBean>> classes = new ArrayList<Class<? extends RegistryBean>>();
		Set<QName> regObjectTypes = new HashSet<QName>();
		for (BeanType beanType : beanTypes) {
			QName registryObjectType = beanType.getRegistryObjectType();
			// Types whose key contains Support_Type_ are left out. Only the first bean type seen
			// for each registry object type adds its class: if two types share one QName, the
			// later one is skipped in the order getBeanTypes returns.
			if (!beanType.getRegistryObjectTypeKey().contains("Support_Type_")) {
				if (regObjectTypes.add(registryObjectType)){ //conditionally add because there may be 2 bean types mapped to same registry object type!
					classes.add((Class<? extends RegistryBean>) beanType.getPersistentClass());
				}
			}
		}
		return createSearch(classes);
	}

	@Override
	public void clearJaxrCache() throws CSAppFrameworkException {
		// The registry service must be a SyneNiaRegistryService, or this cast throws
		// ClassCastException.
		SyneNiaRegistryService regService = (SyneNiaRegistryService)persistenceContext.getRegistryService();
		// Clears only the registry service's object cache; the pool's map is left as it is.
		regService.getObjectCache().clear();
	}

	/**
	 * The identity includes the checkpoint name of the registry object, so one key read at two
	 * checkpoints gives two separate entries. On a cache hit the registry object is not attached
	 * again.
	 */
	@Override
	public <T extends RegistryBean> T read(Class<T> beanClass, RegistryObject ro) throws JBMException {
		try{
			String checkpoint = persistenceContext.getRegistryAccessor().getCheckpointName(ro);
			Identity id = BeanUtils.newIdentity(ro.getKey().getId(), checkpoint);
			T bean = (T) findBean(id);
			if (bean == null){
				PersistenceEngine<T> persistenceEngine = conf.getPersistenceEngineFor(beanClass);
				bean = persistenceEngine.read(persistenceContext, ro);
				if (bean == null)
					return null;
				// Set before insertInternal, because poolKey reads this identity to choose the map
				// key.
				BeanUtils.setIdentity(bean, id);
				//save in bean pool
				bean = insertInternal(bean);	
				// Backed wrappers keep the registry object they were read from.
				if (bean instanceof BackedBeanInfo)
					((BackedBeanInfo)bean).setRegistryObject(ro);
			}
			if(bean == null)
				return null;
			if(beanClass.isAssignableFrom(bean.getClass()))
				return bean;
			else
				return null;
		} catch (JAXRException e) {
			throw new JBMException(e);
		} catch (MappingException e) {
			throw new JBMException(e);
		} catch (CSAppFrameworkException e) {
			throw new JBMException(e);
		}
	}

}
