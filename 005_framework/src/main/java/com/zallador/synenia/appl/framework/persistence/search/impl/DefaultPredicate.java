/*
 * Builds a query condition for one mapped Property by pairing a search path with a formatted value
 * and handing both to the Operation. getQueryString calls getSearchPath and then getParsedValue.
 * Subclasses override either step to change the path or the value literal while keeping that flow.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.Predicate;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;
import com.zallador.cst.util.base.XmlUtil;

import java.sql.Timestamp;
import java.util.Date;

/**
 * default implementation of <code>Predicate</code>
 * 
 */
public class DefaultPredicate implements Predicate {

    private Property property;

    private Operation operation;

    private Object value;

    public DefaultPredicate(Property property, Operation operation, Object value) {
        this.property = property;
        this.operation = operation;
        this.value = value;
    }

    public Operation getOperation() {
        return this.operation;
    }

    public Object getValue() {
        return this.value;
    }

    public String getQueryString(SearchQuery searchQuery) throws CSAppFrameworkException {
        String path = getSearchPath(searchQuery);

        String value = getParsedValue(searchQuery);

        return getOperation().getQueryString(path, value);
    }

    protected String getSearchPath(SearchQuery searchQuery) throws CSAppFrameworkException {
        return QueryPathGenerator.getReferencedObjectPath(getProperty(), searchQuery);
    }

    /**
     * returns the value as required for the search string. E.g. place surrounding ' for a
     * <code>String</code>
     * 
     * @return string representation to be added within the returned result string of
     *         <code>getQueryString</code>
     */
    protected String getParsedValue(SearchQuery searchQuery) {
        String parsedValue = null;

        // Only Integer is left unquoted: Integer 5 becomes 5, while a Long 5 falls through to the
        // last branch and becomes '5'.
        if (getValue() instanceof Boolean) {
            // For example, Boolean.TRUE gives xs:boolean('true').
            parsedValue = "xs:boolean('" + getValue() + "')";
        } else if (getValue() instanceof Timestamp) {
            // Timestamp extends Date, so it would also match the next branch, which produces the
            // same literal.
            parsedValue = "xs:dateTime('" + XMLDataTypeConverter.toXMLFormat((Date) value) + "')";
        } else if (getValue() instanceof Date) {
            parsedValue = "xs:dateTime('" + XMLDataTypeConverter.toXMLFormat((Date) value) + "')";
        } else if (getValue() instanceof Integer) {
            parsedValue = XmlUtil.escapeXQueryContent(getValue().toString());
        } else {
            // Any other type, including String, is escaped for XQuery and wrapped in single
            // quotes, so abc gives 'abc'. A null value also lands here, and its toString call
            // throws NullPointerException.
            parsedValue = "'" + XmlUtil.escapeXQueryContent(getValue().toString()) + "'";
        }

        return parsedValue;
    }

    public Property getProperty(){
        return property;
    }
}
