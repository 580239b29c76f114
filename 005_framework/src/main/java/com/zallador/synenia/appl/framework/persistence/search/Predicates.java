/*
 * Static factories that build search predicates. Each comparison method wraps its Operation.Type
 * in a BasicPredicate together with the property name, the value and the bean class, passing null
 * for the class in overloads that omit it. and and or combine exactly two predicates into a
 * CombinedPredicate whose flag picks the connective. Because the result is itself a Predicate,
 * they nest, for example and(eq(a, x), or(lt(b, y), gt(b, z))).
 */
package com.zallador.synenia.appl.framework.persistence.search;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.search.impl.BasicPredicate;
import com.zallador.synenia.appl.framework.persistence.search.impl.CombinedPredicate;

/**
 * This class is the entry point for using predicates. The various types of
 * matches which can be used and the possible conditions(like AND/OR) should be
 * defined using this class.
 * 
 */
public class Predicates {

	/**
	 * Operation.getQueryString renders LIKE as a cs:like call on the string value of the path
	 * instead of an infix operator, with the value as its second argument.
	 */
	public static Predicate like(String propertyName, String value, Class<? extends RegistryBean> beanType) {
		return createBasicPredicate(propertyName, Operation.Type.LIKE, value, beanType);
	}
	
	public static Predicate like(String propertyName, String value) {
		return createBasicPredicate(propertyName, Operation.Type.LIKE, value, null);
	}

	public static Predicate gt(String propertyName, Object value) {
		return createBasicPredicate(propertyName, Operation.Type.GT, value, null);
	}
	
	public static Predicate gt(String propertyName, Object value, Class<? extends RegistryBean> beanType) {
		return createBasicPredicate(propertyName, Operation.Type.GT, value, beanType);
	}
	
	public static Predicate lt(String propertyName, Object value, Class<? extends RegistryBean> beanType, Search search) {
		return createBasicPredicate(propertyName, Operation.Type.LT, value, beanType);
	}
	
	public static Predicate lt(String propertyName, Object value, Class<? extends RegistryBean> beanType) {
		return createBasicPredicate(propertyName, Operation.Type.LT, value, beanType);
	}
	
	public static Predicate lt(String propertyName, Object value) {
		return createBasicPredicate(propertyName, Operation.Type.LT, value, null);
	}

	public static Predicate ge(String propertyName, Object value) {
		return createBasicPredicate(propertyName, Operation.Type.GE, value, null);
	}
	
	public static Predicate ge(String propertyName, Object value, Class<? extends RegistryBean> beanType) {
		return createBasicPredicate(propertyName, Operation.Type.GE, value, beanType);
	}
	
	public static Predicate le(String propertyName, Object value, Class<? extends RegistryBean> beanType) {
		return createBasicPredicate(propertyName, Operation.Type.LE, value, beanType);
	}
	
	public static Predicate le(String propertyName, Object value) {
		return createBasicPredicate(propertyName, Operation.Type.LE, value, null);
	}

	/**
	 * Equality and inequality accept any Object value; Operation renders them as the infix " = "
	 * and " != " between path and value.
	 */
	public static Predicate eq(String propertyName, Object value, Class<? extends RegistryBean> beanType) throws CSAppFrameworkException {
		return createBasicPredicate(propertyName, Operation.Type.EQUAL, value, beanType);

	}
	
	public static Predicate eq(String propertyName, Object value) throws CSAppFrameworkException {
		return createBasicPredicate(propertyName, Operation.Type.EQUAL, value, null);

	}

	public static Predicate ne(String propertyName, Object value, Class<? extends RegistryBean> beanType) {
		return createBasicPredicate(propertyName, Operation.Type.NOT_EQUAL, value, beanType);
	}
	
	public static Predicate ne(String propertyName, Object value) {
		return createBasicPredicate(propertyName, Operation.Type.NOT_EQUAL, value, null);
	}

	/**
	 * The two predicates are stored in argument order, and the flag set to true marks the
	 * combination as AND.
	 */
	public static Predicate and(Predicate p1, Predicate p2) {
		CombinedPredicate predicate = new CombinedPredicate();
		predicate.getPredicates().add(p1);
		predicate.getPredicates().add(p2);
		predicate.setAndOperator(true);
		return predicate;
	}

	/**
	 * Same construction as and, with the flag false, which marks the combination as OR.
	 */
	public static Predicate or(Predicate p1, Predicate p2) {
		CombinedPredicate predicate = new CombinedPredicate();
		predicate.getPredicates().add(p1);
		predicate.getPredicates().add(p2);
		predicate.setAndOperator(false);
		return predicate;
	}

	
	/**
	 * A new Operation is created for every predicate, so no two predicates share one; a null
	 * beanClass means the overload was called without a bean type.
	 */
	private static Predicate createBasicPredicate(String propertyName, Operation.Type operationType, Object value,
			Class<? extends RegistryBean> beanClass) {
		Operation operation = new Operation(operationType);
		return new BasicPredicate(propertyName, operation, value, beanClass);
	}

}
