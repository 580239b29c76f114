/*
 * Holds the string keys the API attaches to its errors, warnings and notices, with one named
 * constant for each condition, grouped under block comments by feature area: registry access,
 * search, actions, reports, import and export, publishing, type administration and lifecycle
 * handling. Every field of an interface is implicitly public, static and final, so each one is a
 * compile-time constant that callers use by name or inherit by implementing the interface. The
 * interface holds only the keys and has no lookup, check or behaviour of its own.
 */
package com.zallador.synenia.api.csom.constants;

/**
 * Defines the message ids used in the CSOM
 *
 */
public interface MessageConstants {

    /**
     * Java copies compile-time constants like these into every class that reads them, so a changed
     * value reaches a caller only after that caller is recompiled as well.
     */
    public static final String MSG_CS_CONNECTION_FAILED = "INMCLE0042";
    /**
     * INITIALIZATION_FAILURE holds INMCLE0049, the same value as
     * AUTHENTICATION_MANAGER_INIT_FAILURE further down, so code that receives only the key string
     * cannot tell which of the two names produced it.
     */
    public static final String INITIALIZATION_FAILURE = "INMCLE0049";
    /*      Regfactory connection */
    public static final String REG_OBJECT_PROPERTY_FAILURE = "INMCLE0050";
    /**
     * The REG_ keys run from 0050 to 0053, continuing straight on from REG_OBJECT_PROPERTY_FAILURE
     * on the line above.
     */
    public static final String REG_OBJECT_SET_PROPERTY_FAILURE = "INMCLE0051";
    public static final String REG_SAVE_FAILURE = "INMCLE0052";
    public static final String REG_DELETE_FAILURE = "INMCLE0053";

    /**
     * The CSOM_ keys for single-object and list operations run from 0054 to 0059, with the two
     * version keys placed inside the run.
     */
    public static final String CSOM_SELECT_BY_ID_FAILURE = "INMCLE0054";
    public static final String CSOM_CREATE_FAILURE = "INMCLE0055";
    public static final String CSOM_DELETE_FAILURE = "INMCLE0056";
    public static final String CSOM_LIST_GET_FAILURE = "INMCLE0057";
    public static final String CSOM_LIST_SAVE_FAILURE = "INMCLE0058";
    /**
     * CSOM_CREATIE_NEW_VERSION_FAILURE is 0116, and the key after it is 0115, so where a key sits
     * in the file says nothing about its number; search the whole file for a number before giving
     * it to a new constant.
     */
    public static final String CSOM_CREATIE_NEW_VERSION_FAILURE = "INMCLE0116";
    public static final String CSOM_PURGE_VERSION_FAILURE = "INMCLE0115";
    public static final String CSOM_LIST_DELETE_FAILURE = "INMCLE0059";

    public static final String CSO_TYPE_POPULATE_FAILURE = "INMCLE0060";
    public static final String CSO_TYPE_BY_ID_FAILURE = "INMCLE0061";
    /**
     * CSO_TYPE_BY_DISPLAY_NAME_FAILURE holds INMCLE0062, which
     * ERROR_MSG_ACTION_FAILED_GATEWAY_SEARCH in the virtualization block also holds, so the two
     * share one key.
     */
    public static final String CSO_TYPE_BY_DISPLAY_NAME_FAILURE = "INMCLE0062";

    public static final String CSO_UNSUPPORTED_OPERATION = "INMCLE0075";

    /*      Search */
    public static final String SEARCH_QUERY_EXECUTE_FAILURE = "INMCLE0077";
    public static final String SEARCH_OBJECT_TYPE_FAILURE = "INMCLE0078";
    public static final String SEARCH_BUSSINESS_QUERY_CONSTRUCTION_FAILURE = "INMCLE0079";
    public static final String SEARCH_RESULT_ITERATOR_FAILURE = "INMCLE0080";
    /**
     * Callers bind to these exact field names, so renaming any of them, unlike changing a value,
     * breaks the source of every class that refers to it.
     */
    public static final String SEARCH_RESULT_FAILIRE = "INMCLE0081";
    public static final String SEARCH_RESULT_TO_CSOM = "INMCLE0082";

    /**
     * The three SEARCH_PREDICATE_ keys, 0089 to 0091, are separate keys for invalid values, an
     * unsupported type and a wrong number of values, so each of these conditions can be reported
     * under its own key.
     */
    public static final String SEARCH_PREDICATE_INVALID_VALUES = "INMCLE0089";
    public static final String SEARCH_PREDICATE_UNSUPPORTED_TYPE = "INMCLE0090";
    public static final String SEARCH_PREDICATE_INVALID_NUMBEROFVALUES = "INMCLE0091";

    /**
     * SEARACH_PERSISTANCE_FAILIRE and INVALID_FILE_NAME on the line below both hold INMCLE0092, so
     * these two conditions produce the same key string.
     */
    public static final String SEARACH_PERSISTANCE_FAILIRE = "INMCLE0092";

