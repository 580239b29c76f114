package com.zallador.synenia.api.csom.runtime.impl.virtualization;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.ODataService;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.ServiceImpl;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.impl.SyneNiaPolicyActionInstanceImpl;
import com.zallador.synenia.api.csom.policy.impl.MessageFlowImpl;
import com.zallador.synenia.api.csom.policy.impl.MessageFlowStepImpl;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.processingsteps.ProcessingStepsFacade;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.api.PolicyGatewayManager;
import com.zallador.synenia.soalink.impl.PolicyGatewayManagerImpl;
import com.zallador.synenia.soalink.policygateway.api.VirtualServicePersistenceManager;
import com.zallador.synenia.soalink.policygateway.impl.VSInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Instances keep state between calls: nothing here resets the organization, version, description,
 * invoke URL or facade contents, so reusing one adapter for a second virtualization keeps the
 * values left by the first.
 */
public class VSProcessingStepsAdapter implements VirtualizationMessages {

	private static final Logger logger = Logger.getLogger(VSProcessingStepsAdapter.class);

	private SyneNiaSession session;
	/**
	 * Owning organization of a newly created virtual service. Its key id is passed to the
	 * persistence manager and to VirtualizationRESTODataServices, so it must be non-null when the
	 * creating virtualize runs; checkForMandatoryParams ensures this.
	 */
	private Organization vsOrg;
	private String version;
	private String description;
	/**
	 * Obtained once from PolicyGatewayManagerImpl in the constructor. It creates the virtual
	 * services and collects or marks the gateway objects that go with them.
	 */
	private VirtualServicePersistenceManager persistenceManager;
	protected SyneNiaConnection connection = null;
	/**
	 * Every registry save and delete in this class goes through this manager, including the
	 * cleanup after a failed creation.
	 */
	protected BusinessLifeCycleManager blcm;
	private BusinessQueryManager bqm;


	//Importance to the steps
	private ProcessingStepsFacade facade = null;
	
	// API Portal Attributes.
	private static final String ATTRIBUTE_KEY_API_MATURITY_STATUS = "uddi:b5a6158f-e72a-11e3-adc2-c99471a7525c";
	/**
	 * Each of these keys is compared with the attribute keys of the "Service" type in the
	 * constructor; a match stores that attribute definition in portalAttributes.
	 */
	private static final String ATTRIBUTE_KEY_API_GROUPING = "uddi:b5a63c9f-e72a-11e3-adc2-fb46745350d3";
	private static final String ATTRIBUTE_KEY_API_SUBSCRIPTION = "uddi:b5a63c9f-e72a-11e3-adc2-b3202a6c2ea2";
	private static final String ATTRIBUTE_KEY_API_ICON = "uddi:b5a68abf-e72a-11e3-adc2-b79d277cca8a";

	/**
	 * Filled only by the constructor and later passed to VirtualizationRESTODataServices. A portal
	 * attribute whose key is absent from the type description is left unset.
	 */
	private APIPortalAttributes portalAttributes = new APIPortalAttributes();
	
	/**
	 * Optional. When it is non-null, each virtualize overload writes it into the serviceUrl slot
	 * of the virtual service it handles.
	 */
	private String invokeURL;
	
	/**
	 * Any exception during setup is logged and rethrown as INMCLE0286 in the session owner's
	 * locale, so a constructed adapter always has its managers, facade and type data in place.
	 */
	public VSProcessingStepsAdapter(SyneNiaSession csSession) throws CLLException {
		this.session = csSession;
		// The cast is outside the try block, so a session that is not a SyneNiaSessionImpl
		// fails with a ClassCastException rather than INMCLE0286.
		this.connection = ((SyneNiaSessionImpl) session).getConnection();

		try {
			// The gateway manager is used only to reach its persistence manager and is not kept.
			PolicyGatewayManager policyGateway = new PolicyGatewayManagerImpl(connection);

			this.persistenceManager = policyGateway.getPersistenceManager();
			this.blcm = this.connection.getRegistryService().getBusinessLifeCycleManager();
			this.bqm = this.connection.getRegistryService().getBusinessQueryManager();
			this.facade = new ProcessingStepsFacade(session);

			// Prepare the type defintions of service type.
			SyneNiaTypeDescription serviceType = ((SyneNiaQueryManager)bqm).getTypeDescription("Service");

			// The "Service" type description lists attribute definitions: the three portal
			// classification keys are looked for among its classification attributes, and the icon
			// key among its file attributes.
			Collection<SyneNiaClassificationAttribute> classificationAttributes = serviceType.getClassificationAttributes();
			Collection<SyneNiaFileAttribute> fileAttributes = serviceType.getFileAttributes();
			
			// This loop keeps scanning because three keys are sought. If a key appeared twice, the
			// later attribute would overwrite the earlier one.
			for (SyneNiaClassificationAttribute classificationAttribute : classificationAttributes) {
				String attributeKey = classificationAttribute.getAttributeKey();
				if (ATTRIBUTE_KEY_API_MATURITY_STATUS.equals(attributeKey)) {
					portalAttributes.setApiMaturityStatus(classificationAttribute);
				} else if (ATTRIBUTE_KEY_API_GROUPING.equals(attributeKey)) {
					portalAttributes.setApiGrouping(classificationAttribute);
				} else if (ATTRIBUTE_KEY_API_SUBSCRIPTION.equals(attributeKey)) {
					portalAttributes.setApiSubscription(classificationAttribute);
				}
			}

			// Only one key is sought here, so the loop stops at the first match.
			for (SyneNiaFileAttribute fileAttribute : fileAttributes) {
				String attributeKey = fileAttribute.getAttributeKey();
				if (ATTRIBUTE_KEY_API_ICON.equals(attributeKey)) {
					portalAttributes.setApiIcon(fileAttribute);
					break;
				}
			}

		} catch (Exception e) {
			// Some exception has occured while setting up the adapter
			logger.debug("Error while creating VSProcessing steps adapter.Reason" + e);
			// The cause is kept inside the CLLException; the debug log is the only other trace of
			// it.
			throw CLLException.createCLLException("INMCLE0286", session.getOwnerLocale(), e);
		}
	}

