/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): finds the registry
 * objects of the stand-in registry, by key, by name pattern (SQL-like % and _ wildcards; case
 * insensitive unless FindQualifier.CASE_SENSITIVE_MATCH; FindQualifier.EXACT_NAME_MATCH compares
 * whole names), by classification (all of them, or any with FindQualifier.OR_ALL_KEYS), by path,
 * by association, and through XQuery predicates (createSyneNiaBusinessQuery). Every object
 * returned is a copy, bound to this connection.
 */
package com.synenia.jaxr;

import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.RegistryObject;

public class SyneNiaQueryManager implements BusinessQueryManager {

    private final SyneNiaRegistryService registryService;

    SyneNiaQueryManager(SyneNiaRegistryService registryService) {
        this.registryService = registryService;
    }

    public SyneNiaRegistryService getRegistryService() {
        return registryService;
    }

    RegistryStore store() {
        return registryService.getConnection().getStore();
    }

    /** Copies of the stored objects that satisfy the filter, bound to this connection. */
    List<RegistryObject> select(Predicate<SyneNiaRegistryObject> filter) throws JAXRException {
        List<RegistryObject> result = new ArrayList<RegistryObject>();
        for (SyneNiaRegistryObject ro : store().select(filter)) {
            ro.attach(registryService.getBusinessLifeCycleManager());
            result.add(ro);
        }
        return result;
    }

    /** A query over the objects of the given type names or object type keys (all objects if none). */
    public SyneNiaBusinessQuery createSyneNiaBusinessQuery(Collection<String> objectTypes, Collection findQualifiers)
            throws JAXRException {
        return new SyneNiaBusinessQuery(this, objectTypes);
    }

    public SyneNiaBusinessQuery createSyneNiaBusinessQuery(String objectType, Collection findQualifiers)
            throws JAXRException {
        return createSyneNiaBusinessQuery(Collections.singletonList(objectType), findQualifiers);
    }

    // ---- by key

    public RegistryObject getRegistryObject(String id) throws JAXRException {
        SyneNiaRegistryObject ro = id == null ? null : store().get(id);
        ro = ro == null && id != null ? registryService.getConnection().getPending(id) : ro;
        if (ro != null) {
            ro.attach(registryService.getBusinessLifeCycleManager());
        }
        return ro;
    }

    /** The object with this key if it is of the type (a JAXR interface name or a type name). */
    public RegistryObject getRegistryObject(String id, String objectType) throws JAXRException {
        RegistryObject ro = getRegistryObject(id);
        return ro != null && isOfType((SyneNiaRegistryObject) ro, objectType) ? ro : null;
    }

    public BulkResponse getRegistryObjects(Collection keys) throws JAXRException {
        List<RegistryObject> found = new ArrayList<RegistryObject>();
        for (Object key : keys) {
            RegistryObject ro = getRegistryObject(((Key) key).getId());
            if (ro != null) {
                found.add(ro);
            }
        }
        return new SyneNiaBulkResponse(found);
    }

    public BulkResponse getRegistryObjects(Collection keys, String objectType) throws JAXRException {
        List<RegistryObject> found = new ArrayList<RegistryObject>();
        for (Object ro : getRegistryObjects(keys).getCollection()) {
            if (isOfType((SyneNiaRegistryObject) ro, objectType)) {
                found.add((RegistryObject) ro);
            }
        }
        return new SyneNiaBulkResponse(found);
    }

    /** The objects the logged-on user owns. */
    public BulkResponse getRegistryObjects() throws JAXRException {
        String owner = registryService.getConnection().requireUser().getKey().getId();
        return new SyneNiaBulkResponse(select(ro -> owner.equals(ro.getOwnerKey())));
    }

    public BulkResponse getRegistryObjects(String objectType) throws JAXRException {
        String owner = registryService.getConnection().requireUser().getKey().getId();
        return new SyneNiaBulkResponse(select(ro -> owner.equals(ro.getOwnerKey()) && isOfType(ro, objectType)));
    }

