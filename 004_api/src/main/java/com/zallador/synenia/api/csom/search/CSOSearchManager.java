package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;
import java.util.List;

/**
 * The CSOSearchManager is responsible for creating and retrieving CSOSearch
 * objects. It is obtained from the session and consequently allows to search
 * for user related objects.
 * 
 * @see CSOSearch
 * 
 *
 */

public interface CSOSearchManager {
	/**
	 * Creates a new CSOSearch object.
	 * 
	 * @return The created search object
	 * @throws CLLException
	 */
	public CSOSearch createSearch() throws CLLException;
	
	/**
	 * Creates a new CSOSearch object with the given name.
	 *
	 * @param name
	 *            the name of search object.
	 * @return The created search object
	 * @throws CLLException
	 */
	public CSOSearch createSearch(String name) throws CLLException;

	/**
	 * Returns a CSOSearchconditionManager object.
	 * 
	 * @return a CSOSearchconditionManager object.
	 * @throws CLLException
	 */
	public CSOSearchConditionManager getSearchConditionManager() throws CLLException;

	/**
	 * Creates a the named scope.
	 * 
	 * @param scopeName
	 *            the scope name.
	 * @return the CSOSearchScope object.
	 */
	public CSOSearchScope createSearchScope(String scopeName) throws CLLException;

	/**
	 * Creates a search scope object from a Collection of CSOTypes.
	 * 
	 * @param csoTypes
	 *            a Collection of CSOTypes the returned search scope consists.
	 * @return the newly created search scope.
	 * @throws CLLException
	 */

	public CSOSearchScope createSearchScope(Collection<SyneNiaRegistryObjectType> csoTypes) throws CLLException;

	/**
	 * Returns a list of existing search scopes.
	 * 
	 * @return a list of existing search scopes.
	 */
	public Collection<CSOSearchScope> getSearchScopes() throws CLLException;

	/**
	 * Creates a sort specifier object for the given attribute.
	 * 
	 * @param sortAttribute
	 *            the attribute.
	 * @return the newly created CSOSearchSpecifier object
	 */
	public CSOSortSpecifier createSortSpecifier(SyneNiaObjectAttribute sortAttribute) throws CLLException;

	/**
	 * Creates a sort specifier object for the given attribute, having the
	 * specified sort direction.
	 * 
	 * @param sortAttribute
	 *            the attribute.
	 * @param sortDirection
	 *            the sort direction.
	 * @return the newly created CSOSearchSpecifier object
	 */
	public CSOSortSpecifier createSortSpecifier(SyneNiaObjectAttribute sortAttribute,
			CSOSortSpecifier.Direction sortDirection) throws CLLException;

	/**
	 * Returns a list containing the common attributes.
	 * 
	 * @return a list of common attributes.
	 */
	public List<SyneNiaObjectAttribute> getCommonAttributes() throws CLLException;

	/**
	 * Returns a list of attributes of an organization.
	 * 
	 * @return a list of attributes of an organization.
	 */
	public List<SyneNiaObjectAttribute> getOrganizationAttributes() throws CLLException;

	/**
	 * Returns a list of attributes of a user.
	 * 
	 * @return a list of attributes of a user.
	 */
	public List<SyneNiaObjectAttribute> getUserAttributes() throws CLLException;

	/**
	 * Returns a list of attributes of a role.
	 * 
	 * @return a list of attributes of a role.
	 */
	public List<SyneNiaObjectAttribute> getRoleAttributes() throws CLLException;

	/**
	 * Returns a list of attributes of a permission.
	 * 
	 * @return a list of attributes of a permission.
	 */
	public List<SyneNiaObjectAttribute> getPermissionAttributes() throws CLLException;

	/**
	 * Returns the list of all saved searches of the given user from within
	 * SyneNia.
	 * 
	 * @param user
	 *            the user.
	 * @return a collection containing all saved searched with their respective
	 *         criteria.
	 */
	public Collection<CSOSearch> getSavedSearches(User user) throws CLLException;

	/**
	 * Returns the list of all saved searches of the given userid from within
	 * SyneNia.
	 * 
	 * @param userId
	 *            the organization-id UUID of the user.
	 * @return a collection containing all saved searched with their respective
	 *         criteria.
	 */
	public Collection<CSOSearch> getSavedSearches(String userId) throws CLLException;

	/**
	 * Returns the list of Reporing searches from the SyneNia registry.
	 * 
	 * @return a collection containing all reporting searches with their
	 *         respective URIs.
	 */
	public Collection<CSOSearch> getReportingSearches() throws CLLException;

	/**
	 * Deletes the saved search represented by the given CSOSearch object from
	 * within SyneNia.
	 * 
	 * @param search
	 *            the search to delete.
	 */
	public void deleteSavedSearch(CSOSearch search) throws CLLException;

	/**
	 * Deletes the saved search represented by the given CSOSearch object from
	 * within SyneNia.
	 * 
	 * @param searches
	 *            a collection containing the saved search objects.
	 */
	public void deleteSavedSearches(Collection<CSOSearch> searches) throws CLLException;

	/**
	 * Saves the search in the SyneNia registry.
	 * 
	 * @param search
	 *            the search to be saved.
	 */
	public void saveSearch(CSOSearch search) throws CLLException;
	
	/**
	 * Saves the search in the SyneNia registry.
	 * 
	 * @param search
	 *            the search to be saved.
	 * @param overwrittenSave
	 * 				ignore the 'Are you sure you want to save this saved search' dialog       
	 */
	public void saveSearch(CSOSearch search, boolean overwrittenSave) throws CLLException;

	/**
	 * Returns a flag indicating if the search exists in the CentrarSite
	 * registry.
	 * 
	 * @return true if the search exists in the CentrarSite registry; Or false
	 *         if not.
	 */
	public boolean isSearchKeyExists(String searchKey) throws CLLException;

	/**
	 * Loads the existing search from the SyneNia registry.
	 * 
	 * @param searchKey
	 *            the key of the existing search.
	 */
	public CSOSearch loadSearch(String searchKey) throws CLLException;

	/**
	 * Returns a collection of the Category objects of the phone categories.
	 * 
	 * @return a collection of the Category objects of the phone categories.
	 * @throws CLLException
	 */
	public Collection<Category> getPhoneTypeCategories() throws CLLException;

	/**
	 * Returns all the runtime aliases.
	 * 
	 * @param taxonomyKeywaords
	 *            the list of optional taxonomy keywords(e.g.
	 *            uddi:synenia.com:policy:executionpointbindings).
	 * @return the list of distinct values of the runtime alias.
	 */
	public List<String> getRuntimeAliases(List<String> taxonomyKeywaords) throws CLLException;
}
