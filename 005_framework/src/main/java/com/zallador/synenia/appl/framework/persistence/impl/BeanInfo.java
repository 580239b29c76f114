package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;

/**
 * Per-bean state record holding the bean, its key and persistence context, plus modified, deleted
 * and created flags.
 */
public interface BeanInfo {

	Key getKey();

	PersistenceContext getPersistenceContext();

	/**
	 * Tells if the bean is modified or not.
	 * @return "true" if modified.
	 */
	boolean isModified();

	void setModified(boolean newModified);

	/**
	 * Tells if the bean is deleted or not.
	 * @return "true" if deleted.
	 */
	boolean isDeleted();

	void setDeleted(boolean newDeleted);

	/**
	 * Tells if the bean is created or not.
	 * @return "true" if created.
	 */
	boolean isCreated();

	void setCreated(boolean newCreated);

	DynamicRegistryBean getBean();

	void setBean(DynamicRegistryBean bean);

}
