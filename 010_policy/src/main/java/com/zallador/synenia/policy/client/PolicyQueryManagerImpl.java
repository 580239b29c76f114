/*
 * Looks up policy objects by building XQuery predicates over registry objects of a given type and
 * wrapping the hits in the matching policy view classes. A lookup by name first tries the text as
 * a key. If nothing has that key, it runs an exact name query, whose results are ordered by
 * lowercase name, and takes the first hit. Policy searches filter on a classification with a type
 * concept. findPolicies also keeps only active, type-matching, applicable policies and sorts them
 * by priority, and the status and multi-asset searches build on it. Only the connection is kept,
 * so every call queries the registry again.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyConstants;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyVerifier;
import com.zallador.synenia.policy.api.IPolicyStatus;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionCategory;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyCondition;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Finds the policy objects in the registry the connection reaches. An object asked for by name
 * may also be asked for by its key.
 */
public class PolicyQueryManagerImpl implements PolicyQueryManager {

	private final Connection connection;

	public PolicyQueryManagerImpl(Connection connection) {
		this.connection = connection;
	}

	private SyneNiaQueryManager qm() throws JAXRException {
		// The query manager is fetched from the connection on each call rather than stored.
		return ((SyneNiaRegistryService) connection.getRegistryService()).getBusinessQueryManager();
	}

	/** The objects of the type that satisfy the XQuery predicates, ordered by name. */
	private List<SyneNiaRegistryObject> find(String type, String... predicates) throws JAXRException {
		SyneNiaBusinessQuery query = qm().createSyneNiaBusinessQuery(type, null);
		// Each predicate is a separate XQuery condition on $ro in the same query, so every one of
		// them must hold.
		for (String predicate : predicates) {
			query.addPredicate(predicate);
		}
		// Ordering by lowercased name gives a fixed "first by name" pick for byKeyOrName, whatever
		// the case of the names.
		query.addOrderBy("cs:getLowerCaseName($ro)", false);
		List<SyneNiaRegistryObject> found = new ArrayList<SyneNiaRegistryObject>();
		// The result collection is untyped, so each hit is cast here.
		for (Object ro : query.execute().getCollection()) {
			found.add((SyneNiaRegistryObject) ro);
		}
		return found;
	}

	/** The object of the type with this key, else the first one with this name; null if none. */
	private SyneNiaRegistryObject byKeyOrName(String type, String name) throws JAXRException {
		// The text is first tried as a key of that type; the name query runs only when nothing has
		// that key.
		RegistryObject byKey = qm().getRegistryObject(name, type);
		if (byKey != null) {
			return (SyneNiaRegistryObject) byKey;
		}
		// XQuery general comparison: the object matches if any of its localized name strings
		// equals the text exactly; of several matches, the first in lowercase-name order is
		// returned.
		List<SyneNiaRegistryObject> found = find(type, "$ro/cs:name/cs:localString = " + literal(name));
		return found.isEmpty() ? null : found.get(0);
	}

	private static String classifiedWith(String conceptKey) {
		// General comparison again, so the object matches if any of its classifications has this
		// concept.
		return "$ro/cs:classifications/cs:classification/cs:concept = " + literal(conceptKey);
	}

	private static String literal(String value) {
		// Ampersands become &amp; and quotes are doubled so the text stays a single XQuery string
		// literal; A&B becomes "A&amp;B" and a"b becomes "a""b".
		return '"' + value.replace("&", "&amp;").replace("\"", "\"\"") + '"';
	}

	/** A JAXR name pattern (% any text, _ one character) as a case-insensitive XQuery match. */
	private static String namePattern(String pattern) {
		// Anchored at both ends so the whole name must match, not just a part of it.
		StringBuilder regex = new StringBuilder("^");
		for (char c : pattern.toCharArray()) {
			// % becomes .*, _ becomes ., and regex metacharacters are escaped; "Pol_%" becomes
			// ^Pol..*$ and "a.b" becomes ^a\.b$.
			regex.append(c == '%' ? ".*" : c == '_' ? "." : "\\|.-^?*+{}()[]$".indexOf(c) >= 0 ? "\\" + c : String.valueOf(c));
		}
		// The 'i' flag makes the match ignore case, and "some … satisfies" accepts the object if
		// any of its localized names matches.
		return "some $n in $ro/cs:name/cs:localString satisfies matches($n, " + literal(regex.append('$').toString()) + ", 'i')";
	}

	public Collection<PolicyActionCategory> getAllActionCategories() throws JAXRException, PolicyException {
		List<PolicyActionCategory> categories = new ArrayList<PolicyActionCategory>();
		// Categories of every policy type, appended in the order getEnumList returns the types.
		for (Object type : PolicyType.getEnumList()) {
			categories.addAll(getActionCategories((PolicyType) type));
		}
		return categories;
	}

	/** The child concepts of the policy type's concept. */
	public Collection<PolicyActionCategory> getActionCategories(PolicyType policyType) throws JAXRException, PolicyException {
		List<PolicyActionCategory> categories = new ArrayList<PolicyActionCategory>();
		Concept type = (Concept) qm().getRegistryObject(PolicyImpl.typeKey(policyType), "Concept");
		for (Object concept : type.getChildrenConcepts()) {
			categories.add(new PolicyActionCategoryImpl(connection, (SyneNiaConcept) concept));
		}
		return categories;
	}

