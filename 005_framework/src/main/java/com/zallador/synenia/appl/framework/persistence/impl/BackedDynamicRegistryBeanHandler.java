package com.zallador.synenia.appl.framework.persistence.impl;

import com.synenia.jaxr.exceptions.LockNotAvailableException;
import com.synenia.jaxr.exceptions.ObjectOutdatedException;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.BackedBeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapper;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * An InvocationHandler for DynamicRegistryBeans. <br/>
 * This InvocationHandler intercepts all invocations to a bean. Getters
 * lazily initialize their property from the wrapped registry object.
 */
public class BackedDynamicRegistryBeanHandler implements BackedBeanInfo, InvocationHandler
{

	private DynamicRegistryBean bean;

	private final PersistenceContext context;

	private boolean deleted;

	private boolean modified;

	private boolean created;

	private final BackedBeanMapper<DynamicRegistryBean> beanMapper;

	private RegistryObject ro;

	/**
	 * A set of objects that have been modified, either directly (through calling
	 * a field-setter on the linked bean) or as objects returned by mapping
	 * a property to jaxr.
	 */
	private final Set<RegistryObject> modifiedObjects = new HashSet<RegistryObject>();

	/**
	 * This set holds the names of properties already initialized.
	 */
	private final Set<String> initializedProps = new HashSet<String>();

	/** The mappers of collection properties that have been retrieved.
	 */
	private final Set<PropertyMapper> propertiesToMap = new HashSet<PropertyMapper>();

	/** All properties that once have been retrieved. Actually these are only
	 * collections. For each collection value, a copy of the values is retrieved.
	 * This way, user-defined beans in collections can be tested for being modified.
	 */
	private final Map<String, CollectionPropertyInfo> retrievedCollectionsCopies = new HashMap<String, CollectionPropertyInfo>();

	private Map<String, PropertyMapper> propertyMappers = new HashMap<String,PropertyMapper>();

	public BackedDynamicRegistryBeanHandler(PersistenceContext pContext, DynamicRegistryBean pBean,
		BackedBeanMapper<DynamicRegistryBean> pMapper)
	{
		this.context = pContext;
		this.bean = pBean;
		this.beanMapper = pMapper;
		this.ro = this.beanMapper.getRegistryObject(pBean, pContext);
		if (this.ro == null)
		{
			this.ro = this.beanMapper.createRegistryObject(pBean, pContext);
			this.created = true;
		}

		try
		{
			this.propertyMappers = pMapper.getPropertyMappers(pBean, pContext);
		}
		catch (MappingException e)
		{
			throw new JBMException(e);
		}
	}

