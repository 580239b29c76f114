package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class represents the result of search execution. It exposes a list of
 * requested attributes and gives access to the corresponding objects. All of
 * this happens in a read-only manner. In order to modify an object, it must be
 * removed from the result set, modified, merges in the object lihe and stored.
 * 
 * Depending on the size of the result set, not all objects may be in the list
 * at the same time. Rather, they are fetched step by step from the SyneNia
 * core according to a defined chunk size
 * 
 *
 */
public interface CSOSearchResult {
	/**
	 * Returns an iterator of SyneNiaObjects for this result.
	 * 
	 * @return an iterator of SyneNiaObjects for this result.
	 * @throws CLLException
	 */
	public Iterator<SyneNiaObject> iterator() throws CLLException;

	/**
	 * Returns the size of the result set.
	 * 
	 * @return the size of the result set.
	 */
	public int size();

	/**
	 * The attributes that were specified for this result.
	 * 
	 * @return a collection containing the list of attributes specified for this
	 *         result.
	 */
	public Collection<SyneNiaObjectAttribute> getResultAttributes();
}
