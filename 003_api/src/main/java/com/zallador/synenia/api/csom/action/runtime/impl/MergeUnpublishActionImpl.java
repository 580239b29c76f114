/*
 * Runs a step-by-step action that unpublishes the selected API objects and their aliases from
 * runtime gateways and from API portals. The permission checks (isAllowed, portalUnpublishAllowed,
 * mediatorUnpublishAllowed, hasRequiredRoles) combine the session user's roles, the object's
 * lifecycle state and deployment data from the deployment manager and portal manager. Callers fill
 * the selected aliases, gateways and portals through the setters, then call executeNextStep, which
 * moves currentState from INITIAL through SHOW_VIRTUALIZED_SERVICES and SHOW_TARGETS to
 * SHOW_DEPLOYMENT_STATUS or INVALID_PORTAL_PUBLISH and finally COMPLETED. Leaving SHOW_TARGETS
 * starts a gateway unpublish through DeploymentResourceClient and keeps its handle, which
 * getProgress, getFailedUnpublishMessages and cancel use later. Portal unpublish starts either
 * right away, when no gateway handle exists, or from getProgress once every selected gateway
 * reports done; portalUnpublishCallback makes sure it is requested once.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewayResponse;
import com.zallador.synenia.api.csom.GatewaysResponse;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalCallback;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.MergeUnpublishAction;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.util.SOALinkUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

/**
 * Most state lives in fields shared by the steps: the wizard state and csObjects come from
 * CSOActionImpl, and the selection fields are filled by setters that the caller must invoke before
 * executeNextStep leaves SHOW_TARGETS.
 */
public class MergeUnpublishActionImpl extends CSOActionImpl implements MergeUnpublishAction {
    private static final Logger LOGGER = Logger.getLogger(MergeUnpublishActionImpl.class);
    /**
     * Attribute key that getRelationshipAttribute looks for among the Service type's attributes;
     * getDeployedGateWayIds reads the gateway ids recorded on it.
     */
    private static final String KEY_PUBLISHED_TO_RELATIONSHIP_ATTRIBUTE = "uddi:574528c7-e0b4-11e3-bd90-8e8f8be8cc60";
    /**
     * Slot name whose first value getExpirationAsDate parses as the API key's expiration date.
     */
    private static final String SLOT_API_KEY_EXPIRATION = "{http://namespaces.SyneNia.com/Schema}apiKeyExpiration";
    /**
     * Association type that fetchAccessTokens uses to find the access tokens that point at an
     * asset.
     */
    private static final String ASSOCIATION_TYPE_KEY_HasParent = "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816";
    /**
     * Classification that isRevoked checks on an access token.
     */
    private static final String CS_CLASSIFICATIONS_KEY_Revoked = "uddi:d02be3a9-52b4-11e3-b74e-ddc20a2d7820";
    /**
     * Virtual type id that isAPIKeyinstance compares against; such tokens are also checked for
     * expiry.
     */
    private static final String VIRTUALTYPES_KEY_API_KEY = "uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425";
    /**
     * Virtual type id that isOAuth2instance compares against; such tokens are checked only for
     * revocation.
     */
    private static final String VIRTUALTYPES_KEY_OAUTH2_CLIENT = "uddi:cb7b53f7-3a18-11e3-b3b9-c5dec021d1c7";
    /**
     * These initializers run after super(session, actionItem) returns, so session must already be
     * set by then. bqm also needs session to be a SyneNiaSessionImpl.
     */
    private BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
    private SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
    /**
     * Handle returned by deploymentResourceClient.unpublish in SHOW_TARGETS; it stays null until a
     * gateway unpublish is started. Progress, failure lookups and cancel use it, and while it is
     * null SHOW_TARGETS starts the portal unpublish at once instead of waiting for getProgress.
     */
    private String mediatorUnpublishHandle;
    private DeploymentResourceClient deploymentResourceClient = new DeploymentResourceClient(session);
    /**
     * Filled by setVisibleToEveryOne and passed unchanged as the second argument to every
     * deploymentResourceClient.unpublish call.
     */
    private boolean revokeConsumability;
    private DeploymentManager deploymentManager = session.getDeploymentManager();
    /**
     * Filled by setGatewayListForUnpublish and also overwritten by every getUnPublishAliasList
     * call with the non-empty target list of the last alias processed; it may still be null if
     * neither has run.
     */
    private List<Gateway> targetsForUnpublish;
    /**
     * Result of the last portal-via-gateway unpublish; getResponseMessage returns it and it is
     * null until unPublishApiPortalViaAPIGateways has run.
     */
    private GatewaysResponse response=null;
    /**
     * Created on first use by getPortalManager, so every portal check shares one manager per
     * action.
     */
    private ApiPortalManager portalManager = null;
    /**
     * Portals chosen by the caller; null until setSelectedPortalListforUnpublish is called, which
     * the portal branches check before use.
     */
    private Collection<APIPortal> selectedPortalListforUnpublish;

    // list of gateways selected for unpublish
    private List<Gateway> selectedTargetListforUnpublish = new ArrayList<Gateway>();
    /**
     * Non-null once a portal unpublish request has been sent; unpublishFromAPIPortal checks it so
     * the request goes out once even though both SHOW_TARGETS and getProgress may call it, and
     * getPortalUnpublishStatus reads its handle.
     */
    private PublishToPortalCallback portalUnpublishCallback;
    /**
     * When empty, getSelectedAliases, getPortalListforUnpublish and unpublishFromAPIPortal fall
     * back to csObjects instead.
     */
    private List<SyneNiaRegistryObject> selectedAliases = new ArrayList<SyneNiaRegistryObject>();
    /**
     * Boolean object used as a three-state cache: null means the administrator check has not run
     * yet.
     */
    private Boolean isCSA = null;

    /**
     * When true, executeNextStep first moves back through executePreviousStep, then advances from
     * that state, and finally clears the flag.
     */
    private boolean isPrevious;
    /**
     * Chooses the SHOW_TARGETS branch that unpublishes from portals through gateways in one portal
     * manager call instead of the gateway-then-portal sequence.
     */
    private boolean unpublishViaGateway = false;
    /**
     * Added to find GatewayList that were selected in Step2
     */
    private Map<SyneNiaRegistryObject, List<Gateway>> selectedUnPublishAliasList = new HashMap<SyneNiaRegistryObject, List<Gateway>>();
    /**
     * In bulk mode isAllowed skips the pending-lifecycle check and INITIAL sends native services
     * that are not on any portal to NO_TARGETS.
     */
    private boolean isFromBulk;
    /**
     * Holds the map of aliases and gateways for which unpublish has to be
     * called.
     */
    private Map<SyneNiaRegistryObject, List<Gateway>> unPublishAliasMap = new HashMap<SyneNiaRegistryObject, List<Gateway>>();
    /**
     * Refreshed from deploymentManager.getApplicableGateways on each getUnPublishAliasList call;
     * mediatorUnpublishAllowed reads it right after hasDeployedTargets has refreshed it.
     */
    private List<Gateway> targets = new ArrayList<Gateway>();

