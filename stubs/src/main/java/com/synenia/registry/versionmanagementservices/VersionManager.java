/*
 * Stand-in for the registry server's version management services: makes new versions and copies
 * of registry objects and tells their versions apart. A new version or copy is a copy of the
 * object with a new key (a new version also gets the next major version and joins the object's
 * version chain, kept in the registry store, section "versions"); its associations follow the copy
 * mode (default SHALLOW) or the copy rule of their association type, those pointing to the object
 * the rule's target mode (default NONE); objects in the ignore list are never copied. Only the
 * newest version may be versioned. Listeners are asked before and told after. purge gives the keys
 * of the older versions to delete (with force-target-purge also the objects only they point to);
 * removeRepositoryResources then removes the repository files only those versions linked to.
 */
package com.synenia.registry.versionmanagementservices;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.util.RepositoryConnector;
import com.synenia.util.RepositoryConnectorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

public class VersionManager {

    static final String SECTION = "versions";

    private final JAXRAccessor accessor;
    private final List<VersionObjectListener> listeners = new ArrayList<VersionObjectListener>();
    private final Map<String, CopyRule> rules = new HashMap<String, CopyRule>();
    private boolean forceTargetPurge;
    private final Set<String> purgedLinks = new LinkedHashSet<String>();

    VersionManager(JAXRAccessor accessor) {
        this.accessor = accessor;
    }

    private RegistryStore store() {
        return (accessor.getConnection()).getRegistryStore();
    }

    private SyneNiaLifeCycleManager lcm() throws JAXRException {
        return accessor.getLCMgr();
    }

    public void addVersionObjectListener(VersionObjectListener listener) {
        listeners.add(listener);
    }

    public void removeVersionObjectListener(VersionObjectListener listener) {
        listeners.remove(listener);
    }

    public void overwriteCopyRule(CopyRule rule) {
        rules.put(rule.getAssocID(), rule);
    }

    public void setForceTargetPurge(boolean forceTargetPurge) {
        this.forceTargetPurge = forceTargetPurge;
    }

    // ---- version chains

