/*
 * Gathers the string keys used to read the GUI configuration XML: absolute XPaths starting at
 * /GUIConfiguration, plus bare attribute names such as protected, readonly and enabled that name
 * attributes rather than nodes. As interface fields they are implicitly public static final
 * compile-time constants, so classes using them inline the values and must be rebuilt when one
 * changes. Several constants are aliases or concatenations of others, so editing a base path moves
 * every constant built from it.
 */
package com.zallador.synenia.api.configurator;

public interface ConfiguratorConstants {

    /* Attributes used by the Configuration component under XML file */
    String ATTRIBUTE_NAME_PROTECTED = "protected";
    /**
     * The names from here to ATTRIBUTE_NAME_REQUIRED_ROLES contain no slash; they name XML
     * attributes, not nodes.
     */
    String ID = "id";
    String ATTRIBUTE_NAME_DELETED = "deleted";
    String ATTRIBUTE_NAME_PRIVILEGE_USER = "privilegeUser";
    String ATTRIBUTE_NAME_REQUIRED_ROLES = "requiredRoles";

    /**
     * Shared by PATH_LOGIN_COMPANY_LOGO_VISIBLE, PATH_LOGIN_COMPANY_LOGO and
     * PATH_REQUEST_AN_ACCOUNT_COMPANY_LOGO, so all four resolve to the header logo node.
     */
    String PATH_COMPANY_LOGO = "/GUIConfiguration/UIProperties/Header/CompanyLogo";
    String PATH_PRODUCT_NAME = "/GUIConfiguration/UIProperties/LoginPage/InfoPanel/ProductName";
    String PATH_LOGIN_PAGE = "/GUIConfiguration/UIProperties/LoginPage";
    /**
     * Unlike PATH_LOGIN_PAGE, this path, PATH_LOGIN_SOURCE and the login introduction pane and
     * image paths sit under a LoginPage element directly below GUIConfiguration, not under
     * UIProperties.
     */
    String PATH_LOGIN_TYPE = "/GUIConfiguration/LoginPage/Login";
    String PATH_LOGIN_SOURCE = "/GUIConfiguration/LoginPage/Login/Source";
    String PATH_LOGIN_INTRODUCTION_PANE_VISIBLE = "/GUIConfiguration/LoginPage/CenterPane/IntroductionPane";
    String PATH_LOGIN_COMPANY_LOGO_VISIBLE = PATH_COMPANY_LOGO;
    String PATH_LOGIN_COMPANY_LOGO = PATH_COMPANY_LOGO;
    /**
     * Same string as PATH_LOGIN_INTRODUCTION_IMAGE and a child of the pane path above; the VISIBLE
     * and value constants of each such pair here name one node.
     */
    String PATH_LOGIN_INTRODUCTION_IMAGE_VISIBLE = "/GUIConfiguration/LoginPage/CenterPane/IntroductionPane/IntroductionImage";
    String PATH_LOGIN_INTRODUCTION_IMAGE = "/GUIConfiguration/LoginPage/CenterPane/IntroductionPane/IntroductionImage";
    String PATH_LOGIN_INTRODUCTION_TEXT_VISIBLE = "/GUIConfiguration/UIProperties/LoginPage/IntroductionText";
    String PATH_LOGIN_INTRODUCTION_TEXT = "/GUIConfiguration/UIProperties/LoginPage/IntroductionText";
    String PATH_LOGIN_REMEMBER_ME = "/GUIConfiguration/UIProperties/LoginPage/RememberMe";
    String PATH_LOGIN_GUEST = "/GUIConfiguration/UIProperties/LoginPage/Guest";
    String PATH_REQUEST_AN_ACCOUNT = "/GUIConfiguration/LoginPage/CenterPane/LoginPane/RequestAccount";
    String PATH_BOTTOM_COPY_RIGHT = "/GUIConfiguration/UIProperties/LoginPage/CopyRight";
    String PATH_REQUEST_AN_ACCOUNT_SOURCE = "/GUIConfiguration/RequestAnAccount/Source";
    String PATH_REQUEST_AN_ACCOUNT_INTRO_PANE_VISIBLE = "/GUIConfiguration/RequestAnAccount/CenterPane/IntroductionPane";
    /**
     * Its value counterpart reuses the header logo path, but this visibility flag has its own node
     * under the request-an-account introduction pane.
     */
    String PATH_REQUEST_AN_ACCOUNT_COMPANY_LOGO_VISIBLE = "/GUIConfiguration/RequestAnAccount/CenterPane/IntroductionPane/CompanyLogo";
    String PATH_REQUEST_AN_ACCOUNT_COMPANY_LOGO = PATH_COMPANY_LOGO;
    String PATH_REQUEST_AN_ACCOUNT_INTRODUCTION_IMAGE_VISIBLE = "/GUIConfiguration/RequestAnAccount/CenterPane/IntroductionPane/IntroductionImage";
    String PATH_REQUEST_AN_ACCOUNT_INTRODUCTION_IMAGE = "/GUIConfiguration/RequestAnAccount/CenterPane/IntroductionPane/IntroductionImage";
    String PATH_REQUEST_AN_ACCOUNT_INTRODUCTION_TEXT_VISIBLE = "/GUIConfiguration/RequestAnAccount/CenterPane/IntroductionPane/IntroductionText";
    /**
     * Reuses the login page text node, so the request-an-account page reads the same introduction
     * text, while its VISIBLE counterpart has its own node.
     */
    String PATH_REQUEST_AN_ACCOUNT_INTRODUCTION_TEXT = PATH_LOGIN_INTRODUCTION_TEXT;
    // Base path for the request an account email templates
    String PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE =
            "/GUIConfiguration/CLLConfigurations/RequestAnAccount/EmailTemplate";
    /**
     * Built from the base above, this resolves to
     * /GUIConfiguration/CLLConfigurations/RequestAnAccount/EmailTemplate/AdminEmailTemplate.
     */
    String PATH_REQUEST_AN_ACCOUNT_ADMIN_EMAIL_TEMPLATE = PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE +"/AdminEmailTemplate";
    String PATH_REQUEST_AN_ACCOUNT_USER_EMAIL_TEMPLATE = PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE +"/UserEmailTemplate";
    /**
     * Not derived from the email template base; it sits under /GUIConfiguration/RequestAnAccount
     * rather than under CLLConfigurations.
     */
    String PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE_PATH = "/GUIConfiguration/RequestAnAccount/EmailTemplate/Path";
    String PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE_ADMIN_EMAIL = PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE
            + "/CSAdminEmail";
    /**
     * Despite the PATH_ prefix this value has no slash, so it is an attribute name, not an XPath.
     */
    String PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE_EMAILATTRIBUTE = "mailToRequestor";
    /**
     * Appends /UserSubject to the template base; the admin subject below appends /CSAdminSubject
     * the same way.
     */
    String PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE_USERSUBJECT =
            PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE + "/UserSubject";
    String PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE_ADMINSUBJECT =
            PATH_REQUEST_AN_ACCOUNT_EMAIL_TEMPLATE + "/CSAdminSubject";
    String PATH_REASON_FOR_REQUEST_VISIBLE = "/GUIConfiguration/UIProperties/LoginPage/RequestAnAccount/ReasonForRequest";
    String PATH_LOGIN_LINK_VISIBLE = "/GUIConfiguration/RequestAnAccount/CenterPane/AccountRequestPane/LoginLink";
    String PATH_REQUEST_AN_ACCOUNT_COPYRIGHT_VISIBLE = PATH_BOTTOM_COPY_RIGHT;
    String PATH_BOTTOM_BACKGROUND_IMAGE = "/GUIConfiguration/BottomPane/BackgroundImage";
    /**
     * Alias of the image path, so the visibility flag and the image share one node.
     */
    String PATH_BOTTOM_BACKGROUND_IMAGE_VISIBLE = PATH_BOTTOM_BACKGROUND_IMAGE;
    String PATH_BOTTOM_TIME_VISIBLE = "/GUIConfiguration/UIProperties/Footer/Time";
    String PATH_BOTTOM_POWERED_BY_VISIBLE = "/GUIConfiguration/UIProperties/Footer/PoweredBy";
    String PATH_BOTTOM_POWERED_BY = "/GUIConfiguration/UIProperties/Footer/PoweredBy";
    
