/*
 * Makes log browsing available as an activity over three kinds of logs: policy, deployment and
 * approval. A ManageLogsGovernanceHelper built from the session decides which kinds the owner may
 * see, and it also turns a scope name into a search. isAllowed, getApplicableScopes and
 * getDefaultSearch all build on those same helper checks. Asset and event types come from a
 * DesignTimePolicyManager, and status values come from a LogsScopeFilterManager; both are fetched
 * from their factories on every call. The step methods only set the inherited state to COMPLETED.
 */
package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.ManageLogsActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.designtime.DesignTimePolicyManager;
import com.zallador.synenia.api.designtime.DesignTimePolicyManagerFactory;
import com.zallador.synenia.api.logs.LogsScopeFilterManager;
import com.zallador.synenia.api.logs.LogsScopeFilterManagerFactory;
import com.zallador.synenia.api.logs.impl.ManageLogsGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.MissingResourceException;

public class ManageLogsActivityImpl extends CSOActionImpl implements ManageLogsActivity {

    //Keys of the attribute in ResourceBundle for activity
    private String activityId;
    /**
     * Resource key for the display name; getName falls back to the raw key when the bundle lacks
     * it.
     */
    private String activityName;
    //Manage Logs Environment helper
    private ManageLogsGovernanceHelper helper;

    /**
     * Constructor
     *
     * @param activityId
     * @param activityName
     * @param session
     * @throws CLLException
     */

    public ManageLogsActivityImpl(String activityId, String activityName, SyneNiaSession session) throws CLLException {
        super(session);
        this.activityId = activityId;
        this.activityName = activityName;
        this.currentState = ActionStateEnum.INITIAL;
        // Created once per activity and shared by isAllowed, getApplicableScopes and
        // getDefaultSearch.
        helper = new ManageLogsGovernanceHelper(session);
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public String getId() {   
        return this.activityId;
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public String getName() throws CLLException {
        // This local shadows the field. The result is an empty string when the key is null, the
        // translated text when the bundle has the key, and the key itself otherwise.
        String activityName = "";
        if (this.activityName != null) {
            try {
                I18NString i18NString = new I18NString(this.activityName);
                activityName = i18NString.getMessage(this.session.getDisplayLanguage());
            } catch (MissingResourceException resourceMissing) {
                activityName = this.activityName;
            }
        }
        return activityName;
    }

    public boolean isApplicable(User user) {
        //This operation not supported under this API
        return true;
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public boolean isApplicable() {
        //This operation not supported under this API
        return true;
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public boolean isAllowed() throws CLLException {
        // True when at least one log kind is permitted. The same three checks decide the scope
        // list, so an allowed user always gets at least one scope.
        return (this.helper.isAllowedForPolicyLogs() || this.helper.isAllowedForDeploymentLogs() || this.helper.isAllowedForApprovalLogs());
    }

    public void execute() {
        //This operation not supported under this API
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public String executeNextStep() throws CLLException {
        // Only INITIAL moves to COMPLETED; calling again returns COMPLETED without a change.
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
        // This operation not supported under this API. However to continue, the activity is completed.
        currentState = ActionStateEnum.COMPLETED;
        // Marks the activity COMPLETED from any state, including one that was already completed.
        return getCurrentState();
    }

    /*
     * (-- JavaDoc inherited. --)
     */
    @Override
    public String cancel() throws CLLException {
        // This operation not supported under this API. However to continue, the activity is completed.
        currentState = ActionStateEnum.COMPLETED;
        // Cancelling also ends in COMPLETED, the same state that finishAllSteps produces.
        return getCurrentState();
    }

    /**
     * Get Default Search
     * @throws CLLException
     *
     */
    public CSOSearch getDefaultSearch() throws CLLException {
        CSOSearch csoSearch=null;
        //Get Available scopes
        Collection<CSOSearchScope> applicableScopes = getApplicableScopes();
        // The first permitted scope in PolicyLogs, DeploymentLogs, ApprovalLogs order is used. For
        // example, a user allowed only deployment and approval logs gets a DeploymentLogs search.
        if (RegistryUtil.isNotEmpty(applicableScopes)) {
            CSOSearchScope scope = applicableScopes.iterator().next();
            csoSearch = this.helper.getCSOSearchByScope(scope.getName());
        }
        if (csoSearch == null) {
            // Reached when no log kind is permitted or the helper returns no search; the arguments
            // are the current state and the text "executeNextStep".
            CLLMessage msg = new CLLMessage("INMCLE0095", session.getOwnerLocale(), new Object[] { getCurrentState(), "executeNextStep" });
            throw new CLLException(msg);
        }
        return csoSearch;
    }

    /**
     * Returns the log scopes the current user may search.
     */
    public Collection<CSOSearchScope> getApplicableScopes() throws CLLException {
        Collection<CSOSearchScope> applicableScopes = new ArrayList<CSOSearchScope>();
        // Each helper check runs again here rather than reusing the isAllowed answer, and the
        // order of these blocks fixes which scope getDefaultSearch picks.
        if (this.helper.isAllowedForPolicyLogs()) {
            // Policy log scope
            CSOSearchScope lcsScope = this.session.getSyneNiaObjectSearchManager().createSearchScope("PolicyLogs");
            applicableScopes.add(lcsScope);
        }
        if (this.helper.isAllowedForDeploymentLogs()) {
            // Deployment scope
            CSOSearchScope deploymentScope = this.session.getSyneNiaObjectSearchManager().createSearchScope("DeploymentLogs");
            applicableScopes.add(deploymentScope);
        }
        if (this.helper.isAllowedForApprovalLogs()) {
            // Approval log scope
            CSOSearchScope approvalLogScope = this.session.getSyneNiaObjectSearchManager().createSearchScope("ApprovalLogs");
            applicableScopes.add(approvalLogScope);
        }
        return applicableScopes;
    }

    /**
     * Get All Asset Types
     *
     */
    public Collection<Category> getAllAssetTypes() throws CLLException {
        // The same design-time manager lookup is used for asset types and for event types; a new
        // lookup is made on each call.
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
 
    /**
     * Get All Status for Policy Logs
     *
     */
    public Collection<Category> getAllPolicyStatusValues() throws CLLException {
        // Status values for policy logs and for approval logs come from a filter manager fetched
        // separately in each method.
        LogsScopeFilterManager provider = LogsScopeFilterManagerFactory.getInstance().getManager(session);
        return provider.getAllPolicyStatusValues();
    }
    
    /**
     * Get All Status for Approval Logs
     *
     */
    public Collection<Category> getAllApprovalStatusValues() throws CLLException {
        LogsScopeFilterManager provider = LogsScopeFilterManagerFactory.getInstance().getManager(session);
        return provider.getAllApprovalStatusValues();
    }
}
