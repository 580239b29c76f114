/*
 * Collects constants shared across the SyneNia API: system property and configuration keys, keys
 * under which implementation classes are looked up, INMCL-prefixed identifier strings for user
 * registration and the About page, repository paths, error codes and status numbers. Because this
 * is an interface, every field is implicitly public static final, and a class that implements it
 * or imports the fields statically can use them unqualified. NEW_LINE is the only value not fixed
 * in the source.
 */
package com.zallador.synenia.api.common.constants;

public interface CLLConstants {

	/**
	 * These are the standard JAXR connection property names. The factory class value names the
	 * SyneNia JAXR implementation.
	 */
	public static final String QUERY_MANAGER_URL_KEY = "javax.xml.registry.queryManagerURL";
	/**
	 * Under the JAXR standard, ConnectionFactory.newInstance reads the property named by
	 * CONN_FACTORY_CLASS_KEY to choose which factory class to load.
	 */
	public static final String CONN_FACTORY_CLASS_KEY = "javax.xml.registry.ConnectionFactoryClass";
	public static final String JAXR_CONN_FACTORY_IMPL_CLASS = "com.synenia.jaxr.ConnectionFactoryImpl";
	
	// These keys are for hooking the implementation classes
	public static final String SYNENIA_CONNECTOR_IMPL_CLASS_KEY = "com.zallador.synenia.api.common.connection.impl";
	/**
	 * These values look like package names but serve only as lookup keys. Each must stay distinct,
	 * because two constants with the same string would resolve to the same implementation.
	 */
	public static final String USER_REGISTRATOR_IMPL_CLASS_KEY = "com.zallador.synenia.api.accountmanagement.impl";
	public static final String CONFIGURATOR_IMPL_CLASS_KEY = "com.zallador.synenia.api.configurator.impl";
	public static final String ACTIVITY_MANAGER_IMPL_CLASS_KEY = "com.zallador.synenia.api.activity.impl";
	public static final String DIAGNOSTIC_IMPL_CLASS_KEY = "com.zallador.synenia.api.diagnostic.impl";
	
	public static final String OBJECT_MANAGER_IMPL_CLASS_KEY = "com.zallador.synenia.api.csom.impl";
	public static final String OBJECT_TYPE_MANAGER_IMPL_CLASS_KEY = "com.zallador.synenia.api.csom.typemanager.impl";
	public static final String SEARCH_MANAGER_IMPL_CLASS_KEY = "com.zallador.synenia.api.csom.search.impl";
	public static final String QUERY_MANAGER_IMPL_CLASS_KEY = "com.zallador.synenia.api.csom.querymanager.impl";
	public static final String ACTION_MANAGER_IMPL_CLASS_KEY = "com.zallador.synenia.api.csom.action.impl";
	
	public static final String SERVICE_IMPL_CLASS_KEY = "com.zallador.synenia.service.impl";	
	
	/**
	 * Read from the line.separator system property once, when the interface is first initialized:
	 * \r\n on Windows and \n on most Unix-like systems. A later change to that property is not
	 * seen, and because the value is not a compile-time constant it is not inlined into other
	 * classes.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");
	
	/** The Constant for UserRegistration */
	public static final String USER_REGISTRATION_USER_EMAIL_SUBJECT = "INMCL_USER_REGISTRATION_REQUEST";
	public static final String USER_REGISTRATION_ADMIN_EMAIL_SUBJECT = "INMCL_USER_REGISTRATION_REQUEST";
	public static final String USER_EMAIL_ADDR_KEY = "userEmailAddr";
	public static final String REQUEST_ACCOUNT_SUCCESS_MSG = "Request has been sent to the Admin";
	
	/** The Constant for request new account success */
	public static final String USER_REGISTRATION_REQUEST_SUCCESS = "INMCL_USER_REGISTRATION_REQUEST_SUCCESS";
	public static final String USERNAME_KEY = "userName";
	public static final String PASSWORD_KEY = "password";
	
