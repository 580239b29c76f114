package com.zallador.synenia.policy.api;

public class PolicyExportHandlerParameters {
	public final static String CONTEXT_QUALIFIER = "exportParameters";

	private boolean subOrganizations = false;
	private boolean includeInstances = false;
	private boolean instanceShortList = false;

	public enum ExportOrganizationMode {PLAIN, OBJECTS, PLAIN_WITH_LCM, OBJECTS_WITH_LCM};
	/**
	 * This field has no initializer, so getExportOrganizationMode returns null until
	 * setExportOrganizationMode is called, and callers must handle null.
	 */
	private ExportOrganizationMode exportOrgMode;
	
	/** denotes if the export is performed for one or more specific objects */
	private boolean isSelectedObject;


	private boolean ignoreAssetTypes  = false;
	
	/**
	 * All boolean flags start out false and exportOrgMode starts out null. Nothing here is
	 * validated, so any combination of flags and mode can be set.
	 */
	public PolicyExportHandlerParameters() {
	}

	/**
	 * @return the subOrganizations
	 */
	public boolean isSubOrganizations() {
		return subOrganizations;
	}

	/**
	 * @param subOrganizations the subOrganizations to set
	 */
	public void setSubOrganizations(boolean subOrganizations) {
		this.subOrganizations = subOrganizations;
	}

	/**
	 * @return the includeInstances
	 */
	public boolean isIncludeInstances() {
		return includeInstances;
	}

	/**
	 * @param includeInstances the includeInstances to set
	 */
	public void setIncludeInstances(boolean includeInstances) {
		this.includeInstances = includeInstances;
	}

	/**
	 * @return the instanceShortList
	 */
	public boolean isInstanceShortList() {
		return instanceShortList;
	}

	/**
	 * @param instanceShortList the instanceShortList to set
	 */
	public void setInstanceShortList(boolean instanceShortList) {
		this.instanceShortList = instanceShortList;
	}

	public void setExportOrganizationMode(ExportOrganizationMode exportOrgMode) {
		this.exportOrgMode = exportOrgMode;
	}

	public ExportOrganizationMode getExportOrganizationMode() {
		return exportOrgMode;
	}

	/**
   * @param isSelectedObject true if this flag should be set
   */
  public void setSelectedObject(boolean isSelectedObject) {
    this.isSelectedObject = isSelectedObject;
  }

  /**
   * @return true if the export is performed for one or more specific objects
   */
  public boolean isSelectedObject() {
    // Like the other flags this defaults to false, because the field is never initialised.
    return isSelectedObject;
  }

  /**
   * Returns whether Select Asset Types is enabled/disabled
   * @return true if Select Asset Types option is disabled
   */
  public boolean isIgnoreAssetTypes() {
    return ignoreAssetTypes;
  }

  /**
   * Modifies the status of Select Asset Types option
   * @param ignoreAssetTypes true if Select Asset Types option is disabled
   */
  public void setIgnoreAssetTypes(boolean ignoreAssetTypes) {
    this.ignoreAssetTypes = ignoreAssetTypes;
  }
}
