/*
 * Runs an XPDL import through the inherited ImportXPDL and gives the process object the asset name
 * and description set through the Importer setters. getImporterObjects turns saving off, imports,
 * renames the process and wraps all objects in a RegisterObjects container for saveAndCleanup to
 * save. register imports and saves the returned list in one step. Version and organization pass
 * straight to the superclass, while name, description and locale are kept here and read only in
 * getImporterObjects.
 */
package com.zallador.synenia.api.csom.importers;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.RegisterObjects;
import com.synenia.jaxr.xpdl.ImportXPDL;
import com.synenia.jaxr.xpdl.XPDLImportException;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

public class XPDLImporterAdapter extends ImportXPDL implements Importer {

	private String assetName;

	private String description;

	private Locale locale;

	private JAXRAccessor jaxrAccessor;

	public XPDLImporterAdapter(String xpdlUri, JAXRAccessor jaxr,
			boolean isArisCall) throws XPDLImportException {
		super(xpdlUri, jaxr, isArisCall);

		// Overwrite starts on and stays on unless setCreateNewVersion(true) turns it off.
		super.setOverwrite(true);
		this.jaxrAccessor = jaxr;
	}

	@SuppressWarnings("unchecked")
	public void register() throws Exception {
		List<RegistryObject> importObjects = super.doImport();

		BusinessLifeCycleManager lcm = jaxr.getConnection()
				.getRegistryService().getBusinessLifeCycleManager();

		lcm.saveObjects(importObjects);
	}

	@SuppressWarnings("unchecked")
	public ImporterObjects getImporterObjects() throws Exception {
		// Saving is switched off before the import, and saveAndCleanup later saves the returned
		// objects.
		super.setSave(false);
		List<RegistryObject> importObjects = super.doImport();

		BusinessLifeCycleManager blcm = jaxrAccessor.getLCMgr();
		// The locale comes from setLocale and is used for both the name and the description.
		InternationalString i18nName = blcm
				.createInternationalString(locale, assetName);
		InternationalString i18nDesc = blcm.createInternationalString(locale,
				description);

		// The last imported object is the process itself
		RegistryObject process = importObjects.get(importObjects.size() - 1);
		process.setName(i18nName);
		process.setDescription(i18nDesc);

		RegisterObjects registerObjects = new RegisterObjects();
		registerObjects.addImportObjects(importObjects);

		return new ImporterObjects(registerObjects);
	}

	@SuppressWarnings("unchecked")
	public void saveAndCleanup(ImporterObjects importerObjects)
			throws Exception {
		Collection<RegistryObject> importObjects = importerObjects
				.getObjectContainer().getImportObjects();

		BusinessLifeCycleManager lcm = jaxrAccessor.getConnection()
				.getRegistryService().getBusinessLifeCycleManager();
		lcm.saveObjects(importObjects);
	}

	@Override
	public void setUserVersion(String userVersion) {
		super.setVersion(userVersion);
	}

	@Override
	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void setOrganization(Organization organization) throws CLLException {
		super.setOrganization((javax.xml.registry.infomodel.Organization) organization.getRegistryObject());
	}

	@Override
	public void setCreateNewVersion(boolean createNewVersion) {
		// The flags are inverted, so a new version means no overwrite: passing true here sets
		// overwrite to false.
		super.setOverwrite(!createNewVersion);
	}

	@Override
	public void setCreateNewAsset(boolean createNewAsset) {
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	@Override
	public String getMainObjectName() {
		return "";
	}

}