    public static final String INVALID_FILE_NAME = "INMCLE0092";
    public static final String FOLDER_CREATION_FAILURE = "INMCLE0093";
    public static final String FILE_READ_EXCEPTION = "INMCLE0094";
    public static final String SEARCH_NOT_FOUND_EXCEPTION = "INMCLE0095";
    /**
     * SEARCH_EXIST_EXCEPTION and INVALID_SEARCH_EXCEPTION use the INMCLW prefix rather than the
     * INMCLE prefix of the other search keys. The prefix is part of the key string and has to be
     * copied exactly when a key is added or compared.
     */
    public static final String SEARCH_EXIST_EXCEPTION = "INMCLW0227";
	public static final String INVALID_SEARCH_EXCEPTION = "INMCLW0248";    

    public static final String PARSE_FAILURE = "INMCLE0096";
    public static final String STRING_BYTE_CONVERTION_FAILURE = "INMCLE0097";
    public static final String OUTPUT_READ_EXCEPTIOM = "INMCLE0098";
    public static final String PARSER_INTIALIZATION_FAILURE = "INMCLE0099";
    public static final String FILES_FETCH_FAILURE = "INMCLE00100";

    /**
     * Unlike its neighbours, DATA_TYPE_NOT_SUPPORTED holds readable text rather than a prefixed,
     * numbered id, so anything that uses it receives the words themselves.
     */
    public static final String DATA_TYPE_NOT_SUPPORTED = "Unsupported Data Type";

    public static final String CONNECTION_FAILURE = "INMCLE0106";

    /**
     * AUTHENTICATION_MANAGER_INIT_FAILURE has the same value as INITIALIZATION_FAILURE near the
     * top, so anything that compares key strings treats the two names as the same key.
     */
    public static final String AUTHENTICATION_MANAGER_INIT_FAILURE = "INMCLE0049";
    public static final String FAILED_TO_GET_CONFIGURATIOR = "INMCLE0104";
    public static final String FAILED_TO_GET_OWNER_CONNECTION = "INMCLE0105";

    public static final String OBJECT_NULL = "INMCLE0107";
    public static final String FAILED_TO_GET_INSTANCE = "INMCLE0108";
    /**
     * USER_ACCOUNT_LOCALE_FETCH_FAILED uses the INMCLW prefix, as CONNECTION_CLOSE_FAILURE two
     * lines down does, while most keys in this interface use INMCLE.
     */
    public static final String USER_ACCOUNT_LOCALE_FETCH_FAILED = "INMCLW0109";

    public static final String CONNECTION_CLOSE_FAILURE = "INMCLW0110";
    public static final String FAILED_TO_REMOVE_FILE = "INMCLE0111";
    public static final String FAILED_TO_CREATE_FILE = "INMCLE0112";
    public static final String FAILED_TO_INSTANTIATE_ACE = "INMCLE0113";
    public static final String FAILED_TO_FETCH_FILE = "INMCLE0114";
    public static final String UNABLE_TO_GET_BASE_TYPE = "INMCLE0117";   
    public static final String UNABLE_TO_GET_PROFILES="INMCLE0118";
    public static final String UNABLE_TO_GET_PROFILE_DETAILS="INMCLE0119";
    /**
     * UNABLE_TO_GET_ATTRIBUTES holds 0064, far below the 0117 to 0119 keys beside it, which shows
     * again that keys are grouped by topic and not by number.
     */
    public static final String UNABLE_TO_GET_ATTRIBUTES="INMCLE0064";
    
    /**
     * INVALID_SESSION uses the INMCLI prefix, a third family of key strings next to the INMCLE and
     * INMCLW keys.
     */
    public static final String INVALID_SESSION = "INMCLI0121";

    public static final String FAILED_TO_GET_NEXT_STATES            =   "INMCLE0122";
    public static final String FAILED_TO_GET_NEXT_STATE             =   "INMCLE0123";
    /**
     * PENDING_LABEL does not have the INMCL letter-and-number form of the keys around it. It sits
     * between state keys 0123 and 0124 and is a plain label string.
     */
    public static final String PENDING_LABEL                        =   "INMCL_Pending_State";
    public static final String FAILED_TO_GET_CURRENT_STATE          =   "INMCLE0124";
    public static final String FAILED_TO_GET_PENDING_STATE          =   "INMCLE0125";
    public static final String FAILED_TO_FIND_PENDING_STATE         =   "INMCLE0126";
    