	/**
	 * Creates the default message flow for virtualizing the given service.
	 */
	public MessageFlow getDefaultMessageFlowInstance(SyneNiaRegistryObject service, String endPointUri, Set<String> httpMethods, String assetType, String aliasName) throws CLLException {

		// The flow is only assembled in memory; nothing is saved here. Steps are fetched from the
		// new MessageFlowImpl by fixed keys, and each receives the global policies the facade
		// mapped to that key, or null when the map has no entry for it.
		logger.debug("instanting the message flow using selected end point");

		MessageFlow messageFlow = new MessageFlowImpl(session);

		try {
			// The asset type picks the branches below: REST/XML assets get REST-flavoured entry
			// parameters and a routing-type action, and SOAP assets get SOAP-version handling.
			boolean isRestOrXML = ServiceUtil.isXmlRestService(assetType);
			boolean isAnySoap = ServiceUtil.isAnySoapService(assetType);

			PolicyActionInstance entryParam = facade.createDefaultEntryProtocolParams(httpMethods, isRestOrXML);

			// With runtime enforcement disabled, a SOAP 1.2 endpoint rewrites the entry parameter
			// directly. For example, isAnySoap true, runtime off and endpoint version "soap12" set
			// "SOAP Version" to "SOAP 1.2"; any other version keeps the default from
			// createDefaultEntryProtocolParams. With enforcement enabled, the version goes to the
			// facade instead.
			boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();
			if (isAnySoap && !isRunTimeAllowed) {
				if (endPointUri != null) {
					// For SOAP assets with an endpoint, the service must be a ServiceImpl, or the
					// cast fails with a ClassCastException that the JAXR/policy catch clauses do
					// not handle.
					String endpointSOAPVersion = ((ServiceImpl) service).getEndpointSOAPVersion(endPointUri);
					if("soap12".equals(endpointSOAPVersion)) {
						entryParam.getParameter("SOAP Version").setValue("SOAP 1.2");
					}
				}
			}

			// Create entry protocol parameters
			
			SyneNiaPolicyActionInstance entryParams = new SyneNiaPolicyActionInstanceImpl(session, entryParam);
			// The template's asset type is taken from the registry service's own type rather than
			// from the assetType argument.
			entryParams.getSyneNiaPolicyActionTemplate().setAssetType(service.getType());

			// Get the list of GlobalPolicies for each step
			HashMap<String, List<SyneNiaPolicyActionInstance>> globalPoliciesMap = facade.getGlobalPoliciesMap((Service)service.getRegistryObject(),aliasName, assetType);
			// The entry parameters are the first action of the step the code names recieveStep;
			// for SOAP with runtime enforcement, the enable-REST action is added after them.
			MessageFlowStepImpl recieveStep = (MessageFlowStepImpl)messageFlow.getMessageFlowStep("uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb");
			recieveStep.addPolicyActionInstance(entryParams);
			
			// Global policies are set separately from the step's own actions, once per step key.
			recieveStep.setGlobalPolicyActionInstances(globalPoliciesMap.get("uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb"));

			// This branch only adds actions when runtime enforcement is on; the disabled case was
			// handled above when the entry parameters were built.
			if (isAnySoap) {
				if (isRunTimeAllowed) {
					PolicyActionInstance createEnableREST = facade.createEnableREST();
					SyneNiaPolicyActionInstance enableAsRest = new SyneNiaPolicyActionInstanceImpl(session, createEnableREST);
					recieveStep.addPolicyActionInstance(enableAsRest);
					if (endPointUri != null) {
						String endpointSOAPVersion = ((ServiceImpl) service).getEndpointSOAPVersion(endPointUri);
						facade.setSelectedEndpointSOAPVersion(endpointSOAPVersion);
					}
				}
			}
			// Default straight-through routing
			PolicyActionInstance strThRouting = facade.createDefaultStraightThrough(endPointUri);
			// Straight-through routing is built from endPointUri even when it is null; endpoint
			// checks belong to the facade.
			SyneNiaPolicyActionInstance strightThrough = new SyneNiaPolicyActionInstanceImpl(session, strThRouting);
			MessageFlowStepImpl routingStep = (MessageFlowStepImpl)messageFlow.getMessageFlowStep("uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954");

			routingStep.setGlobalPolicyActionInstances(globalPoliciesMap.get("uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954"));
			routingStep.addPolicyActionInstance(strightThrough);

			MessageFlowStepImpl respStep = (MessageFlowStepImpl)messageFlow.getMessageFlowStep("uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c");
			respStep.setGlobalPolicyActionInstances(globalPoliciesMap.get("uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c"));

			MessageFlowStepImpl enforceStep = (MessageFlowStepImpl)messageFlow.getMessageFlowStep("uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae");
			enforceStep.setGlobalPolicyActionInstances(globalPoliciesMap.get("uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae"));

			// The routing type is added after the straight-through action, so on REST/XML flows it
			// comes second in the routing step's actions.
			if (isRestOrXML) {
				PolicyActionInstance routingMethod = facade.createRoutingType();
				SyneNiaPolicyActionInstance rtMethod = new SyneNiaPolicyActionInstanceImpl(session, routingMethod);
				routingStep.addPolicyActionInstance(rtMethod);
			} 
		} catch (JAXRException e) {
			// JAXR and policy failures both map to INMCLE0292; other runtime exceptions leave the
			// method unwrapped.
			logger.debug(e);
			throw CLLException.createCLLException("INMCLE0292", session.getOwnerLocale(),e);
		} catch (PolicyException e) {
			logger.debug(e);
			throw CLLException.createCLLException("INMCLE0292", session.getOwnerLocale(),e);
		} 

		return messageFlow;
	}