    static boolean isOfType(SyneNiaRegistryObject ro, String objectType) {
        if (objectType.equals(ro.getTypeName())) {
            return true;
        }
        try {
            return Class.forName("javax.xml.registry.infomodel." + objectType).isInstance(ro);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // ---- finds

    public BulkResponse findAssociations(Collection findQualifiers, String sourceObjectId, String targetObjectId,
            Collection associationTypes) throws JAXRException {
        return new SyneNiaBulkResponse(select(ro -> ro instanceof SyneNiaAssociation
                && matchesKey(((SyneNiaAssociation) ro).getSourceObjectKey(), sourceObjectId)
                && matchesKey(((SyneNiaAssociation) ro).getTargetObjectKey(), targetObjectId)
                && matchesType((SyneNiaAssociation) ro, associationTypes)));
    }

    /** Associations the logged-on user saved (every association of the registry is confirmed). */
    public BulkResponse findCallerAssociations(Collection findQualifiers, Boolean confirmedByCaller,
            Boolean confirmedByOtherParty, Collection associationTypes) throws JAXRException {
        String owner = registryService.getConnection().requireUser().getKey().getId();
        // confirmedByCaller and confirmedByOtherParty are ignored in this stub, which returns
        // every association the caller owns that has one of the types, whereas the JAXR
        // BusinessQueryManager contract narrows the result by the confirmation state these
        // arguments give.
        return new SyneNiaBulkResponse(select(ro -> ro instanceof SyneNiaAssociation && owner.equals(ro.getOwnerKey())
                && matchesType((SyneNiaAssociation) ro, associationTypes)));
    }

    public BulkResponse findClassificationSchemes(Collection findQualifiers, Collection namePatterns,
            Collection classifications, Collection externalLinks) throws JAXRException {
        // externalLinks is ignored in this stub, so schemes are filtered only by type, name and
        // classification, whereas the JAXR BusinessQueryManager contract also requires the given
        // external links.
        return find("ClassificationScheme", findQualifiers, namePatterns, classifications);
    }

    public ClassificationScheme findClassificationSchemeByName(Collection findQualifiers, String namePattern)
            throws JAXRException {
        Collection<?> found = findClassificationSchemes(findQualifiers, Collections.singletonList(namePattern), null, null)
                .getCollection();
        if (found.size() > 1) {
            throw new InvalidRequestException("More than one classification scheme matches " + namePattern);
        }
        return found.isEmpty() ? null : (ClassificationScheme) found.iterator().next();
    }

    public BulkResponse findConcepts(Collection findQualifiers, Collection namePatterns, Collection classifications,
            Collection externalIdentifiers, Collection externalLinks) throws JAXRException {
        // externalIdentifiers and externalLinks are ignored in this stub, whereas the JAXR
        // BusinessQueryManager contract also filters concepts by them.
        return find("Concept", findQualifiers, namePatterns, classifications);
    }

    /** The concept at /scheme/value/value..., the scheme named by its key or its name. */
    public Concept findConceptByPath(String path) throws JAXRException {
        // a step may be a qualified name {namespace}local whose namespace holds slashes
        String[] steps = path.replaceFirst("^/", "").split("/(?![^{}]*\\})");
        RegistryObject parent = getRegistryObject(steps[0], "ClassificationScheme");
        if (parent == null) {
            parent = findClassificationSchemeByName(Collections.singletonList(FindQualifier.EXACT_NAME_MATCH), steps[0]);
        }
        for (int i = 1; i < steps.length && parent != null; i++) {
            Collection<?> children = parent instanceof Concept ? ((Concept) parent).getChildrenConcepts()
                    : ((ClassificationScheme) parent).getChildrenConcepts();
            RegistryObject next = null;
            for (Object child : children) {
                if (steps[i].equals(((Concept) child).getValue())) {
                    next = (Concept) child;
                }
            }
            parent = next;
        }
        return steps.length > 1 ? (Concept) parent : null;
    }

    /** Organizations; the registry holds no specification links, so specifications must be none. */
    public BulkResponse findOrganizations(Collection findQualifiers, Collection namePatterns, Collection classifications,
            Collection specifications, Collection externalIdentifiers, Collection externalLinks) throws JAXRException {
        noSpecifications(specifications);
        return findObjects(findQualifiers, "Organization", namePatterns, null, classifications, externalIdentifiers,
                externalLinks);
    }

    /** Services (of the organization, if given); specifications must be none, as for organizations. */
    public BulkResponse findServices(Key orgKey, Collection findQualifiers, Collection namePatterns,
            Collection classifications, Collection specifications) throws JAXRException {
        noSpecifications(specifications);
        List<RegistryObject> services = new ArrayList<RegistryObject>();
        for (Object service : findObjects(findQualifiers, "Service", namePatterns, null, classifications, null, null)
                .getCollection()) {
            if (orgKey == null || orgKey.getId().equals(((SyneNiaService) service).getProvidingOrganizationKey())) {
                services.add((RegistryObject) service);
            }
        }
        return new SyneNiaBulkResponse(services);
    }

    public BulkResponse findServiceBindings(Key serviceKey, Collection findQualifiers, Collection classifications,
            Collection specifications) throws JAXRException {
        throw new UnsupportedCapabilityException("service bindings");
    }

    public BulkResponse findRegistryPackages(Collection findQualifiers, Collection namePatterns,
            Collection classifications, Collection externalLinks) throws JAXRException {
        throw new UnsupportedCapabilityException("registry packages");
    }

    private BulkResponse find(String type, Collection qualifiers, Collection namePatterns, Collection classifications)
            throws JAXRException {
        Collection<?> q = qualifiers == null ? Collections.emptyList() : qualifiers;
        List<Pattern> patterns = new ArrayList<Pattern>();
        if (namePatterns != null) {
            for (Object pattern : namePatterns) {
                patterns.add(namePattern(pattern.toString(), q));
            }
        }
        return new SyneNiaBulkResponse(select(ro -> isOfType(ro, type) && matchesName(ro, patterns)
                && matchesClassifications(ro, classifications, q.contains(FindQualifier.OR_ALL_KEYS))));
    }

    static Pattern namePattern(String pattern, Collection<?> qualifiers) {
        String regex;
        if (qualifiers.contains(FindQualifier.EXACT_NAME_MATCH)) {
            regex = Pattern.quote(pattern);
        } else {
            StringBuilder sb = new StringBuilder();
            for (String part : pattern.split("(?=[%_])|(?<=[%_])")) {
                sb.append("%".equals(part) ? ".*" : "_".equals(part) ? "." : Pattern.quote(part));
            }
            regex = sb.toString();
        }
        return Pattern.compile(regex, qualifiers.contains(FindQualifier.CASE_SENSITIVE_MATCH) ? 0
                : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    private static boolean matchesName(SyneNiaRegistryObject ro, List<Pattern> patterns) {
        if (patterns.isEmpty()) {
            return true;
        }
        try {
            for (Object ls : ro.getName().getLocalizedStrings()) {
                String value = ((LocalizedString) ls).getValue();
                for (Pattern pattern : patterns) {
                    if (value != null && pattern.matcher(value).matches()) {
                        return true;
                    }
                }
            }
        } catch (JAXRException e) {
            return false;
        }
        return false;
    }

    private static boolean matchesClassifications(SyneNiaRegistryObject ro, Collection<?> wanted, boolean any) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        for (Object w : wanted) {
            boolean found = false;
            for (Object c : ro.getClassifications()) {
                found |= sameClassification((SyneNiaClassification) c, (SyneNiaClassification) w);
            }
            if (found == any) {
                return any;
            }
        }
        return !any;
    }

    private static boolean sameClassification(SyneNiaClassification held, SyneNiaClassification wanted) {
        if (wanted.getConceptKey() != null) {
            return wanted.getConceptKey().equals(held.getConceptKey());
        }
        return held.getConceptKey() == null && Objects.equals(held.getClassificationSchemeKey(), wanted.getClassificationSchemeKey())
                && Objects.equals(held.getValue(), wanted.getValue());
    }

    private static boolean matchesKey(Key key, String id) {
        try {
            return id == null || key != null && id.equals(key.getId());
        } catch (JAXRException e) {
            return false;
        }
    }

    private static boolean matchesType(SyneNiaAssociation association, Collection<?> types) {
        if (types == null || types.isEmpty()) {
            return true;
        }
        for (Object type : types) {
            String id;
            try {
                id = type instanceof Concept ? ((Concept) type).getKey().getId() : type.toString();
            } catch (JAXRException e) {
                continue;
            }
            if (matchesKey(association.getAssociationTypeKey(), id)) {
                return true;
            }
        }
        return false;
    }

    // ---- added for the library (003_api): finds by type, name, predicate and association

    /** Qualifiers: no implicit sort of the result by name or date. */
    public static final List<String> NO_SORT_QUALIFIER = Collections.unmodifiableList(
            Arrays.asList("noImplicitSortByName", "noImplicitSortByDate"));
    /** Qualifiers: names are matched whole, as given. */
    public static final List<String> EXACT_NAME_QUALIFIER = Collections.unmodifiableList(
            Arrays.asList(FindQualifier.EXACT_NAME_MATCH));
    /** Name patterns matching any name. */
    public static final List<String> ANY_NAME_PATTERN = Collections.unmodifiableList(Arrays.asList("%"));

    /**
     * The objects of the type (a type name or the key of an object type concept) whose name
     * matches a pattern and whose description matches a description pattern (all if none given),
     * classified as given (all of the classifications, or any with FindQualifier.OR_ALL_KEYS),
     * with all the external links given (by key). The registry holds no external identifiers: an
     * object found by some has none of them. Sorted by name unless "noImplicitSortByName".
     */
    public BulkResponse findObjects(Collection findQualifiers, String objectType, Collection namePatterns,
            Collection descriptionPatterns, Collection classifications, Collection externalIdentifiers,
            Collection externalLinks) throws JAXRException {
        return findObjects(findQualifiers, Collections.singletonList(objectType), namePatterns, descriptionPatterns,
                classifications, externalIdentifiers, externalLinks);
    }

    /** As findObjects of one type, over objects of any of the types. */
    public BulkResponse findObjects(Collection findQualifiers, Collection<String> objectTypes, Collection namePatterns,
            Collection descriptionPatterns, Collection classifications, Collection externalIdentifiers,
            Collection externalLinks) throws JAXRException {
        Collection<?> q = findQualifiers == null ? Collections.emptyList() : findQualifiers;
        List<String> types = typeNames(objectTypes);
        List<String> virtualTypes = virtualTypeKeys(types);
        List<Pattern> names = patterns(namePatterns, q);
        List<Pattern> descriptions = patterns(descriptionPatterns, q);
        if (externalIdentifiers != null && !externalIdentifiers.isEmpty()) {
            return new SyneNiaBulkResponse(new ArrayList<RegistryObject>());
        }
        List<RegistryObject> found = select(ro -> (isOfAnyType(ro, types) || isClassifiedWithAny(ro, virtualTypes))
                && matchesName(ro, names)
                && matchesText(ro.getDescription(), descriptions)
                && matchesClassifications(ro, classifications, q.contains(FindQualifier.OR_ALL_KEYS))
                && hasLinks(ro, externalLinks));
        return new SyneNiaBulkResponse(sorted(found, q));
    }

    /**
     * The objects of the type satisfying the XQuery predicate on $ro (all if none given), the
     * prolog extension (if given) declaring what the predicate uses.
     */
    public BulkResponse findObjects(Collection findQualifiers, String objectType, String prologExtension,
            String predicate) throws JAXRException {
        if (predicate == null) {
            return findObjects(findQualifiers, objectType, null, null, null, null, null);
        }
        Collection<?> q = findQualifiers == null ? Collections.emptyList() : findQualifiers;
        SyneNiaBusinessQuery query = createSyneNiaBusinessQuery(typeNames(Collections.singletonList(objectType)), q);
        if (prologExtension != null) {
            query.addPrologExtension(prologExtension);
        }
        query.addPredicate(predicate);
        List<RegistryObject> found = new ArrayList<RegistryObject>();
        for (Object ro : query.execute().getCollection()) {
            found.add((RegistryObject) ro);
        }
        return new SyneNiaBulkResponse(sorted(found, q));
    }

    /** The objects of the type that have an association of one of the types (any if none) to the target. */
    public BulkResponse findObjectsByAssociation(Collection findQualifiers, String objectType, String targetObjectId,
            Collection associationTypes) throws JAXRException {
        List<String> types = typeNames(Collections.singletonList(objectType));
        List<RegistryObject> found = new ArrayList<RegistryObject>();
        for (Object association : findAssociations(findQualifiers, null, targetObjectId, associationTypes).getCollection()) {
            RegistryObject source = ((Association) association).getSourceObject();
            if (source != null && isOfAnyType((SyneNiaRegistryObject) source, types) && !found.contains(source)) {
                found.add(source);
            }
        }
        Collection<?> q = findQualifiers == null ? Collections.emptyList() : findQualifiers;
        return new SyneNiaBulkResponse(sorted(found, q));
    }

    /** The users whose login name matches a pattern. */
    public BulkResponse findUsers(Collection findQualifiers, Collection namePatterns) throws JAXRException {
        return findObjects(findQualifiers, "User", namePatterns, null, null, null, null);
    }

    /** Type names, the keys of object type concepts replaced by the concepts' values. */
    private List<String> typeNames(Collection<String> objectTypes) throws JAXRException {
        List<String> names = new ArrayList<String>();
        for (String type : objectTypes) {
            RegistryObject concept = type != null && type.startsWith("uddi:") ? getRegistryObject(type) : null;
            names.add(concept instanceof Concept ? ((Concept) concept).getValue() : type);
        }
        return names;
    }

    // Portals: objects of a virtual type (classified with its concept) are found by the type's name

    private List<String> virtualTypeKeys(List<String> types) throws JAXRException {
        List<String> keys = new ArrayList<String>();
        for (String type : types) {
            com.synenia.jaxr.type.SyneNiaTypeDescription description = type == null ? null : getTypeDescription(type);
            if (description instanceof com.synenia.jaxr.type.SyneNiaVirtualTypeDescription && description.getConceptKey() != null) {
                keys.add(description.getConceptKey());
            }
        }
        return keys;
    }

    private static boolean isClassifiedWithAny(SyneNiaRegistryObject ro, List<String> conceptKeys) {
        try {
            for (String key : conceptKeys) {
                if (ro.isClassifiedWith(key)) {
                    return true;
                }
            }
            return false;
        } catch (JAXRException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isOfAnyType(SyneNiaRegistryObject ro, List<String> types) {
        for (String type : types) {
            if (type != null && isOfType(ro, type)) {
                return true;
            }
        }
        return false;
    }

    private static List<Pattern> patterns(Collection<?> given, Collection<?> qualifiers) {
        List<Pattern> patterns = new ArrayList<Pattern>();
        if (given != null) {
            for (Object pattern : given) {
                patterns.add(namePattern(pattern.toString(), qualifiers));
            }
        }
        return patterns;
    }

    private static boolean matchesText(InternationalString text, List<Pattern> patterns) {
        if (patterns.isEmpty()) {
            return true;
        }
        try {
            for (Object ls : text.getLocalizedStrings()) {
                String value = ((LocalizedString) ls).getValue();
                for (Pattern pattern : patterns) {
                    if (value != null && pattern.matcher(value).matches()) {
                        return true;
                    }
                }
            }
        } catch (JAXRException e) {
            return false;
        }
        return false;
    }

    private static boolean hasLinks(SyneNiaRegistryObject ro, Collection<?> links) {
        if (links == null) {
            return true;
        }
        for (Object link : links) {
            if (!ro.getExternalLinks().contains(link)) {
                return false;
            }
        }
        return true;
    }

    private static List<RegistryObject> sorted(List<RegistryObject> found, Collection<?> qualifiers) {
        if (!qualifiers.contains("noImplicitSortByName")) {
            found.sort(Comparator.comparing(SyneNiaQueryManager::sortName, String.CASE_INSENSITIVE_ORDER));
        }
        return found;
    }

    private static String sortName(RegistryObject ro) {
        try {
            return String.valueOf(((SyneNiaInternationalString) ro.getName()).getLocalStringValue(Locale.getDefault()));
        } catch (JAXRException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void noSpecifications(Collection<?> specifications) throws JAXRException {
        if (specifications != null && !specifications.isEmpty()) {
            throw new UnsupportedCapabilityException("specification links");
        }
    }

    // ==== Added for the type description stand-ins

    /** The type description (asset type) of this name, or null. */
    public com.synenia.jaxr.type.SyneNiaTypeDescription getTypeDescription(String typeName) throws JAXRException {
        return com.synenia.jaxr.type.SyneNiaTypeDescription.read(registryService.getBusinessLifeCycleManager(), typeName);
    }

    /** The virtual types of the registry. */
    public Collection<com.synenia.jaxr.type.SyneNiaVirtualTypeDescription> getAllVirtualTypeDescriptions()
            throws JAXRException {
        List<com.synenia.jaxr.type.SyneNiaVirtualTypeDescription> types =
                new ArrayList<com.synenia.jaxr.type.SyneNiaVirtualTypeDescription>();
        for (Object type : com.synenia.jaxr.type.SyneNiaTypeDescription.readAll(registryService.getBusinessLifeCycleManager())) {
            if (type instanceof com.synenia.jaxr.type.SyneNiaVirtualTypeDescription) {
                types.add((com.synenia.jaxr.type.SyneNiaVirtualTypeDescription) type);
            }
        }
        return types;
    }
}
