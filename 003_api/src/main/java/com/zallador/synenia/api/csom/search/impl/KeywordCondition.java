package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Represents the  Keyword Search Condition
 */
public class KeywordCondition extends CSOSearchConditionImpl implements Cloneable {

	/**
	 * The logger is named after this class.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(KeywordCondition.class);

	/**
	 * Holds at most one keyword. It stays null until setValues succeeds.
	 */
	private List<String> values = null;

	/**
	 * @param id
	 * @param name
	 */
	public KeywordCondition(String id, String name) {
		super(id, name);
		LOGGER.debug("Initializing KeywordCondition");
	}

		
	/**
	 * Gets the values for the attributes specified.
	 * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#getValues()
	 */
	public List<?> getValues() {
		return values;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#setValues(java.util.List)
	 */
	/**
	 * The keyword to be searched for. At most one value is accepted;
	 * null or a list with more than one value is rejected.
	 */
	public void setValues(List<?> values) throws CLLException {
		// An empty list or a one-element list is accepted. Null or a list of two or more values
		// throws INMCLE0236, and the previous values are kept.
		if (values != null && values.size() <= 1) {
			// The caller's list is stored without copying, so later changes to it show through
			// here.
			this.values = (List<String>) values;
		} else {
			LOGGER
					.debug("Keyword Condition will take a single value, whereas a collection is passed as input or null");
			throw new CLLException(new CLLMessage("INMCLE0236", null, new Object[0]));
		}

	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#getPredicate()
	 */
	/**
	 * Not supported for keyword conditions; always returns null.
	 */
	public String getPredicate() {
		LOGGER
				.warn("Executing an Unsupported operation CustomCondition.getPredicate(). Null value is returned");
		return null;
	}

	/**
	 * Not supported for keyword conditions; always returns null.
	 */
	public Operator getOperator() {
		LOGGER
				.warn("Executing an Unsupported operation CustomCondition.getOperator(). Null value is returned");
		return null;
	}

	/**
	 * Like the other unsupported getters, this returns null, so callers must handle a null
	 * attribute.
	 */
	public SyneNiaObjectAttribute getAttribute() {
		LOGGER
				.warn("Executing an Unsupported operation CustomCondition.getAttribute(). Null value is returned");
		return null;
	}

	/**
	 * All the unsupported setters always throw INMCLE0075, passing the method name and this class
	 * name as message arguments.
	 */
	@Override
    public void setAttribute(SyneNiaObjectAttribute attribute)
			throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] {"setAttributes()","KeywordCondition"}) ;
	}

	@Override
    public void setOperator(Operator operator) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075",new Object[] {"setOperator()","KeywordCondition"});
	}
	
    public void setOperator(String operatorName) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075",new Object[] {"setOperator()","KeywordCondition"});
	}
	
	@Override
    public void setPredicate(String predicate) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075",new Object[] {"setPredicate()","KeywordCondition"});
	}

	/**
     * Normal criteria for equals including comparison of the condition values
     * @param other <code>Object</code> to compare
     * @return boolean true if equal
     */
    @Override
    public boolean equals(Object other){
        if (this == other) {
            return true;
        }
        // Each stored value is looked up in the other condition's list. Since at most one value is
        // stored, this checks that the single keyword appears there.
        if (other instanceof KeywordCondition){
            KeywordCondition condition = (KeywordCondition) other;
            boolean isValuesEqual = false;
            if(this.values != null && condition.getValues() != null){
                isValuesEqual = this.values.isEmpty() && condition.getValues().isEmpty();
                for(Object thisValue : this.values){
                    isValuesEqual = false;
                    for(Object otherValue : ((KeywordCondition)other).getValues()){
                        if(otherValue.equals(thisValue)){
                            isValuesEqual = true;
                            break;
                        }
                    }
                }
            }else if((this.values == null || this.values.isEmpty())
                       && (condition.getValues() == null || condition.getValues().isEmpty())){
                isValuesEqual = true;
            }
            LOGGER.info("isValuesEqual : " + isValuesEqual);           
            return isValuesEqual;
        }
        return false;
    }
    
    @Override
    public int hashCode(){
        int prime = 31;
        int result = 1;
        // Only the number of values is hashed. For example, one keyword gives 31 * 1 + 1 = 32, and
        // null or empty gives 31.
        return result = prime * result + (this.values != null && !this.values.isEmpty()? this.values.size() : 0);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() copies the reference to values, so a fresh list is built to keep the clone
        // independent.
        KeywordCondition cloneInstance = (KeywordCondition) super.clone();
        if (this.getValues() == null) {
            return cloneInstance;
        }
        List<Object> keywords = new ArrayList<Object>();
        // addAll needs getValues() to be non-null; a condition whose values were never set is
        // cloned with null values.
        keywords.addAll(this.getValues());
        try {
            // setValues checks the size again. Its CLLException is rethrown as
            // CloneNotSupportedException to fit the clone signature.
            cloneInstance.setValues(keywords);
        } catch (CLLException e) {
            throw new CloneNotSupportedException(e.getMessage());
        }
        return cloneInstance;
    }
    
    public String getPrologExtension() {
        LOGGER
                .warn("Executing an Unsupported operation KeywordCondition.getPrologExtension(). Null value is returned");
        return null;
    }

    @Override
    public void setPrologExtension(String prologExtension) {
        LOGGER
                .warn("Executing an Unsupported operation KeywordCondition.setPrologExtension()");
		
    }

}
