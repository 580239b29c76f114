package com.zallador.synenia.api.csom.search.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.impl.CSOSearchImpl;
import com.zallador.synenia.api.csom.search.impl.KeywordCondition;
import com.zallador.synenia.api.csom.search.impl.LogsSearchCondition;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.logs.impl.ManageLogsGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.IPolicyStatus;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.log.PolicyLog;
import com.zallador.synenia.policy.log.PolicyLogManager;
import com.zallador.synenia.policy.log.PolicyLogQueryObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

/**
 * Search Implementation of Log's and it's corresponding conditions. It is used
 * to search the logs objects in the SyneNia registry repository, based on
 * the search conditions defined.
 * 
 * See {@link CSOSearchCondition}.
 */

public class CSOPolicyLogSearch extends CSOSearchImpl {

	/** The centra site session. */
	private SyneNiaSession session = null;

	/** The logs governance helper. */
	private ManageLogsGovernanceHelper helper;

	/** log4j logger */
	private static final Logger LOGGER =
			Logger.getLogger(CSOPolicyLogSearch.class);

	/**
	 * Constructor for CSOPolicyLogSearch.
	 * 
	 * @param session
	 *            - The SyneNiaSession.
	 * @throws CLLException
	 *             - The {@link CLLException} could be thrown, while creating
	 *             the CSOSearch.
	 */
	public CSOPolicyLogSearch(SyneNiaSession session) throws CLLException {
		// The super constructor must run before the fields are set. The helper here is built on
		// the same session, so access scoping and result attributes follow that session's user.
		super(session);
		this.session = session;
		this.helper = new ManageLogsGovernanceHelper(session);
	}

	/**
	 * Executes the search by query to get all logs resultNodes.
	 * 
	 * @return CSOSearchResult - The {@link CSOSearchResult}, could contain all
	 *         logs.
	 * @throws CLLException
	 *             - The {@link CLLException} could be thrown
	 */
	@SuppressWarnings("unchecked")
	@Override
	public CSOSearchResult execute() throws CLLException {
		List<PolicyLog> policyLogsCLL = new ArrayList<PolicyLog>();

		// An empty condition set skips the query object entirely, and the helper's default filters
		// decide which logs come back.
		if (csoSearchConditions.isEmpty()) {
			policyLogsCLL = helper.getAllPolicyLogsWithDefaultFilters();
		} else {
			policyLogsCLL = getPolicyLogs(csoSearchConditions);
		}
		// getResultAttributes() rebuilds its list on every call, so each result gets a freshly
		// filled attribute list.
		return new CSOPolicyLogSearchResult(session, getResultAttributes(),
				this, policyLogsCLL);
	}

