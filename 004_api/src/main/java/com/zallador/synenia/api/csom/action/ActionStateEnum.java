package com.zallador.synenia.api.csom.action;

/**
 * The Enum ActionStateEnum.
 */
public enum ActionStateEnum {

	/** The initial. */
	INITIAL ("Initial"), 
 /** The completed. */
 COMPLETED ("Completed"),
	/** The PROGRESS. */
	PROGRESS ("PROGRESS"),
	/** The showparams. */
	SHOW_PARAMS ("ShowParams"),
	/** The show Approve Comments. */
	SHOW_APPROVE_COMMENTS("Show Approve Comments"),
	/** The show Reject Comments. */
	SHOW_REJECT_COMMENTS("Show Reject Comments"),
	/** The show add Users. */
	SHOW_ADD_USERS("show users"),
	/** The show add api portal. */
	SHOW_ADD_API_PORTAL("Show Add API Portal"),
	/** The show download Comments. */
	SHOW_DOWNLOAD_DOC_COMMENTS("Show Include Supporting Document option"),

	/** The select consumers state. */
	SELECT_CONSUMERS("Select Consumers"),
	/** The create new consumer asset state. */
	CREATE_NEW_CONSUMER("Create New Consumer Asset"),
	
	/** The export preview state. */
	EXPORT_PREVIEW("Export Preview"),
	/** The lists associated with this asset. */
	SHOW_AVAILABLE_LISTS("Show Available Lists"),
	/** Download is not supported for the document assets. */
	NO_DOWNLOAD_DOCS("NoDownloadDocs"),
	/** Export is not supported for the asset. */
	NO_EXPORT_OBJECTS("No Export Objects"),
	/** Watch is not supported for the asset. */
	NO_WATCH_OBJECTS("No Watch Objects"),
	/** The Show Permission Actios State. */
	SHOW_PERMISSIONS("Show Permission"),

	/** The SHOW_TARGETS Actios State. */
	SHOW_TARGETS("Show Targets"),
	/** The NO_TARGETS Actions State. */
	NO_TARGETS("No Targets to deploy"),
	/** The SHOW_DEPLOYMENT_STATUS Actions State. */
	SHOW_DEPLOYMENT_STATUS("Show Deployment Status"),
	/** The Permission form state. */
	SET_PERMISSIONS("Set Permission"),
	/** The configureendpoints state. */
	CONFIGURE_ENDPOINTS("ConfigureEndPoints"),
	/** The configurepolicyactions state. */
	CONFIGURE_POLICY_ACTIONS("ConfigurePolicyActions"),
	/** The configuretargets state. */
	CONFIGURE_TARGETS("ConfigureTargets"),
	/** The SHOW_ACTIVATE_KEY Actios State. */
	SHOW_ACTIVATE_KEY("Show Activate Key"),

	/** The PROVIDE_ADD_ORG_INPUTS Actions State. */
	PROVIDE_ADD_ORG_INPUTS("Add Organization Inputs"),
	/**
	 * Inserting a constant anywhere but the end shifts ordinal() and compareTo order for every
	 * constant after it.
	 */
	SAVE_API_KEY_CONFIGURATION("Save API Key Configuration"),
	SHOW_SEARCH_RESULT_GROUPS("Show Search Result Groups"),
	SHOW_SEARCH_RESULT_USERS("Show Search Result Users"),
	SHOW_SEARCH_RESULT_ROLES("Show Search Result Roles"),
	INVALID_CERTIFICATE("Invalid Certificate"),
	SHOW_AVAILABLE_INVOCATION_ALIASES("Show Available Invocation Aliases"),
	SHOW_GROUPS("Show Groups"),
	SHOW_ROLES("Show Roles"),
	SHOW_ONBOARDING("Show Onboarding"),
	CONFIGURE_POLICY_DETAILS("ConfigurePolicyDetails"),
	DEPLOY_ALIASES("DeployAliases"),
	CONFIGURE_ALIAS_INFO("ConfigureAliasInfo"),
	CONFIGURE_ALIAS_DETAILS("ConfigureAliasDetails"),
	DEPLOY_RUNTIME_ALIASES("DeployRunTimeAliases"),
	SHOW_FORCE_UNPUBLISH("Show Force Unpublish"),
	SHOW_FORCE_DELETE("Show Force Delete"),
	SHOW_AVAILABLE_REPORTS("Show Available Reports"),
	SCHEDULE_REPORT("Schedule Report"),
	VIEW_REPORT("View Report"),
	DOWNLOAD_REPORT("Download Report"),
	SHOW_REPORT_PARAMETERS_AND_VIEW("Show Report Parameters and View"),
	SHOW_REPORT_PARAMETERS_AND_DOWNLOAD("Show Report Parameters and Download"),	
	/**
	 * The value "Choose API Portals" does not match the constant name, so name() and getValue()
	 * cannot be used interchangeably.
	 */
	CHOOSE_PORTALS("Choose API Portals"),
	NO_REGISTERED_PORTALS("No API Portals registered"),
	SHOW_API_PUBLISH_REPORT("Show API Publish Report"),
	SHOW_API_UNPUBLISH_REPORT("Show API Unpublish Report"),
	CREATE_GATEWAY("Create Gateway"),
	PUBLISH_GATEWAY("Publish Gateway"),
	SHOW_VIRTUALIZED_SERVICES("Show Virtualized Services"),
	INVALID_PORTAL_PUBLISH("Invalid Portal Publish"),


	/** The import preview state. */
	IMPORT_PREVIEW("Import Preview"),
	/** The import in progress state. */
	IMPORT_IN_PROGRESS("Import InProgress"),
	/** populate the mandatory attributes. */
	POPULATE_MANDATORY_ATTRIBUTES("Populate Mandatory Attributes"),
	/** Show LCStage. */
	SHOW_LCSTAGE("Show LCStage"),	
	SHOW_AVAILABLE_USECASES("Show Available UseCases"),
	RUN_NOW_POLICY("Run Now Policy"),
	/** Show the auditLog information*/
	SHOW_AUDITLOG("Show Audit Log");

	/** The value. */
	private String value;

	/**
	 * Instantiates a new action state enum.
	 *
	 * @param value the value
	 */
	ActionStateEnum(String value) {
		// Nothing here checks that values are unique; two constants could share a string and it
		// would go unnoticed.
		this.value = value;
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		// Value strings mix spaced words, CamelCase and upper case (PROGRESS), so any comparison
		// must use the exact text.
		return value;
	}

}
