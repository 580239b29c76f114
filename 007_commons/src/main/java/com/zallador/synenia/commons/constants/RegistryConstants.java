package com.zallador.synenia.commons.constants;

/** 
 * Constants class for Registry specific constants
 * 
 */
public interface RegistryConstants {

	/*Constant for true i.e. bolean value*/
	public static final String STR_TRUE = "true";
	
	/*Constant for false i.e. boolean value*/
	public static final String STR_FALSE = "false";

	/*Constant for representing values that are not applicable*/
	public static final String NOT_APPLICABLE_VALUE = "N/A";

	/*XML MIME type*/
	public static final String MIME_TYPE_TEXT_SLASH_XML = "text/xml";

	/*Plain text MIME type*/
	public static final String MIME_TYPE_TEXT_SLASH_PLAIN = "text/plain";
	
	/*XML style sheet MIME type*/
	public static final String MIME_TYPE_TEXT_SLASH_XSL = "text/xsl";

	/*Octet stream MIME type*/
	public static final String MIME_TYPE_APP_SLASH_OCTET = "application/octet-stream";

	/*UTF-8 string*/
	public static final String CHARSET_UTF_8 = "UTF-8";

	/*Standard time zone string*/
	public static final String TIMEZONE_GMT = "GMT";

	/*Temporary wsdl String*/
	public static final String TEMP_WSDL = "temp.wsdl";

	/*Temporary wsdl String along with forward slash before it*/
	public static final String TEMP_WSDL_FILE = "/temp.wsdl";

	/*WSDL MIME type i.e. xml*/
	public static final String WSDL_MIME_TYPE = "text/xml";

	/*Constant for import element*/
	public static final String STR_IMPORT = "import";

	/*Java property for JVM temporary directory*/
	public static final String JAVA_IO_TEMP_DIR = "java.io.tmpdir";

	/*System property for OS name*/
	public static final String KEY_OS_NAME = "os.name";

	/*System property value for Windows OS*/
	public static final String STR_WINDOWS = "Windows";

	/*UUID for Super User*/
	public static final String UUID_SUPER_ADMIN="urn:uuid:3a0168cb-83ad-4c82-adcf-e2c66ade6470";

	/*UUID for Anonymous/Guest User*/
	public static final String UUID_GUEST_USER="urn:uuid:17764d74-3c31-4e17-851d-66eed11c3ad4";

	/**
	 * Fixed key in "urn:uuid:" form, compared as a whole string including the prefix.
	 */
	public final static String REG_ORGANIZATION_ID="urn:uuid:c279a91b-f446-41fe-8930-01ea51550a63";

	/*Constant for organization scheme UUID*/
	public static final String UUID_ORGANIZATION_SCHEME_ID="urn:uuid:70f409c1-4731-4a11-8bbe-6a293eb52fbf";
	
	/*Built-in taxonomy type UUIDs*/
	public final static String UUID_ORG_TYPE_PROVIDER = "urn:uuid:4f1c6b1a-e2bc-4139-819b-b04e5c5423c2";
	/**
	 * Fixed key in "urn:uuid:" form, compared as a whole string including the prefix.
	 */
	public final static String UUID_ORG_TYPE_CONSUMER = "urn:uuid:bd116911-70e9-4418-9bf6-a61e68e5db3c";	
	
