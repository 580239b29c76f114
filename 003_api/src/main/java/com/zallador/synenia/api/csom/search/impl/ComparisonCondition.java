package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This holds the user condition that is built upon the SyneNia
 * object attribute. It is used to create the predicate string out of
 * the ComparisionCondition.
 */
public final class ComparisonCondition extends CSOSearchConditionImpl implements Cloneable {

    /** The logger. */
    private static final Logger LOGGER = Logger.getLogger(ComparisonCondition.class);

    /** The values field in the query condition. */
    private List<?> values = null;

    /** The operator field in the query condition. */
    private Operator operator = null;

    /** The attribute field in the query condition. */
    private SyneNiaObjectAttribute attribute = null;

    /**
     * This will initialize the ComparisonCondition object for the given predicate
     * and the name of this predicate.
     *
     * @param id id
     * @param name name
     */
    public ComparisonCondition(String id, String name) {
        // Id and name are kept by the base class. The values, operator and attribute start as
        // null.
        super(id, name);
        LOGGER.debug("Initializing ComparisionCondition");
    }

    /**
     * As the name implies, this method will get the values assigned to this search condition.
     * @return values the values of ComparisionCondition.
     */
    @Override
    public List<?> getValues() {
        return this.values;
    }

    /**
     * This method is used to set the values of the ComparisionCondition.
     * @param values values of ComparisionCondition
     */
    @Override
    public void setValues(List<?> values) {
        // The list is stored as given, without a copy.
        this.values = values;
    }

    /**
     * This method will return the predicate expression of ComparisionCondition
     * This method is not supported.
     */
    @Override
    public String getPredicate() {
    	// Unsupported, and it returns null instead of throwing.
    	LOGGER.warn("Executing an Unsupported operation CustomCondition.getPredicate(). Null value is returned");
    	return null;
    }

    /**
     * This method will get the Operator currently associated with this query condition.
     * @return operator the Operator associated with the ComparisionCondition
     */
    @Override
    public Operator getOperator() {
        return this.operator;
    }

    /**
     * This method will return the Attributes associated with this condition.
     * @return atribute the SyneNiaObjectAttribute
     */
    @Override
    public SyneNiaObjectAttribute getAttribute() {
        return this.attribute;
    }

