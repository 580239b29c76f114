/*
 * Checked exception for policy operations that can also carry a list of assertion results.
 */
package com.zallador.synenia.policy;

import com.zallador.synenia.policy.model.AssertionResult;

import java.util.ArrayList;
import java.util.List;

public class PolicyException extends Exception
{
  
  /**
   * Starts as an empty list, so the getter returns a list, not null, unless a constructor or the
   * setter stores null.
   */
  List<AssertionResult> assertionResults = new ArrayList<AssertionResult>(16);
	
  public PolicyException()
  {
    super();
  }

  public PolicyException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * constructor overloaded to accept the assertion result list.
   * 
   * @param resultList  Assertion result list.
   * @param cause       Throwable cause.
   */
  public PolicyException(List<AssertionResult> resultList, Throwable cause)
  {
    super(cause);
    setAssertionResults(resultList);
  }
  
  public PolicyException(String message)
  {
    super(message);
  }

  public PolicyException(Throwable cause)
  {
    super(cause);
  }



  public List<AssertionResult> getAssertionResults() {
	return assertionResults;
  }


  /**
   * Stores the given list reference as is, replacing the initial list.
   */
  public void setAssertionResults(List<AssertionResult> assertionResults) {
	this.assertionResults = assertionResults;
  }

}