	/**
	 * Policy keys keep the "urn:uuid:" prefix as part of the value. They are compared as whole
	 * strings, so dropping the prefix would stop a match.
	 */
	public static final String GLOBAL_POLICY_UUID = "urn:uuid:87c8a794-dddf-4e27-b5aa-6086b10929d4"; 
	public static final String AVAILABILITY_POLICY_UUID = "urn:uuid:f80ffdc0-e4dc-4f24-bb48-1428cf734e15";
	public static final String ACCOUNT_POLICY_UUID = "urn:uuid:c2668868-4e56-4aff-a464-c80aa1b7bd0c";
	public static final String INQUIRY_POLICY_UUID="urn:uuid:b1fc9e8e-ec41-47a3-98d1-7e56ffc349bc";
	public static final String PUBLISH_POLICY_UUID ="urn:uuid:78f54659-b654-4f78-95d9-31ce3cc7978c";
	public static final String SECURITY_POLICY_UUID = "urn:uuid:6e94a580-b70a-43be-a2dc-756cf47cafe3"; 
	public static final String CUSTODY_TRANSFER_POLICY_UUID ="urn:uuid:d3e821bf-6dc6-4be7-84d6-24ac6b2c7f3f";
	public static final String SUBSCRIPTION_POLICY_UUID = "urn:uuid:cfc959f3-af05-4f46-a169-1c67a6e9b0e3";
	public static final String VALUE_SET_POLICY_UUID = "urn:uuid:6ee9b43d-e91d-4d49-a2d7-70b64b761a5d";
	public static final String AUDIT_POLICY_UUID ="urn:uuid:6b3e3b6a-e229-4652-bc45-7cd7368e9555";

	/*UUID for Service Type Classification Scheme*/
	public static final String SERVICE_TYPE_CLASSIFICATION_SCHEME_UUID = "urn:uuid:a1b2f873-affd-4b78-81f5-fef4a3fd6576";

	/*UUID for Service Concept with Contract classification*/
	public static final String SERVICE_TYPE_CONCEPT_CONTRACT_UUID = "urn:uuid:dd8b9bab-7e39-42fc-ad37-39cb2fe52d3b";

	/*UUID of Object type = Service Concept*/
	public static final String OBJECT_TYPE_SERVICE_CONCEPT_UUID = "urn:uuid:b50b9d6f-8ea6-43e3-bd97-0e38cf4c9144";
	
	/*UUID for Target Type Taxonomy*/
	public static final String TARGET_TYPE_TAXONOMY_UUID = "urn:uuid:43a55ff1-6839-4a33-a8b2-f0d16a5f7135";

	/*UUID for Target Taxonomy*/
	public static final String TARGET_TAXONOMY_UUID = "urn:uuid:fc7af4d6-f2f7-4f24-8f42-f8d3c78beec7";

	/*UUID for InfraVio Metric Calculator*/
	public static final String INFRAVIO_METRIC_CALCULATOR_UUID = "urn:uuid:1f467645-6570-49f2-9d5b-f37db0a9b294";

	/*UUID for Property Set Template*/
	public static final String PROPERTY_SET_TMODEL_UUID = "urn:uuid:9d2db560-430b-11d9-8490-5897b8708490";

	/*UUID for Association Type*/
	public static final String ASSOCIATION_TYPE_UUID = "urn:uuid:6902675f-2f18-44b8-888b-c91db8b96b4d";
	
	/*Constant for infra schema TModel*/
	public final static String INFRAVIO_SERVICE_SCHEMA_TMODEL_KEY = "urn:uuid:fdbd829f-ad9f-4e56-8299-4ec75d16878e";
	
	/*Constant for infra doc TModel*/
	public final static String INFRAVIO_SERVICE_DOCUMENT_TMODEL_KEY = "urn:uuid:539c1871-5bfe-4c7f-ab10-a24213e2ccd2";
	
	/*Constant for common schema TModel*/
	public final static String INFRAVIO_COMMONS_SCHEMA_TMODEL_KEY = "urn:uuid:e5618311-57da-4c29-893e-d76a1ad889a3";
	
	/*Constant for compliance doc TModel*/
	public final static String INFRAVIO_COMPLIANCE_DOCUMENT_TMODEL_KEY = "urn:uuid:80d209a2-2277-4591-8442-d989ce3c7405";
	
	/*KEY for infra policy group classification scheme*/
	public final static String INFRAVIO_POLICY_GROUP_SCHEME_ID = "urn:uuid:38c73b8b-da71-4d52-a219-603345d5db77";
	
	/* UUID for InfraVio Deployments Group Scheme. */
	public final static String INFRAVIO_DEPLOYMENTS_GROUP_SCHEME_ID = "urn:uuid:6f18f865-500e-4709-ad8a-0363ea2b01af";
	