    /**
     * THis method is used to set the attribute to this condition. The predicate string will be 
     * generated based upon this parameter.
     * @param attribute AttributeDefn
     */
    @Override
    public void setAttribute(SyneNiaObjectAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * This method will set the operator to this condition. This operator along with
     * the attribute of the condition will generate the predicate string.
     * @param operator comparison operator like &gt;, &lt;, = and so on. 
     */
    @Override
    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    /**
     * This method will get the Operator object by looking it up by the String and sets as the
     * operator for the ComparisionCondition.
     * @param operatorName operator value as String
     * @throws CLLException the CLLException
     */
    public void setOperator(String operatorName) throws CLLException {
        try {
            // Operator.lookup throws IllegalArgumentException for an unknown name. In that case
            // the current operator is left unchanged and a CLLException is thrown.
            Operator opToUse = Operator.lookup(operatorName);
            this.operator = opToUse;
        } catch (IllegalArgumentException illeagalArgException) {
            throw CLLException.createCLLException("INMCLE0049",
                illeagalArgException, new Object[] { "ComparisonCondition" });
        }
    }

    /**
     * This method is not supported by this class.
     * @throws CLLException the CLLException
     */
    @Override
    public void setPredicate(String predicate) throws CLLException {
        // This always throws, whatever predicate is passed.
        throw CLLException.createCLLException("INMCLE0075", (Throwable) null,
            new Object[] { "setPredicate()", "KeywordCondition" });
    }

    /**
     * This method will be implemented to compare two objects for the equality.
     * Returns a boolean value indicating whether the passed in object is equal to the object
     * on which the method is invoked.
     *
     * @return boolean
     * @param other object
     */
    @Override
    public boolean equals(Object other) {
        LOGGER.debug("equals method gets inovked");
        // An identity check is made first, so a condition always equals itself even when its
        // fields are null.
        if (this == other) {
            return true;
        }
        if (other instanceof ComparisonCondition) {
            boolean isAttributeIsEqual = false;
            boolean isOperatorEqual = false;
            boolean isValuesEqual = false;
            ComparisonCondition condition = (ComparisonCondition)other;
            // When either attribute is null, isAttributeIsEqual stays false. Two distinct
            // conditions whose attributes are both null are therefore unequal.
            if (attribute != null && condition.getAttribute() != null)
                isAttributeIsEqual = attribute.equals(condition.getAttribute());
            // Operators are compared by their getOperator() string. Two null operators count as
            // equal.
            if (operator != null && condition.getOperator() != null) {
                isOperatorEqual = operator.getOperator().equals(
                    (condition.getOperator()).getOperator());
            } else if (operator == null && condition.getOperator() == null)
                isOperatorEqual = true;
            // The check runs in both directions and the list sizes must match. Two non-null
            // empty lists are equal.
            if (values != null && condition.getValues() != null) {
                isValuesEqual = true;
                for (Object thisValue : values) {
                    isValuesEqual = false;
                    for (Object otherValue : ((ComparisonCondition)other).getValues()) {
                        if (otherValue.equals(thisValue)) {
                            isValuesEqual = true;
                            break;
                        }
                    }
                    // every value of this condition must be present in the other one
                    if (!isValuesEqual) {
                        break;
                    }
                }
                if (isValuesEqual) {
                    isValuesEqual = values.size() == condition.getValues().size()
                        && values.containsAll(condition.getValues());
                }
            } else if ((values == null || values.isEmpty()) &&
                (condition.getValues() == null || condition.getValues().isEmpty())) {
                isValuesEqual = true;
            }
            // This is logged at info level on every comparison of two ComparisonConditions.
            LOGGER.info("isAttributeIsEqual : " + isAttributeIsEqual + "\t" +
                "-isOperatorEqual : " + isOperatorEqual + "\t" + "-isValuesEqual : " + isValuesEqual);
            return isAttributeIsEqual && isOperatorEqual && isValuesEqual;
        }
        return false;
    }

    /**
     * Overriding the hashcode is mandatory for overriding the equals method.
     *
     * @return int
     */
    @Override
    public int hashCode() {
        LOGGER.debug("hashcode method gets inovked");
        final int prime = 31;
        int result = 1;
        // Only presence flags and the value count enter the hash. For example, attribute and
        // operator set with 2 values gives 31 + 1 + 1 + 2 = 35.
        result = prime * result + (attribute == null ? 0 : 1) + (operator == null ? 0 : 1) +
            ((values == null || values.isEmpty()) ? 0 : values.size());
        return result;
    }

    /**
     * This method will provide the CSOSearchCondition objects by cloning the
     * attributes' values given to it.
     *
     * @return Object
     * @throws CloneNotSupportedException the CloneNotSupportedExceptionError
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ComparisonCondition cloneInstance = (ComparisonCondition)super.clone();
        // Attribute and operator are shared by reference with the original. Only the values list
        // is new.
        cloneInstance.setAttribute(this.getAttribute());
        cloneInstance.setOperator(this.getOperator());
        List<Object> values = new ArrayList<Object>();
        // Null values become an empty list in the clone.
        if (this.values != null) {
            values.addAll(this.values);
        }
        cloneInstance.setValues(values);
        return cloneInstance;
    }

    /**
     * This method will return the Prolog Extension(s) for this condition.
     * For ComparisonCondition there is no any Prolog Extension(s).
     * @return string
     */
    public String getPrologExtension() {
    	LOGGER.warn("Executing an Unsupported operation ComparisonCondition.getPrologExtension(). Null value is returned");
    	return null;
    }

    /**
     * This method will store the Prolog Extension for this condition.
     * For ComparisonCondition there is no any Prolog Extension.
     * @param prologExtension prologExtension
     */
    @Override
    public void setPrologExtension(String prologExtension) {
    	LOGGER.warn("Executing an Unsupported operation ComparisonCondition.setPrologExtension()");
    }
}
