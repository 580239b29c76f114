package com.zallador.synenia.appl.framework.persistence.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.PersistenceEngine;
import com.zallador.synenia.appl.framework.persistence.PersistenceEvent;
import com.zallador.synenia.appl.framework.persistence.PersistenceMode;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.utils.BeanUtils;
import com.zallador.util.messages.I18NString;

import java.util.Collection;
import java.util.Collections;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class PersistenceEngineImpl<T extends RegistryBean> implements PersistenceEngine<T> {

	private final static Logger logger = Logger.getLogger(PersistenceEngineImpl.class);
	
	/**
	 * This is set reflectively by ConfigurationManager after construction. Every getMapper call
	 * here depends on it.
	 */
	private Class<T> beanClass;

	@Override
    public void delete(PersistenceContext pContext, T pBean) throws MappingException, JAXRException {
		// Look up registry object
		RegistryObject ro = pContext.getRegistryAccessor().getRegistryObject(pBean.getKey());
		// Create event
		PersistenceEvent event = new PersistenceEventImpl(pBean, Collections.singletonList(ro), pContext);
		// Fire pre-delete event
		pContext.firePreObjectDeleted(event);
		// Delete
		deleteObjects(pContext, Collections.singletonList(pBean.getKey().getId()));
		// Fire event
		pContext.fireObjectDeleted(event);
	}

	/**
	 * @deprecated
	 */
	@SuppressWarnings("unchecked")
    @Override
	@Deprecated
	public void update(PersistenceContext pContext, T pObject) throws MappingException, JAXRException {
		logger.debug("Updating bean with id "+pObject.getKey().getId());
		// Get mapper
		BeanMapper<T> mapper = pContext.getMapper(beanClass);
		// Convert bean to jaxr.
		Collection<RegistryObject> ros = mapper.toJaxr(pContext, pObject);
		// Fire before update event.
		pContext.firePreObjectUpdated(new PersistenceEventImpl(pObject, ros, pContext));
		// Save object
		saveObjects(pContext, ros);
		// Fire update event.
		pContext.fireObjectUpdated(new PersistenceEventImpl(pObject, ros, pContext));
	}

	/**
	 * This method checks if the persistence mode is <tt>MAP_ONLY</tt> or not and saves the respective static or dynamic registry objects.
	 * 
	 * @param pContext
	 *            persistenceContext
	 * @param ros
	 *            collection of registry objects to be saved
	 * @throws JAXRException
	 *             when an error occurs during jaxr processing
	 */
	protected void saveObjects(PersistenceContext pContext, Collection<RegistryObject> ros) throws JAXRException {
		// In MAP_ONLY mode beans are still mapped and events still fire, but nothing is written. A
		// null mode does not equal MAP_ONLY, so objects are saved.
		PersistenceMode currentPersistenceMode = pContext.getConfiguration().getPersistenceMode();

		if (!PersistenceMode.MAP_ONLY.equals(currentPersistenceMode)) {
            pContext.getBusinessLifeCycleManager().saveObjects(ros);
        }
	}

	/**
	 * This method checks if the persistence mode is <tt>MAP_ONLY</tt> or not and deletes the respective static or dynamic registry objects.
	 * 
	 * @param pContext
	 *            persistenceContext
	 * @param keys
	 *            keys to be deleted
	 * @throws JAXRException
	 *             when an error occurs during jaxr processing
	 */
	protected void deleteObjects(PersistenceContext pContext, Collection<String> keys) throws JAXRException {
		// In MAP_ONLY mode the delete events fire but the registry is left untouched.
		PersistenceMode currentPersistenceMode = pContext.getConfiguration().getPersistenceMode();

		if (!PersistenceMode.MAP_ONLY.equals(currentPersistenceMode)) {
            pContext.getRegistryAccessor().deleteObjects(keys);
        }
	}

	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
    public void create(PersistenceContext pContext, T pBean) throws MappingException, JAXRException {
		// Get mapper
		BeanMapper<T> mapper = pContext.getMapper(beanClass);
		// Convert bean to jaxr.
		Collection<RegistryObject> ros = mapper.toJaxr(pContext, pBean);
		// Create event
		PersistenceEvent event = new PersistenceEventImpl(pBean, ros, pContext);
		// Fire pre-create event
		pContext.firePreObjectCreated(event);
		// Save objects
		saveObjects(pContext, ros);
		// Fire event
		pContext.fireObjectCreated(event);
	}

	/**
	 * Mapping happens once, before the branch, and the same event object goes to both the pre and
	 * post listeners.
	 */
	@Override
	public void createOrUpdate(PersistenceContext pContext, T pBean) throws MappingException, JAXRException {
		// Get mapper
		BeanMapper<T> mapper = pContext.getMapper(beanClass);
		// Convert bean to jaxr.
		Collection<RegistryObject> ros = mapper.toJaxr(pContext, pBean);
		// Create event
		PersistenceEvent event = new PersistenceEventImpl(pBean, ros, pContext);

		if (BeanUtils.isBeanCreated(pBean)) {
			// Fire pre-create event
			pContext.firePreObjectCreated(event);
			// Save objects
			saveObjects(pContext, ros);
			// Fire event
			pContext.fireObjectCreated(event);
		} else {
			// Fire pre-update event
			pContext.firePreObjectUpdated(event);
			// Save objects
			saveObjects(pContext, ros);
			// Fire event
			pContext.fireObjectUpdated(event);
		}
	}

	@Override
	public T read(final PersistenceContext pContext, final String pId) throws MappingException, JAXRException {
		// A missing object or one marked deleted gives null rather than an exception.
		final SyneNiaRegistryObject ro = (SyneNiaRegistryObject)pContext.getBusinessQueryManager().getRegistryObject(pId);
		if (ro != null && !ro.isDeleted()) {
            return read(pContext, ro);
        }
		return null;
	}

	@SuppressWarnings("unchecked")
    @Override
	public T read(PersistenceContext pContext, Object pNative) throws MappingException, JAXRException {
        // Null or anything that is not a RegistryObject is rejected, and the message includes the
        // argument.
        if (!(pNative instanceof RegistryObject)) {
            throw new MappingException(new I18NString("INMAFE0148", new Object[] { pNative }).getMessage(pContext.getLocale()));
        }

		final RegistryObject ro = (RegistryObject) pNative;

		// Get mapping
		BeanMapper<T> mapper = pContext.getMapper(beanClass);
		// Read bean from jaxr
		T bean = mapper.toBean(pContext, ro);

		return bean;
	}

}
