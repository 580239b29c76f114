/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): creates,
 * saves and deletes profiles. A profile is a registry entry of the type
 * {http://namespaces.SyneNia.com/Schema}Profile holding its profile id (its sequence number, in
 * the slot profileID) and the names of the type attributes it shows (slot attributes); a computed
 * profile names a template archive (an extrinsic object, slot profileTemplate) and its template
 * type (slot profileTemplateType). setAttributes, setProfileTemplate and setProfileTemplateType
 * save the profile; the other setters change it in memory.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaSlot;
import com.synenia.jaxr.type.PredefinedTypes;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaTypeDescription;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.Slot;

public class ProfileManager extends Managers {

    public static final String PROFILE_TEMPLATE_SLOT = "{http://namespaces.SyneNia.com/Schema}profileTemplate";
    public static final String PROFILE_TEMPLATE_TYPE_SLOT = "{http://namespaces.SyneNia.com/Schema}profileTemplateType";
    /** Concept the profiles made for a type through createProfile(name, type) are classified with. */
    public static final String BUI_PROFILE = "uddi:6e9ac58b-b3a8-11e1-a5d1-e08bddce8055";
    /** Name of the properties file in a template archive naming its classes. */
    private static final String TEMPLATE_PROPERTIES = "config.properties";

    public ProfileManager(Connection connection) {
        super(connection);
    }

    /** A new (unsaved) profile without attributes or profile id. */
    public RegistryEntry createProfile(String name) throws JAXRException {
        SyneNiaRegistryEntry profile = (SyneNiaRegistryEntry) lcm().createObject(PredefinedTypes.PROFILE_TYPE);
        profile.setName(lcm().createInternationalString(name));
        profile.addSlot(new SyneNiaSlot(PredefinedTypes.ATTRIBUTES_SLOT, Collections.emptyList(), null));
        return profile;
    }

    /** A new profile of the type, saved with the next profile id of the type. */
    public RegistryEntry createProfile(String name, SyneNiaTypeDescription type) throws JAXRException {
        RegistryEntry profile = createProfile(name);
        SyneNiaConcept bui = new SyneNiaConcept(null);
        bui.setKey(new SyneNiaKey(BUI_PROFILE));
        SyneNiaClassification classification = new SyneNiaClassification(lcm());
        classification.setConcept(bui);
        profile.addClassification(classification);
        addProfileSequenceNumber(profile, type);
        saveProfile(profile);
        return profile;
    }

    /** Gives a profile without profile id the next one of the type; returns the profile. */
    public RegistryEntry addProfileSequenceNumber(RegistryEntry profile, SyneNiaTypeDescription type) throws JAXRException {
        if (profileId(profile) == null) {
            int max = 0;
            Set<String> ids = new LinkedHashSet<String>(type.getProfileSequence());
            for (RegistryEntry held : type.getProfiles()) {
                ids.add(profileId(held));
            }
            for (String id : ids) {
                max = id == null ? max : Math.max(max, Integer.parseInt(id));
            }
            profile.addSlot(lcm().createSlot(PredefinedTypes.PROFILE_ID_SLOT, String.valueOf(max + 1), null));
            if (store().get(profile.getKey().getId()) != null) {
                saveProfile(profile);
            }
        }
        return profile;
    }

    /** The profile id of the profile (its first profileID value), or null. */
    static String profileId(RegistryEntry profile) throws JAXRException {
        Slot slot = profile.getSlot(PredefinedTypes.PROFILE_ID_SLOT);
        return slot == null || slot.getValues().isEmpty() ? null : (String) slot.getValues().iterator().next();
    }

    public int getSequenceNumber(RegistryEntry profile) throws JAXRException {
        String id = profileId(profile);
        return id == null ? 0 : Integer.parseInt(id);
    }

    public void saveProfile(RegistryEntry profile) throws JAXRException {
        lcm().saveObjects(Collections.singletonList(profile));
    }

    /** Deletes the profile and takes it from the types; a predefined profile cannot be deleted. */
    public void deleteProfile(RegistryEntry profile) throws JAXRException {
        if (isPredifinedProfile(profile)) {
            throw new JAXRException("A predefined profile cannot be deleted: " + profile.getKey().getId());
        }
        String id = profileId(profile);
        for (SyneNiaTypeDescription type : SyneNiaTypeDescription.readAll(lcm())) {
            if (type.getProfileKeys().contains(profile.getKey().getId())) {
                type.removeProfileKey(profile.getKey().getId(), id);
                store().putKept(SyneNiaTypeDescription.SECTION, type.getName(), type);
            }
        }
        lcm().deleteObjects(Collections.singletonList(profile.getKey()));
    }

    public boolean isPredifinedProfile(RegistryEntry profile) throws JAXRException {
        return ((SyneNiaRegistryObject) profile).isPredefined();
    }

    /** Every profile the registry holds. */
    public Collection<RegistryEntry> getProfiles() throws JAXRException {
        List<RegistryEntry> profiles = new ArrayList<RegistryEntry>();
        for (SyneNiaRegistryObject ro : store().select(ro -> PredefinedTypes.PROFILE_TYPE.equals(ro.getTypeName()))) {
            profiles.add((RegistryEntry) qm().getRegistryObject(ro.getKey().getId()));
        }
        return profiles;
    }

    // ---- attributes of a profile

    private static List<String> names(RegistryEntry profile) throws JAXRException {
        Slot slot = profile.getSlot(PredefinedTypes.ATTRIBUTES_SLOT);
        List<String> names = new ArrayList<String>();
        if (slot != null) {
            for (Object name : slot.getValues()) {
                names.add((String) name);
            }
        }
        return names;
    }

