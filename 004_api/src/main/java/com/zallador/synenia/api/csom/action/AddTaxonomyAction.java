/*
 * Declares setters for a taxonomy's name, description and browsable flag, and a getter for its id.
 */
package com.zallador.synenia.api.csom.action;

/**
 * State of the AddTaxonomy wizard.
 */
public interface AddTaxonomyAction extends CSOAction {

    void setTaxonomyName(String taxonomyName);

    void setTaxonomyDescription(String taxonomyDescription);

    void setTaxonomyBrowsable(boolean isBrowsable);

    String getTaxonomyId();

}
