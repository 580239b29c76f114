/*
 * Wraps a single assertionLogs element of type AssertionLogs in a document bound to a compiled
 * XmlBeans schema type, so callers can create that document empty or read it from a string, file,
 * URL, byte stream, reader, StAX reader, DOM node or XmlBeans input stream. Every Factory method
 * passes the shared static type to the loader from XmlBeans.getContextTypeLoader and casts the
 * returned XmlObject back to this interface. Each overload without options passes null in their
 * place. Once a document exists, the getter, setter and addNewAssertionLogs work on its one child
 * element.
 */
package com.zallador.synenia.policy.log;

import java.io.IOException;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one assertionLogs element.
 *
 * This is a complex type.
 */
public interface AssertionLogsDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, by loading the schema type system
     * through this interface's own class loader and looking up this document type's handle in it.
     * Every Factory method reads this field, so a document can only be created or parsed after it
     * resolves.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(AssertionLogsDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE").resolveHandle("assertionlogs2a23doctype");
    
    /**
     * Gets the "assertionLogs" element
     */
    com.zallador.synenia.policy.log.AssertionLogs getAssertionLogs();
    
    /**
     * Sets the "assertionLogs" element
     */
    void setAssertionLogs(com.zallador.synenia.policy.log.AssertionLogs assertionLogs);
    
    /**
     * Appends and returns a new empty "assertionLogs" element
     */
    com.zallador.synenia.policy.log.AssertionLogs addNewAssertionLogs();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds a document of this type with no assertionLogs child yet; addNewAssertionLogs or
         * setAssertionLogs then supplies the child element.
         */
        public static com.zallador.synenia.policy.log.AssertionLogsDocument newInstance() {
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Forwards options to the loader, whereas newInstance() passes null; calling this with
         * null therefore makes the same call as the no-argument form.
         */
        public static com.zallador.synenia.policy.log.AssertionLogsDocument newInstance(XmlOptions options) {
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Treats the whole string as one XML document and types the result with this interface's
          // schema type; text that is not well-formed XML surfaces as the checked XmlException.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // The options reach the loader unchanged; the single-argument overload sends null
          // instead.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.io.File file) throws XmlException, IOException {
          // Reads the file before parsing, so two kinds of failure are kept apart: IOException
          // when the file cannot be read, XmlException when its content cannot be parsed as XML.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          // Same file path as above, with the caller's options in place of null.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.net.URL u) throws XmlException, IOException {
          // Fetches the URL's content and parses it, so network or access errors arrive as
          // IOException, separate from XmlException for bad XML.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          // Options are forwarded as given; the one-argument URL overload passes null.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.io.InputStream is) throws XmlException, IOException {
          // Takes raw bytes, so the XML parser itself has to work out how to decode characters
          // from the stream content.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          // Identical to the byte-stream overload above except that the options argument is not
          // replaced by null.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.io.Reader r) throws XmlException, IOException {
          // The reader already supplies decoded characters, so any encoding named in an XML
          // declaration does not change how this text is decoded.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          // Character-reader parse with the caller's options forwarded to the loader.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the document from the events of a StAX reader; only XmlException is declared,
          // as there is no file or stream for this overload to open.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          // StAX variant that forwards options instead of null.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the document from an existing DOM node rather than from text, so no character
          // decoding takes place.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          // DOM variant with the caller's options forwarded.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the XmlBeans input stream type rather than StAX, so errors raised by that stream
          // arrive as its own XMLStreamException beside XmlException.
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.zallador.synenia.policy.log.AssertionLogsDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Unlike the parse methods, this builds no document: it returns a stream that checks the
          // events read through it against this document's schema type.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same validating wrapper, with options forwarded to the loader.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * With no instances possible, the only state these static methods share is the interface's
         * type field.
         */
        private Factory() { } // No instance of this class allowed
    }
}
