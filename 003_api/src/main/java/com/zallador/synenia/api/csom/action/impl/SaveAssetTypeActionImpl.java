package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.SaveAssetTypeAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.Collection;

/**
 * Saves a single asset type.
 */
public class SaveAssetTypeActionImpl extends CSOActionImpl implements
    SaveAssetTypeAction
{
  /**
   * Instance variable to hold SyneNiaRegistryObjectType object
   */
  private SyneNiaRegistryObjectType csRegistryObjectType = null;

  /**
   * Creates the save asset type action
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
  public SaveAssetTypeActionImpl(SyneNiaSession session,
      ConfiguratorItem actionItem) throws ActionException, CLLException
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
    User owner = null;
    owner = session.getOwner();

    // Guest users are not allowed to save asset types
    if (owner.isGuest())
    {
      // Guests are rejected before the object is looked at.
      return false;
    }
    // With no object set, the answer depends only on canManageAssetTypes.
    if ((csObjects != null) && (!csObjects.isEmpty()))
    {
      SyneNiaObject cso = csObjects.iterator().next();
      // Any object that is not an asset type makes the action disallowed.
      if (!(cso instanceof SyneNiaRegistryObjectType))
      {
        return false;
      }
    }
    return owner.canManageAssetTypes();

  }

  /**
   * checks if this action is applicable
   * 
   * @return TRUE if this action is applicable
   * @throws CLLException
   */
  public boolean isApplicable() throws CLLException
  {
    // Existing types must be locked; new types need no lock
    return csRegistryObjectType != null && !csRegistryObjectType.isNewType() ? ((SyneNiaRegistryObjectTypeImpl) csRegistryObjectType).isLocked() : true;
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
    // Unlike SaveActionImpl, a call that is disallowed, not applicable or repeated returns the
    // current state instead of throwing.
    if (!isAllowed() || !isApplicable() || currentState != ActionStateEnum.INITIAL)
    {
      return currentState.getValue();
    }
    ((SyneNiaSessionImpl) session).sync(); 
    
    // An object that is not an asset type is not saved, yet the state still moves to COMPLETED.
    if (csObjects != null && !csObjects.isEmpty())
    {
      SyneNiaObject csObject = csObjects.iterator().next();      
      if (csObject instanceof SyneNiaRegistryObjectType)
      {
        SyneNiaRegistryObjectType assetType = (SyneNiaRegistryObjectType) csObject;
        assetType.save();               
      }
    }         
    currentState = ActionStateEnum.COMPLETED;
    return currentState.getValue();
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
    // Returns null and leaves the state unchanged.
    return null;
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
    // Returns null. Nothing is rolled back and the state stays as it was.
    return null;
  }

  /**
   * Sets the asset type to be saved
   * 
   * @param csObjects
   *          a collection holding at most one object
   * 
   * @throws CLLException
   */
  public void setObjects(Collection<SyneNiaObject> csObjects)
      throws CLLException
  {
    if (csObjects == null || csObjects.isEmpty())
    {
      this.csRegistryObjectType = null;
    }
    if (!currentState.equals(ActionStateEnum.INITIAL))
    {
      CLLMessage msgObject = new CLLMessage("INMCLE0120", null,
          new Object[]
          { getId() });
      throw new ActionException(msgObject);
    }

    if (csObjects != null && csObjects.size() > 1)
    {
      CLLMessage msgObject = new CLLMessage("INMCLE0137", session
          .getOwnerLocale(), new Object[]
      { getId() });
      throw new ActionException(msgObject);
    }
    this.csObjects = csObjects;
    // csRegistryObjectType is set only when the object is an asset type. isApplicable reads that
    // field, while executeNextStep reads csObjects.
    if (csObjects != null && !csObjects.isEmpty()
        && csObjects.iterator().next() instanceof SyneNiaRegistryObjectType)
    {
      this.csRegistryObjectType = (SyneNiaRegistryObjectType) csObjects
          .iterator().next();
    }
    else
    {
      this.csRegistryObjectType = null;
    }
  }
}
