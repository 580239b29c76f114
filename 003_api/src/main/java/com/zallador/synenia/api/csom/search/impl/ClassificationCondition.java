package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The Class ClassificationCondition provide the ability to create query condition for special 
 * classification search (Browse by type, status, social and other similar classification fields). 
 */
public class ClassificationCondition implements CSOSearchCondition, Cloneable {

    /** The category id for this classification. */
    private String id;

    /** The category name for this classification. */
    private String name;

    /** The values field in the query condition. */
    private List<?> values = null;

    /** The logger. */
    private static final Logger LOGGER = Logger.getLogger(ClassificationCondition.class);

    /**
     * This constructor will create the ClassificationCondition object
     * for the given category key and category name.
     *
     * @param id id
     * @param name name
     */
    public ClassificationCondition(String id, String name) {
        // Neither argument is checked. The id is what getName() and hashCode() use, and the name
        // is only returned by getDisplayName().
        LOGGER.debug("Initializing ClassificationCondition");
        this.id = id;
        this.name = name;
    }

    /**
     * This method will return the Category Id for this classifcation.
     * @return the Category Id for this classification
     */
    @Override
    public String getName() {
        LOGGER.debug("Executing ClassificationCondition.getName()");
        // This returns the category id, not the name. The display name comes from
        // getDisplayName().
        return this.id;
    }

    /**
     * This method will return the Category name for this classifcation.
     * @return the Category Name
     */
    public String getDisplayName() {
        LOGGER.debug("Executing ClassificationCondition.getDisplayName()");
        return this.name;
    }

    /**
     * This method is not supported by this class.
     */
    @Override
    public String getPredicate() {
    	// Unsupported here, and it returns null instead of throwing. Callers must handle a null
    	// predicate.
    	LOGGER.warn("Executing an Unsupported operation ClassificationCondition.getPredicate(). Null value is returned");
    	return null;
    }

    /**
     * This method is not supported by this class.
     */
    @Override
    public void setPredicate(String predicate) {
    	LOGGER.warn("Executing an Unsupported operation ClassificationCondition.setPredicate().");
    }

    /**
     * This method is not supported by this class since the 
     * Classification conditions does not deal with any attributes.
     * @return the SyneNia Object Attribute.
     */
    @Override
    public SyneNiaObjectAttribute getAttribute() {
    	LOGGER.warn("Executing an Unsupported operation ClassificationCondition.getAttributes(). Null value is returned");
    	return null;    	
    }

    /**
     * This method will not be supported by this class since the
     * Classification conditions does not deal with any attributes.
     * @throws CLLException throws SyneNia Application Exception.
     */
    @Override
    public void setAttribute(SyneNiaObjectAttribute attribute)
        throws CLLException {
        // Unlike getAttribute(), which returns null, setting an attribute always throws.
        throw CLLException.createCLLException("INMCLE0075",
            new Object[] { "setAttributes()", "ClassificationCondition" });
    }

    /**
     * This method will get the search operator for this condition.
     * This method doesn't return the operator since the default operator will be "equals".
     * @return the Operator attribute in the search condition.
     */
    @Override
    public Operator getOperator() {
        // Always null, so callers must not dereference the operator of a classification condition.
        LOGGER.warn("Executing an Unsupported operation ClassificationCondition.getOperator(). Null value is returned");
        return null;
    }

    /**
     * This method will not be supported by this class since the operator
     * will be always "equals".   
     * @throws CLLException throws SyneNia Application Exception.
     */
    @Override
    public void setOperator(Operator operator) throws CLLException {
        throw CLLException.createCLLException("INMCLE0075",
            new Object[] { "setOperator()", "ClassificationCondition" });
    }

    /**
     * This method will not be supported by this class since the operator
     * will be always "equals".
     * @param operatorName operator name
     * @throws CLLException throws SyneNia Application Exception.
     */
    public void setOperator(String operatorName) throws CLLException {
        throw CLLException.createCLLException("INMCLE0075",
            new Object[] { "setOperator()", "ClassificationCondition" });
    }

    /**
     * This method will get the values related to this conditions.
     * For classification the search condition values should be keys to search based upon
     * @return values of the search condition
     */
    @Override
    public List<?> getValues() {
        return this.values;
    }

