package com.zallador.synenia.api.csom.search.parameterizedsearch;

import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.impl.CSOSearchUtils;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Internal Utility class used by SyneNia exclusively
 * 
 * CSOSearchParser - provides methods useful for parsing a parameterized search
 * 
 */

public final class CSOSearchParser {

	/**
	 * Created eagerly. The class has no other fields, so every call works only on its arguments.
	 */
	private static CSOSearchParser	localInstance	= new CSOSearchParser();

	private CSOSearchParser() {

	}

	/**
	 * static method that returns an instance of CSOSearchParser
	 * 
	 * @return an instance of CSOSearchParser
	 */
	public static CSOSearchParser getInstance() {

		return localInstance;
	}

	/**
	 * returns a set of all tokens of the type {@docex1} and {@docex2} in a
	 * <code>CSOSearch</code> object
	 * 
	 * @param csoSearch
	 *            a <code>CSOSearch</code> whose tokens of the kind
	 *            {@docex1} have to be identified
	 * @return the set of unresolved parameter tokens found in a
	 *         <code>CSOSearch</code>
	 */
	public Set<String> getParameteriziedTokens(CSOSearch csoSearch) {

		// A search with null conditions yields an empty set.
		Set<String> paramTokens = new HashSet<String>();

		Collection<CSOSearchCondition> searchConditions = csoSearch.getConditions();

		if (searchConditions != null) {
			for (CSOSearchCondition condn : searchConditions) {
				// Custom conditions hold tokens in their predicate and prolog text. Other
				// conditions hold them in their values.
				if (condn instanceof CustomCondition) {
					paramTokens.addAll(extractTokensFromCustomPredicate(condn));
				} else {
					paramTokens.addAll(extractTokensFromValues(condn));
				}
			}
		}

		return paramTokens;
	}

	private Set<String> extractTokensFromCustomPredicate(CSOSearchCondition condn) {

		Set<String> paramTokens = new HashSet<String>();
		CustomCondition customCondn = (CustomCondition) condn;
		String customPredicate = customCondn.getPredicate();

		paramTokens.addAll(getUnresolvedTokens(customPredicate));

		String prologExtn = customCondn.getPrologExtension();
		paramTokens.addAll(getUnresolvedTokens(prologExtn));

		return paramTokens;
	}

	private Set<String> extractTokensFromValues(CSOSearchCondition condn) {

		Set<String> paramTokens = new HashSet<String>();

		// Only String values are scanned, so an Integer or Date value never yields a token.
		List<?> values = condn.getValues();
		if (values != null) {
			for (Object value : values) {
				if (value instanceof String) {
					String stringValue = (String) value;

					paramTokens.addAll(getUnresolvedTokens(stringValue));
				}

			}
		}

		return paramTokens;
	}

	private Set<String> getUnresolvedTokens(String text) {

		Set<String> paramTokens = new HashSet<String>();

		if (text != null) {

			Matcher matcher = CSOSearchUtils.getParameterPattern().matcher(text);

			// Each whole match is added, so a token that appears twice becomes one entry. Null
			// text yields an empty set.
			while (matcher.find()) {

				String matchedPattern = text.substring(matcher.start(), matcher.end());
				paramTokens.add(matchedPattern);
			}
		}

		return paramTokens;
	}
}
