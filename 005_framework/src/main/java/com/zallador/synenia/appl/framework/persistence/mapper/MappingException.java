/*
 * Signals a failure to map between registry beans and JAXR objects. The one-argument constructors
 * delegate to the two-argument one, passing null for the missing message or cause.
 */
package com.zallador.synenia.appl.framework.persistence.mapper;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

public class MappingException extends CSAppFrameworkException {
    private static final long serialVersionUID = 1119486533213131264L;

    public MappingException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }

    public MappingException(String pMessage) {
        this(pMessage, null);
    }

    public MappingException(Throwable pCause) {
        this(null, pCause);
    }

}
