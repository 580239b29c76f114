package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.lcmapi.LCMAdminManager;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCModel;
import com.synenia.lcmapi.LCState;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateEnum;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.search.reportsearch.CSOReportAttribute;
import com.zallador.synenia.api.csom.search.reportsearch.link.CSOLinkImpl;
import com.zallador.synenia.api.csom.search.reportsearch.link.LinkType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

/**
 * Implementation of <code>com.zallador.synenia.api.csom.LCM</code>.
 */
public class LCMImpl extends SyneNiaRegistryObjectImpl implements LCM {
	
	/**
	 * States added by the latest setAllStates call that the model did not have before. If saving
	 * fails, save() removes their concepts from the object cache. The list is cleared at the start
	 * of every setAllStates call.
	 */
	private Collection<LCState> newlyAddedStates;
	
	/** The logger instance */
	private static final Logger LOGGER = Logger.getLogger(LCMImpl.class);
	/** LCM admin manager */
	private LCMAdminManager lcmAdminManager;
	/** Lifecycle id*/
	private String lcmId;
	
	 /** LCModel to be wrapped */
	private LCModel lcModel = null;
	

	/**
	 * Constructs a LifeCycleModels object for a given LCModel
	 * @param session - the <code>com.zallador.synenia.api.session.SyneNiaSession</code> object 
	 * @param lcModel - the <code>com.synenia.lcmapi.LCModel</code> object
	 * @throws CLLException - when an exception encountered in the API layer.
	 * @throws LCMException - when an exception encountered in internal layer.
	 */
	public LCMImpl(SyneNiaSession session, LCModel lcModel)
			throws CLLException, LCMException {
		// The superclass wraps the model's classification scheme, not the LCModel itself.
		super(session, lcModel.getModelClassificationScheme());
		this.lcModel = lcModel;
		// The session must be a SyneNiaSessionImpl, or this cast throws ClassCastException.
		this.lcmAdminManager = ((SyneNiaSessionImpl)session).getLCMAdminManager();
		newlyAddedStates = new ArrayList<LCState>();
	}

	

	/**
	 * Returns the collection of all types enabled in the lifecyle model.
	 * @return is collection of Types.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException {
		Collection<SyneNiaRegistryObjectType> objectTypes = new ArrayList<SyneNiaRegistryObjectType>();
		try {
			// Get the enabled types 
			Collection<Concept> enabledTypes = lcModel.getEnabledTypes();
			for(Concept type : enabledTypes) {
				// Wrap enabled types to SyneNiaRegistryObjectType object
				SyneNiaRegistryObjectType csoType = new SyneNiaRegistryObjectTypeImpl(session,type);
				objectTypes.add(csoType);
			}
			return objectTypes;
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0127",
					session.getOwnerLocale(), e, new Object[0]);
		}
	}

	/**
	 * Returns the initial state of the lifecycle model.
	 * @return the initial state of the lifecycle model.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public LCMState getInitialState() throws CLLException {
		LCMState lcmState = null;
		try {
			// Get the initial state from LCM
			LCState initialState = lcModel.getInitialState();
			// Wrap the initial state to LCMState object
			lcmState= new LCMStateImpl(session, initialState);
			return lcmState;
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0128",
					session.getOwnerLocale(), e, new Object[0]);
		}
		
	}

	/**
	 * Returns all states for the lifecycle model.
	 * @return the all states of lifecycle model.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public Collection<LCMState> getAllStates() throws CLLException {
		Collection<LCMState> lcmStates = new ArrayList<LCMState>();
		try {
			// Get all states from the LCM
			Collection<LCState> lcStates = lcModel.getStates();
			for(LCState lcState : lcStates) {
				// Wrap the state to LCMState object
				LCMState lcmState = new LCMStateImpl(session, lcState);
				lcmStates.add(lcmState);
			}
			return lcmStates;
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0129",
					session.getOwnerLocale(), e, new Object[0]);
		}
	}

	/**
	 * Returns the organization to which the Lifecycle model belongs to.
	 * @return the organization, or null for a global Lifecycle model
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public Organization getOrganization() throws CLLException {
		Organization organization = null;
		try {
			 // A global model has no organization, so null is returned without calling
			 // lcModel.getOrganization().
			 if(!isGlobal()) 
			 {
				 // Get the organization Id from the LCM and get the organization object
				 String organizationId = lcModel.getOrganization().getKey().getId();
				 organization = (Organization)session.getSyneNiaObjectManager().getObject(organizationId);
			 }
			 return organization;
		} catch (JAXRException | LCMException e) {
			throw CLLException.createCLLException("INMCLE0050",
					session.getOwnerLocale(), e, new Object[] {"Organization"}); 
		} 	
	}

	/**
	 * Returns the 'Active' status of Lifecycle model. 
	 * @return true if Lifecycle model is active, else false.
	 */
	public boolean isActive() {
		boolean isActive = false;
		// Get the Active state from LCM
		isActive = lcModel.isActive();
		return isActive;
	}