    /**
     * The action keys begin here. 0101 and 0102 are interleaved with 0127, 0103 and 0120, so the
     * keys for one feature do not form a single numeric range.
     */
    public static final String ERROR_MSG_ACTION_FAILED_TO_INITIALIZE    =   "INMCLE0101";
    public static final String FAILED_TO_GET_TYPES                      =   "INMCLE0127";
    public static final String ERROR_MSG_ACTION_FAILED_TO_GET_CONFIGURATION_ITEMS        = "INMCLE0102";
    public static final String ERROR_MSG_ACTION_CSOBJECTS_CANNOT_BE_NULL = "INMCLE0103";
    public static final String ERROR_MSG_ACTION_FAILED_TO_SET_OBJECTS = "INMCLE0120";

    public static final String ERROR_MSG_ACTION_CS_OBJECTS_NOT_SET = "INMCLE0136";
    public static final String ERROR_MSG_ACTION_CANNOT_PERFORMED_ON_MULTIPLE_OBJECTS = "INMCLE0137";
    public static final String ERROR_MSG_ACTION_FAILED_TO_CHECK_APPLICABILITY = "INMCLE0138";
    public static final String ERROR_MSG_ACTION_FAILED_TO_EXECUTE_ACTION = "INMCLE0139";
    /**
     * WARNING_MSG_ACTION_NOTIFICATIONS_NOT_ENABLED uses the INMCLW prefix, in line with its
     * WARNING_ name, while the ERROR_MSG_ names around it use INMCLE.
     */
    public static final String WARNING_MSG_ACTION_NOTIFICATIONS_NOT_ENABLED = "INMCLW0238";
    

    public static final String ERROR_MSG_ACTION_FAILED_TO_CANCEL = "INMCLE0143";

    public static final String ERROR_MSG_FAILED_TO_VERIFY_EDIT_PERMISSION = "INMCLE0140";
    public static final String ERROR_MSG_ACTION_OBJECT_OUT_DATED = "INMCLE0141";

    public static final String ERROR_MSG_ACTION_FAILED_TO_VERIFY_MOVE_PERMISSION = "INMCLE0142";
    /**
     * ERROR_MSG_FAILED_TO_VERIFY_MANAGE_ORGANIZATION_PERMISSION is placed next to the
     * move-permission key, but its number, 0278, is far from that key's 0142.
     */
    public static final String ERROR_MSG_FAILED_TO_VERIFY_MANAGE_ORGANIZATION_PERMISSION = "INMCLE0278";

    
    public static final String FAILED_TO_GET_INTIAL_STATE       =   "INMCLE0128";
    public static final String FAILED_TO_GET_ALL_STATES         =   "INMCLE0129";
    public static final String FAILED_TO_FIND_GLOBAL            =   "INMCLE0130";
    /**
     * These two names mix upper and lower case. Java field names are case sensitive, so every
     * reference must match this exact spelling.
     */
    public static final String ApplicableLifecycle_PARAM_VALIDATION       =   "INMCLE0131";
    public static final String ApplicableLifecycleState_PARAM_VALIDATION = "INMCLE0132";
   
    public static final String INVALID_AUTHENTICATION_CREDENTIALS =    "INMCLE0134";
    
    public static final String FAILED_TO_GET_PROFILEID="INMCLE0147";
    
    
    public static final String SEARCH_PROPERTY_NOT_SET = "INMCLE0145";
    public static final String ATTRIBUTE_NOT_EXISTS_IN_SCOPE = "INMCLE0146";
    public static final String TYPE_NOT_EXISTS = "INMCLE0148";    
    
    /**
     * DUPLICATE_SEARCH_CONDITION belongs to the INMCLW family, unlike the INMCLE search keys
     * around 0145 to 0148 just above it.
     */
    public static final String DUPLICATE_SEARCH_CONDITION = "INMCLW0197";
    
    public static final String FAILED_TO_CLOSE_RAM = "INMCLE0204";
    public static final String ERROR_MSG_INITIALIZE_ACTION_FAILED = "INMCLE0441";
    /**
     * ERROR_MSG_IP_ADDRESS_FROMTO_VALIDATION has an ERROR_MSG_ name but uses the INMCLI prefix, so
     * the name's prefix and the key's family do not always agree. Go by the string value.
     */
    public static final String ERROR_MSG_IP_ADDRESS_FROMTO_VALIDATION = "INMCLI0442";

    /**
     * The approval keys 0150 to 0155 form one unbroken run, and the approval-groups key, 0276,
     * follows them after a gap.
     */
    public static final String ERROR_MSG_ACTION_FAILED_TO_VERIFY_PENDING_APPROVALS = "INMCLE0150";
    public static final String ERROR_MSG_ACTION_FAILED_TO_VERIFY_CSA_ROLE = "INMCLE0151";
    public static final String ERROR_MSG_ACTION_WRONG_USAGE_OF_APPROVE_ACTION_API = "INMCLE0152";
    public static final String ERROR_MSG_ACTION_COMMENTS_NOT_SET = "INMCLE0153";
    public static final String ERROR_MSG_ACTION_FAILED_TO_APPROVE = "INMCLE0154";
    public static final String ERROR_MSG_ACTION_FAILED_TO_EXECUTE_APPROVAL_ACTION = "INMCLE0155";    
    
