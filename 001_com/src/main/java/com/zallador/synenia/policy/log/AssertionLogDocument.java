/*
 * Wraps a whole XML document whose root is a single assertionLog element, so a complete log entry
 * can be loaded from, or written to, a standalone document. Its type field is resolved the same
 * way as AssertionLog's, but through AssertionLogDocumentLoader and its own handle in the same
 * compiled type system. getAssertionLog reads the root content as an AssertionLog, setAssertionLog
 * replaces it, and addNewAssertionLog creates an empty one to fill in. There is no isSet or unset
 * pair for the root. The Factory methods mirror AssertionLog's but type their results as this
 * document type.
 */
package com.zallador.synenia.policy.log;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one assertionLog element.
 *
 * This is a complex type.
 */
public interface AssertionLogDocument extends XmlObject
{
    /**
     * The static {@link SchemaType} instance for this schema type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
            (AssertionLogDocumentLoader.assertionLogDocumentClass == null ? (AssertionLogDocumentLoader.assertionLogDocumentClass = AssertionLogDocumentLoader.loadClass("com.zallador.synenia.policy.log.AssertionLogDocument")) : AssertionLogDocumentLoader.assertionLogDocumentClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE").resolveHandle("assertionlogdfe0doctype");
    
    /**
     * Gets the "assertionLog" element
     */
    com.zallador.synenia.policy.log.AssertionLog getAssertionLog();
    
    /**
     * Sets the "assertionLog" element
     */
    void setAssertionLog(com.zallador.synenia.policy.log.AssertionLog assertionLog);
    
    /**
     * Appends and returns a new empty "assertionLog" element
     */
    com.zallador.synenia.policy.log.AssertionLog addNewAssertionLog();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Starts a new empty document. Call addNewAssertionLog or setAssertionLog to supply the
         * root element before filling in its fields.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument newInstance() {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * Works like the no-argument form, with creation options; null options match that form.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses text expected to hold a complete document typed by AssertionLogDocument.type,
          // so that the entry is reached through getAssertionLog. Failures surface as
          // XmlException.
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * Text form with options; load settings in them change how the input is read.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads a whole document from the file. File access failures propagate as IOException
          // alongside XmlException.
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * File form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /**
         * Loads the document from the URL; any I/O failure while fetching it propagates as
         * IOException.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * URL form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /**
         * Byte-stream form, where the XML declaration or the options decide the encoding of the
         * bytes.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * Byte-stream form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /**
         * Character-stream form, where the Reader supplies text that is already decoded.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * Reader form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /**
         * StAX reader form. It declares only XmlException.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * StAX form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /**
         * Takes XML already held as a DOM node and types it as this document.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * DOM form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }

        /**
         * XMLBeans stream form, whose read errors arrive as that package's XMLStreamException.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * XMLBeans stream form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLogDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.zallador.synenia.policy.log.AssertionLogDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /**
         * Returns a stream that validates its events against the document type while the caller
         * reads them, rather than building an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.zallador.synenia.policy.log.AssertionLogDocument.type, null );
        }
        
        /**
         * Validating-stream form with options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.zallador.synenia.policy.log.AssertionLogDocument.type, options );
        }
        
        /**
         * The private constructor means Factory offers only static methods and cannot be created.
         */
        private Factory() { } // No instance of this class allowed
    }
}
