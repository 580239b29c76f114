/*
 * Builds an API-Portal configuration from values set on the action, sends it as JSON to the
 * configured portal service, and can then register the created portal. executeNextStep is called
 * twice. The first call, in INITIAL, checks permissions and fills defaults when no object is
 * selected, then moves to SHOW_ADD_API_PORTAL so the caller can collect input through the setters.
 * The second call validates the input, posts the request and, on HTTP 200, completes the action. A
 * selected object in csObjects makes its id go out as the portal id.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.google.gson.Gson;
import com.zallador.synenia.api.activity.impl.ActivityService;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddAPIPortalAction;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.UnexpectedObjectException;

public class AddAPIPortalActionImpl extends CSOActionImpl implements AddAPIPortalAction {
	private final static String STR_ENCODING_FORMAT = "UTF-8";
	private final static String STR_TEXT_PLAIN = "text/plain";
	private final static String CONTENT_TYPE = "Content-type";
	private final static String STR_AUTHORIZATION = "authorization";
	
	private final static String DEFAULT_PORTAL_TENANT_ID = "default";
	/**
	 * Defaults applied only when the action starts with no selected object. Both are plain strings
	 * passed into the request unchanged, the intervals as a comma-separated list of five values.
	 */
	private final static String DEFAULT_PORTAL_RETRY_INTERVAL = "10,300,900,1800,3600";
	private final static String DEFAULT_PORTAL_RETRY_COUNT = "5";

	
	private static final Gson gson = new Gson();
	
	private String portalName = null;
	private String portalDesc = null;
	private String endpoint = null;
	private String userId = null;
	private String password = null;
	private Organization consumerOrg = null;
	private Organization submittingOrg = null;
	/**
	 * Selects which consumer input validateInputs requires: a name when true, an Organization when
	 * false. It also decides whether a consumer organization id is sent.
	 */
	private boolean isDedicatedConsumerOrgToBeCreated = false;
	private String consumerOrgName = null;
	private String portalTenantId = null;
	
	/**
	 * Filled from the external Tomcat URL at the first step when nothing is selected. Only
	 * getSyneNiaEndpoint reads it; it is not put into the request.
	 */
	private String syneNiaEndpoint = null;
	private String syneNiaUserId = null;
	private String syneNiaUserPwd = null;
	private ApiPortalManager portalManager;
	/**
	 * Holds the one portal object loaded from the id the service returns, so it can be passed to
	 * registerSyneNiaDetails.
	 */
	private Collection<SyneNiaRegistryObject> selectedAPIPortal;
	private boolean isPublish= false;
	private ActivityService activityService;
    /**
     * One instance is reused for every request. Each call rewrites every field except the consumer
     * organization id and portal id, which are set only under their conditions, so values from an
     * earlier call can remain.
     */
    APIPortalConfiguration apiPortalConfiguration = new APIPortalConfiguration();
    
    private boolean isRetryEnabled = false;
    private String retryIntervals = null;
    private String retryCount = null;
	

	/**
	 * Both helper services are bound to the same session as the action, so organization lists and
	 * portal registration use that owner's context.
	 */
	public AddAPIPortalActionImpl(SyneNiaSession session, ConfiguratorItem item)
			throws CLLException {
		super(session, item);
		activityService=new ActivityService(session);
		portalManager=new ApiPortalManager(session);
	}
	
	public void setName(String portalName) {
		this.portalName=portalName;
	}

	public void setDescription(String portalDesc) {
		this.portalDesc=portalDesc;
	}

	public void setEndpoint(String endPoint) {
		this.endpoint=endPoint;
	}

	public void setUserName(String userName) {
		this.userId=userName;
	}

	public void setPassword(String password) {
		this.password=password;
	}

	public void setConsumerOrganization(Organization organization) {
		this.consumerOrg=organization;
	}
	
	public void setOrganization(Organization providerOrganization) {
		this.submittingOrg=providerOrganization;
	}
	
	public void setDedicatedConsumerOrganization(boolean isDedicatedConsumerOrgToBeCreated){
		this.isDedicatedConsumerOrgToBeCreated=isDedicatedConsumerOrgToBeCreated;
	}
	
	public void setConsumerOrganizationName(String consumerOrgName){
		this.consumerOrgName=consumerOrgName;
	}
	
	public void setRetryEnabled(boolean isRetryEnabled) {
		this.isRetryEnabled = isRetryEnabled;
	}
	
	public void setRetryIntervals(String retryIntervals) {
		this.retryIntervals = retryIntervals;
	}
	
	public void setRetryCount(String retryCount) {
		this.retryCount= retryCount;
	}
	
	

	/**
	 * Administrators pass at once. Other users need the fixed role key scoped to their own
	 * organization. Any exception from these checks is rethrown as INMCLE0278 carrying the user's
	 * display name.
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		User user = session.getOwner();
		
		try {			
			if (user.isSyneNiaAdministrator()) {
				return true;
			} else {
				return user.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70",
						user.getOrganization());
			}
		} catch (Exception ex) {
			throw CLLException.createCLLException("INMCLE0278", ex,
					new Object[] { user.getDisplayName() });
		}
		
	}

	@Override
	public String executeNextStep() throws CLLException {
		// Permission and applicability are checked only on this first transition. The
		// SHOW_ADD_API_PORTAL branch runs on state alone.
		if (isAllowed() && isApplicable() && currentState == ActionStateEnum.INITIAL) {
			// An empty selection means a new portal, so the tenant and retry defaults replace
			// anything set earlier. With a selection, the values from the setters are kept.
			if(RegistryUtil.isEmpty(csObjects)){
				syneNiaEndpoint=INMConfiguration.getInstance().getExternalTomcatURL();
				portalTenantId=DEFAULT_PORTAL_TENANT_ID;
				retryIntervals=DEFAULT_PORTAL_RETRY_INTERVAL;
				retryCount=DEFAULT_PORTAL_RETRY_COUNT;
			}
			currentState = ActionStateEnum.SHOW_ADD_API_PORTAL;
		} else if (currentState.equals(ActionStateEnum.SHOW_ADD_API_PORTAL)) {
			int responseCode = 0;
			StringBuilder sb = new StringBuilder();
			try {
				// Validation comes first, so missing input fails without a network call.
				// Validation errors and I/O errors alike end up wrapped as INMCLE0278 for the
				// service.
				validateInputs();
				responseCode = invokeAPIPortalPrivilegeService(sb);
			} catch (Exception e) {
				e.printStackTrace();
				throw CLLException.createCLLException("INMCLE0278", e,
						new Object[] { "APIPortal Service" });
				
			}
			// Only a 200 with publish requested loads and registers the portal; any other code
			// fails the step. The whole response body is used as the object id.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// Without publish, a 200 still completes the action but registers nothing.
				if (isPublish) {
					selectedAPIPortal = new ArrayList<SyneNiaRegistryObject>();
					selectedAPIPortal.add((SyneNiaRegistryObject)session.getSyneNiaObjectManager().getObject(sb.toString()));
					portalManager.registerSyneNiaDetails(selectedAPIPortal);
					
				}
			} else {
				throw CLLException.createCLLException("INMCLE0278",
						new Object[] { "APIPortal Service" });
			}
			// Reached only after a 200. Any exception leaves the state at SHOW_ADD_API_PORTAL, so
			// the step can be run again.
			currentState = ActionStateEnum.COMPLETED;
		}

		return getCurrentState();
	}
	
	/**
	 * The portal name is always required. Of the two consumer inputs, only the one matching the
	 * dedicated flag is checked: with the flag set, a null or "" name fails; otherwise a null
	 * consumerOrg fails. The provider organization is not checked here.
	 */
	private void validateInputs() throws CLLException{
		if(RegistryUtil.isEmpty(portalName)){
			UnexpectedObjectException exp = new UnexpectedObjectException(
					"Name of the API-Portal can not be empty");
			throw CLLException.createCLLException("INMCLE0050", exp, new Object[] { "Name" });
		}
		if(isDedicatedConsumerOrgToBeCreated){
			if(consumerOrgName == null || consumerOrgName.isEmpty()){
				UnexpectedObjectException exp = new UnexpectedObjectException(
						"Name of the consumer organization can not be empty");
				throw CLLException.createCLLException("INMCLE0050", exp, new Object[] { "Consumer Organization Name" });			}
		}else{
			if(consumerOrg==null){
				UnexpectedObjectException exp = new UnexpectedObjectException(
						"Consumer organization can not be null");
				throw CLLException.createCLLException("INMCLE0050", exp, new Object[] { "Consumer Organization" });
			}	
		}		
		
	}
	
	/**
	 * Copies the action fields into apiPortalConfiguration, POSTs it as JSON and appends the
	 * response body to sb. It returns the HTTP status. A null provider organization throws here,
	 * and the caller converts that to INMCLE0278.
	 */
	private int invokeAPIPortalPrivilegeService(StringBuilder sb) throws Exception {
		apiPortalConfiguration.setName(portalName);
		apiPortalConfiguration.setDescription(portalDesc);
		apiPortalConfiguration.setEndPoint(endpoint);
		apiPortalConfiguration.setUserId(userId);
		apiPortalConfiguration.setPassword(password);
		apiPortalConfiguration.setProviderOrganizationId(submittingOrg.getId());
		apiPortalConfiguration.setDedicatedConsumerOrganization(isDedicatedConsumerOrgToBeCreated);
		apiPortalConfiguration.setConsumerOrganizationName(consumerOrgName);
		apiPortalConfiguration.setLoggedInUserId(session.getOwner().getId());
		apiPortalConfiguration.setPortalTenantId(portalTenantId);
		apiPortalConfiguration.setSyneniaUserId(syneNiaUserId);
		apiPortalConfiguration.setSyneniaUserPwd(syneNiaUserPwd);
		apiPortalConfiguration.setRetryEnabled(isRetryEnabled);
		apiPortalConfiguration.setRetryIntervals(retryIntervals);
		apiPortalConfiguration.setRetryCount(retryCount);
		
		// consumerOrg is dereferenced only in the non-dedicated case, which validateInputs has
		// already made non-null.
		if(!isDedicatedConsumerOrgToBeCreated){
			apiPortalConfiguration.setConsumerOrganizationId(consumerOrg.getId());
		}
		// Only the first selected object is used. With several selected, the rest are ignored.
		if(RegistryUtil.isNotEmpty(csObjects)){
			apiPortalConfiguration.setAPIPortalId(csObjects.iterator().next().getId());
		}

		OutputStreamWriter requestWriter = null;
		BufferedReader responseReader = null;

		try {
			INMConfiguration inmConfiguration = INMConfiguration.getInstance();
			String tomcatURL = inmConfiguration.getAPIPortalServiceEndPoint();
			URL promotionURL = new URL(tomcatURL);
			HttpURLConnection conn = (HttpURLConnection) promotionURL.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// The header says text/plain although the body written below is JSON produced by Gson.
			conn.setRequestProperty(CONTENT_TYPE, STR_TEXT_PLAIN);
			// Credentials come from the session owner, not from the userId and password fields,
			// which travel inside the JSON body.
			conn.setRequestProperty(STR_AUTHORIZATION,
					BasicAuth.encode(session));
			conn.setRequestMethod("POST");

			requestWriter = new OutputStreamWriter(conn.getOutputStream(),
					STR_ENCODING_FORMAT);

			String requestString = gson.toJson(apiPortalConfiguration);
			requestWriter.write(requestString);
			requestWriter.flush();

			responseReader = new BufferedReader(new InputStreamReader(
					(conn.getInputStream()), STR_ENCODING_FORMAT));

			// Lines are joined with no separator, so a body "abc\n" yields "abc". The caller uses
			// that string directly as an object id.
			String line = responseReader.readLine();
			while (line != null) {
				sb.append(line);
				line = responseReader.readLine();
			}
			// HttpURLConnection.getInputStream throws IOException for 4xx and 5xx statuses. Those
			// reach the caller as exceptions rather than as a returned code.
			return conn.getResponseCode();
		} finally {
			// The writer is closed first. If its close throws, the reader is not closed.
			if (requestWriter != null)
				requestWriter.close();
			if (responseReader != null)
				responseReader.close();
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		return null;
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// Applicability rests entirely on the inherited isEnforceLocked check.
		return isEnforceLocked();
	}
	

	/**
	 * Lists the organizations the owner may create assets in, for choosing the value passed to
	 * setOrganization.
	 */
	public List<Organization> getProviderOrganizations() throws CLLException {
		return activityService.getApplicableOrganizationsForCreateAsset();
	}
	
	/**
	 * Candidates for setConsumerOrganization, used when no dedicated consumer organization is
	 * requested.
	 */
	public List<Organization> getConsumerOrganizations() throws CLLException {
		return activityService.getApplicableConsumerOrganizations();
	}
	
	/**
	 * Return the external SyneNia endpoint
	 */
	public String getSyneNiaEndpoint(){
		return this.syneNiaEndpoint;
	}
	
	/**
	 * set the SyneNia User Id
	 * @param syneNiaUserId
	 */
	public void setSyneNiaUserId(String syneNiaUserId){
		this.syneNiaUserId=syneNiaUserId;
	}
	
	/**
	 * set the syneNia password
	 * @param syneNiaUserPwd
	 */
	public void setSyneNiaUserPwd(String syneNiaUserPwd){
		this.syneNiaUserPwd=syneNiaUserPwd;
	}
	
	/**
	 * set the tenant ID
	 * @param portalTenantId
	 */
    public void setPortalTenantId(String portalTenantId){
       this.portalTenantId=portalTenantId;
    }
	
    /**
     * Return the portal tenant ID
     */
    public String getPortalTenantId(){
       return portalTenantId;
    }

	
    /**
     * Set true to register the SyneNia details with the API-Portal
     * once it has been added
     * 
     * @param isPublish
     */
	public void setPublish(boolean isPublish){
		this.isPublish=isPublish;
	}
	
	/**
	 * Returns a list of failed API-Portals
	 * 
	 * @return Collection<APIPortal>
	 */

	public Collection<APIPortal> getFailedAPIPortals() throws CLLException{
		// Delegates to the portal manager, which was created with the same session.
		return portalManager.getFailedAPIPortals();
	}
	
	public boolean isRetryEnabled() {
		return isRetryEnabled;
	}
	
	public String getRetryCount() {
		return retryCount;
	}
	
	public String getRetryIntervals() {
		return retryIntervals;
	}
	
}