    public static final String ERROR_MSG_ACTION_FAILED_TO_GET_APPROVAL_GROUPS = "INMCLE0276";


    public static final String ERROR_MSG_ACTION_FAILED_TO_VERIFY_WATCH = "INMCLE0170";

    public static final String ERROR_MSG_ACTION_FAILED_TO_CONVERT = "INMCLE0168";
    public static final String ERROR_MSG_ACTION_FAILED_TO_GET_LISTS = "INMCLE0172";
    public static final String ERROR_MSG_ACTION_WRONG_LIST = "INMCLE0173";

    /**
     * The add-to-list keys 0174 to 0178 are consecutive, and 0172 and 0173 on the lines above
     * cover getting lists and choosing the wrong list.
     */
    public static final String ERROR_MSG_ACTION_WRONG_USAGE_OF_ADDTOLIST_ACTION_API = "INMCLE0174";
    public static final String ERROR_MSG_ACTION_LIST_NOT_SET = "INMCLE0175";
    public static final String ERROR_MSG_ACTION_FAILED_TO_EXECUTE_ADDTOLIST_ACTION = "INMCLE0176";
    public static final String ERROR_MSG_ACTION_FAILED_TO_CREATE_LIST = "INMCLE0177";
    public static final String ERROR_MSG_ACTION_FAILED_TO_ADD_OBJECTS = "INMCLE0178";

    /**
     * The two download keys, 0392 and 0393, are numbered apart from the other action keys near
     * them, which sit between 0140 and 0178.
     */
    public static final String ERROR_MSG_ACTION_DOWNLOAD_NON_SERVICE_OBJECTS = "INMCLE0392";
    public static final String ERROR_MSG_ACTION_DOWNLOAD_CONTENT_EMPTY_OBJECTS = "INMCLE0393";


    public static final String INFO_MSG_ACTION_WRONG_USAGE_SHOW_PARAMS = "INMCLI0156";

    public static final String ERROR_MSG_ACTION_INVALID_STATE_TRANSITION = "INMCLE0157";

    public static final String ERROR_MSG_ACTION_INTERMEDIATE_VERSION_OBJECT = "INMCLE0158";

    public static final String ERROR_MSG_ACTION_FAILED_TO_CREATE_VERSION = "INMCLE0159";


    /**
     * The wrong-usage export keys are 0161, 0162 and 0164. No constant in this interface holds
     * 0163.
     */
    public static final String ERROR_ACTION_WRONG_USAGE_EXPORT_PREVIEW = "INMCLE0161";
    public static final String ERROR_ACTION_WRONG_USAGE_EXPORT_ARCHIVE = "INMCLE0162";
    public static final String ERROR_ACTION_WRONG_USAGE_GET_EXPORT_PREVIEW = "INMCLE0164";

    /**
     * ERROR_NO_OBJECTS_FOR_EXPORT, 0187, and the three keys after it, 0206 to 0208, continue the
     * export area; the last key of the group, 0239, uses the INMCLI prefix.
     */
    public static final String ERROR_NO_OBJECTS_FOR_EXPORT = "INMCLE0187";
    public static final String ERROR_MSG_ACTION_OPERATION_FAILED = "INMCLE0206";
    public static final String ERROR_ACTION_EXPORT_PRCOSSOR_THREAD = "INMCLE0207";
    public static final String ERROR_ACTION_OPERATION_INPUTS_MISSED = "INMCLE0208";
    public static final String INFO_MSG_ACTION_NOT_ALLOWED_FOR_SELECTED_OBJECTS = "INMCLI0239";
    
    /*Asset search errors*/
    public static final String ERROR_SEARCH_CONDITION_VALUE_VALIDATION = "INMCLE0169";
    /**
     * ERROR_VALUE_CANNOT_BE_NULL is 0149, while its neighbours in the asset search group are 0169
     * and 0171.
     */
    public static final String ERROR_VALUE_CANNOT_BE_NULL = "INMCLE0149";
    public static final String ERROR_INVALID_OPERATOR = "INMCLE0171";

    public static final String ERROR_PLEASE_SPECIFY_DOCUMENT = "INMCLE0179";
    public static final String ERROR_FAIL_TO_CREATE = "INMCLE0180";
    public static final String ERROR_TIME_OUT = "INMCLE0194";
    public static final String ERROR_PROCESS_MISSING_RESOURCE = "INMCLE0195";
    public static final String ERROR_PROCESS_MAIN_RESOURCE = "INMCLE0196";


