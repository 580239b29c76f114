/*
 * Contract for an activity that creates assets one at a time or by importing an archive. For a
 * single asset, callers choose a type and an organization from the offered collections, set the
 * name, description and user version, and read back the new asset id. For an archive, the members
 * take the archive stream, the selected object keys and the options. They report the preview
 * objects, the completion flag, an ImportArchiveStatus and a log, mirroring ImportArchiveActivity.
 */
package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.AttachDocumentAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;

/**
 * This interface fulfills the requirements for the Create Asset Activity, which
 * allows users to create one or more assets.
 *
 */
public interface CreateAssetActivity extends Activity, AttachDocumentAction {

	public Collection<SyneNiaRegistryObjectType> getAssetTypes() throws CLLException;

	public List<Organization> getApplicableOrganizations() throws CLLException;

	public void setSelectedType(SyneNiaRegistryObjectType type);

	public void setSelectedOrganization(Organization organization);

	public void setName(String name);

	public void setDescription(String description);

	@Override
	public void setUserVersion(String userVersion);

	public List<SyneNiaRegistryObject> getAssets() throws CLLException;

	public void setCreateNewAsset(boolean value);

	public String getNewAssetId() throws CLLException;

	@Override
	public void setSelectedImportFileType(Category category) throws CLLException;

	/**
	 * Switches the activity into archive-import mode; isArchiveImport reads the flag back.
	 */
	void setArchiveImport(boolean archiveImport);

	boolean isArchiveImport();

	void setExportArchiveContent(InputStream exportArchiveContent);

	InputStream getExportArchiveContent();

	Collection<ArchiveObject> getObjectsForArchivePreview();

	void setSelectedArchiveObjectKeys(Collection<String> selectedArchiveObjectKeys);

	Collection<String> getSelectedArchiveObjectKeys();

	void setArchiveOptions(ImportArchiveOptions archiveOptions);

	ImportArchiveOptions getArchiveOptions();

	String getArchiveImportLog();

	/**
	 * Check this flag before reading the status and log, since ImportArchiveStatus also has an
	 * INPROGRESS value.
	 */
	boolean isArchiveImportProcessingCompleted();

	ImportArchiveStatus getArchiveImportStatus();

	public String getCreateAssetName();
}
