/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): creates,
 * reads, saves and deletes type descriptions (asset types) of the registry, their attributes and
 * profiles, and their settings (each setting is a classification of the type by a fixed concept).
 * Saving a type keeps its description in the store, makes its object type concept (named by its
 * display name) and stores set icon content in the repository. A predefined type, or one that has
 * instances, cannot be deleted.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.PredefinedTypes;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaComputedAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;
import com.synenia.jaxr.type.TypeModule;
import com.synenia.util.RepositoryConnector;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

public class AssetTypeManager extends Managers {

    /** Concepts a type is classified with for its settings. */
    public static final String VISIBLE_IN_SEARCH = "uddi:08933f6f-eab5-11dc-97f4-e1a32b63ab99";
    public static final String VISIBLE_IN_BROWSE = "uddi:08933f6f-eab5-11dc-97f4-8a22d74b429b";
    public static final String TOP_LEVEL = "uddi:08933f6f-eab5-11dc-97f4-ab77596395f9";
    public static final String LIFECYCLE = "uddi:08933f6f-eab5-11dc-97f4-821a06111f2a";
    public static final String POLICY_SCOPE = "uddi:08933f6f-eab5-11dc-97f4-ee1ca4ecde30";
    public static final String VERSIONABLE = "uddi:8f185bdf-0cac-11de-a1ea-fb2f4f2e2149";
    public static final String REPORTS = "uddi:01e924c2-15c5-11dd-93d5-8a104f104f98";
    public static final String CONSUMER_REGISTRATION = "uddi:e699452e-8ed7-11dd-ac3b-d206523e7751";
    public static final String EXCLUDE_SUBTYPES = "uddi:013dcc79-9867-11e3-b6c0-cea6b0a7bfd4";
    /** Set on every type made here or by the framework's type manager. */
    private static final String USER_DEFINED = "uddi:cc21b423-bb0e-11dd-924b-c307fe3cad80";
    /** Repository folder of the icons of types. */
    private static final String ICON_FOLDER = "/projects/SyneNia/types/icons/";

    public AssetTypeManager(Connection connection) {
        super(connection);
    }

    // ---- types

    /** A new (unsaved) type {namespace}schemaName with its object type concept. */
    public SyneNiaTypeDescription createAssetType(String displayName, String description, String schemaName,
            String namespace) throws JAXRException {
        SyneNiaTypeDescription type = new SyneNiaBaseTypeDescription();
        type.setName(namespace == null || namespace.isEmpty() ? schemaName : "{" + namespace + "}" + schemaName);
        type.setDisplayName(lcm().createInternationalString(displayName));
        type.setDescription(description);
        type.addClassification(VISIBLE_IN_SEARCH);
        type.addClassification(USER_DEFINED);
        SyneNiaConcept concept = (SyneNiaConcept) lcm().createObject("Concept");
        concept.setKey(new SyneNiaKey(RegistryStore.keyOf("ObjectType/" + type.getName())));
        concept.setValue(type.getName());
        concept.setName(type.getDisplayName());
        concept.setParent(qm().getRegistryObject(RegistryStore.OBJECT_TYPE_SCHEME_KEY));
        type.setConcept(concept);
        type.attach(lcm());
        return type;
    }

    public boolean isAssetTypeExists(String name) throws JAXRException {
        return store().getKept(SyneNiaTypeDescription.SECTION, name) != null;
    }

    public SyneNiaTypeDescription getAssetType(String name) throws JAXRException {
        return SyneNiaTypeDescription.read(lcm(), name);
    }

    public Collection<SyneNiaTypeDescription> getAssetTypes() throws JAXRException {
        return SyneNiaTypeDescription.readAll(lcm());
    }

    /** The types relationship attributes may point to: every type. */
    public Collection<SyneNiaTypeDescription> getAllTargetTypes() throws JAXRException {
        return SyneNiaTypeDescription.readAll(lcm());
    }

    /** True when a virtual type is made from the type whose concept has this key. */
    public boolean hasSubTypes(String conceptKey) throws JAXRException {
        for (SyneNiaTypeDescription type : SyneNiaTypeDescription.readAll(lcm())) {
            if (type instanceof SyneNiaBaseTypeDescription && conceptKey.equals(type.getConceptKey())) {
                return !((SyneNiaBaseTypeDescription) type).getVirtualTypes().isEmpty();
            }
        }
        return false;
    }

