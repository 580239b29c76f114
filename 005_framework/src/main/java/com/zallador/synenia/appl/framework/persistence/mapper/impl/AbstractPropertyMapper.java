/*
 * Base for property mappers that holds the bean and property a mapper works on. init stores both,
 * and subclass toBean and toJaxr methods read them through the protected fields, so init has to
 * run before either of them.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapper;

/**
 * This class is the basis for all property mapper implementations.
 */
abstract class AbstractPropertyMapper implements PropertyMapper {

	/**
	 * Null until init is called; each mapper instance holds one bean and one property.
	 */
	protected RegistryBean bean;

	protected Property property;

	/** Creates new instance of AbstractPropertyMapper. */
	public AbstractPropertyMapper() {
		super();
	}

	/** {@inheritDoc} */
	public RegistryBean getBean() throws MappingException {
		return bean;
	}

	/** {@inheritDoc} */
	public Property getProperty() throws MappingException {
		return property;
	}

	/** {@inheritDoc} */
	public void init(RegistryBean bean, Property property)
			throws MappingException {
		this.bean = bean;
		this.property = property;
	}

}
