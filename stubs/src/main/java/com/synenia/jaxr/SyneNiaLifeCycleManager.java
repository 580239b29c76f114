/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): creates, saves and
 * deletes the registry objects of the stand-in registry. createObject takes a JAXR interface name
 * or an asset type name of the form {namespace}local (a registry entry of that type). Saving an
 * object also saves the associations it holds (removing those it no longer holds) and the child
 * concepts added to it (and the users, services and organizations changed through an
 * organization); the first save records the logged-on user as owner, and every save adds an event
 * to the object's audit trail and releases the connection's lock on it. A concept saved without a
 * parent stays under the parent the registry holds (or another copy saved in the same call
 * names). Deleting an object
 * deletes the associations from and to it. The registry holds no packages, service bindings,
 * specification links or external identifiers: creating those is refused. createObject also
 * makes the parts of an instance-level permission set ("InstanceLevelPermissionSet",
 * "InstanceLevelPermissionEntry", "Privilege", "SyneNiaPrincipal").
 */
package com.synenia.jaxr;

import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaAuditableEvent;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaEmailAddress;
import com.synenia.jaxr.infomodel.SyneNiaExternalLink;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaLocale;
import com.synenia.jaxr.infomodel.SyneNiaLocalizedString;
import com.synenia.jaxr.infomodel.SyneNiaOrganization;
import com.synenia.jaxr.infomodel.SyneNiaPersonName;
import com.synenia.jaxr.infomodel.SyneNiaPostalAddress;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaRegistryPackage;
import com.synenia.jaxr.infomodel.SyneNiaService;
import com.synenia.jaxr.infomodel.SyneNiaServiceBinding;
import com.synenia.jaxr.infomodel.SyneNiaSlot;
import com.synenia.jaxr.infomodel.SyneNiaSpecificationLink;
import com.synenia.jaxr.infomodel.SyneNiaTelephoneNumber;
import com.synenia.jaxr.infomodel.SyneNiaUser;
import com.synenia.jaxr.security.InstanceLevelPermissionEntry;
import com.synenia.jaxr.security.InstanceLevelPermissionSet;
import com.synenia.jaxr.security.InstanceLevelPrivilege;
import com.synenia.jaxr.security.SyneNiaPrincipal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.activation.DataHandler;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.DeleteException;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.AuditableEvent;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.ExtrinsicObject;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.RegistryPackage;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

public class SyneNiaLifeCycleManager implements BusinessLifeCycleManager {

    private final SyneNiaRegistryService registryService;

    SyneNiaLifeCycleManager(SyneNiaRegistryService registryService) {
        this.registryService = registryService;
    }

    public SyneNiaRegistryService getRegistryService() {
        return registryService;
    }

    private RegistryStore store() {
        return registryService.getConnection().getStore();
    }

    // ---- creating

    public Object createObject(String interfaceName) throws JAXRException {
        Object created = createNewObject(interfaceName);
        if (com.synenia.jaxr.importer.ImporterPlugins.RELATED_BEFORE_SAVING.contains(interfaceName)) { // found by key until saved
            registryService.getConnection().addPending((SyneNiaRegistryObject) created);
        }
        return created;
    }

