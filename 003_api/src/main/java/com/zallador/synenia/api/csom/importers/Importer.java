package com.zallador.synenia.api.csom.importers;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;

/**
 * This interface will be used by all the registrators. This fascilitates easy
 * expansion and createion of new interators. New type of imported objects can
 * be created by creating a class which extends this imterface.
 * 
 */
public interface Importer {
	/**
	 * Register a object.
	 */
	void register() throws Exception;

	/**
	 * Returns the imported objects.
	 * @return returns the objects that are registered.
	 * @throws Exception
	 */
	ImporterObjects getImporterObjects() throws Exception;
	
	/**
	 * Saves the given imported objects.
	 * @param information
	 * @throws Exception
	 */
	void saveAndCleanup(ImporterObjects information) throws Exception;
	
	/**
	 * Set the Organization to which all the object belong to.
	 * @param organization
	 * @throws CLLException 
	 */
	void setOrganization(Organization organization) throws CLLException;

	void setOriginalFilename(String string);

	void setUserVersion(String string);

	/**
	 * The BPEL adapter stores null as an empty string and later replaces an empty name with a
	 * default.
	 */
	void setAssetName(String assetName);

	void setDescription(String description);

	void setAssetId(String assetId);

	void setCreateNewVersion(boolean createNewVersion);

	void setCreateNewAsset(boolean createNewAsset);

	void setOverwrite(boolean overwrite);

	/**
	 * For the BPEL adapter this is the asset name: empty until it is set or until
	 * getImporterObjects applies the default.
	 */
	String getMainObjectName();
}