    /**
     * This method will set the values of the conditions. For
     * ClassifcationCondition the values to be set should be keys associated to 
     * categories. 
     * @param values value for the search conditions
     */
    @Override
    public void setValues(List<?> values) {
        // The list is stored as given, without a copy. Later changes the caller makes to it show
        // through in this condition.
        this.values = values;
    }

    /**
     * This method will provide the CSOSearchCondition objects by cloning the
     * attributes' values given to it. 
     * 
     * @return Object
     * @throws CloneNotSupportedException the CLoneNotSupportedExceptionError.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() shares id and name. The values list is then replaced, so the clone and the
        // original never share one list, though its elements are shared.
        ClassificationCondition cloneInstance = (ClassificationCondition)super.clone();
        List<Object> values = new ArrayList<Object>();
        // Null values become an empty list in the clone.
        if (this.getValues() != null) {
            values.addAll(this.getValues());
        }
        cloneInstance.setValues(values);
        return cloneInstance;
    }

    /**
     * equals is implemented to compare the Self Object with
     * other objects for equality of their underlying values.
     * @return a boolean value indicating whether the passed in object is equal to the current object.
     * @param otherObj other object
     */
    @Override
    public boolean equals(Object otherObj) {
        // Only the value lists are compared. Id and name play no part in equality. A condition
        // without values equals only another condition without values.
        if (otherObj instanceof ClassificationCondition) {
            if (otherObj == this) {
                return true;
            }
            ClassificationCondition newObj = (ClassificationCondition)otherObj;
            if (newObj.getValues() == null || this.getValues() == null) {
                return newObj.getValues() == this.getValues();
            }
            // Lists of different sizes are never equal. Lists of the same size are compared by
            // membership only, because removeAll drops every occurrence. For example, [a, a, b]
            // and [a, b, b] both have size 3 and compare equal.
            if (newObj.getValues().size() == this.getValues().size()) {
                List<Object> localCollection = new ArrayList<Object>();
                localCollection.addAll(newObj.getValues());
                localCollection.removeAll(this.getValues());
                return localCollection.isEmpty();
            }
        }

        return false;
    }

    /**
     * overriding the hashcode is mandatory for overriding the equals method.
     * @return a hashcode for the object.
     */
    @Override
    public int hashCode() {

        // The hash is 17 + 300 = 317 plus the size of the values list, since equals compares
        // values only. Null values give exactly 317.
        int result = 17 + 300;
        result += this.getValues() != null ? this.getValues().size() : 0;
        return result;
    }

    /**
     * This method is not supported by this class.
     */
    @Override
    public String getType() throws CLLException {
        // getType() throws rather than returning null, unlike the other unsupported getters here.
        throw CLLException.createCLLException("INMCLE0075",
            new Object[] { "getType()", "ClassificationCondition" });
    }

    /**
     * This method is not supported by this class.
     * @throws CLLException throws SyneNia Application Exception.
     */
    @Override
    public void setQueryBodyPrefixes(Collection<String> queryBodyPrefix) throws CLLException {
        throw CLLException.createCLLException("INMCLE0075",
            new Object[] { "setQueryBodyPrefixes()", "ClassificationCondition" });
    }

    /**
     * This method is not supported by this class.
     * @throws CLLException throws SyneNia Application Exception.
     */
    public Collection<String> getQueryBodyPrefixes() throws CLLException {
        throw CLLException.createCLLException("INMCLE0075",
            new Object[] { "getQueryBodyPrefixes()", "ClassificationCondition" });
    }

    /**
     * This method will return the Prolog Extension(s) for this condition.
     * For ClassificationCondition there is no any Prolog Extension(s).
     * @return string
     */
    public String getPrologExtension() {
    	LOGGER.warn("Executing an Unsupported operation ClassificationCondition.getPrologExtension(). Null value is returned");
    	return null;
    }

    /**
     * This method will store the Prolog Extension for this condition.
     * For ClassificationCondition there is no any Prolog Extension.
     * @param prologExtension prologExtension
     */
    @Override
    public void setPrologExtension(String prologExtension) {
    	LOGGER.warn("Executing an Unsupported operation ClassificationCondition.setPrologExtension()");
    }
}
