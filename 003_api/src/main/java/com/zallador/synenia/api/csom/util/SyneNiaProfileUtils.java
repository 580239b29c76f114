package com.zallador.synenia.api.csom.util;

import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.assettype.AssetTypeManager;
import com.synenia.resourceaccess.managers.GroupManager;
import com.synenia.resourceaccess.managers.PermissionManager;
import com.synenia.resourceaccess.managers.UserManager;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.type.CSROProfile;
import com.zallador.synenia.api.csom.type.ComputedProfile;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.csom.type.impl.CSROProfileImpl;
import com.zallador.synenia.api.csom.type.impl.ComputedProfileImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.ExtrinsicObject;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

/**
 * SyneNiaProfileUtils class provides utility functions to get details like whether the current user is alllowed to view a
 * given profile, if the profile is computed etc.
 * 
 */
public class SyneNiaProfileUtils {
	private static final Logger LOGGER = Logger.getLogger(SyneNiaProfileUtils.class);

	public static final String CLASSIFICATION_SCHEME_POLICY_ACTION_EXECUTION_TYPE = "uddi:353325a8-750a-11dd-b203-825c14932b19";

	/**
	 * Returns profile ID from the supplied profile.
	 * 
	 * @param profile
	 *            as registry entry
	 * @return profile ID.
	 * @throws JAXRException 
	 */
	public int getProfileID(RegistryEntry profile) throws JAXRException {
		// Expects the profileID slot to be present with a numeric value. Integer.parseInt throws
		// NumberFormatException otherwise.
		LOGGER.debug("Entering SyneNiaProfileUtils.getProfileID..");
		Slot seqNumber = profile.getSlot("{http://namespaces.SyneNia.com/Schema}profileID");
		String seqValue = (String) RegistryUtil.getFromCollection(seqNumber.getValues());
		return Integer.parseInt(seqValue);

	}

	/**
	 * Returns whether the given profile is "modifiable" 
	 * 
	 * @param profile
	 *            as registry entry
	 * @return true if the profile is modifiable.
	 * @throws JAXRException
	 */
	public boolean isModifiable(RegistryEntry profile) throws JAXRException {
		Slot seqNumber = profile.getSlot("{http://namespaces.SyneNia.com/Schema}isModifiable");
		String seqValue = (String) RegistryUtil.getFromCollection(seqNumber.getValues());
		if (LOGGER.isDebugEnabled())
			LOGGER.debug("Is Profile " + profile.getName().getValue() + " modifiable ?" + seqValue);
		// Boolean.parseBoolean gives true only for "true" in any case. A null or any other value
		// counts as not modifiable.
		return Boolean.parseBoolean(seqValue);
	}
	
	/**
	 * Returns whether the given profile is "alwaysVisible" 
	 * 
	 * @param profile
	 *            as registry entry
	 * @return true if the profile can always be visible.
	 * @throws JAXRException
	 */
	public boolean isAlwaysVisible(RegistryEntry profile) throws JAXRException {
		Slot seqNumber = profile.getSlot("{http://namespaces.SyneNia.com/Schema}isAlwaysVisible");
		String seqValue = (String) RegistryUtil.getFromCollection(seqNumber.getValues());
		if (LOGGER.isDebugEnabled())
			LOGGER.debug("Is Profile " + profile.getName().getValue() + " always visible ?" + seqValue);
		// Same rule as isModifiable: only "true", in any case, makes the profile always visible.
		return Boolean.parseBoolean(seqValue);
	}	

