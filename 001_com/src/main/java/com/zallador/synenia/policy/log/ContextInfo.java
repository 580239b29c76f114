/*
 * Defines a typed XML view of a ContextInfo complex type that holds two string elements, Key and
 * Value, along with a Factory that creates or parses instances through Apache XMLBeans. The
 * constant type is resolved when the interface is initialized. Every Factory method passes type to
 * the thread's context type loader, so the object it returns is bound to this schema type and can
 * be cast to ContextInfo. Each element has two pairs of accessors: a plain pair that works with
 * java.lang.String, and an x-prefixed pair that works with XmlString, the XMLBeans object for the
 * same element content. The Class object needed for the lookup is kept in the package-private
 * ContextInfoClassHelper.
 */
package com.zallador.synenia.policy.log;

/**
 * An XML ContextInfo.
 *
 * This is a complex type.
 */
public interface ContextInfo extends org.apache.xmlbeans.XmlObject {
    /**
     * Finds the class loader that defined this interface, asks XMLBeans for the schema type system
     * registered under the given name in that loader, and then resolves the handle naming the
     * ContextInfo type within it. The conditional stores the loaded class in
     * ContextInfoClassHelper.contextInfoClass when that field is still null, and otherwise reuses
     * the stored value. If the class cannot be found, the helper throws NoClassDefFoundError,
     * which is an Error and so leaves this initializer unwrapped and fails initialization of
     * ContextInfo.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
                    (ContextInfoClassHelper.contextInfoClass == null
                            ? (ContextInfoClassHelper.contextInfoClass = ContextInfoClassHelper
                            .loadClass("com.zallador.synenia.policy.log.ContextInfo"))
                            : ContextInfoClassHelper.contextInfoClass)
                            .getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE")
                    .resolveHandle("contextinfo1da7type");

    /**
     * Gets the "Key" element
     */
    java.lang.String getKey();

    /**
     * Gets (as xml) the "Key" element
     */
    org.apache.xmlbeans.XmlString xgetKey();

    /**
     * Sets the "Key" element
     */
    void setKey(java.lang.String key);

    /**
     * Sets (as xml) the "Key" element
     */
    void xsetKey(org.apache.xmlbeans.XmlString key);

    /**
     * Gets the "Value" element
     */
    java.lang.String getValue();

    /**
     * Gets (as xml) the "Value" element
     */
    org.apache.xmlbeans.XmlString xgetValue();

    /**
     * Sets the "Value" element
     */
    void setValue(java.lang.String value);

    /**
     * Sets (as xml) the "Value" element
     */
    void xsetValue(org.apache.xmlbeans.XmlString value);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        /**
         * Creates an empty ContextInfo bound to type, with Key and Value not yet filled in; null
         * options leaves creation to the loader's defaults.
         */
        public static ContextInfo newInstance() {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(ContextInfo.type,
                            null);
        }

        /**
         * Same as newInstance() except that the caller's XmlOptions go to the loader.
         */
        public static ContextInfo newInstance(
                org.apache.xmlbeans.XmlOptions options) {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(ContextInfo.type,
                            options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ContextInfo parse(java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            // Parses the whole string as XML against type; malformed text surfaces as
            // XmlException, and no IOException is declared because the input is already in memory.
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xmlAsString, ContextInfo.type,
                            null);
        }

        /**
         * The options given here are passed on to the type loader with the string and type.
         */
        public static ContextInfo parse(java.lang.String xmlAsString,
                                        org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xmlAsString, ContextInfo.type,
                            options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ContextInfo parse(java.io.File file)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Reads and parses the file; a failure to open or read it comes out as IOException,
            // and bad XML comes out as XmlException.
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(file, ContextInfo.type, null);
        }

        /**
         * File parse with options; callers handle the same two checked exceptions.
         */
        public static ContextInfo parse(java.io.File file,
                                        org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(file, ContextInfo.type,
                            options);
        }

        /**
         * @param u the URL from which to load an xml document
         */
        public static ContextInfo parse(java.net.URL u)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Fetches the document from the URL before it can be parsed, so network or protocol
            // errors appear as IOException.
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(u, ContextInfo.type, null);
        }

        /**
         * URL parse with caller options forwarded to the loader.
         */
        public static ContextInfo parse(java.net.URL u,
                                        org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(u, ContextInfo.type, options);
        }

        /**
         * @param is the InputStream from which to load an xml document
         */
        public static ContextInfo parse(java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Parses raw bytes from the stream, so the character encoding is worked out from the
            // XML itself rather than given by the caller.
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(is, ContextInfo.type, null);
        }

        public static ContextInfo parse(java.io.InputStream is,
                                        org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(is, ContextInfo.type, options);
        }

        /**
         * @param r the Reader from which to load an xml document
         */
        public static ContextInfo parse(java.io.Reader r)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Takes characters the Reader has already decoded, unlike the InputStream overload,
            // which receives bytes.
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(r, ContextInfo.type, null);
        }

        public static ContextInfo parse(java.io.Reader r,
                                        org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(r, ContextInfo.type, options);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static ContextInfo parse(javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException {
            // Reads from a StAX reader; like the String and Node overloads, it declares only
            // XmlException.
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(sr, ContextInfo.type, null);
        }

        public static ContextInfo parse(javax.xml.stream.XMLStreamReader sr,
                                        org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(sr, ContextInfo.type, options);
        }

        /**
         * @param node the Node from which to load an xml document
         */
        public static ContextInfo parse(org.w3c.dom.Node node)
                throws org.apache.xmlbeans.XmlException {
            // Builds the instance from an existing DOM node instead of from text.
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(node, ContextInfo.type, null);
        }

        public static ContextInfo parse(org.w3c.dom.Node node,
                                        org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(node, ContextInfo.type,
                            options);
        }

        /**
         * Accepts the XMLBeans XMLInputStream type, whose read errors are declared separately as
         * XMLStreamException.
         */
        public static ContextInfo parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xis, ContextInfo.type, null);
        }

        public static ContextInfo parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                        org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ContextInfo) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(xis, ContextInfo.type,
                            options);
        }

        /**
         * Wraps xis in a stream that checks the events read through it against type, rather than
         * building a ContextInfo; null options means defaults.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, ContextInfo.type, null);
        }

        /**
         * Validating wrapper that also forwards the caller's options to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, ContextInfo.type,
                            options);
        }

        /**
         * Being private, this constructor keeps Factory a holder of static methods that cannot be
         * instantiated from outside.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
