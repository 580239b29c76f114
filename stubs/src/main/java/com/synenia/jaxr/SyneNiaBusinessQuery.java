/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): a search over the
 * objects of some types, given as XQuery. Each object is in scope as $ro, in the XML form of
 * RegistryObject.toXML() (cs:key, cs:name/cs:localString,
 * cs:classifications/cs:classification/cs:concept, cs:instanceSlots/...); the prefix cs is bound
 * to Constants.JAXR_NAMESPACE and dt to Constants.SCHEMA_NAMESPACE, and cs:getLowerCaseName($ro)
 * gives an object's name in lower case. The predicates are joined with "and" (or "or", if set);
 * execute() renders the stored objects of the types, runs the query in Saxon-HE and returns the
 * objects it selects.
 *
 * Also in scope: collection("SyneNia"), every stored object as a document of its own; the
 * functions cs:like (a match with % for any characters), cs:getDescription, cs:getCreated,
 * cs:getLastModified, cs:version-sortkey (sort keys of
 * an object) and cs:descendantConceptKeys (a concept or scheme key with the keys of all concepts
 * below it); the modules Constants.SCHEMA_NAMESPACE (empty) and CONSTANTS_NAMESPACE
 * (const:ASSOCIATION_TYPE_KEY_<type>() for each association type), for prolog extensions.
 */
package com.synenia.jaxr;

import com.synenia.jaxr.infomodel.Constants;

import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.lib.CollectionFinder;
import net.sf.saxon.lib.Resource;
import net.sf.saxon.lib.ResourceCollection;
import net.sf.saxon.resource.XmlResource;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.SaxonApiUncheckedException;
import net.sf.saxon.s9api.XQueryCompiler;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.trans.XPathException;

public class SyneNiaBusinessQuery {

    private static final Processor PROCESSOR = new Processor(false);

    private final SyneNiaQueryManager queryManager;
    private final Set<String> typeNames = new HashSet<String>();
    private final Set<String> virtualTypeKeys = new HashSet<String>();
    private final Map<String, String> prefixes = new LinkedHashMap<String, String>();
    private final List<String> predicates = new ArrayList<String>();
    private final List<String> orderBy = new ArrayList<String>();

    SyneNiaBusinessQuery(SyneNiaQueryManager queryManager, Collection<String> objectTypes) throws JAXRException {
        this.queryManager = queryManager;
        prefixes.put(Constants.JAXR_NAMESPACE, "cs");
        prefixes.put(Constants.SCHEMA_NAMESPACE, "dt");
        if (objectTypes != null) {
            for (String type : objectTypes) {
                RegistryObject typeConcept = type.startsWith("uddi:") ? queryManager.getRegistryObject(type) : null;
                typeNames.add(typeConcept instanceof Concept ? ((Concept) typeConcept).getValue() : type);
                // Search: a virtual type selects the objects marked with it
                Object typeDescription = queryManager.getTypeDescription(
                        typeConcept instanceof Concept ? ((Concept) typeConcept).getValue() : type);
                if (typeDescription instanceof com.synenia.jaxr.type.SyneNiaVirtualTypeDescription) {
                    virtualTypeKeys.add(((com.synenia.jaxr.type.SyneNiaVirtualTypeDescription) typeDescription).getConceptKey());
                }
            }
        }
    }

    /**
     * The prefix bound to the namespace in this query; a namespace is bound to a new prefix when
     * first asked for (the stand-in needs no schema import, whatever importRequired says). The
     * empty namespace has the prefix "".
     */
    public String getPrefixForNamespaceUri(String namespaceUri, boolean importRequired) {
        String prefix = prefixes.get(namespaceUri);
        if (prefix == null && namespaceUri != null && !namespaceUri.isEmpty()) {
            prefix = "ns" + prefixes.size();
            prefixes.put(namespaceUri, prefix);
        }
        return prefix == null ? "" : prefix;
    }

    /** Selects the objects where the path (relative to $ro) has the value. */
    public void addComparison(String path, String value) {
        predicates.add("$ro/" + path + " = " + literal(value));
    }

