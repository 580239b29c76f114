package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.BeanPoolEvent;

/**
 * This is a java bean that represents a default implementation of an event invoked by a bean pool.
 */
public class BeanPoolEventImpl implements BeanPoolEvent{
	/**
	 * The bean that is affected with an event
	 */
	private RegistryBean bean;

	/**
	 * Stores the reference as given, with no copy or null check; getBean returns that same
	 * reference.
	 */
	public BeanPoolEventImpl(RegistryBean bean) {
		this.bean = bean;
	}

	/**
	 * Gets the bean that is affected with an event
	 *
	 * @return the affected bean
	 */
	public RegistryBean getBean() {
		return bean;
	}
}
