/*
 * Assigns chosen permissions to one role in two steps. The caller passes exactly one role through
 * setObjects; the first executeNextStep builds a search over all Permission objects, sorted by
 * name, which getPermissionsSearch then exposes. The caller supplies permission ids through
 * setPermissionIds, and the second executeNextStep resolves each id, adds the permissions to the
 * role, saves it and marks the action COMPLETED. isApplicable hides the action for organization
 * administrator roles and one fixed role key, and isAllowed limits it to non-guest owners who can
 * manage organizations.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Permission;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AssignPermissionAction;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.RoleImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class AssignPermissionActionImpl extends CSOActionImpl implements
        AssignPermissionAction {

    private static final Logger logger = Logger
            .getLogger(AssignPermissionActionImpl.class);

    /**
     * Built in the first step and null before it; each run of the first step replaces it with a
     * new search.
     */
    CSOSearch                   allPermissionsSearch;
    /**
     * Ids of the permissions to add; starts empty, so the second step saves nothing unless
     * setPermissionIds was called.
     */
    Collection<String>          selectedPermissionIds = new ArrayList<String>();

    /**
     * Constructor
     * 
     * @param session
     * @param actionItem
     */
    public AssignPermissionActionImpl(SyneNiaSession session,
            ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    @Override
    public boolean isAllowed() throws CLLException {
        User owner = session.getOwner();

        // Guest can't perform this
        if (owner.isGuest()) {
            return false;
        }

        // User must be able to manage organizations to perform this
        return owner.canManageOrganizations();
    }

    @Override
    public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
            throws CLLException {
        // Exactly one object is accepted: null or empty fails with INMCLE0103, two or more with
        // INMCLE0137 naming this action, so the role steps can read just the first element.
        if (syneNiaObjects == null || syneNiaObjects.isEmpty()) {
            throw new ActionException(new CLLMessage("INMCLE0103", session
                    .getOwnerLocale(), new Object[] {}));
        } else if (syneNiaObjects.size() > 1) {
            throw new ActionException(new CLLMessage("INMCLE0137", session
                    .getOwnerLocale(), new Object[] { getId() }));
        }

        // Copied into a new list so later changes to the caller's collection do not alter the
        // target.
        csObjects = new ArrayList<SyneNiaObject>(syneNiaObjects);
    }

    @Override
    public String executeNextStep() throws CLLException {

        // The first step needs applicability, permission and INITIAL; the second step runs from
        // SHOW_PERMISSIONS without rechecking them, and any other state, such as COMPLETED, is
        // returned unchanged.
        if (isApplicable() && isAllowed()
                && currentState.equals(ActionStateEnum.INITIAL)) {
            addCSOPermissionsSearch();
            currentState = ActionStateEnum.SHOW_PERMISSIONS;
        } else if (currentState == ActionStateEnum.SHOW_PERMISSIONS) {
            assignPermissionAndSaveRole();
            currentState = ActionStateEnum.COMPLETED;
        }

        return currentState.getValue();
    }

    /**
     * assignPermissionAndSaveRole method assigns permissions to a role.
     * 
     * @throws CLLException
     */
    private void assignPermissionAndSaveRole() throws CLLException {

        SyneNiaRole csRole = null;

        // setObjects guarantees one object, so only the first is read; it must be a RoleImpl,
        // since the underlying role is taken from it.
        Iterator<SyneNiaObject> citerator = csObjects.iterator();
        SyneNiaObject syneNiaObject = citerator.next();
        RoleImpl roleImpl = (RoleImpl) syneNiaObject;

        csRole = roleImpl.getSyneNiaRole();
        try {
            // With no selected ids the role is neither changed nor saved, yet executeNextStep
            // still moves to COMPLETED.
            if (RegistryUtil.isNotEmpty(this.selectedPermissionIds)) {
                Collection<SyneNiaPermission> permissions = new ArrayList<SyneNiaPermission>();
                for (String permissionId : this.selectedPermissionIds) {
                    // Each id is resolved through the session's object manager and must name a
                    // Permission; the underlying permissions are collected so all are added in one
                    // call before a single save.
                    Permission csoPermission = (Permission) this.session
                            .getSyneNiaObjectManager().getObject(
                                    permissionId);
                    permissions.add(csoPermission.getSyneNiaPermission());
                }
                csRole.addPermissions(permissions);
                csRole.save();
            }
        }
        // Rethrow the exception as CLLException with an appropriate message
        catch (SagGeneralSecurityException exp) {
            // Security and JAXR failures are both logged with this action's id and rethrown as
            // INMCLE0160, so callers only handle CLLException.
            logger.error("assignPermissionToRole cannot performed " + getId(),
                    exp);
            throw CLLException.createCLLException("INMCLE0160", exp,
                    new Object[] { "AssignPermissionToRoleActionImpl."
                            + "assignPermissionToRole" });
        } catch (JAXRException exp) {
            exp.getStackTrace();
            logger.error("assignPermissionToRole cannot performed " + getId(),
                    exp);
            throw CLLException.createCLLException("INMCLE0160", exp,
                    new Object[] { "AssignPermissionToRoleActionImpl."
                            + "assignPermissionToRole" });
        }
    }

    /**
     * addCSOPermissionsSearch method adds permission searches
     * 
     * @throws CLLException
     */
    private void addCSOPermissionsSearch() throws CLLException {
        CSOSearchManager searchManager = session
                .getSyneNiaObjectSearchManager();

        // Create and add a search scope
        List<CSOSearchScope> searchScopes = addPermissionsSearchScopes(searchManager);

        // Search results sort specifier
        List<CSOSortSpecifier> sortSpecifiers = createSortSpecifiers(searchManager);

        // Search result attributes
        List<SyneNiaObjectAttribute> resultAttributes = createResultAttributes(searchManager);

        // Scopes, sort order and result attributes are built first so the search is complete when
        // it is stored in the field.
        allPermissionsSearch = searchManager.createSearch();
        allPermissionsSearch.setSearchScopes(searchScopes);
        allPermissionsSearch.setSortSpecifier(sortSpecifiers);
        allPermissionsSearch.setResultAttributes(resultAttributes);
    }

    /**
     * Create and add a search scope for permissions
     * 
     * @param searchManager
     */
    private List<CSOSearchScope> addPermissionsSearchScopes(
            CSOSearchManager searchManager) throws CLLException {

        // Search type
        SyneNiaRegistryObjectType permissionType = (SyneNiaRegistryObjectType) session
                .getSyneNiaObjectTypeManager().getType(
                        "{http://namespaces.SyneNia.com/Schema}Permission");

        // The scope lists only the Permission type, so the search returns permissions alone.
        List<SyneNiaRegistryObjectType> searchScopeTypes = new ArrayList<SyneNiaRegistryObjectType>();
        searchScopeTypes.add(permissionType);

        // Create search scope
        CSOSearchScope permissionTypeScope = searchManager
                .createSearchScope(searchScopeTypes);

        // Add search scope
        List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
        searchScopes.add(permissionTypeScope);

        return searchScopes;
    }

    /**
     * Create result sort specifier for permissions
     * 
     * @param searchManager
     * @return search result sort specifiers
     */
    private List<CSOSortSpecifier> createSortSpecifiers(
            CSOSearchManager searchManager) throws CLLException {

        /**
         * Sort by: - Name
         */
        CSOSortSpecifier nameSortSpecifier = null;
        List<SyneNiaObjectAttribute> commonAttributes = searchManager
                .getCommonAttributes();

        // Scans the common attributes for the name attribute by the string form of its qualified
        // name; if several matched, the last one would win.
        for (SyneNiaObjectAttribute syneNiaObjectAttribute : commonAttributes) {
            if ("{http://namespaces.SyneNia.com/Schema/jaxr}name"
                    .equals(syneNiaObjectAttribute.getQName().toString())) {
                nameSortSpecifier = searchManager.createSortSpecifier(
                        syneNiaObjectAttribute,
                        CSOSortSpecifier.Direction.SORT_ASCENDING);
            }
        }

        List<CSOSortSpecifier> sortSpecifiers = new ArrayList<CSOSortSpecifier>();

        // If no name attribute exists the list stays empty, so the search carries no sort order.
        if (nameSortSpecifier != null) {
            sortSpecifiers.add(nameSortSpecifier);
        }

        return sortSpecifiers;
    }

    /**
     * Create attributes for result set
     * 
     * @param searchManager
     * @return search result attributes
     */
    private List<SyneNiaObjectAttribute> createResultAttributes(
            CSOSearchManager searchManager) throws CLLException {

        List<SyneNiaObjectAttribute> commonAttributes = searchManager
                .getCommonAttributes();
        // Get permission attributes
        List<SyneNiaObjectAttribute> permissionAttributes = searchManager
                .getPermissionAttributes();

        // Search result attributes
        SyneNiaObjectAttribute nameAttribute = null;
        SyneNiaObjectAttribute descAttribute = null;
        SyneNiaObjectAttribute submittingOrganizationAttribute = null;

        // Permission specific search attributes
        SyneNiaObjectAttribute isSystemLevelPermissionAttribute = null;

        // Each wanted attribute is picked out by the string form of its qualified name; attributes
        // not found stay null.
        for (SyneNiaObjectAttribute commonAttribute : commonAttributes) {
            if ("{http://namespaces.SyneNia.com/Schema/jaxr}name"
                    .equals(commonAttribute.getQName().toString())) {
                nameAttribute = commonAttribute;
            } else if ("{http://namespaces.SyneNia.com/Schema/jaxr}description"
                    .equals(commonAttribute.getQName().toString())) {
                descAttribute = commonAttribute;
            } else if ("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization"
                    .equals(commonAttribute.getQName().toString())) {
                submittingOrganizationAttribute = commonAttribute;
            }
        }

        // The system level flag comes from the permission specific attributes, not the common
        // ones.
        for (SyneNiaObjectAttribute permissionAttribute : permissionAttributes) {
            if ("{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel"
                    .equals(permissionAttribute.getQName().toString())) {
                isSystemLevelPermissionAttribute = permissionAttribute;
            }

        }

        // Columns follow a fixed order, name, description, submitting organization, system level,
        // leaving out any not found; e.g. with no description attribute the list holds three
        // entries.
        List<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
        if (nameAttribute != null) {
            resultAttributes.add(nameAttribute);
        }

        if (descAttribute != null) {
            resultAttributes.add(descAttribute);
        }

        if (submittingOrganizationAttribute != null) {
            resultAttributes.add(submittingOrganizationAttribute);
        }

        if (isSystemLevelPermissionAttribute != null) {
            resultAttributes.add(isSystemLevelPermissionAttribute);
        }

        return resultAttributes;
    }

    @Override
    public String finishAllSteps() throws CLLException {
        // Returns null and leaves the state as it is; this action cannot be run to the end in one
        // call.
        return null;
    }

    @Override
    public String cancel() throws CLLException {
        // Returns null without changing the state or clearing the selected ids.
        return null;
    }

    @Override
    public boolean isApplicable() throws CLLException {
        // Before setObjects the first-object check is skipped and only the lock rule applies.
        if (csObjects != null) {
            SyneNiaObject syneNiaObject = csObjects.iterator().next();
            // Fixed registry key of one role for which the action is never offered.
            boolean isCSARole = syneNiaObject.getId().equals(
                    "uddi:4e380845-84a8-11dd-9741-a051febc1508");
            // Do not show for Organization Adminstrator
            if (((syneNiaObject instanceof Role) && ((Role) syneNiaObject)
                    .isOrganizationAdministrator())
                    || isCSARole) {
                return false;
            }
        }
        // For any other role, or when none is set yet, applicability follows isEnforceLocked().
        return isEnforceLocked();

    }

    /**
     * @return the search for all permissions
     */
    public CSOSearch getPermissionsSearch() throws CLLException {
        // Null until the first step has run.
        return allPermissionsSearch;
    }

    /**
     * Set the permission identifiers to add to the role
     * 
     * @param permissionIds
     */
    public void setPermissionIds(Collection<String> permissionIds) {
        // The given collection is stored as is, replacing the default list; it is read only in the
        // second step.
        this.selectedPermissionIds = permissionIds;
    }

}
