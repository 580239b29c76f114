package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.Collection;

/**
 * Represents the  Predicate object
 */
public interface Predicate {

    /**
     * Apply this attribute search to the given query.
     * 
     * @param bq
     * @param attribute
     * @param operator
     * @param values
     * @throws CLLException 
     */
    public void setPredicate(SyneNiaBusinessQuery bq,
            SyneNiaObjectAttribute attribute, Operator operator,
            Collection<?> values) throws CLLException;

}
