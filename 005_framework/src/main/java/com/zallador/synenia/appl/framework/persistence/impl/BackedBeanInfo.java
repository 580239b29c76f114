package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapper;

import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * A specific extension to BeanInfo that provides back-ed mapping.<br/>
 * This BeanInfo-Flavour makes sure to ease mapping the registryObject to its bean
 * and vice-versa.
 */
public interface BackedBeanInfo extends BeanInfo
{

	/**
	 * The registryObject this bean-info wraps.<br/>
	 * The registryObject belongs to a JAXR connection.
	 */
	RegistryObject getRegistryObject();

	/**
	 * Internal use only, replaces the registryObject.
	 * @param registryObject The registryObject to set.
	 */
	void setRegistryObject(RegistryObject registryObject);

	/**
	 * Retrieves all registry objects that have been modified.
	 * As we may retrieve more than one registryObject, the returned
	 * set may contain more independent objects than just the objects
	 * wrapped by this BeanInfo. 
	 * 
	 * @return A Set of RegistryObjects.
	 */
	Set<RegistryObject> getModifiedObjects();

	/**
	 * Retrieves all collection properties that have been retrieved and
	 * may have unsaved changes.
	 *  
	 * @return A Set of PropertyMappers, denoting collection-properties.
	 */
	Set<PropertyMapper> getPropertiesToMap();

	/**
	 * Makes sure all fields have been transferred to the bean.
	 */
	void toBean() throws MappingException, JAXRException;

	/**
	 * Makes sure all fields have been transferred to the registry object.
	 */
	void toJaxr() throws MappingException, JAXRException;
}
