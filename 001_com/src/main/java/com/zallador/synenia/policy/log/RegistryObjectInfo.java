/*
 * Describes a small XML record made of an id string and a structured name; PolicyLog uses it for
 * its policyInstance, appliedObject, user and organization elements. The type field resolves this
 * record's schema type from the same type system that PolicyLog and PolicyLogDocument use. The
 * Factory hands that type to the context type loader to create or parse standalone instances. The
 * id has a plain String accessor and an XmlString one, the latter exposing the XML value itself.
 * The name is reached through NameDocument.Name and can be created in place with addNewName.
 * Neither id nor name has an isSet or unset method, unlike most PolicyLog fields.
 */
package com.zallador.synenia.policy.log;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * The registry object info XML type.
 * Java type: com.zallador.synenia.policy.log.RegistryObjectInfo
 */
public interface RegistryObjectInfo extends XmlObject {

    /**
     * Resolves this record's schema type by handle from the same type system resource that the
     * policy log types use, through RegistryObjectInfo's own class loader. This runs once, when
     * the interface is initialized. If that resource cannot be found by this class loader, the
     * interface cannot be initialized, and no Factory method can run.
     */
    public static final SchemaType type = ( SchemaType ) XmlBeans
            .typeSystemForClassLoader( RegistryObjectInfo.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE" ).resolveHandle( "registryobjectinfo1de8type" );

    /**
     * Gets the id
     */
    java.lang.String getId();

    /**
     * Gets (as xml) the id
     */
    org.apache.xmlbeans.XmlString xgetId();

    /**
     * Sets the id
     */
    void setId( java.lang.String id );

    /**
     * Sets (as xml) the id
     */
    void xsetId( org.apache.xmlbeans.XmlString id );

    /**
     * Gets the name
     */
    NameDocument.Name getName();

    /**
     * Sets the name
     */
    void setName( NameDocument.Name name );

    /**
     * Appends and returns a new empty name
     */
    NameDocument.Name addNewName();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {

        /**
         * Creates an empty record through the thread's context type loader. It has neither id nor
         * name until setId or addNewName is called, and it stands on its own until it is handed to
         * a PolicyLog setter such as setUser or setAppliedObject.
         */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo newInstance() {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader()
                    .newInstance( com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        /**
         * Passes the caller's options to the loader; with null this matches the no-argument
         * newInstance exactly.
         */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo newInstance(
                org.apache.xmlbeans.XmlOptions options ) {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader()
                    .newInstance( com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse(
                java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
            // Parses a registry object record from in-memory text and casts the loader's result to
            // this interface; text the parser rejects raises XmlException.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString, com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse(
                java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException {
            // Like every paired overload in this Factory, this differs from its one-argument
            // partner only in that the options replace null.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString, com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( java.io.File file )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Loads the record from a file; I/O failures raise IOException and parse failures
            // raise XmlException, so callers handle both.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    file, com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( java.io.File file,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    file, com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        /** @param u the URL from which to load an xml document */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( java.net.URL u )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Fetches and parses the content behind the URL, with network or read errors as
            // IOException and bad XML as XmlException.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse( u,
                    com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( java.net.URL u,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse( u,
                    com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( java.io.InputStream is )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads bytes and lets the parser decode them; prefer the Reader form when the text
            // has already been turned into characters.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    is, com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( java.io.InputStream is,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    is, com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        /** @param r the Reader from which to load an xml document */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( java.io.Reader r )
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads characters that are already decoded, so the parser performs no byte decoding
            // on this input.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse( r,
                    com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( java.io.Reader r,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse( r,
                    com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse(
                javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
            // Consumes events from a caller-supplied StAX reader and declares only XmlException,
            // not IOException.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    sr, com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse(
                javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    sr, com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( org.w3c.dom.Node node )
                throws org.apache.xmlbeans.XmlException {
            // Converts an existing DOM node into a typed record, which avoids turning a tree the
            // caller already holds back into text.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    node, com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse( org.w3c.dom.Node node,
                org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    node, com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Reads from an XMLBeans XMLInputStream; callers must also handle XMLStreamException
            // from that stream.
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    xis, com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static com.zallador.synenia.policy.log.RegistryObjectInfo parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return ( com.zallador.synenia.policy.log.RegistryObjectInfo ) XmlBeans.getContextTypeLoader().parse(
                    xis, com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Wraps the stream so that its events are validated against the registry object type
            // while they are read. It yields an XMLInputStream rather than a RegistryObjectInfo,
            // so no record object is built here.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis,
                    com.zallador.synenia.policy.log.RegistryObjectInfo.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Options form of the validating wrapper; null gives the same result as the
            // single-argument method above.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis,
                    com.zallador.synenia.policy.log.RegistryObjectInfo.type, options );
        }

        /**
         * Keeps Factory from being instantiated, so its static methods are the only way in.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
