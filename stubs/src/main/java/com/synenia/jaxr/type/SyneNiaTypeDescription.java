/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): a type
 * description (asset type). It has a qualified name {namespace}local (plain for the JAXR types),
 * a display name, a description, the concept that stands for the type, the keys of concepts it is
 * classified with (its settings: searchable, versionable, ...), its slot, classification, file,
 * relationship, computed and JAXR attributes, icons, profiles with their sequence, and the types
 * whose instances consume its instances. Type descriptions are kept in the registry store (section
 * "types", by name); one read through a connection looks its concepts and profiles up there.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

public class SyneNiaTypeDescription implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Store section of the type descriptions, by name. */
    public static final String SECTION = "types";

    private String namespaceUri = "";
    private String localPart;
    private InternationalString displayName = new SyneNiaInternationalString();
    private String description;
    private String conceptKey;
    private final Set<String> classificationKeys = new LinkedHashSet<String>();
    private final Map<String, SyneNiaSlotDescription> slots = new LinkedHashMap<String, SyneNiaSlotDescription>();
    private final List<SyneNiaClassificationAttribute> classificationAttributes = new ArrayList<SyneNiaClassificationAttribute>();
    private final List<SyneNiaFileAttribute> fileAttributes = new ArrayList<SyneNiaFileAttribute>();
    private final List<SyneNiaRelationShipAttribute> relationShipAttributes = new ArrayList<SyneNiaRelationShipAttribute>();
    private final List<SyneNiaComputedAttribute> computedAttributes = new ArrayList<SyneNiaComputedAttribute>();
    private final List<SyneNiaJaxrAttribute> jaxrAttributes = new ArrayList<SyneNiaJaxrAttribute>();
    private ExternalLink iconLink;
    private ExternalLink largeIconLink;
    private byte[] icon;
    private byte[] largeIcon;
    private String iconMediaType;
    private String largeIconMediaType;
    private final List<String> profileKeys = new ArrayList<String>();
    private final List<String> profileSequence = new ArrayList<String>();
    private final List<String> consumableTypeNames = new ArrayList<String>();
    private boolean stored;
    private transient SyneNiaLifeCycleManager lcm;
    private transient Concept concept;

    public SyneNiaTypeDescription() {
        for (String name : new String[] {"name", "description"}) {
            jaxrAttributes.add(new SyneNiaJaxrAttribute(name));
        }
    }

    // ---- name

    /** {namespace}local, or the local part alone when there is no namespace. */
    public String getName() {
        return namespaceUri == null || namespaceUri.isEmpty() ? localPart : "{" + namespaceUri + "}" + localPart;
    }

    public void setName(String name) throws JAXRException {
        if (name == null || name.isEmpty()) {
            throw new JAXRException("A type description needs a name");
        }
        int end = name.startsWith("{") ? name.indexOf('}') : -1;
        namespaceUri = end > 0 ? name.substring(1, end) : "";
        localPart = name.substring(end + 1);
    }

    public String getLocalPart() {
        return localPart;
    }

    public void setLocalPart(String localPart) {
        this.localPart = localPart;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public void setNamespaceUri(String namespaceUri) {
        this.namespaceUri = namespaceUri == null ? "" : namespaceUri;
    }

    /** The name made a valid XML NCName: characters not allowed there become '_'. */
    public String ncName(String name) {
        StringBuilder nc = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean ok = Character.isLetter(c) || c == '_' || i > 0 && (Character.isDigit(c) || c == '.' || c == '-');
            nc.append(ok ? c : '_');
        }
        return nc.toString();
    }

    public InternationalString getDisplayName() throws JAXRException {
        return displayName;
    }

    public void setDisplayName(InternationalString displayName) throws JAXRException {
        SyneNiaInternationalString copy = new SyneNiaInternationalString();
        if (displayName != null) {
            copy.addLocalizedStrings(displayName.getLocalizedStrings());
        }
        this.displayName = copy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // ---- concept and classifications

    /** The concept standing for this type (null until the type has one). */
    public Concept getConcept() throws JAXRException {
        if (concept == null && conceptKey != null && lcm != null) {
            concept = (Concept) lookup(conceptKey);
        }
        return concept;
    }

    public void setConcept(Concept concept) throws JAXRException {
        this.concept = concept;
        this.conceptKey = concept == null ? null : concept.getKey().getId();
    }

    public String getConceptKey() {
        return conceptKey;
    }

    /** True for a description read from the registry (or saved there), false for a new one. */
    public boolean isStored() {
        return stored;
    }

    public void setStored(boolean stored) {
        this.stored = stored;
    }

    /** Names the concept standing for this type by its key. */
    public void setConceptKey(String conceptKey) {
        this.conceptKey = conceptKey;
        this.concept = null;
    }

    public void addClassification(String conceptKey) {
        classificationKeys.add(conceptKey);
    }

    public void removeClassification(String conceptKey) {
        classificationKeys.remove(conceptKey);
    }

    public boolean isClassifiedWith(String conceptKey) throws JAXRException {
        return classificationKeys.contains(conceptKey);
    }

    public boolean isBaseType() throws JAXRException {
        return this instanceof SyneNiaBaseTypeDescription;
    }

    public boolean isVirtualType() throws JAXRException {
        return this instanceof SyneNiaVirtualTypeDescription;
    }

    // ---- attributes

    public Map<String, SyneNiaSlotDescription> getSlotDescriptions() throws JAXRException {
        return new LinkedHashMap<String, SyneNiaSlotDescription>(slots);
    }

    public SyneNiaSlotDescription getSlotDescription(String name) {
        return slots.get(name);
    }

    public Collection<String> getSlotNames() {
        return new ArrayList<String>(slots.keySet());
    }

    public void addSlotDescription(SyneNiaSlotDescription slot) throws JAXRException {
        if (slot.getName() == null) {
            throw new JAXRException("A slot description needs a name");
        }
        slot.owner = this;
        slots.put(slot.getName(), slot);
    }

    public void addSlotDescriptions(Collection<SyneNiaSlotDescription> slotDescriptions) throws JAXRException {
        for (SyneNiaSlotDescription slot : slotDescriptions) {
            addSlotDescription(slot);
        }
    }

    public void removeSlotDescription(String name) throws JAXRException {
        slots.remove(name);
    }

    public void clearSlots() throws JAXRException {
        slots.clear();
    }

    public Collection<SyneNiaClassificationAttribute> getClassificationAttributes() throws JAXRException {
        return new ArrayList<SyneNiaClassificationAttribute>(classificationAttributes);
    }

    public void addClassificationAtribute(SyneNiaClassificationAttribute attribute) throws JAXRException {
        add(classificationAttributes, attribute);
    }

    public void removeClassificationAtribute(SyneNiaClassificationAttribute attribute) throws JAXRException {
        classificationAttributes.remove(attribute);
    }

    public Collection<SyneNiaFileAttribute> getFileAttributes() throws JAXRException {
        return new ArrayList<SyneNiaFileAttribute>(fileAttributes);
    }

    public void addFileAtribute(SyneNiaFileAttribute attribute) throws JAXRException {
        add(fileAttributes, attribute);
    }

    public void removeFileAtribute(SyneNiaFileAttribute attribute) throws JAXRException {
        fileAttributes.remove(attribute);
    }

    public Collection<SyneNiaRelationShipAttribute> getRelationShipAttributes() throws JAXRException {
        return new ArrayList<SyneNiaRelationShipAttribute>(relationShipAttributes);
    }

    public void addRelationShipAtribute(SyneNiaRelationShipAttribute attribute) throws JAXRException {
        add(relationShipAttributes, attribute);
    }

    public void removeRelationShipAtribute(SyneNiaRelationShipAttribute attribute) throws JAXRException {
        relationShipAttributes.remove(attribute);
    }

    public Collection<SyneNiaComputedAttribute> getComputedAttributes() throws JAXRException {
        return new ArrayList<SyneNiaComputedAttribute>(computedAttributes);
    }

    public void addComputedAttribute(SyneNiaComputedAttribute attribute) throws JAXRException {
        add(computedAttributes, attribute);
    }

    public void removeComputedAttribute(SyneNiaComputedAttribute attribute) {
        computedAttributes.remove(attribute);
    }

    public Collection<SyneNiaJaxrAttribute> getJaxrAttributes() throws JAXRException {
        return new ArrayList<SyneNiaJaxrAttribute>(jaxrAttributes);
    }

    /** Every attribute of the type, of all kinds. */
    public List<SyneNiaAttribute> getAllAttributes() {
        List<SyneNiaAttribute> all = new ArrayList<SyneNiaAttribute>(slots.values());
        all.addAll(classificationAttributes);
        all.addAll(fileAttributes);
        all.addAll(relationShipAttributes);
        all.addAll(computedAttributes);
        all.addAll(jaxrAttributes);
        return all;
    }

    private <T extends SyneNiaAttribute> void add(List<T> list, T attribute) throws JAXRException {
        if (attribute.getName() == null) {
            throw new JAXRException("An attribute needs a name");
        }
        for (SyneNiaAttribute held : getAllAttributes()) {
            if (attribute.getName().equals(held.getName()) && !held.equals(attribute)) {
                throw new JAXRException("Type " + getName() + " already has an attribute " + attribute.getName());
            }
        }
        attribute.owner = this;
        list.remove(attribute);
        list.add(attribute);
    }

    // ---- icons

    public ExternalLink getIconLink() {
        return iconLink;
    }

    public void setIconLink(ExternalLink iconLink) {
        this.iconLink = iconLink;
    }

    public ExternalLink getLargeIconLink() {
        return largeIconLink;
    }

    public void setLargeIconLink(ExternalLink largeIconLink) {
        this.largeIconLink = largeIconLink;
    }

    public void setIconInputStream(InputStream in) throws IOException {
        icon = in == null ? null : read(in);
    }

    public void setLargeIconInputStream(InputStream in) throws IOException {
        largeIcon = in == null ? null : read(in);
    }

    /** Icon content set and not yet stored in the repository (null when none). */
    public byte[] getIcon() {
        return icon;
    }

    public byte[] getLargeIcon() {
        return largeIcon;
    }

    public String getIconMediaType() {
        return iconMediaType;
    }

    public void setIconMediaType(String iconMediaType) {
        this.iconMediaType = iconMediaType;
    }

    public String getLargeIconMediaType() {
        return largeIconMediaType;
    }

    public void setLargeIconMediaType(String largeIconMediaType) {
        this.largeIconMediaType = largeIconMediaType;
    }

    /** Forgets icon content once it is stored. */
    public void clearIconContent() {
        icon = null;
        largeIcon = null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- profiles and consumable types

    /** Keys of the profiles of this type. */
    public List<String> getProfileKeys() {
        return new ArrayList<String>(profileKeys);
    }

    public void addProfileKey(String key, String profileId) {
        if (!profileKeys.contains(key)) {
            profileKeys.add(key);
        }
        if (profileId != null && !profileSequence.contains(profileId)) {
            profileSequence.add(profileId);
        }
    }

    public void removeProfileKey(String key, String profileId) {
        profileKeys.remove(key);
        profileSequence.remove(profileId);
    }

    public Collection<RegistryEntry> getProfiles() throws JAXRException {
        List<RegistryEntry> profiles = new ArrayList<RegistryEntry>();
        for (String key : profileKeys) {
            RegistryObject profile = lookup(key);
            if (profile instanceof RegistryEntry) {
                profiles.add((RegistryEntry) profile);
            }
        }
        return profiles;
    }

    /** The profiles of this type classified with the concept of this key. */
    public Collection<RegistryEntry> getProfiles(String conceptKey) throws JAXRException {
        List<RegistryEntry> profiles = new ArrayList<RegistryEntry>();
        for (RegistryEntry profile : getProfiles()) {
            if (((SyneNiaRegistryObject) profile).isClassifiedWith(conceptKey)) {
                profiles.add(profile);
            }
        }
        return profiles;
    }

    /** The profile ids (sequence numbers as strings) in the order the type shows its profiles. */
    public Collection<String> getProfileSequence() throws JAXRException {
        return new ArrayList<String>(profileSequence);
    }

    public void setProfileSequence(Collection<String> profileIds) throws JAXRException {
        profileSequence.clear();
        profileSequence.addAll(profileIds);
    }

    public Collection<SyneNiaTypeDescription> getConsumableTypes() throws JAXRException {
        List<SyneNiaTypeDescription> types = new ArrayList<SyneNiaTypeDescription>();
        for (String name : consumableTypeNames) {
            SyneNiaTypeDescription type = lcm == null ? null : read(lcm, name);
            if (type != null) {
                types.add(type);
            }
        }
        return types;
    }

    public void setConsumableTypes(Collection<SyneNiaTypeDescription> types) {
        consumableTypeNames.clear();
        for (SyneNiaTypeDescription type : types) {
            consumableTypeNames.add(type.getName());
        }
    }

    // ---- the store

    /** Binds this description (as read from the registry) to a connection's life cycle manager. */
    public void attach(SyneNiaLifeCycleManager lifeCycleManager) {
        this.lcm = lifeCycleManager;
        for (SyneNiaAttribute attribute : getAllAttributes()) {
            attribute.owner = this;
        }
    }

    public SyneNiaLifeCycleManager getLifeCycleManager() {
        return lcm;
    }

    RegistryStore store() throws JAXRException {
        return lcm == null ? null : lcm.getRegistryService().getConnection().getRegistryStore();
    }

    RegistryObject lookup(String key) throws JAXRException {
        return lcm == null ? null : lcm.getRegistryService().getBusinessQueryManager().getRegistryObject(key);
    }

    /**
     * A new type description or attribute for the life cycle manager's createObject: TypeDescription,
     * SlotDescription, ClassificationAttribute, FileAttribute, RelationShipAttribute or
     * ComputedAttribute; null for other names.
     */
    public static Object newTypeObject(SyneNiaLifeCycleManager lcm, String name) {
        SyneNiaTypeDescription type = "TypeDescription".equals(name) ? new SyneNiaBaseTypeDescription() : null;
        SyneNiaAttribute attribute = "SlotDescription".equals(name) ? new SyneNiaSlotDescription()
                : "ClassificationAttribute".equals(name) ? new SyneNiaClassificationAttribute()
                : "FileAttribute".equals(name) ? new SyneNiaFileAttribute()
                : "RelationShipAttribute".equals(name) ? new SyneNiaRelationShipAttribute()
                : "ComputedAttribute".equals(name) ? new SyneNiaComputedAttribute() : null;
        if (type != null) {
            type.attach(lcm);
            return type;
        }
        if (attribute != null) {
            attribute.owner = new SyneNiaBaseTypeDescription();
            attribute.owner.attach(lcm);
        }
        return attribute;
    }

    /** The type description of this name the registry holds, bound to the connection; or null. */
    public static SyneNiaTypeDescription read(SyneNiaLifeCycleManager lcm, String name) throws JAXRException {
        RegistryStore store = lcm.getRegistryService().getConnection().getRegistryStore();
        SyneNiaTypeDescription type = name == null ? null : (SyneNiaTypeDescription) store.getKept(SECTION, name);
        if (type != null) {
            type.attach(lcm);
        }
        return type;
    }

    /** Every type description the registry holds, bound to the connection. */
    public static List<SyneNiaTypeDescription> readAll(SyneNiaLifeCycleManager lcm) throws JAXRException {
        List<SyneNiaTypeDescription> types = new ArrayList<SyneNiaTypeDescription>();
        for (Object type : lcm.getRegistryService().getConnection().getRegistryStore().getKeptSection(SECTION).values()) {
            ((SyneNiaTypeDescription) type).attach(lcm);
            types.add((SyneNiaTypeDescription) type);
        }
        return types;
    }

    /** The XML form the registry's XQuery module gives of a type description (names looked up in the store). */
    public String toXML(RegistryStore store) throws JAXRException {
        StringBuilder xml = new StringBuilder("<cs:typeDescription xmlns:cs=\"http://namespaces.SyneNia.com/Schema/jaxr\">");
        XmlText.element(xml, "cs:name", getName());
        XmlText.element(xml, "cs:key", conceptKey);
        xml.append("<cs:displayName>");
        for (Object ls : displayName.getLocalizedStrings()) {
            XmlText.element(xml, "cs:localString", ((LocalizedString) ls).getValue());
        }
        xml.append("</cs:displayName><cs:description>");
        XmlText.element(xml, "cs:localString", description);
        xml.append("</cs:description>");
        String[] groups = {"slotDescriptions", "classificationAttributes", "fileAttributes", "relationshipAttributes"};
        List<List<? extends SyneNiaAttribute>> lists = new ArrayList<List<? extends SyneNiaAttribute>>();
        lists.add(new ArrayList<SyneNiaAttribute>(slots.values()));
        lists.add(classificationAttributes);
        lists.add(fileAttributes);
        lists.add(relationShipAttributes);
        for (int i = 0; i < groups.length; i++) {
            xml.append("<cs:").append(groups[i]).append('>');
            for (SyneNiaAttribute attribute : lists.get(i)) {
                attribute.owner = this;
                xml.append(attribute.toXML(store));
            }
            xml.append("</cs:").append(groups[i]).append('>');
        }
        return xml.append("</cs:typeDescription>").toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getName() + "]";
    }
}
