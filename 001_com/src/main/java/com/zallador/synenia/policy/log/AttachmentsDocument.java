/*
 * Wraps a single attachments element of type Attachments, which holds lists of attachment and
 * attachmentId entries, in a document bound to a compiled XmlBeans schema type. Its Factory
 * creates that document empty or parses it from strings, files, URLs, byte streams, readers, StAX
 * readers, DOM nodes or XmlBeans input streams. Each Factory method passes the static type and the
 * options (or null) to the loader from XmlBeans.getContextTypeLoader, then casts the returned
 * XmlObject to this interface. Once a document exists, getAttachments, setAttachments and
 * addNewAttachments work on its one child element.
 */
package com.zallador.synenia.policy.log;

import java.io.IOException;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one attachments element.
 *
 * This is a complex type.
 */
public interface AttachmentsDocument extends XmlObject
{
    /**
     * Looked up once, when the interface is initialized, in the schema type system found through
     * this interface's class loader. The handle differs from the one in Attachments, so this type
     * describes the enclosing document rather than the attachments content. Each Factory method
     * relies on it.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(AttachmentsDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE").resolveHandle("attachmentseaa4doctype");
    
    /**
     * Gets the "attachments" element
     */
    com.zallador.synenia.policy.log.Attachments getAttachments();
    
    /**
     * Sets the "attachments" element
     */
    void setAttachments(com.zallador.synenia.policy.log.Attachments attachments);
    
    /**
     * Appends and returns a new empty "attachments" element
     */
    com.zallador.synenia.policy.log.Attachments addNewAttachments();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns a document of this type with no attachments child; addNewAttachments then
         * creates one that attachment and attachmentId entries can be added to.
         */
        public static com.zallador.synenia.policy.log.AttachmentsDocument newInstance() {
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Forwards options where newInstance() passes null, so calling it with null gives the same
         * result.
         */
        public static com.zallador.synenia.policy.log.AttachmentsDocument newInstance(XmlOptions options) {
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the full string as one XML document and types it with this interface's schema
          // type; malformed text raises XmlException.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Options reach the loader as given rather than being replaced by null.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.io.File file) throws XmlException, IOException {
          // Reading and parsing are separate steps that can fail apart: IOException if the file
          // cannot be read, XmlException if its content is not usable XML.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          // File variant with the caller's options.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.net.URL u) throws XmlException, IOException {
          // Retrieves the URL's content before parsing; retrieval problems are IOException,
          // content problems XmlException.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          // URL variant with options forwarded.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.io.InputStream is) throws XmlException, IOException {
          // Raw bytes in, so the parser itself decides from the stream content how to decode
          // characters.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          // Byte-stream variant with the caller's options instead of null.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.io.Reader r) throws XmlException, IOException {
          // Characters arrive already decoded by the reader, so an encoding named in the XML
          // declaration does not alter them.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          // Reader variant with options forwarded.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Reads the StAX reader's events into a new document; only XmlException is declared
          // because nothing here opens a file or stream.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          // StAX variant with options forwarded.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(org.w3c.dom.Node node) throws XmlException {
          // Copies from an existing DOM node, skipping character decoding entirely.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          // DOM variant with options forwarded.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Accepts the XmlBeans stream type, whose XMLStreamException is declared beside
          // XmlException.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.zallador.synenia.policy.log.AttachmentsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XmlBeans input stream variant with options forwarded.
          return (com.zallador.synenia.policy.log.AttachmentsDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Builds no document; it returns a stream that validates the events read through it
          // against this document's schema type.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper with the caller's options in place of null.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Because Factory cannot be instantiated, its methods keep no state of their own and read
         * only the interface's type field.
         */
        private Factory() { } // No instance of this class allowed
    }
}
