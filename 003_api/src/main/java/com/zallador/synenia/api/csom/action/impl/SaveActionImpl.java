/*
 * Runs a save action on exactly one SyneNia object. The caller first passes a one-element
 * collection to setObjects. executeNextStep or finishAllSteps then checks permission, lock and
 * INITIAL state, syncs the session, saves, and moves to COMPLETED. cancel rolls back the
 * connection instead. The save branches on the object: users save through their SyneNiaUser and
 * XML services save themselves. Objects of the type matched by id get an IP address range check
 * first. All others are saved together with the assets refreshed by computed nested profiles,
 * through an extended save action when the session requires one.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.ExtendedSaveAction;
import com.zallador.synenia.api.csom.action.SaveAction;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.type.CSROProfile;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.ComputedProfile;
import com.zallador.synenia.api.csom.type.impl.ComputedProfileImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

/**
 * Saves exactly one SyneNia object. The save path depends on the kind of object: a user, an XML
 * service, the type checked by id below, or any other registry object.
 */
public final class SaveActionImpl extends CSOActionImpl implements SaveAction
{

  /**
   * Holds the SyneNiaObject to be saved
   */
  private SyneNiaObject syneNiaObject;
  
  /**
   * Holds the extended save action, if one is required
   */
  private ExtendedSaveAction extendedSaveAction;

  /**
   * Creates the save action
   * 
   * @param session
   *          the SyneNia Session
   * @param actionItem
   *          the ConfigurationItem for this action
   * 
   * @throws ActionException
   * @throws CLLException
   * 
   */
  public SaveActionImpl(SyneNiaSession session, ConfiguratorItem actionItem)
      throws ActionException, CLLException
  {
    super(session, actionItem);
  }

  /**
   * checks whether this action is allowed
   * 
   * @return TRUE if the action is allowed
   * @throws CLLException
   */
  public boolean isAllowed() throws CLLException
  {
    // setObjects must run first; without an object this check throws INMCLE0136 rather than
    // returning false.
    if (syneNiaObject == null)
    {
      CLLMessage msgObject = new CLLMessage("INMCLE0136", session
          .getOwnerLocale());
      throw new CLLException(msgObject);
    }

    // The object must be a SyneNiaRegistryObject, and its type must be one too, for these casts to
    // succeed.
    SyneNiaRegistryObject csomro = (SyneNiaRegistryObject) syneNiaObject;
    CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session)
        .getResourceAccessManager();
    String typeName = ((SyneNiaRegistryObject) csomro.getType()).getName();
    GatewayManager gatewayManager = ((SyneNiaSessionImpl) session)
        .getGatewayManager();
    com.synenia.resourceaccess.resources.SyneNiaUser loggedInUser;