	/* UUID for InfraVio Management Group Scheme. */
	public final static String INFRAVIO_MANAGEMENT_GROUP_SCHEME_ID = "urn:uuid:f431693d-3fcf-4cf8-9817-108867d46259";
	
	/*KEY for UDDI org XML Namespace tModel*/
	public static final String UDDI_ORG_XML_NAMESPACE_TMODEL_UUID = "urn:uuid:d01987d1-ab2e-3013-9be2-2a66eb99d824";
	
	/*Constant for 'policy'*/
	public static final String STR_POLICY = "policy";

	/*The Provider org type.*/
	public static final String REG_PROVIDER = "Provider";

	/*The Consumer org type.*/
	public static final String REG_CONSUMER = "Consumer";

	/*Policy Administration Group Name postfix*/
	public static final String POA_GRP_NAME = "-POA Group";

	/*Consumer Administration Group Name postfix*/
	public static final String COA_GRP_NAME = "-COA Group";

	/*Provider Organization Group Name postfix*/
	public static final String PO_GRP_NAME = "-PO Group";

	/*Consumer Organization Group Name postfix*/
	public static final String CO_GRP_NAME = "-CO Group";

	/*Business Unit Group Name postfix*/
	public static final String BU_GRP_NAME = "-BU Group";

	/*Description for system groups*/
	public static final String GROUP_DESC = "Group containing all ";
	/**
	 * The leading space lets the value be appended straight to a name. For example, "Provider" +
	 * ADMIN gives "Provider Administrators".
	 */
	public static final String ADMIN = " Administrators";
	/**
	 * The leading space lets the value be appended straight to a name. For example, "Consumer" +
	 * USER gives "Consumer users".
	 */
	public static final String USER = " users";
	/**
	 * The leading space lets the value be appended straight to a name. For example, "Sales" +
	 * BU_GRP_DESC gives "Sales BU Group".
	 */
	public static final String BU_GRP_DESC = " BU Group";

	/*Constant for jboss*/
	public static final String STR_JBOSS = "jboss";

	/*Constant for weblogic*/
	public static final String STR_WEBLOGIC = "weblogic";

	/*Constant for websphere*/
	public static final String STR_WEBSPHERE = "websphere";

	/*Property constant for context factory initializer*/
	public static final String JNP_NAMING_CONTEXT_FACTORY = "org.jnp.interfaces.NamingContextFactory";

	/*Property constant for URL package prefixes*/
	public static final String JBOSS_NAMING_JNP_INTERFACES = "org.jboss.naming:org.jnp.interfaces";

	/*Constant for drools rule service provider*/
	public static final String RULE_SERVICE_PROVIDER_DROOLS = "http://jboss.com/products/rules";

	/*Constant for drools compiler of rules*/
	public static final String RULE_COMPILER = "JANINO";
    
	/*Common schemas name*/
    public static final String SERVICE_COMMON_SCHEMAS = "CommonSchemasPackage";
	
	/*Specification file name*/
    public static final String SERVICE_SCHEMA_SPECIFICATION = "_SvcSpec";
	
	/*Specification file name*/
    public static final String SERVICE_DOC_SPECIFICATION = "_SvcDocsSpec";
	
	/* Transfer key constant */
	public static final String TRANSFER_KEY  = "TransferKey";
	
	/* http protocol constant */
    public static final String STR_HTTP = "http://"; 
    
    /* https protocol constant */
    public static final String STR_HTTPS = "https://"; 
    
	/*Constant for inquiry*/
	public static final String STR_INQUIRY = "inquiry";
	
	/*Constant for publish*/ 
	public static final String STR_PUBLISH = "publish";
	
	/*Constant for custody*/
	public static final String STR_CUSTODY = "custody";
	
	/*Constant for in process*/
	public static final String STR_IN_PROCESS = "InProcess";
	
	/*Constant for success*/
	public static final String STR_SUCCESS = "Success";
	