    /** The association types: the concepts of the AssociationType scheme. */
    @SuppressWarnings("unchecked")
    public Collection<Concept> getAssociationTypes() throws JAXRException {
        ClassificationScheme scheme = (ClassificationScheme) qm().getRegistryObject(RegistryStore.ASSOCIATION_TYPE_SCHEME_KEY);
        return new ArrayList<Concept>(scheme.getChildrenConcepts());
    }

    /** The types association objects may have: the Association type. */
    public Collection<Concept> getRelationShipTypes() throws JAXRException {
        return Collections.singletonList(SyneNiaTypeDescription.read(lcm(), "Association").getConcept());
    }

    /**
     * Saves the type: its description, its object type concept, and icon content set on it (into
     * the repository, linked from the type). A new type may not take the name of another.
     */
    public void saveAssetType(SyneNiaTypeDescription type, Locale locale, RepositoryConnector repository)
            throws Exception {
        SyneNiaTypeDescription held = SyneNiaTypeDescription.read(lcm(), type.getName());
        if (held != null && (!type.isStored() || !held.getConceptKey().equals(type.getConceptKey()))) {
            throw new JAXRException("INMJRE0021: an asset type named " + type.getName() + " exists already");
        }
        if (type.getConceptKey() == null) {
            type.setConceptKey(RegistryStore.keyOf("ObjectType/" + type.getName()));
        }
        if (type.getIcon() != null) {
            type.setIconLink(storeIcon(repository, type.getLocalPart(), type.getIcon(), type.getIconMediaType()));
        }
        if (type.getLargeIcon() != null) {
            type.setLargeIconLink(storeIcon(repository, type.getLocalPart() + "_large", type.getLargeIcon(),
                    type.getLargeIconMediaType()));
        }
        type.clearIconContent();
        for (SyneNiaComputedAttribute computed : type.getComputedAttributes()) {
            saveTemplate(computed.getAttributeTemplate());
        }
        type.setStored(true);
        store().putKept(SyneNiaTypeDescription.SECTION, type.getName(), type);
        if (!type.isVirtualType()) {
            SyneNiaConcept concept = store().objectTypeConcept(type.getName());
            concept.setName(type.getDisplayName());
            classifyConcept(concept, VERSIONABLE, type.isClassifiedWith(VERSIONABLE));
            classifyConcept(concept, ASSET_TYPE, type.isClassifiedWith(USER_DEFINED) || concept.isClassifiedWith(ASSET_TYPE));
            if (type.getDescription() != null) {
                concept.setDescription(lcm().createInternationalString(type.getDescription()));
            }
            classifyConcept(concept, type);
            store().put(concept);
        }
        TypeModule.write(store());
        type.attach(lcm());
    }

    /** Saves a computed attribute's or profile's template archive that the registry does not hold yet. */
    void saveTemplate(RegistryObject template) throws JAXRException {
        if (template != null && store().get(template.getKey().getId()) == null) {
            lcm().saveObjects(Collections.singletonList(template));
        }
    }

    private ExternalLink storeIcon(RepositoryConnector repository, String name, byte[] content, String mediaType)
            throws Exception {
        if (repository == null) {
            throw new JAXRException("An icon is stored in the repository; no repository connector was given");
        }
        repository.createResource(new ByteArrayInputStream(content), mediaType, ICON_FOLDER + name, true);
        return lcm().createExternalLink(repository.getRepositoryUrl() + ICON_FOLDER + name, "");
    }

    /** Deletes the type, its concept and its icons; refused for predefined types and types in use. */
    public void deleteAssetType(SyneNiaTypeDescription type, Locale locale, RepositoryConnector repository)
            throws Exception {
        String name = type.getName();
        SyneNiaRegistryObject concept = type.getConceptKey() == null ? null : store().get(type.getConceptKey());
        if (concept != null && concept.isPredefined()) {
            throw new JAXRException("The predefined type " + name + " cannot be deleted");
        }
        if (!store().select(ro -> name.equals(ro.getTypeName())).isEmpty()) {
            throw new JAXRException("The type " + name + " has instances and cannot be deleted");
        }
        for (ExternalLink icon : new ExternalLink[] {type.getIconLink(), type.getLargeIconLink()}) {
            String url = icon == null ? null : icon.getExternalURI();
            if (repository != null && url != null && url.startsWith(repository.getRepositoryUrl())
                    && repository.resourceExists(url)) {
                repository.removeResource(url);
            }
        }
        store().removeKept(SyneNiaTypeDescription.SECTION, name);
        if (concept != null) {
            store().remove(concept.getKey().getId());
        }
        TypeModule.write(store());
    }

