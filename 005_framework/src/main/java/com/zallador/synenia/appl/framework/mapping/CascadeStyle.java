package com.zallador.synenia.appl.framework.mapping;

/**
 * Different cascade styles for relations.
 *
 */
public enum CascadeStyle {

    /**
     * cascade all (containment)
     */
    ALL,
    /**
     * cascade delete
     */
    DELETE,
    /**
     * cascade update.
     */
    UPDATE,
    /**
     * No cascading.
     */
    NONE;

    /**
     * Check whether this CascadeStyle signals, that a delete has to be 
     * cascaded to the referred objects.
     * @return true if delete is to be cascaded.
     */
    public boolean hasCascadeDelete() {
        // ALL cascades both delete and update. DELETE and UPDATE each cascade one. NONE cascades
        // neither.
        return this == ALL || this == DELETE;
    }
    
    /**
     * Check whether a update is to be cascaded.
     * @return true if update has to be cascaded.
     */
    public boolean doCascadeUpdate() {
        return this == ALL || this == UPDATE;
    }
    
}
