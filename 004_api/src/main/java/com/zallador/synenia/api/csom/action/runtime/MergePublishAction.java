package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Community;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewaysResponse;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Publish action spanning gateways and API portals. The setters record the chosen gateways,
 * aliases, portals, communities and endpoints; the getters report failures and progress.
 */
public interface MergePublishAction  extends CSOAction {
	
	void setVisibleToEveryOne(boolean flag) throws CLLException;
	
	List<Gateway> getApplicableGateways() throws CLLException;
	
	void setGateways(Collection<Gateway> gateways); 
	
	/**
	 * Gateway failures come back as a per-gateway map, while portal failures come back as one
	 * string from getFailedPortalMessages.
	 */
	Map<Gateway, String> getFailedDeploymentMessages() throws CLLException ;
	
	String getFailedPortalMessages() throws CLLException;
	
	int getProgress() throws CLLException;
	
	List<SyneNiaRegistryObject>  getAliases() throws CLLException;
	
	void setSelectedAliases(List<SyneNiaRegistryObject> regObj);
	
	List<SyneNiaRegistryObject> getSelectedAliases() throws CLLException;

	boolean isBaseType();

	
	/**
	 * get all apiPortals that the user has permission to publish
	 */
	Collection<APIPortal> getRegisteredApiPortals() throws CLLException;
    void setSelectedApiPortals(Collection<APIPortal> portals) throws CLLException;

    /**
     * Endpoint semantics are chosen per portal: each key is a portal and its value holds the
     * categories selected for it.
     */
    void setSelectedPortalEndpointSemantics(Map<APIPortal,Collection<Category>> portal_sem);
    Collection<Category> getEndpointSemantics() throws CLLException;
    Collection<Category> getAllSandboxes() throws CLLException;
    Collection<Community> getCommunities();
    Collection<Community> getCommunities(APIPortal portal) throws CLLException;
    /**
     * This overload takes the default selected portals as strings rather than as APIPortal
     * objects.
     */
    Collection<Community> getCommunities(Collection<String> defaultSelectedPortals);
    /**
     * Unlike setSelectedCommunities, each community entry here is a String array rather than a
     * single String.
     */
    void setSelectedCommunitiesWithName(Map<String , Collection<String[]>> selectedCommunities);
        
    /**
     * Declared to throw any Exception, not only CLLException, so callers must handle the broader
     * type.
     */
    String getPortalPublishStatus() throws Exception;
    
    boolean isPrevious();
    void setPrevious(boolean prev);
    
    boolean doesAllMediatorPublishFailed() throws CLLException;
    
    Map<Gateway, String> getFailedMediatorMessages();
    
    void setFromBulk(boolean flag);

	boolean isLCMCompliant() throws CLLException;
	
	/**
	 * Return true if any of the target portals has publish as target state.
	 * @param portalKeys the keys of the target portals
	 * @throws CLLException
	 */
	boolean isPortalPublishPermitted(List<String> portalKeys)throws CLLException;

	void setApiGatewayTargetsToActivate(List<String> targetKeys) throws CLLException;
	/*
	 * Return if this Service is published on any of the portal listed in portalKeys
	 * 
	 * */
	boolean isAssetPublisedIntoGateway(List<String> portalKeys)throws CLLException; 
	/**
	 * This map is keyed by Gateway objects, whereas getSelectedEndpoints is keyed by gateway key
	 * strings.
	 */
	Map<Gateway,Collection<String>> getGateWaysEndPoints(List<String> portalKeys)throws CLLException;
	boolean isPublishViaGateway();
	void setPublishViaGateway(boolean publishViaGateway);
	
	/**
	 * Get Selected Endpoints to publish 
	 * 
	 * @return A Map of gateway key to set of selected endpoints in order to perform the assets.
	 */
	Map<String, Collection<String>> getSelectedEndpoints();

	/**
     * Set Selected Endpoints to publish 
     * 
     * @param selectedEndpoints is Map of gatewayKey to the selected endpoints to be published and activated.
     */
    void setSelectedEndpoints(Map<String, Collection<String>> selectedEndpoints);
    
    /** 
    *
    * Selected Communities to publish 
    *
    * @param selectedCommunities is the selected Communities to be published
    */

	public void setSelectedCommunities(
			Map<String, Collection<String>> selectedCommunities);

	
	/** 
    *
    * Selected Communities to publish 
    *
    * @return the selected Communities to be published
    */
	
	public Map<String, Collection<String>> getSelectedCommunities();
	
	/**
	 * 
	 * Get all portals
	 * @param orgName 
	 * @throws CLLException
	 */

	public Map<String,String> getAllPortals(String orgName) throws CLLException;
        
	GatewaysResponse getResponseMessage();
    }
