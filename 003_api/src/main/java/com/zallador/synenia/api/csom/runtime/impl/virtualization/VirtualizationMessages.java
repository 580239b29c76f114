package com.zallador.synenia.api.csom.runtime.impl.virtualization;

/**
 * 	Virtualization related error messages.
 */
public interface VirtualizationMessages {
	//Error while creating Processing Actions.
	public String	CREATE_ADPT_EX = "INMCLE0286";
	
	//Please provide namespace
	public String	INV_NS = "INMCLE0287";
	
	//Error during virtualization
	public String	VIRTUALIZE_ERR = "INMCLE0288";
	
	//The message flow is not well-formed
	public String	MSG_FLW_ERR = "INMCLE0289";
	
	//Invalid value(s) for {0}
	public String	INV_VS = "INMCLE0290";
	
	//Unable to save edited service and ep
	public String	EDIT_FAIL = "INMCLE0291";
	
	//Error virtualizing Service.
	public String	STR_ERR = "INMCLE0292";
	
	//Error during virtualizing Endpoints of the service 
	public String	EP_ERR = "INMCLE0293";
	
	//Message Flow is empty.
	public String	EMP_MSG_FLOW = "INMCLE0294";
	
	//Error during processing steps
	public String	PROCESS_STP_ERR = "INMCLE0295";
	
	//Invalid parameter at \"{0}\"
	public String	RP_INV = "INMCLE0296";
	
	//Parameter cannot be null
	public String	PARAM_NULL = "INMCLE0297";
	
	//Unable to find Enforce action from environment configuration.
	public String	ENFORCE_ENV = "INMCLE0298";
	
	//Invalid category.
	public String	INVALID_CATEGORY = "INMCLE0311";
	
	//The Routing backend {0} uses protocol {1} but the rest service {2} uses protocol {3}. 
	public String	ERR_ROUT = "INMCLE0312";
	
	//Authentication schemes are invalid
	public String	AUTH_TYPE = "INMCLE0313";
	
	//WSDL doesn't contain binding key specification
	public String  WSDL_NO_BINDING_KEY = "INMSOE0023";
	
	//Unable to get the binding element from the WSDL since there are multiple endpoints or binding in it.
	public String  WSDL_NO_BINDING = "INMCLE0369";
	
	//The target alias is not virtualized with the resource synchronization properties. Please virtualize the target alias with the resource synchronization properties through wizard prior to virtualize the provider composite asset.
	public String ERROR_VIRTUALIZE_WITH_RESOURCE_SYNC = "INMCLE0429";

}
