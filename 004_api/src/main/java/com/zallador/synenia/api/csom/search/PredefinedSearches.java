package com.zallador.synenia.api.csom.search;

/**
 * Each key is one shared uddi prefix, a slash and a search name. Constant names do not always
 * match the name after the slash: CONSUMED_KEYS ends in MyApiKeys, so compare by value, not by
 * constant name. The doc on each constant states which search string parameter it accepts, and a
 * new key should state it as well.
 */
public interface PredefinedSearches {
	/**
	 * Predefined search key
	 * Search string parameter - none.
	 */
	public static final String MY_LIST = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/MyAllList";

	/**
	 * Predefined search key
	 * Search string parameter - none.
	 */
	public static final String MY_SAVED_SEARCHES = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/MyAllSavedSearches";

	/**
	 * Predefined search key
	 * Search string parameter - none.
	 */
	public static final String MY_INBOX = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/InboxNotifications";

	/**
	 * Predefined search key
	 * Search string parameter - none.
	 */
	public static final String GET_ORGANIZATIONS = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/GetOrganizations";

	/**
	 * Predefined search key
	 * Search string parameter - pattern name of the category and optional comma separated list of taxonomy keywords.
	 */
	public static final String CATEGORIES_BY_KEYWORD_AND_TAXONOMY = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/CategoriesByKeywordAndTaxonomy";

	/**
	 * Predefined search key
	 * Search string parameter - pattern name of the category and optional comma separated list of taxonomy keywords.
	 */
	public static final String CATEGORIES_BY_KEYWORD = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/CategoriesByKeyword";

	/**
	 * Predefined search key
	 * Search string parameter - none.
	 */
	public static final String BROWSABLE_TAXONOMIES = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/BrowsableTaxonomies";

	/**
	 * Predefined search key
	 * Search string parameter - none.
	 */
	public static final String GET_USER_DEFINED_TAXONOMIES = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/GetUserDefinedTaxonomies";

	/**
	 * Predefined search key
	 * Search string parameter - none.
	 */
	public static final String GET_ALL_ASSET_TYPES = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/GetAllAssetTypes";

	/**
	 * Predefined search key
	 * Search string parameter - optional asset type.
	 */
	public static final String APPLICABLE_LCM = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/ApplicableLCM";

	/**
	 * Predefined search key
	 * Search string parameter - optional asset type.
	 */
	public static final String APPLICABLE_LCSTATES = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/ApplicableLCStates";

	/**
	 * Predefined search key
	 * Search string parameter - none.
	 */
	public static final String CONSUMED_KEYS = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/MyApiKeys";
}
