/*
 * Binds the assertionLog schema type to Java, so that one log entry can be built, read and changed
 * as an XmlObject. The static type field resolves its SchemaType once, from the compiled type
 * system found through the class loader of this interface. AssertionLogLoader loads that interface
 * by name and caches it. Accessors come in pairs: the plain ones trade Java values such as String
 * and Calendar, and the x-prefixed ones trade XmlString or XmlDateTime objects. Only assertion,
 * assertionId and attachments have isSet and unset methods, so only those can be tested for
 * presence and removed. The nested Factory creates or parses instances, and every one of them is
 * bound to the resolved type.
 */
package com.zallador.synenia.policy.log;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * The assertionLog schema type.
 *
 * This is a complex type.
 */
public interface AssertionLog extends XmlObject
{
    /**
     * The static {@link SchemaType} instance for this schema type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
            (AssertionLogLoader.assertionLogClass == null ? (AssertionLogLoader.assertionLogClass = AssertionLogLoader.loadClass("com.zallador.synenia.policy.log.AssertionLog")) : AssertionLogLoader.assertionLogClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE").resolveHandle("assertionloge7f0type");
    
    /**
     * Gets the "assertion" element
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo getAssertion();
    
    /**
     * True if has "assertion" element
     */
    boolean isSetAssertion();
    
    /**
     * Sets the "assertion" element
     */
    void setAssertion(com.zallador.synenia.policy.log.RegistryObjectInfo assertion);
    
    /**
     * Appends and returns a new empty "assertion" element
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo addNewAssertion();
    
    /**
     * Unsets the "assertion" element
     */
    void unsetAssertion();
    
    /**
     * Gets the "assertionId" element
     */
    java.lang.String getAssertionId();
    
    /**
     * Gets (as xml) the "assertionId" element
     */
    org.apache.xmlbeans.XmlString xgetAssertionId();
    
    /**
     * True if has "assertionId" element
     */
    boolean isSetAssertionId();
    
    /**
     * Sets the "assertionId" element
     */
    void setAssertionId(java.lang.String assertionId);
    
    /**
     * Sets (as xml) the "assertionId" element
     */
    void xsetAssertionId(org.apache.xmlbeans.XmlString assertionId);
    
    /**
     * Unsets the "assertionId" element
     */
    void unsetAssertionId();
    
    /**
     * Gets the "assertionType" element
     */
    java.lang.String getAssertionType();
    
    /**
     * Gets (as xml) the "assertionType" element
     */
    org.apache.xmlbeans.XmlString xgetAssertionType();
    
    /**
     * Sets the "assertionType" element
     */
    void setAssertionType(java.lang.String assertionType);
    
    /**
     * Sets (as xml) the "assertionType" element
     */
    void xsetAssertionType(org.apache.xmlbeans.XmlString assertionType);
    
    /**
     * Gets the "executionStatus" element
     */
    java.lang.String getExecutionStatus();
    
    /**
     * Gets (as xml) the "executionStatus" element
     */
    org.apache.xmlbeans.XmlString xgetExecutionStatus();
    
    /**
     * Sets the "executionStatus" element
     */
    void setExecutionStatus(java.lang.String executionStatus);
    
    /**
     * Sets (as xml) the "executionStatus" element
     */
    void xsetExecutionStatus(org.apache.xmlbeans.XmlString executionStatus);
    
    /**
     * Gets the "executionDate" element
     */
    java.util.Calendar getExecutionDate();
    
    /**
     * Gets (as xml) the "executionDate" element
     */
    org.apache.xmlbeans.XmlDateTime xgetExecutionDate();
    
    /**
     * Sets the "executionDate" element
     */
    void setExecutionDate(java.util.Calendar executionDate);
    
    /**
     * Sets (as xml) the "executionDate" element
     */
    void xsetExecutionDate(org.apache.xmlbeans.XmlDateTime executionDate);
    
    /**
     * Gets the "message" element
     */
    java.lang.String getMessage();
    
    /**
     * Gets (as xml) the "message" element
     */
    org.apache.xmlbeans.XmlString xgetMessage();
    
    /**
     * Sets the "message" element
     */
    void setMessage(java.lang.String message);
    
    /**
     * Sets (as xml) the "message" element
     */
    void xsetMessage(org.apache.xmlbeans.XmlString message);
    
    /**
     * Gets the "attachments" element
     */
    com.zallador.synenia.policy.log.Attachments getAttachments();
    
    /**
     * True if has "attachments" element
     */
    boolean isSetAttachments();
    
    /**
     * Sets the "attachments" element
     */
    void setAttachments(com.zallador.synenia.policy.log.Attachments attachments);
    
    /**
     * Appends and returns a new empty "attachments" element
     */
    com.zallador.synenia.policy.log.Attachments addNewAttachments();
    
    /**
     * Unsets the "attachments" element
     */
    void unsetAttachments();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty AssertionLog through the context type loader, which XmlBeans takes from
         * the current thread's context class loader. The null options mean library defaults, and
         * no elements exist until the setters or addNew methods create them.
         */
        public static com.zallador.synenia.policy.log.AssertionLog newInstance() {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * Works like the no-argument form, but the given XmlOptions shape the new instance.
         * Passing null gives the same result as the no-argument overload, which passes null
         * itself.
         */
        public static com.zallador.synenia.policy.log.AssertionLog newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML and types the result as AssertionLog by handing over
          // the static type. Parse failures surface as the declared XmlException.
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * Works like the one-argument string form, with the options applied to the load. A null
         * value here matches that form.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file's contents before typing them as AssertionLog. Besides XmlException for
          // bad XML, an IOException propagates when the file cannot be opened or read.
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * File form with options applied to the load.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /**
         * Fetches and parses the document at the URL. Network or access failures arrive as
         * IOException.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * URL form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /**
         * Builds the object from a byte stream, where the XML declaration or the options decide
         * the character encoding. No close call is made on the stream here.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * Byte-stream form with options, which can carry load settings such as encoding handling.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /**
         * Character-based form: the Reader delivers already decoded text, so an encoding named
         * inside the XML does not change how characters are read.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * Reader form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /**
         * Builds the object from a StAX javax.xml.stream reader. Unlike the file, URL and stream
         * forms, it declares no IOException.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * StAX form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /**
         * Types XML already held in a DOM tree as AssertionLog, starting from the given node.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * DOM form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }

        /**
         * Reads from the XMLBeans XMLInputStream API. Its stream failures are declared as that
         * package's XMLStreamException rather than IOException.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * XMLInputStream form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLog parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.zallador.synenia.policy.log.AssertionLog) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /**
         * Builds no object. It returns a wrapper around the given stream that checks events
         * against AssertionLog.type as they are read, so nothing is validated until the caller
         * pulls from the returned stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.zallador.synenia.policy.log.AssertionLog.type, null );
        }
        
        /**
         * Validating-stream form with options, which can carry validation settings.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.zallador.synenia.policy.log.AssertionLog.type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods. Because the class is
         * also final, it cannot be instantiated or subclassed from outside.
         */
        private Factory() { } // No instance of this class allowed
    }
}