	/**
	 * Returns the 'Global' status of Lifecycle model. 
	 * @return true if Lifecycle model is Global, else false.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public boolean isGlobal() throws CLLException {
		boolean isGlobal = false;
		try {
			// Get the global status from LCM
			isGlobal = lcModel.isGlobal();
			return isGlobal;
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0130",
					session.getOwnerLocale(), e, new Object[0]);
		}
	}

	/**
	 * Returns <code>true</code> if this LifeCycleModels object is equal to other, <code>false</code> otherwise
	 * @param otherObj - the other object to compare with 
	 * @return <code>true</code> if this LifeCycleModels object is equal to other, <code>false</code> otherwise.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		if (!(otherObj instanceof LCM))
			return false;
		if (otherObj == this)
			return true;
		LCM lcm = (LCM) otherObj;
		try {
			// Ids are compared case-insensitively. Any LCM implementation can be equal to this
			// one. If the id cannot be read, the objects are reported unequal.
			return super.getId().equalsIgnoreCase(lcm.getId());
		} catch (CLLException ex) {
			LOGGER.warn(this.getClass().getName() + " object couldn\'t "
					+ "get the getId(), returing false", ex);
			return false;
		}

	}

	/**
	 * Returns the hashcode value calculated from the id of this object
	 * @return the hashcode value for this LifeCycleModels object
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int result = 17;
		try {
			// If the id cannot be read, the result stays 17.
			result += super.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			LOGGER.warn(this.getClass().getName() + " class ,hashCode "
					+ "implementattion exception", ex);
		}
		return result;
	}

	/**
	 * Sets the enabled types
	 * @param associatedTypes - is collection of Types to be set
	 */
	public void setTypes(Collection<SyneNiaRegistryObjectType> associatedTypes) throws CLLException {
		// Collection object to hold the enabled types
		Collection<Concept> typesToBeEnabledForLCM = new ArrayList<Concept>();
		// Iterate through SyneNiaRegistryObjectType object to get Concept object of each enabled type
		// and add Concept to typesToBeEnabledForLCM
		for (SyneNiaRegistryObjectType types : associatedTypes) {
			// Every type must wrap a Concept. The cast runs outside the try, so a
			// ClassCastException here is not turned into a CLLException.
			Concept conceptType = (Concept) types.getRegistryObject();
			typesToBeEnabledForLCM.add(conceptType);
		}
		try {
			// Add the newly enabled types to typesToBeAdded
			Collection<Concept> typesToBeAdded = new ArrayList<Concept>(typesToBeEnabledForLCM);
			// Only types not already enabled are added. The removal list is built afterwards from
			// the updated enabled types. Example: requested {A,B}, enabled {B,C}: A is added, C is
			// removed, leaving {A,B}. An empty request removes every enabled type.
			typesToBeAdded.removeAll(lcModel.getEnabledTypes());
			lcModel.addEnabledTypes(typesToBeAdded);
			// Remove the enabled types of the LCModel that are no longer requested
			Collection<Concept> typesToBeRemoved = new ArrayList<Concept>(lcModel.getEnabledTypes());
			typesToBeRemoved.removeAll(typesToBeEnabledForLCM);
			lcModel.removeEnabledTypes(typesToBeRemoved);
		} catch (LCMException e) {
			LOGGER.error(e.getMessage(), e);
			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";
		    throw CLLException.createCLLException("INMCLE0485",
				session.getOwnerLocale(), e, new Object[] {getLcmNameWithVersion(), message});
		}
	}