    private Object createNewObject(String interfaceName) throws JAXRException {
        Object typeObject = com.synenia.jaxr.type.SyneNiaTypeDescription.newTypeObject(this, interfaceName);
        if (typeObject != null) {
            return typeObject;
        }
        // Assets: an instance of a virtual type is one of its base type, marked by the virtual type
        com.synenia.jaxr.type.SyneNiaTypeDescription type = interfaceName == null ? null
                : com.synenia.jaxr.type.SyneNiaTypeDescription.read(this, interfaceName);
        if (type instanceof com.synenia.jaxr.type.SyneNiaVirtualTypeDescription) {
            SyneNiaRegistryObject object = (SyneNiaRegistryObject) createObject(
                    ((com.synenia.jaxr.type.SyneNiaVirtualTypeDescription) type).getBaseTypeName());
            object.setVirtualObjectType(type.getConcept());
            return object;
        }
        if (interfaceName != null && interfaceName.startsWith("{") && interfaceName.indexOf('}') > 1) {
            return new SyneNiaRegistryEntry(this, interfaceName);
        }
        switch (String.valueOf(interfaceName)) {
            case ASSOCIATION: return new SyneNiaAssociation(this);
            case CLASSIFICATION: return new SyneNiaClassification(this);
            case CLASSIFICATION_SCHEME: return new SyneNiaClassificationScheme(this);
            case CONCEPT: return new SyneNiaConcept(this);
            case EXTERNAL_LINK: return new SyneNiaExternalLink(this);
            case EXTRINSIC_OBJECT: return new SyneNiaExtrinsicObject(this);
            case INTERNATIONAL_STRING: return new SyneNiaInternationalString();
            case KEY: return new SyneNiaKey(null);
            case LOCALIZED_STRING: return new SyneNiaLocalizedString(Locale.getDefault(), null);
            case REGISTRY_ENTRY: return new SyneNiaRegistryEntry(this, REGISTRY_ENTRY);
            case SLOT: return new SyneNiaSlot(null, null, null);
            case USER: return new SyneNiaUser(this);
            case ORGANIZATION: return new SyneNiaOrganization(this);
            case SERVICE: return new SyneNiaService(this);
            case PERSON_NAME: return new SyneNiaPersonName(null);
            case EMAIL_ADDRESS: return new SyneNiaEmailAddress(null, null);
            case POSTAL_ADDRESS: return new SyneNiaPostalAddress(null, null, null, null, null, null, null);
            case TELEPHONE_NUMBER: return new SyneNiaTelephoneNumber();
            case LOCALE: return new SyneNiaLocale(this);
            case "InstanceLevelPermissionSet": case "InstanceLevelPermissioSet": return new InstanceLevelPermissionSet();
            case "InstanceLevelPermissionEntry": return new InstanceLevelPermissionEntry();
            case "Privilege": return new InstanceLevelPrivilege();
            case REGISTRY_PACKAGE: return new SyneNiaRegistryPackage(this); // lists
            case "SmartList": return SyneNiaRegistryPackage.smartList(this);
            case "SyneNiaPrincipal": return new SyneNiaPrincipal();
            default: throw new InvalidRequestException("The registry cannot create objects of type " + interfaceName);
        }
    }

    public Association createAssociation(RegistryObject targetObject, Concept associationType) throws JAXRException {
        SyneNiaAssociation association = new SyneNiaAssociation(this);
        association.setTargetObject(targetObject);
        association.setAssociationType(associationType);
        return association;
    }

    public Classification createClassification(ClassificationScheme scheme, String name, String value) throws JAXRException {
        return createClassification(scheme, createInternationalString(name), value);
    }

    public Classification createClassification(ClassificationScheme scheme, InternationalString name, String value)
            throws JAXRException {
        SyneNiaClassification classification = new SyneNiaClassification(this);
        classification.setClassificationScheme(scheme);
        classification.setName(name);
        classification.setValue(value);
        return classification;
    }

    public Classification createClassification(Concept concept) throws JAXRException {
        SyneNiaClassification classification = new SyneNiaClassification(this);
        classification.setConcept(concept);
        return classification;
    }

    public ClassificationScheme createClassificationScheme(String name, String description) throws JAXRException {
        return createClassificationScheme(createInternationalString(name), createInternationalString(description));
    }

    public ClassificationScheme createClassificationScheme(InternationalString name, InternationalString description)
            throws JAXRException {
        SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(this);
        scheme.setName(name);
        scheme.setDescription(description);
        return scheme;
    }

    public ClassificationScheme createClassificationScheme(Concept concept) throws JAXRException {
        // Always refused here, whereas the JAXR method makes a new classification scheme from a
        // concept that has no parent and no classification scheme.
        throw new UnsupportedCapabilityException("classification schemes made from concepts");
    }

    public Concept createConcept(RegistryObject parent, String name, String value) throws JAXRException {
        return createConcept(parent, createInternationalString(name), value);
    }

