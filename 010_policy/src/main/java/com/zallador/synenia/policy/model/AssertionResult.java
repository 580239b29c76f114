/*
 * Serializable record of the outcome of one policy assertion: its ID, type, status, message, name,
 * and the ID and name of the object it was applied to. The public constructor sets only the ID,
 * status and message. Callers fill the remaining fields through setters. toString prints every
 * field, for logging.
 */
package com.zallador.synenia.policy.model;

import java.io.Serializable;

/**
 * Result of a Policy assertion evaluation.
 * 
 *
 */
public class AssertionResult implements Serializable
{
    
    /**
     * The fixed version ID keeps serialized instances compatible only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    
    private String assertionId;
    
    private AssertionType assertionType;
    
    private ResultStatus resultStatus;
    
    private String message;
    
    private String assertionName;
    
    private String appliedObjectId;
    
    private String appliedObjectName;
    
    private AssertionResult ()
    {
        // private constructor
    }
    
    /**
     * The assertion type, assertion name and applied-object fields stay null until their setters
     * are called.
     */
    public AssertionResult (String assertionId, ResultStatus resultStatus, String message)
    {
        super ();
        this.assertionId = assertionId;
        this.resultStatus = resultStatus;
        this.message = message;
    }
    
    public String getAssertionId ()
    {
        return assertionId;
    }
    
    public void setAssertionId (String assertionId)
    {
        this.assertionId = assertionId;
    }
    
    public String getMessage ()
    {
        return message;
    }
    
    public void setMessage (String message)
    {
        this.message = message;
    }
    
    public ResultStatus getResultStatus ()
    {
        return resultStatus;
    }
    
    public void setResultStatus (ResultStatus resultStatus)
    {
        this.resultStatus = resultStatus;
    }
    
    public AssertionType getAssertionType ()
    {
        return assertionType;
    }
    
    public void setAssertionType (AssertionType assertionType)
    {
        this.assertionType = assertionType;
    }
    
    public String getAssertionName ()
    {
        return assertionName;
    }
    
    public void setAssertionName (String assertionName)
    {
        this.assertionName = assertionName;
    }
    
    public String getAppliedObjectId ()
    {
        return appliedObjectId;
    }
    
    public void setAppliedObjectId (String appliedObjectId)
    {
        this.appliedObjectId = appliedObjectId;
    }
    
    public String getAppliedObjectName ()
    {
        return appliedObjectName;
    }
    
    public void setAppliedObjectName (String appliedObjectName)
    {
        this.appliedObjectName = appliedObjectName;
    }
    
    @Override
    public String toString ()
    {
        // String fields are printed in single quotes, so a null shows as 'null' and an empty
        // string shows as ''.
        return "AssertionResult{" + "assertionId='" + assertionId + '\'' + ", assertionType=" + assertionType + ", resultStatus="
                + resultStatus + ", message='" + message + '\'' + ", assertionName='" + assertionName + '\'' + ", appliedObjectId='"
                + appliedObjectId + '\'' + ", appliedObjectName='" + appliedObjectName + '\'' + '}';
    }
}
