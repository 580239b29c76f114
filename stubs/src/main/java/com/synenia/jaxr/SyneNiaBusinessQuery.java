/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): a search over the
 * objects of some types, given as XQuery. Each object is in scope as $ro, in the XML form of
 * RegistryObject.toXML() (cs:key, cs:name/cs:localString,
 * cs:classifications/cs:classification/cs:concept, cs:instanceSlots/...); the prefix cs is bound
 * to Constants.JAXR_NAMESPACE and dt to Constants.SCHEMA_NAMESPACE, and cs:getLowerCaseName($ro)
 * gives an object's name in lower case. The predicates are joined with "and"; execute() renders
 * the stored objects of the types, runs the query in Saxon-HE and returns the objects it selects.
 */
package com.synenia.jaxr;

import com.synenia.jaxr.infomodel.Constants;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XdmItem;

public class SyneNiaBusinessQuery {

    private static final Processor PROCESSOR = new Processor(false);

    private final SyneNiaQueryManager queryManager;
    private final Set<String> typeNames = new HashSet<String>();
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
            }
        }
    }

    /** The prefix bound to the namespace; an unknown one is bound to a new prefix if create is set, else "". */
    public String getPrefixForNamespaceUri(String namespaceUri, boolean create) {
        String prefix = prefixes.get(namespaceUri);
        if (prefix == null && create) {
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
        query.append("declare function cs:getLowerCaseName($ro as element()) as xs:string {\n")
                .append("  lower-case(string(($ro/cs:name/cs:localString)[1]))\n};\n")
                .append("for $ro in /cs:registry/*\n");
        if (!predicates.isEmpty()) {
            query.append("where (").append(String.join(")\n  and (", predicates)).append(")\n");
        }
        if (!orderBy.isEmpty()) {
            query.append("order by ").append(String.join(", ", orderBy)).append('\n');
        }
        return query.append("return string($ro/cs:key)").toString();
    }

    public BulkResponse execute() throws JAXRException {
        String xml = queryManager.store().render(ro -> typeNames.isEmpty() || typeNames.contains(ro.getTypeName()));
        List<RegistryObject> result = new ArrayList<RegistryObject>();
        try {
            XQueryEvaluator evaluator = PROCESSOR.newXQueryCompiler().compile(getQueryString()).load();
            evaluator.setContextItem(PROCESSOR.newDocumentBuilder().build(new StreamSource(new StringReader(xml))));
            for (XdmItem key : evaluator) {
                RegistryObject ro = queryManager.getRegistryObject(key.getStringValue());
                if (ro != null) {
                    result.add(ro);
                }
            }
        } catch (SaxonApiException e) {
            throw new JAXRException("The query failed: " + e.getMessage() + "\n" + getQueryString(), e);
        }
        return new SyneNiaBulkResponse(result);
    }

    private static String literal(String value) {
        return '"' + value.replace("&", "&amp;").replace("\"", "\"\"") + '"';
    }
}
