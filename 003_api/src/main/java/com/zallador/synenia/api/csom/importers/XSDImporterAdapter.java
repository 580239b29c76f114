/*
 * Maps the Importer setters onto the inherited SchemaImporter, so an XSD is imported through the
 * same calls as the other importers. getImporterObjects prepares the import and wraps the
 * superclass's objects. saveAndCleanup casts that container back to WebServiceObjects, so it must
 * receive one built by getImporterObjects. Overwrite and the main object name go through the
 * WsdlImportFileTable, which may be null.
 */
package com.zallador.synenia.api.csom.importers;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.schema.SchemaImporter;
import com.synenia.jaxr.webservice.WebServiceObjects;
import com.synenia.jaxr.webservice.WsdlImportFileTable;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;

public class XSDImporterAdapter extends SchemaImporter implements
		Importer {

	private WsdlImportFileTable wsdlImportFileTable;

	public XSDImporterAdapter(String xsdURI, JAXRAccessor jaxr,
			WsdlImportFileTable wsdlImportFileTable) {
		super(xsdURI, jaxr, wsdlImportFileTable);
		this.wsdlImportFileTable = wsdlImportFileTable;
	}

	public void register() throws Exception {
		this.add();
	}

	@SuppressWarnings("unchecked")
	public ImporterObjects getImporterObjects() throws Exception {
		// Each call prepares the import again before reading the objects.
		super.prepareRegistrator();
		return new ImporterObjects(super.getObjects());
	}

	@SuppressWarnings("unchecked")
	public void saveAndCleanup(ImporterObjects importerObjects)
			throws Exception {
		super.saveAndCleanup(
				(WebServiceObjects)importerObjects.getObjectContainer());
	}

	@Override
	public void setOrganization(Organization organization)
			throws CLLException {
		super.setSubmittingOrganization((javax.xml.registry.infomodel.Organization) organization
				.getRegistryObject());
	}

	@Override
	public void setAssetName(String assetName) {
		super.setSchemaName(assetName);
	}

	@Override
	public void setAssetId(String assetId) {
		super.setAttachSchemaId(assetId);
	}

	@Override
	public void setDescription(String description) {
	}

	@Override
	public void setCreateNewVersion(boolean createNewVersion) {
		super.setCreateVersion(createNewVersion);
	}

	@Override
	public void setCreateNewAsset(boolean createNewAsset) {
	}

	@Override
	public void setOverwrite(boolean overwrite) {
		// With no table, the overwrite flag is dropped.
		if(wsdlImportFileTable != null){
			wsdlImportFileTable.setOverwriteImports(overwrite);
		}
	}
	
	@Override
	public String getMainObjectName() {
		// Returns the table's original schema filename, or an empty string when the table or that
		// name is null.
		String name = wsdlImportFileTable != null ? wsdlImportFileTable.getOriginalSchemaFilename() : null;
		if(name == null){
			name = "";
		}
		return name;
	}

}
