/*
 * Extends the query context with persistence services. It resolves engines and mappers for a bean
 * class through the bean pool's ConfigurationManager, builds object factories, and relays create,
 * update and delete events, both before and after the change, to the listeners registered with the
 * pool. It also keeps a set of beans marked as processed, which callers can test with isProcessed;
 * clearProcessed empties that set and resets the modified flag the pool holds for each marked
 * bean. clearAggregatedObjects drops the pool's aggregation relations that start at a given bean.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectModel;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.PersistenceEngine;
import com.zallador.synenia.appl.framework.persistence.PersistenceEvent;
import com.zallador.synenia.appl.framework.persistence.PersistenceEventListener;
import com.zallador.synenia.appl.framework.persistence.RegistryObjectPaths;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.ObjectFactory;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.BaseObjectFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PersistenceContextImpl extends QueryContextImpl implements PersistenceContext {

	/**
	 * Membership follows the beans' equals and hashCode. Entries stay until clearProcessed runs,
	 * so the set grows across calls until then.
	 */
	private Set<RegistryBean> processedBeans = new HashSet<RegistryBean>();

	public PersistenceContextImpl(ManagedBeanPool pPool, RegistryProvider registryHanlder, RegistryObjectPaths registryObjectPaths) {
		super(pPool, registryHanlder, registryObjectPaths);
	}

	@Override
	public <T extends RegistryBean> PersistenceEngine<T> getPersistenceEngine(Class<T> beanClass) throws Exception {
		// ConfigurationManager caches one engine per bean class, so repeated calls for the same
		// class return the same instance.
		return beanPool.getConfigurationManager().getPersistenceEngineFor(beanClass);
	}

	@Override
	public ManagedBeanPool getBeanPool() {
		return beanPool;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends RegistryBean> BeanMapper<T> getMapper(Class<T> clazz) {
		try {
			// The cast goes through the raw BeanMapper type because the manager hands back
			// BeanMapper<RegistryBean>. The checked Exception from mapper creation, such as a
			// failed instantiation, is rethrown unchecked and keeps its message.
			return (BeanMapper<T>) (BeanMapper) beanPool.getConfigurationManager().getMapperFor(clazz);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	public <T extends RegistryBean> ObjectFactory<T> getObjectFactory(Class<T> beanClass) {
		return BaseObjectFactory.createInstance(this, beanClass);
	}

	@Override
	public ConfigurationManager getConfigurationManager() {
		return beanPool.getConfigurationManager();
	}

	@Override
	public void fireObjectCreated(PersistenceEvent pEvent) {
		// Listeners run in the order the pool's collection yields them. An exception from one
		// listener stops the rest from being called.
		Collection<PersistenceEventListener> listeners = getBeanPool().getPersistenceListeners();
		for (PersistenceEventListener listener : listeners) {
			listener.objectCreated(pEvent);
		}
	}

	@Override
	public void fireObjectDeleted(PersistenceEvent pEvent) {
		Collection<PersistenceEventListener> listeners = getBeanPool().getPersistenceListeners();
		for (PersistenceEventListener listener : listeners) {
			listener.objectDeleted(pEvent);
		}

	}

	@Override
	public void fireObjectUpdated(PersistenceEvent pEvent) {
		Collection<PersistenceEventListener> listeners = getBeanPool().getPersistenceListeners();
		for (PersistenceEventListener listener : listeners) {
			listener.objectUpdated(pEvent);
		}

	}

	/**
	 * This method acts as a helper method for processing beans. It clears all processed beans and the modified
	 * attribute associated with that respective bean.
	 */
	@Override
	public void clearProcessed() {
		RegistryBean bean;
		BeanInfo beanInfo;
		for (Iterator<RegistryBean> it = processedBeans.iterator(); it.hasNext();) {
			bean = it.next();
			beanInfo = getBeanPool().getBeanInfo(bean);
			// A bean the pool no longer knows has no info and is skipped. It is still dropped from
			// the set below.
			if (beanInfo != null) {
				// Remove modified status
				beanInfo.setModified(false);
			}
		}
		// The set is cleared after the loop rather than through the iterator, so the iteration
		// itself never modifies the set.
		processedBeans.clear();

	}

	/**
	 * Returns boolean value which states whether the bean has been processed or not.
	 */
	@Override
	public boolean isProcessed(RegistryBean pBean) {
		return processedBeans.contains(pBean);
	}

	/**
	 * Sets the bean state as processed.
	 */
	@Override
	public void setProcessed(RegistryBean pBean) {
		processedBeans.add(pBean);
	}

	/**
	 * This method removes all the aggregation relations of the bean from the bean pool.
	 */
	@Override
	public void clearAggregatedObjects(RegistryBean pBean) {
		for (RelationInfo relationInfo : getBeanPool().getSourceRelations(pBean)) {
			// Checks whether the bean has aggregation relationship
			if (relationInfo.getType() == RelationInfo.RelationType.AGGREGATION) {
				// Only AGGREGATION relations are removed here; other relation types whose source
				// is this bean stay in the pool.
				getBeanPool().removeRelation(relationInfo);
			}
		}
	}

	@Override
	public void firePreObjectDeleted(PersistenceEvent pEvent) {
		// PersistenceEngineImpl.delete fires this before removing the object from the registry, so
		// listeners see the bean while it still exists there.
		Collection<PersistenceEventListener> listeners = getBeanPool().getPersistenceListeners();
		for (PersistenceEventListener listener : listeners) {
			listener.objectToBeDeleted(pEvent);
		}
	}

	@Override
	public void firePreObjectCreated(PersistenceEvent pEvent) {
		Collection<PersistenceEventListener> listeners = getBeanPool().getPersistenceListeners();
		for (PersistenceEventListener listener : listeners) {
			listener.objectToBeCreated(pEvent);
		}

	}

	@Override
	public void firePreObjectUpdated(PersistenceEvent pEvent) {
		Collection<PersistenceEventListener> listeners = getBeanPool().getPersistenceListeners();
		for (PersistenceEventListener listener : listeners) {
			listener.objectToBeUpdated(pEvent);
		}
	}

	@Override
	public RegistryObjectModel getRegistryObjectModel() {
		return beanPool.getRegistryObjectModel();
	}
}
