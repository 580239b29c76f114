package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;

import java.util.Collection;
import java.util.List;

/**
 * CSOSearch objects are used in order to conduct searches in the SyneNia
 * registry. The search criteria are defined in so called CSO search conditions.
 * They define the attributes the search is going to search for. Of course, the
 * resulting SyneNia objects can be returned as a list. This class is used
 * for defining the attributes to be contained:
 * 
 * @see SyneNiaObjectAttribute
 * 
 *
 */

public interface CSOSearch {
	/**
	 * Returns the name of the search.
	 * 
	 * @return The name of the search.
	 */
	public String getName();

	/**
	 * Set the name of search object.
	 * 
	 * @param name
	 *            The name of search object.
	 */
	public void setName(String name);
	
	/**
	 * Returns the main type of saved search. Supported main types are Main.PrivateSavedSearch (150) for private saved search 
	 * and Main.GlobalSavedSearch (151) for global saved search
	 *
	 * @return The main type of search object.
	 */
	public int getMainType();
	
	/**
	 * Set the main type of saved search. Supported main types are Main.PrivateSavedSearch (150) for private saved search 
	 * and Main.GlobalSavedSearch (151) for global saved search
	 * 
	 * @param mainType 
	 *            The main type of search object.
	 */
	public void setMainType(int mainType);
	

	/**
	 * Returns the type of this search.
	 * 
	 * @return The type of this search.
	 * @see com.zallador.synenia.api.csom.search.CSOSearch.SearchType
	 */
	public SearchType getType();

	/**
	 * @param searchType
	 *            The type of this search.
	 * @see com.zallador.synenia.api.csom.search.CSOSearch.SearchType
	 */
	public void setType(SearchType searchType);

	/**
	 * Executes the search again.
	 * 
	 * @return An object implementing the CSOSearchResult interface containing
	 *         the result of the search.
	 * @throws CLLException
	 */
	public CSOSearchResult execute() throws CLLException;

	/**
	 * Returns a collection containing the list of the conditions defined in
	 * this search.
	 * 
	 * @return A collection containing the list of the conditions defined in
	 *         this search.
	 * 
	 */
	public Collection<CSOSearchCondition> getConditions();

	/**
	 * Sets the search conditions that will be used for this search. Note, that
	 * the existing conditions will be overwritten.
	 * 
	 * @param conditions
	 *            The collection of conditions to use.
	 */
	public void setConditions(Collection<CSOSearchCondition> conditions);

	/**
	 * Returns a collection containing all of the props aka CSOAttributes that
	 * are to be returned in the result of this seach.
	 * 
	 * @return The collection of the attributes to be retrieved of the search
	 *         result.
	 * 
	 */
	public Collection<SyneNiaObjectAttribute> getResultAttributes();

	/**
	 * Sets the list of attributes to be shown in the result of this search.
	 * 
	 * @param attributes
	 *            A collection containing the attributes to be shown in the
	 *            search result.
	 */
	public void setResultAttributes(Collection<SyneNiaObjectAttribute> attributes);

	/**
	 * Returns the search scope in which the objects are searched. Note, only
	 * one scope is possible at this time. If you want a combination of several
	 * scopes, you need to create the appropriate CSOScope object.
	 * 
	 * @return search scope in which the objects are searched.
	 * @see CSOSearchScope
	 */
	public CSOSearchScope getSearchScope();

	/**
	 * Sets the search scope in which the objects are searched.
	 * 
	 * @param scope
	 *            the search scope.
	 * @see CSOSearchScope
	 */
	public void setSearchScope(CSOSearchScope scope);

	/**
	 * Returns a list of search scopes in which the objects are searched.
	 * 
	 * @return A list of search scopes in which the objects are searched.
	 * @see CSOSearchScope
	 */
	public List<CSOSearchScope> getSearchScopes();

	/**
	 * Sets the list of search scopes in which the objects are searched.
	 * 
	 * @param searchScopes
	 *            The list of search scopes.
	 */
	public void setSearchScopes(List<CSOSearchScope> searchScopes);

	/**
	 * Gets the effective search scopes in which the objects are searched in
	 * context of the current user.
	 * 
	 * @return the effective search scopes
	 * @throws CLLException
	 *             if there is a failure during execution of get action.
	 */
	public List<CSOSearchScope> getEffectiveSearchScopes() throws CLLException;

	/**
	 * Returns a list of SortSpecifiers specifying the sort order of the search
	 * result.
	 * 
	 * @return the list of SortSpecifiers.
	 */
	public List<CSOSortSpecifier> getSortSpecifier();

	/**
	 * Sets the values of the SortSpecifiers specifying the sort order of the
	 * search result.
	 * 
	 * @param specifiers
	 *            the list of sort specifiers.
	 */
	public void setSortSpecifier(List<CSOSortSpecifier> specifiers);

	/**
	 * Returns a boolena value indicating, whether this search returns all
	 * objects matching the conditions (TRUE) or only the objects matching all
	 * conditions (FALSE).
	 * 
	 * @return boolean value indicating the query specifier.
	 */
	public boolean getMatchAnySpecifier();

