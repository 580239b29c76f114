package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.zallador.synenia.api.common.constants.CSOMConstants;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.impl.RuntimeAliasImpl;
import com.zallador.synenia.api.csom.action.runtime.ManageRuntimeAliasAction;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasesDeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasesPublishAction;
import com.zallador.synenia.api.csom.alias.AliasInfo;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.policy.impl.SyneNiaPolicyActionInstanceImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.aliases.api.AliasesManager;
import com.zallador.synenia.soalink.aliases.impl.AliasesController;
import com.zallador.synenia.soalink.infomodel.api.Alias;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

/**
 * Wizard-style action that creates or edits a runtime alias and can then deploy it. Each call to
 * executeNextStep moves through INITIAL, CONFIGURE_ALIAS_INFO, CONFIGURE_ALIAS_DETAILS, then
 * COMPLETED, or DEPLOY_ALIASES and SHOW_DEPLOYMENT_STATUS when publishing is requested.
 */
public class ManageRuntimeAliasActionImpl extends CSOActionImpl implements ManageRuntimeAliasAction {

  private static final String MESSAGE_ID_CREATE_FAILURE = "INMCLE0349";

  private static final String MESSAGE_ID_DEPLOY_FAILURE = "INMCLE0350";

  private AliasesController ctrl = null;

  private Map<String, String> allTypes;

  private Alias alias;

  private AliasInfo aliasInfoBean;

  private AliasesManager aliasManager;

  private boolean isPublish;

  private boolean isEdit;

  private boolean isPrevious;

  private boolean isDeployed;

  private Map<String, Collection<String>> allServicesForAlias;

  private Map<String, String> authScheme;

  private List<Gateway> allTargets;

  private RuntimeAliasesPublishAction aliasPublishAction;


  /**
   * Creates new Manage Runtime Alias Action
   *
   * @param session Authenticated session of the user
   * @param actionItem Action item
   */
  public ManageRuntimeAliasActionImpl(SyneNiaSession session, ConfiguratorItem actionItem)
      throws CLLException {
    super(session, actionItem);
    // The bean is created here so the field getters and setters work before the first step runs.
    // The publish action is only looked up when it is first needed.
    aliasInfoBean = new AliasInfo();
    allServicesForAlias = new HashMap<String, Collection<String>>();
    aliasPublishAction = null;
  }

  /**
   * Return instance of AliasesController
   *
   * @return AliasesController
   * @throws CLLException, -- on any internal exception
   */
  private AliasesController getAliasesController() throws CLLException {

    // The controller is created once per action and reused. This needs the session to be a
    // SyneNiaSessionImpl so it can get its registry connection.
    if (this.ctrl == null) {
      try {
        this.ctrl = new AliasesController(((SyneNiaSessionImpl) session).getConnection());
      } catch (JAXRException e) {
        throw CLLException.createCLLException("INMCLE0050", e,
            new Object[] {"aliasesController"});
      }
    }

    return this.ctrl;
  }

  /**
   * The publish action is fetched once and then reused. Settings made through the delegating
   * setters therefore reach the same instance that deployAliases runs.
   */
  private RuntimeAliasesPublishAction getAliasPublishAction() {
    if (null == aliasPublishAction) {
      try {
        aliasPublishAction =
            (RuntimeAliasesPublishAction) session.getActionManager().getAction("RuntimeAliasesPublishAction");
      } catch (CLLException e) {
        throw new IllegalStateException(e);
      }
    }
    return aliasPublishAction;
  }
  
  /* (non-Javadoc)
   * @see com.zallador.synenia.api.csom.action.Action#executePreviousStep()
   */
  @Override
  public String executePreviousStep() throws CLLException {

    // Only the details page has a previous page. In every other state this call leaves the state
    // as it is.
    if (ActionStateEnum.CONFIGURE_ALIAS_DETAILS.equals(this.currentState)) {
      this.currentState = ActionStateEnum.CONFIGURE_ALIAS_INFO;
    }

    return currentState.getValue();
  }

