/*
 * Makes design-time governance management available as an activity. It builds the search scopes
 * the session owner may use and the default search over the first of them, and it lists
 * organizations, asset types and event types for filtering. A ManageDesignTimeGovernanceHelper
 * built from the session decides which optional scopes apply, supplies organizations and turns a
 * scope name into a search. Asset and event types come from a DesignTimePolicyManager that the
 * factory hands out on each call. The step methods only move the inherited state to COMPLETED, so
 * the query methods need no particular call order.
 */
package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.ManageDesignTimeActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.designtime.DesignTimePolicyManager;
import com.zallador.synenia.api.designtime.DesignTimePolicyManagerFactory;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.MissingResourceException;

/**
 * ManageDesign Time Activity Impl
 *
 */
public class ManageDesignTimeActivityImpl extends CSOActionImpl implements ManageDesignTimeActivity {

    //Keys of the attribute in ResourceBundle for activity
    private String activityId;
    /**
     * getName uses this value as a resource key and falls back to it as literal text.
     */
    private String activityName;
    //Manage Design Time Environment helper
    private ManageDesignTimeGovernanceHelper helper;

    /**
     * Constructor
     *
     * @param activityId
     * @param activityName
     * @param session
     * @throws CLLException
     */
    public ManageDesignTimeActivityImpl(String activityId, String activityName, SyneNiaSession session)  throws CLLException{
        super(session);
        this.activityId = activityId;
        this.activityName = activityName;
        this.currentState = ActionStateEnum.INITIAL;
        // One helper per activity, created with the same session; the scope and search methods
        // both rely on it.
        helper = new ManageDesignTimeGovernanceHelper(session);
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    public String getId()
    {
        return this.activityId;

    }

    /*
     * (-- JavaDoc inherited. --)
     */
    public String getName() throws CLLException
    {
        // This local shadows the field, which is why the field is read through this. A null key
        // gives an empty string, and a key missing from the bundle is returned unchanged.
        String activityName = "";
        if(this.activityName != null){
            try {
                    I18NString i18NString = new I18NString(this.activityName);
                    activityName = i18NString.getMessage(this.session.getDisplayLanguage());
            } catch (MissingResourceException resourceMissing) {
                activityName = this.activityName;
            }
        }
        return activityName;
    }

    public boolean isApplicable(User user)
    {
       //This operation not supported under this API
        return true;
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public boolean isApplicable()
    {
        // Always true, so the activity is offered to every user; only the scope list narrows what
        // the user can search.
        return true;
    }

    /*
     * (-- JavaDoc inherited. --)
     */

    @Override
    public boolean isAllowed() throws CLLException
    {
        // Always true here; access is limited only by which scopes getApplicableScopes adds.
        return true;
    }

    public void execute()
    {
    //This operation not supported under this API
    }

    /**
     * Get Default Search
     *
     */
    public CSOSearch getDefaultSearch() throws CLLException {
        // Stays null if no scope is found or the helper returns no search for the chosen scope
        // name; the check below turns that into an exception.
        CSOSearch csoSearch=null;
        //Get Available scopes
        Collection<CSOSearchScope> applicableScopes = getApplicableScopes();
        // getApplicableScopes always adds LifeCycleModel, so this list is never empty. The first
        // scope is Policy when the helper allows design-time policy, otherwise LifeCycleModel.
        if(RegistryUtil.isNotEmpty(applicableScopes)){
            CSOSearchScope scope = applicableScopes.iterator().next();
            csoSearch = helper.getCSOSearchByScope(scope.getName());
        }
        if(csoSearch == null)
        {
            // The message is built with the current state and the text "executeNextStep" as its
            // arguments.
            CLLMessage msg = new CLLMessage("INMCLE0095",  session.getOwnerLocale(), new Object[] {getCurrentState(),"executeNextStep"});
            throw new CLLException(msg);
        }
        return csoSearch;
    }

    /**
     * Returns the applicable scope for the current activity
     * (e.g., Lifecycle model, lifecycle State, Policy).
     *
     */
    public Collection<CSOSearchScope> getApplicableScopes() throws CLLException {
        Collection<CSOSearchScope> applicableScopes = new ArrayList<CSOSearchScope>();
        // The order of the adds decides the default search: Policy if allowed, then LifeCycleModel
        // (always), then LifeCycleStage if allowed.
        if(helper.isAllowedForDesignTimePolicy()){
            //Design time Policy scope.
            CSOSearchScope lcsScope = session.getSyneNiaObjectSearchManager().createSearchScope("Policy");
            applicableScopes.add(lcsScope);
        }
        //LifeCycle Model scope.
        CSOSearchScope lcmScope = session.getSyneNiaObjectSearchManager().createSearchScope("LifeCycleModel");
        applicableScopes.add(lcmScope);
        if(helper.isAllowedForLifeCycleStage()){
            //LifeCycle Stage scope
            CSOSearchScope lcsScope = session.getSyneNiaObjectSearchManager().createSearchScope("LifeCycleStage");
            applicableScopes.add(lcsScope);
        }
        return applicableScopes;
    }

    /**
     * Get All Available Organizations
     *
     */
    public Collection<Organization> getApplicableOrganizations() throws CLLException {
        return helper.getAvailableOrganizations();
    }

    /**
     * Get All Asset Types
     *
     */
    public Collection<Category> getAllAssetTypes() throws CLLException {
        // A manager is fetched from the factory on every call; nothing is cached on the activity.
        DesignTimePolicyManager provider = DesignTimePolicyManagerFactory.getInstance().getManager(session);
        return provider.getAllAssetTypes();
    }

    /**
     * Get All Event Types
     *
     */
    public Collection<Category> getEventTypes() throws CLLException {
        DesignTimePolicyManager provider = DesignTimePolicyManagerFactory.getInstance().getManager(session);
        return provider.getAllEventTypes();
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public String executeNextStep() throws CLLException {
        // Only INITIAL moves to COMPLETED; later calls return COMPLETED unchanged.
        if (ActionStateEnum.INITIAL.equals(currentState)) {
            currentState = ActionStateEnum.COMPLETED;
        }
        return getCurrentState();
    }


    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public String finishAllSteps() throws CLLException {
        /*This operation not supported under this API. However to continue, the activity is completed.*/
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public String cancel() throws CLLException {
        //This operation not supported under this API
        currentState = ActionStateEnum.COMPLETED;
        // Cancelling ends in the same COMPLETED state as finishing, so the state alone cannot tell
        // the two apart.
        return getCurrentState();
    }
}
