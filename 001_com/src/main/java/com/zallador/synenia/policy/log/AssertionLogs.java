/*
 * Represents an ordered container that holds any number of assertionLog elements and exposes them
 * as an indexed list. The type field is resolved from the same compiled type system as the other
 * log types, through the class that AssertionLogsLoader loads. Reads go through
 * getAssertionLogArray, either all at once or by position, with sizeOfAssertionLogArray giving the
 * count that bounds valid positions. Changes go through the array setters, insertNewAssertionLog,
 * addNewAssertionLog and removeAssertionLog. insertNewAssertionLog places a new empty entry at the
 * given position ahead of the later ones, while addNewAssertionLog appends at the end. The Factory
 * methods return instances typed as AssertionLogs.
 */
package com.zallador.synenia.policy.log;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * The assertionLogs schema type.
 *
 * This is a complex type.
 */
public interface AssertionLogs extends XmlObject
{
    /**
     * The static {@link SchemaType} instance for this schema type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
            (AssertionLogsLoader.assertionLogsClass == null ? (AssertionLogsLoader.assertionLogsClass = AssertionLogsLoader.loadClass("com.zallador.synenia.policy.log.AssertionLogs")) : AssertionLogsLoader.assertionLogsClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE").resolveHandle("assertionlogs2413type");
    
    /**
     * Gets array of all "assertionLog" elements
     */
    com.zallador.synenia.policy.log.AssertionLog[] getAssertionLogArray();
    
    /**
     * Gets ith "assertionLog" element
     */
    com.zallador.synenia.policy.log.AssertionLog getAssertionLogArray(int i);
    
    /**
     * Returns number of "assertionLog" element
     */
    int sizeOfAssertionLogArray();
    
    /**
     * Sets array of all "assertionLog" element
     */
    void setAssertionLogArray(com.zallador.synenia.policy.log.AssertionLog[] assertionLogArray);
    
    /**
     * Sets ith "assertionLog" element
     */
    void setAssertionLogArray(int i, com.zallador.synenia.policy.log.AssertionLog assertionLog);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "assertionLog" element
     */
    com.zallador.synenia.policy.log.AssertionLog insertNewAssertionLog(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "assertionLog" element
     */
    com.zallador.synenia.policy.log.AssertionLog addNewAssertionLog();
    
    /**
     * Removes the ith "assertionLog" element
     */
    void removeAssertionLog(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty container, with sizeOfAssertionLogArray at zero until entries are added
         * or inserted.
         */
        public static com.zallador.synenia.policy.log.AssertionLogs newInstance() {
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        /**
         * Works like the no-argument form, with creation options; null options match that form.
         */
        public static com.zallador.synenia.policy.log.AssertionLogs newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the string into a container typed by AssertionLogs.type, so its entries can be
          // read by index afterwards. Parse failures surface as XmlException.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        /**
         * String form with options that tune how the text is loaded.
         */
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file and types its content as a list of entries. Unreadable files raise
          // IOException.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        /**
         * File form with options.
         */
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the content from the URL before parsing it. Connection or read failures come
          // back as IOException.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL form with options.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte-stream form; the character encoding comes from the XML declaration or the
          // options.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte-stream form with options.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader form, fed with characters that are already decoded.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader form with options.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the container from a StAX reader, with XmlException as the only declared
          // failure.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX form with options.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Types the XML under an existing DOM node as AssertionLogs.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM form with options.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }

        public static com.zallador.synenia.policy.log.AssertionLogs parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads through the XMLBeans XMLInputStream API, whose stream errors are declared as its
          // own XMLStreamException.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        public static com.zallador.synenia.policy.log.AssertionLogs parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLBeans stream form with options.
          return (com.zallador.synenia.policy.log.AssertionLogs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so that its events are checked against AssertionLogs.type as the
          // caller consumes them. No container object is produced.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.zallador.synenia.policy.log.AssertionLogs.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating form with options, which can carry validation settings.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.zallador.synenia.policy.log.AssertionLogs.type, options );
        }
        
        /**
         * The private constructor leaves Factory as a holder of static methods with no instances.
         */
        private Factory() { } // No instance of this class allowed
    }
}
