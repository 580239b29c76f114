/*
 * Stand-in for the registry server itself: the in-memory store of one registry, one per
 * query-manager URL. It keeps its own copy of every saved object and hands out copies, so that a
 * change is seen by others only once saved. When the system property synenia.standin.dir names a
 * folder, each store is loaded from and saved to a file there (named after the URL), so that
 * another process sees what one saved. A new store is filled with the registry's predefined
 * content: the object type and association type schemes (each association type with a forward
 * label named as its value), and the schemes and concepts the
 * registry's clients name by key. The store also holds the registry's repository (WebDAV files and
 * folders by path, served through javax.wvcm by org.apache.wvcm.ProviderImpl); a new store's
 * repository gets the files that META-INF/synenia/repository-seed.properties on the class path
 * name (repository path=class path resource).
 *
 * Users: INTERNAL\guest with an empty password, and INTERNAL\Administrator whose password is the
 * system property synenia.standin.adminPassword (without it, the administrator cannot log on).
 * Both belong to (and were submitted by) the default organization; the guest's key is the one the
 * registry's clients compare with. The administrator holds the SyneNia Administrator
 * role. The store also keeps the accounts of other users (login name and password, set by
 * setPassword) and the passwords that the password manager keeps under handles.
 */
package com.synenia.jaxr;

import com.synenia.jaxr.infomodel.Constants;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaOrganization;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaSlot;
import com.synenia.jaxr.infomodel.SyneNiaUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;

public final class RegistryStore implements Serializable {

    private static final long serialVersionUID = 1L;

    /** System property: folder the stores are saved to and loaded from. */
    public static final String DIRECTORY_PROPERTY = "synenia.standin.dir";
    /** System property: password of the administrator. */
    public static final String ADMIN_PASSWORD_PROPERTY = "synenia.standin.adminPassword";
    public static final String ADMINISTRATOR = "INTERNAL\\Administrator";
    public static final String GUEST = "INTERNAL\\guest";
    /** Key of the guest's user object, as the registry's clients name it. */
    public static final String GUEST_KEY = "uddi:8b1853d0-d5c2-11da-9724-d398792cda21";

    private static final Map<String, RegistryStore> STORES = new HashMap<String, RegistryStore>();

    private final String url;
    private final Map<String, SyneNiaRegistryObject> objects = new LinkedHashMap<String, SyneNiaRegistryObject>();
    /** Passwords of users other than the guest and the administrator, by login name. */
    private final Map<String, String> passwords = new HashMap<String, String>();

    private RegistryStore(String url) {
        this.url = url;
    }

    /** The store of the registry at this query-manager URL, loaded or created on first use. */
    public static synchronized RegistryStore forUrl(String url) throws JAXRException {
        RegistryStore store = STORES.get(url);
        if (store == null) {
            File file = file(url);
            store = file != null && file.isFile() ? load(file) : new RegistryStore(url).withPredefinedContent();
            STORES.put(url, store);
        }
        return store;
    }

    /** Drops the stores held in memory, so that the next use loads them again (or starts anew). */
    public static synchronized void reset() {
        STORES.clear();
    }

    public String getUrl() {
        return url;
    }

    /** A copy of the object with this key, or null. */
    public synchronized SyneNiaRegistryObject get(String id) throws JAXRException {
        SyneNiaRegistryObject ro = objects.get(id);
        return ro == null ? null : copy(ro);
    }

    /** Copies of the objects that satisfy the filter, in the order they were first saved. */
    public synchronized List<SyneNiaRegistryObject> select(Predicate<SyneNiaRegistryObject> filter) throws JAXRException {
        List<SyneNiaRegistryObject> result = new ArrayList<SyneNiaRegistryObject>();
        for (SyneNiaRegistryObject ro : objects.values()) {
            if (filter.test(ro)) {
                result.add(copy(ro));
            }
        }
        return result;
    }

    /** The XML forms of the objects that satisfy the filter, inside one cs:registry element. */
    public synchronized String render(Predicate<SyneNiaRegistryObject> filter) throws JAXRException {
        Map<String, List<Association>> bySource = new HashMap<String, List<Association>>();
        for (SyneNiaRegistryObject ro : objects.values()) {
            if (ro instanceof SyneNiaAssociation && ((SyneNiaAssociation) ro).getSourceObjectKey() != null) {
                bySource.computeIfAbsent(((SyneNiaAssociation) ro).getSourceObjectKey().getId(), k -> new ArrayList<Association>())
                        .add((Association) ro);
            }
        }
        StringBuilder xml = new StringBuilder("<cs:registry xmlns:cs=\"" + Constants.JAXR_NAMESPACE + "\">");
        for (SyneNiaRegistryObject ro : objects.values()) {
            if (filter.test(ro)) {
                ro.setLoadedAssociations(bySource.getOrDefault(ro.getKey().getId(), new ArrayList<Association>()));
                xml.append(ro.toXML());
                ro.setLoadedAssociations(null);
            }
        }
        return xml.append("</cs:registry>").toString();
    }

