/*
 * Builds CustomCondition search predicates over classifications, submitting organization and the
 * dt:global flag, and reads such predicates back into a condition type and an id. Each create
 * method assembles a predicate string and sets it on a CustomCondition obtained from the session's
 * condition manager. getConditionType and getConditionId inspect only the predicate text. They
 * recognise the conditions built here by substrings the predicates contain, and return null for
 * inputs that are not a CustomCondition.
 */
package com.zallador.synenia.api.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.designtime.PolicyClassficationSearchConditionProvider;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementation of {@link PolicyClassficationSearchConditionProvider}
 * interface.
 * 
 */
public class PolicyClassficationSearchConditionProviderImpl implements
		PolicyClassficationSearchConditionProvider {

	// dt:global indicates the operational policy is
	// global or local.
	private static final String DT_GLOBAL = "dt:global";
	private static final String CS_CLASSIFICATIONS = "cs:classifications";
	/**
	 * getConditionId compares the whole predicate to this text, so it must stay identical to what
	 * createGlobalDesignTimePolicySearchCondition writes.
	 */
	private static final String DT_GLOBAL_TRUE = "$ro/dt:global = true()";
	private static final String STR_GLOBAL_ALL = "global.all";
	// Types of {@link CustomCondition} for searching
	// 'Global' operational policies.
	private static final String CONDITION_TYPE_APPLICABLE_ORGANIZATION = "ApplicableOrganization";
	// Types of {@link CustomCondition} for searching
	// on a predefined classication scheme.
	private static final String CONDITION_TYPE_EVENT_TYPES = "EventTypes";
	// Types of {@link CustomCondition} for searching
	// on a predefined operational policy.
	private static final String CONDITION_TYPE_PREDEFINED_POLICY = "PredefinedPolicy";
	/** Session used to create the search conditions */
	private SyneNiaSession session;

	public PolicyClassficationSearchConditionProviderImpl(
			SyneNiaSession session) {
		this.session = session;
	}

	public CSOSearchCondition createClassificationSearchCondition(
			String classificationId) throws CLLException {
		// 212 is only the builder's starting capacity; longer ids simply make it grow.
		StringBuilder predicateBuilder = new StringBuilder(212);
		predicateBuilder.append("$ro/cs:classifications/cs:classification/");
		// Example: the id a'b is written as the literal 'a''b', so the quote stays inside the
		// string.
		predicateBuilder.append("cs:concept='").append(escapeLiteral(classificationId))
				.append("'");

		CustomCondition condition = (CustomCondition) session
				.getSyneNiaObjectConditionManager().createCondition(
						"CustomCondition");
		condition.setPredicate(predicateBuilder.toString());

		return condition;
	}

	public CSOSearchCondition createOrganizationSearchCondition(
			String organizationId) throws CLLException {
		StringBuilder predicateBuilder = new StringBuilder(212);
		// The dt:global test in this predicate makes getConditionType report organization
		// conditions as ApplicableOrganization.
		predicateBuilder.append("$ro/cs:submittingOrganization = '")
				.append(escapeLiteral(organizationId))
				.append("' and $ro/dt:global = false()");

		CustomCondition condition = (CustomCondition) session
				.getSyneNiaObjectConditionManager().createCondition(
						"CustomCondition");
		condition.setPredicate(predicateBuilder.toString());

		return condition;
	}

	// Doubles single quotes so the value stays inside its quoted literal
	private static String escapeLiteral(String value) {
		// A null value passes through, and StringBuilder.append then writes the text "null" into
		// the predicate.
		return value == null ? null : value.replace("'", "''");
	}

	public CSOSearchCondition createGlobalDesignTimePolicySearchCondition()
			throws CLLException {
		StringBuilder predicateBuilder = new StringBuilder(212);
		predicateBuilder.append(DT_GLOBAL_TRUE);

		CustomCondition condition = (CustomCondition) session
				.getSyneNiaObjectConditionManager().createCondition(
						"CustomCondition");
		condition.setPredicate(predicateBuilder.toString());

		return condition;
	}

	public String getConditionType(CSOSearchCondition customCondition)
			throws CLLException {
		// Checks run in order and the first match wins: any predicate containing dt:global is
		// ApplicableOrganization, and the fixed-key test runs before the cs:classifications test,
		// so preloaded conditions, which hold both, report PredefinedPolicy.
		if (customCondition instanceof CustomCondition) {
			String predicate = ((CustomCondition) customCondition)
					.getPredicate();

			if (predicate.contains(DT_GLOBAL)) {
				return CONDITION_TYPE_APPLICABLE_ORGANIZATION;
			}

			if (predicate
					.contains("uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00")) {
				return CONDITION_TYPE_PREDEFINED_POLICY;
			}

			if (predicate.contains(CS_CLASSIFICATIONS)) {
				return CONDITION_TYPE_EVENT_TYPES;
			}
		}

		return null;
	}

	public String getConditionId(CSOSearchCondition customCondition)
			throws CLLException {
		if (customCondition instanceof CustomCondition) {
			String predicate = ((CustomCondition) customCondition)
					.getPredicate();

			// Only the exact global predicate maps to global.all; an organization predicate falls
			// through to the pattern search below.
			if (DT_GLOBAL_TRUE.equals(predicate)) {
				return STR_GLOBAL_ALL;
			}

			if (predicate
					.contains("uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00")) {
				// For predicates holding the first fixed key, the id is "true" or "false"
				// depending on whether the third key also appears, as it does when
				// excludePreAndSystemDefined was set.
				return predicate
						.contains("uddi:cefe47f0-77d6-11dc-96bc-ba1a9fac94f5") ? Boolean.TRUE
						.toString() : Boolean.FALSE.toString();
			}

			// Otherwise the first "uddi:" followed by any 36 characters is returned, such as the
			// concept key of a classification predicate; with no match the result is null.
			Matcher matcher = Pattern
					.compile("uddi:.{36}").matcher(
							predicate);

			if (matcher.find()) {
				return matcher.group();
			}
		}

		return null;
	}

	@Override
	public CSOSearchCondition createPreloadedDesignTimePolicyCondition(
			boolean excludePreAndSystemDefined) throws CLLException {
		StringBuilder predicateBuilder = new StringBuilder(212);
		predicateBuilder
				.append("not($ro/cs:classifications/cs:classification/cs:concept = ('")
				.append("uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00")
				.append("'");

		// With the flag set, the excluded list grows from one key to three, producing not(... =
		// ('k1', 'k2', 'k3')).
		if (excludePreAndSystemDefined) {
			predicateBuilder
					.append(", '")
					.append("uddi:1c9851f4-06d8-11dd-9ad8-fc068bf7458f")
					.append("', '")
					.append("uddi:cefe47f0-77d6-11dc-96bc-ba1a9fac94f5")
					.append("'");
		}

		predicateBuilder.append("))");

		CustomCondition condition = (CustomCondition) session
				.getSyneNiaObjectConditionManager().createCondition(
						"CustomCondition");
		condition.setPredicate(predicateBuilder.toString());

		return condition;
	}

}
