/*
 * Drives an unpublish of a registry asset's invocation aliases from the gateways they are deployed
 * on, as a stepwise action. isAllowed gates it on the first object in csObjects: a
 * deployment-enabled type, at least one alias, at least one gateway holding an alias, modify or
 * administrator rights, and the lifecycle check. getAliases finds the aliases, and
 * getUnPublishAliasList pairs each alias with the gateways it is deployed on. The caller passes
 * the chosen map back through setAliasListForUnDeploy. executeNextStep then moves through the
 * states, hands that map to the deployment resource client once and keeps the returned handle,
 * which cancel, getProgress and getFailedDeploymentMessages all reuse.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.PublishAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.UserUtils;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

public class UnpublishActionImpl extends CSOActionImpl implements PublishAction
{	
	private static final Logger logger = Logger.getLogger(UnpublishActionImpl.class);
	
	/**
	 * These initializers run only after the superclass constructor returns, so they read the
	 * session it stored; each instance gets its own deployment resource client bound to that
	 * session.
	 */
	private BusinessQueryManager 	bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
	private SyneNiaObjectManager syneNiaObjectManager	 = session.getSyneNiaObjectManager();
	private DeploymentManager deploymentManager = session.getDeploymentManager();
	private DeploymentResourceClient deploymentResourceClient = new DeploymentResourceClient(session); 
	
	/**
	 * Alias-to-gateways map chosen by the caller and sent unchanged in the unpublish step.
	 */
	private Map<SyneNiaRegistryObject,List<Gateway>> 	unpublishAliasList;
	/**
	 * Holds whichever gateway list getUnPublishAliasList set last, so with several aliases it
	 * reflects only the final alias processed.
	 */
	private Collection<Gateway> targetsForDeployment;
	/**
	 * Handle returned by the unpublish call; it stays null until the
	 * SHOW_AVAILABLE_INVOCATION_ALIASES step runs.
	 */
	private String unpublishHandle;
	/**
	 * Set by setVisibleToEveryOne and passed as the second argument of the unpublish call.
	 */
	private boolean revokeConsumability;
	
	public UnpublishActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException
	{
		super(session,actionItem);
	}
	
	public UnpublishActionImpl(SyneNiaSession session) throws CLLException
	{
		super(session);
	}
	
	public boolean isAllowed() throws CLLException 
	{				
		// Only the first object in csObjects is checked, and the collection must not be empty. The
		// checks short-circuit left to right, so the later registry and gateway queries run only
		// when the earlier checks pass.
		SyneNiaRegistryObjectType syneNiaRegistryObjectType = (SyneNiaRegistryObjectType)csObjects.iterator().next().getType();
		return isTypeEnabledForDeployment(syneNiaRegistryObjectType) && hasInvocationAliases() && hasDeployedTargets() && hasRequiredPermission() && isLCMCompliant();			
	}
	
	private boolean hasInvocationAliases() throws CLLException 
	{
		List<SyneNiaRegistryObject> aliases = getAliases();
        return RegistryUtil.isNotEmpty(aliases);    
	}
	
	private boolean hasDeployedTargets() throws CLLException 
	{					
		boolean isTargetDeployed = false;
		Map<SyneNiaRegistryObject, List<Gateway>> aliasListForUnDeploy = getUnPublishAliasList();
		Set<Map.Entry<SyneNiaRegistryObject,List<Gateway>>> entrySet = aliasListForUnDeploy.entrySet();
		for(Map.Entry<SyneNiaRegistryObject,List<Gateway>> entry : entrySet)
		{
			 // Stops at the first alias with a non-empty gateway list; an empty map leaves the
			 // result false.
			 isTargetDeployed =  RegistryUtil.isNotEmpty(entry.getValue());
			 if(isTargetDeployed)
				break;
		}
		return isTargetDeployed;				
	}
		
	private boolean hasRequiredPermission() throws CLLException 
	{
		logger.debug("entering UnPublishActionImpl.hasManageTargetPermission()");
		try
		{
			// Administrators pass without the per-asset check; otherwise modify rights on the
			// first object decide. Security and JAXR failures are logged and count as no
			// permission.
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject)csObjects.iterator().next();			
			UserUtils userUtils = new UserUtils(session);
			if (userUtils.isSyneNiaAdministrator())
			{
				return true;
			}

			return userUtils.hasModify(asset);
		}
		catch (SagGeneralSecurityException e)
		{
			logger.error(e.getMessage() , e);
		}
		catch (JAXRException e)
		{
			logger.error(e.getMessage() , e);
		}
		return false;
	}
	
	
	private boolean isLCMCompliant() throws CLLException 
	{		
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject)csObjects.iterator().next();
		// Assets without an LCM assignment pass. With one, the asset must carry the classification
		// below, and a JAXR failure during the check is logged and treated as compliant.
		if(asset.getLCMAssignment() != null)
		{
			try 
			{
				com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset.getRegistryObject();
				return csro.isClassifiedWith("uddi:4852ed09-9f33-11dd-922a-ce6e2a0ea434");
			} 
			catch (JAXRException jaxrException) 
			{
				logger.error(jaxrException.getMessage() , jaxrException);
				return true;
			} 
			
		}
		return true;
	}
		
	
	public String executeNextStep() throws CLLException 
	{	
		logger.debug("entering UnpublishActionImpl.executeNextStep()");
		// Each call advances one state: INITIAL to SHOW_AVAILABLE_INVOCATION_ALIASES, then the
		// unpublish is sent and the state becomes SHOW_DEPLOYMENT_STATUS, then COMPLETED. Any
		// other state, including COMPLETED, throws INMCLE0157.
		switch (currentState)
		{
			case INITIAL:
				currentState = ActionStateEnum.SHOW_AVAILABLE_INVOCATION_ALIASES;				            	
				break;
			case SHOW_AVAILABLE_INVOCATION_ALIASES: 
				// Sends the map set through setAliasListForUnDeploy, not a freshly computed one,
				// so the caller must set it before this step.
				unpublishHandle = deploymentResourceClient.unpublish(getAliasListForUnDeploy(),revokeConsumability);	
				currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
				break;
			case SHOW_DEPLOYMENT_STATUS:
				currentState = ActionStateEnum.COMPLETED;
				break;
			default:
				CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[]{getCurrentState(),"executeNextStep"});
				throw new CLLException(msg);								
		}
		return currentState.toString();
	}
	
	public String finishAllSteps() throws CLLException 
	{	
		return null;		
	}
	
	public String cancel() throws CLLException 
	{		
		 logger.debug("entering UnPublishActionImpl.cancel()");		 
		 // Cancellation is accepted in the three states before COMPLETED; otherwise it throws.
		 // Before the unpublish step, the handle passed on is still null.
		 if(!currentState.equals(ActionStateEnum.SHOW_AVAILABLE_INVOCATION_ALIASES) && !currentState.equals(ActionStateEnum.INITIAL) && !currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) )
		 {
			CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[]{getCurrentState(),"cancel"});
			throw new CLLException(msg);
		 }	
     	 deploymentResourceClient.cancelUnPublish(unpublishHandle);	    	    	 
	     currentState = ActionStateEnum.COMPLETED;
	     return getCurrentState();
	}
	
	public boolean isApplicable() throws CLLException
	{
		logger.debug("entering UnPublishActionImpl.isApplicable()");				
		return isEnforceLocked();
	}
	
	public List<SyneNiaRegistryObject> getAliases() throws CLLException
	{
		List<SyneNiaRegistryObject> aliases = new ArrayList<SyneNiaRegistryObject>();
		SyneNiaRegistryObject csro = (SyneNiaRegistryObject) getCSRO();
		
		// For a native service type, the aliases are the source objects of associations of the
		// looked-up concept type that point at this object. For any other type, the object is its
		// own single alias. A lookup failure is wrapped as INMCLE0050.
		if(isBaseType())
		{
			try
			{
				Concept contains = (Concept) bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");
				BulkResponse assoResp = bqm.findAssociations(null, null, csro.getId(), RegistryUtil.getAsCollection(contains));
				Collection<Association> associations = assoResp.getCollection();
				if (RegistryUtil.isNotEmpty(associations))
				{
					for (Association association : associations)
					{
						String aliasId = association.getSourceObject().getKey().getId();
						SyneNiaRegistryObject alias = (SyneNiaRegistryObject)syneNiaObjectManager.getObject(aliasId);
						aliases.add(alias);
					}
				}
			}
			catch (JAXRException e)
			{
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] {"Aliases"});
			}
		}
		else
		{
			aliases.add(csro);
		}
		return aliases;
	}
	
	public Map<SyneNiaRegistryObject,List<Gateway>> getUnPublishAliasList() throws CLLException 
	{		
		Map<SyneNiaRegistryObject,List<Gateway>> targetsApplicableForAliase = new HashMap<SyneNiaRegistryObject,List<Gateway>>();		
		List<SyneNiaRegistryObject> applicableAliases = getAliases();		
		for(SyneNiaRegistryObject applicableAliase : applicableAliases)
		{	
			List<Gateway> applicableTargets = new ArrayList<Gateway>();
			List<Gateway> targets = null;
			// The gateways are fetched once per alias. Example: if an alias is deployed on two of
			// three gateways, it maps to a two-element list. An alias with no deployment maps to
			// an empty list, and a null gateway list leaves the alias out of the map.
			targets =  deploymentManager.getApplicableGateways();					
			if(targets != null)
			{
				for(Gateway target : targets)
				{
					boolean deployedOn = applicableAliase.isDeployedOn(target);
					if(deployedOn)
					{
						applicableTargets.add(target);
					}
				}
				
				setGateways(applicableTargets);	
				targetsApplicableForAliase.put(applicableAliase, applicableTargets);				
			}						
		}		
		return targetsApplicableForAliase;
	}
	
	public void setAliasListForUnDeploy(Map<SyneNiaRegistryObject,List<Gateway>> unpublishAliasList)
	{
		this.unpublishAliasList = unpublishAliasList;
	}
	
	public void setVisibleToEveryOne(boolean visibility) throws CLLException
	{
		this.revokeConsumability = visibility;	
	}
	
	public List<Gateway> getApplicableGateways() throws CLLException 
	{
		return (List<Gateway>)targetsForDeployment;
	}
	
	public void setGateways(Collection<Gateway> targetsForDeployment)
	{
		this.targetsForDeployment = targetsForDeployment;
	}
	
	public Map<Gateway,String> getFailedDeploymentMessages() throws CLLException
	{
		logger.debug("entering UnPublishActionImpl.getFailedDeploymentStatus()");
		// Before the status step no unpublish has run, so an empty map is returned; afterwards the
		// client's failed-target map is wrapped read-only.
		if (!currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) && !currentState.equals(ActionStateEnum.COMPLETED))
		{
			return Collections.emptyMap();
		}
		return Collections.unmodifiableMap(deploymentResourceClient.getUnpublishFailedTargets(unpublishHandle));
	}
	
	public int getProgress() throws CLLException
	{		
		logger.debug("entering UnPublishActionImpl.getProgress()");
		int succeeded = 0;		
		// Reports the client's count of finished targets for this handle; the result is 0 before
		// the status step or without a handle.
		if ((currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || currentState.equals(ActionStateEnum.COMPLETED)) && unpublishHandle != null)
		{
			logger.debug("unpublishHandle:" + unpublishHandle);
			DeploymentResponse  deploymentResponse = deploymentResourceClient.unpublishProgress(unpublishHandle);
			succeeded = deploymentResponse.getDeployedTargetsCount();
		}		
		return succeeded;
	}

	@Override
	public void setSelectedAliases( List<SyneNiaRegistryObject> selectedAliases)
	{
	}
	
	public List<SyneNiaRegistryObject> getSelectedAliases()
	{
		return null;
	}

	public boolean isBaseType()
	{		
		try
		{
			// A CLLException while reading the object is logged, and the object is treated as not
			// native, so getAliases returns the object itself.
			SyneNiaRegistryObject service = (SyneNiaRegistryObject)getCSRO();
			SyneNiaRegistryObjectType type = service.getType();			
			return ServiceUtil.isAnyNativeService(type.getId());
		}
		catch (CLLException e)
		{
			logger.error(e.getMessage() ,e);
		}
		return false; 
	}

	public Map<SyneNiaRegistryObject,List<Gateway>> getAliasListForUnDeploy() 
	{
		return unpublishAliasList;
	}
	
}