    public static final String ERROR_FAIL_UNSUPPORTED_TYPE = "INMCLE0189";
    public static final String ERROR_FAIL_ATTACH_XPDL = "INMCLE0190";
    public static final String ERROR_FAIL_INITIALZE_ATTACHPROCESS_THREAD = "INMCLE0198";
    public static final String ERROR_FAIL_INVALID_FILE_NAME= "INMCLE0211";
    /**
     * ERROR_EMPTY_CONFIG_DIR holds 0188, below the 0189 to 0211 keys listed above it in the same
     * group.
     */
    public static final String ERROR_EMPTY_CONFIG_DIR= "INMCLE0188";

    public static final String ERROR_MSG_FAILED_TO_GET_REPORTS = "INMCLE0199";
    public static final String ERROR_MSG_FAILED_TO_GENERATE_REPORT = "INMCLE0202";
    /**
     * The report keys run from 0199 to 0203, and ERROR_MSG_FAILED_TO_RETRIEVE_PARAMETERS, 0420,
     * and ERROR_MSG_FAILED_TO_SAVE_SCHEDULED_REPORT, 0423, are added to the group out of sequence.
     */
    public static final String ERROR_MSG_FAILED_TO_RETRIEVE_PARAMETERS = "INMCLE0420";
    public static final String ERROR_MSG_FAILED_TO_EXECUTE_VIEW_REPORT_ACTION = "INMCLE0203";
    public static final String ERROR_MSG_REPORT_NOT_SET = "INMCLE0201";
    public static final String ERROR_MSG_WRONG_USAGE_OF_VIEW_REPORT_ACTION_API = "INMCLE0200";
    public static final String ERROR_MSG_FAILED_TO_SAVE_SCHEDULED_REPORT = "INMCLE0423";

    /**
     * The person and profile keys 0212 to 0216 are consecutive, and
     * ERROR_MSG_FAILED_TO_GET_PROFILE_PICTURE, 0223, follows after the registration keys' numbers.
     */
    public static final String ERROR_MSG_FAILED_TO_CREATE_EMAIL_ADDRESSES = "INMCLE0212";
    public static final String ERROR_MSG_FAILED_TO_ADD_TELEPHONE_NUMBER = "INMCLE0213";
    public static final String ERROR_MSG_FAILED_TO_SET_PERSON_NAME = "INMCLE0214";
    public static final String ERROR_MSG_CANNOT_SET_NULL_VALUE = "INMCLE0215";
    public static final String ERROR_MSG_FAILED_TO_STORE_PROFILE_PICTURE="INMCLE0216";
    /* CAF User Profiles */

    public static final String ERROR_MSG_FAILED_TO_GET_PROFILE_PICTURE = "INMCLE0223";

    /* User Registration And Approval Request */
    public static final String ERROR_MSG_ACTION_FAILED_TO_CHECK_PENDING_CONSUMER_REGISTRATION = "INMCLE0217";
    public static final String ERROR_MSG_ACTION_FAILED_TO_GET_APPROVAL_REQUEST_REASON = "INMCLE0218";
    public static final String ERROR_MSG_ACTION_FAILED_TO_GET_APPROVAL_FLOW_NAME = "INMCLE0219";
    public static final String ERROR_MSG_ACTION_NOT_TIGGERED_FOR_APPROVAL = "INMCLE0220";
    /**
     * ERROR_MSG_ACTION_NOT_TIGGERED_FOR_CONSUMER_APPROVAL holds 0221, the same key as
     * ERROR_MSG_ACTION_FAILED_GATEWAY_TYPE_NULL in the virtualization block.
     */
    public static final String ERROR_MSG_ACTION_NOT_TIGGERED_FOR_CONSUMER_APPROVAL = "INMCLE0221";
    public static final String ERROR_MSG_ACTION_FAILED_TO_GET_REQUESTER = "INMCLE0222";

/*Import/Export*/
    public static final String ERROR_MSG_FAILED_TO_REPOSITORY_OBJECT = "INMCLE0230";
    /**
     * The import and export keys run from 0230 to 0237, with no constant holding 0236. The group
     * then takes in later numbers, 0249 and 0272 to 0277.
     */
    public static final String ERROR_MSG_FAILED_TO_GET_CONTENT_TYPE = "INMCLE0231";
    public static final String ERROR_MSG_FAILED_TO_GET_FOLDER = "INMCLE0232";
    public static final String ERROR_MSG_FAILED_TO_GET_FILES = "INMCLE0233";
    public static final String ERROR_MSG_FAILED_TO_GET_XQUERY_FILE = "INMCLE0234";
    public static final String ERROR_MSG_INVALID_INPUTS = "INMCLE0235";
    public static final String ERROR_MSG_FAILED_TO_GET_TRANSFORMED_CONTENT = "INMCLE0237";
    public static final String ERROR_MSG_DATABASE_IS_DOWN = "INMCLE0249";
    public static final String ERROR_MSG_FAILED_TO_GET_CLASSIFICATIONS = "INMCLE0272";
    public static final String ERROR_MSG_FAILED_TO_CONFIGURE_API_KEY = "INMCLE0275";
    public static final String ERROR_MSG_FAILED_TO_CHECK_IS_ALLOWED = "INMCLE0277";



    
    /*Center Delete Operation Error Messages*/
    public static final String ERROR_DELETE_NO_PERMISSION = "INMCLE0279";
    /**
     * The delete group covers three separate runs: 0279 to 0285, 0301 to 0304, and 0314 to 0316.
     */
    public static final String ERROR_USER_DELETE_DEPENDENCY = "INMCLE0280";
    public static final String ERROR_GROUP_DELETE_FAILED = "INMCLE0281";
    public static final String ERROR_ROLE_DELETE_FAILED = "INMCLE0282";
    public static final String ERROR_CHILD_ORG_DELETE_FAILED = "INMCLE0283";
    public static final String ERROR_DELETE_PRE_DEFINED = "INMCLE0284";
    public static final String ERROR_DELETE_ROLE_ORGADMIN = "INMCLE0285";
    public static final String ERROR_ROLE_REMOVAL_FOR_USER="INMCLE0301";
    public static final String ERROR_ROLE_REMOVAL_FOR_GROUP="INMCLE0302";
    public static final String ERROR_USER_REMOVAL_FROM_GROUP="INMCLE0303";
    public static final String ERROR_OBJECT_RETRIEVAL_FROM_RAM= "INMCLE0304";
    public static final String ERROR_CREATE_NO_PERMISSION = "INMCLE0314";
    public static final String ERROR_CANNOT_REMOVE_EXTERNAL_GROUP = "INMCLE0315";
    public static final String ERROR_CANNOT_REMOVE_ROLE_FOR_SELF="INMCLE0316";
    
    


