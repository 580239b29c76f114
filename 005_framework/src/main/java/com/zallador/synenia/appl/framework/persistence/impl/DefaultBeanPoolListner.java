package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.persistence.BeanPoolEvent;
import com.zallador.synenia.appl.framework.persistence.BeanPoolListener;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;

import javax.xml.registry.JAXRException;

/**
 * Listens changes that occur on the bean pool.
 */
public class DefaultBeanPoolListner implements BeanPoolListener {

	/**
	 * This method is invoked when an bean is attached by the persistence manager.
	 * Backed beans are mapped to JAXR on attachment.
	 * 
	 * @param pEvent
	 */
	@Override
    public void objectAttached(BeanPoolEvent pEvent) {
		// Only backed beans are mapped to JAXR on attach, and other beans are ignored.
		final Object bean = pEvent.getBean();
		if(bean instanceof BackedBeanInfo) {
			try {
				((BackedBeanInfo)bean).toJaxr();
			} catch(JAXRException e) {
				// Checked failures are rethrown unchecked because the listener method declares
				// none. The attach then fails with the cause kept.
				throw new RuntimeException(e);
			} catch(MappingException e) {
				throw new RuntimeException(e);
			}				
		}
	}

	/**
	 * This method is invoked when a bean is detached from the persistence manager
	 * 
	 * @param pEvent
	 */
	@Override
    public void objectDetached(BeanPoolEvent pEvent) {
		// nothing to do
	}

}