	/**
	 * Creates a virtual outbound service pair for an inbound service
	 * 
	 * @param msgFlow
	 *            the message flow
	 * @param nativeService
	 *            the inbound service to virtualize
	 * @param invocationAlias
	 *            virtual service name
	 * @return Virtual service
	 * @throws CLLException 
	 */
	public SyneNiaRegistryObject virtualize(MessageFlow msgFlow, com.zallador.synenia.api.csom.Service nativeService, String invocationAlias, List<Resource> resourcesToVirtualize, String endpointToVirtualize) throws CLLException {
		logger.debug("virtualize(): " + invocationAlias + ", endpointToVirtualize: " + endpointToVirtualize);

		// virtualService is declared outside the try block so that the catch can delete a partly
		// created service. The result is the CSOM view of the new service, fetched after the save.
		SyneNiaRegistryObject cllVirtualService = null;
		Service virtualService = null;
		try {
			// Runs first because vsOrg, version and description are read by the create calls
			// below; only null values are replaced.
			checkForMandatoryParams(nativeService);
			
			// ServicePair casts the native service to SyneNiaRegistryObjectImpl, so other CSOM
			// implementations fail here and end up as INMCLE0288.
			ServicePair sp = new ServicePair(session, nativeService);
			if (sp.getNativeJaxrService() == null) {
				// Case when native service is null
				logger.error("virtualize(): No native serivce object");
				throw CLLException.createCLLException("INMCLE0287", session.getOwnerLocale());
			}
			// Reset the facade for the new message flow
			facade.clearInternalPolicies();
			// The internal policies are cleared before the new steps are set, so policies from an
			// earlier call on this adapter do not reach this service's VSInfo.
			facade.setMessageFlowSteps(msgFlow.getMessageFlowSteps());

			// Non-REST/XML asset types all take the SOAP path in the else branch.
			String assetType = nativeService.getType().getId();
			if(ServiceUtil.isXmlRestService(assetType)) {
				AbstractXMLService xmlRestService = (AbstractXMLService) nativeService;
				logger.debug("virtualize(): xmlRestService: " + xmlRestService);

				// For nonsoap services get the selected resources.
				List<RegistryEntry> resources = new ArrayList<RegistryEntry>(4);
				// A null or empty resource list leaves resources empty; the initial capacity of 4
				// is only a sizing hint.
				if (RegistryUtil.isNotEmpty(resourcesToVirtualize)) {
					for (Resource rsrc : resourcesToVirtualize) {
						RegistryEntry resource = (RegistryEntry)rsrc.getRegistryObject();
						resources.add(resource);
					}
				}
				
				// OData services and services with an enhanced REST model slot are created by
				// VirtualizationRESTODataServices, which stores the new service in the pair. Other
				// REST/XML services are created by the persistence manager and stored in the pair
				// here.
				if (isToVirtualize(xmlRestService, sp.getNativeJaxrService())) {
					VirtualizationRESTODataServices vr = new VirtualizationRESTODataServices(session, xmlRestService.getVirtualTypeName());
					vr.virtualize(sp, invocationAlias, getDescription(), version, vsOrg.getKey().getId(), resources, portalAttributes, endpointToVirtualize);
					virtualService = sp.getVirtualJaxrService();
				} else {
					virtualService = persistenceManager.createVirtualNonSOAPService(invocationAlias, getDescription(), version, sp.getNativeJaxrService(), vsOrg.getKey().getId(), null, resources);
					sp.setVirtualService(virtualService);
				}

				// Build the processing steps after the virtualized resources.
				validateProcessingSteps(virtualService);
			} else {
				logger.debug("virtualize(): soap: " + endpointToVirtualize);
				// The chosen endpoint is set on the persistence manager before
				// createVirtualService, so it is in place when the SOAP virtual service is
				// created.
				persistenceManager.setSelectedEndpointURL(endpointToVirtualize);
				virtualService = persistenceManager.createVirtualService(invocationAlias, getDescription(), version, sp.getNativeJaxrService(), vsOrg.getKey().getId(), null);
				sp.setVirtualService(virtualService);

				// The CSOM view is looked up by the new service's key, so setVirtualService must
				// come first or this returns null.
				com.zallador.synenia.api.csom.Service cllVS = (com.zallador.synenia.api.csom.Service)sp.getVirtualCsomService();
				logger.debug("virtualize(): cllVS: " + cllVS);

				// Attributes are copied from the native to the virtual service only on this SOAP
				// path.
				copyWebServiceAttributeToVirtualService(sp);

				// Build the processing steps after the virtualization
				validateProcessingSteps(virtualService);

				// The CSOM service is saved after the processing steps are built; the REST/XML
				// branch has no such save in this method.
				cllVS.save();
			}

			// The VSInfo takes the internal policies the facade gathered during
			// buildProcessingSteps, so it must be created after validateProcessingSteps.
			VSInfo virtualServiceInfo = new VSInfo(virtualService);
			virtualServiceInfo.setPolicies(facade.getAllInternalPolicies());
			// This does nothing when no invoke URL was set.
			setServiceInvokeURLToSlot(virtualService);

			// Save the assoication
			Collection<RegistryObject> toBeSaved = persistenceManager.collectVirtualServiceAssociatedObjects(virtualServiceInfo);

			// Save the slot and document
			blcm.saveObjects(toBeSaved);
			cllVirtualService = sp.getVirtualCsomService();
		} catch(Exception e) {
			// Errors are sorted three ways: a message containing INMSOE0023 becomes INMCLE0369, a
			// CLLException with id INMCLE0390 is rethrown as is, and anything else triggers
			// deletion of the partly created service before being wrapped as INMCLE0288. Only the
			// third branch deletes anything.
			if (e.getMessage()!= null && e.getMessage().contains("INMSOE0023")) {
				logger.error("Error in Virtualization",e);
				throw CLLException.createCLLException("INMCLE0369",session.getOwnerLocale(), e, e);
			} else if (e instanceof CLLException && ((CLLException) e).getMessageObject().getMessageID().equals("INMCLE0390")) {
				throw (CLLException)e;
			} else {
				logger.error("Exception in Virtualization ",e);
				// Remove the partially created virtual service.
				if (virtualService != null) {
					try {
						// Deletion failures are logged and swallowed so that the caller still
						// receives the original error.
						deleteVirtualServiceOnFailure(virtualService.getKey());
						blcm.deleteObjects(persistenceManager.deletePolicyAllObsoleteObjects());
					} catch (JAXRException exc) {
						// Exception while deleting the failed service
						logger.error("Error in deleting failed service",exc);
					}
				}
				// The reason argument is the cause's message with any leading message id stripped
				// by getErrorReason.
				throw CLLException.createCLLException("INMCLE0288", session.getOwnerLocale(), e, getErrorReason(e));
			}
		}
		logger.debug("virtualize(): ended with virtual service: " + cllVirtualService);

		return cllVirtualService;
	}