	/**
	 * Sets a boolean value indicating, whether this search returns all
	 * objects matching any of the conditions (TRUE) or only the objects
	 * matching all conditions (FALSE).
	 * 
	 * @param matchAnySpecifier
	 *            boolean value indicating the query specifier.
	 */
	public void setMatchAnySpecifier(boolean matchAnySpecifier);

	/**
	 * Returns a boolean value indicating, whether the query specifier is
	 * ridOfDefaultSpecifier
	 * 
	 * @return true if this is ridOfDefaultSpecifier search and false for any
	 *         other type of search.
	 */
	public boolean getRidOfDefaultSpecifier();

	/**
	 * Returns a boolean value indicating, whether the search is considered as
	 * Internal search. Internal search is not registered as Aregvat function
	 * and used only for internal purposes.
	 * 
	 * @return true for this is Internal search or false for any other type of
	 *         search.
	 * @throws CLLException
	 */
	public boolean isInternal() throws CLLException;

	/**
	 * Sets a boolean value indicating, whether this is ridOfDefaultSpecifier
	 * search (TRUE) or only the objects matching all conditions (FALSE).
	 * 
	 * @param ridOfDefaultSpecifier
	 *            The boolean value indicating the query specifier.
	 */
	public void setRidOfDefaultSpecifier(boolean ridOfDefaultSpecifier);

	/**
	 * Sets the values of the parameters with respect to the parameter url.
	 * 
	 * @param parameterURL
	 *            The parameter url.
	 * @param values
	 *            the list of values to set.
	 * @throws CLLException
	 *             if there is a failure during execution of set value action.
	 */
	public void setParameter(String parameterURL, List<Object> values) throws CLLException;

	/**
	 * Returns the list of the parameter tokens.
	 * 
	 * @return The list of the parameter tokens.
	 */
	public Collection<String> getParameterTokens();

	/**
	 * Returns all parameters defined for this search.
	 * 
	 * @return all parameters defined for this search.
	 */
	public Collection<CSOParameter> getParameters();

	/**
	 * Validates the CSOSearch object. Checks, whether the search can be
	 * excecuted without throwing an exception.
	 * 
	 * @return a collection of CSOValidationInfo objects containing information
	 *         on issues in the search.
	 * @throws CLLException
	 */
	public Collection<CSOValidationInfo> validate() throws CLLException;

	/**
	 * Removes the scope sepecified from this search.
	 * 
	 * @param searchScope
	 *            the search scope to be removed.
	 */
	public boolean removeSearchScope(CSOSearchScope searchScope) throws CLLException;

	/**
	 * Removes the condition sepecified from this search.
	 * 
	 * @param searchCondition
	 *            the search condtion to be removed.
	 */
	public boolean removeSearchCondition(CSOSearchCondition searchCondition) throws CLLException;

	/**
	 * Removes the attribute sepecified from this search.
	 * 
	 * @param searchAttribute
	 *            - the attribute to be removed.
	 */
	public boolean removeResultAttribute(SyneNiaObjectAttribute searchAttribute) throws CLLException;

	/**
	 * Removes the sortSpecifier sepecified from this search.
	 * 
	 * @param sortSpecifier
	 *            - the sortSpecifier to be removed.
	 */
	public boolean removeSortSpecifier(CSOSortSpecifier sortSpecifier) throws CLLException;

	/**
	 * The following is a list of the available search types in SyneNia
	 */
	public enum SearchType {
		/**
		 * Each constant carries a lowercase string that differs from its Java name, and lookup
		 * matches only that string. A new type needs a string no other constant uses, because
		 * lookup returns the first match in declaration order.
		 */
		NORMAL("normal"), POLICY("policy"), ALIAS("alias"), PARAMETERIZED("parameterized"), REPORTING(
				"reporting"), LOGS("logs");

		/**
		 * Set once by the constructor and never changed afterwards. This enum declares no getter
		 * for it, so lookup is the only code that reads it.
		 */
		private String searchType = null;

		/**
		 * The string must not be null, because lookup calls equals on it. A null here would throw
		 * NullPointerException in every lookup that reaches this constant.
		 */
		SearchType(String type) {
			searchType = type;
		}

		/**
		 * Maps a string back to its constant by scanning all values in declaration order. The
		 * match is exact and case-sensitive: lookup("policy") returns POLICY, while
		 * lookup("POLICY") and lookup("Policy") return null. Unlike valueOf, it never throws for
		 * unknown input, and values() hands out a fresh array copy on each call.
		 */
		public static SearchType lookup(String type) {
			for (SearchType val : SearchType.values()) {
				// Called on the stored string, not on the argument, so a null argument compares
				// false against every constant instead of throwing.
				if (val.searchType.equals(type)) {
					return val;
				}
			}
			// Null means no match, both for an unknown string and for a null argument, so callers
			// must check the result before using it.
			return null;
		}
	}
}
