/*
 * Resolves a chain of NestedProperty links into an XQuery condition. With more than one level,
 * getQueryString stores the first level's path on the SearchQuery. It then registers a prolog
 * function that walks the remaining levels down to the innermost condition. A single level goes
 * straight to whatever Predicate PredicateFactory builds for its real property. The SearchQuery
 * carries the shared state: the query path, the in-function flag, the context objects and the
 * function counter.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.mapping.NestedProperty;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.Predicate;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * predicate for accessing nested value entities.
 *
 * 
 */
public class NestedPredicate extends DefaultPredicate {

    public NestedPredicate(Property property, Operation operation, Object value) {
        super(property, operation, value);
    }

    /**
     * @see com.zallador.synenia.appl.framework.persistence.search.Predicate#getQueryString(com.zallador.synenia.appl.framework.persistence.search.SearchQuery)
     */
    public String getQueryString(SearchQuery searchQuery) throws CSAppFrameworkException {
        NestedProperty property = getNestedProperty();

        if (property.getNestedProperty() != null) {
            String path = QueryPathGenerator.getReferencedObjectPath(property.getRealProperty(),
                    searchQuery);
            searchQuery.setQueryPath(path);
            property = property.getNestedProperty();

            createQueryFunction(searchQuery, property);

            // The returned text is only the path; the condition itself lives in the function that
            // createQueryFunction added.
            return path;
        } else {
            return handleSimpleProperty(searchQuery, property);
        }
    }

    private void createQueryFunction(SearchQuery searchQuery, NestedProperty property)
            throws CSAppFrameworkException {

        // The name takes the query's current function count, so a count of 3 gives
        // local:myFunction3; the count is advanced at the end, so a later call reads a new number.
        String declareFunction = "declare function local:myFunction"
                + searchQuery.getLocalFunctionCount() + "(){";
        String closeFunction = "};";
        // The flag stays set while every path and the final condition are generated.
        searchQuery.setIsInFunction(true);

        ArrayList<String> query = new ArrayList<String>();
       
        // Collects one path per level, outermost first; the element added after the loop is the
        // innermost condition.
        while (property.getNestedProperty() != null) {
            
            String path = QueryPathGenerator.getReferencedObjectPath(property.getRealProperty(),
                    searchQuery);

            query.add(path);
            property = property.getNestedProperty();
            
        }
        
        query.add(handleSimpleProperty(searchQuery, property));

        StringBuffer queryFunction = new StringBuffer(declareFunction);

        int lastIndex = query.size();

        // Walks the list backwards and joins the parts with return, so [p1, p2, cond] gives the
        // body cond return p2 return p1.
        for (ListIterator<String> iter = query.listIterator(lastIndex); iter.hasPrevious();) {
            queryFunction.append(iter.previous());
            if (iter.hasPrevious()) {
                queryFunction.append(" return ");
            } else {
                // Only when the list holds just the condition, because the given property had no
                // further link, is the current context object's cs:key returned, giving cond
                // return ctx/cs:key.
                if (lastIndex == 1) {
                    queryFunction
                            .append(" return " + searchQuery.getCurrentContextObject() + "/cs:key");

                }
            }
        }

        queryFunction.append(closeFunction);

        // The flag, the context objects and the counter are reset only after the function text is
        // registered.
        searchQuery.addPrologExtension(queryFunction.toString());
        searchQuery.setIsInFunction(false);
        searchQuery.resetContextObjects();
        searchQuery.setNextFunctionCount();
    }

    /**
     * @return the <code>Property</code> to search for
     */
    private NestedProperty getNestedProperty() {
        return (NestedProperty) getProperty();
    }

    /**
     * handle the <code>SimpleProperty</code> contained in the <code>
     * NestedProperty</code> (the end of the nesting) by using the <code>Predicate</code>
     * the <code>PredicateFactory</code> creates for it.
     * 
     * @param searchQuery
     *            the <code>SearchQuery</code> to get the property to search for
     * @param property
     *            the <code>SimpleProperty</code> to handle
     * @return a search string for the given property within the given
     *         <code>SearchQuery</code>
     * @throws CSAppFrameworkException
     */
    private String handleSimpleProperty(SearchQuery searchQuery, NestedProperty property)
            throws CSAppFrameworkException {
        Property lastProperty = property.getRealProperty();
        // The factory picks the Predicate by the real property's type and value, falling back to
        // DefaultPredicate, and passes on this predicate's operation and value.
        Predicate nestedPredicate = PredicateFactory.getInstance().createPredicate(lastProperty,
                getOperation(), getValue());
        String result = nestedPredicate.getQueryString(searchQuery);

        return result;
    }
}
