/*
 * Builds dynamic proxies around registry beans and caches one proxy class per bean class. Both
 * createBean and createBeanInfo go through getProxyInfo. On first use for a class, it builds a
 * ProxyInfo from the implementation named in the bean type's metadata plus the subclass's
 * getProxyInterfaces, and stores it in a concurrent map. createBean asks that ProxyInfo for a
 * naked instance with a fresh key, while createBeanInfo asks it to wrap an existing bean. Each
 * then notifies every registered listener, and each checked failure it catches is rethrown as
 * JBMException.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.KeyImpl;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectModel;
import com.zallador.synenia.appl.framework.persistence.BeanFactory;
import com.zallador.synenia.appl.framework.persistence.BeanFactoryListener;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for bean factories that wrap beans into proxies. <br/>
 */
public abstract class BaseBeanFactory implements BeanFactory
{

	/**
	 * Filled only inside the synchronized getProxyInfo, but read without a lock in createBeanInfo,
	 * so a concurrent map is used.
	 */
	private final Map<Class<RegistryBean>, ProxyInfo> proxyClassesByInterface;
	
	/**
	 * A HashSet, so a listener added twice is still notified once per event.
	 */
	private Set<BeanFactoryListener> listeners;

	public BaseBeanFactory()
	{
		this.proxyClassesByInterface = new ConcurrentHashMap<Class<RegistryBean>, ProxyInfo>();
		this.listeners = new HashSet<BeanFactoryListener>();
	}

	/**
	 * Subclasses return the handler for one bean; BackedBeanFactory builds it from the mapper of
	 * the bean's class.
	 */
	protected abstract InvocationHandler getInvocationHandler(PersistenceContext pPersistenceContext,
		DynamicRegistryBean pBean);

	/**
	 * Interfaces added to every proxy class beyond those of the bean implementation; they are
	 * merged into a set, so duplicates are harmless.
	 */
	protected abstract Set<Class<?>> getProxyInterfaces();

	/**
	 * Creates a new naked instance of the given bean class with a new key
	 * and notifies the listeners.
	 * 
	 * @param pClass The class (type) of bean to create
	 * @return A new bean of the given class.  
	 */
	@Override
	public RegistryBean createBean(Class<RegistryBean> pClass, PersistenceContext pPersistenceContext)
			throws JBMException
	{
		try
		{
			final ProxyInfo proxyInfo;
			// Reuses the cached proxy data or builds it on the first request for this class.
			proxyInfo = this.getProxyInfo(pClass, pPersistenceContext);
			final KeyImpl key;
			// Each call constructs a new KeyImpl for the new bean.
			key = new KeyImpl();
			final RegistryBean result;
			result = proxyInfo.newNakedInstance(key);
			// Listeners are notified only after the instance exists; a CSAppFrameworkException
			// from a listener leaves as JBMException.
			fireBeanCreateed(result);
			return result;
		}
		catch (InstantiationException e)
		{
			throw new JBMException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new JBMException(e);
		}
		catch (NoSuchMethodException e)
		{
			throw new JBMException(e);
		}
		catch (ClassNotFoundException e)
		{
			throw new JBMException(e);
		}
		catch (CSAppFrameworkException e)
		{
			throw new JBMException(e);
		}
	}