    public synchronized void put(SyneNiaRegistryObject ro) throws JAXRException {
        objects.put(ro.getKey().getId(), copy(ro));
        save();
    }

    public synchronized void remove(String id) throws JAXRException {
        objects.remove(id);
        save();
    }

    /** Sets the password of a user the store holds (not the guest's or the administrator's). */
    public synchronized void setPassword(String loginName, String password) throws JAXRException {
        passwords.put(loginName, password);
        save();
    }

    /** The user with this login name and password; a wrong name or password is refused. */
    public SyneNiaUser authenticate(String loginName, char[] password) throws JAXRException {
        SyneNiaRegistryObject user = get(userKey(loginName));
        if (!checkPassword(loginName, password == null ? "" : new String(password)) || !(user instanceof SyneNiaUser)) {
            throw new JAXRException("Logon refused for user " + loginName + ": wrong user name or password");
        }
        return (SyneNiaUser) user;
    }

    /** Key of the user object of this login name. */
    public static String userKey(String loginName) {
        return GUEST.equals(loginName) ? GUEST_KEY : derivedKey("User/" + loginName);
    }

    /** The object type concept whose value is the type name; created when first asked for. */
    public synchronized SyneNiaConcept objectTypeConcept(String typeName) throws JAXRException {
        String key = typeConceptKey(typeName);
        if (!objects.containsKey(key)) {
            objects.put(key, concept(OBJECT_TYPE_SCHEME_KEY, key, typeName));
            save();
        }
        return (SyneNiaConcept) get(key);
    }

