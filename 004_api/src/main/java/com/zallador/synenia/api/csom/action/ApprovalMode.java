package com.zallador.synenia.api.csom.action;

/**
 * Approval mode.
 */
public enum ApprovalMode {
    /**
     * Any.
     */
    ANY("APPROVAL_MODE_ANY"),
    /**
     * All.
     */
    ALL("APPROVAL_MODE_ALL");

    /**
     * SyneNia name.
     */
    private String modeName;

    /**
     * Constructor.
     * 
     * @param modeName
     *            the new mode name
     */
    private ApprovalMode(String modeName) {
        // The mode name differs from the constant name, for example ANY maps to APPROVAL_MODE_ANY.
        this.modeName = modeName;
    }

    /**
     * Get the mode name.
     * 
     * @return SyneNia name of the approval mode
     */
    public String getModeName() {
        // Use this rather than name() wherever the SyneNia mode name is needed.
        return this.modeName;
    }

}