	/**
	 * Invokes a method. BeanInfo methods are invoked on this handler, all other
	 * methods on the bean. Getters first initialize their property from the
	 * wrapped registry object; setters of mapped properties transfer the new
	 * value to jaxr and mark the bean as modified.
	 */
	@Override
	public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) throws Throwable
	{
		// Exceptions thrown by the bean or by this handler come back wrapped in
		// InvocationTargetException, which is unwrapped so callers see the exception itself.
		try
		{
			return invokeOnTarget(pProxy, pMethod, pArgs);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}

	private Object invokeOnTarget(Object pProxy, Method pMethod, Object[] pArgs) throws Throwable
	{
		final Class<?> declaringClass;
		declaringClass = pMethod.getDeclaringClass();
		// Only the declaring class is checked, so a BeanInfo method redeclared on the bean
		// interface would go to the bean, not to this handler.
		if (declaringClass.equals(BackedBeanInfo.class) ||
				declaringClass.equals(BeanInfo.class))
		{
			return pMethod.invoke(this, pArgs);
		}
		else
		{
			// These are all bean methods
			if (Reflection.isGetter(pMethod) || Reflection.isSetter(pMethod))
			{
				if (Reflection.isGetter(pMethod))
				{
					// The property is loaded from jaxr before the read, so the first getter call
					// already sees the registry value.
					initPropertyValue(pMethod, pArgs);
					return pMethod.invoke(getBean(), pArgs);
				}
				else
				{
					final String propName;
					propName = Reflection.getPropertyName(pMethod);
					final PropertyMapper propMapper;
					propMapper = getMapper(propName);
					if (propMapper == null)
					{
						// Setters of unmapped properties pass straight through: no jaxr transfer,
						// no entry in modifiedObjects, no modified flag.
						return pMethod.invoke(getBean(), pArgs);
					}
					else
					{
						boolean isModified;
						isModified = true;
						
						final Method getter;
						getter = Reflection.getGetter(getBean(), propName);
						if (CollectionUtils.isCollection(getter.getReturnType()))
						{
							initPropertyValue(getter, new Object[0]);
							// If we have a collection, do not consider it as modified
							// if both the current and the new value are empty
							@SuppressWarnings("unchecked")
							final Collection<?> current;
							current = (Collection) getter.invoke(getBean());
							// Replacing a collection drops its snapshot and tracking, so later
							// checks do not compare the new value against the old collection's
							// elements.
							propertiesToMap.remove(propMapper);
							retrievedCollectionsCopies.remove(propName);
							
							@SuppressWarnings({"unchecked","rawtypes"})
							final Collection<?> newOne;
							newOne = (Collection) pArgs[0];
							
							// Null counts as empty, so replacing null with an empty list is a
							// no-op for the modified flag.
							if ((current == null || current.isEmpty()) && 
									(newOne == null || newOne.isEmpty())) 
							{
								isModified = false;
							}
						}
						
						final Object result;
						// The bean is updated first, because toJaxrList maps the value the bean
						// now holds.
						result = pMethod.invoke(getBean(), pArgs);
						final List<RegistryObject> toJaxrList;
						toJaxrList = this.toJaxrList(propMapper);
						// Set the property as initialized
						initializedProps.add(propName);
						// Add registryObject <b>and</b> all returned objects to
						// the set of modified objects.
						modifiedObjects.add(this.ro);
						// The registry object is recorded even when isModified is false, for
						// example an empty collection set to empty.
						modifiedObjects.addAll(toJaxrList);
						// This only ever sets the flag; a no-op setter never clears an earlier
						// modification.
						if (isModified)
						{
							this.setModified(isModified);
						}
						return result;
					}
				}
			}
			else
			{
				/* Any other bean method */
				return pMethod.invoke(this.getBean(), pArgs);
			}
		}
	}

	/**
	 * Each mapped property is loaded at most once until reRead clears the set. Unmapped properties
	 * are never recorded, so they are looked up on every call.
	 */
	private void initPropertyValue(Method pGetter, Object[] pArgs) throws Exception
	{
		final String propName;
		
		propName = Reflection.getPropertyName(pGetter);
		if (initializedProps.contains(propName)) return;

		final PropertyMapper propMapper;
		propMapper = getMapper(propName);
		if (propMapper == null) return;

		propMapper.toBean(getPersistenceContext(), this.ro);
		initializedProps.add(propName);
		if (CollectionUtils.isCollection(pGetter.getReturnType()))
		{
			propertiesToMap.add(propMapper);
			// The snapshot is taken after toBean, so it holds the values just loaded from jaxr. An
			// existing snapshot is kept.
			if (this.retrievedCollectionsCopies.get(propName) == null)
			{
				Object result;
				result = pGetter.invoke(getBean(), pArgs);
				@SuppressWarnings({"unchecked","rawtypes"})
				final Collection<?> shallowCopy;
				shallowCopy = this.createShallowCopy((Collection) result);
				this.retrievedCollectionsCopies.put(propName,
					new CollectionPropertyInfo(shallowCopy));
			}
		}

	}

	/**
	 * Re-fetches the registry object and resets the lazily initialized state.
	 */
	private void reRead()
	{
		// Only lazily loaded state is reset; modifiedObjects and the modified flag survive a
		// re-read.
		this.ro = this.beanMapper.getRegistryObject(this.bean,
			this.context);
		this.initializedProps.clear();
		this.propertiesToMap.clear();
		this.retrievedCollectionsCopies.clear();
	}

	/**
	 * Translates this bean into a jaxr-list, automatically re-reading the jaxr-data
	 * for that method if data has become outdated.
	 */
	private List<RegistryObject> toJaxrList(PropertyMapper pPropMapper) throws MappingException, JAXRException
	{
		List<RegistryObject> toJaxrList;
		toJaxrList = null;
		try
		{
			toJaxrList = pPropMapper.toJaxr(this.getPersistenceContext(), this.ro);
		}
		catch (UndeclaredThrowableException e)
		{
			final Throwable couse;
			// Mapper failures arrive wrapped in UndeclaredThrowableException, so the JAXR-level
			// cause is two levels down.
			couse = e.getUndeclaredThrowable().getCause();
			if (couse instanceof ObjectOutdatedException)
			{
				if (this.context.getConfigurationManager().
					isAutoRereadOutdatedObjects())
				{
					// The object is fetched again and the same mapping is repeated against the
					// fresh copy.
					this.reRead();
					toJaxrList = this.toJaxrList(pPropMapper);
				}
				else
				{
					// Without auto re-read, outdated and lock errors become the framework's own
					// exceptions. Any other cause is rethrown unchanged.
					throw new com.zallador.synenia.appl.framework.persistence.ObjectOutdatedException(e);
				}
			}
			else
			if (couse instanceof LockNotAvailableException)
			{
				throw new com.zallador.synenia.appl.framework.persistence.LockNotAvailableException(e);
			}
			else
			{
				throw e;
			}
		}
		return toJaxrList;
	}

	/**
	 * The registryObject this bean-info wraps.<br/>
	 * The registryObject belongs to a JAXR connection.
	 */
	@Override
	public RegistryObject getRegistryObject()
	{
		return this.ro;
	}

	/**
	 * Internal use only, replaces the registryObject.
	 * @param registryObject The registryObject to set.
	 */
	@Override
	public void setRegistryObject(RegistryObject registryObject)
	{
		this.ro = registryObject;
	}

	/**
	 * Returns the property-mapper for the given property, or null if the
	 * property is not mapped.
	 */
	private PropertyMapper getMapper(String pPropertyName) throws MappingException, CSAppFrameworkException
	{
		return this.propertyMappers.get(pPropertyName);
	}

	/**
	 * Makes sure all fields have been transferred to the bean.
	 */
	@Override
	public void toBean() throws MappingException, JAXRException
	{
		// Marks every mapped property as initialized, so getters no longer load lazily. Unlike the
		// lazy path, this registers no collection snapshots.
		for (Entry<String,PropertyMapper> entry : this.propertyMappers.entrySet())
		{
			final PropertyMapper mapper;
			mapper = entry.getValue();
			mapper.toBean(this.context, this.ro);
			this.initializedProps.add(entry.getKey());
		}
	}

	/**
	 * Makes sure all fields have been transferred to the registry object.
	 */
	@Override
	public void toJaxr() throws MappingException, JAXRException
	{
		// Only the objects the mappers return are recorded. The wrapped object itself is not
		// added, and the modified flag is untouched.
		for (Entry<String,PropertyMapper> entry : this.propertyMappers.entrySet())
		{
			final PropertyMapper mapper;
			mapper = entry.getValue();
			final List<RegistryObject> list;
			list = mapper.toJaxr(this.context, this.ro);
			this.modifiedObjects.addAll(list);
			this.initializedProps.add(entry.getKey());
		}
	}

	/**
	 * Retrieves all registry objects that have been modified.
	 * As we may retrieve more than one registryObject, the returned
	 * set may contain more independent objects than just the objects
	 * wrapped by this BeanInfo. 
	 * 
	 * @return A Set of RegistryObjects.
	 */
	@Override
	public Set<RegistryObject> getModifiedObjects()
	{
		// It would be good to return an immutable here...
		// For now, we do not.
		return this.modifiedObjects;
	}

	/**
	 * Retrieves all collection properties that have been retrieved and
	 * may have unsaved changes.
	 *  
	 * @return A Set of PropertyMappers, denoting collection-properties.
	 */
	@Override
	public Set<PropertyMapper> getPropertiesToMap()
	{
		// The live set is returned, so callers can change the handler's state through it.
		return this.propertiesToMap;
	}

	/**
	 * Returns whether the bean has been marked as modified or any of its
	 * retrieved collections has changed.
	 */
	@Override
	public boolean isModified()
	{
		// Unless already marked as modified, check the retrieved collections
		if (!this.modified)
		{
			// The result is sticky: once true, it stays true until setModified(false).
			modified = checkModifiedCollections();
		}
		return modified;
	}

	/**
	 * Checks all collections, if they have been modified
	 */
	private boolean checkModifiedCollections()
	{
		// Stops at the first changed collection. Its info is marked modified, so later checks
		// return early.
		for (Entry<String,CollectionPropertyInfo> entry : this.retrievedCollectionsCopies.entrySet())
		{
			String property = entry.getKey();
			CollectionPropertyInfo info = entry.getValue();
			if (info.isModified())
			{
				return true;
			}

			Collection<?> originalCollection = info.getOriginalValue();
			Collection<?> currentCollection = null;
			try
			{
				Method getter = Reflection.getGetter(getBean(), property);
				currentCollection = (Collection<?>)getter.invoke(getBean());
			}
			catch (Exception e)
			{
				throw new JBMException(e);
			}

			if (isCollectionModified(originalCollection, currentCollection))
			{
				info.setModified(true);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks for a single collection, if it has been modified 
	 */
	@SuppressWarnings("unchecked")
	private boolean isCollectionModified(Collection<?> originalCollection, Collection<?> currentCollection)
	{
		// A collection that became null counts as modified.
		if (currentCollection == null)
		{
			return true;
		}

		if (originalCollection.size() != currentCollection.size())
		{
			return true;
		}

		Iterator originals = originalCollection.iterator();
		Iterator currents = currentCollection.iterator();

		while (originals.hasNext())
		{
			Object original = originals.next();
			Object current = currents.next();

			// Elements are compared by identity and position. For example, [a, b] against [b, a],
			// or an equal but distinct element, is reported as a change.
			if (original != current)
			{
				return true;
			}

			// A proxied bean inside the collection that reports itself modified also makes this
			// bean modified.
			if (current instanceof BeanInfo)
			{
				BeanInfo beanInfo = (BeanInfo) current;
				if (beanInfo.isModified())
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Create a shallow copy of the collection - to attest a collectionProperty
	 * being retrieved, a copy of its values must be made for later changes to
	 * spot.
	 */
	private Collection<?> createShallowCopy(Collection<?> col)
	{
		// Only references are copied, which is what the identity comparison needs. ArrayList keeps
		// the original iteration order.
		Collection<Object> result;
		result = new ArrayList<Object>();
		for (Object obj : col)
		{
			result.add(obj);
		}
		return result;
	}

	@Override
	public DynamicRegistryBean getBean()
	{
		return this.bean;
	}

	@Override
	public Key getKey()
	{
		return this.getBean().getKey();
	}

	@Override
	public PersistenceContext getPersistenceContext()
	{
		return this.context;
	}

	@Override
	public boolean isCreated()
	{
		return this.created;
	}

	@Override
	public boolean isDeleted()
	{
		return this.deleted;
	}

	@Override
	public void setBean(DynamicRegistryBean pBean)
	{
		this.bean = pBean;
	}

	@Override
	public void setDeleted(boolean pDeleted)
	{
		this.deleted = pDeleted;
	}

	@Override
	public void setModified(boolean pModified)
	{
		this.modified = pModified;

		// Clearing the flag re-bases every snapshot on the current collection value. Earlier
		// changes are then no longer reported, and each per-collection flag starts over as false.
		if (!this.modified)
		{
			// In case someone has just modified the collection, we must attest that
			// this modification should be ignored at the next retrieval of modified
			// data
			synchronized(this.retrievedCollectionsCopies)
			{
				Map<String,CollectionPropertyInfo> newValues = new HashMap<String, CollectionPropertyInfo>();
				final Iterator<Entry<String,CollectionPropertyInfo>> iter;
				iter = this.retrievedCollectionsCopies.entrySet().iterator();
				while (iter.hasNext())
				{
					final Entry<String,CollectionPropertyInfo> entry;
					entry = iter.next();
					final String propName;
					propName = entry.getKey();
					try
					{
						final Collection<?> latestValue;
						latestValue = (Collection<?>) Reflection.getGetter(this.bean, propName).invoke(this.bean);
						// The entry is removed through the iterator, and replacements are put back
						// only after iteration.
						iter.remove();
						
						// copy latest value as collectionInfo
						final CollectionPropertyInfo info = new CollectionPropertyInfo(this.createShallowCopy(latestValue));
						newValues.put(propName, info);
					}
					catch (Exception e)
					{
						throw new JBMException(e);
					}
				}
				// not in the above iteration to avoid concurrentModification
				for (Entry<String,CollectionPropertyInfo> newEntry : newValues.entrySet())
				{
					this.retrievedCollectionsCopies.put(newEntry.getKey(), newEntry.getValue());
				}
			}
		}
	}

	@Override
	public void setCreated(boolean pCreated)
	{
		this.created = pCreated;
	}

	/**
	 * Holds, per retrieved collection property, the snapshot taken at retrieval and a sticky
	 * modified flag.
	 */
	private static class CollectionPropertyInfo
	{
		/** The collection's values at the time of retrieval */
		private Collection<?> originalValue;
		/** If the collection is considered as modified */
		private boolean isModified;
		
		public CollectionPropertyInfo(Collection<?> _originalValue)
		{
			super();
			this.originalValue = _originalValue;
		}
		
		public CollectionPropertyInfo(Collection<?> originalValue, boolean isModified)
		{
			super();
			this.originalValue = originalValue;
			this.isModified = isModified;
		}
		public boolean isModified()
		{
			return isModified;
		}
		public void setModified(boolean isModified)
		{
			this.isModified = isModified;
		}
		public Collection<?> getOriginalValue()
		{
			return originalValue;
		}
		public void setOriginalValue(Collection<?> originalValue)
		{
			this.originalValue = originalValue;
		}
	}
}