    /** The keys of the versions of the object, oldest first (the object alone when never versioned). */
    List<String> chain(String key) throws VersionException {
        try {
            for (Object chain : store().getKeptSection(SECTION).values()) {
                if (((List<?>) chain).contains(key)) {
                    @SuppressWarnings("unchecked")
                    List<String> keys = (List<String>) chain;
                    return keys;
                }
            }
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
        return new ArrayList<String>(Collections.singletonList(key));
    }

    private static String key(RegistryObject ro) throws VersionException {
        try {
            return ro.getKey().getId();
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
    }

    private List<RegistryObject> objects(List<String> keys, Collection<Classification> classifications)
            throws VersionException {
        List<RegistryObject> objects = new ArrayList<RegistryObject>();
        try {
            for (String key : keys) {
                RegistryObject ro = accessor.getQMgr().getRegistryObject(key);
                if (ro != null && classifiedWithAll((SyneNiaRegistryObject) ro, classifications)) {
                    objects.add(ro);
                }
            }
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
        return objects;
    }

    private static boolean classifiedWithAll(SyneNiaRegistryObject ro, Collection<Classification> classifications)
            throws JAXRException {
        if (classifications != null) {
            for (Classification c : classifications) {
                String conceptKey = ((SyneNiaClassification) c).getConceptKey();
                if (conceptKey != null && !ro.isClassifiedWith(conceptKey)) {
                    return false;
                }
            }
        }
        return true;
    }

    public Collection<RegistryObject> getVersionObjects(RegistryObject ro) throws VersionException {
        return objects(chain(key(ro)), null);
    }

    /** The older versions (newest first) classified with all the classifications given. */
    public List<RegistryObject> getOlderVersionObjects(RegistryObject ro, Collection<Classification> classifications)
            throws VersionException {
        List<String> chain = chain(key(ro));
        List<String> older = new ArrayList<String>(chain.subList(0, chain.indexOf(key(ro))));
        Collections.reverse(older);
        return objects(older, classifications);
    }

    /** The newer versions (oldest first) classified with all the classifications given. */
    public List<RegistryObject> getNewerVersionObjects(RegistryObject ro, Collection<Classification> classifications)
            throws VersionException {
        List<String> chain = chain(key(ro));
        return objects(chain.subList(chain.indexOf(key(ro)) + 1, chain.size()), classifications);
    }

    public RegistryObject getMaxVersionObject(RegistryObject ro) throws VersionException {
        List<RegistryObject> versions = objects(chain(key(ro)), null);
        return versions.isEmpty() ? ro : versions.get(versions.size() - 1);
    }

    public boolean isMaxVersionObject(RegistryObject ro) throws VersionException {
        List<String> chain = chain(key(ro));
        return chain.get(chain.size() - 1).equals(key(ro));
    }

    // ---- new versions and copies

    public Collection<RegistryObject> createVersion(RegistryObject ro) throws VersionException {
        return createVersion(ro, VersionCopyMode.SHALLOW, Collections.<RegistryObject>emptyList());
    }

    public Collection<RegistryObject> createVersion(RegistryObject ro, VersionCopyMode mode) throws VersionException {
        return createVersion(ro, mode, Collections.<RegistryObject>emptyList());
    }

    public Collection<RegistryObject> createVersion(ExternalLink link) throws VersionException {
        return createVersion(link, VersionCopyMode.SHALLOW, Collections.<RegistryObject>emptyList());
    }

    public Collection<RegistryObject> createVersion(ExternalLink link, VersionCopyMode mode) throws VersionException {
        return createVersion(link, mode, Collections.<RegistryObject>emptyList());
    }

    public Collection<RegistryObject> createVersion(Service service, Collection<RegistryObject> ignore) throws VersionException {
        return createVersion(service, VersionCopyMode.SHALLOW, ignore);
    }

    public Collection<RegistryObject> createVersion(Service service, VersionCopyMode mode, Collection<RegistryObject> ignore)
            throws VersionException {
        return createVersion((RegistryObject) service, mode, ignore);
    }

    /** A new version of the (newest version of the) object: the new version first, then the copies made with it. */
    public Collection<RegistryObject> createVersion(RegistryObject ro, VersionCopyMode mode, Collection<RegistryObject> ignore)
            throws VersionException {
        if (!isMaxVersionObject(ro)) {
            throw new VersionException("Only the newest version of an object can be versioned: " + key(ro));
        }
        for (VersionObjectListener listener : listeners) {
            if (!listener.grantVersionedObject(ro)) {
                throw new VersionException("A listener does not grant a new version of " + key(ro));
            }
        }
        List<RegistryObject> made = new ArrayList<RegistryObject>();
        SyneNiaRegistryObject version = copyOf(ro, mode, ignore, made, true);
        List<String> chain = chain(key(ro));
        chain.add(key(version));
        try {
            store().putKept(SECTION, chain.get(0), new ArrayList<String>(chain));
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
        return made;
    }

    public Collection<RegistryObject> copy(RegistryObject ro) throws VersionException {
        return copy(ro, VersionCopyMode.SHALLOW, Collections.<RegistryObject>emptyList());
    }

    public Collection<RegistryObject> copy(RegistryObject ro, VersionCopyMode mode) throws VersionException {
        return copy(ro, mode, Collections.<RegistryObject>emptyList());
    }

    /** A copy of the object: the copy first, then the copies made with it. */
    public Collection<RegistryObject> copy(RegistryObject ro, VersionCopyMode mode, Collection<RegistryObject> ignore)
            throws VersionException {
        List<RegistryObject> made = new ArrayList<RegistryObject>();
        copyOf(ro, mode, ignore, made, false);
        return made;
    }

    private SyneNiaRegistryObject copyOf(RegistryObject original, VersionCopyMode mode, Collection<RegistryObject> ignore,
            List<RegistryObject> made, boolean asVersion) throws VersionException {
        try {
            SyneNiaLifeCycleManager lcm = lcm();
            String originalKey = key(original);
            SyneNiaRegistryObject copy = store().get(originalKey);
            if (copy == null) {
                throw new VersionException("The registry holds no object " + originalKey);
            }
            copy.attach(lcm);
            copy.setKey(new SyneNiaKey("uddi:" + UUID.randomUUID()));
            copy.setOwnerKey(null);
            copy.setModifiedByUser(false);
            if (asVersion && copy instanceof SyneNiaRegistryEntry) {
                int max = 0;
                for (RegistryObject v : objects(chain(originalKey), null)) {
                    max = Math.max(max, v instanceof SyneNiaRegistryEntry ? ((SyneNiaRegistryEntry) v).getMajorVersion() : 0);
                }
                ((SyneNiaRegistryEntry) copy).setMajorVersion(max + 1);
                ((SyneNiaRegistryEntry) copy).setMinorVersion(0);
            }
            List<ExternalLink> links = new ArrayList<ExternalLink>();
            for (Object l : copy.getExternalLinks()) {
                ExternalLink link = (ExternalLink) l;
                VersionCopyMode linkMode = mode;
                for (VersionObjectListener listener : listeners) {
                    linkMode = listener.handleExternalLink(original, link);
                }
                if (linkMode == VersionCopyMode.DEEP) {
                    link.setKey(new SyneNiaKey("uddi:" + UUID.randomUUID()));
                }
                if (linkMode != VersionCopyMode.NONE) {
                    links.add(link);
                }
            }
            copy.setExternalLinks(links);
            made.add(copy);
            List<SyneNiaRegistryObject> changedOthers = new ArrayList<SyneNiaRegistryObject>();
            List<Association> associations = new ArrayList<Association>();
            for (Object a : accessor.getQMgr().findAssociations(null, originalKey, null, null).getCollection()) {
                SyneNiaAssociation association = (SyneNiaAssociation) a;
                CopyRule rule = rules.get(association.getAssociationTypeKey().getId());
                VersionCopyMode m = rule != null ? rule.getSourceMode() : mode;
                RegistryObject target = association.getTargetObject();
                if (m == VersionCopyMode.NONE || target == null) {
                    continue;
                }
                if (m == VersionCopyMode.DEEP && !contains(ignore, target)) {
                    target = copyOf(target, mode, ignore, made, false);
                }
                associations.add(associate(lcm, association, target));
                if (m == VersionCopyMode.REMOVE) {
                    changedOthers.add(without((SyneNiaRegistryObject) association.getSourceObject(), association));
                }
            }
            copy.setLoadedAssociations(new ArrayList<Association>());
            copy.addAssociations(associations);
            for (VersionObjectListener listener : listeners) {
                if (asVersion) {
                    listener.objectVersioned(copy);
                } else {
                    listener.objectCopied(copy);
                }
            }
            List<Object> toSave = new ArrayList<Object>(changedOthers);
            toSave.add(copy);
            lcm.saveObjects(toSave);
            for (Object a : accessor.getQMgr().findAssociations(null, null, originalKey, null).getCollection()) {
                SyneNiaAssociation incoming = (SyneNiaAssociation) a;
                CopyRule rule = rules.get(incoming.getAssociationTypeKey().getId());
                VersionCopyMode m = rule != null ? rule.getTargetMode() : VersionCopyMode.NONE;
                if (m != VersionCopyMode.NONE && incoming.getSourceObject() != null) {
                    SyneNiaRegistryObject source = (SyneNiaRegistryObject) incoming.getSourceObject();
                    if (m == VersionCopyMode.REMOVE) {
                        source.removeAssociation(incoming);
                    }
                    source.addAssociation(associate(lcm, incoming, copy));
                    lcm.saveObjects(Collections.singletonList(source));
                }
            }
            return copy;
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
    }

    private static SyneNiaRegistryObject without(SyneNiaRegistryObject source, Association association) throws JAXRException {
        source.removeAssociation(association);
        return source;
    }

    private static Association associate(SyneNiaLifeCycleManager lcm, SyneNiaAssociation like, RegistryObject target)
            throws JAXRException {
        Association association = lcm.createAssociation(target, like.getAssociationType());
        association.addSlots(like.getSlots());
        association.setName(like.getName());
        return association;
    }

    private static boolean contains(Collection<RegistryObject> objects, RegistryObject ro) throws JAXRException {
        for (RegistryObject o : objects) {
            if (o.getKey().getId().equals(ro.getKey().getId())) {
                return true;
            }
        }
        return false;
    }

    /** The objects given and those reachable from them by their associations. */
    public Collection<RegistryObject> getAllIgnoredObjects(Collection<RegistryObject> ignored) throws VersionException {
        Map<String, RegistryObject> all = new java.util.LinkedHashMap<String, RegistryObject>();
        List<RegistryObject> todo = new ArrayList<RegistryObject>(ignored);
        try {
            while (!todo.isEmpty()) {
                RegistryObject ro = todo.remove(0);
                if (all.put(key(ro), ro) == null) {
                    for (Object a : accessor.getQMgr().findAssociations(null, key(ro), null, null).getCollection()) {
                        RegistryObject target = ((Association) a).getTargetObject();
                        if (target != null) {
                            todo.add(target);
                        }
                    }
                }
            }
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
        return new ArrayList<RegistryObject>(all.values());
    }

    // ---- purging

    /** The keys of all versions older than the object. */
    public Collection<Key> purge(RegistryObject ro) throws VersionException {
        List<String> chain = chain(key(ro));
        return purgeKeys(chain, chain.subList(0, chain.indexOf(key(ro))));
    }

    /** The keys of the versions of the object but the newest keepCount ones. */
    public Collection<Key> purge(RegistryObject ro, int keepCount) throws VersionException {
        List<String> chain = chain(key(ro));
        return purgeKeys(chain, chain.subList(0, Math.max(0, chain.size() - Math.max(keepCount, 1))));
    }

    public Collection<Key> purge(Collection<RegistryObject> objects, int keepCount) throws VersionException {
        Set<Key> keys = new LinkedHashSet<Key>();
        for (RegistryObject ro : objects) {
            keys.addAll(purge(ro, keepCount));
        }
        return keys;
    }

    private Collection<Key> purgeKeys(List<String> chain, List<String> purged) throws VersionException {
        Set<String> keys = new LinkedHashSet<String>(purged);
        Set<String> kept = new LinkedHashSet<String>(chain);
        kept.removeAll(keys);
        try {
            if (forceTargetPurge) {
                for (String key : purged) {
                    for (Object a : accessor.getQMgr().findAssociations(null, key, null, null).getCollection()) {
                        String target = ((SyneNiaAssociation) a).getTargetObjectKey().getId();
                        if (onlyPointedToBy(target, keys)) {
                            keys.add(target);
                        }
                    }
                }
            }
            purgedLinks.clear();
            for (String key : keys) {
                SyneNiaRegistryObject ro = store().get(key);
                for (Object l : ro == null ? Collections.emptyList() : ro.getExternalLinks()) {
                    purgedLinks.add(((ExternalLink) l).getExternalURI());
                }
            }
            for (String key : kept) {
                SyneNiaRegistryObject ro = store().get(key);
                for (Object l : ro == null ? Collections.emptyList() : ro.getExternalLinks()) {
                    purgedLinks.remove(((ExternalLink) l).getExternalURI());
                }
            }
            List<String> rest = new ArrayList<String>(chain);
            rest.removeAll(keys);
            if (!rest.isEmpty()) {
                store().removeKept(SECTION, chain.get(0));
                store().putKept(SECTION, rest.get(0), new ArrayList<String>(rest));
            }
            List<Key> result = new ArrayList<Key>();
            for (String key : keys) {
                result.add(new SyneNiaKey(key));
            }
            return result;
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
    }

    private boolean onlyPointedToBy(String target, Set<String> sources) throws JAXRException {
        for (Object a : accessor.getQMgr().findAssociations(null, null, target, null).getCollection()) {
            if (!sources.contains(((SyneNiaAssociation) a).getSourceObjectKey().getId())) {
                return false;
            }
        }
        return true;
    }

    /** Removes the repository files only the versions given by the last purge linked to. */
    public void removeRepositoryResources() {
        try {
            RepositoryConnector repository = RepositoryConnectorFactory.newRepositoryConnector(accessor.getConnection());
            for (String url : purgedLinks) {
                if (url != null && url.startsWith(repository.getRepositoryUrl()) && repository.resourceExists(url)) {
                    repository.removeResource(url);
                }
            }
            purgedLinks.clear();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot remove the repository files of purged versions", e);
        }
    }
}
