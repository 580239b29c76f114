/*
 * Builds maps from message key to translated text for a client user interface and translates
 * single keys on request. getMessages picks one of two fixed key sets by I18NMessageEnum: a
 * smaller set for pages before login and a large set for after. It looks each key up through
 * I18NString for the requested locale and caches the finished map in a static HashMap under a
 * string made from locale and type. Key sets fill lazily, and they and the cache are shared
 * process-wide under the class monitor. Single-key methods skip the cache and fall back to the key
 * itself when no text is found.
 */
package com.zallador.synenia.api.common.i18nresource;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.service.SyneNiaServiceFactory;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.util.messages.I18NString;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Holds only static members, so callers use the class name directly. Its state is the two key sets
 * and the message cache. All writes to them happen inside static synchronized methods, which lock
 * the same class object, so a fill or a cache insert never runs in two threads at once.
 */
public final class I18NMessageUtil {
	
	/**
	 * Used in two places: the debug dump of each freshly built map in getMessages, and error
	 * logging when getUserLocale cannot read the configured locale.
	 */
	private static final Logger logger = Logger.getLogger(I18NMessageUtil.class);
	
	/**
	 * Filled on first call to getPreLoginKeys and then reused. It holds 72 keys after filling.
	 * With the default load factor of 0.75, the initial capacity of 64 allows 48 entries before
	 * the table grows once to 128 buckets.
	 */
	private static final HashSet<String> preloginkeys = new HashSet<String>(64);
	/**
	 * Filled on first call to getPostLoginKeys and handed out by reference, not copied. With the
	 * default load factor of 0.75, a capacity of 1350 allows 1012 entries before the first resize.
	 */
	private static final HashSet<String> postloginkeys = new HashSet<String>(1350);
	/**
	 * Maps a string of the form locale + "-" + type to a finished translation map. Entries are
	 * only ever added here: nothing in this class removes or replaces one, so each distinct locale
	 * string and type pair is translated once per process. The field is not final, but this class
	 * never reassigns it. Reads and writes happen only inside synchronized getMessages.
	 */
	private static HashMap<String, HashMap<String, String>> cachedMessages = new HashMap<String, HashMap<String, String>>();

	/**
	 * Private, so the class cannot be instantiated; every entry point is static.
	 */
	private I18NMessageUtil() {
		
	}

	/**
	 * Returns the translations for every key in the set chosen by messageType, in the given
	 * locale. The first call per locale string and type builds the map; later calls return that
	 * same HashMap object. The returned map is the cached instance, so any change a caller makes
	 * to it is seen by every later caller for the same cache key. The whole method holds the class
	 * lock, so a slow first build blocks other callers of getMessages and of both key getters.
	 */
	public static synchronized HashMap<String, String> getMessages(I18NMessageEnum messageType, String locale) {

		// The raw locale string forms the key. For example, locale "de_CH" gives "de_CH-" followed
		// by messageType's toString, and a null locale gives "-" followed by it. Because the
		// string is not normalised, two spellings that createLocaleFromStr resolves to the same
		// Locale still get two separate entries, and each is translated on its own first use.
		String cachekey = (locale !=null ? locale: "") + "-" + (messageType != null ? messageType.toString() : "");
		// A hit returns the previously built map unchanged. A build that stored fallback values,
		// with the key itself as text, keeps serving them for the life of the process.
		HashMap<String, String> i18nKeyValues = cachedMessages.get(cachekey);
		
		// Only a non-null cached map counts as a hit. A miss always continues to a full build
		// below.
		if(i18nKeyValues != null){
			return i18nKeyValues;
		}
		
		// A fresh map is built only on a cache miss. It becomes visible to other callers only
		// after it has been fully filled, at the put below.
		i18nKeyValues = new HashMap<String, String>();
		HashSet<String> keys = null;
		// Both key getters are static synchronized on this same class, and this method already
		// holds that lock. Java monitors are reentrant, so the nested calls proceed at once. On
		// first use they fill their set before returning it.
		switch (messageType) {
		case BUI:
			// The post-login set is used only for BUI. Callers that need pre-login keys as well
			// must use getPostloginLocaleMessages, which merges the two maps.
			keys = getPostLoginKeys();
			break;
		case BUI_PRELOGIN:
			keys = getPreLoginKeys();
			break;
		default:
			// Any other enum constant gets an empty set, so the loop does nothing. An empty map is
			// then cached and returned for that locale and type.
			keys = new HashSet<String>();
		}

		// The Locale is derived once per build and reused for every key. The unconverted string is
		// still what goes into the cache key above.
		Locale lc = createLocaleFromStr(locale);
		// HashSet iteration follows hash order, not the order of the add calls in the getters.
		// Since results go into a HashMap, the order has no effect on the outcome.
		for (String key : keys) {
			try {
				// Each key gets a new I18NString built with the one-argument constructor, so no
				// parameters are supplied. Text that needs parameters can only be filled through
				// getMessageWithParameters. For the post-login set this is one lookup per key,
				// done while the lock is held.
				String value = new I18NString(key).getMessage(lc);
				// A lookup that RegistryUtil.isEmpty reports as empty stores the key as its own
				// value. For example, a key with no translation in the locale maps "INMBU_BTN_OK"
				// to "INMBU_BTN_OK", so the client shows the key instead of blank text.
				i18nKeyValues.put(key, RegistryUtil.isEmpty(value) ? key : value);
			} catch (Exception e) {
				// A failing lookup gets the same fallback as an empty one. Because the exception
				// is caught inside the loop, the other keys are still translated, and the map
				// always has one entry per key in the set.
				i18nKeyValues.put(key, key);
			}
		}
		// The guard keeps the large map from being turned into a string when debug logging is off.
		// For the post-login set that string would list every key and value.
		if (logger.isDebugEnabled()) {
			logger.debug("I18NMessageUtil returning localized values " + i18nKeyValues);
		}
		// caching the values.
		cachedMessages.put(cachekey, i18nKeyValues);
		// Returns the very instance just stored in the cache, which matches what later cache hits
		// return.
		return i18nKeyValues;
	}

	/**
	 * Resolves a locale string and delegates to the Locale overload. Null and "" both fail
	 * StringUtils.isNotEmpty, so either one selects the JVM default locale. Nothing on this path
	 * reads or fills the message cache, so each call performs a fresh lookup.
	 */
	public static String getMessageWithParameters(I18NMessageEnum messageType, String key, Object[] parameters,
			String locale) {

		// For example, locale "de_CH" goes through createLocaleFromStr, while "" becomes
		// Locale.getDefault(). The empty string never reaches createLocaleFromStr on this path.
		Locale currentLocale = StringUtils.isNotEmpty(locale) ? createLocaleFromStr(locale) : Locale.getDefault();
		// The parameters array is passed on unchanged; the overload below gives it to I18NString
		// for substitution.
		return getMessageWithParameters(messageType, key, parameters, currentLocale);
	}

	/**
	 * Builds one I18NString from the key and parameters and asks it for the text in the given
	 * locale. It returns the key itself in place of an empty result, matching the fallback used in
	 * getMessages. Nothing here is cached, so repeated calls repeat the lookup.
	 */
	public static String getMessageWithParameters(I18NMessageEnum messageType, String key, Object[] parameters,
			Locale locale) {

		// Unlike getMessages, this path does not catch exceptions: a failure inside I18NString
		// reaches the caller instead of falling back to the key.
		String message = new I18NString(key, parameters).getMessage(locale);
		// Example: if key "INMBUE0016" resolves to empty text in the locale, the caller receives
		// "INMBUE0016".
		return RegistryUtil.isEmpty(message) ? key : message;
	}

	public static String getMessage(String key, String locale) {
		// A message with no parameters still goes through the parameterised path, with an empty
		// array. A null or empty locale string selects the JVM default through the String
		// overload.
		return getMessageWithParameters(I18NMessageEnum.BUI, key, new Object[0], locale);
	}

	public static String getMessage(String key, Locale locale) {
		// Takes a ready Locale, so no string conversion and no default-locale substitution happen;
		// the Locale goes straight to I18NString.
		return getMessageWithParameters(I18NMessageEnum.BUI, key, new Object[0], locale);
	}

	public static String getMessageWithParameters(String key, Object[] parameters) {
		// The local is typed String so that the call below selects the String overload. Passing
		// the literal null instead would be ambiguous between the String and Locale overloads and
		// would not compile.
		String locale = null;
		// With a null locale string, the String overload falls back to Locale.getDefault(), so
		// this variant always translates in the JVM default locale.
		return getMessageWithParameters(I18NMessageEnum.BUI, key, parameters, locale);
	}

	public static String getMessageWithParameters(String key, Object[] parameters, String locale) {
		// Same as the two-argument variant, but uses the caller's locale string, with the same
		// null and empty handling.
		return getMessageWithParameters(I18NMessageEnum.BUI, key, parameters, locale);
	}

	/**
	 * Reads the configured user locale on every call, which opens and closes a service, even when
	 * the map for that locale is already cached. The locale string must exist before the cache key
	 * can be formed.
	 */
	public static HashMap<String, String> getPreloginLocaleMessages() {
		// getUserLocale runs before getMessages takes the class lock, so the configuration read
		// never holds up other callers. If the read fails, the JVM default locale string is used.
		return getMessages(I18NMessageEnum.BUI_PRELOGIN, getUserLocale());
	}

	/**
	 * Uses the caller's locale string as given. A null locale caches under "-" followed by the
	 * type.
	 */
	public static HashMap<String, String> getPreloginLocaleMessages(String locale) {

		// Returns the cached pre-login map itself; edits by the caller would change what later
		// callers receive.
		return getMessages(I18NMessageEnum.BUI_PRELOGIN, locale);
	}

	/**
	 * Combines the pre-login and post-login translations for one locale into a new map on every
	 * call. This creates or reuses two separate cache entries, one per type, under the same locale
	 * string.
	 */
	public static HashMap<String, String> getPostloginLocaleMessages(String locale) {
		// A new HashMap is used so that the merge and any later edits by the caller never touch
		// either cached map.
		HashMap<String, String> map = new HashMap<String, String>();
		// Pre-login entries go in first, so they form the base layer of the merged result.
		map.putAll(getPreloginLocaleMessages(locale));
		// Post-login entries go in second. For any key present in both sets, putAll overwrites, so
		// the BUI translation is the one returned.
		map.putAll(getMessages(I18NMessageEnum.BUI, locale));

		// The result holds every key from both sets, each mapped to its translation or to itself.
		return map;
	}

	/**
	 * Returns the shared pre-login key set, filling it on first use. The caller gets the live
	 * field, not a copy. A key a caller adds to it is translated only by getMessages builds that
	 * have not run yet; maps already cached keep their old contents.
	 */
	public static synchronized HashSet<String> getPreLoginKeys() {
		// Emptiness serves as the "not yet filled" flag. Since the method is synchronized on the
		// class, only one thread fills the set, and later callers see it complete. If a caller
		// ever emptied the returned set, the next call would fill it again.
		if (preloginkeys.isEmpty()) {
			// Each key is stored exactly as written. HashSet and the later lookup compare strings
			// with equals, so case and spelling must match the key in the resource bundle.
			preloginkeys.add("INMBX_BTN_LOGIN");
			preloginkeys.add("INMBX_BTN_REQUEST_ACCOUNT");
			preloginkeys.add("INMBX_BTN_TOUR");
			preloginkeys.add("INMBX_IMG_APP_HEADER_ALT_TEXT");
			preloginkeys.add("INMBX_IMG_APP_MAIN_LOGO_ALT_TEXT");
			preloginkeys.add("INMBX_IMG_COMPANY_INTRO_LOGO_ALT_TEXT");
			preloginkeys.add("INMBX_IMG_PRODUCT_LOGO_ALT_TEXT");
			preloginkeys.add("INMBX_IMG_FOOTER_ALT_TEXT");
			preloginkeys.add("INMBX_LBL_EMAIL");
			preloginkeys.add("INMBX_LBL_FIRSTNAME");
			preloginkeys.add("INMBX_LBL_LASTNAME");
			preloginkeys.add("INMBX_LBL_PAGE_TITLE");
			preloginkeys.add("INMBX_LBL_PRODUCT_INTRO_HEADER");
			preloginkeys.add("INMBX_LBL_PRODUCT_INTRO_TEXT");
			preloginkeys.add("INMBX_LBL_PWD");
			preloginkeys.add("INMBX_LBL_REASON_FOR_REQUEST");
			// The key is translated like any other; its prefix plays no part in selection. Set
			// membership alone decides that it appears in the pre-login map.
			preloginkeys.add("INMBX_CHECKBOX_REMEMBER_ME");
			preloginkeys.add("INMBX_LBL_USER");
			preloginkeys.add("INMBX_LBL_EXPLANATION");
			preloginkeys.add("INMBX_LBL_ACTION");
			preloginkeys.add("INMBX_LBL_WELCOME");
			preloginkeys.add("INMBX_LINK_REQUEST_ACCOUNT");
			preloginkeys.add("INMBX_LINK_ACCESS_AS_GUEST");
			preloginkeys.add("INMBX_LINK_BROWSE_AS_GUEST");
			preloginkeys.add("INMBX_LINK_LOGIN");
			preloginkeys.add("INMBX_LBL_FOOTER_TEXT");
			preloginkeys.add("INMBX_BTN_CLOSE");
			preloginkeys.add("INMBX_BTN_SENDEMAIL");
			preloginkeys.add("INMBX_LBL_EXCEPTION");
			// Keys in this block are all translated in one pass on the first BUI_PRELOGIN call for
			// each locale string. Each key added here adds one I18NString lookup to that first
			// call.
			preloginkeys.add("INMBX_ENTER_TO_BIDI_MODE");
			preloginkeys.add("INMBX_LBL_COPYRIGHT");
			preloginkeys.add("INMBX_LBL_IE7IE8_UNSUPPORTED_BROWSER_TEXT");
			preloginkeys.add("INMBX_LBL_IE8_COMPATIBILITY_TEXT");
			preloginkeys.add("INMBX_LBL_IE8_COMPATIBILITY_FIX");
			preloginkeys.add("INMBX_LBL_ACTIVE_SOA_LICENCE_MSG");
			preloginkeys.add("INMBX_EMAIL_WARNING");
			preloginkeys.add("INMBX_LBL_NEW_ACCOUNT_HEAD1");
			preloginkeys.add("INMBX_LBL_NEW_ACCOUNT_HEAD2");
			preloginkeys.add("INMBX_LBL_NEW_ACCOUNT_HEAD3");
			preloginkeys.add("INMBX_LBL_ORGANIZATION");
			preloginkeys.add("INMBX_LBL_REGISTER");
			preloginkeys.add("INMBX_LBL_SHOW_PWD");
			preloginkeys.add("INMBX_LBL_BACK_TO_LOGIN_PAGE");
			preloginkeys.add("INMBX_LBL_COOKIE_ALERT_HEADING");
			preloginkeys.add("INMBX_LBL_COOKIE_ALERT_EXPLANATION");
			preloginkeys.add("INMBX_LBL_COOKIE_ALERT_ACTION");
			preloginkeys.add("INMBX_LBL_REVERSEPROXY_COOKIE_ALERT_EXPLANATION");
			preloginkeys.add("INMBX_LBL_REVERSEPROXY_COOKIE_ALERT_ACTION");
			// Numbered message codes are handled exactly like label keys: they are looked up
			// without parameters, and any code without text for the locale maps to itself.
			preloginkeys.add("INMBXI0001");
			preloginkeys.add("INMBXI0002");
			preloginkeys.add("INMBXE0003");
			preloginkeys.add("INMBXE0004");
			preloginkeys.add("INMBXE0005");
			preloginkeys.add("INMBXI0006");
			preloginkeys.add("INMBXI0007");
			preloginkeys.add("INMBXI0008");
			preloginkeys.add("INMBXE0009");
			preloginkeys.add("INMBXE0010");
			preloginkeys.add("INMBXE0011");
			preloginkeys.add("INMBXE0012");
			preloginkeys.add("INMBXI0013");
			preloginkeys.add("INMBXI0014");
			preloginkeys.add("INMBXW0015");
			// This code starts with a different prefix from its neighbours. Because it is in the
			// pre-login set, it appears in the pre-login map, and through
			// getPostloginLocaleMessages in the merged map as well.
			preloginkeys.add("INMBUE0030");
			preloginkeys.add("INMBX_LBL_NEW_PASSWORD");
			preloginkeys.add("INMBX_LBL_NEW_CONFIRM_PASSWORD");
			preloginkeys.add("INMBX_LBL_PASSWORD_TITLE");
			preloginkeys.add("INMBX_LBL_PASSWORD_INLINE_HELP");
			preloginkeys.add("INMBX_LBL_CHANGE_PASSWORD");

			// Add order within the block has no effect. The set keeps hash order, and the built
			// map is keyed by the string itself.
			preloginkeys.add("INMBXE0018");
			preloginkeys.add("INMBXE0019");
			preloginkeys.add("INMBXE0020");
		}

		// Returns the live field. getMessages iterates it while holding the class lock; a caller
		// iterating it elsewhere holds no such lock.
		return preloginkeys;
	}

