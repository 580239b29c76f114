package com.zallador.synenia.api.logs.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.policy.PolicyUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.PolicyLog;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.logs.CSOLogsAttribute;
import com.zallador.synenia.api.csom.search.logs.LogAttributeType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.log.AssertionLog;
import com.zallador.synenia.policy.log.AssertionLogs;
import com.zallador.synenia.policy.log.Attachments;
import com.zallador.synenia.policy.log.PolicyLogDocument;
import com.zallador.synenia.policy.log.PolicyLogManager;
import com.zallador.synenia.policy.log.PolicyLogQueryObject;
import com.zallador.synenia.policy.log.RegistryObjectInfo;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Helper class to aid the ManageLogsGovernance class
 */
public class ManageLogsGovernanceHelper {
	
	private static final Logger LOGGER = Logger.getLogger(ManageLogsGovernanceHelper.class);
	/**
	 * Root path for promotion log attachments, which are nested by session, assertion and document
	 * id.
	 */
	private final String PROMOTION_LOG_ATTACHMENT_REPOSITORY_PATH = "/projects/SyneNia/policy/assetPromotionLogs";
	/**
	 * Root path for WSI compliance attachments; the first attachment id is appended directly.
	 */
	private final String WSI_ATTACHMENT_REPOSITORY_PATH = "/projects/SyneNia/policy/wsiAttachments";
	
	private SyneNiaSession session;
	private BusinessQueryManager bqm;
	private PolicyQueryManager policyQM;
	private SyneNiaObjectManager objectManager;
	
	/**
	 * Create new instance.
	 */
	public ManageLogsGovernanceHelper(SyneNiaSession session) {
		this.session = session;
		initializeManagers();
	}

