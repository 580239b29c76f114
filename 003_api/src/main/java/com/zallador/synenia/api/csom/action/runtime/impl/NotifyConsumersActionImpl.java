/*
 * Runs a two-step action that sends notifications by triggering a predefined policy on the first
 * selected service. executeNextStep moves INITIAL to SHOW_PARAMS. In SHOW_PARAMS it passes the
 * email subject, body, template and format to the policy and moves to COMPLETED. The email setters
 * only take effect while the state is SHOW_PARAMS, so callers set them between the two steps. A
 * policy failure is recorded by runNotifyConsumersPolicy and rethrown by executeNextStep with the
 * state unchanged. isAllowed requires a native or virtual service the logged-in user can modify,
 * and getAvaliableEmailTempalte lists template names to choose from.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.util.RepositoryConnector;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.NotifyConsumersAction;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.policy.PolicyClientFactory;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.IPolicyClient;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyQueryManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.wvcm.Folder;
import javax.wvcm.Location;
import javax.wvcm.PropertyNameList;
import javax.wvcm.Provider;
import javax.wvcm.Resource;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class NotifyConsumersActionImpl extends CSOActionImpl implements NotifyConsumersAction {

  private static final Logger logger = Logger.getLogger(NotifyConsumersActionImpl.class);

  /**
   * All email fields start null except the format, which defaults to "html"; these defaults reach
   * the policy if no setter runs during SHOW_PARAMS.
   */
  private String emailSubject = null;
  private String emailBody = null;
  private String emailTemplate = null;
  private String emailFormat = "html";

  /** Error from the last policy run, or null when it succeeded. */
  private Exception policyRunError = null;

  /**
   * Keys under which the email fields are placed in the policy context map.
   */
  private static final String KEY_EMAIL_SUBJECT = "Email Subject";
  private static final String KEY_EMAIL_BODY = "Email Body";
  private static final String KEY_EMAIL_TEMPLATE = "Email Template";
  private static final String KEY_EMAIL_FORMAT = "Format";
  private static final String POLICY_ID = "uddi:d0283346-4804-11e5-987a-b61f325969a1"; // NotifyConsumers Policy

  /**
   * Log prefix used when reading the selected object's type fails; the action id is appended.
   */
  private static final String MSG_ERR_SET_OBJ_FAILED = "Unable to set the object: ";

  public NotifyConsumersActionImpl(final SyneNiaSession session) throws CLLException {
    super(session);
  }

  public NotifyConsumersActionImpl(final SyneNiaSession session, final ConfiguratorItem actionItem)
      throws CLLException {
    super(session, actionItem);
  }

  @Override
  public boolean isAllowed() throws CLLException {
    try {
      // The type check runs first, and && skips the edit-permission check when the object is not a
      // service. CLLExceptions are logged and rethrown unchanged; any other exception is logged
      // and wrapped as INMCLE0277 in the owner's locale.
      return (verifyObjectType() && verifyObject());
    } catch (final CLLException ce) {
      logger.error(ce);
      throw ce;
    } catch (final Exception e) {
      logger.error(e);
      throw CLLException.createCLLException("INMCLE0277", this.session.getOwnerLocale(), e,
          new Object[0]);
    }
  }

  @Override
  public String executeNextStep() throws CLLException {
    logger.debug("entering NotifyConsumersActionImpl.executeNextStep()");
    // Any other state, COMPLETED included, is left unchanged and simply returned.
    switch (this.currentState) {
    case INITIAL:
      this.currentState = ActionStateEnum.SHOW_PARAMS;
      break;
    case SHOW_PARAMS:
      // Policy errors are logged inside and recorded; a failed run is reported as INMCLE0277 and
      // the state stays SHOW_PARAMS.
      this.policyRunError = null;
      // Because policyRunError is cleared just before this call, only an error from this run can
      // block the move to COMPLETED, and a retry from SHOW_PARAMS starts clean.
      runNotifyConsumersPolicy(); // runs the predefined NotifyConsumers policy
      if (this.policyRunError != null) {
        throw CLLException.createCLLException("INMCLE0277", this.session.getOwnerLocale(),
            this.policyRunError, new Object[0]);
      }
      this.currentState = ActionStateEnum.COMPLETED;
      break;
    default:
      break;
    }

    return this.currentState.getValue();
  }

  /**
   * Only the first selected object is passed to the policy. PolicyException, JAXRException and
   * CLLException are logged and recorded in policyRunError; other exceptions propagate.
   */
  private void runNotifyConsumersPolicy() {
    try {
      // The session must be a SyneNiaSessionImpl; its connection backs both the policy client and
      // the policy query manager.
      final Connection connection = ((SyneNiaSessionImpl) this.session).getConnection();
      final IPolicyClient policyClient = PolicyClientFactory.getPolicyClient(connection);
      final PolicyQueryManager policyQueryManager = PolicyManagerFactory.getPolicyQueryManager(connection);
      final SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject) this.csObjects.iterator()
          .next();
      // The policy is triggered on the underlying JAXR registry object, not on the wrapper.
      final RegistryObject jaxrRegObject = (RegistryObject) syneNiaRegistryObject.getRegistryObject();
      // Capacity 4 matches the four entries put below; unset fields go in as null values, which
      // HashMap accepts.
      final Map<String, Object> policyContextParms = new HashMap<String, Object>(4);

      policyContextParms.put(NotifyConsumersActionImpl.KEY_EMAIL_SUBJECT, this.emailSubject);
      policyContextParms.put(NotifyConsumersActionImpl.KEY_EMAIL_BODY, this.emailBody);
      policyContextParms.put(NotifyConsumersActionImpl.KEY_EMAIL_TEMPLATE, this.emailTemplate);
      policyContextParms.put(NotifyConsumersActionImpl.KEY_EMAIL_FORMAT, this.emailFormat);

      // The policy is fetched by POLICY_ID on every run, then onTrigger runs it against the object
      // with the email values as context.
      final Policy policy = policyQueryManager.getPolicy(POLICY_ID);
      policyClient.onTrigger(policy, jaxrRegObject, policyContextParms);
    } catch (PolicyException e) {
      logger.error("Error while running NotifyConsumers Policy" + e);
      this.policyRunError = e;
    } catch (JAXRException e) {
      logger.error("Error while running NotifyConsumers Policy" + e);
      this.policyRunError = e;
    } catch (CLLException e) {
      logger.error("Error while running NotifyConsumers Policy" + e);
      this.policyRunError = e;
    }
  }

  @Override
  public String finishAllSteps() throws CLLException {
    NotifyConsumersActionImpl.logger.debug("entering NotifyConsumersActionImpl.finishAllSteps()");

    // Recurses one step at a time until COMPLETED. Example: from INITIAL, the first call moves to
    // SHOW_PARAMS, and the recursive call runs the policy. Since no setter could take effect in
    // between, it uses the defaults: null subject, body and template and "html" format. A policy
    // failure throws out of the recursion and leaves the state at SHOW_PARAMS.
    if (!this.currentState.equals(ActionStateEnum.COMPLETED)) {
      executeNextStep();
      finishAllSteps();
    }

    return getCurrentState();
  }

  @Override
  public String cancel() throws CLLException {
    NotifyConsumersActionImpl.logger.debug("entering NotifyConsumersActionImpl.cancel()");

    // Cancelling never runs the policy; any state jumps straight to COMPLETED.
    this.currentState = ActionStateEnum.COMPLETED;
    return getCurrentState();
  }

  @Override
  public boolean isApplicable() throws CLLException {
    return isEnforceLocked();
  }

  @Override
  protected boolean isEnforceLocked() throws CLLException {

    // With exactly one selected object, a locked object gives false and an unlocked one true. With
    // no collection or several objects, the action counts as applicable.
    if ((this.csObjects != null) && (this.csObjects.size() == 1)) {

      // getCSRO's result must be a SyneNiaRegistryObjectImpl for this cast.
      SyneNiaRegistryObjectImpl csroImpl = (SyneNiaRegistryObjectImpl) this.getCSRO();

      if (csroImpl.isLocked()) {
        logger.debug("isLockedForApply(): Returning TRUE to action applicability check.");

        return false;
      } else {
        return true;
      }
    } else {
      return true;
    }
  }

  private boolean verifyObjectType() throws CLLException {
    try {
      // Only the first selected object is examined; its type id must identify a native or virtual
      // service.
      final SyneNiaRegistryObject csRO = (SyneNiaRegistryObject) this.csObjects.iterator().next();
      final SyneNiaObjectType syneNiaObjectType = csRO.getType();
      final String typeId = syneNiaObjectType.getId();
      return (ServiceUtil.isAnyNativeService(typeId) || ServiceUtil.isAnyVirtualService(typeId));
    } catch (final CLLException ce) {
      // Logged with the action id and rethrown unchanged.
      NotifyConsumersActionImpl.logger.error(NotifyConsumersActionImpl.MSG_ERR_SET_OBJ_FAILED + getId(), ce);
      throw ce;
    }
  }

  private boolean verifyObject() throws CLLException {

    boolean isEditable = false;

    // A null or empty selection throws an ActionException carrying INMCLE0120 in the logged-in
    // user's locale instead of returning false.
    if ((this.csObjects == null) || this.csObjects.isEmpty()) {
      NotifyConsumersActionImpl.logger.debug("The SyneNiaObject collection is empty.");

      CLLMessage msgObject = new CLLMessage("INMCLE0120", this.loggedinUserLocale, new Object[0]);

      throw new ActionException(msgObject);
    } else {

      final SyneNiaObject cso = this.csObjects.iterator().next();

      final SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject) cso;
      // Editability is decided only by the logged-in user's canModify on the first selected
      // object.
      isEditable = this.loggedinUser.canModify(syneNiaRegistryObject);

      return isEditable;
    }
  }

  public void setEmailSubject(String emailSubject) {
    // In any other state the value is silently ignored, so values set before the first
    // executeNextStep call are lost; the other three setters follow the same rule.
    if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
      this.emailSubject = emailSubject;
    }
  }

  public void setEmailBody(String emailBody) {
    if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
      this.emailBody = emailBody;
    }
  }

  public void setEmailTemplate(String emailTemplate) {
    if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
      this.emailTemplate = emailTemplate;
    }
  }

  public void setEmailFormat(String emailFormat) {
    // Replaces the "html" default only while in SHOW_PARAMS.
    if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
      this.emailFormat = emailFormat;
    }
  }

  /**
   * Reads the members of the folder at the "EmailTemplates" context location with all attributes.
   * It maps each non-folder resource's display name to itself, so resources sharing a display name
   * collapse into one entry.
   */
  public Map<String, String> getAvaliableEmailTempalte() throws CLLException {
    Map<String, String> emailTemplates = new HashMap<String, String>();

    // The session must be a SyneNiaSessionImpl to reach the repository connector.
    final RepositoryConnector repositoryConnector = ((SyneNiaSessionImpl) this.session)
        .getRpositoryConnector();
    Provider provider = repositoryConnector.getProvider();
    try {
      Location location = provider.contextLocation("EmailTemplates");
      Folder folder = location.folder();
      PropertyNameList propertyNameList = new PropertyNameList(
          new PropertyNameList.PropertyName[] { PropertyNameList.PropertyName.ALL_ATTRIBUTES });
      Iterator iterator = folder.doReadMemberList(propertyNameList, true);
      while (iterator.hasNext()) {
        Resource resource = (Resource) iterator.next();
        // Folder members are skipped; only plain resources become template entries.
        if (resource instanceof Folder) {
          continue;
        }
        String displayName = resource.getDisplayName();
        emailTemplates.put(displayName, displayName);
      }
	} catch (Exception e) {
		// Any failure while reading the folder is wrapped as INMCLE0041 with no locale.
		throw new CLLException(
				new CLLMessage(
						"INMCLE0041", null, new Object[0]),
				e);
	}

    return emailTemplates;

  }
}
