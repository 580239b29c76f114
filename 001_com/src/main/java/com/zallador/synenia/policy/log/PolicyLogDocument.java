/*
 * Gives a typed XMLBeans view of a whole XML document whose root holds one policy log, so callers
 * can build or read that document and then reach the PolicyLog inside it. The static type field
 * resolves the schema type once, when the interface is first initialized. Every Factory method
 * hands that same type to the context type loader, which is how a string, file, URL, byte stream,
 * Reader, DOM node or stream reader comes back as a PolicyLogDocument. From there, getPolicyLog,
 * setPolicyLog or addNewPolicyLog lead to the PolicyLog accessors. Unlike most PolicyLog fields,
 * policyLog has no isSet or unset method, so this interface offers no way to test for or remove
 * the root element.
 */
package com.zallador.synenia.policy.log;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one policy log.
 */
public interface PolicyLogDocument extends XmlObject {

    /**
     * Looks up the document type by its handle in the schema type system found through this
     * interface's own class loader, so that type system has to be loadable by the same loader that
     * loaded PolicyLogDocument. The lookup runs once, during interface initialization. The
     * resulting value is shared by every Factory method below, which passes it to the loader as
     * the type the result must have.
     */
    public static final org.apache.xmlbeans.SchemaType type = ( org.apache.xmlbeans.SchemaType ) XmlBeans
            .typeSystemForClassLoader( PolicyLogDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE" ).resolveHandle( "policylogb3a2doctype" );

    /**
     * Gets the policyLog
     */
    com.zallador.synenia.policy.log.PolicyLog getPolicyLog();

    /**
     * Sets the policyLog
     */
    void setPolicyLog( com.zallador.synenia.policy.log.PolicyLog policyLog );

    /**
     * Appends and returns a new empty policyLog
     */
    com.zallador.synenia.policy.log.PolicyLog addNewPolicyLog();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {

        /**
         * Starts a new, empty policy log document through the thread's context type loader. It
         * holds no policyLog element until addNewPolicyLog or setPolicyLog is called, so fill the
         * root in before reading any log fields.
         */
        public static com.zallador.synenia.policy.log.PolicyLogDocument newInstance() {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans
                    .getContextTypeLoader()
                    .newInstance( com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        /**
         * Same as the no-argument form except that the caller's options reach the loader; passing
         * null here behaves exactly like newInstance().
         */
        public static com.zallador.synenia.policy.log.PolicyLogDocument newInstance(
                org.apache.xmlbeans.XmlOptions options ) {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans
                    .getContextTypeLoader()
                    .newInstance( com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.PolicyLogDocument parse(
                java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
            // Parses XML text already held in memory. The cast relies on the loader returning an
            // object of the requested type; text that is not well-formed XML surfaces as
            // XmlException rather than as a partly filled document.
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans
                    .getContextTypeLoader()
                    .parse( xmlAsString, com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        /**
         * Each two-argument overload in this class differs from its one-argument partner only in
         * passing the caller's options instead of null, so the two always read the same source the
         * same way apart from those options.
         */
        public static com.zallador.synenia.policy.log.PolicyLogDocument parse(
                java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans
                    .getContextTypeLoader()
                    .parse( xmlAsString, com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( java.io.File file )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads the document from a file; failures opening or reading the file come out as
            // IOException, while content the parser rejects comes out as XmlException.
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans
                    .getContextTypeLoader()
                    .parse( file, com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( java.io.File file,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans
                    .getContextTypeLoader()
                    .parse( file, com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /** @param u the URL from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( java.net.URL u )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads the content behind the URL; connection or read problems are reported as
            // IOException, and bad XML in the fetched content as XmlException.
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse( u,
                    com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( java.net.URL u,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse( u,
                    com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( java.io.InputStream is )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Takes raw bytes and leaves character decoding to the parser; use the Reader form
            // below when the characters are already decoded.
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans
                    .getContextTypeLoader()
                    .parse( is, com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        public static com.zallador.synenia.policy.log.PolicyLogDocument parse(
                java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans
                    .getContextTypeLoader()
                    .parse( is, com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /** @param r the Reader from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( java.io.Reader r )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Takes already decoded characters, so any encoding named inside the XML text does not
            // decide how the input is decoded.
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse( r,
                    com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( java.io.Reader r,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse( r,
                    com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLogDocument parse(
                javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
            // Builds the document from a StAX reader supplied by the caller; unlike the file, URL,
            // byte stream and Reader forms, this one declares only XmlException.
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse(
                    sr, com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        public static com.zallador.synenia.policy.log.PolicyLogDocument parse(
                javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse(
                    sr, com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( org.w3c.dom.Node node )
                throws org.apache.xmlbeans.XmlException {
            // Builds the document from an existing DOM node, for callers that already hold the XML
            // as a DOM tree.
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse(
                    node, com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        public static com.zallador.synenia.policy.log.PolicyLogDocument parse( org.w3c.dom.Node node,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse(
                    node, com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        public static com.zallador.synenia.policy.log.PolicyLogDocument parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Reads from an XMLBeans XMLInputStream, which adds XMLStreamException to the checked
            // exceptions a caller must handle.
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse(
                    xis, com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        public static com.zallador.synenia.policy.log.PolicyLogDocument parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return ( com.zallador.synenia.policy.log.PolicyLogDocument ) XmlBeans.getContextTypeLoader().parse(
                    xis, com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /**
         * Returns a wrapper around the given XMLInputStream that checks its events against this
         * document type as they are read. The result is another XMLInputStream, not a
         * PolicyLogDocument.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis,
                    com.zallador.synenia.policy.log.PolicyLogDocument.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis,
                    com.zallador.synenia.policy.log.PolicyLogDocument.type, options );
        }

        /**
         * Private, so Factory is used only through its static methods, and every instance comes
         * from the context type loader.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
