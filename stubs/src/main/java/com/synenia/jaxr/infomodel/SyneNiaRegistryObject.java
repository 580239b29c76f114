/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): the base of
 * every registry object the stand-in registry holds. An object carries its key, name, description,
 * slots, classifications, external links and instance-level permissions; its associations are separate registry objects,
 * read from the registry when first asked for. toXML() gives the XML form that queries run over:
 * cs:key, cs:name/cs:localString, cs:classifications/cs:classification/cs:concept,
 * cs:associations/cs:association, cs:instanceSlots/{slot} (slots also stand directly under the
 * object), cs:owner, cs:submittingOrganization, cs:created and cs:lastModified (from the audit
 * trail), with cs bound to Constants.JAXR_NAMESPACE.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.security.InstanceLevelPermissionSet;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.AuditableEvent;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

public class SyneNiaRegistryObject implements RegistryObject, Serializable {

    private static final long serialVersionUID = 1L;

    protected transient SyneNiaLifeCycleManager lcm;

    private final String typeName;
    private Key key = new SyneNiaKey("uddi:" + UUID.randomUUID());
    private SyneNiaInternationalString name = new SyneNiaInternationalString();
    private SyneNiaInternationalString description = new SyneNiaInternationalString();
    private final Map<String, Slot> slots = new LinkedHashMap<String, Slot>();
    private final List<Classification> classifications = new ArrayList<Classification>();
    private final List<ExternalLink> externalLinks = new ArrayList<ExternalLink>();
    /** Read from the registry on first use; null until then. */
    private transient List<Association> associations;
    private String ownerKey;
    private boolean modifiedByUser;
    private InstanceLevelPermissionSet instanceLevelPermissionSet = new InstanceLevelPermissionSet();

    /**
     * @param typeName the object type: a JAXR interface name ("Concept", "Association" ...) or an
     *                 asset type name of the form {namespace}local
     */
    public SyneNiaRegistryObject(SyneNiaLifeCycleManager lcm, String typeName) {
        this.lcm = lcm;
        this.typeName = typeName;
    }

    /**
     * The type name this object was created with; a generic registry entry classified with an
     * object type concept is of that type (scheduled reports).
     */
    public String getTypeName() {
        for (Classification c : classifications) {
            if ("RegistryEntry".equals(typeName) && com.synenia.jaxr.RegistryStore.OBJECT_TYPE_SCHEME_KEY
                    .equals(((SyneNiaClassification) c).getClassificationSchemeKey())) {
                return ((SyneNiaClassification) c).getValue();
            }
        }
        return typeName;
    }

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    /** The key's id. */
    public String getId() throws JAXRException {
        return key.getId();
    }

    public InternationalString getName() {
        return name;
    }

    public void setName(InternationalString name) throws JAXRException {
        this.name = copy(name);
    }

    public InternationalString getDescription() {
        return description;
    }

    public void setDescription(InternationalString description) throws JAXRException {
        this.description = copy(description);
    }

    /** True for the objects the registry ships with (classified as predefined). */
    public boolean isPredefined() throws JAXRException {
        return isClassifiedWith(Constants.CONCEPT_PREDEFINED);
    }

    /** True once a predefined object has been saved by a user. */
    public boolean isModifiedByUser() {
        return modifiedByUser;
    }

    public void setModifiedByUser(boolean modifiedByUser) {
        this.modifiedByUser = modifiedByUser;
    }

    /** Key of the user who first saved this object. */
    public String getOwnerKey() {
        return ownerKey;
    }

    public void setOwnerKey(String ownerKey) {
        this.ownerKey = ownerKey;
    }

    public SyneNiaRegistryService getRegistryService() {
        return lcm == null ? null : lcm.getRegistryService();
    }

    public LifeCycleManager getLifeCycleManager() {
        return lcm;
    }

    /** Binds this object (as read from the registry) to the life cycle manager that read it. */
    public void attach(SyneNiaLifeCycleManager lifeCycleManager) {
        this.lcm = lifeCycleManager;
        for (Classification classification : classifications) {
            ((SyneNiaRegistryObject) classification).attach(lifeCycleManager);
        }
        for (ExternalLink link : externalLinks) {
            ((SyneNiaRegistryObject) link).attach(lifeCycleManager);
        }
    }

