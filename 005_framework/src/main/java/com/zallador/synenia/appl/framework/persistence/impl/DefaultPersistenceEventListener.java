package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Relation;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.PersistenceEvent;
import com.zallador.synenia.appl.framework.persistence.PersistenceEventListener;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.util.Collection;

/**
 * This class contains default persistence event listener methods. The
 * objectDeleted method removes dependent child beans of the deleted bean based
 * on the cascade style defined.
 */
public class DefaultPersistenceEventListener implements PersistenceEventListener {

	/**
	 * This method marks the bean as not created, if the bean pool knows it.
	 */
	@Override
    public void objectCreated(PersistenceEvent pEvent) {
		// A bean the pool does not know has no info to reset. For a known bean, the pool's info
		// stops reporting it as created once the create has completed.
		BeanInfo beanInfo = pEvent.getPersistenceContext().getBeanPool().getBeanInfo(pEvent.getBean());
		if (beanInfo != null) {
			beanInfo.setCreated(false);
		}
	}

	/**
	 * This method deletes child components based on the cascade delete style and
	 * removes the aggregation relations of the current bean.
	 */
	@Override
    public void objectDeleted(PersistenceEvent pEvent) {
		// Cascaded children are deleted first. The bean's aggregation relations are cleared only
		// after the loop.
		ManagedBeanPool beanPool = pEvent.getPersistenceContext().getBeanPool();
		BeanType beanType = beanPool.getBeanType(pEvent.getBean());
		// find relations
		for (Relation relation : beanType.findRelations()) {
			// Only relations with cascade delete are followed, and all others are left as they
			// are.
			if (relation.getCascadeStyle().hasCascadeDelete()) {
				Object propValue;
				try {
					// The property is read reflectively by name. Its failure is wrapped in
					// JBMException, which must be unchecked since this method declares no
					// exceptions.
					propValue = Reflection.getProperty(pEvent.getBean(), relation.getPropery().getName());
				} catch (CSAppFrameworkException e) {
					throw new JBMException(e);
				}
				// A null property means there is nothing to cascade.
				if (propValue == null) {
					continue;
				}
				// Check whether coll or single bean
				if (CollectionUtils.isCollection(propValue.getClass())) {
					beanPool.delete((Collection) propValue);
				} else {
					beanPool.delete((RegistryBean) propValue);
				}
			}
		}

		// remove aggregation relations of the bean
		pEvent.getPersistenceContext().clearAggregatedObjects(pEvent.getBean());
	}

	/**
	 * The remaining callbacks are deliberately empty.
	 */
	@Override
    public void objectToBeCreated(PersistenceEvent pEvent) {
		// do nothing
	}

	@Override
    public void objectToBeDeleted(PersistenceEvent pEvent) {
		// do nothing
	}

	@Override
    public void objectToBeUpdated(PersistenceEvent pEvent) {
		// do nothing
	}

	@Override
    public void objectUpdated(PersistenceEvent pEvent) {
		// do nothing
	}

}