  /* (non-Javadoc)
   * @see com.zallador.synenia.api.csom.action.Action#executeNextStep()
   */
  @Override
  public String executeNextStep() throws CLLException {

    // A "previous" request first steps back and then reruns the handler of that earlier state.
    // init and populateTargets do not advance the state while the flag is set, so the wizard stays
    // on the earlier page with its data reloaded.
    if (this.isPrevious()) {
      executePreviousStep();
    }
    switch (this.currentState) {

      case INITIAL:
        // init must run before prepareForEditMode, because getAliasTypeKeyWithName reads allTypes,
        // which init loads.
        init();

        if (isEdit()) {
          prepareForEditMode();
        }
        break;

      case CONFIGURE_ALIAS_INFO:
        populateTargets();
        break;

      case CONFIGURE_ALIAS_DETAILS:
        // The alias is saved before the state changes. If the save throws, the state stays on
        // CONFIGURE_ALIAS_DETAILS and the step can be retried.
        createAliasAndSaveDetails();
        if (isPublish()) {
          this.currentState = ActionStateEnum.DEPLOY_ALIASES;
        } else {
          this.currentState = ActionStateEnum.COMPLETED;
        }
        break;
      case DEPLOY_ALIASES:
        deployAliases();
        this.currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
        break;
      // Other states, such as COMPLETED or SHOW_DEPLOYMENT_STATUS, do nothing, and the current
      // state is returned unchanged.
      default:
        break;
    }
    // The flag applies to one call only. It is cleared here so the next call moves forward again.
    if (this.isPrevious()) {
      this.setPrevious(false);
    }

    return currentState.getValue();
  }

  /**
   * Get the alias name.
   *
   * @return String alias name
   * @throws Exception
   */
  public String getAliasName() throws Exception {
    return this.aliasInfoBean.getName();
  }

  /**
   * set the alias name from user.
   *
   * @param name - user input name to be set as alias name
   * @throws Exception
   */
  public void setAliasName(String name) throws Exception {
    this.aliasInfoBean.setName(name);
  }

  /**
   * return the selected alias type from UI to service.
   *
   * @return String
   */
  public String getSelectedAliasType() throws Exception {
    return this.aliasInfoBean.getAliasType();
  }

  /**
   * Set user selected alias type.
   *
   * @param type-user selected alias type
   */
  public void setSelectedAliasType(String type) {
    this.aliasInfoBean.setAliasType(type);
  }

  /**
   * Get the alias description.
   *
   * @return String alias description
   * @throws Exception
   */
  public String getDescription() throws Exception {
    return this.aliasInfoBean.getDescription();
  }

  /**
   * Set the alias description.
   *
   * @param policyDesc - alias description
   * @throws Exception
   */
  public void setDescription(String policyDesc) throws Exception {
    this.aliasInfoBean.setDescription(policyDesc);
  }

  /**
   * Get the alias values for all targets.
   *
   * @return Map of alias values per target
   */
  public Map getApplicableAttibutesForAlias() {
    return this.aliasInfoBean.getProperties();
  }

  /**
   * Set the alias values for all targets.
   *
   * @param props - alias values per target
   */
  public void setApplicableAttributesForAlias(Map props) {
    this.aliasInfoBean.setProperties(props);
  }

  /**
   * @see com.zallador.synenia.api.csom.action.Action#cancel()
   */
  @Override
  public String cancel() throws CLLException {

    try {
      ((SyneNiaSessionImpl) session).getConnection().rollback();

      if (currentState.equals(ActionStateEnum.CONFIGURE_ALIAS_INFO)
          || currentState.equals(ActionStateEnum.INITIAL)
          || currentState.equals(ActionStateEnum.CONFIGURE_ALIAS_DETAILS)) {
        currentState = ActionStateEnum.COMPLETED;
      }

    } catch (JAXRException e) {
      CLLMessage msgObject =
          new CLLMessage("INMCLE0143", loggedinUserLocale,
              new Object[] {getId()});
      throw new ActionException(msgObject, e);
    }

    // After a successful rollback the action always ends as COMPLETED, whatever state it was in.
    // If the rollback fails, an ActionException is thrown and the state is left unchanged.
    currentState = ActionStateEnum.COMPLETED;

    return currentState.getValue();
  }