    try
    {
      // The logged-in user is resolved from the session owner's registry object through the
      // resource access manager.
      loggedInUser = ram.getUserManager().getUser(
          (User) session.getOwner().getRegistryObject());
      com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) csomro
          .getRegistryObject();
      // Gateway types get their own permission path; every other type falls through to the
      // canModify check at the end.
      if (gatewayManager.isAGatewayType(typeName))
      {
        // Administrators, or users holding the given role in the object's submitting organization,
        // may always save gateways.
        if (loggedinUser.isSyneNiaAdministrator()
            || loggedInUser.hasCorrespondingRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590",
                registryObject.getSubmittingOrganization()))
        {
          return true;
        }
        else
        {
          SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
          BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();
          // The object is fetched again by id through the business query manager to read its
          // stored owner.
          RegistryObject ro = bqm.getRegistryObject(csomro.getId());
          com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ro;
          String ownerId = csro.getOwner().getKey().getId();
          // The logged-in user's id is compared with the stored owner's key id; the owner may
          // save, and anyone else needs full permission on the object.
          if ((loggedinUser.getId()).equals(ownerId))
          {
            return true;
          }
          return loggedinUser.hasFullPermission(csomro);
        }
      }
    }
    catch (SagGeneralSecurityException e1)
    {
      // Security and JAXR failures both become an ActionException with INMCLE0139.
      CLLMessage msgObject = new CLLMessage("INMCLE0139", loggedinUserLocale);
      throw new ActionException(msgObject, e1);
    }
    catch (JAXRException e)
    {
      CLLMessage msgObject = new CLLMessage("INMCLE0139", loggedinUserLocale);
      throw new ActionException(msgObject, e);
    }

    return loggedinUser.canModify(csomro);
  }
  

  /**
   * checks if this action is applicable
   * 
   * @return TRUE if this action is applicable
   * @throws CLLException
   */
  public boolean isApplicable() throws CLLException
  {
    // Applicable only when an object is set and it is locked; with no object the result is false,
    // without an exception.
    return syneNiaObject == null ? false : ((SyneNiaRegistryObjectImpl)syneNiaObject).isLocked();
  }

  /**
   * executes next step
   * 
   * @return the state in which the action is after this method returns
   * 
   * @throws CLLException
   */
  public String executeNextStep() throws CLLException
  {
    // Any failed check, or a state other than INITIAL, throws INMCLE0139 with the action id, so a
    // second call after completion throws.
    if (!isAllowed() || !isApplicable()
        || !currentState.equals(ActionStateEnum.INITIAL))
    {
      CLLMessage msgObject = new CLLMessage("INMCLE0139", session
          .getOwnerLocale(), new Object[] { getId() });
      throw new ActionException(msgObject);
    }
    ((SyneNiaSessionImpl) session).sync();
    // The session is synced before the save.
    saveSyneNiaObject();
    // COMPLETED is set only after the save returns; if the save throws, the state stays INITIAL.
    currentState = ActionStateEnum.COMPLETED;
    return getCurrentState();
  }

  /**
   * breaks any interactions with the user and executes all non-interactive
   * steps up to COMPLETED state
   * 
   * @return the state in which the action is after this method returns
   * 
   * @throws CLLException
   */
  public String finishAllSteps() throws CLLException
  {
    // The action has a single step, so finishing it means running that step, with the same checks
    // and exceptions.
    executeNextStep();
    return getCurrentState();
  }

  /**
   * cancels this action
   * 
   * @return the state in which the action is after this method returns
   * 
   * @throws CLLException
   */
  public String cancel() throws CLLException
  {
    try
    {
      if (syneNiaObject == null)
      {
        CLLMessage msgObject = new CLLMessage("INMCLE0136", session
            .getOwnerLocale());
        throw new CLLException(msgObject);
      }

      ((SyneNiaSessionImpl) session).getConnection().rollback();
      // After the connection is rolled back, the state becomes COMPLETED whatever it was; a
      // rollback failure is wrapped as INMCLE0050 with "rollback state".
      currentState = ActionStateEnum.COMPLETED;
      return getCurrentState();
    }
    catch (JAXRException ex)
    {
      throw CLLException.createCLLException("INMCLE0050", ex,
          new Object[]
          { "rollback state" });
    }
  }

  /**
   * Sets the object to be saved
   * 
   * @param csObject
   *          a collection holding exactly one object
   * 
   * @throws CLLException
   */
  public void setObjects(Collection<SyneNiaObject> csObject)
      throws CLLException
  {
    // The checks run in order: null or empty input (INMCLE0103), then state not INITIAL
    // (INMCLE0120, no locale), then more than one element (INMCLE0137).
    if (csObject == null || csObject.isEmpty())
    {
      CLLMessage msgObject = new CLLMessage("INMCLE0103", session
          .getOwnerLocale());
      throw new ActionException(msgObject);
    }
    if (!currentState.equals(ActionStateEnum.INITIAL))
    {
      CLLMessage msgObject = new CLLMessage("INMCLE0120", null,
          new Object[]
          { getId() });
      throw new ActionException(msgObject);
    }

    if (csObject.size() > 1)
    {
      CLLMessage msgObject = new CLLMessage("INMCLE0137", session
          .getOwnerLocale(), new Object[]
      { getId() });
      throw new ActionException(msgObject);
    }

    this.csObjects = csObject;
    // The one element becomes the save target; the inherited csObjects keeps the collection, which
    // is later used to decide on an extended save.
    syneNiaObject = csObjects.iterator().next();
  }

  /**
   * Saves SyneNiaObject
   * 
   * @throws CLLException
   */
  private void saveSyneNiaObject() throws CLLException
  {
    // Collects every object handed to a single save call.
    Collection<SyneNiaObject> entryList = new ArrayList<SyneNiaObject>();    
    
    boolean isAbstractXMLService = syneNiaObject instanceof AbstractXMLService;
    SyneNiaObjectType csSiteObjectType =  syneNiaObject.getType();

    // Locks on this action instance, so two saves on the same instance run one after the other.
    synchronized (this)
    {
      if (syneNiaObject == null)
      {
        CLLException.createCLLException("INMCLE0103");
      }
      else if (syneNiaObject instanceof com.zallador.synenia.api.csom.User)
      {
        // The user branch saves the underlying SyneNiaUser directly; security and JAXR errors
        // become INMCLE0058 with the original message.
        SyneNiaUser syneNiaUser = ((UserImpl) syneNiaObject)
            .getSyneNiaUser();
        try
        {
          syneNiaUser.save();        
        }
        catch (SagGeneralSecurityException e)
        {
          throw CLLException.createCLLException("INMCLE0058", e,
              new Object[]
              { e.getMessage() });
        }
        catch (JAXRException e)
        {
          throw CLLException.createCLLException("INMCLE0058", e,
              new Object[]
              { e.getMessage() });
        }

      }
      else if (isAbstractXMLService)
      {
        AbstractXMLService service = (AbstractXMLService) syneNiaObject;
        service.save();       
      }
      else if ((csSiteObjectType != null) && (csSiteObjectType.getId().equals("uddi:66719c77-ec2c-11dc-ae08-fff47bb18770")))
      {
    	// perform validation
    	Collection<Object> fromIPv4Value = syneNiaObject.getAttributeValue("{http://namespaces.SyneNia.com/Schema}fromIPAddress");    	
    	Collection<Object> toIPv4Value = syneNiaObject.getAttributeValue("{http://namespaces.SyneNia.com/Schema}toIPAddress");
    	
    	// If either list has entries, the counts must match. For example, two from addresses and
    	// one to address throw INMCLI0442, while two empty lists pass.
    	if ((RegistryUtil.isNotEmpty(fromIPv4Value) || RegistryUtil.isNotEmpty(toIPv4Value)) && fromIPv4Value.size() != toIPv4Value.size())
    	{
    		CLLMessage msgObject = new CLLMessage("INMCLI0442", loggedinUserLocale, new Object[]
    		    { getId() });
    		throw new CLLException(msgObject);
    	}
    	
    	// The same count rule applies to the IPv6 from and to addresses.
    	Collection<Object> fromIPv6Value = syneNiaObject.getAttributeValue("{http://namespaces.SyneNia.com/Schema}fromIPV6Address");    	
    	Collection<Object> toIPv6Value = syneNiaObject.getAttributeValue("{http://namespaces.SyneNia.com/Schema}toIPV6Address");
    	
    	if ((RegistryUtil.isNotEmpty(fromIPv6Value) || RegistryUtil.isNotEmpty(toIPv6Value)) && fromIPv6Value.size() != toIPv6Value.size())
    	{
    		CLLMessage msgObject = new CLLMessage("INMCLI0442", loggedinUserLocale, new Object[]
    		    { getId() });
    		throw new CLLException(msgObject);
    	}    	
    	
    	entryList.add(syneNiaObject);    	
    	// This branch saves only the object itself, without the assets of nested profiles.
    	session.getSyneNiaObjectManager().saveObjects(entryList);  		        
      }
      else
      {    	  
	      // The object comes first in the list, followed by any assets from computed nested
	      // profiles.
	      entryList.add(syneNiaObject);	     
    	  
	      // Computed nested profiles may require other registry objects to be saved as well.
	      Collection<CSROProfile> prfoileList = ((SyneNiaRegistryObject) syneNiaObject).getVisiblePrimaryProfiles();
	      // Only visible primary profiles are searched, and only their direct nested profiles.
	      for (CSROProfile prfoile : prfoileList) {
	     	 Collection<CSROProfile> nestedProfileList = prfoile.getNestedProfiles();
	     	 for (CSROProfile nestedPrfoile : nestedProfileList) {
	     		 // A nested profile counts only if it is computed and is a ComputedProfile; it is
	     		 // then cast to ComputedProfileImpl to call updateAsset.
	     		 if(nestedPrfoile.isComputed() && nestedPrfoile instanceof ComputedProfile ){
	     			ComputedProfile computedProfile = (ComputedProfile) nestedPrfoile;
	     			Collection<com.synenia.jaxr.infomodel.SyneNiaRegistryObject> updateAssets = ((ComputedProfileImpl)computedProfile).updateAsset();
	     			for (com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject : updateAssets) {
	     				// Each asset returned by updateAsset is wrapped with the current session
	     				// so that it can be saved like the main object.
	     				SyneNiaObject object = new SyneNiaRegistryObjectImpl(session,registryObject);
	     				entryList.add(object);
	     			}
	     		 }
	     	 }
	      }
	      
	      // The need for an extended save is decided from the first element of csObjects, which is
	      // the save target; the result is kept in the field.
	      this.extendedSaveAction =  ((SyneNiaSessionImpl) session).getExtendedActionsManager().isExtendedSaveRequired(
					csObjects.iterator().next());

			if (this.extendedSaveAction != null) {
	    		  // The extended action receives the whole list, the object and its updated
	    		  // assets.
	    		  this.extendedSaveAction.saveObjects(entryList);
	    	  }
	    	  else
	    	  {    		    		  
	    		  // Without an extended action, the object manager saves the whole list in one
	    		  // call.
	    		  session.getSyneNiaObjectManager().saveObjects(entryList);
	    	  }
      }      
    }
  }
}
