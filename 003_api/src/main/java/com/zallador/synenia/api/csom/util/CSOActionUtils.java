package com.zallador.synenia.api.csom.util;

import com.synenia.consumerregistration.ConsumerRequestManager;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.notification.NotificationManager;
import com.synenia.policy.PolicyUtil;
import com.synenia.util.ApprovalServiceClientUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.ApprovalFlow;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.impl.ServiceImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.approval.ApprovalClientFactory;
import com.zallador.synenia.approval.api.IApprovalLifeCycleManager;
import com.zallador.synenia.approval.api.IApprovalQueryManager;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * This is a utility class used to perform actions on SyneNia Objects.
 */

public class CSOActionUtils {

	/**
	 * The approval service endpoint.
	 */
	private static final String APPROVAL_SERVICE = "/wsstack/services/ApprovalService?wsdl";

	/**
	 * Retrieves the all approval flow available in the SyneNia Registry to
	 * the requested user.
	 * 
	 * @param session	the SyneNia session related to the request.
	 * 
	 * @return  approval flow collection available to the requested user.
	 *          This will never be <code>null</code> but can be empty.          
	 * @throws JAXRException  if an underlying error occurs during the request.
	 * @throws CLLException   if an underlying error occurs during the request.         
	 */
	public static Collection<SyneNiaRegistryObject> getPendingApprovalFlows(SyneNiaSession session) throws JAXRException, CLLException {
		User user = session.getOwner();
		// Every method here casts the session to SyneNiaSessionImpl, so any other
		// SyneNiaSession implementation fails with a ClassCastException before any registry
		// call.
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();
		IApprovalQueryManager aqm = ApprovalClientFactory.getApprovalQueryManager(bqm.getRegistryService());
		// Pending approvals are looked up for the session owner's id, not for an arbitrary user.
		return aqm.getPendingApprovals(user.getId());
	}

	/**
	 * Retrieves the approval flow for the given registry entry id. 
	 * 
	 * Note: During retrieval of ApprovalFlow this method doesn't validate the 
	 * identifier for null,  If it's passed, invoke the 'BusinessQueryManager.getRegistryObject' 
	 * with null identifer on the SyneNia JAXR infrastructure results an error.
	 * 
	 * @param session	the SyneNia session related to the request.
	 * @param assetId	the registry entry id.
	 * 
	 * @return approval flow object for the registry entry, or
	 *          <code>null</code> if there is no pending approval flow.          
	 * @throws JAXRException  if an underlying error occurs during the request.
	 * @throws CLLException   if an underlying error occurs during the request.         
	 */
	public static SyneNiaRegistryEntry getPendingApprovalFlowByAssetId(SyneNiaSession session, String assetId)
			throws JAXRException, CLLException {
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();
		IApprovalQueryManager aqm = ApprovalClientFactory.getApprovalQueryManager(bqm.getRegistryService());		
		
		// Retrieves the list of pending approval flow for the given registry entry id.
		Collection<SyneNiaRegistryEntry> praf = aqm.getAllPendingRequestApprovalFlows(bqm.getRegistryObject(assetId));
		
		/*
		 *  There will be only one approval flow at any time for a given registry entry.
		 *  If the requested user is restricted to access the approval flow, the API 
		 *  returns an empty collection.
		 */
		return (praf != null && !praf.isEmpty() ? praf.iterator().next() : null);		
	}
	
	/**
	 * Retrieves the SSL properties like trustStore, keyStore etc. for the current SyneNia session.
	 *  
	 * @param session	the SyneNia session related to the request.
	 *  
	 * @return SSL properties collection holds trustStore, trustStorePassword, keyStore,
	 *		    and keyStorePassword details.
	 */
	public static Properties getSSLProperties(SyneNiaSession session) throws CLLException { 
		// This passes through the connection's SSL properties so the approval service client can
		// open the same kind of secured connection as the registry session.
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		
		return sessionImpl.getConnection().getSSLProperties();
	}

