/*
 * Stand-in for the registry server's revision services (com.synenia.registry.revision):
 * checkpoints. Setting a checkpoint label on objects keeps a revision (a copy) of each as it is
 * stored now under the label; revisions carry the label in their slot checkpointName. Restoring
 * revisions saves them back as the objects' current state. Revisions are kept in the registry store
 * (section "revisions", by label); labels can only be set while revisioning is enabled (see
 * admin.RevisionAdministrator, off in a new registry).
 */
package com.synenia.registry.revision;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaSlot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public class RevisionManager {

    /** Slot of a revision holding its checkpoint label. */
    public static final String CHECKPOINT_SLOT = "{http://namespaces.SyneNia.com/Schema}checkpointName";
    static final String SECTION = "revisions";
    /** Store section and key of the revisioning switch. */
    public static final String ADMIN_SECTION = "revisioning";
    public static final String ENABLED = "enabled";

    private final SyneNiaConnection connection;

    RevisionManager(SyneNiaConnection connection) {
        this.connection = connection;
    }

    private RegistryStore store() {
        return connection.getRegistryStore();
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<String, SyneNiaRegistryObject> revisions(String label) throws RevisionException {
        try {
            LinkedHashMap<String, SyneNiaRegistryObject> held = (LinkedHashMap<String, SyneNiaRegistryObject>) store().getKept(SECTION, label);
            return held == null ? new LinkedHashMap<String, SyneNiaRegistryObject>() : held;
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
    }

    private List<RegistryObject> attached(Collection<SyneNiaRegistryObject> revisions) throws RevisionException {
        List<RegistryObject> objects = new ArrayList<RegistryObject>();
        try {
            for (SyneNiaRegistryObject revision : revisions) {
                revision.attach(connection.getRegistryService().getBusinessLifeCycleManager());
                objects.add(revision);
            }
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
        return objects;
    }

    /** Keeps a revision of each object (as stored) under the label. */
    public void setCheckpointLabel(Collection<RegistryObject> objects, String label) throws RevisionException {
        try {
            if (!Boolean.TRUE.equals(store().getKept(ADMIN_SECTION, ENABLED))) {
                throw new RevisionException("Revisioning is disabled; no checkpoint can be set");
            }
            if (label == null || label.isEmpty()) {
                throw new RevisionException("A checkpoint needs a label");
            }
            LinkedHashMap<String, SyneNiaRegistryObject> held = revisions(label);
            for (RegistryObject ro : objects) {
                SyneNiaRegistryObject revision = store().get(ro.getKey().getId());
                if (revision == null) {
                    throw new RevisionException("The registry holds no object " + ro.getKey().getId());
                }
                revision.addSlot(new SyneNiaSlot(CHECKPOINT_SLOT, Collections.singletonList(label), null));
                held.put(ro.getKey().getId(), revision);
            }
            store().putKept(SECTION, label, held);
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
    }

    public Collection<String> getCheckpointLabels() throws RevisionException {
        try {
            return new ArrayList<String>(store().getKeptSection(SECTION).keySet());
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
    }

    /** Removes the label with its revisions; gives the number of revisions removed. */
    public int deleteCheckpointLabels(String label) throws RevisionException {
        int count = revisions(label).size();
        try {
            store().removeKept(SECTION, label);
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
        return count;
    }

    public Collection<RegistryObject> getCheckpointObjects(String label) throws RevisionException {
        return attached(revisions(label).values());
    }

    /** The revisions under the label of the objects given. */
    public Collection<RegistryObject> getCheckpointObjects(Collection<RegistryObject> objects, String label)
            throws RevisionException {
        Map<String, SyneNiaRegistryObject> held = revisions(label);
        List<SyneNiaRegistryObject> found = new ArrayList<SyneNiaRegistryObject>();
        try {
            for (RegistryObject ro : objects) {
                SyneNiaRegistryObject revision = held.get(ro.getKey().getId());
                if (revision != null) {
                    found.add(revision);
                }
            }
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
        return attached(found);
    }

    /** Every revision of the object, in the order the labels were set. */
    public Collection<RegistryObject> getObjects(RegistryObject ro) throws RevisionException {
        List<SyneNiaRegistryObject> found = new ArrayList<SyneNiaRegistryObject>();
        try {
            for (String label : getCheckpointLabels()) {
                SyneNiaRegistryObject revision = revisions(label).get(ro.getKey().getId());
                if (revision != null) {
                    found.add(revision);
                }
            }
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
        return attached(found);
    }

    /** Saves the revisions back as the current state of their objects. */
    public void restoreObjects(Collection<RegistryObject> revisions) throws RevisionException {
        List<Object> restored = new ArrayList<Object>();
        try {
            for (RegistryObject revision : revisions) {
                if (getCheckpointName(revision) == null) {
                    throw new RevisionException("Not a revision: " + revision.getKey().getId());
                }
                revision.removeSlot(CHECKPOINT_SLOT);
                restored.add(revision);
            }
            connection.getRegistryService().getBusinessLifeCycleManager().saveObjects(restored);
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
    }

    /** The checkpoint label of a revision, or null for an object that is none. */
    public String getCheckpointName(RegistryObject ro) throws JAXRException {
        Slot slot = ro.getSlot(CHECKPOINT_SLOT);
        return slot == null || slot.getValues().isEmpty() ? null : (String) slot.getValues().iterator().next();
    }
}