	// Key of the inm configuration file path
	public static final String INMCONF_FILE_PATH_KEY = "com.synenia.cll.inmconf.file.path";
	public static final String REASON_FOR_REQ_ACCOUNT = "reasonForReqAccount";
	
	public static final String PRODUCT_NAME = "SyneNia";
	
	/** The Constant Attribute ID for First Name */
	public static final String USER_FIRST_NAME ="firstName";
	/** The Constant Attribute ID for LastName */
	public static final String USER_LAST_NAME = "lastName";
	
	// The system property to be used to pick up the configuration files from a directory
	public static final String CONFIG_BASE_DIR = "com.zallador.synenia.api.configuration.basedir";
	/**
	 * An ISO 639 language code with no country part, so a locale built from it, such as new
	 * Locale(GUEST_FALL_BACK_LOCALE), has an empty country.
	 */
	public static final String GUEST_FALL_BACK_LOCALE = "en";

	public static final String COM_WEBMETHODS_SC_CONFIG_CONFIG_ROOT = "com.webmethods.sc.config.configRoot";
	/**
	 * These values are plain strings with no path handling. REPORT_BASE_DIRECTORY ends in a slash
	 * so a file name can be appended directly, for example report/ plus x.xml gives report/x.xml.
	 */
	public static final String BASE_PATH_OF_SEARCH = "/projects/SyneNia/Search";
	public static final String REPORT_BASE_DIRECTORY = "report/";
	public static final String REPORT_BASE_ID = "938400319421473ba9099b13c01da274";
	
	/**
	 * These are char values, not Strings, so they compare with == against a char and need
	 * conversion wherever a String is expected.
	 */
	public static final char CHAR_DOT = '.';
	public static final char CHAR_EXCLAMATORY = '!';
	
	// System property keys
	public static final String OS_NAME			= "os.name"; 
	/**
	 * OS_NAME, OS_VERSION and JRE_VERSION are standard JVM system property names;
	 * System.getProperty(JRE_VERSION), for example, returns the running Java version string.
	 */
	public static final String OS_VERSION		= "os.version";
	public static final String JRE_VERSION		= "java.version";
	
	public static final String STR_SPACE		= " ";  
	
	/**
	 * The ABOUT_TOPIC constants hold INMCL-prefixed identifiers, not the text that is shown, and
	 * their names split them into TITLE, KEY and VALUE groups.
	 */
	public static final String ABOUT_TOPIC_TITLE_COPYRIGHT = "INMCL_ABOUT_TOPIC_TITLE_COPYRIGHT";
	public static final String ABOUT_TOPIC_TITLE_SYSTEM_INFORMATION = "INMCL_ABOUT_TOPIC_TITLE_SYSTEM_INFORMATION";
	public static final String ABOUT_TOPIC_TITLE_USER_DETAILS = "INMCL_ABOUT_TOPIC_TITLE_USER_DETAILS";
	public static final String ABOUT_TOPIC_TITLE_TECH_INFO = "INMCL_ABOUT_TOPIC_TITLE_TECH_INFO";
	
	public static final String ABOUT_TOPIC_KEY_CRR_BUILD_DATE = "INMCL_ABOUT_TOPIC_KEY_CRR_BUILD_DATE";
	public static final String ABOUT_TOPIC_KEY_CRR_URL = "INMCL_ABOUT_TOPIC_KEY_CRR_URL";
	public static final String ABOUT_TOPIC_KEY_CRR_VERSION = "INMCL_ABOUT_TOPIC_KEY_CRR_VERSION";
	/**
	 * An identifier string need not repeat its constant's name: ABOUT_TOPIC_KEY_CRR_EDITION holds
	 * INMCL_ABOUT_TOPIC_KEY_EDITION, so always use the constant rather than building the string
	 * from the name.
	 */
	public static final String ABOUT_TOPIC_KEY_CRR_EDITION = "INMCL_ABOUT_TOPIC_KEY_EDITION";
	public static final String ABOUT_TOPIC_VALUE_CRR_EDITION_ACTIVE_SOA = "INMCL_ABOUT_TOPIC_EDITION_ACTIVE_SOA";
	public static final String ABOUT_TOPIC_VALUE_CRR_EDITION_COMMUNITY = "INMCL_ABOUT_TOPIC_EDITION_COMMUNITY";
	
