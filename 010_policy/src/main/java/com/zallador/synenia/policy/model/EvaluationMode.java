/*
 * String-named enumeration of the two evaluation modes, "Sequential" and "Parallel", built on
 * commons-lang Enum. The static helpers list the modes, map them by name or find one by name.
 */
package com.zallador.synenia.policy.model;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EvaluationMode extends org.apache.commons.lang.enums.Enum
{
    
    public static final EvaluationMode SEQUENTIAL = new EvaluationMode ("Sequential");
    
    public static final EvaluationMode PARALLEL = new EvaluationMode ("Parallel");
    
    /**
     * The constructor is protected, so subclasses can add modes.
     */
    protected EvaluationMode (String name)
    {
        super (name);
        
    }
    
    public static Map getEnumMap ()
    {
        return getEnumMap (EvaluationMode.class);
    }
    
    public static List getEnumList ()
    {
        return getEnumList (EvaluationMode.class);
    }
    
    public static Iterator iterator ()
    {
        return iterator (EvaluationMode.class);
    }
    
    public static EvaluationMode getEnum (String value)
    {
        // Returns null when no mode has the given name.
        return (EvaluationMode) getEnum (EvaluationMode.class, value);
    }
}
