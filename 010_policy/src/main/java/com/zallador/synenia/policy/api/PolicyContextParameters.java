package com.zallador.synenia.policy.api;

public class PolicyContextParameters {
	public final static String CONTEXT_QUALIFIER = "policyContextParameters";
    
  /**
   *  Keep the LCM state.
   *  When set to true, this indiciates that any action which modifies the LCM
   *  should ignore this. 
   */
	private boolean keepLCMState;
	
  /**
   *  Skip the validation during when the state assigned to asset being removed.
   *  When set to false (the default), the asset is removed from the previous state.
   *  When set to true, the removal of asset from the previous state will be disabled. 
   */
	private boolean skipRemoveStateValidation;
	
  /**
	 * Ignores the regeneration of WSDL
	 */
	private boolean ignoreWSDLRegeneration;

  /**
   * Constructor for PolicyContextParameters
   */
  public PolicyContextParameters() {
    // skipRemoveStateValidation is not set here and keeps Java's default of false.
    setKeepLCMState(false);
    setIgnoreWSDLRegeneration(false);
  }

	/**
	 * The setters are final, so calling them from the constructor cannot run a subclass override.
	 */
	public final void setKeepLCMState(boolean keepLCMState) {
		this.keepLCMState = keepLCMState;
	}

	public boolean isKeepLCMState() {
		return (keepLCMState);
	}

	public final void setCanSkipRemoveStateValidation(boolean canSkipRemoveStateValidation) {
		this.skipRemoveStateValidation = canSkipRemoveStateValidation;
	}

	public boolean canSkipRemoveStateValidation() {
		return skipRemoveStateValidation;
	}
	
	/**
	 * Should the regeneration of WSDL be ignored?
	 */
	public boolean isIgnoreWSDLRegeneration() {
		return ignoreWSDLRegeneration;
	}

	/**
	 * Sets if WSDL regeneration should be ignored
	 */
	public final void setIgnoreWSDLRegeneration(boolean ignore) {
		this.ignoreWSDLRegeneration = ignore;
	}

	/**
	 * toString
	 */
	@Override
	public String toString() {
		// For a new instance this gives "parameters: keepLCMState: false,
		// skipRemoveStateValidation: false, ignoreWSDLRegeneration: false".
		return "parameters: "+ 
				"keepLCMState: "+keepLCMState+
				", "+
				"skipRemoveStateValidation: "+skipRemoveStateValidation+
				", " +
				"ignoreWSDLRegeneration: "+ignoreWSDLRegeneration;
	}
}