    /* Manage organization action */
    public static final String ERROR_MSG_ACTION_FAILED_TO_EXECUTE_MANAGE_ORGANIZATION = "INMCLE0329";
    
   
    
    /* Policy Operation Error Messages */
	public static final String ERROR_MSG_POLICY_UPDATE_OBJECT_LOCKED = "INMCLE0345";
	/**
	 * The policy update and delete keys are 0345 to 0348, and ERROR_MSG_DELETE_POLICY near the end
	 * of the file adds 0488.
	 */
	public static final String ERROR_MSG_POLICY_UPDATE_NO_PERMISSION = "INMCLE0346";
	public static final String ERROR_MSG_POLICY_DELETE_NO_PERMISSION = "INMCLE0347";
	public static final String ERROR_MSG_POLICY_DELETE_OBJECT_LOCKED = "INMCLE0348";
	

    
    /* Publish Action constants*/
    public static final String ERROR_MSG_INVALID_SANDBOX_CATEGORY="INMCLE0354";
    /**
     * The publish keys are 0351 to 0354, all declared together, and the unpublish key below takes
     * 0400.
     */
    public static final String ERROR_MSG_OBJECTS_NOT_SET ="INMCLE0351";
    public static final String ERROR_MSG_INVALID_OBJECTS_SELECTED ="INMCLE0352";
    public static final String ERROR_MSG_FAILED_TO_PUBLISH="INMCLE0353";
     public static final String ERROR_MSG_FAILED_TO_UNPUBLISH="INMCLE0400";
    
     public static final String ERROR_MSG_UNABLE_TO_FETCH = "INMCLE0264";
     
     /* Publish Action constants*/ 
     
     public static final String FAILED_TO_GET_THE_PUBLISH_PROGRESS ="INMCLE0323";
     /**
      * The publish progress keys are 0322 to 0324, while the promote keys placed among them use
      * 0489 and 0490.
      */
     public static final String FAILED_TO_PERFORM_THE_PUBLISH ="INMCLE0322";
     public static final String FAILED_TO_GET_THE_PROMOTE_PROGRESS ="INMCLE0489";
     public static final String FAILED_TO_GET_THE_PROMOTE_FAILED_TARGETS ="INMCLE0490";
     public static final String FAILED_TO_GET_THE_PUBLISH_FAILED_TARGETS ="INMCLE0324";

    /***************************************************************************
     *      REST Virtualization Error Messages
     **************************************************************************/
    public static final String FAILED_TO_SET_REST_SERVICE_PROPERTY = "INMCLE0367";
    /**
     * The REST keys are 0367, 0368, 0371 and 0426. Their order in the file follows topic, not
     * number.
     */
    public static final String FAILED_TO_SAVE_REST_SERVICE = "INMCLE0368"; 
    public static final String FAILED_TO_DELETE_PUBLISHED_API="INMCLE0371";
	public static final String FAILED_TO_DELETE_CONSUMED_ASSET="INMCLE0426";
    
    public static final String ERROR_MSG_PATH_PARAMETERS_NOT_ALLOWED_FOR_METHOD = "INMCLE0390";
    