	/**
	 * Uses the message, or toString when the message is null. A text that starts with "INM" loses
	 * everything up to and including its first colon: "INMCLE0288: timeout" becomes " timeout",
	 * leading space kept. Text without that prefix, or with no colon, is returned unchanged.
	 */
	public static String getErrorReason(Exception e) {
		String errorReason = (e.getMessage() != null) ? e.getMessage() : e.toString();
		if (errorReason.startsWith("INM")) {
			// there is a message Id inside message string
			int off = errorReason.indexOf(":");
			if (off >= 0) {
				errorReason = errorReason.substring(off + 1);					
			}
		}
		return errorReason;
	}

	/**
	 * Builds the processing steps for the given virtual service.
	 * 
	 * @param virtualService
	 * @throws Exception
	 * @throws CLLException
	 */
	private void validateProcessingSteps(Service virtualService) throws Exception, CLLException {
		// This builds steps rather than only checking them: the REST/XML flag comes from the
		// virtual service, and the build uses the steps set earlier through setMessageFlowSteps.
		facade.setRestOrXML(ServiceUtil.isVirtualXmlRestService(virtualService));
		facade.buildProcessingSteps();
	}

	/**
	 * Stores the invoke URL, if set, in the service URL slot of the service.
	 * 
	 * @param service
	 * @throws CLLException
	 */
	private void setServiceInvokeURLToSlot(Service service) throws CLLException {
		// Both the invoke URL and the service must be non-null. An existing serviceUrl slot gets
		// its values replaced by the single URL; otherwise a new xs:string slot is created and
		// added to the service.
		if (getInvokeURL() != null && service != null) {
			try {
				Slot serviceInvokeURLSlot = service.getSlot("{http://namespaces.SyneNia.com/Schema}serviceUrl");
				if (serviceInvokeURLSlot == null) {
					serviceInvokeURLSlot = blcm.createSlot("{http://namespaces.SyneNia.com/Schema}serviceUrl",
							getInvokeURL(), "xs:string");
					service.addSlot(serviceInvokeURLSlot);
				} else {
					serviceInvokeURLSlot.setValues(RegistryUtil
							.getAsCollection(getInvokeURL()));
				}
			} catch (JAXRException jaxrException) {
				// Any JAXR failure here becomes a CLLException with the text "invalid data" and no
				// cause attached.
				throw CLLException.createCLLException("invalid data", new Object[0]);
			}
		}
	}