    String XPATH_EMAIL_ADDRESS_CONFIGURATION = "/GUIConfiguration/CLLConfigurations/DiagnosticsConfiguration/EmailAddresses/EmailAddress";
    String XPATH_EMAIL_TEMPLATE_CONFIGURATION = "/GUIConfiguration/CLLConfigurations/DiagnosticsConfiguration/EmailTemplate";
    String XPATH_EMAIL_PRE_SUB_CONFIGURATION = "/GUIConfiguration/CLLConfigurations/DiagnosticsConfiguration/EmailPreSubject";
    
    /**
     * Unlike its neighbours, this is not an XPath into the configuration XML but a path to a text
     * file.
     */
    String EMAIL_TEMPLATE_WEBDAV_LOCATION =  "/EmailTemplates/customTemplate.txt";
    
    String SYSTEM_CONFIGURATION_SEARCH_SCOPE_PATH = "/GUIConfiguration/CLLConfigurations/Search/SearchScopes/SearchScope";
    String SYSTEM_CONFIGURATION_SEARCH_CONDITION_PATH = "/GUIConfiguration/CLLConfigurations/Search/SearchConditions/SearchCondition";
    String SYSTEM_CONFIGURATION_SEARCH_COMMON_ATTRIBUTES =  "/GUIConfiguration/CLLConfigurations/CommonAttributes/Attribute"; 
    
