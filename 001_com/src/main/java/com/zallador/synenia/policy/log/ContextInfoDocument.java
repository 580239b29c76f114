/*
 * Defines an XMLBeans document type whose root is a single ContextInfo element. It offers a
 * getter, a setter and an addNew method for that root, plus a Factory that creates or parses whole
 * documents. Its type constant is resolved from the same named schema type system as ContextInfo
 * and ContextInfos, using the class cached in ContextInfoDocumentClassHelper. Every Factory method
 * hands that constant to the thread's context type loader. A new document from newInstance starts
 * empty, so a root must be supplied with addNewContextInfo or setContextInfo before Key and Value
 * are filled in on the returned ContextInfo.
 */
package com.zallador.synenia.policy.log;

/**
 * A document containing one ContextInfo element.
 *
 * This is a complex type.
 */
public interface ContextInfoDocument extends
        org.apache.xmlbeans.XmlObject {
    /**
     * Performs the same lookup as ContextInfo.type, but through this interface's own cached class
     * and its class loader, and it resolves the document-type handle instead of the complex-type
     * one. If the class is missing, the helper's NoClassDefFoundError fails initialization of this
     * interface.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
                    (ContextInfoDocumentClassHelper.contextInfoDocumentClass == null
                            ? (ContextInfoDocumentClassHelper.contextInfoDocumentClass = ContextInfoDocumentClassHelper
                            .loadClass("com.zallador.synenia.policy.log.ContextInfoDocument"))
                            : ContextInfoDocumentClassHelper.contextInfoDocumentClass)
                            .getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE")
                    .resolveHandle("contextinfo67b7doctype");

    /**
     * Gets the "ContextInfo" element
     */
    ContextInfo getContextInfo();

    /**
     * Sets the "ContextInfo" element
     */
    void setContextInfo(ContextInfo contextInfo);

    /**
     * Appends and returns a new empty "ContextInfo" element
     */
    ContextInfo addNewContextInfo();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates a document of this type with no ContextInfo root yet; null options leaves
         * creation to the loader's defaults.
         */
        public static ContextInfoDocument newInstance() {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(
                            ContextInfoDocument.type, null);
        }

        /**
         * Variant that takes XmlOptions and passes them straight to the context type loader's
         * newInstance.
         */
        public static ContextInfoDocument newInstance(
                org.apache.xmlbeans.XmlOptions options) {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(
                            ContextInfoDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ContextInfoDocument parse(java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            // Parses a complete document from the string against ContextInfoDocument.type;
            // malformed XML is reported as XmlException.
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xmlAsString,
                            ContextInfoDocument.type, null);
        }

        /**
         * Adds caller options to the string parse; the text is already in memory, so no
         * IOException is declared.
         */
        public static ContextInfoDocument parse(
                java.lang.String xmlAsString,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xmlAsString,
                            ContextInfoDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ContextInfoDocument parse(java.io.File file)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Loads the document from the file; trouble reading it shows up as IOException, and
            // parsing problems show up as XmlException.
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(file,
                            ContextInfoDocument.type, null);
        }

        /**
         * File parse with options; callers must handle the same two checked exceptions.
         */
        public static ContextInfoDocument parse(java.io.File file,
                                                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(file,
                            ContextInfoDocument.type, options);
        }

        /**
         * @param u the URL from which to load an xml document
         */
        public static ContextInfoDocument parse(java.net.URL u)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Retrieves the document from the URL before parsing, so connection and read failures
            // appear as IOException.
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(u, ContextInfoDocument.type,
                            null);
        }

        /**
         * URL parse with options passed through to the loader unchanged.
         */
        public static ContextInfoDocument parse(java.net.URL u,
                                                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(u, ContextInfoDocument.type,
                            options);
        }

        /**
         * @param is the InputStream from which to load an xml document
         */
        public static ContextInfoDocument parse(java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Parses raw bytes from the stream, so the text encoding is taken from the XML rather
            // than supplied by the caller.
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(is, ContextInfoDocument.type,
                            null);
        }

        /**
         * Byte-stream parse that also forwards the caller's options.
         */
        public static ContextInfoDocument parse(java.io.InputStream is,
                                                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(is, ContextInfoDocument.type,
                            options);
        }

        /**
         * @param r the Reader from which to load an xml document
         */
        public static ContextInfoDocument parse(java.io.Reader r)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Parses characters the Reader has already decoded; it is the counterpart of the
            // byte-stream overload.
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(r, ContextInfoDocument.type,
                            null);
        }

        /**
         * Character-stream parse with the caller's options.
         */
        public static ContextInfoDocument parse(java.io.Reader r,
                                                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(r, ContextInfoDocument.type,
                            options);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static ContextInfoDocument parse(
                javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException {
            // Builds the document from the StAX reader's events; only XmlException is declared.
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(sr,
                            ContextInfoDocument.type, null);
        }

        /**
         * StAX parse with the caller's options.
         */
        public static ContextInfoDocument parse(
                javax.xml.stream.XMLStreamReader sr,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(sr,
                            ContextInfoDocument.type, options);
        }

        /**
         * @param node the Node from which to load an xml document
         */
        public static ContextInfoDocument parse(org.w3c.dom.Node node)
                throws org.apache.xmlbeans.XmlException {
            // Builds the document from an existing DOM node instead of from text.
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(node,
                            ContextInfoDocument.type, null);
        }

        /**
         * DOM parse with options forwarded to the loader.
         */
        public static ContextInfoDocument parse(org.w3c.dom.Node node,
                                                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(node,
                            ContextInfoDocument.type, options);
        }

        public static ContextInfoDocument parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Reads from the XMLBeans XMLInputStream, whose own failures are declared as
            // XMLStreamException alongside XmlException.
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xis,
                            ContextInfoDocument.type, null);
        }

        /**
         * XMLInputStream parse with options, declaring the same two exceptions.
         */
        public static ContextInfoDocument parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ContextInfoDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xis,
                            ContextInfoDocument.type, options);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Returns a stream that validates the events of xis against the document type as they
            // are read; no ContextInfoDocument object is built.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis,
                            ContextInfoDocument.type, null);
        }

        /**
         * Validating wrapper with options, which go to the loader together with the document type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis,
                            ContextInfoDocument.type, options);
        }

        /**
         * Private so that Factory serves only as a home for these static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