	public static final String ABOUT_TOPIC_KEY_DEFAULT_LOCALE = "INMCL_ABOUT_TOPIC_KEY_DEFAULT_LOCALE";
	public static final String ABOUT_TOPIC_KEY_JRE_VERSION = "INMCL_ABOUT_TOPIC_KEY_JRE_VERSION";
	public static final String ABOUT_TOPIC_KEY_OS = "INMCL_ABOUT_TOPIC_KEY_OS";
	public static final String ABOUT_TOPIC_KEY_USER_DISPLAY_LANGUAGE = "INMCL_ABOUT_TOPIC_KEY_USER_DISPLAY_LANGUAGE";
	public static final String ABOUT_TOPIC_KEY_USER_LOCALE = "INMCL_ABOUT_TOPIC_KEY_USER_LOCALE";
	
	public static final String ABOUT_TOPIC_VALUE_COPYRIGHT_1 = "INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_1";
	public static final String ABOUT_TOPIC_VALUE_COPYRIGHT_2 = "INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_2";
	public static final String ABOUT_TOPIC_VALUE_COPYRIGHT_3 = "INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_3";
	public static final String ABOUT_TOPIC_VALUE_COPYRIGHT_4 = "INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_4";
	public static final String ABOUT_TOPIC_VALUE_COPYRIGHT_5 = "INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_5";

	public static final String ABOUT_TOPIC_TITLE_DIAGNOSTICS_CONFIGURATION = "INMCL_ABOUT_TOPIC_TITLE_DIAGNOSTICS_CONFIGURATION";
	public static final String ABOUT_TOPIC_TITLE_EMAIL_CONFIGURATION = "INMCL_ABOUT_TOPIC_TITLE_EMAIL_CONFIGURATION";
	
	public static final String ABOUT_TOPIC_KEY_DIAGNOSTICS_EMAIL_ADDRESS = "INMCL_ABOUT_TOPIC_KEY_DIAGNOSTICS_EMAIL_ADDRESS";
	public static final String ABOUT_TOPIC_KEY_DIAGNOSTICS_EMAIL_SUBJECT = "INMCL_ABOUT_TOPIC_KEY_DIAGNOSTICS_EMAIL_SUBJECT";
	public static final String ABOUT_TOPIC_KEY_DIAGNOSTICS_TEMPLATE_NAME = "INMCL_ABOUT_TOPIC_KEY_DIAGNOSTICS_TEMPLATE_NAME";
	public static final String ABOUT_TOPIC_KEY_EMAIL_SMTP_HOST = "INMCL_ABOUT_TOPIC_KEY_EMAIL_SMTP_HOST";
	public static final String ABOUT_TOPIC_KEY_EMAIL_SMTP_PORT = "INMCL_ABOUT_TOPIC_KEY_EMAIL_SMTP_POST";
	public static final String ABOUT_TOPIC_KEY_EMAIL_REPLYTO = "INMCL_ABOUT_TOPIC_KEY_EMAIL_REPLYTO";
	public static final String ABOUT_TOPIC_KEY_EMAIL_CONNECTION_TIMEOUT = "INMCL_ABOUT_TOPIC_KEY_EMAIL_CONNECTION_TIMEOUT";
	public static final String ABOUT_TOPIC_KEY_EMAIL_SMTP_AUTH_ENABLED = "INMCL_ABOUT_TOPIC_KEY_EMAIL_AUTH";
	public static final String ABOUT_TOPIC_KEY_EMAIL_USERNAME = "INMCL_ABOUT_TOPIC_KEY_EMAIL_USERNAME";