    /** A key computed from a name, for content the registry creates itself. */
    static String derivedKey(String name) {
        return "uddi:" + UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    // ---- repository (WebDAV): files and folders by path ("/a/b"), the root "/" being a folder

    /** Content type the repository gives its folders. */
    public static final String FOLDER_CONTENT_TYPE = "httpd/unix-directory";

    private TreeMap<String, RepositoryItem> repository;

    private TreeMap<String, RepositoryItem> repository() {
        if (repository == null) {
            repository = new TreeMap<String, RepositoryItem>();
        }
        return repository;
    }

    /** The path in the repository's form: one leading slash, no trailing slash, no empty steps. */
    public static String repositoryPath(String path) {
        StringBuilder sb = new StringBuilder();
        for (String step : String.valueOf(path).split("/")) {
            if (!step.isEmpty() && !".".equals(step)) {
                sb.append('/').append(step);
            }
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /** A copy of the file or folder at the path, or null when there is none. */
    public synchronized RepositoryItem getRepositoryItem(String path) {
        String p = repositoryPath(path);
        RepositoryItem item = "/".equals(p) ? new RepositoryItem(null, FOLDER_CONTENT_TYPE, null) : repository().get(p);
        return item == null ? null : item.copy();
    }

    /** Paths of the direct members of a folder (all members below it when deep). */
    public synchronized List<String> getRepositoryMembers(String folder, boolean deep) {
        String p = repositoryPath(folder);
        String prefix = "/".equals(p) ? "/" : p + "/";
        List<String> members = new ArrayList<String>();
        for (String path : repository().tailMap(prefix, true).keySet()) {
            if (!path.startsWith(prefix)) {
                break;
            }
            if (deep || path.indexOf('/', prefix.length()) < 0) {
                members.add(path);
            }
        }
        return members;
    }

    /**
     * Stores a file or folder at the path, creating the missing folders above it; an existing
     * item keeps its creation date and owner. A file cannot stand above another item.
     */
    public synchronized void putRepositoryItem(String path, RepositoryItem item) throws JAXRException {
        String p = repositoryPath(path);
        if ("/".equals(p)) {
            throw new JAXRException("The repository root cannot be replaced");
        }
        for (int i = p.indexOf('/', 1); i > 0; i = p.indexOf('/', i + 1)) {
            RepositoryItem parent = repository().get(p.substring(0, i));
            if (parent == null) {
                repository().put(p.substring(0, i), new RepositoryItem(null, FOLDER_CONTENT_TYPE, item.owner));
            } else if (!parent.isFolder()) {
                throw new JAXRException("Not a folder: " + p.substring(0, i));
            }
        }
        RepositoryItem stored = item.copy();
        RepositoryItem old = repository().get(p);
        if (old != null) {
            stored.created = old.created;
            stored.owner = old.owner;
        }
        repository().put(p, stored);
        save();
    }

    /** Removes the file or folder (with all below it); false when there was none. */
    public synchronized boolean removeRepositoryItem(String path) throws JAXRException {
        String p = repositoryPath(path);
        for (String member : getRepositoryMembers(p, true)) {
            repository().remove(member);
        }
        boolean removed = repository().remove(p) != null;
        save();
        return removed;
    }

    /** A file (content and content type) or folder of the repository, with its access control list. */
    public static final class RepositoryItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private byte[] content;
        private String contentType;
        private String owner;
        private long created = System.currentTimeMillis();
        private long lastModified = created;
        /** Access control entries as "grant|principal|privilege,privilege...". */
        private final ArrayList<String> acl = new ArrayList<String>();

        public RepositoryItem(byte[] content, String contentType, String owner) {
            this.content = content;
            this.contentType = contentType;
            this.owner = owner;
        }

        public boolean isFolder() {
            return FOLDER_CONTENT_TYPE.equals(contentType);
        }

        public byte[] getContent() {
            return content == null ? new byte[0] : content.clone();
        }

        public void setContent(byte[] content) {
            this.content = content;
            lastModified = System.currentTimeMillis();
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getOwner() {
            return owner;
        }

        public Date getCreated() {
            return new Date(created);
        }

        public Date getLastModified() {
            return new Date(lastModified);
        }

        public List<String> getAcl() {
            return acl;
        }

        RepositoryItem copy() {
            RepositoryItem copy = new RepositoryItem(content, contentType, owner);
            copy.created = created;
            copy.lastModified = lastModified;
            copy.acl.addAll(acl);
            return copy;
        }
    }

    // ---- predefined content

    private static final String FLAGS = "Registry object flags";
    private static final String POLICY_ACTION_TYPE = "uddi:0fddb178-750b-11dd-b203-9b39fd6891ec";
    private static final String DESIGN_CHANGE_TIME = "uddi:7d2f6168-750b-11dd-b203-bad3a5abfdb1";
    private static final String RUNTIME = "uddi:95fed9f8-750b-11dd-b203-cafbd7b02d1a";

    /** Lifecycles: the concept classifying the schemes of lifecycle models. */
    public static final String CONCEPT_LIFECYCLE_MODEL = "uddi:62410da4-ef68-11dc-a886-d365d156c97a";

    /** Association types: the parent of their forward labels. */
    private static final String FORWARD_LABEL = "uddi:e3105ca4-8659-11de-bcfb-c46151519f95";

    /** The concept whose children are the policy log statuses. */
    private static final String POLICY_LOG = "uddi:6d48d366-1eac-11de-a13c-b90bb1c38460";

    /** Schemes: key (null: derived from the name), name, then concepts as key|value|parent key. */
    private static final String[][] SCHEMES = {
        {RegistryStore.ASSOCIATION_TYPE_SCHEME_KEY, Constants.SCHEME_ASSOCIATION_TYPE, "|RelatedTo", "|HasChild", "|HasMember",
            "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816|HasParent", "|ExternallyLinks", "uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb|Contains", "|EquivalentTo",
            "|Extends", "|Implements", "|InstanceOf", "|Supersedes", "|Uses", "|Replaces", "|ResponsibleFor",
            "|SubmitterOf", Constants.ASSOCIATION_TYPE_CONSUMES + "|Consumes",
            "|" + com.synenia.jaxr.type.PredefinedTypes.HAS_POLICY_ATTACHMENT},
        {RegistryStore.OBJECT_TYPE_SCHEME_KEY, Constants.SCHEME_OBJECT_TYPE, Constants.OBJECT_TYPE_USER + "|User",
            Constants.OBJECT_TYPE_ORGANIZATION + "|Organization"},
        {null, FLAGS, Constants.CONCEPT_PREDEFINED + "|Predefined", "uddi:1c9851f4-06d8-11dd-9ad8-fc068bf7458f|System defined",
            "uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00|Hidden"},
        {POLICY_ACTION_TYPE, "Policy Action Type", DESIGN_CHANGE_TIME + "|Design/Change Time", RUNTIME + "|Runtime",
            "uddi:29a9339a-5e63-4296-8f9b-dc089df2e954|Global", "uddi:9d17b977-2b4b-11df-b868-c853d4c80bba|Collector",
            "uddi:0352dc88-2c0a-11df-b868-e0e3a78a8f8f|Handler",
            "uddi:c60b766d-28f6-4c85-8059-b2d9ba0b0213|Design Time|" + DESIGN_CHANGE_TIME,
            "uddi:931c3d7a-e0a4-4dfc-b722-d72adf7e39f5|Change Time|" + DESIGN_CHANGE_TIME,
            "uddi:b9724e19-924a-4084-8d22-353d1c16990f|WS-I Compliance|" + DESIGN_CHANGE_TIME,
            "uddi:195e2358-750c-11dd-b203-81365219360e|Security|" + DESIGN_CHANGE_TIME,
            "uddi:f45811a0-37ae-11dd-bba0-d1fcb1ae8aa6|System|" + DESIGN_CHANGE_TIME,
            "uddi:87795a22-8a40-11dd-8bf1-ded911fc57fe|Run Time|" + RUNTIME},
        {"uddi:353325a8-750a-11dd-b203-825c14932b19", "Policy Action Execution Type",
            "uddi:461f4518-750a-11dd-b203-8d6cb02617e7|Groovy", "uddi:3ed21178-750a-11dd-b203-806df36d1ef5|Java",
            "uddi:4e029e38-750a-11dd-b203-8f076cfce5da|Rhino"},
        {"uddi:99279898-7508-11dd-b203-95727755617e", "Policy Event Type",
            "uddi:d63664f8-7508-11dd-b203-ae0e123583e1|Pre-Create", "uddi:dc73d648-7508-11dd-b203-c1002cdcdc11|Post-Create",
            "uddi:e74d64f8-7508-11dd-b203-a2bced05cc01|Pre-Update", "uddi:ee19cfd8-7508-11dd-b203-dbc43340d8e4|Post-Update",
            "uddi:f7fddaf8-7508-11dd-b203-977ad53cd768|Pre-Delete", "uddi:fdfae7e8-7508-11dd-b203-ce7b87a6c6de|Post-Delete",
            "uddi:05a77998-7509-11dd-b203-e4c2fae72080|Pre-State Change",
            "uddi:0d2de5a8-7509-11dd-b203-cfc036a30b53|Post-State Change",
            "uddi:1b8ca378-7509-11dd-b203-c1fc0ab6cbb1|OnConsumerRegistration",
            "uddi:26ccbc28-7509-11dd-b203-b8083203447c|OnTransaction", "uddi:2efa1698-7509-11dd-b203-f031e242da2e|OnTrigger",
            "uddi:f6a14d31-2845-11df-8a82-f53a87550cea|OnCollect", "uddi:f6c9e3d1-2845-11df-8a82-ad2fecd39cec|OnMove",
            "uddi:3792b5f8-7509-11dd-b203-e8abaea93daa|OnExport", "uddi:0cc0af78-750a-11dd-b203-a09bf5a4040a|OnImport"},
        {null, "Registry object kinds", CONCEPT_LIFECYCLE_MODEL + "|Lifecycle Model",
            com.synenia.lcmapi.LCMPredefined.STAGE_CONCEPT + "|Lifecycle Stage"},
        {"uddi:d15e6b29-14f2-11dd-860f-c8ca43b3e6c2", "Policy Lifecycle",
            "uddi:d1659719-14f2-11dd-860f-fcdce996062d|New", "uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007|Productive",
            "uddi:d15e6b29-14f2-11dd-860f-a0f3f1ffa371|Revising", "uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a|Retired"},
        // Watch/unwatch: the users' notification choices (UserPreferencesImpl)
        {null, "Notification Options", "uddi:b57874d0-112b-11e2-85e8-aa2933a1a6b8|Inbox notification not required",
            "uddi:33b5b2ad-112d-11e2-b16e-a5b860ae5073|Email notification required"},
        // New version, download, lists: concepts object type concepts and lists are classified with
        {null, "Asset type settings", "uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb|AssetType",
            "uddi:8f185bdf-0cac-11de-a1ea-fb2f4f2e2149|Versionable",
            // Types: the other settings a type's concept is classified with
            "uddi:08933f6f-eab5-11dc-97f4-e1a32b63ab99|Visible in search", "uddi:08933f6f-eab5-11dc-97f4-8a22d74b429b|Visible in browse",
            "uddi:08933f6f-eab5-11dc-97f4-ab77596395f9|Top level", "uddi:08933f6f-eab5-11dc-97f4-821a06111f2a|Lifecycle",
            "uddi:08933f6f-eab5-11dc-97f4-ee1ca4ecde30|Policy scope", "uddi:01e924c2-15c5-11dd-93d5-8a104f104f98|Reports",
            "uddi:e699452e-8ed7-11dd-ac3b-d206523e7751|Consumer registration", "uddi:013dcc79-9867-11e3-b6c0-cea6b0a7bfd4|Exclude subtypes"},
        {null, "List types", "uddi:af48a217-7023-11e2-949f-ee4101654d73|SmartList"},
        // Activate: the approval modes a key generator policy's approval action names
        {null, "Approval modes", "uddi:08aaf29b-6ac7-11de-8d2c-a99322953854|AnyOne", "uddi:08aaf29b-6ac7-11de-8d2c-f767bdd11d20|All"},
        // Association types: the parents of their forward and backward labels
        {null, "Association type labels", FORWARD_LABEL + "|Forward label", "uddi:e3236f74-8659-11de-bcfb-818d88fd3392|Backward label"},
        // Log filters: the statuses of policy runs (as 010's PolicyStatus names them) and of approval flows
        {null, "Log units", POLICY_LOG + "|Policy Log", "|InProgress|" + POLICY_LOG, "|Success|" + POLICY_LOG,
            "|Info|" + POLICY_LOG, "|Warning|" + POLICY_LOG, "|Failure|" + POLICY_LOG},
        {"uddi:99fe18d0-6fb3-11de-83c8-b27838ba65d7", "Approval status", "|Pending", "|Approved", "|Rejected", "|Reverted"},
    };

    /** Each predefined association type is classified with a forward label, its value. */
    private void labelAssociationTypes() throws JAXRException {
        for (SyneNiaRegistryObject ro : new ArrayList<SyneNiaRegistryObject>(objects.values())) {
            if (ro instanceof SyneNiaConcept && ASSOCIATION_TYPE_SCHEME_KEY.equals(((SyneNiaConcept) ro).getParentKey())) {
                String value = ((SyneNiaConcept) ro).getValue();
                String labelKey = derivedKey(FORWARD_LABEL + "/" + value);
                predefine(concept(FORWARD_LABEL, labelKey, value));
                SyneNiaConcept label = new SyneNiaConcept(null);
                label.setKey(new SyneNiaKey(labelKey));
                SyneNiaClassification classification = new SyneNiaClassification(null);
                classification.setConcept(label);
                ro.addClassification(classification);
            }
        }
    }

    private RegistryStore withPredefinedContent() throws JAXRException {
        for (String[] scheme : SCHEMES) {
            String schemeKey = scheme[0] != null ? scheme[0] : derivedKey(scheme[1]);
            SyneNiaClassificationScheme cs = new SyneNiaClassificationScheme(null);
            cs.setKey(new SyneNiaKey(schemeKey));
            cs.setName(new SyneNiaInternationalString(Locale.ENGLISH, scheme[1]));
            predefine(cs);
            for (String concept : Arrays.asList(scheme).subList(2, scheme.length)) {
                String[] parts = concept.split("\\|");
                String key = parts[0].isEmpty() ? derivedKey(scheme[1] + "/" + parts[1]) : parts[0];
                predefine(concept(parts.length > 2 ? parts[2] : schemeKey, key, parts[1]));
            }
        }
        for (String loginName : new String[] {GUEST, ADMINISTRATOR}) {
            SyneNiaUser user = new SyneNiaUser(null);
            user.setKey(new SyneNiaKey(userKey(loginName)));
            user.setName(new SyneNiaInternationalString(Locale.ENGLISH, loginName));
            predefine(user);
        }
        predefineResourceAccessContent();
        com.synenia.report.ScheduledReportContent.addTo(this); // reports
        com.synenia.policy.RuntimeContent.addTo(this); // virtualization, aliases, events
        predefineSubscriptionUser();
        com.synenia.jaxr.type.PolicyTypes.addTo(this);
        com.synenia.lcmapi.PolicyLifecycle.addTo(this);
        com.synenia.jaxr.type.PredefinedTypes.addTo(this);
        com.synenia.lcmapi.LCMPredefined.addTo(this);
        com.synenia.jaxr.exporter.ExporterPlugins.addTo(this);
        com.synenia.jaxr.importer.ImporterPlugins.addTo(this); // the OpenAPI importer plug-in and the REST model
        labelAssociationTypes();
        com.synenia.jaxr.type.TypeModule.write(this);
        seedRepository();
        return this;
    }

    /** Class path resources naming the files a new store's repository starts with: path=resource. */
    public static final String REPOSITORY_SEED = "META-INF/synenia/repository-seed.properties";

    /** Puts each file that a repository seed on the class path names at its repository path. */
    private void seedRepository() throws JAXRException {
        ClassLoader loader = RegistryStore.class.getClassLoader();
        try {
            for (URL seedUrl : java.util.Collections.list(loader.getResources(REPOSITORY_SEED))) {
                java.util.Properties seed = new java.util.Properties();
                try (java.io.InputStream in = seedUrl.openStream()) {
                    seed.load(in);
                }
                for (String path : seed.stringPropertyNames()) {
                    try (java.io.InputStream in = loader.getResourceAsStream(seed.getProperty(path))) {
                        if (in == null) {
                            throw new JAXRException("No resource " + seed.getProperty(path) + " (named in " + seedUrl + ")");
                        }
                        String type = java.net.URLConnection.guessContentTypeFromName(path);
                        putRepositoryItem(path, new RepositoryItem(in.readAllBytes(), type == null ? "application/octet-stream" : type, null));
                    }
                }
            }
        } catch (IOException e) {
            throw new JAXRException("Cannot seed the repository", e);
        }
    }

    private SyneNiaConcept concept(String parentKey, String key, String value) throws JAXRException {
        SyneNiaConcept concept = new SyneNiaConcept(null);
        concept.setKey(new SyneNiaKey(key));
        concept.setName(new SyneNiaInternationalString(Locale.ENGLISH, value));
        concept.setValue(value);
        SyneNiaClassificationScheme parent = new SyneNiaClassificationScheme(null);
        parent.setKey(new SyneNiaKey(parentKey));
        concept.setParent(parent);
        return concept;
    }

    private void predefine(SyneNiaRegistryObject ro) throws JAXRException {
        SyneNiaConcept predefined = new SyneNiaConcept(null);
        predefined.setKey(new SyneNiaKey(Constants.CONCEPT_PREDEFINED));
        SyneNiaClassification classification = new SyneNiaClassification(null);
        classification.setConcept(predefined);
        ro.addClassification(classification);
        objects.put(ro.getKey().getId(), ro);
    }

    // ---- copies and files

    private static SyneNiaRegistryObject copy(SyneNiaRegistryObject ro) throws JAXRException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(ro);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (SyneNiaRegistryObject) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new JAXRException(e);
        }
    }

    private static File file(String url) {
        String dir = System.getProperty(DIRECTORY_PROPERTY);
        return dir == null || dir.isEmpty() ? null : new File(dir, url.replaceAll("[^A-Za-z0-9.-]", "_") + ".store");
    }

    private static RegistryStore load(File file) throws JAXRException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (RegistryStore) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new JAXRException("Cannot read the registry store " + file, e);
        }
    }

    private void save() throws JAXRException {
        File file = file(url);
        if (file != null) {
            file.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(this);
            } catch (IOException e) {
                throw new JAXRException("Cannot write the registry store " + file, e);
            }
        }
    }

    // ---- added for the library (003_api): locks, and objects rendered one by one

    /** Locks on objects: key of the object to the connection holding it (kept in memory only). */
    private transient Map<String, String> locks;

    /** Locks the object for the holder; a lock another holder has is refused (the stand-in never waits). */
    public synchronized void lock(String id, String holder) throws JAXRException {
        String held = locks().putIfAbsent(id, holder);
        if (held != null && !held.equals(holder)) {
            throw new JAXRException("The registry object " + id + " is locked by another connection");
        }
    }

    public synchronized boolean isLocked(String id) {
        return locks().containsKey(id);
    }

    /** Releases the holder's lock on the object (if it holds one). */
    public synchronized void unlock(String id, String holder) {
        locks().remove(id, holder);
    }

    /** Releases every lock of the holder. */
    public synchronized void unlockAll(String holder) {
        locks().values().removeIf(holder::equals);
    }

    private Map<String, String> locks() {
        if (locks == null) {
            locks = new HashMap<String, String>();
        }
        return locks;
    }

    /** The XML form of each object that satisfies the filter, each a document of its own. */
    public synchronized List<String> renderEach(Predicate<SyneNiaRegistryObject> filter) throws JAXRException {
        Map<String, List<Association>> bySource = new HashMap<String, List<Association>>();
        for (SyneNiaRegistryObject ro : objects.values()) {
            if (ro instanceof SyneNiaAssociation && ((SyneNiaAssociation) ro).getSourceObjectKey() != null) {
                bySource.computeIfAbsent(((SyneNiaAssociation) ro).getSourceObjectKey().getId(), k -> new ArrayList<Association>())
                        .add((Association) ro);
            }
        }
        List<String> documents = new ArrayList<String>();
        for (SyneNiaRegistryObject ro : objects.values()) {
            if (filter.test(ro)) {
                ro.setLoadedAssociations(bySource.getOrDefault(ro.getKey().getId(), new ArrayList<Association>()));
                documents.add(ro.toXML());
                ro.setLoadedAssociations(null);
            }
        }
        return documents;
    }

    // ---- users, groups, roles, permissions and kept passwords (resource access)

    /** Key of the default organization, which holds the system-wide roles. */
    public static final String DEFAULT_ORGANIZATION = "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c";
    public static final String TYPE_GROUP = "{" + Constants.SCHEMA_NAMESPACE + "}Group";
    public static final String TYPE_ROLE = "{" + Constants.SCHEMA_NAMESPACE + "}Role";
    public static final String TYPE_PERMISSION = "{" + Constants.SCHEMA_NAMESPACE + "}Permission";
    /** Object type concepts with keys of their own: type name, key. */
    private static final Map<String, String> FIXED_TYPE_KEYS = new HashMap<String, String>();
    static {
        FIXED_TYPE_KEYS.put(TYPE_GROUP, "uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d");
        FIXED_TYPE_KEYS.put(TYPE_ROLE, "uddi:c9a67cbf-dac7-11dc-b730-f5e1ee12bb38");
        FIXED_TYPE_KEYS.put(TYPE_PERMISSION, "uddi:278ab162-79c2-11dd-99c6-cf9a047657af");
        FIXED_TYPE_KEYS.put("Organization", Constants.OBJECT_TYPE_ORGANIZATION);
    }
    /** Association type of a role (source) held by a user or group (target). */
    public static final String ASSOCIATION_HAS_ROLE = "uddi:c3558cb9-574b-352b-77ca-de4390edd2e8";
    /** Association type of a group (source) and its member users (target). */
    public static final String ASSOCIATION_HAS_MEMBER = derivedKey(Constants.SCHEME_ASSOCIATION_TYPE + "/HasMember");
    /** Association type of a consumer (source) and what it consumes (target). */
    public static final String ASSOCIATION_CONSUMES = Constants.ASSOCIATION_TYPE_CONSUMES;
    /** Concept classifying users that are not active. */
    public static final String CONCEPT_INACTIVE = "uddi:d3146e0f-0a26-11de-a069-fc9adc8a523c";
    /** The role whose holders administer the whole registry. */
    public static final String ROLE_ADMINISTRATOR = "uddi:4e380845-84a8-11dd-9741-a051febc1508";
    /** The organization administrator role among the predefined roles below. */
    public static final String ROLE_ORGANIZATION_ADMINISTRATOR = "uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590";
    /**
     * The predefined roles of the default organization (key, name). Every other organization has
     * a role of its own corresponding to each of them but the first (see RoleManager).
     */
    public static final String[][] PREDEFINED_ROLES = {
        {ROLE_ADMINISTRATOR, "SyneNia Administrator"},
        {ROLE_ORGANIZATION_ADMINISTRATOR, "Organization Administrator"},
        {"uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de", "Mediator Administrator"},
        {"uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", "Mediator Publisher"},
        {"uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9", "API Gateway Administrator"},
        {"uddi:993e7351-e0da-11e3-9278-e36c0431ea70", "API Portal Administrator"},
    };
    /**
     * Administration: the predefined system-level permissions roles may be given (key, name),
     * the ones the registry's clients check by key.
     */
    public static final String[][] PREDEFINED_PERMISSIONS = {
        {"uddi:36a13b50-83f3-11dd-8bae-8dc2b46fe865", "Create Assets"},
        {"uddi:37b36ea0-83f3-11dd-8bae-8282d04eb7ef", "Manage Organizations"},
        {"uddi:3fd27130-83f3-11dd-8bae-a6a8d0ffc5b3", "Manage Taxonomies"},
        {"uddi:450e5100-83f3-11dd-8bae-b30ac43b220b", "Manage Asset Types"},
        {"uddi:3e0fd9a0-83f3-11dd-8bae-ef6bc06e5137", "Manage Lifecycle Models"},
    };
    /** Slots of roles and groups: organization keys, corresponding predefined role, permissions, flags. */
    public static final String SLOT_ORGANIZATION = "{" + Constants.JAXR_NAMESPACE + "}organization";
    public static final String SLOT_CORRESPONDING_ROLE = "{" + Constants.JAXR_NAMESPACE + "}correspondingRole";
    public static final String SLOT_PERMISSIONS = "{" + Constants.JAXR_NAMESPACE + "}permissions";
    public static final String SLOT_USER_DEFINED = "{" + Constants.JAXR_NAMESPACE + "}userDefined";

    /** Passwords kept by the password manager, by handle. */
    private Map<String, String> keptPasswords = new HashMap<String, String>();

    private void predefineResourceAccessContent() throws JAXRException {
        SyneNiaOrganization organization = new SyneNiaOrganization(null);
        organization.setKey(new SyneNiaKey(DEFAULT_ORGANIZATION));
        organization.setName(new SyneNiaInternationalString(Locale.ENGLISH, "Default Organization"));
        predefine(organization);
        for (String loginName : new String[] {GUEST, ADMINISTRATOR}) {
            ((SyneNiaUser) objects.get(userKey(loginName))).setOrganizationKey(DEFAULT_ORGANIZATION);
            objects.get(userKey(loginName)).setSubmittingOrganization(organization);
        }
        SyneNiaConcept inactive = concept(derivedKey(FLAGS), CONCEPT_INACTIVE, "Inactive");
        predefine(inactive);
        SyneNiaConcept hasRole = concept(derivedKey(Constants.SCHEME_ASSOCIATION_TYPE), ASSOCIATION_HAS_ROLE, "HasRole");
        predefine(hasRole);
        for (String[] role : PREDEFINED_ROLES) {
            SyneNiaRegistryEntry entry = new SyneNiaRegistryEntry(null, TYPE_ROLE);
            entry.setKey(new SyneNiaKey(role[0]));
            entry.setName(new SyneNiaInternationalString(Locale.ENGLISH, role[1]));
            entry.addSlot(new SyneNiaSlot(SLOT_ORGANIZATION, Arrays.asList(DEFAULT_ORGANIZATION), null));
            entry.addSlot(new SyneNiaSlot(SLOT_CORRESPONDING_ROLE, Arrays.asList(role[0]), null));
            predefine(entry);
        }
        for (String[] permission : PREDEFINED_PERMISSIONS) {
            SyneNiaRegistryEntry entry = new SyneNiaRegistryEntry(null, TYPE_PERMISSION);
            entry.setKey(new SyneNiaKey(permission[0]));
            entry.setName(new SyneNiaInternationalString(Locale.ENGLISH, permission[1]));
            predefine(entry);
        }
        SyneNiaAssociation administrator = new SyneNiaAssociation(null);
        administrator.setSourceObject(objects.get(ROLE_ADMINISTRATOR));
        administrator.setTargetObject(objects.get(userKey(ADMINISTRATOR)));
        administrator.setAssociationType(hasRole);
        predefine(administrator);
    }

    // ---- Account request: the server's account for sending mail (empty password)

    public static final String SUBSCRIPTION_USER = "UDDIsubscriptionUser";

    private void predefineSubscriptionUser() throws JAXRException {
        SyneNiaUser user = new SyneNiaUser(null);
        user.setKey(new SyneNiaKey(userKey(SUBSCRIPTION_USER)));
        user.setName(new SyneNiaInternationalString(Locale.ENGLISH, SUBSCRIPTION_USER));
        user.setOrganizationKey(DEFAULT_ORGANIZATION);
        predefine(user);
        passwords.put(SUBSCRIPTION_USER, "");
    }

    /** A key the registry computes from a name (the same name always gives the same key). */
    public static String keyFor(String name) {
        return derivedKey(name);
    }

    /** The login names of the accounts this registry holds. */
    public synchronized Set<String> getLoginNames() {
        Set<String> names = new TreeSet<String>(passwords.keySet());
        names.add(GUEST);
        names.add(ADMINISTRATOR);
        return names;
    }

    /** Whether the password is the one of the account (the guest's is empty). */
    public synchronized boolean checkPassword(String loginName, String password) {
        String expected = GUEST.equals(loginName) ? "" : ADMINISTRATOR.equals(loginName)
                ? System.getProperty(ADMIN_PASSWORD_PROPERTY) : passwords.get(loginName);
        return expected != null && expected.equals(password == null ? "" : password);
    }

    /** The password kept under the handle, or null. */
    public synchronized String getKeptPassword(String handle) {
        return keptPasswords == null ? null : keptPasswords.get(handle);
    }

    /** Keeps the password under the handle; a null password removes it. */
    public synchronized void setKeptPassword(String handle, String password) throws JAXRException {
        if (keptPasswords == null) {
            keptPasswords = new HashMap<String, String>();
        }
        if (password == null) {
            keptPasswords.remove(handle);
        } else {
            keptPasswords.put(handle, password);
        }
        save();
    }

    /**
     * The store (held in memory) of the registry served on the host and port of the URL, as the
     * server's other services (password manager, approval service) reach it; null when none is.
     */
    public static synchronized RegistryStore forServer(String url) {
        try {
            URL server = new URL(url);
            for (RegistryStore store : STORES.values()) {
                URL registry = new URL(store.url);
                if (registry.getHost().equalsIgnoreCase(server.getHost()) && registry.getPort() == server.getPort()) {
                    return store;
                }
            }
        } catch (MalformedURLException e) {
            return null;
        }
        return null;
    }

    // ==== Added for the stand-ins of type descriptions, lifecycle models, versions, revisions and
    // repository resources: data they keep in named sections of the store (Serializable values,
    // handed out as copies), and the keys of the object type and association type schemes.

    /** Key of the ObjectType scheme, as the registry's clients name it. */
    public static final String OBJECT_TYPE_SCHEME_KEY = "uddi:474e1904-69ad-9a6b-11c2-fc8e41c64350";
    /** Key of the AssociationType scheme, as the registry's clients name it. */
    public static final String ASSOCIATION_TYPE_SCHEME_KEY = "uddi:d612efe1-f11f-3bf2-f899-e0e21e952a87";

    /** Section name -> key -> value; null in a store saved before it existed. */
    private Map<String, Map<String, Serializable>> kept;

    private Map<String, Serializable> section(String name) {
        if (kept == null) {
            kept = new HashMap<String, Map<String, Serializable>>();
        }
        return kept.computeIfAbsent(name, k -> new LinkedHashMap<String, Serializable>());
    }

    /** A copy of the value kept under the key in the section, or null. */
    public synchronized Serializable getKept(String sectionName, String key) throws JAXRException {
        Serializable value = section(sectionName).get(key);
        return value == null ? null : copyKept(value);
    }

    /** Copies of the values of the section, in the order they were first kept. */
    public synchronized Map<String, Serializable> getKeptSection(String sectionName) throws JAXRException {
        Map<String, Serializable> copies = new LinkedHashMap<String, Serializable>();
        for (Map.Entry<String, Serializable> entry : section(sectionName).entrySet()) {
            copies.put(entry.getKey(), copyKept(entry.getValue()));
        }
        return copies;
    }

    public synchronized void putKept(String sectionName, String key, Serializable value) throws JAXRException {
        section(sectionName).put(key, copyKept(value));
        save();
    }

    public synchronized void removeKept(String sectionName, String key) throws JAXRException {
        section(sectionName).remove(key);
        save();
    }

    /** Saves a predefined object with the registry's predefined classification. */
    public synchronized void putPredefined(SyneNiaRegistryObject ro) throws JAXRException {
        predefine(ro);
    }

    /** A key computed from a name, for content the registry creates itself. */
    public static String keyOf(String name) {
        return derivedKey(name);
    }

    /** The key of the object type concept of a type: the concept of its type description if any. */
    private String typeConceptKey(String typeName) {
        Serializable type = section(com.synenia.jaxr.type.SyneNiaTypeDescription.SECTION).get(typeName);
        String key = type == null ? null : ((com.synenia.jaxr.type.SyneNiaTypeDescription) type).getConceptKey();
        return key != null ? key : "User".equals(typeName) ? Constants.OBJECT_TYPE_USER
                : FIXED_TYPE_KEYS.containsKey(typeName) ? FIXED_TYPE_KEYS.get(typeName)
                : derivedKey(Constants.SCHEME_OBJECT_TYPE + "/" + typeName);
    }

    private static Serializable copyKept(Serializable value) throws JAXRException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (Serializable) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new JAXRException(e);
        }
    }
}