	/*Constant for failure*/
	public static final String STR_FAILURE = "failure";
	
	/*Constant for id*/
	public static final String STR_ID = "id";
	
	/*Constant for web service type classification*/
	public static final String STR_WEB_SERVICE = "Web Service";	
	
	/*Asset model type names*/
	public static final String SCHEMA_NAMESPACE = "{http://namespaces.SyneNia.com/Schema}";
	/**
	 * Each type name is the namespace in braces followed by a local name, e.g. SCHEMA_NAMESPACE +
	 * "BPELPartner". This is the same "{namespace}local" form that QName.toString() produces and
	 * QName.valueOf() parses. Being compile-time constants, these strings are inlined into
	 * callers, so a change to SCHEMA_NAMESPACE takes effect only where callers are recompiled.
	 */
	public static final String BPEL_PARTNER_TYPE = SCHEMA_NAMESPACE + "BPELPartner";
	public static final String BPEL_PARTNER_LINK_TYPE = SCHEMA_NAMESPACE + "BPELPartnerLink";
	public static final String BPEL_PARTNER_LINK_TYPE_TYPE = SCHEMA_NAMESPACE + "BPELPartnerLinkType";
	public static final String BPEL_PROCESS_TYPE = SCHEMA_NAMESPACE + "BPELProcess";
	public static final String BPEL_ROLE_TYPE = SCHEMA_NAMESPACE + "BPELRole";
	public static final String SYNENIA_APPLICATION_SERVER_TYPE = SCHEMA_NAMESPACE + "SyneNiaApplicationServer";
	public static final String SYNENIA_FAVORITE_TYPE = SCHEMA_NAMESPACE + "SyneNiaFavorite";
	public static final String SYNENIA_REGISTRY_TYPE = SCHEMA_NAMESPACE + "SyneNiaRegistry";
	public static final String SYNENIA_REPORT_TYPE = SCHEMA_NAMESPACE + "SyneNiaReport";
	public static final String CONSUMER_APPLICATION_TYPE = SCHEMA_NAMESPACE + "ConsumerApplication";
	public static final String GROUP_TYPE = SCHEMA_NAMESPACE + "Group";
	/**
	 * The local names "interface" and "operation" are lowercase, unlike the others. Matching is by
	 * exact string, so the case must stay as written.
	 */
	public static final String INTERFACE_TYPE = SCHEMA_NAMESPACE + "interface";
	public static final String OPERATION_TYPE = SCHEMA_NAMESPACE + "operation";
	public static final String PROFILE_TYPE = SCHEMA_NAMESPACE + "Profile";
	public static final String REQUEST_APPROVAL_FLOW_TYPE = SCHEMA_NAMESPACE + "RequestApprovalFlow";
	public static final String REQUEST_APPROVAL_STATE_TYPE = SCHEMA_NAMESPACE + "RequestApprovalState";
	public static final String ROLE_TYPE = SCHEMA_NAMESPACE + "Role";
	public static final String SUBSCRIPTION_TYPE = SCHEMA_NAMESPACE + "Subscription";
	public static final String XMLSCHEMA_TYPE = SCHEMA_NAMESPACE + "XMLSchema";
	/**
	 * Primitive short constants are compile-time constants, so they can serve as case labels in a
	 * switch over a short and are inlined into callers.
	 */
	public static final short SHORT_ZERO = 0;
	public static final short SHORT_ONE = 1;
	public static final short SHORT_TWO = 2;
	public static final short SHORT_THREE = 3;
	public static final short SHORT_FOUR = 4;
	public static final short SHORT_FIVE = 5;
	public static final short SHORT_SIX = 6;
	public static final short SHORT_SEVEN = 7;
	public static final short SHORT_EIGHT = 8;
	public static final short SHORT_NINE = 9;
	public static final short SHORT_TEN = 10;
	public static final short SHORT_ELEVEN = 11;
	public static final short SHORT_TWELVE = 12;
	public static final short SHORT_THIRTEEN = 13;
	public static final short SHORT_FOURTEEN = 14;
	public static final short SHORT_FIFTEEN = 15;
	public static final short SHORT_SIXTEEN = 16;
	public static final short SHORT_SEVENTEEN = 17;
	public static final short SHORT_EIGHTEEN = 18;
	public static final short SHORT_NINETEEN = 19;
	public static final short SHORT_TWENTY = 20;
	public static final short SHORT_TWENTYONE = 21;
	public static final short SHORT_TWENTYTWO = 22;
	/**
	 * Boxed counterpart of SHORT_ZERO. Unlike the primitives above, it is not a compile-time
	 * constant and cannot be used as a switch label. Autoboxing goes through Short.valueOf, which
	 * returns a cached instance for -128 to 127, but compare it with equals, not ==.
	 */
	public static final Short OBJ_SHORT_ZERO = (short) 0;
	/**
	 * HTTP method names are case-sensitive and must stay uppercase.
	 */
	public static final String STR_POST = "POST";
	public static final String STR_GET = "GET";
	public static final String STR_CONTENT_TYPE = "Content-type";
	/**
	 * The charset parameter is given in quotes, which the HTTP header syntax permits. The value is
	 * sent exactly as written, including the quotes.
	 */
	public static final String STR_CONTENT_TYPE_VALUE = "text/xml; charset=\"utf-8\"";
	/**
	 * Header name for the SOAP action that SOAP 1.1 carries over HTTP.
	 */
	public static final String STR_SOAP_ACTION = "SOAPAction";
	/**
	 * The XML declaration must be the very first text of a document, so nothing, not even
	 * whitespace, may precede it. Because it declares UTF-8, the assembled text must be encoded as
	 * UTF-8 bytes.
	 */
	public static final String xmlVersionTemplate = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	  
    /**
     * Write this opening and submitleafEndTagTemplate as a pair, with registry objects in between.
     * LeafRegistryObjectList sets the rim default namespace, so unprefixed child elements fall
     * into that namespace, while the request element itself stays under the urn prefix.
     */
    public static final String submitleafStartTagTemplate = 
      "<urn:SubmitObjectsRequest xmlns:urn=\"urn:oasis:names:tc:ebxml-regrep:registry:xsd:2.1\"><LeafRegistryObjectList xmlns=\"urn:oasis:names:tc:ebxml-regrep:rim:xsd:2.1\">";