    // ---- slots

    public void addSlot(Slot slot) throws JAXRException {
        slots.put(slot.getName(), slot);
    }

    public void addSlots(Collection slots) throws JAXRException {
        for (Object slot : slots) {
            addSlot((Slot) slot);
        }
    }

    public void removeSlot(String slotName) {
        slots.remove(slotName);
    }

    public void removeSlots(Collection slotNames) {
        slots.keySet().removeAll(slotNames);
    }

    public Slot getSlot(String slotName) {
        return slots.get(slotName);
    }

    public Collection getSlots() {
        return new ArrayList<Slot>(slots.values());
    }

    // ---- instance-level permissions (who may view, update or fully control this object)

    public InstanceLevelPermissionSet getInstanceLevelPermissionSet() throws JAXRException {
        return instanceLevelPermissionSet;
    }

    public void setInstanceLevelPermissionSet(InstanceLevelPermissionSet permissionSet) throws JAXRException {
        this.instanceLevelPermissionSet = permissionSet == null ? new InstanceLevelPermissionSet() : permissionSet;
    }

    // ---- classifications

    public void addClassification(Classification classification) throws JAXRException {
        classification.setClassifiedObject(this);
        classifications.add(classification);
    }

    public void addClassifications(Collection classifications) throws JAXRException {
        for (Object classification : classifications) {
            addClassification((Classification) classification);
        }
    }

    public void removeClassification(Classification classification) {
        classifications.remove(classification);
    }

    public void removeClassifications(Collection classifications) {
        this.classifications.removeAll(classifications);
    }

    public void setClassifications(Collection classifications) throws JAXRException {
        this.classifications.clear();
        addClassifications(classifications);
    }

    public Collection getClassifications() {
        return new ArrayList<Classification>(classifications);
    }

    /** True when one of the classifications is by the concept with this key. */
    public boolean isClassifiedWith(String conceptKey) throws JAXRException {
        for (Classification classification : classifications) {
            if (conceptKey.equals(((SyneNiaClassification) classification).getConceptKey())) {
                return true;
            }
        }
        return false;
    }

    // ---- associations (this object is their source)

    public void addAssociation(Association association) throws JAXRException {
        association.setSourceObject(this);
        associationList().add(association);
    }

    public void addAssociations(Collection associations) throws JAXRException {
        for (Object association : associations) {
            addAssociation((Association) association);
        }
    }

    public void removeAssociation(Association association) throws JAXRException {
        associationList().remove(association);
    }

    public void removeAssociations(Collection associations) throws JAXRException {
        associationList().removeAll(associations);
    }

    public void setAssociations(Collection associations) throws JAXRException {
        associationList().clear();
        addAssociations(associations);
    }

    public Collection getAssociations() throws JAXRException {
        return new ArrayList<Association>(associationList());
    }

    /** The associations as held by this object, or null when they were never read. */
    public List<Association> getLoadedAssociations() {
        return associations;
    }

    /** Gives the object its associations; the registry store does so before rendering it. */
    public void setLoadedAssociations(List<Association> associations) {
        this.associations = associations;
    }

    public Collection getAssociatedObjects() throws JAXRException {
        List<RegistryObject> targets = new ArrayList<RegistryObject>();
        for (Association association : associationList()) {
            targets.add(association.getTargetObject());
        }
        return targets;
    }

    private List<Association> associationList() throws JAXRException {
        if (associations == null) {
            associations = new ArrayList<Association>();
            if (lcm != null) {
                BusinessQueryManager bqm = lcm.getRegistryService().getBusinessQueryManager();
                associations.addAll(bqm.findAssociations(null, key.getId(), null, null).getCollection());
            }
        }
        return associations;
    }

    // ---- external links

    public void addExternalLink(ExternalLink externalLink) {
        externalLinks.add(externalLink);
    }

