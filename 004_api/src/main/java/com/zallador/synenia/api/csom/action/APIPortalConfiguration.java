package com.zallador.synenia.api.csom.action;

import java.util.Collection;

/**
 * The Class APIPortalConfiguration.
 */
public class APIPortalConfiguration {

	/** The name. */
	private String name;
	
	/** The description. */
	private String description;
	
	/** The end point. */
	private String endPoint;
	
	/** The user id. */
	private String userId;
	
	/** The password. */
	private String password;
	
	/** The consumer organization id. */
	private String consumerOrganizationId;
	
	/** The provider organization id. */
	private String providerOrganizationId;
	
	/** The portal alias. */
	private String portalAlias;
	
	/** The centra site alias. */
	private String syneNiaAlias;
	
	/** The is dedicated consumer org to be created. */
	private boolean isDedicatedConsumerOrgToBeCreated;
	
	/** The consumer org name. */
	private String consumerOrgName;

	/** The logged in user id. */
	private String loggedInUserId;

	/** The api portal id. */
	private String apiPortalId;

	/** The portal tenant id. */
	private String portalTenantId;

	/** The synenia user id. */
	private String syneniaUserId;

	/** The synenia user pwd. */
	private String syneniaUserPwd;

	/** The external tomcat url. */
	private String externalTomcatUrl;
	
	/** The encoded centra site cred. */
	private String encodedSyneNiaCred;
	
	/** The api portal ids for deletion. */
	private Collection<String> apiPortalIdsForDeletion;

	/** The sandbox classification. */
	private String sandboxClassification;
	
	/** The retry Intervals. */
	private String retryIntervals;
	
	/** The retry count. */
	private String retryCount;

	/** The is retry enabled. */
	private boolean isRetryEnabled;
	
