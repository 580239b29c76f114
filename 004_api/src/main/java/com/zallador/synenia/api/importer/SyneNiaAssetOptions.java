package com.zallador.synenia.api.importer;

import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

/**
 * Represents the options that a user can choose while publishing an 
 * asset to SyneNia.
 * 
 */
public class SyneNiaAssetOptions
{	
	/** The name of the asset. */
	private String assetName;
	
	/** The type of the asset. */
	private SyneNiaRegistryObjectType assetType;
	
	/** The user-specified version of the asset. */ 
	private String userVersion;
	
	/** The Organization where the user wants to publish the asset. */
	private Organization organization;
	
	/** The asset description. */
	private String description;
		
	/**
	 * Original name of the file the asset was imported from. Like every field here, it is null
	 * until its setter runs, and no setter checks or changes its value.
	 */
	private String importedFileOriginalName;
	
	/**
	 * Returns the asset name.
	 * @return The asset name.
	 */
	public String getAssetName()
	{
		// Callers must handle null here and in the other getters, because this class never
		// supplies defaults.
		return assetName;
	}

	/**
	 * Sets the asset name.
	 * @param assetName The asset name.
	 */
	public void setAssetName(final String assetName)
	{
		this.assetName = assetName;
	}
	
	/**
	 * Returns the asset type.
	 * @return The asset Type.
	 */
	public SyneNiaRegistryObjectType getAssetType()
	{
		return assetType;
	}

	/**
	 * Sets the asset type.
	 * @param assetType The asset type.
	 */
	public void setAssetType(final SyneNiaRegistryObjectType assetType)
	{
		this.assetType = assetType;
	}
	
	/**
	 * Gets the user specfied version of the asset.
	 * @return The Version of the Asset.
	 */
	public String getUserVersion()
	{
		return userVersion;
	}

	/**
	 * Sets the user specified version of the asset.
	 * @param userVersion The Version of the Asset.
	 */
	public void setUserVersion(final String userVersion)
	{
		this.userVersion = userVersion;
	}
	
	/**
	 * Returns the Organization where you want to publish the asset.
	 * @return The Organization Object where the asset needs to be published.
	 */
	public Organization getOrganization()
	{
		return organization;
	}

	/**
	 * Sets the Organization where you want to publish the asset..
	 * @param organization The Organization Object where the asset needs to be published.
	 */
	public void setOrganization(final Organization organization)
	{
		this.organization = organization;
	}
	
	/**
	 * The asset description. 
	 * @return The description of the Asset.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets the asset description.
	 * @param description The asset description.
	 */
	public void setDescription(final String description)
	{
		this.description = description;
	}
	
	/**
	 * Returns null unless a name was set. Unlike the callback's error reason, there is no
	 * empty-string fallback.
	 */
	public String getImportedFileOriginalName() 
	{
		return importedFileOriginalName;
	}

	/**
	 * Passing null clears the name; no trimming or validation is applied.
	 */
	public void setImportedFileOriginalName(String importedFileOriginalName) 
	{
		this.importedFileOriginalName = importedFileOriginalName;
	}
	
}