	/**
	 * Check whether current user is a CSA
	 * 
	 * @param user
	 *            Current SyneNiaUser.
	 * @return true if current user is CSA. else false.
	 * @throws JAXRException
	 * @throws SagGeneralSecurityException
	 */
	public boolean isCSA(SyneNiaUser user) throws SagGeneralSecurityException, JAXRException {
		// check whether the current User
		// is SyneNia Administartor.
		Collection<SyneNiaRole> roles = user.getRoles();
		// Null or empty roles fall through to false.
		if (RegistryUtil.isNotEmpty(roles)) {
			for (SyneNiaRole syneNiaRole : roles) {
				if (syneNiaRole.getId().equals("uddi:4e380845-84a8-11dd-9741-a051febc1508")) {
					LOGGER.debug("Current User is SyneNia Administrator");
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Check whether current user is a Org Admin
	 * 
	 * @param user
	 *            Current SyneNiaUser.
	 * @param registryObject
	 *            SyneNiaRegistryObject for which permission should be
	 *            eveluated.
	 * @return true if current user is Org Admin. else false.
	 * @throws JAXRException
	 * @throws SagGeneralSecurityException
	 * @throws CLLException
	 */
	public boolean isOrgAdmin(SyneNiaUser user, SyneNiaRegistryObject registryObject) throws SagGeneralSecurityException,
			JAXRException, CLLException {
		// The role is checked against the object's submitting organization, so the admin role
		// counts only for that organization.
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject regObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject.getRegistryObject();
		return user.hasCorrespondingRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590",
				regObject.getSubmittingOrganization());
	}

	/**
	 * Check whether current user has permission to manage all assets
	 * 
	 * @param user
	 *            SyneNiaUser
	 * @param assetOrganization
	 *            Organization
	 * @param permManager
	 *            PermissionManager
	 * @return true/false
	 * @throws SagGeneralSecurityException
	 * @throws JAXRException
	 */
	public boolean canUserManageAllAssets(SyneNiaUser user, Organization assetOrganization,
			PermissionManager permManager) throws SagGeneralSecurityException, JAXRException {
		SyneNiaPermission manageAllAssets = permManager.getPermission("uddi:35f0d710-83f3-11dd-8bae-f602cdb37aac");
		SyneNiaPermission manageAllAssetsOrgLevel = permManager.getPermission("uddi:35f0d710-83f3-11dd-8bae-f602cdb37aac",
				assetOrganization);
		// Holding the permission globally or at the asset's organization level is enough. The
		// org-level lookup may return null, so it is guarded.
		if (user.hasPermission(manageAllAssets) || (manageAllAssetsOrgLevel != null && user.hasPermission(manageAllAssetsOrgLevel))) {
			LOGGER.debug("Current User can manage all assts in the organization");
			return true;
		}

		return false;

	}

	/**
	 * Check whether current user has permission to view all assets
	 * 
	 * @param user
	 *            SyneNiaUser
	 * @param assetOrganization
	 *            Organization
	 * @param permManager
	 *            PermissionManager
	 * @return true/false
	 * @throws SagGeneralSecurityException
	 * @throws JAXRException
	 */
	public boolean canViewAssets(SyneNiaUser user, Organization assetOrganization, PermissionManager permManager)
			throws SagGeneralSecurityException, JAXRException {
		SyneNiaPermission viewAllAssets = permManager.getPermission("uddi:372deaf0-83f3-11dd-8bae-d022a458e9d3");
		SyneNiaPermission viewAllAssetsOrgLevel = permManager.getPermission("uddi:372deaf0-83f3-11dd-8bae-d022a458e9d3",
				assetOrganization);
		// Same rule as canUserManageAllAssets, for the view-all permission.
		if (user.hasPermission(viewAllAssets) || (viewAllAssetsOrgLevel != null && user.hasPermission(viewAllAssetsOrgLevel))) {
			LOGGER.debug("Current User can view all assts in the organization");
			return true;
		}

		return false;

	}

	/**
	 * Check whether currentuser is asset owner.
	 * 
	 * @param currentUser
	 *            CurrentUser
	 * @param syneniaRegistryObject
	 *            syneniaRegistryObject to compare owner.
	 * @return true/false
	 * @throws CLLException
	 * @throws JAXRException
	 */
	public boolean checkIfAssetOwner(User currentUser, SyneNiaRegistryObject syneniaRegistryObject)
			throws CLLException, JAXRException {
		com.zallador.synenia.api.csom.User assetOwner = syneniaRegistryObject.getOwner();
		// Compares the JAXR user key id with the owner's id.
		if (currentUser.getKey().getId().equals(assetOwner.getId())) {
			LOGGER.debug("Current user is Asset Owner");
			return true;
		}

		return false;
	}

	/**
	 * Checks whether the supplied profile is visible to the current user.
	 * 
	 * @param profile
	 *            as registry entry
	 * @param currentUserProfilePermissions
	 *            as map consisting of profile- Id along with its corresponding
	 *            char value.
	 * @return true if the profile is visible, else false.
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public boolean isProfileVisible(final RegistryEntry profile,
			Map<Integer, Character> currentUserProfilePermissions, SyneNiaRegistryObject syneniaRegistryObject,
			SyneNiaSession session) throws JAXRException, CLLException {
		// Permission codes: 'M' and 'R' can grant visibility, 'N' denies it, and no entry also
		// denies unless the profile is always visible.
		Character perm = currentUserProfilePermissions.get(getProfileID(profile));
		// The object is fetched from the registry on every call, even when the profile turns out
		// to be always visible.
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
		RegistryObject ro = bqm.getRegistryObject(syneniaRegistryObject.getId());
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ro;
		boolean alwaysVisible = isAlwaysVisible(profile);
		if(alwaysVisible){
			return true;	
		}else{
		    if (perm != null && perm != 'N') {
			   // A locked object shows the profile only with 'M'. An unlocked one shows it with
			   // 'R' or 'M'.
			   if(csro.isLocked() && (perm == 'M')){
				  return true; 
			   }
			   else if(!csro.isLocked() && ((perm == 'R') || (perm == 'M'))){
				  return true; 
			   }
			   LOGGER.info("The user doesnot have permission to view the profile " + profile.getName().getValue());
			   return false;
		   }
		   return false;
		}
		
	}

	/**
	 * Checks whether the profile is computed
	 * 
	 * @param profile
	 * @return true if profile is computed, else false
	 * @throws JAXRException
	 */
	public boolean isComputed(RegistryEntry profile) throws JAXRException {
		ExtrinsicObject extObj = null;
		// Computed means a template association exists and its target object is not null.
		Association association = findProfileTemplateAssociation(profile);
		// if assoctioantion is null, template is not associated
		if (association != null) {
			extObj = (ExtrinsicObject) association.getTargetObject();
		}
		return (extObj != null);
	}

	/**
	 * Returns profiles that can be seen by the current user for CSR
	 * 
	 * @param session
	 * @param csro
	 * @param profiles
	 * @return List of profiles that can be seen by the current user
	 * @throws CLLException
	 */
	public List<CSROProfile> getVisibleProfiles(SyneNiaSession session, SyneNiaRegistryObject csro,
			 List<Profile> profiles) throws CLLException {

		List<CSROProfile> visibleProfiles = new ArrayList<CSROProfile>();
		// Both JAXR and security exceptions are rethrown as CLLException INMCLE0118, carrying the
		// object's name.
		try {
			com.zallador.synenia.api.csom.User currentUser = session.getOwner();
			User jaxrUser = (User) currentUser.getRegistryObject(); 
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
			UserManager userManager = ram.getUserManager();
			PermissionManager permManager = ram.getPermissionManager();
			SyneNiaUser user = userManager.getUser(jaxrUser);
			Organization assetOrganization = (Organization) csro.getOrganization().getRegistryObject();
			boolean isOwner = false;
			boolean isOrgAdministrator = false;
			boolean isCSA = false;
			boolean canManageAllAssets = false;
			boolean canViewObject = false;
			boolean canManageReports = false;
			// These flags are evaluated in order. Later checks read earlier flags, so reordering
			// changes who gets full access.
			isOwner = checkIfAssetOwner(jaxrUser, csro);
			isOrgAdministrator = isOrgAdmin(user, csro);
			boolean canManageOrg = canManageOrganizations(csro,currentUser);

			/**
			 * if an object is owned by a user associated with SyneNia
			 * Administrator role,then that user should have full edit access to
			 * that object's profiles.
			 * 
			 */

			if (!isOwner && isCSA(user)) {
				isCSA = true;
				canManageAllAssets = true;
			}

			// For this object type, report-template rights decide access. A user who can neither
			// manage reports nor all assets still gets canViewObject.
			if (csro.getType().getId().equals("uddi:975656b7-ff21-1966-5405-d6741f9e71d7")) {
				canManageReports = currentUser.canManageReportTemplates();
				if (!canManageReports) {
					if (!(canManageAllAssets)) {
						canViewObject = true;
					}
				}
			} else {
				// if current user is assigned edit all access to all assets in an organization. then 
				// owner is allowed to edit the "owned" objects.
				if (!isOwner && !isCSA && canUserManageAllAssets(user, assetOrganization, permManager)) {
					canManageAllAssets = true;
				}
				// canViewObject is set only when full management was not granted, so the two flags
				// do not overlap.
				if (!canManageAllAssets && canViewAssets(user, assetOrganization, permManager)) {
					canViewObject = true;
				}
			}
				// If the current user is either owner or org admin or has
				// "edit all access" permission on the corresponding organization,then
				// all profiles for these objects are visible regardless of what
				// Profile Permissions are set for them
				
				if (canManageAllAssets || isOwner || isCSA || canManageOrg  || canManageReports || isOrgAdministrator) {
					// Any full-access flag skips the per-profile permission filtering entirely.
					visibleProfiles.addAll(getCSROProfiles(profiles, session, csro));
				} else {
					/** Restrict visible profiles based on user. **/
					List<Profile> visibleProfilesforUser = getVisibileProfilesBasedOnPermissions(csro, profiles, jaxrUser, ram,
							canViewObject, user, session);
	
					visibleProfiles.addAll(getCSROProfiles(visibleProfilesforUser, session, csro));
				}
			
			return visibleProfiles;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0118", e, new Object[] { csro.getName() });
		}catch(SagGeneralSecurityException e){
			throw CLLException.createCLLException("INMCLE0118", e, new Object[] { csro.getName() });
		}
	}

	/**
	 * Returns the profile template associated with the supplied profile.
	 * 
	 * @param profile
	 *            as registry object
	 * @return profile template as registry entry, else <code>null</code>
	 * @throws JAXRException
	 */
	public RegistryEntry getProfileTemplate(RegistryObject profile) throws JAXRException {
		// Returns the target of the template association cast to RegistryEntry, or null when no
		// association matches.
		RegistryEntry exObj = null;
		// find the template association on the profile
		Association association = findProfileTemplateAssociation((RegistryEntry) profile);
		// if assoctioantion is null, template is not associated
		if (association != null) {
			exObj = (RegistryEntry) association.getTargetObject();
		}

		return exObj;
	}

	/**
	 * Returns a profile template type from the supplied profile.
	 * 
	 * @param profile
	 *            as registry object
	 * @return profile template type as registry object if it exists, else
	 *         <code>null</code>
	 * @throws JAXRException
	 */
	public RegistryObject getProfileTemplateType(RegistryObject profile) throws JAXRException {
		RegistryObject exObj = null;
		Collection<Classification> classifications = profile.getClassifications();
		// No break: when several classifications use the scheme, the last one's concept is
		// returned.
		for (Classification classification : classifications) {
			ClassificationScheme classificationScheme = classification.getClassificationScheme();
			if (classificationScheme != null
					&& CLASSIFICATION_SCHEME_POLICY_ACTION_EXECUTION_TYPE.equals(classificationScheme.getKey().getId())) {
				exObj = classification.getConcept();
			}
		}

		return exObj;
	}

	/**
	 * Returns a profile template URI from the supplied profile.
	 * 
	 * @param profile
	 *            as registry object
	 * @return URI of the profile template as String if the profile is a
	 *         computed profile, else <code>null</code>
	 * @throws JAXRException
	 */
	public String getProfileTemplateUri(RegistryObject profile) throws JAXRException {
		String templateUri = null;
		// Null when the profile has no template, or the template has no external link.
		SyneNiaExtrinsicObject extrinsicObj = (SyneNiaExtrinsicObject) getProfileTemplate(profile);
		if (extrinsicObj != null) {
			ExternalLink extLink = extrinsicObj.getExternalLink();
			if (extLink != null)
				templateUri = extLink.getExternalURI();
		}

		return templateUri;
	}

	/**
	 * Retrieves generic profiles against asset-types.
	 * 
	 * @param session
	 *            Current session
	 * @return the general profiles
	 * @throws CLLException
	 * @throws JAXRException
	 */
	public Collection<RegistryEntry> getGenericProfiles(SyneNiaSession session) throws CLLException, JAXRException {
		AssetTypeManager assetTypeManager = new AssetTypeManager(session.getConnection());
		return assetTypeManager.getGeneralProfiles();
	}

	/**
	 * True only when the object is an Organization, User or Group and the current user can manage
	 * organizations.
	 */
	private boolean canManageOrganizations(SyneNiaRegistryObject csro, com.zallador.synenia.api.csom.User currentUser) throws CLLException {
		boolean canManageOrg = false;
		if (csro instanceof com.zallador.synenia.api.csom.Organization
				|| csro instanceof com.zallador.synenia.api.csom.User || csro instanceof Group) {
			if (currentUser.canManageOrganizations())
				canManageOrg = true;
		}
		return canManageOrg;
	}

	/**
	 * Builds profileID-to-code permissions for the current user. Only objects whose type has this
	 * classification or equals the report-like type id get any. Every other object gets an empty
	 * map.
	 */
	private Map<Integer, Character> getCurrentUserProfilePermissions(RegistryObject asset, List<Profile> profiles,
			SyneNiaUser currentCSUser, GroupManager groupManager, User jaxrUser) throws JAXRException,
			CLLException, SagGeneralSecurityException {
		LOGGER.debug("Entering SyneNiaProfileUtils.getCurrentUserProfilePermissions..");
		String userId = jaxrUser.getKey().getId();
		Map<Integer, Character> consolidatedProfilePermissionMap = new HashMap<Integer, Character>();
		Concept objectType = asset.getObjectType();
		if (((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) objectType)
				.isClassifiedWith("uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb")
				|| objectType.getKey().getId().equals("uddi:975656b7-ff21-1966-5405-d6741f9e71d7")) {
			Map<Integer, Character> userPermissions = getProfilePermissions(asset, userId);
			for (Profile profile : profiles) {
				RegistryEntry profileRegistryEntry = (RegistryEntry) profile.getRegistryObject();
				int profileId = getProfileID(profileRegistryEntry);
				char userPermission = getProfilePermission(userPermissions, profileId);
				// The user's own 'M' or 'R' wins without consulting groups.
				if (userPermission == 'M' || userPermission == 'R') {
					consolidatedProfilePermissionMap.put(profileId, userPermission);
				} else {
					// Groups are looked up again for every profile without a direct 'M' or 'R'.
					Collection<SyneNiaGroup> groups = groupManager.getGroups(currentCSUser);
					if (RegistryUtil.isNotEmpty(groups)) {
						char groupPermission = getconsolidatedGroupProfilePermission(asset, profileRegistryEntry, groups);
						if (groupPermission == 'M') {
							consolidatedProfilePermissionMap.put(profileId, 'M');
						} else if (groupPermission == 'R') {
							consolidatedProfilePermissionMap.put(profileId, 'R');
						} else if ((groupPermission == 'N') || (userPermission == 'N')) {
							consolidatedProfilePermissionMap.put(profileId, 'N');
						}
					}
				}
			}
			// If nothing was consolidated, the raw user slot map is returned instead. It may hold
			// codes other than 'M', 'R' and 'N'.
			if (consolidatedProfilePermissionMap.isEmpty()) {
				consolidatedProfilePermissionMap = userPermissions;
			}
			return consolidatedProfilePermissionMap;
		} else {
			return consolidatedProfilePermissionMap;
		}
	}

	private List<Profile> getVisibileProfilesBasedOnPermissions(
			SyneNiaRegistryObject syneniaRegistryObject, List<Profile> profiles, User currentUser,
			CSOMResourceAccessManager ram, boolean canViewObject, SyneNiaUser user, SyneNiaSession session) throws JAXRException,
			CLLException, SagGeneralSecurityException {
		List<Profile> visibleProfiles = new ArrayList<Profile>();

		Map<Integer, Character> currentUserProfilePermissions = getCurrentUserProfilePermissions((RegistryObject) syneniaRegistryObject
					.getRegistryObject(), profiles, user, ram.getGroupManager(), currentUser);

		// isAllNothing ends true only when every entry is 'N'. The first entry that is not 'N'
		// clears it and stops the scan.
		boolean isAllNothing = false;
		if (RegistryUtil.isNotEmpty(currentUserProfilePermissions)) {
			Set<Map.Entry<Integer, Character>> entrySet = currentUserProfilePermissions.entrySet();
			for (Map.Entry<Integer, Character> entry : entrySet) {
				char position = entry.getValue();
				if (position != 'N') {
					isAllNothing = false;
					break;
				} else {
					isAllNothing = true;
				}
			}
		}
		for (Profile profile : profiles) {
			boolean isProfileVisible = false;
			RegistryEntry profileRegistryEntry = (RegistryEntry) profile.getRegistryObject();
			boolean isAlwaysVisible = isAlwaysVisible(profileRegistryEntry);
			// With no usable permissions, visibility falls back to the view-all right or the
			// profile's alwaysVisible flag.
			if (currentUserProfilePermissions == null || currentUserProfilePermissions.isEmpty() || isAllNothing) {
				
				if (canViewObject) {
					isProfileVisible = true;
				} else if(isAlwaysVisible){
					isProfileVisible = true;	
				}
			} else {
				// Otherwise the per-profile rules apply, including the locked or unlocked
				// distinction.
				isProfileVisible = isProfileVisible(profileRegistryEntry, currentUserProfilePermissions,
						syneniaRegistryObject, session);
			}

			if (isProfileVisible) {
				visibleProfiles.add(profile);
			}

		}
		return visibleProfiles;
	}

	/**
	 * Returns the first association of the template type whose target's object type is
	 * "ExtrinsicObject", else null.
	 */
	private Association findProfileTemplateAssociation(RegistryEntry profile) throws JAXRException {
		Collection<Association> associations = profile.getAssociations();
		for (Association association : associations) {
			if ("uddi:490b05dd-5834-2ec1-4c9f-fb4d38464a44".equals(association.getAssociationType()
					.getKey().getId())
					&& "ExtrinsicObject"
							.equals(association.getTargetObject().getObjectType().getValue())) {
				return association;
			}
		}
		return null;
	}

	/**
	 * A missing entry maps to '\0', which matches none of the 'M', 'R' or 'N' checks.
	 */
	private Character getProfilePermission(Map<Integer, Character> userPermissions, int profileSeq) throws JAXRException {
		Character permissionChar = userPermissions.get(profileSeq);
		if (permissionChar == null) {
			return '\0';
		} else {
			return permissionChar;
		}

	}

	/**
	 * The slot name is the profile namespace plus the id with ':' replaced by '_'; for example
	 * "a:b" becomes "{...Profile}a_b". A missing slot gives an empty map.
	 */
	private Map<Integer, Character> getProfilePermissions(RegistryObject asset, String userOrGroupId)
			throws JAXRException {
		Map<Integer, Character> permissionsMap = new HashMap<Integer, Character>();
		String modifiedUserOrGroupId = userOrGroupId.replace(':', '_');
		Slot permissionSlot = asset.getSlot("{http://namespaces.SyneNia.com/Profile}"
				+ modifiedUserOrGroupId);
		if (permissionSlot != null) {
			String permissionValue = (String) RegistryUtil.getFromCollection(permissionSlot.getValues());
			if (LOGGER.isDebugEnabled())
				LOGGER.debug("Profile Permissions for the current user/group with id " + userOrGroupId + " is "
						+ permissionValue);
			// Each character position is a profileID, and whitespace positions are skipped while
			// still counting. For example "MR N" gives {0:'M', 1:'R', 3:'N'}.
			char[] permissionArray = permissionValue.toCharArray();
			for (int i = 0; i < permissionArray.length; i++) {
				if (!Character.isWhitespace(permissionArray[i])) {
					permissionsMap.put(i, permissionArray[i]);
				}
			}
		}

		return permissionsMap;

	}

	/**
	 * Returns 'M' as soon as any group has it. Otherwise returns 'R' if any group had it, else the
	 * last group's code, which may be 'N' or '\0'.
	 */
	private char getconsolidatedGroupProfilePermission(RegistryObject asset, RegistryEntry profile,
			Collection<SyneNiaGroup> groups) throws JAXRException, SagGeneralSecurityException {
		char profilePermission = '\0';
		char profileReadPermission = '\0';
		for (SyneNiaGroup syneNiaGroup : groups) {
			String groupId = null;
			if(syneNiaGroup.isRegistered()){
				// For a registered group, the id used is the source object of its first
				// association.
				Collection<Association> assos = syneNiaGroup.getAssociations();
				Association asso = (Association) RegistryUtil.getFromCollection(assos);
				groupId = asso.getSourceObject().getKey().getId();
			}
			else{
				//Unregistered group
				groupId = syneNiaGroup.getId();
			}
			Map<Integer, Character> groupPermissions = getProfilePermissions(asset, groupId);
			int profileId = getProfileID(profile);
			profilePermission = getProfilePermission(groupPermissions, profileId);
			if (profilePermission == 'M') {
				return profilePermission;
			} else if (profilePermission == 'R') {
				profileReadPermission = profilePermission;
			}

		}
		return ((profileReadPermission == 'R') ? profileReadPermission : profilePermission);
	}

	private List<CSROProfile> getCSROProfiles(List<Profile> profiles, SyneNiaSession session,
			 SyneNiaRegistryObject csro) throws CLLException {
		List<CSROProfile> csroProfiles = new ArrayList<CSROProfile>();
		// Output keeps the input order. Each profile is wrapped according to isComputed.
		for (Profile profile : profiles) {
			if (!profile.isComputed()) {
				CSROProfile csroProfile = new CSROProfileImpl(session, profile, csro);
				csroProfiles.add(csroProfile);
			} else {
				ComputedProfile computedProfile = new ComputedProfileImpl(session, profile, csro);
				// computed profiles are not typed as CSROProfile, so they are added through the raw list
				((List) csroProfiles).add(computedProfile);
			}

		}
		return csroProfiles;
	}

}