	/**
	 * Returns the Message Flow object of the vritual service
	 * 
	 * @param virtualService
	 *            A virtual service
	 * @return Message flow
	 * @throws CLLException 
	 */
	public MessageFlow getMessageFlow(com.zallador.synenia.api.csom.Service virtualService) throws CLLException {
		// Reads the flow back from a stored virtual service; the REST/XML flag is set on the
		// facade before the steps are read, as in the build paths. Any failure, including a cast
		// failure, becomes INMCLE0289.
		MessageFlow messageFlow = null;
		try {
			Service jaxrVS  = (Service)((SyneNiaRegistryObjectImpl)virtualService).getRegistryObject();
			facade.setRestOrXML(ServiceUtil.isVirtualXmlRestService(jaxrVS));
			messageFlow= facade.getAllMessageFlowSteps(jaxrVS);
		} catch (Exception e) {
			// If any exception is thrown
			logger.error("Exception in constructing the Message flow steps from the Virtual service" + e);
			throw CLLException.createCLLException("INMCLE0289", session.getOwnerLocale(),e);
		}
		return messageFlow;
	}

	/**
	 * Edits the message flow of the virtual outbound service.
	 * 
	 * @param msgFlow
	 *            the message flow
	 * @param virtualService
	 *            the virtual outbound service to modify
	 * @return Virtual service
	 * @throws CLLException 
	 */
	public SyneNiaRegistryObject virtualize(MessageFlow msgFlow, com.zallador.synenia.api.csom.Service virtualService) throws CLLException {

		// Edits only the message flow of an existing virtual service; nothing is created, so
		// nothing is deleted on failure. The order is: build steps, VSInfo, invoke URL slot,
		// revirtualize, collect and save, delete obsolete gateway objects, then delete the
		// policies the facade marked.
		SyneNiaRegistryObject cllVirtualService = null;
		try {
			// The cast runs before the null check, so the argument must be a
			// SyneNiaRegistryObjectImpl.
			Service jaxrService  = (Service)((SyneNiaRegistryObjectImpl)virtualService).getRegistryObject();

			// The INMCLE0290 thrown here is caught by the method's own catch and reaches the
			// caller wrapped as INMCLE0291.
			if (jaxrService == null) {
				// Case when virtual service is null
				logger.error("Jaxr is null");
				throw CLLException.createCLLException("INMCLE0290",session.getOwnerLocale());
			}
			facade.setMessageFlowSteps(msgFlow.getMessageFlowSteps());
			facade.setRestOrXML(ServiceUtil.isVirtualXmlRestService(jaxrService));
			facade.buildProcessingSteps(jaxrService);

			VSInfo virtualServiceInfo = new VSInfo(jaxrService);
			virtualServiceInfo.setPolicies(facade.getAllInternalPolicies());
			setServiceInvokeURLToSlot(jaxrService);
			// Revirtualization runs after the slot is set and before the associated objects are
			// collected for saving.
			persistenceManager.revirtualize(jaxrService);

			// Save the assoications
			Collection<RegistryObject> toBeSaved = persistenceManager.collectVirtualServiceAssociatedObjects(virtualServiceInfo);

			// Save the associations
			blcm.saveObjects(toBeSaved);

			// Delete the obsolete policy gateway objects
			blcm.deleteObjects(persistenceManager.deletePolicyAllObsoleteObjects());

			// The policies flagged by the facade during buildProcessingSteps are removed last
			// through its policy lifecycle manager; the isEmpty check only skips the loop.
			if(!facade.getPoliciesToBeDeleted().isEmpty()) {
				for(Policy policy:facade.getPoliciesToBeDeleted()) {
					facade.getPlcm().deletePolicy(policy);
				}
			}

			// The result is fetched fresh from the object manager by key, so it reflects the state
			// after the saves and deletes.
			cllVirtualService = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(jaxrService.getKey().getId());
		} catch (Exception e) {
			logger.error("Exception while editing the VS:" + e);
			throw CLLException.createCLLException("INMCLE0291", session.getOwnerLocale(), e);
		}

		return cllVirtualService;
	}