  /**
   * Get all alias types.
   *
   * @return Map<String,String> all alias types map
   */
  public Map<String, String> getAllAliasTypes() {
    return this.allTypes;
  }

  /**
   * Set all gateways to be display.
   * @param allTargets 
   */
  public void setAllGateways(List<Gateway> allTargets) {
    this.allTargets = allTargets;
  }

  /**
   * Get all gateways to be display.
   *
   * @return List<Gateway> all gateways
   */
  public List<Gateway> getAllGateways() {
    return this.allTargets;
  }

  /**
   * Get the alias properties.
   *
   * @return Alias properties as map.
   */
  public Map<String, String> getDefaultValues() {
    return this.aliasInfoBean.getDefaultValue();
  }

  /**
   * Set the alias properties to Action bean.
   *
   * @param val - alias properties.
   */
  public void setDefaultValues(Map<String, String> val) {
    this.aliasInfoBean.setDefaultValue(val);
  }

  /**
   * get all services for the alias to associated, where key is gateway key and
   * value is list of services which are available at gateway.
   *
   * @return Map of gateway key to service names
   */
  public Map getAllAssociatedServices() {
    return this.allServicesForAlias;
  }

  /**
   * check is it edit mode.
   */
  public boolean isEdit() {
    return this.isEdit;
  }

  /**
   * check if previous request.
   *
   * @return boolean, true if it is previous request
   */
  public boolean isPrevious() {
    return this.isPrevious;
  }

  /**
   * Indicate it is an edit request.
   *
   * @param edit, true if it is edit request.
   */
  public void setEdit(boolean edit) {
    this.isEdit = edit;
  }

  /**
   * Indicate that it is a previous request.
   *
   * @param prev - boolean, true if previous request.
   */
  public void setPrevious(boolean prev) {
    this.isPrevious = prev;
  }

  public boolean isPublish() {
    return this.isPublish;
  }

  public void setPublish(boolean pub) {
    this.isPublish = pub;
  }

  /**
   * @see com.zallador.synenia.api.csom.action.AbstractAction#isApplicable()
   */
  @Override
  public boolean isApplicable() throws CLLException {
    return false;
  }