    /**
     * The base constructor sets session and the inherited fields; the field initializers above run
     * only after it returns.
     */
    public MergeUnpublishActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    public void setUnpublishViaGateway(boolean unpublishViaGateway) {
        this.unpublishViaGateway = unpublishViaGateway;
    }

    /**
     * Creates the manager on the first call and reuses it afterwards.
     */
    private ApiPortalManager getPortalManager() {
        if (portalManager == null)
            portalManager = new ApiPortalManager(session);
        return portalManager;
    }

    /**
     * Caches the first answer; if the check throws, false is cached and the check is not retried
     * for this action.
     */
    private boolean isCSA() {
        if (isCSA == null) {
            try {
                isCSA = loggedinUser.isSyneNiaAdministrator();
            } catch (Exception e) {
                isCSA = false;
            }
        }
        return isCSA;
    }

    /**
     * In bulk mode only the permission checks apply; otherwise the action is refused when nothing
     * is selected or when the first selected object has a pending lifecycle assignment. The portal
     * check runs first and the gateway check runs only if it fails.
     */
    @Override
    public boolean isAllowed() throws CLLException {
        boolean is_Allowed = false;
        if (isFromBulk) {
            is_Allowed = portalUnpublishAllowed() || mediatorUnpublishAllowed();
        } else {
            if (RegistryUtil.isEmpty(csObjects)) {
                return false;
            }
            SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects.iterator().next();
            LCMStateAssignment iLcmAsnmt = csro.getLCMAssignment();
            if (iLcmAsnmt == null || !(iLcmAsnmt.isPending())) {
                is_Allowed = portalUnpublishAllowed() || mediatorUnpublishAllowed();
            }
        }
        return is_Allowed;
    }

    /**
     * Loads a fixed taxonomy object by key and returns its child categories; an empty list comes
     * back when the object is missing or is not a Taxonomy.
     */
    public Collection<Category> getAllSandboxes() throws CLLException {
        Collection<Category> endpointSemantics = new ArrayList<Category>();
        SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
        SyneNiaObject object = objectManager.getObject("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");
        if (object != null && object instanceof Taxonomy) {
            Taxonomy taxonomy = (Taxonomy) object;
            endpointSemantics = taxonomy.getChildCategories();
        }
        return endpointSemantics;
    }

    /**
     * Uses the first selected object's type and evaluates the preconditions left to right, so a
     * later check runs only when the earlier ones pass: type enabled for deployment, at least one
     * alias, at least one alias with a deployed target, and lifecycle compliance.
     */
    private boolean mediatorUnpublishAllowed() throws CLLException {
        SyneNiaRegistryObjectType syneNiaRegistryObjectType = (SyneNiaRegistryObjectType) csObjects.iterator().next().getType();
        boolean precondition = isTypeEnabledForDeployment(syneNiaRegistryObjectType) && hasInvocationAliases() && hasDeployedTargets() && isLCMCompliant();
        if (precondition) {
            // getGatewayListForUnpublish returns targetsForUnpublish, which hasDeployedTargets has
            // just set through getUnPublishAliasList to the last alias's target list.
            List<Gateway> applicableGateways = getGatewayListForUnpublish();
            return RegistryUtil.isNotEmpty(targets) && hasRequiredRoles(applicableGateways);
        }

        return false;
    }