	/**
	 * Approves given collection of approval flow. The approval service invoked to
	 * perform approve action forr given approval flow.
	 * 
	 * @param session	the SyneNia session related to the request.
	 * @param approvalflowIDs	the IDs of the approval flows.
	 * @param comments	the comments to explain the approve action.
	 * @throws Exception
	 * @throws ActionException if an underlying error occurs during the request.            
	 */
	public static void approveApprovalFlow(SyneNiaSession session, Collection<String> approvalflowIDs, String comments) throws Exception {
		// All three values are resolved on every call; credentials[0] is the user name and
		// credentials[1] the password, either of which may be null (see getCredentials).
		String[] credentials = CSOActionUtils.getCredentials(session);
		Properties sslPropertis = getSSLProperties(session);
		String approvalServiceEndpoint = CSOActionUtils.getApprovalServiceEndpoint(session);
		ApprovalServiceClientUtil.approve(credentials[0], credentials[1], approvalServiceEndpoint, approvalflowIDs, comments, sslPropertis);
	}

	/**
	 * Rejects given collection of approval flow. The approval service invoked to
	 * perform reject action for given approval flow.
	 * 
	 * @param session	the SyneNia session related to the request.
	 * @param approvalflowIDs	the IDs of the approval flows.
	 * @param comments	the comments to explain the reject action.
	 * @throws Exception
	 * @throws ActionException if an underlying error occurs during the request.            
	 */
	public static void rejectApprovalFlow(SyneNiaSession session, Collection<String> approvalflowIDs, String comments) throws Exception {
		String[] credentials = CSOActionUtils.getCredentials(session);
		Properties sslPropertis = getSSLProperties(session);
		String approvalServiceEndpoint = CSOActionUtils.getApprovalServiceEndpoint(session);
		ApprovalServiceClientUtil.reject(credentials[0], credentials[1], approvalServiceEndpoint, approvalflowIDs, comments, sslPropertis);
	}

	/**
	 * Approves given approval flow by a user who are not authorized to approve.
	 * The user who approved this action, will be recorded in the approval flow as
	 * &quot;approved by&quot; and user by whom the ApprovalFlow on the asset is initiated is 
	 * recorded as &quot;On behalf of&quot;
	 * 
	 * If login user is in the list of default approvers user list, at first the
	 * approve operation uses the login user to approve the request while recording
	 * the login user as &quot;approved by&quot;user.
	 * 
	 * @param session	the SyneNia session related to the request.
	 * @param approvalFlow	the approval flow to be processed.
	 * @param byPassedUser  the user by whom the ApprovalFlow on the asset is initiated. 
	 * @param comments	the comments to explain the approve action.
	 * 
	 * @throws Exception
	 * @throws ActionException if an underlying error occurs during the request.            
	 */
	public static void approveByPassedApprovalFlow(SyneNiaSession session, ApprovalFlow approvalFlow, User byPassedUser, String comments) throws Exception {
		// Unlike approveApprovalFlow, this goes through the in-process approval life cycle manager
		// rather than the approval web service, so no credentials or endpoint are needed.
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();
		IApprovalLifeCycleManager alcm = ApprovalClientFactory.getApprovalLifeCycleManager(bqm.getRegistryService());

		// perform the approve operation
		alcm.approve((RegistryEntry) approvalFlow.getRegistryObject(), (javax.xml.registry.infomodel.User) byPassedUser.getRegistryObject(), comments);
	}

	/**
	 * Reject given approval flow by a user who are not authorized to approve.
	 * The user who rejected this action, will be recorded in the approval flow as
	 * &quot;approved by&quot; and user by whom the ApprovalFlow on the asset is initiated is 
	 * recorded as &quot;On behalf of&quot;
	 * 
	 * If login user is in the list of default approvers user list, at first the
	 * approve operation uses the login user to approve the request while recording
	 * the login user as &quot;approved by&quot;user.
	 * 
	 * @param session	the SyneNia session related to the request.
	 * @param approvalFlow	the approval flow to be processed.
	 * @param byPassedUser  the user by whom the ApprovalFlow on the asset is initiated. 
	 * @param comments	the comments to explain the reject action.
	 * 
	 * @throws Exception
	 * @throws ActionException if an underlying error occurs during the request.            
	 */
	public static void rejectByPassedApprovalFlow(SyneNiaSession session, ApprovalFlow approvalFlow, User byPassedUser, String comments) throws Exception {
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();
		// Same path as approveByPassedApprovalFlow: the life cycle manager is used directly
		// instead of the approval web service.
		IApprovalLifeCycleManager alcm = ApprovalClientFactory.getApprovalLifeCycleManager(bqm.getRegistryService());

		// perform the reject operation
		alcm.reject((RegistryEntry) approvalFlow.getRegistryObject(), (javax.xml.registry.infomodel.User) byPassedUser.getRegistryObject(), comments);
	}

