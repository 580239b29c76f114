/*
 * Wraps the JAXR profile permission manager that the session supplies, so that callers can work
 * with API registry objects and see CLLException instead of JAXRException. Each call casts the
 * wrapped registry object to a RegistryEntry before passing it on. Removal works one user or group
 * id at a time, and the collection overload simply loops over the single-id overload. Adding turns
 * each user or group's map of profile name to privileges into a map of profile sequence number to
 * a one-character permission code.
 */
package com.zallador.synenia.api.csom.adapters;

import com.synenia.jaxr.assettype.ProfilePermissionManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.SyneNiaPrivilege;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;

public class ProfilePermissionManagerAdapter {

	private ProfilePermissionManager profilePermissionManager = null;

	public ProfilePermissionManagerAdapter(SyneNiaSession session)
			throws CLLException {
		// The session must be a SyneNiaSessionImpl. Any other implementation makes this cast
		// throw ClassCastException.
		profilePermissionManager = ((SyneNiaSessionImpl) session)
				.getProfilePermissionManager();
	}

	public void removeProfilePermissions(SyneNiaRegistryObject asset,
			Collection<String> userOrGroupIds) throws CLLException {
		// An empty collection does nothing; the first failure stops the loop, and removals already
		// done for earlier ids stay in place.
		for (String userOrGroupId : userOrGroupIds) {
			removeProfilePermissions(asset, userOrGroupId);
		}
	}

	public void removeProfilePermissions(SyneNiaRegistryObject asset,
			String userOrGroupId) throws CLLException {
		try {
			// The wrapped registry object must be a RegistryEntry, otherwise the cast throws
			// ClassCastException.
			profilePermissionManager.removeProfilePermissions(
					(RegistryEntry) asset.getRegistryObject(), userOrGroupId);
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"Failed to remove the profile permissions", e);
		}
	}

	public void addProfilePermissions(SyneNiaRegistryObject asset,
			Map<String, Map<String, List<SyneNiaPrivilege>>> updatedProfilePermissionMap,
			Map<String, Integer> profileToSequenceMap) throws CLLException {
		for (Map.Entry<String, Map<String, List<SyneNiaPrivilege>>> userOrGroupEntry : updatedProfilePermissionMap
				.entrySet()) {
			// A new raw map for each user or group, keyed by Integer sequence number with
			// Character values; entries for that user or group's profiles collect in it as the
			// inner loop runs.
			Map jaxrProfilePermissionMap = new HashMap();
			Map<String, List<SyneNiaPrivilege>> profilePermissionMap = userOrGroupEntry
					.getValue();
			for (Map.Entry<String, List<SyneNiaPrivilege>> profilePermission : profilePermissionMap
					.entrySet()) {
				Integer sequenceNo = profileToSequenceMap
						.get(profilePermission.getKey());
				List<SyneNiaPrivilege> privileges = profilePermission
						.getValue();
				Character permission = getProfilePrivilegeValue(privileges);
				// Profiles with no entry in profileToSequenceMap are skipped, so they add nothing
				// to the map and trigger no manager call.
				if (sequenceNo == null) {

					continue;
				}
				jaxrProfilePermissionMap.put(sequenceNo, permission);
				try {
					profilePermissionManager.addProfilePermissions(
							(RegistryEntry) asset.getRegistryObject(),
							userOrGroupEntry.getKey(),
							jaxrProfilePermissionMap);
				} catch (JAXRException e) {
					throw CLLException.createCLLException(
							"Failed to add the profile permissions", e);
				}
			}
		}
	}

	/**
	 * WRITE wins over READ: [READ, WRITE] gives 'M', [READ] gives 'R', and an empty list or one
	 * with neither gives 'N'; a null list throws NullPointerException.
	 */
	private Character getProfilePrivilegeValue(List<SyneNiaPrivilege> privileges) {
		Character permission = Character.valueOf('N');
		if (privileges.contains(SyneNiaPrivilege.WRITE)) {
			permission = Character.valueOf('M');
		} else if (privileges.contains(SyneNiaPrivilege.READ)
				&& !privileges.contains(SyneNiaPrivilege.WRITE)) {
			permission = Character.valueOf('R');
		}
		return permission;
	}
}