    /**
     * The user qualifies in one of three ways: an administrator while at least one portal is
     * registered, holding one fixed role in the user's own organization, or able to modify a
     * registered portal while lacking another fixed role there.
     */
    private boolean portalUnpublishAllowed() throws CLLException {
        Collection<APIPortal> registeredApiPortals = getPortalManager().getRegisteredApiPortals();
        if ((RegistryUtil.isNotEmpty(registeredApiPortals) && isCSA()) || loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", loggedinUser.getOrganization())
                || (canModifyAtleastOneAPIPortal(registeredApiPortals) && !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", loggedinUser.getOrganization()))) {
            // With no selection, or with several objects as in bulk mode, the role check alone
            // decides; only a single object is checked further.
            if (!RegistryUtil.isNotEmpty(csObjects) || (csObjects.size() != 1)) {
                return true;
            }
            SyneNiaRegistryObjectType syneNiaRegistryObjectType = (SyneNiaRegistryObjectType) csObjects.iterator().next().getType();
            if (isTypeEnabledForDeployment(syneNiaRegistryObjectType) && ispublishedToPortal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when any alias is on at least one portal; otherwise, and also when there are no
     * aliases, the first selected object itself is checked.
     */
    private boolean ispublishedToPortal() throws CLLException {
        boolean isPublishedToPortal = false;
        List<SyneNiaRegistryObject> aliases = getAliases();
        if (!aliases.isEmpty()) {
            for (SyneNiaRegistryObject alias : aliases) {
                if (getPortalManager().isApiPublishedToAtleastOnePortal(alias)) {
                    isPublishedToPortal = true;
                    break;
                }
            }
            if (!isPublishedToPortal) {
                isPublishedToPortal = getPortalManager().isApiPublishedToAtleastOnePortal(csObjects.iterator().next());
            }
            return isPublishedToPortal;
        } else {
            isPublishedToPortal = getPortalManager().isApiPublishedToAtleastOnePortal(csObjects.iterator().next());
            return isPublishedToPortal;
        }
    }

    private boolean canModifyAtleastOneAPIPortal(Collection<APIPortal> registeredApiPortals) throws CLLException {
        for (APIPortal apiPortal : registeredApiPortals) {
            if (loggedinUser.canModify(apiPortal)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty gateway collection yields false, which hasRequiredRoles relies on when
     * targetsForUnpublish has not been set.
     */
    private boolean canModifyAtleastOneMediator(Collection<Gateway> applicableGateways) throws CLLException {
        if (RegistryUtil.isNotEmpty(applicableGateways)) {
            for (Gateway gateway : applicableGateways) {
                if (loggedinUser.canModify(gateway)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasInvocationAliases() throws CLLException {
        List<SyneNiaRegistryObject> aliases = getAliases();
        return RegistryUtil.isNotEmpty(aliases);
    }

    /**
     * getUnPublishAliasList only keeps aliases with at least one target, so this is true exactly
     * when that map has an entry.
     */
    private boolean hasDeployedTargets() throws CLLException {
        for (Map.Entry<SyneNiaRegistryObject, List<Gateway>> entry : getUnPublishAliasList().entrySet()) {
            if (RegistryUtil.isNotEmpty(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the session owner to a SyneNiaUser through the resource access manager;
     * administrators pass directly, others go through checkForMediatorPublisherRole. Security and
     * JAXR lookup failures are logged and count as not allowed.
     */
    private boolean hasRequiredRoles(Collection<Gateway> applicableGateways) throws CLLException {
        LOGGER.debug("entering UnPublishActionImpl.hasManageTargetPermission()");
        try {
            CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
            SyneNiaUser loggedInUser = ram.getUserManager().getUser((User) session.getOwner().getRegistryObject());
            if (loggedInUser.isSyneNiaAdministrator()) {
                return true;
            }
            Collection<SyneNiaRole> roles = loggedInUser.getRoles();
            return checkForMediatorPublisherRole(roles, applicableGateways);
        } catch (SagGeneralSecurityException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (JAXRException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Walks the user's roles and returns true on the first role that qualifies; an empty role
     * collection yields false. Any failure inside is rethrown as an ActionException with message
     * INMCLE0138.
     */
    private boolean checkForMediatorPublisherRole(Collection<SyneNiaRole> roles, Collection<Gateway> applicableGateways) throws CLLException {
        boolean hasMediatorPublisherRole = false;
        try {
            CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
            // This local SyneNiaUser (loggedInUser) is a different object from the inherited
            // loggedinUser field, which is used for the gateway and role checks below.
            SyneNiaUser loggedInUser = ram.getUserManager().getUser((User) session.getOwner().getRegistryObject());
            for (SyneNiaRole syneNiaRole : roles) {
                // A role whose id is the fixed publisher role key qualifies at once.
                if (!syneNiaRole.getId().equals("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783")) {
                    // This condition does not depend on the current role: when the user can modify
                    // an applicable gateway, lacks the fixed role and is not an org admin, or is
                    // an org admin, the first non-publisher role already qualifies through the
                    // else branch. Otherwise a role qualifies only through the association check
                    // below.
                    if ((!canModifyAtleastOneMediator(applicableGateways) || loggedinUser.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de", loggedinUser.getOrganization()))
                            && !isOrgAdmin(loggedInUser)) {
                        // the role qualifies only if it is associated with the mediator publisher role
                        @SuppressWarnings("unchecked")
                        Collection<Association> associations = syneNiaRole.getAssociations();
                        for (Association association : associations) {
                            // Only associations of one fixed type whose target is the publisher
                            // role count; for example a custom role associated that way with the
                            // publisher role returns true here.
                            if (association.getAssociationType().getKey().getId().equals("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8")) {
                                if (association.getTargetObject().getKey().getId().equals("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783")) {
                                    hasMediatorPublisherRole = true;
                                    return hasMediatorPublisherRole;
                                }
                            }
                        }
                    } else {
                        hasMediatorPublisherRole = true;
                        break;
                    }
                } else {
                    hasMediatorPublisherRole = true;
                    break;
                }
            }
        } catch (Exception e) {
            CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { getId() });
            throw new ActionException(msgObject, e);
        }
        return hasMediatorPublisherRole;
    }

    /**
     * Checks the fixed role key against the submitting organization of the first selected object,
     * or against the user's working organization when nothing is selected.
     */
    private boolean isOrgAdmin(SyneNiaUser loggedInUser) throws CLLException, JAXRException, SagGeneralSecurityException {
        if (RegistryUtil.isNotEmpty(csObjects)) {
            SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
            com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset.getRegistryObject();
            return (loggedInUser.hasCorrespondingRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", registryObject.getSubmittingOrganization()));
        } else {
            return loggedInUser.hasCorrespondingRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", loggedInUser.getWorkingOrganization());
        }
    }

    /**
     * Empty selection is not compliant. With a lifecycle assignment the result is whether the
     * registry object carries one fixed classification; if reading it fails, the error is logged
     * and the type check below decides instead. Without an assignment, gateway types are not
     * compliant and all other types are.
     */
    public boolean isLCMCompliant() throws CLLException {
        if (RegistryUtil.isEmpty(csObjects)) {
            return false;
        }
        SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
        if (asset.getLCMAssignment() != null) {
            try {
                com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset.getRegistryObject();
                return registryObject.isClassifiedWith("uddi:4852ed09-9f33-11dd-922a-ce6e2a0ea434");
            } catch (JAXRException jaxrException) {
                LOGGER.error(jaxrException.getMessage(), jaxrException);
            }
        }
        SyneNiaObject csObject = csObjects.iterator().next();
        String typeName = ((SyneNiaRegistryObject) csObject.getType()).getName();
        if (((SyneNiaSessionImpl) session).getGatewayManager().isAGatewayType(typeName))
            return false;
        return true;
    }

    /**
     * Each call moves the wizard one state forward and returns the new state as a string;
     * COMPLETED stays where it is, and unknown states raise INMCLE0157.
     */
    @Override
    public String executeNextStep() throws CLLException {
        LOGGER.debug("entering MergeUnpublishActionImpl.executeNextStep(" + currentState + ")");
        if (isPrevious()) {
            executePreviousStep();
        }
        switch (this.currentState) {
            // NO_TARGETS is chosen only when there are no alias gateway targets, no portals the
            // user may unpublish from and no alias published to a portal.
            case INITIAL:
                // Bulk - Check if there are no API Portals, RTV targets for all
                // Native Services selected
                if (RegistryUtil.isEmpty(getUnPublishAliasList()) && RegistryUtil.isEmpty(getPortalListforUnpublish()) && RegistryUtil.isEmpty(getPublishedAliases())) {
                    this.currentState = ActionStateEnum.NO_TARGETS;
                } else {
                    // If multiple services are selected alias is not shown to
                    // the user.
                    // If a single service is selected alias must be shown.
                    if ((csObjects != null) && (csObjects.size() == 1)) {
                        if (getAliases().isEmpty()) {
                            this.currentState = ActionStateEnum.SHOW_TARGETS;
                        } else {
                            SyneNiaObject syneNiaObject = csObjects.iterator().next();
                            String typeId = syneNiaObject.getType().getId();

                            if (ServiceUtil.isAnyNativeService(typeId)) {
                                boolean apiPublishedToAtleastOnePortal = getPortalManager().isApiPublishedToAtleastOnePortal(syneNiaObject);
                                // For Bulk selection if vs is not published to
                                // any Portal just show "No valid targets"
                                if (isFromBulk && !apiPublishedToAtleastOnePortal) {
                                    this.currentState = ActionStateEnum.NO_TARGETS;
                                } else if (isFromBulk && apiPublishedToAtleastOnePortal) {
                                    // In case of Bulk selection of V'ized APIs'
                                    // skip select them
                                    this.currentState = ActionStateEnum.SHOW_TARGETS;
                                } else if (isAtleastOneAliasPublished()) {
                                    this.currentState = ActionStateEnum.SHOW_VIRTUALIZED_SERVICES;
                                } else {
                                    this.currentState = ActionStateEnum.SHOW_TARGETS;
                                }
                            } else if (ServiceUtil.isAnyVirtualService(typeId)) {
                                this.currentState = ActionStateEnum.SHOW_TARGETS;
                            }
                        }
                    } else {
                        this.currentState = ActionStateEnum.SHOW_TARGETS;
                    }
                }
                break;
            case SHOW_VIRTUALIZED_SERVICES:
                this.currentState = ActionStateEnum.SHOW_TARGETS;
                break;
            case SHOW_TARGETS:
                LOGGER.debug("entering MergeUnpublishActionImpl.executeNextStep() SHOW_TARGETS");
                // The via-gateway path ends the wizard at once: INVALID_PORTAL_PUBLISH when any
                // gateway reported something other than Success, otherwise COMPLETED.
                if (unpublishViaGateway) {
                    this.currentState = unPublishApiPortalViaAPIGateways() ? ActionStateEnum.INVALID_PORTAL_PUBLISH : ActionStateEnum.COMPLETED;
                    break;
                }
                // Without an explicit alias-to-gateway map, each selected alias (or each filtered
                // selected object) is mapped to the same shared list of selected gateways, so
                // changing that list afterwards changes every entry.
                if (this.getSelectedUnPublishAliasList().isEmpty()) {
                    for (SyneNiaObject syneNiaObject : this.getSelectedAliases()) {
                        unPublishAliasMap.put((SyneNiaRegistryObject) syneNiaObject, selectedTargetListforUnpublish);
                    }
                    // The gateway unpublish is requested only when some alias is mapped and at
                    // least one gateway is selected; otherwise the handle stays null.
                    if (RegistryUtil.isNotEmpty(unPublishAliasMap) && (!selectedTargetListforUnpublish.isEmpty()))
                        mediatorUnpublishHandle = deploymentResourceClient.unpublish(unPublishAliasMap, revokeConsumability);
                }
                else if (!(this.getSelectedUnPublishAliasList().isEmpty())) {
                    // An explicit map from setSelectedAliasListForUnpublish is used as given, but
                    // it is still sent only when the selected gateway list is not empty.
                    unPublishAliasMap = this.getSelectedUnPublishAliasList();
                    if (RegistryUtil.isNotEmpty(unPublishAliasMap) && (!selectedTargetListforUnpublish.isEmpty())) {
                        mediatorUnpublishHandle = deploymentResourceClient.unpublish(unPublishAliasMap, revokeConsumability);
                    }
                }
                LOGGER.debug("MergeUnpublishActionImpl: mediatorUnpublishHandle: " + mediatorUnpublishHandle);
                // Portal unpublish starts here only when no gateway unpublish was started;
                // otherwise getProgress starts it after all selected gateways report done.
                if (mediatorUnpublishHandle == null && selectedPortalListforUnpublish != null && !selectedPortalListforUnpublish.isEmpty())
                    unpublishFromAPIPortal();

                // If both gateway and portal list are empty,
                // Go back to SHOW_TARGETS
                if (selectedTargetListforUnpublish.isEmpty() && (selectedPortalListforUnpublish == null || selectedPortalListforUnpublish.isEmpty())) {
                    this.currentState = ActionStateEnum.SHOW_TARGETS;
                } else {
                    this.currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
                }

                break;
            case INVALID_PORTAL_PUBLISH:
                this.currentState = ActionStateEnum.COMPLETED;
                break;

            case SHOW_DEPLOYMENT_STATUS:
                this.currentState = ActionStateEnum.COMPLETED;
                break;
            case COMPLETED:
                break;
            default:
                // The message carries the current state and the method name so the failing call
                // can be identified.
                CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[] { getCurrentState(), "executeNextStep" });
                throw new CLLException(msg);

        }
        // The flag is cleared only after the step has run, so one set of the flag causes one
        // backward move.
        if (isPrevious())
            setPrevious(false);
        return this.currentState.toString();
    }

    /**
     * Unpublishes the selected API from the selected portals via the selected
     * gateways.
     *
     * @return true if at least one gateway did not report success
     */
    private boolean unPublishApiPortalViaAPIGateways() throws CLLException {
        // Takes the first selected object as the API and sends the ids of every selected portal
        // and gateway in one portal manager call; the response is kept in the response field.
        // selectedPortalListforUnpublish must be set before this runs.
        if (RegistryUtil.isEmpty(csObjects)) {
            return false;
        }
        SyneNiaRegistryObject api = (SyneNiaRegistryObject) csObjects.iterator().next();
        if (api != null) {
            ArrayList<String> portalIds = new ArrayList<String>(this.selectedPortalListforUnpublish.size());
            for (APIPortal apiPortal : selectedPortalListforUnpublish) {
                portalIds.add(apiPortal.getId());
            }

            ArrayList<String> gatewayIds = new ArrayList<>(this.selectedTargetListforUnpublish.size());
            for (Gateway apiGateway : this.selectedTargetListforUnpublish) {
                gatewayIds.add(apiGateway.getId());
            }

            response = getPortalManager().unPublishApiPortalViaAPIGateways(api.getId(), portalIds, gatewayIds, true);
            // The first gateway whose status is not exactly "Success" makes the result true; an
            // empty gateway response list gives false.
            for (GatewayResponse rsp : response.getGatewayResponse()){
                if (!"Success".equals(rsp.getGatewayStatus())){
                    return true;
                }
            }
        }
        return false;

    }

    public GatewaysResponse getResponseMessage() {
        return response;
    }

    /**
     * Does nothing once a callback exists. Otherwise it takes the selected aliases, or the
     * selected objects when no alias was chosen, lets the portal manager filter them for portal
     * unpublish, and keeps the returned callback.
     */
    private void unpublishFromAPIPortal() throws CLLException {
        LOGGER.debug("unpublishFromAPIPortal() selectedAliases: " + selectedAliases);
        if (portalUnpublishCallback == null) {
            Collection<SyneNiaObject> filteredObjects = null;
            if (RegistryUtil.isNotEmpty(selectedAliases)) {
                Collection<SyneNiaObject> selectedCSOobjects = new ArrayList<SyneNiaObject>();
                for (SyneNiaObject syneNiaObject : this.selectedAliases) {
                    selectedCSOobjects.add(syneNiaObject);
                }
                filteredObjects = getPortalManager().filterObjectsForApiPortalUnpublish(selectedCSOobjects);
            } else {
                filteredObjects = getPortalManager().filterObjectsForApiPortalUnpublish(csObjects);
            }
            this.portalUnpublishCallback = getPortalManager().unpublishApisFromPortals(filteredObjects, this.selectedPortalListforUnpublish);
        }
    }

    /**
     * Only SHOW_TARGETS has a previous step; every other state is left unchanged. Unlike
     * executeNextStep, this returns the state's getValue rather than toString.
     */
    @Override
    public String executePreviousStep() throws CLLException {

        if (ActionStateEnum.SHOW_TARGETS.equals(currentState))
            currentState = ActionStateEnum.SHOW_VIRTUALIZED_SERVICES;
        return this.currentState.getValue();
    }

    @Override
    public String finishAllSteps() throws CLLException {
        return null;
    }

    /**
     * Cancelling is allowed only in NO_TARGETS, SHOW_TARGETS, SHOW_VIRTUALIZED_SERVICES, INITIAL
     * and SHOW_DEPLOYMENT_STATUS; other states raise INMCLE0157. The handle passed on is null if
     * no gateway unpublish had been started, and the state always ends as COMPLETED.
     */
    @Override
    public String cancel() throws CLLException {
        LOGGER.debug("entering UnPublishActionImpl.cancel() with handle: " + mediatorUnpublishHandle);
        if (!(currentState.equals(ActionStateEnum.NO_TARGETS) || currentState.equals(ActionStateEnum.SHOW_TARGETS) || currentState.equals(ActionStateEnum.SHOW_VIRTUALIZED_SERVICES)
                || currentState.equals(ActionStateEnum.INITIAL) || currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS))) {
            CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[] { getCurrentState(), "cancel" });
            throw new CLLException(msg);
        }
        deploymentResourceClient.cancelUnPublish(mediatorUnpublishHandle);
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /**
     * Delegates to the inherited isEnforceLocked check.
     */
    @Override
    public boolean isApplicable() throws CLLException {
        LOGGER.debug("entering UnPublishActionImpl.isApplicable()");
        return isEnforceLocked();
    }

    /**
     * For a native service, its aliases are the source objects of associations of one fixed type
     * that target it; for any other type, the object is its own single alias. An empty selection
     * yields an empty list, and lookup failures become INMCLE0050.
     */
    public List<SyneNiaRegistryObject> getAliases() throws CLLException {
        List<SyneNiaRegistryObject> aliases = new ArrayList<SyneNiaRegistryObject>();
        if (!RegistryUtil.isEmpty(csObjects)) {
            SyneNiaRegistryObject csro = (SyneNiaRegistryObject) getCSRO();
            if (isBaseType()) {
                try {
                    Concept contains = (Concept) bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");
                    // In the JAXR call the arguments are find qualifiers, source id, target id and
                    // association types, so only the target is fixed to the service here.
                    BulkResponse assoResp = bqm.findAssociations(null, null, csro.getId(), RegistryUtil.getAsCollection(contains));
                    Collection<Association> associations = assoResp.getCollection();
                    if (RegistryUtil.isNotEmpty(associations)) {
                        SyneNiaRegistryObject alias;
                        for (Association association : associations) {
                            String aliasId = association.getSourceObject().getKey().getId();
                            alias = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(aliasId);
                            aliases.add(alias);
                        }
                    }
                } catch (JAXRException e) {
                    throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Aliases" });
                }

            } else {
                aliases.add(csro);
            }
        }
        return aliases;
    }

    /**
     * Returns 0 unless a gateway unpublish has a handle and the state is SHOW_DEPLOYMENT_STATUS or
     * COMPLETED. A null progress response counts as every selected gateway done.
     */
    public int getProgress() throws CLLException {
        LOGGER.debug("getProgress(), handle: " + mediatorUnpublishHandle + ", selectedTargetListforUnpublish: " + selectedTargetListforUnpublish);
        int deployedTargetsCount = 0;
        if (((currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS)) || (currentState.equals(ActionStateEnum.COMPLETED))) && mediatorUnpublishHandle != null) {
            DeploymentResponse deploymentResponse = deploymentResourceClient.unpublishProgress(mediatorUnpublishHandle);
            LOGGER.debug("getProgress() deploymentResponse: " + deploymentResponse);
            if (deploymentResponse == null) {
                deployedTargetsCount = selectedTargetListforUnpublish.size();
            } else {
                deployedTargetsCount = deploymentResponse.getDeployedTargetsCount();
            }

            // Completion means the reported count equals the number of selected gateways: with
            // three selected, a count of 2 only returns 2, while 3 starts the portal unpublish
            // (once, thanks to the callback guard) and removes the gateway applications for the
            // alias map. This runs again on every later poll.
            if (deployedTargetsCount == (selectedTargetListforUnpublish.size())) {
                if (selectedPortalListforUnpublish != null && !selectedPortalListforUnpublish.isEmpty()) {
                    unpublishFromAPIPortal();
                }
                deploymentResourceClient.removeGatewayApplications(unPublishAliasMap);
            }
        }
        LOGGER.debug("getProgress() return: " + deployedTargetsCount);
        return deployedTargetsCount;
    }

    /**
     * Maps each alias to the applicable gateways it is deployed on, leaving out gateways whose ids
     * are recorded on the object's portal publish relationships. For example, an alias deployed on
     * G1 and G2 where G2 is recorded for a portal gives alias to [G1]. Aliases with no target are
     * left out, and a null gateway list gives an empty map.
     */
    public Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList() throws CLLException {
        HashMap<SyneNiaRegistryObject, List<Gateway>> targetsApplicableForAliase = new HashMap<SyneNiaRegistryObject, List<Gateway>>();
        Collection<String> deployedGateWayIds = getDeployedGateWayIds();
        targets = deploymentManager.getApplicableGateways();

        if (targets != null) {
            List<Gateway> applicableTargets;
            for (SyneNiaRegistryObject applicableAlias : getAliases()) {
                applicableTargets = new ArrayList<Gateway>();
                for (Gateway target : targets) {
                    if (applicableAlias.isDeployedOn(target) && (!deployedGateWayIds.contains(target.getId()))) {
                        applicableTargets.add(target);
                    }
                }
                if (!applicableTargets.isEmpty()) {
                    // Side effect: targetsForUnpublish ends up holding the last non-empty list in
                    // getAliases order, and mediatorUnpublishAllowed depends on this.
                    this.setGatewayListForUnpublish(applicableTargets);
                    targetsApplicableForAliase.put(applicableAlias, applicableTargets);
                }
            }
        }
        return targetsApplicableForAliase;
    }

    /**
     * True only when something is selected and the selected object's type is a native service; a
     * CLLException is logged and treated as false.
     */
    public boolean isBaseType() {
        if (!RegistryUtil.isEmpty(csObjects)) {
            try {
                SyneNiaRegistryObject service = (SyneNiaRegistryObject) getCSRO();
                SyneNiaRegistryObjectType type = service.getType();
                return ServiceUtil.isAnyNativeService(type.getId());
            } catch (CLLException e) {
                LOGGER.error(e.getMessage(), e);
                return false;
            }
        }
        return false;
    }

    public void setVisibleToEveryOne(boolean visibility) throws CLLException {
        this.revokeConsumability = visibility;
    }

    /**
     * Collects the portals the selected aliases are published to, or the selected objects' portals
     * when no alias is chosen; with several objects the per-object lists are merged, keeping each
     * portal once by equals. Administrators get all of them. Other users keep a portal when they
     * hold one fixed role in that portal's organization, or can modify it and lack the other fixed
     * role there, which differs from portalUnpublishAllowed, where the user's own organization is
     * checked.
     */
    public Collection<APIPortal> getPortalListforUnpublish() throws CLLException {
        Collection<APIPortal> applicableAPIPortals = new ArrayList<APIPortal>();
        Collection<APIPortal> publishedAPIPortals = new ArrayList<APIPortal>();
        if (selectedAliases.isEmpty()) {
            if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
                publishedAPIPortals = getPortalManager().getPortalsToWhichApiIsPublished(csObjects.iterator().next());
            } else if (RegistryUtil.isNotEmpty(csObjects)) {
                for (SyneNiaObject syneNiaObject : csObjects) {
                    Collection<APIPortal> portalsToWhichApiIsPublished = getPortalManager().getPortalsToWhichApiIsPublished(syneNiaObject);
                    for (APIPortal apiPortal : portalsToWhichApiIsPublished) {
                        if (!publishedAPIPortals.contains(apiPortal)) {
                            publishedAPIPortals.add(apiPortal);
                        }
                    }
                }
            }
        } else {
            if (selectedAliases.size() == 1) {
                publishedAPIPortals = getPortalManager().getPortalsToWhichApiIsPublished(selectedAliases.iterator().next());
            } else {
                for (SyneNiaRegistryObject syneNiaRegistryObject : selectedAliases) {
                    Collection<APIPortal> portalsToWhichApiIsPublished = getPortalManager().getPortalsToWhichApiIsPublished(syneNiaRegistryObject);
                    for (APIPortal apiPortal : portalsToWhichApiIsPublished) {
                        if (!publishedAPIPortals.contains(apiPortal)) {
                            publishedAPIPortals.add(apiPortal);
                        }
                    }
                }

            }
        }
        if (isCSA()) {
            applicableAPIPortals.addAll(publishedAPIPortals);
        } else {
            for (APIPortal apiPortal : publishedAPIPortals) {
                if (loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", apiPortal.getOrganization())) {
                    applicableAPIPortals.add(apiPortal);
                } else if (loggedinUser.canModify(apiPortal) && !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", apiPortal.getOrganization())) {
                    applicableAPIPortals.add(apiPortal);
                }
            }
        }
        return applicableAPIPortals;
    }

    /**
     * Because of operator precedence, an empty map is returned when the state is neither
     * SHOW_DEPLOYMENT_STATUS nor COMPLETED, or when no handle exists; otherwise the client's
     * failed targets are wrapped as a read-only view.
     */
    public Map<Gateway, String> getFailedUnpublishMessages() throws CLLException {
        LOGGER.debug("entering UnPublishActionImpl.getFailedDeploymentStatus()");
        if (!(currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS)) && !(currentState.equals(ActionStateEnum.COMPLETED)) || mediatorUnpublishHandle == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(deploymentResourceClient.getUnpublishFailedTargets(mediatorUnpublishHandle));
    }

    public List<Gateway> getGatewayListForUnpublish() throws CLLException {
        return this.targetsForUnpublish;
    }

    public String getUnpublishReport() throws CLLException {

        return null;
    }

    public String getUnublishResultString() {
        return null;
    }

    public void setSelectedPortalListforUnpublish(Collection<APIPortal> selectedPortalListforUnpublish) {
        this.selectedPortalListforUnpublish = selectedPortalListforUnpublish;

    }

    public void setGatewayListForUnpublish(List<Gateway> targetsForUnpublish) {
        this.targetsForUnpublish = targetsForUnpublish;

    }

    public void setAliasListForUnpublish(Map<SyneNiaRegistryObject, List<Gateway>> selectedAliasList) {
        return;

    }

    /**
     * Returns null until a portal unpublish callback exists; otherwise it asks the portal manager
     * for the status tied to the callback's policy message.
     */
    public String getPortalUnpublishStatus() throws Exception {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("UnpublishFromPortalActionImpl.getUnpublishReport()");
        }
        String jsonResponse = null;

        try {
            if (this.portalUnpublishCallback != null) {
                jsonResponse = getPortalManager().getStatusFromHandle(this.portalUnpublishCallback.getPolicyMessage());
            }
            return jsonResponse;
        } catch (Exception e) {
            // With debug logging on, the exception is logged only at debug level; otherwise it is
            // logged as an error. Either way it is rethrown as INMCLE0323.
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(e.getMessage(), e);
            } else {
                LOGGER.error(e.getMessage(), e);
            }

            throw CLLException.createCLLException("INMCLE0323", session.getOwnerLocale(), e, new Object[] {});
        }
    }

    public boolean isPrevious() {
        return isPrevious;
    }

    public void setPrevious(boolean isPrevious) {
        this.isPrevious = isPrevious;
    }

    /**
     * An explicit alias selection is returned as is. Otherwise a new list is built from the
     * selected objects each call: virtual services not pending approval are kept, while pending
     * virtual services and all native services get a reason recorded in the inherited
     * skippedObjectsWithReason.
     */
    public List<SyneNiaRegistryObject> getSelectedAliases() throws CLLException {
        if (!RegistryUtil.isEmpty(selectedAliases)) {
            return selectedAliases;
        } else {
            // Filter out pending state objects before unpublish
            // during bulk unpublish
            LOGGER.debug("csObjects getSelectedAliases" + csObjects);
            List<SyneNiaRegistryObject> objectsToUnpublish = new ArrayList<SyneNiaRegistryObject>();
            if (RegistryUtil.isNotEmpty(csObjects)) {
                for (SyneNiaObject cso : csObjects) {
                    SyneNiaRegistryObject selectedAsset = (SyneNiaRegistryObject) cso;
                    String typeId = selectedAsset.getType().getId();
                    if (ServiceUtil.isAnyVirtualService(typeId)) {
                        LOGGER.debug("Checking for LCM Pending state");
                        LCMStateAssignment iLcmAsnmt = selectedAsset.getLCMAssignment();
                        if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
                            skippedObjectsWithReason.put(selectedAsset, "Skipped service as it is in pending approval state");
                        } else {
                            objectsToUnpublish.add(selectedAsset);
                        }

                    } else {
                        skippedObjectsWithReason.put(selectedAsset, "Skip Native Service from being sent to Mediator");
                    }
                }

            }
            return objectsToUnpublish;
        }
    }

    public void setSelectedAliases(List<SyneNiaRegistryObject> aliases) {
        this.selectedAliases = aliases;
    }

    public Map<SyneNiaRegistryObject, List<Gateway>> getSelectedUnPublishAliasList() throws CLLException {
        return selectedUnPublishAliasList;
    }

    /**
     * setter method for selected list of aliases and gateways
     *
     * @param selectedUnPublishAliasList
     */
    public void setSelectedAliasListForUnpublish(Map<SyneNiaRegistryObject, List<Gateway>> selectedUnPublishAliasList) {
        // When this map is non-empty, SHOW_TARGETS sends it unchanged instead of building one from
        // the selected aliases.
        this.selectedUnPublishAliasList = selectedUnPublishAliasList;
    }

    /**
     * setter method for selected list of gateways
     *
     * @param selectedTargetListforUnpublish
     */
    public void setSelectedGatewayListForUnpublish(List<Gateway> selectedTargetListforUnpublish) {
        // The list must not be null: SHOW_TARGETS calls isEmpty on it, uses it as the gateway list
        // of every alias it maps, and uses its emptiness to choose between SHOW_TARGETS and
        // SHOW_DEPLOYMENT_STATUS; getProgress compares progress against its size.
        this.selectedTargetListforUnpublish = selectedTargetListforUnpublish;
    }

    public void setFromBulk(boolean isFromBulk) {
        this.isFromBulk = isFromBulk;
    }

    /**
     * Only native services have aliases here; it returns those published to at least one portal,
     * and an empty list for other types.
     */
    public List<SyneNiaRegistryObject> getPublishedAliases() throws CLLException {
        List<SyneNiaRegistryObject> publishedVirtualizedAPIs = new ArrayList<SyneNiaRegistryObject>();
        if (isBaseType()) {
            List<SyneNiaRegistryObject> aliases = getAliases();
            for (SyneNiaRegistryObject syneNiaRegistryObject : aliases) {
                if (getPortalManager().isApiPublishedToAtleastOnePortal(syneNiaRegistryObject)) {
                    publishedVirtualizedAPIs.add(syneNiaRegistryObject);
                }
            }
        }
        return publishedVirtualizedAPIs;
    }

    /**
     * Unlike getPublishedAliases, an alias also counts when it is deployed to a gateway; the loop
     * stops at the first match.
     */
    private boolean isAtleastOneAliasPublished() throws CLLException {
        boolean returnValue = false;
        if (isBaseType()) {
            List<SyneNiaRegistryObject> aliases = getAliases();
            for (SyneNiaRegistryObject syneNiaRegistryObject : aliases) {
                if (getPortalManager().isServiceDeployedToAtleastOneMediator(syneNiaRegistryObject) || getPortalManager().isApiPublishedToAtleastOnePortal(syneNiaRegistryObject)) {
                    returnValue = true;
                    break;
                }
            }

        }
        return returnValue;
    }

    /**
     * Only for a non-native first selected object: true when any consumer found by getAllConsumers
     * is not a User. Native services and empty selections give false.
     */
    public boolean hasAtleastOneAccessToken() throws CLLException {
        boolean hasAtleastOneToken = false;
        if (!isBaseType() && RegistryUtil.isNotEmpty(csObjects)) {
            SyneNiaRegistryObject selectedAsset = (SyneNiaRegistryObject) csObjects.iterator().next();
            com.synenia.jaxr.infomodel.SyneNiaRegistryObject jaxrRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) selectedAsset.getRegistryObject();
            RegistryObject ro = jaxrRO;
            if (ro != null) {
                Collection<RegistryObject> jaxrConsumers = getAllConsumers(ro);
                if (RegistryUtil.isNotEmpty(jaxrConsumers)) {
                    for (RegistryObject jaxrConsumerRO : jaxrConsumers) {
                        if (jaxrConsumerRO != null && !(jaxrConsumerRO instanceof User)) {
                            hasAtleastOneToken = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasAtleastOneToken;
    }

    /**
     * A lookup failure is logged and yields an empty collection, so hasAtleastOneAccessToken then
     * reports false.
     */
    private Collection<RegistryObject> getAllConsumers(RegistryObject ro) {
        List<RegistryObject> consumers = new ArrayList<RegistryObject>();
        // fetch all access tokens
        try {
            consumers.addAll(fetchAccessTokens(ro));
        } catch (JAXRException e) {
            LOGGER.error("Error while fetching access token" + e);
        }
        return consumers;
    }

    /**
     * Finds associations of the HasParent type that target the asset and loads each source object,
     * keeping only those for which isValidAccessToken returns false.
     */
    private Collection<RegistryObject> fetchAccessTokens(RegistryObject ro) throws JAXRException {
        List<RegistryObject> consumers = new ArrayList<RegistryObject>();
        Concept hasParent = (Concept) bqm.getRegistryObject(ASSOCIATION_TYPE_KEY_HasParent);
        BulkResponse br = bqm.findAssociations(SyneNiaQueryManager.NO_SORT_QUALIFIER, null, ro.getKey().getId(), Arrays.asList(hasParent));
        Collection c = br.getCollection();
        for (Iterator<Association> itr = c.iterator(); itr.hasNext();) {
            Association association = itr.next();
            if (!isValidAccessToken(association)) {
                RegistryObject registryObject = bqm.getRegistryObject(association.getSourceObject().getKey().getId());
                consumers.add(registryObject);
            }
        }
        return consumers;
    }

    /**
     * Returns true for tokens that fetchAccessTokens leaves out: expired or revoked API keys,
     * revoked OAuth2 clients, tokens of any other type, and tokens whose type lookup fails. It
     * returns false for unexpired, unrevoked API keys and for unrevoked OAuth2 clients.
     */
    private boolean isValidAccessToken(Association association) {

        try {
            com.synenia.jaxr.infomodel.SyneNiaRegistryObject accessTokenCSRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) association.getSourceObject();
            if (isAPIKeyinstance(accessTokenCSRO)) {
                if (isExpiredKey(accessTokenCSRO) || isRevoked(accessTokenCSRO)) {
                    return true;
                } else {
                    return false;
                }
            } else if (isOAuth2instance(accessTokenCSRO)) {
                if (isRevoked(accessTokenCSRO)) {
                    return true;
                }
                return false;
            } else {
                return true;
            }

        } catch (JAXRException e) {
            LOGGER.error("Error while filtering invalid api keys");
            return true;
        }
    }

    private boolean isAPIKeyinstance(com.synenia.jaxr.infomodel.SyneNiaRegistryObject consumerObject) throws JAXRException {
        return VIRTUALTYPES_KEY_API_KEY.equals(TypeUtils.getVirtualTypeId(consumerObject));
    }

    private boolean isOAuth2instance(com.synenia.jaxr.infomodel.SyneNiaRegistryObject consumerObject) throws JAXRException {
        return VIRTUALTYPES_KEY_OAUTH2_CLIENT.equals(TypeUtils.getVirtualTypeId(consumerObject));
    }

    /**
     * An expiration at or before now counts as expired, so a key expiring exactly now is expired;
     * a missing or unparsable expiration never counts as expired.
     */
    private boolean isExpiredKey(RegistryObject apiKey) {
        Date currentDate = new Date();
        Date expiration = getExpirationAsDate(apiKey);
        if (expiration != null && expiration.after(currentDate) == false) {
            return true;
        }
        return false;
    }

    private boolean isRevoked(RegistryObject registryObject) throws JAXRException {
        return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isClassifiedWith(CS_CLASSIFICATIONS_KEY_Revoked);
    }

    /**
     * Reads the first value of the expiration slot as a string and converts it with
     * SOALinkUtil.stringToDate; registry and datatype errors are logged and give null.
     */
    public Date getExpirationAsDate(RegistryObject ro) {
        Date slotVal = null;

        try {
            Slot expirationSlot = ro.getSlot(SLOT_API_KEY_EXPIRATION);
            if (expirationSlot != null) {
                Collection expiration = expirationSlot.getValues();
                if (RegistryUtil.isNotEmpty(expiration)) {
                    String expDate = (String) RegistryUtil.getFromCollection(expiration);
                    slotVal = SOALinkUtil.stringToDate(expDate);
                }
            }
        } catch (JAXRException e) {
            LOGGER.error("Error while fetching expiration date for access token" + e);
        } catch (DatatypeConfigurationException e) {
            LOGGER.error("Error while fetching expiration date for access token" + e);
        }
        return slotVal;
    }

    /**
     * Both checks always run before being combined. The gateway check uses targetsForUnpublish,
     * which may be null here, in which case canModifyAtleastOneMediator treats the user as unable
     * to modify any gateway.
     */
    @Override
    public boolean doesLoggedInUserHaveSufficientRolesOrPermissions() throws CLLException {
        Collection<APIPortal> registeredApiPortals = getPortalManager().getRegisteredApiPortals();
        boolean hasRequiredRolesForPortalPublish = doesLoggedInUserHaveSufficientRolesOrPermissionsForPortalPublish(registeredApiPortals);
        boolean hasRequiredRolesForMediatorPublish = hasRequiredRoles(targetsForUnpublish);
        return hasRequiredRolesForPortalPublish || hasRequiredRolesForMediatorPublish;
    }

    /**
     * Same role rules as portalUnpublishAllowed, except that an administrator qualifies even when
     * no portal is registered.
     */
    private boolean doesLoggedInUserHaveSufficientRolesOrPermissionsForPortalPublish(Collection<APIPortal> registeredApiPortals) throws CLLException {
        return isCSA() || loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", loggedinUser.getOrganization())
                || (canModifyAtleastOneAPIPortal(registeredApiPortals) && !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", loggedinUser.getOrganization()));
    }

    private Collection<String> getDeployedGateWayIds() throws CLLException {
        return getDeployedGateWayIds(null);
    }

    /**
     * For each selected object, finds associated portals through one fixed association type whose
     * target carries a fixed classification. For each portal, or only the one matching
     * filterPortalId when given, it collects the gateway id strings stored under
     * "APIPublishedToAPIPortal" in the published-to relationship values. Ids are kept once each; a
     * JAXR failure is logged and the ids gathered so far are returned.
     */
    public Collection<String> getDeployedGateWayIds(String filterPortalId) throws CLLException {
        Collection<String> usedGatewayIds = new ArrayList<String>();
        if (RegistryUtil.isEmpty(csObjects)) {
            return usedGatewayIds;
        }
        try {
            for (Iterator<SyneNiaObject> iteratorcsObject = csObjects.iterator(); iteratorcsObject.hasNext();) {
                Collection<String> portalIds = new ArrayList<String>();
                SyneNiaRegistryObject csro = (SyneNiaRegistryObject) iteratorcsObject.next();
                Collection<Association> associations = ((RegistryObject) csro.getRegistryObject()).getAssociations();
                for (Association assoication : associations) {
                    String associationId = assoication.getAssociationType().getKey().getId();
                    if ("uddi:7dc955c0-0f80-11dd-9334-d5944079e387".equals(associationId)) {
                        RegistryObject targetObject = assoication.getTargetObject();
                        if (targetObject != null
                                && (targetObject != null && ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) targetObject).isClassifiedWith("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d"))) {
                            portalIds.add(targetObject.getKey().getId());
                        }
                    }
                }

                for (String portalId : portalIds) {
                    if (filterPortalId == null || filterPortalId.equals(portalId)) {
                        RelationShipAttribute publishedTo = getRelationshipAttribute(session, KEY_PUBLISHED_TO_RELATIONSHIP_ATTRIBUTE);
                        Map<SyneNiaRegistryObject, Map<String, Collection<Object>>> relationShipValueGatewayMap = csro.getRelationShipValueMap(publishedTo);
                        APIPortal apiPortal = (APIPortal) session.getSyneNiaObjectManager().getObject(portalId);
                        // The relationship map is keyed by registry objects, so this lookup relies
                        // on the loaded APIPortal being equal to the key stored there; without a
                        // match the portal adds no ids.
                        Map<String, Collection<Object>> relationShipMapValues = relationShipValueGatewayMap.get(apiPortal);
                        if (relationShipMapValues != null) {
                            Collection<Object> collectionValues = relationShipMapValues.get("APIPublishedToAPIPortal");
                            if (collectionValues != null) {
                                for (Object object : collectionValues) {
                                    if (object instanceof String) {
                                        String gatewayId = (String) object;
                                        if (!usedGatewayIds.contains(gatewayId)) {
                                            usedGatewayIds.add(gatewayId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JAXRException e) {
            LOGGER.error("Retrieving the used GatewayIds" + e);
        }
        return usedGatewayIds;
    }

    /**
     * Scans the attributes of the Service type for the first relationship attribute with the given
     * key, and returns null when none matches.
     */
    private static RelationShipAttribute getRelationshipAttribute(SyneNiaSession usersession, String attributeKey) throws CLLException {
        RelationShipAttribute attr = null;
        SyneNiaObjectType serviceType = usersession.getSyneNiaObjectTypeManager().getType("Service");
        Collection<SyneNiaObjectAttribute> attributes = serviceType.getAttributes();
        for (SyneNiaObjectAttribute attribute : attributes) {
            if (attribute instanceof RelationShipAttribute && ((RelationShipAttribute) attribute).getAttributeKey().equals(attributeKey)) {
                attr = (RelationShipAttribute) attribute;
                break;
            }
        }
        return attr;
    }
}