	/**
	 * Sets the initial state.
	 * @param lcmState - the <code>com.zallador.synenia.api.csom.LCMState</code> object 
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public void setInitialState(LCMState lcmState) throws CLLException {
		try {
			// Get the LCState object from LCMStateImpl
			LCMStateImpl stateImpl = (LCMStateImpl)lcmState;
			LCState lcState = stateImpl.getLCState();
			lcModel.setInitialState(lcState);
		} catch (LCMException e) {
			LOGGER.error(e.getMessage(), e);
			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";
		    throw CLLException.createCLLException("INMCLE0481",
				session.getOwnerLocale(), e, new Object[] {getLcmNameWithVersion(), message});
		} 
	}

	/**
	 * Sets all states, replacing the existing states of the Lifecycle.
	 * @param lcmStates - is collection of States.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public void setAllStates(Collection<LCMState> lcmStates) throws CLLException {	
		// Cleared first so that a failed save evicts only the states added by this call.
		newlyAddedStates.clear();
		Collection<LCState> states = new ArrayList<LCState>();
		try {
			// This is a copy, so the loop does not iterate a collection that removeState may
			// change. The later contains checks also see the states as they were before removal.
			Collection<LCState> existingStates =new ArrayList<LCState>(lcModel.getStates());
			// Remove all existing states from the LCM.
			if(RegistryUtil.isNotEmpty(existingStates)) {
				for (LCState state : existingStates) {
					lcModel.removeState(state);
				}
			}
			// All existing states are removed before this loop. An empty lcmStates therefore
			// leaves the model with no states.
			for (LCMState lcmState : lcmStates) {
				// Get the LCState object from LCMStateImpl
				LCMStateImpl stateImpl = (LCMStateImpl)lcmState;
				LCState lcState = stateImpl.getLCState();
				// Remember states that did not exist before, so a failed save can evict them from the cache
				if(!existingStates.contains(lcState)) {
					newlyAddedStates.add(lcState);
				}
				states.add(lcState);
			}
			lcModel.addStates(states);
		} catch (LCMException e) {
			LOGGER.error(e.getMessage(), e);
			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";
		    throw CLLException.createCLLException("INMCLE0482",
				session.getOwnerLocale(), e, new Object[] {getLcmNameWithVersion(), message});
		} 
	}

	/**
	 * Gets the state for Lifecycle model.
	 * @return stateForLifeCycleModel - the state of Lifecycle model.
	 */
	@Override
	public LCMStateEnum getStateForLifecycleModel() {
		LCMStateEnum stateForLifeCycleModel = null;
		// Get the status of Lifecycle from LCM
		if (lcModel.isActive()) {
			stateForLifeCycleModel = LCMStateEnum.ACTIVE;
		} else if (lcModel.isInactive()) {
			stateForLifeCycleModel = LCMStateEnum.INACTIVE;
		} else if (lcModel.isRetired()) {
			stateForLifeCycleModel = LCMStateEnum.RETIRED;
		} else {
			// Any other status is reported as INACTIVE
			stateForLifeCycleModel = LCMStateEnum.INACTIVE;
		}
		return stateForLifeCycleModel;
	}