    public Concept createConcept(RegistryObject parent, InternationalString name, String value) throws JAXRException {
        SyneNiaConcept concept = new SyneNiaConcept(this);
        concept.setName(name);
        concept.setValue(value);
        concept.setParent(parent);
        return concept;
    }

    public ExternalLink createExternalLink(String externalURI, String description) throws JAXRException {
        return createExternalLink(externalURI, createInternationalString(description));
    }

    public ExternalLink createExternalLink(String externalURI, InternationalString description) throws JAXRException {
        SyneNiaExternalLink link = new SyneNiaExternalLink(this);
        link.setExternalURI(externalURI);
        link.setDescription(description);
        return link;
    }

    public ExtrinsicObject createExtrinsicObject(DataHandler repositoryItem) throws JAXRException {
        SyneNiaExtrinsicObject extrinsicObject = new SyneNiaExtrinsicObject(this);
        extrinsicObject.setRepositoryItem(repositoryItem);
        return extrinsicObject;
    }

    public InternationalString createInternationalString() {
        return new SyneNiaInternationalString();
    }

    public InternationalString createInternationalString(String value) {
        return createInternationalString(Locale.getDefault(), value);
    }

    public InternationalString createInternationalString(Locale locale, String value) {
        return value == null ? new SyneNiaInternationalString() : new SyneNiaInternationalString(locale, value);
    }

    public Key createKey(String id) {
        return new SyneNiaKey(id);
    }

    public LocalizedString createLocalizedString(Locale locale, String value) {
        return new SyneNiaLocalizedString(locale, value);
    }

    public LocalizedString createLocalizedString(Locale locale, String value, String charsetName) throws JAXRException {
        LocalizedString localizedString = new SyneNiaLocalizedString(locale, value);
        localizedString.setCharsetName(charsetName);
        return localizedString;
    }

    public Slot createSlot(String name, String value, String slotType) {
        return new SyneNiaSlot(name, Collections.singletonList(value), slotType);
    }

    public Slot createSlot(String name, Collection values, String slotType) {
        return new SyneNiaSlot(name, values, slotType);
    }

    public User createUser() {
        return new SyneNiaUser(this);
    }

    public EmailAddress createEmailAddress(String address) {
        return new SyneNiaEmailAddress(address, null);
    }

    public EmailAddress createEmailAddress(String address, String type) {
        return new SyneNiaEmailAddress(address, type);
    }

    public ExternalIdentifier createExternalIdentifier(ClassificationScheme scheme, String name, String value)
            throws JAXRException {
        // Always refused here, whereas the JAXR method returns a new external identifier with the
        // given scheme, name and value; the overload below is refused the same way.
        throw new UnsupportedCapabilityException("external identifiers");
    }

    public ExternalIdentifier createExternalIdentifier(ClassificationScheme scheme, InternationalString name, String value)
            throws JAXRException {
        throw new UnsupportedCapabilityException("external identifiers");
    }

    public Organization createOrganization(String name) throws JAXRException {
        return createOrganization(createInternationalString(name));
    }

    public Organization createOrganization(InternationalString name) throws JAXRException {
        SyneNiaOrganization organization = new SyneNiaOrganization(this);
        organization.setName(name);
        return organization;
    }

    public PersonName createPersonName(String firstName, String middleName, String lastName) {
        SyneNiaPersonName personName = new SyneNiaPersonName(null);
        personName.setFirstName(firstName);
        personName.setMiddleName(middleName);
        personName.setLastName(lastName);
        return personName;
    }

    public PersonName createPersonName(String fullName) {
        return new SyneNiaPersonName(fullName);
    }

    public PostalAddress createPostalAddress(String streetNumber, String street, String city, String stateOrProvince,
            String country, String postalCode, String type) {
        return new SyneNiaPostalAddress(streetNumber, street, city, stateOrProvince, country, postalCode, type);
    }

