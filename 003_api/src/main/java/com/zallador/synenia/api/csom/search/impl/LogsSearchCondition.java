package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class will provide basic Logs searching capabilities based on a
 * query predicate, type and values.
 */
public class LogsSearchCondition implements CSOSearchCondition, Cloneable{

    /**
     * Returned by getName(), while name is returned by getDisplayName().
     */
    private String id; 
    private String name;
    private String type;
    
    private String queryPredicate;
    
    /**
     * Stored exactly as passed. Any size, including null or empty, is accepted and not copied.
     */
    private List<?> values= null;
    
    /**
     * The logger is named after this class.
     */
    private static final Logger LOGGER = Logger
    .getLogger(LogsSearchCondition.class);
    
    /*
     * Constructor - creates the condition with the given id and display name
     */
    public LogsSearchCondition(String id, String name){
        LOGGER.debug("Initializing CustomCondition");
        this.id = id;
        this.name = name;
    }
    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#getName()
     */
    public String getName() {
        LOGGER.debug("Executing CustomCondition.getName()");
        // The id is returned here, not the display name given to the constructor.
        return id;
    }

    /**
     * This is the user-friendly, non-localized, name for the condition. This
     * will be used in user interfaces to display a meaningful label for the
     * scope or condition.
     */
    public String getDisplayName() {
        LOGGER.debug("Executing CustomCondition.getDisplayName()");
        return name;
    }

    
    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#getPredicate()
     */
    /**
     * For search conditions that use prologue, this is the predicate that is
     * applied to the attribute search values.
     */
    public String getPredicate() {
        LOGGER.debug("Executing CustomCondition.getPredicate()");
        return queryPredicate;
    }
    
    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#setPredicate(java.lang.String)
     */
    /**
     * For search conditions that use prologue, this is the predicate that is
     * applied to the attribute search values.
     */
    public void setPredicate(String predicate) {
        LOGGER.debug("Executing CustomCondition.setPredicate()");
        // Any string, including null, is stored without checks.
        this.queryPredicate = predicate;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#getOperator()
     */
    /**
     * Not supported for logs conditions; always returns null.
     */
    public Operator getOperator() {
        LOGGER
        .warn("Executing an Unsupported operation ClassificationCondition.getOperator(). Null value is returned");
        return null;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#setOperator(com.zallador.synenia.api.csom.search.Operator)
     */
    /**
     * Not supported; always throws.
     */
    public void setOperator(Operator operator) throws CLLException{
        // Operators are not supported, and both setOperator overloads always throw INMCLE0075.
        throw CLLException.createCLLException("INMCLE0075", new Object[] {"setOperator()","ClassificationCondition"}) ;
    }

    /**
     * Not supported; always throws.
     */
    public void setOperator(String operatorName) throws CLLException {
        throw CLLException.createCLLException("INMCLE0075", new Object[]{"setOperator()",
                "ClassificationCondition"});
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#getValues()
     */
    /**
     * Gets the values for the attributes specified.
     */
    public List<?> getValues() {
        return values;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#setValues(java.util.List)
     */
    /**
     * The values to be searched for the given attribute.  This
     * may be a simple String value or a Collection of values.
     */
    public void setValues(List<?> values) {
        this.values = values;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#getAttribute()
     */
    /**
     * Not supported for logs conditions; always returns null.
     */
    public SyneNiaObjectAttribute getAttribute() {
        LOGGER
        .warn("Executing an Unsupported operation ClassificationCondition.getAttributes(). Null value is returned");
        return null;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#setAttribute(com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute)
     */
    /**
     * Not supported; always throws.
     */
    public void setAttribute(SyneNiaObjectAttribute attribute)
    throws CLLException {
        throw CLLException.createCLLException("INMCLE0075", new Object[] {"setAttributes()","ClassificationCondition"}) ;

    }
   
    /**
     * Object.clone is shallow, so the clone shares the values list and the strings with the
     * original.
     */
    public Object clone() throws  CloneNotSupportedException{
        return super.clone();
    }
    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#getType()
     */
    public String getType() {
        // Null until setType is called.
        return type;
    }
    /**
     * @param type Set the type for the search conditon
     */
    public void setType(String type) {
        this.type = type;
    }
    
    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.CSOSearchCondition#setQueryBodyPrefixes()
     */
    public void setQueryBodyPrefixes(Collection<String> queryBodyPrefix) throws CLLException { 
        // Query body prefixes are unsupported, so both the setter and the getter always throw
        // INMCLE0075.
        throw CLLException.createCLLException("INMCLE0075", new Object[] {"setQueryBodyPrefixes()","LogsSearchCondition"}) ;
    }
    /**
     * Not supported for logs conditions; always throws.
     */ 
    public Collection<String> getQueryBodyPrefixes() throws CLLException {
        throw CLLException.createCLLException("INMCLE0075", new Object[] {"getQueryBodyPrefixes()","LogsSearchCondition"}) ;
    }
    
    /**
     * Always returns null; callers must handle the missing prolog extension.
     */
    public String getPrologExtension() {
        LOGGER
                .warn("Executing an Unsupported operation LogsSearchCondition.getPrologExtension(). Null value is returned");
        return null;
    }
    /**
     * The argument is discarded. This only logs a warning, so a later getPrologExtension() still
     * returns null.
     */
    @Override
    public void setPrologExtension(String prologExtension) {
        LOGGER
                .warn("Executing an Unsupported operation LogsSearchCondition.setPrologExtension()");
        
    }
}
