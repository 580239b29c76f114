package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;

import java.io.InputStream;
import java.net.PasswordAuthentication;
import java.util.Collection;

/**
 * This action is applicable to <code>bulk</code> and <code>single</code>
 * CSOs.
 * 
 */
public interface AttachDocumentAction extends CSOAction {

	/**
	 * Sets the file name
	 * 
	 * @param file
	 *            Full name.
	 */
	void setDocument(String file) throws CLLException;

	/**
	 * Sets the file name
	 * 
	 * @param file
	 *            name
	 * @param filePath
	 *            path
	 * @param fileType
	 *            type
	 */
	void setDocument(String file, String filePath, String fileType)
			throws CLLException;

	/**
	 * Sets the content of the file.
	 * 
	 * @param content
	 *            {@link java.io.InputStream} object.
	 * @throws CLLException
	 */
	void setDocument(InputStream content) throws CLLException;

	/**
	 * Sets the original file name. To be set when the file is imported using
	 * the InputStream or {@link java.io.File} object
	 * 
	 * @param file
	 *            original file name
	 */
	void setOrigionalName(String file) throws CLLException;

	/**
	 * Sets the name of the asset to which the document to be attached.
	 * 
	 * @param name
	 *            of the asset
	 */
	void setAssetName(String name);

	/**
	 * Sets the user entered version name
	 * 
	 * @param version
	 */
	void setUserVersion(String version);

	/**
	 * Sets the Login credentials for the WSDL or XSD files which require
	 * authentication.
	 * 
	 * @param credentials
	 *            object.
	 */

	void setCredentials(PasswordAuthentication credentials);

	/**
	 * Gets the current state of the action. This helps in deciding what needs
	 * to be asked from the user and when.
	 * 
	 * @return the state.
	 */
	@Override
	public String getCurrentState();

	/**
	 * Gets the Assets with same name and type.
	 * 
	 * @return the assets.
	 */
	public Collection<SyneNiaRegistryObject> getExistingAssets()
			throws CLLException;

	/**
	 * Gets the file's name which is missing.
	 * 
	 * @return the file name.
	 */
	public String getMissingFileName();

	/**
	 * Sets the Asset to be reused.
	 * 
	 * @param assetId
	 *            the asset key.
	 */
	public void setReuseAsset(String assetId) throws CLLException;

	/**
	 * Sets the flag for over-writing existing asset.
	 * 
	 * @param flag
	 */
	void setOverwriteExisting(boolean flag);

	/**
	 * Sets the flag for re-using existing assets.
	 * 
	 * @param flag
	 */
	void setReuse(boolean flag);

	/**
	 * Sets the flag for creating a new version of existing asset.
	 * 
	 * @param flag
	 */
	void setCreateVersion(boolean flag);

	/**
	 * Sets the flag for interactive dependency resolution
	 * 
	 * @param interactiveResolution
	 */
	void setInteractiveResolution(boolean interactiveResolution);

	/**
	 * Gets the message.
	 * 
	 * @return the message.
	 */
	public String getMessage();

	/**
	 * Gets the Options for the document being attached.
	 * 
	 * @return the Options
	 */
	public Collection<AssetSupportedOption> getSupportedOptions()
			throws CLLException;

	/**
	 * Gets the Main document Id.
	 * 
	 * @return the asset id
	 */
	public String getMainAssetId();

	/**
	 * Gets the Main document filename.
	 * 
	 * @return the asset filename
	 */
	public String getMainAssetFileName();

	/**
	 * Sets the Selected import file Type
	 * 
	 * @param importFileType
	 *            the category
	 */
	public void setSelectedImportFileType(Category importFileType)
			throws CLLException;

}
