/*
 * Carries one onboarding submission as a plain mutable bean: the user's registration details, the
 * organization, API key settings, OAuth identification data, and IP restriction lists split by
 * IPv4 or IPv6 and by "to" or "from" values. Every accessor only reads or writes its field with no
 * validation or copying, so callers share the lists they pass in and see null for anything not yet
 * set.
 */
package com.zallador.synenia.api.privilege.onboarding;

import java.util.List;

public class OnboardingRequest {

	// User basic registration field
	private String firstName;

	private String lastName;

	private String email;

	/**
	 * Kept exactly as given, like the other registration fields; nothing in this class transforms
	 * or checks it.
	 */
	private String password;
	
	// Organization name
	private String organizationName;

	// APIPortal specific information for the on-boarding

	// API key unique id
	private String apiId;
	
	// API internal repository path
	private String internalRepositoryPath;
	
	// API key email enabled
	private boolean emailEnabled;
	
	/**
	 * Defaults to true, so a request whose setter is never called counts as an API consume
	 * request. It is exposed as the property consumeApiRequest through isConsumeApiRequest and
	 * setConsumeApiRequest.
	 */
	private boolean isConsumeApiRequest = true;
	
	// Reason for on-boarding
	private String reason;
	
	// OAuth specific information
	
	// OAuth Identification token(s)
	private List<String> identificationTokens;
	
	/**
	 * Held as a plain string; no parsing or format check happens here.
	 */
	private String consumerCertificate;
	
	// IP restriction policy
	
	// IPv4 addresses for which "to" value specified;
	private List<String> ipv4ToAddresses;
	
	// IPv4 addresses for which "from" value specified;
	private List<String> ipv4FromAddresses;

	// IPv6 addresses for which "to" value specified;
	private List<String> ipv6ToAddresses;

	// IPv6 addresses for which "from" value specified;
	private List<String> ipv6FromAddresses;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getApiId() {
		return apiId;
	}

	public void setApiId(String apiId) {
		this.apiId = apiId;
	}

	public String getInternalRepositoryPath() {
		return internalRepositoryPath;
	}

	public void setInternalRepositoryPath(String internalRepositoryPath) {
		this.internalRepositoryPath = internalRepositoryPath;
	}

	/**
	 * A primitive, so it reads false when never set.
	 */
	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	public void setEmailEnabled(boolean emailEnabled) {
		this.emailEnabled = emailEnabled;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Returns null, not an empty list, until a list has been set, so callers must guard before
	 * iterating; the same holds for the four IP address lists.
	 */
	public List<String> getIdentificationTokens() {
		return identificationTokens;
	}

	public void setIdentificationTokens(List<String> identificationTokens) {
		this.identificationTokens = identificationTokens;
	}

	public String getConsumerCertificate() {
		return consumerCertificate;
	}

	public void setConsumerCertificate(String consumerCertificate) {
		this.consumerCertificate = consumerCertificate;
	}

	/**
	 * Each IP list getter hands back the very list object given to its setter, so changes made
	 * through either side are shared.
	 */
	public List<String> getIpv4ToAddresses() {
		return ipv4ToAddresses;
	}

	public void setIpv4ToAddresses(List<String> ipv4ToAddresses) {
		this.ipv4ToAddresses = ipv4ToAddresses;
	}

	public List<String> getIpv4FromAddresses() {
		return ipv4FromAddresses;
	}

	public void setIpv4FromAddresses(List<String> ipv4FromAddresses) {
		this.ipv4FromAddresses = ipv4FromAddresses;
	}

	public List<String> getIpv6ToAddresses() {
		return ipv6ToAddresses;
	}

	public void setIpv6ToAddresses(List<String> ipv6ToAddresses) {
		this.ipv6ToAddresses = ipv6ToAddresses;
	}

	public List<String> getIpv6FromAddresses() {
		return ipv6FromAddresses;
	}

	public void setIpv6FromAddresses(List<String> ipv6FromAddresses) {
		this.ipv6FromAddresses = ipv6FromAddresses;
	}

	public boolean isConsumeApiRequest() {
		return isConsumeApiRequest;
	}

	public void setConsumeApiRequest(boolean isConsumeApi) {
		this.isConsumeApiRequest = isConsumeApi;
	}

}
