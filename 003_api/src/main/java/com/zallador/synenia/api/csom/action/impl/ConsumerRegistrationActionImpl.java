/*
 * Registers selected consumer objects against an applied registry asset as a multi-step action
 * driven by repeated executeNextStep calls. The first element of csObjects is the applied asset
 * throughout. The step from INITIAL builds a search for objects of the asset's consumable types
 * and moves to SELECT_CONSUMERS; from there the action either completes by POSTing the consumer
 * ids to the configured REST registration endpoint, or detours through CREATE_NEW_CONSUMER to
 * build a ConsumerApplication asset from caller-supplied enforcement values. Enforcement keys are
 * fetched from the policy gateway and cached by getApplicableEnforcements, and the attribute
 * handlers check that cache before applying a value. A supplied certificate is copied to a
 * temporary file by setEnforcementValues, and that file is deleted at the end of every step, so
 * values must be set before the step that uses them.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.consumerregistration.ConsumerRequestManager;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.common.FileUtils;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;
import com.zallador.synenia.api.activity.CreateAssetActivity;
import com.zallador.synenia.api.activity.impl.ActivityService;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.ConsumeAction;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.CategoryImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.privilege.onboarding.OnboardingRequest;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.soalink.RuntimeFactory;
import com.zallador.synenia.soalink.api.PolicyGatewayManager;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateBasicAuthToken;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public final class ConsumerRegistrationActionImpl extends CSOActionImpl implements ConsumeAction {

	private static final Logger LOGGER = Logger
			.getLogger(ConsumerRegistrationActionImpl.class);

	/**
	 * Header names and the charset used to build the registration POST in
	 * invokeConsumerRegistrationService.
	 */
	private static final String CONTENT_TYPE = "Content-Type";
	private static final String TEXT_PLAIN = "text/plain";
	private static final String STR_AUTHORIZATION = "Authorization";
	private static final String STR_ENCODING_FORMAT = "UTF-8";
	/**
	 * Key into enforcementValues whose value becomes the name of the stored certificate file.
	 */
	private static final String X509_CERTIFICATE_FILENAME = "uddi:6b8ed897-f83e-11e2-afaa-cc584179242c_filename";
	private static final String X509_CERTIFICATE_CONTENT_TYPE = "application/octet-stream";
	/**
	 * Attribute looked up on the ConsumerApplication type; if that type does not define it, the
	 * certificate is not attached.
	 */
	private static final String ATTRIBUTE_CONSUMER_CERTIFICATE = "Consumer Certificate";
	
	/**
	 * Built in init from the session's registry service and used only to test whether a consumer
	 * registration policy exists for an asset.
	 */
	private ConsumerRequestManager consumerRequestManager;

	private RegistryService registryService;

	/**
	 * Lazy cache for getTopLevelConsumableTypes; once filled, even an empty list is returned
	 * without recomputing.
	 */
	private Collection<SyneNiaRegistryObjectType> topLevelConsumableTypes;

	// We use this in STEP 3, to add consumer objects
	private Collection<SyneNiaRegistryObject> consumerObjects;

	// We use this in STEP 2 , to add consumer objects
	private CSOSearch consumableObjectsSearch;

	/**
	 * Null until getApplicableEnforcements runs, then the cached enforcement keys; the IP, token
	 * and certificate handlers test membership in it.
	 */
	private Collection<String> configuredEnforcements;
	
	/**
	 * Keys are attribute QNames or enforcement keys; values are single values, collections, or an
	 * InputStream under the certificate key.
	 */
	private Map<String, Object> enforcementValues;
	
	/**
	 * Both flags are set by performSelectedOption and read in the SELECT_CONSUMERS step; only the
	 * application flag is cleared, after the asset is saved.
	 */
	private boolean shouldCreateNewAsset;

	private boolean shouldCreateApplicationAsset;

	/**
	 * Stays null until createNewConsumerApplicationAsset runs; it is assigned before saving, so it
	 * is set even if a later step throws.
	 */
	private SyneNiaObject newlyCreatedApplicationAsset;
	
	/**
	 * URL-encoded into the reasonForRequest query parameter when the registration request is sent.
	 */
	private String reasonForConsumption;
	
	/**
	 * Temporary copy of the uploaded certificate, read for validation and upload and deleted in
	 * the finally block of every executeNextStep call.
	 */
	private File tempCertificateFile;

	/**
	 * Creates a 'consume' action associated with the specified parent assets.
	 * 
	 * @param session
	 *            The SyneNia session to use for the action.
	 * @param actionItem
	 *            The action item from the the configurator file containing
	 *            details of this action.
	 * @param syneNiaObjects
	 *            The parent assets that will be associated with this action.
	 * @throws CLLException
	 *             if the action cannot be initialized.
	 */
	public ConsumerRegistrationActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem,
			Collection<SyneNiaObject> syneNiaObjects) throws CLLException {
		super(session, actionItem);
		this.csObjects = syneNiaObjects;
		// Any failure during setup, including a failed cast of the session or connection, surfaces
		// as one action exception.
		try {
			init();
		} catch (Exception e) {
			throw ActionException.createActionException("INMCLE0163", e);
		}
	}

	private void init() throws JAXRException, CLLException {
		// Requires the session to be a SyneNiaSessionImpl whose connection is a SyneNiaConnection;
		// the registry service obtained here also serves the JAXR lookups later on.
		SyneNiaSessionImpl syneNiaSession = (SyneNiaSessionImpl) session;
		SyneNiaConnection connection = (SyneNiaConnection) syneNiaSession
				.getConnection();
		this.registryService = connection.getRegistryService();
		this.consumerRequestManager = new ConsumerRequestManager(
				registryService);
	}

	/**
	 * Deprecated; only verifies that the action is in the consumer selection
	 * state.
	 * 
	 * @param consumerApplications
	 *            Ignored.
	 * @throws CLLException
	 *             if the action is not in the consumer selection state.
	 * 
	 **/
	@Override
	@Deprecated
	public void setSelectedConsumerApplications(
			Collection<SyneNiaObject> consumerApplications) throws CLLException {
		// Kept only for interface compatibility: the argument is discarded and nothing is stored.
		verifySetConsumerStateValidity();
	}

	/**
	 * Sets the consumers to be registered for the applied asset.
	 * 
	 * @param consumers
	 *            The consumers of the applied asset for which action request to
	 *            be made
	 * @throws CLLException
	 *             if the action is not in the consumer selection state or a
	 *             consumer is not of a consumable type.
	 * 
	 **/
	@Override
	public void setConsumerObjects(Collection<SyneNiaRegistryObject> consumers)
			throws CLLException {
		verifySetConsumerStateValidity();

		// Verify that all consumers are of a consumable type and set them.
		SyneNiaRegistryObject appliedAsset = (SyneNiaRegistryObject) csObjects
				.iterator().next();
		Collection<SyneNiaRegistryObjectType> consumableTypes = appliedAsset
				.getType().getConsumableTypes();
		SyneNiaRegistryObjectType[] consumableTypesArray = consumableTypes
				.toArray(new SyneNiaRegistryObjectType[consumableTypes.size()]);
		// Throws if the collection is null or empty, or if any consumer's type is not one of the
		// consumable types; consumerObjects keeps its old value on failure.
		verifyROType(consumers, consumableTypesArray);
		this.consumerObjects = consumers;
	}

	@Override
	public CSOSearch getConsumableObjectsSearch() {
		return this.consumableObjectsSearch;
	}

	@Override
	public Collection<SyneNiaRegistryObjectType> getTopLevelConsumableTypes()
			throws CLLException {
		if (topLevelConsumableTypes != null) {
			return topLevelConsumableTypes;
		}

		topLevelConsumableTypes = new ArrayList<SyneNiaRegistryObjectType>();

		SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects
				.iterator().next();

		// Get all consumar types that are consumable for the consumable/applied
		// asset and put them to a map
		Collection<SyneNiaRegistryObjectType> consumableTypes = csro
				.getType().getConsumableTypes();
		// Indexing by id makes the intersection keep the order of ActivityService's asset types.
		// Example: consumable {A, B, C} and asset types [C, X, A] give [C, A].
		Map<String, SyneNiaRegistryObjectType> keyToTypeMap = new HashMap<String, SyneNiaRegistryObjectType>();
		if (RegistryUtil.isNotEmpty(consumableTypes)) {
			for (SyneNiaRegistryObjectType type : consumableTypes) {
				keyToTypeMap.put(type.getId(), type);
			}
		}

		// Go through all top level asset types and add them to the topLevel
		// types array if they are also in the consumar types array.
		// This way we have the top level asset types that can consume
		// the consumable/applied asset.
		ActivityService service = new ActivityService(session);
		Collection<SyneNiaRegistryObjectType> assetTypes = service
				.getAssetTypes();
		if (RegistryUtil.isNotEmpty(assetTypes)) {
			for (SyneNiaRegistryObjectType assetType : assetTypes) {
				String typeKey = assetType.getId();
				if (keyToTypeMap.containsKey(typeKey)) {
					topLevelConsumableTypes.add(keyToTypeMap.get(typeKey));
				}
			}
		}

		return topLevelConsumableTypes;
	}

	@Override
	public boolean isOptionPermitted(RelevantOption option) throws CLLException {
		// Only the two listed options can be permitted; any other option returns false.
		boolean isPermitted = false;

		// Check if the logged in user has the privileges to create assets
		CreateAssetActivity createAssetActivity = (CreateAssetActivity) session
				.getActivityManager().getActivity("Create Assets");
		boolean canLoggedInUserCreateAssets = createAssetActivity.isAllowed();

		// An use should be allowed to create a new asset if:
		// Runtime enforcements are applicable and the type of the applied asset
		// is deployable
		// and the user has the privileges to create assets
		// and there is at least one consumable type for which the applied asset
		// can consume.
		if (option == RelevantOption.CREATE_APPLICATION_ASSET_FOR_RUNTIME_ENFORCEMENTS
				&& canLoggedInUserCreateAssets
				&& isTypeEnabledForDeployment((SyneNiaRegistryObjectType) csObjects
						.iterator().next().getType())
				&& RegistryUtil.isNotEmpty(getApplicableEnforcements())) {
			isPermitted = true;
		} else if (option == RelevantOption.CREATE_OTHER_CONSUMER_ASSETS
				&& canLoggedInUserCreateAssets
				&& RegistryUtil.isNotEmpty(getTopLevelConsumableTypes())) {
			isPermitted = true;
		}

		return isPermitted;
	}

	@Override
	public void performSelectedOption(RelevantOption option) {
		// Sets one flag per call and never clears either, so a later call can add the second flag.
		if (option == RelevantOption.CREATE_APPLICATION_ASSET_FOR_RUNTIME_ENFORCEMENTS) {
			this.shouldCreateApplicationAsset = true;
		} else if (option == RelevantOption.CREATE_OTHER_CONSUMER_ASSETS) {
			this.shouldCreateNewAsset = true;
		}
	}

	@Override
	public Collection<String> getApplicableEnforcements() throws CLLException {

		if (configuredEnforcements != null) {
			return configuredEnforcements;
		}

		// Seeded with an empty list so that a gateway failure before the enquiry still leaves a
		// non-null, cached result.
		configuredEnforcements = new ArrayList<String>();

		SyneNiaConnection connection = (SyneNiaConnection) session
				.getConnection();
		SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject) csObjects
				.iterator().next();

		try {
			PolicyGatewayManager pgManager = RuntimeFactory
					.getPolicyGatewayManager(connection);
			VirtualServiceEnquiryManager virtualServiceEnquiryManager = pgManager
					.getEnquiryManager();
			// The applied asset's registry object must be a JAXR Service for the gateway enquiry.
			Service vsService = (Service) syneNiaRegistryObject
					.getRegistryObject();
			// Replaces the seed list with the gateway's collection, which the next lines extend in
			// place with the identify-consumer condition.
			this.configuredEnforcements = virtualServiceEnquiryManager
					.getApplicableRequireActions(vsService);
			EvaluateIdentifyConsumer evaluateIdentifyConsumer = virtualServiceEnquiryManager
					.getEvaluateIdentifyConsumer(vsService);
			if (evaluateIdentifyConsumer != null) {
				configuredEnforcements.add(evaluateIdentifyConsumer
						.getEnforcementCondition());
			}
		} catch (JAXRException | PolicyException e) {
			// Errors are only logged; whatever was collected so far stays cached and is returned.
			LOGGER.error(e);
		}

		return configuredEnforcements;
	}

	@Override
	public boolean isDonotIdentifyToken() throws CLLException {

		// Queried fresh on each call rather than cached; true only when a basic-auth token's
		// identify type is exactly "donotidentify", and any gateway error yields false.
		try {
			VirtualServiceEnquiryManager virtualServiceEnquiryManager = RuntimeFactory
					.getPolicyGatewayManager(session.getConnection())
					.getEnquiryManager();
			Service vsService = (Service) ((SyneNiaRegistryObject) csObjects
					.iterator().next()).getRegistryObject();

			EvaluateIdentifyConsumer evaluateIdentifyConsumer = virtualServiceEnquiryManager
					.getEvaluateIdentifyConsumer(vsService);

			if (evaluateIdentifyConsumer == null) {
				return false;
			}

			EvaluateBasicAuthToken evaluateBasicAuthToken = evaluateIdentifyConsumer
					.getBasicAuthToken();

			if (evaluateBasicAuthToken != null) {

				String identifyType = evaluateBasicAuthToken.getIdentifyType();
				if ("donotidentify".equals(identifyType)) {
					return true;
				}
			}
		} catch (JAXRException | PolicyException e) {
			LOGGER.error(e);
		}

		return false;
	}

	@Override
	public boolean isAuthenticateUser() throws CLLException {

		// Same lookup as isDonotIdentifyToken, but true only when the basic-auth token exists and
		// reports that it validates.
		try {
			VirtualServiceEnquiryManager virtualServiceEnquiryManager = RuntimeFactory
					.getPolicyGatewayManager(session.getConnection())
					.getEnquiryManager();
			Service vsService = (Service) ((SyneNiaRegistryObject) csObjects
					.iterator().next()).getRegistryObject();

			EvaluateIdentifyConsumer evaluateIdentifyConsumer = virtualServiceEnquiryManager
					.getEvaluateIdentifyConsumer(vsService);

			if (evaluateIdentifyConsumer == null) {
				return false;
			}

			EvaluateBasicAuthToken evaluateBasicAuthToken = evaluateIdentifyConsumer
					.getBasicAuthToken();

			if (evaluateBasicAuthToken != null
					&& evaluateBasicAuthToken.isValidate()) {
				return true;
			}
		} catch (JAXRException | PolicyException e) {
			LOGGER.error(e);
		}

		return false;
	}

	@Override
	public void setEnforcementValues(Map<String, Object> enforcementValues) {
		
		// The map is kept by reference, so later changes by the caller are visible to the creation
		// step.
		this.enforcementValues = enforcementValues;

		// The stream under the certificate key is copied to a temporary file for later parsing and
		// upload; an IOException is only logged and leaves the previous file reference in place.
		try {
			String copyToTempfile = FileUtils.copyToTempfile(
					(InputStream) this.enforcementValues
							.get("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c"),
					"tmp");
			tempCertificateFile = new File(copyToTempfile);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}

	}

	@Override
	public SyneNiaObject getNewlyCreatedApplicationAsset() {
		return this.newlyCreatedApplicationAsset;
	}

	/**
	 * Determines whether a consumer registration action is allowed
	 * 
	 * @throws CLLException
	 *             if an error occurs while obtaining context information, such
	 *             as the current logged-in user.
	 * @return A value that indicates if the consumer registration action is
	 *         allowed for a user
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		// Guests are refused before any object checks, so an empty object set is never reported to
		// them.
		if (this.loggedinUser.isGuest()) {
			return false;
		}

		if (csObjects == null || csObjects.isEmpty()) {
			throw new ActionException(new CLLMessage("INMCLE0107",
					this.session.getOwnerLocale(),
					new Object[] { "SyneNiaObject" }));
		}

		// With a single object, only the pending check applies; the registration-policy filter
		// below runs only for several objects.
		if (csObjects.size() == 1) {
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects
					.iterator().next();
			// LCM "Pending" asset cannot be registered as consumer
			LCMStateAssignment lcmAssignment = csro.getLCMAssignment();
			if (lcmAssignment != null && lcmAssignment.isPending()) {
				return false;
			}
		}

		if (csObjects.size() > 1) {
			// Several objects are filtered in place, so each call to isAllowed, which
			// executeNextStep makes at every step, can shrink csObjects.
			CSOActionUtils.pruneUnavailableCSO(session, csObjects);

			Iterator<SyneNiaObject> iterator = csObjects.iterator();
			while (iterator.hasNext()) {
				SyneNiaObject syneNiaObject = iterator
						.next();
				SyneNiaRegistryObject csro = (SyneNiaRegistryObject) syneNiaObject;
				LCMStateAssignment lcmAssignment = csro.getLCMAssignment();

				// Remove "LCM State = Pending" Assets from consumable assets
				// list
				if (lcmAssignment != null && lcmAssignment.isPending()) {
					// Objects are collected in skippedObjects and removed after the loop, because
					// removing while iterating would break the iterator.
					skippedObjects.add(syneNiaObject);
					continue;
				}

				// Removing "consumer registration not enabled" assets from
				// consumable assets list
				if (!checkRegisterAsConsumerPolicy(csro)) {
					skippedObjects.add(syneNiaObject);
				}

			}
			csObjects.removeAll(skippedObjects);
		}

		// Gateway asset of any type cannot be registered as a consumer.
		for (SyneNiaObject csObject : csObjects) {
			if (TypeUtils.isAnyGateway(csObject.getType().getId())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * True when a registration policy exists for the object; otherwise true only if the logged-in
	 * user can modify it. Any exception is logged and treated as false.
	 */
	private boolean checkRegisterAsConsumerPolicy(SyneNiaRegistryObject csro)
			throws CLLException {
		RegistryObject registryObject = getJAXRObjectFromCLLObject(csro);
		try {
			if (consumerRequestManager
					.isConsumerRegistrationPolicyExists(registryObject)) {
				return true;
			}
			if (!loggedinUser.canModify(csro))
				return false;

			return true;
		} catch (Exception e) {
			LOGGER.error(e);
		}
		return false;
	}

	@Override
	public String executeNextStep() throws CLLException {
		try {
			// When the action is not allowed, no step runs and the unchanged state is returned,
			// though the temporary certificate is still deleted.
			if (isAllowed()) {
				if (currentState.equals(ActionStateEnum.INITIAL)) {
					SyneNiaSessionImpl syneNiaSession = (SyneNiaSessionImpl) this.session;
					// The session is synced before the search is built, so the search reflects the
					// current registry content.
					syneNiaSession.sync();

					createConsumableObjectsSearch();
					this.currentState = ActionStateEnum.SELECT_CONSUMERS;

				} else if (currentState.equals(ActionStateEnum.SELECT_CONSUMERS)) {

					// The if block is executed if the user clicked the create
					// new assets link to create another asset for the consuming
					// Or clicked the create application asset.
					//
					// else part clicked the next button and all he consumers
					// were added. Now we need to complete the action item
					if (shouldCreateNewAsset || shouldCreateApplicationAsset) {
						// With the application-asset option, the recursive call runs the
						// CREATE_NEW_CONSUMER step inside this same call.
						this.currentState = ActionStateEnum.CREATE_NEW_CONSUMER;
						if (shouldCreateApplicationAsset) {

							// We can create only one application asset.So after
							// the application asset creation this
							// flag should be reset to false.
							// We should not reset this flag when we create
							// other consumable assets.
							executeNextStep();
						}
					} else {
						// If complete throws, the state stays SELECT_CONSUMERS so the caller can
						// fix the consumers and retry.
						complete();
						this.currentState = ActionStateEnum.COMPLETED;
					}

				} else if (currentState.equals(ActionStateEnum.CREATE_NEW_CONSUMER)) {
					// Without an application-asset request, reaching this state simply ends the
					// action.
					if (shouldCreateApplicationAsset) {
						createNewConsumerApplicationAsset();
					} else {
						this.currentState = ActionStateEnum.COMPLETED;
					}
				} else {

					// An invalid certificate returns to the consumer selection;
					// any other state is unexpected here.
					if (currentState.equals(ActionStateEnum.INVALID_CERTIFICATE)) {
						// Going back through SELECT_CONSUMERS with the application flag still set
						// retries asset creation, e.g. INVALID_CERTIFICATE to SELECT_CONSUMERS to
						// CREATE_NEW_CONSUMER in one call.
						currentState = ActionStateEnum.SELECT_CONSUMERS;
						executeNextStep();
						return getCurrentState();
					}

					// Reached for any other state, including COMPLETED, so stepping a finished
					// action throws.
					CLLMessage msg = new CLLMessage("INMCLE0157",
							this.session.getOwnerLocale(), new Object[] {
									this.getCurrentState(), "executeNextStep" });
					throw new CLLException(msg);
				}
			}
		} catch (CLLException e) {
			// CLLExceptions pass through unchanged; every other exception, such as an IOException
			// from the HTTP call, is wrapped.
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0165", e,
					new Object[] {});
		} finally {
			// Runs after every step, so a certificate set by setEnforcementValues is usable only
			// by the very next step; delete also returns false when the file is already gone.
			if (this.tempCertificateFile != null) {
				boolean isFileDeleted = this.tempCertificateFile.delete();

				if (isFileDeleted != true) {
					LOGGER.error("Deletion of the following file failed : "
							+ this.tempCertificateFile.getAbsolutePath());
				}

			}

		}

		return getCurrentState();
	}

	/**
	 * Builds one search scope over the consumable types, an ascending name sort and a fixed list
	 * of result columns, and stores the search for getConsumableObjectsSearch.
	 */
	private void createConsumableObjectsSearch() throws CLLException,
			JAXRException {

		CSOSearchManager searchManager = session
				.getSyneNiaObjectSearchManager();

		List<CSOSearchScope> searchScopes = createUserSearchScopes(searchManager);

		List<CSOSortSpecifier> sortSpecifiers = createSortSpecifiers(searchManager);

		List<SyneNiaObjectAttribute> resultAttributes = createResultAttributes(searchManager);

		consumableObjectsSearch = searchManager.createSearch();
		consumableObjectsSearch.setSearchScopes(searchScopes);
		consumableObjectsSearch.setSortSpecifier(sortSpecifiers);
		consumableObjectsSearch.setResultAttributes(resultAttributes);
	}

	private List<CSOSearchScope> createUserSearchScopes(
			CSOSearchManager searchManager) throws CLLException, JAXRException {
		SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects
				.iterator().next();
		Collection<SyneNiaRegistryObjectType> consumableTypes = csro
				.getType().getConsumableTypes();

		// An applied asset whose type has no consumable types cannot proceed, and the error names
		// that type.
		if (RegistryUtil.isEmpty(consumableTypes)) {
			CLLMessage message = new CLLMessage("INMCLE0422",
					this.loggedinUserLocale,
					new Object[] { csro.getType().getName(
							this.loggedinUserLocale) });
			throw new CLLException(message);
		}

		CSOSearchScope consumableTypesScope = searchManager
				.createSearchScope(consumableTypes);
		consumableTypesScope
				.setExcludedCategories(getCategoriesForExclusion(consumableTypes));
		List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
		searchScopes.add(consumableTypesScope);
		return searchScopes;
	}

	private Collection<Category> getCategoriesForExclusion(
			Collection<SyneNiaRegistryObjectType> objectTypes)
			throws CLLException, JAXRException {
		// One fixed category is excluded in every case, even when the type list is empty.
		Collection<Category> subtypes = new ArrayList<Category>();
		subtypes.add((Category) session.getSyneNiaObjectManager().getObject(
				"uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00"));
		if (RegistryUtil.isEmpty(objectTypes)) {
			// Nothing to exclude but still excude devices
			return subtypes;
		}

		/**
		 * We exclude derived types if and only if their basetypes are present
		 * in the initial collection of the object types
		 */
		Collection<String> objectTypeIds = new ArrayList<String>();
		for (SyneNiaRegistryObjectType objectType : objectTypes) {
			objectTypeIds.add(objectType.getId());
		}

		SyneNiaQueryManager businessQueryManager = (SyneNiaQueryManager) this.registryService
				.getBusinessQueryManager();
		for (SyneNiaRegistryObjectType objectType : objectTypes) {

			// Also exclude devices
			if (objectType.getId().equals(
					"uddi:6758ba09-aa38-f064-86bf-aa78e040f316")) {
				subtypes.add((Category) session.getSyneNiaObjectManager()
						.getObject("uddi:d3146e0f-0a26-11de-a069-fc9adc8a523c"));
			}

			Concept concept = (Concept) objectType.getRegistryObject();
			// The type description is looked up by the concept's value, and only base types
			// contribute exclusions.
			SyneNiaTypeDescription typeDescription = businessQueryManager
					.getTypeDescription(concept.getValue());
			if (typeDescription.isBaseType()) {
				SyneNiaBaseTypeDescription baseType = (SyneNiaBaseTypeDescription) typeDescription;
				Collection<SyneNiaVirtualTypeDescription> virtualTypes = baseType
						.getVirtualTypes();

				if (RegistryUtil.isEmpty(virtualTypes)) {
					continue;
				}
				// A virtual type is excluded only if it is not itself consumable. Example: base T
				// has virtual types V1 and V2 and the list holds T and V1, so only V2 is excluded.
				for (SyneNiaVirtualTypeDescription virtualType : virtualTypes) {
					Concept virtualTypeConcept = virtualType.getConcept();
					if (!objectTypeIds.contains(virtualTypeConcept.getKey()
							.getId())) {
						subtypes.add(new CategoryImpl(this.session,
								virtualTypeConcept));
					}
				}
			}

		}
		return subtypes;
	}

	private List<CSOSortSpecifier> createSortSpecifiers(
			CSOSearchManager searchManager) throws CLLException {
		CSOSortSpecifier nameSortSpecifier = null;

		// If several attributes carry the name QName, the last match wins; with no match the sort
		// list is empty.
		List<SyneNiaObjectAttribute> commonAttributes = searchManager
				.getCommonAttributes();
		for (SyneNiaObjectAttribute syneNiaObjectAttribute : commonAttributes) {
			if ("{http://namespaces.SyneNia.com/Schema/jaxr}name"
					.equals(syneNiaObjectAttribute.getQName().toString())) {
				nameSortSpecifier = searchManager.createSortSpecifier(
						syneNiaObjectAttribute,
						CSOSortSpecifier.Direction.SORT_ASCENDING);
			}
		}

		List<CSOSortSpecifier> sortSpecifiers = new ArrayList<CSOSortSpecifier>();
		if (nameSortSpecifier != null) {
			sortSpecifiers.add(nameSortSpecifier);
		}
		return sortSpecifiers;
	}

	private List<SyneNiaObjectAttribute> createResultAttributes(
			CSOSearchManager searchManager) throws CLLException {

		List<SyneNiaObjectAttribute> commonAttributes = searchManager
				.getCommonAttributes();

		SyneNiaObjectAttribute nameAttribute = null;
		SyneNiaObjectAttribute assetTypeAttribute = null;
		SyneNiaObjectAttribute submittingOrganizationAttribute = null;
		SyneNiaObjectAttribute versionAttribute = null;
		SyneNiaObjectAttribute ownerAttribute = null;

		// Columns are matched by QName in any order, but the result order below is fixed: name,
		// type, version, submitting organization, owner, skipping any not found.
		for (SyneNiaObjectAttribute commonAttribute : commonAttributes) {
			if ("{http://namespaces.SyneNia.com/Schema/jaxr}name"
					.equals(commonAttribute.getQName().toString())) {
				nameAttribute = commonAttribute;
			}

			else if ("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization"
					.equals(commonAttribute.getQName().toString())) {
				submittingOrganizationAttribute = commonAttribute;
			}

			else if ("{http://namespaces.SyneNia.com/Schema/jaxr}type"
					.equals(commonAttribute.getQName().toString())) {
				assetTypeAttribute = commonAttribute;
			}

			else if ("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion"
					.equals(commonAttribute.getQName().toString())) {
				versionAttribute = commonAttribute;
			}

			else if ("{http://namespaces.SyneNia.com/Schema/jaxr}owner"
					.equals(commonAttribute.getQName().toString())) {
				ownerAttribute = commonAttribute;
			}
		}

		List<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();

		if (nameAttribute != null) {
			resultAttributes.add(nameAttribute);
		}

		if (assetTypeAttribute != null) {
			resultAttributes.add(assetTypeAttribute);
		}

		if (versionAttribute != null) {
			resultAttributes.add(versionAttribute);
		}

		if (submittingOrganizationAttribute != null) {
			resultAttributes.add(submittingOrganizationAttribute);
		}

		if (ownerAttribute != null) {
			resultAttributes.add(ownerAttribute);
		}

		return resultAttributes;
	}

	private RegistryObject getJAXRObjectFromCLLObject(
			SyneNiaObject syneNiaObject) throws CLLException {
		// Any lookup failure is wrapped, so callers see only a CLLException.
		String id = syneNiaObject.getId();
		RegistryObject registryObject = null;
		try {
			BusinessQueryManager businessQueryManager = this.registryService
					.getBusinessQueryManager();
			registryObject = businessQueryManager.getRegistryObject(id);
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0165", e,
					new Object[] {});
		}
		return registryObject;
	}

	private void complete() throws CLLException, IOException {
		// At least one consumer must have been set through setConsumerObjects before completion.
		if (this.consumerObjects.isEmpty()) {
			throw CLLException.createCLLException("INMCLE0193", new Exception(),
					new Object[] {});
		}

		// The HTTP status returned here is not inspected; a failing status surfaces as an
		// IOException from reading the response.
		invokeConsumerRegistrationService();
	}

	/**
	 * Sends a POST to endpoint/assetId?consumer=...&reasonForRequest=... Example: asset X,
	 * consumers c1 and c2 and reason "need access" give
	 * .../X?consumer=c1&consumer=c2&reasonForRequest=need+access.
	 */
	private int invokeConsumerRegistrationService() throws CLLException,
			IOException {

		OutputStreamWriter osw = null;
		BufferedReader in = null;

		SyneNiaRegistryObject appliedAsset = (SyneNiaRegistryObject) csObjects
				.iterator().next();

		try {

			INMConfiguration inmConfiguration = INMConfiguration.getInstance();

			StringBuilder consRegistrationBuilder = new StringBuilder();

			// http(s)://host:port/SyneNia/REST/
			final String consumerRegSrvEndpoint = inmConfiguration
					.getConsumerRegistrationServiceEndpoint();
			consRegistrationBuilder.append(consumerRegSrvEndpoint);
			consRegistrationBuilder.append("/");
			consRegistrationBuilder.append(appliedAsset.getId());
			consRegistrationBuilder.append("?");
			consRegistrationBuilder.append(getConsumerIdsAsQueryParamValue());
			consRegistrationBuilder.append("&");
			consRegistrationBuilder.append(getReasonForRequestQueryParameter());


			URL promotionURL = new URL(consRegistrationBuilder.toString());
			LOGGER.debug("invokeConsumerRegistrationService: " + promotionURL);

			// For an http or https endpoint the cast succeeds, and the connection is opened
			// without any request being sent yet.
			HttpURLConnection conn = (HttpURLConnection) promotionURL
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty(CONTENT_TYPE, TEXT_PLAIN);
			// The Authorization header is derived from the current session, so the request is sent
			// as the logged-in user.
			conn.setRequestProperty(STR_AUTHORIZATION,
					BasicAuth.encode(this.session));
			conn.setRequestMethod("POST");

			// The writer is flushed without writing anything, so the POST body is empty and all
			// data travels in the query string.
			osw = new OutputStreamWriter(conn.getOutputStream(),
					STR_ENCODING_FORMAT);
			osw.flush();
			in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), STR_ENCODING_FORMAT));
			// The payload is read only so it can be logged; line breaks are dropped when it is
			// joined.
			String line = in.readLine();
			StringBuilder sb = new StringBuilder(512);
			while (line != null) {
				sb.append(line);
				line = in.readLine();
			}

			int rsp = conn.getResponseCode();
			LOGGER.debug("invokeConsumerRegistrationService: rsp: " + rsp
					+ ", payload: " + sb);

			return rsp;
		} finally {
			// Both streams are closed whether the call succeeds or throws.
			if (osw != null) {
				osw.close();
			}
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Builds one pair per consumer joined by '&'; ids are not URL-encoded. Example: [c1, c2] gives
	 * consumer=c1&consumer=c2.
	 */
	private String getConsumerIdsAsQueryParamValue() throws CLLException {
		Collection<String> consumerIds = new ArrayList<String>();
		for (SyneNiaRegistryObject consumer : this.consumerObjects) {
			consumerIds.add("consumer=" + consumer.getId());
		}
		return StringUtils.join(consumerIds, "&");
	}

	/**
	 * Always returns the parameter name; with a null or empty reason the value is empty, as in
	 * "reasonForRequest=".
	 */
	private String getReasonForRequestQueryParameter() {
		StringBuilder builder = new StringBuilder("reasonForRequest");
		builder.append("=");
		try {

			if(RegistryUtil.isNotEmpty(this.reasonForConsumption)) {
				builder.append(URLEncoder.encode(this.reasonForConsumption,
						STR_ENCODING_FORMAT));
			}

		} catch (UnsupportedEncodingException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return builder.toString();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Steps until COMPLETED or until a step changes neither the state nor the creation flag,
		// for example when isAllowed is false or enforcement values are missing in
		// CREATE_NEW_CONSUMER.
		while (currentState != ActionStateEnum.COMPLETED) {
			ActionStateEnum previousState = currentState;
			boolean previousCreateFlag = shouldCreateApplicationAsset;
			executeNextStep();
			// A step that changes nothing cannot bring the action any closer to completion.
			if (currentState == previousState
					&& shouldCreateApplicationAsset == previousCreateFlag) {
				break;
			}
		}
		return getCurrentState();
	}

	@Override
	public String cancel() throws CLLException {
		// Ends the action without sending any registration request or saving any asset.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// With no objects the type check is skipped and stays true, so the result depends only on
		// isEnforceLocked.
		boolean hasConsumingTypes = true;
		if (RegistryUtil.isNotEmpty(csObjects)) {

			SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects
					.iterator().next();
			Collection<SyneNiaRegistryObjectType> consumingTypes = csro.getType()
					.getConsumableTypes();
			hasConsumingTypes = RegistryUtil.isNotEmpty(consumingTypes);

		}
		return isEnforceLocked() && hasConsumingTypes;
	}

	/**
	 * Consumers may be set only while the action waits in SELECT_CONSUMERS; the error reports both
	 * the current and the required state.
	 */
	private void verifySetConsumerStateValidity() throws CLLException {
		boolean validState = this.currentState
				.equals(ActionStateEnum.SELECT_CONSUMERS);
		if (!validState) {
			String currentState = this.currentState.getValue();
			String requiredState = ActionStateEnum.SELECT_CONSUMERS.getValue();
			throw CLLException.createCLLException("INMCLE0192",
					new Exception(), new Object[] { currentState,
							requiredState });
		}
	}

	private void verifyROType(
			Collection<SyneNiaRegistryObject> syneNiaObjects,
			SyneNiaRegistryObjectType... types) throws CLLException {
		// An empty type list is rejected before the objects are examined, so nothing can match an
		// empty set.
		boolean InvalidTypes = (types == null) || (types.length == 0);
		if (InvalidTypes) {
			throw CLLException.createCLLException("INMCLE0166",
					new Exception(), new Object[] {});
		}

		if (syneNiaObjects == null || syneNiaObjects.isEmpty()) {
			throw CLLException.createCLLException("INMCLE0193",
					new Exception(), new Object[] {});
		}

		// Each object's type must equal one of the allowed types; the first mismatch throws with
		// that object's first name value and the allowed schema names, as in "{A, B}".
		for (SyneNiaObject syneNiaObject : syneNiaObjects) {
			SyneNiaRegistryObjectType syneNiaObjectType = (SyneNiaRegistryObjectType) syneNiaObject
					.getType();
			boolean equals = false;
			for (@SuppressWarnings("rawtypes")
			SyneNiaRegistryObjectType type : types) {
				equals = syneNiaObjectType.equals(type);
				if (equals) {
					break;
				}
			}
			if (!equals) {
				List<String> typeNames = new ArrayList<String>();
				for (@SuppressWarnings("rawtypes")
				SyneNiaRegistryObjectType type : types) {
					typeNames.add(type.getSchemaName());
				}
				String allTypes = "{" + StringUtils.join(typeNames, ", ") + "}";
				String name = (String) syneNiaObject
						.getAttributeValue(
								"{http://namespaces.SyneNia.com/Schema/jaxr}name")
						.iterator().next();
				throw CLLException.createCLLException("INMCLE0191",
						new Exception(), new Object[] { name, allTypes });
			}
		}
	}

	private void createNewConsumerApplicationAsset() throws CLLException {

		// An unparsable certificate creates nothing and leaves the application flag set, so the
		// next step returns here through SELECT_CONSUMERS.
		if (!isX509CertificateValid()) {
			this.currentState = ActionStateEnum.INVALID_CERTIFICATE;
			return;
		}
		
		// Without values the state stays CREATE_NEW_CONSUMER, which makes finishAllSteps stop on
		// the unchanged state.
		if(RegistryUtil.isEmpty(this.enforcementValues)) {
			return;
		}
		
		SyneNiaObjectTypeManager typeManager = session
				.getSyneNiaObjectTypeManager();
		SyneNiaObjectManager objectManager = session
				.getSyneNiaObjectManager();


		final String applicationAsset = "{http://namespaces.SyneNia.com/Schema}ConsumerApplication";
		SyneNiaObjectType applicationType = typeManager.getType(applicationAsset);
		// The new asset exists only in memory until saveObjects; the handlers below fill its
		// attributes first.
		this.newlyCreatedApplicationAsset = objectManager.createObject(applicationType);
		
		Collection<Object> identificationTokens = new ArrayList<Object>(); 
		
		// Keys not listed in the switch are ignored. The certificate entry's own value is not
		// used, because the upload reads the temporary file.
		for (Entry<String, Object> entry : this.enforcementValues.entrySet()) {
			
			final String attributeName = entry.getKey();
			
			switch (attributeName) {
			
			case "{http://namespaces.SyneNia.com/Schema/jaxr}name":
			case "{http://namespaces.SyneNia.com/Schema/jaxr}description":
			case "{http://namespaces.SyneNia.com/Schema/jaxr}userVersion":
				//Single value; 
				this.newlyCreatedApplicationAsset.setAttributeValue(attributeName,
						Arrays.asList(entry.getValue()));
				break;
			case "{http://namespaces.SyneNia.com/Schema}fromIPAddress":
			case "{http://namespaces.SyneNia.com/Schema}toIPAddress":	
			case "{http://namespaces.SyneNia.com/Schema}fromIPV6Address":
			case "{http://namespaces.SyneNia.com/Schema}toIPV6Address":	
				handleIpAddresses(entry.getValue(), attributeName);
				break;
			case "uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52":	
			case "uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837":
			case "uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9":
			case "uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22":	
				handleIdentificationTokens(identificationTokens, entry.getValue(), attributeName);
				break;
			case "uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c":
				handleX509CertificateFile();
				break;
			}
			
		}
		
		// Tokens from all token keys are gathered and set once after the loop, so the map's
		// iteration order does not matter.
		if(!identificationTokens.isEmpty()) {
			this.newlyCreatedApplicationAsset.setAttributeValue(
					"{http://namespaces.SyneNia.com/Schema}identificationToken",
					identificationTokens);
		}
		
		objectManager.saveObjects(Arrays
				.asList(new SyneNiaObject[] { this.newlyCreatedApplicationAsset }));
		// After saving, control returns to consumer selection so the new asset can be chosen;
		// clearing the values makes a later validation pass without a certificate check.
		this.currentState = ActionStateEnum.SELECT_CONSUMERS;
		this.shouldCreateApplicationAsset = false;
		this.enforcementValues = null;
	}

	private void handleIpAddresses(Object value, String attributeName) throws CLLException {
		// Assign IP addresses only if the policy is configured
		if (configuredEnforcements
				.contains("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c")) {
			if(value instanceof Collection<?>   ) {
				Collection<Object> attrValues = (Collection<Object>)value;
				this.newlyCreatedApplicationAsset.setAttributeValue(attributeName, attrValues);
			}
		}
	}

	private void handleIdentificationTokens(
			Collection<Object> identificationTokens, Object tokenValue, String attributeName) {
		// A token is kept only when its own key is a configured enforcement and its value is a
		// collection.
		if (configuredEnforcements.contains(attributeName)) {
			if(tokenValue instanceof Collection<?>   ) {
				@SuppressWarnings("unchecked")
				Collection<Object> attrValues = (Collection<Object>)tokenValue;
				identificationTokens.addAll(attrValues);
			}
		}
	}

	/**
	 * Returns true unless a certificate is both supplied and enforced and then fails to parse;
	 * with no certificate supplied the result is true.
	 */
	private boolean isX509CertificateValid() {

		boolean isValidCertificate = true;
		if (this.enforcementValues != null
				&& configuredEnforcements
						.contains("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c")
				&& this.enforcementValues
						.get("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c") != null) {

			// Reads the temporary copy made by setEnforcementValues rather than the map's stream.
			try (InputStream certificateStream = new FileInputStream(
					this.tempCertificateFile);) {

				// A valid X509 certificate can be parsed without any exceptions
				CertificateFactory certificateFactory = CertificateFactory
						.getInstance("X.509");
				// Only successful parsing matters; the encoded bytes are discarded.
				certificateFactory.generateCertificate(certificateStream)
						.getEncoded();

			} catch (CertificateException | IOException e) {
				LOGGER.error(e.getMessage(), e);
				isValidCertificate = false;
			}

		}

		return isValidCertificate;
	}
	

	private void handleX509CertificateFile () throws CLLException {
		final String x509Certificate = "uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c";

		// The certificate is uploaded only when the certificate enforcement is configured for the
		// applied asset.
		if (!configuredEnforcements.contains(x509Certificate)) {
			return;
		}
		
		SyneNiaObjectTypeManager typeManager = session
				.getSyneNiaObjectTypeManager();
		SyneNiaObjectManager objectManager = session
				.getSyneNiaObjectManager();


		final String applicationAsset = "{http://namespaces.SyneNia.com/Schema}ConsumerApplication";
		SyneNiaObjectType applicationType = typeManager.getType(applicationAsset);
		
		final String syneNiaRepositoryFolder = "{http://namespaces.SyneNia.com/Schema}SyneNiaRepositoryFile";
		SyneNiaObjectType fileType = typeManager.getType(syneNiaRepositoryFolder);
		
		// The file is read fully into memory while it still exists, since the step's finally block
		// deletes it.
		try  ( InputStream certStream  = new ByteArrayInputStream(
				Files.readAllBytes(this.tempCertificateFile.toPath()));) {
			
			// The repository file is named from the filename entry in enforcementValues and stored
			// as a binary stream; it is saved only through the application asset's attribute.
			SyneNiaFile certificateFile =  (SyneNiaFile) objectManager.createObject(fileType);
			certificateFile.setInputStream(certStream);
			
			String certificateName = (String)this.enforcementValues.get(X509_CERTIFICATE_FILENAME);
			certificateFile.setName(certificateName);
			certificateFile.setContentType(X509_CERTIFICATE_CONTENT_TYPE);
			
			SyneNiaObjectAttribute consumerCertificateAttribute = applicationType.getAttribute(ATTRIBUTE_CONSUMER_CERTIFICATE);
			
			if(consumerCertificateAttribute != null) {
				Collection<Object> certCollection = new ArrayList<Object>();
				certCollection.add(certificateFile);
				this.newlyCreatedApplicationAsset.setAttributeValue(consumerCertificateAttribute,certCollection);
			}
			
			
		}
		 catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		
	}

	@Override
	public boolean hasOauth2KeyGeneratorPolicy() {
		// Both key-generator checks always report false for this registration action.
		return false;
	}

	@Override
	public boolean hasApiKeyGeneratorPolicy() {
		return false;
	}

	@Override
	public void setConsumerName(String consumerName) {
		// releveant only for SelfRegistration option.
	}

	@Override
	public void setApiKeyRequested(boolean isApiKeyRequested) {
		// relevant only for SelfRegistration option.
	}

	@Override
	public void setOnboardingRequest(OnboardingRequest onboardingRequest) {
		// relevant only for SelfRegistration option.
	}

	@Override
	public void setConsumptionReason(String reason) {
		// Stored for use when complete builds the request; it can be set at any point before the
		// completing step.
		this.reasonForConsumption = reason;
	}

	@Override
	public boolean isUserOnboarded(String email) {
		//relevant only for SelfRegistration option.
		return false;
	}

	@Override
	public void setEmailAddress(String email) {
		// relevant only for SelfRegistration option.
	}

	@Override
	public void setMailMeAPIKey(boolean isMailMeAPIKey) {
		// relevant only for SelfRegistration option.
	}
}
