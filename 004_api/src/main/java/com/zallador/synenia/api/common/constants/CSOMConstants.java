/*
 * Gathers the fixed strings and ints shared across the API layer: slot and type names in the
 * {namespace}localName form, uddi: registry keys, WebDAV path pieces, property-file names and
 * keys, role and lifecycle keys, and plain type labels. Because it extends Constants, any class
 * implementing it, or any reference through it, also sees that interface's members. Some names
 * hold identical strings, and some keys differ only in their last group, so only a whole-string
 * comparison tells values apart.
 */
package com.zallador.synenia.api.common.constants;

import com.synenia.jaxr.infomodel.Constants;

/**
 * Every field in an interface is implicitly public, static and final, so the modifiers written on
 * each change nothing, and a class that implements this interface can use every name unqualified.
 */
public interface CSOMConstants extends Constants {

	/**
	 * Written without spaces, while the REST and OData type names below contain spaces; each must
	 * be matched exactly as written, spaces included.
	 */
	public static final String OBJECT_TYPE_NAME_VirtualXMLService = "VirtualXMLService";
	
	public static final String OBJECT_TYPE_NAME_VirtualRESTService = "Virtual REST service";

    public static final String OBJECT_TYPE_NAME_VirtualODataService = "Virtual OData service";

    /**
     * Kept as one opaque uddi: key; nothing in this file splits or parses it, and the same holds
     * for every uddi: value below.
     */
    public static final String CENTRASITETYPES_KEY_Versionable = "uddi:8f185bdf-0cac-11de-a1ea-fb2f4f2e2149";
	
    /**
     * Qualified names in this interface take the form "{namespace}localName". The text must match
     * character for character, including the case of "SyneNia".
     */
    public static final String CAN_INHERIT_PROFILE = "{http://namespaces.SyneNia.com/Schema}inheritProfiles"; 
    
    public static final String SLOT_PERMISSION_NAMESPACE = "{http://namespaces.SyneNia.com/Profile}";
    
