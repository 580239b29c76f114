package com.zallador.synenia.policy.log;

import java.io.IOException;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML attachments element.
 *
 * This is a complex type.
 */
public interface Attachments extends XmlObject
{
    /**
     * This type holds two separate repeated elements, "attachment" and "attachmentId". Each has
     * its own count from sizeOfAttachmentArray and sizeOfAttachmentIdArray. An index into one list
     * never addresses the other, so code that keeps the lists paired has to keep them aligned
     * itself. Indices are zero-based. An insert at i moves the element at i and the ones after it
     * up by one, while an add appends at the end. The x-prefixed accessors work on the XmlString
     * value itself rather than a plain Java String. The type is resolved through this interface's
     * class loader from the same type system that the two document types use.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(Attachments.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE").resolveHandle("attachmentsa094type");
    
    /**
     * Gets array of all "attachment" elements
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo[] getAttachmentArray();
    
    /**
     * Gets ith "attachment" element
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo getAttachmentArray(int i);
    
    /**
     * Returns number of "attachment" element
     */
    int sizeOfAttachmentArray();
    
    /**
     * Sets array of all "attachment" element
     */
    void setAttachmentArray(com.zallador.synenia.policy.log.RegistryObjectInfo[] attachmentArray);
    
    /**
     * Sets ith "attachment" element
     */
    void setAttachmentArray(int i, com.zallador.synenia.policy.log.RegistryObjectInfo attachment);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "attachment" element
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo insertNewAttachment(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "attachment" element
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo addNewAttachment();
    
    /**
     * Removes the ith "attachment" element
     */
    void removeAttachment(int i);
    
    /**
     * Gets array of all "attachmentId" elements
     */
    java.lang.String[] getAttachmentIdArray();
    
    /**
     * Gets ith "attachmentId" element
     */
    java.lang.String getAttachmentIdArray(int i);
    
    /**
     * Gets (as xml) array of all "attachmentId" elements
     */
    org.apache.xmlbeans.XmlString[] xgetAttachmentIdArray();
    
    /**
     * Gets (as xml) ith "attachmentId" element
     */
    org.apache.xmlbeans.XmlString xgetAttachmentIdArray(int i);
    
    /**
     * Returns number of "attachmentId" element
     */
    int sizeOfAttachmentIdArray();
    
    /**
     * Sets array of all "attachmentId" element
     */
    void setAttachmentIdArray(java.lang.String[] attachmentIdArray);
    
    /**
     * Sets ith "attachmentId" element
     */
    void setAttachmentIdArray(int i, java.lang.String attachmentId);
    
    /**
     * Sets (as xml) array of all "attachmentId" element
     */
    void xsetAttachmentIdArray(org.apache.xmlbeans.XmlString[] attachmentIdArray);
    
    /**
     * Sets (as xml) ith "attachmentId" element
     */
    void xsetAttachmentIdArray(int i, org.apache.xmlbeans.XmlString attachmentId);
    
    /**
     * Inserts the value as the ith "attachmentId" element
     */
    void insertAttachmentId(int i, java.lang.String attachmentId);
    
    /**
     * Appends the value as the last "attachmentId" element
     */
    void addAttachmentId(java.lang.String attachmentId);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "attachmentId" element
     */
    org.apache.xmlbeans.XmlString insertNewAttachmentId(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "attachmentId" element
     */
    org.apache.xmlbeans.XmlString addNewAttachmentId();
    
    /**
     * Removes the ith "attachmentId" element
     */
    void removeAttachmentId(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.zallador.synenia.policy.log.Attachments newInstance() {
          // Creates an empty attachments value with default options. Both lists start empty. The
          // thread context type loader has to see the same type system as the class loader that
          // resolved the type.
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments newInstance(XmlOptions options) {
          // Takes caller options instead of the defaults. Passing null gives the same result as
          // the no-argument form.
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.Attachments parse(java.lang.String xmlAsString) throws XmlException {
          // The type passed to each parse overload is this element type, not the document type.
          // Input is read as an Attachments value, and the cast depends on that. Malformed XML is
          // reported as XmlException.
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.Attachments parse(java.io.File file) throws XmlException, IOException {
          // File, URL, stream and reader sources can also fail with IOException while being read.
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(java.net.URL u) throws XmlException, IOException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(java.io.InputStream is) throws XmlException, IOException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(java.io.Reader r) throws XmlException, IOException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(org.w3c.dom.Node node) throws XmlException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The XMLInputStream forms can also raise XMLStreamException, in addition to
          // XmlException.
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.zallador.synenia.policy.log.Attachments parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.zallador.synenia.policy.log.Attachments) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapping stream that validates events against this type as they pass,
          // instead of building an object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Private, so the Factory is used only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
