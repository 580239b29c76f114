package com.zallador.synenia.api.csom.action.impl;

import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIKey;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.DeleteAction;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import javax.xml.registry.JAXRException;

public class DeleteActionImpl extends CSOActionImpl implements DeleteAction
{
	private static final String STR_ENCODING_FORMAT = "UTF-8";
	private static final String STR_TEXT_PLAIN = "text/plain";
	private static final String CONTENT_TYPE = "Content-type";
	private static final String STR_AUTHORIZATION = "authorization";
	private GatewayManager gatewayManager=null;

	public DeleteActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException
	{
		super(session, actionItem);		
	}
	/**
	 * Gets an instance of <code>GatewayManager</code>.
	 */
	private GatewayManager getGatewayManager() throws CLLException {
        if(null==gatewayManager)
        {
        	gatewayManager = ((SyneNiaSessionImpl)session).getGatewayManager();
        }
        return gatewayManager;
    }
	@Override
	public boolean isAllowed() throws CLLException
	{
		boolean isDeletable = true;
		// check the list of SyneNia objects is not empty
		if (csObjects != null && !csObjects.isEmpty())
		{
			// check the state of the action
			if(!currentState.equals(ActionStateEnum.INITIAL))
			{
				throw new ActionException(new CLLMessage("INMCLE0059",session.getOwnerLocale(),new Object[]{getId()}));
			}
			SyneNiaObject csObject = csObjects.iterator().next();
			//check the total number of synenia objects selected is a single object
			if (csObjects.size() == 1 )
			{
				boolean canDelete = loggedinUser.canDelete(csObject);
				// asset type objects
				if (csObject.getType().getId().equals("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d")) {
					boolean canDeleteByRole = loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", loggedinUser.getOrganization());
					if (canDelete || canDeleteByRole) {
						isDeletable = true;
					} else {
						isDeletable = false;
					}
				}
				else if("uddi:edaf7a18-a170-11e9-ab3e-a9d65785e441".equals(csObject.getType().getId()))
				{
					isDeletable = false;
					skippedObjectsWithReason.put(csObject," Gateway Applications objects are read-only in SyneNia.So it can not be deleted.");
					skippedObjects.add(csObject);
					
				}
				else
				{
					isDeletable = (canDelete && isLatestVersion(csObject) &&
							(isRevokedAPIKey(csObject) || isExpiredAPIKey(csObject)));
					if(!isDeletable)
					{
						skippedObjectsWithReason.put(csObject, "Either one of these applicable for this object skipped from deletion. "
							+ "1. Only revoked or expired API Key is allowed to delete. 2. Latest version object can not be deleted.");
						skippedObjects.add(csObject);
					}
				}
			}
			else
			{
				// remove the objects from the csObjects collection if object does not exist in the synenia registry
				CSOActionUtils.pruneUnavailableCSO(session, csObjects);
				
				for (SyneNiaObject syneNiaObject : csObjects)
				{
					// check whether the user has delete permission for the object or not
					if(!loggedinUser.canDelete(syneNiaObject))
					{
						skippedObjectsWithReason.put(syneNiaObject, loggedinUser.getFirstName()+ " doesn't have edit permission on this asset.");
						skippedObjects.add(syneNiaObject);
						continue;
					}
					if (syneNiaObject.getType().getId().equals("uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425"))
					{
						boolean isExpiredAPIKey = isExpiredAPIKey(syneNiaObject);
						boolean isRevokedAPIKey = isRevokedAPIKey(syneNiaObject);
						if (isRevokedAPIKey == false && isExpiredAPIKey == false){
							skippedObjectsWithReason.put(syneNiaObject, " Only revoked or expired API Key is allowed to delete.");
							skippedObjects.add(syneNiaObject);
						}
					}
					// check for Gateway Applications objects 
					else if("uddi:edaf7a18-a170-11e9-ab3e-a9d65785e441".equals(syneNiaObject.getType().getId()))
					{
						skippedObjectsWithReason.put(syneNiaObject," Gateway Applications objects are read-only in SyneNia.So it can not be deleted.");
						skippedObjects.add(syneNiaObject);
					}
					// Disallow auto discovered type of Gateways to be deleted
					else if(getGatewayManager().isAGatewayType(((SyneNiaRegistryObject)syneNiaObject.getType()).getName()))
					{
						skippedObjectsWithReason.put(syneNiaObject," Auto discovered Gateway objects can not be deleted.");
						skippedObjects.add(syneNiaObject);
					}
				}
				// remove the skipped objects
				csObjects.removeAll(skippedObjects);
				
				// if the collection is empty after removing the skipped objects, then we shouldn't execute the valid action
				if (csObjects.isEmpty())
				{
					isDeletable = false;
				}
			}
			
			
			// Disallow auto discovered type of Gateways to be deleted
			String typeName = ((SyneNiaRegistryObject)csObject.getType()).getName();
			if(getGatewayManager().isAGatewayType(typeName)){
				isDeletable=false;
			}
			
			
		}
		else
		{
			throw new ActionException(new CLLMessage("INMCLE0107",session.getOwnerLocale(),new Object[]{"SyneNiaObject"}));
		}
		return isDeletable;
	}

