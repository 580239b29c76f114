/*
 * Lists the create-asset wizard's steps. Each has the state string returned to callers and a short
 * description. The string does not always equal the constant name; e.g. ARCHIVE_IMPORT_PREVIEW
 * uses IMPORT_PREVIEW. lookup maps a string back to its constant, letting the wizard mirror the
 * attach flow's state names.
 */
package com.zallador.synenia.api.activity.impl;

public enum CreateAssetActivityState {

	INITIAL("Initial", "Initial State of the create asset activity"), 
	BASIC_INFO("BASIC_INFO", "Populate basic info & upload initial file"),
	REQUEST_MAIN_DOC("REQUEST_MAIN_DOC", "given main document already exists"),
	MAIN_DOC_ALREADY_EXISTS("MAIN_DOC_ALREADY_EXISTS", "given main document already exists"),
	DOC_MISSING("DOC_MISSING", "Uploading the missing depedent files"),
	DOC_ALREADY_EXISTS("DOC_ALREADY_EXISTS", "missing depedent documents already exists"),
	POPULATE_MANDATORY_ATTRIBUTES("POPULATE_MANDATORY_ATTRIBUTES", "Populate the manadatory attributes" ), 
	PREVIEW("PREVIEW", "preview of filled profile attributes"),
	
	ARCHIVE_IMPORT_PREVIEW("IMPORT_PREVIEW", "Import Preview"), 
	ARCHIVE_IMPORT_IN_PROGRESS("IMPORT_IN_PROGRESS", "Import InProgress"), 		
	
	COMPLETED("Completed", "Completed the create asset activity");

	private String state;
	private String description;

	private CreateAssetActivityState(String state, String description) {
		this.state = state;
		this.description = description;
	}

	/**
	 * Matches case-insensitively against the state string, not the constant name, and returns null
	 * when nothing matches.
	 */
	public static CreateAssetActivityState lookup(String state) {
		for (CreateAssetActivityState caas : CreateAssetActivityState.values()) {
			if (caas.state.equalsIgnoreCase(state)) {
				return caas;
			}
		}
		return null;
	}

	public String getState() {
		return state;
	}

	public String getDescription() {
		return description;
	}
}