	/**
	 * Returns the shared post-login key set, filled on first use in the same way as the pre-login
	 * set. It is the set getMessages translates for BUI only.
	 */
	public static synchronized HashSet<String> getPostLoginKeys() {
		// The fill happens once per process unless the set is emptied. All the add calls below run
		// while the class lock is held, so a concurrent getMessages waits until the full list is
		// in place.
		if (postloginkeys.isEmpty()) {
			// Top information on menu bar
			postloginkeys.add("INMBU_LBL_WELCOME");
			// Labels, links and buttons share one flat set. Their grouping in the comments below
			// has no runtime meaning: all of them end up in one map keyed by the literal string.
			postloginkeys.add("INMBU_LINK_LOGOUT");
			postloginkeys.add("INMBU_LBL_TYPE_SEARCH");
			postloginkeys.add("INMBU_LINK_BROWSE");
			postloginkeys.add("INMBU_LINK_PROFILE");
			postloginkeys.add("INMBU_LINK_INBOX");
			postloginkeys.add("INMBU_LINK_DASHBOARD");
			postloginkeys.add("INMBU_LINK_HELP");

			// The blank line before this key does not split the set; every add call in this method
			// targets the same field.
			postloginkeys.add("INMBU_LINK_ABOUT");
			postloginkeys.add("INMBU_IMG_SEARCH_ICON_TOOLTIP");
			postloginkeys.add("INMBU_LINK_CLICK_HERE_MORE_RESULTS");
			postloginkeys.add("INMBU_LINK_MORE");
			postloginkeys.add("INMBU_LBL_TYPE_TITLE_TO_SAVE");
			postloginkeys.add("INMBU_BTN_SAVE");
			postloginkeys.add("INMBU_BTN_SAVE_AS");
			postloginkeys.add("INMBU_BTN_SCHEDULE");
			postloginkeys.add("INMBU_BTN_EXPORT");
			postloginkeys.add("INMBU_BTN_DOWNLOAD");
			postloginkeys.add("INMBU_BTN_DOWNLOAD_AS");
			// The mixed case is kept. The map key is exactly this string, and if no text is found
			// the client receives this mixed-case string as the value.
			postloginkeys.add("INMBU_Search_Results");
			postloginkeys.add("INMBU_LBL_RESULT");
			postloginkeys.add("INMBU_LBL_ABOUT");
			postloginkeys.add("INMBU_LBL_ALL");
			postloginkeys.add("INMBU_LBL_SORT_BY");
			postloginkeys.add("INMBU_LBL_VIEW");
			postloginkeys.add("INMBU_LBL_NO_RESULT");
			postloginkeys.add("INMBU_LBL_MORE");
			postloginkeys.add("INMBU_LBL_LESS");
			// Search Criteria - Advanced Search View
			postloginkeys.add("INMBU_SEARCH_CRITERIA_EXPAND_ALL");
			postloginkeys.add("INMBU_SEARCH_CRITERIA_COLLAPSE_ALL");
			postloginkeys.add("INMBU_RECIPE_REMOVE");
			postloginkeys.add("INMBU_TITLE_SELECT_PORTAL_TO_PUBLISH");
			postloginkeys.add("INMBU_TITLE_SELECT_PORTAL_TO_UNPUBLISH");
			postloginkeys.add("INMBU_TITLE_SELECT_GATEWAYS_TO_EXPOSE");
			postloginkeys.add("INMBU_TITLE_SELECT_GATEWAYS_TO_REMOVE");
			postloginkeys.add("INMBU_LBL_WARNING_EXPIRED_MSG");
			postloginkeys.add("INMBU_LBL_BROWSE_ASSET_TYPES");
			postloginkeys.add("INMBU_LBL_NEW_PROFILE");
			// My Profile - Asset Types - Create Asset Type
			postloginkeys.add("INMBU_STR_CREATE_NEW_ASSET_TYPE");
			postloginkeys.add("INMBU_STR_CREATE_ASSET_TYPE_HELP_WELCOME_TEXT");
			postloginkeys.add("INMBU_LBL_ASSET_TYPE_NAME");
			postloginkeys.add("INMBU_STR_ASSET_TYPE_DETAILS");
			// My Profile - Asset Types - Asset Types List
			postloginkeys.add("INMBU_STR_ASSET_TYPES");
			postloginkeys.add("INMBU_STR_ASSET_TYPES_LIST_WELCOME_TEXT");
			// My Profile - Asset Types - Asset Type Details
			postloginkeys.add("INMBU_LBL_OPTIONS");
			// Every key added in this method adds one I18NString lookup to the first
			// getMessages(BUI, ...) call for each new locale string. That call holds the class
			// lock for its whole duration.
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_BROWSE");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_CONSUMER_REG");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_LIFECYCLE_MANAGEMENT");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_POLICIES");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_REPORTS");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_SEARCH");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_TOP_LEVEL");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_VERSIONING");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_INHERIT_PROFILES");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_INHERIT_LCMS");
			postloginkeys.add("INMBU_ASSET_TYPE_PROP_INHERIT_POLICIES");
			postloginkeys.add("INMBU_STR_EXCLUDE_SUBTYPES_FROM_BUI_SEARCH");
			// My Profile - Asset Types List - Add Attribute - Popup
			postloginkeys.add("INMBU_TITLE_ADD_ATTRIBUTE");
			// My Profile - Asset Types List - Edit Attribute - Popup
			postloginkeys.add("INMBU_TITLE_EDIT_ATTRIBUTE");
			postloginkeys.add("INMBU_INFO_EDIT_ATTRIBUTE");
			// My Profile - Asset Details View - Standard/Custom Profile - Add/Edit
			postloginkeys.add("INMBU_TITLE_ADD_PROFILE");
			// Profile Details
			postloginkeys.add("INMBU_TITLE_EDIT_PROFILE");
			postloginkeys.add("INMBU_INFO_EDIT_PROFILE");
			postloginkeys.add("INMBU_LBL_PROFILE_NAME");
			postloginkeys.add("INMBU_LBL_IS_COMPUTED_PROFILE");
			postloginkeys.add("INMBU_LBL_PROFILE_IMPLEMENTATION_ARCHIVE");
			postloginkeys.add("INMBU_STR_SET_CURRENT_TIME");
			postloginkeys.add("INMBU_STR_RESET_TIME");
			// My Profile - Consuming - Manage Listing Consuming Types - Create
			// Consuming Types
			postloginkeys.add("INMBU_LBL_CONSUMING_TYPE");
			// Edit Consuming Types - Popup
			postloginkeys.add("INMBU_TITLE_EDIT_CONSUMING_TYPES");
			postloginkeys.add("INMBU_INFO_EDIT_CONSUMING_TYPES");
			// My Profile - Browse Taxonomies - Taxonomies List
			postloginkeys.add("INMBU_STR_TAXONOMIES");
			postloginkeys.add("INMBU_STR_TAXONOMY_LIST_WELCOME_TEXT");
			postloginkeys.add("INMBU_LBL_BROWSE_TAXONOMIES");
			postloginkeys.add("INMBU_LBL_TYPE_IN_TAXONOMY");
			// My Profile - Browse Taxonomies - New Taxonomy
			postloginkeys.add("INMBU_STR_CREATE_NEW_TAXONOMY");
			postloginkeys.add("INMBU_STR_CREATE_TAXONOMY_HELP_WELCOME_TEXT");
			postloginkeys.add("INMBU_LBL_TAXONOMY");
			postloginkeys.add("INMBU_LBL_TAXONOMY_NAME");
			postloginkeys.add("INMBU_STR_TAXONOMY_DETAILS");
			postloginkeys.add("INMBU_TAXONOMY_IS_BROWSABLE");
			postloginkeys.add("INMBU_LBL_CATEGORIES");
			postloginkeys.add("INMBU_TITLE_ADD_CATEGORY");
			// Edit category - Popup
			postloginkeys.add("INMBU_TITLE_EDIT_CATEGORY");
			postloginkeys.add("INMBU_INFO_EDIT_CATEGORY");
			postloginkeys.add("INMBU_LBL_CATEGORY_NAME");
			// Delete taxonomies - Confirmation
			postloginkeys.add("INMBU_STR_DELETE_TAXONOMY_CONFIRMATION");
			postloginkeys.add("INMBU_STR_DELETE_TAXONOMIES_CONFIRMATION");
			// Advanced search in search criteria
			postloginkeys.add("INMBU_STR_FURTHER_ATTRIBUTES");
			postloginkeys.add("INMBU_STR_LCM");
			postloginkeys.add("INMBU_NO_LCM_AVAILABLE");
			postloginkeys.add("INMBU_LBL_KEYWORD");
			// Browse Categories - Popup
			postloginkeys.add("INMBU_LBL_FILTER_CATEGORIES");
			// Save search from real search
			postloginkeys.add("INMBU_STR_TYPE_TITLE_TO_SAVESEARCH");
			// Current Filters
			postloginkeys.add("INMBU_LBL_CURRENT_FILTERS");
			postloginkeys.add("INMBU_LBL_ANY");
			postloginkeys.add("INMBU_LBL_NARROW_YOUR_RESULTS");
			postloginkeys.add("INMBU_BTN_BROWSE");
			// Browse Categories - Popup
			postloginkeys.add("INMBU_BTN_CHOOSE");
			postloginkeys.add("INMBU_BTN_CLEAR");
			// Operators in Advanced Search
			postloginkeys.add("INMBU_LBL_BEFORE");
			postloginkeys.add("INMBU_LBL_ON");
			postloginkeys.add("INMBU_LBL_AFTER");
			postloginkeys.add("INMBU_LBL_GREATER");
			postloginkeys.add("INMBU_LBL_SMALLER");
			postloginkeys.add("INMBU_LBL_GREATER_OR_EQUALS");
			postloginkeys.add("INMBU_LBL_SMALLER_OR_EQUALS");
			postloginkeys.add("INMBU_LBL_EQUALS");
			postloginkeys.add("INMBU_LBL_NOT_EQUALS");
			postloginkeys.add("INMBU_LBL_CONTAINS");
			postloginkeys.add("INMBU_LBL_STARTSWITH");
			postloginkeys.add("INMBU_LBL_BETWEEN");
			// Boolean operators in Advanced Search
			postloginkeys.add("INMBU_LBL_FALSE");
			postloginkeys.add("INMBU_LBL_TRUE");
			postloginkeys.add("INMBU_ERR_INVALID_IPV4_ADDRESS");
			postloginkeys.add("INMBU_LBL_BROWSE_FURTHER_ATTRIBUTES");
			postloginkeys.add("INMBU_LBL_BROWSE_LCM");
			postloginkeys.add("INMBU_IMG_CLOSE");
			postloginkeys.add("INMBU_LBL_ADD_ICON");
			postloginkeys.add("INMBU_LBL_TYPE_A_KEYWORD");
			// Custom Input - Browse AssetTypes Tree 
			postloginkeys.add("INMBU_LBL_TYPE_IN_A_ASSETTYPE");
			// Narrow your results - Browse Lifecycle Models Tree
			postloginkeys.add("INMBU_LBL_TYPE_IN_LCSTATE");
			// Like every key in this set, this one is resolved without parameters by getMessages.
			// Substituting values into its text requires getMessageWithParameters, which bypasses
			// this set and the cache.
			postloginkeys.add("INMBU_RESULTS_COUNT");
			// Results count info
			postloginkeys.add("INMBU_SEARCH_RESULT_COUNT");
			// Search results view count info
			postloginkeys.add("INMBU_SEARCH_SELECTED_COUNT");
			// Keywords in Advanced Search
			postloginkeys.add("INMBU_LBL_KEYWORDS");
			postloginkeys.add("INMBU_LBL_SCOPES");
			// Yes / No option in Advanced Search
			postloginkeys.add("INMBU_LBL_YES");
			postloginkeys.add("INMBU_LBL_NO");
			// And operator in Advanced Search
			postloginkeys.add("INMBU_LBL_AND");
			// Standard timespans in Advanced Search(in plural form)
			postloginkeys.add("INMBU_LBL_YEARS");
			postloginkeys.add("INMBU_LBL_MONTHS");
			postloginkeys.add("INMBU_LBL_DAYS");
			postloginkeys.add("INMBU_LBL_HOURS");
			postloginkeys.add("INMBU_LBL_MINUTES");
			postloginkeys.add("INMBU_LBL_SECONDS");
			// Standard timespans in Advanced Search(in single or dual form)
			postloginkeys.add("INMBU_STR_YEARS");
			postloginkeys.add("INMBU_STR_YEAR");
			postloginkeys.add("INMBU_STR_MONTHS");
			postloginkeys.add("INMBU_STR_MONTH");
			postloginkeys.add("INMBU_STR_DAYS");
			postloginkeys.add("INMBU_STR_DAY");
			postloginkeys.add("INMBU_STR_HOURS");
			postloginkeys.add("INMBU_STR_HOUR");
			postloginkeys.add("INMBU_STR_MINUTES");
			postloginkeys.add("INMBU_STR_MINUTE");
			postloginkeys.add("INMBU_STR_SECONDS");
			postloginkeys.add("INMBU_STR_SECOND");
			postloginkeys.add("INMBU_STR_ORDINAL_SECOND");
			// Choose Asset - Add Associations - Popup
			postloginkeys.add("INMBU_LBL_CHOOSE_AN_ASSET");
			postloginkeys.add("INMBU_LBL_CHOOSE");
			// Add Association - Popup
			postloginkeys.add("INMBU_LBL_ASSOCIATION_TYPE");
			postloginkeys.add("INMBU_LBL_RELATIONSHIP_TYPE");
			postloginkeys.add("INMBU_LBL_REVERSE_LABEL");
			postloginkeys.add("INMBU_LBL_RELATES_TO");
			postloginkeys.add("INMBU_BTN_CANCEL");
			postloginkeys.add("INMBU_BTN_OK");
			postloginkeys.add("INMBU_BTN_IMPORT");
			postloginkeys.add("INMBU_LBL_ASSOCIATION_HELP_TEXT");
			postloginkeys.add("INMBU_LBL_TYPE_IN_CATEGORY");
			postloginkeys.add("INMBU_BTN_YES");
			postloginkeys.add("INMBU_BTN_NO");
			postloginkeys.add("INMBU_BTN_ADD");
			postloginkeys.add("INMBU_BTN_REMOVE");
			postloginkeys.add("INMBU_STR_CHOOSE_CATEGORY");
			// Confirmations
			postloginkeys.add("INMBU_STR_CONFIRMATION");
			// Confirmation texts follow the same rule as labels: when the locale has no text for
			// the key, the map holds the key string as the value.
			postloginkeys.add("INMBU_STR_FORCE_CONFIRMATION");
			postloginkeys.add("INMBU_STR_DELETE_DEPLOYED_ASSETS");
			postloginkeys.add("INMBU_STR_DELETE_MEDIATOR");
			postloginkeys.add("INMBU_STR_UNWATCH_CONFIRMATION");
			postloginkeys.add("INMBU_STR_DELETE_ASSET_CONFIRMATION");
			postloginkeys.add("INMBU_STR_DELETE_ASSETS_CONFIRMATION");
			postloginkeys.add("INMBU_STR_PURGE_ASSET_CONFIRMATION");
			postloginkeys.add("INMBU_STR_PURGE_ASSETS_CONFIRMATION");
			postloginkeys.add("INMBU_STR_DELETE_POLICY");
			postloginkeys.add("INMBU_STR_DELETE_POLICIES");
			postloginkeys.add("INMBU_STR_DELETE_ACTIVE_POLICY");
			postloginkeys.add("INMBU_STR_DELETE_ACTIVE_POLICIES");
			postloginkeys.add("INMBU_STR_DELETE_OBJECT_WARNING");
			postloginkeys.add("INMBU_STR_DELETE_ORG_CONFIRMATION");
			postloginkeys.add("INMBU_STR_DELETE_ORGS_CONFIRMATION");
			postloginkeys.add("INMBU_STR_DELETE_API_PORTAL");
			postloginkeys.add("INMBU_STR_DELETE_API_PORTALS");
			postloginkeys.add("INMBU_STR_DELETE_NOTIFICATION_CONFIRMATION");
			postloginkeys.add("INMBU_STR_DISCARD_CHANGES_CONFIRMATION");
			postloginkeys.add("INMBU_STR_COMMON_ATTRIBUTES");
			postloginkeys.add("INMBU_LBL_MORE_ICON_TOOLTIP");
			postloginkeys.add("INMBU_LBL_LESS_ICON_TOOLTIP");
			postloginkeys.add("INMBU_LBL_CONSUMERS_ICON_TOOLTIP");
			postloginkeys.add("INMBU_LBL_WATCHERS_ICON_TOOLTIP");
			postloginkeys.add("INMBU_STR_WELCOME_TEXT");
			postloginkeys.add("INMBU_IMG_MINIMIZE_TOOLTIP");
			postloginkeys.add("INMBU_IMG_EXPAND_TOOLTIP");
			postloginkeys.add("INMBU_IMG_LOADING_TOOLTIP");
			postloginkeys.add("INMBU_STR_NO_RESULTS_AVAILABLE");
			postloginkeys.add("INMBU_STR_MORE_INFO");
			// Dashboard - Portlet - Configure Dashboard
			postloginkeys.add("INMBU_STR_CONFIGURE_DASHBOARD");
			postloginkeys.add("INMBU_STR_SELECT_PORTLET_DASHBOARD");
			// Welcome page message
			postloginkeys.add("INMBU_STR_WELCOME_PAGE_MESSAGE");
			postloginkeys.add("INMBU_LBL_REMOVE_ICON");
			// Button label
			postloginkeys.add("INMBU_BTN_DISCARD");
			// watch labels
			postloginkeys.add("INMBU_LBL_WATCHERS");
			postloginkeys.add("INMBU_LBL_WATCHERS_TITLE");
			postloginkeys.add("INMBU_LBL_UNWATCH_TITLE");
			postloginkeys.add("INMBU_LBL_YOU_AND_OTHERS_WATCHING");
			// consument labels
			postloginkeys.add("INMBU_LBL_CONSUMERS");
			postloginkeys.add("INMBU_LBL_YOU_AND_OTHER_CONSUMERS");
			postloginkeys.add("INMBU_LBL_SELECT");
			postloginkeys.add("INMBU_STR_WATER_MARK");
			postloginkeys.add("INMBU_STR_WATER_MARK_CONSUMER_APP");
			// file
			postloginkeys.add("INMBU_STR_WATER_MARK_FILE");
			// folder
			postloginkeys.add("INMBU_STR_WATER_MARK_FOLDER");
			// organization watermark
			postloginkeys.add("INMBU_STR_WATER_MARK_ORG");
			// user suggestion water mark
			postloginkeys.add("INMBU_STR_WATER_MARK_USER");
			// Saved search autosuggestion
			postloginkeys.add("INMBU_STR_SAVED_SEARCH_TOKEN");
			// User Preference Link
			postloginkeys.add("INMBU_STR_USER_PREFERENCE_LINK");
			postloginkeys.add("INMBU_STR_WATER_MARK_TYPE_IN_TITLE");
			postloginkeys.add("INMBU_STR_WATER_MARK_LCM");
			postloginkeys.add("INMBU_STR_WATER_MARK_ASSET");
			postloginkeys.add("INMBU_STR_WATER_MARK_ASSET_TYPE");
			postloginkeys.add("INMBU_STR_WATERMARK_USER");
			// Saved search user error
			postloginkeys.add("INMBU_STR_SAVED_SEARCH_USER_ERROR");
			// Promote asset
			postloginkeys.add("INMBU_STR_SELECT_OBJECT_WARNING");
			postloginkeys.add("INMBU_LBL_PROMOTE_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_PROMOTE_ACTION_DESC");
			postloginkeys.add("INMBU_LBL_SOURCE_GATEWAY");
			postloginkeys.add("INMBU_LBL_TARGET_GATEWAY");
			// Add version - Tooltips
			postloginkeys.add("INMBU_LBL_ADD_VERSION");
			postloginkeys.add("INMBU_LBL_NAME");
			postloginkeys.add("INMBU_LBL_NAMESPACE");
			postloginkeys.add("INMBU_LBL_PROFILES");
			postloginkeys.add("INMBU_LBL_COMMUNITIES");
			// Button label
			postloginkeys.add("INMBU_BTN_VERSION");
			// Version asset - Tooltips
			postloginkeys.add("INMBU_LBL_NEW_SYSTEM_VERSION");
			postloginkeys.add("INMBU_LBL_USER_VERSION");
			// Removing a key from this list drops it from every BUI map built afterwards. Maps
			// already cached for a locale keep it until the process restarts, because nothing
			// removes cache entries.
			postloginkeys.add("INMBU_LBL_NEW_USER_VERSION");
			postloginkeys.add("INMBU_LBL_ORGANIZATION");
			postloginkeys.add("INMBU_LBL_CHANGE_LOG");
			postloginkeys.add("INMBU_LBL_PROPAGATE_VERSION");
			// Dashboard - Portlet - Configure Dashboard tooltip
			postloginkeys.add("INMBU_STR_PORTLET_ACTION_EDIT");
			postloginkeys.add("INMBU_STR_PORTLET_ACTION_REFRESH");
			// Dashboard - Portlet - Add Portlet - Popup
			postloginkeys.add("INMBU_STR_ADD_NEW_PORTLET_HELP_TEXT");
			postloginkeys.add("INMBU_STR_OR");
			// Choose Portlet option - Configure Dashboard
			postloginkeys.add("INMBU_STR_ADD_NEW_PORTLET");
			postloginkeys.add("INMBU_STR_ADD_NEW_PORTLET_TITLE");
			postloginkeys.add("INMBU_STR_TEXT");
			postloginkeys.add("INMBU_STR_IFRAME");
			// Portlet Types - Dashboard
			postloginkeys.add("INMBU_STR_GRAPHICAL");
			// Add new portlet
			postloginkeys.add("INMBU_LBL_DESCRIPTION");
			postloginkeys.add("INMBU_LBL_URL");
			postloginkeys.add("INMBU_LBL_ICON_URL");
			postloginkeys.add("INMBU_LBL_REFRESH_INTERVAL");
			postloginkeys.add("INMBU_LBL_DATA_FEED");
			postloginkeys.add("INMBU_LBL_ADVANCED_SETTINGS");
			postloginkeys.add("INMBU_LBL_ACTIONS");
			postloginkeys.add("INMBU_LBL_SELECT_AN_ACTION");
			postloginkeys.add("INMBU_LBL_TYPE");
			postloginkeys.add("INMBU_LBL_GATEWAY_TYPE");
			// Top Services Portlet - Dashboard
			postloginkeys.add("INMBU_LBL_NUM_OF_ENTRIES");
			// Generate and Download SDL dialog
			postloginkeys.add("INMBU_LBL_DOWNLOAD_DOCUMENT_TITLE");
			postloginkeys.add("INMBU_LBL_DOWNLOAD_DOCUMENT");
			// CheckBox
			postloginkeys.add("INMBU_LBL_INCLUDE_SDL_DOCUMENT");
			postloginkeys.add("INMBU_BUILD_INFO_TEXT");
			postloginkeys.add("INMBU_STR_BAR_CHART");
			postloginkeys.add("INMBU_STR_LINE_CHART");
			// Portlet configuration
			postloginkeys.add("INMBU_STR_PIE_CHART");
			postloginkeys.add("INMBU_LBL_CHART_TYPE");
			postloginkeys.add("INMBU_LBL_SHOW_PLOT_VALUES");
			postloginkeys.add("INMBU_LBL_SHOW_PLOT_IN_DIFFERENT_COLOR");
			postloginkeys.add("INMBU_LBL_SHOW_TOOLTIP");
			postloginkeys.add("INMBU_LBL_SHOW_LEGEND");
			postloginkeys.add("INMBU_LBL_PLOT_VALUE_POSITION");
			postloginkeys.add("INMBU_LBL_SUPPRESS_ZERO_VALUES");
			postloginkeys.add("INMBU_LBL_XAXIS_LABEL_AND_FEED");
			postloginkeys.add("INMBU_LBL_YAXIS_LABEL_AND_FEED");
			postloginkeys.add("INMBU_LBL_COLORS");
			postloginkeys.add("INMBU_LBL_START");
			postloginkeys.add("INMBU_LBL_END");
			postloginkeys.add("INMBU_LBL_OUTSIDE");
			postloginkeys.add("INMBU_LBL_VERTICAL");
			postloginkeys.add("INMBU_LBL_HORIZONTAL");
			postloginkeys.add("INMBU_LBL_VERTICAL_BAR");
			postloginkeys.add("INMBU_LBL_XAXIS_VALUE_ORIENTATION");
			// Custom portlet configuration
			postloginkeys.add("INMBU_LBL_ATTRIBUTE_LABEL");
			postloginkeys.add("INMBU_LBL_ATTRIBUTE_VALUE");
			// Manage Organization Users - Add new user to organizatio popup - 
			// Validation message
			postloginkeys.add("INMBU_LBL_INVALID_ORG_SELECTION");
			postloginkeys.add("INMBU_LBL_INVALID_USER_SELECTION");
			// Manage Organization Users - Add new user to organizatio popup
			postloginkeys.add("INMBU_LBL_ADD_NEW_USERS_TITLE");
			postloginkeys.add("INMBU_LBL_ADD_USER_SEARCH");
			postloginkeys.add("INMBU_LBL_ADD_USER_SUB_TITLE");
			// Dashboard - Portlet - Add custom Portlet - Statistics
			postloginkeys.add("INMBU_LBL_VIRTUAL_SERVICES");
			postloginkeys.add("INMBU_LBL_VIRTUAL_INSTANCES_COUNT");
			// Lifecycle Models - Add New LifeCycle Stage - Popup
			postloginkeys.add("INMBU_STR_ADD_NEW_LCSTAGE");
			postloginkeys.add("INMBU_STR_EDIT_LCSTAGE");
			postloginkeys.add("INMBU_STR_HELP_TEXT_LCSTAGE");
			// Favorite - Add to existing list
			postloginkeys.add("INMBU_LBL_ADD_TO_LIST");
			postloginkeys.add("INMBU_LBL_ADD_TO_LIST_PAGE_INFO");
			postloginkeys.add("INMBU_LBL_CREATE_NEW_LIST");
			postloginkeys.add("INMBU_LBL_SELECT_AN_EXISTING_LIST");
			// Favorite - Remove from list
			postloginkeys.add("INMBU_LBL_REMOVE_FROM_LIST");
			postloginkeys.add("INMBU_LBL_REMOVE_FROM_LIST_PAGE_INFO");
			// Approve asset
			postloginkeys.add("INMBU_BTN_APPROVE");
			postloginkeys.add("INMBU_LBL_APPROVE_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_APPROVAL_COMMENTS");
			postloginkeys.add("INMBU_LBL_ENTER_APPROVE_COMMENTS");
			// Reject
			postloginkeys.add("INMBU_BTN_REJECT");
			postloginkeys.add("INMBU_LBL_REJECT_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_ENTER_REJECTION_COMMENTS");
			postloginkeys.add("INMBU_LBL_REJECTION_COMMENTS");
			// Revert State
			postloginkeys.add("INMBU_STR_REVERT_STATE_CONFIRMATION");
			// Consume Application Asset -Popup.
			postloginkeys.add("INMBU_LBL_CONSUME_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_CONUSUME_ACTION_DESC");
			postloginkeys.add("INMBU_CONSUME");
			// Consumers info
			postloginkeys.add("INMBU_TITLE_CONSUMERS_INFO");
			// Please select atleast one asset
			postloginkeys.add("INMBU_LBL_PLEASE_SELECT_ATLEAST_ONEASSET");
			// Please select atleast one organization 
			postloginkeys.add("INMBU_LBL_PLEASE_SELECT_ATLEAST_ONE_ORGANIZATION");
			// Warning
			postloginkeys.add("INMBU_LBL_WARNING_TITLE");
			// Consume Application Asset -Popup. - For API key flow
			postloginkeys.add("INMBU_LBL_CONSUME_API_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_CONUSUME_API_ACTION_DESC");
			postloginkeys.add("INMBU_LBL_EMAIL_ME");
			postloginkeys.add("INMBU_LBL_EMAIL_ADDRESS");
			postloginkeys.add("INMBU_LBL_CONSUMER_NAME");
			postloginkeys.add("INMBU_LBL_API_TOKEN");
			// Consume Application Asset -Popup. - For OAuth2 token based flow
			postloginkeys.add("INMBU__LBL_OAUTH2_TOKEN");
			postloginkeys.add("INMBU_LBL_CONSUME_API_REASON");
			// Consume Application Asset -Popup. - For API key / OAuth2 flow
			postloginkeys.add("INMBU_LBL_CONSUME_API_FROM");
			postloginkeys.add("INMBU_LBL_CONSUME_API_TO");
			postloginkeys.add("INMBU_LBL_CONSUME_API_XPATH_TOKEN");
			postloginkeys.add("INMBU_LBL_CONSUME_API_CONSUMER_CERT");
			postloginkeys.add("INMBU_LBL_CONSUME_API_IPV4_ADDR");
			postloginkeys.add("INMBU_LBL_CONSUME_API_IPV6_ADDR");
			postloginkeys.add("INMBU_LBL_CONSUME_API_HTTP_HEADER_TOKEN");
			// This key is added again two lines below. HashSet keeps one copy, so the translated
			// map has a single entry for it.
			postloginkeys.add("INMBU_LBL_CONSUME_API_WSS_TOKEN");
			postloginkeys.add("INMBU_LBL_CONSUME_API_HOSTNAME_TOKEN");
			// This repeats the add two lines above. HashSet.add returns false for an element
			// already present and leaves the set unchanged, so this line has no effect on the
			// translated map.
			postloginkeys.add("INMBU_LBL_CONSUME_API_WSS_TOKEN");
			postloginkeys.add("INMBU_LBL_CONSUME_INVALID_CERT");
			// confirm password validation
			postloginkeys.add("INMBU_CONFIRM_PASSWORD_VALIDATION");
			// Attach document - Popup
			postloginkeys.add("INMBU_LBL_ATTACH_DOCUMENT_TITLE");
			postloginkeys.add("INMBU_LBL_ATTACH_DOCUMENT");
			postloginkeys.add("INMBU_LBL_ATTACH_DOCUMENT_URL");
			postloginkeys.add("INMBU_LBL_ATTACH_DOCUMENT_FILE");
			postloginkeys.add("INMBU_BTN_ATTACH");
			// Attach document option
			postloginkeys.add("INMBU_LBL_ALWAYS_ASK");
			postloginkeys.add("INMBU_LBL_ALWAYS_OVERWRITE");
			postloginkeys.add("INMBU_LBL_CREATE_NEW_VERSION");
			// Import asset - Advanced Option Form
			postloginkeys.add("INMBU_LBL_ADVANCED_OPTIONS");
			postloginkeys.add("INMBU_LBL_CREDENTIALS");
			postloginkeys.add("INMBU_LBL_RESOLUTION");
			postloginkeys.add("INMBU_STR_ATTACHMENT_OPTION");
			postloginkeys.add("INMBU_LBL_SELECT_EXISTING_ASSET_INFO");
			// Attach document - Popup
			postloginkeys.add("INMBU_LBL_ATTACH_DOCUMENT_DETECTED_ASSET_TITLE");
			postloginkeys.add("INMBU_LBL_ATTACH_DOCUMENT_EXISTING_ASSET_TITLE");
			postloginkeys.add("INMBU_LBL_ATTACH_UPLOAD_DOCUMENT");
			postloginkeys.add("INMBU_LBL_CREATE_NEW_ASSET");
			postloginkeys.add("INMBU_BTN_CHOOSE_FILE");
			// View Report
			postloginkeys.add("INMBU_LBL_VIEW_REPORT_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_VIEW_REPORT_INFO");
			postloginkeys.add("INMBU_LBL_VERSION_INFO");
			postloginkeys.add("INMBU_TILLE_REPORT_PARAMETER");
			postloginkeys.add("INMBU_STR_ADD_REPORT_PARAMETER");
			postloginkeys.add("INMBU_FORMAT_CSV");
			postloginkeys.add("INMBU_FORMAT_PDF");
			postloginkeys.add("INMBU_FORMAT_WORD");
			postloginkeys.add("INMBU_FORMAT_EXCEL");
			// Impact Analysis
			postloginkeys.add("INMBU_LBL_IMPACT_ANALYSIS_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_IMPACT_ANALYSIS_INFO");
			// Configure Virtualized Service URL
			postloginkeys.add("INMBU_LBL_CONFIGURE_VS_URL");
			// These codes are not added in numeric order, and several numbers are absent. Neither
			// matters at runtime: only membership counts, and lookups iterate in hash order.
			postloginkeys.add("INMBUE0016");
			postloginkeys.add("INMBUE0017");
			postloginkeys.add("INMBUE0018");
			postloginkeys.add("INMBUE0019");
			postloginkeys.add("INMBUE0020");
			postloginkeys.add("INMBUE0021");
			postloginkeys.add("INMBUE0022");
			postloginkeys.add("INMBUE0023");
			postloginkeys.add("INMBUE0024");
			postloginkeys.add("INMBUE0025");
			postloginkeys.add("INMBUE0026");
			postloginkeys.add("INMBUI0027");
			postloginkeys.add("INMBUE0028");
			postloginkeys.add("INMBUE0029");
			// Codes with different letters after the prefix are treated identically here. Each is
			// a plain key looked up without parameters, with itself as the fallback.
			postloginkeys.add("INMBUW0001");
			postloginkeys.add("INMBUE0002");
			postloginkeys.add("INMBUE0003");
			postloginkeys.add("INMBUE0004");
			postloginkeys.add("INMBUE0007");
			postloginkeys.add("INMBUE0009");
			postloginkeys.add("INMBUI0005");
			postloginkeys.add("INMBUI0006");
			postloginkeys.add("INMBUE0013");
			postloginkeys.add("INMBUE0014");
			postloginkeys.add("INMBUE0012");
			postloginkeys.add("INMBUE0015");
			postloginkeys.add("INMBUE0031");
			postloginkeys.add("INMBUE0032");
			postloginkeys.add("INMBUE0037");
			postloginkeys.add("INMBUE0038");
			postloginkeys.add("INMBUE0039");
			postloginkeys.add("INMBUE0040");
			postloginkeys.add("INMBUE0041");
			postloginkeys.add("INMBUE0042");
			postloginkeys.add("INMBUE0043");
			postloginkeys.add("INMBUE0044");
			postloginkeys.add("INMBUE0045");
			postloginkeys.add("INMBUE0046");
			postloginkeys.add("INMBUE0051");
			postloginkeys.add("INMBUE0052");
			postloginkeys.add("INMBUE0053");
			postloginkeys.add("INMBUE0054");
			postloginkeys.add("INMBUE0055");
			postloginkeys.add("INMBUE0058");
			postloginkeys.add("INMBUE0062");
			postloginkeys.add("INMBUE0063");
			postloginkeys.add("INMBUE0065");
			postloginkeys.add("INMBUE0066");
			postloginkeys.add("INMBUE0067");
			postloginkeys.add("INMBUE0068");
			postloginkeys.add("INMBUE0069");
			postloginkeys.add("INMBUE0074");
			postloginkeys.add("INMBUE0076");
			postloginkeys.add("INMBUE0077");
			postloginkeys.add("INMBUE0078");
			postloginkeys.add("INMBUE0079");
			postloginkeys.add("INMBUE0080");
			postloginkeys.add("INMBUE0081");
			postloginkeys.add("INMBUE0082");
			postloginkeys.add("INMBUE0083");
			postloginkeys.add("INMBUE0084");
			postloginkeys.add("INMBUE0085");
			postloginkeys.add("INMBUE0087");
			postloginkeys.add("INMBUE0089");
			postloginkeys.add("INMBUE0090");
			postloginkeys.add("INMBUE0091");
			// Any key in this set that is also in the pre-login set would be overwritten in the
			// merged map by this set's translation, because the BUI map is applied second.
			postloginkeys.add("INMBU_YOU_AND_OTHER_WATCHERS");
			// Export options popup
			postloginkeys.add("INMBU_LBL_EXPORT_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_SELECT_OBJECTS_EXPORT");
			// Export options
			postloginkeys.add("INMBU_LBL_EXPORT_OPTIONS");
			postloginkeys.add("INMBU_LBL_INCLUDE_REF_ASSETS");
			postloginkeys.add("INMBU_LBL_INCLUDE_USERS");
			postloginkeys.add("INMBU_LBL_INCLUDE_CHILD_ORGS");
			postloginkeys.add("INMBU_LBL_INCLUDE_LCM_AND_POLICIES");
			postloginkeys.add("INMBU_LBL_INCLUDE_ASSETS_OF_ORGS");
			postloginkeys.add("INMBU_LBL_EXPORT_PROGRESS_TITLE");
			postloginkeys.add("INMBU_BTN_APPLY_OPTIONS");
			postloginkeys.add("INMBU_LBL_INCLUDE_AUDITABLE");
			postloginkeys.add("INMBU_LBL_INCLUDE_INSTANCE_CATEGORY");
			postloginkeys.add("INMBU_LBL_INCLUDE_ASSET_SELECTED_TYPES");
			// User Setting Right panel
			postloginkeys.add("INMBU_LBL_USER_PREFERENCE");
			postloginkeys.add("INMBU_LBL_USER_PREFERENCE_INFO");
			postloginkeys.add("INMBU_LBL_USER_PREFERENCE_HELP_CENTER");
			// User Setting Left panel
			postloginkeys.add("INMBU_LBL_ACCOUNT_DETAILS");
			postloginkeys.add("INMBU_LBL_NOTIFICATION_OPTIONS");
			postloginkeys.add("INMBU_LBL_LANG_AND_TIME_SETTING");
			postloginkeys.add("INMBU_LBL_SAVED_SEARCHES");
			postloginkeys.add("INMBU_LBL_MY_FAVORITES");
			postloginkeys.add("INMBU_LBL_MY_PORTLETS");
			postloginkeys.add("INMBU_LBL_MY_KEYS");
			postloginkeys.add("INMBU_LBL_USER_ID");
			postloginkeys.add("INMBU_LBL_USER_HOME_PHONE");
			postloginkeys.add("INMBU_LBL_USER_OFFICE_PHONE");
			postloginkeys.add("INMBU_LBL_USER_MOBILE_PHONE");
			postloginkeys.add("INMBU_LBL_USER_FAX");
			postloginkeys.add("INMBU_LBL_USER_AVATAR");
			postloginkeys.add("INMBU_LBL_USER_DISP_LANGUAGE");
			postloginkeys.add("INMBU_LBL_USER_OPERATING_LANG");
			postloginkeys.add("INMBU_LBL_USER_DATE_FORMAT");
			postloginkeys.add("INMBU_LBL_USER_TIME_FORMAT");
			postloginkeys.add("INMBU_LBL_USER_TIMEZONE");
			postloginkeys.add("INMBU_LBL_USER_NOTIFICATION_INFO");
			// Confirm message
			postloginkeys.add("INMBU_LBL_CONFIRM_MSG");
			// Delete confirm message
			postloginkeys.add("INMBU_LBL_DELETE_CONFIRM_MSG");
			// Language and locale info
			postloginkeys.add("INMBU_LBL_LANGUAGE_LOCALE_MSG");
			// Crop image
			postloginkeys.add("INMBU_LBL_EDIT_IMAGE_TITLE");
			postloginkeys.add("INMBU_LBL_DRAG_IMAGE_TITLE");
			postloginkeys.add("INMBU_LBL_DRAG_ATTRIBUTE_INFO");
			// Reorder attributes
			postloginkeys.add("INMBU_LBL_UP_IMAGE_TITLE");
			postloginkeys.add("INMBU_LBL_DOWN_IMAGE_TITLE");
			postloginkeys.add("INMBU_LBL_RENEW_IMAGE_TITLE");
			// Display name
			postloginkeys.add("INMBU_LBL_USER_DISPLAY_NAME");
			postloginkeys.add("INMBU_LBL_USER_ACCOUNT_INFO");
			postloginkeys.add("INMBU_LBL_USER_SAVED_SEARCH_INFO");
			postloginkeys.add("INMBU_LBL_USER_KEYS_INFO");
			postloginkeys.add("INMBU_LBL_USER_FAVOURITE_LIST_INFO");
			postloginkeys.add("INMBU_LBL_USER_PORTLETS_INFO");
			postloginkeys.add("INMBU_LBL_USER_SCHEDULED_REPORTS_INFO");
			postloginkeys.add("INMBU_BTN_NEXT");
			postloginkeys.add("INMBU_BTN_PREVIOUS");
			postloginkeys.add("INMBU_STR_BASIC_INFORMATION");
			// Import asset - Common steps
			postloginkeys.add("INMBU_STR_INITIAL_VERSION");
			postloginkeys.add("INMBU_STR_IMPORT_A_FILE");
			postloginkeys.add("INMBU_STR_MANDATORY_INFO_FOR");
			postloginkeys.add("INMBU_STR_PREVIEW");
			// Import asset - Progress Preview - Help Text
			postloginkeys.add("INMBU_STR_PREVIEW_HELP_TEXT");
			// Import asset - Advanced Option Form - Help Text 
			postloginkeys.add("INMBU_STR_RESOLUTION_HELP_TEXT");
			postloginkeys.add("INMBU_STR_CREDENTIAL_HELP_TEXT");
			postloginkeys.add("INMBU_STR_VERSION");
			postloginkeys.add("INMBU_LBL_DATE");
			// Scheduler
			postloginkeys.add("INMBU_STR_DAY_DAYS");
			postloginkeys.add("INMBU_STR_FIRST");
			postloginkeys.add("INMBU_STR_FOURTH");
			postloginkeys.add("INMBU_STR_FREQUENCY");
			postloginkeys.add("INMBU_STR_FRIDAY");
			postloginkeys.add("INMBU_STR_LAST");
			postloginkeys.add("INMBU_STR_MONDAY");
			postloginkeys.add("INMBU_STR_OCCURRENCE_DAILY");
			postloginkeys.add("INMBU_STR_OCCURRENCE_MONTHLY");
			postloginkeys.add("INMBU_STR_OCCURRENCE_WEEKLY");
			postloginkeys.add("INMBU_STR_OF_EVERY");
			postloginkeys.add("INMBU_STR_RECURS_EVERY");
			postloginkeys.add("INMBU_STR_RECURS_ON_DAY");
			postloginkeys.add("INMBU_STR_RECURS_THE");
			postloginkeys.add("INMBU_STR_REQUIRED_PARAMETER");
			postloginkeys.add("INMBU_STR_SATURDAY");
			postloginkeys.add("INMBU_STR_SUNDAY");
			postloginkeys.add("INMBU_STR_THIRD");
			postloginkeys.add("INMBU_STR_THURSDAY");
			postloginkeys.add("INMBU_STR_TUESDAY");
			postloginkeys.add("INMBU_STR_WEDNESDAY");
			postloginkeys.add("INMBU_STR_WEEKS_ON_DAYS");
			postloginkeys.add("INMBU_LBL_SCHEDULE_REPORT_TITLE");
			// Scheduler - Confirmation
			postloginkeys.add("INMBU_STR_SCHEDULE_NOT_POSSIBLE");
			postloginkeys.add("INMBU_STR_WELCOME_INBOX_TITLE");
			postloginkeys.add("INMBU_STR_WELCOME_INBOX_MESSAGE");
			postloginkeys.add("INMBU_STR_HELP_CENTER");
			postloginkeys.add("INMBU_STR_HELP_CENTER_DESCRIPTION");
			postloginkeys.add("INMBU_LBL_NO_RESULT_INBOX");
			// File attribute popup
			postloginkeys.add("INMBU_LBL_FILE_ATTRIBUTE_INFO");
			postloginkeys.add("INMBU_LBL_FILE_UPLOAD_DOCUMENT");
			postloginkeys.add("INMBU_LBL_FILE_REUSE_EXISTING_DOCUMENT");
			postloginkeys.add("INMBU_LBL_SELECT_FOLDER");
			postloginkeys.add("INMBU_LBL_SELECT_FILE");
			// File attribute popup title
			postloginkeys.add("INMBU_LBL_FILE_ATTRIBUTE_POPUP_TITLE");
			// About topic
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_LOGIN");
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_REGISTER");
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_MAIN_CONTENT");
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_SEARCH_CRITERIA");
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_SEARCH_VIEW");
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_SEARCH_WIDGET");
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_BROWSE_VIEW");
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_BROWSE_CRITERIA");
			postloginkeys.add("INMBU_LBL_ABOUT_TOPIC_EXTENSION_POINT_ASSET_DETAILS");
			// Table key
			postloginkeys.add("INMBU_ABOUT_TOPIC_TITLE_BUI_EXTENSION");
			postloginkeys.add("INMBU_ABOUT_TOPIC_KEY_BUI_BUILD_VERSION");
			postloginkeys.add("INMBU_ABOUT_TOPIC_KEY_BUI_LOCATION");
			postloginkeys.add("INMBU_LBL_ABOUT_PAGE_HEADING");
			postloginkeys.add("INMBU_LBL_ABOUT_PAGE_HELP_TEXT");
			// Portlet Enable/Disable
			postloginkeys.add("INMBU_LBL_ENABLED");
			postloginkeys.add("INMBU_LBL_DISABLED");
			// Add New Portlet
			// My favorite
			postloginkeys.add("INMBU_STR_PORTLET_NAME_MY_FAVORITES");
			// Top Services
			postloginkeys.add("INMBU_STR_PORTLET_NAME_TOPX_SERVICES");
			// Recent LifeCycle Changes
			postloginkeys.add("INMBU_STR_PORTLET_NAME_RECENT_LCM_CHANGES");
			// Last created assets
			postloginkeys.add("INMBU_STR_PORTLET_NAME_LAST_CREATED_ASSETS");
			// My saved searches
			postloginkeys.add("INMBU_STR_PORTLET_NAME_MY_SAVED_SEARCHES");
			// My pending approval
			postloginkeys.add("INMBU_STR_PORTLET_NAME_MY_PENDING_APPROVALS");      
			// Portlet Description
			// Favorite 
			postloginkeys.add("INMBU_STR_PORTLET_FAVORITES_DESC");
			// Top Services
			postloginkeys.add("INMBU_STR_PORTLET_TOPX_SERVICES_BASED_ON_INVOCATIONS");
			// Recent LifeCycle Changes
			postloginkeys.add("INMBU_STR_PORTLET_RECENT_LIFECYCLE_CHANGES_DESC");
			// Last created assets
			postloginkeys.add("INMBU_STR_PORTLET_RECENTLY_CREATED_ASSETS_DESC");
			// My saved searches
			postloginkeys.add("INMBU_STR_PORTLET_SAVED_SEARCH_DESC");
			// My pending approval
			postloginkeys.add("INMBU_STR_PORTLET_PENDING_APPROVAL_DESC");
			// Promotion result pop up
			postloginkeys.add("INMBU_LBL_SKIPPED_OBJECT_VERSION");
			postloginkeys.add("INMBU_LBL_SKIPPED_OBJECT_REASON");
			postloginkeys.add("INMBU_STR_CREATE_ASSET_HELP_WELCOME_TEXT");
			postloginkeys.add("INMBU_STR_CREATE_ASSET");
			// Global Reports - Summary Report
			postloginkeys.add("INMBU_STR_GLOBAL_REPORTS");
			postloginkeys.add("INMBU_LBL_GLOBAL_REPORT_INFO");
			postloginkeys.add("INMBU_STR_GLOBAL_REPORTS_HELP_TEXT");
			// Scheduler page 1
			postloginkeys.add("INMBU_STR_EDIT_SCHEDULED_REPORT");
			postloginkeys.add("INMBU_STR_SCHEDULE_REPORT");
			postloginkeys.add("INMBU_STR_SCHEDULED_REPORTS");
			// Schedulers page 2
			postloginkeys.add("INMBU_STR_SCHEDULE_REPORT_HELP_TEXT");
			// Asset permission
			postloginkeys.add("INMBU_ASSET_PERMISSION");
			// Search user to add to group - Typeback
			postloginkeys.add("INMBU_SEARCH_USER_HEADER");
			// Search user to add to group - Available Users and groups
			postloginkeys.add("INMBU_SEARCH_USERGROUP_HELP");
			postloginkeys.add("INMBU_USERGROUP_WATERMARK");
			// Asset permission list view
			postloginkeys.add("INMBU_EDIT_ASSET_PERMISSION");
			postloginkeys.add("INMBU_EDIT_GATEWAY_PERMISSION");
			postloginkeys.add("INMBU_USER_GROUP_LIST_TITLE");
			postloginkeys.add("INMBU_USER_GROUP_TYPE_HEADER");
			postloginkeys.add("INMBU_LBL_FULL");
			postloginkeys.add("INMBU_LBL_MODIFY");
			postloginkeys.add("INMBU_LBL_READ");
			postloginkeys.add("INMBU_STR_ACTION");
			postloginkeys.add("INMBU_LBL_CREATED_DATE");
			// Permission list - check box header
			postloginkeys.add("INMBU_PROPAGATE_PROFILE");
			postloginkeys.add("INMBU_PROPAGATE_PERMISSION");
			// Publish - Popup
			postloginkeys.add("INMBU_LBL_PUBLISH_ACTION_TITLE");
			postloginkeys.add("INMBU_LBL_EXPOSE_TO_PUBLIC");
			// Publish API Popup for API Assets
			postloginkeys.add("INMBU_LBL_PUBLISH_ACTION_DESC");
			postloginkeys.add("INMBU_LBL_PUBLISH_ALIAS_DESC");
			// A key from another prefix family still lands in the BUI map, because set membership
			// alone decides which map a key appears in.
			postloginkeys.add("INMCL_ACTION_LEGACY_PORTAL_PUBLISH");
			postloginkeys.add("INMCL_ACTION_LEGACY_PORTAL_UNPUBLISH");
			// Button label
			postloginkeys.add("INMBU_BTN_PUBLISH");
			// Validation message
			postloginkeys.add("INMBU_LBL_PUBLISH_NO_TARGETS_SELECTED");
			postloginkeys.add("INMBU_LBL_PUBLISH_NO_TARGETS_AVAILABLE");
			postloginkeys.add("INMBU_LBL_PUBLISH_NO_GATEWAYS_SELECTED");
			postloginkeys.add("INMBU_LBL_UNPUBLISH_NO_GATEWAYS_SELECTED");
			postloginkeys.add("INMBU_LBL_PUBLISH_NO_GATEWAYS_AVAILABLE");
			// Publish results popup
			postloginkeys.add("INMBU_LBL_PORTAL_PUBLISH_RESPONSE_TITLE");
			postloginkeys.add("INMBU_LBL_PORTAL_UNPUBLISH_RESPONSE_TITLE");
			postloginkeys.add("INMBU_LBL_PORTAL_PUBLISH_RESPONSE_DESC");
			postloginkeys.add("INMBU_LBL_PORTAL_UNPUBLISH_RESPONSE_DESC");
			postloginkeys.add("INMBU_LBL_UNPUBLISH_NO_GATEWAYS_AVAILABLE");
			postloginkeys.add("INMBU_LBL_PUBLISH_PROGRESS_TITLE");
			postloginkeys.add("INMBU_LBL_PROMOTE_PROGRESS_TITLE");
			postloginkeys.add("INMBU_LBL_PROGRESS_FAILED_TARGETS_DESC");
			postloginkeys.add("INMBU_LBL_PROMOTE_PROGRESS_FAILED_TARGETS");
			postloginkeys.add("INMBU_LBL_UNPUBLISH_ACTION_TITLE");
			postloginkeys.add("INMBU_BTN_UNPUBLISH");
			// Progress popup for unpublish API
			postloginkeys.add("INMBU_LBL_UNPUBLISH_PROGRESS_TITLE");
			postloginkeys.add("INMBU_LBL_UNPUBLISH_PROGRESS_FAILED_TARGETS_DESC");
			postloginkeys.add("INMBU_LBL_ALREADY_DEPLOYED");
			postloginkeys.add("INMBU_LBL_PROGRESS_STATUS");
			// Merge popups
			postloginkeys.add("INMBU_LBL_MERGE_PROGRESS_STATUS");
			postloginkeys.add("INMBU_LBL_MERGE_PUBLISH_API_COUNT");
			postloginkeys.add("INMBU_LBL_MERGE_UNPUBLISH_API_COUNT");
			postloginkeys.add("INMBU_TARGETS");  
			// APi publish for Native Service
			postloginkeys.add("INMBU_LBL_PUBLISH_ACTION_NATIVE_DESC");
			//APi unpublish for Native service
			postloginkeys.add("INMBU_LBL_UNPUBLISH_ACTION_NATIVE_DESC");
			postloginkeys.add("INMBU_STR_RUNTIME_POLICY_CREATE_PUBLISH");
			postloginkeys.add("INMBU_STR_ASSET_VIRTUALIZE_PUBLISH");
			postloginkeys.add("INMBU_LBL_ALREADY_PUBLISHED");
			postloginkeys.add("INMBU_UNPUBLISH_API_MEDIATOR");
			postloginkeys.add("INMBU_UNPUBLISH_API_MEDIATOR_HELP_TEXT");
			postloginkeys.add("INMBU_FORCE_UNPUBLISH_API_MEDIATOR");
			postloginkeys.add("INMBU_LBL_PENDING_APPROVALS");
			// title
			postloginkeys.add("INMBU_TITLE_PENDING_APPROVALS");
			// Header of approve/Reject dialog
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_HEAD_COMMENT_APPROVER");
			postloginkeys.add("INMBU_APPROVE_REJECT_COMMENT_REQUESTOR");
			postloginkeys.add("INMBU_REQUEST_CREATION_DATE");
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_HEAD_REQUESTOR");
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_INFO");
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_INFO_FOR_LCSTATE");
			// Pending Approval Portlet(dashboard)
			postloginkeys.add("INMBU_PENDING_APPROVAL_POPUP_INFO");
			// Label for tooltip
			postloginkeys.add("INMBU_LBL_PENDING_APPROVALS_ICON_TOOLTIP");
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_ONBOARDING_INFO");
			// Approve / Reject onboarding request
			postloginkeys.add("INMBU_STR_ONBOARD_ORG_REG_REQUEST");
			postloginkeys.add("INMBU_STR_ONBOARD_USER_REG_REQUEST");
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_APPROVE_BEHALF_OF");
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_PROXY_APPROVAL_COMMENTS");
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_LABEL_APP_NAME");
			postloginkeys.add("INMBU_APPROVE_REJECT_POPUP_LABEL_APP_DESC");
			postloginkeys.add("INMBU_APPROVAL_ACTION");
			postloginkeys.add("INMBU_EMAIL_SUBJECT");
			postloginkeys.add("INMBU_EMAIL_TEMPLATE");
			// api key settings dialog
			postloginkeys.add("INMBU_API_KEY_SETTINGS");
			postloginkeys.add("INMBU_STR_APPROVAL_IS_NEEDED_FROM");
			postloginkeys.add("INMBU_STR_MANAGE_API_KEY_CHECK");
			postloginkeys.add("INMBU_STR_NOTIFY_CONSUMER");
			postloginkeys.add("INMBU_GROUP_WATERMARK");
			// Approval is needed from - Members
			postloginkeys.add("INMBU_API_KEY_APPROVER_GROUP");
			postloginkeys.add("INMBU_API_ACTION_APPROVAL_REQUEST");
			postloginkeys.add("INMBU_API_ACTION_APPROVED");
			// The same string was already added earlier in this method, so this call leaves the
			// set unchanged, and the map holds one translation for it.
			postloginkeys.add("INMBU_BTN_REJECT");
			postloginkeys.add("INMBU_LBL_EMAIL_NOTIFICATION");
			postloginkeys.add("INMBU_LBL_EVAL_APPLICABILITY");
			postloginkeys.add("INMBU_SEARCH_GROUP_HEADER");
			postloginkeys.add("INMBU_SEARCH_GROUP_HELP");
			postloginkeys.add("INMBU_GROUP_TYPE_HEADER");
			postloginkeys.add("INMBU_TOOLTIP_APPROVAL_ACTION_VALIDATION");
			// confirmation password
			postloginkeys.add("INMBU_CONFIRMATION_PASSWORD");
			// API Key API Key Generation/Renewal/Revocation - Default Email subject
			postloginkeys.add("INMBU_DEFAUL_EMAIL_SUBJECT_ACCESS_KEY_GENERATION_SUCCESS_OR_APPROVE");
			postloginkeys.add("INMBU_DEFAUL_EMAIL_SUBJECT_ACCESS_KEY_GENERATION_PENDING");
			postloginkeys.add("INMBU_DEFAUL_EMAIL_SUBJECT_ACCESS_KEY_GENERATION_REJECT");
			// DEFAULT SUBJECT
			postloginkeys.add("INMBU_DEFAUL_EMAIL_SUBJECT_ACCESS_KEY_RENEWAL_SUCCESS_OR_APPROVE");
			postloginkeys.add("INMBU_DEFAUL_EMAIL_SUBJECT_ACCESS_KEY_RENEWAL_PENDING");
			postloginkeys.add("INMBU_DEFAUL_EMAIL_SUBJECT_ACCESS_KEY_RENEWAL_REJECT");
			// DEFAULT SUBJECT
			postloginkeys.add("INMBU_DEFAUL_EMAIL_SUBJECT_ACCESS_KEY_REVOCATION_NOTIFICATION");
			// API Key API Key Generation/Renewal/Revocation - Label title
			postloginkeys.add("INMBU_STR_KEY_GENERATION_SETTINGS");
			postloginkeys.add("INMBU_STR_KEY_RENEWAL_SETTINGS");
			postloginkeys.add("INMBU_STR_KEY_REVOCATION_SETTINGS");
			// Activate
			postloginkeys.add("INMBU_STR_ACTIVATE_API_KEY_CHECK");
			postloginkeys.add("INMBU_STR_REQUIRED_APPROVAL");
			// API Key - Approval expiration
			postloginkeys.add("INMBU_STR_EXPIRATION_INTERVAL");
			postloginkeys.add("INMBU_STR_USAGE_EXPIRES_AFTER");
			postloginkeys.add("INMBU_DURATION_EX");
			postloginkeys.add("INMBU_API_KEY_UNLIMITED_EXPIRATION");
			// Button label
			postloginkeys.add("INMBU_BTN_CONFIGURE");
			postloginkeys.add("INMBU_BTN_GLOBE");
			postloginkeys.add("INMBU_TOOL_TIP_MESG_APPROVAL_ACTION");
			postloginkeys.add("INMBU_INVALID_DURATION");
			// API Portal OAuth2 Settings
			postloginkeys.add("INMBU_STR_ACTIVATE_OAUTH2_CHECK");
			postloginkeys.add("INMBU_STR_OAUTH2_TOKEN_EXPIRATION_INTERVAL");
			postloginkeys.add("INMBU_STR_OAUTH2_TOKEN_REFRESH_COUNT");
			postloginkeys.add("INMBU_STR_ORGANIZATIONS");
			postloginkeys.add("INMBU_STR_ORGANIZATION_LIST_WELCOME_TEXT");
			postloginkeys.add("INMBU_STR_CREATE_NEW_ORGANIZATION");
			postloginkeys.add("INMBU_STR_CREATE_ORG_HELP_WELCOME_TEXT");
			postloginkeys.add("INMBU_STR_CREATE_CHILD_ORGANIZATION");
			postloginkeys.add("INMBU_STR_CREATE_CHILD_ORG_HELP_TEXT");
			postloginkeys.add("INMBU_LBL_ORG_NAME");
			postloginkeys.add("INMBU_LBL_ORG_WEB_SITE");
			postloginkeys.add("INMBU_LBL_ORG_ADMINISTRATORS");
			postloginkeys.add("INMBU_STR_CONTACT_INFORMATION");
			postloginkeys.add("INMBU_LBL_ORG_ADDRESS1");
			postloginkeys.add("INMBU_LBL_ORG_ADDRESS2");
			postloginkeys.add("INMBU_LBL_ORG_CITY");
			postloginkeys.add("INMBU_LBL_ORG_POSTAL_CODE");
			postloginkeys.add("INMBU_LBL_ORG_COUNTRY");
			postloginkeys.add("INMBU_LBL_ORG_STATE");
			postloginkeys.add("INMBU_STR_ORGANIZATION_DETAILS");
			postloginkeys.add("INMBU_STR_ENTER_AN_ADMINISTRATOR");
			postloginkeys.add("INMBU_STR_PLEASE_SELECT");
			postloginkeys.add("INMBU_STR_DUPLICATE_ORG");
			postloginkeys.add("INMBU_STR_CREATE_DUPLICATE_ORG");
			postloginkeys.add("INMBU_STR_SELECT_COUNTRY");
			postloginkeys.add("INMBU_STR_SELECT_STATE");
			postloginkeys.add("INMBU_STR_ADD_NEW_GROUPS");
			postloginkeys.add("INMBU_STR_CREATE_NEW_GROUP_HELP_TEXT");
			postloginkeys.add("INMBU_LBL_CREATE_NEW_GROUP");
			// Import External Group
			postloginkeys.add("INMBU_LBL_IMPORT_EXT_GROUP");
			postloginkeys.add("INMBU_LBL_GROUP_NAME");
			// Search external group
			postloginkeys.add("INMBU_LBL_SEARCH_EXT_GROUPS");
			postloginkeys.add("INMBU_LBL_IMPORT_GROUP_MEMBERS");
			// Create group and Dup Group
			postloginkeys.add("INMBU_STR_ENTER_GROUP_PROPERTY");
			postloginkeys.add("INMBU_STR_DUPLICATE_GROUP");
			postloginkeys.add("INMBU_STR_DUPLICATE_GROUP_FOR_ORGANIZATION");
			// Create Role
			postloginkeys.add("INMBU_STR_ADD_NEW_ROLE");
			postloginkeys.add("INMBU_STR_HELP_TEXT_ADD_NEW_ROLE");
			postloginkeys.add("INMBU_LBL_ROLE_NAME");
			// Duplicate Role
			postloginkeys.add("INMBU_STR_DUPLICATE_ROLE");
			postloginkeys.add("INMBU_STR_DUPLICATE_ROLE_FOR_ORGANIZATION");
			postloginkeys.add("INMBU_STR_ASSIGN_PERMISSION_HELP_TEXT");
			postloginkeys.add("INMBU_TITLE_ASSIGN_PERMISSIONS");
			// User
			postloginkeys.add("INMBU_LBL_USER_FIRSTNAME_TOOLTIP");
			postloginkeys.add("INMBU_LBL_USER_LASTNAME_TOOLTIP");
			postloginkeys.add("INMBU_LBL_USER_EMAIL_TOOLTIP");
			postloginkeys.add("INMBU_LBL_ASSIGN_ROLE_USERS_TITLE");
			postloginkeys.add("INMBU_LBL_ASSIGN_ROLE_USER_SEARCH");
			postloginkeys.add("INMBU_LBL_DESC_TOOLTIP");
			postloginkeys.add("INMBU_LBL_ORG_NAME_TOOLTIP");
			postloginkeys.add("INMBU_STR_WATERMARK_ROLE");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_ENDPOINTS");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_POLICY_ACTIONS_SUBTITLE1");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_POLICY_ACTIONS_SUBTITLE2");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_POLICY_ACTIONS");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_POLICY_ACTIONS_VIRTUALIZE");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_TARGETS");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_TARGETS_SUBTITLE1");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_TARGETS_SUBTITLE2");
			postloginkeys.add("INMBU_LBL_CONFIGURE_TARGETS_AVAILABLE_GATEWAYS");
			postloginkeys.add("INMBU_LBL_CONFIGURE_TARGETS_ALL");
			postloginkeys.add("INMBU_LBL_CONFIGURE_POLICY_ACTIONS");
			postloginkeys.add("INMBU_LBL_CONFIGURE_POLICY_ACTIONS_MESSAGEFLOW");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_ENDPOINTS_SUBTITLE1");
			// Message flow
			postloginkeys.add("INMBU_TITLE_MESSAGE_FLOW");
			postloginkeys.add("INMBU_STATUS_DROP_IN");
			postloginkeys.add("INMBU_LBL_REVOKE_CONSUMABILITY");
			postloginkeys.add("INMBU_UNPUBLISH_HEADER_MESSAGE");
			postloginkeys.add("INMBU_LBL_DELETE_IMAGE_TITLE");
			postloginkeys.add("INMBU_STR_STRICT");
			postloginkeys.add("INMBU_STR_RELAX");
			postloginkeys.add("INMBU_STR_BASIC_AUTH");
			postloginkeys.add("INMBU_STR_NTLM");
			postloginkeys.add("INMBU_STR_PASS_SECURITY_HEADERS");
			postloginkeys.add("INMBU_STR_REMOVE_SECURITY_HEADERS");
			postloginkeys.add("INMBU_LBL_VA_DUPLICATE_ALIAS_TITLE");
			// Import asset - Alias error message 
			postloginkeys.add("INMBU_STR_DUPLICATE_ALIAS_NAME");
			postloginkeys.add("INMBU_BTN_VIRTUALIZE");
			// Xsl file
			postloginkeys.add("INMBU_LBL_CHOOSE_XSL_FILE");
			// Deploy to all targets
			postloginkeys.add("INMBU_LBL_PUBLISH_ALL_TARGETS");
			postloginkeys.add("INMBU_STR_DONOTIDENTIFY");
			postloginkeys.add("INMBU_LBL_PAYLOADS");
			postloginkeys.add("INMBU_LBL_INVALID_NCNAME_CAPTION");
			postloginkeys.add("INMBU_LBL_INVALID_NCNAME_MESSAGE");
			postloginkeys.add("INMBU_STR_WATERMARK_USER_TO_GROUP");
			postloginkeys.add("INMBU_LBL_ADD_USER_TO_GROUP_SEARCH");
			postloginkeys.add("INMBU_LBL_ADD_USER_TO_GROUP_KEYWORD_SEARCH");
			// Add Users to Group
			postloginkeys.add("INMBU_LBL_ADD_USERS_GROUP_TITLE");
			postloginkeys.add("INMBU_LBL_EXISTING_INVOCATION_ALIAS");
			postloginkeys.add("INMBU_LBL_INVOCATION_ALIAS");
			postloginkeys.add("INMBU_LBL_VIRTUALIZED_ENDPOINTS");
			postloginkeys.add("INMBU_LBL_VIRTUALIZED_RESOURCES");
			// Select All Checkbox
			postloginkeys.add("INMBU_LBL_SELECT_ALL");
			postloginkeys.add("INMBU_STR_OPERATOR");
			postloginkeys.add("INMBU_STR_OPERATOR_AND");
			postloginkeys.add("INMBU_STR_OPERATOR_OR");
			postloginkeys.add("INMBU_STR_ASSIGN_USERS");
			// Assign Group Users
			postloginkeys.add("INMBU_STR_ASSIGN_USERS_HELP_TEXT");
			// Assign Group Users
			postloginkeys.add("INMBU_STR_ASSIGN_USERS_WATERMARK_TEXT");
			postloginkeys.add("INMBU_STR_ASSIGN_ROLES");
			postloginkeys.add("INMBU_STR_ASSIGN_ROLES_HELP_TEXT");
			// These keys carry the pre-login prefix but belong only to this set. They appear in
			// the BUI map and in the merged result of getPostloginLocaleMessages, but not in a
			// BUI_PRELOGIN map.
			postloginkeys.add("INMBXE0016");
			postloginkeys.add("INMBX_LBL_GUEST_CONSUME_API_REGISTERED_USER_INFO");
			postloginkeys.add("INMBX_LBL_GUEST_LOGIN_OR_REQUEST_AN_ACCOUNT");
			postloginkeys.add("INMBU_USER_ALREADY_EXISTS");
			postloginkeys.add("INMBU_LBL_NO_ACTIONS");
			postloginkeys.add("INMBU_STR_ENFORCEMENT_CONFIG");
			postloginkeys.add("INMBU_STR_MESSAGE_FLOW");
			postloginkeys.add("INMBU_LBL_ENDPOINT_PROPERTIES");
			postloginkeys.add("INMBU_LBL_ENDPOINT_PROPERTIES_CONFIGURE");
			postloginkeys.add("INMBU_STR_WATERMARK_ENDPOINT");
			postloginkeys.add("INMBU_LBL_ENDPOINT_PROP_CONN_TIMEOUT");
			postloginkeys.add("INMBU_LBL_ENDPOINT_PROP_READ_TIMEOUT");
			postloginkeys.add("INMBU_LBL_ENDPOINT_PROP_KEYSTORE_ALIAS");
			postloginkeys.add("INMBU_LBL_ENDPOINT_PROP_CERT_ALIAS");
			postloginkeys.add("INMBU_LBL_ENDPOINT_PROP_SOAP_OPTIMIZATION");
			postloginkeys.add("INMBU_LBL_ENDPOINT_PROP_WS_SECURITY");
			postloginkeys.add("INMBU_STR_ENDPOINT_PROP_MTOM");
			postloginkeys.add("INMBU_STR_ENDPOINT_PROP_SWA");
			postloginkeys.add("INMBU_STR_ENDPOINT_PROP_REMOVE_PROCESSED_SECURITY");
			postloginkeys.add("INMBU_STR_ENDPOINT_PROP_PASS_ALL_SECURITY");
			postloginkeys.add("INMBU_LBL_POLICY_ACTION_HTTP");
			postloginkeys.add("INMBU_LBL_POLICY_ACTION_HTTPS");
			postloginkeys.add("INMBU_STR_URI");
			postloginkeys.add("INMBU_ALERT_CONSUMER_APP");
			postloginkeys.add("INMBU_STR_ALERT_PARAMS");
			postloginkeys.add("INMBU_API_KEY_CONSUMER_NAME");
			postloginkeys.add("INMBU_OAUTH2_CONSUMER_NAME");
			postloginkeys.add("INMBU_LBL_FROM");
			postloginkeys.add("INMBU_LBL_TO");
			postloginkeys.add("INMBU_STR_INCORRECT_INPUT");
			postloginkeys.add("INMBU_STR_HARD_SOFT_LIMIT_ERROR");
			postloginkeys.add("INMBU_STR_REQUEST");
			postloginkeys.add("INMBU_STR_RESPONSE");
			postloginkeys.add("INMBU_STR_ALWAYS");
			postloginkeys.add("INMBU_STR_ON_SUCCESS");
			postloginkeys.add("INMBU_STR_ON_FAILURE");
			postloginkeys.add("INMBU_STR_SYNENIA");
			postloginkeys.add("INMBU_STR_LOCAL_LOG");
			postloginkeys.add("INMBU_STR_EMAIL");
			postloginkeys.add("INMBU_STR_SNMP");
			postloginkeys.add("INMBU_STR_AUDIT_LOG");
			postloginkeys.add("INMBU_STR_LOG_LEVEL");
			postloginkeys.add("INMBU_STR_ERROR");
			postloginkeys.add("INMBU_STR_INFO");
			postloginkeys.add("INMBU_STR_WARN");
			postloginkeys.add("INMBU_STR_EDA");
			postloginkeys.add("INMBU_STR_TOTAL_REQUEST_COUNT");
			postloginkeys.add("INMBU_STR_GREATER_THAN");
			postloginkeys.add("INMBU_STR_EVERY_TIME");
			postloginkeys.add("INMBU_STR_ONLY_ONCE");
			// Throttling - Alerts - Period
			postloginkeys.add("INMBU_STR_THROTTLING_HOURS");
			postloginkeys.add("INMBU_STR_THROTTLING_MINUTES");
			postloginkeys.add("INMBU_STR_THROTTLING_WEEKS");
			postloginkeys.add("INMBU_STR_THROTTLING_DAYS");
			postloginkeys.add("INMBU_STR_ANY_CONSUMERS");
			postloginkeys.add("INMBU_STR_AVAILABILITY");
			postloginkeys.add("INMBU_STR_AVERAGE_RESPONSE_TIME");
			postloginkeys.add("INMBU_STR_CONCURRENT_CONNECTIONS");
			postloginkeys.add("INMBU_STR_FAULT_COUNT");
			postloginkeys.add("INMBU_STR_MAXIMUM_RESPONSE_TIME");
			postloginkeys.add("INMBU_STR_MINIMUM_RESPONSE_TIME");
			postloginkeys.add("INMBU_STR_SUCCESSFUL_REQUEST_COUNT");
			postloginkeys.add("INMBU_STR_EQUAL_TO");
			postloginkeys.add("INMBU_STR_LESS_THAN");
			postloginkeys.add("INMBU_STR_ADD_ROUTING_RULE");
			postloginkeys.add("INMBU_STR_TIME");
			postloginkeys.add("INMBU_STR_IP_ADDRESS");
			postloginkeys.add("INMBU_STR_IP_V6_ADDRESS");
			postloginkeys.add("INMBU_STR_DATE");
			postloginkeys.add("INMBU_STR_CONSUMER");
			// New Policy - Runtime Policy- Predefined Context Variable & Custom Variable
			postloginkeys.add("INMBU_STR_PREDEFINED_CONTEXT_VARIABLE");
			postloginkeys.add("INMBU_STR_CUSTOM_CONTEXT_VARIABLE");
			// New Policy - Runtime Policy- Predefined Variable/Transport Header & Custom Variable
			postloginkeys.add("INMBU_STR_PREDEFINED_VARIABLE");
			// Custom Variable
			postloginkeys.add("INMBU_STR_CUSTOM_VARIABLE");
			postloginkeys.add("INMBU_STR_ROUTING_RULES");
			postloginkeys.add("INMBU_STR_DATA_TYPE");
			postloginkeys.add("INMBU_STR_AFTER");
			postloginkeys.add("INMBU_STR_BEFORE");
			postloginkeys.add("INMBU_STR_NOT_EQUAL_TO");
			// Drop down list(data types)
			postloginkeys.add("INMBU_STR_STRING");
			postloginkeys.add("INMBU_STR_INTEGER");
			postloginkeys.add("INMBU_STR_DOUBLE");
			postloginkeys.add("INMBU_STR_BOOLEAN");
			postloginkeys.add("INMBU_STR_ENUMERATION");
			postloginkeys.add("INMBU_STR_COMPUTED");
			postloginkeys.add("INMBU_STR_DURATION");
			postloginkeys.add("INMBU_STR_DATE_TIME");
			postloginkeys.add("INMBU_STR_OBJECT");
			postloginkeys.add("INMBU_STR_SYNENIA_OBJECT");
			postloginkeys.add("INMBU_STR_CLASSIFICATION");
			postloginkeys.add("INMBU_STR_RELATIONSHIP");
			postloginkeys.add("INMBU_STR_MULTILINE_STRING");
			postloginkeys.add("INMBU_STR_INTERNATIONAL_STRING");
			postloginkeys.add("INMBU_STR_INTERNATIONAL_MULTILINE_STRING");
			postloginkeys.add("INMBU_STR_SUCCESS_COUNT");
			postloginkeys.add("INMBU_STR_TOTAL_COUNT");
			postloginkeys.add("INMBU_STR_INBOUND_PROTOCOL");
			postloginkeys.add("INMBU_STR_MEDIATOR_HOST_NAME");
			postloginkeys.add("INMBU_STR_MEDIATOR_IP_ADDRESS");
			postloginkeys.add("INMBU_STR_MEDIATOR_TARGET_NAME");
			postloginkeys.add("INMBU_STR_CLIENT_IP_ADDRESS");
			postloginkeys.add("INMBU_STR_OUTBOUND_HTTP_METHOD");
			postloginkeys.add("INMBU_STR_USER");
			postloginkeys.add("INMBU_STR_INBOUND_HTTP_METHOD");
			postloginkeys.add("INMBU_STR_VIRTUAL_SERVICE_OPERATION");
			postloginkeys.add("INMBU_STR_INBOUND_CONTENT_TYPE");
			postloginkeys.add("INMBU_STR_VIRTUAL_SERVICE_URI");
			postloginkeys.add("INMBU_STR_NATIVE_SERVICE_PROVIDER_ERROR");
			postloginkeys.add("INMBU_STR_NATIVE_SERVICE_RESPONSE_MESSAGE");
			postloginkeys.add("INMBU_STR_VIRTUAL_SERVICE_NAME");
			postloginkeys.add("INMBU_LBL_NONE");
			postloginkeys.add("INMBU_LBL_FILTERS");
			// Runtime Policy Filter
			postloginkeys.add("INMBU_LBL_RT_FILTER_CRITERIA");
			postloginkeys.add("INMBU_LBL_RT_FILTER_HELPTEXT");
			postloginkeys.add("INMBU_STR_ACTIVE_POLICY");
			// The same string is added again further down in this method. The set holds a single
			// copy.
			postloginkeys.add("INMBU_BTN_CREATE");
			postloginkeys.add("INMBU_BTN_ACTIVATE");
			postloginkeys.add("INMBU_BTN_ACTIVATE_AND_DEPLOY");
			postloginkeys.add("INMBU_STR_RUNTIME_POLICY_ACTION_SUBTITLE1");
			postloginkeys.add("INMBU_STR_RUNTIME_POLICY_ACTION_SUBTITLE2");
			postloginkeys.add("INMBU_STR_RUNTIME_POLICY_ACTION_SUBTITLE3");
			postloginkeys.add("INMBU_LBL_RUNTIME_TITLE");
			postloginkeys.add("INMBU_RUNTIME_PAGE_HELPTEXT");
			postloginkeys.add("INMBU_LBL_TYPES");
			postloginkeys.add("INMBU_LBL_OPERATOR");
			postloginkeys.add("INMBU_SELECT_ORGANIZATION");
			postloginkeys.add("INMBU_APPLY_ALL_ORGANIZATIONS");
			// Already present from the earlier add, so this call returns false and changes
			// nothing.
			postloginkeys.add("INMBU_BTN_CREATE");
			postloginkeys.add("INMBU_LBL_VERSION");
			postloginkeys.add("INMBU_LBL_PUBLISH_RUNTIME_ACTION_DESC");
			postloginkeys.add("INMBU_LBL_PUBLISH_ALL_GATEWAYS");
			// Activate Runtime Policy - Popup
			postloginkeys.add("INMBU_STR_RUNTIME_POLICY_DEPLOY_TITLE");
			postloginkeys.add("INMBU_STR_RUNTIME_POLICY_DEPLOY_SUBTITLE1");
			postloginkeys.add("INMBU_STR_RUNTIME_POLICY_DEPLOY_SUBTITLE2");
			postloginkeys.add("INMBU_LBL_PUBLISH_NO_TARGETS_SELECTED_FOR_POLICY");
			postloginkeys.add("INMBU_LBL_VALUE");
			postloginkeys.add("INMBU_STR_RT_POLICY_PAGE1_TITLE");
			postloginkeys.add("INMBU_LBL_APPLICABLE_ORGANIZATION");
			postloginkeys.add("INMBU_LBL_CURRENT_SEARCH_RESULT");
			postloginkeys.add("INMBU_BTN_UPDATE");
			postloginkeys.add("INMBU_LBL_SKIPPED_OBJECTS");
			postloginkeys.add("INMBU_NEW");
			postloginkeys.add("INMBU_SUSPENDED");
			postloginkeys.add("INMBU_PRODUCTIVE");
			postloginkeys.add("INMBU_RETIRED");
			postloginkeys.add("INMBU_LBL_ADD_PARAMETER");
			postloginkeys.add("INMBU_TITLE_EDIT_PARAMETER");
			postloginkeys.add("INMBU_LBL_PARAMETER_TYPE");
			postloginkeys.add("INMBU_LBL_DATA_TYPE");
			postloginkeys.add("INMBU_LBL_DEFAULT_VALUE");
			postloginkeys.add("INMBU_LBL_ADD_VALUE");
			postloginkeys.add("INMBU_LBL_MULTI_VALUE");
			postloginkeys.add("INMBU_STR_NOW_TODAY");
			postloginkeys.add("INMBU_LBL_DEFAULT_VALUES");
			postloginkeys.add("INMBU_LBL_POSSIBLE_VALUES");
			postloginkeys.add("INMBU_LBL_DATE_AND_TIME");
			postloginkeys.add("INMBU_LBL_DATE_ONLY");
			postloginkeys.add("INMBU_LBL_TIME_ONLY");
			postloginkeys.add("INMBU_LBL_DECIMAL_PLACES");
			postloginkeys.add("INMBU_LBL_MAXIMUM_PRECISION");
			postloginkeys.add("INMBU_LBL_UNIT_LABEL");
			postloginkeys.add("INMBU_LBL_PREFIX");
			postloginkeys.add("INMBU_LBL_SUFFIX");
			postloginkeys.add("INMBU_LBL_IPV4");
			postloginkeys.add("INMBU_LBL_IPV6");
			postloginkeys.add("INMBU_LBL_IS_ARRAY");
			postloginkeys.add("INMBU_LBL_IS_REQUIRED");
			postloginkeys.add("INMBU_LBL_ADD_SERVER_VARIABLE_PARAMETER");
			postloginkeys.add("INMBU_LBL_EDIT_SERVER_VARIABLE_PARAMETER");
			postloginkeys.add("INMBU_LBL_SERVER_URL");
			postloginkeys.add("INMBU_LBL_ENDPOINT_NAME");
			postloginkeys.add("INMBU_LBL_ADD_ENDPOINT");
			postloginkeys.add("INMBU_LBL_EDIT_ENDPOINT");
			postloginkeys.add("INMBU_LBL_REST_VARIABLE");
			postloginkeys.add("INMBU_BROWSE_REST_LINK_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_REST_EXAMPLE_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_REST_PARAM_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_REST_HEADER_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_REST_SCHEMA_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_REST_CALLBACK_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_REST_RESPONSE_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_REST_REQUEST_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_REST_LINK_TITLE");
			postloginkeys.add("INMBU_BROWSE_REST_EXAMPLE_TITLE");
			postloginkeys.add("INMBU_BROWSE_REST_PARAM_TITLE");
			postloginkeys.add("INMBU_BROWSE_REST_HEADER_TITLE");
			postloginkeys.add("INMBU_BROWSE_REST_SCHEMA_TITLE");
			postloginkeys.add("INMBU_LBL_REQUEST_BODY");
			postloginkeys.add("INMBU_LBL_REST_METHOD");
			postloginkeys.add("INMBU_LBL_PARAMETER_NAME");
			postloginkeys.add("INMBU_LBL_PARAMETER_VALUE");
			postloginkeys.add("INMBU_LBL_RESPONSE_CONTENT");
			postloginkeys.add("INMBU_LBL_REQUEST_CONTENT");
			postloginkeys.add("INMBU_CHOOSE_RESPONSE_TITLE");
			postloginkeys.add("INMBU_CHOOSE_REQUEST_TITLE");
			postloginkeys.add("INMBU_LBL_ADD_RESPONSE_CONTENT");
			postloginkeys.add("INMBU_LBL_EDIT_RESPONSE_CONTENT");
			postloginkeys.add("INMBU_LBL_ADD_REQUEST_CONTENT");
			postloginkeys.add("INMBU_LBL_EDIT_REQUEST_CONTENT");
			postloginkeys.add("INMBU_CHOOSE_CALLBACK_TITLE");
			postloginkeys.add("INMBU_LBL_SCHEMA_NAME");
			postloginkeys.add("INMBU_LBL_SCHEMA_DESC");
			postloginkeys.add("INMBU_LBL_SCHEMA_CONTENT");
			postloginkeys.add("INMBU_LBL_MEDIA_SCHEMA_NAME");
			postloginkeys.add("INMBU_LBL_MEDIA_SCHEMA_DESC");
			postloginkeys.add("INMBU_LBL_LINK_NAME");
			postloginkeys.add("INMBU_LBL_LINK_DESC");
			postloginkeys.add("INMBU_LBL_LINK_EDIT");
			// This key contains a space and no prefix. The map key is this literal text, and when
			// no translation exists the value is the same text, so the client shows it as written.
			postloginkeys.add("Example Name");
			postloginkeys.add("Example Description");
			postloginkeys.add("INMBU_LBL_CHOOSE_PARAMETER");
			postloginkeys.add("INMBU_LBL_ENTER_SEARCH");
			postloginkeys.add("INMBU_LBL_ENTER_SEARCH_WATERMARK");
			postloginkeys.add("INMBU_LBL_ADD_METHOD");
			postloginkeys.add("INMBU_TITLE_EDIT_METHOD");
			postloginkeys.add("INMBU_LBL_METHOD_NAME");
			postloginkeys.add("INMBU_LBL_HTTP_METHODS");
			postloginkeys.add("INMBU_LBL_SCHEMA_FILE");
			postloginkeys.add("INMBU_LBL_REQ_CONTENT_TYPE");
			postloginkeys.add("INMBU_LBL_RESP_CONTENT_TYPE");
			postloginkeys.add("INMBU_LBL_SAMPLE");
			postloginkeys.add("INMBU_LBL_EDIT_REQUEST_RESPONSE");
			postloginkeys.add("INMBU_LBL_ADD_REQUEST_RESPONSE");
			postloginkeys.add("INMBU_LBL_EDIT_STATUS_CODE");
			postloginkeys.add("INMBU_LBL_ADD_STATUS_CODE");
			postloginkeys.add("INMBU_LBL_PARAMETERS");
			postloginkeys.add("INMBU_LBL_SAMPLE_REQ_RESP");
			postloginkeys.add("INMBU_LBL_CODE");
			postloginkeys.add("INMBU_LBL_RESPONSE_CODES");
			postloginkeys.add("INMBU_LBL_REQUEST");
			postloginkeys.add("INMBU_LBL_RESPONSE_ERROR");
			postloginkeys.add("INMBU_LBL_RESOURCE_NAME");
			postloginkeys.add("INMBU_LBL_RESOURCE_PATH");
			postloginkeys.add("INMBU_LBL_ADD_RESOURCE");
			postloginkeys.add("INMBU_TITLE_EDIT_RESOURCE");
			postloginkeys.add("INMBU_LBL_RESOURCE_ACCESS_URLS");
			postloginkeys.add("INMBU_LBL_DOCUMENTS");
			postloginkeys.add("INMBU_LBL_DEPRECATED");
			postloginkeys.add("INMBU_LBL_REQUESTS");
			postloginkeys.add("INMBU_STR_ADD_REQUEST");
			postloginkeys.add("INMBU_STR_EDIT_REQUEST");
			postloginkeys.add("INMBU_LBL_SCHEMA");
			postloginkeys.add("INMBU_LBL_INLINE_SCHEMA");
			postloginkeys.add("INMBU_LBL_SCHEMA_EXTERNAL_FILE");
			postloginkeys.add("INMBU_LBL_EXAMPLE");
			postloginkeys.add("INMBU_LBL_INLINE_EXAMPLE");
			postloginkeys.add("INMBU_LBL_EXAMPLE_EXTERNAL_FILE");
			postloginkeys.add("INMBU_STR_ADD_RESPONSE");
			postloginkeys.add("INMBU_STR_EDIT_RESPONSE");
			postloginkeys.add("INMBU_LBL_HEADERS");
			postloginkeys.add("INMBU_STR_ADD_HEADER");
			postloginkeys.add("INMBU_STR_EDIT_HEADER");
			postloginkeys.add("INMBU_LBL_SCHEMA_DOCUMENTS");
			postloginkeys.add("INMBU_LBL_EXAMPLE_DOCUMENTS");
			postloginkeys.add("INMBU_LBL_RESPONSES");
			// The same key is added again later in this method; the set stores it once.
			postloginkeys.add("INMBU_LBL_HEADER_PARAMETERS");
			postloginkeys.add("INMBU_STR_HEADER");
			postloginkeys.add("INMBU_LBL_CONTENT_TYPES");
			postloginkeys.add("INMBU_LBL_CONTENT_TYPE");
			postloginkeys.add("INMBU_STR_SELECT_CONTENT_TYPE_ON_METHOD");
			postloginkeys.add("INMBU_STR_LIST_OF_USERS");
			postloginkeys.add("INMBU_STR_LIST_OF_GROUPS");
			postloginkeys.add("INMBU_LBL_VIEW_RUNTIME_POLICY");
			postloginkeys.add("INMBU_LBL_PAGE_VIEW_RUNTIME");
			postloginkeys.add("INMBU_STR_RETIRED_STATE");
			postloginkeys.add("INMBU_ADD_NEW_PORTLET");
			postloginkeys.add("INMBU_STR_HELP_CENTRE");
			postloginkeys.add("INMBU_STR_CONFIGURE");
			postloginkeys.add("INMBU_STR_HELP_TEXT");
			postloginkeys.add("INMBU_STR_CHANGE_ENFORCE_CONDITION_TITLE");
			postloginkeys.add("INMBU_STR_CHANGE_ENFORCE_CONDITION_DESC");
			postloginkeys.add("INMBU_STR_GLOBAL");
			postloginkeys.add("INMBU_STR_RT_POLICY_PAGE2_TITLE");
			postloginkeys.add("INMBU_STR_GOVERNANCE_SEARCH_RESULT");
			postloginkeys.add("INMBU_STR_CHANGE_OAUTH_CONDITION_TITLE");
			postloginkeys.add("INMBU_STR_CHANGE_APIKEY_CONDITION_DES");
			postloginkeys.add("INMBU_STR_CHANGE_OAUTH_CONDITION_DES");
			postloginkeys.add("INMBU_STR_CHANGE_APIKEY_CONDITION_TITLE");
			postloginkeys.add("INMBU_STR_GOVERNANCE_RUNTIME_ALIAS");
			postloginkeys.add("INMBU_LBL_RUNTIME_ALIAS_INFO_HELP");
			postloginkeys.add("INMBU_LBL_RUNTIME_ALIAS_TYPE");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIAS_DEFAULT_VALUES");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIAS_SPECIFIC_VALUES");
			postloginkeys.add("INMBU_LBL_RUNTIME_ALIAS_VALUE");
			postloginkeys.add("INMBU_LBL_RUNTIME_ALIAS_GATEWAY");
			postloginkeys.add("INMBU_LBL_RUNTIME_ALIAS_INFO_HELP_ALIASNAME");
			postloginkeys.add("INMBU_LBL_RUNTIME_SECURE_ALIAS_DEFAULT_DOMAIN");
			postloginkeys.add("INMBU_LBL_RUNTIME_SECURE_ALIAS_DEFAULT_OAUTH2TOKEN");
			postloginkeys.add("INMBU_LBL_RUNTIME_SECURE_ALIAS_AUTH_SCHEME");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIAS_DUPLICATE_VALUE");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIAS_DUPLICATE_TARGET_INFO");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIAS_MANDATORY_VALUES");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIAS_DEFAULT_VALUE_NOTEMPTY");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIAS_ASSOCIATED_VSERVICE");
			postloginkeys.add("INMBU_STR_RUNTIME_ENDPOINT_ALIAS_INFO");
			postloginkeys.add("INMBU_BTN_CHOOSE_TYPES");
			postloginkeys.add("INMBU_LBL_APPLICABLE_SCOPES");
			postloginkeys.add("INMBU_LBL_VIRTUAL_TYPES");
			postloginkeys.add("INMBU_LBL_ALIAS_TYPES");
			postloginkeys.add("INMBU_STR_GOVERNANCE_RUNTIME_POLICY_SCOPE");
			postloginkeys.add("INMBU_STR_GOVERNANCE_RUNTIME_ALIAS_SCOPE");
			postloginkeys.add("INMBU_STR_GOVERNANCE_RUNTIME_APIPORTAL_SCOPE");
			postloginkeys.add("INMBU_STR_EVERYTHING");
			postloginkeys.add("INMBU_STR_GOVERNANCE_EDIT_RUNTIME_ALIAS");
			postloginkeys.add("INMBU_DELETE_RUNTIMEALIAS_CONFIRMATION");
			postloginkeys.add("INMBU_DELETE_RUNTIMEALIASES_CONFIRMATION");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIASES_PUBLISH_FAILURE");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIASES_UNPUBLISH_FAILURE");
			postloginkeys.add("INMBU_STR_NO_RUNTIME_ALIASES_PUBLISH");
			postloginkeys.add("INMBU_STR_NO_RUNTIME_ALIASES_PUBLISH_MSG");
			postloginkeys.add("INMBU_STR_NO_RUNTIME_ALIASES_UNPUBLISH_MSG");
			postloginkeys.add("INMBU_STR_NOT_A_RUNTIME_ALIAS");
			postloginkeys.add("INMBU_STR_NOT_A_RUNTIME_ALIAS_UNPUBLISH");
			postloginkeys.add("INMBU_STR_NOT_VALID_RUNTIME_OPERATION");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIAS_PUBLISH");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIASES_PUBLISH");
			postloginkeys.add("INMBU_STR_RUNTIME_ALIASES_UNPUBLISH");
			postloginkeys.add("INMBU_LBL_ALIAS_PROGRESS_FAILED_TARGETS_DESC");
			postloginkeys.add("INMBU_LBL_ALIAS_UNPUBLISH_PROGRESS_FAILED_TARGETS_DESC");
			postloginkeys.add("INMBU_DELETE_ALIAS_STAGEVALUE_UNPUBLISH_CONFIRMATION");
			postloginkeys.add("INMBU_DELETE_ALIAS_STAGEVALUE_CONFIRMATION");
			postloginkeys.add("INMBU_STR_CREATE_API_PORTAL");
			postloginkeys.add("INMBU_LBL_EDIT_API_PORTAL");
			postloginkeys.add("INMBU_STR_CREATE_API_PORTAL_HELP_TEXT");
			postloginkeys.add("INMBU_STR_CREATE_API_PORTAL_INFO_TEXT");
			postloginkeys.add("INMBU_LBL_PORTAL_NAME");
			postloginkeys.add("INMBU_LBL_DEPLOYMENT_ENDPOINT");
			postloginkeys.add("INMBU_LBL_PROVIDER_ORGANIZATION");
			postloginkeys.add("INMBU_LBL_CONSUMER_ORGANIZATION");
			postloginkeys.add("INMBU_LBL_SYNENIA_ALIAS");
			postloginkeys.add("INMBU_LBL_PORTAL_ALIAS");
			postloginkeys.add("INMBU_LBL_PASSWORD");
			postloginkeys.add("INMBU_CREATE_NEW");
			postloginkeys.add("INMBU_SELECT_EXISTING");
			postloginkeys.add("INMBU_LBL_VIEW_PUBLISHED_APIS");
			postloginkeys.add("INMBU_LBL_PUBLISHED_APIS");
			postloginkeys.add("INMBU_APIPORTAL_ENDPOINT_CHANGE_VALIDATION");
			postloginkeys.add("INMBU_LBL_SELECT_SANDBOX");
			postloginkeys.add("INMBU_STR_PUBLISH_TO_API_PORTAL");
			postloginkeys.add("INMBU_STR_PUBLISH_API_PORTAL_HELP_TEXT");
			postloginkeys.add("INMBU_STR_SELECT_ENDPOINT_SEMANTICS");
			postloginkeys.add("INMBU_STR_SELECT_PORTALS");
			postloginkeys.add("INMBU_STR_UNPUBLISH_FROM_API_PORTAL");
			postloginkeys.add("INMBU_STR_UNPUBLISH_API_PORTAL_HELP_TEXT");
			postloginkeys.add("INMBU_LBL_ALL_ENDPOINTS");
			postloginkeys.add("INMBU_LBL_ALL_ENDPOINTS_INCLUDING_UNCATEGORIZED");
			postloginkeys.add("INMBU_LBL_API_PORTAL_CONFIGURATION");
			postloginkeys.add("INMBU_LBL_ORG_ONBOARDING_CONSUMERS");
			postloginkeys.add("INMBU_LBL_USE_EXISTING");
			// Labels for the direction of sync between the API Portal and SyneNia assets
			postloginkeys.add("INMBU_LBL_API_PORTAL_TO_SYNENIA");
			postloginkeys.add("INMBU_LBL_SYNENIA_TO_API_PORTAL");
			postloginkeys.add("INMBU_LBL_TENANT");
			postloginkeys.add("INMBU_LBL_REUSE_SYNENIA_CREDENTIALS");
			postloginkeys.add("INMBU_LBL_ENDPOINT_WATERMARK");
			postloginkeys.add("INMBU_LBL_ENDPOINT");
			postloginkeys.add("INMBU_LBL_ENDPOINTS");
			postloginkeys.add("INMBU_LBL_USERNAME");
			postloginkeys.add("INMBU_STR_FAILED_API_PORTALS_INFO");
			postloginkeys.add("INMBU_STR_FAILED_API_PORTAL_INFO");
			postloginkeys.add("INMBU_STR_SELECT_ONE_RUNTIME_ALIAS_OR_API_PORTAL");
			postloginkeys.add("INMBU_STR_SELECT_ONE_RUNTIME_ALIAS_OR_MEDIATOR_OR_API_PORTAL");
			postloginkeys.add("INMBU_LBL_RETRY_ON_FAILURE");
			postloginkeys.add("INMBU_LBL_RETRY_COUNT");
			postloginkeys.add("INMBU_LBL_RETRY_INTERVALS");
			postloginkeys.add("INMBU_ERR_INVALID_RETRY_INTERVAL");
			postloginkeys.add("INMBU_ERR_INVALID_RETRY_COUNT");
			postloginkeys.add("INMBU_FAILED_PUBLISH_APIS");
			postloginkeys.add("INMBU_FAILED_UNPUBLISH_APIS");
			postloginkeys.add("INMBU_FAILED_MERGE_PUBLISH_APIS");
			postloginkeys.add("INMBU_FAILED_MERGE_UNPUBLISH_APIS");
			postloginkeys.add("INMBU_WARN_MERGE_PUBLISH_APIS");
			postloginkeys.add("INMBU_LBL_PROCESSING");
			postloginkeys.add("INMBU_LBL_PUBLISH_RESULTS");
			postloginkeys.add("INMBU_LBL_UNPUBLISH_RESULTS");
			postloginkeys.add("INMBU_LBL_API_NAME");
			postloginkeys.add("INMBU_LBL_FAILURE_REASON");
			postloginkeys.add("INMBU_LBL_CHANGE_ROUTE_TO");
			// Warning codes are resolved in the same pass as labels and error codes, with no
			// parameters and the same self-fallback.
			postloginkeys.add("INMBUW0061");
			postloginkeys.add("INMBU_LBL_ALLMED_PUBLISH_FAILED");
			postloginkeys.add("INMBU_LBL_PARAM_MISMATCH");
			postloginkeys.add("INMBU_LBL_NO_SPACES");
			postloginkeys.add("INMBU_NO_SPL_CHARS");
			postloginkeys.add("INMBU_LBL_PATH_PARAM_MSG");
			postloginkeys.add("INMBU_STR_BEARER");
			postloginkeys.add("INMBU_STR_HOLDER_OF_KEY");
			postloginkeys.add("INMBU_CREATE_GATEWAY_TITLE");
			postloginkeys.add("INMBU_LBL_GATEWAY");
			// CSP Endpoint
			postloginkeys.add("INMBU_LBL_CS_COMM_INFO");
			postloginkeys.add("INMBU_LBL_CS_ENDPOINT");
			// Mediator Endpoint
			postloginkeys.add("INMBU_LBL_MEDIATOR_COMM_INFO");
			postloginkeys.add("INMBU_LBL_MEDIATOR_URL");
			postloginkeys.add("INMBU_LBL_SANDBOX");
			postloginkeys.add("INMBU_LBL_SANDBOX_TITLE");
			postloginkeys.add("INMBU_LBL_SANDBOX_HEADER");
			postloginkeys.add("INMBU_LBL_INCLUDE_APPLICATIONS");
			postloginkeys.add("INMBU_LBL_INCLUDE_APPLICATIONS_DESC");
			// UnPublish API Portal Popup for API Assets
			postloginkeys.add("INMBU_UNPUBLISH_API_PORTAL");
			postloginkeys.add("INMBU_UNPUBLISH_API_PORTAL_HELP_TEXT");
			postloginkeys.add("INMBU_FORCE_UNPUBLISH_API_PORTAL");
			// File extension
			postloginkeys.add("INMBU_STR_FILE_EXT_NOT_VALID");
			postloginkeys.add("INMBU_LBL_ALL_GATEWAYS");
			postloginkeys.add("INMBU_LBL_MEDIATOR");
			postloginkeys.add("INMBU_LBL_API_PORTAL");
			postloginkeys.add("INMBU_LBL_API_GATEWAY");
			postloginkeys.add("INMBU_LBL_ALL_SANDBOXES");
			postloginkeys.add("INMBU_LBL_DEVELOPMENT");
			postloginkeys.add("INMBU_LBL_PRODUCTION");
			postloginkeys.add("INMBU_LBL_TEST");
			postloginkeys.add("INMBU_LBL_SETTINGS");
			postloginkeys.add("INMBU_LBL_MERGE_PUBLISH_ACTION_DESC");
			postloginkeys.add("INMBU_LBL_MERGE_PUBLISH_ACTION_NATIVE_DESC");
			postloginkeys.add("INMBU_LBL_MERGE_UNPUBLISH_ACTION_NATIVE_DESC");
			postloginkeys.add("INMBU_LBL_MERGE_UNPUBLISH_ACTION_DESC");
			postloginkeys.add("INMBU_LBL_INVALID_PORTAL_PUBLISH");
			postloginkeys.add("INMBU_LBL_ENDPOINT_CATEGORIES");
			postloginkeys.add("INMBU_LBL_XPATH_EXPR");
			postloginkeys.add("INMBU_LBL_HEADER_NAME");
			postloginkeys.add("INMBU_DURATION_EX_SRC");
			postloginkeys.add("INMBU_LBL_WHITELIST");
			postloginkeys.add("INMBU_LBL_ADD_WHITELIST");
			postloginkeys.add("INMBU_LBL_IMPORT");
			postloginkeys.add("INMBU_LBL_CREATE_NEW_ASSET_IMPORT");
			postloginkeys.add("INMBU_LBL_CREATE_NEW_ASSET_IMPORT_PREVIEW_DESC");
			postloginkeys.add("INMBU_LBL_IMPORT_CHANGE_ORGANIZATION");
			postloginkeys.add("INMBU_LBL_IMPORT_CHANGE_OWNER");
			postloginkeys.add("INMBU_LBL_IMPORT_GROUP_OPTION");
			postloginkeys.add("INMBU_LBL_IMPORT_LCM_OPTION");
			postloginkeys.add("INMBU_LBL_IMPORT_IGNORE_APIKEY");
			postloginkeys.add("INMBU_LBL_IMPORT_LOG");
			postloginkeys.add("INMBU_LBL_IMPORT_OVERWRITE_OPTION");
			postloginkeys.add("INMBU_LBL_IMPORT_SUCCEEDED");
			postloginkeys.add("INMBU_LBL_IMPORT_FAILURE");
			postloginkeys.add("INMBU_LBL_IMPORT_WARNING");
			postloginkeys.add("INMBU_LBL_IMPORT_NO_PREVIEW_AVAILABLE");
			postloginkeys.add("INMBU_LBL_IMPORT_NO_OBJECTS_SELECTED");

			postloginkeys.add("INMBU_SELECT_SPEC_TYPE_FOR_IMPORT");
			postloginkeys.add("INMBU_LBL_POST_PROCESSING_TYPE_SELECTION");
			postloginkeys.add("INMBU_LBL_PRE_PROCESSING_TYPE_SELECTION");
			postloginkeys.add("INMBU_LBL_ERROR_PROCESSING_TYPE_XSLT");
			postloginkeys.add("INMBU_LBL_ERROR_PROCESSING_TYPE_ESB");
			postloginkeys.add("INMBU_ERR_SAME_TYPE_MULTIPLE_SELECTION");
			postloginkeys.add("INMBU_ERR_USE_AS_DEFAULT_MULTIPLE_SELECTION");
			postloginkeys.add("INMBU_ERR_EMPTY_ERROR_TEMPLATE");
			postloginkeys.add("INMBU_ERR_MULTIPLE_ERROR_CONDITIONS_SELECTION");
			postloginkeys.add("INMBU_LBL_OWNER");
			postloginkeys.add("INMBU_BROWSE_CONSUMABLE_ASSETS_POPUP_HEADER");
			postloginkeys.add("INMBU_BROWSE_CONSUMABLE_ASSETS_SEARCHBOX_LABEL");
			postloginkeys.add("INMBU_BROWSE_CONSUMABLE_ASSETS_HELP_TEXT");
			postloginkeys.add("INMBU_MSG_NO_CONSUMERS_SELECTED_HEADER");
			postloginkeys.add("INMBU_MSG_NO_CONSUMERS_SELECTED_CONTENT");
			postloginkeys.add("INMBU_WATERMARK_TEXT_CONSUME_ACTION");
			postloginkeys.add("INMBU_LBL_CREATE_APPLICATION_ASSET_POPUP_HEADER");
			postloginkeys.add("INMBU_LBL_OPTION_CREATE_NEW_CONSUMER");
			postloginkeys.add("INMBU_LBL_OPTION_CREATE_CONS_APPL_ASSET_FOR_RUNTIME");
			postloginkeys.add("INMBU_LBL_CONSUME_ACCESS_TOKEN_OR_CONSUME_OTHERS");
			postloginkeys.add("INMBU_LBL_CONSUMED_ASSETS_ICON_TOOLTIP");
			postloginkeys.add("INMBU_MSG_REVOKE_ACCESS_TOKEN");
			postloginkeys.add("INMBU_MSG_REMOVE_CONSUMER");
			postloginkeys.add("INMBU_MSG_HEADER_ENFORCMENT_VALIDATION");
			postloginkeys.add("INMBU_MSG_APPL_VALIDATION_AND_ENFORCEMENT");
			postloginkeys.add("INMBU_MSG_APPL_VALIDATION_OR_ENFORCEMENT");
			// unpublish API warning
			postloginkeys.add("INMBU_LBL_UNPUBLISH_API_WARNING");
			postloginkeys.add("INMBU_LBL_RECREATE_RESOURCES");
			// resource differences
			postloginkeys.add("INMBU_LBL_RESOURCE_DIFFERENCES");
			postloginkeys.add("INMBU_HELP_TEXT_RESOURCE_DIFFERENCES");
			postloginkeys.add("INMBU_LBL_RESOURCE_EXISTS_IN_BOTH");
			postloginkeys.add("INMBU_LBL_NATIVE_ONLY_EXISTING_RESOURCE");
			postloginkeys.add("INMBU_LBL_NATIVE_ONLY_NEW_RESOURCE");
			postloginkeys.add("INMBU_LBL_VISUALIZATION");
			postloginkeys.add("INMBU_LBL_SAVE_AS_IMAGE");
			postloginkeys.add("INMBU_LBL_REFRESH_ALL_DATA");
			// more info link text
			postloginkeys.add("INMBU_LBL_MORE_INFO");
			// more info link desc
			postloginkeys.add("INMBU_LBL_MORE_INFO_DESC");
			postloginkeys.add("INMBU_ASSET_NAVIGATOR");
			postloginkeys.add("INMBU_LBL_GLOBAL_USECASES");
			// Delete portals confirm message
			postloginkeys.add("INMBU_MSG_DELETE_REGISTERED_API_PORTALS");
			// Delete portal confirm message
			postloginkeys.add("INMBU_MSG_DELETE_REGISTERED_API_PORTAL");
			postloginkeys.add("INMBU_LBL_EXPORTING");
			postloginkeys.add("INMBU_LBL_EXPORTED");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_POLICY_ACTIONS_REVIRTUALIZE_SUBTITLE1");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_TARGETS_REVIRTUALIZE_SUBTITLE1");
			postloginkeys.add("INMBU_LBL_EMAIL_SUBJECT");
			postloginkeys.add("INMBU_LBL_EMAIL_BODY");
			postloginkeys.add("INMBU_LBL_PICK_FROM_TEMPLATE");
			postloginkeys.add("INMBU_LBL_NOTIFY_CONSUMER_EMAIL_SETTINGS");
			postloginkeys.add("INMBU_LBL_NOTIFY_CONSUMER_SEND_EMAIL");
			postloginkeys.add("INMBU_KERBEROS_ALIAS_TITLE");
			postloginkeys.add("INMBU_KERBEROS_ALIAS_CLIENT_PRINCIPAL");
			postloginkeys.add("INMBU_KERBEROS_ALIAS_CLIENT_PASSWORD");
			postloginkeys.add("INMBU_KERBEROS_ALIAS_SERVICE_PRINCIPAL");
			postloginkeys.add("INMBU_KERBEROS_ALIAS_SERVICE_PRINCIPAL_NAME_FORM");
			postloginkeys.add("INMBU_LBL_VALUES");
			postloginkeys.add("INMBU_VALIDATION_MSG_PATH_PARAM_REQD");
			postloginkeys.add("INMBU_LBL_APIGATEWAY_URL");
			postloginkeys.add("INMBU_LBL_APIGATEWAY_CS_COMM_INFO");
			postloginkeys.add("INMBU_LBL_CS_APIGATEWAY_COMM_INFO");
			postloginkeys.add("INMBU_STR_DELETE_API_GATEWAY");
			postloginkeys.add("INMBU_UNPUBLISH_API_GATEWAY");
			postloginkeys.add("INMBU_UNPUBLISH_API_GATEWAY_HELP_TEXT");
			postloginkeys.add("INMBU_FORCE_UNPUBLISH_API_GATEWAY");
			postloginkeys.add("INMBU_LBL_PUBLISH_SETTINGS");
			postloginkeys.add("INMBU_LBL_ACTIVATE_API");
			postloginkeys.add("INMBU_INFO_APIGATEWAY_URL_WATERMARK");
			postloginkeys.add("INMBU_LBL_APIGATEWAY_WEBAPP_URL");
			postloginkeys.add("INMBU_STR_PRODUCTIVE_LCM");
			// Change LCM State
			postloginkeys.add("INMBU_LBL_CONFIRM_LCM_STATE_CHANGE");
			postloginkeys.add("INMBU_LBL_MESSAGE_LCM_STATE_CHANGE");
			postloginkeys.add("INMBU_LBL_CONFIRM_DELETE_LCMODEL");
			postloginkeys.add("INMBU_LBL_CONFIRM_DELETE_LCSTAGE");
			postloginkeys.add("INMBU_MSG_CONFIRM_DELETE_LCMODEL");
			postloginkeys.add("INMBU_MSG_CONFIRM_DELETE_LCSTAGE");
			postloginkeys.add("INMBU_LBL_ADD_LCM");
			postloginkeys.add("INMBU_BTN_ADD_INTERMEDIATE_STATE");
			postloginkeys.add("INMBU_BTN_ADD_FINAL_STATE");
			postloginkeys.add("INMBU_LBL_INITIAL_STATE");
			postloginkeys.add("INMBU_LBL_STATE_NAME");
			postloginkeys.add("INMBU_LBL_VALIDATION_DUPLICATE_TYPE");
			postloginkeys.add("INMBU_LBL_LCSTATE_PROPS");
			postloginkeys.add("INMBU_LBL_GENERATED_STATE_NAME");
			postloginkeys.add("INMBU_LBL_TARGET_STATES");
			postloginkeys.add("INMBU_HELPTEXT_ASSIGN_LCMSTATE_PERMISSION");
			postloginkeys.add("INMBU_LBL_SELECT_ALL_STATES");
			postloginkeys.add("INMBU_LBL_VALIDATION_NO_STATE_SELECTED");
			postloginkeys.add("INMBU_LBL_VALIDATION_DUPLICATE_TARGET_STATE");
			// Edit LifeCycle Stage- Promotion Stage
			postloginkeys.add("INMBU_LBL_PROMOTION_STAGES");
			postloginkeys.add("INMBU_LBL_VALIDATION_DUPLICATE_PROMOTION_STAGE");
			postloginkeys.add("INMBU_LBL_VALIDATION_EMPTY_STATE_NAME");
			postloginkeys.add("INMBU_LBL_VALIDATION_DUPLICATE_STATE_NAME");
			postloginkeys.add("INMBU_LBL_CONFIRM_STATE_DELETION");
			postloginkeys.add("INMBU_LBL_MESSAGE_STATE_DELETION");
			postloginkeys.add("INMBU_LBL_SHOW_APPLIED_POLICIES");
			postloginkeys.add("INMBU_LBL_NO_APPLIED_POLICIES");
			postloginkeys.add("INMBU_LBL_APPLIED_POLICIES");
			postloginkeys.add("INMBU_BTN_ADD_STATE_TRANSITION");
			postloginkeys.add("INMBU_LBL_INTERMEDIATE_STATE");
			postloginkeys.add("INMBU_LBL_FINAL_STATE");
			postloginkeys.add("INMBU_LBL_LIFECYCLE_MODEL_STATE");
			postloginkeys.add("INMBU_LBL_LIFECYCLE_MODEL_STATE_INACTIVE");
			postloginkeys.add("INMBU_LBL_LIFECYCLE_MODEL_STATE_ACTIVE");
			postloginkeys.add("INMBU_LBL_LIFECYCLE_MODEL_STATE_RETIRED");
			postloginkeys.add("INMBU_LBL_DEFAULT_TARGET_STATES");
			postloginkeys.add("INMBU_LBL_TYPES_HELP_TEXT");
			postloginkeys.add("INMBU_LBL_APPLIED_VIRTUAL_TYPES");
			postloginkeys.add("INMBU_LBL_NO_APPLICABLE_VIRTUAL_TYPES");
			postloginkeys.add("INMBU_LBL_BASE_TYPE");
			postloginkeys.add("INMBU_LBL_ALL_VIRTUAL_TYPES");
			postloginkeys.add("INMBU_LBL_ERROR_STATE_VALIDATION");
			postloginkeys.add("INMBU_LBL_ERROR_MESSAGE_INITIAL_STATE");
			postloginkeys.add("INMBU_LBL_ERROR_STATE_TRANSITION");
			postloginkeys.add("INMBU_LBL_INVALID_STATE_TRANSITION");
			postloginkeys.add("INMBU_LBL_END_STATE_TRANSITION");
			postloginkeys.add("INMBU_LBL_STATE_TRANSITION_ALREADY_EXIST");
			postloginkeys.add("INMBU_STR_PRODUCTIVE_DESIGN_POLICY");
			postloginkeys.add("INMBU_STR_PREDEFINED_DESIGN_POLICY");
			postloginkeys.add("INMBU_PREDEFINED");
			postloginkeys.add("INMBU_LBL_STATES");
			postloginkeys.add("INMBU_LBL_ADD_DESIGNTIME_POLICY");
			postloginkeys.add("INMBU_LBL_PRIORITY");
			postloginkeys.add("INMBU_LBL_APPLICABLE_EVENTTYPES");
			postloginkeys.add("INMBU_LBL_APPLICABLE_OBJECTTYPES");
			postloginkeys.add("INMBU_LBL_EVENT_TYPE");
			// Mixed prefixes in this set are handled alike; the lookup is driven only by the exact
			// string.
			postloginkeys.add("INMCL_ADD_DESIGN_TIME_POLICY");
			postloginkeys.add("INMBU_LBL_CONFIRM_POLICY_STATE_CHANGE");
			postloginkeys.add("INMBU_LBL_MESSAGE_POLICY_STATE_CHANGE");
			postloginkeys.add("INMBU_MSG_CONFIRM_DELETE_POLICY");
			postloginkeys.add("INMBU_LBL_CONFIRM_DELETE_POLICY");
			postloginkeys.add("INMBU_LBL_CONFIRM_PURGE_LCMODEL");
			postloginkeys.add("INMBU_MSG_CONFIRM_PURGE_LCMODEL");
			postloginkeys.add("INMBU_LBL_SCOPE_VALIDATION");
			postloginkeys.add("INMBU_LBL_EMPTY_SCOPE");
			postloginkeys.add("INMBU_LBL_PRE_STATE_CHANGE");
			postloginkeys.add("INMBU_LBL_POST_STATE_CHANGE");
			postloginkeys.add("INMBU_LBL_POLICY_ACTION_DELETION");
			postloginkeys.add("INMBU_LBL_MESSAGE_POLICY_ACTION_DELETION");
			postloginkeys.add("INMBU_BROWSE_ASSETS_HELP_TEXT");
			postloginkeys.add("INMBU_POLICY_ACTION_TITLE");
			postloginkeys.add("INMBU_SCOPE_INFORMATION_TITLE");
			postloginkeys.add("INMBU_BASIC_INFORMATION_TITLE");
			postloginkeys.add("INMBU_STATES_INFORMATION_TITLE");
			postloginkeys.add("INMBU_LBL_INCLUDED");
			postloginkeys.add("INMBU_LBL_EXCLUDED");
			postloginkeys.add("INMBU_LBL_PREDEFINED_POLICIES");
			postloginkeys.add("INMBU_RUN_NOW_HEADER");
			postloginkeys.add("INMBU_RUN_NOW_POLICY_ACTION_TITLE");
			postloginkeys.add("INMBU_RUN_NOW_POLICY_ACTION_MESSAGE_TITLE");
			postloginkeys.add("INMBU_RUN_NOW_POLICY_ACTION_NAME_TITLE");
			postloginkeys.add("INMBU_RUN_NOW_POLICY_ACTION_STATUS_TITLE");
			postloginkeys.add("INMBU_STR_SELECT_ONE");
			postloginkeys.add("INMBU_WSI_ACTION_NOT_COMBINED");
			postloginkeys.add("INMBU_SEARCH_OBJECTS_POPUP_HEADER");
			postloginkeys.add("INMBU_SEARCH_OBJECTS_LABEL");
			postloginkeys.add("INMBU_SEARCH_OBJECTS_HELP_TEXT");
			postloginkeys.add("INMBU_STR_ASSETS");
			postloginkeys.add("INMBU_WATERMARK_OBJECT_SUGGESTION");
			postloginkeys.add("INMBU_BTN_CHECK_CONNECTION");
			postloginkeys.add("INMBU_LBL_POLICY_PARAM_VALIDATION");
			postloginkeys.add("INMBU_LBL_EMPTY_PROMOTE_ASSET_URL");
			postloginkeys.add("INMBU_LBL_EMPTY_PROMOTE_ASSET_AUTH");
			postloginkeys.add("INMBU_LBL_FAIL_CONNECTION");
			postloginkeys.add("INMBU_LBL_CONNECTION_SUCCSSFUL");
			postloginkeys.add("INMBU_LBL_EMPTY_APPROVAL_EMAIL_MESSAGE");
			postloginkeys.add("INMBU_LBL_APIGATEWAY_DEPLOY_READ_ONLY");
			postloginkeys.add("INMBU_LBL_APIGATEWAY_DEPLOY_ENABLED");
			// API Gateway - Runtime Governance Flag (Enabled)
			postloginkeys.add("INMBU_LBL_RUNTIME_ENABLED");
			// API Gateway - Runtime Governance Flag (Disabled)
			postloginkeys.add("INMBU_LBL_RUNTIME_DISABLED");
			postloginkeys.add("INMBU_TITLE_CONFIGURE_ENDPOINTS_SUBTITLE2");
			postloginkeys.add("INMBU_LBL_RUNTIME_SEARCH_NOT_SUPPORTED");
			postloginkeys.add("INMBU_LBL_INSIGHT");
			postloginkeys.add("INMBU_LBL_ADD_CALLBACK");
			postloginkeys.add("INMBU_LBL_LINK_ADD");
			postloginkeys.add("INMBU_LBL_LINKS");
			postloginkeys.add("INMBU_LBL_OPERATION_ID");
			postloginkeys.add("INMBU_LBL_ADD_EXAMPLE");
			postloginkeys.add("INMBU_LBL_ADD_SCHEMA");
			postloginkeys.add("INMBU_LBL_CALLBACKS");
			postloginkeys.add("INMBU_LBL_SCHEMAS");
			// Edit schema
			postloginkeys.add("INMBU_LBL_EDIT_SCHEMA");
			// Edit Example
			postloginkeys.add("INMBU_LBL_EDIT_EXAMPLE");
			postloginkeys.add("INMBU_LBL_EDIT_CALLBACK");
			postloginkeys.add("INMBU_LBL_INVALID_DELETION");
			postloginkeys.add("INMBU_LBL_INVALID_DELETION_MESSAGE");
			postloginkeys.add("INMBU_LBL_EXAMPLE_NAME");
			postloginkeys.add("INMBU_LBL_EXAMPLE_DESC");
			postloginkeys.add("INMBU_LBL_EXAMPLES");
			postloginkeys.add("INMBU_CONFIRM_RESOURCE_DEL_CAPTION");
			postloginkeys.add("INMBU_CONFIRM_RESOURCE_DEL_MESSAGE");
			postloginkeys.add("INMBU_CONFIRM_METHOD_DEL_CAPTION");
			postloginkeys.add("INMBU_CONFIRM_METHOD_DEL_MESSAGE");
			postloginkeys.add("INMBU_LBL_RESOURCE_PARAMETERS");
			// Already added earlier in this method, so the set and the translated map each hold it
			// once.
			postloginkeys.add("INMBU_LBL_HEADER_PARAMETERS");
			postloginkeys.add("INMBU_LBL_METHOD_PARAMETERS");
			// The lowercase tail is part of the key. Lookups are case-sensitive, so the resource
			// entry must use the same case for a translation to be found.
			postloginkeys.add("INMCL_TECH_DETAILS_Resource");
			postloginkeys.add("INMBU_LBL_METHODS");
			postloginkeys.add("INMBU_LBL_METHOD_TYPE");
			postloginkeys.add("INMBU_AUDIT_LOG_ACTION_TITLE");
			postloginkeys.add("INMBU_AUDIT_LOG_EVENTTYPE");
			postloginkeys.add("INMBU_AUDIT_LOG_USER");
			postloginkeys.add("INMBU_AUDIT_LOG_COMMENTS");
			postloginkeys.add("INMBU_AUDIT_LOG_TIME");
			postloginkeys.add("INMBU_PROFILE_INFORMATION_TITLE");
			postloginkeys.add("INMBU_STR_PROFILE_INFORMATION");
			postloginkeys.add("INMBU_ACTIONS_TITLE");
			postloginkeys.add("INMBU_LBL_EXECUTION_DATE");
			postloginkeys.add("INMBU_LBL_POLICY_STATUS");
			postloginkeys.add("INMBU_LBL_ADVANCED_SEARCH");
			postloginkeys.add("INMBU_DEPLOYMENT_INFORMATION_TITLE");
			postloginkeys.add("INMBU_STR_DEPLOYMENT_INFORMATION");
			postloginkeys.add("INMBU_LBL_MESSAGE");
			postloginkeys.add("INMBU_LBL_TARGET_NAME");
			postloginkeys.add("INMBU_LBL_TARGET_TYPE");
			postloginkeys.add("INMBU_STR_APPLIED_POLICIES");
			postloginkeys.add("INMBU_STR_APPLIED_POLICIES_TITLE");
			postloginkeys.add("INMBU_LBL_ACTION");
			postloginkeys.add("INMBU_LBL_DURATION_LAST_THIRTY_DAYS");
			postloginkeys.add("INMBU_LBL_TIME_RANGE");
			postloginkeys.add("INMBU_LBL_DURATION_LAST_ONE_WEEK");
			postloginkeys.add("INMBU_LBL_DURATION_LAST_ONE_DAY");
			postloginkeys.add("INMBU_LBL_DURATION_LAST_ONE_HOUR");
			postloginkeys.add("INMBU_LBL_APPLICATION");
			postloginkeys.add("INMBU_LBL_VIRTUAL_SERVICE");
			postloginkeys.add("INMBU_LBL_XML_VIRTUAL_SERVICE");
			postloginkeys.add("INMBU_LBL_REST_VIRTUAL_SERVICE");
			postloginkeys.add("INMBU_CONFIRM_DEACTIVE_USER_CAPTION");
			postloginkeys.add("INMBU_CONFIRM_DEACTIVE_USER_MESSAGE");
			postloginkeys.add("INMBU_CONFIRM_ACTIVE_USER_CAPTION");
			postloginkeys.add("INMBU_CONFIRM_ACTIVE_USER_MESSAGE");
			postloginkeys.add("INMBU_LBL_APPROVAL_FLOW_NAME");
			postloginkeys.add("INMBU_LBL_APPROVAL_REASON_COMMENT_REQUESTOR");
			postloginkeys.add("INMBU_LBL_APPROVAL_TYPE");
			postloginkeys.add("INMBU_LBL_APPROVAL_MODE");
			postloginkeys.add("INMBU_LBL_ENTITY_NAME");
			postloginkeys.add("INMBU_LBL_APPROVAL_REQUESTOR_NAME");
			postloginkeys.add("INMBU_LBL_APPROVAL_SUMMARY");
			postloginkeys.add("INMBU_LBL_APPROVAL_INFORMATION");
			postloginkeys.add("INMBU_LBL_APPROVAL_ACTION_HELP_TEST");
			postloginkeys.add("INMBU_LBL_APPROVAL_HELP_TEST");
			postloginkeys.add("INMBU_LBL_APPROVAL_ASSET");
			postloginkeys.add("INMBU_LBL_APPROVAL_SUBMITTED_DATE");
			postloginkeys.add("INMBU_LBL_APPROVAL_MODFIED_DATE");
			postloginkeys.add("INMBU_LBL_APPROVAL_APPROVER");
			postloginkeys.add("INMBU_LBL_APPROVAL_APPROVAL_DATE");
			postloginkeys.add("INMBU_LBL_APPROVAL_STATUS");
			postloginkeys.add("INMBU_LBL_APPROVAL_STATUS_IN_PROGRESS");
			postloginkeys.add("INMBU_LBL_APPROVAL_STATUS_APPROVED");
			postloginkeys.add("INMBU_LBL_APPROVAL_STATUS_REJECTED");
			// Last key in the fill. Once this line runs, the set is non-empty and later calls skip
			// the whole block.
			postloginkeys.add("INMBU_STR_ENTER_APPROVER_WATERMARK_TEXT");

		}

		// Returns the live field, shared by every caller and by getMessages; a caller's change
		// affects later cache misses only.
		return postloginkeys;
	}

	/**
	 * Reads the configured user locale and returns it as a Locale string, such as "de_CH". Any
	 * failure while creating the service, reading the configuration or converting the value is
	 * logged, and the JVM default locale's string is returned instead. Only the no-argument
	 * getPreloginLocaleMessages uses this, and its result becomes part of the cache key there.
	 */
	private static String getUserLocale() {
        // Starting from the default means an exception anywhere in the try block still leaves a
        // usable value to return.
        Locale loc = Locale.getDefault();
        // Declared outside the try block so that the finally block can close whatever service was
        // created, including when a later step throws.
        SyneNiaService csService = null;
        try {
            // A new service is created on every call and closed in the finally block below, so
            // nothing here is held open between calls.
            SyneNiaServiceFactory serviceFactory = SyneNiaServiceFactory.getInstance();
            csService = serviceFactory.createService();
          
            Configurator configurator = csService.getConfigurator();
        	// Configuration item path holding the user locale string; its value is passed straight
        	// to createLocaleFromStr below.
        	String propertyName = "/GUIConfiguration/USER_LOCALE";
            // If the configurator throws, control jumps to the catch block and loc keeps the
            // default set above.
            String propertyValue = configurator.getItemValue(propertyName);
           
             // The configured value gives language and country, for example "de_CH" gives
             // "de_CH". A missing value gives the default locale.
             loc = createLocaleFromStr(propertyValue);
        } catch (Exception e) {
            // The stack trace is logged and the exception is swallowed. The caller receives the
            // default locale's string and cannot tell that the configured value was not used.
            logger.error(e.getMessage(), e);
        } finally {
            // Closing sits in its own try block, so a CLLException from close cannot replace the
            // value being returned.
            try {
                // The null check covers failures before createService returned, when there is no
                // service to close.
                if (csService != null)
                	csService.close();
                } catch (CLLException e1) {
                // A close failure is printed to standard error rather than through the log4j
                // logger, and the method still returns normally.
                e1.printStackTrace();
                }
        }
         // Locale.toString joins language and country with an underscore, for example "de_CH" for
         // German and Switzerland, or "de" for a language alone. getMessages later turns this
         // string back into a Locale and uses it as the cache-key prefix.
         return loc.toString();
     }

	/**
	 * Converts every locale string in this class to a Locale by delegating to
	 * I18NString.createLocale. All string-based entry points go through it, directly or through
	 * getMessages.
	 */
	public static Locale createLocaleFromStr(String localeName) {
		return I18NString.createLocale(localeName);
	}

}