	/***************************************************************************
     *      Virtualization Error Messages
     **************************************************************************/
    public static final String ERROR_UNPUBLISH_API_PORTALS = "INMCLE0389";
    /**
     * ERROR_MSG_ACTION_FAILED_GATEWAY_SEARCH reuses INMCLE0062 from
     * CSO_TYPE_BY_DISPLAY_NAME_FAILURE, so a key of 0062 can come from either name.
     */
    public static final String ERROR_MSG_ACTION_FAILED_GATEWAY_SEARCH = "INMCLE0062";
    public static final String ERROR_MSG_ACTION_GATEWAY_ALREADY_EXISTS = "INMCLE0205";
    /**
     * ERROR_MSG_ACTION_FAILED_GATEWAY_TYPE_NULL reuses INMCLE0221, which the consumer approval key
     * in the registration block also holds.
     */
    public static final String ERROR_MSG_ACTION_FAILED_GATEWAY_TYPE_NULL = "INMCLE0221";
    
    
    /***************************************************************************
     *      OAS2.0 Import Error Constants Messages
     **************************************************************************/    
    public static final String ERROR_ORGANIZATION_NOT_PROVIDED = "INMCLE0394";
    /**
     * The specification import keys run from 0394 to 0399, with ERROR_EXPORTER_INITIALIZATION,
     * 0477, and ERROR_INVALID_ATTRIBUTE_VALUE, 0074, placed in the same block.
     */
    public static final String ERROR_INVALID_SPECIFICATION_FILE = "INMCLE0395";
    public static final String ERROR_IMPORTER_INITIALIZATION = "INMCLE0396";
    public static final String ERROR_ASSETTYPE_AND_SPEC_MISMATCH = "INMCLE0397";
    public static final String ERROR_DURING_IMPORT = "INMCLE0398"; 
    public static final String ERROR_EXPORTER_INITIALIZATION = "INMCLE0477";
    public static final String ERROR_MSG_ARCHIVE_IMPORT_FAILED = "INMCLE0399";
    public static final String ERROR_INVALID_ATTRIBUTE_VALUE = "INMCLE0074";
    
    
    /* Impact analysis */
    
    /** Constant specifying the error message for wrong invocation of SyneNia API */
    public static final String ERROR_MSG_ACTION_WRONG_USAGE_OF_IMPACTANALYSIS_ACTION_API = "INMCLE0416";
    /**
     * The impact analysis keys 0416 to 0418 are consecutive and follow the order of the usual
     * action checks: wrong usage, missing input, then failed execution.
     */
    public static final String ERROR_MSG_ACTION_IMPACTANALYSIS_USECASE_NOT_SET  =   "INMCLE0417";
    public static final String ERROR_MSG_ACTION_FAILED_TO_EXECUTE_IMPACTANALYSIS_ACTION =   "INMCLE0418";
    
    /* Default Searches */	
    public static final String ERROR_MSG_SAVED_SEARCH_NOT_FOUND = "INMCLE0430";
    
    
    /***************************************************************************
     *      CAF Admin and Consumer Error Constants Messages
     **************************************************************************/ 
    
	public static final String ERROR_EVALUATE_ACTIONS_INVALID_TEMPLATE_ID = "INMCLE0421";
    /**
     * ERROR_UNPUBLISH_MEDIATORS_AND_ASSETS, 0486, sits among keys numbered 0413 to 0422.
     */
    public static final String ERROR_UNPUBLISH_MEDIATORS_AND_ASSETS = "INMCLE0486";
    public static final String ERROR_NO_CONSUMABLE_TYPES_DEFINED = "INMCLE0422";
    public static final String ERROR_CONSUMER_DEREGISTRATION = "INMCLE0413";
    /* RegistryImpl - virtualization*/
	public static final String ERROR_VIRTUALIZE_UNSUPPORTED_HTTP_METHOD = "INMCLE0366";
	/**
	 * The virtualization keys for this block are 0366 and 0429. The first sits next to the REST
	 * keys 0367 and 0368.
	 */
	public static final String ERROR_VIRTUALIZE_RESOURCE_SYNC = "INMCLE0429";

	/* ODATA Import error*/
	public static final String ODATA_VERSION_UNSUPPORTED_ERROR_MSG="INMCLE0432";
	
	
	 /*  Admin Related */
    
    /* Business Approval message */
	public static final String ERROR_MSG_FAILED_TO_EXECUTE_ACTION = "INMCLE0434";
	/**
	 * The business approval keys are 0434 and 0437. No constant in this interface holds 0435 or
	 * 0436.
	 */
	public static final String ERROR_MSG_FAILED_TO_VERIFY_USER_PERMISSIONS = "INMCLE0437";