	/**
	 * To get the logs based on the conditions provided.
	 * 
	 * @param csoSearchConditions
	 * @return {@link List<PolicyLog>}
	 * @throws CLLException
	 */
	public List<PolicyLog> getPolicyLogs(
			Collection<CSOSearchCondition> csoSearchConditions)
					throws CLLException {

		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		List<PolicyLog> policyLogsCLL = new ArrayList<PolicyLog>();
		try {
			PolicyLogQueryObject policyLogQueryObject =
					new PolicyLogQueryObject();

			// Organisation scope takes precedence. When the helper reports organisations, the
			// query is limited to them and no user id is set. Only when it reports none is the
			// session owner's id used instead.
			List<String> userMangeOrgsList = this.helper.getOrgIds();

			// Set the logged in userId/orgId inorder to get the list of logs
			// which the logged in user should have access to retrieve from the
			// logs repository.
			if (RegistryUtil.isNotEmpty(userMangeOrgsList)) {
				policyLogQueryObject.setOrgIds(userMangeOrgsList);
			} else {
				policyLogQueryObject.setUserId(session.getOwner().getId());
			}
			// Conditions are applied after the access scope, on the same query object, in the
			// collection's iteration order. With two conditions of one kind, the later setter call
			// is made last.
			constructQueryConditions(policyLogQueryObject, csoSearchConditions);

			// A new manager is built on the resource access manager's connection for every search.
			PolicyLogManager policyLogManager =
					new PolicyLogManager(sessionImpl.getResourceAccessManager()
							.getConnection());

			policyLogsCLL =
					policyLogManager.findPolicyLogs(
							policyLogQueryObject);

		} catch (PolicyException | JAXRException | ParseException e) {
			// All three checked failures are logged and rethrown as one CLLException with code
			// INMCLE0078.
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0078", e,
					new Object[] {"getAllPolicyLogsWithDefaultFilters"});
		}
		return policyLogsCLL;
	}

	/**
	 * To construct the log's QueryObject based on the conditions provided.
	 * 
	 * @param policyLogQueryObject
	 * @param csoSearchConditions
	 * @throws CLLException
	 * @throws JAXRException
	 * @throws PolicyException
	 * @throws ParseException
	 */
	private void constructQueryConditions(
			PolicyLogQueryObject policyLogQueryObject,
			Collection<CSOSearchCondition> csoSearchConditions)
					throws CLLException, JAXRException, PolicyException,
					ParseException {

		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		// Fetched once before the loop and used by the STATUS and RESTRICTEDTO lookups.
		BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();

		for (CSOSearchCondition condition : csoSearchConditions) {
			String keyword;
			Collection<Object> values = condition.getValues();

			if (condition instanceof KeywordCondition) {
				// Only the first value of a keyword condition is used. An empty value collection
				// throws NoSuchElementException here.
				keyword = (String) values.iterator().next();
				policyLogQueryObject.setFilterExpression(keyword);
			} else if (condition instanceof LogsSearchCondition) {

				LogsSearchCondition logsSearchCondition =
						(LogsSearchCondition) condition;
				String type = logsSearchCondition.getType();
				// The helper flattens the condition's values into the single string that each case
				// below interprets.
				String value = helper.getAsStringValue(values);
				LogsSearchConditionType conditionType =
						LogsSearchConditionType.getConditionType(type);
				if (conditionType == null) {
					continue;
				}

				// TIMERANGE, TARGET_TYPES and TARGET_NAMES have no case, so such conditions reach
				// default and add nothing to the query.
				switch (conditionType) {
				case EVENTTYPES:
					policyLogQueryObject.setEventTypeId(value);
					break;
				case STATUS:
					// The value is a concept key. The concept's own value is mapped to a policy
					// status through a query manager on the session connection.
					Concept statusConcept =
							(Concept) bqm.getRegistryObject(value, "Concept");
					PolicyQueryManager pqm =
							PolicyManagerFactory.getPolicyQueryManager(session
									.getConnection());
					IPolicyStatus pStatus =
							pqm.getASPolicyStatus(statusConcept.getValue());
					policyLogQueryObject.setLogStatus(pStatus);
					break;
				case RESTRICTEDTO:
					// The concept object itself, not its key, is passed to the query as the
					// applied object type.
					Concept appliedObjectType =
							(Concept) bqm.getRegistryObject(value, "Concept");
					policyLogQueryObject.setAppliedObjectType(appliedObjectType);
					break;
				case DATERANGE:
					// Value format: "<fromMillis>&<toMillis>", either part may be empty
					String[] dateValues = value.split("&");
					// For "&2000", part 0 is empty, so only the end date is set. For "1000&2000",
					// from is Date(1000) and to is Date(2000). A non-numeric part throws
					// NumberFormatException.
					if (RegistryUtil.isNotEmpty(dateValues[0])) {
						Date formattedDate =
								new Date(Long.parseLong(dateValues[0]));
						policyLogQueryObject.setFromDate(formattedDate);
					}
					// For "1000&", split drops the trailing empty string and yields one element,
					// so the length check keeps index 1 from throwing.
					if (dateValues.length > 1
							&& RegistryUtil.isNotEmpty(dateValues[1])) {
						Date toDate =
								new Date(Long.parseLong(dateValues[1]));
						policyLogQueryObject.setToDate(toDate);
					}
				default:
					break;

				}
			}
		}
	}

	/**
	 * To get the type of search as a LOGS.
	 * 
	 * @return {@link CSOSearch.SearchType}
	 */
	@Override
	public CSOSearch.SearchType getType() {
		return CSOSearch.SearchType.LOGS;
	}

	/**
	 * To get the search conditions.
	 * 
	 * @return {@link Collection<CSOSearchCondition>}
	 */
	@Override
	public Collection<CSOSearchCondition> getConditions() {
		// Never returns null. The empty list is not stored, so adding to it does not add
		// conditions to this search.
		if (this.csoSearchConditions == null) {
			return new ArrayList<>();
		}

		return this.csoSearchConditions;
	}

	/**
	 * To validate the search; always returns an empty collection.
	 * 
	 * @return {@link Collection<CSOValidationInfo>}
	 */
	@Override
	public Collection<CSOValidationInfo> validate() throws CLLException {
		return new ArrayList<>();
	}

	/**
	 * To get the result's attribute of the logs as a Collection objects.
	 * 
	 * @return {@link Collection<SyneNiaObjectAttribute>}
	 */
	@Override
	public Collection<SyneNiaObjectAttribute> getResultAttributes() {
		// The inherited field is replaced on every call, so a list returned earlier is not updated
		// by later calls.
		this.resultAttributes = new ArrayList<SyneNiaObjectAttribute>();

		this.resultAttributes.addAll(helper.getPolicyLogResultAttributes());

		return this.resultAttributes;
	}

	/**
	 * An enum for of type of condition of Logs.
	 */
	public static enum LogsSearchConditionType {

		/**
		 * The strings in parentheses are lookup keys. A condition's getType() must equal one
		 * exactly, including case.
		 */
		RESTRICTEDTO("RestrictedTo"), EVENTTYPES("EventTypes"), STATUS(
				"Status"), DATERANGE("DateRange"), TIMERANGE("TimeRange"), TARGET_TYPES(
				"TargetTypes"), TARGET_NAMES("TargetNames");

		String type;

		private LogsSearchConditionType(String type) {

			this.type = type;

		}

		public String getType() {
			return type;
		}

		/**
		 * Linear scan with a case-sensitive equals. Returns null for an unknown or null qType.
		 */
		public static LogsSearchConditionType getConditionType(String qType) {
			for (LogsSearchConditionType conditionType : LogsSearchConditionType
					.values()) {
				if (conditionType.getType().equals(qType)) {
					return conditionType;
				}
			}

			return null;
		}
	}
}
