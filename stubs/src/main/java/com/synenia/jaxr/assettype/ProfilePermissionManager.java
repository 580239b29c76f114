/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): the
 * permissions users and groups have on the profiles of an asset: per asset and user or group id a
 * map of profile sequence numbers to permission characters, kept in the registry store (section
 * "profilePermissions", by asset key).
 */
package com.synenia.jaxr.assettype;

import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;

public class ProfilePermissionManager extends Managers {

    private static final String SECTION = "profilePermissions";

    public ProfilePermissionManager(Connection connection) {
        super(connection);
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, HashMap<Object, Object>> of(RegistryEntry asset) throws JAXRException {
        HashMap<String, HashMap<Object, Object>> held =
                (HashMap<String, HashMap<Object, Object>>) store().getKept(SECTION, asset.getKey().getId());
        return held == null ? new HashMap<String, HashMap<Object, Object>>() : held;
    }

    /** Adds (or replaces) the user's or group's permissions on the profiles given in the map. */
    public void addProfilePermissions(RegistryEntry asset, String userOrGroupId, Map permissions) throws JAXRException {
        HashMap<String, HashMap<Object, Object>> held = of(asset);
        held.computeIfAbsent(userOrGroupId, k -> new HashMap<Object, Object>()).putAll(permissions);
        store().putKept(SECTION, asset.getKey().getId(), held);
    }

    public void removeProfilePermissions(RegistryEntry asset, String userOrGroupId) throws JAXRException {
        HashMap<String, HashMap<Object, Object>> held = of(asset);
        held.remove(userOrGroupId);
        store().putKept(SECTION, asset.getKey().getId(), held);
    }

    /** The user's or group's permissions on the asset's profiles (profile id to permission). */
    public Map getProfilePermissions(RegistryEntry asset, String userOrGroupId) throws JAXRException {
        HashMap<Object, Object> permissions = of(asset).get(userOrGroupId);
        return permissions == null ? new HashMap<Object, Object>() : permissions;
    }

    /** The permissions of the given user (the caller) on the asset's profiles. */
    public Map getCurrentUserProfilePermissions(RegistryEntry asset, String userId) throws JAXRException {
        return getProfilePermissions(asset, userId);
    }
}
