package com.zallador.synenia.appl.framework.persistence.search;

import com.zallador.synenia.appl.framework.mapping.Property;

/**
 * Strategy that turns a property, an operation and a value into a Predicate. Callers ask
 * isHandling first, because createPredicate assumes the conditions were already checked.
 */
public interface PredicateHandler {

	/**
	 * Checks whether the conditions passed as parameter fulfill the requirements
	 * to create a predicate with the method <code>createPredicate</code>.
	 * 
	 * @param property
	 * @param operation
	 * @param value
	 * @return <code>true</code> if one can create a predicate from the given
	 * conditions, <code>false</code> else
	 */
	boolean isHandling(Property property, Operation operation, Object value);

	/**
	 * creates a predicate obeying the given conditions. Before this method is
	 * called you should make sure that they obey the conditions with the help
	 * of <code>isHandling</code>
	 * 
	 * @param property
	 * @param operation
	 * @param value
	 * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#isHandling(Property, Operation, Object)
	 */
	Predicate createPredicate(Property property, Operation operation, Object value);

}
