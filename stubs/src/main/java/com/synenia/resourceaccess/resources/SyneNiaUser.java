/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.resources):
 * a user, as the user repository (the stand-in's INTERNAL accounts) and the registry know it. A
 * registered user has its registry user object (keyed by its login name, see
 * RegistryStore.userKey) and its id is that key; an account without one is unregistered, its id is
 * the login name, and save() (or register() and save()) registers it. The user's person data is
 * that of the registry user object; its organizations are the working organization (the user
 * object's organization) and those in its slot RegistryStore.SLOT_ORGANIZATION. A user is inactive
 * while classified by RegistryStore.CONCEPT_INACTIVE.
 *
 * Roles and permissions: the roles a user holds are its own and those of its groups. Holders of
 * the SyneNia Administrator role hold every permission and role. A user holds a permission when
 * one of its roles does; in an organization also when one of its roles holds that organization's
 * form of the permission. Instance-level permissions of an object give a user (/ino:user/<login
 * name>) or one of its groups or roles (/ino:group/<key or name>) VIEW, UPDATE or FULL.
 */
package com.synenia.resourceaccess.resources;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.security.InstanceLevelPermissionEntry;
import com.synenia.jaxr.security.InstanceLevelPrivilege.PrivilegeValue;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

public class SyneNiaUser extends SyneNiaResource {

    private boolean registered;

    /** @param registered whether the registry holds the user object */
    public SyneNiaUser(SyneNiaConnection connection, User user, boolean registered) {
        super(connection, (SyneNiaRegistryObject) user);
        this.registered = registered;
    }

    private com.synenia.jaxr.infomodel.SyneNiaUser user() {
        return (com.synenia.jaxr.infomodel.SyneNiaUser) registryObject;
    }

    /** The login name (the name of the user object). */
    public String getLoginName() {
        return ((SyneNiaInternationalString) registryObject.getName()).toString();
    }

    /** The key of the user object once registered, else the login name. */
    @Override
    public String getId() {
        return registered ? super.getId() : getLoginName();
    }

    /** Makes this user share the user object of the other one. */
    public void shareUserObjectOf(SyneNiaUser other) {
        registryObject = other.registryObject;
    }

    public boolean isRegistered() {
        return registered;
    }

    /** Marks the user to be registered by the next save. */
    public void register() {
        registered = true;
    }

    @Override
    public void save() throws SagGeneralSecurityException, JAXRException {
        registered = true;
        super.save();
    }

    // ---- person data

    public PersonName getPersonName() throws SagGeneralSecurityException, JAXRException {
        return user().getPersonName();
    }

    public void setPersonName(PersonName personName) throws SagGeneralSecurityException, JAXRException {
        user().setPersonName(personName);
    }

    public Collection getEmailAddresses() throws SagGeneralSecurityException, JAXRException {
        return user().getEmailAddresses();
    }

    public void setEmailAddresses(Collection emailAddresses) throws SagGeneralSecurityException, JAXRException {
        user().setEmailAddresses(emailAddresses);
    }

    public Collection getTelephoneNumbers(String phoneType) throws SagGeneralSecurityException, JAXRException {
        return user().getTelephoneNumbers(phoneType);
    }

    public void setTelephoneNumbers(Collection telephoneNumbers) throws SagGeneralSecurityException, JAXRException {
        user().setTelephoneNumbers(telephoneNumbers);
    }

    public Collection getPostalAddresses() throws SagGeneralSecurityException, JAXRException {
        return user().getPostalAddresses();
    }

    public Collection getClassifications() throws JAXRException {
        return registryObject.getClassifications();
    }

    /** Copies the user repository's properties of the user; the INTERNAL repository keeps none. */
    public void synchronizeProperties() throws SagGeneralSecurityException, JAXRException {
    }

    /** The properties the user repository keeps for the user; the INTERNAL repository keeps none. */
    public Properties getExternalProperties() throws SagGeneralSecurityException {
        return new Properties();
    }

    // ---- organizations

    public Collection<Organization> getOrganizations() throws JAXRException {
        Collection<Organization> organizations = organizations();
        Organization working = user().getOrganization();
        if (working != null && !organizations.contains(working)) {
            organizations.add(working);
        }
        return organizations;
    }

    public void addOrganization(Organization organization) throws SagGeneralSecurityException, JAXRException {
        addOrganizationKey(organization);
    }

    public Organization getWorkingOrganization() throws SagGeneralSecurityException, JAXRException {
        return user().getOrganization();
    }

    public void setWorkingOrganization(Organization organization) throws SagGeneralSecurityException, JAXRException {
        user().setOrganizationKey(organization == null ? null : organization.getKey().getId());
    }

    // ---- active

    public boolean isActive() {
        try {
            return !registryObject.isClassifiedWith(RegistryStore.CONCEPT_INACTIVE);
        } catch (JAXRException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the user active; save() keeps it. */
    public void activate() {
        for (Object classification : registryObject.getClassifications()) {
            if (RegistryStore.CONCEPT_INACTIVE.equals(((SyneNiaClassification) classification).getConceptKey())) {
                registryObject.removeClassification((Classification) classification);
            }
        }
    }

    /** Makes the user inactive; save() keeps it. */
    public void deactivate() {
        try {
            if (isActive()) {
                registryObject.addClassification(lcm().createClassification(
                        (Concept) qm().getRegistryObject(RegistryStore.CONCEPT_INACTIVE)));
            }
        } catch (JAXRException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- roles and permissions

    /** The roles the user holds itself or through its groups. */
    Collection<SyneNiaRole> getAllRoles() throws SagGeneralSecurityException, JAXRException {
        Map<String, SyneNiaRole> roles = new LinkedHashMap<String, SyneNiaRole>();
        for (SyneNiaRole role : getRoles()) {
            roles.put(role.getId(), role);
        }
        for (SyneNiaGroup group : groups()) {
            for (SyneNiaRole role : group.getRoles()) {
                roles.put(role.getId(), role);
            }
        }
        return roles.values();
    }

    /** The groups the user is a member of. */
    List<SyneNiaGroup> groups() throws JAXRException {
        List<SyneNiaGroup> groups = new ArrayList<SyneNiaGroup>();
        if (registered) {
            for (Association association : associations(null, super.getId(), RegistryStore.ASSOCIATION_HAS_MEMBER)) {
                RegistryObject group = association.getSourceObject();
                if (group != null) {
                    groups.add(new SyneNiaGroup(connection, (SyneNiaRegistryObject) group));
                }
            }
        }
        return groups;
    }

    public boolean isSyneNiaAdministrator() throws SagGeneralSecurityException, JAXRException {
        for (SyneNiaRole role : getAllRoles()) {
            if (RegistryStore.ROLE_ADMINISTRATOR.equals(role.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the user holds, for the organization, the role or its counterpart: a role of that
     * organization (or a system-wide role) that is or corresponds to the role of the key.
     */
    public boolean hasCorrespondingRole(String roleKey, Organization organization) throws SagGeneralSecurityException, JAXRException {
        String organizationKey = organization == null ? null : organization.getKey().getId();
        for (SyneNiaRole role : getAllRoles()) {
            boolean corresponds = roleKey.equals(role.getId()) || roleKey.equals(role.getCorrespondingRoleKey());
            if (corresponds && (role.isSystemLevel() || role.getOrganizationKey() != null
                    && role.getOrganizationKey().equals(organizationKey))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPermission(SyneNiaPermission permission) throws SagGeneralSecurityException, JAXRException {
        return permission != null && (isSyneNiaAdministrator() || grants(permission.toEntry()));
    }

    /** Whether the user holds the permission, or the organization's form of it. */
    public boolean hasPermission(SyneNiaPermission permission, Organization organization)
            throws SagGeneralSecurityException, JAXRException {
        return hasPermission(permission) || permission != null && organization != null
                && grants(new SyneNiaPermission(permission.getKey(), organization.getKey().getId()).toEntry());
    }

    private boolean grants(String permissionEntry) throws SagGeneralSecurityException, JAXRException {
        for (SyneNiaRole role : getAllRoles()) {
            if (role.grants(permissionEntry)) {
                return true;
            }
        }
        return false;
    }

    /** Whether an instance-level permission gives the user at least UPDATE on the object. */
    public boolean hasModify(SyneNiaRegistryObject object) throws SagGeneralSecurityException, JAXRException {
        return hasInstanceLevelPrivilege(object, PrivilegeValue.UPDATE);
    }

    /** Whether an instance-level permission gives the user FULL on the object. */
    public boolean hasFull(SyneNiaRegistryObject object) throws SagGeneralSecurityException, JAXRException {
        return hasInstanceLevelPrivilege(object, PrivilegeValue.FULL);
    }

    private boolean hasInstanceLevelPrivilege(SyneNiaRegistryObject object, PrivilegeValue wanted)
            throws SagGeneralSecurityException, JAXRException {
        List<String> principals = new ArrayList<String>();
        principals.add("/ino:user/" + getLoginName());
        for (SyneNiaGroup group : groups()) {
            principals.add("/ino:group/" + group.getId());
            principals.add("/ino:group/" + group.getDisplayName().getValue());
        }
        for (SyneNiaRole role : getAllRoles()) {
            principals.add("/ino:group/" + role.getId());
        }
        for (InstanceLevelPermissionEntry entry : object.getInstanceLevelPermissionSet()) {
            if (entry.getPrincipal() != null && entry.getPrivilege() != null && entry.getPrivilege().includes(wanted)
                    && principals.contains(decode(entry.getPrincipal().getHref()))) {
                return true;
            }
        }
        return false;
    }

    private static String decode(String href) {
        try {
            return href == null ? null : URLDecoder.decode(href, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return href;
        }
    }
}
