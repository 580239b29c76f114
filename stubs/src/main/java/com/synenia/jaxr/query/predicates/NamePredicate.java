/*
 * Stand-in for the registry server's query library (com.synenia.jaxr.query.predicates): selects
 * the objects of a business query by name: one of their names equals (operator "equals", the
 * default), differs from ("notEquals"), contains, starts or ends with the given text, or matches it
 * with SQL-like % and _ wildcards ("like"; the last three ignore case).
 */
package com.synenia.jaxr.query.predicates;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.common.ImportSupport;

public class NamePredicate {

    private String name;
    private String operator = "equals";

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void addTo(SyneNiaBusinessQuery query) {
        String n = ImportSupport.literal(name == null ? "" : name);
        String lower = "lower-case(" + n + ")";
        String condition;
        switch (operator == null ? "equals" : operator) {
            case "notEquals":
                condition = "not($ro/cs:name/cs:localString = " + n + ")";
                break;
            case "contains":
                condition = "some $n in $ro/cs:name/cs:localString satisfies contains(lower-case($n), " + lower + ")";
                break;
            case "startsWith":
                condition = "some $n in $ro/cs:name/cs:localString satisfies starts-with(lower-case($n), " + lower + ")";
                break;
            case "endsWith":
                condition = "some $n in $ro/cs:name/cs:localString satisfies ends-with(lower-case($n), " + lower + ")";
                break;
            case "like":
                condition = "some $n in $ro/cs:name/cs:localString satisfies matches($n, "
                        + ImportSupport.literal("^" + like(name == null ? "" : name) + "$") + ", 'i')";
                break;
            case "equals":
                condition = "$ro/cs:name/cs:localString = " + n;
                break;
            default:
                throw new IllegalArgumentException("Unknown name operator " + operator);
        }
        query.addPredicate(condition);
    }

    private static String like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("(?=[%_])|(?<=[%_])")) {
            regex.append("%".equals(part) ? ".*" : "_".equals(part) ? "." : part.replaceAll("[\\\\.^$|?*+()\\[\\]{}-]", "\\\\$0"));
        }
        return regex.toString();
    }
}
