package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;

import java.lang.reflect.InvocationHandler;
import java.util.HashSet;
import java.util.Set;

public class SimpleBeanFactory extends BaseBeanFactory {

    /**
     * Get an invocation handler for this factory, initialized with the given
     * bean and the given bean context.
     *
     * @param pBeanContext  the bean context
     * @param pBean         the "raw" (not-proxied) bean
     *
     */
    protected InvocationHandler getInvocationHandler(PersistenceContext pBeanContext,
            DynamicRegistryBean pBean) {
        // A new handler on each call, so no two proxies share handler state.
        return new DynamicRegistryBeanHandler(pBeanContext, pBean);
    }

    protected Set<Class<?>> getProxyInterfaces() {
        // Proxies made from this set implement only BeanInfo. A new mutable set is returned on
        // each call, so callers may add to it.
        Set<Class<?>> ifaces = new HashSet<Class<?>>();
        ifaces.add(BeanInfo.class);
        return ifaces;
    }
}
