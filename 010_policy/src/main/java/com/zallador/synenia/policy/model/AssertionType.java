/*
 * String-named enumeration of the three kinds of assertion, built on commons-lang Enum. Each
 * constant registers under its name when the class loads. The static helpers then list them, map
 * them or find one by name through the Enum base class.
 */
package com.zallador.synenia.policy.model;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Enumerated type of string constants to represent the type of an assertion.
 * 
 *
 */
public final class AssertionType extends org.apache.commons.lang.enums.Enum
{
    
    public static final AssertionType PROGRAMMATIC = new AssertionType ("Programmatic");
    
    public static final AssertionType MANUAL = new AssertionType ("Manual");
    
    public static final AssertionType AXIOMATIC = new AssertionType ("Axiomatic");
    
    /**
     * The constructor is private, so these three constants are the only instances.
     */
    private AssertionType (String name)
    {
        super (name);
    }
    
    public static Map getEnumMap ()
    {
        return getEnumMap (AssertionType.class);
    }
    
    public static List getEnumList ()
    {
        return getEnumList (AssertionType.class);
    }
    
    public static Iterator iterator ()
    {
        return iterator (AssertionType.class);
    }
    
    public static AssertionType getEnum (String value)
    {
        // Looks up a constant by its registered name, such as "Manual". The lookup returns null
        // for an unknown name.
        return (AssertionType) getEnum (AssertionType.class, value);
    }
}