    // Action/Services configuration
    String ACTION_PATH = "/GUIConfiguration/CLLConfigurations/Actions/Action";
    /**
     * Action groups also use Action elements, so this and ACTION_PATH differ only in the parent
     * element, ActionGroups versus Actions.
     */
    String ACTION_GROUP_PATH = "/GUIConfiguration/CLLConfigurations/ActionGroups/Action";    
    String SERVICE_PATH ="/GUIConfiguration/CLLConfigurations/Services/Service";
    
    

    String PATH_USER_LOCALE = "/GUIConfiguration/USER_LOCALE";
    String PATH_USER_LANGUAGE = "/GUIConfiguration/Language";
    String PATH_USER_MAIL_ME_API_KEY = "/GUIConfiguration/MailMeOption";
    String PATH_USER_REGISTRATION_USER_EMAIL_TEMPLATE = "";
    String PATH_USER_REGISTRATION_ADMIN_EMAIL_TEMPLATE = "";
    /**
     * Runtime policy actions follow the same layout as ACTION_PATH, with Action elements under
     * RuntimePolicyActions.
     */
    String RUNTIME_POLICY_ACTION_PATH = "/GUIConfiguration/CLLConfigurations/RuntimePolicyActions/Action";

    /**
     * These are attribute names rather than paths; MUTUAL_DEPENDENT carries the string
     * mutualExclusive, so that string is the key a lookup uses.
     */
    String OCCURENCE = "occurence";
    String MUTUAL_DEPENDENT = "mutualExclusive";
    String DEPENDENT = "dependent";
    String DEPENDENT_TYPE = "dependentType";

    /*
     * ExpiryNotificationScheduler configuration parameters 
     */
    String XPATH_ExpiredNotification = "/GUIConfiguration/ExpiryNotificationSettings/ExpiredNotification";
    String XPATH_AdvanceNotification = "/GUIConfiguration/ExpiryNotificationSettings/AdvanceNotification";
    String XPATH_SchedulerExecutionFrequency = "/GUIConfiguration/ExpiryNotificationSettings/SchedulerExecutionFrequency";
    String XPATH_AdvanceNotificationInterval = "/GUIConfiguration/ExpiryNotificationSettings/AdvanceNotificationInterval";
    /**
     * Names the SyneNia element itself rather than one of its child settings.
     */
    String XPATH_ExternalTomcatURL = "/GUIConfiguration/SyneNia";
    
    /*
     * Report Scheduler configuration parameters 
     */
    String XPATH_ReportSchedulingTime = "/GUIConfiguration/ReportSchedulingSettings/ReportSchedulingTime";
    String XPATH_ReportSchedulingExecutionThreads = "/GUIConfiguration/ReportSchedulingSettings/ReportSchedulingThreads";
    
    
    /*
     * Metering Agent configuration parameters 
     */
    String XPATH_MeteringReportingInterval = "/GUIConfiguration/MeteringAgentSettings/ReportingInterval";
    
    /*
     * Report Scheduler email configuration parameters 
     */
    String XPATH_EMAIL_CONFIG_REPORT_SUBJECT = "/GUIConfiguration/CLLConfigurations/ScheduledReportConfiguration/EmailSubject";
    String XPATH_EMAIL_CONFIG_REPORT_MSGBODY = "/GUIConfiguration/CLLConfigurations/ScheduledReportConfiguration/EmailMsgBody";
    
    /**
     * The publish and fetch intervals sit under separate parents, AccessTokenPublishSettings and
     * AccessTokenFetchSettings, with differently named leaf elements.
     */
    String ACCESS_TokenPublishIntervalInMinutes =  "/GUIConfiguration/AccessTokenPublishSettings/PollingInterval";
    String ACCESS_TokenFetchIntervalInMinutes =  "/GUIConfiguration/AccessTokenFetchSettings/FetchingInterval";
    
    // UI properties settings for API Gateway deployment settings
    String UIPROP_API_DEPLOYMENT_SETTINGS = "/GUIConfiguration/UIProperties/APIGatewayDeploymentSettings";
    /**
     * Child of the deployment settings path above, written out in full rather than concatenated.
     */
    String UIPROP_API_METADATA_SETTINGS = "/GUIConfiguration/UIProperties/APIGatewayDeploymentSettings/APIMetadata";
    /**
     * An attribute name, not a path, like ENABLED under the runtime components settings.
     */
    String READ_ONLY ="readonly";
    
    String UIPROP_RUNTIME_COMPONENTS_SETTINGS = "/GUIConfiguration/UIProperties/RuntimeComponentSetting";
    String ENABLED = "enabled";

    /**
     * API gateway sync uses the same FetchingInterval leaf name as the access token fetch setting,
     * under its own parent.
     */
    String APIGateway_SyncIntervalInMinutes="/GUIConfiguration/APIGatewaySyncSettings/FetchingInterval";
}
