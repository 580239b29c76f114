/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.resources):
 * a group of users, a registry entry of type RegistryStore.TYPE_GROUP (classified by its object
 * type concept). Its members are associations (of type RegistryStore.ASSOCIATION_HAS_MEMBER) from
 * the group to the users; members added or removed are kept until save(). It belongs to
 * organizations (slot RegistryStore.SLOT_ORGANIZATION). Groups made by users are user defined;
 * a group registered from the user repository is linked to that repository's group. The stand-in's
 * user repository (INTERNAL) holds no groups, so a group has no external members or properties.
 */
package com.synenia.resourceaccess.resources;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.Constants;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

public class SyneNiaGroup extends SyneNiaResource {

    /** Slot naming the user repository's group this group was registered from. */
    public static final String SLOT_EXTERNAL_GROUP = "{" + Constants.JAXR_NAMESPACE + "}externalGroup";

    private final Map<String, SyneNiaUser> addedUsers = new LinkedHashMap<String, SyneNiaUser>();
    private final Map<String, SyneNiaUser> removedUsers = new LinkedHashMap<String, SyneNiaUser>();

    public SyneNiaGroup(SyneNiaConnection connection, SyneNiaRegistryObject registryObject) {
        super(connection, registryObject);
    }

    public Collection<SyneNiaUser> getUsers() throws SagGeneralSecurityException, JAXRException {
        Map<String, SyneNiaUser> users = new LinkedHashMap<String, SyneNiaUser>();
        for (Association association : associations(getId(), null, RegistryStore.ASSOCIATION_HAS_MEMBER)) {
            RegistryObject user = association.getTargetObject();
            if (user instanceof User) {
                users.put(user.getKey().getId(), new SyneNiaUser(connection, (User) user, true));
            }
        }
        users.putAll(addedUsers);
        users.keySet().removeAll(removedUsers.keySet());
        return new ArrayList<SyneNiaUser>(users.values());
    }

    public void addUsers(Collection<SyneNiaUser> users) throws SagGeneralSecurityException, JAXRException {
        for (SyneNiaUser user : users) {
            removedUsers.remove(user.getId());
            addedUsers.put(user.getId(), user);
        }
    }

    public void removeUsers(Collection<SyneNiaUser> users) throws SagGeneralSecurityException, JAXRException {
        for (SyneNiaUser user : users) {
            addedUsers.remove(user.getId());
            removedUsers.put(user.getId(), user);
        }
    }

    /** Saves the group, its roles and the members added and removed since the last save. */
    @Override
    public void save() throws SagGeneralSecurityException, JAXRException {
        super.save();
        for (String userId : removedUsers.keySet()) {
            List<Object> keys = new ArrayList<Object>();
            for (Association association : associations(getId(), userId, RegistryStore.ASSOCIATION_HAS_MEMBER)) {
                keys.add(association.getKey());
            }
            lcm().deleteObjects(keys);
        }
        for (SyneNiaUser user : addedUsers.values()) {
            if (associations(getId(), user.getId(), RegistryStore.ASSOCIATION_HAS_MEMBER).isEmpty()) {
                associate(registryObject, user.getRegistryObject(), RegistryStore.ASSOCIATION_HAS_MEMBER);
            }
        }
        addedUsers.clear();
        removedUsers.clear();
    }

    public Collection<Organization> getOrganizations() throws SagGeneralSecurityException, JAXRException {
        return organizations();
    }

    public void addOrganization(Organization organization) throws SagGeneralSecurityException, JAXRException {
        addOrganizationKey(organization);
    }

    public boolean isUserDefined() throws JAXRException {
        return slotValues(RegistryStore.SLOT_USER_DEFINED).contains("true");
    }

    public void setUserDefined(boolean userDefined) throws JAXRException {
        setSlotValues(RegistryStore.SLOT_USER_DEFINED, Collections.singletonList(String.valueOf(userDefined)));
    }

    /** Whether the group was registered from a group of the user repository. */
    public boolean isRegistered() throws SagGeneralSecurityException, JAXRException {
        return !slotValues(SLOT_EXTERNAL_GROUP).isEmpty();
    }

    /** The users of the user repository's group this group was registered from. */
    public Collection<SyneNiaUser> getExternalGroupMembers() throws SagGeneralSecurityException, JAXRException {
        return new ArrayList<SyneNiaUser>();
    }

    /** The properties the user repository keeps for the group. */
    public Properties getExternalProperties() throws SagGeneralSecurityException {
        return new Properties();
    }
}
