/*
 * Joins child predicates into one bracketed query expression, connecting their query strings with
 * either " and " or " or " as the boolean flag selects. getQueryString walks the children in
 * insertion order, so a nested CombinedPredicate produces nested brackets.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.search.Predicate;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a combination of several <code>Predicate</code>s
 *
 */
public class CombinedPredicate implements Predicate {

    private final static String OPERATOR_AND = " and ";
    private final static String OPERATOR_OR = " or ";
    private final static String OPENING_BRACKET = "(";
    private final static String CLOSING_BRACKET = ")";

    private List<Predicate> predicates = new ArrayList<Predicate>();
    /**
     * Defaults to true, so a fresh instance joins its children with and until
     * setAndOperator(false) is called.
     */
    private boolean isAndOperator = true;

    public boolean isAndOperator() {
        return isAndOperator;
    }

    public void setAndOperator(boolean isAndOperator) {
        this.isAndOperator = isAndOperator;
    }

    /**
     * Returns the live list, so additions made through it are seen by getQueryString.
     */
    public List<Predicate> getPredicates() {
        return predicates;
    }

    /**
     * Stores the given list itself, so a later addPredicate appends to the caller's list.
     */
    public void setPredicates(List<Predicate> predicates) {
        this.predicates = predicates;
    }

    public void addPredicate(Predicate predicate) {
        this.predicates.add(predicate);
    }

    public String getPath(SearchQuery query) {
        // TODO:NYI
        return null;
    }

    public String getQueryString(SearchQuery searchQuery) throws CSAppFrameworkException {
        StringBuffer queryString = new StringBuffer();

        queryString.append(OPENING_BRACKET);

        String operand = OPERATOR_AND;

        if (!isAndOperator()) {
            operand = OPERATOR_OR;
        }

        // The operator goes only between children: two OR-joined children yielding a and b give (a
        // or b), and an empty list gives ().
        boolean isFirstElement = true;

        for (Iterator<Predicate> iter = getPredicates().iterator(); iter.hasNext();) {
            Predicate currPred = iter.next();

            if (!isFirstElement) {
                queryString.append(operand);
            }
            queryString.append(currPred.getQueryString(searchQuery));
            isFirstElement = false;
        }
        queryString.append(CLOSING_BRACKET);

        return queryString.toString();
    }
}