	/**
	 * Takes the SyneNia object and check whether it is revoked if the object is an API Key, otherwise true
	 * @param syneNiaObject
	 * @return true if revoked; false otherwise
	 * @throws CLLException 
	 */
	public boolean isRevokedAPIKey(SyneNiaObject syneNiaObject) throws CLLException {
		if(syneNiaObject.getType().getId().equals("uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425")){
			try {
				com.synenia.jaxr.infomodel.SyneNiaRegistryObject jaxrRegistryObject = 
							(com.synenia.jaxr.infomodel.SyneNiaRegistryObject) (((SyneNiaRegistryObject) syneNiaObject).getRegistryObject());
				return jaxrRegistryObject.isClassifiedWith("uddi:d02be3a9-52b4-11e3-b74e-ddc20a2d7820");
			} catch (JAXRException jaxr) {
				jaxr.printStackTrace();
				return false;
			}
		}else{
			return true;
		}
	}
	
	/**
	 * Checks whether an API Key is expired. 
	 * @param syneNiaObject
	 * @return true if expired or not an API Key; false otherwise
	 * @throws CLLException 
	 */
	private boolean isExpiredAPIKey(SyneNiaObject syneNiaObject) throws CLLException{
		// syneNiaObject can be Asset Types also so return true as it is not an API Key		
		if(syneNiaObject instanceof SyneNiaRegistryObjectType || !(syneNiaObject.getType().getId().equals("uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425"))){
			return true;
		}
		@SuppressWarnings("deprecation")
		APIKey apiKey = (APIKey) syneNiaObject;
		java.util.Date expirationDate = apiKey.getExpirationDate();
		if(expirationDate != null){
			return expirationDate.before(new java.util.Date());
		}
		return false;
	}

	
	/**
	 * takes the SyneNia object and check whether it is latest version object 
	 * @param syneNiaObject
	 * @return true if latest version; false otherwise
	 * @throws CLLException 
	 */
	private boolean isLatestVersion(SyneNiaObject syneNiaObject) throws CLLException{
		SyneNiaRegistryObject csro = (SyneNiaRegistryObject) syneNiaObject;
		return csro.isLatestVersionObject();
	}

	@Override
	public String executeNextStep() throws CLLException
	{
		if(isAllowed())
		{
			if(csObjects.size() > 1)
			{
				lockObjects(csObjects);
			}
			if(currentState.equals(ActionStateEnum.INITIAL))
			{
				((SyneNiaSessionImpl)session).sync();
			}
			if(csObjects.size() == 1)
			{
				SyneNiaObject syneNiaObject = csObjects.iterator().next();
				if(syneNiaObject instanceof Service) {
					Service service = (Service)syneNiaObject;
					service.delete();
				}	//API-Portal asset type implementation
				else if(syneNiaObject instanceof APIPortal) {
					try {
						invokeAPIPortalPrivilegeService(syneNiaObject.getId());
					} catch (Exception ex) {
						ex.printStackTrace();
						throw CLLException.createCLLException("INMCLE0053", ex, new Object[]{"API-Portal"});
					}
				}								
				else {
					session.getSyneNiaObjectManager().deleteObjects(csObjects);
				}
			}
			else {
				session.getSyneNiaObjectManager().deleteObjects(csObjects);
			}
		}
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}
	// requests the deletion of the API-Portal at the configured API-Portal service endpoint
	private void invokeAPIPortalPrivilegeService(String apiPortalId) throws Exception {		
		APIPortalConfiguration apiPortalConfiguration = new APIPortalConfiguration();
		apiPortalConfiguration.setAPIPortalIdsForDeletion(RegistryUtil.getAsCollection(apiPortalId));
		apiPortalConfiguration.setProviderOrganizationId(session.getOwner().getOrganization().getId());			
		final String tomcatURL;
		
		OutputStreamWriter requestWriter = null;
		BufferedReader responseReader = null;
		try	{
			final INMConfiguration inmConfiguration = INMConfiguration.getInstance();
			tomcatURL = inmConfiguration.getAPIPortalServiceEndPoint();						
			URL promotionURL = new URL(tomcatURL);
			HttpURLConnection conn = (HttpURLConnection) promotionURL.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty(CONTENT_TYPE, STR_TEXT_PLAIN);			
			// added authorization to the header			
			conn.setRequestProperty(STR_AUTHORIZATION, BasicAuth.encode(session)); 
			conn.setRequestMethod("POST");
			conn.setRequestProperty("X-HTTP-Method-Override", "DELETE");
			conn.setDoOutput(true);
			requestWriter = new OutputStreamWriter(conn.getOutputStream(),STR_ENCODING_FORMAT);
			Gson gson = new Gson();
			String requestString = gson.toJson(apiPortalConfiguration);
			requestWriter.write(requestString);
			requestWriter.flush();			
			responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),STR_ENCODING_FORMAT));			
		} finally {
			if(requestWriter!= null) {
				requestWriter.close();
			}
			if(responseReader!= null) {
				responseReader.close();
			}			
		}
	}

	@Override
	public String finishAllSteps() throws CLLException
	{
		executeNextStep();
		return getCurrentState();
	}

	@Override
	public String cancel() throws CLLException
	{
		csObjects = null;
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}
	@Override
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}
	@Override
	public Map<SyneNiaObject, String> getSkippedObjectsWithReason() throws CLLException {
		return skippedObjectsWithReason;
	}
}