    // ---- settings

    /** The settings a type's concept carries as classifications (queries on concepts read them there). */
    private static final List<String> SETTINGS = java.util.Arrays.asList(VISIBLE_IN_SEARCH, VISIBLE_IN_BROWSE,
            TOP_LEVEL, LIFECYCLE, POLICY_SCOPE, VERSIONABLE, REPORTS, CONSUMER_REGISTRATION, EXCLUDE_SUBTYPES);

    /** Makes the concept's setting classifications those of the type (listing types). */
    public static void classifyConcept(SyneNiaRegistryObject concept, SyneNiaTypeDescription type) throws JAXRException {
        for (String key : SETTINGS) {
            classifyConcept(concept, key, type.isClassifiedWith(key));
        }
        if (type.isClassifiedWith(ASSET_TYPE)) {
            classifyConcept(concept, ASSET_TYPE, true);
        }
    }

    // New version and download: clients read these settings of a type from its concept
    /** The AssetType concept: the object type concepts of asset types are classified with it. */
    public static final String ASSET_TYPE = "uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb";

    /** Classifies the object type concept of a type with the concept of this key, or removes that classification. */
    public static void classifyConcept(SyneNiaRegistryObject concept, String conceptKey, boolean on) throws JAXRException {
        for (Object held : new ArrayList<Object>(concept.getClassifications())) {
            if (conceptKey.equals(((com.synenia.jaxr.infomodel.SyneNiaClassification) held).getConceptKey())) {
                concept.removeClassification((javax.xml.registry.infomodel.Classification) held);
            }
        }
        if (on) {
            SyneNiaConcept classifying = new SyneNiaConcept(null);
            classifying.setKey(new SyneNiaKey(conceptKey));
            com.synenia.jaxr.infomodel.SyneNiaClassification classification = new com.synenia.jaxr.infomodel.SyneNiaClassification(null);
            classification.setConcept(classifying);
            concept.addClassification(classification);
        }
    }

    private static void classify(SyneNiaTypeDescription type, String conceptKey, boolean on) {
        if (on) {
            type.addClassification(conceptKey);
        } else {
            type.removeClassification(conceptKey);
        }
    }

