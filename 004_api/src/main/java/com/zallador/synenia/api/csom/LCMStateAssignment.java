package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Locale;

/**
 * The LCMStateAssignment interface represents the Lifecycle Model State Assignment information that can be
 * applied to SyneNia Objects.
 */
public interface LCMStateAssignment {

    /**
     * Returns the unique name identifier for a LCMStateAssignment
     * @return Unique Key which is the name of a LCMStateAssignment
     * @throws CLLException Exception which is thrown in case of non-availability of SyneNia Connection
     */
    public String getName() throws CLLException;

    /**
     * Returns the unique name identifier for a LCMStateAssignment
     * @param loc Locale from which the name needs to be translated and returned
     * @return Unique Key which is the name of a LCMStateAssignment
     * @throws CLLException Exception which is thrown in case of non-availability of SyneNia Connection
     */
    public String getName(Locale loc) throws CLLException;

	 /**
		 * Returns the CurrentState of a LCMStateAssignment.
	  * @throws CLLException Exception which is thrown in case of non-availability of SyneNia Connection
	  */
	 public LCMState getCurrentState() throws CLLException;

	 /**
	 * Returns the pendingState of a LCMStateAssignment is there.
	 * @throws CLLException Exception which is thrown in case of non-availability of SyneNia Connection
	 */
	 public LCMState getPendingState() throws CLLException;
	 
	 /**
	 * Returns the LCMState Object for the given state id.
	 * @return LCMState Object matching the state id
	 * @throws CLLException Exception which is thrown in case of non-availability of SyneNia Connection
	 */	 
	 public LCMState getLCMStateById(String stateId) throws CLLException;

	 /**
	 * Returns the pending state for state assignment is present or not
	 */
	 public boolean isPending();
    
}