	public PolicyActionCategory getPolicyActionCategory(String name) throws JAXRException, PolicyException {
		for (PolicyActionCategory category : getAllActionCategories()) {
			// Matches either the category's key or its concept value, scanning the categories of
			// every type; the first hit wins.
			if (name.equals(category.getKey().getId()) || name.equals(category.getJAXRObject().getValue())) {
				return category;
			}
		}
		return null;
	}

	public PolicyActionCategory getPolicyActionCategory(SyneNiaConcept policyActionCategory) throws JAXRException, PolicyException {
		return policyActionCategory == null ? null : new PolicyActionCategoryImpl(connection, policyActionCategory);
	}

	public PolicyActionTemplate getPolicyAction(String name) throws PolicyException, JAXRException {
		// Gives null when nothing has this key or name, through the null check in the entry
		// overload.
		return getPolicyAction((SyneNiaRegistryEntry) byKeyOrName(PolicyConstants.POLICY_ACTION_NS, name));
	}

	public PolicyActionTemplate getPolicyAction(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException {
		return entry == null ? null : new PolicyActionTemplateImpl(connection, entry);
	}

	public PolicyActionParameter getPolicyActionParameter(String name) throws PolicyException, JAXRException {
		return getPolicyActionParameter((SyneNiaRegistryEntry) byKeyOrName(PolicyConstants.POLICY_ACTION_PARAMETER_NS, name));
	}

	public PolicyActionParameter getPolicyActionParameter(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException {
		return entry == null ? null : new PolicyActionParameterImpl(connection, entry);
	}

	public Collection<Policy> getPolicies(PolicyType policyType) throws JAXRException, PolicyException {
		return wrapPolicies(find(PolicyConstants.POLICY_NS, classifiedWith(PolicyImpl.typeKey(policyType))));
	}

	public Collection<Policy> getPolicies(PolicyType policyType, String namePattern) throws JAXRException, PolicyException {
		// The name pattern is one more predicate, so a policy must carry the type classification
		// and also match the name.
		return wrapPolicies(find(PolicyConstants.POLICY_NS, classifiedWith(PolicyImpl.typeKey(policyType)), namePattern(namePattern)));
	}

	private List<Policy> wrapPolicies(List<SyneNiaRegistryObject> objects) {
		List<Policy> policies = new ArrayList<Policy>();
		for (SyneNiaRegistryObject ro : objects) {
			policies.add(new PolicyImpl(connection, ro));
		}
		return policies;
	}

	/**
	 * The active policies of the type (a concept of the policy action type scheme) that apply to
	 * the object (PolicyVerifier.isPolicyApplicableForRO) and, where they name object types, to
	 * its type; lowest priority first.
	 */
	public List<Policy> findPolicies(RegistryObject assetObject, Concept policyType) throws PolicyException, JAXRException {
		List<Policy> found = new ArrayList<Policy>();
		// The candidates are all policies classified with the type concept; the remaining filters
		// run on each one in turn.
		for (SyneNiaRegistryObject ro : find(PolicyConstants.POLICY_NS, classifiedWith(policyType.getKey().getId()))) {
			Policy policy = new PolicyImpl(connection, ro);
			Collection<Concept> objectTypes = policy.getObjectTypes();
			// An empty object type list lets the policy apply to any type; otherwise the asset's
			// object type must be listed. The verifier runs last, and only for active policies
			// that match the type, because of && short-circuiting.
			if (policy.isActive() && (objectTypes.isEmpty() || objectTypes.contains(assetObject.getObjectType()))
					&& PolicyVerifier.isPolicyApplicableForRO(policy, assetObject)) {
				found.add(policy);
			}
		}
		// Ascending priority; List.sort is stable, so equal priorities keep the lowercase-name
		// order from find. Priorities 5, 1, 3 come out as 1, 3, 5.
		found.sort(Comparator.comparingInt(PolicyQueryManagerImpl::priority));
		return found;
	}

	private static int priority(Policy policy) {
		try {
			return policy.getPriority();
		} catch (JAXRException e) {
			// A priority that cannot be read sorts as 0.
			return 0;
		}
	}

	/** As findPolicies(registryObject, policyType), of the policies associated with the status concept. */
	public List<Policy> findPolicies(RegistryObject registryObject, Concept objectStatus, Concept policyType)
			throws JAXRException, PolicyException {
		List<Policy> found = new ArrayList<Policy>();
		for (Policy policy : findPolicies(registryObject, policyType)) {
			// A null status keeps every policy; otherwise a policy is kept if any of its
			// associations targets the status concept's key.
			boolean forStatus = objectStatus == null;
			for (SyneNiaAssociation association : policy.getAssociations()) {
				// Once true, the || skips the comparison for later associations.
				forStatus = forStatus || objectStatus.getKey().equals(association.getTargetObjectKey());
			}
			if (forStatus) {
				found.add(policy);
			}
		}
		return found;
	}

	public Policy getPolicy(String name) throws PolicyException, JAXRException {
		return getPolicy((SyneNiaRegistryEntry) byKeyOrName(PolicyConstants.POLICY_NS, name));
	}

	public Policy getPolicy(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException {
		return entry == null ? null : new PolicyImpl(connection, entry);
	}

	/** The action instance (an association to an action template) with this key or name. */
	public PolicyActionInstance getPolicyActionInstance(String name) throws JAXRException, PolicyException {
		RegistryObject byKey = qm().getRegistryObject(name, "Association");
		// A key hit is used on its own; otherwise every association with exactly this name is
		// checked.
		List<SyneNiaRegistryObject> found = byKey != null ? java.util.Collections.singletonList((SyneNiaRegistryObject) byKey)
				: find("Association", "$ro/cs:name/cs:localString = " + literal(name));
		for (SyneNiaRegistryObject association : found) {
			RegistryObject target = ((SyneNiaAssociation) association).getTargetObject();
			// Only an association whose target has the policy action type counts as an action
			// instance; the first such one is returned.
			if (target != null && PolicyConstants.POLICY_ACTION_NS.equals(((SyneNiaRegistryObject) target).getTypeName())) {
				return getPolicyActionInstance((SyneNiaAssociation) association);
			}
		}
		return null;
	}

	public PolicyActionInstance getPolicyActionInstance(SyneNiaAssociation association) throws JAXRException, PolicyException {
		return association == null ? null : new PolicyActionInstanceImpl(connection, association);
	}

	public PolicyParameter getPolicyParameter(String name) throws PolicyException, JAXRException {
		return getPolicyParameter((SyneNiaRegistryEntry) byKeyOrName(PolicyConstants.POLICY_PARAMETER_NS, name));
	}

	public PolicyParameter getPolicyParameter(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException {
		return entry == null ? null : new PolicyParameterImpl(connection, entry);
	}

	public PolicyCondition getPolicyCondition(String name) throws PolicyException, JAXRException {
		return getPolicyCondition((SyneNiaRegistryEntry) byKeyOrName(PolicyConstants.POLICY_CONDITION_NS, name));
	}

	public PolicyCondition getPolicyCondition(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException {
		return entry == null ? null : new PolicyConditionImpl(connection, entry);
	}

	/** Policies are read from the registry on every request; nothing is cached. */
	public void clearPolicyCache() {
	}

	/** The policies of the type that are not global and were submitted by the organization. */
	public Collection<Policy> getOrganizationSpecificPolicies(PolicyType policyType, Organization organization)
			throws JAXRException, PolicyException {
		List<Policy> found = new ArrayList<Policy>();
		for (Policy policy : getPolicies(policyType)) {
			Organization submitter = policy.getJAXRObject().getSubmittingOrganization();
			// A policy with no submitting organization is skipped, as is any global policy.
			if (!policy.isGlobal() && submitter != null && submitter.equals(organization)) {
				found.add(policy);
			}
		}
		return found;
	}

	/** True when a policy names the asset type among its object types. */
	public boolean isPolicyDefinedForType(Concept assetType) throws JAXRException {
		// True if any policy carries the asset type concept as a classification; whether that
		// policy is active is not checked.
		return !find(PolicyConstants.POLICY_NS, classifiedWith(assetType.getKey().getId())).isEmpty();
	}

	public List<Policy> findActivePoliciesForAssets(Collection<RegistryObject> assets, Concept policyType)
			throws PolicyException, JAXRException {
		// The LinkedHashSet drops policies already found for an earlier asset, compared by
		// Policy.equals, and keeps first-seen order. The result is therefore grouped by asset and
		// not sorted by overall priority.
		Set<Policy> found = new LinkedHashSet<Policy>();
		for (RegistryObject asset : assets) {
			found.addAll(findPolicies(asset, policyType));
		}
		return new ArrayList<Policy>(found);
	}

	public IPolicyStatus getASPolicyStatus(String value) {
		return PolicyStatus.forName(value);
	}

	/** Policy runs report IPolicyStatus values (not the deprecated ResultStatus). */
	public boolean isNewPolicyClient() {
		return true;
	}

	public IPolicyStatus getInProgressStatus() {
		return PolicyStatus.IN_PROGRESS;
	}

	public IPolicyStatus getSuccessStatus() {
		return PolicyStatus.SUCCESS;
	}

	public IPolicyStatus getInfoStatus() {
		return PolicyStatus.INFO;
	}

	public IPolicyStatus getWarningStatus() {
		return PolicyStatus.WARNING;
	}

	public IPolicyStatus getFailureStatus() {
		return PolicyStatus.FAILURE;
	}

	/** Reads the policies again as last saved. */
	public void refreshPolicyObjects(List<Policy> policies) throws JAXRException, PolicyException {
		// Each element is cast to PolicyImpl, so any other Policy implementation fails with
		// ClassCastException.
		for (Policy policy : policies) {
			((PolicyImpl) policy).refresh();
		}
	}
}