    public void addExternalLinks(Collection externalLinks) {
        for (Object link : externalLinks) {
            addExternalLink((ExternalLink) link);
        }
    }

    public void removeExternalLink(ExternalLink externalLink) {
        externalLinks.remove(externalLink);
    }

    public void removeExternalLinks(Collection externalLinks) {
        this.externalLinks.removeAll(externalLinks);
    }

    public void setExternalLinks(Collection externalLinks) {
        this.externalLinks.clear();
        addExternalLinks(externalLinks);
    }

    public Collection getExternalLinks() {
        return new ArrayList<ExternalLink>(externalLinks);
    }

    // ---- what the stand-in registry does not hold

    public void addExternalIdentifier(ExternalIdentifier externalIdentifier) throws JAXRException {
        throw new UnsupportedCapabilityException("external identifiers");
    }

    public void addExternalIdentifiers(Collection externalIdentifiers) throws JAXRException {
        throw new UnsupportedCapabilityException("external identifiers");
    }

    public void removeExternalIdentifier(ExternalIdentifier externalIdentifier) {
    }

    public void removeExternalIdentifiers(Collection externalIdentifiers) {
    }

    public void setExternalIdentifiers(Collection externalIdentifiers) throws JAXRException {
        throw new UnsupportedCapabilityException("external identifiers");
    }

    public Collection getExternalIdentifiers() {
        return Collections.emptyList();
    }

    /** The events of this object's audit trail, oldest first. */
    public Collection getAuditTrail() throws JAXRException {
        List<AuditableEvent> events = new ArrayList<AuditableEvent>(trail());
        for (AuditableEvent event : events) {
            ((SyneNiaRegistryObject) event).attach(lcm);
        }
        return events;
    }

    public Collection getRegistryPackages() {
        return Collections.emptyList();
    }

    /** The organization set as submitting this object, else the organization of its owner, or null. */
    public Organization getSubmittingOrganization() throws JAXRException {
        if (submittingOrganizationKey != null) {
            return (Organization) lookup(submittingOrganizationKey);
        }
        RegistryObject owner = lookup(ownerKey);
        return owner instanceof SyneNiaUser ? ((SyneNiaUser) owner).getOrganization() : null;
    }

    public Concept getObjectType() throws JAXRException {
        return lcm == null ? null : lcm.getRegistryService().getObjectTypeConcept(getTypeName());
    }

    /** Reads another registry object through the query manager of this object's connection. */
    protected RegistryObject lookup(String id) throws JAXRException {
        return lcm == null || id == null ? null : lcm.getRegistryService().getBusinessQueryManager().getRegistryObject(id);
    }

    // ---- XML form

    public String toXML() throws JAXRException {
        StringBuilder xml = new StringBuilder(512);
        String element;
        if (typeName.startsWith("{")) {
            int end = typeName.indexOf('}');
            element = typeName.substring(end + 1);
            xml.append('<').append(element).append(" xmlns=\"").append(typeName.substring(1, end)).append('"');
        } else {
            element = "cs:" + Character.toLowerCase(typeName.charAt(0)) + typeName.substring(1);
            xml.append('<').append(element);
        }
        xml.append(" xmlns:cs=\"").append(Constants.JAXR_NAMESPACE).append("\">");
        text(xml, "cs:key", key.getId());
        strings(xml, "cs:name", name);
        strings(xml, "cs:description", description);
        text(xml, "cs:objectType", typeName);
        text(xml, "cs:owner", ownerKey);
        text(xml, "cs:submittingOrganization", submittingOrganizationKey);
        text(xml, "cs:created", getCreationDate() == null ? null : getCreationDate().toString());
        text(xml, "cs:lastModified", getLastModificationDate() == null ? null : getLastModificationDate().toString());
        xml.append("<cs:classifications>");
        for (Classification classification : classifications) {
            SyneNiaClassification c = (SyneNiaClassification) classification;
            xml.append("<cs:classification>");
            text(xml, "cs:classificationScheme", c.getClassificationSchemeKey());
            text(xml, "cs:concept", c.getConceptKey());
            text(xml, "cs:value", c.getValue());
            xml.append("</cs:classification>");
        }
        xml.append("</cs:classifications><cs:associations>");
        for (Association association : associationList()) {
            SyneNiaAssociation a = (SyneNiaAssociation) association;
            xml.append("<cs:association>");
            text(xml, "cs:key", a.getKey().getId());
            text(xml, "cs:associationType", id(a.getAssociationTypeKey()));
            text(xml, "cs:targetObject", id(a.getTargetObjectKey()));
            xml.append("<cs:instanceSlots>"); // search: relationship attributes are found by these
            ((SyneNiaRegistryObject) a).slots(xml);
            xml.append("</cs:instanceSlots></cs:association>");
        }
        xml.append("</cs:associations><cs:externalLinks>");
        for (ExternalLink link : externalLinks) {
            text(xml, "cs:externalLink", link.getKey().getId()); // search: the link's key, as the registry's queries read it
        }
        xml.append("</cs:externalLinks><cs:instanceSlots>");
        slots(xml);
        xml.append("</cs:instanceSlots>");
        slots(xml);
        writeFields(xml);
        return xml.append("</").append(element).append('>').toString();
    }