	/**
	 * Initializes the common managers
	 */
	private void initializeManagers() {
		// A CLLException here is only logged. Any manager assigned after the failing call stays
		// null for the lifetime of this helper.
		try {
			// These casts need the session to be a SyneNiaSessionImpl; any other implementation
			// ends in a ClassCastException.
			bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			policyQM = ((SyneNiaSessionImpl) session).getPolicyQueryManager();
			objectManager = session.getSyneNiaObjectManager();
		} catch (CLLException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
	
	
	/**
	 * Checks whether the user has permission to view policy logs.
	 *
	 * @return true, if allowed for policy logs
	 * @throws CLLException
	 */
	public boolean isAllowedForPolicyLogs() throws CLLException {
		User owner = session.getOwner();
		// Security and JAXR errors are logged and treated as a denial rather than propagated. The
		// same rule applies to the approval and deployment checks.
		try {
			if(owner.isSyneNiaAdministrator() || owner.canManagePolicyLogs())
				return true;
		} catch (SagGeneralSecurityException | JAXRException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return false;
	}
	
	/**
	 * Checks whether the user has permission to view approval logs.
	 *
	 * @return true, if allowed for approval logs
	 * @throws CLLException
	 */
	public boolean isAllowedForApprovalLogs() throws CLLException {
		User owner = session.getOwner();
		try {
			if(owner.isSyneNiaAdministrator() || owner.canViewApprovalLogs())
				return true;
		} catch (SagGeneralSecurityException | JAXRException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return false;
	}
	
	/**
	 * Checks whether the user has permission to view deployment logs.
	 *
	 * @return true, if allowed for deployment logs
	 * @throws CLLException
	 */
	public boolean isAllowedForDeploymentLogs() throws CLLException {
		User owner = session.getOwner();
		try {
			// Deployment log rights are checked against the owner's own organization, not against
			// every organization.
			if(owner.isSyneNiaAdministrator() || owner.canManageDeploymentLogs(owner.getOrganization()))
				return true;
		} catch (SagGeneralSecurityException | JAXRException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return false;
	}
	
	/**
	 * Gets the available organizations.
	 *
	 * @return the available organizations
	 * @throws CLLException
	 */
	public Collection<Organization> getAvailableOrganizations() throws CLLException {
		// The search may return other object kinds, so only Organization instances are collected.
		// An empty search gives an empty collection.
		Collection<Organization> availableOrganizations = new ArrayList<Organization>();
		
		CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
		CSOSearch search = csoSearchManager.createSearch();
		// Set the search scope for Organizations.
		SyneNiaObjectTypeManager typeManager = session.getSyneNiaObjectTypeManager();
		SyneNiaRegistryObjectType organizationType = (SyneNiaRegistryObjectType) typeManager.getType("Organization");
		CSOSearchScope searchScope = csoSearchManager.createSearchScope(Collections.singleton(organizationType));
		search.setSearchScopes(Collections.singletonList(searchScope));
		// Execute the search.
		CSOSearchResult searchResult = search.execute();
		// Get the list of result items.
		Iterator<SyneNiaObject> iterator = searchResult.iterator();
		while (iterator.hasNext()) {
			SyneNiaObject object = iterator.next();
			if(object instanceof Organization)
				availableOrganizations.add((Organization) object);
		}
		return availableOrganizations;
	}
	
	/**
	 * Gets the cso search by scope.
	 *
	 * @param scopeId the scope id
	 * @return the cso search by scope
	 * @throws CLLException
	 */
	public CSOSearch getCSOSearchByScope(String scopeId) throws CLLException {
		// A null scopeId throws NullPointerException, since Java switches on String dereference
		// the value. Unknown ids return null.
		switch(scopeId){
			case "PolicyLogs": return getDefaultSearchForPolicyLogs();
			case "DeploymentLogs": return getDefaultSearchForDeploymentLogs();
			case "ApprovalLogs": return getDefaultSearchForApprovalLogs();
			default: return null;
		}
	}
	
	/**
	 * Gets the default search conditions for approval logs.
	 *
	 * @return the default search for approval logs
	 * @throws CLLException
	 */
	private CSOSearch getDefaultSearchForApprovalLogs() throws CLLException {
		// Instantiate the SyneNiaObjectSearchManager.
		CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();

		// Create the search for logs.
		CSOSearch csoSearch = csoSearchManager.createSearch();
		// Approval logs are searched via the LOGS search type with a single scope. The other
		// scopes are named at creation instead.
		csoSearch.setType(CSOSearch.SearchType.LOGS);

		// Set the search scope for approval logs.
		CSOSearchScope approvalLogScope = csoSearchManager.createSearchScope("ApprovalLogs");
		csoSearch.setSearchScope(approvalLogScope);

		// Set the result attributes for approval logs
		Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
		resultAttributes.addAll(approvalLogScope.getAttribute(LogAttributeType.APPROVAL_FLOW_NAME.getType()));
		resultAttributes.addAll(approvalLogScope.getAttribute(LogAttributeType.APPROVAL_ENTITY.getType()));
		resultAttributes.addAll(approvalLogScope.getAttribute(LogAttributeType.APPROVAL_REQUESTOR.getType()));
		// Creation and modification dates are requested by their qualified jaxr names rather than
		// by LogAttributeType constants.
		resultAttributes.addAll(approvalLogScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
		resultAttributes.addAll(approvalLogScope.getAttribute(LogAttributeType.APPROVAL_STATUS.getType()));
		resultAttributes.addAll(approvalLogScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate"));
		csoSearch.setResultAttributes(resultAttributes);
		
		// The empty condition list makes this default search unfiltered.
		Collection<CSOSearchCondition> searchConditions = new ArrayList<CSOSearchCondition>();
		// Add the search conditions to a simple search.
		csoSearch.setConditions(searchConditions);
		return csoSearch;
	}
	
	/**
	 * Gets the default search conditions for deployment logs.
	 *
	 * @return the default search for deployment logs
	 * @throws CLLException
	 */
	private CSOSearch getDefaultSearchForDeploymentLogs() throws CLLException {
		CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
		CSOSearch csoSearch = csoSearchManager.createSearch("DeploymentLogs");
		
		// Set the search scope for Deployment logs.
		CSOSearchScope searchScope = csoSearchManager.createSearchScope("DeploymentLogs");
		csoSearch.setSearchScopes(Collections.singletonList(searchScope));
		
		// Set the result attributes for deployment logs
		Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
		resultAttributes.addAll(searchScope.getAttribute("Object Name"));
		resultAttributes.addAll(searchScope.getAttribute("Object Type"));
		resultAttributes.addAll(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
		resultAttributes.addAll(searchScope.getAttribute("Target Type"));
		resultAttributes.addAll(searchScope.getAttribute("Action"));
		resultAttributes.addAll(searchScope.getAttribute("Execution Status"));
		csoSearch.setResultAttributes(resultAttributes);
		
		// The empty condition list makes this default search unfiltered.
		Collection<CSOSearchCondition> searchConditions = new ArrayList<CSOSearchCondition>();
		// Add the search conditions to a simple search.
		csoSearch.setConditions(searchConditions);
		return csoSearch;
	}

	/**
	 * Gets the ASCSOM policy log bean by using the CLL policy log.
	 *
	 * @param policyLog
	 *            the policy log
	 * @return the ASCSOM policy log
	 * @throws CLLException
	 * @throws PolicyException
	 * @throws JAXRException
	 */
	private PolicyLog getASCSOMPolicyLog(com.zallador.synenia.policy.log.PolicyLog policyLog) throws CLLException, PolicyException, JAXRException {
		// Converts the policy log into the API bean. The bean id is the execution session id, and
		// the policy, user and applied object names each cost one registry lookup.
		PolicyLog policyBean = new PolicyLog();
		// session and policy details
		String policyId = policyLog.getPolicyId();
		policyBean.setPolicyId(policyId);
		policyBean.setId(policyLog.getSessionId());
		String policyName = getRegistryObjectName(policyId);
		policyBean.setDisplayName(policyName);
		policyBean.setPolicyId(policyId);
		policyBean.setPolicyStatus(policyLog.getExecutionStatus());
		policyBean.setExecutionDate(getDateAsString(policyLog.getExecutionDate()));
		policyBean.setEventType(policyLog.getEventType());

		// who applied the policy
		policyBean.setUser(getRegistryObjectName(policyLog.getUserId()));

		// on what object policy is applied
		RegistryObjectInfo asset = policyLog.getAppliedObject();
		policyBean.setGetAppliedObjectType(policyLog.getAppliedObjectType());
		String appliedObjectName = getRegistryObjectName(asset.getId());
		policyBean.setObjectName(appliedObjectName);
		policyBean.setAppliedObjectId(asset.getId());

		// logs for WSI compliant policy
		policyBean.setDownloadURL(getDownloadURLForWSIPolicy(policyLog.getAttachments()));

		// assertion logs
		AssertionLogs logs = policyLog.getAssertionLogs();
		// An empty assertion array produces an empty assertion list on the bean.
		AssertionLog[] allLogs = logs.getAssertionLogArray();

		ArrayList<com.zallador.synenia.api.csom.action.AssertionLog> assertionBeanLogs = new ArrayList<com.zallador.synenia.api.csom.action.AssertionLog>();
		for (int i = 0; i < allLogs.length; i++) {
			AssertionLog cll = allLogs[i];
			com.zallador.synenia.api.csom.action.AssertionLog assertionLog = new com.zallador.synenia.api.csom.action.AssertionLog();
			// The assertion id, name, template id and download URL are only filled when the
			// assertion id is non-empty. The remaining fields are copied for every assertion log,
			// so each entry in the array produces exactly one bean.
			if (RegistryUtil.isNotEmpty(cll.getAssertionId())) {
				assertionLog.setAssertionId(cll.getAssertionId());
				assertionLog.setAssertionName(getAssertionName(((cll.getAssertionId()))));
				assertionLog.setActionTemplateId(getPolicyActionTemplateId(cll.getAssertionId()));
				assertionLog.setDownloadURL(getAssetPromoteDownloadURL(cll, policyLog.getSessionId()));
			}

			assertionLog.setPolicyId(policyId);
			assertionLog.setPolicyName(policyName);
			assertionLog.setMessage(cll.getMessage());
			assertionLog.setExecutionStatus(cll.getExecutionStatus());
			assertionLog.setExecutionDate(cll.getExecutionDate());
			assertionBeanLogs.add(assertionLog);
		}
		policyBean.setAssertionLog(assertionBeanLogs);
		return policyBean;
	}
	
	/**
	 * Returns download URL for the attachment(WSI compliance check result) file based on the
	 * id
	 * 
	 * @param attachments
	 *            the attachments
	 * @return String
	 * 
	 */
	private String getDownloadURLForWSIPolicy(Attachments attachments) {
		String localStringValue = "";
		String documentId = getAttachmentId(attachments);
		// Without an attachment id no URL is built, and "" is returned.
		if (RegistryUtil.isEmpty(documentId)) {
			return localStringValue;
		}
		localStringValue = WSI_ATTACHMENT_REPOSITORY_PATH + "/" + documentId;
		return localStringValue;
	}

	/**
	 * Gets the attachment id.
	 *
	 * @param attachments
	 *            the attachments
	 * @return the attachment id
	 */
	private String getAttachmentId(Attachments attachments) {
		String localStringValue = "";
		if (attachments == null) {
			return localStringValue;
		}
		String[] attachmentArray = attachments.getAttachmentIdArray();
		if (RegistryUtil.isEmpty(attachmentArray)) {
			return localStringValue;
		}
		// Only the first attachment id is used and any further ids are ignored. A null holder or
		// an empty id array both yield "", which callers treat as having no download.
		localStringValue = attachmentArray[0];
		return localStringValue;
	}
	
	/**
	 * Gets the object type display name.
	 *
	 * @param id the id
	 * @return the object type display name
	 * @throws CLLException
	 */
	public String getObjectTypeDisplayName(String id) throws CLLException {
		String localStringValue = "";
		try {
			RegistryObject registryObject = bqm.getRegistryObject(id);
			if (registryObject == null) {
				return localStringValue;
			}
			// Returns the object type's name in the owner's locale, which requires the name to be
			// a SyneNiaInternationalString. An unknown id gives "".
			localStringValue = ((SyneNiaInternationalString) registryObject.getObjectType().getName()).getLocalStringValue(session.getOwnerLocale());
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			// JAXR failures surface as INMCLE0054, with the requested id as the message argument.
			throw CLLException.createCLLException("INMCLE0054", session.getOwnerLocale(), new Object[] { id });
		}
		return localStringValue;
	}
	
	/**
	 * Returns download URL for the document based on the
	 * id
	 * 
	 * @param assertonLog
	 *            AssertionLog
	 * @param sessionId
	 *            String
	 * @return String
	 * 
	 */
	private String getAssetPromoteDownloadURL(AssertionLog assertonLog, String sessionId) {
		String localStringValue = "";
		Attachments attachments = assertonLog.getAttachments();
		String documentId = getAttachmentId(attachments);
		if (RegistryUtil.isEmpty(documentId)) {
			return localStringValue;
		}
		// Builds prefix/session/assertion/document, passing each id through
		// PolicyUtil.removeUUIDColon first. The WSI path, by contrast, uses the raw attachment id.
		localStringValue = PROMOTION_LOG_ATTACHMENT_REPOSITORY_PATH + "/" + PolicyUtil.removeUUIDColon(sessionId) + "/" + PolicyUtil.removeUUIDColon(assertonLog.getAssertionId()) + "/" + PolicyUtil.removeUUIDColon(documentId);
		return localStringValue;
	}
	
	/**
	 * Gets the policy action template id.
	 *
	 * @param assertionId the assertion id
	 * @return the policy action template id
	 * @throws CLLException
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	private String getPolicyActionTemplateId(String assertionId) throws CLLException, JAXRException, PolicyException {
		String localStringValue = "";
		PolicyActionInstance actionInstance = policyQM.getPolicyActionInstance(assertionId);
		// An unknown assertion gives "" instead of a template id.
		if (actionInstance == null) {
			return localStringValue;
		}
		return actionInstance.getActionTemplate().getKey().getId();
	}
	
	/**
	 * Gets the policy log by session id.
	 *
	 * @param sessionKey the session key
	 * @param policyId the policy id
	 * @return the policy log by session id
	 * @throws CLLException
	 */
	public PolicyLog getPolicyLogBySessionId(String sessionKey, String policyId) throws CLLException {
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		// Policy and JAXR failures are logged and the method returns null instead of throwing, so
		// callers must handle a null log.
		try {
			PolicyLogManager policyLogManager = new PolicyLogManager(sessionImpl.getResourceAccessManager().getConnection());
			PolicyLogDocument document = policyLogManager.getPolicyLog(sessionKey, policyId);
			return getASCSOMPolicyLog(document.getPolicyLog());	
		} catch (PolicyException | JAXRException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Gets all the policy logs. Will be filtered using the current user's managing organizations if available.
	 *
	 * @return the all policy logs with default filters
	 * @throws CLLException
	 */
	public List<com.zallador.synenia.policy.log.PolicyLog> getAllPolicyLogsWithDefaultFilters() throws CLLException {
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		List<com.zallador.synenia.policy.log.PolicyLog> policyLogsCLL = new ArrayList<com.zallador.synenia.policy.log.PolicyLog>();
		try {
			PolicyLogQueryObject policyLogQueryObject = new PolicyLogQueryObject();
			// When the owner manages at least one organization, logs are filtered by those
			// organization ids. Otherwise the filter falls back to the owner's own user id. For
			// example, managing two of five organizations gives a query on those two ids only.
			List<String> userMangeOrgsList = getOrgIds();
			if(RegistryUtil.isNotEmpty(userMangeOrgsList))
				policyLogQueryObject.setOrgIds(userMangeOrgsList);
			else
				policyLogQueryObject.setUserId(session.getOwner().getId());
			PolicyLogManager policyLogManager = new PolicyLogManager(sessionImpl.getResourceAccessManager().getConnection());
			policyLogsCLL = policyLogManager.findPolicyLogs(policyLogQueryObject);
			return policyLogsCLL;
		} catch (PolicyException | JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			// Unlike the single-log lookup, failures here are rethrown as INMCLE0078, carrying the
			// method name.
			throw CLLException.createCLLException("INMCLE0078", e, new Object[] { "getAllPolicyLogsWithDefaultFilters" });
		}
	}
	
	/**
	 * Gets the default search for policy logs.
	 *
	 * @return the default search for policy logs
	 * @throws CLLException
	 */
	private CSOSearch getDefaultSearchForPolicyLogs() throws CLLException {
		CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
		CSOSearch csoSearch = csoSearchManager.createSearch("PolicyLogs");
		
		// Set the search scope for Policy logs.
		CSOSearchScope searchScope = csoSearchManager.createSearchScope("PolicyLogs");
		csoSearch.setSearchScopes(Collections.singletonList(searchScope));

		// The policy log columns are built locally instead of being read from the scope.
		Collection<SyneNiaObjectAttribute> resultAttributes = getPolicyLogResultAttributes();
		// result attributes
		csoSearch.setResultAttributes(resultAttributes);

		// The empty condition list makes this default search unfiltered.
		Collection<CSOSearchCondition> searchConditions = new ArrayList<CSOSearchCondition>();
		csoSearch.setConditions(searchConditions);
		return csoSearch;
	}
	
	/**
	 * Gets the name for a registry object.
	 *
	 * @param id the object id whose name to be fetched
	 * @return the registry object name
	 * @throws CLLException
	 */
	public String getRegistryObjectName(String id) throws CLLException {
		String localStringValue = "";
		try {
			RegistryObject registryObject = bqm.getRegistryObject(id);
			if (registryObject == null) {
				return localStringValue;
			}
			// Resolves the object's name in the owner's locale. An id with no registry object
			// gives "" rather than an error.
			localStringValue = ((SyneNiaInternationalString) registryObject.getName()).getLocalStringValue(session.getOwnerLocale());
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0054", session.getOwnerLocale(), new Object[] { id });
		}
		return localStringValue;
	}
	
	/**
	 * Gets the assertion name.
	 *
	 * @param assertionId the assertion id
	 * @return the assertion name
	 * @throws PolicyException
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public String getAssertionName(String assertionId) throws PolicyException, JAXRException, CLLException {
		String localStringValue = "";
		// This reads the query manager from the session on every call instead of using the field
		// set in the constructor.
		PolicyQueryManager policyQM = ((SyneNiaSessionImpl)session).getPolicyQueryManager();
		
		PolicyActionInstance actionInstance = policyQM.getPolicyActionInstance(assertionId);
		// An assertion with no action instance yields an empty name.
		if (actionInstance == null) {
			return localStringValue;
		}
		localStringValue = actionInstance.getName().getLocalStringValue(session.getOwnerLocale());
		return localStringValue;
	}
	
	/**
	 * Converts the calendar instance to a date string representation.
	 *
	 * @param executionDate the execution date
	 * @return the date as string
	 */
	public String getDateAsString(Calendar executionDate) {
		// Uses Date.toString, so the text follows the fixed pattern "EEE MMM dd HH:mm:ss zzz yyyy"
		// in the JVM default time zone. A null calendar throws NullPointerException.
		return executionDate.getTime().toString();
	}
	
	/**
	 * Gets the managing organization ids of the current user.
	 *
	 * @return the org ids
	 * @throws CLLException
	 */
	public List<String> getOrgIds() throws CLLException {
		User owner = session.getOwner();
		List<String> userMangeOrgsList = new ArrayList<String>();
		// Runs the full organization search and then makes one permission check per organization.
		// A user who manages none gets an empty list.
		Collection<Organization> applicableOrganizations = getAvailableOrganizations();
		for (Organization organization : applicableOrganizations) {
			if (owner.canManageOrganizations(organization))
				userMangeOrgsList.add(organization.getId());
		}
		return userMangeOrgsList;
	}
	
	/**
	 * Returns an {@link SyneNiaObjectAttribute} filled with the given parameters
	 *
	 * @param name the name
	 * @param dataType the data type
	 * @param displayName the display name
	 * @param isMultiValued the is multi valued
	 * @return the as cso attribute
	 * @throws CLLException
	 */
	public SyneNiaObjectAttribute getAsCSOAttribute(String name, String dataType, String displayName, boolean isMultiValued) throws CLLException {
		// Each call creates a new attribute bound to this session.
		CSOLogsAttribute attribute = new CSOLogsAttribute(session);
		attribute.setName(name);
		attribute.setDataType(dataType);
		attribute.setDisplayName(displayName);
		attribute.setMultiValued(isMultiValued);
		return attribute;
	}
	
	/**
	 * Gets the concept name.
	 *
	 * @param objectTypeConceptId the object type concept id
	 * @return the concept name
	 * @throws CLLException
	 */
	public String getConceptName(String objectTypeConceptId) throws CLLException {
		String localStringValue = "";
		// Yields "" unless the object is a SyneNiaRegistryObjectType. Because instanceof is
		// false for null, a missing object also gives "".
		SyneNiaObject csObject = objectManager.getObject(objectTypeConceptId);
		if (csObject instanceof SyneNiaRegistryObjectType) {
			SyneNiaRegistryObjectType objectType = (SyneNiaRegistryObjectType) csObject;
			localStringValue = objectType.getName();
		}
		return localStringValue;
	}
	
	/**
	 * Gets the attribute values as single string.
	 *
	 * @param valueObjects the value objects
	 * @return the as string value
	 */
	public String getAsStringValue(Collection<Object> valueObjects) {
		// Returns the first String element and skips values of any other type. The result is null,
		// not "", when there is no String value.
		String value = null;
		if (RegistryUtil.isNotEmpty(valueObjects)) {
			for (Object strValue : valueObjects) {
				if (strValue instanceof String) {
					value = (String) strValue;
					break;
				}
			}
		}
		return value;
	}
	
	/**
	 * Gets the policy log result attributes.
	 *
	 * @return the policy log result attributes
	 */
	public Collection<SyneNiaObjectAttribute> getPolicyLogResultAttributes() {
		// A CLLException from any getAsCSOAttribute call is only logged, so the caller gets just
		// the attributes added before the failure. The order is User, creationDate, Object Name,
		// Object Type, Event Type, Execution Status.
		Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
		try {
			resultAttributes.add(getAsCSOAttribute("User", "String", "User", false));
			resultAttributes.add(CommonAttributeImpl.getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
			resultAttributes.add(getAsCSOAttribute("Object Name", "String", "Object Name", false));
			resultAttributes.add(getAsCSOAttribute("Object Type", "String", "Object Type", false));
			resultAttributes.add(getAsCSOAttribute("Event Type", "String", "Event Type", false));
			resultAttributes.add(getAsCSOAttribute("Execution Status", "String", "Execution Status", false));
		} catch (CLLException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return resultAttributes;
	}
}
