/*
 * Purges child lifecycle models from the registry. setObjects marks each object the user may not
 * delete, or that is an active model, as skipped and records a reason for it. executeNextStep
 * drops the skipped objects from the working set, deletes the remaining models once from the
 * INITIAL state, and then moves to COMPLETED. If anything was skipped, it throws one error that
 * names every skipped object and lists the distinct reasons. finishAllSteps repeats
 * executeNextStep until the state is COMPLETED.
 */
package com.zallador.synenia.api.csom.action.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.PurgeAction;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class deletes LifeCycleModel instances for the objects of type LCM
 */
public class PurgeLifeCycleModelAction
    extends CSOActionImpl
        implements PurgeAction {

	private static final Logger LOGGER = Logger.getLogger(PurgeLifeCycleModelAction.class);

    /**
     * Built from the session in both constructors; isAllowed asks it whether the user may act on
     * lifecycle models.
     */
    private ManageDesignTimeGovernanceHelper helper;

    /**
     * Constructor for PurgeLifeCycleModelAction
     * 
     * @param session
     * @throws CLLException
     */
    public PurgeLifeCycleModelAction(SyneNiaSession session)
        throws CLLException {
        super(session);
        helper = new ManageDesignTimeGovernanceHelper(session);
    }

    /**
     * Constructor for PurgeLifeCycleModelAction
     * 
     * @param session
     * @param actionItem
     * @throws CLLException
     */
    public PurgeLifeCycleModelAction(SyneNiaSession session, ConfiguratorItem actionItem)
        throws CLLException {
        super(session, actionItem);
        helper = new ManageDesignTimeGovernanceHelper(session);
    }

    /**
     * This method determines whether this purge action is allowed on
     * the Lifecycle Model or not.
     * 
     * @return boolean true if this action is allowed, false otherwise.
     * 
     * @throws CLLException
     */
    @Override
    public boolean isAllowed() throws CLLException {
        // Starting at false means an empty object set is never allowed.
        boolean isChildLCM = false;
        if (RegistryUtil.isNotEmpty(csObjects)) {
            // Every LCM is checked. The first object must be an LCM, or the cast throws
            // ClassCastException.
            LCM lcmObject = (LCM) csObjects.iterator().next();
            
            // Purging is allowed only for child LCMs
            if (lcmObject.isChildLCM()) {
                isChildLCM = true;
            }
            // Any non-child model resets the flag, so a set holding a child and a root model ends
            // as false; objects that are not LCMs do not affect the flag.
            for (SyneNiaObject object : csObjects) {
                if (object instanceof LCM && !((LCM) object).isChildLCM()) {
                    isChildLCM = false;
                }
            }
        }
        // Both the helper's permission and the all-children condition are required.
        if (helper.isAllowedForLifeCycleModel() && isChildLCM) {
            return true;
        }
        return false;
    }
    
    /**
     * Set the list of LCM instances on which this action should be executed.
     * 
     * @param syneNiaObjects
     *            Collection<SyneNiaObject>
     * @throws CLLException
     */
    @Override
    public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
        throws CLLException {
        super.setObjects(syneNiaObjects);
        
        if (RegistryUtil.isNotEmpty(csObjects)) {
            for (SyneNiaObject object : this.csObjects) {
                // The continue means an object without delete permission gets only that reason and
                // is never checked for being active.
                if (this.loggedinUser.canDelete(object) == false) {
                	this.skippedObjectsWithReason.put(object, "Logged in user does not have permission to delete the Lifecycle Model.");
                	this.skippedObjects.add(object);
                	continue;
                }
                if (object instanceof LCM) {
                    LCM lcm = (LCM) object;
                    // The reasons map is keyed by object, so each skipped object keeps a single
                    // reason.
                    if (lcm.isActive()) {
                    	this.skippedObjectsWithReason.put(object, "An active Lifecycle Model cannot be deleted.");
                    	this.skippedObjects.add(object);
                    }
                }
            }
        }
    }

    @Override
    public String executeNextStep() throws CLLException {
        
    	// Removing skipped objects first means the checks and deletions below see only the
    	// remaining objects; if every object was skipped, isApplicable finds the set empty and
    	// nothing is deleted.
    	if (this.skippedObjects.isEmpty() == false) {
    		this.csObjects.removeAll(this.skippedObjects);
    	}
    	
        // The INITIAL guard makes the deletion run once per action, because the state becomes
        // COMPLETED right after it.
        if (this.isAllowed() && this.isApplicable() && ActionStateEnum.INITIAL.equals(currentState)) {
            for (SyneNiaObject cso : this.csObjects) {
                if (cso instanceof LCM) {
                    final LCM lcm = (LCM) cso;
                    lcm.delete(true);
                }
            }
            currentState = ActionStateEnum.COMPLETED;
        }
        
        // This runs after the deletions, so a call that deleted some models still ends in this
        // exception when any object was skipped.
        if (!this.skippedObjects.isEmpty()) {
            Collection<String> lcmNames = new ArrayList<String>(this.skippedObjects.size());
            skippedObjects.forEach(object -> {
                try {
                    // Each entry is the first name value followed by the first user version in
                    // parentheses, such as "Model A (2)".
                    lcmNames.add(new StringBuilder()
                            .append(object.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name").iterator().next())
                            .append(" ") //$NON-NLS-1$
                            .append("(") //$NON-NLS-1$
                            .append(object.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion").iterator().next())
                            .append(")").toString()); //$NON-NLS-1$
                } catch (CLLException e) {
                	// An object whose attributes cannot be read is logged and left out of the name
                	// list.
                	LOGGER.error(e.getMessage(), e);
                }
            });
            
            String combinedNames = StringUtils.join(lcmNames, ", ");
            // distinct() keeps repeated reasons from showing up more than once; two active models
            // and one without permission give two reasons joined by ", ".
            List<String> collect = this.skippedObjectsWithReason.values().stream().distinct().collect(Collectors.toList());
            String messsage = StringUtils.join(collect, ", ");
            throw CLLException.createCLLException("INMCLE0507", new Object[] { combinedNames, messsage });
        }
        
        return getCurrentState();
    }

    @Override
    public String finishAllSteps() throws CLLException {
        
    	// When the checks fail, nothing runs and the current state is returned unchanged.
    	if (this.isAllowed() && this.isApplicable()) {
	        while (ActionStateEnum.COMPLETED.equals(currentState) == false) {
	            this.executeNextStep();
	        }
    	}
        return getCurrentState();
    }

    @Override
    public String cancel() throws CLLException {
        // Cancelling only marks the action completed, so no model is deleted.
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    @Override
    public boolean isApplicable() throws CLLException {
        // Only the first object's active flag is checked, and that object is cast to LCM.
        return (this.isEnforceLocked() &&
                RegistryUtil.isNotEmpty(csObjects) && !((LCM) csObjects.iterator().next()).isActive());
    }

}