	/**
	 * Approves given collection of approval flow. The approval service invoked to
	 * perform approve action forr given approval flow.
	 * 
	 * @param session	the SyneNia session related to the request.
	 * @param csos	the collection of SyneNia objects to process.
	 * @param comments	the comments to explain the approve action.
	 * @throws Exception
	 * @throws ActionException if an underlying error occurs during the request.            
	 */
	public static void approve(SyneNiaSession session, Collection<SyneNiaObject> csos,
			String comments) throws Exception {
		String[] credentials = CSOActionUtils.getCredentials(session);
		Properties sslPropertis = getSSLProperties(session);
		String approvalServiceEndpoint = CSOActionUtils.getApprovalServiceEndpoint(session);
		// This holds only ids of flows that are actually pending; objects without a pending flow
		// are silently skipped.
		Collection<String> rafsToBeApprove = new ArrayList<>();
		for (SyneNiaObject ro : csos) {
			// Each object costs one round trip to the approval service just to find its pending
			// flow id.
			String rafId = ApprovalServiceClientUtil.getPendingApprovalIdForObject(credentials[0], credentials[1], approvalServiceEndpoint, ro.getId(), sslPropertis);
			if (rafId != null) {
				rafsToBeApprove.add(rafId);
			}
		}
		// If no object has a pending flow, the approve call is skipped entirely and the method
		// returns normally.
		if (RegistryUtil.isNotEmpty(rafsToBeApprove)) {
			ApprovalServiceClientUtil.approve(credentials[0], credentials[1], approvalServiceEndpoint, rafsToBeApprove, comments);
		}
	}
	
	/**
	 * Rejects given collection of approval flow. The approval service invoked to
	 * perform reject action for given approval flow.
	 * 
	 * @param session	the SyneNia session related to the request.
	 * @param csos	the collection of SyneNia objects to process.
	 * @param comments	the comments to explain the reject action.
	 * @throws Exception
	 * @throws ActionException if an underlying error occurs during the request.            
	 */
	public static void reject(SyneNiaSession session, Collection<SyneNiaObject> csos,
			String comments) throws Exception {
		String[] credentials = CSOActionUtils.getCredentials(session);
		Properties sslPropertis = getSSLProperties(session);
		String approvalServiceEndpoint = CSOActionUtils.getApprovalServiceEndpoint(session);
		Collection<String> rafsToBeReject = new ArrayList<>();
		for (SyneNiaObject ro : csos) {
			// Each object costs one round trip to the approval service; objects without a pending
			// flow are skipped.
			String rafId = ApprovalServiceClientUtil.getPendingApprovalIdForObject(credentials[0], credentials[1], approvalServiceEndpoint, ro.getId(), sslPropertis);
			if (rafId != null) {
				rafsToBeReject.add(rafId);
			}
		}
		// If no object has a pending flow, the reject call is skipped and the method returns
		// normally.
		if (RegistryUtil.isNotEmpty(rafsToBeReject)) {
			ApprovalServiceClientUtil.reject(credentials[0], credentials[1], approvalServiceEndpoint, rafsToBeReject, comments, sslPropertis);
		}
	}

	/**
	 * Reverts the state of registry entry.
	 * 
	 * The user who performed this action, will be recorded in the approval
	 * flow as &quot;approved by&quot;
	 * 
	 * If login user is in the list of default approvers user list, at first the
	 * approve operation uses the login user to approve the request while recording
	 * the login user as &quot;approved by&quot;user.
	 *  
	 * @param session	the SyneNia session related to the request.
	 * @param ro the registry entry.
	 * @throws Exception
	 * @throws ActionException if an underlying error occurs during the request.            
	 */
	public static void revert(SyneNiaSession session, SyneNiaObject ro) throws Exception {
		// Credentials and endpoint are resolved before the null check, so a null object still
		// needs a valid session and can still throw.
		String[] credentials = CSOActionUtils.getCredentials(session);
		String approvalServiceEndpoint = CSOActionUtils.getApprovalServiceEndpoint(session);
		if (null != ro) {
			ApprovalServiceClientUtil.revert(credentials[0], credentials[1], approvalServiceEndpoint, ro.getId());
		}
	}

