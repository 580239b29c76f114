package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.ManageAssetTypesActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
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
 * Activity whose one step loads a saved search over asset types. getAssetTypes builds and runs a
 * separate scoped search each time it is called.
 */
public class ManageAssetTypesActivityImpl extends CSOActionImpl implements ManageAssetTypesActivity{

	private String activityId = null;
	private String activityName = null;
	/**
	 * This class keeps its own state field, and getCurrentState here reads it. It starts INITIAL
	 * and becomes COMPLETED after the first successful executeNextStep.
	 */
	private ActionStateEnum currentState = null;

	//Saved search loaded by executeNextStep
	private CSOSearch assetTypeSavedSearch = null;
	//Constructor
	public ManageAssetTypesActivityImpl(String activityId, String activityName, SyneNiaSession session) throws CLLException {

		super(session);
		this.activityId = activityId;
		this.activityName = activityName;
		this.currentState = ActionStateEnum.INITIAL;
	}

	/**
	 * This method determines the current user has the capabilities, and
	 * therefore is applicable for this user.
	 *
	 * @param user
	 *           SyneNia user
	 * @return true, if this action is applicable for the given user; false, otherwise.
	 */
	public boolean isApplicable(User user)
	{
		//This operation not supported under this API
		return true;
	}
	/**
	 * This method defines the operations to be performed by an action instance
	 * to accomplish its purpose.
	 * This can be dialog exchanges, communication with other systems, etc.
	 *
	 */
	public void execute(){
		//This operation not supported under this API
	}
	/**
	 * This method provides the unique identifier (ID) for a SyneNiaActivity
	 *
	 * @return A string containing the action ID
	 *
	 */
	public String getId()
	{
		return this.activityId;
	}

	/**
	 * This method provides the name for a SyneNiaActivity
	 *
	 * @return A string containing the action name
	 */
	public String getName() throws CLLException
	{
		// A null activity name gives an empty string, not null.
		String name = "";
		if(activityName != null){
			try {
					// activityName is used as a resource key. When no message exists for it, the
					// raw key is returned. Only MissingResourceException is handled; other
					// failures propagate.
					I18NString i18NString = new I18NString(activityName);
					name = i18NString.getMessage(this.session.getDisplayLanguage());
			} catch (MissingResourceException resourceMissing) {
				name = activityName;
			}
		}
		return name;
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#getIconURL()
	 */
	public String getIconURL(){
		//This operation not supported under this API
		return null;
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#getGroup()
	 */
	public String getGroup(){
		//This operation not supported under this API
		return null;
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#isAllowed()
	 */
	public boolean isAllowed() throws CLLException{
		// Guests are refused before the administration UI check, so a guest never passes even if
		// that capability is set.
		User owner = session.getOwner();
		if(owner.isGuest()){
			return false;
		}
		return owner.canUseAdministrationUI();
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#setObjects(java.util.Collection)
	 */
	@Override
	public void setObjects (Collection<SyneNiaObject> syneNiaObjects) throws CLLException {
		//This operation not supported under this API
	}

	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#executeNextStep()
	 */
	@Override
	public String executeNextStep() throws CLLException {
		// The step succeeds only once. After it sets COMPLETED, every further call throws the
		// ActionException, including finishAllSteps. A caller who is not allowed also gets that
		// exception rather than a false result.
		if(isAllowed() && isApplicable() && currentState == ActionStateEnum.INITIAL){
			CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();
			// The saved search is looked up by a fixed registry key. Until this has run,
			// getAssetTypesSearch returns null.
			assetTypeSavedSearch = searchManager.loadSearch("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/GetAllAssetTypes");
			currentState = ActionStateEnum.COMPLETED;
			return currentState.getValue();
		}else{
			// The only message argument is the activity ID.
			throw new ActionException(new CLLMessage("INMCLE0434", null, new Object[] {this.getId()}));
		}
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#finishAllSteps()
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		//This operation not supported under this API. However to continue, the activity is completed.
		return executeNextStep();
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#getCurrentState()
	 */
	@Override
	public String getCurrentState() throws CLLException{
		return currentState.getValue();
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#cancel()
	 */
	@Override
	public String cancel() throws CLLException {
		//This operation not supported under this API
		return null;
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#isApplicable()
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		//This operation not supported under this API
		return true;
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#getSkippedObjectsWithReason()
	 */
	@Override
	public Map<SyneNiaObject, String> getSkippedObjectsWithReason() throws CLLException {
		//This operation not supported under this API
		return null;
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#getAssetTypes()
	 */
	public Collection<SyneNiaObjectType> getAssetTypes() throws CLLException{
		Collection<SyneNiaObjectType> assetTypes = new ArrayList<SyneNiaObjectType>();
		SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
		CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();
	    CSOSearch search = searchManager.createSearch();
	    //Set the scope of search to Asset Types
	    Collection<SyneNiaRegistryObjectType> typeCollection = new ArrayList<SyneNiaRegistryObjectType>();
	    // The scope type is fetched by a fixed registry key and cast, so an object of another kind
	    // under that key fails with ClassCastException.
	    SyneNiaRegistryObjectType aType = (SyneNiaRegistryObjectType)syneNiaObjectManager.getObject("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03");
	    typeCollection.add(aType);
	    CSOSearchScope scope = searchManager.createSearchScope(typeCollection);
	    List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
	    searchScopes.add(scope);
	    search.setSearchScopes(searchScopes);
	    //Execute the search
	    CSOSearchResult searchResult = search.execute();
	    // Every hit is cast to SyneNiaObjectType, so the scope must return only types. No hits
	    // give an empty list, never null. The search is rebuilt on every call and not stored.
	    for (Iterator<SyneNiaObject> searchItr = searchResult.iterator(); searchItr.hasNext();) {
	    	//Add the existing asset types
	    	assetTypes.add((SyneNiaObjectType)searchItr.next());
	    }
		return assetTypes;
	}
	/**
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.ManageAssetTypesActivity#getAssetTypesSearch()
	 */
	public CSOSearch getAssetTypesSearch() throws CLLException{
		// Null until executeNextStep has succeeded once.
		return assetTypeSavedSearch;
	}

}
