package com.zallador.synenia.api.csom.action.impl;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.synenia.lcmapi.LCModel;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.i18nresource.I18NMessageUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.NonApplicableReason;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.LCMStateImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * CSO Action base implementation abstract class. Subclasses shall define 
 * {@link #executeNextStep()} and {@link #finishAllSteps()}.
 */
public abstract class CSOActionImpl implements CSOAction {
	private static final Logger logger = Logger
			.getLogger(CSOActionImpl.class);

    /** Action Item from Configurator, may be null */
    private ConfiguratorItem actionItem;
    /** Describes reason when applicable is not applicable */
    private NonApplicableReason nonApplicableReason = null;
    /** Logged in user */
    protected User loggedinUser;
    /** Locale for error messages */
    protected Locale loggedinUserLocale;
    /** SyneNiaSession */
    protected SyneNiaSession session;
    /** Current state */
    protected ActionStateEnum currentState;
    /** Stores the SyneNia objects which are skipped during object lock operation. */
    protected Set<SyneNiaObject> skippedObjects;
    /** Stores the SyneNia objects on which the action is applied per 'executeNextStep' invocation */
    protected Collection<SyneNiaObject> csObjects;
    /** Stores the SyneNia objects and their reasons which are skipped during action apply */
    protected Map<SyneNiaObject, String> skippedObjectsWithReason;
 
    /**
     * Default Constructor
     * 
     * @param session 
     *         Current SyneNia session on which action should be executed
     *         
     * @throws CLLException
     *          if an error occurs
     */
    protected CSOActionImpl(final SyneNiaSession session)
            throws CLLException {
        this(session, null);
    }
    
    /**
     * Constructor
     * 
     * @param session 
     *         Current SyneNia session on which action should be executed
     * @param actionItem 
     *         Action Item from configurator. May be null
     * @throws CLLException
     *          if the session owner cannot be determined
     */
    public CSOActionImpl(final SyneNiaSession session,
            final ConfiguratorItem actionItem) throws CLLException {
        logger.trace("Instantiating CSOActionImpl");
        this.session = session;
        this.actionItem = actionItem;
        // Every action starts in INITIAL, with empty skip sets owned by this instance.
        this.currentState = ActionStateEnum.INITIAL;
        this.skippedObjects = new HashSet<SyneNiaObject>();
        this.skippedObjectsWithReason = new HashMap<SyneNiaObject, String>();
        try {
            this.loggedinUser = session.getOwner();
            this.loggedinUserLocale = session.getOwnerLocale();
        } catch (CLLException e) {
            // A failure to read the owner is wrapped as ActionException with message INMCLE0101,
            // so construction never leaves the user or locale unset.
            CLLMessage msgObject = new CLLMessage("INMCLE0101",
                    session.getOwnerLocale(), new Object[0]);
            throw new ActionException(msgObject, e);
        }

    }

    /**
     * Get Action Item from Configurator.
     * 
     * @return Action item instance
     */
    protected ConfiguratorItem getActionItem() {
        return actionItem;
    }


    @Override
    public String getId() {
        // Without an action item the id is an empty string, never null.
        return actionItem == null ? "" : actionItem.getAttributeValue("id");
    }

    /**
     * The configured value is tried as an I18N key for the session's display language. If the
     * resource is missing, the raw value is shown, and without an item the name is empty.
     */
    public String getName() throws CLLException {
        String name = actionItem == null ? null : actionItem.getValue();
        if (name != null) {
            try {
                final I18NString i18NString = new I18NString(name);
                return i18NString.getMessage(session.getDisplayLanguage());

            } catch (MissingResourceException resourceMissing) {
                return name;
            }
        }

        return "";
    }
    

    public String getIconURL() {
        return actionItem == null ? "" : actionItem.getAttributeValue("icon");
    }

    @Override
    public String getGroup() {
        return actionItem == null ? "" : actionItem.getAttributeValue("group");
    }  
    
    /**
     * get time out val
     * @return the timeout attribute of the action item, or an empty string
     */
    protected String getTimeOut() {
        return actionItem == null ? "" : actionItem.getAttributeValue("timeout");
    }

    /**
     * Sets the object to be used for action processing.
     * 
     * @param syneNiaObjects
     *              SyneNia Objects
     * @throws CLLException
     *              if a null or empty collection is passed as an method argument 
     */
    @Override
    public void setObjects(
            final Collection<SyneNiaObject> syneNiaObjects)
            throws CLLException {

        if (syneNiaObjects == null || syneNiaObjects.isEmpty()) {
            logger.debug("Null parameter is passed for SyneNia Objects");
            throw new ActionException(new CLLMessage("INMCLE0103",
                    session.getOwnerLocale(), new Object[0]));
        }
        // Handing over new objects restarts the action: any state other than INITIAL or
        // NO_WATCH_OBJECTS falls back to INITIAL rather than being rejected.
        if ((!currentState.equals(ActionStateEnum.INITIAL))
                && (!currentState.equals(ActionStateEnum.NO_WATCH_OBJECTS))) {
            currentState = ActionStateEnum.INITIAL;
            logger.debug("Action is not in Initial state");
        }
        // Without an action item the action counts as bulk. Boolean.parseBoolean is true only for
        // "true" in any case, so any other attribute value, null included, limits the action to
        // one object.
        String isBulk = actionItem == null ? "True" : actionItem
                .getAttributeValue("bulk");
        if ((!Boolean.parseBoolean(isBulk)) && syneNiaObjects.size() > 1) {
            logger.debug("Multiple synenia objects are passed for the action that can be performed only on single object.");
            throw new ActionException(new CLLMessage("INMCLE0137",
                    session.getOwnerLocale(), new Object[]{getId()}));
        }
        // The action works on its own copy, so later changes to csObjects leave the caller's
        // collection as it is.
        csObjects = new ArrayList<SyneNiaObject>(syneNiaObjects);
    }
    
    @Override
    public String getCurrentState() throws CLLException {
        return currentState.getValue();
    }
    
    @Override
    public abstract boolean isAllowed() throws CLLException;  

    @Override
         public abstract String executeNextStep()
            throws CLLException;
    
    @Override
         public abstract String finishAllSteps()
            throws CLLException;
    
    @Override
    public abstract String cancel() throws CLLException;
    
    public abstract boolean isApplicable() throws CLLException;   
    
    
    /**
     * Returns null when no reason has been set; otherwise the message is localised for the
     * logged-in user's locale.
     */
    public String getNonApplicableReason() {
        if (nonApplicableReason != null) {
            String messageId = nonApplicableReason
                    .getReasonMessageId();
            return I18NMessageUtil.getMessage(messageId,
                    loggedinUserLocale);
        }
        return null;
    }
    
    /**
     * set Non Applicable Reason
     * 
     * @param reason
     */
    protected void setNonApplicableReason(NonApplicableReason reason) {
        this.nonApplicableReason = reason;
    }
    
    /**
     * Reset Non Applicable Reason
     */
    protected void resetNonApplicableReason() {
        setNonApplicableReason(null);
    }    
            
    public String executePreviousStep()
    throws CLLException {
        // Stepping back is not supported by this base class; it always throws.
        throw new UnsupportedOperationException();
    }
   
    /**
     * @param syneNiaObjects
     *              SyneNia Objects
     * @throws CLLException 
     *              if a null or empty collection is passed as an method argument 
     */
    protected void lockObjects(
            final Collection<SyneNiaObject> syneNiaObjects)
            throws CLLException {

        if (syneNiaObjects == null || syneNiaObjects.isEmpty()) {
            logger.debug("Null parameter is passed for SyneNia Objects");
            throw new ActionException(new CLLMessage("INMCLE0103",
                    session.getOwnerLocale(), new Object[0]));
        }
        SyneNiaRegistryObjectImpl syneNiaRegistryObject = null;
        for (SyneNiaObject syneNiaObject : syneNiaObjects) {
            try {
                // Every object must be a SyneNiaRegistryObjectImpl, or the cast throws
                // ClassCastException.
                syneNiaRegistryObject = (SyneNiaRegistryObjectImpl)syneNiaObject;
                // A failed lock does not abort the loop; the object is only collected and removed
                // from the collection after all objects have been tried.
                if (!syneNiaRegistryObject.lock(false)) {
                    skippedObjects.add(syneNiaObject);
                }
            } catch (CLLException clle) {
                // Only message INMCLE0141 gets a second attempt, on the object fetched again by
                // id; every other CLLException is rethrown unchanged. If that attempt fails too,
                // the object is collected like any other; the collection still holds the instance
                // from before the fetch.
                if ("INMCLE0141".equals(clle.getMessageObject()
                        .getMessageID())) {
                    syneNiaObject = session
                            .getSyneNiaObjectManager().getObject(
                                    syneNiaObject.getId());
                    syneNiaRegistryObject = (SyneNiaRegistryObjectImpl)syneNiaObject;
                    try {
                        if (!syneNiaRegistryObject.lock(false)) {
                            skippedObjects.add(syneNiaObject);
                        }
                    } catch (JAXRException e) {
                        CLLMessage msgObject = new CLLMessage(
                                "INMCLE0139", loggedinUserLocale,
                                new Object[] { getId() });
                        throw new ActionException(msgObject, e);
                    }
                } else {
                    throw clle;
                }
            } catch (JAXRException e) {
                CLLMessage msgObject = new CLLMessage("INMCLE0139",
                        loggedinUserLocale, new Object[] { getId() });
                throw new ActionException(msgObject, e);
            }
        }        
        // Removes the objects that could not be locked from the given objects.
        syneNiaObjects.removeAll(skippedObjects);
    }

    public Map<SyneNiaObject, String> getSkippedObjectsWithReason()
            throws CLLException {
        return this.skippedObjectsWithReason;
    }
    
    /**
     * Returns CSO.
     * 
     * @return SyneNia object set that will be used in action applicable checks.
     */
    protected SyneNiaObject getCSRO() throws CLLException{
        SyneNiaObject cso = null;
        if(csObjects != null && !csObjects.isEmpty()) {
            // Only the first object in iteration order is returned; a null or empty collection
            // raises INMCLE0136 instead of returning null.
            cso = csObjects.iterator().next();
        } else {
            CLLMessage msgObject = new CLLMessage("INMCLE0136",
                    loggedinUserLocale, new Object[0]);
            throw new ActionException(msgObject);
        }
        
        return cso;

     }
    
 	 /**
 	 * Returns false if the single SyneNia Object in question is LOCKED. This
 	 * method works on a 1:1 relationship between this action applicable check
 	 * and SyneNia object.
 	 * 
 	 * @return false, if the single SyneNia object is LOCKED else return true.
 	 * @throws CLLException
 	 */
     protected boolean isEnforceLocked() throws CLLException {
      // The lock is checked only when exactly one object is set; with none or several objects this
      // returns true. The result is inverted: false means locked.
      if((csObjects != null) && (csObjects.size() == 1)) {
        SyneNiaRegistryObjectImpl csroImpl = (SyneNiaRegistryObjectImpl) getCSRO();
        if (csroImpl.isLocked()) {
         logger.debug("isLockedForApply(): Returning TRUE to action applicability check.");
         return false;
        }
       }
      return true;
     }
     
     /**
      * To check whether the objects type is enabled for deployment
      * 
      * @param syneNiaRegistryObjectType object type
      * @return true if the type is a SOAP, XML REST or virtual XML REST service type
      */
 	protected boolean isTypeEnabledForDeployment(
 			SyneNiaRegistryObjectType syneNiaRegistryObjectType) {
 		logger.trace("entering PublishActionImpl.isTypeEnabledForDeployment()");
 		try {
 			Concept typeConcept = (Concept) syneNiaRegistryObjectType.getRegistryObject();
 			String typeConceptKey = typeConcept.getKey().getId();

 			// Applies to SOAP, XML REST and virtual XML REST types only. CLL and JAXR failures are
 			// logged and give false rather than an exception.
 			return (ServiceUtil.isAnySoapService(typeConceptKey)
 					|| ServiceUtil.isXmlRestService(typeConceptKey) 					
 					|| ServiceUtil.isVirtualXmlRestService(typeConceptKey));

 		} catch (CLLException cllException) {
 			logger.error(cllException.getMessage(), cllException);
 		} catch (JAXRException jaxrException) {
 			logger.error(jaxrException.getMessage(), jaxrException);
 		}
 		return false;
 	 }
 	
 	/**
 	 * Moves the given object to the life cycle state with the given id.
 	 * 
 	 * @param policy
 	 * @param state
 	 * @throws CLLException
 	 */
 	protected void changeState(SyneNiaObject policy, String state)
 			throws CLLException {
 		
 		// The state argument is an object id. The object found must be an LCMState backed by
 		// LCMStateImpl, or the casts throw ClassCastException.
 		LCMState prodcutionState = (LCMState)session.getSyneNiaObjectManager().getObject(state);
 		
 		// The session must be a SyneNiaSessionImpl, because the life cycle runtime manager is
 		// reached only through that class.
 		LCMRuntimeManager lcmRuntimeManager = ((SyneNiaSessionImpl) session)
 				.getLCMRuntimeManager();
 		try {
 			lcmRuntimeManager.setLCState(
 					(RegistryObject) ((SyneNiaRegistryObject) policy)
 							.getRegistryObject(), ((LCMStateImpl)prodcutionState)
 							.getLCState());
 		} catch (LCMException e) {
 			// A life cycle failure is reported with the object's name in the owner's locale and
 			// keeps the LCMException as its cause.
 			CLLMessage message = new CLLMessage("INMCLE0345",
                     session.getOwnerLocale(),
                     new Object[]{
 		                ((SyneNiaRegistryObject) policy).getName(session.getOwnerLocale())});
 			throw new CLLException(message, e);
 		}
 	}

 	
 	/**
 	 * Checks whether the object can be published: an object that belongs to a
 	 * life cycle model must carry the required classification.
 	 * 
 	 * @param vsObject
 	 * @return false if the object has a life cycle model but lacks the classification
 	 * @throws CLLException
 	 */
 	protected boolean isPublishApplicable(SyneNiaObject vsObject)
 			throws CLLException {
 		// Starts as true, so a failed model lookup is logged and the object still counts as
 		// applicable.
 		boolean canDeploy = true;
 		LCMRuntimeManager lcmRuntimeManager = ((SyneNiaSessionImpl) session)
 				.getLCMRuntimeManager();
 		try {
 			LCModel lcModel = lcmRuntimeManager
 					.findLCModel((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ((SyneNiaRegistryObject) vsObject)
 							.getRegistryObject());
 			com.synenia.jaxr.infomodel.SyneNiaRegistryObject jaxrRegistryObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ((SyneNiaRegistryObject) vsObject)
 					.getRegistryObject();
 			// An object without a life cycle model is always applicable; only one that has a model
 			// must carry the classification.
 			if (lcModel != null && !jaxrRegistryObject
 					.isClassifiedWith("uddi:4852ed09-9f33-11dd-922a-ce6e2a0ea434")) {
 				canDeploy = false;
 			}
 		} catch (LCMException e) {
 			logger.error(e.getMessage(), e);
 		} catch (JAXRException e) {
 			logger.error(e.getMessage(), e);
 		}
 		return canDeploy;
 	}

 	@Override
 	public boolean doesLoggedInUserHaveSufficientRolesOrPermissions()
 			throws CLLException {
 		// The base class grants every user; subclasses that need a role or permission check must
 		// override this.
 		return true;
 	}
     
}
