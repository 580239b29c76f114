package com.zallador.synenia.api.csom.search.parameterizedsearch;

import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.impl.CSOSearchUtils;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Internal Utility class used by SyneNia exclusively
 * 
 * CSOSearchTokenReplacer - provides methods for replacing tokens with their
 * values in a parameterized search object
 * 
 */

public final class CSOSearchTokenReplacer {

	/**
	 * Created eagerly. The class has no other fields, so calls share no state.
	 */
	private static CSOSearchTokenReplacer	localInstance	= new CSOSearchTokenReplacer();

	private CSOSearchTokenReplacer() {

	}

	/**
	 * static method that returns an instance of CSOSearchTokenReplacer
	 * 
	 * @return an instance of CSOSearchTokenReplacer
	 */
	public static CSOSearchTokenReplacer getInstance() {

		return localInstance;
	}

	/**
	 * 
	 * This function replaces all tokens of the type {@docex1} and {@docex2} found in
	 * a <code>CSOSearch</code> object with their actual values which are supplied as a
	 * map
	 * 
	 * @param csoSearch
	 *            a <code>CSOSearch</code> object in which tokens are to be replaced
	 * @param tokenMap
	 *            a map of token-value pairs
	 * @throws CLLException
	 *             if a supplied value has a data type that cannot be converted
	 *             to its string representation
	 */
	public void replaceParameters(CSOSearch csoSearch, Map<String, List<Object>> tokenMap) throws CLLException {

		Collection<CSOSearchCondition> searchConditions = csoSearch.getConditions();

		// for custom type, replace the tokens with value.
		// For non-custom values, separate out the parameters and attached list of values

		// Convert tokenMap for custom predicates before any condition is changed
		Map<String, String> tokenStringMap = this.transformTokenMap(tokenMap);

		// Replacing Tokens in non-custom conditions
		for (Map.Entry<String, List<Object>> entry : tokenMap.entrySet()) {
			List<Object> valuesTobeReplaced = entry.getValue();

			// An empty list leaves value-based conditions untouched. transformTokenMap still maps
			// it to "", so the token is removed from custom text.
			if (null == valuesTobeReplaced || valuesTobeReplaced.isEmpty()) {
				continue;
			}

			// The raw objects go into the value lists with their types unchanged.
			replaceTokenInValues(searchConditions, entry.getKey(), valuesTobeReplaced);

		}

		// Replacing Tokens in custom predicate and prolog extenstion

		// This pass runs after the value pass and uses the string form. It only touches custom
		// conditions.
		for (Map.Entry<String, String> entry : tokenStringMap.entrySet()) {
			String replacementValue = entry.getValue();

			// The key is used as a regex pattern by replaceAll, so it goes through escapeSplChar
			// first.
			String token = CSOSearchUtils.escapeSplChar(entry.getKey());

			replaceTokenInCustomPredicates(searchConditions, token, replacementValue);
		}

	}

	/**
	 * 
	 * For each custom condition, get the corresponding predicate and prolog
	 * extension and perform a string replacement for the token
	 * 
	 * @param searchConditions
	 * @param tokenTobeReplaced
	 * @param valueTobeReplaced
	 */

	private void replaceTokenInCustomPredicates(Collection<CSOSearchCondition> searchConditions,
			String tokenTobeReplaced, String valueTobeReplaced) {

		// the value is inserted literally, not as a regex replacement
		String replacement = Matcher.quoteReplacement(valueTobeReplaced);

		// find the CustomConditions
		for (CSOSearchCondition condn : searchConditions) {
			if (condn instanceof CustomCondition) {
				CustomCondition customCondition = (CustomCondition) condn;

				// find the predicate and replace the tokenTobeReplaced by
				// valueTobeReplaced
				String existingPredicate = customCondition.getPredicate();

				if (null != existingPredicate) {
					// Every occurrence in the predicate is replaced, not just the first.
					String newPredicate = existingPredicate.replaceAll(tokenTobeReplaced, replacement);

					customCondition.setPredicate(newPredicate);
				}

				// Find the prolog extension and replace

				String existingPrologExtn = customCondition.getPrologExtension();

				if (null != existingPrologExtn) {
					String newPrologExtn = existingPrologExtn.replaceAll(tokenTobeReplaced, replacement);

					customCondition.setPrologExtension(newPrologExtn);

				}
			}
		}
	}

