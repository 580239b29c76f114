package com.zallador.synenia.api.runtime.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.importexport.IEventCallback;
import com.synenia.jaxr.security.InstanceLevelPermissionEntry;
import com.synenia.jaxr.security.InstanceLevelPermissionSet;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.exception.CLLWarningException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.configurator.RestServiceStack;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.csom.util.UserUtils;
import com.zallador.synenia.api.runtime.DeploymentConfig;
import com.zallador.synenia.api.runtime.DeploymentData;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.runtime.DeploymentSuppressInfo;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyClientFactory;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.IPolicyClient;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.soalink.RuntimeFactory;
import com.zallador.synenia.soalink.api.PolicyGatewayManager;
import com.zallador.synenia.soalink.deployment.DeploymentWarningException;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceDeploymentManager;
import com.zallador.synenia.soalink.util.SOALinkConstants;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * This class has the definition of various methods that can be used to perform various runtime level operations.
 * 
 */

public class DeploymentManagerImpl implements DeploymentManager {
	private static final Logger logger = Logger.getLogger(DeploymentManagerImpl.class);
	/**
	 * Read once when the class loads. Debug calls guarded by IS_DEBUG ignore log level changes
	 * made afterwards.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();

	/**
	 * Default user credentials passed on to the target
	 */
	private String defaultUserId;
	private String defaultPassword;
	private SyneNiaSession session;
	private DeploymentConfig deploymentConfig = null;
	private RestServiceStack restServiceStackMode = null;
	private DeploymentSuppressInfo suppressDeploymentPermission= null;
	
	/**
	 * The session supplies the connection, locale and query managers for every operation of this
	 * manager.
	 */
	public DeploymentManagerImpl(SyneNiaSession session) {
		super();
		this.session = session;
	}


	/**
	 * Get the list of all gateways from list of all gateway configurations
	 * @return List<Gateway>
	 * 
	 * @throws CLLException
	 */
	@Override
	public List<Gateway> getGateways() throws CLLException {
		List<Gateway> targets = new ArrayList<Gateway>();
		SyneNiaObjectManager csoManager = session.getSyneNiaObjectManager();
		// Retrieve all gateway configurations
		Collection<GatewayConfiguration> gatewaysConfiguration = getAllGateways(csoManager);
		for (GatewayConfiguration gatewayConfiguration: gatewaysConfiguration) {
			String key = gatewayConfiguration.getKey();
			// For each gateway configuration get the corresponding gateway CSO.
			Gateway gateway = csoManager.getGateway(key);
			// A configuration whose key has no matching gateway CSO is dropped, so the result can
			// be shorter than the configuration list.
			if (gateway != null) {
				targets.add(gateway);
			}
		}
		// Sorted by gateway name, so callers such as getApplicableGateways see gateways in name
		// order.
		if (!RegistryUtil.isEmpty(targets)) {
			Collections.sort(targets, new Comparator<Gateway>() {
				@Override
				public int compare(Gateway t1, Gateway t2) {
					// Sort them by the name.
					try {
						return t1.getName().compareTo(t2.getName());
					} catch (CLLException e) {
						logger.error("Error fetching list of gateways ", e);
					}
					return -1;
				}
			});
		}
		return targets;
	}

