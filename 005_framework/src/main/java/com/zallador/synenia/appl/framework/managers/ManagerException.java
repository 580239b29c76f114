/*
 * Checked framework exception thrown by managers. Each shorter constructor chains to the
 * two-argument one, passing null for the missing message or cause.
 */
package com.zallador.synenia.appl.framework.managers;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

public class ManagerException 
	extends CSAppFrameworkException 
{
	
	private static final long serialVersionUID = -278718825739727719L;

	public ManagerException(String pMessage, Throwable pCause)
    {
        super(pMessage, pCause);
    }

    public ManagerException(String pMessage)
    {
        this(pMessage, null);
    }

    public ManagerException(Throwable pCause)
    {
        this(null, pCause);
    }
	
}
