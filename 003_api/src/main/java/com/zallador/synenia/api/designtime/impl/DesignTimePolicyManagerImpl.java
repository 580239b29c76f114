/*
 * Looks up registry data for design-time policy editing through the session: policy action
 * templates that match given object and event types, object-type and event-type categories,
 * lifecycle models, organizations, attributes, lifecycle stages, generic profiles and email
 * template names. Most methods fetch JAXR concepts or registry objects by key, then re-read each
 * one through the session's SyneNiaObjectManager to return API objects, dropping results of the
 * wrong type. The manager fields are filled from the session inside the public methods, and the
 * private helpers that read them work only after those assignments. JAXR, policy and lifecycle
 * errors are wrapped in CLLException with code INMCLE0050. Other methods convert dates to and from
 * XML strings, fetch a password through a password manager built from files, and check whether a
 * JAXR connection can be opened for a URL.
 */
package com.zallador.synenia.api.designtime.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.synenia.lcmapi.LCMException;
import com.synenia.passman.SyneNiaPasswordManager;
import com.synenia.passman.SyneNiaPasswordManagerFactory;
import com.synenia.policy.PolicyUtil;
import com.synenia.util.RepositoryConnector;
import com.zallador.synenia.api.activity.impl.ActivityService;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMStage;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.impl.PredicateUtils;
import com.zallador.synenia.api.csom.util.SyneNiaProfileUtils;
import com.zallador.synenia.api.designtime.DesignTimePolicyManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.model.PolicyType;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.PasswordAuthentication;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.wvcm.Folder;
import javax.wvcm.Location;
import javax.wvcm.PropertyNameList;
import javax.wvcm.Provider;
import javax.wvcm.Resource;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryEntry;

import org.apache.log4j.Logger;

/**
 * Holds one session and builds its helper objects from it, so every lookup runs under that
 * session's owner, locale and connection.
 */
public class DesignTimePolicyManagerImpl implements DesignTimePolicyManager{
	
	private SyneNiaSession	session;
	/**
	 * The next three fields are not set by the constructor; getApplicablePolicyActionTemplates and
	 * getApplicableLCModels assign all three, and getPolicyActionTemplateById assigns only the
	 * object manager. Calls on one instance from several threads write the same fields.
	 */
	private SyneNiaObjectManager syneNiaObjectManager;
	private BusinessQueryManager businessQueryManager;
	private SyneNiaQueryManager syneNiaQueryManager;
	/**
	 * Built once in the constructor; it runs the policy-side template queries, whose results are
	 * then converted to API objects here.
	 */
	private PolicyActionTemplateManager helper; 
	private ActivityService activityService;
	
	private static final Logger LOGGER = Logger
			.getLogger(DesignTimePolicyManagerImpl.class);

	
	/**
	 * Keeps the session and builds the template helper and activity service from it; no registry
	 * call is made until a method runs.
	 */
	public DesignTimePolicyManagerImpl(SyneNiaSession session) {
		this.session      = session;
		this.helper       = new PolicyActionTemplateManager(session);
		this.activityService = new ActivityService(session);
	}
	

