/*
 * Searches by the id of a referenced object. The constructor reduces a String, Key or RegistryBean
 * value to its id string, and the query pairs the Relation's id path with that id as a
 * double-quoted literal.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.Relation;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.cst.util.base.XmlUtil;
import com.zallador.util.messages.I18NString;

/**
 * Predicate for searching a reference
 * 
 * 
 */
public class KeyPredicate extends DefaultPredicate {

    private String key;

    public KeyPredicate(Property property, Operation operation, Object value) {
        super(property, operation, value);

        // Any other type, such as an Integer, is rejected with an IllegalArgumentException
        // carrying message INMAFE0197 and the value's class. A null value fails at getClass with a
        // NullPointerException.
        if (value instanceof String) {
            this.key = (String) value;
        } else if (value instanceof Key) {
            this.key = ((Key) value).getId();
        } else if (value instanceof RegistryBean) {
            this.key = ((RegistryBean) value).getKey().getId();
        } else {
            throw new IllegalArgumentException(
                    new I18NString("INMAFE0197", new Object[] { value.getClass() })
                            .getMessage(LocaleProvider.getInstance().getLocale()));
        }

    }

    /**
     * @see DefaultPredicate#getSearchPath(SearchQuery)
     */
    @Override
    protected String getSearchPath(SearchQuery searchQuery) throws CSAppFrameworkException {
        // Casts the property to Relation, which KeyPredicateHandler checks before it creates this
        // predicate.
        return QueryPathGenerator.getReferencedObjectIdPath((Relation) getProperty(), searchQuery);
    }

    /**
     * @see DefaultPredicate#getParsedValue(SearchQuery)
     */
    @Override
    protected String getParsedValue(SearchQuery searchQuery) {
        // Uses the id taken in the constructor rather than getValue(); for example, id abc becomes
        // "abc" after XQuery escaping.
        return "\"" + XmlUtil.escapeXQueryContent(this.key) + "\""; 
    }
}
