/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.managers):
 * the user repository the registry's users come from. The stand-in's repository is INTERNAL: the
 * accounts the registry store holds (login name and password); it holds no groups.
 */
package com.synenia.resourceaccess.managers;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.User;

public class ExternalRepositoryManager extends ResourceManagerSupport {

    public ExternalRepositoryManager(SyneNiaConnection connection) {
        super(connection);
    }

    /**
     * The accounts without a registry user (unregistered users) whose login name contains the
     * filter, ignoring case (all of them for a null or empty filter).
     */
    public Collection<SyneNiaUser> findUnregisteredUsers(String filter) throws JAXRException {
        List<SyneNiaUser> users = new ArrayList<SyneNiaUser>();
        String wanted = filter == null ? "" : filter.toLowerCase(Locale.ROOT);
        for (String loginName : RegistryStore.forUrl(connection.getQueryManagerURL()).getLoginNames()) {
            String key = RegistryStore.userKey(loginName);
            if (loginName.toLowerCase(Locale.ROOT).contains(wanted) && qm().getRegistryObject(key) == null) {
                User user = lcm().createUser();
                user.setKey(lcm().createKey(key));
                user.setName(lcm().createInternationalString(loginName));
                users.add(new SyneNiaUser(connection, user, false));
            }
        }
        return users;
    }

    /** The groups of the repository without a registry group: the INTERNAL repository holds none. */
    public Collection<SyneNiaGroup> findUnregisteredGroups(String filter) {
        return new ArrayList<SyneNiaGroup>();
    }
}
