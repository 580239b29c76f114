/*
 * Adapts the inherited BPEL registrator to the Importer contract. Setters record the asset name,
 * id, flags and locale; getImporterObjects asks the registrator for its objects, drops entries
 * with repeated ids, gives the second remaining object the asset name as a localized name and
 * wraps the list. saveAndCleanup, called afterwards with that result, copies the objects into a
 * fresh BPELObjects and hands them back to the registrator to save. setOrganization must precede
 * saving so the registrator has a submitting organization.
 */
package com.zallador.synenia.api.csom.importers;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.bpel.BPELObjects;
import com.synenia.jaxr.bpel.BPELRegistrator;
import com.synenia.jaxr.common.RegisterObjects;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;

import java.util.List;
import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class BPELImporterAdapter extends BPELRegistrator implements Importer {
	
	private static final Logger LOGGER = Logger
	.getLogger(BPELImporterAdapter.class);
	
	/**
	 * Never null: setAssetName maps null to an empty string, and the constructor calls it once.
	 */
	private String assetName;
	private String assetId;
	private boolean createNewAsset;
	private boolean createNewVersion;
	private boolean overwrite;
	private JAXRAccessor jaxrAccessor;
	private Locale locale;

	public BPELImporterAdapter(String bpelURI, JAXRAccessor jaxr, String user, String password) {
		super(bpelURI, jaxr);
		this.jaxrAccessor = jaxr;
		// Starts the name as an empty string so the length check in getImporterObjects cannot fail
		// on null.
		setAssetName(null);
	}

	@Override
	public ImporterObjects getImporterObjects() throws Exception {
		
		// An empty name, including one set as null, falls back to "BPELProcess".
		if(assetName.length() == 0)
		{
			assetName = "BPELProcess";
		}
		LOGGER.debug("AssetName:" + assetName);
		LOGGER.debug("AsssetId:" + assetId);
		LOGGER.debug("createNewAsset:" + createNewAsset);
		LOGGER.debug("createNewVersion:" + createNewVersion);
		LOGGER.debug("overwrite:" + overwrite);
		
		BPELObjects bpelObjects = super.getObjects();
		 List<RegistryObject> importObjects = (List<RegistryObject>)bpelObjects.getImportObjects();

		//Remove duplicates in import objects
		removeDuplicateAssets(importObjects);
		
		//Create the localized name
		BusinessLifeCycleManager blcm = jaxrAccessor.getLCMgr();
		// Uses the locale from setLocale together with the possibly defaulted asset name.
		InternationalString i18nName = blcm.createInternationalString(locale, assetName);
		
		//Set name to process
		  if (importObjects.size()>1)
		  {
			  // Index 1 is read after duplicates are removed, so the rename only happens when at
			  // least two distinct objects remain.
			  RegistryObject process = importObjects.get(1);
			  process.setName(i18nName);
		  }

		RegisterObjects registerObjects = new RegisterObjects();
		registerObjects.addImportObjects(importObjects);

		return new ImporterObjects(registerObjects);
	}

	/**
	 * Remove duplicate assets with same ids.
	 * 
	 * @param newAssets
	 * @throws JAXRException
	 */
	private void removeDuplicateAssets(List<RegistryObject> newAssets)
			throws JAXRException {
		// Removal is in place and keeps the last occurrence of each id, at the position of the
		// first. Example: ids [A, P, A] become [A, P].
		for (int i = 0; i < newAssets.size(); i++) {
			for (int j = i + 1; j < newAssets.size(); j++) {
				if (newAssets.get(i).getKey().getId().equals(
						newAssets.get(j).getKey().getId())) {
					newAssets.set(i, newAssets.remove(j));
					// Recheck the element that moved into position j
					j--;
				}
			}
		}
	}

	@Override
	public void saveAndCleanup(ImporterObjects importerObjects) throws Exception {
		// The container holds the objects getImporterObjects prepared; the registrator saves them
		// from a BPELObjects of its own.
		BPELObjects bpelObjects = new BPELObjects();
		bpelObjects.getImportObjects().addAll(importerObjects.getObjectContainer().getImportObjects());
		super.saveAndCleanup(bpelObjects);

	}

	@Override
	public void setOrganization(Organization organization) throws CLLException {
		// The wrapper's underlying registry object is cast to the JAXR organization type the
		// registrator expects.
		super.setSubmittingOrganization((javax.xml.registry.infomodel.Organization)organization.getRegistryObject());
	}

	@Override
	public final void setAssetName(String assetName) {
		this.assetName = (assetName == null) ? "" :assetName;
	}

	@Override
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	@Override
	public void setCreateNewVersion(boolean createNewVersion) {
		this.createNewVersion = createNewVersion;
	}

	@Override
	public void setCreateNewAsset(boolean createNewAsset) {
		this.createNewAsset = createNewAsset;
	}

	@Override
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	@Override
	public String getMainObjectName() {
		// An empty string until a name is set, or "BPELProcess" once getImporterObjects has
		// applied the fallback.
		return assetName;
	}

}