    /**
     * Closes the two elements opened by submitleafStartTagTemplate, innermost first. Changing one
     * template without the other yields XML that is not well-formed.
     */
    public static final String submitleafEndTagTemplate = "</LeafRegistryObjectList></urn:SubmitObjectsRequest>";
   
    /**
     * Paired with saveProfileEndTemplate. The end tag name must match this element name exactly.
     */
    public static final String saveProfileStartTagTemplate = "<SaveProfile xmlns=\"http://webmethods.com/registry/xsd/assets\">";
    
    /**
     * Closes the element opened by saveProfileStartTagTemplate.
     */
    public static final String saveProfileEndTemplate = "</SaveProfile>";
    
    /**
     * The two literals join into one constant with no separator. The trailing space in the first
     * piece is what keeps the xmlns attributes apart. The urn and xsi prefixes are declared here
     * so enclosed fragments can use urn: elements and xsi:type without redeclaring them.
     */
    public static final String saveAttributeStartTagTemplate = "<SaveAttribute xmlns=\"http://webmethods.com/registry/xsd/assets\" " +
    		"xmlns:urn=\"urn:oasis:names:tc:ebxml-regrep:rim:xsd:2.1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";
    
    /**
     * Closes the element opened by saveAttributeStartTagTemplate.
     */
    public static final String saveAttributeEndTagTemplate = "</SaveAttribute>";
    
    /**
     * Paired with saveRichTextAttributeEndTagTemplate. This opening declares only the default
     * namespace, so unlike saveAttributeStartTagTemplate no urn or xsi prefix is bound inside it.
     */
    public static final String saveRichTextAttributeStartTagTemplate = "<SaveRichTextAttribute xmlns=\"http://webmethods.com/registry/xsd/assets\">";
    
