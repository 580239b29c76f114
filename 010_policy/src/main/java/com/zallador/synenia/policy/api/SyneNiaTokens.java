package com.zallador.synenia.policy.api;

/**
 * Most of these tokens may not be used within the policy, 
 * but they are used for constructing email messages
 */
public interface SyneNiaTokens {

	/** AttrEmailEvent._prefix.BUIBaseURL */
	public static final String TOKEN_BUI_BASE_URL = "${entity.BUIBaseURL}";
	/** AttrEmailEvent._prefix.BUIAssetURL */
	public static final String TOKEN_BUI_ASSET_URL = "${entity.BUIAssetURL}";
	/** the display name of the user */
	public static final String TOKEN_DISPLAY_USER_NAME = "${user.displayname}";
	/** the user name of the requestor */
	public static final String TOKEN_REQUESTOR_USER_NAME = "${requestor.user.name}";
	/** details of API’s fully qualified name, along with the version */
	public static final String TOKEN_API_USAGE = "${api.usage}";
	/** creation date of the access token */	
	public static final String TOKEN_API_CREATION_DATE = "${request.date}";
	/** fully qualified name of the consuming asset and its corresponding version. */
	public static final String TOKEN_API_CONSUMER = "${api.consumer}";
	/** name of the consuming asset. */
	public static final String TOKEN_API_CONSUMER_NAME = "${policycontext.consumer.name}";
	/** An API Consumer is authenticated to invoke an API Gateway virtual service based on the API Key token. 
	 *  The API Key is given to consumers as an identifier along with a secret to consume API’s. */
	public static final String TOKEN_API_KEY = "${policycontext.apikey}";
	/** Expiration date of the token */
	public static final String TOKEN_API_KEY_EXPIRATION_DATE = "${apikey.expirationdate}";
	/** Approval flow URL to approve or reject the access token request */
	public static final String TOKEN_BUI_APPROVAL_FLOW_KEY_URL = "${entity.BUIapprovalURL}";
	/** SyneNia BUI user's preference URL */
	public static final String TOKENT_BUI_USER_PREFERENCES_EMAIL = "${entity.bui.userpreferences.url}";
	/**
	 * Application from which the access token is requested
	 */
	public static final String TOKEN_APPLICATION_NAME = "${request.application.name}";
	/**
	 * Description of the application from which the access token is requested
	 */
	public static final String TOKEN_APPLICATION_DESCRIPTION = "${request.application.description}";
	/**
	 * Reason provided in the request form while creating the event
	 */
	public static final String TOKEN_REASON_FOR_REQUEST = "${request.reason}";
	/**
	 * Name of the consumed asset.
	 */
	public static final String TOKEN_CONSUMED_ASSET_NAME = "${consumed.asset.name}";

}
