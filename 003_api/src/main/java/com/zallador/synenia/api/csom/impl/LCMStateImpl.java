/*
 * Wraps a runtime lifecycle state (LCState) as an LCMState registry object. Reads and edits of its
 * transitions, preferred next state, permissions and promotion stages are forwarded to that state,
 * and the results are converted to or from wrapper types. LCMException and JAXRException from the
 * runtime are rethrown as CLLException with a message code. The owning LCM is either given to the
 * constructor or built from the runtime manager on the first getLCM call and then cached. Equality
 * and hashing use the registry id of the state concept, ignoring case.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMNode;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.synenia.lcmapi.LCModel;
import com.synenia.lcmapi.LCState;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMStage;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class LCMStateImpl extends SyneNiaRegistryObjectImpl implements LCMState {
    
    private static final Logger logger = Logger.getLogger(LCMStateImpl.class);
    
    /**
     * The runtime state that every read and write here is delegated to; its state concept is the
     * registry object handed to the superclass.
     */
    private LCState lcState;
    
    /**
     * The owning model; it stays null after the two-argument constructor until getLCM fills it.
     */
    private LCM lcm;
    
    /**
     * The same session as the inherited one, kept as the implementation type so getPermissions can
     * reach its object manager.
     */
    private SyneNiaSessionImpl syneNiaSessionImpl;

    /**
     * Read and written only through getStateId and setStateId; no other method in this class uses
     * it.
     */
    private String stateId;

    /**
     * @param session
     * @param lcState
     * @throws CLLException
     * @throws LCMException
     */
    public LCMStateImpl(SyneNiaSession session, LCState lcState) throws CLLException,
            LCMException {
        // The superclass wraps the state concept, so getId and getName, and therefore equals and
        // hashCode, refer to that concept.
        super(session, lcState.getStateConcept());
        this.lcState = lcState;
        // The cast throws ClassCastException when the session is not a SyneNiaSessionImpl.
        this.syneNiaSessionImpl = (SyneNiaSessionImpl) session;
    }
    
    /**
     * Use this when the owning LCM is already known, so getLCM returns it without a runtime
     * lookup.
     */
    public LCMStateImpl(SyneNiaSession session,LCM lcm,LCState lcState)throws CLLException,LCMException {
    	super(session, lcState.getStateConcept());
    	this.lcState=lcState;
    	this.lcm=lcm;
    	this.syneNiaSessionImpl=(SyneNiaSessionImpl) session;
    }

    public Collection<LCMState> getAllowedNextStates() throws CLLException {
    	Collection<LCMState> lcmStates=null;
    	try {
    	// Only next states whose transition is allowed are wrapped, and each new wrapper resolves
    	// its own LCM lazily. This returns null when the runtime gives no collection, and an empty
    	// list when none of the next states is allowed.
    	Collection<LCState> lcStates=lcState.getNextStates();
    	if(lcStates!=null) {
    		lcmStates = new ArrayList<LCMState>();
        	for(LCState lcStatelocal:lcStates) {
        		if(lcStatelocal.isTransitionAllowed()) {
        			LCMState lcmState=new LCMStateImpl(session,lcStatelocal);
        			lcmStates.add(lcmState);
        		}
        	}
    	}else {
    		logger.warn("No nexts states are exists");	
    	}
    	return lcmStates ;
    	}catch(LCMException e) {
    		// Any runtime failure becomes code INMCLE0122 with no message arguments.
    		throw CLLException.createCLLException("INMCLE0122", e,new Object[0]);
    	}
    }
    
    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.LCMState#getAllowedPreferredNextState()
     */
    @Override
    public LCMState getAllowedPreferredNextState()throws CLLException {
    	LCMState lcmState=null;
    	try {
    	// The result is null both when there is no preferred state and when its transition is not
    	// allowed; only the first case logs a warning.
    	LCState preferedState =lcState.getPreferredNexState();
    	if(preferedState!=null) {
    		if(preferedState.isTransitionAllowed()) {
    	    		lcmState = new LCMStateImpl(session,preferedState);
    		}
    	}else {
    		logger.warn("Allowed Preferred next state is not exists");	
    	}
    	return lcmState;
    	}catch(LCMException e) {
    		throw CLLException.createCLLException("INMCLE0123", e,new Object[0]);
    	}
    }   

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getLCM()
	 */
	@Override
	public LCM getLCM() throws CLLException {
		// Once a lookup succeeds, later calls return the same cached LCMImpl.
		if (lcm == null) {
			LCMRuntimeManager lcmRuntimeManager = ((SyneNiaSessionImpl) this.session).getLCMRuntimeManager();
			try {
				// The parent of the state concept is cast to ClassificationScheme, and its key id
				// selects the LCModel from the runtime manager.
				ClassificationScheme classificationScheme = (ClassificationScheme) this.lcState.getStateConcept()
						.getParent();
				LCModel jaxrLcmModel = lcmRuntimeManager.getLCModel(classificationScheme.getKey().getId());
				this.lcm = new LCMImpl(this.session, jaxrLcmModel);
			} catch (LCMException e) {
				// Both failure kinds map to the same code, INMCLE0055, with the argument "LCM".
				throw CLLException.createCLLException("INMCLE0055", e,
						new Object[] { "LCM" });
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0055", e,
						new Object[] { "LCM" });
			}
		}

		return lcm;
	}

    public LCState getLCState() {		
        return this.lcState;
	}
    
    /*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object otherObj) {
		if (otherObj == null) {
			return false;
		}
		if (!(otherObj instanceof LCMState)) {
			return false;
		}

		if (otherObj == this) {
			return true;
		}
		LCMState lcmState = (LCMState) otherObj;
		try {
			// Ids are compared ignoring case, so "Ab12" and "aB12" match. If either id can't be
			// read, the error is logged and the objects count as unequal.
			return super.getId().equalsIgnoreCase(lcmState.getId());

		} catch (CLLException ex) {
			logger.error(this.getClass().getName() + " object couldn't get the getId()",ex);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int result = 17;
		try {
			// Lower-casing with Locale.ROOT makes ids that equals treats as equal, such as "Ab12"
			// and "aB12", hash alike. If the id fails, the hash stays at 17.
			result += super.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			logger.error(this.getClass().getName() + " class ,hashCode implementattion error",ex);
		}
		return result;
	}

	public void setNextStates(Collection<LCMState> nextStates) throws CLLException {
		try {
			Collection<LCState> currentNextStates = lcState.getNextStates();
			// The removal loop iterates over this copy rather than the runtime's own collection,
			// which removeNextState changes as it runs.
			Collection<LCState> existingNextStates = currentNextStates == null ? new ArrayList<LCState>()
					: new ArrayList<LCState>(currentNextStates);
			if (RegistryUtil.isNotEmpty(existingNextStates)) {
				for (LCState state : existingNextStates) {
					lcState.removeNextState(state);
				}
			}

			// This replaces the next states rather than merging: all old next states are removed
			// first, then the new ones are added in one call. Every element must be an
			// LCMStateImpl, otherwise the cast throws ClassCastException.
			Collection<LCState> lcNextStates = new ArrayList<>();
			for (LCMState lcmState : nextStates) {
				LCMStateImpl stateImpl = (LCMStateImpl) lcmState;
				lcNextStates.add(stateImpl.getLCState());
			}
			lcState.addNextStates(lcNextStates);
		} catch (LCMException e) {
			logger.error("Error occurred while calling setNextStates() for " + this, e);

			// An empty string stands in for a missing exception message, so the third message
			// argument is never null.
			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";

			throw CLLException.createCLLException("INMCLE0487", this.session.getOwnerLocale(), e,
					new Object[] { "NextStates", this.getName(), message });
		}

	}

	public void setPreferredNextState(LCMState state) throws CLLException {
		try {
			// The argument must be an LCMStateImpl, because only that class exposes the underlying
			// LCState.
			LCMStateImpl stateImpl = (LCMStateImpl) state;
			lcState.setPreferredNextState(stateImpl.getLCState());
		} catch (LCMException e) {
			logger.error("Error occurred while calling setPreferredNextState() for " + this, e);

			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";

			throw CLLException.createCLLException("INMCLE0487", this.session.getOwnerLocale(), e,
					new Object[] { "PreferredNextState", this.getName(), message });
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zallador.synenia.api.csom.LCMState#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) throws CLLException {
		try {
			lcState.setName(name);
		} catch (LCMException e) {
			// Failures map to code INMCLE0051 in the session owner's locale.
			throw CLLException.createCLLException("INMCLE0051", this.session.getOwnerLocale(), e,
					new Object[] { "LCMState.setName" });
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zallador.synenia.api.csom.LCMState#getPermissions()
	 */
	@Override
	public Collection<SyneNiaRegistryObject> getPermissions() throws CLLException {
		Collection<SyneNiaRegistryObject> userOrGroupCLLObjects = new ArrayList<>();
		try {
			// The permissions are the state's restrictedTo objects. Each one is cast to the
			// JAXR-level SyneNiaRegistryObject, and those not classified with either of the two
			// keys below are skipped without notice.
			Collection restrictedTo = lcState.getRestrictedTo();
			for (Object object : restrictedTo) {
				com.synenia.jaxr.infomodel.SyneNiaRegistryObject jaxrRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) object;
				// Only users and groups are taken over
				if (jaxrRO.isClassifiedWith("uddi:6758ba09-aa38-f064-86bf-aa78e040f316")
						|| jaxrRO.isClassifiedWith("uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d")) {
					// The wrapper is fetched by key id through the object manager, and the cast
					// assumes that manager returns a SyneNiaRegistryObject.
					SyneNiaRegistryObject cllUserOrGroupObject = (SyneNiaRegistryObject) this.syneNiaSessionImpl
							.getSyneNiaObjectManager().getObject(jaxrRO.getKey().getId());
					userOrGroupCLLObjects.add(cllUserOrGroupObject);
				}
			}
		} catch (LCMException | JAXRException e) {
			logger.error("Exception while getting the state permissions", e);
			throw CLLException.createCLLException("INMCLE0050", this.session.getOwnerLocale(), e,
					new Object[] { "LCMState.getPermissions" });
		}

		return userOrGroupCLLObjects;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.api.csom.LCMState#setPermissions(java.util.Collection)
	 */
	@Override
	public void setPermissions(Collection<SyneNiaRegistryObject> userOrGroupObjects) throws CLLException {

		// Each wrapper is unwrapped to its JAXR registry object, and the full list is passed to
		// restrictTo in one call, so the result depends on what restrictTo does with the earlier
		// permissions.
		Collection<RegistryObject> jaxrUserOrGroupObjects = new ArrayList<>();
		try {
			for (SyneNiaRegistryObject cllObject : userOrGroupObjects) {
				RegistryObject jaxrRO = (RegistryObject) cllObject.getRegistryObject();
				jaxrUserOrGroupObjects.add(jaxrRO);
			}
			lcState.restrictTo(jaxrUserOrGroupObjects);
		} catch (LCMException e) {
			logger.error("Error occurred while calling setPermissions() for " + this, e);

			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";

			throw CLLException.createCLLException("INMCLE0487", this.session.getOwnerLocale(), e,
					new Object[] { "StatePermissions", this.getName(), message });
		}
	}

    /**
	 * @return the stateId
	 */
	public String getStateId() {
		return stateId;
	}

	/**
	 * @param stateId the stateId to set
	 */
	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public Collection<LCMStage> getPromotionStages() throws CLLException {
		Collection<LCMStage> promotionStages = new ArrayList<>();
		try {
			// Each node's registry entry is looked up by key id, and only results that are
			// LCMStage are kept. A null or empty node collection yields an empty list.
			Collection<LCMNode> promotionNodes = lcState.getPromotionNodes();
			if (RegistryUtil.isNotEmpty(promotionNodes)) {
				for (LCMNode lcmNode : promotionNodes) {
					SyneNiaObject object = this.session.getSyneNiaObjectManager()
							.getObject(lcmNode.getNodeRegistryEntry().getKey().getId());
					if (object instanceof LCMStage) {
						promotionStages.add((LCMStage) object);
					}

				}
			}
		} catch (LCMException | JAXRException e) {
			logger.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0050", this.session.getOwnerLocale(), e,
					new Object[] { "LCMState.getPromotionStages" });
		}
		return promotionStages;
	}

	public void setPromotionStages(Collection<LCMStage> promotionStages) throws CLLException {
		Collection<LCMNode> promotionNodes = new ArrayList<>();
		// A null or empty argument still removes every existing promotion node below, so it clears
		// the stages. Each stage must be an LCMStageImpl.
		if (RegistryUtil.isNotEmpty(promotionStages)) {
			for (LCMStage stage : promotionStages) {
				promotionNodes.add(((LCMStageImpl) stage).getLcmNode());
			}
		}

		try {
			// The existing nodes are copied before removePromotionNodes is called, so the list
			// being removed is not the runtime's own collection.
			Collection<LCMNode> existingPromotionNodes = new ArrayList<LCMNode>(lcState.getPromotionNodes());
			lcState.removePromotionNodes(existingPromotionNodes);
			lcState.addPromotionNodes(promotionNodes);
		} catch (LCMException e) {
			logger.error("Error occurred while calling setPromotionStages() for " + this, e);

			String message = RegistryUtil.isNotEmpty(e.getMessage()) ? e.getMessage() : "";

			throw CLLException.createCLLException("INMCLE0487", this.session.getOwnerLocale(), e,
					new Object[] { "PromotionStages", this.getName(), message });
		}
	}

	public Collection<Policy> getPoliciesAppliedOnState() throws CLLException {
		// Runs a registry search limited to the Policy type. It finds policies that have an
		// association targeting this state's id with either of the two association types below.
		CSOSearchManager csoSearchManager = this.session.getSyneNiaObjectSearchManager();
		CSOSearch search = csoSearchManager.createSearch();

		// Scope - Policy
		SyneNiaObjectTypeManager typeManager = this.session.getSyneNiaObjectTypeManager();
		SyneNiaRegistryObjectType policyType = (SyneNiaRegistryObjectType) typeManager
				.getType("{http://namespaces.SyneNia.com/Schema}Policy");
		// The scope list holds one scope covering only the Policy type resolved just above.
		CSOSearchScope policySearchScope = csoSearchManager.createSearchScope(Arrays.asList(new SyneNiaRegistryObjectType[] { policyType }));
		search.setSearchScopes(Arrays.asList(new CSOSearchScope[] { policySearchScope }));
		
		CSOSearchConditionManager searchConditionManager = this.session.getSyneNiaObjectConditionManager();
		CustomCondition condition = (CustomCondition) searchConditionManager.createCondition( "CustomCondition");

		StringBuilder predicateBuilder = new StringBuilder();
		// For a state id X, the predicate reads $ro/cs:associations/cs:association[cs:targetObject
		// = 'X' and cs:associationType = ('…', '…')]. The id is inserted verbatim between single
		// quotes.
		predicateBuilder.append("$ro/cs:associations/cs:association[cs:targetObject = '").append(this.getId())
				.append("' and cs:associationType = ('").append("uddi:7ee3c03f-fa8d-11dc-bd54-a1de63a8eaa9")
				.append("', '").append("uddi:7ee3c03f-fa8d-11dc-bd54-fc715ec22a24").append("')]");

		condition.setPredicate(predicateBuilder.toString());
		search.setConditions(Arrays.asList(new CSOSearchCondition[] { condition }));

		CSOSearchResult searchResult = search.execute();
		Collection<Policy> appliedPolicies = new ArrayList<>();
		Iterator<SyneNiaObject> iterator = searchResult.iterator();
		SyneNiaObjectManager objectManager = this.session.getSyneNiaObjectManager();
		while (iterator.hasNext()) {
			// Each search hit is reloaded by its id as a full Policy object through the object
			// manager.
			appliedPolicies.add(objectManager.getPolicy(iterator.next().getId()));
		}

		return appliedPolicies;
	}

}
