/*
 * Stand-in for the registry server's XQJ driver extension (com.zallador.xqj.extension): XQuery
 * connections to the stand-in registry, run by Saxon-HE. A query sees:
 *  - collection('SyneNia'): one document per registry object, in the XML form of
 *    SyneNiaRegistryObject.toXML() (cs:concept, cs:user, cs:service, {namespace}Type ...);
 *  - collection('ino:source'): one ino:module document (namespace
 *    http://namespaces.zallador.com/tamino/response2) per XQuery library module stored in the
 *    registry's repository folder /ino:source, with an ino:function element (ino:name) per declared
 *    function and an ino:parameter (ino:name) per parameter;
 *  - import module namespace p='ns': the stored module of that target namespace (the tamino
 *    response2 namespace is an empty built-in module).
 * Expressions bind external variables by name; results are read item by item. Only the members
 * the registry's clients use are served; others fail with an XQException.
 */
package com.zallador.xqj.extension;

import com.synenia.jaxr.RegistryStore;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xquery.XQException;
import javax.xml.xquery.XQExpression;
import javax.xml.xquery.XQItem;
import javax.xml.xquery.XQItemType;
import javax.xml.xquery.XQPreparedExpression;
import javax.xml.xquery.XQResultSequence;
import javax.xml.xquery.XQSequence;

import net.sf.saxon.dom.NodeOverNodeInfo;
import net.sf.saxon.lib.ResourceCollection;
import net.sf.saxon.resource.XmlResource;
import net.sf.saxon.s9api.DocumentBuilder;
import net.sf.saxon.s9api.ItemType;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.Serializer;
import net.sf.saxon.s9api.XQueryCompiler;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XdmNodeKind;
import net.sf.saxon.s9api.XdmValue;
import net.sf.saxon.trans.XPathException;

public final class TXQDataSource {

    /** Namespace of the server's response elements and of its built-in module. */
    public static final String INO_NAMESPACE = "http://namespaces.zallador.com/tamino/response2";
    /** Repository folder of the stored XQuery library modules. */
    public static final String MODULE_FOLDER = "/ino:source";

    private static final String XS = "http://www.w3.org/2001/XMLSchema";
    private static final Pattern MODULE_DECLARATION = Pattern.compile("module\\s+namespace\\s+([\\w.-]+)\\s*=\\s*[\"']([^\"']*)[\"']");
    private static final Pattern FUNCTION_DECLARATION = Pattern.compile("declare\\s+function\\s+([\\w.:-]+)\\s*\\(([^)]*)\\)");
    private static final Map<Integer, String> BASE_TYPES = new HashMap<Integer, String>();