    public RegistryPackage createRegistryPackage(String name) throws JAXRException {
        // Always refused here, whereas the JAXR method returns a new registry package with the
        // given name; the overload below is refused too, though createObject with the registry
        // package type name does make one.
        throw new UnsupportedCapabilityException("registry packages");
    }

    public RegistryPackage createRegistryPackage(InternationalString name) throws JAXRException {
        throw new UnsupportedCapabilityException("registry packages");
    }

    public SyneNiaService createService(String name) throws JAXRException {
        return createService(createInternationalString(name));
    }

    public SyneNiaService createService(InternationalString name) throws JAXRException {
        SyneNiaService service = new SyneNiaService(this);
        service.setName(name);
        return service;
    }

    public SyneNiaServiceBinding createServiceBinding() throws JAXRException {
        return new SyneNiaServiceBinding(this);
    }

    public SyneNiaSpecificationLink createSpecificationLink() throws JAXRException {
        return new SyneNiaSpecificationLink(this);
    }

    public TelephoneNumber createTelephoneNumber() {
        return new SyneNiaTelephoneNumber();
    }

    // ---- saving

    /** Saves the objects; the response holds their keys. */
    public BulkResponse saveObjects(Collection objects) throws JAXRException {
        SyneNiaUser user = registryService.getConnection().requireUser();
        List<Key> keys = new ArrayList<Key>();
        for (Object ro : objects) {
            save((SyneNiaRegistryObject) ro, user, keys);
        }
        return new SyneNiaBulkResponse(keys);
    }

    private void save(SyneNiaRegistryObject ro, SyneNiaUser user, List<Key> keys) throws JAXRException {
        if (keys.contains(ro.getKey())) {
            // another copy of an object saved in this call: its parent and added child concepts count too
            SyneNiaRegistryObject stored = store().get(ro.getKey().getId());
            if (keepParent(stored, ro)) {
                store().put(stored);
            }
            saveAddedChildren(ro, user, keys);
            return;
        }
        keys.add(ro.getKey());
        registryService.getConnection().removePending(ro.getKey().getId());
        if (ro.getOwnerKey() == null) {
            ro.setOwnerKey(user.getKey().getId());
        }
        if (ro.isPredefined()) {
            ro.setModifiedByUser(true);
        }
        SyneNiaRegistryObject saved = store().get(ro.getKey().getId());
        keepParent(ro, saved);
        if (saved == null) {
            try {
                new com.synenia.lcmapi.LCMRegistryService(registryService.getConnection()).getLCMRuntimeManager()
                        .enterInitialState(ro);
            } catch (com.synenia.lcmapi.LCMException e) {
                throw new JAXRException(e);
            }
        }
        ro.addAuditableEvent(saved, new SyneNiaAuditableEvent(this, eventType(saved, ro), user.getKey().getId(),
                ro.getKey().getId()));
        store().put(ro);
        keepContent(ro);
        registryService.getConnection().unlock(ro.getKey().getId());
        List<Association> held = ro.getLoadedAssociations();
        if (held != null) {
            Set<Key> heldKeys = new HashSet<Key>();
            for (Association association : held) {
                heldKeys.add(association.getKey());
                save((SyneNiaRegistryObject) association, user, keys);
            }
            for (Object stored : registryService.getBusinessQueryManager()
                    .findAssociations(null, ro.getKey().getId(), null, null).getCollection()) {
                if (!heldKeys.contains(((Association) stored).getKey())) {
                    store().remove(((Association) stored).getKey().getId());
                }
            }
        }
        saveAddedChildren(ro, user, keys);
        for (SyneNiaRegistryObject pending : ro.getPendingObjects()) {
            save(pending, user, keys);
        }
        for (Object link : ro.getExternalLinks()) { // search: a link is an object of the registry too
            save((SyneNiaRegistryObject) link, user, keys);
        }
    }

    private void saveAddedChildren(SyneNiaRegistryObject ro, SyneNiaUser user, List<Key> keys) throws JAXRException {
        Collection<Concept> children = ro instanceof SyneNiaConcept ? ((SyneNiaConcept) ro).getAddedChildConcepts()
                : ro instanceof SyneNiaClassificationScheme ? ((SyneNiaClassificationScheme) ro).getAddedChildConcepts()
                : Collections.<Concept>emptyList();
        for (Concept child : children) {
            save((SyneNiaRegistryObject) child, user, keys);
        }
    }

