package com.zallador.synenia.soalink.effectivepolicyrule;

import com.zallador.synenia.soalink.effectivepolicy.model.FaultType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class containrs all the input data that is used by the effective policy
 * builder and effective policy rule validator to perform respective operations.
 * 
 * 
 */
public class RuleInput {
	/**
	 * Stores the mapping of action name to its occurrences in the policies
	 * attached at various levels (e.g. service, operation etc).
	 */
	HashMap<String, Integer> actionOccurenceMap = new HashMap<String, Integer>();

	/**
	 * Stores a mapping of all the custom actions supported in the runtime layer
	 * along with their associated properties.
	 */
	HashMap<String, List<String>> listOfCustomActionsMap = new HashMap<String, List<String>>();

	/**
	 * Stores the effective policy that aggregates all the individual policies
	 * attached at various levels.
	 */
	String wsSecMergedPolicy;

	/**
	 * Stores the VSD for the service.
	 */
	String minimalDeployableVsd;

	/**
	 * Stores the content of the WSDL.
	 */
	String wsdlContent = null;

	/**
	 * Map of xsltContents. Key is the absolute name along with xslt directory
	 * and value is the content of the xslt.
	 */
	Map<String, String> xsltContent;

	/**
	 * Stores the content of the effective policy.
	 */
	String policyContent;

	/**
	 * List of all the top level xml fault messages.
	 */
	List<String> faultCriteriaAllXmls;

	/**
	 * It can be one of the fault types - anyfault, soapfault or applicationfault 
	 */
	FaultType faultType;
	
	/**
	 * Stores the contents of EDMX File
	 */
	private String edmxContent = null;
	
	/**
	 * Stores the contents of swagger JSON File
	 */
	private String swaggerContent=null;
	
	/**
	 * Stores the OData Service documents for the API. 
	 *	This does not include the Swagger documents. 
	 */
	private Collection<String> odataServiceDocuments=new ArrayList<String>();

	/**
	 * Service Description for REST API.
	 */
	private String serviceDescription="";
	
	/**
	 * WS Security Mode for REST API
	 */
	private boolean axisfree=false;
	
	/**
	 * Patch Method Used for REST API
	 */
	private boolean patchMethodUsed=false;
	
	/**
	 * Returns the live map. RuleValidator checks only keys present here, and treats a count of 0
	 * as a dependency that is not used.
	 */
	public HashMap<String, Integer> getActionOccurenceMap() {
		return actionOccurenceMap;
	}

	public void setActionOccurenceMap(
			HashMap<String, Integer> actionOccurenceMap) {
		// The reference is stored as given. RuleValidator reads it without a null check.
		this.actionOccurenceMap = actionOccurenceMap;
	}

	public HashMap<String, List<String>> getListOfCustomActionsMap() {
		return listOfCustomActionsMap;
	}

	public void setListOfCustomActionsMap(
			HashMap<String, List<String>> listOfCustomActionsMap) {
		// The reference is stored as given, with no copy or null replacement.
		this.listOfCustomActionsMap = listOfCustomActionsMap;
	}

	public String getWsSecMergedPolicy() {
		return wsSecMergedPolicy;
	}

	public void setWsSecMergedPolicy(String wsSecMergedPolicy) {
		this.wsSecMergedPolicy = wsSecMergedPolicy;
	}

	public String getMinimalDeployableVsd() {
		return minimalDeployableVsd;
	}

	public void setMinimalDeployableVsd(String minimalDeployableVsd) {
		this.minimalDeployableVsd = minimalDeployableVsd;
	}

	public String getWsdlContent() {
		return wsdlContent;
	}

	public void setWsdlContent(String wsdlContent) {
		this.wsdlContent = wsdlContent;
	}

	/**
	 * Null until set; there is no default.
	 */
	public Map<String, String> getXsltContent() {
		return xsltContent;
	}

	public void setXsltContent(Map<String, String> xsltContent) {
		this.xsltContent = xsltContent;
	}

	public String getPolicyContent() {
		return policyContent;
	}

	public void setPolicyContent(String policyContent) {
		this.policyContent = policyContent;
	}

	/**
	 * Null until set; there is no default.
	 */
	public List<String> getFaultCriteriaAllXmls() {
		return faultCriteriaAllXmls;
	}

	public void setFaultCriteriaAllXmls(List<String> faultCriteriaAllXmls) {
		this.faultCriteriaAllXmls = faultCriteriaAllXmls;
	}

	/**
	 * Null until set; there is no default.
	 */
	public FaultType getFaultType() {
		return faultType;
	}

	public void setFaultType(FaultType faultType) {
		this.faultType = faultType;
	}
	
	/**
	 * @return the edmxContent
	 */
	public String getEdmxContent() {
		// Null until set; there is no default.
		return edmxContent;
	}

	/**
	 * @param edmxContent the edmxContent to set
	 */
	public void setEdmxContent(String edmxContent) {
		this.edmxContent = edmxContent;
	}

	public Collection<String> getOdataServiceDocuments() {
		return odataServiceDocuments;
	}

	public void setOdataServiceDocuments(Collection<String> odataServiceDocuments) {
		// Null is replaced by an empty list, so the getter never returns null.
		this.odataServiceDocuments = (odataServiceDocuments != null) ? odataServiceDocuments	: new ArrayList<String>();
	}


	/**
	 * @return the serviceDescription
	 */
	public String getServiceDescription() {
		return serviceDescription;
	}


	/**
	 * @param serviceDescription the serviceDescription to set
	 */
	public void setServiceDescription(String serviceDescription) {
		// Null is replaced by "", matching the field default, so the getter never returns null.
		this.serviceDescription = (serviceDescription!=null) ? serviceDescription : "";
	}


	public String getSwaggerContent() {
		return swaggerContent;
	}

	public void setSwaggerContent(String swaggerContent) {
		// Unlike serviceDescription, null is stored as is.
		this.swaggerContent = swaggerContent;
	}


	/**
	 * Both flags default to false until set.
	 */
	public boolean isAxisfree() {
		return axisfree;
	}


	public void setAxisfree(boolean axisfree) {
		this.axisfree = axisfree;
	}


	public boolean isPatchMethodUsed() {
		return patchMethodUsed;
	}


	public void setPatchMethodUsed(boolean patchMethodUsed) {
		this.patchMethodUsed = patchMethodUsed;
	}

}
