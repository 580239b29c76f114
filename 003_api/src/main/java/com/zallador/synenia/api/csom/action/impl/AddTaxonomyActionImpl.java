package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddTaxonomyAction;
import com.zallador.synenia.api.session.SyneNiaSession;

/**
 * Implementation of AddTaxonomyAction which extends CsoActionImpl
 */

public class AddTaxonomyActionImpl extends CSOActionImpl implements AddTaxonomyAction {

	private String taxonomyId = null;

    private String taxonomyName = null;

    private String taxonomyDescription = null;

    private boolean isTaxonomyBrowsable = false;

    public AddTaxonomyActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws
            CLLException {
        super(session, actionItem);
    }

    /**
     * Checks whether the action "Add taxonomy" is allowed or not. This action is allowed when
     * no object is selected or the selected object is a taxonomy.
     */
    public boolean isAllowed() throws CLLException {
       
    	// Only the first selected object is checked. The others may be of any type.
    	if (csObjects == null || csObjects.isEmpty()) {
            return true;
        } else {
        	SyneNiaObject cso = csObjects.iterator().next();
            return (cso instanceof Taxonomy);
        }
    }

    /**
     * Checks whether the action "Add taxonomy" is applicable or not. This action can only be 
     * performed by a non-guest user who can manage taxonomies.
     *
     */
    public boolean isApplicable() throws CLLException {
        User owner = session.getOwner();

        // Guests are refused before the taxonomy permission is consulted.
        if (owner.isGuest() == true) {
            return false;
        }
        return owner.canManageTaxonomies();
    }

    /**
     * Adds a taxonomy and stores the identifier of the newly added taxonomy.
     */
	public String executeNextStep() throws CLLException {
		// If either check fails, nothing is created and the current state is returned unchanged.
		if (isAllowed() && isApplicable()) {
			// Work happens only from INITIAL, so repeated calls after COMPLETED do not create
			// another taxonomy.
			if (currentState == ActionStateEnum.INITIAL) {
				SyneNiaObjectManager syneNiaObjectManager = session
						.getSyneNiaObjectManager();

				// The values are passed as set. Unset name and description go in as null, and
				// browsable defaults to false.
				Taxonomy taxonomy = syneNiaObjectManager.createTaxonomy(
						taxonomyName, taxonomyDescription,
						isTaxonomyBrowsable);
				

				taxonomyId = taxonomy.getId();

				currentState = ActionStateEnum.COMPLETED;
			}
		}

		return currentState.getValue();
	}

	public String finishAllSteps() throws CLLException {
		return null;
	}

	public String cancel() throws CLLException {
		return null;
	}
	
	/**
	 * Sets the name of taxonomy.
	 * 
	 * @param taxonomyName The name of taxonomy.
	 */
	public void setTaxonomyName(String taxonomyName) {
		this.taxonomyName = taxonomyName;
	}

	/**
	 * Sets the description of taxonomy.
	 * 
	 * @param taxonomyDescription The description of taxonomy.
	 */
	public void setTaxonomyDescription(String taxonomyDescription) {
		this.taxonomyDescription = taxonomyDescription;
	}

	/**
	 * 
	 * Indicates whether the taxonomy is browsable or not. 
	 * 
	 * @param isBrowsable A boolean value indicating whether the taxonomy is browsable or not.
	 */
	public void setTaxonomyBrowsable(boolean isBrowsable) {
		this.isTaxonomyBrowsable = isBrowsable;
	}
	
	/**
	 * Returns null until executeNextStep has created the taxonomy.
	 */
	public String getTaxonomyId() {
		return this.taxonomyId;
	}

}