    /** A concept saved without a parent stays under the parent the other copy has; true if it took it. */
    private boolean keepParent(SyneNiaRegistryObject concept, SyneNiaRegistryObject other) throws JAXRException {
        if (!(concept instanceof SyneNiaConcept) || !(other instanceof SyneNiaConcept)
                || ((SyneNiaConcept) concept).getParentKey() != null || ((SyneNiaConcept) other).getParentKey() == null) {
            return false;
        }
        other.attach(this);
        ((SyneNiaConcept) concept).setParent(((SyneNiaConcept) other).getParent());
        return true;
    }

    public BulkResponse deprecateObjects(Collection keys) throws JAXRException {
        return setStatus(keys, RegistryEntry.STATUS_DEPRECATED);
    }

    public BulkResponse unDeprecateObjects(Collection keys) throws JAXRException {
        return setStatus(keys, RegistryEntry.STATUS_SUBMITTED);
    }

    private BulkResponse setStatus(Collection keys, int status) throws JAXRException {
        List<SyneNiaRegistryObject> entries = new ArrayList<SyneNiaRegistryObject>();
        for (Object key : keys) {
            SyneNiaRegistryObject ro = store().get(((Key) key).getId());
            if (ro instanceof SyneNiaRegistryEntry) {
                ((SyneNiaRegistryEntry) ro).setStatus(status);
                entries.add(ro);
            }
        }
        return saveObjects(entries);
    }

    // ---- Computed attributes: the repository keeps an extrinsic object's content as
    // /projects/SyneNia/ExtrinsicObjects/<key, '_' for ':'>.dat (where a template archive is loaded from)

    private static String contentPath(String key) {
        return "/projects/SyneNia/ExtrinsicObjects/" + key.replace(':', '_') + ".dat";
    }

    private void keepContent(SyneNiaRegistryObject ro) throws JAXRException {
        DataHandler content = ro instanceof SyneNiaExtrinsicObject ? ((SyneNiaExtrinsicObject) ro).getRepositoryItem() : null;
        if (content != null) {
            try (InputStream in = content.getInputStream()) {
                store().putRepositoryItem(contentPath(ro.getKey().getId()),
                        new RegistryStore.RepositoryItem(in.readAllBytes(), content.getContentType(), null));
            } catch (IOException e) {
                throw new JAXRException(e);
            }
        }
    }

    // ---- deleting

    /** Deletes the objects of the keys, with their associations; unknown keys are reported. */
    public BulkResponse deleteObjects(Collection keys) throws JAXRException {
        registryService.getConnection().requireUser();
        List<Key> deleted = new ArrayList<Key>();
        List<JAXRException> exceptions = new ArrayList<JAXRException>();
        for (Object o : keys) {
            String id = ((Key) o).getId();
            registryService.getConnection().removePending(id);
            if (store().get(id) == null) {
                exceptions.add(new DeleteException("No registry object with key " + id));
                continue;
            }
            store().remove(id);
            store().removeRepositoryItem(contentPath(id));
            registryService.getConnection().unlock(id);
            for (Object association : registryService.getBusinessQueryManager().findAssociations(null, id, null, null)
                    .getCollection()) {
                store().remove(((Association) association).getKey().getId());
            }
            for (Object association : registryService.getBusinessQueryManager().findAssociations(null, null, id, null)
                    .getCollection()) {
                store().remove(((Association) association).getKey().getId());
            }
            deleted.add((Key) o);
            // Taxonomies: the concepts of a deleted scheme or concept are deleted with it
            List<Key> children = new ArrayList<Key>();
            for (SyneNiaRegistryObject child : store().select(
                    ro -> ro instanceof SyneNiaConcept && id.equals(((SyneNiaConcept) ro).getParentKey()))) {
                children.add(child.getKey());
            }
            deleteObjects(children);
        }
        return new SyneNiaBulkResponse(deleted, exceptions);
    }

