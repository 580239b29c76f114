/*
 * Defines the export preview options, each carrying a display label, and maps a label back to its
 * option through lookUp. On its first call, lookUp builds a shared label-to-option map that later
 * calls reuse.
 */
package com.zallador.synenia.api.csom.action;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the list of available options for export preview of
 * {@link SyneNiaRegistryObject}s.
 */
public enum ExportOption {

	INCLUDE_REFERNCED_ASSETS("Include Referenced Assets"), INCLUDE_USERS("Include Users"), INCLUDE_CHILD_ORGANIZATIONS(
			"Include Child Organizations"), INCLUDE_LIFECYCLE_MODELS_AND_POLICIES(
			"Include Lifecycle Models and Policies"), INCLUDE_ASSETS_OF_ORGANIZATION(
			"Include Assets of Organization"), REMVOE_AUDITABLE(
			"Remove Auitable Events"), INCLUDE_INSTANCES_OF_TAXONOMY(
			"Include Instances of Taxonomy"), INCLUDE_INSTANCES_OF_ASSET_TYPE(
			"Include Instances of Asset Type");

	/**
	 * Label text that becomes the key in optionsMap, so labels must stay distinct, or a later
	 * constant would replace an earlier one in the map.
	 */
	private String exportOption = "";
	private static Map<String, ExportOption> optionsMap;
	static {
		optionsMap = new HashMap<String, ExportOption>();

	}

	private ExportOption(String exportOption) {
		this.exportOption = exportOption;
	}

	public String getExportOption() {
		return exportOption;
	}

	/**
	 * Synchronized so that two first calls cannot fill the map at the same time; matching is exact
	 * and case-sensitive, so "Include Users" gives INCLUDE_USERS and any other text, including
	 * null, gives null.
	 */
	public static synchronized ExportOption lookUp(String export) {
		// The label map is filled on first use
		if (optionsMap.isEmpty()) {
			ExportOption[] exOptions = values();
			for (ExportOption exOption : exOptions) {
				optionsMap.put(exOption.exportOption, exOption);
			}
		}
		return optionsMap.get(export);
	}
}