    public void setAsTopLevel(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, TOP_LEVEL, on);
    }

    public void setEnableInAssetBrowse(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, VISIBLE_IN_BROWSE, on);
    }

    public void setEnableInAssetSearch(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, VISIBLE_IN_SEARCH, on);
    }

    public void setEnableForLifeCycle(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, LIFECYCLE, on);
    }

    public void setEnableForPolicyScope(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, POLICY_SCOPE, on);
    }

    public void setEnableForVesioning(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, VERSIONABLE, on);
    }

    public void setEnableForReport(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, REPORTS, on);
    }

    public void setConsumerApplicationRequired(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, CONSUMER_REGISTRATION, on);
    }

    public void setExcludeSubTypes(SyneNiaTypeDescription type, boolean on) throws JAXRException {
        classify(type, EXCLUDE_SUBTYPES, on);
    }

    public void setConsumableTypes(SyneNiaTypeDescription type, Collection<SyneNiaTypeDescription> consumableTypes) throws JAXRException {
        type.setConsumableTypes(consumableTypes);
    }

    // ---- attributes

    /**
     * A new slot attribute; the data types CS:multiLineString and CS:internationalMultiLineString
     * give a long string (or international string).
     */
    public com.synenia.jaxr.assettype.SyneNiaAttribute createAttribute(String name, String description, String dataType,
            String displayName) {
        SyneNiaSlotDescription slot = new SyneNiaSlotDescription();
        slot.setName(name);
        slot.setDescription(description);
        slot.setDisplayName(displayName);
        boolean longString = "CS:multiLineString".equals(dataType) || "CS:internationalMultiLineString".equals(dataType);
        slot.setLongString(longString);
        slot.setDataType("CS:multiLineString".equals(dataType) ? "xs:string"
                : "CS:internationalMultiLineString".equals(dataType) ? "CS:internationalStringType" : dataType);
        return new SlotTypeAttribute(slot);
    }

    public com.synenia.jaxr.assettype.SyneNiaAttribute createClassificationAttribute(String name, String description,
            ClassificationScheme taxonomy) throws JAXRException {
        if (taxonomy == null) {
            throw new JAXRException("A classification attribute needs a taxonomy: " + name);
        }
        SyneNiaClassificationAttribute attribute = new SyneNiaClassificationAttribute();
        attribute.setName(name);
        attribute.setDescription(description);
        attribute.setTaxonomy(taxonomy);
        return new ClassificationAttribute(attribute);
    }

    public com.synenia.jaxr.assettype.SyneNiaAttribute createFileAttribute(String name, String description) {
        SyneNiaFileAttribute attribute = new SyneNiaFileAttribute();
        attribute.setName(name);
        attribute.setDescription(description);
        return new FileAttribute(attribute);
    }

    public com.synenia.jaxr.assettype.SyneNiaAttribute createComputedAttribute(String name, String description) {
        SyneNiaComputedAttribute attribute = new SyneNiaComputedAttribute();
        attribute.setName(name);
        attribute.setDescription(description);
        return new CSComputedAttribute(attribute);
    }

    public com.synenia.jaxr.assettype.SyneNiaAttribute createRelationShipAttribute(String name, String description,
            Concept relationShipType, Concept associationType, Collection<Concept> targetTypes) throws JAXRException {
        if (associationType == null) {
            throw new JAXRException("A relationship attribute needs an association type: " + name);
        }
        SyneNiaRelationShipAttribute attribute = new SyneNiaRelationShipAttribute();
        attribute.setName(name);
        attribute.setDescription(description);
        attribute.setRelationShipType(relationShipType);
        attribute.setAssociationType(associationType);
        attribute.addTargetTypes(targetTypes);
        return new RelationshipAttribute(attribute);
    }

    /** Adds the attribute to the type; a slot named without a namespace takes the type's. */
    public void addAttribute(SyneNiaTypeDescription type, com.synenia.jaxr.assettype.SyneNiaAttribute wrapper)
            throws JAXRException {
        SyneNiaAttribute attribute = wrapper.getSyneNiaAttribute();
        if (attribute instanceof SyneNiaSlotDescription) {
            if (!attribute.getName().startsWith("{")) { // search: those of the JAXR types are in the JAXR namespace
                attribute.setName("{" + (type.getNamespaceUri().isEmpty() ? com.synenia.jaxr.infomodel.Constants.JAXR_NAMESPACE
                        : type.getNamespaceUri()) + "}" + attribute.getName());
            }
            type.addSlotDescription((SyneNiaSlotDescription) attribute);
        } else if (attribute instanceof SyneNiaClassificationAttribute) {
            type.addClassificationAtribute((SyneNiaClassificationAttribute) attribute);
        } else if (attribute instanceof SyneNiaFileAttribute) {
            type.addFileAtribute((SyneNiaFileAttribute) attribute);
        } else if (attribute instanceof SyneNiaRelationShipAttribute) {
            type.addRelationShipAtribute((SyneNiaRelationShipAttribute) attribute);
        } else if (attribute instanceof SyneNiaComputedAttribute) {
            type.addComputedAttribute((SyneNiaComputedAttribute) attribute);
        } else {
            throw new JAXRException("The JAXR attributes of a type cannot be added to: " + attribute.getName());
        }
    }

    /** Removes the attribute from the type; a predefined attribute stays. */
    public void removeAttribute(SyneNiaTypeDescription type, com.synenia.jaxr.assettype.SyneNiaAttribute wrapper)
            throws JAXRException {
        SyneNiaAttribute attribute = wrapper.getSyneNiaAttribute();
        if (attribute.isPredefined()) {
            throw new JAXRException("A predefined attribute cannot be removed: " + attribute.getName());
        }
        if (attribute instanceof SyneNiaSlotDescription) {
            type.removeSlotDescription(attribute.getName());
        } else if (attribute instanceof SyneNiaClassificationAttribute) {
            type.removeClassificationAtribute((SyneNiaClassificationAttribute) attribute);
        } else if (attribute instanceof SyneNiaFileAttribute) {
            type.removeFileAtribute((SyneNiaFileAttribute) attribute);
        } else if (attribute instanceof SyneNiaRelationShipAttribute) {
            type.removeRelationShipAtribute((SyneNiaRelationShipAttribute) attribute);
        } else if (attribute instanceof SyneNiaComputedAttribute) {
            type.removeComputedAttribute((SyneNiaComputedAttribute) attribute);
        }
    }

    /** The attribute of the type with this (qualified) name, or null. */
    public com.synenia.jaxr.assettype.SyneNiaAttribute getAttribute(SyneNiaTypeDescription type, String name) {
        for (SyneNiaAttribute attribute : type.getAllAttributes()) {
            if (attribute.getName().equals(name)) {
                return com.synenia.jaxr.assettype.SyneNiaAttribute.wrap(attribute);
            }
        }
        return null;
    }

    private SyneNiaAttribute byKey(SyneNiaTypeDescription type, String key, Class<?> kind) {
        for (SyneNiaAttribute attribute : type.getAllAttributes()) {
            if (kind.isInstance(attribute) && (attribute.getAttributeKey().equals(key) || attribute.getName().equals(key))) {
                return attribute;
            }
        }
        return null;
    }

    public ClassificationAttribute getClassificationAttribute(SyneNiaTypeDescription type, String key) {
        SyneNiaAttribute attribute = byKey(type, key, SyneNiaClassificationAttribute.class);
        return attribute == null ? null : new ClassificationAttribute((SyneNiaClassificationAttribute) attribute);
    }

    public FileAttribute getFileTypeAttribute(SyneNiaTypeDescription type, String key) {
        SyneNiaAttribute attribute = byKey(type, key, SyneNiaFileAttribute.class);
        return attribute == null ? null : new FileAttribute((SyneNiaFileAttribute) attribute);
    }

    public RelationshipAttribute getRelationshipAttribute(SyneNiaTypeDescription type, String key) {
        SyneNiaAttribute attribute = byKey(type, key, SyneNiaRelationShipAttribute.class);
        return attribute == null ? null : new RelationshipAttribute((SyneNiaRelationShipAttribute) attribute);
    }

    public CSComputedAttribute getComputedAttribute(SyneNiaTypeDescription type, String key) {
        SyneNiaAttribute attribute = byKey(type, key, SyneNiaComputedAttribute.class);
        return attribute == null ? null : new CSComputedAttribute((SyneNiaComputedAttribute) attribute);
    }

    // ---- profiles

    /** Gives the type the profile (and its profile id a place in the type's sequence). */
    public void addProfile(SyneNiaTypeDescription type, RegistryEntry profile) throws JAXRException {
        type.addProfileKey(profile.getKey().getId(), ProfileManager.profileId(profile));
    }

    public void removeProfile(SyneNiaTypeDescription type, RegistryEntry profile) throws JAXRException {
        type.removeProfileKey(profile.getKey().getId(), ProfileManager.profileId(profile));
    }

    public Collection<RegistryEntry> getProfiles(SyneNiaTypeDescription type) throws JAXRException {
        return type.getProfiles();
    }

    /** The generic profiles the registry holds, which any type may have. */
    public Collection<RegistryEntry> getGeneralProfiles() throws JAXRException {
        return profiles(PredefinedTypes.genericProfileKeys());
    }

    /** The generic profiles every type is to have. */
    public Collection<RegistryEntry> getMandatoryGenericProfiles() throws JAXRException {
        return profiles(PredefinedTypes.MANDATORY_PROFILES);
    }

    private List<RegistryEntry> profiles(List<String> keys) throws JAXRException {
        List<RegistryEntry> profiles = new ArrayList<RegistryEntry>();
        for (String key : keys) {
            RegistryObject profile = qm().getRegistryObject(key);
            if (profile instanceof RegistryEntry) {
                profiles.add((RegistryEntry) profile);
            }
        }
        return profiles;
    }

    /** The virtual types of the registry. */
    public Collection<SyneNiaVirtualTypeDescription> getVirtualTypes() throws JAXRException {
        List<SyneNiaVirtualTypeDescription> types = new ArrayList<SyneNiaVirtualTypeDescription>();
        for (SyneNiaTypeDescription type : SyneNiaTypeDescription.readAll(lcm())) {
            if (type instanceof SyneNiaVirtualTypeDescription) {
                types.add((SyneNiaVirtualTypeDescription) type);
            }
        }
        return types;
    }
}