    /**
     * Closes the element opened by saveRichTextAttributeStartTagTemplate.
     */
    public static final String saveRichTextAttributeEndTagTemplate = "</SaveRichTextAttribute>";
    
    /**
     * Paired with saveDocumentGroupAttributeEndTagTemplate, which closes the SaveDocumentGroup
     * element.
     */
    public static final String saveDocumentGroupAttributeStartTagTemplate = "<SaveDocumentGroup xmlns=\"http://webmethods.com/registry/xsd/assets\">";
    
    /**
     * Closes the element opened by saveDocumentGroupAttributeStartTagTemplate.
     */
    public static final String saveDocumentGroupAttributeEndTagTemplate = "</SaveDocumentGroup>";        
     
    /**
     * Paired with saveTaxonomyGroupAttributeEndTagTemplate, which closes the SaveTaxonomyGroup
     * element.
     */
    public static final String saveTaxonomyGroupAttributeStartTagTemplate = "<SaveTaxonomyGroup xmlns=\"http://webmethods.com/registry/xsd/assets\">";
 
    /**
     * Closes the element opened by saveTaxonomyGroupAttributeStartTagTemplate.
     */
    public static final String saveTaxonomyGroupAttributeEndTagTemplate = "</SaveTaxonomyGroup>";
    
    /**
     * This element uses the core namespace, not the assets namespace of the other Save templates.
     * Content placed inside inherits that default namespace.
     */
    public static final String saveCustomAssociationStartTagTemplate = "<SaveCustomAssociation xmlns=\"http://webmethods.com/registry/xsd/core\">";
    
    /**
     * Closes the element opened by saveCustomAssociationStartTagTemplate.
     */
    public static final String saveCustomAssociationEndTagTemplate = "</SaveCustomAssociation>";
    
    /**
     * Lowercase value. Compared as an exact string, so the case must stay as written.
     */
    public static final String STR_CREATE = "create";
	/*UUID of policy check assertion template for membership in group*/
	public static final String UUID_GOVERNANCE_GROUP_ROLE_ASSERTION_TEMPLATE = "urn:uuid:9d993282-9c68-4e41-b7b7-0480fad74cfd";
	
	/*UUID of policy check assertion template for membership in business unit*/
	public static final String UUID_GOVERNANCE_GROUP_BUSINESS_UNIT_ASSERTION_TEMPLATE =
		"urn:uuid:d70d5d1b-9c16-411f-9598-b085b626045a";

	/*Governance parameter names*/
	public static final String GOVERNANCE_PARAMETER_TYPE_GROUP_NAME = "Group Name";
	/**
	 * Parameter names are matched as exact strings, so the inner space and the capitalisation are
	 * part of the value.
	 */
	public static final String GOVERNANCE_PARAMETER_TYPE_BUSINESS_UNIT =  "Business Unit";
	
	/*Governance assertion UUID*/
	public static final String UUID_GOVERNANCE_CERTIFICATION_TEMPLATE = 
			"urn:uuid:662e4e01-189f-4b44-be81-70452d5c413e";

	/**
	 * Fixed template key in "urn:uuid:" form, compared as a whole string including the prefix.
	 */
	public static final String UUID_GOVERNANCE_APPROVAL_TEMPLATE = 
			"urn:uuid:13f6bd5a-26d7-4454-8b1a-a16cb2167516";
    

	/**
	 * Fixed template key in "urn:uuid:" form, compared as a whole string including the prefix.
	 */
	public static final String UUID_GOVERNANCE_APPROVAL_BY_GROUP_TEMPLATE = 
			"urn:uuid:100ad174-fa2a-47bc-96ab-4cb23a617234";

	/*UUID of policy check assertion template for entity promotion*/	
	public static final String UUID_GOVERNANCE_ENTITY_PROMOTION_TEMPLATE = 
		"urn:uuid:838d9680-7357-475f-bcf6-c563d237b8b2";
	
