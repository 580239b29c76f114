package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.ManageTaxonomiesActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * One-step activity: the only step loads the saved taxonomy search and moves the state from
 * INITIAL to COMPLETED, so an instance runs once.
 */
public class ManageTaxonomiesActivityImpl extends CSOActionImpl
	implements ManageTaxonomiesActivity {
	
	/**
	 * Activity ID
	 */
	private String activityId = null;
	/**
	 * Activity Name
	 */
	private String activityName = null;
	/**
	 * Current state of activity
	 */
	private ActionStateEnum currentState = null;
	/**
	 * Saved search instance for taxonomies activity
	 */
	private CSOSearch taxonomySavedSearch = null;
	
	/**
	 * Constructor
	 * @param activityId	 activity id 
	 * @param activityName	 activity name
	 * @param session		 session object
	 */
	public ManageTaxonomiesActivityImpl(String activityId, String activityName, SyneNiaSession session)
		throws CLLException {

		super(session);
		this.activityId = activityId;
		this.activityName = activityName;
		// Only INITIAL passes the check in executeNextStep, so repeated runs need new instances.
		this.currentState = ActionStateEnum.INITIAL;
	}
		
	/**
	 * See base class for javadoc
	 */
	public boolean isApplicable(User user) {

		return true;
	}

	/**
	 * See base class for javadoc
	 */
	public void execute() {
		// Nothing to perform here
	}

	/**
	 * See base class for javadoc
	 */
	public String getId() {

		return activityId;
	}

	/**
	 * See base class for javadoc
	 */
	public String getName() throws CLLException {
		
		// A null name returns an empty string rather than null.
		if (activityName != null) {
			try {
				// The name is used as a resource key; when MissingResourceException is thrown, the
				// untranslated name is returned.
				I18NString i18NString = new I18NString(activityName);
				return i18NString.getMessage(session.getDisplayLanguage());
			} catch(MissingResourceException resourceMissing) {
				return activityName;
			}
		}

		return "";
	}

	/**
	 * See base class for javadoc
	 */
	public String getIconURL() {

		return null;
	}

	/**
	 * See base class for javadoc
	 */
	public String getGroup() {

		return null;
	}

	/**
	 * See base class for javadoc
	 */	
	public boolean isAllowed() throws CLLException {

		User owner = session.getOwner();
		// Guests are refused before the administration permission is checked.
		if (owner.isGuest()) {
			return false;
		}

		// Access depends on administration UI rights, not on a taxonomy-specific permission.
		return owner.canUseAdministrationUI();		
	}

	/**
	 * See base class for javadoc
	 * @throws CLLException 
	 */
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects) throws CLLException {

		// Nothing to do here
	}

	/**
	 * See base class for javadoc
	 */
	public String executeNextStep() throws CLLException {

		// Fails when access is denied or the step already ran; the ActionException carries this
		// activity's id as the message argument.
		if (!isAllowed() || !isApplicable() 
				|| (currentState != ActionStateEnum.INITIAL)) {
			throw new ActionException(
					new CLLMessage("INMCLE0434", null, new Object[] { getId() }));
		}
		
		CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();	
		// The saved search is assigned only here; getTaxonomiesSearch returns null before this
		// point.
		taxonomySavedSearch = searchManager.loadSearch("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/GetUserDefinedTaxonomies");
		currentState = ActionStateEnum.COMPLETED;
		return currentState.getValue();
	}

	/**
	 * See base class for javadoc
	 */
	public String finishAllSteps() throws CLLException {

		// A single step, so this is one call to executeNextStep and fails the same way once
		// COMPLETED.
		return executeNextStep();
	}

	/**
	 * See base class for javadoc
	 */
	public String getCurrentState() throws CLLException {

		return currentState.getValue();
	}

	/**
	 * See base class for javadoc
	 */
	public String cancel() throws CLLException {

		return null;
	}

	/**
	 * See base class for javadoc
	 */
	public boolean isApplicable() throws CLLException {

		return true;
	}

	/**
	 * See base class for javadoc
	 */
	public Map<SyneNiaObject, String> getSkippedObjectsWithReason()
		throws CLLException {

		return null;
	}

	/**
	 * Get list of taxonomies
	 * @return collection of taxonomies
	 * @throws CLLException
	 */
	public Collection<Taxonomy> getTaxonomies() throws CLLException {
		// Searches again on every call, regardless of state or saved search; an empty result
		// yields an empty list.
		Collection<Taxonomy> taxonomies = new ArrayList<Taxonomy>();
		SyneNiaObjectManager syneNiaObjectManager = 
				session.getSyneNiaObjectManager();	
		CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();	
		CSOSearch search =  searchManager.createSearch();
		Collection<SyneNiaRegistryObjectType> typeCollection = 
				new ArrayList<SyneNiaRegistryObjectType>();
		SyneNiaRegistryObjectType orgType = 
				(SyneNiaRegistryObjectType)syneNiaObjectManager.getObject(
						"uddi:b0b195f4-cad3-8936-53ca-480ebee74c03");
		typeCollection.add(orgType);
		CSOSearchScope scope = searchManager.createSearchScope(typeCollection);
		List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
		searchScopes.add(scope);	
		search.setSearchScopes(searchScopes);
		CSOSearchResult searchResult = search.execute();
		Iterator<SyneNiaObject> searchItr = searchResult.iterator();
        while (searchItr.hasNext()) {              
            taxonomies.add((Taxonomy)(searchItr.next()));
        }    
		return taxonomies;
	}
	
	/**
	 * Get search
	 * @return CSOSearch
	 * @throws CLLException
	 */
	public CSOSearch getTaxonomiesSearch() throws CLLException {
		// Null until executeNextStep has completed.
		return taxonomySavedSearch;
	}

}
