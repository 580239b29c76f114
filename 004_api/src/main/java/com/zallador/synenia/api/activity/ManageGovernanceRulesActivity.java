package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.List;

/**
 * This interface provides the interface for the Manage Governance Rules Activity.
 * The Manage Governance Rules Activity only appears on the Portal. This interface
 * provides the user interface for the Manage Governance Rules dialog.
 *
 */
public interface ManageGovernanceRulesActivity extends Activity {
	/**
	 * Gets a collection of all Organizations.
	 *
	 * @return all organization type Assets that the user has permission to view.
	 */
	public List<Organization> getOrganizations() throws CLLException;

	/**
	 * Gets a collection of all virtual Asset Types, such as Folders, All WSDL Services, and so on.
	 *
	 * @return a collection of all virtual Asset Types.
	 */
	public List<SyneNiaRegistryObjectType> getVirtualAssetTypes() throws CLLException;

	/**
	 * Gets the default search used for the Manage Governance Rules Activity.
	 *
	 * @return Default search used for the Manage Governance Rules Activity.
	 */
	public CSOSearch getDefaultSearch() throws CLLException;

	/**
	 * Gets a collection of all Asset Types, including Assets that maintain aliases.
	 *
	 * @return A collection of all Asset Types, including Assets that maintain aliases.
	 */
	public List<SyneNiaRegistryObjectType> getAllAliasesTypes() throws CLLException;

	/**
	 * Gets a collection of all Publication and Search scopes (Organization types).
	 *
	 * @return A collection of all Publication and Search scopes.
	 */
	public List<String> getAllScopes() throws CLLException;
}
