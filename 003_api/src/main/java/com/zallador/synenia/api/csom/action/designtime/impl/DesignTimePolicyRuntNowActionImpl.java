package com.zallador.synenia.api.csom.action.designtime.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.DesignTimePolicyRunNowAction;
import com.zallador.synenia.api.csom.action.PolicyLog;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyClientFactory;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.IPolicyClient;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.log.AssertionLog;
import com.zallador.synenia.policy.log.AssertionLogs;
import com.zallador.synenia.policy.log.RegistryObjectInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.xmlbeans.XmlException;

/**
 * Runs the "on trigger" event of one design-time policy immediately. It moves from INITIAL to
 * RUN_NOW_POLICY, then to COMPLETED, and keeps the resulting logs in policyBeans.
 */
public class DesignTimePolicyRuntNowActionImpl extends CSOActionImpl
	implements DesignTimePolicyRunNowAction {
	private Policy policy; // Policy object, for which this action has to be
							// executed
	String POLICY_LOG_PURGED_POLICY_ID = "uddi:0d2c225c-1998-41a0-9d9d-b56a0dbe4f63";
	String POLICY_ON_TRIGGER = "uddi:2efa1698-7509-11dd-b203-f031e242da2e";
						// policy event type "on trigger"

	ArrayList<PolicyLog> policyBeans = new ArrayList<PolicyLog>();

	/**
	 * Constructor for run now policy action
	 * @param session
	 *            SyneNiaSessio object this action object will belong to,
	 * @throws CLLException
	 */
	public DesignTimePolicyRuntNowActionImpl(SyneNiaSession session)
		throws CLLException {
		super(session);
	}

	/**
	 * Constructor for run now policy action
	 * 
	 * @param session
	 *            SyneNiaSessio object this action object will belong to,
	 * @param actionItem
	 *            ConfiguratorItem object of this action
	 * @throws CLLException
	 */
	public DesignTimePolicyRuntNowActionImpl(SyneNiaSession session,
		ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * This method sets the list of Policy object on which these action need to
	 * be executed.
	 * 
	 * @param syneNiaObjects
	 *            objects of this action; the first one is used as the policy
	 * @throws CLLException
	 */
	@Override
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
		throws CLLException {
		super.setObjects(syneNiaObjects);
		// Only the first object is looked at. If it is not a Policy, the policy field keeps its
		// previous value. An empty collection makes next() throw NoSuchElementException.
		SyneNiaObject object = syneNiaObjects.iterator().next();
		if (object instanceof Policy)
			policy = (Policy) object;
	}

	/**
	 * This method determines whether this action is allowed.
	 * 
	 * @returns boolean value of true/false
	 * @throws CLLException
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		ManageDesignTimeGovernanceHelper helper = new ManageDesignTimeGovernanceHelper(
			session);
		// The emptiness check must stay ahead of iterator().next(), so an empty object list yields
		// false instead of throwing.
		return helper.isAllowedForDesignTimePolicy()
			&& RegistryUtil.isNotEmpty(super.csObjects)
			&& super.csObjects.iterator().next() instanceof Policy;

	}

	/**
	 * This method executes the next available step after checking the states of
	 * other actions.
	 * 
	 * @returns string value of ActionStateEnum
	 * 
	 * @throws CLLException
	 */
	@Override
	public String executeNextStep() throws CLLException {

		// INITIAL does all the work. RUN_NOW_POLICY only marks completion. Any other state is
		// returned unchanged.
		switch (super.currentState) {
		case INITIAL:
			// The run starts only after the sync and both locks succeed. A JAXRException from any
			// of them leaves the state at INITIAL.
			try {
				((SyneNiaSessionImpl) session).sync();
				SyneNiaObject csobject = csObjects.iterator().next();
				((SyneNiaSessionImpl) session).getConnection().lock(
					Arrays.asList(((SyneNiaRegistryObjectImpl) csobject)
						.getRegistryObject()), Arrays.asList(new String[] {
						"n" }));
				((SyneNiaSessionImpl) session).getConnection().lock(
					Arrays
						.asList(((SyneNiaRegistryObjectImpl) getCSRO())
							.getRegistryObject()),
					Arrays.asList(new String[] { "n" }));
				// This uses the policy field stored by setObjects, not the csobject that was just
				// locked.
				executeRunNow();
				// The state advances only after a successful run. policyBeans is never cleared, so
				// a repeated run appends its logs after the earlier ones.
				super.currentState = ActionStateEnum.RUN_NOW_POLICY;
			} catch (JAXRException e) {
				final CLLMessage msgObject = new CLLMessage("INMCLE0139",
					loggedinUserLocale, new Object[] { this.getId() });
				throw new ActionException(msgObject, e);
			}
			break;

		case RUN_NOW_POLICY:
			super.currentState = ActionStateEnum.COMPLETED;
			break;
		default:
			break;
		}
		return super.currentState.getValue();

	}

	/**
	 * This method executes run now action for given Policy object.
	 * 
	 * @throws CLLException
	 */
	public void executeRunNow() throws CLLException {
		try {
			PolicyQueryManager policyQM = ((SyneNiaSessionImpl) session)
				.getPolicyQueryManager();
			BusinessQueryManager bqm = ((SyneNiaSessionImpl) session)
				.getBusinessQueryManager();
			IPolicyClient policyClient = PolicyClientFactory
				.getPolicyClient(this.session.getConnection());
			com.zallador.synenia.policy.api.Policy dbPolicy = policyQM
				.getPolicy(policy.getId());

			// Each returned string is parsed below as one XML policy log. The list passed in is
			// empty and only has a starting capacity of 10.
			List<String> policyLogList = policyClient.onTrigger(dbPolicy,
				new ArrayList<RegistryObject>(10));
			for (String policyLogStr : policyLogList) {
				// A parse failure on any entry aborts the whole run. Logs already added to
				// policyBeans stay there.
				try {
					com.zallador.synenia.policy.log.PolicyLog log = com.zallador.synenia.policy.log.PolicyLog.Factory
						.parse(policyLogStr);
					PolicyLog policyBean = new PolicyLog();
					policyBean.setPolicyId(log.getPolicyId());

					String policyId = log.getPolicyId();
					RegistryObjectInfo appliedObjectInfo = log
						.getAppliedObject();
					// This is the applied object's name in the session owner's locale, or "" if
					// the object is not found.
					String appliedObjectName = getObjectName(appliedObjectInfo
						.getId(), bqm);

					String policyName = getObjectName(policyId, bqm);

					policyBean.setPolicyId(policyId);
					policyBean.setPolicyLogName(appliedObjectName);

					// Set AssertionLogs array.
					AssertionLogs assertionLogs = log.getAssertionLogs();
					AssertionLog[] assertionLogArray = assertionLogs
						.getAssertionLogArray();
					ArrayList<com.zallador.synenia.api.csom.action.AssertionLog> assertionBeanLogs = new ArrayList<com.zallador.synenia.api.csom.action.AssertionLog>();
					for (int i = 0; i < assertionLogArray.length; i++) {

						AssertionLog assertionLog = assertionLogArray[i];
						com.zallador.synenia.api.csom.action.AssertionLog assertionLogBean = new com.zallador.synenia.api.csom.action.AssertionLog();
						assertionLogBean.setAssertionId(assertionLog
							.getAssertionId());

						// This is the name of the matching policy action instance, or "" if there
						// is none.
						String assertionName = getName(assertionLog
							.getAssertionId(), policyQM);

						assertionLogBean.setPolicyId(policyId);
						assertionLogBean.setPolicyName(policyName);
						assertionLogBean.setAssertionName(assertionName);
						assertionLogBean.setMessage(assertionLog.getMessage());
						assertionLogBean.setExecutionStatus(assertionLog
							.getExecutionStatus());
						assertionLogBean.setExecutionDate(assertionLog
							.getExecutionDate());
						assertionBeanLogs.add(assertionLogBean);
					}
					policyBean.setAssertionLog(assertionBeanLogs);
					policyBeans.add(policyBean);
				} catch (XmlException e) {
					final CLLMessage msgObject = new CLLMessage("INMCLE0139",
						loggedinUserLocale, new Object[] { this.getId() });
					throw new ActionException(msgObject, e);

				}
			}
		} catch (PolicyException | CLLException e) {
			// Policy and CLL errors from the run, including those from the name lookups, are
			// rewrapped as INMCLE0139 with "PolicyRunNowAction" as the argument.
			throw CLLException.createCLLException("INMCLE0139", e,
				new Object[] { "PolicyRunNowAction" });
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0139", e,
				new Object[] { "PolicyRunNowAction" });
		}
	}

	/**
	 * This method executes all applicable steps for given Policy object. In
	 * effect, it completes the execution of all of these actions.
	 * 
	 * @return currentState The current state of the action identified by the
	 *         enum string.
	 * 
	 * @throws CLLException
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		// This advances through both steps. From INITIAL the first call reaches RUN_NOW_POLICY,
		// and the second reaches COMPLETED.
		executeNextStep();
		return executeNextStep();
	}

	/**
	 * This method cancels this action.
	 * 
	 * @throws CLLException
	 */
	@Override
	public String cancel() throws CLLException {
		// This only sets the state and undoes nothing the run has done.
		super.currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	/**
	 * This method checks if runNow action is applicable or not.
	 * 
	 * @return boolean true if this action is applicable, false otherwise.
	 * 
	 * @throws CLLException
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		// run now applies only to active policies with the "on trigger" event type
		if (RegistryUtil.isNotEmpty(csObjects)) {
			// Event types are compared by id string against POLICY_ON_TRIGGER.
			Collection eventTypeIds = new ArrayList();
			Collection<Category> eventTypes = this.policy.getEventTypes();
			for (Category category : eventTypes) {
				eventTypeIds.add(category.getId());
			}
			if (eventTypeIds.contains(POLICY_ON_TRIGGER)) {
				// Both the enforce lock and an active policy are required. Note that the policy
				// field is read, not csObjects.
				return isEnforceLocked() && this.policy.isActive();
			}
		}
		return false;
	}

	/**
	 * This method returns list of policyLogs.
	 * 
	 * @return List<PolicyLog>.
	 * 
	 */
	public List<PolicyLog> getPolicyLogs() {
		// This returns the live list, not a copy, so callers see logs added by later runs.
		return policyBeans;
	}

	/**
	 * This method gets assertion name
	 * 
	 * @param assertionId
	 *            Id of the assertion
	 * @returns assertion name
	 */
	public String getName(String assertionId, PolicyQueryManager policyQM)
		throws PolicyException, JAXRException, CLLException {
		String localStringValue = "";
		PolicyActionInstance policyActionInstance = policyQM
			.getPolicyActionInstance(assertionId);
		if (policyActionInstance == null) {
			return localStringValue;
		}
		// The name is resolved for the session owner's locale.
		localStringValue = policyActionInstance.getName().getLocalStringValue(
			session.getOwnerLocale());
		return localStringValue;
	}

	/**
	 * This method gets object name
	 * 
	 * @param assertionId
	 *            Id of the registry object
	 * @returns object name
	 */
	public String getObjectName(String assertionId, BusinessQueryManager bqm)
		throws PolicyException, JAXRException, CLLException {
		// The assertionId parameter receives the applied object's or the policy's registry id here.
		// An unknown id returns "".
		String localStringValue = "";
		RegistryObject registryObject = bqm.getRegistryObject(assertionId);
		if (registryObject == null) {
			return localStringValue;
		}
		// The cast is needed for getLocalStringValue. A name of another type would throw
		// ClassCastException.
		localStringValue = ((SyneNiaInternationalString) registryObject
			.getName()).getLocalStringValue(session.getOwnerLocale());
		return localStringValue;
	}
}