    private void setNames(RegistryEntry profile, Collection<String> names) throws JAXRException {
        if (isPredifinedProfile(profile)) {
            throw new JAXRException("The attributes of a predefined profile cannot be changed");
        }
        profile.addSlot(lcm().createSlot(PredefinedTypes.ATTRIBUTES_SLOT, new ArrayList<String>(new LinkedHashSet<String>(names)), null));
    }

    public void addAttribute(RegistryEntry profile, String attributeName) throws JAXRException {
        addAttributes(profile, Collections.singletonList(attributeName));
    }

    public void addAttributes(RegistryEntry profile, Collection<String> attributeNames) throws JAXRException {
        List<String> names = names(profile);
        names.addAll(attributeNames);
        setNames(profile, names);
    }

    public void removeAttribute(RegistryEntry profile, String attributeName) throws JAXRException {
        List<String> names = names(profile);
        names.remove(attributeName);
        setNames(profile, names);
    }

    /** Replaces the profile's attributes and saves it. */
    public void setAttributes(RegistryEntry profile, Collection<String> attributeNames) throws JAXRException {
        setNames(profile, attributeNames);
        saveProfile(profile);
    }

    /** The attributes the profile names, as the types having the profile describe them. */
    public Collection<com.synenia.jaxr.assettype.SyneNiaAttribute> getAttributes(RegistryEntry profile) throws JAXRException {
        List<com.synenia.jaxr.assettype.SyneNiaAttribute> attributes = new ArrayList<com.synenia.jaxr.assettype.SyneNiaAttribute>();
        List<SyneNiaTypeDescription> types = SyneNiaTypeDescription.readAll(lcm());
        for (String name : names(profile)) {
            for (SyneNiaTypeDescription type : types) {
                SyneNiaAttribute found = null;
                if (type.getProfileKeys().contains(profile.getKey().getId())) {
                    for (SyneNiaAttribute attribute : type.getAllAttributes()) {
                        found = found == null && name.equals(attribute.getName()) ? attribute : found;
                    }
                }
                if (found != null) {
                    attributes.add(com.synenia.jaxr.assettype.SyneNiaAttribute.wrap(found));
                    break;
                }
            }
        }
        return attributes;
    }

    // ---- computed profiles

    public void setProfileTemplate(RegistryEntry profile, SyneNiaExtrinsicObject template) throws JAXRException {
        profile.addSlot(lcm().createSlot(PROFILE_TEMPLATE_SLOT, template.getKey().getId(), null));
        new AssetTypeManager(connection()).saveTemplate(template);
        saveProfile(profile);
    }

    public void setProfileTemplateType(RegistryEntry profile, Concept templateType) throws JAXRException {
        profile.addSlot(lcm().createSlot(PROFILE_TEMPLATE_TYPE_SLOT, templateType.getKey().getId(), null));
        saveProfile(profile);
    }

    public Class<?> loadProfileTemplateClass(SyneNiaRegistryEntry profile, String registryUrl, String classProperty)
            throws JAXRException {
        return loadProfileTemplateClass(profile, registryUrl, classProperty, null);
    }

    /**
     * Loads the class of a computed profile: the profile's template archive (a zip held by the
     * registry at the URL) holds config.properties, naming the class under the property, and the
     * jars (or classes) it comes from.
     */
    public Class<?> loadProfileTemplateClass(SyneNiaRegistryEntry profile, String registryUrl, String classProperty,
            Properties sslProperties) throws JAXRException {
        Slot slot = profile.getSlot(PROFILE_TEMPLATE_SLOT);
        if (slot == null || slot.getValues().isEmpty()) {
            throw new JAXRException("The profile has no template: " + profile.getKey().getId());
        }
        SyneNiaRegistryObject template = RegistryStore.forUrl(registryUrl).get((String) slot.getValues().iterator().next());
        if (!(template instanceof SyneNiaExtrinsicObject) || ((SyneNiaExtrinsicObject) template).getRepositoryItem() == null) {
            throw new JAXRException("The template of the profile is missing: " + slot.getValues());
        }
        try (InputStream in = ((SyneNiaExtrinsicObject) template).getRepositoryItem().getInputStream()) {
            Path dir = unzip(in);
            Properties properties = new Properties();
            try (InputStream props = Files.newInputStream(dir.resolve(TEMPLATE_PROPERTIES))) {
                properties.load(props);
            }
            String className = properties.getProperty(classProperty);
            if (className == null) {
                throw new JAXRException("The template names no class under " + classProperty);
            }
            List<URL> urls = new ArrayList<URL>();
            urls.add(dir.toUri().toURL());
            try (java.util.stream.Stream<Path> files = Files.walk(dir)) {
                for (Path jar : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".jar"))::iterator) {
                    urls.add(jar.toUri().toURL());
                }
            }
            return new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader()).loadClass(className);
        } catch (IOException | ClassNotFoundException e) {
            throw new JAXRException("Cannot load the class of the profile template", e);
        }
    }

    private static Path unzip(InputStream in) throws IOException {
        Path dir = Files.createTempDirectory("profile-template");
        dir.toFile().deleteOnExit();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                Path target = dir.resolve(entry.getName()).normalize();
                if (!target.startsWith(dir)) {
                    throw new IOException("Bad entry in the template archive: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(zip, target);
                    target.toFile().deleteOnExit();
                }
            }
        }
        return dir;
    }
}
