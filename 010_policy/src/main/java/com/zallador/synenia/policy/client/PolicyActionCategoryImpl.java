/*
 * Wraps a SyneNiaConcept and uses the connection and query manager inherited from
 * PolicyRegistryObjectImpl. addActionTemplate writes the link on the template side by setting the
 * template's category to this concept. getActionTemplates reads the link back: it queries for
 * registry objects of type POLICY_ACTION_NS whose classification concept carries this concept's
 * key. getCategoryType reads the parent concept's value, and wrap builds another category over a
 * different concept.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyConstants;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionCategory;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * An action category: a concept of the policy action type scheme, child of the concept of its
 * policy type. Its action templates are the templates classified with it.
 */
public class PolicyActionCategoryImpl extends PolicyRegistryObjectImpl implements PolicyActionCategory {

	/**
	 * Package-private, so categories are created inside this package, for example by wrap.
	 */
	PolicyActionCategoryImpl(Connection connection, SyneNiaConcept concept) {
		super(connection, concept);
	}

	@Override
	public SyneNiaConcept getJAXRObject() {
		return (SyneNiaConcept) ro;
	}

	/**
	 * Only the template changes; the cast means that the argument must be a
	 * PolicyActionTemplateImpl.
	 */
	public void addActionTemplate(PolicyActionTemplate actionTemplate) throws JAXRException {
		((PolicyActionTemplateImpl) actionTemplate).setActionCategory(getJAXRObject());
	}

	public Collection<PolicyActionTemplate> getActionTemplates() throws JAXRException, PolicyException {
		SyneNiaBusinessQuery query = qm().createSyneNiaBusinessQuery(PolicyConstants.POLICY_ACTION_NS, null);
		// Matches templates with a classification whose concept is this concept's key id.
		query.addComparison("cs:classifications/cs:classification/cs:concept", ro.getKey().getId());
		List<PolicyActionTemplate> templates = new ArrayList<PolicyActionTemplate>();
		// Each result becomes a new wrapper on the same connection, and a query with no results
		// gives an empty list.
		for (Object template : query.execute().getCollection()) {
			templates.add(new PolicyActionTemplateImpl(connection, (SyneNiaRegistryObject) template));
		}
		return templates;
	}

	/** The type named by the parent concept (Design/Change Time or Runtime). */
	public PolicyType getCategoryType() throws JAXRException {
		Concept parent = getJAXRObject().getParentConcept();
		// A concept without a parent gives null; otherwise the parent's value is turned into a
		// PolicyType by getEnum.
		return parent == null ? null : PolicyType.getEnum(parent.getValue());
	}

	public boolean isPredefined() throws JAXRException {
		return getJAXRObject().isPredefined();
	}

	/**
	 * A category adds no objects of its own to the parts collection.
	 */
	void addParts(Collection<SyneNiaRegistryObject> parts) {
	}

	/**
	 * The cast means that the other object must be a SyneNiaConcept.
	 */
	PolicyRegistryObjectImpl wrap(SyneNiaRegistryObject other) {
		return new PolicyActionCategoryImpl(connection, (SyneNiaConcept) other);
	}
}