	/*UUID of policy check assertion template for state transition*/	
	public static final String UUID_GOVERNANCE_STATE_TRANSITION_TEMPLATE = 
		"urn:uuid:ff66bdd5-ac61-455c-b4dc-8da3898d3405";
	
	/*UUID of policy check assertion template for entity deletion*/	
	public static final String UUID_GOVERNANCE_DELETION_TEMPLATE = 
		"urn:uuid:0d84ce12-0652-4969-bed7-6ac8d66b4b4f";
	
	/*User object Type validation parameter name*/
	public static final String GOVERNANCE_USER_TYPE_VALIDATION_PARAMETER_NAME = "UserType";
	
	/*User Type assertion UUID*/
	public static final String UUID_GOVERNANCE_USER_TYPE_VALIDATION_ASSERTION_TEMPLATE = 
			"urn:uuid:4ce87ecf-fd5a-4b5d-84a8-e376b31ad7c1";

	/*User object Phone Type validation parameter name*/
	public static final String GOVERNANCE_USER_PHONE_TYPE_VALIDATION_PARAMETER_NAME = "Phone Type";
	
	/*User object Phone validation parameter name*/
	public static final String GOVERNANCE_USER_PHONE_VALIDATION_PARAMETER_NAME = "Phone Present";
	
	/*User object Phone Type assertion UUID*/
	public static final String UUID_GOVERNANCE_USER_PHONE_TYPE_VALIDATION_ASSERTION_TEMPLATE = 
			"urn:uuid:3d3c5425-e83a-401f-b419-5c42348c906c";
	
	/*User object Phone assertion UUID*/
	public static final String UUID_GOVERNANCE_USER_PHONE_VALIDATION_ASSERTION_TEMPLATE = 
		"urn:uuid:4c27d369-8114-4a64-a927-1425ffd4ef2d";

	/*User object Postal Address Type validation parameter name*/
	public static final String GOVERNANCE_USER_POSTAL_ADDRESS_TYPE_VALIDATION_PARAMETER_NAME = 
		"Postal Address Type";
	
	/*User object Postal Address Type assertion UUID*/
	public static final String UUID_GOVERNANCE_USER_POSTAL_ADDRESS_TYPE_VALIDATION_ASSERTION_TEMPLATE = 
			"urn:uuid:6b0c1b78-68c1-4804-bc45-15873e895920";
	
	/*EJB lookup string*/
	public static final String STR_EJB = "ejb/";
    

	/*Key for system property MessageFactory*/
	public static final String KEY_MESSAGE_FACTORY = "javax.xml.soap.MessageFactory";

	/*JBOSS SOAP MessageFactoryImpl*/
	public static final String VALUE_JBOSS_SOAP_MESSAGE_FACTORY_IMPL = "org.jboss.axis.soap.MessageFactoryImpl";

	/*Weblogic SOAP MessageFactoryImpl*/
	public static final String VALUE_WEBLOGIC_SOAP_MESSAGE_FACTORY_IMPL = "weblogic.webservice.core.soap.MessageFactoryImpl";

	/**
	 * The class is named only as a string and loaded at run time, so a misspelling surfaces only
	 * at run time.
	 */
	public static final String VALUE_WEBSPHERE_SOAP_MESSAGE_FACTORY_IMPL ="com.ibm.ws.webservices.engine.soap.MessageFactoryImpl";

	/*Key for system property SOAPConnectionFactory*/
	public static final String KEY_JBOSS_SOAP_CONNECTION_FACTORY = "javax.xml.soap.SOAPConnectionFactory";

	/*JBOSS SOAPConnectionFactoryImpl*/
	public static final String VALUE_JBOSS_SOAP_CONNECTION_FACTORY = "org.jboss.axis.soap.SOAPConnectionFactoryImpl";

	/*Line separator system property*/
	public static final String STR_LINE_SEPARATOR="line.separator";
	
	/*Encryption algorithm*/
	public static final String STR_ENCRYPTOR_ALGORITHM ="DESede";
	
