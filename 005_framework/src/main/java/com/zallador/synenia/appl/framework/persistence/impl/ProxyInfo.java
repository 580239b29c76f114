package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.ProxyAware;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Object that encapsulates a (JDK) dynamic proxy constructor together with the bean class
 * and the factory providing the invocation handlers.
 */
public class ProxyInfo {

    private final Constructor<BeanInfo> constructor;
    private final BaseBeanFactory beanFactory;
    private final Class<DynamicRegistryBean> beanClass;

    /**
     * The constructor must take a single InvocationHandler argument. The proxies it builds must
     * also implement RegistryBean, or the cast in putProxy fails with ClassCastException.
     */
    ProxyInfo(Class<DynamicRegistryBean> pBeanClass, Constructor<BeanInfo> pProxyConstructor, BaseBeanFactory beanFactory) {
        constructor = pProxyConstructor;
        beanClass = pBeanClass;
        this.beanFactory = beanFactory;
    }

    /**
     * Creates a new bean with the given key and wraps it into a new proxy
     */
    BeanInfo newProxiedInstance(Key pKey, PersistenceContext pContext)
            throws IllegalArgumentException, InstantiationException, IllegalAccessException,
            InvocationTargetException {
        // The key is set on the plain bean before it is wrapped, so the handler sees a bean that
        // already has its key.
        DynamicRegistryBean bean = newNakedInstance(pKey);
        return putProxy(pContext, bean);
    }

    /**
     * Creates a new proxy and puts a given bean into it
     */
    BeanInfo putProxy(PersistenceContext pContext, DynamicRegistryBean pBean)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // Each proxy gets its own handler from the factory, bound to this context and this bean.
        BeanInfo beanInfo = constructor.newInstance(beanFactory.getInvocationHandler(pContext,
                pBean));
        // The bean is created before its proxy, so a ProxyAware bean can only be given its proxy
        // here, after construction.
        if (pBean instanceof ProxyAware) {
            ((ProxyAware) pBean).setProxy((RegistryBean) beanInfo);
        }
        return beanInfo;
    }

    DynamicRegistryBean newNakedInstance(Key pKey) throws InstantiationException,
            IllegalAccessException {
        // This needs an accessible no-arg constructor. The key is assigned afterwards, so the
        // bean's constructor never sees it.
        DynamicRegistryBean bean = beanClass.newInstance();
        bean.setKey(pKey);
        return bean;
    }

    Class<DynamicRegistryBean> getBeanClass() {
        return beanClass;
    }
}
