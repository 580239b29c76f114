/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.managers):
 * makes, reads, saves and deletes the groups of a connection's registry (see
 * resources.SyneNiaGroup).
 */
package com.synenia.resourceaccess.managers;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;

public class GroupManager extends ResourceManagerSupport {

    public GroupManager(SyneNiaConnection connection) {
        super(connection);
    }

    /** A new user-defined group, not yet saved. */
    public SyneNiaGroup createGroup() throws SagGeneralSecurityException, JAXRException {
        SyneNiaRegistryEntry entry = (SyneNiaRegistryEntry) lcm().createObject(RegistryStore.TYPE_GROUP);
        entry.addClassification(lcm().createClassification(connection.getRegistryService()
                .getObjectTypeConcept(RegistryStore.TYPE_GROUP)));
        SyneNiaGroup group = new SyneNiaGroup(connection, entry);
        group.setUserDefined(true);
        return group;
    }

    public SyneNiaGroup getGroup(RegistryObject group) throws JAXRException {
        return new SyneNiaGroup(connection, (SyneNiaRegistryObject) group);
    }

    /** The group with this key, or else with this name; null when there is none. */
    public SyneNiaGroup getGroup(String idOrName) throws SagGeneralSecurityException, JAXRException {
        RegistryObject group = qm().getRegistryObject(idOrName, RegistryStore.TYPE_GROUP);
        if (group == null) {
            for (Object named : ofType(RegistryStore.TYPE_GROUP)) {
                if (idOrName.equals(((RegistryObject) named).getName().getValue())) {
                    group = (RegistryObject) named;
                    break;
                }
            }
        }
        return group == null ? null : getGroup(group);
    }

    /** The groups the user is a member of. */
    public Collection<SyneNiaGroup> getGroups(SyneNiaUser user) throws SagGeneralSecurityException, JAXRException {
        List<SyneNiaGroup> groups = new ArrayList<SyneNiaGroup>();
        for (Object association : qm().findAssociations(null, null, user.getId(),
                Collections.singletonList(RegistryStore.ASSOCIATION_HAS_MEMBER)).getCollection()) {
            groups.add(getGroup(((Association) association).getSourceObject()));
        }
        return groups;
    }

    /** Links the registry group to the user repository's group it was registered from. */
    public void addAssociation(SyneNiaGroup registryGroup, SyneNiaGroup repositoryGroup)
            throws SagGeneralSecurityException, JAXRException {
        registryGroup.getRegistryObject().addSlot(lcm().createSlot(SyneNiaGroup.SLOT_EXTERNAL_GROUP,
                repositoryGroup.getId(), null));
    }

    public void save(Collection<SyneNiaGroup> groups) throws SagGeneralSecurityException, JAXRException {
        for (SyneNiaGroup group : groups) {
            group.save();
        }
    }

    public void deleteGroup(SyneNiaGroup group) throws SagGeneralSecurityException, JAXRException {
        deleteObject(group.getRegistryObject());
    }

    /** The manager holds nothing to release. */
    public void close() {
    }
}
