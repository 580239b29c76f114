package com.zallador.synenia.api.importer;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances of this class are passed to the clients to acesss important 
 * parameters on the importFile() method.
 * 
 */
public class SyneNiaImporterCallback
{
	protected SyneNiaImporterStatus importerStatus;
	protected String importerErrorReason;
	protected List<SyneNiaImporterReference> missingReferences;
	protected SyneNiaAssetOptions assetOptions;

	/**
	 * Creates a new instance of the callback. All importer callback
	 * instances would originate from here.
	 * @param importerStatus The initial importer status.
	 */
	public SyneNiaImporterCallback(final SyneNiaImporterStatus importerStatus) {
		// Only the status is set; missing references, asset options and error reason start as
		// null.
		this.importerStatus = importerStatus;
	}	
	
	/**
	 * Returns the importer status.
	 * @return The importer status.
	 */
	public SyneNiaImporterStatus getImporterStatus() {
		return importerStatus;
	}

	/**
	 * Convenience method to retrieve only the names of the missing references. 
	 * @return The list of missing references. 
	 */
	public List<String> getMissingReferenceNames() {
		// Returns null, not an empty list, when there are no missing references, so callers must
		// test for null before iterating.
		List<String> missingReferenceNames = null;
		if(this.missingReferences != null && !this.missingReferences.isEmpty()) {
			missingReferenceNames = new ArrayList<String>();
			for(SyneNiaImporterReference reference : this.missingReferences) {
				// Names are added in list order and duplicates are kept.
				missingReferenceNames.add(reference.getMissingReferenceName());
			}
		}
		return missingReferenceNames;
	}	
	
	/**
	 * Returns the collection of missing references, if any, 
	 * from the imported file. 
	 * @return The list of missing references.
	 */
	public List<SyneNiaImporterReference> getMissingReferences() {
		return missingReferences;
	} 
 
	public void setImporterStatus(final SyneNiaImporterStatus importerStatus) {
		this.importerStatus = importerStatus;
	}

	public void setMissingReferences(final List<SyneNiaImporterReference> missingReferences)
	{
		// The list is stored as given, not copied, so setPathToMissingReference changes objects
		// the caller still holds.
		this.missingReferences = missingReferences;
	}

	/**
	 * Sets the final path to the imported reference.
	 * @param referenceName The name of the reference of interest.
	 * @param referencePath The path to the located referenced object.
	 */
	public boolean setPathToMissingReference(final String referenceName, final String referencePath, final String username, final String password)
	{
		// Every reference whose name matches is updated, not only the first. The result is true if
		// at least one matched, and a null referenceName matches none.
		boolean isValueSet = false;
		if(missingReferences != null && !missingReferences.isEmpty())
		{
			for(SyneNiaImporterReference reference : missingReferences)
			{
				if(reference.getMissingReferenceName().equals(referenceName))
				{
					reference.setObtainedReferencePath(referencePath);
					reference.setUsername(username);
					reference.setPassword(password);
					isValueSet = true;
				}
			}
		}
		return isValueSet;
	}

	/**
	 * The asset options available with the importer callback. 
	 * @return The asset options.
	 */
	public SyneNiaAssetOptions getAssetOptions() {
		return assetOptions;
	}

	/**
	 * Sets the asset options in the importer callback.
	 * @param assetOptions the assetOptions to set
	 */
	public void setAssetOptions(final SyneNiaAssetOptions assetOptions) {
		this.assetOptions = assetOptions;
	}

	public String getImporterErrorReason() {
		// A null reason is returned as an empty string, so callers can print it without a null
		// check.
		return importerErrorReason == null ? "" : importerErrorReason;
	}

	public void setImporterErrorReason(final String importerErrorReason) {
		this.importerErrorReason = importerErrorReason;
	}
	
}