    /* Add Asset Types, Edit Asset Types , Create Object Type, Edit Object Type*/
    public static final String ERROR_MSG_ASSET_TYPE_ALREADY_EXISTS="INMCLE0457";
    public static final String ERROR_MSG_FAILED_TO_ADD_ASSET_TYPE="INMCLE0458";
    public static final String ERROR_MSG_FAILED_TO_GET_RELATIONSHIP_TYPES="INMCLE0459";
    public static final String ERROR_MSG_FAILED_TO_GET_ASSOCIATION_TYPES="INMCLE0460";
    public static final String ERROR_MSG_FAILED_TO_GET_OBJECT_TYPES="INMCLE0461";
    public static final String ERROR_MSG_FAILED_TO_GET_CONSUMABLE_TYPES="INMCLE0462";
    public static final String ERROR_MSG_FAILED_TO_SET_CONSUMABLE_TYPES="INMCLE0463";
    public static final String ERROR_MSG_FAILED_TO_GET_TYPE_OPTION="INMCLE0464";
    public static final String ERROR_MSG_FAILED_TO_SET_TYPE_OPTION="INMCLE0465";
    public static final String ERROR_MSG_FAILED_TO_ADD_ATTRIBUTE="INMCLE0466";
    public static final String ERROR_MSG_FAILED_TO_MODIFY_ATTRIBUTE="INMCLE0467";
    public static final String ERROR_MSG_FAILED_TO_DELETE_ATTRIBUTE="INMCLE0468";
    /**
     * The type administration keys cover 0457 to 0476, but 0474 and 0475 are declared between 0468
     * and 0469, so reading down the block does not give the numbers in order.
     */
    public static final String ERROR_MSG_FAILED_TO_CREATE_TEMPLATE_COMPUTED_AOP="INMCLE0474";
    public static final String ERROR_MSG_FAILED_TO_UPDATE_TEMPLATE_COMPUTED_AOP="INMCLE0475";
    public static final String ERROR_MSG_FAILED_TO_SET_PROFILE_SEQUENCE="INMCLE0469";
    public static final String ERROR_MSG_FAILED_TO_GET_PROFILES="INMCLE0470";
    public static final String ERROR_MSG_FAILED_TO_ADD_PROFILE="INMCLE0471";
    public static final String ERROR_MSG_FAILED_TO_MODIFY_PROFILE="INMCLE0472";
    public static final String ERROR_MSG_FAILED_TO_DELETE_PROFILE="INMCLE0473";
    public static final String ERROR_MSG_FAILED_TO_SAVE_ASSET_TYPE="INMCLE0476";
    
    //SNMP Details
    public static final String ERROR_MSG_SNMP_DETAILS_MISSING_FILE="INMCLE0451";
    /**
     * The two SNMP detail keys, 0451 and 0452, cover a missing file and a failed parse.
     */
    public static final String ERROR_MSG_SNMP_DETAILS_PARSE_FAILURE="INMCLE0452";
    
    /* LifeCycle Manager  */
    public static final String ERROR_MSG_DELETE_LCM = "INMCLE0478";
    /**
     * The lifecycle keys span 0478 to 0487, but no constant in this interface holds 0480, and 0485
     * is declared before 0481.
     */
    public static final String ERROR_MSG_DELETE_LCSTAGE = "INMCLE0479";
    public static final String ERROR_MSG_LCM_SET_TYPES = "INMCLE0485";
    public static final String ERROR_MSG_LCM_SET_INITIAL_STATE = "INMCLE0481";
    public static final String ERROR_MSG_LCM_SET_ALL_STATES = "INMCLE0482";
    public static final String ERROR_MSG_LCM_SET_ORGANIZATION = "INMCLE0483";
    public static final String ERROR_MSG_LCM_SAVE = "INMCLE0484";
    public static final String ERROR_MSG_LCM_STATE_SET_PROPERTY = "INMCLE0487";
    
    
    /* Policy Operation Error Message*/
	public static final String ERROR_MSG_DELETE_POLICY = "INMCLE0488";

    /* REG LCM */
    public static final String ERROR_MSG_PURGE_LCM = "INMCLE0507";
    
    /* Deactivate User Permission Check  */
    
    public static final String ERROR_MSG_DEACTIVATE_SAME_USER_FAILED_TO_EXECUTE_ACTION = "INMCLE0508";
    /**
     * The deactivation keys 0508 to 0511 are consecutive, and 0511 is the highest number used in
     * this interface, so a new key in this form must not reuse any number already present.
     */
    public static final String ERROR_MSG_DEACTIVATE_PRIMARY_USER_FAILED_TO_EXECUTE_ACTION = "INMCLE0509";
    public static final String ERROR_MSG_DEACTIVATE_ROLE_USER_FAILED_TO_EXECUTE_ACTION = "INMCLE0510";
    public static final String ERROR_MSG_DEACTIVATE_APPROVAL_USER_FAILED_TO_EXECUTE_ACTION = "INMCLE0511";

}