	/*Encryption key*/
	public static final String STR_ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
	
	/*Web service concept id*/
	public final static String WEB_SERVICE_CONCEPT_ID="urn:uuid:af517166-ce31-4bce-9d07-163ad90cb656";
	
	/*Contract concept id*/
	public final static String CONTRACT_CONCEPT_ID="urn:uuid:dd8b9bab-7e39-42fc-ad37-39cb2fe52d3b";
	
	/*Xml schema concept id*/
	public final static String XMLSCHEMA_CONCEPT_ID="urn:uuid:dac120ba-acb2-41a7-9b96-eadf3ca68f2c";
	
	/*JMS Web service concept id*/
	public final static String JMS_WEB_SERVICE_CONCEPT_ID="urn:uuid:cd754c95-906e-4452-8e03-f8ee77fdd8cd";
	
	/*Object Type concept id*/
	public final static String OBJECT_TYPE_CONCEPT_ID="urn:uuid:3188a449-18ac-41fb-be9f-99a1adca02cb";
	
	/*Default version for a registry object*/
	public static final String DEFAULT_RO_VERSION= "1.0.00";
	
	/*Prefix for context path of registry*/
	public static final String PATH_REGISTRY_PREFIX = "registry";

	/*Prefix for context path of service*/
	public static final String PATH_SERVICE_PREFIX = "service";

	/*Prefix for context path of policy*/
	public static final String PATH_POLICY_PREFIX = "policy";

	/*Prefix for context path of repository*/
	public static final String PATH_REPOSITORY_PREFIX = "repository";
	
	/*Prefix for context path of service under registry*/
	public static final String REGISTRY_SERVICE_PATH = PATH_REGISTRY_PREFIX+"/"+PATH_SERVICE_PREFIX+"/";

	/*Prefix for context path of repository under registry*/
	public static final String REGISTRY_REPOSITORY_PATH = PATH_REGISTRY_PREFIX+"/"+PATH_REPOSITORY_PREFIX+"/";

	/**
	 * Written without a space, unlike SERVICE_SCHEMA_DOCUMENT and ASSET_DOCUMENT. Matching is
	 * exact, so the spelling must stay as it is.
	 */
	public static final String STR_SUPPORTING_DOCUMENTS = "SupportingDocuments";
	
	/*Constant for localhost a.k.a self address*/
	public static final String STR_LOCALHOST = "localhost";
	
	/* WSDL file extension String */
	public static final String WSDL_FILE_EXT = ".wsdl";
	
	/*String representing HTTP*/
	public static final String STR_CAPS_HTTP = "HTTP";
	
	/*String representing http*/
	public static final String STR_SMALL_HTTP = "http";
	
	/*String representing file*/
	public static final String STR_FILE = "file";
	
	/**
	 * The inner spaces are part of the value and must be kept for exact matching.
	 */
	public static final String SERVICE_SCHEMA_DOCUMENT = "Service Schema Document";
	
	/**
	 * The inner space is part of the value and must be kept for exact matching.
	 */
	public static final String ASSET_DOCUMENT = "Asset Document";


	/*Encryption Key*/
	public static final char[] ENCRYPTION_MASTER_KEY = "ENCRYPTION_MASTER_KEY_PLACEHOLDER".toCharArray();

	/*
	 * System property for setting of connection timeouts while communicating
	 * using HTTP/HTTPS.
	 */

	/* Property to specify read timeout of HTTP/HTTPS connection. */
	public static final String PROP_SUN_NET_READ_TIMEOUT =
		"sun.net.client.defaultReadTimeout";

	/*
	 * Property to specify connection timeout of HTTP/HTTPS connection, while
	 * attempting initial connection of a socket through HTTP/HTTPS.
	 */
	public static final String PROP_SUN_NET_CONNECT_TIMEOUT =
		"sun.net.client.defaultConnectTimeout";

	/*
	 * Property value constants for native timeouts.
	 */
	public static final String STR_NATIVE = "native";

}