	/**
	 * Retrieves the credentials(username and Password) for the current SyneNia session.
	 * It used to invoke the Approval Service. 
	 * 
	 * @param session	the SyneNia session related to the request.
	 * 
	 * @return String array hold the credentials value.
	 * 
	 * @throws JAXRException  if an underlying error occurs during the request.
	 * @throws CLLException   if an underlying error occurs during the request.         
	 */
	public static String[] getCredentials(SyneNiaSession session) throws JAXRException, CLLException {
		// Index 0 receives the user name and index 1 the password; if the credential set holds no
		// PasswordAuthentication, both stay null.
		String[] credentials = new String[2];
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		Set credSet = sessionImpl.getConnection().getCredentials();
		Iterator iterator = credSet.iterator();
		
		while(iterator.hasNext()) {
			Object obj = iterator.next();
			// Only the first PasswordAuthentication in the set is used; other credential types are
			// ignored.
			if (obj instanceof PasswordAuthentication) {
				PasswordAuthentication passwordAuthentication = (PasswordAuthentication) obj;
				credentials[0] = passwordAuthentication.getUserName();
				// The password char array is turned into a String because the approval service
				// client takes string credentials.
				credentials[1] = new String(passwordAuthentication.getPassword());
				break;
			}
		}
		
		return credentials;
	}

	/**
	 * Retrieves the approval service endpoint.It used to invoke the Approval 
	 * Service.
	 *  
	 * @param session		the SyneNia session related to the request.
	 * 
	 * @return the approval endpoint service.
	 * @throws MalformedURLException 
	 * @throws CLLException 
	 */
	public static String getApprovalServiceEndpoint(SyneNiaSession session) throws CLLException, MalformedURLException {
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		SyneNiaConnection connection = sessionImpl.getConnection();
		// Only protocol, host and port of the Tomcat URL are kept; the path is always replaced by
		// APPROVAL_SERVICE.
		URL registryURL = new URL(PolicyUtil.getTomcatURL(connection.getQueryManagerURL()));
		URL approvalServiceURL = new URL(registryURL.getProtocol(), registryURL.getHost(), registryURL.getPort(), APPROVAL_SERVICE);
		return approvalServiceURL.toString();
	}

	/**
	 * Checks whether the approve or reject actions are allowed for the specified
	 * SyneNia Objects or not. The Approve and Reject actions are applicable only
	 * for the objects, have the pending approval flows.
	 * 
	 * @param session		the SyneNia session related to the request.
	 * @param csObjects		the SyneNia Objects collection.
	 * @param loggedinUser	the SyneNia User who invokes the action.
	 * 
	 * @return <code>true</code> if Approve and Reject actions are allowed for the
	 * 			specified SyneNia Objects, otherwise <code>false</code>
	 * 
	 * @throws CLLException  if an underlying error occurs during the request.            
	 */
	public static boolean isAllowedForApproveAndRejectActions(SyneNiaSession session,
			Collection<SyneNiaObject> csObjects, User loggedinUser) throws CLLException {

		boolean isAllowed = false;
		
		// A null or empty collection is rejected with an ActionException rather than answered with
		// false.
		if (null == csObjects || csObjects.isEmpty()) {
			CLLMessage msgObject = new CLLMessage("INMCLE0136", null, new Object[0]);
			throw new ActionException(msgObject);
		}
		
		Collection<SyneNiaRegistryObject> pendingApprovalFlows = null;
		try {
			pendingApprovalFlows = CSOActionUtils.getPendingApprovalFlows(session);
		} catch (JAXRException e) {
			CLLMessage msg = new CLLMessage("INMCLE0150", null, new Object[] { loggedinUser.getDisplayName() });
			throw new ActionException(msg, e);
		}
		
		/*
		 * If the requested user does not have any approval flow pending with him, no need to process further.
		 */		
		if (!pendingApprovalFlows.isEmpty()) {
			for (SyneNiaObject cso : csObjects) {
				// Each object must be a csom SyneNiaRegistryObject, otherwise the cast throws a
				// ClassCastException.
				com.zallador.synenia.api.csom.SyneNiaRegistryObject csomro = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) cso;
				LCMStateAssignment lcmAssignment = csomro.getLCMAssignment();
	
				// If one or more given objects has no approval flow pending with user, action state is denied.				
				if (lcmAssignment != null && lcmAssignment.isPending()) {
					isAllowed = true;
				} else {
					isAllowed = false;
					break;
				}
			}
		}
		
