/*
 * String-named enumeration of the four operators that compare a value in a condition, built on
 * commons-lang Enum. The static helpers list the operators, map them by name or find one by name
 * through the base class. Names are case-sensitive strings such as "StartsWith".
 */
package com.zallador.synenia.policy.model;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConditionOperator extends org.apache.commons.lang.enums.Enum
{
    
    public static final ConditionOperator EQUALS = new ConditionOperator ("Equals");
    
    public static final ConditionOperator NOT_EQUALS = new ConditionOperator ("NotEquals");
    
    public static final ConditionOperator CONTAINS = new ConditionOperator ("Contains");
    
    public static final ConditionOperator STARTS_WITH = new ConditionOperator ("StartsWith");
    
    /**
     * The constructor is protected, so subclasses can create further operators.
     */
    protected ConditionOperator (String name)
    {
        super (name);
        
    }
    
    public static Map getEnumMap ()
    {
        return getEnumMap (ConditionOperator.class);
    }
    
    public static List getEnumList ()
    {
        return getEnumList (ConditionOperator.class);
    }
    
    public static Iterator iterator ()
    {
        return iterator (ConditionOperator.class);
    }
    
    public static ConditionOperator getEnum (String value)
    {
        // Returns null when no operator is registered under the given name.
        return (ConditionOperator) getEnum (ConditionOperator.class, value);
    }
}
