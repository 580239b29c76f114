package com.zallador.synenia.api.logs.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ApprovalFlow;
import com.zallador.synenia.api.csom.ApprovalFlowState;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ApprovalFlowModel;
import com.zallador.synenia.api.csom.action.ApprovalLogModel;
import com.zallador.synenia.api.csom.action.DeploymentLogModel;
import com.zallador.synenia.api.csom.action.PolicyLog;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.impl.LogsSearchCondition;
import com.zallador.synenia.api.csom.search.logs.LogAttributeType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.logs.LogsScopeFilterManager;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.deployment.activity.ActivityQueryManager;
import com.zallador.synenia.soalink.deployment.activity.ActivityQueryObject;
import com.zallador.synenia.soalink.deploymentactivity.ApplicablePolicy;
import com.zallador.synenia.soalink.deploymentactivity.DeploymentActivityDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

/**
 * 
 * This class is for performing various operations against logs scope.
 * This class helps to get scope filter, scope attributes, gateways, log objects and log type relevant data.
 *
 */
public class LogsScopeFilterManagerImpl implements
		LogsScopeFilterManager {

	private ManageLogsGovernanceHelper helper;

	private SyneNiaSession session;

	private static final String KEY_TAXONOMYMODEL_POLICY_LOG_UNIT = "uddi:6d48d366-1eac-11de-a13c-b90bb1c38460";

	private static final String KEY_APPROVAL_STATUS = "uddi:99fe18d0-6fb3-11de-83c8-b27838ba65d7";

	private SyneNiaObjectManager objectManager;

	private static final Logger LOGGER = Logger
			.getLogger(LogsScopeFilterManagerImpl.class);

	/**
	 * Instantiates a new logs scope filter manager impl.
	 *
	 * @param session
	 *            the session
	 */
	public LogsScopeFilterManagerImpl(SyneNiaSession session) {
		helper = new ManageLogsGovernanceHelper(session);
		this.session = session;
		initializeManagers();
	}

	/**
	 * Initializes objectManager.
	 */
	private void initializeManagers() {
		// A failure here is only logged, so construction always completes, with objectManager left
		// null in that case.
		try {
			objectManager = session.getSyneNiaObjectManager();
		} catch (CLLException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	public CSOSearch getScopeFilter(String scopeId) throws CLLException {
		return helper.getCSOSearchByScope(scopeId);
	}

	public PolicyLog getPolicyLogBySessionId(String sessionKey,
			String policyId) throws CLLException {
		return helper.getPolicyLogBySessionId(sessionKey, policyId);
	}

	/**
	 * Retrieves all possible policy status values, which are the children of
	 * the policy log unit concept.
	 *
	 * @return All policy statuses
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public Collection<Category> getAllPolicyStatusValues() throws CLLException {
		Collection<Category> policyStatusList = new ArrayList<Category>();
		// Requires the session to be a SyneNiaSessionImpl, because only that class exposes the
		// JAXR BusinessQueryManager.
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
		try {
			// The key is looked up as a Concept, and its child concepts are the policy status
			// values.
			Concept logConcept = (Concept) bqm.getRegistryObject(
					KEY_TAXONOMYMODEL_POLICY_LOG_UNIT, "Concept");
			Collection<Concept> childrenConcepts = logConcept
					.getChildrenConcepts();
			// Null children are skipped, and a child is kept only when objectManager resolves its
			// key to a Category.
			for (Concept type : childrenConcepts) {
				if (type != null) {
					SyneNiaObject object = objectManager.getObject(type
							.getKey().getId());
					if (object instanceof Category) {
						policyStatusList.add((Category) object);
					}
				}
			}
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0078", e,
					new Object[] { "getAllPolicyStatusValues" });
		}
		return policyStatusList;
	}

	/**
	 * Retrieves all possible approval status values, which are the concepts
	 * of the approval status taxonomy.
	 *
	 * @return All approval statuses
	 * @throws CLLException the CLL exception
	 */
	@Override
	public Collection<Category> getAllApprovalStatusValues() throws CLLException {
		Collection<Category> approvalStatusList = new ArrayList<Category>();
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
		try {
			// Unlike the policy status lookup, no object type is passed here; the result is cast
			// to ClassificationScheme and its concepts are the approval statuses.
			ClassificationScheme approvalConcept = (ClassificationScheme) bqm
					.getRegistryObject(KEY_APPROVAL_STATUS);
			Collection<Concept> childrenConcepts = approvalConcept
					.getChildrenConcepts();
			for (Concept type : childrenConcepts) {
				if (type != null) {
					SyneNiaObject object = objectManager.getObject(type
							.getKey().getId());
					if (object instanceof Category) {
						approvalStatusList.add((Category) object);
					}
				}
			}
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0078", e,
					new Object[] { "getAllApprovalStatusValues" });
		}
		return approvalStatusList;
	}

	/**
	 * Creates the logs search condition.
	 *
	 * @param values            the values
	 * @param type            the type
	 * @return the CSO search condition
	 * @throws CLLException            the CLL exception
	 */
	public CSOSearchCondition createLogsSearchCondition(String values,
			String type) throws CLLException {
		LogsSearchCondition condition = new LogsSearchCondition(
				"LogsSearchCondition", "LogsSearchCondition");
		// The single value is wrapped in a one-element immutable list, so the condition always
		// holds exactly one value.
		condition.setValues(Collections.singletonList(values));
		condition.setType(type);
		return condition;
	}

	/**
	 * Gets the logs scope attributes as requested format, which is used for
	 * getting attributes like approval flow name, approval status name, policy
	 * name etc.
	 *
	 * @param name the name
	 * @param displayName            the display name
	 * @return Log unit attributes
	 * @throws CLLException            the CLL exception
	 */
	public SyneNiaObjectAttribute getAsCSOAttribute(String name,
			String displayName) throws CLLException {
		// Log scope attributes are always created with type "String".
		return helper.getAsCSOAttribute(name, "String", displayName, false);
	}

	/**
	 * Retrieves the asset's approval log by approval flow id.
	 * @param activityId
	 *            the activity id
	 * @return the approval log
	 * @throws CLLException
	 *             the CLL exception
	 */
	public ApprovalLogModel getApprovalLogByActivityId(String activityId)
			throws CLLException {
		// The id is set from the argument before conversion, so it is present even though the
		// conversion never sets it.
		ApprovalLogModel logModel = new ApprovalLogModel();
		SyneNiaSessionImpl sessionImpl = ((SyneNiaSessionImpl) session);
		logModel.setId(activityId);
		SyneNiaObject object = objectManager.getObject(activityId);
		convertAsApprovalLogModel(object, logModel);
		return logModel;
	}

	/**
	 * Retrieves a deployment log by activity id.
	 * @param activityId the activity id
	 * @return the deployment log
	 * @throws CLLException   the CLL exception
	 */
	public DeploymentLogModel getDeploymentLogByActivityId(String activityId)
			throws CLLException {
		SyneNiaSessionImpl sessionImpl = ((SyneNiaSessionImpl) session);
		DeploymentLogModel logModel = new DeploymentLogModel();
		try {
			ActivityQueryObject activityQueryObject = new ActivityQueryObject();
			activityQueryObject.setActivityId(activityId);
			ActivityQueryManager activityQueryManager = new ActivityQueryManager(
					sessionImpl.getResourceAccessManager().getConnection());
			List<DeploymentActivityDocument.DeploymentActivity> deploymentHistory = activityQueryManager
					.getLazyDeploymentActivityLogs(activityQueryObject);
			// Only the first returned activity is converted; with no history the empty model
			// created above is returned with no fields set.
			if (deploymentHistory != null && !deploymentHistory.isEmpty()) {
				DeploymentActivityDocument.DeploymentActivity deploymentActivity = deploymentHistory
						.iterator().next();
				logModel = convertAsDeploymentLogModel(deploymentActivity);
			}
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			// The registry failure is logged and rethrown as a CLLException that carries this
			// method's name.
			throw CLLException.createCLLException("INMCLE0078", e,
					new Object[] { "getDeploymentLogByActivityId" });
		}
		return logModel;
	}

	/**
	 * Converts CSO as approval log model.
	 * @param object
	 *            the object
	 * @param logModel
	 *            the log model
	 * @throws CLLException
	 *             the CLL exception
	 */
	private void convertAsApprovalLogModel(SyneNiaObject object,
			ApprovalLogModel logModel) throws CLLException {
		logModel.setFlowName(getAttributeFlowName(object));
		logModel.setApprovalMode(getAttributeApprovalModeName(object));
		logModel.setStatus(getAttributeStatusName(object));
		final String assetNameId = getAttributeAssetName(object); 
		// The asset value is built as name, "&", id by getAttributeAssetName, so element 0 is the
		// name and element 1 the id; for example "A&B" splits to ["A", "B"]. Both getters must
		// keep the same separator and order as this split.
		final String[] assetNameIdArray = assetNameId.split("&(?=[^&]*$)");
		final String assetName  = assetNameIdArray[0];
		final String assetId  = assetNameIdArray[1];
		logModel.setAssetName(assetName);
		logModel.setAssetId(assetId);
		final String requestorNameId = getAttributeRequestorName(object);
		// The requestor value follows the same name "&" id layout as the asset value, built by
		// getAttributeRequestorName, so index 0 is the name and index 1 the id.
		final String[] requestorNameIdArray = requestorNameId.split("&(?=[^&]*$)");
		final String requestorName  = requestorNameIdArray[0];
		final String requestorId  = requestorNameIdArray[1];
		logModel.setRequestorName(requestorName);
		logModel.setRequestorId(requestorId);
		logModel.setSubmittedDate(getAttributeDate(object));
		logModel.setReason(getAttributeComments(object));
		logModel.setApprovalType(getAttributeApprovalType(object));
		logModel.setApprovalFlowModels(getApprovalModels(object));
		logModel.setModifiedDate(getAttributeModifiedDate(object));
	}

	/**
	 * Get approval flow name from the CSO.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute flow name
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeFlowName(SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.APPROVAL_FLOW_NAME
							.getType());
		}
		// Only the first value of a possibly multi-valued attribute is returned.
		return (String) attributeValues.toArray()[0];
	}

	/**
	 * Get approval mode name from cso.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute approval mode name
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeApprovalModeName(SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.APPROVAL_MODE.getType());
		}
		return (String) attributeValues.toArray()[0];
	}

	/**
	 * Get approval status name from CSO.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute status name
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeStatusName(SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.APPROVAL_STATUS
							.getType());
		}
		return (String) attributeValues.toArray()[0];
	}

	/**
	 * Get asset name and ID from CSO.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute asset name
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeAssetName(SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		String assetName = "";
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.APPROVAL_ENTITY.getType());
			// The first entity value is taken as the asset, and its name and id are joined with
			// "&" for the caller to split.
			final SyneNiaRegistryObject asset =  (SyneNiaRegistryObject) attributeValues.iterator().next();
			assetName =  asset.getName()+"&"+asset.getId();
		}
		return assetName;
	}

	/**
	 * Get requestor name from CSO.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute requestor name
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeRequestorName(SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		String requestorName ="";
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.APPROVAL_REQUESTOR
							.getType());
			// The first requestor value is taken as a User, and its name and id are joined with
			// "&".
			final User requestor =  (User) attributeValues.iterator().next();
			requestorName =  requestor.getName()+"&"+requestor.getId();
		}
		return requestorName;
	}

	/**
	 * Get Submitted Date from CSO.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute date
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeDate (final SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		Date date = null;
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.APPROVAL_SUBMITTED_DATE
							.getType());
			date =  (Date) attributeValues.iterator().next();
		}
		// Date.toString gives the default Java form, for example "Tue Mar 03 14:05:00 UTC 2020",
		// not the helper's date format used for deployment logs.
		return date.toString();
	}
	
	/**
	 * Get Modified Date from CSO.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute modified date
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeModifiedDate (final SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		Date date = null;
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.QNAME_COMMON_ATTRIBUTE_MODIFIED_DATE
							.getType());
			date =  (Date) attributeValues.iterator().next();
		}
		// Same Date.toString form as the submitted date.
		return date.toString();
	}

	/**
	 * Get approval type from CSO.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute approval type
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeApprovalType(SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.APPROVAL_TYPE
							.getType());
		}
		return (String) attributeValues.toArray()[0];
	}

	/**
	 * Get comments regarding approval process.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the attribute comments
	 * @throws CLLException
	 *             the CLL exception
	 */
	private String getAttributeComments(SyneNiaObject syneNiaObject)
			throws CLLException {
		Collection<Object> attributeValues = null;
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			attributeValues = approvalFlow
					.getAttributeValue(LogAttributeType.APPROVAL_REASON_FOR_REQUEST
							.getType());
		}
		return (String) attributeValues.toArray()[0];
	}

	/**
	 * Get approval flow model from the collection of approval flow states.
	 * @param syneNiaObject
	 *            the central site object
	 * @return the approval models
	 * @throws CLLException
	 *             the CLL exception
	 */
	private List<ApprovalFlowModel> getApprovalModels(
			SyneNiaObject syneNiaObject) throws CLLException {
		// Yields one model per approval state in the order getApprovalStates returns them; a
		// non-ApprovalFlow gives an empty list.
		List<ApprovalFlowModel> allModel = new ArrayList<ApprovalFlowModel>();
		if (syneNiaObject instanceof ApprovalFlow) {
			final ApprovalFlow approvalFlow = (ApprovalFlow) syneNiaObject;
			Collection<ApprovalFlowState> approvalStates = approvalFlow
					.getApprovalStates();
			for (final ApprovalFlowState approvalFlowState : approvalStates) {
				ApprovalFlowModel approvalFlowModel = new ApprovalFlowModel();
				final User approver = approvalFlowState.getApprover();
				// Only the approver's name is copied, not the User object.
				approvalFlowModel.setApproverName(approver.getName());
				approvalFlowModel.setApproveComments(approvalFlowState
						.getApproverComments());
				approvalFlowModel.setApproveStatus(approvalFlowState.getStatus());
				allModel.add(approvalFlowModel);
			}
		}
		return allModel;
	}

	/**
	 * Converts deployment as deployment log model.
	 * @param deploymentActivity
	 *            the deployment activity
	 * @return the deployment log model
	 * @throws CLLException
	 *             the CLL exception
	 */
	private DeploymentLogModel convertAsDeploymentLogModel(
			DeploymentActivityDocument.DeploymentActivity deploymentActivity) throws CLLException {
		DeploymentLogModel logModel = new DeploymentLogModel();
		logModel.setAction(deploymentActivity.getAction());
		logModel.setId(deploymentActivity.getActivityId());
		// The execution date is formatted by the helper, unlike approval log dates, which use
		// Date.toString.
		logModel.setExecutionDate(helper.getDateAsString(deploymentActivity
				.getDate()));
		logModel.setMessage(deploymentActivity.getMessage());
		logModel.setObjectName(deploymentActivity.getObjectName());
		logModel.setObjectId(deploymentActivity.getObjectId());
		String conceptId = deploymentActivity.getObjectTypeConceptId();
		// A non-empty virtual type concept id takes precedence over the object type concept id, so
		// the type name shown comes from the virtual type when one is recorded.
		if (RegistryUtil.isNotEmpty(deploymentActivity.getVirtualTypeConceptId())) {
			conceptId = deploymentActivity.getVirtualTypeConceptId();
		}
		logModel.setObjectType(helper.getConceptName(conceptId));
		// The version recorded on the activity wins; only when it is null is the registry object
		// looked up for its display version. If that lookup finds nothing or a non-registry
		// object, the version stays unset.
		if (deploymentActivity.getObjectVersion() == null) {
			final SyneNiaObject logObject = objectManager
					.getObject(deploymentActivity.getObjectId());
			if (logObject != null
					&& logObject instanceof SyneNiaRegistryObject) {
				logModel.setVersion(((SyneNiaRegistryObject) logObject)
						.getDisplayVersion());
			}
		} else {
			logModel.setVersion(deploymentActivity.getObjectVersion());
		}
		logModel.setStatus(deploymentActivity.getStatus());
		final SyneNiaObject gatewayObject = objectManager
				.getObject(deploymentActivity.getTargetId());
		// Target name, type and id are set only when the target id resolves to a Gateway; any
		// other result leaves all three unset.
		if (gatewayObject instanceof Gateway) {
			final Gateway gateway = (Gateway) gatewayObject;
			logModel.setTargetName(gateway.getName());
			logModel.setTargetType(gateway.getType().getName());
			logModel.setTargetId(gateway.getId());
		}
		final ApplicablePolicy applicablePolicies = deploymentActivity
				.getApplicablePolicies();
		if (applicablePolicies != null) {
			final String[] policyIdArray = applicablePolicies.getPolicyIdArray();
			if (RegistryUtil.isNotEmpty(policyIdArray)) {
				// Keys are policy ids and values their registry object names, so a repeated id
				// yields one entry. The map is set only when at least one policy id exists.
				Map<String, String> applicablePoliciesMap = new HashMap<String, String>();
				for (final String policyId : policyIdArray) {
					applicablePoliciesMap.put(policyId, helper
							.getRegistryObjectName(policyId));
				}
				logModel.setApplicablePolicies(applicablePoliciesMap);
			}
		}
		return logModel;
	}

	/**
	 * Get deployment log applicable types.
	 *
	 * @return the deployment log applicable type
	 * @throws CLLException            the CLL exception
	 */
	public Collection<Category> getDeploymentLogApplicableType()
			throws CLLException {
		// The list order follows the four lookups below, and each key must resolve to a Category
		// for its cast to succeed.
		Collection<Category> csObjectTypes = new ArrayList<Category>();
		// consumer application	
		SyneNiaObject consumerApp = objectManager
				.getObject("uddi:66719c77-ec2c-11dc-ae08-fff47bb18770");
		csObjectTypes.add((Category) consumerApp);
		// virtual services
		SyneNiaObject virtualService = objectManager
				.getObject("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252");
		csObjectTypes.add((Category) virtualService);
		// virtual xml services
		SyneNiaObject virtualxmlService = objectManager
				.getObject("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf");
		csObjectTypes.add((Category) virtualxmlService);
		// virtual rest services
		SyneNiaObject virtualRestService = objectManager
				.getObject("uddi:23df1bc6-5748-11df-8f93-97814ee36e05");
		csObjectTypes.add((Category) virtualRestService);

		return csObjectTypes;
	}

	public Map<String, String> getAllGateways() throws CLLException {
		// Maps gateway id to gateway name; if an id appears twice, the later name replaces the
		// earlier one.
		Map<String, String> gateways = new HashMap<String, String>();
		DeploymentManager sessionDeploymentManager = 
		session.getDeploymentManager();
		List<Gateway> gatewaysObjects = sessionDeploymentManager.getGateways();
		for (Gateway gateway : gatewaysObjects) {
			gateways.put(gateway.getId(), gateway.getName());
		}
		return gateways;
	}
	
	public List<SyneNiaRegistryObjectType> getAllAvailableGateways() throws CLLException {
		GatewayManager gatewayUtils = 
			((SyneNiaSessionImpl) session).getGatewayManager();
		// Returns the gateway types from the session's GatewayManager unchanged.
		return gatewayUtils.getAllGatewayCSOTypes();
	}

}