	/**
	 * Turns a bean into a facade which can transform any of its properties
	 * to and from jaxr, and notifies the listeners. <br/>
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public BeanInfo createBeanInfo(RegistryBean bean, PersistenceContext pPersistenceContext) throws JBMException
	{
		// Fast lookup by runtime class without a lock; on a miss, the synchronized getProxyInfo
		// checks again and builds the entry.
		ProxyInfo proxyInfo = this.proxyClassesByInterface.get(bean.getClass()); 
		try
		{
			if (proxyInfo == null)
			{
				proxyInfo = this.getProxyInfo((Class) bean.getClass(), pPersistenceContext);
			}
			final BeanInfo beanInfo;
			// The cast accepts only DynamicRegistryBean instances; any other RegistryBean raises a
			// ClassCastException, which passes through unwrapped.
			beanInfo = proxyInfo.putProxy(pPersistenceContext, (DynamicRegistryBean) bean);
			fireBeanInfoCreated(beanInfo);
			return beanInfo;
		}
		catch (IllegalArgumentException e)
		{
			throw new JBMException(e);
		}
		catch (InstantiationException e)
		{
			throw new JBMException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new JBMException(e);
		}
		catch (InvocationTargetException e)
		{
			throw new JBMException(e);
		}
		catch (NoSuchMethodException e)
		{
			throw new JBMException(e);
		}
		catch (ClassNotFoundException e)
		{
			throw new JBMException(e);
		}
		catch (CSAppFrameworkException e)
		{
			throw new JBMException(e);
		}
	}

	@SuppressWarnings({"unchecked","rawtypes"})
	private ProxyInfo newProxyInfo(Class<RegistryBean> pPersistentBeanClass,
		PersistenceContext pPersistenceContext) throws SecurityException, NoSuchMethodException, ClassNotFoundException, CSAppFrameworkException
	{
		final Class<?> beanInterface;
		beanInterface = MappingUtils.getBeanInterface(pPersistentBeanClass);

		// We use the model to look for the implementation that might be defined in
		// the metadata. If no implementation is defined, the beanImplementation
		// stays null.
		Class<DynamicRegistryBean> beanImpl;
		beanImpl = null;
		final RegistryObjectModel model;
		model = pPersistenceContext.getBeanPool().getRegistryObjectModel();
		try
		{
			BeanType type = model.getBeanType(beanInterface);
			// A bean interface without a type is first registered in the configuration and then
			// looked up again; if that second lookup still yields null, beanImpl stays null.
			if (type == null)
			{
				pPersistenceContext.getConfiguration().addBeanType((Class) beanInterface);
				type = model.getBeanType(beanInterface);
			}
			if (type != null && type.getMetaDataHolder() != null)
			{
				beanImpl = type.getMetaDataHolder().getBeanImplementation();
			}
		}
		catch (ClassCastException e)
		{
			// Wrapped so that callers of getProxyInfo report it as JBMException.
			throw new CSAppFrameworkException(e);
		}

		// Collect all interfaces of the implementation and its superclasses
		final Set<Class<?>> interfaces;
		interfaces = new HashSet<Class<?>>();
		// With a null beanImpl the loop does not run, and the proxy implements only the subclass's
		// interfaces.
		for (Class<?> c = beanImpl; c != null; c = c.getSuperclass())
		{
			final Class<?>[] cInterfaces = c.getInterfaces();
			if (cInterfaces != null)
			{
				for (int i = 0;i<cInterfaces.length;i++)
				{
					interfaces.add(cInterfaces[i]);
				}
			}
		}
		
		for (Class<?> iface : getProxyInterfaces())
		{
			interfaces.add(iface);
		}

		final Class<?>[] beanInterfaces;
		beanInterfaces = new Class[interfaces.size()];
		final Class<BeanInfo> cl;
		// Every interface must be visible from this factory's class loader, or Proxy.getProxyClass
		// throws IllegalArgumentException.
		cl = asBeanPoolInfoClass(Proxy.getProxyClass(BaseBeanFactory.class.getClassLoader(), interfaces.toArray(beanInterfaces)));
		final Constructor<BeanInfo> constructor;
		// Every proxy class has a public constructor taking an InvocationHandler; keeping it lets
		// each bean be wrapped without generating the class again.
		constructor = cl.getConstructor(new Class[]{InvocationHandler.class});
		final ProxyInfo proxyInfo;
		proxyInfo = new ProxyInfo(beanImpl, constructor, this);

		return proxyInfo;
	}

	/**
	 * Synchronized so that two threads missing the cache for the same class do not both build and
	 * store a ProxyInfo.
	 */
	private synchronized ProxyInfo getProxyInfo(Class<RegistryBean> pPersistentBeanClass,
		PersistenceContext pPersistenceContext) throws NoSuchMethodException, ClassNotFoundException, CSAppFrameworkException
	{
		ProxyInfo proxyInfo;
		proxyInfo = this.proxyClassesByInterface.get(pPersistentBeanClass);
		if (proxyInfo == null)
		{
			proxyInfo = this.newProxyInfo(pPersistentBeanClass, pPersistenceContext);
			this.proxyClassesByInterface.put(pPersistentBeanClass, proxyInfo);
		}
		return proxyInfo;
	}

	@SuppressWarnings("unchecked")
	private static Class<BeanInfo> asBeanPoolInfoClass(final Class<?> pClass)
	{
		// Only changes the static type; the generated class is not inspected.
		return (Class<BeanInfo>) pClass;
	}

	@Override
	public void addBeanFactoryListener(BeanFactoryListener pListener)
	{
		this.listeners.add(pListener);
	}

	private void fireBeanCreateed(RegistryBean result)
		throws CSAppFrameworkException
	{
		// Listeners run in HashSet order, which is unspecified; the first one to throw stops
		// notification of the rest.
		for (final BeanFactoryListener listener : this.listeners)
		{
			listener.beanCreated(result);
		}
	}

	private void fireBeanInfoCreated(BeanInfo result)
		throws CSAppFrameworkException
	{
		for (final BeanFactoryListener listener : this.listeners)
		{
			listener.beanInfoCreated(result);
		}
	}
}
