package com.zallador.synenia.appl.framework.mapping;

import javax.xml.namespace.QName;

/**
 * Represents the target of an association from the source (round trip).
 *
 */
public class AssociationTarget extends BaseProperty {

    /**
     * The name of the association (incl. round trip).
     */
    private QName associationName;

    /**
     * @return Returns the associationName.
     */
    public QName getAssociationName() {
        // Name of the association, including the round trip. It stays null until set, and nothing
        // is derived from it here.
        return associationName;
    }

    /**
     * @param associationName The associationName to set.
     */
    public void setAssociationName(QName associationName) {
        this.associationName = associationName;
    }

}
