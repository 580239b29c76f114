/*
 * Stand-in for the registry server's version management services: how associations of one
 * association type are handled when an object is versioned or copied: the mode for those the
 * object is the source of and for those it is the target of.
 */
package com.synenia.registry.versionmanagementservices;

public class CopyRule {

    private final String associationTypeKey;
    private final VersionCopyMode sourceMode;
    private final VersionCopyMode targetMode;

    public CopyRule(String associationTypeKey, VersionCopyMode sourceMode, VersionCopyMode targetMode) {
        this.associationTypeKey = associationTypeKey;
        this.sourceMode = sourceMode;
        this.targetMode = targetMode;
    }

    public String getAssocID() {
        return associationTypeKey;
    }

    public VersionCopyMode getSourceMode() {
        return sourceMode;
    }

    public VersionCopyMode getTargetMode() {
        return targetMode;
    }
}
