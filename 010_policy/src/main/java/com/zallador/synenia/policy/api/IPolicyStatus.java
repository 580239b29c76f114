/*
 * Names a policy result, orders it against another, and tests which outcome kind it is.
 */
package com.zallador.synenia.policy.api;

public interface IPolicyStatus {

	public String getName();

	public int compareTo(IPolicyStatus other);

	public boolean isSuccess();

	public boolean isInfo();

	public boolean isWarning();

	public boolean isFailure();

	public boolean isInProgress();
	
}