		return isAllowed;
	}

	/**
	 * Checks whether any consumer registrations are pending on the SyneNia 
	 * object(s) for approval.
	 * 
	 * @param session		the SyneNia session related to the request.
	 * @param csObjects		the SyneNia Objects collection.
	 * @param loggedinUser	the SyneNia User who invokes the action.
	 * 
	 * @return <code>true</code> if a consumer is registered for the 
	 *         SyneNia object, otherwise <code>false</code>.
	 * 
	 * @throws CLLException
	 */
	public static boolean checkPendingConsumerRegistrations(SyneNiaSession session,
			Collection<SyneNiaObject> csObjects, User loggedinUser)
			throws CLLException {		
		try {
			// The first element of csObjects is required to exist: a null or empty collection
			// throws before any check, and any further elements are never examined.
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			
			ConsumerRequestManager requestManager = new ConsumerRequestManager(sessionImpl.getBusinessLifeCycleManager().getRegistryService());			
			SyneNiaObject cso = csObjects.iterator().next();
			com.zallador.synenia.api.csom.SyneNiaRegistryObject csomro = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) cso;
			
			// Only the owner of the object can get true; for any other user the method returns
			// false without querying registrations.
			if (csomro.getOwner().getId().equals(loggedinUser.getId())) {
				LCMStateAssignment lcmAssignment = csomro.getLCMAssignment();
	
				// If approval flow in pending state, action state is denied.				
				if (lcmAssignment != null && lcmAssignment.isPending()) {
					return false;
				}
			} else {
				return false;
			}
			
			// The object is re-read as a JAXR registry object because the consumer request manager
			// works on that model.
			Collection<SyneNiaRegistryObject> rOs = convertToROs(session, Collections.singletonList(cso));			
			Collection pendingRegistrations = requestManager.getPendingRegistrations(rOs.iterator().next());
			
			// True means at least one consumer registration is pending on the first object.
			if (! pendingRegistrations.isEmpty()) {
				return true;
			}
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0217", session.getOwnerLocale(), new Object[] { loggedinUser.getDisplayName() });
			throw new ActionException(msgObject, e);
		}		
						
		return false;
	}
	
	/**
	 * Retrieves the consumer registration to process for the given SyneNia 
	 * object(s).
	 * 
	 * @param session		the SyneNia session related to the request.
	 * @param csObjects		the SyneNia Objects collection.
	 * @param loggedinUser	the SyneNia User who invokes the action.
	 * 
	 * @return the consumer registration for the given object(s).
	 * 
	 * @throws CLLException
	 */
	public static RegistryEntry getConsumerRequestToProcess(SyneNiaSession session, Collection<SyneNiaObject> csObjects, User loggedinUser)	throws CLLException {		
		try {
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;			
			ConsumerRequestManager requestManager = new ConsumerRequestManager(sessionImpl.getBusinessLifeCycleManager().getRegistryService());

			/*
			 * One consumer registration at any time for a given SyneNia object. 
			 * If the requested user is restricted to access the consumer registration, the 
			 * API returns an empty collection.
			 */
			SyneNiaObject cso = csObjects.iterator().next();
			Collection<SyneNiaRegistryObject> rOs = convertToROs(session, Collections.singletonList(cso));	
			Collection pendingRegistrations = requestManager.getPendingRegistrations(rOs.iterator().next());			
			
			// If there is no pending registration, next() throws NoSuchElementException, which is
			// not wrapped in an ActionException.
			return (RegistryEntry) pendingRegistrations.iterator().next();
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0222", null, new Object[0]);
			throw new ActionException(msgObject, e);
		}		
	}

	/**
	 * Checks whether the user already watches the SyneNia Object or not.
	 * 
	 * @param csObject The SyneNia Object.
	 * @param session The SyneNia session.
	 * @return true if the SyneNia Object already has notifications on SyneNia Object event changes and false otherwise.
	 */
	public static boolean isAlreadyWatched(SyneNiaObject csObject, SyneNiaSession session) throws CLLException {
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl)session;
		NotificationManager notificationManager = sessionImpl.getNotificationManager(); 
		
		User loggedinUser = session.getOwner();		
		try {
			javax.xml.registry.infomodel.User user = (javax.xml.registry.infomodel.User)sessionImpl.getBusinessQueryManager().getRegistryObject(loggedinUser.getId());
			RegistryObject ro = sessionImpl.getBusinessQueryManager().getRegistryObject(csObject.getId());
			
			// The lookup is per user and object, so the same object can be watched by one user and
			// not by another.
			return notificationManager.isUserNotification(user, ro);
		} catch (JAXRException e) {
			CLLMessage msgObject = 
					new CLLMessage("INMCLE0170", 
							null, 
							new Object[] {loggedinUser.getDisplayName(), csObject.getId()});
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * Converts a list of RegistryObjects to SyneNiaObjects.
	 * 
	 * @param session            The SyneNia session.
	 * @param ros The list of RegistryObjects.
	 * @return The list of SyneNiaObjects.
	 */
	public static Collection<SyneNiaObject> convertToCSOs(
			SyneNiaSession session,
			Collection<RegistryObject> ros) throws CLLException {
		Collection<SyneNiaObject> csos = new ArrayList<SyneNiaObject>();
		
		// Input order is kept; the first lookup failure aborts the whole conversion and no partial
		// collection is returned.
		for (RegistryObject ro : ros) {
			try {
				csos.add(session.getSyneNiaObjectManager().getObject(ro.getKey().getId()));
			} catch (JAXRException e) {
				CLLMessage msgObject = 
						new CLLMessage("INMCLE0168", 
								null, 
								new Object[] {});
				throw new ActionException(msgObject, e);
			}
		}
		
		return csos;
	}

	/**
	 * Converts a list of SyneNiaObjects to RegistryObjects.
	 * 
	 * @param session        The SyneNia session.
	 * @param csos The list of SyneNiaObjects.
	 * @return The list of RegistryObjects.
	 */
	public static Collection<SyneNiaRegistryObject> convertToROs(SyneNiaSession session, Collection<SyneNiaObject> csos)
			throws CLLException {
		Collection<SyneNiaRegistryObject> ros = new ArrayList<SyneNiaRegistryObject>();
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		
		for (SyneNiaObject cso : csos) {
			try {
				// Order is kept; a failed lookup aborts the whole conversion, and every registry
				// object must be a SyneNiaRegistryObject or the cast throws.
				ros.add((SyneNiaRegistryObject)sessionImpl.getBusinessQueryManager().getRegistryObject(cso.getId()));
			} catch (JAXRException e) {
				CLLMessage msgObject =
						new CLLMessage("INMCLE0168",
								null,
								new Object[] {});
				throw new ActionException(msgObject, e);
			}
		}
		
		return ros;
	}

	/**
	 * Prunes unavailable syneNiaObjects from input.
	 * @param session                            The SyneNia session.
	 * @param syneNiaObjects                  The list of SyneNia objects.
	 * @throws CLLException
	 */
	public static void pruneUnavailableCSO(SyneNiaSession session,
			Collection<SyneNiaObject> syneNiaObjects)
			throws CLLException {
		// Missing objects are collected first and removed after the loop, because removing from
		// syneNiaObjects while iterating it would throw a ConcurrentModificationException.
		Collection<SyneNiaObject> unavailableCSOs = new ArrayList<SyneNiaObject>();
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		
		for(SyneNiaObject cso : syneNiaObjects){
			try {
				RegistryObject ro = sessionImpl.getBusinessQueryManager().getRegistryObject(cso.getId());
				
				// A null result from the registry marks the object as unavailable; a JAXR error
				// aborts the pruning instead of removing the object.
				if(ro == null){
					unavailableCSOs.add(cso);
				}
			} catch (JAXRException e){
				CLLMessage msgObject =
						new CLLMessage("INMCLE0168", 
								null, 
								new Object[] {});
				throw new ActionException(msgObject, e);
			}
		}
		
		// This mutates the caller's collection, so it must be modifiable; equal duplicates of a
		// missing object are all removed.
		syneNiaObjects.removeAll(unavailableCSOs);
	}

	/**
	 * Checks if AssetsGroup is already exposed.
	 * @param actionId                          The actionId.
	 * @param cso                  The SyneNia object.
	 * @param session               The SyneNia session.
	 * @return true if AssetsGroup is exposed and false otherwise.
	 * @throws CLLException
	 */
	public static boolean isGroupAlreadyExposed(String actionId,
			SyneNiaObject cso, SyneNiaSession session)
			throws CLLException {
		// The object must be a csom SyneNiaRegistryObject wrapping a JAXR RegistryObject,
		// otherwise the casts throw.
		RegistryObject registryObject = (RegistryObject)((com.zallador.synenia.api.csom.SyneNiaRegistryObject)
				cso).getRegistryObject();
		
		try {
			Collection associations = registryObject.getAssociations();
			
			if (RegistryUtil.isNotEmpty(associations)) {
				Iterator iterator = associations.iterator();
				
				while (iterator.hasNext()) {
					Object object = iterator.next();
					
					// Entries that are not Associations are skipped rather than treated as errors.
					if (object instanceof Association) {
						Association association = (Association)object;
						Concept associationType = association.getAssociationType();
						RegistryObject targetObject = association.getTargetObject();
						
						// Both the association type key and the target key must match these fixed
						// ids; a null type or target never matches.
						if ((associationType != null)
								&& ("uddi:081fbd1d-fcd2-11dc-94c6-8922dde1f463".equals(associationType.getKey().getId()))
								&& (targetObject != null)
								&& ("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d".equals(targetObject.getKey().getId()))) {
							
							return true;
						}
					}
				}
			}
		} catch (JAXRException e) {
			CLLMessage msgObject = 
					new CLLMessage("INMCLE0139", 
							session.getOwnerLocale(), 
							new Object[] {actionId});
			
			throw new ActionException(msgObject, e);
		}

		return false;
	}

	/**
	 * Checks if selected service supports REST. Any Native or Virtualized 
	 * RESTful/XML Services should have at least one resource with a child 
	 * method to support REST.
	 * 
	 * @param typeId the type id for selected service.
	 * @param regObject the selected service object.
	 * @param session The SyneNia session.
	 * @return <code>true</code> if selected service supports REST and 
	 * <code>false</code> if selected service does not support REST.
	 */
	public static boolean isApplicableForRest(String typeId, com.zallador.synenia.api.csom.SyneNiaRegistryObject regObject, SyneNiaSession session) throws CLLException {
		// A type can be both native and virtual REST/XML; the checks below handle either case.
		boolean isNativeRestOrXmlService = ServiceUtil.isXmlRestService(typeId);
		boolean isVirtualRestOrXmlService = ServiceUtil.isVirtualXmlRestService(typeId);
				
		boolean isApplicableForRest = false;
		
		// Types that are neither native nor virtual REST/XML services are always applicable and
		// need no registry search.
		if (! (isNativeRestOrXmlService || isVirtualRestOrXmlService)) {
			isApplicableForRest = true;
		} else if (doesServiceHaveAtleastOneResourceWithMethod(regObject, session)) {
			// The cast assumes that any REST/XML service object passed in is a ServiceImpl.
			ServiceImpl service = (ServiceImpl) regObject;
			
			// A native service needs both a resource with a method and at least one endpoint; a
			// virtual service needs only the resource with a method.
			if (isNativeRestOrXmlService && RegistryUtil.isNotEmpty(service.getServiceEndPoints())) {
				isApplicableForRest = true;
			} else if (isVirtualRestOrXmlService) {
				isApplicableForRest = true;
			}
		}
									
		return isApplicableForRest;
	}
	
	/**
	 * Does the selected service have atleast one RESTResource with a child 
	 * RESTResourceMethod.
	 * 
	 * @param serviceObject the selected service object.
	 * @param session the SyneNia session.
	 * @return <code>true</code> if the service has atleast one RESTResource 
	 * with a child RESTResourceMethod and <code>false</code> if not.
	 */
	private static boolean doesServiceHaveAtleastOneResourceWithMethod(com.zallador.synenia.api.csom.SyneNiaRegistryObject serviceObject, SyneNiaSession session) throws CLLException {
		boolean hasResources = false;
		
		CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
        CSOSearchConditionManager searchConditionManager = session.getSyneNiaObjectConditionManager();

        // custom condition 
        CustomCondition searchCondition = (CustomCondition)searchConditionManager.createCondition("CustomCondition");

		// set prolog extension
		searchCondition.setPrologExtension(getPrologExtensionString());

		StringBuilder predicateBuilder = new StringBuilder(128);
		// For a service id X the predicate reads ($ro/cs:key = "X" and
		// not(empty(local:hasAtleastOneResourceWithMethod($ro)))), so it can only match the
		// service itself.
		predicateBuilder.append("($ro/cs:key = \"").append(serviceObject.getId()).append('"');
		predicateBuilder.append(" and not(empty(local:hasAtleastOneResourceWithMethod($ro))))").append("\n");
		
		// set predicate
        searchCondition.setPredicate(predicateBuilder.toString());

        // search to find out the resources which have one or more 
		// child methods.
		CSOSearch searchResourcesOfService = csoSearchManager.createSearch();

		searchResourcesOfService.setConditions(Collections.singleton(searchCondition));
		
		// set search scopes
		SyneNiaRegistryObjectType type = serviceObject.getType();
		// The scope is restricted to the service's own type so the key match runs over that type
		// alone.
		CSOSearchScope searchScope = csoSearchManager.createSearchScope(Collections.singleton(type));
		searchResourcesOfService.setSearchScopes(Arrays.asList(searchScope));

        // execute the search
		CSOSearchResult searchResult = searchResourcesOfService.execute();
        
		// Because the predicate matches only one key, a single hit means the service passed the
		// resource check; null or zero hits mean it did not.
		if (searchResult != null && searchResult.size() == 1) {
			hasResources = true;
		}		
		
		return hasResources;		
	}

	/**
	 * Returns the prolog extension string.
	 * 
	 * @return the prolog extension string.
	 */
	private static String getPrologExtensionString() {
		StringBuilder prologExtnBuilder = new StringBuilder(2048);
		// The prolog defines the local functions used by the search predicate; it is text for the
		// query engine and is not checked until the search runs.
		prologExtnBuilder.append("import module namespace cs1 = \"").append("http://namespaces.SyneNia.com/Schema").append("\";").append("\n");
		prologExtnBuilder.append("import module namespace const = \"").append("http://namespaces.SyneNia.com/jaxr/constants").append("\";").append("\n");
		prologExtnBuilder.append("declare function local:getTargetObjectsFromAssociations"); 
		prologExtnBuilder.append("($ro as node(), $associationTypeKey as xs:string"); 
		// This returns the target keys of associations of the given type whose instance slot
		// attributeKey equals the given value.
		prologExtnBuilder.append(", $attributeKeyValue as xs:string) as xs:string* {").append("\n");
		prologExtnBuilder.append("    for $association in $ro/cs:associations/cs:association");
		prologExtnBuilder.append("[cs:associationType = $associationTypeKey");
		prologExtnBuilder.append(" and cs:instanceSlots/cs1:attributeKey = $attributeKeyValue]").append("\n");
		prologExtnBuilder.append("    return $association/cs:targetObject").append("\n");
		prologExtnBuilder.append("};").append("\n");
		prologExtnBuilder.append("declare function local:hasAtleastOneResourceWithMethod");
		prologExtnBuilder.append("($restService as node()) {").append("\n"); 
		prologExtnBuilder.append("    (let $resourceKeys := local:getTargetObjectsFromAssociations");
		prologExtnBuilder.append("($restService, "); 
		// The first lookup follows HasChild associations from the service that carry this
		// attribute key, yielding candidate resource keys.
		prologExtnBuilder.append("const:ASSOCIATION_TYPE_KEY_HasChild").append("(), \"uddi:a40207e7-5e5c-11e3-b7c4-d731d113a6de\")").append("\n");
		prologExtnBuilder.append("    for $resource in collection(\"SyneNia\")"); 
		prologExtnBuilder.append("/cs1:RESTResource[cs:key = $resourceKeys]").append("\n");
		prologExtnBuilder.append("    let $methods := local:getTargetObjectsFromAssociations").append("\n");
		prologExtnBuilder.append("($resource, "); 
		// For each RESTResource found, the second lookup follows its HasChild associations with
		// this attribute key, yielding its methods.
		prologExtnBuilder.append("const:ASSOCIATION_TYPE_KEY_HasChild").append("(), \"uddi:7bfecc47-5e72-11e3-b7c4-9faba67ae2bb\")").append("\n");
		// The trailing [1] keeps at most one resource key, so the function returns either an empty
		// sequence or a single key.
		prologExtnBuilder.append("    return if (count($methods) > 0) then $resource/cs:key else ())[1]").append("\n");
		prologExtnBuilder.append("};").append("\n");
		
		return prologExtnBuilder.toString();
	}
}