    /** Adds the elements of a subtype to the XML form. */
    protected void writeFields(StringBuilder xml) throws JAXRException {
    }

    protected static void text(StringBuilder xml, String element, String value) {
        if (value != null) {
            xml.append('<').append(element).append('>');
            escape(xml, value);
            xml.append("</").append(element).append('>');
        }
    }

    protected static String id(Key key) throws JAXRException {
        return key == null ? null : key.getId();
    }

    private void slots(StringBuilder xml) throws JAXRException {
        for (Slot slot : slots.values()) {
            String slotName = slot.getName();
            String namespace = "";
            if (slotName.startsWith("{") && slotName.indexOf('}') > 0) {
                namespace = slotName.substring(1, slotName.indexOf('}'));
                slotName = slotName.substring(slotName.indexOf('}') + 1);
            }
            if (!slotName.matches("[A-Za-z_][\\w.\\-]*")) {
                continue;
            }
            for (Object value : slot.getValues()) {
                xml.append('<').append(slotName).append(" xmlns=\"");
                escape(xml, namespace);
                xml.append("\">");
                escape(xml, value == null ? "" : value.toString());
                xml.append("</").append(slotName).append('>');
            }
        }
    }

    private static void strings(StringBuilder xml, String element, SyneNiaInternationalString value) throws JAXRException {
        xml.append('<').append(element).append('>');
        for (Object o : value.getLocalizedStrings()) {
            LocalizedString ls = (LocalizedString) o;
            xml.append("<cs:localString xml:lang=\"").append(ls.getLocale().toLanguageTag()).append("\">");
            escape(xml, ls.getValue() == null ? "" : ls.getValue());
            xml.append("</cs:localString>");
        }
        xml.append("</").append(element).append('>');
    }

