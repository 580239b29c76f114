package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.ManageOrganizationsActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Organization;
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
 * One-step activity: executeNextStep moves the state from INITIAL to COMPLETED and loads a saved
 * search, so each instance can run only once.
 */
public class ManageOrganizationsActivityImpl extends CSOActionImpl
	implements ManageOrganizationsActivity {
	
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
	 * Saved search instance for manage organizations activity
	 */
	private CSOSearch manageOrgSavedSearch = null;
	
	/**
	 * Constructor
	 * @param activityId	 activity id 
	 * @param activityName	 activity name
	 * @param session		 session object
	 */
	public ManageOrganizationsActivityImpl(String activityId, String activityName, SyneNiaSession session)
		throws CLLException {

		super(session);
		this.activityId = activityId;
		this.activityName = activityName;
		// executeNextStep accepts only INITIAL, so a new instance is needed for every run.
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
		
		// A null name gives an empty string, never null.
		if (activityName != null) {
			// The name is treated as a resource key; if the lookup throws
			// MissingResourceException, the raw name is shown instead.
			try {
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
		// A guest owner is always refused, whatever the organization permission says.
		if (owner.isGuest()) {
			return false;
		}

		return owner.canManageOrganizations();		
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

		// Refuses when the owner is not allowed or the step already ran; a second call throws
		// ActionException with this activity's id as the message argument.
		if (!isAllowed() || !isApplicable() 
				|| (currentState != ActionStateEnum.INITIAL)) {
			CLLMessage actionMessage = new CLLMessage(
					"INMCLE0329", null, new Object[] { getId() });
			throw new ActionException(actionMessage);
		}
		
		CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();	
		// This is the only place the saved search is assigned, so getManageOrgsSearch returns null
		// until this step has run.
		manageOrgSavedSearch = searchManager.loadSearch("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/GetOrganizations");
		currentState = ActionStateEnum.COMPLETED;
		return currentState.getValue();
	}

	/**
	 * See base class for javadoc
	 */
	public String finishAllSteps() throws CLLException {

		// There is only one step, so finishing all steps is the same as one step and throws once
		// the state is COMPLETED.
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
	 * Get list of organizations
	 * @return collection of organizations
	 * @throws CLLException
	 */
	public Collection<Organization> getOrganizations() throws CLLException {
		// Runs a new search on every call, independent of the activity state and the saved search;
		// no hits give an empty list, not null.
		Collection<Organization> organizations = new ArrayList<Organization>();
		SyneNiaObjectManager syneNiaObjectManager = 
				session.getSyneNiaObjectManager();	
		CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();	
		CSOSearch search =  searchManager.createSearch();
		Collection<SyneNiaRegistryObjectType> typeCollection = 
				new ArrayList<SyneNiaRegistryObjectType>();
		SyneNiaRegistryObjectType orgType = 
				(SyneNiaRegistryObjectType)syneNiaObjectManager.getObject(
						"uddi:b0b195f4-cad3-8936-53ca-480ebee74c03");
		// Scope is limited to the single registry type looked up above.
		typeCollection.add(orgType);
		CSOSearchScope scope = searchManager.createSearchScope(typeCollection);
		List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
		searchScopes.add(scope);	
		search.setSearchScopes(searchScopes);
		CSOSearchResult searchResult = search.execute();
		Iterator<SyneNiaObject> searchItr = searchResult.iterator();
        while (searchItr.hasNext()) {              
            // Every hit is cast to Organization; a hit of any other class raises
            // ClassCastException.
            Organization org = (Organization)(searchItr.next());
            organizations.add(org);
        }       
		return organizations;
	}
	
	/**
	 * Get search
	 * @return CSOSearch
	 * @throws CLLException
	 */
	public CSOSearch getManageOrgsSearch() throws CLLException {
		// Null until executeNextStep has completed.
		return manageOrgSavedSearch;
	}
}
