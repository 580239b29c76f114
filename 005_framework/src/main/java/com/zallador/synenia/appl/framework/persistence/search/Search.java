package com.zallador.synenia.appl.framework.persistence.search;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;

import java.util.List;

/**
 * This is the primary interface to search for a particular type of BC.
 * 
 */
public interface Search {

	/**
	 * Executes the search based on the various types of
	 * <code>Predicate</code> and <code>Order</code> configured for this
	 * search.
	 * 
	 * @return The result of the query as a list of POJOs as
	 *         <code>RegistryBean</code>
	 * @throws CSAppFrameworkException
	 */
	List<? extends RegistryBean> result() throws CSAppFrameworkException;

	/**
	 * Adds a <code>Predicate</code> to the search.
	 * 
	 * @param predicate
	 * @return An updated search which also contains the new
	 *         <code>Predicate</code>.
	 * @throws CSAppFrameworkException
	 */
	Search addPredicate(Predicate predicate) throws CSAppFrameworkException;

	/**
	 * Adds an <code>Order</code> to the search.
	 * 
	 * @param order
	 * @return An updated search which also contains the new <code>Order</code>
	 * @throws CSAppFrameworkException
	 */
	Search addOrder(Order order) throws CSAppFrameworkException;

}