	/**
	 * Sets the Organization to which the Lifecycle model belong to.
	 * @param organization - the <code>com.zallador.synenia.api.csom.Organization</code> object
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public void setOrganization(Organization organization, boolean isGlobal) throws CLLException {
		try {
			// Get registry object of Organization from Organization object
			javax.xml.registry.infomodel.Organization registryOrg = (javax.xml.registry.infomodel.Organization)organization.getRegistryObject();
			// Set the given organization for lifecyclemodels
			lcModel.setOrganization(registryOrg, isGlobal);
			// Get the ModelClassificationScheme from the lifecyclemodels
			ClassificationScheme modelClassificationScheme = lcModel.getModelClassificationScheme();
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject)modelClassificationScheme;
			// If the lifecyclemodels IsGlobal is false, set the organization for ModelClassificationScheme
			// else set the current logged in user's organization
			if(!isGlobal) {
				csro.setSubmittingOrganization(registryOrg);
			} else {
				Organization loggedInUserOrg = session.getOwner().getOrganization();
				csro.setSubmittingOrganization((javax.xml.registry.infomodel.Organization)loggedInUserOrg.getRegistryObject());
			}
		} catch (LCMException | JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";
		    throw CLLException.createCLLException("INMCLE0483",
				session.getOwnerLocale(), e, new Object[] {getLcmNameWithVersion(), message});
		}
	}
	
	/**
	 * Saves the Lifecycle model
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public void save() throws CLLException {
		try {
			// On failure, rollback runs first and eviction second, in one try block, so a failing
			// rollback skips the eviction. Errors in either are only logged, and the save error is
			// the one rethrown.
			lcmAdminManager.saveLCModel(lcModel);	
		} catch (LCMException e) {
			// Roll back and evict the newly added state concepts from the object cache
			try {
			rollback();
			for(LCState newState : newlyAddedStates) {
				SyneNiaConnection connection = ((SyneNiaSessionImpl) session).getConnection();
				SyneNiaRegistryService service = (SyneNiaRegistryService) connection.getRegistryService();
				service.getObjectCache().remove(newState.getStateConcept());
			}
			} catch (JAXRException | LCMException e1) {
				LOGGER.error(e1.getMessage(), e1);
			}
			LOGGER.error(e.getMessage(), e);
			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";
		    throw CLLException.createCLLException("INMCLE0484",
				session.getOwnerLocale(), e, new Object[] {getLcmNameWithVersion(), message});
		}
	}
	
	/**
	 * Deletes the Lifecycle model without purging.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public void delete() throws CLLException {
		try {
			// Same as delete(false).
			lcmAdminManager.deleteLCModel(lcModel, false);
		} catch (LCMException e) {
			LOGGER.error(e.getMessage(), e);
			// The message comes from the cause when the cause is an LCMException. The CLLException
			// still wraps the outer exception.
			Throwable throwable = e;
			if(e.getCause() instanceof LCMException) {
				throwable = e.getCause();
			}
			String message = RegistryUtil.isNotEmpty(throwable.getMessage()) ? throwable.getMessage() : "";
		    throw CLLException.createCLLException("INMCLE0478",
				session.getOwnerLocale(), e, new Object[] {getLcmNameWithVersion(), message});
		} 
	}
	
	/**
	 * Deletes the Lifecycle model.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	public void delete(boolean isPurge) throws CLLException {
		try {
			lcmAdminManager.deleteLCModel(lcModel, isPurge);
		} catch (LCMException e) {
			LOGGER.error(e.getMessage(), e);
			Throwable throwable = e;
			if(e.getCause() instanceof LCMException) {
				throwable = e.getCause();
			}
			String message = RegistryUtil.isNotEmpty(throwable.getMessage()) ? throwable.getMessage() : "";
		    throw CLLException.createCLLException("INMCLE0478",
				session.getOwnerLocale(), e, new Object[] {getLcmNameWithVersion(), message});
		} 
	}
	
	/**
	 * Returns true if Lifecycle model is created from other Lifecycle model, else false.
	 * @return true if Lifecycle model is created from other Lifecycle model, else false.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	@Override
	public boolean isChildLCM() throws CLLException {
		LCModel oldVersion; 
		try {
			oldVersion = lcModel.getOldVersion();
			// A model counts as a child exactly when it has an old version.
			if(oldVersion == null) {
				return false;
			} 
			return true;
		} catch (LCMException e) {
			LOGGER.error(e.getMessage(), e);
			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";
		    throw CLLException.createCLLException("INMCLE0483",
				session.getOwnerLocale(), e, new Object[] {getLcmNameWithVersion(), message});
		}
	}

	@Override
	public CSOLink getAttributeLink(SyneNiaObjectAttribute attribute) throws CLLException {
		// Only the name attribute gets a link; every other attribute gets null. The link has the
		// LifecycleModel type and one parameter, key mapped to this object's id.
		if(attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}name")) {
			
			// Set link type properties
			LinkType linkType = new LinkType(LinkType.PredefinedLinkTypes.LifecycleModel);
		
			
			SyneNiaObjectAttribute attr = new CSOReportAttribute(session);
			String key = "{http://namespaces.SyneNia.com/Schema/jaxr}key";
			Map<String, Object> linkParms = new HashMap<String, Object>(1);
			linkParms.put(key, this.getId());
			
			((CSOReportAttribute)attr).setName(key);
			
			
			// Create and return link
			linkType.setAttributes(Arrays.asList(new SyneNiaObjectAttribute[]{attr}));
			CSOLink linkToReturn = new CSOLinkImpl(this.session, linkParms, linkType);
			
			linkToReturn.setAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}type", Arrays.asList(new Object[]{linkType}));
			
			return linkToReturn;
		}
		
		return null;
	}


	/**
	 * Set Lifecycle Id
	 */
	public void setLcmId(String lifecycleId) {
		this.lcmId=lifecycleId;
	}
	
	/**
	 * Get Lifecycle Id
	 */
	public String getLcmId() {
		return this.lcmId;
	}
	
	/**************************
	 * private helper methods *
	 **************************/
	

	/**
	 * Appends the lifecycle model name with version.
	 * @return lifecycle model name with version.
	 * @throws CLLException - when an exception encountered in the API layer.
	 */
	private String getLcmNameWithVersion() throws CLLException {
		// Example: name "Default" with display version "1.0" gives "Default (1.0)". This is called
		// inside catch blocks, so a CLLException here propagates in place of the one being built.
		StringBuilder builder = new StringBuilder(getName());
		builder.append(" ").append("(").append(getDisplayVersion()).append(")");
		return builder.toString();
	}
}
