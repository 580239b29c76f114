/*
 * Maps a registry bean to and from its JAXR registry object by delegating to one property mapper
 * per property of the bean's BeanType. getPropertyMappers asks the PropertyMapperFactory for a
 * mapper for each property, and toBean and toJaxr then run every mapper against the same registry
 * object. toJaxr returns the bean's own registry object first, followed by whatever each property
 * mapper produced.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapperFactory;
import com.zallador.synenia.appl.framework.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class AnnotationBeanMapper<T extends RegistryBean> extends
		BaseBeanMapper<T> {

	private PropertyMapperFactory propertyMapperFactory;

	/**
	 * Defaults to the shared factory instance; setPropertyMapperFactory replaces it, and the next
	 * getPropertyMappers call uses the new one.
	 */
	public AnnotationBeanMapper() {
		this.propertyMapperFactory = PropertyMapperFactory.getInstance();
	}

	@Override
	protected void toBean(PersistenceContext context,
			RegistryObject registryObject, T t) throws MappingException,
			JAXRException {

		Set<Map.Entry<String, PropertyMapper>> mapperEntries = getPropertyMappers(t, context).entrySet();
		for (Map.Entry<String, PropertyMapper> mapperEntry : mapperEntries) {
			PropertyMapper mapper = mapperEntry.getValue();
			mapper.toBean(context, registryObject);
		}
	}

	@Override
	protected List<RegistryObject> toJaxr(PersistenceContext context,
			RegistryObject registryObject, T t) throws MappingException,
			JAXRException {

		List<RegistryObject> result = new ArrayList<RegistryObject>();
		// Keeping the bean's own object at index 0 matters to callers such as
		// AssociationTargetMapper and the association change handler, which take the first element
		// as the object the bean maps to.
		result.add(registryObject);
		// Property mappers are built for the bean returned by getNakedBean rather than for t
		// itself, so they read property values from that object.
		T strippedBean = (T) BeanUtils.getNakedBean(t);
		Set<Map.Entry<String, PropertyMapper>> mapperEntries = getPropertyMappers(
				strippedBean, context).entrySet();
		for (Map.Entry<String, PropertyMapper> mapperEntry : mapperEntries) {
			PropertyMapper mapper = mapperEntry.getValue();
			List<RegistryObject> mapperObjects = mapper.toJaxr(context,
					registryObject);
			result.addAll(mapperObjects);
		}
		return result;
	}

	protected Map<String, PropertyMapper> getPropertyMappers(T t,
			PersistenceContext context) throws MappingException {
		PropertyMapperFactory factory = this.propertyMapperFactory;
		// Keyed by property name in a HashMap, so mappers run in no fixed order, and two
		// properties with the same name would leave only the last mapper.
		Map<String, PropertyMapper> result = new HashMap<String, PropertyMapper>();
		BeanType beanType = context.getBeanPool().getBeanType(t);

		for (Property prop : beanType.getProperties()) {
			PropertyMapper mapper = factory.getMapperFor(t, prop);
			result.put(prop.getName(), mapper);
		}
		return result;
	}

	public PropertyMapperFactory getPropertyMapperFactory() {
		return this.propertyMapperFactory;
	}

	public void setPropertyMapperFactory(
			PropertyMapperFactory pPropertyMapperFactory) {
		this.propertyMapperFactory = pPropertyMapperFactory;
	}

}