	/**
	 * Edits the message flow of the virtual outbound service.
	 * 
	 * @param msgFlow the message flow
	 * @param nativeService the native service which needs to be updated on the assets.
	 * @param resourcesToSynchronize Collection of resources to be synchronized on the virtual assets.
	 * @param virtualService the virtual outbound service to modify
	 * @param resourcesToRetain Collection of resources to be retained on the assets.
	 * @return Virtual service
	 * @throws CLLException 
	 */
	public SyneNiaRegistryObject virtualize(MessageFlow msgFlow, com.zallador.synenia.api.csom.Service nativeService, Collection<Resource> resourcesToSynchronize,
			com.zallador.synenia.api.csom.Service virtualService, Collection<Resource> resourcesToRetain) throws CLLException {

		// Besides rebuilding the flow, this overload resynchronises the given resources on OData
		// and enhanced-REST virtual services before the steps are built.
		SyneNiaRegistryObject cllVirtualService = null;
		try {
			// Unlike the other overloads, there is no cast to SyneNiaRegistryObjectImpl;
			// getRegistryObject is called through the CSOM interface.
			Service jaxrNativeService  = (Service)nativeService.getRegistryObject();
			Service jaxrVirtualService  = (Service)virtualService.getRegistryObject();
			logger.debug("virtualize() update: " + JAXRBasics.getJAXRObjectName(jaxrVirtualService) + ", resourcesToSynchronize: " + resourcesToSynchronize);

			// Both null checks throw inside the try block, so the caller sees them wrapped as
			// INMCLE0429 with the virtual service's name.
			if (jaxrVirtualService == null) {
				// Case when virtual service is null
				logger.error("Jaxr Virtual Service is null");
				throw CLLException.createCLLException("INMCLE0290",session.getOwnerLocale());
			}
			
			if (jaxrNativeService == null) {
				// Case when native service is null
				logger.error("Jaxr Native service is null");
				throw CLLException.createCLLException("INMCLE0287",session.getOwnerLocale());
			}

			List<RegistryEntry> resources = new ArrayList<RegistryEntry>();
			// A null or empty collection gives an empty list, which is still passed to
			// revirtualize.
			if (RegistryUtil.isNotEmpty(resourcesToSynchronize)) {
				for (Resource rsrc : resourcesToSynchronize) {
					RegistryEntry resource = (RegistryEntry)rsrc.getRegistryObject();
					resources.add(resource);
				}
			}
			
			// Here the OData and model-slot test is made on the virtual service, not on the native
			// one; other services skip resource resynchronisation and go straight to rebuilding
			// the steps.
			if(isToVirtualize(virtualService, jaxrVirtualService)) {
				ServicePair sp = new ServicePair(session, nativeService);
				sp.setVirtualService(jaxrVirtualService);

				VirtualizationRESTODataServices vr = new VirtualizationRESTODataServices(session, null);
				vr.revirtualize(sp, resources, portalAttributes);
			}

			facade.setMessageFlowSteps(msgFlow.getMessageFlowSteps());
			facade.setRestOrXML(ServiceUtil.isVirtualXmlRestService(jaxrVirtualService));
			facade.buildProcessingSteps(jaxrVirtualService);

			VSInfo virtualServiceInfo = new VSInfo(jaxrVirtualService);
			virtualServiceInfo.setPolicies(facade.getAllInternalPolicies());
			setServiceInvokeURLToSlot(jaxrVirtualService);
			
			// Save the assoications
			Collection<RegistryObject> toBeSaved = persistenceManager.collectVirtualServiceAssociatedObjects(virtualServiceInfo);

			// Save the associations
			blcm.saveObjects(toBeSaved);

			// Delete the obsolete policy gateway objects
			blcm.deleteObjects(persistenceManager.deletePolicyAllObsoleteObjects());

			if(!facade.getPoliciesToBeDeleted().isEmpty()) {
				for(Policy policy:facade.getPoliciesToBeDeleted()) {
					facade.getPlcm().deletePolicy(policy);
				}
			}

			cllVirtualService = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(jaxrVirtualService.getKey().getId());
		} catch (Exception e) {
			logger.error("Exception while editing the VS:" + e);
			// Every failure, whatever its id, is reported as INMCLE0429 with the virtual service's
			// name as the message argument and the original exception as its cause.
			CLLMessage message = new CLLMessage("INMCLE0429", session.getOwnerLocale(), new Object[]{virtualService.getName()});
			throw new CLLException(message, e);
		}

		return cllVirtualService;
	}
	