    /** Adds an XQuery condition on $ro. */
    public void addPredicate(String predicate) {
        predicates.add(predicate);
    }

    /** Orders the result by the XQuery expression (on $ro). */
    public void addOrderBy(String expression, boolean descending) {
        orderBy.add("(" + expression + ")[1]" + (descending ? " descending" : " ascending"));
    }

    public String getQueryString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> binding : prefixes.entrySet()) {
            query.append("declare namespace ").append(binding.getValue()).append(" = ").append(literal(binding.getKey())).append(";\n");
        }
        query.append(prologExtension);
        query.append("declare function cs:getLowerCaseName($ro as element()) as xs:string {\n")
                .append("  lower-case(string(($ro/cs:name/cs:localString)[1]))\n};\n")
                .append(FUNCTIONS);
        for (String prefix : queryBodyPrefixes) {
            query.append(prefix).append('\n');
        }
        query.append("for $ro in /cs:registry/*\n");
        List<String> conditions = new ArrayList<String>(restrictions);
        if (!predicates.isEmpty()) {
            conditions.add(String.join(useOr ? ") or (" : ") and (", predicates));
        }
        if (!conditions.isEmpty()) {
            query.append("where (").append(String.join(")\n  and (", conditions)).append(")\n");
        }
        if (!orderBy.isEmpty()) {
            query.append("order by ").append(String.join(", ", orderBy)).append('\n');
        }
        return query.append("return string($ro/cs:key)").toString();
    }

    public BulkResponse execute() throws JAXRException {
        String xml = queryManager.store().render(ro -> typeNames.isEmpty() || typeNames.contains(ro.getTypeName())
                || virtualTypeKeys.contains(ro.getVirtualObjectTypeKey()));
        List<RegistryObject> result = new ArrayList<RegistryObject>();
        SyneNiaBusinessQuery outer = RUNNING.get();
        try {
            XQueryCompiler compiler = PROCESSOR.newXQueryCompiler();
            compiler.setBaseURI(BASE_URI);
            compiler.setModuleURIResolver(this::module);
            XQueryEvaluator evaluator = compiler.compile(getQueryString()).load();
            evaluator.setContextItem(PROCESSOR.newDocumentBuilder().build(new StreamSource(new StringReader(xml))));
            RUNNING.set(this);
            for (XdmItem key : evaluator) {
                RegistryObject ro = queryManager.getRegistryObject(key.getStringValue());
                if (ro != null) {
                    result.add(ro);
                }
            }
        } catch (SaxonApiException | SaxonApiUncheckedException e) {
            throw new JAXRException("The query failed: " + e.getMessage() + "\n" + getQueryString(), e);
        } finally {
            RUNNING.set(outer);
            collection = null;
        }
        return new SyneNiaBulkResponse(result);
    }

    private static String literal(String value) {
        return '"' + value.replace("&", "&amp;").replace("\"", "\"\"") + '"';
    }

    // ---- added for the library (003_api): prolog extensions, body prefixes, keyword, or,
    // classification filters, pattern comparisons, the collection and the modules

    /** Namespace of the module of registry constants a prolog extension may import. */
    public static final String CONSTANTS_NAMESPACE = "http://namespaces.SyneNia.com/jaxr/constants";

    private static final URI BASE_URI = URI.create("http://namespaces.SyneNia.com/registry/");
    private static final String COLLECTION = "SyneNia";
    private static final String FUNCTIONS = ""
            // cs:like(value, pattern): the pattern matches the whole value, % standing for any characters
            + "declare function cs:like($value as xs:string?, $pattern as xs:string) as xs:boolean {\n"
            + "  matches($value, concat('^', replace(replace($pattern, '[.\\\\+*?^$()\\[\\]{}|]', '\\\\$0'), '%', '.*'), '$'), 's')\n};\n"
            + "declare function cs:getDescription($ro as element()) as xs:string {\n"
            + "  lower-case(string(($ro/cs:description/cs:localString)[1]))\n};\n"
            + "declare function cs:getCreated($ro as element()) as xs:string { string($ro/cs:created) };\n"
            + "declare function cs:getLastModified($ro as element()) as xs:string { string($ro/cs:lastModified) };\n"
            + "declare function cs:version-sortkey($ro as element()) as xs:string {\n"
            + "  if ($ro/cs:userVersion) then string($ro/cs:userVersion) else concat(\n"
            + "    format-integer(xs:integer(($ro/cs:majorVersion, 0)[1]), '000000'), '.',\n"
            + "    format-integer(xs:integer(($ro/cs:minorVersion, 0)[1]), '000000'))\n};\n"
            + "declare function cs:descendantConceptKeys($key as xs:string*) as xs:string* {\n"
            + "  $key, for $c in collection('" + COLLECTION + "')/cs:concept[cs:parent = $key]\n"
            + "    return cs:descendantConceptKeys(string($c/cs:key))\n};\n";
    /** The query evaluated in this thread, whose collection("SyneNia") is served. */
    private static final ThreadLocal<SyneNiaBusinessQuery> RUNNING = new ThreadLocal<SyneNiaBusinessQuery>();

    static {
        CollectionFinder standard = PROCESSOR.getUnderlyingConfiguration().getCollectionFinder();
        PROCESSOR.getUnderlyingConfiguration().setCollectionFinder((context, uri) -> {
            SyneNiaBusinessQuery query = RUNNING.get();
            return query != null && BASE_URI.resolve(COLLECTION).toString().equals(uri) ? query.collection(uri)
                    : standard.findCollection(context, uri);
        });
    }

    private String prologExtension = "";
    private final List<String> queryBodyPrefixes = new ArrayList<String>();
    /** Conditions joined with "and" whatever setUseLogicalOperatorOR says. */
    private final List<String> restrictions = new ArrayList<String>();
    private boolean useOr;
    private List<XdmNode> collection;

    /** Adds declarations (module imports, functions, variables) to the query's prolog. */
    public void addPrologExtension(String extension) {
        prologExtension += extension + "\n";
    }

    /** Sets the declarations of the query's prolog, in place of those added before. */
    public void setPrologExtension(String extension) {
        prologExtension = extension == null ? "" : extension + "\n";
    }

    /** The declarations added to the prolog ("" for none). */
    public String getPrologExtension() {
        return prologExtension;
    }

    /** Adds an XQuery clause (for example a let clause) before the query's "for $ro" clause. */
    public void addQueryBodyPrefix(String prefix) {
        queryBodyPrefixes.add(prefix);
    }

    /** Selects the objects whose name or description holds the keyword (in any case). */
    public void setKeywordSearch(String keyword) {
        restrictions.add("contains(lower-case(string-join(($ro/cs:name/cs:localString, $ro/cs:description/cs:localString),"
                + " ' ')), lower-case(" + literal(keyword) + "))");
    }

    /** Joins the predicates with "or" instead of "and" (the classification filters and keyword stay joined with "and"). */
    public void setUseLogicalOperatorOR(boolean useOr) {
        this.useOr = useOr;
    }

    /** Selects the objects where the path (relative to $ro) has the value ("true" or "false"). */
    public void addComparison(String path, Boolean value) {
        addComparison(path, String.valueOf(value));
    }

    /** Selects the objects where the path (relative to $ro) has one of the values. */
    public void addComparison(String path, Collection<String> values) {
        predicates.add("$ro/" + path + " = " + sequence(values));
    }

    /** A query without predicates selects every object of its types: the stand-in always allows that. */
    public void enableEmptyPredicate() {
    }

    /** Selects the objects classified by one of the concepts (no restriction if none given). */
    public void includeClassifiedObjects(Collection<String> conceptKeys) {
        if (!conceptKeys.isEmpty()) {
            restrictions.add("$ro/cs:classifications/cs:classification/cs:concept = " + sequence(conceptKeys));
        }
    }

    /** Leaves out the objects classified by one of the concepts. */
    public void excludeClassifiedObjects(Collection<String> conceptKeys) {
        if (!conceptKeys.isEmpty()) {
            restrictions.add("not($ro/cs:classifications/cs:classification/cs:concept = " + sequence(conceptKeys) + ")");
        }
    }

    /** Selects the objects where a value at the path starts with the value (in any case). */
    public void addStartsWith(String path, String value) {
        predicates.add("some $v in $ro/" + path + " satisfies starts-with(lower-case(string($v)), lower-case("
                + literal(value) + "))");
    }

    /** Selects the objects where a value at the path matches the pattern (* for any text; in any case). */
    public void addContains(String path, String pattern) {
        String[] parts = pattern.split("\\*", -1);
        StringBuilder regex = new StringBuilder("^");
        for (int i = 0; i < parts.length; i++) {
            regex.append(i > 0 ? ".*" : "").append(parts[i].replaceAll("[\\\\^$.|?+()\\[\\]{}]", "\\\\$0"));
        }
        predicates.add("some $v in $ro/" + path + " satisfies matches(string($v), " + literal(regex.append('$').toString())
                + ", 'i')");
    }

    /** The name of the element an object of the type is rendered as (its document type). */
    public QName getDoctypeQName(String typeName) {
        return typeName.startsWith("{") ? QName.valueOf(typeName)
                : new QName(Constants.JAXR_NAMESPACE, Character.toLowerCase(typeName.charAt(0)) + typeName.substring(1));
    }

    private static String sequence(Collection<String> values) {
        List<String> literals = new ArrayList<String>();
        for (String value : values) {
            literals.add(literal(value));
        }
        return "(" + String.join(", ", literals) + ")";
    }

    /** collection("SyneNia"): every stored object, each as a document, rendered on first use. */
    private ResourceCollection collection(String uri) throws XPathException {
        if (collection == null) {
            try {
                List<XdmNode> documents = new ArrayList<XdmNode>();
                for (String xml : queryManager.store().renderEach(ro -> true)) {
                    documents.add(PROCESSOR.newDocumentBuilder().build(new StreamSource(new StringReader(xml))));
                }
                collection = documents;
            } catch (JAXRException | SaxonApiException e) {
                throw new XPathException("Cannot read the registry's objects: " + e.getMessage());
            }
        }
        List<Resource> resources = new ArrayList<Resource>();
        for (XdmNode document : collection) {
            resources.add(new XmlResource(document.getUnderlyingNode()));
        }
        return new ResourceCollection() {
            public String getCollectionURI() {
                return uri;
            }

            public Iterator<String> getResourceURIs(XPathContext context) {
                List<String> uris = new ArrayList<String>();
                for (Resource resource : resources) {
                    uris.add(resource.getResourceURI());
                }
                return uris.iterator();
            }

            public Iterator<? extends Resource> getResources(XPathContext context) {
                return resources.iterator();
            }

            public boolean isStable(XPathContext context) {
                return true;
            }
        };
    }

    /** The modules a prolog extension may import: the schema namespace and the registry constants. */
    private StreamSource[] module(String moduleUri, String baseUri, String[] locations) throws XPathException {
        StringBuilder module = new StringBuilder("module namespace m = ").append(literal(moduleUri)).append(";\n");
        if (CONSTANTS_NAMESPACE.equals(moduleUri)) {
            try {
                RegistryObject scheme = queryManager.getRegistryObject(RegistryStore.derivedKey(Constants.SCHEME_ASSOCIATION_TYPE));
                for (Object type : ((ClassificationScheme) scheme).getChildrenConcepts()) {
                    String value = ((Concept) type).getValue();
                    if (value != null && value.matches("[A-Za-z_][\\w.\\-]*")) {
                        module.append("declare function m:ASSOCIATION_TYPE_KEY_").append(value).append("() as xs:string { ")
                                .append(literal(((Concept) type).getKey().getId())).append(" };\n");
                    }
                }
            } catch (JAXRException e) {
                throw new XPathException("Cannot read the association types: " + e.getMessage());
            }
        } else if (!Constants.SCHEMA_NAMESPACE.equals(moduleUri)) {
            return null;
        }
        StreamSource source = new StreamSource(new StringReader(module.toString()));
        source.setSystemId(moduleUri);
        return new StreamSource[] {source};
    }
}
