/*
 * Holds a free-form search condition built from a raw predicate string, a prolog extension and a
 * collection of query body prefixes, each set and read through plain accessors. The attribute,
 * operator, values and type parts of the search condition contract keep no state here. Their
 * getters log a warning and return null, while their setters and getType throw a CLLException with
 * code INMCLE0075, naming the method and this class. The id and name are fixed at construction,
 * and clone carries the three query properties onto the copy.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class CustomCondition implements CSOSearchCondition, Cloneable {
    private String id;

    private String name;

    private String queryPredicate;

    private String prologExtension;

    private Collection<String> queryBodyPrefixes;

    private static final Logger LOGGER = Logger.getLogger(CustomCondition.class);

    public CustomCondition(String id, String name) {
        LOGGER.debug("Initializing CustomCondition");
        this.id = id;
        this.name = name;
    }

    /**
     * Returns the id given to the constructor; the name passed alongside it is only available from
     * getDisplayName.
     */
    @Override
    public String getName() {
        LOGGER.debug("Executing CustomCondition.getName()");
        return this.id;
    }

    public String getDisplayName() {
        LOGGER.debug("Executing CustomCondition.getDisplayName()");
        return this.name;
    }

    @Override
    public String getPredicate() {
        LOGGER.debug("Executing CustomCondition.getPredicate()");
        return queryPredicate;
    }

    @Override
    public void setPredicate(String predicate) {
        LOGGER.debug("Executing CustomCondition.setPredicate()");
        queryPredicate = predicate;
    }

    @Override
    public SyneNiaObjectAttribute getAttribute() {
        LOGGER.warn("Executing an Unsupported operation CustomCondition.getAttributes(). Null value is returned");
        return null;
    }

    @Override
    public void setAttribute(SyneNiaObjectAttribute attribute) throws CLLException {
        // Throws unconditionally, so an attribute can never be attached; the message arguments are
        // a method label and the class name.
        throw CLLException.createCLLException("INMCLE0075", new Object[] {
                "setAttributes()", "CustomCondition"
        });
    }

    @Override
    public Operator getOperator() {
        LOGGER.warn("Executing an Unsupported operation CustomCondition.getOperator(). Null value is returned");
        return null;
    }

    @Override
    public void setOperator(Operator operator) throws CLLException {
        throw CLLException.createCLLException("INMCLE0075", new Object[] {
                "setOperator()", "CustomCondition"
        });
    }

    public void setOperator(String operatorName) throws CLLException {
        throw CLLException.createCLLException("INMCLE0075", new Object[] {
                "setOperator()", "CustomCondition"
        });
    }

    @Override
    public List<?> getValues() {
        LOGGER.warn("Executing an Unsupported operation CustomCondition.getValues(). Null value is returned");
        return null;
    }

    @Override
    public void setValues(List<?> values) throws CLLException {
        throw CLLException.createCLLException("INMCLE0075", new Object[] {
                "setValues()", "CustomCondition"
        });
    }

    @Override
    public void setPrologExtension(String prologExtension) {
        this.prologExtension = prologExtension;
    }

    public String getPrologExtension() {
        return this.prologExtension;
    }

    public Collection<String> getQueryBodyPrefixes() throws CLLException {
        return this.queryBodyPrefixes;
    }

    @Override
    public void setQueryBodyPrefixes(Collection<String> queryBodyPrefix) throws CLLException {
        // Stores the caller's collection reference as given, so later changes to that collection
        // are seen here and in every clone made from this object.
        this.queryBodyPrefixes = queryBodyPrefix;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone already copies every field, id and name included; the setter calls after it
        // write the same predicate, prolog extension and prefix reference onto the copy.
        CSOSearchCondition cloneInstance = (CSOSearchCondition) super.clone();
        try {
            cloneInstance.setPredicate(getPredicate());
            cloneInstance.setPrologExtension(getPrologExtension());
            cloneInstance.setQueryBodyPrefixes(getQueryBodyPrefixes());
        } catch (CLLException e) {
            // A setter failure is only logged, and the copy is still returned with whatever values
            // were set before it.
            LOGGER.error("Exception while setting the property to the cloned custom condition: ", e);
        }
        return cloneInstance;
    }

    @Override
    public String getType() throws CLLException {
        throw CLLException.createCLLException("INMCLE0075", new Object[] {
                "getType()", "CustomCondition"
        });
    }
}
