package com.zallador.synenia.api.csom.action.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.DesignTimePolicyVersionAction;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.policy.impl.PolicyImpl;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyQueryManager;

import java.util.Collection;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class DesignTimePolicyNewVersionActionImpl extends CSOActionImpl implements DesignTimePolicyVersionAction {
    private final static Logger logger = Logger.getLogger(DesignTimePolicyNewVersionActionImpl.class);

    private Policy policy;    
    private PolicyImpl newVersionPolicy;


    /**
     * Constructor
     * 
     * @param session
     * @throws CLLException
     */
    public DesignTimePolicyNewVersionActionImpl(SyneNiaSession session)
            throws CLLException {
        super(session);
    }

    /**
     * Constructor
     * 
     * @param session
     * @param actionItem
     * @throws CLLException 
     */
    public DesignTimePolicyNewVersionActionImpl(SyneNiaSession session,
            ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    /**
     * Sets the object or collection of objects on which this action be applied.
     * 
     * @param syneNiaObjects
     *            objects to set
     * @throws CLLException
     *
     */
    @Override
    public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
            throws CLLException {
        super.setObjects(syneNiaObjects);
        // Only the first object is used. An empty collection makes next() throw
        // NoSuchElementException.
        SyneNiaObject object = syneNiaObjects.iterator().next();
        if (object instanceof Policy) {
            // A non-Policy first object leaves the field unchanged. isAllowed then fails, so
            // executeNextStep never reaches it.
            policy = (Policy) object;
        }
    }
    
    /**
     * This method is used to check if the logged user has the role to execute the action on the repository policy.
     * @return true if Governance is enabled and policy is a repository policy.
     * @throws CLLException
     *
     */
    @Override
    public boolean isAllowed() throws CLLException {
        // A new helper is built on every call, because this class keeps none as a field.
        ManageDesignTimeGovernanceHelper helper = new ManageDesignTimeGovernanceHelper(session);
        return helper.isAllowedForDesignTimePolicy() && RegistryUtil.isNotEmpty(csObjects) && (csObjects.iterator().next() instanceof Policy);
    }
    
    /**
     * Creates new version of a repository policy.
     * 
     * @return current state of the action workflow.
     * @throws CLLException
     */
    @Override
    public String executeNextStep() throws CLLException {
        // isApplicable runs first and casts getCSRO() to SyneNiaRegistryObjectImpl. A null
        // result simply makes it false.
        if (isApplicable() && isAllowed() && currentState.equals(ActionStateEnum.INITIAL)) {
            SyneNiaSessionImpl cllSession = (SyneNiaSessionImpl) session;
            try {
                cllSession.sync();
                PolicyQueryManager policyQueryManager = cllSession.getPolicyQueryManager();
                PolicyLifeCycleManager policyLifeCycleManager = cllSession.getPolicyLifeCycleManager();
                // The selected policy is looked up again by id through the policy API, because
                // createVersion works on that API's Policy type.
                com.zallador.synenia.policy.api.Policy policy2 = policyQueryManager.getPolicy(policy.getId());
                com.zallador.synenia.policy.api.Policy createNewVersionPolicy = policyLifeCycleManager.createVersion(policy2);
                // The new version is only persisted by this explicit save.
                policyLifeCycleManager.savePolicy(createNewVersionPolicy);
                // It is read back by key through the object manager so getNewVersionPolicy returns
                // the CSOM view of the saved version.
                newVersionPolicy =  (PolicyImpl)session.getSyneNiaObjectManager().getPolicy(createNewVersionPolicy.getKey().getId());
            } catch (PolicyException e) {
                logger.error("PolicyException Exception occurred while executing PolicyNewVersionAction: ", e);
                // Both exception types map to the same message code with the action name, so
                // callers cannot tell them apart.
                throw CLLException.createCLLException("INMCLE0139", e, new Object[] {"PolicyNewVersionAction"});
            } catch (JAXRException e) {
                logger.error("PolicyException Exception occurred while executing PolicyNewVersionAction: ", e);
                throw CLLException.createCLLException("INMCLE0139", e, new Object[] {"PolicyNewVersionAction"});
            }
            // State changes only after a successful save. On an exception it stays INITIAL and the
            // step can be run again.
            currentState = ActionStateEnum.COMPLETED;
            
        }
        return getCurrentState();
    }

    /**
     * Finish the new version action- Same as executeNextStep.
     * 
     * @return current state of the action workflow.
     * @throws CLLException
     */
    @Override
    public String finishAllSteps() throws CLLException {
        // The action has a single step, so finishing is the same as executing it once.
        return executeNextStep();
    }

    /**
     * Cancel the new version action and complete the action workflow.
     * 
     * @return current state of the action workflow.
     * @throws CLLException
     */
    @Override
    public String cancel() throws CLLException {
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /**
     * This will return true, if the selected policy is of latest version and enforceLock is true.
     * 
     * @return true, if the selected object is applicable for NewVersion Action
     * @throws CLLException
     */
    @Override
    public boolean isApplicable() throws CLLException {
        if (RegistryUtil.isNotEmpty(csObjects)) {
            SyneNiaRegistryObjectImpl policyCSRO = (SyneNiaRegistryObjectImpl) getCSRO();
            // A missing registry object counts as not the latest version, so the action is not
            // applicable.
            boolean isLatestVersionPolicy = policyCSRO != null ? policyCSRO.isLatestVersionObject() : false;
            return isLatestVersionPolicy
                    && isEnforceLocked(); 
        }
        return false;
    }

    /**
     * 
     * @return the policy created by this action, or null if none was created yet
     */
    public Policy getNewVersionPolicy() {
        // Stays null until executeNextStep has saved a new version.
        return newVersionPolicy;
    }

}
