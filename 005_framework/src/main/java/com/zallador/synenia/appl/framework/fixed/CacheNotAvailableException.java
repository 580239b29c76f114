package com.zallador.synenia.appl.framework.fixed;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * Exception indicating that a cache is required but not available
 *
 */
public class CacheNotAvailableException extends CSAppFrameworkException
{
    // STATIC FIELDS
    private static final long serialVersionUID = -4134295897319989259L;

    // CONSTRUCTORS
    public CacheNotAvailableException (String pMessage) {
        // The message is passed to CSAppFrameworkException unchanged.
        super (pMessage);
    }       
}