    /**
     * This name and the next three sit under the .../Schema/jaxr namespace rather than .../Schema,
     * so the same local name under the other namespace is a different qualified name.
     */
    public static final String QNAME_LOCAL_NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}Local-Name";

    public static final String QNAME_NAME_SPACE = "{http://namespaces.SyneNia.com/Schema/jaxr}Namespace";
	
    public static final String QNAME_ENDPOINT = "{http://namespaces.SyneNia.com/Schema/jaxr}Endpoint";
    
    public static final String QNAME_VIRTUAL_INSTANCE = "{http://namespaces.SyneNia.com/Schema/jaxr}virtualInstances";
    
    public static final String QNAME_POLICY_PRIORITY="{http://namespaces.SyneNia.com/Schema}priority";  
    
    /**
     * Begins with '/', so it can be appended to a base path with no added separator.
     */
    public static final String WEBDAV_BASE_SUFFIX = "/ino:dav/ino:dav";
    
    /**
     * Starts and ends with '/', so a group name appended directly yields a full segment:
     * INO_GROUP_PREFIX + "g1" gives "/ino:group/g1".
     */
    public static final String INO_GROUP_PREFIX = "/ino:group/";
    
    public static final String WEBDAV_RESOURCE_SEPERATOR = "/";
    
    /**
     * Spells out "/SyneNia/SyneNia" followed by WEBDAV_BASE_SUFFIX. It is a separate
     * literal, so it does not follow a change to that suffix.
     */
    public static final String SYNENIA_WEB_DAV_URI = "/SyneNia/SyneNia/ino:dav/ino:dav";
    
    public static final String[] NAME_SPACE_PROTOCOLS = {"http://", "https://", "file:/", "ftp://"};
    
    public static final String SYNENIA_FILE = "{http://namespaces.SyneNia.com/Schema}SyneNiaFile";

    public static final String SYNENIA_REPOSITORY_FILE = "{http://namespaces.SyneNia.com/Schema}SyneNiaRepositoryFile";
    
    public static final String SYNENIA_REPOSITORY_FOLDER = "{http://namespaces.SyneNia.com/Schema}SyneNiaRepositoryFolder";
    
    public static final String EXTERNAL_OBJECT = "{http://namespaces.SyneNia.com/Schema}ExternalObject";

    /**
     * A bare slot name with no {namespace} part, unlike the qualified slot names in this
     * interface.
     */
    public static final String VERSIONING_CHANGELOG_SLOT = "ChangeLog";  
    
    /**
     * Profile ids here are ints, while the profile references further down, such as
     * ORG_BASIC_INFO_PROFILE_KEY, are uddi: strings, so the two kinds are not interchangeable.
     */
    public static final int PROFILE_ID_BasicInformation = 11;
    
    public static final int PROFILE_ID_AdvancedInformation = 21;
    
    public static final String TECHNICAL_DETAILS_PROFILE_FOR_VIRTUAL_TYPES = "uddi:ba067695-1bbc-11df-9255-d6f607b7ea12";
    
    //SEARCH TYPE
    public static final int SEARCH_TYPE_OTHER = 0;
    
    /**
     * The three search-type codes 0, 1 and 2 are distinct, so each can be its own case in a
     * switch.
     */
    public static final int SEARCH_TYPE_BROWSE = 1;
    
    public static final int SEARCH_TYPE_SEARCH = 2;
    
    /**
     * Holds the same text as API_KEY_SLOT, so both names refer to one slot name.
     */
    public static final String ATTRIBUTE_KEY_SLOT = "{http://namespaces.SyneNia.com/Schema}attributeKey";
    
	//SLOT for operation HTTPMethod
	public static final String OPERATION_SLOT_HTTPMETHODS_NAME = "HTTPMethods";
	
	//Endpoint Name
	public static final String ENDPOINT="Endpoint";
	
	//Computed Profile key property
	public static final String COMPUTED_PROFILE_COMPUTED_PROFILE_KEY_PROPERTY_KEY = "com.zallador.synenia.computed.profile.bui.impl.class";
	
	//REST Resource
	public static final String RESOURCE = "Resource";
	
	/**
	 * Qualified form; the bare RESOURCE value above is a different string and will not equal it.
	 */
	public static final String QNAME_RESOURCE = "{http://namespaces.SyneNia.com/Schema}RESTResource";
	
	//Virtual type key of webMethodsTarget Type
	public static final String WEBMETHODS_ESB_TARGET_TYPE_UUID = "uddi:3fc777a2-f036-11dd-93a1-d0aa06abbfd0";
	
	//API Key Slot
	public static final String API_KEY_SLOT = "{http://namespaces.SyneNia.com/Schema}attributeKey";
	
	//Deletion policy Association Attr Key
	public static final String KEY_DELETION_POLICY_ASSOCIATION_ATTR_KEY = "uddi:ec136bf0-4c4f-11e3-8ac3-c97c28d15c7d";

	//Documents Slot File Name
	public static final String DOCUMENTS_FILE_ATTRIBUTE_KEY = "uddi:d981bd75-761b-11e4-8144-f4f0665eddfb";
	
	//Policies Keys
	
	//Request Handling Step (Receive Policy Step)
	public static final String RECIEVE_STEP_KEY = "uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb";
	
	//Policy Enforcement Step (Enforce Policy Step)
	public static final String ENFORCE_STEP_KEY = "uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae";
	
	//Request Processing Step (Routing Policy Step)
	public static final String ROUTING_STEP_KEY = "uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954";
	
	//Response Processing Step
	public static final String RESPONSE_STEP_KEY = "uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c";
	
	//Policy Action Types
	
	//Request Handling
	public static final String REQUEST_HANDLING_KEY = "uddi:f3df2b7e-fea4-11e2-9d8a-c3cd66d2b316";
	
	//Policy Enforcement
	public static final String POLICY_ENFORCEMENT_KEY = "uddi:f3df799e-fea4-11e2-9d8a-82644862fb50";

	//Response Processing
	public static final String RESPONSE_PROCESSING_KEY = "uddi:f3e1003e-fea4-11e2-9d8a-8e608795001b";

	//Error Handling
	public static final String ERROR_HANDLING_KEY = "uddi:f3e6576e-fea4-11e2-9d8a-c77e121ec2fb";

	//Outbound Authentication
	public static final String OUTBOUND_AUTHENTICATION_KEY = "uddi:0ed74530-5e4c-11e3-9959-85056d8877e7";

	//Blue-prints
	public static final String BLUE_PRINTS_KEY = "uddi:f3e6a58e-fea4-11e2-9d8a-82c6d9119f03";
	
	//Security tree
	public static final String SECURITY_TREE = "uddi:f3dfc7be-fea4-11e2-9d8a-8d7b8b29eb4a";
	
	//Logging And Monitoring
	public static final String LOGGING_AND_MONITORING = "uddi:f3dfeece-fea4-11e2-9d8a-eae5899c7625";
	
	//Traffic Management
	public static final String TRAFFIC_MANAGEMENT = "uddi:f3e03cee-fea4-11e2-9d8a-8faf3112ed46";
	
	/**
	 * Shares its middle groups with the four policy step keys above, yet is a separate key and
	 * must be compared in full.
	 */
	public static final String MESSAGE_FLOW_KEY = "uddi:a577ec87-fea7-11e2-a8cc-b80a8ecd9d37";

	//Policy Action Tree
	public static final String POLICY_ACTION_TREE_KEY = "uddi:f3da497e-fea4-11e2-9d8a-d37def00db51";
	
	//Organization Basic Information Profile Key
	public static final String ORG_BASIC_INFO_PROFILE_KEY = "uddi:0c987a09-abf6-11e2-915e-f5beea2dd3d8";
	
	//User Basic Information Profile Key
	public static final String USER_BASIC_INFO_PROFILE_KEY = "uddi:0c869fb9-abf6-11e2-915e-ec1edd6970c3";
	
	//Group Basic Information Profile Key
	public static final String GROUP_BASIC_INFO_PROFILE_KEY = "uddi:cf6bce65-1133-11e3-bb0d-eaeed1acd52f";

	//Default profile possible value
	public static final String DEFAULT_POSSIBLE_VALUE = "None";
	
	
	/**
	 * Same spelling and case as the "SyneNia" inside the namespace URIs and WebDAV paths here, but
	 * it is its own literal and does not follow changes to them.
	 */
	public static final String DEFAULT_LOGIN_CONTEXT_NAME = "SyneNia";
	
	public static final String OPEN_BRACE = "{";

	public static final String CLOSE_BRACE = "}";

	//Publish Permission Policy Id
	public static final String PUBLISH_PERMISION_POLICY_Id = "uddi:c12d1df8-4091-11e3-8c68-cec9d8a7c7bb";
	
	//Revoke Consumability Policy Id
	public static final String REVOKE_CONSUMABILITY_POLICY_ID = "uddi:47358dac-836e-11e3-8a35-d0768161e69f";
	
	//API Expiration Date Slot
	public static final String SLOT_API_KEY_EXPIRATION_DATE = "{http://namespaces.SyneNia.com/Schema}apiKeyExpiration";

	/**
	 * Starts and ends with '/', so a name appended to it needs no separator: EXTRINSIC_OBJECTS_URI
	 * + "a" gives "/projects/SyneNia/ExtrinsicObjects/a".
	 */
	public static final String EXTRINSIC_OBJECTS_URI = "/projects/SyneNia/ExtrinsicObjects/";

	/**
	 * Typed CharSequence so it fits String.replace(CharSequence, CharSequence); replacing
	 * UDDI_COLON with UDDI_UNDERSCORE turns "uddi:ab-12" into "uddi_ab-12", and the reverse swap
	 * restores it only when the text held no other "uddi_".
	 */
	public static final CharSequence UDDI_UNDERSCORE = "uddi_";

	public static final CharSequence UDDI_COLON = "uddi:";

	/**
	 * Includes the leading dot, so a base name is appended to it directly: "abc" + DAT_ENTENSION
	 * gives "abc.dat".
	 */
	public static final String DAT_ENTENSION = ".dat";
	
	//Policy LCM States (New, Production, Suspended, Retired)
	public static final String POLICY_LIFECYCLE_NEW_STATE="uddi:d1659719-14f2-11dd-860f-fcdce996062d";
    public static final String POLICY_LIFECYCLE_PRODUCTION_STATE="uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007";
    public static final String POLICY_LIFECYCLE_SUSPENDED_STATE="uddi:d15e6b29-14f2-11dd-860f-a0f3f1ffa371";
    /**
     * Shares every group but the last with POLICY_LIFECYCLE_SUSPENDED_STATE, so only a full-string
     * comparison keeps the two states apart.
     */
    public static final String POLICY_LIFECYCLE_RETIRED_STATE="uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a";
    
    //Role Keys
    public static final String ROLE_ORG_API_PORTAL_ADMINISTRATOR = "uddi:993e7351-e0da-11e3-9278-e36c0431ea70";
	public static final String ROLE_ORG_MEDIATOR_ADMINISTRATOR = "uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de";
	public static final String ROLE_ORG_ORGANIZATION_ADMINISTRATOR = "uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590";
	public static final String ROLE_ORG_MEDIATOR_PUBLISHER = "uddi:894c4111-0fa8-11e3-abab-b167a4d4f783";
    /**
     * Each role is named by a uddi: key, not by a label, so a comparison against a display name
     * will not match these values.
     */
    public static final String ROLE_ORG_API_GATEWAY_ADMINISTRATOR = "uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9";
	
    public static final String QNAME_GATEWAY = "{http://namespaces.SyneNia.com/Schema}Gateway";
	public static final String QNAME_ISPEP = "{http://namespaces.SyneNia.com/Schema}isPEP";
	public static final String SLOT_NAME_IS_REGISTERED = "{http://namespaces.SyneNia.com/Schema}isRegistered";
	public static final String SLOT_NAME_WEBAPP_URL = "{http://namespaces.SyneNia.com/Schema}webAppURL";
	//Gateway Configuration
	public static final String GATEWAY_CONFIGURATION = "gateway.configuration";
	//API-Portal Configuration
	public static final String APIPORTAL_CONFIGURATION = "apiportal.configuration";
	//Import property file name
	public static final String IMPORTER_PROPERTY_FILE_NAME = "importer.properties";
	//Importer Property Key
	public static final String IMPORTER_IMPL_PROPERTY_KEY = "com.zallador.synenia.asset.importer.impl.class";
	//Importer Slot Name
	public static final String SLOT_NAME_IMPORTER_CATEGORY = "ImporterSpecCategory";
	//Exporter Slot Name
	public static final String SLOT_NAME_EXPORTER_CATEGORY = "ExporterSpecCategory";
	
	//Concept repository object types
	public static final String CONCEPT_REPOSITORY_OBJECT_TYPE_RAML = "uddi:72d0894b-7fa8-11e4-a512-f6cb87609d61";
	
	public static final String CONCEPT_REPOSITORY_OBJECT_TYPE_SWAGGER = "uddi:81240676-8b71-11e4-8843-fb2b46ee65e7";
	
	/**
	 * Holds the same text as CONCEPT_REPOSITORY_OBJECT_TYPE_OPENAPI further down, so the two names
	 * are interchangeable.
	 */
	public static final String CONCEPT_REPOSITORY_OBJECT_TYPE_OpenAPI = "uddi:55185dbe-6368-11ea-a4d9-fa134eaf21b3";
	
	public static final String CONCEPT_REPOSITORY_OBJECT_TYPE_ODATA = "uddi:9778fa05-fd64-11e4-9418-a0d0e33e47af";
	
	//export property file name
	public static final String EXPORTER_PROPERTY_FILE_NAME = "exporter.properties";
	//Exporter Property Key
	public static final String EXPORTER_IMPL_PROPERTY_KEY = "com.zallador.synenia.asset.exporter.impl.class";
	
	/**
	 * The //$NON-NLS-1$ markers tell Eclipse's string externalization check to leave these
	 * literals untranslated; entries without the marker, such as TYPE_TEXTAREA, are not excluded
	 * from it.
	 */
	public static final String TYPE_EMAIL_TEMPLATE = "Email Template"; //$NON-NLS-1$
	public static final String TYPE_STRING = "String"; //$NON-NLS-1$
    public static final String TYPE_TEXTAREA = "TextArea";
	public static final String TYPE_PASSWORD = "Password"; //$NON-NLS-1$
	public static final String TYPE_ATTRIBUTE = "Attribute"; //$NON-NLS-1$
	/**
	 * Same text as ENDPOINT above, so a value equal to one equals the other.
	 */
	public static final String TYPE_ENDPOINT = "Endpoint"; //$NON-NLS-1$
	public static final String TYPE_URL = "URL"; //$NON-NLS-1$
	public static final String TYPE_PROFILE_TEMPLATE = "Profile Template"; //$NON-NLS-1$
	/**
	 * Unlike the plain labels around it, this value is a uddi: key, as are TYPE_USER, TYPE_GROUP
	 * and TYPE_API_PORTAL, so one comparison style does not suit every TYPE_ entry.
	 */
	public static final String TYPE_TAXONOMIES = "uddi:77fd3433-431e-7d6a-57a8-5eef113699f1"; //$NON-NLS-1$
	public static final String TYPE_TAXONOMY_NODE = "Taxonomy Node"; //$NON-NLS-1$
	public static final String TYPE_LCM_STATE = "LCM State"; //$NON-NLS-1$
	public static final String TYPE_USER = "uddi:6758ba09-aa38-f064-86bf-aa78e040f316";
	public static final String TYPE_GROUP = "uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d";
	/**
	 * A single label containing '/', distinct from TYPE_USER and TYPE_GROUP, which are uddi: keys.
	 */
	public static final String TYPE_USER_GROUP = "User/Group"; //$NON-NLS-1$
	public static final String TYPE_PROFILE = "Profile"; //$NON-NLS-1$
	public static final String TYPE_CLASSIFICATION_ATTRIBUTE = "Classification Attribute"; //$NON-NLS-1$
	public static final String TYPE_LCM_NODE = "LCM Node"; //$NON-NLS-1$
	public static final String TYPE_API_PORTAL = "uddi:b36ccdaa-e023-11e3-be45-db8e4250790d";
	public static final String TYPE_ATTRIBUTE_NAME = "Attribute Name";
	//Virtual Types key of Insight Object
	public static final String VIRTUALTYPES_KEY_Insight = "uddi:b444ed2a-f4ac-11e4-985e-de45a172c293";
	public static final String SLOT_NAME_API_STATUS = "{http://namespaces.SyneNia.com/Schema}isAPIActive";
	/**
	 * A bare name, whereas SLOT_NAME_SERVER_URL on the next line carries the {namespace} prefix.
	 */
	public static final String SLOT_NAME_NATIVE_SERVICE_URL = "nativeServiceURL";
	public static final String SLOT_NAME_SERVER_URL = "{http://namespaces.SyneNia.com/Schema}Server_URL";
	/**
	 * Each OBJECT_TYPE_NAME_ constant from here on has a matching OBJECT_TYPE_KEY_ constant, for
	 * example this name with OBJECT_TYPE_KEY_REST_Server; the name and the key are separate
	 * strings and never equal each other.
	 */
	public static final String OBJECT_TYPE_NAME_REST_Server = "{http://namespaces.SyneNia.com/Schema}RESTServer";
	public static final String CONCEPT_REPOSITORY_OBJECT_TYPE_OPENAPI = "uddi:55185dbe-6368-11ea-a4d9-fa134eaf21b3";
	/**
	 * A plain label, while the concept key on the previous line is a uddi: string.
	 */
	public static final String OPENAPI_TYPE_NAME = "OpenAPI";
	public static final String OBJECT_TYPE_KEY_REST_Server = "uddi:63e3685b-5c69-11ea-9f9c-88335097e5c5";
	/**
	 * Bare local name "ComponentObject"; SLOT_COMPONENT_OBJECT on the next line is the same name
	 * qualified with the .../Schema namespace, so the two strings differ.
	 */
	public static final String SLOT_NAME_REFERENCE_OBJECT = "ComponentObject";
	public static final String SLOT_COMPONENT_OBJECT = "{http://namespaces.SyneNia.com/Schema}ComponentObject";
	/**
	 * Like SchemaContent and ComposedSchema below, a bare slot name with no namespace.
	 */
	public static final String SLOT_NAME_VENDOR_EXTENSION = "VendorExtension";
	public static final String OBJECT_TYPE_NAME_Schema_Object = "{http://namespaces.SyneNia.com/Schema}RESTSchema";
	public static final String OBJECT_TYPE_KEY_Schema_Object = "uddi:f6fac3ed-886e-11ea-a5e4-dcbf412b8ca6";
	public static final String SLOT_NAME_SCHEMA_CONTENT = "SchemaContent";
	public static final String SLOT_NAME_COMPOSED_SCHEMA = "ComposedSchema";
	public static final String OBJECT_TYPE_NAME_Encoding_Object = "{http://namespaces.SyneNia.com/Schema}RESTEncoding";
	public static final String OBJECT_TYPE_KEY_Encoding_Object = "uddi:bc246a41-6762-11ea-b6e2-8c7dc97ecc39";
	public static final String OBJECT_TYPE_NAME_Media_Type_Object = "{http://namespaces.SyneNia.com/Schema}RESTMediaType";
	public static final String OBJECT_TYPE_KEY_Media_Type_Object = "uddi:59ea2b28-6a68-11ea-b921-ae1a696ce02f";
	public static final String OBJECT_TYPE_NAME_Example_Object = "{http://namespaces.SyneNia.com/Schema}RESTExample";
	public static final String OBJECT_TYPE_KEY_Example_Object = "uddi:a158e017-68ed-11ea-b6e2-ba729669620f";
	public static final String SLOT_NAME_MEDIA_TYPE_EXAMPLE = "{http://namespaces.SyneNia.com/Schema}Example";
	public static final String SLOT_NAME_EXAMPLE_OBJECT_VALUE = "{http://namespaces.SyneNia.com/Schema}Value";
	public static final String SLOT_NAME_EXAMPLE_OBJECT_EXTERNAL_VALUE = "{http://namespaces.SyneNia.com/Schema}ExternalValue";
	public static final String SLOT_NAME_ENCODING_OBJECT_STYLE = "{http://namespaces.SyneNia.com/Schema}Style";
	public static final String SLOT_NAME_ENCODING_OBJECT_ALLOW_RESERVED = "{http://namespaces.SyneNia.com/Schema}AllowReserved";
	public static final String SLOT_NAME_ALLOW_EMPTY = "{http://namespaces.SyneNia.com/Schema}AllowEmptyValue";
	public static final String SLOT_NAME_ENCODING_OBJECT_EXPLODE = "{http://namespaces.SyneNia.com/Schema}Explode";
	public static final String SLOT_NAME_SCHEMA_TYPE = "{http://namespaces.SyneNia.com/Schema}SchemaType";
	public static final String SLOT_NAME_SCHEMA_IS_ARRAY = "{http://namespaces.SyneNia.com/Schema}IsArray";
	public static final String OBJECT_TYPE_NAME_REST_LINK_Object = "{http://namespaces.SyneNia.com/Schema}RESTLink";
	public static final String OBJECT_TYPE_KEY_REST_LINK_Object = "uddi:d07ecae7-683d-11ea-b6e2-fdf90f639e15";
	public static final String SLOT_NAME_LINK_PARAMETER = "{http://namespaces.SyneNia.com/Schema}Parameters";
	public static final String SLOT_NAME_LINK_REQUESTBODY = "{http://namespaces.SyneNia.com/Schema}RequestBody";
	public static final String OBJECT_TYPE_NAME_REST_CALLBACK_Object = "{http://namespaces.SyneNia.com/Schema}RESTCallback";
	public static final String OBJECT_TYPE_KEY_REST_CALLBACK_Object = "uddi:fce371f5-677b-11ea-b6e2-a37dadb444ce";
	public static final String HAS_REST_SERVER_ATTRIBUTE_KEY = "uddi:3aac24a9-7f9f-11ea-b6d3-97200fcc148b";
	public static final String HAS_PARAMETER_ATTRIBUTE_KEY = "uddi:f61c1355-7f8f-11ea-b6d3-d12ccc1e4c06";
	public static final String HAS_HEADER_PARAMETER_ATTRIBUTE_KEY = "uddi:f61e0f25-7f8f-11ea-b6d3-9039a50bdb03";
	public static final String HAS_REQUEST_ATTRIBUTE_KEY = "uddi:152eb045-7f95-11ea-b6d3-99442bd61051";
	/**
	 * Shares every group but the last with HAS_REQUEST_ATTRIBUTE_KEY, so the request and response
	 * keys differ only in their final twelve characters.
	 */
	public static final String HAS_RESPONSE_ATTRIBUTE_KEY = "uddi:152eb045-7f95-11ea-b6d3-c9f8ca0fc91a";
	public static final String HAS_SCHEMA_ATTRIBUTE_KEY = "uddi:e9aeee25-7f54-11ea-b6d3-cc75cb3a475d";
	public static final String HAS_LINK_ATTRIBUTE_KEY = "uddi:16353417-7faf-11ea-84dc-b552110e3a20";
	public static final String HAS_CALLBACK_ATTRIBUTE_KEY = "uddi:200bd917-7fac-11ea-84dc-ce0d5f153e06";
	public static final String HAS_EXAMPLE_ATTRIBUTE_KEY = "uddi:06a14b9d-7fb1-11ea-84dc-f1c7541bc9cd";
	/**
	 * The contact, license, terms and documentation slot names use the .../Schema/jaxr namespace,
	 * while the custom rendering name below uses .../Schema.
	 */
	public static final String SLOT_NAME_TERMS_OF_SERVICE = "{http://namespaces.SyneNia.com/Schema/jaxr}Terms_Of_Service";
	public static final String SLOT_NAME_CONTACT_NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}Contact_Name";
	public static final String SLOT_NAME_CONTACT_URL = "{http://namespaces.SyneNia.com/Schema/jaxr}Contact_URL";
	public static final String SLOT_NAME_CONTACT_EMAIL = "{http://namespaces.SyneNia.com/Schema/jaxr}Contact_Email";
	public static final String SLOT_NAME_LICENSE_NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}License_Name";
	public static final String SLOT_NAME_LICENSE_URL = "{http://namespaces.SyneNia.com/Schema/jaxr}License_URL";
	public static final String SLOT_NAME_DOCUMENTATION_URL = "{http://namespaces.SyneNia.com/Schema/jaxr}DocumentationURL";
	public static final String SLOT_NAME_CUSTOM_RENDERING = "{http://namespaces.SyneNia.com/Schema}customRendering";
	/**
	 * A bare name whose "." is an ordinary character in the string; it carries no namespace.
	 */
	public static final String SLOT_NAME_ENHANCED_REST30_Model = "EnhancedREST3.0Model";
	public static final String ASSOCIATION_TYPE_KEY_Has_Component = "uddi:0fc70c85-7f48-11ea-b6d3-fda1b11cb961";
	public static final String HAS_COMPOSITE_OBJECTS_ATTRIBUTE_KEY = "uddi:68377eae-d790-11ea-b707-88c143cc4306";
	
}
