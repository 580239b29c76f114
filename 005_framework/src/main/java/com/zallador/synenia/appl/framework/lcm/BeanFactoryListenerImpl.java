/*
 * Wires newly created life-cycle-aware beans to the registry provider given at construction and to
 * the bean pool it holds; bean info creation is ignored.
 */
package com.zallador.synenia.appl.framework.lcm;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.lcm.beans.LCAwareDynamicRegistryBean;
import com.zallador.synenia.appl.framework.lcm.beans.LifeCycleAware;
import com.zallador.synenia.appl.framework.persistence.BeanFactoryListener;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;
import com.zallador.synenia.appl.framework.persistence.impl.BeanInfo;

public class BeanFactoryListenerImpl implements BeanFactoryListener {
	/**
	 * Set only by the constructor and handed unchanged to every wired bean.
	 */
	private RegistryProvider registryProvider = null;
	private BeanPool beanPool;
	
	public BeanFactoryListenerImpl(RegistryProvider registryProvider){
		this.registryProvider = registryProvider;
	}

	@Override
	public void beanCreated(RegistryBean registryBean) throws CSAppFrameworkException {
		// Only LifeCycleAware beans are wired; any other bean passes through unchanged.
		if (registryBean instanceof LifeCycleAware){
			((LCAwareDynamicRegistryBean)registryBean).setRegistryProvider(registryProvider);
			((LCAwareDynamicRegistryBean)registryBean).setBeanPool(beanPool);
		}
	}

	@Override
	public void beanInfoCreated(final BeanInfo beanInfo)
			throws CSAppFrameworkException {
		// nothing
	}
	
	public BeanPool getBeanPool() {
		return beanPool;
	}

	/**
	 * The pool is read on each beanCreated call, so beans created before this setter runs get a
	 * null pool.
	 */
	public void setBeanPool(BeanPool beanPool) {
		this.beanPool = beanPool;
	}
}