  /**
   * @see com.zallador.synenia.api.csom.action.AbstractAction#isAllowed()
   */
  @Override
  public boolean isAllowed() throws CLLException {

    boolean isAllowed = false;

    try {

      // When runtime enforcement is disabled the action is never allowed, and no roles are
      // checked.
      boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();

      if (isRunTimeAllowed) {

        UserImpl user = (UserImpl) session.getOwner();
        boolean hasRuntimeProviderRole =
            user.hasRole("uddi:eb049b8f-feac-11e2-986f-a9718c60fb7d", user.getOrganization());
        boolean orgAdmin =
            user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", user.getOrganization());
        // Otherwise either role in the user's own organization, or the SyneNia administrator
        // flag, is enough.
        isAllowed = hasRuntimeProviderRole || user.isSyneNiaAdministrator() || orgAdmin;
      }
    } catch (Exception e) {
      CLLMessage msgObject =
          new CLLMessage("INMCLE0138",
              loggedinUserLocale, new Object[] {getId()});
      throw new ActionException(msgObject, e);
    }
    return isAllowed;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.zallador.synenia.api.csom.action.Action#finishAllSteps()
   */
  @Override
  public String finishAllSteps() throws CLLException {
    return null;
  }

  /**
   * Deploy the alias through the runtime aliases publish action.
   *
   * @throws CLLException, -- on any internal exception
   */
  private void deployAliases() throws CLLException {

    try {
      Collection<SyneNiaRegistryObject> aliasKeyCollection = new ArrayList<SyneNiaRegistryObject>();

      // Only the alias built in this wizard is deployed. This replaces any earlier selection on
      // the publish action. The alias must already have been saved by the details step.
      aliasKeyCollection.add(new RuntimeAliasImpl(this.session, this.alias.getRegistryObject()));
      getAliasPublishAction().setAliasesToDeploy(aliasKeyCollection);
      // Deployment runs inside the shared publish action. Results are read back later through
      // getFailedDeploymentResponses and the related getters.
      getAliasPublishAction().executeNextStep();

    } catch (SOALinkException e) {
      throw CLLException.createCLLException(MESSAGE_ID_DEPLOY_FAILURE, e, new Object[] {e.getMessage()});
    }

  }

  /**
   * Prepare for edit mode
   *
   * @throws CLLException, -- on any internal Exception
   */
  private void prepareForEditMode() throws CLLException {

    // Only the first selected object is edited. With no selection nothing is loaded and the fields
    // keep their current values.
    if (!RegistryUtil.isEmpty(csObjects)) {

      String id = csObjects.iterator().next().getId();

      try {
        this.alias = this.getAliasesController().getAlias(id);

        if (this.alias != null) {

          // set name
          this.setAliasName(this.alias.getAliasName());

          // set description
          this.setDescription(this.alias.getAliasDescription());

          // set alias type
          this.setSelectedAliasType(getAliasTypeKeyWithName(this.alias.getAliasType()));

          // set properties
          this.setDefaultValues(this.alias.getDefaultValues());

          // set applicable attributes for alias
          this.setApplicableAttributesForAlias(this.alias.getValuesForAllTargets());

          // set associated services
          Map<RegistryObject, Collection<Service>> associatedServices = this.alias
              .getAssociatedTargetServicesMap();

          // Gateway key id maps to service names in the user's locale. A repeated gateway key
          // overwrites the earlier entry, and entries from earlier calls stay in the map.
          for (Map.Entry<RegistryObject, Collection<Service>> entry : associatedServices.entrySet()) {

            RegistryObject key = entry.getKey();
            Collection<Service> value = entry.getValue();
            Collection<String> serviceNames = new ArrayList<String>();
            for (Service service : value) {
              serviceNames.add(service.getName().getValue(this.loggedinUserLocale));
            }

            allServicesForAlias.put(key.getKey().getId(), serviceNames);
          }

          isDeployed = this.alias.isDeployed();

          // For this alias type the stored file key is expanded into a displayable file URL. This
          // is done for the default values and for the values of every target.
          if ("uddi:d3a6d455-18eb-11e5-9940-f988b8310183"
              .equals(getAliasTypeKeyWithName(this.alias.getAliasType()))) {

            // get the xslt path from default values
            getSyneNiaFileDownloadURL(this.alias.getDefaultValues());

            Map<String, Map<String, String>> gatewayAliasValuePair =
                this.alias.getValuesForAllTargets();

            if (gatewayAliasValuePair != null) {
              for (String gatewaysKeys : gatewayAliasValuePair.keySet()) {
                getSyneNiaFileDownloadURL(gatewayAliasValuePair.get(gatewaysKeys));
              }
            }

          }
        }
      } catch (JAXRException e) {
        throw CLLException.createCLLException(MESSAGE_ID_CREATE_FAILURE, e, new Object[] {});
      } catch (SOALinkException e) {
        throw CLLException.createCLLException(MESSAGE_ID_CREATE_FAILURE, e, new Object[] {});
      } catch (Exception e) {
        throw CLLException.createCLLException(MESSAGE_ID_CREATE_FAILURE, e, new Object[] {});
      }
    }
  }

  /**
   * Build the xslt display name and file location in the repository path to show in
   * UI.
   *
   * @param valuesMap - alias values holding the extrinsic object key
   * @throws JAXRException
   * @throws CLLException
   */
  private void getSyneNiaFileDownloadURL(Map<String, String> valuesMap) throws JAXRException,
      CLLException {

    // valuesMap must not be null. When it has no "xslt_Object_key" entry the map is left
    // unchanged.
    String extObjKey = valuesMap.get("xslt_Object_key");

    if (extObjKey != null) {

      SyneNiaObject extrinsicObjectRO =
          this.session.getSyneNiaObjectManager().getObject(extObjKey);
      SyneNiaExtrinsicObject extrinsicObject =
          (SyneNiaExtrinsicObject) ((SyneNiaRegistryObjectImpl) extrinsicObjectRO)
              .getRegistryObject();
      StringBuilder sb = new StringBuilder();
      // The value has the form "<name>#SEP#<key>#SEP#<path>". The path is the ExtrinsicObjects
      // folder plus the key, with CSOMConstants.UDDI_COLON replaced by UDDI_UNDERSCORE, plus
      // ".dat".
      sb.append(extrinsicObject.getName().getValue()).append("#SEP#")
          .append(extrinsicObject.getKey().getId()).append("#SEP#");

      String extrinsicObjectKey =
          extrinsicObject
              .getKey()
              .getId()
              .replace(CSOMConstants.UDDI_COLON, CSOMConstants.UDDI_UNDERSCORE);
      StringBuilder uri = new StringBuilder();
      uri.append("/SyneNia/SyneNia/ino:dav/ino:dav/projects/SyneNia/ExtrinsicObjects/")
          .append(extrinsicObjectKey).append(".dat");
      sb.append(uri.toString());
      String value = sb.toString();

      // The result is written into the map that was passed in, so the caller sees it under
      // "xslt-file-url".
      valuesMap.put("xslt-file-url", value);
    }
  }

  /**
   * get alias type key for given name
   *
   * @param name - alias type name
   * @return String - alias type key
   */
  private String getAliasTypeKeyWithName(String name) {

    // Reverse lookup from a type name to its key. The first entry with an equal name wins, and
    // null is returned when no name matches.
    for (Map.Entry<String, String> entry : allTypes.entrySet()) {

      if (entry.getValue().equals(name)) {
        return entry.getKey();
      }
    }
    return null;
  }

  /**
   * create alias actual
   *
   * @throws CLLException on any internal failure
   */
  private void createAliasAndSaveDetails() throws CLLException {

    try {

      // In edit mode the alias was loaded by prepareForEditMode, so a new alias is created only
      // for a new one.
      if (!isEdit()) {
        createAlias();
      }

      // A deployed alias keeps its registered name, and only the other fields are updated.
      // isDeployed is set only in edit mode, so a new alias always takes the entered name.
      if (!isDeployed()) {
        this.alias.setAliasName(this.aliasInfoBean.getName());
      }

      this.alias.setAliasDescription(this.aliasInfoBean.getDescription());
      this.alias.setDefaultValues(getDefaultValues());
      this.alias.setValuesForAllTargets(this.aliasInfoBean.getProperties());

      // The manager is set by createAlias when the alias is new. In edit mode it is first looked
      // up here from the selected type, which prepareForEditMode took from the loaded alias, and
      // then cached.
      if (this.aliasManager != null) {
        this.aliasManager.saveAlias(this.alias);
      } else {
        this.aliasManager = this.getAliasesController().getManager(this.aliasInfoBean.getAliasType());
        this.aliasManager.saveAlias(this.alias);
      }
    } catch (SOALinkException e) {
      throw CLLException.createCLLException(MESSAGE_ID_CREATE_FAILURE, loggedinUserLocale, e,
          new Object[] {e.getMessage()});
    } catch (JAXRException e) {
      throw CLLException.createCLLException(MESSAGE_ID_CREATE_FAILURE, loggedinUserLocale, e,
          new Object[] {e.getMessage()});
    }
  }

  /**
   * Populate targets
   *
   * @throws CLLException
   */
  private void populateTargets() throws CLLException {

    DeploymentManager deploymentManager = session.getDeploymentManager();

    // Without a deployment manager the gateway list keeps its previous value, which may be null.
    if (deploymentManager != null) {
      setAllGateways(deploymentManager.getGateways());
    }

    if (!isPrevious()) {
      this.currentState = ActionStateEnum.CONFIGURE_ALIAS_DETAILS;
    }
  }

  /**
   * Create alias as per alias type selected.
   *
   * @throws SOALinkException, -- on any SOALINK error
   * @throws JAXRException, -- on any registry error
   * @throws CLLException, -- on any internal error
   */
  private void createAlias() throws SOALinkException, JAXRException, CLLException {

    this.aliasManager = this.getAliasesController().getManager(this.aliasInfoBean.getAliasType());
    this.alias = this.aliasManager.createAlias();
    // The new alias is submitted on behalf of the session owner's organization.
    Organization organization = (Organization) session.getOwner().getOrganization().getRegistryObject();
    this.alias.setSubmittingOrganization(organization);

  }

  /**
   * initialize the action bean.
   *
   * @throws CLLException
   */
  private void init() throws CLLException {

    try {
      // populate virtual types for alias.
      this.allTypes = this.getAliasesController().getAllVirtualTypes();
      populateAllAuthScheme();
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0050", e,
          new Object[] {"getAliasTypes"});
    }

    if (!isPrevious()) {
      this.currentState = ActionStateEnum.CONFIGURE_ALIAS_INFO;
    }
  }