	/**
	 * Gets the list of gateways configured in SyneNia 
	 * @param csoManager 
	 * @return a collection list GatewayConfiguration instances
	 * 
	 * @throws CLLException
	 */
	private ArrayList<GatewayConfiguration> getAllGateways(SyneNiaObjectManager csoManager) throws CLLException {
		ArrayList<GatewayConfiguration> gateways = new ArrayList<GatewayConfiguration>();
		try {
			// This cast, like the others on session in this class, requires the session to be a
			// SyneNiaSessionImpl.
			SyneNiaQueryManager bqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl)session).getBusinessQueryManager();
			// Queries every Gateway object with no sort and no further name or classification
			// filters.
			BulkResponse response = bqm.findObjects(SyneNiaQueryManager.NO_SORT_QUALIFIER, "{http://namespaces.SyneNia.com/Schema}Gateway", SyneNiaQueryManager.ANY_NAME_PATTERN, null, null, null, null);
			// A null or empty query result yields an empty list rather than an exception.
			if (response != null && RegistryUtil.isNotEmpty(response.getCollection())) {
				Collection collection = response.getCollection();
				for(Object object : collection){
					if (object instanceof RegistryObject) {
						RegistryObject registryObject = (RegistryObject) object;
						// Skip gateways of the excluded virtual type; for the others the
						// GatewayConfiguration is retrieved from the Gateway CSO
						if(!"uddi:b36ccdaa-e023-11e3-be45-db8e4250790d".equals(TypeUtils.getVirtualTypeId(registryObject))) {
							Gateway gateway = csoManager.getGateway(registryObject.getKey().getId());								
							GatewayConfiguration gatewayConfiguration = gateway.getGatewayConfiguration();
							gateways.add(gatewayConfiguration);
						}
					}
				}
			}
		} catch (JAXRException e) {
			logger.error("Error fetching list of gateways ", e);
			CLLMessage msgObject = new CLLMessage("INMCLE0139", session.getOwnerLocale(), new Object[] {});
			throw new CLLException(msgObject, e);
		}
		return gateways;
	}

	public void deploy(Collection <Service> csomServices, SyneNiaRegistryObject gateway, List<IEventCallback> callbacks)  throws CLLException {
		DeploymentData deploymentData = new DeploymentData(callbacks, csomServices);
		// The registry object of the gateway CSO is what the policies receive as the deployment
		// target.
		deploymentData.setGateway((RegistryObject)gateway.getRegistryObject());
		deploy(deploymentData);
	}

	public void deploy(DeploymentData deploymentData)  throws CLLException {
		try {
			triggerDeployment(deploymentData);
			return;
		} catch (Exception ex) {
			logger.error("Deployment Failure or warning ***!!!!",ex );
			// A DeploymentWarningException is rethrown as a CLLWarningException carrying only its
			// message. Every other failure becomes a CLLException naming the services, the gateway
			// and the cause.
			if( ex instanceof DeploymentWarningException) {
				CLLMessage message = new CLLMessage ("INMCLW0456", session.getOwnerLocale(), new Object[] {ex.getMessage()});
				throw new CLLWarningException(message, ex);
			} else {
				CLLMessage message = new CLLMessage ("INMCLE0258", session.getOwnerLocale(), new Object[] {getCommaSeparatedServiceNames(deploymentData), JAXRBasics.getJAXRObjectName(deploymentData.getGateway()), ex.getMessage()});
				throw new CLLException(message, ex);
			}
		}
	}	

	/**
	 * Names are joined with a bare comma and no space, for example "A,B,C". An empty service
	 * collection gives "".
	 */
	private String getCommaSeparatedServiceNames(DeploymentData deploymentData) {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (RegistryObject service : deploymentData.getServicesToBeDeployed()) {
			if (first) {
				first = false;
			} else {
				builder.append(',');
			}
			builder.append(JAXRBasics.getJAXRObjectName(service));
		}	
		return builder.toString();
	}

	/**
	 * When this method is invoked, it triggers the deploy action on the specified service and gateway.
	 * @param service deploy the specified service
	 * @param gateway deploy the specified service on this gateway.
	 * @param callbacks list of callbacks to notify various events
	 * @throws CLLException if there is some exception during deployment.
	 */	
	public void deploy(Service service, SyneNiaRegistryObject gateway, List<IEventCallback> callbacks)  throws CLLException {
		// The single service is wrapped in a one-element collection so the collection overload
		// does the work.
		deploy(Collections.singleton(service), gateway, callbacks);
	}


	/**
	 * This method returns the deployment policy associated with the type of the specified gateway
	 * @return the deployment policy
	 */
	private Policy getVSDeploymentPolicy(RegistryObject gateway, List<RegistryObject> services) throws JAXRException, PolicyException, CLLException {
		RegistryObject policyRO = getAssociatedPolicyRO(gateway, "uddi:e5a67a20-5944-11dd-a0b1-ad717792d921");
		return getAsPolicy(policyRO);
	}

	/**
	 * This method returns the undeployment policy associated with the type of the specified gateway
	 * @return the undeployment policy
	 */
	private Policy getVSUndeploymentPolicy (RegistryObject gateway, List<RegistryObject> services) throws JAXRException, PolicyException, CLLException {
		RegistryObject policyRO = getAssociatedPolicyRO(gateway, "uddi:7d152680-5946-11dd-a0b1-f2d61d1332e7");
		return getAsPolicy(policyRO);
	}
	
	public Policy getAsPolicy(RegistryObject policyRO) throws  CLLException,  PolicyException, JAXRException {
		SyneNiaConnection connection = ((SyneNiaSessionImpl)session).getConnection();
		PolicyQueryManager pqm =  PolicyManagerFactory.getPolicyQueryManager(connection);	
		return pqm.getPolicy(policyRO.getKey().getId());
	}

	/**
	 * This method returns a registry object for the specified policy classification associated with the type of this gateway
	 * @return a registry object for the associated policy
	 */
	private RegistryObject getAssociatedPolicyRO(RegistryObject gateway, String classifiedUnder) throws JAXRException  {
		// Only associations of the given association type whose association object is classified
		// with classifiedUnder count. The first one in iteration order is returned, and null is
		// returned when none matches.
		Concept virtualObjectType = TypeUtils.getVirtualType(gateway);
		Collection<Association> associations = virtualObjectType.getAssociations();
		for (Association association : associations) {
			if ("uddi:73398310-7fc7-11db-81b0-c332959f2796".equals(association.getAssociationType().getKey().getId())
						&& ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)association).isClassifiedWith((classifiedUnder))) {
				return association.getTargetObject();
			}
		}
		return null;
	}


	/**
	 * This method will trigger the deployment policy. The deployment policy will take the care of
	 * actual deployment.
	 * @param deploymentData 
	 */
	private void triggerDeployment(DeploymentData deploymentData) throws JAXRException, PolicyException, CLLException {
		Policy policy = getVSDeploymentPolicy(deploymentData.getGateway(), deploymentData.getServicesToBeDeployed());
		triggerPolicy(deploymentData, policy);
	}

	/**
	 * When this method is invoked, it triggers the undeploy action on the specified service and gateway.
	 * @param service undeploy the specified service
	 * @param gateway undeploy the specified service on this gateway.
	 * @param callbacks list of callbacks to notify various events
	 * @throws CLLException if there is some exception during undeployment.
	 */	
	public void undeploy(Service service, SyneNiaRegistryObject gateway, List<IEventCallback> callbacks) throws CLLException {
		undeploy(Collections.singleton(service), gateway, callbacks);
	}

	public void undeploy(Collection <Service> csomServices, SyneNiaRegistryObject gateway, List<IEventCallback> callbacks) throws CLLException {
		DeploymentData deploymentData = new DeploymentData(callbacks, csomServices);
		deploymentData.setGateway((RegistryObject)gateway.getRegistryObject());
		try {
			triggerUndeployment(deploymentData);
		} catch (Exception t) {
			CLLMessage message = new CLLMessage ("INMCLE0480", session.getOwnerLocale(), new Object[] {getCommaSeparatedServiceNames(deploymentData), gateway.getName(), t.getMessage()});
			throw new CLLException(message, t);
		}
	}
	/**
	 * This method will trigger the undeployment policy. The undeployment policy will take the care of
	 * actual undeployment.
	 */
	private void triggerUndeployment(DeploymentData deploymentData) throws JAXRException, PolicyException, CLLException {
		// The same DeploymentData field carries the services for undeployment as for deployment.
		Policy policy = getVSUndeploymentPolicy(deploymentData.getGateway(), deploymentData.getServicesToBeDeployed());
		triggerPolicy(deploymentData, policy);
	}

	/**
	 * This method will trigger the Given policy for the  given services and the gateway.
	 */
	public void triggerPolicy(DeploymentData deploymentData, Policy policy) throws  CLLException, PolicyException, JAXRException {
		logger.debug("DeploymentManager.triggerPolicy: " + deploymentData);
		SyneNiaConnection connection = ((SyneNiaSessionImpl)session).getConnection();
		IPolicyClient policyClient = PolicyClientFactory.getPolicyClient(connection);			
		HashMap<String, Object> additionalInput = new HashMap<String, Object>();
		// The policy receives the gateway registry object under this key as its deployment target.
		additionalInput.put("deployTo.target", deploymentData.getGateway());

		// Additional input values
		String isApiDeployed = SOALinkConstants.DEPLOY_ACTIVATE_API_FALSE;
		String isApiMetaDataEnabled = SOALinkConstants.DEPLOY_ACTIVATE_API_FALSE;
		String isRunTimeEnforcementEnabled = SOALinkConstants.DEPLOY_ACTIVATE_API_FALSE;
		
		//If API is deployed in deployment page
		if(deploymentData.isActivateOnDeployment()) {
			isApiDeployed = SOALinkConstants.DEPLOY_ACTIVATE_API_TRUE;
		}
		
		//If API MetaData is enabled
		if(CLLUtil.isAPIMetaDataEnabled()) {
			isApiMetaDataEnabled = SOALinkConstants.DEPLOY_ACTIVATE_API_TRUE;
		}
		
		//If run time enforcements enabled
		if(CLLUtil.isRunTimeEnforcementEnabled()) {
			isRunTimeEnforcementEnabled = SOALinkConstants.DEPLOY_ACTIVATE_API_TRUE;
		}
		
		additionalInput.put("deploy.activateApi", isApiDeployed);
		additionalInput.put("deploy.enableApiMetadata", isApiMetaDataEnabled);
		additionalInput.put("deploy.enableRuntimeEnforcements", isRunTimeEnforcementEnabled);
		
		// Batch size and timeout are passed as decimal strings, for example 50 becomes "50".
		additionalInput.put("deploy.batchsize", Integer.toString(deploymentData.getBatchSize()));
		additionalInput.put("deploy.timeout", Integer.toString(deploymentData.getTimeout()));
		// The credentials are added only as a pair. If either is null, neither key is present in
		// the input.
		if (defaultUserId != null && defaultPassword != null) {
			additionalInput.put("deploy.defaultUserId", defaultUserId);
			additionalInput.put("deploy.defaultPassword", defaultPassword);
		}
		policyClient.onTrigger(policy, deploymentData.getServicesToBeDeployed(), deploymentData.getCallbacks(), additionalInput );	
	}

	/**
	 * set the service Permission to everyone
	 * @param serviceToBeDeployed a native service
	 * @throws  CLLException
	 * 
	 */
	public void grantAccessToEveryOne(Service serviceToBeDeployed) throws CLLException {
		logger.debug("Service grantAccessToEveryOne");
		try {

			PolicyQueryManager policyQueryManager = ((SyneNiaSessionImpl)session).getPolicyQueryManager();
			Policy publishPermissionPolicy = policyQueryManager.getPolicy("uddi:c12d1df8-4091-11e3-8c68-cec9d8a7c7bb");
			// When the policy is missing or inactive, nothing is changed and no error is raised.
			if ( publishPermissionPolicy != null && publishPermissionPolicy.isActive()) {
				IPolicyClient policyClient = PolicyClientFactory.getPolicyClient(((SyneNiaSessionImpl)session).getConnection());
				RegistryObject service = (RegistryObject) serviceToBeDeployed.getRegistryObject();
				policyClient.onTrigger(publishPermissionPolicy, Collections.singletonList(service));
			}
		} catch (PolicyException | JAXRException |CLLException e) {
			CLLMessage message = new CLLMessage("INMCLE0258", session.getOwnerLocale(), new Object[]{serviceToBeDeployed.getName(), e.getMessage() });
			throw new CLLException(message, e);
		}
	}

	/**
	 * Revoke service consumability from the service
	 * @param serviceToBeUnDeployed a native service
	 * @throws  CLLException
	 * 
	 */
	public void revokeConsumability(Service serviceToBeUnDeployed) throws CLLException {
		try {
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject csRO = ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) serviceToBeUnDeployed.getRegistryObject());
			InstanceLevelPermissionSet instanceLevelPermissionSet =  csRO.getInstanceLevelPermissionSet();
			Iterator<InstanceLevelPermissionEntry> iterator = instanceLevelPermissionSet.iterator();
			InstanceLevelPermissionEntry groupEventy = null;
			// Only the first entry whose principal href contains the key is removed. Any further
			// matching entries stay in place.
			while ( iterator.hasNext() ) {
				InstanceLevelPermissionEntry permissionEntry = iterator.next();	
				String href = permissionEntry.getPrincipal().getHref();
				if (href.contains("uddi:5d08d00a-84d2-11dd-83b4-a493553d01e6")) {
					groupEventy = permissionEntry;
					break;
				}
			}
			// The permission set is written back and the service saved only when an entry was
			// actually removed.
			if ( groupEventy != null ) {
				instanceLevelPermissionSet.remove(groupEventy);
				csRO.setInstanceLevelPermissionSet(instanceLevelPermissionSet);
				serviceToBeUnDeployed.save();
			}
		} catch (JAXRException e) {
			CLLMessage message = new CLLMessage("INMCLE0407", session.getOwnerLocale(), new Object[]{serviceToBeUnDeployed.getName(), e.getMessage() });
			throw new CLLException(message, e);
		}
	}

	/**
	 * When this method is invoked, it triggers runtime  alias deployment for the specified set of aliases at the defined gateways.
	 * @param aliases A list of runtime service alias registry objects to be deployed
	 * @param callBacks A list of callbacks to notify various deployment related events
	 * @throws CLLException if there is some exception during deployment.
	 */
	public void deployRuntimeAliases(List<RegistryObject> aliases, List<IEventCallback> callBacks) throws CLLException {
		SyneNiaConnection connection = ((SyneNiaSessionImpl)session).getConnection();
		try {
			PolicyGatewayManager pgManager = RuntimeFactory.getPolicyGatewayManager(connection);
			VirtualServiceDeploymentManager depManager =  pgManager.getDeploymentManager();
			// Credentials are forwarded as stored, including null when setDefaultUserCredentials
			// was never called.
			depManager.setDefaultUserCredentials(defaultUserId, defaultPassword);
			depManager.deployAlias(aliases, callBacks);
		} catch (Exception t) {
			CLLMessage message = new CLLMessage("INMCLE0356", session.getOwnerLocale(), new Object[]{t.getMessage()});
			throw new CLLException(message, t);
		}
	}

	/**
	 * When this method is invoked, it triggers runtime service alias undeployment for the specified set of aliases at the defined or associated gateways.
	 * @param aliases A list of runtime service alias registry objects to be undeployed
	 * @param callbacks A list of callbacks to notify various undeployment related events
	 * @throws CLLException if there is some exception during deployment
	 */
	public void undeployRuntimeAliases(List<RegistryObject> aliases, List<IEventCallback> callbacks) throws CLLException {
		SyneNiaConnection connection = ((SyneNiaSessionImpl)session).getConnection();
		try {
			PolicyGatewayManager pgManager = RuntimeFactory.getPolicyGatewayManager(connection);
			VirtualServiceDeploymentManager depManager =  pgManager.getDeploymentManager();
			depManager.setDefaultUserCredentials(defaultUserId, defaultPassword);
			depManager.undeployAlias(aliases, callbacks);
		} catch (Exception t) {
			CLLMessage message = new CLLMessage("INMCLE0357", session.getOwnerLocale(), new Object[]{t.getMessage()});
			throw new CLLException(message, t);
		}
	}

	/**
	 * This method sets the default user id and password passed on to the target
	 */
	public void setDefaultUserCredentials(String userId, String password) {
		// The stored values apply to all later deploy and alias calls on this instance. Passing
		// null for either value stops them being sent with policy triggers.
		defaultUserId = userId;
		defaultPassword = password;
	}

	/**
	 * When this method is invoked, it triggers the runtime service alias undeployment at the defined or associated gateways for the specified gateway.
	 * @param aliases A list of runtime service alias registry objects  to be undeployed
	 * @param gateway for this gateway alias will be undeployed
	 * @param callbacks A list of callbacks to notify various undeployment related events
	 * @throws CLLException if there is some exception during deployment
	 */
	public void undeployRuntimeAliases(List<RegistryObject> aliases, Gateway gateway, List<IEventCallback> callbacks) throws CLLException {
		SyneNiaConnection connection = ((SyneNiaSessionImpl)session).getConnection();
		try {
			PolicyGatewayManager pgManager = RuntimeFactory.getPolicyGatewayManager(connection);
			VirtualServiceDeploymentManager depManager =  pgManager.getDeploymentManager();
			depManager.setDefaultUserCredentials(defaultUserId, defaultPassword);
			// Requires the gateway to be a SyneNiaRegistryObjectImpl. Otherwise the
			// ClassCastException is wrapped below like any other failure.
			SyneNiaRegistryObjectImpl syneNiaRegistryObjectImpl = (SyneNiaRegistryObjectImpl)gateway;
			depManager.undeployAlias(aliases, (RegistryObject) syneNiaRegistryObjectImpl.getRegistryObject(), callbacks) ;
		} catch (Exception t) {
			CLLMessage message = new CLLMessage("INMCLE0357", session.getOwnerLocale(), new Object[]{t.getMessage()});
			throw new CLLException(message, t);
		}
	}

	@Override
	public List<Gateway> getApplicableGateways() throws CLLException {
		List<Gateway> availableGateways =  getGateways();
		// An empty gateway list is returned before any user or role lookup takes place.
		if (availableGateways.isEmpty()) {
			return availableGateways;
		}
		try {
			UserUtils userUtils  = new UserUtils(session);

			// Administrators get every gateway without per-gateway checks.
			if (userUtils.isSyneNiaAdministrator() ) {
				return availableGateways;
			} 

			List<Gateway>	editableGateways = new ArrayList<Gateway>();
			// Non-administrators keep a gateway they can modify or on which they hold one of the
			// three roles. The name order of getGateways is preserved.
			for (Gateway gateway : availableGateways) {
				if (session.getOwner().canModify(gateway)) {
					editableGateways.add(gateway);
				} else if (userUtils.hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", gateway) || 
						   userUtils.hasRole("uddi:dacfd7bc-24af-11e7-9641-f7ab898c421b", gateway) || 
						   userUtils.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de", gateway)) {
					editableGateways.add(gateway);
				}
			}
			return editableGateways;
		} catch (JAXRException | SagGeneralSecurityException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0139", session.getOwnerLocale(), new Object[] {});
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * Returns null unless the type is a native or virtual service type that has a relationship
	 * attribute with this key. The first match is used.
	 */
	private SyneNiaObjectAttribute getRelationshipAttribute(SyneNiaObjectType objectType, String attributeKey) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("DeploymentManagerImpl.getRelationshipAttribute()");
		}
		SyneNiaObjectAttribute attr = null;
		Collection<SyneNiaObjectAttribute> attributes = null;
		if ( objectType != null && ( ServiceUtil.isAnyNativeService(objectType.getId()) || ServiceUtil.isAnyVirtualService(objectType.getId()))) {
			attributes = objectType.getAttributes();
		}
		if ( RegistryUtil.isNotEmpty(attributes)) {
			for (SyneNiaObjectAttribute attribute : attributes ) {
				if ( attribute instanceof RelationShipAttribute) {
					RelationShipAttribute rattribute = (RelationShipAttribute) attribute;
					if (rattribute.getAttributeKey().equals(attributeKey)) {
						attr = attribute;
						break;
					}
				}
			}
		}
		return attr;
	}

	/**
	 * Returns an empty collection when the attribute is absent or holds no APIPortal values.
	 * Values of other types are ignored.
	 */
	private Collection<APIPortal> getPortalsToWhichApiIsPublished(SyneNiaObject syneNiaObject) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("DeploymentManagerImpl.getPortalsToWhichApiIsPublished()");
		}
		Collection<APIPortal> publishedPortals = new ArrayList<APIPortal>();
		SyneNiaObjectAttribute publishedToAttribute = getRelationshipAttribute(syneNiaObject.getType(), "uddi:574528c7-e0b4-11e3-bd90-8e8f8be8cc60");
		Collection<Object> attributeValues = null;
		if ( publishedToAttribute != null) {
			attributeValues = syneNiaObject.getAttributeValue(publishedToAttribute);
		}
		if ( RegistryUtil.isNotEmpty(attributeValues)) {
			for (Object object : attributeValues ) {
				if ( object instanceof APIPortal) {
					publishedPortals.add((APIPortal)object);
				}
			}
		}
		return publishedPortals;
	}

	@Override
	public boolean isApiPublishedToAtleastOnePortal(SyneNiaObject syneNiaObject) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("DeploymentManagerImpl.isApiPublishedToAtleastOnePortal()");
		}
		return RegistryUtil.isNotEmpty(getPortalsToWhichApiIsPublished(syneNiaObject));
	}

	@Override
	public boolean isServiceDeployedToAtleastOneMediator(SyneNiaRegistryObject csro) throws CLLException {
		boolean isDeployed = false;
		// Non-virtual services always report false. Gateways are fetched afresh on every call.
		if ( ServiceUtil.isAnyVirtualService(csro.getType().getId())) {
			List<Gateway> gateways = getGateways();
			for (Gateway gateway : gateways) {
				if (csro.isDeployedOn(gateway)) {
					isDeployed = true;
					break;
				}
			}
		}
		return isDeployed; 
	}  
	
	@Override
	public boolean isServiceDeployedToApiGateway(SyneNiaRegistryObject csro) throws CLLException {
		boolean isDeployed = false;
		if ( ServiceUtil.isAnyVirtualService(csro.getType().getId())) {
			List<Gateway> gateways = getGateways();
			for (Gateway gateway : gateways) {
				// isDeployedOn is consulted only for gateways that report being an API gateway.
				if (gateway.isApiGateway() && csro.isDeployedOn(gateway)) {
					isDeployed = true;
					break;
				}
			}
		}
		return isDeployed; 
	}  
	
	@Override
	public RestServiceStack  getRestServiceStack()  throws CLLException {
		// Resolved once and cached. A value from CLLUtil takes precedence over the configurator.
		// Otherwise WSSTACK is used unless some item equals "axis-free", ignoring case.
		if ( restServiceStackMode == null ) {
			RestServiceStack  restServiceStackProperty =	CLLUtil.getRestServiceStackProperty();
			if( restServiceStackProperty != null)
			{
			    this.restServiceStackMode = restServiceStackProperty;
			}
			else
			{
			    this.restServiceStackMode = RestServiceStack.WSSTACK; // Default value
			    Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
			    Collection<ConfiguratorItem> configuratorItems = defaultConfigurator.getItems("/GUIConfiguration/DeploymentSettings/RestServiceStack");
			    if ( configuratorItems != null ) {
				    for (ConfiguratorItem item : configuratorItems) {
					    String restServiceStackvalue = item.getValue();
					    if ( "axis-free".equalsIgnoreCase(restServiceStackvalue)) {
						    restServiceStackMode = RestServiceStack.AXISFREE;
					    }
				    }
			    }
			}
		}
		return restServiceStackMode;
	}
	
	@Override
	public boolean isSuppressDeploymentPermission()
		throws CLLException 
	{
		//Default value will be returned if not set.
		if (suppressDeploymentPermission == null) {
			suppressDeploymentPermission = DeploymentSuppressInfo.NO;
			Configurator defaultConfigurator = ConfiguratorFactory
					.getInstance();
			Collection<ConfiguratorItem> configuratorItems = defaultConfigurator
					.getItems("/GUIConfiguration/DeploymentSettings/SuppressDeploymentPermission");
			if (configuratorItems != null) {
				for (ConfiguratorItem item : configuratorItems) {
					String suppressValue = item.getValue();
					if (("true").equalsIgnoreCase(suppressValue)) {
						suppressDeploymentPermission = DeploymentSuppressInfo.YES;
					} 
				}
			}
		}
		// Returns true only when the cached value is YES. On the first call the default is NO, and
		// any configurator item equal to "true" (case-insensitive) sets YES. Later items never set
		// it back to NO, so "true" followed by "false" still gives true.
		return suppressDeploymentPermission.equals(DeploymentSuppressInfo.YES);
	}
	
	public DeploymentSuppressInfo getSuppressDeploymentPermission() throws CLLException {
		if (suppressDeploymentPermission == null) {
			// Lazily filled with RELATED as the default. For each item in order, "true" or "yes"
			// sets YES and "no" sets NO; any other value leaves the current one. The last matching
			// item wins: "yes" then "no" gives NO, and "no" then "maybe" gives NO.
			suppressDeploymentPermission = DeploymentSuppressInfo.RELATED;
			Configurator defaultConfigurator = ConfiguratorFactory
					.getInstance();
			Collection<ConfiguratorItem> configuratorItems = defaultConfigurator
					.getItems("/GUIConfiguration/DeploymentSettings/SuppressDeploymentPermission");
			if (configuratorItems != null) {
				for (ConfiguratorItem item : configuratorItems) {
					String suppressValue = item.getValue();
					if (("true").equalsIgnoreCase(suppressValue)
							|| ("yes").equalsIgnoreCase(suppressValue)) {
						suppressDeploymentPermission = DeploymentSuppressInfo.YES;
					} 
					if (("no").equalsIgnoreCase(suppressValue)) {
						suppressDeploymentPermission = DeploymentSuppressInfo.NO;
					}
				}
			}
		}
		return suppressDeploymentPermission;
	}
	
	/**
	 * Returns deployment configuration. The configuration includes parameters like batch size or timeout used by the deployment process.
	 * @return deployment configuration
	 */
	@Override
	public DeploymentConfig getDeploymentConfig() throws CLLException {
		// Built only once per instance. Configurator changes made after the first call are not
		// seen by this manager.
		if (deploymentConfig == null) {
			Configurator defaultConfigurator = ConfiguratorFactory.getInstance();
			int batchSize = getIntConfiguratorValue(defaultConfigurator, "/GUIConfiguration/DeploymentSettings/DeployBatchSize");
			int timeout = getIntConfiguratorValue(defaultConfigurator, "/GUIConfiguration/DeploymentSettings/DeployTimeout");
			boolean removeWssPolicies = getBooleanConfiguratorValue(defaultConfigurator, "/GUIConfiguration/DeploymentSettings/RemoveWssPolicies");
			boolean overwriteRuntimeConfiguration = getBooleanConfiguratorValue(defaultConfigurator, "/GUIConfiguration/DeploymentSettings/OverwriteRuntimeConfiguration");
			
			deploymentConfig = new DeploymentConfig(batchSize, timeout);
			deploymentConfig.setRemoveWssPolicies(removeWssPolicies);
			deploymentConfig.setOverwriteRuntimeConfiguration(overwriteRuntimeConfiguration);
		}
		return deploymentConfig;
	}
	
	/**
	 * The last item overrides earlier ones, so items "50" and then "abc" give 0, not 50. A missing
	 * item or a null collection also gives 0.
	 */
	private int getIntConfiguratorValue(Configurator configurator, String deployItemName) throws CLLException {
		int value = 0;
		Collection<ConfiguratorItem> items = configurator.getItems(deployItemName);

		if ( items != null ) {
			for (ConfiguratorItem item : items) {
				value = getIntValue(item.getValue());
			}
		}
		return value;
	}
	
	/**
	 * True as soon as any item equals "true", ignoring case. Once set, later items cannot clear
	 * it, so "true" then "false" gives true. Missing items give false.
	 */
	private boolean getBooleanConfiguratorValue(Configurator configurator, String deployItemName) throws CLLException 
	{
		boolean value = false;
		Collection<ConfiguratorItem> items = configurator.getItems(deployItemName);

		if ( items != null ) {
			for (ConfiguratorItem item : items) {
				if(("true").equalsIgnoreCase(item.getValue())) {
					value = true;
				}
			}
		}
		return value;
	}

	/**
	 * Any value Integer.valueOf cannot parse gives 0. That includes null, "", " 25" (spaces are
	 * not trimmed), "2.5" and values beyond int range such as "2147483648". "25" gives 25 and "-3"
	 * gives -3.
	 */
	protected int getIntValue(String s) {
		if (s != null) {
			try{
				return Integer.valueOf(s);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
}