    public BulkResponse deleteObjects(Collection keys, String objectType) throws JAXRException {
        // The objectType argument is ignored: every key is deleted exactly as deleteObjects(keys)
        // deletes it, whatever type the JAXR caller names.
        return deleteObjects(keys);
    }

    // ---- the business forms of saving and deleting

    public BulkResponse saveOrganizations(Collection organizations) throws JAXRException {
        return saveObjects(organizations);
    }

    public BulkResponse saveServices(Collection services) throws JAXRException {
        return saveObjects(services);
    }

    public BulkResponse saveServiceBindings(Collection bindings) throws JAXRException {
        return saveObjects(bindings);
    }

    public BulkResponse saveConcepts(Collection concepts) throws JAXRException {
        return saveObjects(concepts);
    }

    public BulkResponse saveClassificationSchemes(Collection schemes) throws JAXRException {
        return saveObjects(schemes);
    }

    public BulkResponse saveAssociations(Collection associations, boolean replace) throws JAXRException {
        // The replace flag is ignored, whereas in JAXR true makes the given associations replace
        // the caller's existing ones. Here the associations are only saved, and other associations
        // stay unless saving their source object removes them.
        return saveObjects(associations);
    }

    public BulkResponse deleteOrganizations(Collection keys) throws JAXRException {
        return deleteObjects(keys);
    }

    public BulkResponse deleteServices(Collection keys) throws JAXRException {
        return deleteObjects(keys);
    }

    public BulkResponse deleteServiceBindings(Collection keys) throws JAXRException {
        return deleteObjects(keys);
    }

    public BulkResponse deleteConcepts(Collection keys) throws JAXRException {
        return deleteObjects(keys);
    }

    public BulkResponse deleteClassificationSchemes(Collection keys) throws JAXRException {
        return deleteObjects(keys);
    }

    public BulkResponse deleteAssociations(Collection keys) throws JAXRException {
        return deleteObjects(keys);
    }

    /** Associations between objects of one registry need no confirmation. */
    public void confirmAssociation(Association association) {
    }

    /**
     * Both confirmAssociation and this method have empty bodies, so nothing is recorded, whereas
     * the JAXR methods record or withdraw the caller's confirmation of an association.
     */
    public void unConfirmAssociation(Association association) {
    }

    // ---- added for the library (003_api)

    /** The type name of locales (SyneNiaLocale) for createObject. */
    public static final String LOCALE = "Locale";

    /** Saves the objects as saveObjects does; the hint of how to save them changes nothing here. */
    public BulkResponse saveObjectsInternal(Collection objects, int saveHint) throws JAXRException {
        return saveObjects(objects);
    }

    /** What saving the object over the saved one (null: none) does, for its audit trail. */
    private static int eventType(SyneNiaRegistryObject saved, SyneNiaRegistryObject ro) throws JAXRException {
        if (saved == null) {
            return AuditableEvent.EVENT_TYPE_CREATED;
        }
        if (saved instanceof SyneNiaRegistryEntry && ro instanceof SyneNiaRegistryEntry) {
            SyneNiaRegistryEntry before = (SyneNiaRegistryEntry) saved;
            SyneNiaRegistryEntry after = (SyneNiaRegistryEntry) ro;
            if (before.getStatus() != after.getStatus()) {
                return after.getStatus() == RegistryEntry.STATUS_DEPRECATED ? AuditableEvent.EVENT_TYPE_DEPRECATED
                        : before.getStatus() == RegistryEntry.STATUS_DEPRECATED ? AuditableEvent.EVENT_TYPE_UNDEPRECATED
                        : AuditableEvent.EVENT_TYPE_UPDATED;
            }
            if (before.getMajorVersion() != after.getMajorVersion() || before.getMinorVersion() != after.getMinorVersion()) {
                return AuditableEvent.EVENT_TYPE_VERSIONED;
            }
        }
        return AuditableEvent.EVENT_TYPE_UPDATED;
    }
}