	/**
	 * True when the CSOM service is an ODataService or the JAXR service has either model slot; the
	 * slot names must match exactly.
	 */
	private boolean isToVirtualize(com.zallador.synenia.api.csom.Service service, Service jaxrService) throws JAXRException {
		return (service instanceof ODataService || jaxrService.getSlot("EnhancedREST2.0Model") != null ||
				jaxrService.getSlot("EnhancedREST3.0Model") != null);
	}
	/**
	 * Sets routing endpoint properties.
	 * 
	 */
	public void setDefaultRoutingEndpoint(String endPointUri) throws CLLException{
		// Both JAXR and policy failures map to INMCLE0292, the same id the default-flow path uses.
		try {
			facade.createDefaultRoutingEndPointProperties();
			facade.createDefaultStraightThrough(endPointUri);
		} catch (JAXRException | PolicyException e) {
			logger.error("Exception while retriving Enforcement condition for the EnforceActions:" + e);
			throw CLLException.createCLLException("INMCLE0292", session.getOwnerLocale(),e);
		}
	}

	/**
	 * Returns the default endpoint of the vritual service
	 * 
	 * @param virtualService
	 *            A virtual service
	 * @return default endpoint reference.
	 * @throws CLLException 
	 */
	public String getDefaultRoutingEndpoint(com.zallador.synenia.api.csom.Service virtualService) throws CLLException {
		String defaultEndPoint = null;
		try {
			// The argument must be a SyneNiaRegistryObjectImpl; a cast failure or any facade
			// failure becomes INMCLE0292.
			Service jaxrService  = (Service)((SyneNiaRegistryObjectImpl)virtualService).getRegistryObject();
			defaultEndPoint = facade.getDefaultRoutingEndpoint(jaxrService);
		} catch (Exception e) {
			logger.error("Exception while retriving default endpoint for the VS:" + e);
			throw CLLException.createCLLException("INMCLE0292", session.getOwnerLocale(),e);
		}
		return defaultEndPoint;
	}

	/**
	 * Return the Enforcements condition for the Enforce Actions 
	 * 
	 * @param virtualService
	 *            A virtual service
	 * @return Enforcemnent condition for the virtual service
	 * @throws CLLException 
	 */
	public boolean getEnforceActionCondition(com.zallador.synenia.api.csom.Service virtualService) throws CLLException {

		try {
			// Reads the condition from the stored virtual service, unlike the no-argument
			// overload, which returns the flag currently held by the facade.
			Service jaxrService  = (Service)virtualService.getRegistryObject();
			logger.debug("The enforcementcondition for the service is : "  + facade.getEnforceCondition(jaxrService));
			return facade.getEnforceCondition(jaxrService);
		} catch (JAXRException e) {
			logger.error("Exception while retriving Enforcement condition for the EnforceActions:" + e);
			throw CLLException.createCLLException("INMCLE0292", session.getOwnerLocale(),e);
		} catch (PolicyException e) {
			logger.error("Exception while retriving Enforcement condition for the EnforceActions:" + e);
			throw CLLException.createCLLException("INMCLE0292",session.getOwnerLocale(), e);
		}
	}

	/**
	 * Checks for the Mandatory input parameters. In case not set will use native services params
	 * 
	 * @param nativeService
	 * 
	 */
	private void checkForMandatoryParams(com.zallador.synenia.api.csom.Service nativeService) throws CLLException {
		// Case when Organization is null
		if (getOrganization() == null) {
			logger.debug("Using the Native service Organization for the Virtual service"	);	
			// The native service's organization is converted to its JAXR Organization; values set
			// earlier by a setter or by a previous call are kept.
			setOrganization((Organization) nativeService.getOrganization().getRegistryObject());				
		}
		// Case where version is null.
		if (getVersion() == null) {
			logger.debug("Using the Native service version for the Virtual service");	
			// The user version of the native service becomes the virtual service's version.
			setVersion(nativeService.getUserVersion());				
		}
		// Case when Description is null
		if (getDescription() == null) {
			logger.debug("Using the Native service Description for the Virtual service");	
			// Uses the owner locale for getting the description.
			setDescription(nativeService.getDescription(session.getOwnerLocale()));				
		}
	}

