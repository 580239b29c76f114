/*
 * Defines an XMLBeans type for an ordered list of ContextInfo elements, with indexed accessors and
 * a Factory like the one in ContextInfo. Elements are addressed by a zero-based index i that runs
 * from 0 to sizeOfContextInfoArray() minus one. insertNewContextInfo(i) places an empty element at
 * i and moves the later ones up by one, removeContextInfo(i) moves them down by one, and
 * addNewContextInfo appends at index size. For example, with three entries,
 * insertNewContextInfo(1) turns the old second entry into the third, and a following
 * addNewContextInfo lands at index 4, giving five entries. The type constant is resolved from the
 * shared type system through the class cached in ContextInfosClassHelper.
 */
package com.zallador.synenia.policy.log;

/**
 * An XML ContextInfos.
 *
 * This is a complex type.
 */
public interface ContextInfos extends org.apache.xmlbeans.XmlObject {
    /**
     * Resolves the ContextInfos schema type through the class loader of the cached ContextInfos
     * class, using the same named type system as the sibling types. If the class cannot be loaded,
     * initialization of this interface fails with NoClassDefFoundError.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
                    (ContextInfosClassHelper.contextInfosClass == null
                            ? (ContextInfosClassHelper.contextInfosClass = ContextInfosClassHelper
                            .loadClass("com.zallador.synenia.policy.log.ContextInfos"))
                            : ContextInfosClassHelper.contextInfosClass)
                            .getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE")
                    .resolveHandle("contextinfosa53ctype");

    /**
     * Gets array of all "ContextInfo" elements
     */
    ContextInfo[] getContextInfoArray();

    /**
     * Gets ith "ContextInfo" element
     */
    ContextInfo getContextInfoArray(int i);

    /**
     * Returns number of "ContextInfo" element
     */
    int sizeOfContextInfoArray();

    /**
     * Sets array of all "ContextInfo" element
     */
    void setContextInfoArray(ContextInfo[] contextInfoArray);

    /**
     * Sets ith "ContextInfo" element
     */
    void setContextInfoArray(int i, ContextInfo contextInfo);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ContextInfo" element
     */
    ContextInfo insertNewContextInfo(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "ContextInfo" element
     */
    ContextInfo addNewContextInfo();

    /**
     * Removes the ith "ContextInfo" element
     */
    void removeContextInfo(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty ContextInfos, so sizeOfContextInfoArray() returns 0 until
         * addNewContextInfo, insertNewContextInfo or setContextInfoArray puts elements in.
         */
        public static ContextInfos newInstance() {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(ContextInfos.type, null);
        }

        /**
         * Creates the same empty list, using the caller's XmlOptions.
         */
        public static ContextInfos newInstance(
                org.apache.xmlbeans.XmlOptions options) {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(ContextInfos.type,
                            options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ContextInfos parse(java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            // Parses the string against ContextInfos.type; the array accessors then index the
            // parsed ContextInfo children in document order.
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xmlAsString,
                            ContextInfos.type, null);
        }

        /**
         * String parse with options; because the input is a String, only XmlException is declared.
         */
        public static ContextInfos parse(java.lang.String xmlAsString,
                                         org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xmlAsString,
                            ContextInfos.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ContextInfos parse(java.io.File file)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Reads the list from a file; I/O problems come back as IOException, and bad XML comes
            // back as XmlException.
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(file, ContextInfos.type, null);
        }

        /**
         * File parse with the caller's options.
         */
        public static ContextInfos parse(java.io.File file,
                                         org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(file, ContextInfos.type,
                            options);
        }

        /**
         * @param u the URL from which to load an xml document
         */
        public static ContextInfos parse(java.net.URL u)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Fetches the list from the URL, so a failed connection or read raises IOException.
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(u, ContextInfos.type, null);
        }

        /**
         * URL parse with the caller's options.
         */
        public static ContextInfos parse(java.net.URL u,
                                         org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(u, ContextInfos.type, options);
        }

        /**
         * @param is the InputStream from which to load an xml document
         */
        public static ContextInfos parse(java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Parses bytes from the stream and determines the encoding from the XML content.
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(is, ContextInfos.type, null);
        }

        /**
         * Byte-stream parse with options forwarded to the loader.
         */
        public static ContextInfos parse(java.io.InputStream is,
                                         org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(is, ContextInfos.type,
                            options);
        }

        /**
         * @param r the Reader from which to load an xml document
         */
        public static ContextInfos parse(java.io.Reader r)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Parses a character stream that the Reader has already decoded.
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(r, ContextInfos.type, null);
        }

        /**
         * Character-stream parse with the caller's options.
         */
        public static ContextInfos parse(java.io.Reader r,
                                         org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(r, ContextInfos.type, options);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static ContextInfos parse(javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException {
            // Takes its input from a StAX XMLStreamReader and declares only XmlException.
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(sr, ContextInfos.type, null);
        }

        /**
         * StAX parse with options.
         */
        public static ContextInfos parse(javax.xml.stream.XMLStreamReader sr,
                                         org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(sr, ContextInfos.type,
                            options);
        }

        /**
         * @param node the Node from which to load an xml document
         */
        public static ContextInfos parse(org.w3c.dom.Node node)
                throws org.apache.xmlbeans.XmlException {
            // Builds ContextInfos from a DOM node rather than from text.
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(node, ContextInfos.type,
                            null);
        }

        /**
         * DOM parse with the caller's options.
         */
        public static ContextInfos parse(org.w3c.dom.Node node,
                                         org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(node, ContextInfos.type,
                            options);
        }

        public static ContextInfos parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Parses from the XMLBeans XMLInputStream; that stream's failures are declared as
            // XMLStreamException.
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xis, ContextInfos.type, null);
        }

        /**
         * XMLInputStream parse with options, declaring the same exceptions.
         */
        public static ContextInfos parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ContextInfos) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xis, ContextInfos.type,
                            options);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Returns a stream that checks what is read from xis against ContextInfos.type; it
            // does not produce a ContextInfos object.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, ContextInfos.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Validating wrapper that also forwards the caller's options.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, ContextInfos.type,
                            options);
        }

        /**
         * Private constructor, so Factory is never instantiated and offers only static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
