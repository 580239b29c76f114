/*
 * Implements the Manager CRUD contract by delegating each call to a BeanPool injected through the
 * IOC annotation with id "BeanPool", and wraps any exception as ManagerException. Subclasses only
 * supply the bean interface class, which create and read pass to the pool to choose the bean type.
 */
package com.zallador.synenia.appl.framework.managers;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.ioc.IOC;
import com.zallador.synenia.appl.framework.persistence.BeanPool;

import java.util.Collection;

/**
 * Abstract parent class for Manager implementations
 * Provides functionality shared by all managers.
 */
public abstract class AbstractManager<T extends RegistryBean>
	implements Manager<T>
{
	/**
	 * Set by injection, not by this class. If a method runs before injection, the
	 * NullPointerException is caught and wrapped like any pool failure.
	 */
	@IOC(id="BeanPool") private BeanPool beanPool;
	
	/**
	 * Picks the bean type that create and read ask the pool for.
	 */
	protected abstract Class<T> getInterfaceClass();
	
	protected BeanPool getBeanPool()
	{
		return beanPool;
	}
	
	public T create() throws ManagerException
	{
		try 
		{
			return getBeanPool().create(getInterfaceClass());
		} 
		catch (Exception e) 
		{
			throw new ManagerException(e);
		}
	}
	
	public T insert(T bean) throws ManagerException
	{
		try 
		{
			// Returns what the pool's attach returns rather than the argument.
			return getBeanPool().attach(bean);
		} 
		catch (Exception e) 
		{
			throw new ManagerException(e);
		}
	}

	public void update(T bean) throws ManagerException
	{
		try 
		{
			getBeanPool().update(bean);
		} 
		catch (Exception e) 
		{
			throw new ManagerException(e);
		}		
	}

	/**
	 * The collection overloads take RegistryBean rather than T, so beans of other types pass
	 * through to the pool unchecked.
	 */
	public void update(Collection<RegistryBean> beans) throws ManagerException
	{
		try 
		{
			getBeanPool().update(beans);
		} 
		catch (Exception e) 
		{
			throw new ManagerException(e);
		}		
	}
	
	public T read(String id) throws ManagerException
	{
		try 
		{
			return getBeanPool().read(getInterfaceClass(), id);
		} 
		catch (Exception e) 
		{
			throw new ManagerException(e);
		}
	}
	
	public void delete(T bean) throws ManagerException
	{
		try 
		{
			getBeanPool().delete(bean);
		}
		catch (Exception e) 
		{
			throw new ManagerException(e);
		}
	}
	
	public void delete(Collection<RegistryBean> beans) throws ManagerException
	{
		try 
		{
			getBeanPool().delete(beans);
		}
		catch (Exception e) 
		{
			throw new ManagerException(e);
		}
	}
}
