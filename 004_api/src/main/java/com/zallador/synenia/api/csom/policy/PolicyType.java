package com.zallador.synenia.api.csom.policy;

/**
 * DESIGN_TIME - Design/Change Time RUN_TIME - Runtime
 * 
 * 
 */
public enum PolicyType {
	
	DESIGN_TIME("Design/Change Time"), RUN_TIME("Runtime");
	
	private String name;

	/**
	 * Constructor for enum.
	 * 
	 * @param policyType the display name
	 */
	private PolicyType(String policyType) {
		// Holds the display label, which differs from name(): RUN_TIME shows as "Runtime".
		this.name = policyType;
	}
	/**
	 * Returns the enum constant whose constant name matches the given value
	 * 
	 * @param policyType
	 * @return the matching PolicyType, or null if none matches
	 */
	public static PolicyType lookup(String policyType) {
		PolicyType pType = null;
		for (PolicyType type : PolicyType.values()) {
			// Matches the constant name, not the display name: lookup("RUN_TIME") gives RUN_TIME
			// but lookup("Runtime") gives null. The match is case-sensitive, and null input also
			// gives null.
			if (type.name().equals(policyType)) {
				pType = type;
				break;
			}
		}
		return pType;
	}
	/**
	 * Returns the display name of the policy type
	 * 
	 * @return the display name
	 */
	public String getName() {
		return name;
	}
}