    private static void escape(StringBuilder xml, String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': xml.append("&amp;"); break;
                case '<': xml.append("&lt;"); break;
                case '>': xml.append("&gt;"); break;
                case '"': xml.append("&quot;"); break;
                default: xml.append(c);
            }
        }
    }

    private static SyneNiaInternationalString copy(InternationalString value) throws JAXRException {
        if (value instanceof SyneNiaInternationalString || value == null) {
            return value == null ? new SyneNiaInternationalString() : (SyneNiaInternationalString) value;
        }
        SyneNiaInternationalString copy = new SyneNiaInternationalString();
        copy.addLocalizedStrings(value.getLocalizedStrings());
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        try {
            return other instanceof RegistryObject && key.equals(((RegistryObject) other).getKey());
        } catch (JAXRException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return typeName + "[" + key + ", " + name.nearest(Locale.getDefault()) + "]";
    }

    // ---- added for the library (003_api): owner, organization, virtual type, flags, audit
    // trail, changes and locks

    private String submittingOrganizationKey;
    private String virtualTypeKey;
    private boolean internal;
    private boolean propagatePermissions;
    private boolean propagateProfilePermissions;
    private List<SyneNiaAuditableEvent> auditTrail = new ArrayList<SyneNiaAuditableEvent>();

    /** The user who owns this object (first saved it, unless set otherwise), or null. */
    public User getOwner() throws JAXRException {
        return (User) lookup(ownerKey);
    }

    public void setOwner(User owner) throws JAXRException {
        this.ownerKey = owner == null ? null : owner.getKey().getId();
    }

    public void setSubmittingOrganization(Organization organization) throws JAXRException {
        this.submittingOrganizationKey = organization == null ? null : organization.getKey().getId();
    }

    /** The virtual type this object is an instance of (a concept), or null for none. */
    public Concept getVirtualObjectType() throws JAXRException {
        return (Concept) lookup(virtualTypeKey);
    }

    /** Search: the key of the virtual type, or null. */
    public String getVirtualObjectTypeKey() {
        return virtualTypeKey;
    }

    public void setVirtualObjectType(Concept virtualType) throws JAXRException {
        this.virtualTypeKey = virtualType == null ? null : virtualType.getKey().getId();
    }

    /** True when one of this object's associations leads to the target with the type (any if null). */
    public boolean isAssociatedTo(String targetId, String associationTypeKey) throws JAXRException {
        for (Association association : associationList()) {
            SyneNiaAssociation a = (SyneNiaAssociation) association;
            if (targetId.equals(id(a.getTargetObjectKey()))
                    && (associationTypeKey == null || associationTypeKey.equals(id(a.getAssociationTypeKey())))) {
                return true;
            }
        }
        return false;
    }

    /** The objects that consume this one (the sources of Consumes associations to it). */
    public Collection<RegistryObject> getConsumers() throws JAXRException {
        List<RegistryObject> consumers = new ArrayList<RegistryObject>();
        if (lcm != null) {
            for (Object association : lcm.getRegistryService().getBusinessQueryManager().findAssociations(null, null,
                    key.getId(), Collections.singletonList(Constants.ASSOCIATION_TYPE_CONSUMES)).getCollection()) {
                consumers.add(((Association) association).getSourceObject());
            }
        }
        return consumers;
    }

    /** An internal object is one the registry's clients keep for themselves, not shown to users. */
    public boolean isInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public boolean isPropagatePermissions() throws JAXRException {
        return propagatePermissions;
    }

    public void setPropagatePermissions(boolean propagatePermissions) throws JAXRException {
        this.propagatePermissions = propagatePermissions;
    }

    public boolean isPropagateProfilePermissions() throws JAXRException {
        return propagateProfilePermissions;
    }

    public void setPropagateProfilePermissions(boolean propagateProfilePermissions) throws JAXRException {
        this.propagateProfilePermissions = propagateProfilePermissions;
    }

    /** When the object was first saved (null before). */
    public Timestamp getCreationDate() {
        return trail().isEmpty() ? null : trail().get(0).getTimestamp();
    }

    /** When the object was last saved (null before). */
    public Timestamp getLastModificationDate() throws JAXRException {
        return trail().isEmpty() ? null : trail().get(trail().size() - 1).getTimestamp();
    }

    /**
     * Continues the audit trail of the object as saved (null for a new one) with an event; the
     * life cycle manager calls it when saving.
     */
    public void addAuditableEvent(SyneNiaRegistryObject saved, SyneNiaAuditableEvent event) {
        auditTrail = saved == null ? new ArrayList<SyneNiaAuditableEvent>() : new ArrayList<SyneNiaAuditableEvent>(saved.trail());
        auditTrail.add(event);
    }

    /** True unless the registry holds this object as it is now (a new object is modified). */
    public boolean isModified() throws JAXRException {
        RegistryObject saved = lookup(key.getId());
        return !(saved instanceof SyneNiaRegistryObject) || !((SyneNiaRegistryObject) saved).toXML().equals(toXML());
    }

    /** True while a connection holds a lock on this object. */
    public boolean isLocked() throws JAXRException {
        return lcm != null && getRegistryService().getConnection().isLocked(key.getId());
    }

    /** The audit trail; objects saved by an older stand-in have none. */
    private List<SyneNiaAuditableEvent> trail() {
        return auditTrail == null ? new ArrayList<SyneNiaAuditableEvent>() : auditTrail;
    }

    /** Objects changed through this one that are saved with it (none here). */
    public Collection<SyneNiaRegistryObject> getPendingObjects() {
        return new ArrayList<SyneNiaRegistryObject>();
    }

    // ==== Added for the type description stand-ins: the values of the classification,
    // relationship and file attributes of an object's type (see com.synenia.jaxr.type). Values of a
    // relationship attribute are associations of its type marked with its key (slot attributeKey),
    // those of a file attribute external links so marked.

    /** The concepts of the attribute's taxonomy the object is classified with. */
    public Collection<Object> getClassificationValue(com.synenia.jaxr.type.SyneNiaClassificationAttribute attribute)
            throws JAXRException {
        List<Object> values = new ArrayList<Object>();
        for (Classification classification : classifications) {
            if (inTaxonomy(classification, attribute)) {
                values.add(classification.getConcept());
            }
        }
        return values;
    }

    private boolean inTaxonomy(Classification classification, com.synenia.jaxr.type.SyneNiaClassificationAttribute attribute)
            throws JAXRException {
        Concept concept = classification.getConcept();
        javax.xml.registry.infomodel.ClassificationScheme scheme = concept == null ? null : concept.getClassificationScheme();
        return scheme != null && scheme.getKey().getId().equals(attribute.getTaxonomyKey());
    }

    /** Classifies the object with the concepts (or concept keys) given, in place of the former values. */
    public void setClassificationValue(com.synenia.jaxr.type.SyneNiaClassificationAttribute attribute, Collection values)
            throws JAXRException {
        for (Classification classification : new ArrayList<Classification>(classifications)) {
            if (inTaxonomy(classification, attribute)) {
                classifications.remove(classification);
            }
        }
        for (Object value : values == null ? Collections.emptyList() : values) {
            Concept concept = value instanceof Concept ? (Concept) value : (Concept) lookup(String.valueOf(value));
            if (concept == null) {
                throw new JAXRException("No concept " + value + " for the attribute " + attribute.getName());
            }
            SyneNiaClassification classification = new SyneNiaClassification(lcm);
            classification.setConcept(concept);
            addClassification(classification);
        }
    }

    private List<Association> marked(com.synenia.jaxr.type.SyneNiaRelationShipAttribute attribute) throws JAXRException {
        List<Association> marked = new ArrayList<Association>();
        for (Association association : associationList()) {
            if (attribute.marks((SyneNiaAssociation) association)) {
                marked.add(association);
            }
        }
        return marked;
    }

    /** The targets of the associations holding the relationship attribute's values. */
    public Collection<RegistryObject> getRelationShipValue(com.synenia.jaxr.type.SyneNiaRelationShipAttribute attribute)
            throws JAXRException {
        return new ArrayList<RegistryObject>(getRelationShipValueMap(attribute).keySet());
    }

    /** The targets with the slots of their associations (but the attribute key). */
    public Map<RegistryObject, Collection<Slot>> getRelationShipValueMap(
            com.synenia.jaxr.type.SyneNiaRelationShipAttribute attribute) throws JAXRException {
        Map<RegistryObject, Collection<Slot>> values = new LinkedHashMap<RegistryObject, Collection<Slot>>();
        for (Association association : marked(attribute)) {
            Collection<Slot> slots = new ArrayList<Slot>();
            for (Object slot : association.getSlots()) {
                if (!com.synenia.jaxr.type.SyneNiaAttribute.ATTRIBUTE_KEY_SLOT.equals(((Slot) slot).getName())) {
                    slots.add((Slot) slot);
                }
            }
            RegistryObject target = association.getTargetObject();
            if (target != null) {
                values.put(target, slots);
            }
        }
        return values;
    }

    /** Makes the objects the relationship attribute's values, in place of the former ones. */
    public void setRelationShipValue(com.synenia.jaxr.type.SyneNiaRelationShipAttribute attribute, Collection targets)
            throws JAXRException {
        Map<RegistryObject, Collection<Slot>> values = new LinkedHashMap<RegistryObject, Collection<Slot>>();
        for (Object target : targets == null ? Collections.emptyList() : targets) {
            values.put((RegistryObject) target, Collections.<Slot>emptyList());
        }
        setRelationShipValueMap(attribute, values);
    }

    /** Makes the objects the relationship attribute's values, each association with the slots given. */
    public void setRelationShipValueMap(com.synenia.jaxr.type.SyneNiaRelationShipAttribute attribute,
            Map<RegistryObject, Collection<Slot>> values) throws JAXRException {
        Concept type = (Concept) lookup(attribute.getAssociationTypeKey());
        if (type == null) {
            throw new JAXRException("No association type for the attribute " + attribute.getName());
        }
        associationList().removeAll(marked(attribute));
        for (Map.Entry<RegistryObject, Collection<Slot>> value : values.entrySet()) {
            SyneNiaAssociation association = new SyneNiaAssociation(lcm);
            association.setTargetObject(value.getKey());
            association.setAssociationType(type);
            association.addSlots(value.getValue());
            association.addSlot(new SyneNiaSlot(com.synenia.jaxr.type.SyneNiaAttribute.ATTRIBUTE_KEY_SLOT,
                    Collections.singletonList(attribute.getAttributeKey()), null));
            addAssociation(association);
        }
    }

    /** The external links holding the file attribute's values. */
    public Collection<ExternalLink> getFileAsExternalLink(com.synenia.jaxr.type.SyneNiaFileAttribute attribute)
            throws JAXRException {
        List<ExternalLink> links = new ArrayList<ExternalLink>();
        for (ExternalLink link : externalLinks) {
            if (attribute.marks(link)) {
                links.add(link);
            }
        }
        return links;
    }

    /** The URIs of the file attribute's values. */
    public Collection<String> getFileValue(com.synenia.jaxr.type.SyneNiaFileAttribute attribute) throws JAXRException {
        List<String> uris = new ArrayList<String>();
        for (ExternalLink link : getFileAsExternalLink(attribute)) {
            uris.add(link.getExternalURI());
        }
        return uris;
    }

    public void setFileWithExternalLink(com.synenia.jaxr.type.SyneNiaFileAttribute attribute, Collection<ExternalLink> links)
            throws JAXRException {
        setFileWithExternalLink(attribute, links, true);
    }

    /** Adds the links as the file attribute's values; with replace set, in place of the former ones. */
    public void setFileWithExternalLink(com.synenia.jaxr.type.SyneNiaFileAttribute attribute, Collection<ExternalLink> links,
            boolean replace) throws JAXRException {
        if (replace) {
            externalLinks.removeAll(getFileAsExternalLink(attribute));
        }
        for (ExternalLink link : links == null ? Collections.<ExternalLink>emptyList() : links) {
            if (!attribute.marks(link)) {
                link.addSlot(new SyneNiaSlot(com.synenia.jaxr.type.SyneNiaAttribute.ATTRIBUTE_KEY_SLOT,
                        Collections.singletonList(attribute.getAttributeKey()), null));
            }
            externalLinks.remove(link);
            externalLinks.add(link);
        }
    }

    /** Links the URIs as the file attribute's values; with replace set, in place of the former ones. */
    public void setFileValue(com.synenia.jaxr.type.SyneNiaFileAttribute attribute, Collection<String> uris, boolean replace)
            throws JAXRException {
        List<ExternalLink> links = new ArrayList<ExternalLink>();
        for (String uri : uris == null ? Collections.<String>emptyList() : uris) {
            SyneNiaExternalLink link = new SyneNiaExternalLink(lcm);
            link.setExternalURI(uri);
            link.setName(new SyneNiaInternationalString(Locale.getDefault(), uri.substring(uri.lastIndexOf('/') + 1)));
            links.add(link);
        }
        setFileWithExternalLink(attribute, links, replace);
    }

    /** The store removes a deleted object at once, so an object read from it is never deleted. */
    public boolean isDeleted() {
        return false;
    }
}
