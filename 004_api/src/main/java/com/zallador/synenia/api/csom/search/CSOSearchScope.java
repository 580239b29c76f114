package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;
import java.util.Locale;

/**
 * CSOSearchScope represents a built-in CShell scope that can be used for
 * defining the scope that searches operate on.
 * 
 * For more information on scopes, refer to the CShell documentation.
 * 
 *
 */
public interface CSOSearchScope {

	/**
	 * Built-in scope for Assets.
	 * 
	 */
	public static final String Assets = "Assets";

	/**
	 * Built-in scope for Everything.
	 * 
	 */
	public static final String Everything = "Everything";

	/**
	 * Built-in scope for Runtime Policy.
	 * 
	 */
	public static final String RuntimePolicy = "RuntimePolicy";

	/**
	 * Built-in scope for Types.
	 * 
	 */
	public static final String Types = "SAGSyneNiaTypes";

	/**
	 * Built-in scope for Runtime Alias.
	 * 
	 */
	public static final String RuntimeAlias = "RuntimeAlias";

	/**
	 * Built-in scope for API-Portal.
	 * 
	 */
	public static final String APIPortal = "API-Portal";

	/**
	 * Built-in scope for Mediator.
	 * 
	 */
	public static final String Mediator = "Mediator";

	/**
	 * Built-in scope for API-Gateway.
	 * 
	 */
	public static final String APIGateway = "API Gateway";

	/**
	 * Built-in scope for LifeCycle Model.
	 * 
	 */
	public static final String LifeCycleModel = "LifeCycleModel";

	/**
	 * Built-in scope for LifeCycle Stage.
	 * 
	 */
	public static final String LifeCycleStage = "LifeCycleStage";

	/**
	 * Built-in scope for Design/Change-Time Policy.
	 * 
	 */
	public static final String DesignTimePolicy = "Policy";

	/**
	 * Built-in scope for POLICY logs.
	 */
	public static final String PolicyLogs = "PolicyLogs";

	/**
	 * Built-in scope for DEPLOYMENT logs.
	 */
	public static final String DeploymentLogs = "DeploymentLogs";

	/**
	 * Built-in scope for APPROVAL logs.
	 */
	public static final String ApprovalLogs = "ApprovalLogs";

	/**
	 * Returns the name of scope. A scope's name is unique.
	 * 
	 * @return the name of scope.
	 */
	public String getName();

	/**
	 * Returns the display name for an object in the current language of the
	 * connected user.
	 * 
	 * @return The displayname in the current language.
	 */
	public String getDisplayName() throws CLLException;

	/**
	 * Returns the display name in the current language.
	 * 
	 * @param locale
	 *            The user locale.
	 * @return the display name in the current language.
	 */
	public String getDisplayName(Locale locale);

	/**
	 * Indicates whether the scope is expandable or not.
	 * 
	 * @return true if the scope is expandable. false, if not true.
	 */
	public boolean isExpandable();

	/**
	 * Returns a collection containing the list of the relevant types for this
	 * scope.
	 * 
	 * @return The list of the relevant types.
	 */
	public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException;

	/**
	 * Returns a collection containing the CSSAttribute objects specifying
	 * information about the attributes of the given name.
	 * 
	 * @param attributeURI
	 *            The attribute URI.
	 * @return A collection of CSSAttribute objects defined for the given
	 *         attribute URI.
	 */
	public Collection<SyneNiaObjectAttribute> getAttribute(String attributeURI);

	/**
	 * Returns a collection containing the list of the direct or indirect
	 * inclued categories in this scope including the included categories
	 * defined for each policy which is part of scope.
	 * 
	 * @return The list of the included categories.
	 */
	public Collection<Category> getIncludedCategories() throws CLLException;

	/**
	 * Returns a collection containing the list of the direct or indirect
	 * excluded categories in this scope including the excluded categories
	 * defined for each policy which is part of scope.
	 * 
	 * @return The list of the excluded categories.
	 */
	public Collection<Category> getExcludedCategories() throws CLLException;

	/**
	 * Set the excluded categories for this scope. The categories specified will
	 * be added to the categories currently excluded in the scope.
	 * 
	 * @param excluded
	 *            A collection of the optional Category objects to be added to
	 *            the excluded categories for this scope.
	 */
	public void setExcludedCategories(Collection<Category> excluded);

	/**
	 * Sets the included categories for this scope. The categories specified
	 * will be added to the categories currently included in the scope.
	 * 
	 * @param included
	 *            An optional collection containing the included categories for
	 *            this scope.
	 */
	public void setIncludedCategories(Collection<Category> included);

	/**
	 * Returns a collection containing the list of the attributes for this
	 * scope.
	 * 
	 * @return The list of the attributes.
	 */
	public Collection<SyneNiaObjectAttribute> getAttributes();

	/**
	 * Sets the the referenced scope Id for this scope.
	 * 
	 * @param referencedScopeId
	 *            UUID of the scope which should be referenced by this scope
	 *            base, since in addition to the base properties the referenced
	 *            scope cfc's(Properties) are added to the search(by default
	 *            "assets" scope is used)
	 */

	public void setReferencedScopeId(String referencedScopeId);
	
	/**
	 * Returns the referenced scope Id for this scope.
	 * 
	 * @return UUID of the scope which should be referenced by this scope
	 *         base, since in addition to the base properties the referenced
	 *         scope cfc's(Properties) are added to the search(by default
	 *         "assets" scope is used)
	 */
	public String getReferencedScopeId();

	/**
	 * Sets the main type of search scope.
	 * 
	 * @param searchMainType
	 *            the main type of search scope.
	 */
	public void setSearchMainType(int searchMainType);

	/**
	 * Gets the main type of search scope.
	 * 
	 * @return the main type of search scope.
	 */
	public int getSearchMainType();
}
