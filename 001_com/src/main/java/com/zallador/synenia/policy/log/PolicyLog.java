package com.zallador.synenia.policy.log;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * The policy log XML type.
 * Java type: com.zallador.synenia.policy.log.PolicyLog
 */
public interface PolicyLog extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialised, from the named type system found
     * through this interface's own class loader, so the schema resources must be reachable from
     * that loader. PolicyLogDocument and RegistryObjectInfo name the same type system, so the name
     * string has to stay identical in all three files. Every Factory method below passes this
     * value, and that is what ties a created or parsed object to this schema type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(PolicyLog.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE").resolveHandle("policylog2592type");
    
    /**
     * Gets the policyId
     */
    java.lang.String getPolicyId();
    
    /**
     * Gets (as xml) the policyId
     */
    org.apache.xmlbeans.XmlString xgetPolicyId();
    
    /**
     * True if has policyId
     */
    boolean isSetPolicyId();
    
    /**
     * Sets the policyId
     */
    void setPolicyId(java.lang.String policyId);
    
    /**
     * Sets (as xml) the policyId
     */
    void xsetPolicyId(org.apache.xmlbeans.XmlString policyId);
    
    /**
     * Unsets the policyId
     */
    void unsetPolicyId();
    
    /**
     * Gets the appliedObjectId
     */
    java.lang.String getAppliedObjectId();
    
    /**
     * Gets (as xml) the appliedObjectId
     */
    org.apache.xmlbeans.XmlString xgetAppliedObjectId();
    
    /**
     * True if has appliedObjectId
     */
    boolean isSetAppliedObjectId();
    
    /**
     * Sets the appliedObjectId
     */
    void setAppliedObjectId(java.lang.String appliedObjectId);
    
    /**
     * Sets (as xml) the appliedObjectId
     */
    void xsetAppliedObjectId(org.apache.xmlbeans.XmlString appliedObjectId);
    
    /**
     * Unsets the appliedObjectId
     */
    void unsetAppliedObjectId();
    
    /**
     * Gets the policyInstance
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo getPolicyInstance();
    
    /**
     * True if has policyInstance
     */
    boolean isSetPolicyInstance();
    
    /**
     * Sets the policyInstance
     */
    void setPolicyInstance(com.zallador.synenia.policy.log.RegistryObjectInfo policyInstance);
    
    /**
     * Appends and returns a new empty policyInstance
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo addNewPolicyInstance();
    
    /**
     * Unsets the policyInstance
     */
    void unsetPolicyInstance();
    
    /**
     * Gets the appliedObject
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo getAppliedObject();
    
    /**
     * Sets the appliedObject
     */
    void setAppliedObject(com.zallador.synenia.policy.log.RegistryObjectInfo appliedObject);
    
    /**
     * Appends and returns a new empty appliedObject
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo addNewAppliedObject();
    
    /**
     * Gets the appliedObjectType
     */
    java.lang.String getAppliedObjectType();
    
    /**
     * Gets (as xml) the appliedObjectType
     */
    org.apache.xmlbeans.XmlString xgetAppliedObjectType();
    
    /**
     * Sets the appliedObjectType
     */
    void setAppliedObjectType(java.lang.String appliedObjectType);
    
    /**
     * Sets (as xml) the appliedObjectType
     */
    void xsetAppliedObjectType(org.apache.xmlbeans.XmlString appliedObjectType);
    
    /**
     * Gets the userId
     */
    java.lang.String getUserId();
    
    /**
     * Gets (as xml) the userId
     */
    org.apache.xmlbeans.XmlString xgetUserId();
    
    /**
     * True if has userId
     */
    boolean isSetUserId();
    
    /**
     * Sets the userId
     */
    void setUserId(java.lang.String userId);
    
    /**
     * Sets (as xml) the userId
     */
    void xsetUserId(org.apache.xmlbeans.XmlString userId);
    
    /**
     * Unsets the userId
     */
    void unsetUserId();
    
    /**
     * Gets the organizationId
     */
    java.lang.String getOrganizationId();
    
    /**
     * Gets (as xml) the organizationId
     */
    org.apache.xmlbeans.XmlString xgetOrganizationId();
    
    /**
     * True if has organizationId
     */
    boolean isSetOrganizationId();
    
    /**
     * Sets the organizationId
     */
    void setOrganizationId(java.lang.String organizationId);
    
    /**
     * Sets (as xml) the organizationId
     */
    void xsetOrganizationId(org.apache.xmlbeans.XmlString organizationId);
    
    /**
     * Unsets the organizationId
     */
    void unsetOrganizationId();
    
    /**
     * Gets the user
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo getUser();
    
    /**
     * True if has user
     */
    boolean isSetUser();
    
    /**
     * Sets the user
     */
    void setUser(com.zallador.synenia.policy.log.RegistryObjectInfo user);
    
    /**
     * Appends and returns a new empty user
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo addNewUser();
    
    /**
     * Unsets the user
     */
    void unsetUser();
    
    /**
     * Gets the organization
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo getOrganization();
    
    /**
     * True if has organization
     */
    boolean isSetOrganization();
    
    /**
     * Sets the organization
     */
    void setOrganization(com.zallador.synenia.policy.log.RegistryObjectInfo organization);
    
    /**
     * Appends and returns a new empty organization
     */
    com.zallador.synenia.policy.log.RegistryObjectInfo addNewOrganization();
    
    /**
     * Unsets the organization
     */
    void unsetOrganization();
    
    /**
     * Gets the eventType
     */
    java.lang.String getEventType();
    
    /**
     * Gets (as xml) the eventType
     */
    org.apache.xmlbeans.XmlString xgetEventType();
    
    /**
     * Sets the eventType
     */
    void setEventType(java.lang.String eventType);
    
    /**
     * Sets (as xml) the eventType
     */
    void xsetEventType(org.apache.xmlbeans.XmlString eventType);
    
    /**
     * Gets the eventTypeConceptId
     */
    java.lang.String getEventTypeConceptId();
    
    /**
     * Gets (as xml) the eventTypeConceptId
     */
    org.apache.xmlbeans.XmlString xgetEventTypeConceptId();
    
    /**
     * Sets the eventTypeConceptId
     */
    void setEventTypeConceptId(java.lang.String eventTypeConceptId);
    
    /**
     * Sets (as xml) the eventTypeConceptId
     */
    void xsetEventTypeConceptId(org.apache.xmlbeans.XmlString eventTypeConceptId);
    
    /**
     * Gets the sessionId
     */
    java.lang.String getSessionId();
    
    /**
     * Gets (as xml) the sessionId
     */
    org.apache.xmlbeans.XmlString xgetSessionId();
    
    /**
     * Sets the sessionId
     */
    void setSessionId(java.lang.String sessionId);
    
    /**
     * Sets (as xml) the sessionId
     */
    void xsetSessionId(org.apache.xmlbeans.XmlString sessionId);
    
    /**
     * Gets the executionStatus
     */
    java.lang.String getExecutionStatus();
    
    /**
     * Gets (as xml) the executionStatus
     */
    org.apache.xmlbeans.XmlString xgetExecutionStatus();
    
    /**
     * Sets the executionStatus
     */
    void setExecutionStatus(java.lang.String executionStatus);
    
    /**
     * Sets (as xml) the executionStatus
     */
    void xsetExecutionStatus(org.apache.xmlbeans.XmlString executionStatus);
    
    /**
     * Gets the executionDate
     */
    java.util.Calendar getExecutionDate();
    
    /**
     * Gets (as xml) the executionDate
     */
    org.apache.xmlbeans.XmlDateTime xgetExecutionDate();
    
    /**
     * Sets the executionDate
     */
    void setExecutionDate(java.util.Calendar executionDate);
    
    /**
     * Sets (as xml) the executionDate
     */
    void xsetExecutionDate(org.apache.xmlbeans.XmlDateTime executionDate);
    
    /**
     * Gets the assertionLogs
     */
    com.zallador.synenia.policy.log.AssertionLogs getAssertionLogs();
    
    /**
     * True if has assertionLogs
     */
    boolean isSetAssertionLogs();
    
    /**
     * Sets the assertionLogs
     */
    void setAssertionLogs(com.zallador.synenia.policy.log.AssertionLogs assertionLogs);
    
    /**
     * Appends and returns a new empty assertionLogs
     */
    com.zallador.synenia.policy.log.AssertionLogs addNewAssertionLogs();
    
    /**
     * Unsets the assertionLogs
     */
    void unsetAssertionLogs();
    
    /**
     * Gets the attachments
     */
    com.zallador.synenia.policy.log.Attachments getAttachments();
    
    /**
     * True if has attachments
     */
    boolean isSetAttachments();
    
    /**
     * Sets the attachments
     */
    void setAttachments(com.zallador.synenia.policy.log.Attachments attachments);
    
    /**
     * Appends and returns a new empty attachments
     */
    com.zallador.synenia.policy.log.Attachments addNewAttachments();
    
    /**
     * Unsets the attachments
     */
    void unsetAttachments();
    
    /**
     * Gets the contextInfos
     */
    com.zallador.synenia.policy.log.ContextInfos getContextInfos();
    
    /**
     * True if has contextInfos
     */
    boolean isSetContextInfos();
    
    /**
     * Sets the contextInfos
     */
    void setContextInfos(com.zallador.synenia.policy.log.ContextInfos contextInfos);
    
    /**
     * Appends and returns a new empty contextInfos
     */
    com.zallador.synenia.policy.log.ContextInfos addNewContextInfos();
    
    /**
     * Unsets the contextInfos
     */
    void unsetContextInfos();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance with default options. It is a bare type instance with no
         * enclosing element, so saved on its own it carries no policy log element name; use
         * PolicyLogDocument when a complete document is needed.
         */
        public static com.zallador.synenia.policy.log.PolicyLog newInstance() {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().newInstance( com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        /**
         * Same as the no-argument form but with caller options; passing null behaves exactly like
         * that form, which passes null itself.
         */
        public static com.zallador.synenia.policy.log.PolicyLog newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().newInstance( com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as this type. Parsing does not run full schema validation, so
          // call validate() on the result when the content must be checked; malformed XML raises
          // XmlException.
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        /**
         * The options go to the loader unchanged; null gives the same result as the
         * single-argument parse.
         */
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Read failures surface as IOException, while malformed content surfaces as
          // XmlException.
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( file, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( file, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The content is fetched from the URL before parsing, so any access failure arrives as
          // IOException rather than XmlException.
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( u, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( u, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The stream is read as bytes, so the character encoding comes from the XML declaration
          // or byte order mark, not from the platform default.
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( is, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( is, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader already supplies decoded characters, so an encoding named in the XML
          // declaration does not change how the text is read.
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( r, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        public static com.zallador.synenia.policy.log.PolicyLog parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( r, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLog parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          // Builds the instance from events pulled from the StAX reader instead of from raw text.
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( sr, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        public static com.zallador.synenia.policy.log.PolicyLog parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( sr, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.zallador.synenia.policy.log.PolicyLog parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          // Loads from an existing DOM node, so no character decoding takes place here.
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( node, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        public static com.zallador.synenia.policy.log.PolicyLog parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( node, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /**
         * Uses the library's older streaming interface in org.apache.xmlbeans.xml.stream, which is
         * deprecated there; the XMLStreamReader overloads accept the javax.xml.stream form
         * instead.
         */
        public static com.zallador.synenia.policy.log.PolicyLog parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( xis, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        public static com.zallador.synenia.policy.log.PolicyLog parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.zallador.synenia.policy.log.PolicyLog) XmlBeans.getContextTypeLoader().parse( xis, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        /**
         * Parses nothing itself; it wraps the given stream so that its events are checked against
         * this type while the caller reads them.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.zallador.synenia.policy.log.PolicyLog.type, null );
        }
        
        /**
         * Same wrapping as the single-argument form, with the caller's options passed through.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.zallador.synenia.policy.log.PolicyLog.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