	public static final String ABOUT_TOPIC_TITLE_DEPLOYMENT = "INMCL_ABOUT_TOPIC_TITLE_DEPLOYMENT";
	public static final String ABOUT_TOPIC_KEY_AXISFREE = "INMCL_ABOUT_TOPIC_KEY_AXISFREE";
	public static final String ABOUT_TOPIC_KEY_DEPLOY_PERMISSION = "INMCL_ABOUT_TOPIC_KEY_DEPLOY_PERMISSION";
	public static final String ABOUT_TOPIC_KEY_DEPLOY_TIMEOUT = "INMCL_ABOUT_TOPIC_KEY_DEPLOY_TIMEOUT";
	public static final String ABOUT_TOPIC_KEY_DEPLOY_BATCHSIZE = "INMCL_ABOUT_TOPIC_KEY_DEPLOY_BATCHSIZE";
	public static final String ABOUT_TOPIC_KEY_DEPLOY_OVWR_RUNTIME_CONFIGURATION = "INMCL_ABOUT_TOPIC_OVWR_RUNTIME_CONFIGURATION";
	public static final String ABOUT_TOPIC_KEY_DEPLOY_RUNTIME_ENFORCEMENT = "INMCL_ABOUT_TOPIC_RUNTIME_ENFORCEMENT";
	
	/**
	 * This absolute path sits in the same /projects/SyneNia tree as BASE_PATH_OF_SEARCH.
	 */
	public static final String SMTP_PROPERTIES_PATH = "/projects/SyneNia/configuration/SmtpProperties.xml";
	
	public static final String DB_RESTART_ERR_CODE = "INOXHE8285";
	/**
	 * UDDI keys take the form uddi: followed by the key body. A check such as
	 * key.startsWith(UDDI_KEY_STARTS_WITH) is case-sensitive, so a key starting with UDDI: does
	 * not match.
	 */
	public static final String UDDI_KEY_STARTS_WITH = "uddi:";
	
	public static final String API_KEY_CHECK_POLICY = "INMCL_API_KEY_CHECK_POLICY"; 
	
	/**
	 * 401 and 500 carry the standard HTTP status meanings their names give, while 420 to 422 are
	 * named here for user-account and policy-configuration errors.
	 */
	public static final int NOT_AUTHORIZED = 401;
	public static final int USER_EXISTS_ERR_CODE = 420;
	public static final int USER_REQ_IN_PROGRESS_ERR_CODE = 421;
	public static final int POLICY_CONFIGURATION_ERR_CODE = 422;
	public static final int INTERNAL_SERVER_ERROR = 500;
	
	public static final String CONNECTION_FAILURE = "INMCLE0106";
	public static final String ERROR_MSG_DATABASE_IS_DOWN = "INMCLE0249";

	public static final String PARAM_LIFE_CYCLE_MODEL = "INMCL_PARAM_LCMODEL";
	public static final String PARAM_LIFE_CYCLE_STAGE = "INMCL_PARAM_LCSTAGE";
	public static final String PARAM_POLICY = "INMCL_PARAM_POLICY";
	public static final String LABEL_GATEWAY_HOME_PAGE = "INMCL_ATTRIBUTE_NAME_GATEWAY_HOME_PAGE";
	public static final String LABEL_ASSET_TYPES = "INMCL_ACTIVITY_MANAGE_ASSETTYPES";
	public static final String LABEL_EVENT_TYPE = "INMCL_COLUMN_EVENT_TYPE";
	public static final String LABEL_EXPIRED_KEY = "INMCL_ATTRIBUTE_DESC_EXPIRED_KEY";
	public static final String PARAM_POLICY_LOG = "INMCL_PARAM_POLICY_LOGS";
	public static final String PARAM_DEPLOYMENT_LOG = "INMCL_PARAM_DEPLOYMENT_LOGS";
	public static final String PARAM_APPROVAL_LOG="INMCL_PARAM_APPROVAL_LOGS";
}