  /**
   * Populate all auth scheme types.
   *
   * @throws CLLException, -- on any internal error.
   */
  private void populateAllAuthScheme() throws CLLException {
    this.authScheme = this.getAliasesController().getSecureAliasAuthSchemes();
  }

  /**
   * Check if the alias is deployed or not.
   *
   * @return boolean
   */
  public boolean isDeployed() {
    return isDeployed;
  }

  /**
   * Get all registry objects to deploy the alias.
   *
   * @return Collection<SyneNiaRegistryObject>
   */
  public Collection<SyneNiaRegistryObject> getAllAliasesToDeploy() {
    return this.getAliasPublishAction().getAllAliasesToDeploy();
  }

  /**
   * set the alias objects selected.
   *
   * @param aliasesToDeploy - all selected aliases
   */
  public void setAliasesToDeploy(Collection<SyneNiaRegistryObject> aliasesToDeploy) {
    this.getAliasPublishAction().setAliasesToDeploy(aliasesToDeploy);
  }

  /**
   * get deployment failed responses.
   *
   * @return RuntimeAliasesDeploymentResponse
   * @throws CLLException
   */
  public Collection<RuntimeAliasesDeploymentResponse> getFailedDeploymentResponses()
      throws CLLException {
    return this.getAliasPublishAction().getFailedDeploymentResponses();
  }

