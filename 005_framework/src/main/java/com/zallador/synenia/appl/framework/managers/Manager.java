package com.zallador.synenia.appl.framework.managers;

import com.zallador.synenia.appl.framework.beans.RegistryBean;

import java.util.Collection;

/**
 * Each entity bean gets a manager that is responsible for CRUD.
 */
public interface Manager<T extends RegistryBean> 
{

	/**
	 * Creates an empty instance of the bean.
	 */
	T create() throws ManagerException;

	/**
	 * Inserts the object into the persistent state.
	 */
	T insert(T bean)  throws ManagerException;
	
	/**
	 * Updates the object in the persistent state.
	 */
	void update(T bean)  throws ManagerException;

	/**
	 * Updates several beans at once. They may be any registry beans, not only T.
	 */
	void update(Collection<RegistryBean> beans)  throws ManagerException;

    /**
     * Reads the object from the persistent state and creates a bean.
	 * @param id the id
	 * @return the object
     */
	T read(String id)  throws ManagerException;

	/**
     * Deletes an object from the persistent state. 
	 */
	void delete(T bean)  throws ManagerException;

	/**
	 * Deletes several beans at once. They may be any registry beans, not only T.
	 */
	void delete(Collection<RegistryBean> beans)  throws ManagerException;
}
