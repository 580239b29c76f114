/*
 * Supplies the two hooks that BaseBeanFactory needs. One builds the handler for a bean from the
 * mapper registered for the bean's runtime class. The other adds BackedBeanInfo, an extra
 * interface that every proxy class implements.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.BackedBeanMapper;

import java.lang.reflect.InvocationHandler;
import java.util.HashSet;
import java.util.Set;

/**
 * This bean factory creates back-ed bean pool infos, as opposed to plain.<br>
 */
public class BackedBeanFactory extends BaseBeanFactory
{

	@SuppressWarnings({"unchecked","rawtypes"})
	@Override
	protected InvocationHandler getInvocationHandler
		(PersistenceContext pPersistenceContext,
			DynamicRegistryBean pBean)
	{
		final BackedBeanMapper<DynamicRegistryBean> beanMapper;
		// The raw cast requires the mapper registered for this class to be a BackedBeanMapper; any
		// other mapper type raises ClassCastException here.
		beanMapper = (BackedBeanMapper) pPersistenceContext.getMapper(pBean.getClass());
		final BackedDynamicRegistryBeanHandler handler;
		handler = new BackedDynamicRegistryBeanHandler(pPersistenceContext,
			pBean, beanMapper);
		return handler;
	}

	@Override
	protected Set<Class<?>> getProxyInterfaces()
	{
		final Set<Class<?>> ifaces = new HashSet<Class<?>>();
		// The handler answers methods declared on this interface and on BeanInfo itself, and
		// passes all other calls to the bean.
		ifaces.add(BackedBeanInfo.class);
		return ifaces;
	}
}