  /**
   * set whether the alias is visible to everyone.
   *
   * @param visibility - visibility flag passed to the publish action
   */
  public void setVisibleToEveryOne(boolean visibility) throws CLLException {
    this.getAliasPublishAction().setVisibleToEveryOne(visibility);
  }

  /**
   * get applicable gateways to be displayed.
   *
   * @throws CLLException
   * @return List<Gateway> -- returns the list of gateways
   */
  public List<Gateway> getApplicableGateways() throws CLLException {
    return this.getAliasPublishAction().getApplicableGateways();
  }

  /**
   * Set the gateways for deployment.
   *
   * @param gatewaysForDeployment - gateways to deploy to
   */
  public void setGateways(Collection<Gateway> gatewaysForDeployment) {
    this.getAliasPublishAction().setGateways(gatewaysForDeployment);

  }

  /**
   * gets map of failed gateways with errors during deployment of aliases.
   *
   * @return Map<Gateway, String> -- returns all failed gateways with errors
   * @throws CLLException
   */
  public Map<Gateway, String> getFailedDeploymentMessages() throws CLLException {
    return this.getAliasPublishAction().getFailedDeploymentMessages();
  }

  /**
   * Gets progress of alias deployment.
   *
   * @return int -- returns progress
   * @throws CLLException
   */
  public int getProgress() throws CLLException {
    return this.getAliasPublishAction().getProgress();
  }

