/*
 * Pairs an association ID with one copy mode for the source side and one for the target side, all
 * set once in the constructor and only read afterwards.
 */
package com.zallador.synenia.appl.framework.persistence.versioning;

public class CopyRule {

	private String assocID = null;
	private VersionCopyMode sourceMode = null;
	private VersionCopyMode targetMode = null;
	
	/**
	 * Arguments are not checked, so a null is kept as given.
	 */
	public CopyRule(String assocID, VersionCopyMode sourceMode,VersionCopyMode targetMode) {
		this.assocID = assocID;
		this.sourceMode = sourceMode;
		this.targetMode = targetMode;
	}
	
	public String getAssocID() {
		return assocID;
	}
	
	public VersionCopyMode getSourceMode() {
		return sourceMode;
	}
	
	public VersionCopyMode getTargetMode() {
		return targetMode;
	}

    public String toString() {
    	return "CopyRule ["+assocID+"] source ["+sourceMode+"] target ["+targetMode+"]";
    }
	
}
