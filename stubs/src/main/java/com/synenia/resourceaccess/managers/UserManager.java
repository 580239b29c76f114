/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.managers):
 * makes, reads, saves and deletes the users of a connection's registry (see
 * resources.SyneNiaUser).
 */
package com.synenia.resourceaccess.managers;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.User;

public class UserManager extends ResourceManagerSupport {

    public UserManager(SyneNiaConnection connection) {
        super(connection);
    }

    /** A new user of the registry, not yet saved, with no account until associated with one. */
    public SyneNiaUser createUser() throws SagGeneralSecurityException, JAXRException {
        return new SyneNiaUser(connection, lcm().createUser(), false);
    }

    /** The user of the registry user object. */
    public SyneNiaUser getUser(User user) throws SagGeneralSecurityException, JAXRException {
        return new SyneNiaUser(connection, user, qm().getRegistryObject(user.getKey().getId()) != null);
    }

    /**
     * Makes the registry user stand for the account of the user repository: the user object takes
     * the account's login name (and with it its key), and both then share it.
     */
    public void addAssociation(SyneNiaUser registryUser, SyneNiaUser repositoryUser)
            throws SagGeneralSecurityException, JAXRException {
        registryUser.getRegistryObject().setKey(repositoryUser.getRegistryObject().getKey());
        registryUser.getRegistryObject().setName(repositoryUser.getRegistryObject().getName());
        repositoryUser.shareUserObjectOf(registryUser);
    }

    public void save(Collection<SyneNiaUser> users) throws SagGeneralSecurityException, JAXRException {
        for (SyneNiaUser user : users) {
            user.save();
        }
    }

    public void deleteUser(SyneNiaUser user) throws SagGeneralSecurityException, JAXRException {
        deleteObject(user.getRegistryObject());
    }

    /** The organizations in which the user holds the permission. */
    public Collection<Organization> getOrganizations(SyneNiaUser user, SyneNiaPermission permission)
            throws SagGeneralSecurityException, JAXRException {
        List<Organization> organizations = new ArrayList<Organization>();
        for (Object organization : qm().findOrganizations(null, null, null, null, null, null).getCollection()) {
            if (user.hasPermission(permission, (Organization) organization)) {
                organizations.add((Organization) organization);
            }
        }
        return organizations;
    }
}