  /**
   * get all aliases to show in the repository.
   *
   */
  public List<SyneNiaRegistryObject> getAliases() throws CLLException {
    return this.getAliasPublishAction().getAliases();
  }

  /**
   * set the selected aliases to be undeployed.
   *
   * @param aliases - all selected aliases
   */
  public void setSelectedAliases(List<SyneNiaRegistryObject> aliases) {
    this.getAliasPublishAction().setSelectedAliases(aliases);
  }

  /**
   * return selected aliases.
   *
   * @return List<SyneNiaRegistryObject>
   */
  public List<SyneNiaRegistryObject> getSelectedAliases() {
    return this.getAliasPublishAction().getSelectedAliases();
  }

  /**
   * check whether the alias is a base type.
   *
   * @return boolean
   */
  public boolean isBaseType() {
    return this.getAliasPublishAction().isBaseType();
  }

  /**
   * get unpublish map.
   *
   * @return Map<SyneNiaRegistryObject, List<Gateway>>
   * @throws CLLException
   */
  public Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList() throws CLLException {
    return this.getAliasPublishAction().getUnPublishAliasList();
  }

  /**
   * Return the alias list for undeployment.
   */
  public Map<SyneNiaRegistryObject, List<Gateway>> getAliasListForUnDeploy() {
    return this.getAliasPublishAction().getAliasListForUnDeploy();
  }

  /**
   * Set the alias list for undeployment.
   *
   * @param unpublishAliasList
   */
  public void setAliasListForUnDeploy(Map<SyneNiaRegistryObject, List<Gateway>> unpublishAliasList) {
    this.getAliasPublishAction().setAliasListForUnDeploy(unpublishAliasList);

  }

  /**
   * Get authentication scheme.
   *
   * @return Map<String,String> -- authscheme as a map
   *
   */
  public Map<String, String> getAllSecureAliasAuthSchemes() {
    return this.authScheme;
  }

  /**
   * Set auth schemes.
   *
   * @param authScheme
   */
  public void setAllSecureAliasAuthSchemes(Map<String, String> authScheme) {
    this.authScheme = authScheme;

  }

  /**
   * return the selected auth scheme type.
   *
   * @return String -- returns the auth scheme from user.
   *
   */
  public String getSelectedSecureAuthScheme() throws Exception {
    return this.aliasInfoBean.getAuthSchemType();
  }

  /**
   * Set the selected scheme type.
   *
   * @param type
   */
  public void setSelectedSecureAuthScheme(String type) throws Exception {
    this.aliasInfoBean.setAuthSchemType(type);
  }

  /**
   * Always returns null.
   */
  public Collection<APIPortal> getFailedAPIPortals() throws CLLException {
    return null;
  }

  /**
   * Create extrinsic object, using the original file name.
   *
   * @return key of the created extrinsic object, or null
   */
  public String createExtrinsicObjectFromFile(SyneNiaFile syneNiaFile) throws CLLException {
    BusinessLifeCycleManager blcm =
        ((SyneNiaSessionImpl) this.session).getBusinessLifeCycleManager();
    String returnKey = null;
    try {
      String originalFileName = syneNiaFile.getName();
      InputStream is = syneNiaFile.getInputStream();

      // With no content stream, or when it cannot be copied, nothing is created and null is returned.
      if (is != null) {

        // The stream is first copied to a file so that a FileDataSource can back the data handler.
        String tmpFilePath = SyneNiaPolicyActionInstanceImpl.createXmlFile(is);
        if (tmpFilePath == null) {
          return null;
        }
        DataHandler dh = new DataHandler(new FileDataSource(tmpFilePath));

        SyneNiaExtrinsicObject eo =
            (SyneNiaExtrinsicObject) blcm.createExtrinsicObject(dh);
        // The object is named after the uploaded file, not after the file created from the stream.
        eo.setName(blcm.createInternationalString(originalFileName));
        eo.setRepositoryItem(dh);
        returnKey = eo.getKey().getId();
      }
    } catch (JAXRException e) {
      // registry failure: null is returned
    }
    return returnKey;
  }
}
