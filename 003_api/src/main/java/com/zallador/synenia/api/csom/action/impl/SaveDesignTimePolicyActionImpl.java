package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.SaveLifecycleAction;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Saves a single design-time policy.
 */
public class SaveDesignTimePolicyActionImpl extends CSOActionImpl implements SaveLifecycleAction {	
     /**
     * Holds value of the SyneNia object is newly created in user interface or not.
     */
    private Boolean isNewlyCreatedPolicy;
    
	public SaveDesignTimePolicyActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	
	/**
   * checks whether this action is allowed
   * 
   * @return TRUE if the action is allowed
   * @throws CLLException
   */
	@Override
	public boolean isAllowed() throws CLLException {
		User owner = null;
	    Organization organization = null;
		owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}
		organization = owner.getOrganization();
		// Either right is enough: managing policies of the owner's own organization, or managing
		// system-wide design-time policies.
		if (owner.canManagePolicy(organization)||owner.canManageSystemWideDesignTimePolices()) {		      
			return true;
	    }
		return false;	
	}
	
	@Override
	public String executeNextStep() throws CLLException {
		// A call that is disallowed, not applicable or repeated returns the state without saving
		// anything.
		if (!isAllowed() || !isApplicable() || currentState != ActionStateEnum.INITIAL)
	    {
	      return getCurrentState();
	    }  
		   
		if (csObjects != null && !csObjects.isEmpty())
	    {
	      SyneNiaObject csObject = csObjects.iterator().next();
	      // Only registry objects are saved. Any other object writes nothing, but the action still
	      // completes.
	      if (csObject instanceof SyneNiaRegistryObject)
	      {
	        SyneNiaRegistryObject policy = (SyneNiaRegistryObject) csObject;
	        policy.save();
	      }
	    }
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Finishing and cancelling both only mark the action COMPLETED. Nothing is saved or rolled
		// back.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	@Override
	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}
	/**
	   * checks if this action is applicable
	   * 
	   * @return TRUE if this action is applicable
	   * @throws CLLException
	   */
	@Override
	public boolean isApplicable() throws CLLException {
		// With no object set, the action counts as applicable.
		if (RegistryUtil.isNotEmpty(csObjects))
	    {
	      SyneNiaObject object = csObjects.iterator().next();
	      // A newly created policy is always applicable; otherwise it must not be enforce-locked, active or retired.
	      return isNewlyCreatedObject(object.getId()) ? true : !isEnforceLocked()
	          && !((Policy) object).isActive() && !((Policy) object).isRetired();            
	    }
	    return true;
	}
	public void setObjects(Collection<SyneNiaObject> csObjects) throws CLLException {
		if (csObjects == null || csObjects.isEmpty()) {
	      csObjects = new ArrayList<SyneNiaObject>();
	    }
	    if (!this.currentState.equals(ActionStateEnum.INITIAL))
	    {
	      CLLMessage msgObject = new CLLMessage("INMCLE0120", null,
	          new Object[] { getId() });
	      throw new ActionException(msgObject);
	    }

	    // At most one object is accepted. A null collection passes this check.
	    if ((csObjects != null) && (csObjects.size() > 1))
	    {
	      CLLMessage msgObject = new CLLMessage("INMCLE0137", this.session.getOwnerLocale(), new Object[]
	      {
	        getId() });

	      throw new ActionException(msgObject);
	    }

	    this.csObjects = csObjects;
	}
	/**
	   * checks if the SyneNia object is newly created or not
	   * 
	   * @param objectId
	   *          Policy object Id to be checked
	   * @return TRUE if the SyneNia object is newly created in user interface
	   * @throws CLLException
	   */
	private boolean isNewlyCreatedObject(final String objectId) throws CLLException
	{
	  // The search runs only once per action. Its result is cached and reused on later calls, even
	  // when a different objectId is passed.
	  if (this.isNewlyCreatedPolicy == null)
	  {

	    CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
	    CSOSearch search = csoSearchManager.createSearch();
	    CSOSearchScope scope = csoSearchManager.createSearchScope("Policy");
	    search.setSearchScopes(Arrays.asList(scope));

	    // For example, the id o'x gives the predicate $ro/cs:key = 'o''x'. The 60 is only the
	    // builder's initial capacity.
	    StringBuilder predicateBuilder = new StringBuilder(60);
	    // quotes are doubled so the id stays inside the string literal
	    predicateBuilder.append("$ro/cs:key = '").append(String.valueOf(objectId).replace("'", "''")).append("'");

	    CustomCondition condition =
	            (CustomCondition)session.getSyneNiaObjectConditionManager().createCondition("CustomCondition");
	    condition.setPredicate(predicateBuilder.toString());
	    search.setConditions(Arrays.asList((CSOSearchCondition) condition));
	    CSOSearchResult searchResult = search.execute();

	    // An id that no Policy in the registry matches counts as newly created.
	    this.isNewlyCreatedPolicy = searchResult.size() == 0 ? true : false;
	  }

	  return this.isNewlyCreatedPolicy;
	}
}