	/**
	 * Turns each type id into a Concept, asks the helper for design-time templates that match both
	 * concept lists, and re-reads each match as a SyneNiaPolicyActionTemplate. JAXR and policy
	 * errors become INMCLE0050 with the locale and method name. CLLException from the conversion
	 * is rethrown unchanged.
	 */
	public Collection<SyneNiaPolicyActionTemplate> getApplicablePolicyActionTemplates(
			List<String> objectTypes, List<String> eventTypes, String policyType)
			throws CLLException {
		Collection<SyneNiaPolicyActionTemplate> cspat = new ArrayList<SyneNiaPolicyActionTemplate>();
		try{
			// getTypesAsConcept and convertToSyneNiaPolicyActionTemplate read these fields, so
			// they must be assigned before either is called.
			this.businessQueryManager = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			// The cast needs the session's query manager to implement SyneNiaQueryManager;
			// otherwise a ClassCastException escapes, because it is not caught below.
			this.syneNiaQueryManager = (SyneNiaQueryManager) this.businessQueryManager;
			this.syneNiaObjectManager = session.getSyneNiaObjectManager();
			final PolicyType type       =PolicyType.DESIGN_TIME;
			final Collection<Concept> objectTypesAsConcepts = getTypesAsConcept(objectTypes);
			final Collection<Concept> eventTypesAsConcept = getTypesAsConcept(eventTypes);
			final Collection<PolicyActionTemplate> policyActionTemplates = helper.getPolicyActionTemplates(objectTypesAsConcepts, eventTypesAsConcept,type);
			 cspat = convertToSyneNiaPolicyActionTemplate(policyActionTemplates);
		}catch (JAXRException | PolicyException e) {
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { session.getOwnerLocale(),
							"getApplicablePolicyActionTemplates" });
		}catch(CLLException e){
			throw e;
		}
		return cspat;
	}

	/**
	 * Looks up each id with getRegistryObject and casts it to Concept, keeping input order, so the
	 * result has one entry per input id. For example, two ids give a two-element list. A registry
	 * object that is not a Concept makes the cast fail.
	 */
	private Collection<Concept> getTypesAsConcept(Collection<String> types)
			throws JAXRException {
		Collection <Concept> concepts = new ArrayList<Concept>();
		Concept concept;
		for(String type : types){
			concept = (Concept) syneNiaQueryManager.getRegistryObject(type);
			concepts.add(concept);
		}
		return concepts;
	}

	/**
	 * Re-reads each policy template through the object manager by its key id, so the caller gets
	 * API objects instead of policy-model objects. When isNotEmpty reports false, an empty list
	 * comes back.
	 */
	private Collection<SyneNiaPolicyActionTemplate> convertToSyneNiaPolicyActionTemplate(
			Collection<PolicyActionTemplate> policyActionTemplates) throws CLLException, JAXRException {
		Collection<SyneNiaPolicyActionTemplate > actionTemplates =  new ArrayList<SyneNiaPolicyActionTemplate>();
		if(RegistryUtil.isNotEmpty(policyActionTemplates)){
			for(PolicyActionTemplate policyActionTemplate : policyActionTemplates){
				final SyneNiaPolicyActionTemplate actionTemplate = syneNiaObjectManager.getPolicyActionTemplate(policyActionTemplate.getKey().getId());
				actionTemplates.add(actionTemplate);
			}
		}
		return actionTemplates;
	}

	/**
	 * Delegates fully to the activity service; no registry lookup happens here.
	 */
	public List<Organization> getApplicableOrganizations() throws CLLException {
		return activityService.getApplicableOrgForDesignTimePolicyModifier();
	}

	/**
	 * Builds the list in a fixed order: the concept from getObjectTypeNameAll, then the one from
	 * getObjectTypeNameAsset, then the asset types, the non-asset types, and last the concept from
	 * getObjectTypeLifeCycleType. getConceptsAsCategory keeps this order but drops any entry that
	 * is not a Category.
	 */
	@Override
	public Collection<Category> getAllAssetTypes() throws CLLException {
		try {
			Collection<Concept> objectTypeConcepts = new ArrayList<Concept>();
			objectTypeConcepts.add(getObjectTypeNameAll());
			objectTypeConcepts.add(getObjectTypeNameAsset());
			Collection<Concept> objectTypes = getPolicyObjectTypes();
			objectTypeConcepts.addAll(getObjectTypeAssetTypes(objectTypes));
			objectTypeConcepts.addAll(getObjectTypeNonAssetTypes(objectTypes));
			objectTypeConcepts.add(getObjectTypeLifeCycleType());
			return getConceptsAsCategory(objectTypeConcepts);
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { session.getOwnerLocale(),
							"getAllAssetTypes" });
		}
	}

	/**
	 * Same as getAllAssetTypes without its first two fixed concepts: asset types, then non-asset
	 * types, then the lifecycle-type concept.
	 */
	public Collection<Category> getObjectTypesPolicyScope()
			throws CLLException {
		Collection<Concept> objectTypeConcepts = new ArrayList<Concept>();
		try {
			Collection<Concept> objectTypes = getPolicyObjectTypes();
			objectTypeConcepts.addAll(getObjectTypeAssetTypes(objectTypes));
			objectTypeConcepts.addAll(getObjectTypeNonAssetTypes(objectTypes));
			objectTypeConcepts.add(getObjectTypeLifeCycleType());
			return getConceptsAsCategory(objectTypeConcepts);
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { session.getOwnerLocale(),
							"getAllAssetTypes" });
		}
	}

	/**
	 * Returns only the asset types that the policy-scope filter keeps, with no fixed concepts
	 * added.
	 */
	public Collection<Category> getObjectTypesAssetScope()
			throws CLLException {
		Collection<Concept> objectTypeConcepts = new ArrayList<Concept>();
		try {
			Collection<Concept> objectTypes = getPolicyObjectTypes();
			objectTypeConcepts.addAll(getObjectTypeAssetTypes(objectTypes));
			return getConceptsAsCategory(objectTypeConcepts);
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { session.getOwnerLocale(),
							"getAllAssetTypes" });
		}
	}
	
	/**
	 * Fetches each concept by key id through the session's object manager and keeps only the
	 * results that are Category instances. A concept whose object is of another type is skipped
	 * silently, so the result can be shorter than the input.
	 */
	private Collection<Category> getConceptsAsCategory(
			Collection<Concept> objectTypeConcepts) throws CLLException, JAXRException {
		SyneNiaObjectManager objectTypeManager = session
				.getSyneNiaObjectManager();
		final Collection<Category> csObjectTypes = new ArrayList<Category>();
		for (Concept concept : objectTypeConcepts) {
			SyneNiaObject object = objectTypeManager.getObject(concept.getKey()
					.getId());
			if (object instanceof Category) {
				csObjectTypes.add((Category) object);
			}
		}
		return csObjectTypes;
	}

	/**
	 * Reads one fixed Concept key through the business query manager; the getObjectTypeName*
	 * methods below follow the same pattern with their own keys.
	 */
	private Concept getObjectTypeLifeCycleType() throws CLLException, JAXRException {
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session)
				.getBusinessQueryManager();

		return (Concept) bqm.getRegistryObject(
				"uddi:62410da4-ef68-11dc-a886-d365d156c97a",
				"Concept");
	}
	
	/**
	 * Filtering is left entirely to PolicyUtil; the input is the concept list from
	 * getPolicyObjectTypes.
	 */
	private Collection<Concept> getObjectTypeAssetTypes(
			Collection<Concept> objectTypes) throws JAXRException {
		return PolicyUtil .filterAssetTypeForPolicyScope(objectTypes);
	}

	private Collection<Concept> getObjectTypeNonAssetTypes(
			Collection<Concept> objectTypes) throws JAXRException {
		return PolicyUtil .filterObjectTypesWithoutAssetTypeForPolicyScope(objectTypes);
	}
	
	private Concept getObjectTypeNameAsset() throws CLLException, JAXRException {
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session)
				.getBusinessQueryManager();

		return (Concept) bqm.getRegistryObject(
				"uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb",
				"Concept");
	}

	/**
	 * This key is the same one getPolicyObjectTypes uses as its classification concept.
	 */
	private Concept getObjectTypeNameAll() throws CLLException, JAXRException {
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session)
				.getBusinessQueryManager();

		return (Concept) bqm.getRegistryObject(
				"uddi:08933f6f-eab5-11dc-97f4-ee1ca4ecde30",
				"Concept");
	}

	/**
	 * Builds a Classification on the fixed concept and asks for every Concept classified by it,
	 * unsorted. The response is checked by validate before its collection is returned, so a
	 * partial failure surfaces as an exception rather than as a short list.
	 */
	protected Collection<Concept> getPolicyObjectTypes() throws JAXRException,
			CLLException {
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session)
				.getBusinessQueryManager();

		Concept objectTypeConcept = (Concept) bqm.getRegistryObject(
				"uddi:08933f6f-eab5-11dc-97f4-ee1ca4ecde30",
				"Concept");
		Classification classification = bqm
				.getRegistryService().getBusinessLifeCycleManager()
				.createClassification(objectTypeConcept);

		BulkResponse response = ((SyneNiaQueryManager) bqm).findObjects(
				SyneNiaQueryManager.NO_SORT_QUALIFIER,
				"Concept", null, null,
				RegistryUtil.getAsCollection(classification), null, null);
		validate(response);
		return response.getCollection();
	}

	/**
	 * Throws only the first exception in the response. A JAXRException is rethrown as is, and any
	 * other Throwable is wrapped in a new JAXRException. Later exceptions in the collection are
	 * not reported.
	 */
	protected void validate(BulkResponse blkResponse) throws JAXRException {
		Collection exceptions = blkResponse.getExceptions();
		if (RegistryUtil.isNotEmpty(exceptions)) {
			Throwable th = (Throwable) exceptions.iterator().next();
			if (th instanceof JAXRException) {
				throw (JAXRException) th;
			} else {
				throw new JAXRException(th);
			}
		}
	}
	
	/**
	 * Fetches each fixed event-type id through the object manager and keeps only Category results,
	 * in array order. Null slots in the array are skipped.
	 */
	@Override
	public Collection<Category> getAllEventTypes() throws CLLException {
		final String[] eventTypes = getAllAvailableEventTypes();
		final Collection<Category> eventTypeList = new ArrayList<Category>();
		try{
			for(String type : eventTypes){
				if(type != null){
					SyneNiaObject object = session.getSyneNiaObjectManager().getObject(type);
					if (object instanceof Category) {
						eventTypeList.add((Category) object);
					}
				}
			}
		}catch(CLLException e){
                          throw e;
                }
		return eventTypeList;
	}

		/**
		 * Fills a 16-slot array with 13 fixed keys; slots 13 to 15 stay null, and getAllEventTypes
		 * skips them.
		 */
		public static String[] getAllAvailableEventTypes() {
		    String[] eventTypes = new String[16];
		    eventTypes[0] = "uddi:d63664f8-7508-11dd-b203-ae0e123583e1";
		    eventTypes[1] = "uddi:dc73d648-7508-11dd-b203-c1002cdcdc11";
		    eventTypes[2] = "uddi:e74d64f8-7508-11dd-b203-a2bced05cc01";
		    eventTypes[3] = "uddi:ee19cfd8-7508-11dd-b203-dbc43340d8e4";
		    eventTypes[4] = "uddi:f7fddaf8-7508-11dd-b203-977ad53cd768";
		    eventTypes[5] = "uddi:fdfae7e8-7508-11dd-b203-ce7b87a6c6de";
		    eventTypes[6] = "uddi:05a77998-7509-11dd-b203-e4c2fae72080";
		    eventTypes[7] = "uddi:0d2de5a8-7509-11dd-b203-cfc036a30b53";
		    eventTypes[8] = "uddi:2efa1698-7509-11dd-b203-f031e242da2e";
		    eventTypes[9] = "uddi:1b8ca378-7509-11dd-b203-c1fc0ab6cbb1";
		    eventTypes[10] = "uddi:f6a14d31-2845-11df-8a82-f53a87550cea";
		    eventTypes[11] = "uddi:f6c9e3d1-2845-11df-8a82-ad2fecd39cec";
		    eventTypes[12] = "uddi:3792b5f8-7509-11dd-b203-e8abaea93daa";
		    return eventTypes;
		}		  

	/**
	 * Delegates to CommonAttributeImpl with the session owner's locale; the try only rethrows the
	 * same exception.
	 */
	public Collection<SyneNiaObjectAttribute> getApplicableAttributes()
			throws CLLException {
		Collection<SyneNiaObjectAttribute> csObjectAttributes = new ArrayList<SyneNiaObjectAttribute>();
		try{
			csObjectAttributes = CommonAttributeImpl.getPolicyConstraintAttributes(session.getOwnerLocale());
		}catch(CLLException e){
			throw e;
		}
		return csObjectAttributes;
	}

	
	/**
	 * Resolves the types to concepts and asks the session's lifecycle runtime manager for the
	 * model per concept within the given organization. Each model's classification scheme id is
	 * then read back as an LCM, and only active ones are kept. There is no duplicate check, so one
	 * model mapped from two types is added twice.
	 */
	public Collection<LCM> getApplicableLCModels(final List<String> types,final Organization organization)
			throws CLLException {
		this.syneNiaObjectManager = session.getSyneNiaObjectManager();
		this.businessQueryManager = ((SyneNiaSessionImpl) session)
				.getBusinessQueryManager();
		this.syneNiaQueryManager = (SyneNiaQueryManager) this.businessQueryManager;
		final Collection<LCM> csObjects = new ArrayList<LCM>();
		try{
			// The caller's Organization must wrap a JAXR Organization, or this cast fails.
			javax.xml.registry.infomodel.Organization org = (javax.xml.registry.infomodel.Organization) organization.getRegistryObject();
			final Collection<Concept> concepts = getTypesAsConcept(types);
			com.synenia.lcmapi.LCModel lcModel;
			LCM csObject;
			final Map<Concept, com.synenia.lcmapi.LCModel> applicableLCModels = ((SyneNiaSessionImpl) session).getLCMRuntimeManager().getApplicableLCModels(concepts, org, true);
			final Set<Map.Entry<Concept, com.synenia.lcmapi.LCModel>> entrySet = applicableLCModels.entrySet();
			for(Map.Entry<Concept, com.synenia.lcmapi.LCModel> entry : entrySet){
			     lcModel = entry.getValue();
			     // The cast assumes the object read for a scheme id is always an LCM; if it is
			     // not, ClassCastException is thrown and not caught.
			     csObject = (LCM) syneNiaObjectManager.getObject(lcModel.getModelClassificationScheme().getKey().getId());
			     if(csObject.isActive()){
			    	 csObjects.add(csObject);
			     }
			}
		}catch(CLLException e){
			throw e;
		}catch(JAXRException e){
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { session.getOwnerLocale(),
							"getApplicableLCModels" });
		}catch(LCMException e){
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { session.getOwnerLocale(),
							"getApplicableLCModels" });
		}
		return csObjects;
	}


	/**
	 * Fetches one template by id and runs it through the same converter as the list method,
	 * wrapping it in a one-element list. The first element is returned only when the conversion
	 * yields exactly one item; otherwise the result is null.
	 */
	public SyneNiaPolicyActionTemplate getPolicyActionTemplateById(
			String templateId) throws CLLException {
		SyneNiaPolicyActionTemplate cspat = null;
		try{
			// convertToSyneNiaPolicyActionTemplate reads this field, so it is refreshed before
			// the conversion.
			this.syneNiaObjectManager = session.getSyneNiaObjectManager();
			final PolicyActionTemplate policyActionTemplates = helper.getPolicyActionTemplate(templateId);
			final Collection<SyneNiaPolicyActionTemplate> cspats = convertToSyneNiaPolicyActionTemplate(Collections.singletonList(policyActionTemplates));
			if(!cspats.isEmpty() && cspats.size() == 1){
				cspat = cspats.iterator().next();
			}
		}catch (JAXRException | PolicyException e) {
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { session.getOwnerLocale(),
							"getApplicablePolicyActionTemplates" });
		}catch(CLLException e){
			throw e;
		}
		return cspat;
	}

    /**
     * Lists the members of the repository's EmailTemplates location, skipping subfolders, and maps
     * each display name to itself. Two resources with the same display name collapse into one
     * entry. Any exception, checked or not, is wrapped as INMCLE0041.
     */
    public Map<String, String> getAvailableEmailTemplates() throws CLLException 
    {
    	final Map<String, String> emailTemplates = new HashMap<String, String>();
    	
    	final RepositoryConnector repositoryConnector = ((SyneNiaSessionImpl) session).getRpositoryConnector();
    	Provider provider = repositoryConnector.getProvider();
    	Folder folder;
    	Location location;
    	try {
    	    location = provider.contextLocation("EmailTemplates");
    	    folder = location.folder();
	
			final PropertyNameList propertyNameList = new PropertyNameList(new PropertyNameList.PropertyName[]{PropertyNameList.PropertyName.ALL_ATTRIBUTES});
			for ( Iterator iterator = folder.doReadMemberList(propertyNameList, true); iterator.hasNext(); ) 
			{
				Resource resource = (Resource) iterator.next();
				if ( resource instanceof Folder ) 
				{
					continue;
				}
				final String displayName = resource.getDisplayName();
				emailTemplates.put(displayName, displayName);
			}
    	} catch (Exception e) {
    		throw new CLLException(new CLLMessage("INMCLE0041", null, new Object[0]), e);
    	}
    	return emailTemplates;
	}
    
	/**
	 * Maps each generic profile's registry id to its name string. JAXR errors become INMCLE0050,
	 * passing the locale as a separate argument.
	 */
	public Map<String, String> getGenericProfiles() throws CLLException 
	{
		final Map<String, String> genericProfiles = new HashMap<String, String>();
		final SyneNiaProfileUtils syneNiaProfileUtils = new SyneNiaProfileUtils();
		Collection<RegistryEntry> generalProfiles = new ArrayList<RegistryEntry>();
		
        try {
        	generalProfiles = syneNiaProfileUtils.getGenericProfiles ( session );
        	 final Iterator<RegistryEntry> iterator = generalProfiles.iterator();
        	 while(iterator.hasNext())
        	 {
        		 final RegistryEntry entry = iterator.next();
        		 // The key is the profile's registry id. Each name must be a
        		 // SyneNiaInternationalString, or the cast fails.
        		 genericProfiles.put(entry.getKey().getId(), ((SyneNiaInternationalString) (entry.getName())).getLocalStringValue(null));
        	 }
		}
		catch (JAXRException e) 
		{
			throw CLLException.createCLLException("INMCLE0050",session.getOwnerLocale(),e,new Object[]{"getGenericProfiles"});
		}
		return genericProfiles;
	}
	
	/**
	 * Runs the lifecycle-stage search built by the governance helper and maps stage id to stage
	 * name. Each result is cast to LCMStage, and a repeated id keeps the last name. Search errors
	 * are not caught here.
	 */
	public Map<String, String> getAllLCMStages() throws CLLException 
	{
		final Map<String, String> lcmStages  = new HashMap<String, String>();
		final ManageDesignTimeGovernanceHelper designTimeHelper = new ManageDesignTimeGovernanceHelper(session);
		final CSOSearch search = designTimeHelper.getSearchForLifeCycleStage();
		final CSOSearchResult searchResult = search.execute();
		final Iterator<SyneNiaObject> iterator = searchResult.iterator();
		while(iterator.hasNext())
		{
			final LCMStage lcmStage = (LCMStage)iterator.next();
			lcmStages.put(lcmStage.getId(),lcmStage.getName());
		}
		return lcmStages;
	}
	
	/**
	 * Formats the time part with the default locale and appends an offset computed in minutes with
	 * the sign reversed, using the offsets in effect on that date. For example, a zone two hours
	 * ahead of UTC with no daylight saving gives (7200000 + 0) / 60000 = 120, negated to -120,
	 * before getXMLFormatTimezoneOffset renders it.
	 */
	public String getTimeAsString(Date date) throws CLLException 
	{
		String stringValueToReturn;
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		final int timezoneOffset = -(calendar.get( Calendar.ZONE_OFFSET ) + calendar.get( Calendar.DST_OFFSET) )/60000;
		stringValueToReturn = new SimpleDateFormat("HH:mm:ss",Locale.getDefault()).format(date) + PredicateUtils.getXMLFormatTimezoneOffset(timezoneOffset);
		return stringValueToReturn;
	}
	
	/**
	 * The next five methods each hand their argument to XMLDataTypeConverter unchanged; a null
	 * argument is not checked here.
	 */
	public String getDateTimeAsString(Date date) throws CLLException
	{
		return XMLDataTypeConverter.toXMLFormat(date);
	}
	
	public String getDateAsString(Date date) throws CLLException
	{
		return XMLDataTypeConverter.toXMLDateFormat(date);
	}
	
	public Date getStringAsTime(String date) throws CLLException
	{
		return com.synenia.jaxr.util.XMLDataTypeConverter.getDateFromTime (date.toString());
	}
	
	public Date getStringAsDateTime(String date) throws CLLException
	{
		return XMLDataTypeConverter.toTimestamp (date.toString());
	}

	public Date getStringAsDate(String date) throws CLLException
	{
		return com.synenia.jaxr.util.XMLDataTypeConverter.getDateFromDate (date.toString());
	}
	
	/**
	 * Builds a password manager from the current connection on every call and asks it to resolve
	 * the handle. When the manager cannot be built, null is returned rather than an exception.
	 */
	public String getPassowrdFromPassman(String passwordHandle) throws CLLException
	{
		String targetPassword = null;
		//get a reference to the currently established JAXR connection
		final Connection connection = ((SyneNiaSessionImpl)session).getConnection();
		
		//get a reference to the SyneNiaPasswordManager 
		final SyneNiaPasswordManager csPassmanManager = this.getCSPassmanManager((SyneNiaConnection) connection );
		
		//retrieve the password from Password Manager if it is not null
		if ( null != csPassmanManager )
		{
			targetPassword = csPassmanManager.retrievePassword ( passwordHandle );
		}
		return targetPassword;
	}
	
    /**
     * Reads the config and master-password files from the directory named by a system property
     * into memory, then builds the password manager with the temp directory, the query manager URL
     * and the connection's SSL properties. A missing file or a password-manager error is logged
     * and yields null.
     */
    private SyneNiaPasswordManager getCSPassmanManager ( SyneNiaConnection con ) 
    {
        final String SCPASS_CONFIG_FILE_LOC = "com.zallador.synenia.passman.dir";
        final String TMP_DIR = "java.io.tmpdir";
        final String PASS_MAN_MPW_FILE_NAME = "mpw.dat";
        final String PASS_MAN_CONFIG_FILE_NAME = "scPassMan.config.xml";
        FileInputStream passmanConfigContent = null;
        FileInputStream passmanMPWContent = null;
        SyneNiaPasswordManager passwordManager = null;
        ByteArrayInputStream configStream = null;
        ByteArrayInputStream passwordStream = null;
    	try {
    	    final String passmanDir = System.getProperty( SCPASS_CONFIG_FILE_LOC );
    	    final String passmanConfigPath = passmanDir + "/" + PASS_MAN_CONFIG_FILE_NAME;
    	    
    	    //create config filestream
    	    passmanConfigContent = new FileInputStream( passmanConfigPath );
    	    configStream = new ByteArrayInputStream(readInputStream(passmanConfigContent));
    	    final String passmanMPWPath = passmanDir + "/" + PASS_MAN_MPW_FILE_NAME;
    	    
    	    //create password filestream
    	    passmanMPWContent = new FileInputStream( passmanMPWPath );
    	    passwordStream = new ByteArrayInputStream(readInputStream(passmanMPWContent));
    	    final String tempDir = System.getProperty( TMP_DIR );
    	    final String repositoryURL = con.getQueryManagerURL();
    	    passwordManager = SyneNiaPasswordManagerFactory.getPasswordManager( configStream, passwordStream, tempDir, repositoryURL, con.getSSLProperties());
        } catch ( FileNotFoundException e ) {
            LOGGER.error( e.getMessage(), e );
        } catch ( com.synenia.passman.SyneNiaPasswordManagerException ex ) {
            LOGGER.error( ex.getMessage(), ex );
        } finally {
            // Each stream is closed in its own try, so a failing close does not stop the remaining
            // streams from being closed.
            if ( passmanConfigContent != null )
            {
            	try {
					passmanConfigContent.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
            }
            if ( configStream != null )
            {
				try {
					configStream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
            }
            if ( passwordStream != null )
            {
				try {
					passwordStream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
            }
            if ( passmanMPWContent != null )
            {
				try {
					passmanMPWContent.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
            }
        }
        return passwordManager;
    }
    
    
    
    /**
     * Reads into an array sized by available() with one read call; a null stream gives null. An
     * IOException is logged and rethrown as SyneNiaPasswordManagerException, which the caller also
     * logs and turns into a null manager.
     */
    private byte[] readInputStream( InputStream inStream )  throws com.synenia.passman.SyneNiaPasswordManagerException
    {
        try {
            if ( inStream == null )
            {
                return null;
            }
            byte[] bytes = new byte[inStream.available()];
            inStream.read( bytes );
            return bytes;
        } catch ( java.io.IOException ioe ) {
            LOGGER.error( ioe.getMessage(), ioe );
            throw new com.synenia.passman.SyneNiaPasswordManagerException( "Error while passman configurations", ioe );
        }
    }
    
    /**
     * Opens a browser-mode JAXR connection to the URL and sets the username and password as
     * credentials. It returns true when creating the connection and setting credentials raise no
     * JAXRException, and false if either does. The connection is closed in every case, and a close
     * failure is only logged.
     */
    public boolean getUrlConnectionStatus(String targetUrl, String userName, String password) 
    {
        boolean connected = false;
        Connection jaxrConnection = null;
	    try 
	    {
	        final ConnectionFactory connFactory = ConnectionFactory.newInstance();
            final Properties p = new Properties();
            p.setProperty("javax.xml.registry.queryManagerURL", targetUrl);
            p.setProperty("com.synenia.jaxr.BrowserBehaviour", "yes");
            connFactory.setProperties(p);
            jaxrConnection = connFactory.createConnection();
            final PasswordAuthentication passWordAuth = new PasswordAuthentication(userName,password.toCharArray());
            final Set<PasswordAuthentication> cred = new HashSet<PasswordAuthentication>();
            cred.add(passWordAuth);
            jaxrConnection.setCredentials(cred);
	        connected = jaxrConnection != null;
	    } 
	    catch ( JAXRException e ) 
	    {
	        return false;  
	    } 
	    finally 
	    {
	        if ( jaxrConnection != null )
	        try 
	        {
	            jaxrConnection.close();
	        } 
	        catch ( JAXRException e )
	        {
	            LOGGER.error( e.getMessage(), e );
	        }
	    }
	    return connected;
	}

}