    static {
        String[] names = {"UNTYPEDATOMIC=untypedAtomic", "DAYTIMEDURATION=dayTimeDuration", "YEARMONTHDURATION=yearMonthDuration",
            "ANYURI=anyURI", "BOOLEAN=boolean", "DATE=date", "INT=int", "INTEGER=integer", "LONG=long", "DATETIME=dateTime",
            "DECIMAL=decimal", "DOUBLE=double", "DURATION=duration", "FLOAT=float", "STRING=string", "TIME=time"};
        for (String name : names) {
            String[] parts = name.split("=");
            try {
                BASE_TYPES.put(XQItemType.class.getField("XQBASETYPE_" + parts[0]).getInt(null), parts[1]);
            } catch (ReflectiveOperationException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    private static final Processor SERIALIZER = new Processor(false);

    private TXQDataSource() {
    }

    /** A connection to the registry of this query-manager URL. */
    public static TXQConnection getConnection(String queryManagerUrl) throws XQException {
        try {
            return proxy(TXQConnection.class, new ConnectionHandler(RegistryStore.forUrl(queryManagerUrl)));
        } catch (javax.xml.registry.JAXRException e) {
            throw xqException("Cannot open the registry " + queryManagerUrl, e);
        }
    }

    // ---- the connection

    private static final class ConnectionHandler extends Handler {

        private final RegistryStore store;
        private final Processor processor = new Processor(false);

        ConnectionHandler(RegistryStore store) {
            this.store = store;
            processor.getUnderlyingConfiguration().setCollectionFinder((context, uri) -> collection(uri));
        }

        Object call(String name, Object[] args) throws Exception {
            switch (name) {
                case "getServerVersion":
                    return "stand-in registry " + store.getUrl() + " (Saxon-HE " + processor.getSaxonProductVersion() + ")";
                case "createExpression":
                    return proxy(XQExpression.class, new ExpressionHandler(this, null));
                case "prepareExpression":
                    String text = args[0] instanceof Reader ? readAll((Reader) args[0])
                            : args[0] instanceof String ? (String) args[0]
                            : new String(((java.io.InputStream) args[0]).readAllBytes(), StandardCharsets.UTF_8);
                    return proxy(XQPreparedExpression.class, new ExpressionHandler(this, compile(text)));
                case "createSequence":
                    if (args[0] instanceof XQSequence) {
                        return sequence(items((XQSequence) args[0]));
                    }
                    List<XdmItem> items = new ArrayList<XdmItem>();
                    for (Iterator<?> source = (Iterator<?>) args[0]; source.hasNext();) {
                        items.add(xdm((XQItem) source.next()));
                    }
                    return sequence(items);
                case "createAtomicType":
                    return itemType((Integer) args[0]);
                case "createItemFromAtomicValue":
                    return item(atomic((String) args[0], (XQItemType) args[1]));
                case "createItemFromString":
                    return item(new XdmAtomicValue((String) args[0]));
                case "createItemFromInt":
                case "createItemFromLong":
                case "createItemFromShort":
                case "createItemFromByte":
                    return item(new XdmAtomicValue(((Number) args[0]).longValue()));
                case "createItemFromDouble":
                case "createItemFromFloat":
                    return item(new XdmAtomicValue(((Number) args[0]).doubleValue()));
                case "createItemFromBoolean":
                    return item(new XdmAtomicValue((Boolean) args[0]));
                // Auto-commit is fixed on here: getAutoCommit always answers true, and
                // setAutoCommit, commit and rollback do nothing, where an XQJ connection switches
                // its mode and ends transactions.
                case "getAutoCommit":
                    return true;
                case "setAutoCommit":
                case "commit":
                case "rollback":
                    return null;
                default:
                    return unsupported(name);
            }
        }

        XQueryEvaluator compile(String query) throws XQException {
            XQueryCompiler compiler = processor.newXQueryCompiler();
            compiler.setBaseURI(java.net.URI.create("registry:/"));
            compiler.setModuleURIResolver((namespace, base, locations) -> {
                String source = INO_NAMESPACE.equals(namespace) ? "module namespace ino='" + INO_NAMESPACE + "';"
                        : modules().get(namespace);
                return source == null ? null : new StreamSource[] {new StreamSource(new StringReader(source), namespace)};
            });
            try {
                return compiler.compile(query).load();
            } catch (SaxonApiException e) {
                throw xqException("The query does not compile: " + e.getMessage(), e);
            }
        }

        /** Stored module sources by target namespace. */
        Map<String, String> modules() {
            Map<String, String> modules = new LinkedHashMap<String, String>();
            for (String path : store.getRepositoryMembers(MODULE_FOLDER, true)) {
                RegistryStore.RepositoryItem file = store.getRepositoryItem(path);
                if (file != null && !file.isFolder()) {
                    String source = new String(file.getContent(), StandardCharsets.UTF_8);
                    Matcher m = MODULE_DECLARATION.matcher(source);
                    if (m.find()) {
                        modules.put(m.group(2), source);
                    }
                }
            }
            return modules;
        }

        ResourceCollection collection(String uri) throws XPathException {
            String name = uri == null ? "" : uri.substring(uri.lastIndexOf('/') + 1);
            List<String> documents = new ArrayList<String>();
            try {
                if ("SyneNia".equals(name)) {
                    XdmNode registry = parse(store.render(ro -> true));
                    for (XdmNode object : registry.children().iterator().next().children()) {
                        if (object.getNodeKind() == XdmNodeKind.ELEMENT) {
                            documents.add(serialize(object));
                        }
                    }
                } else if ("ino:source".equals(name)) {
                    for (Map.Entry<String, String> module : modules().entrySet()) {
                        documents.add(moduleDescription(module.getKey(), module.getValue()));
                    }
                } else {
                    throw new XPathException("No collection " + uri);
                }
                List<net.sf.saxon.lib.Resource> resources = new ArrayList<net.sf.saxon.lib.Resource>();
                for (String document : documents) {
                    resources.add(new XmlResource(parse(document).getUnderlyingNode()));
                }
                return new Collection(uri, resources);
            } catch (SaxonApiException | javax.xml.registry.JAXRException e) {
                throw new XPathException(e);
            }
        }

        private String moduleDescription(String namespace, String source) {
            StringBuilder xml = new StringBuilder("<ino:module xmlns:ino='").append(INO_NAMESPACE)
                    .append("' ino:targetNamespace='").append(escape(namespace)).append("'>");
            Matcher m = FUNCTION_DECLARATION.matcher(source);
            while (m.find()) {
                xml.append("<ino:function ino:name='").append(escape(m.group(1))).append("'>");
                for (String parameter : m.group(2).split(",")) {
                    String p = parameter.trim();
                    if (p.startsWith("$")) {
                        xml.append("<ino:parameter ino:name='").append(escape(p.substring(1).split("\\s")[0])).append("'/>");
                    }
                }
                xml.append("</ino:function>");
            }
            return xml.append("</ino:module>").toString();
        }

        XdmNode parse(String xml) throws SaxonApiException {
            DocumentBuilder builder = processor.newDocumentBuilder();
            return builder.build(new StreamSource(new StringReader(xml)));
        }

        XdmAtomicValue atomic(String lexical, XQItemType type) throws Exception {
            String local = type == null ? "string" : BASE_TYPES.getOrDefault(type.getBaseType(), "string");
            ItemType itemType = new net.sf.saxon.s9api.ItemTypeFactory(processor).getAtomicType(new QName(XS, local));
            return new XdmAtomicValue(lexical, itemType);
        }
    }

    private static final class Collection implements ResourceCollection {

        private final String uri;
        private final List<net.sf.saxon.lib.Resource> resources;

        Collection(String uri, List<net.sf.saxon.lib.Resource> resources) {
            this.uri = uri;
            this.resources = resources;
        }

        public String getCollectionURI() {
            return uri;
        }

        public Iterator<String> getResourceURIs(net.sf.saxon.expr.XPathContext context) {
            List<String> uris = new ArrayList<String>();
            for (int i = 0; i < resources.size(); i++) {
                uris.add(uri + "/" + i);
            }
            return uris.iterator();
        }

        public Iterator<? extends net.sf.saxon.lib.Resource> getResources(net.sf.saxon.expr.XPathContext context) {
            return resources.iterator();
        }

        public boolean isStable(net.sf.saxon.expr.XPathContext context) {
            return true;
        }
    }

    // ---- expressions

    private static final class ExpressionHandler extends Handler {

        private final ConnectionHandler connection;
        private final XQueryEvaluator prepared;
        private final Map<QName, XdmValue> bindings = new LinkedHashMap<QName, XdmValue>();

        ExpressionHandler(ConnectionHandler connection, XQueryEvaluator prepared) {
            this.connection = connection;
            this.prepared = prepared;
        }

        Object call(String name, Object[] args) throws Exception {
            if (name.startsWith("bind")) {
                javax.xml.namespace.QName variable = (javax.xml.namespace.QName) args[0];
                QName qname = new QName(variable.getNamespaceURI(), variable.getLocalPart());
                Object value = args[1];
                switch (name) {
                    case "bindSequence":
                        bindings.put(qname, new XdmValue(items((XQSequence) value)));
                        return null;
                    case "bindItem":
                        bindings.put(qname, xdm((XQItem) value));
                        return null;
                    case "bindAtomicValue":
                        bindings.put(qname, connection.atomic((String) value, (XQItemType) args[2]));
                        return null;
                    case "bindString":
                        bindings.put(qname, args[2] == null ? new XdmAtomicValue((String) value)
                                : connection.atomic((String) value, (XQItemType) args[2]));
                        return null;
                    case "bindBoolean":
                        bindings.put(qname, new XdmAtomicValue((Boolean) value));
                        return null;
                    case "bindDouble":
                    case "bindFloat":
                        bindings.put(qname, new XdmAtomicValue(((Number) value).doubleValue()));
                        return null;
                    case "bindInt":
                    case "bindLong":
                    case "bindShort":
                    case "bindByte":
                        bindings.put(qname, new XdmAtomicValue(((Number) value).longValue()));
                        return null;
                    default:
                        return unsupported(name);
                }
            }
            switch (name) {
                case "executeQuery":
                    XQueryEvaluator evaluator = args.length == 0 ? prepared : connection.compile(
                            args[0] instanceof Reader ? readAll((Reader) args[0]) : (String) args[0]);
                    if (evaluator == null) {
                        throw new XQException("No query to execute");
                    }
                    for (Map.Entry<QName, XdmValue> binding : bindings.entrySet()) {
                        evaluator.setExternalVariable(binding.getKey(), binding.getValue());
                    }
                    List<XdmItem> result = new ArrayList<XdmItem>();
                    try {
                        for (XdmItem item : evaluator) {
                            result.add(item);
                        }
                    } catch (net.sf.saxon.s9api.SaxonApiUncheckedException e) {
                        throw xqException("The query failed: " + e.getMessage(), e);
                    }
                    return sequence(result);
                // cancel is ignored in this stub, unlike XQJ, where it cancels an expression that
                // is being executed.
                case "cancel":
                    return null;
                default:
                    return unsupported(name);
            }
        }
    }

    // ---- sequences and items

    private static Object sequence(List<XdmItem> items) {
        return proxy(XQResultSequence.class, new SequenceHandler(items), TXQSequence.class);
    }

    private static XQItem item(XdmItem item) {
        return proxy(XQItem.class, new ItemHandler(item));
    }

    private static XdmItem xdm(XQItem item) throws XQException {
        InvocationHandler handler = Proxy.isProxyClass(item.getClass()) ? Proxy.getInvocationHandler(item) : null;
        if (handler instanceof ItemHandler) {
            return ((ItemHandler) handler).item;
        }
        if (handler instanceof SequenceHandler) {
            return ((SequenceHandler) handler).current();
        }
        throw new XQException("Not an item of this connection: " + item);
    }

    /** All items of a sequence, whatever its position. */
    private static List<XdmItem> items(XQSequence sequence) throws XQException {
        InvocationHandler handler = Proxy.isProxyClass(sequence.getClass()) ? Proxy.getInvocationHandler(sequence) : null;
        if (handler instanceof SequenceHandler) {
            return new ArrayList<XdmItem>(((SequenceHandler) handler).items);
        }
        List<XdmItem> items = new ArrayList<XdmItem>();
        sequence.beforeFirst();
        while (sequence.next()) {
            items.add(xdm(sequence.getItem()));
        }
        return items;
    }

    private static final class SequenceHandler extends Handler {

        private final List<XdmItem> items;
        private int position;

        SequenceHandler(List<XdmItem> items) {
            this.items = items;
        }

        XdmItem current() throws XQException {
            if (position < 1 || position > items.size()) {
                throw new XQException("The sequence is not positioned on an item");
            }
            return items.get(position - 1);
        }

        Object call(String name, Object[] args) throws Exception {
            switch (name) {
                case "next":
                    position = Math.min(position + 1, items.size() + 1);
                    return position <= items.size();
                case "previous":
                    position = Math.max(position - 1, 0);
                    return position >= 1;
                case "first":
                    position = 1;
                    return !items.isEmpty();
                case "last":
                    position = items.size();
                    return !items.isEmpty();
                case "beforeFirst":
                    position = 0;
                    return null;
                case "afterLast":
                    position = items.size() + 1;
                    return null;
                case "absolute":
                    // Negative positions are stored as given, so isOnItem then answers false,
                    // where XQJ's absolute counts a negative position back from the end of the
                    // sequence.
                    position = (Integer) args[0];
                    return position >= 1 && position <= items.size();
                case "count":
                    return items.size();
                case "getPosition":
                    return position;
                case "isOnItem":
                    return position >= 1 && position <= items.size();
                // Every result sequence here can move back and forward, where XQJ result sequences
                // are forward-only unless scrolling was asked for in the static context.
                case "isScrollable":
                    return true;
                case "getItem":
                    return item(current());
                case "getSequenceAsString":
                    StringBuilder sb = new StringBuilder();
                    for (XdmItem i : items) {
                        sb.append(sb.length() > 0 ? " " : "").append(i.isAtomicValue() ? i.getStringValue() : serialize(i));
                    }
                    return sb.toString();
                default:
                    return read(current(), name, args);
            }
        }
    }

    private static final class ItemHandler extends Handler {

        private final XdmItem item;

        ItemHandler(XdmItem item) {
            this.item = item;
        }

        Object call(String name, Object[] args) throws Exception {
            return read(item, name, args);
        }
    }

    /** The members of XQItemAccessor, on one item. */
    private static Object read(XdmItem item, String name, Object[] args) throws Exception {
        switch (name) {
            case "getAtomicValue":
            case "getItemAsString":
                return item.isAtomicValue() ? item.getStringValue() : serialize(item);
            // Numbers are read by parsing the item's string value, not by XQuery casting, so text
            // that does not parse raises NumberFormatException where XQJ's accessors raise
            // XQException.
            case "getInt":
            case "getShort":
            case "getByte":
                return Integer.parseInt(item.getStringValue().trim());
            case "getLong":
                return Long.parseLong(item.getStringValue().trim());
            case "getDouble":
                return Double.parseDouble(item.getStringValue().trim());
            case "getFloat":
                return Float.parseFloat(item.getStringValue().trim());
            case "getBoolean":
                return Boolean.parseBoolean(item.getStringValue().trim());
            case "getNode":
                if (!(item instanceof XdmNode)) {
                    throw new XQException("The item is no node");
                }
                return NodeOverNodeInfo.wrap(((XdmNode) item).getUnderlyingNode());
            case "getObject":
                return item instanceof XdmNode ? NodeOverNodeInfo.wrap(((XdmNode) item).getUnderlyingNode())
                        : ((XdmAtomicValue) item).getValue();
            case "getItemAsStream":
                XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(serialize(item)));
                if (item instanceof XdmNode && ((XdmNode) item).getNodeKind() == XdmNodeKind.ELEMENT) {
                    while (reader.getEventType() != XMLStreamConstants.START_ELEMENT) {
                        reader.next();
                    }
                }
                return reader;
            case "getItemType":
                // The item type is not the item's own: every atomic item gives one fixed base type
                // and every node a plain node kind, whatever the value, unlike XQJ, which reports
                // the item's actual type.
                return itemType(item.isAtomicValue() ? 29 : 0);
            // instanceOf always answers false in this stub, whatever the item and type, unlike
            // XQJ, where it tests the item against the given type.
            case "instanceOf":
                return false;
            default:
                return unsupported(name);
        }
    }

    /** The item as XML text, as it is (not indented). */
    private static String serialize(XdmItem item) {
        if (item.isAtomicValue()) {
            return item.getStringValue();
        }
        StringWriter text = new StringWriter();
        Serializer serializer = SERIALIZER.newSerializer(text);
        serializer.setOutputProperty(Serializer.Property.OMIT_XML_DECLARATION, "yes");
        serializer.setOutputProperty(Serializer.Property.INDENT, "no");
        try {
            serializer.serializeXdmValue(item);
        } catch (SaxonApiException e) {
            throw new IllegalStateException(e);
        }
        return text.toString();
    }

    /** An item type of a base type (a node type for 0). */
    private static XQItemType itemType(int baseType) {
        return proxy(XQItemType.class, new Handler() {
            Object call(String name, Object[] args) throws Exception {
                switch (name) {
                    case "getBaseType":
                        return baseType;
                    case "getItemKind":
                        return baseType == 0 ? XQItemType.XQITEMKIND_NODE : XQItemType.XQITEMKIND_ATOMIC;
                    case "getItemOccurrence":
                        return XQItemType.OCC_EXACTLY_ONE;
                    case "isAnonymousType":
                    case "isElementNillable":
                        return false;
                    case "getTypeName":
                        return new javax.xml.namespace.QName(XS, BASE_TYPES.getOrDefault(baseType, "anyType"));
                    default:
                        return unsupported(name);
                }
            }
        });
    }

    // ---- proxies

    /** Serves the named members of an XQJ object; close and isClosed are common to all. */
    private abstract static class Handler implements InvocationHandler {

        private boolean closed;

        abstract Object call(String name, Object[] args) throws Exception;

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            Object[] a = args == null ? new Object[0] : args;
            switch (name) {
                case "close":
                    closed = true;
                    return null;
                case "isClosed":
                    return closed;
                case "toString":
                    return getClass().getSimpleName();
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == a[0];
                default:
                    break;
            }
            if (closed) {
                throw new XQException("Closed: cannot call " + name);
            }
            try {
                return call(name, a);
            } catch (XQException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw xqException(e.getMessage(), e);
            }
        }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler, Class<?>... more) {
        Class<?>[] types = new Class<?>[more.length + 1];
        types[0] = type;
        System.arraycopy(more, 0, types, 1, more.length);
        return type.cast(Proxy.newProxyInstance(TXQDataSource.class.getClassLoader(), types, handler));
    }

    /**
     * Any XQJ member not served by a handler fails here with XQException, where a full XQJ driver
     * carries it out.
     */
    private static Object unsupported(String name) throws XQException {
        throw new XQException("Not supported by the stand-in registry: " + name);
    }

    private static XQException xqException(String message, Throwable cause) {
        XQException e = new XQException(message);
        e.initCause(cause instanceof InvocationTargetException ? cause.getCause() : cause);
        return e;
    }

    private static String readAll(Reader reader) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        for (int n; (n = reader.read(buffer)) > 0;) {
            sb.append(buffer, 0, n);
        }
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("'", "&apos;").replace("<", "&lt;");
    }
}