	/**
	 * Deletes the virtual service in case of any failures
	 * 
	 * @param key
	 *            Key of the virtual service to be deleted.
	 * @throws JAXRException 
	 */
	private void deleteVirtualServiceOnFailure(Key key) throws JAXRException  {
		// The single key is wrapped in a collection because deleteObjects takes a collection;
		// failures propagate to the caller's catch, which logs them.
		Collection<Key> serviceKeys = RegistryUtil.getAsCollection(key);
		blcm.deleteObjects(serviceKeys);
	}

	/**
	 * Sets the Enforceacion condition for the EnforceActions 
	 * @param boolean flag
	 */
	public void setEnforceActionCondition(boolean flag) {
		// The flag is kept on the facade shared by this adapter, so it stays set for later calls
		// on the same instance.
		this.facade.setEnforceCondition(flag);
	}

	/**
	 * Reeturns the Enforceacion condition for the EnforceActions 
	 * @return boolean
	 */
	public boolean getEnforceActionCondition() {
		return this.facade.getEnforceCondition();
	}

	/**
	 * 
	 * @param org
	 */
	public void setOrganization(Organization org) {
		// Setting null makes the next creating virtualize fall back to the native service's
		// organization.
		this.vsOrg = org;
	}

	/**
	 * 
	 * @return Organization
	 */
	public Organization getOrganization() {
		return vsOrg;
	}

	/**
	 * 
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @param desc
	 */
	public void setDescription(String desc) {
		this.description = desc;
	}

	private void copyWebServiceAttributeToVirtualService(ServicePair sp) throws JAXRException, CLLException {
		// Uses the adapter's connection to copy attributes from the pair's native service to its
		// virtual service.
		AttributeCopy.copyAll(connection, sp);
	}


	/**
	 * An internal class that bundles a pair of native and virtual service.
	 */
	public static class ServicePair {
		/**
		 * The JAXR and CSOM views of the native service are fixed at construction; the virtual
		 * JAXR service starts as null and is set once it has been created or looked up.
		 */
		private SyneNiaSession session;
		private Service virtualService;
		private Service nativeService;
		private com.zallador.synenia.api.csom.Service nativeCsomService;

		/**
		 * The native service must be a SyneNiaRegistryObjectImpl or the cast fails; its registry
		 * object may still be null, which the callers check.
		 */
		public ServicePair(SyneNiaSession session, com.zallador.synenia.api.csom.Service nativeService) throws CLLException{
			this.session = session;

			this.nativeCsomService = nativeService;
			// The native service must be a SyneNiaRegistryObjectImpl.
			this.nativeService = (Service)((SyneNiaRegistryObjectImpl)nativeService).getRegistryObject();

			this.virtualService = null;
		}

		/**
		 * Casts the JAXR service to the SyneNia registry type, so it fails if the registry object
		 * is not one.
		 */
		public com.synenia.jaxr.infomodel.SyneNiaRegistryObject getNativeService() {
			return (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) this.nativeService;
		}
		public com.zallador.synenia.api.csom.Service getNativeCsomService() {
			return this.nativeCsomService;
		}
		public Service getNativeJaxrService() {
			return this.nativeService;
		}
		public com.synenia.jaxr.infomodel.SyneNiaRegistryObject getVirtualService() {
			return (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) this.virtualService;
		}
		public Service getVirtualJaxrService() {
			return this.virtualService;
		}
		/**
		 * Returns null until setVirtualService has been called; otherwise it looks the service up
		 * by key through the object manager on every call.
		 */
		public SyneNiaRegistryObject getVirtualCsomService() throws CLLException, JAXRException {
			if (this.virtualService == null) {
				return null;
			}
			return (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(this.virtualService.getKey().getId());
		}
		public void setVirtualService(Service virtualService) {
			this.virtualService = virtualService;
		}
		/**
		 * False when no virtual service is set; otherwise it checks one fixed classification key.
		 */
		public boolean isVirtualOData() throws JAXRException {
			return getVirtualService() != null && getVirtualService().isClassifiedWith("uddi:b4924319-5866-11e5-97c6-9af033c02a50");			
		}

		@Override
		public String toString() {
			return "native " + this.nativeService + ", virtual " + this.virtualService;
		}
	}
	/**
	 * A null value turns off the serviceUrl slot update in every virtualize overload.
	 */
	public void setInvokeURL(String invokeURL) {
		this.invokeURL = invokeURL;
	}
	
	public String getInvokeURL() {
		return this.invokeURL;
	}
}
