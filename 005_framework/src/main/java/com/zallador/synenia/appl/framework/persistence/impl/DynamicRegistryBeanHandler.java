package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.utils.BeanUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy object of DynamicRegistryBean.
 */
public class DynamicRegistryBeanHandler implements InvocationHandler, BeanInfo {
	
	private DynamicRegistryBean bean;
	private final PersistenceContext context;
	private boolean deleted;
	private final static boolean modified=true;
	

	public DynamicRegistryBeanHandler(PersistenceContext pContext, DynamicRegistryBean pBean) {
		this.context = pContext;
		this.bean = pBean;
	}

	@Override
	public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) throws Throwable {
		// BeanInfo methods are handled by this handler, all others by the bean
		if(pMethod.getDeclaringClass().equals(BeanInfo.class)) {
			return pMethod.invoke(this, pArgs);
		}
		// Exceptions thrown by the target come back wrapped in InvocationTargetException, which is
		// unwrapped so callers see the bean's own exception.
		final Object result;
		try {
			result = pMethod.invoke(bean, pArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}

		return result;
	}

	@Override
	public boolean isDeleted() {		
		return deleted;
	}

	@Override
	public void setDeleted(boolean pDeleted) {
		this.deleted=pDeleted;
	}

	/**
	 * Dynamic registry beans are always Modified.
	 */
	@Override
	public boolean isModified() {
		// This is always true and setModified is ignored, so resetting the modified flag has no
		// effect on dynamic beans.
		return modified;
	}

	/**
	 * modified value is always set to true.
	 */
	@Override
	public void setModified(boolean pModified) {
		//nothing to do
	}

	/**
	 * Check if bean is created through jaxr.
	 */
	@Override
	public boolean isCreated() {
		// The created state is worked out from the bean itself, so setCreated has nothing to
		// store.
		return BeanUtils.isBeanCreated(bean);
	}
	
    /**
     * Returns persistence context of this bean.
     */
	@Override
    public PersistenceContext getPersistenceContext() {
		return context;
	}

    /**
     * Returns the RegistryBean associated with this bean info.
     */
	@Override
    public DynamicRegistryBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DynamicRegistryBean pBean) {
		// Later proxy calls and getKey use the new bean.
		this.bean = pBean;
	}

	@Override
	public Key getKey() {
		return getBean().getKey();
	}
	
	@Override
	public void setCreated(boolean created) {
		// as this bean is not real bean this method should not be called. 
	}

	public PersistenceContext getContext() {
		return this.context;
	}
}
