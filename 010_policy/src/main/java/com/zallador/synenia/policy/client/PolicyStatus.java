/*
 * Models the five states of a policy run as fixed instances, each with a display name and a
 * severity from 0 (InProgress) to 4 (Failure). forName finds a status by name through the ALL
 * array, and compareTo uses that lookup to order any IPolicyStatus by severity. The is* checks
 * compare by identity, which holds because the constructor is private and the class creates only
 * these five objects.
 */
package com.zallador.synenia.policy.client;

import com.zallador.synenia.policy.api.IPolicyStatus;

/**
 * The status of a policy run, ordered by severity: InProgress, Success, Info, Warning, Failure.
 */
public final class PolicyStatus implements IPolicyStatus {

	public static final PolicyStatus IN_PROGRESS = new PolicyStatus("InProgress", 0);
	public static final PolicyStatus SUCCESS = new PolicyStatus("Success", 1);
	public static final PolicyStatus INFO = new PolicyStatus("Info", 2);
	public static final PolicyStatus WARNING = new PolicyStatus("Warning", 3);
	public static final PolicyStatus FAILURE = new PolicyStatus("Failure", 4);

	/**
	 * The search list for forName; a status missing from this array can never be found by name.
	 */
	private static final PolicyStatus[] ALL = { IN_PROGRESS, SUCCESS, INFO, WARNING, FAILURE };

	private final String name;
	private final int severity;

	private PolicyStatus(String name, int severity) {
		this.name = name;
		this.severity = severity;
	}

	/** The status of this name (case is ignored), or null. */
	public static PolicyStatus forName(String name) {
		for (PolicyStatus status : ALL) {
			// equalsIgnoreCase is false for a null argument, so forName(null) falls through and
			// returns null.
			if (status.name.equalsIgnoreCase(name)) {
				return status;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public int compareTo(IPolicyStatus other) {
		// The other status is resolved by its name, so its name must match one of the five;
		// otherwise forName returns null and this line throws NullPointerException. For example,
		// WARNING.compareTo(INFO) is Integer.compare(3, 2), which is 1.
		return Integer.compare(severity, forName(other.getName()).severity);
	}

	public boolean isSuccess() {
		return this == SUCCESS;
	}

	public boolean isInfo() {
		return this == INFO;
	}

	public boolean isWarning() {
		return this == WARNING;
	}

	public boolean isFailure() {
		return this == FAILURE;
	}

	public boolean isInProgress() {
		return this == IN_PROGRESS;
	}

	@Override
	public String toString() {
		return name;
	}
}