	/**
	 * Builds one string per token from its value list for use in custom text.
	 */
	private Map<String, String> transformTokenMap(Map<String, List<Object>> tokenMap) throws CLLException {
		HashMap<String, String> tokenStringMap = new HashMap<String, String>();

		for (Map.Entry<String, List<Object>> entry : tokenMap.entrySet()) {

			boolean mergeFlag = false;
			boolean quoteString = false;

			List<Object> valuesTobeReplaced = entry.getValue();
			if (null == valuesTobeReplaced) {
				valuesTobeReplaced = new ArrayList<Object>();
			}
			List<String> stringValues = new ArrayList<String>();

			for (Object value : valuesTobeReplaced) {
				// An unsupported type throws here, before any value list has been changed.
				stringValues.add(getStringValue(value));

				// If string OR SyneNiaObject
				// merge values
				// Quote the values
				if (value instanceof String || value instanceof SyneNiaObject) {
					// One String or SyneNiaObject anywhere in the list quotes every value. For
					// example, [1, "a"] gives "('1','a')".
					quoteString = true;
					mergeFlag = true;
				} else if (value instanceof Double || value instanceof Integer) {
					// Numbers alone are wrapped without quotes. For example, [1, 2] gives "(1,2)"
					// and [5] gives "(5)".
					mergeFlag = true;
				}
			}

			String singleStringValue = "";

			if (stringValues.isEmpty()) {
				singleStringValue = "";
			} else {
				if (mergeFlag) {
					singleStringValue = getAsCommaSeperatedValues(stringValues, quoteString);
				} else {
					// Lists of only Booleans or Dates keep just the first value. For example,
					// [true, false] gives "true()".
					singleStringValue = stringValues.iterator().next();
				}
			}

			tokenStringMap.put(entry.getKey(), singleStringValue);
		}

		return tokenStringMap;
	}

	/**
	 * Will Replace any occurrence of {@docex1} kind of token
	 * with the value in the condition.
	 * 
	 * Caution!!! Because CustomConditions do not have a separate component for
	 * values, custom condition are excluded in this method
	 * 
	 * @param searchConditions
	 * @param tokenTobeReplaced
	 * @param valuesTobeReplaced
	 */
	private void replaceTokenInValues(Collection<CSOSearchCondition> searchConditions, String tokenTobeReplaced,
			List<Object> valuesTobeReplaced) {
		for (CSOSearchCondition condn : searchConditions) {

			// Not sure as to what should be done for Custom Conditions
			if (condn instanceof CustomCondition) {
				// Custom conditions have no separate values, so they are handled by
				// replaceTokenInCustomPredicates.
				continue;
			}

			List<Object> values = condn.getValues();

			if (values != null) {
				boolean replaceParameter = false;
				List<Object> itemsToBeRemoved = new ArrayList<Object>();

				for (Object value : values) {
					if (value instanceof String) {
						String stringValue = (String) value;

						// A string that contains the token anywhere, not only one equal to it, is
						// removed whole.
						if (stringValue.contains(tokenTobeReplaced)) {
							itemsToBeRemoved.add(value);

							replaceParameter = true;
						}

					}
				}

				if (replaceParameter) {
					// removeAll drops every equal string. The full replacement list is then
					// appended once, at the end, so the original positions are not kept.
					values.removeAll(itemsToBeRemoved);

					values.addAll(valuesTobeReplaced);
				}
			}
		}
	}

	private String getStringValue(Object value) throws CLLException {

		if (value instanceof String) {

			return (String) value;
		} else if (value instanceof Integer) {

			Integer intValue = (Integer) value;
			return intValue.toString();
		} else if (value instanceof Double) {

			Double doubleValue = (Double) value;
			return doubleValue.toString();
		}

		else if (value instanceof Boolean) {

			// appending () to the value of boolean type
			Boolean booleanValue = (Boolean) value;
			// For example, true becomes "true()".
			return booleanValue.toString() + "()";
		}

		else if (value instanceof Date) {

			Date dateValue = (Date) value;
			return XMLDataTypeConverter.toXMLFormat(dateValue);
		} else if (value instanceof SyneNiaObject) {

			SyneNiaObject cso = (SyneNiaObject) value;
			// A SyneNiaObject is represented by its id.
			return cso.getId();
		} else {
			// Any other type, including null, is rejected.
			CLLMessage message = new CLLMessage("Unsupported Data Type ", Locale.ENGLISH, new Object[] { });
			throw new CLLException(message);
		}
	}

	/**
	 * For example, ["a","b"] with quoting gives "('a','b')" and ["O'Brien"] gives "('O''Brien')". An
	 * empty collection gives "()".
	 */
	private String getAsCommaSeperatedValues(Collection<String> paramValues, boolean requireQuote) {

		Iterator<String> valuesIterator = paramValues.iterator();

		StringBuffer valueToReplace = new StringBuffer();
		valueToReplace.append('(');

		while (valuesIterator.hasNext()) {
			if (requireQuote) {
				valueToReplace.append('\'');
			}

			String value = valuesIterator.next();

			// A quoted value is escaped for the single-quoted XQuery literal: & as &amp;, ' doubled.
			valueToReplace.append(requireQuote ? value.replace("&", "&amp;").replace("'", "''") : value);

			if (requireQuote) {
				valueToReplace.append('\'');
			}

			if (valuesIterator.hasNext()) {
				valueToReplace.append(',');
			}

		}

		valueToReplace.append(')');

		return valueToReplace.toString();
	}
}
