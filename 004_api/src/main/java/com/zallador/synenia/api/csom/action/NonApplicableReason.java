package com.zallador.synenia.api.csom.action;

/**
 * Reasons why an action is not applicable; each carries the id of its message.
 */
public enum NonApplicableReason {
	
	/**
	 * Each constant carries the id of its message rather than display text.
	 */
	LOCKED("INMCL_ERROR_REASON_LOCKED"), NO_PRIVILEGE("INMCL_ERROR_REASON_NO_PRIVILEGE"),NOT_SUPPORTED("INMCL_ERROR_REASON_NOT_SUPPORTED"),
	DEPLOYED_TO_GATEWAY("INMCL_ERROR_REASON_GATEWAYDEPLOY"),NO_RESOURCE_ENDPOINT("INMCL_ERROR_REASON_NO_ENDPOINT"),
	NO_WSDL("INMCL_ERROR_REASON_NO_WSDL"),NO_BASE_URL("INMCL_ERROR_REASON_NO_BASEURL");
	
	/**
	 * Every constant passes a literal to the constructor, so this is never empty or null after
	 * construction.
	 */
	private String reasonMessageId ="";
	NonApplicableReason(String reasonMessageId) {
		this.reasonMessageId = reasonMessageId;
	}

	public String getReasonMessageId() {
		return reasonMessageId;
	}

}