	/** The is registered. */
	private boolean isRegistered;

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		// Every field starts as null, or false for the flags, and no setter checks its input, so
		// any getter here may return null.
		return name;
	}
	
	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Gets the end point.
	 *
	 * @return the end point
	 */
	public String getEndPoint() {
		return endPoint;
	}
	
	/**
	 * Sets the end point.
	 *
	 * @param endPoint the new end point
	 */
	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}
	
	/**
	 * Gets the user id.
	 *
	 * @return the user id
	 */
	public String getUserId() {
		// userId, loggedInUserId and syneniaUserId are separate fields; setting one never
		// changes the others.
		return userId;
	}
	
	/**
	 * Sets the user id.
	 *
	 * @param userId the new user id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * Gets the password.
	 *
	 * @return the password
	 */
	public String getPassword() {
		// The password is returned exactly as it was set; this class does no encoding or masking.
		return password;
	}
	
	/**
	 * Sets the password.
	 *
	 * @param password the new password
	 */
	public void setPassword(String password) {
		// Stored as given, with no check for null or empty values.
		this.password = password;
	}
	
	/**
	 * Gets the provider organization id.
	 *
	 * @return the provider organization id
	 */
	public String getProviderOrganizationId() {
		return providerOrganizationId;
	}
	
	/**
	 * Sets the provider organization id.
	 *
	 * @param value the new provider organization id
	 */
	public void setProviderOrganizationId(String value) {
		// Unlike the other setters, the parameter is called value; it still replaces the provider
		// organization id outright.
		providerOrganizationId = value;
	}
	
	/**
	 * Sets the dedicated consumer organization.
	 *
	 * @param isDedicatedConsumerOrgToBeCreated the new dedicated consumer organization
	 */
	public void setDedicatedConsumerOrganization(boolean isDedicatedConsumerOrgToBeCreated) {
		// The setter name omits "ToBeCreated"; it pairs with isDedicatedConsumerOrgToBeCreated
		// below.
		this.isDedicatedConsumerOrgToBeCreated = isDedicatedConsumerOrgToBeCreated;
	}
	
	/**
	 * Checks if is dedicated consumer org to be created.
	 *
	 * @return true, if is dedicated consumer org to be created
	 */
	public boolean isDedicatedConsumerOrgToBeCreated() {
		return isDedicatedConsumerOrgToBeCreated;
	}
	
	/**
	 * Sets the consumer organization name.
	 *
	 * @param consumerOrgName the new consumer organization name
	 */
	public void setConsumerOrganizationName(String consumerOrgName) {
		// The backing field is consumerOrgName, which is kept apart from consumerOrganizationId;
		// setting the name leaves the id unchanged.
		this.consumerOrgName = consumerOrgName;
	}
	
	/**
	 * Gets the consumer organization name.
	 *
	 * @return the consumer organization name
	 */
	public String getConsumerOrganizationName() {
		return consumerOrgName;
	}
	
	/**
	 * Gets the consumer organization id.
	 *
	 * @return the consumer organization id
	 */
	public String getConsumerOrganizationId() {
		return consumerOrganizationId;
	}
	
	/**
	 * Sets the consumer organization id.
	 *
	 * @param consumerOrganizationId the new consumer organization id
	 */
	public void setConsumerOrganizationId(String consumerOrganizationId) {
		this.consumerOrganizationId = consumerOrganizationId;
	}

	/**
	 * Sets the logged in user id.
	 *
	 * @param loggedInUserId the new logged in user id
	 */
	public void setLoggedInUserId(String loggedInUserId) {
		this.loggedInUserId = loggedInUserId;
	}
	
	/**
	 * Gets the logged in user id.
	 *
	 * @return the logged in user id
	 */
	public String getLoggedInUserId() {
		return loggedInUserId;
	}
	
	/**
	 * Gets the portal alias.
	 *
	 * @return the portal alias
	 */
	public String getPortalAlias() {
		return portalAlias;
	}
	
	/**
	 * Sets the portal alias.
	 *
	 * @param portalAlias the new portal alias
	 */
	public void setPortalAlias(String portalAlias) {
		this.portalAlias = portalAlias;
	}
	
	/**
	 * Gets the centra site alias.
	 *
	 * @return the centra site alias
	 */
	public String getSyneNiaAlias() {
		return syneNiaAlias;
	}
	
	/**
	 * Sets the centra site alias.
	 *
	 * @param syneNiaAlias the new centra site alias
	 */
	public void setSyneNiaAlias(String syneNiaAlias) {
		this.syneNiaAlias = syneNiaAlias;
	}
	
	/**
	 * Sets the API portal id.
	 *
	 * @param apiPortalId the new API portal id
	 */
	public void setAPIPortalId(String apiPortalId) {
		// This single id is separate from the collection of ids kept for deletion.
		this.apiPortalId = apiPortalId;
	}
	
	/**
	 * Gets the API portal id.
	 *
	 * @return the API portal id
	 */
	public String getAPIPortalId() {
		return apiPortalId;
	}

	/**
	 * Gets the portal tenant id.
	 *
	 * @return the portal tenant id
	 */
	public String getPortalTenantId() {
		return portalTenantId;
	}

	/**
	 * Sets the portal tenant id.
	 *
	 * @param portalTenantId the new portal tenant id
	 */
	public void setPortalTenantId(String portalTenantId) {
		this.portalTenantId = portalTenantId;
	}

	/**
	 * Gets the synenia user id.
	 *
	 * @return the synenia user id
	 */
	public String getSyneniaUserId() {
		return syneniaUserId;
	}

	/**
	 * Sets the synenia user id.
	 *
	 * @param syneniaUserId the new synenia user id
	 */
	public void setSyneniaUserId(String syneniaUserId) {
		this.syneniaUserId = syneniaUserId;
	}

	/**
	 * Gets the synenia user pwd.
	 *
	 * @return the synenia user pwd
	 */
	public String getSyneniaUserPwd() {
		// The SyneNia password is held as given and is independent of the portal password
		// field.
		return syneniaUserPwd;
	}

	/**
	 * Sets the synenia user pwd.
	 *
	 * @param syneniaUserPwd the new synenia user pwd
	 */
	public void setSyneniaUserPwd(String syneniaUserPwd) {
		this.syneniaUserPwd = syneniaUserPwd;
	}

	/**
	 * Gets the external tomcat url.
	 *
	 * @return the external tomcat url
	 */
	public String getExternalTomcatUrl() {
		return externalTomcatUrl;
	}

	/**
	 * Sets the external tomcat url.
	 *
	 * @param externalTomcatUrl the new external tomcat url
	 */
	public void setExternalTomcatUrl(String externalTomcatUrl) {
		this.externalTomcatUrl = externalTomcatUrl;
	}
	
	/**
	 * Gets the encoded centra site cred.
	 *
	 * @return the encoded centra site cred
	 */
	public String getEncodedSyneNiaCred() {
		// Returned as set; this class never builds the encoded credential from the SyneNia user
		// id and password.
		return encodedSyneNiaCred;
	}

	/**
	 * Sets the encoded centra site cred.
	 *
	 * @param encodedSyneNiaCred the new encoded centra site cred
	 */
	public void setEncodedSyneNiaCred(String encodedSyneNiaCred) {
		this.encodedSyneNiaCred = encodedSyneNiaCred;
	}
	
	/**
	 * Sets the API portal ids for deletion.
	 *
	 * @param apiPortalIds the new API portal ids for deletion
	 */
	public void setAPIPortalIdsForDeletion(Collection<String> apiPortalIds) {
		// The collection is kept by reference, so later changes made by the caller show through
		// the getter, and the reverse.
		apiPortalIdsForDeletion = apiPortalIds;
	}
	
	/**
	 * Gets the API portal ids for deletion.
	 *
	 * @return the API portal ids for deletion
	 */
	public Collection<String> getAPIPortalIdsForDeletion() {
		// Returns the same collection instance that was set, or null if none was set.
		return apiPortalIdsForDeletion;
	}
	
	/**
	 * Gets the sandbox classification.
	 *
	 * @return the sandbox classification
	 */
	public String getSandboxClassification() {
		return this.sandboxClassification;
	}
	
	/**
	 * Sets the sandbox classification.
	 *
	 * @param sandboxClassification the new sandbox classification
	 */
	public void setSandboxClassification(String sandboxClassification) {
		this.sandboxClassification = sandboxClassification;
	}


	/**
	 * Gets the retry Intervals.
	 *
	 * @return the retryIntervals
	 */
	public String getRetryIntervals() {
		return retryIntervals;
	}

	/**
	 * Sets the retryIntervals.
	 *
	 * @param retryIntervals the new retryIntervals
	 */
	public void setRetryIntervals(String retryIntervals) {
		// Retry intervals are kept as a string and never parsed here; checking the format is left
		// to the caller.
		this.retryIntervals = retryIntervals;
	}

	/**
	 * Gets the retry count.
	 *
	 * @return the retry count
	 */
	public String getRetryCount() {
		return retryCount;
	}

	/**
	 * Sets the retry count.
	 *
	 * @param retryCount the new retry count
	 */
	public void setRetryCount(String retryCount) {
		// The retry count is a string, so a value such as "3" is stored unparsed and no range is
		// enforced.
		this.retryCount = retryCount;
	}

	/**
	 * Checks if is retry enabled.
	 *
	 * @return the isRetryEnabled
	 */
	public boolean isRetryEnabled() {
		// Defaults to false; the retry count and intervals are kept whatever this flag says.
		return isRetryEnabled;
	}

	/**
	 * Sets the retry enabled flag.
	 *
	 * @param isRetryEnabled the isRetryEnabled to set
	 */
	public void setRetryEnabled(boolean isRetryEnabled) {
		this.isRetryEnabled = isRetryEnabled;
	}
	
	/**
	 * Checks if is registered.
	 *
	 * @return the isRegistered
	 */
	public boolean isRegistered() {
		// Stays false until setRegistered(true) is called.
		return isRegistered;
	}

	/**
	 * Sets the registered flag.
	 *
	 * @param isRegistered the isRegistered to set
	 */
	public void setRegistered(boolean isRegistered) {
		this.isRegistered = isRegistered;
	}

}
