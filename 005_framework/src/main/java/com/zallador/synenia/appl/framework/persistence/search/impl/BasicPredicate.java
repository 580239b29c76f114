/*
 * Holds the four inputs of a predicate: a property name, an Operation, a value and a RegistryBean
 * class. The constructor sets them once, the getters read them back, and nothing in the class
 * changes them afterwards.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.Predicate;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;

public class BasicPredicate implements Predicate {

    private String propertyName;

    /**
     * Kept as a plain Object; no type check or conversion is applied to it here.
     */
    private Object value;

    private Operation operation;

    /**
     * The generic bound lets only RegistryBean subtypes be recorded as the bean class of the
     * predicate.
     */
    private Class<? extends RegistryBean> beanClass;

    public BasicPredicate(String propertyName, Operation operation, Object value,
            Class<? extends RegistryBean> beanClass) {
        this.propertyName = propertyName;
        this.value = value;
        this.operation = operation;
        this.beanClass = beanClass;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public Object getValue() {
        return this.value;
    }

    public Operation getOperation() {
        return this.operation;
    }

    public Class<? extends RegistryBean> getBeanClass() {
        return this.beanClass;
    }


    public String getQueryString(SearchQuery searchQuery) throws CSAppFrameworkException {
        // TODO:NYI
        return null;
    }
}
