package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.utils.BeanUtils;

import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * A base class for bean mappers.
 */
public abstract class BaseBeanMapper<T extends RegistryBean> implements
		BeanMapper<T> {

	private static final Logger logger;

	private Class<T> beanClass;

	static {
		logger = Logger.getLogger(BaseBeanMapper.class);
	}

	public BaseBeanMapper() {
		super();
	}

	public Class<T> getBeanClass() {
		return this.beanClass;
	}

	protected abstract void toBean(PersistenceContext context,
			RegistryObject ro, T t) throws MappingException, JAXRException;

	protected abstract List<RegistryObject> toJaxr(PersistenceContext context,
			RegistryObject registryObject, T t) throws MappingException,
			JAXRException;

	@SuppressWarnings("unchecked")
	public T toBean(PersistenceContext context, RegistryObject ro)
			throws MappingException, JAXRException {
		// The key is set from the registry object before the property mappers run, so they see a
		// keyed bean.
		T bean = (T) context.getObjectFactory(this.getBeanClass())
				.createRegistryBean(ro);
		BeanUtils.setKey(bean, ro.getKey().getId());
		this.toBean(context, ro, bean);
		return bean;
	}

	public List<RegistryObject> toJaxr(PersistenceContext context, T t)
			throws MappingException, JAXRException {
		// A bean with no registry object yet gets a new one and takes over its generated key.
		RegistryObject ro = getRegistryObject(context, t);
		if (ro == null) {
			ro = context
					.getObjectFactory(t.getClass()).createRegistryObject(
							t);
			BeanUtils.setKey(t, ro.getKey().getId());
		}
		// Each bean is mapped at most once per context. Later calls, such as those reached through
		// references back to the bean, return only its registry object as a one-element list.
		if (context.isProcessed(t)) {
			logger.debug("Skipping " + t + " because it has been processed.");
			return Collections.singletonList(ro);
		}
		// Marked before its own mapping runs, so references back to it during that mapping are
		// skipped.
		context.setProcessed(t);
		List<RegistryObject> toJaxrList = toJaxr(context, ro, t);
		logger.debug(t + " has been processed.");
		return toJaxrList;
	}

	/**
	 * Gets the registry object for the given bean.
	 * 
	 * @param context
	 *            the persistence context
	 * @param bean
	 *            the bean
	 * @return the registry object or null if no such object exists
	 * @throws JAXRException
	 *             in case of JAXR errors
	 */
	protected RegistryObject getRegistryObject(PersistenceContext context,
			T bean) throws JAXRException {
		// The bean must already carry a key, because its id is read here.
		return context.getRegistryAccessor().getRegistryObject(
				bean.getKey().getId());
	}

}
