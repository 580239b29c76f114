package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.Collection;

/**
 * Restricts the results to objects related through the given relationship attribute to one of
 * the given objects (or their ids): an association of the attribute's relationship type to the
 * object, carrying the attribute's key in its attributeKey slot, as the relationship attribute
 * handler creates it. With NotEquals, to none of them.
 */
public class RelationshipAttributePredicate implements Predicate {

	public void setPredicate(SyneNiaBusinessQuery bq, SyneNiaObjectAttribute attribute, Operator operator,
			Collection<?> values) throws CLLException {
		if (values == null || values.isEmpty()) {
			return;
		}
		final RelationShipAttribute relationShipAttribute = (RelationShipAttribute) attribute;
		final String associationType = relationShipAttribute.getRelationShipType().getId();
		final String attributeKey = relationShipAttribute.getAttributeKey();
		final String slotPrefix = bq.getPrefixForNamespaceUri("http://namespaces.SyneNia.com/Schema", false);

		final StringBuilder predicate = new StringBuilder("(");
		String connector = "";
		for (Object value : values) {
			final String targetId = (value instanceof SyneNiaObject) ? ((SyneNiaObject) value).getId() : String.valueOf(value);
			predicate.append(connector).append("$ro/cs:associations/cs:association[cs:associationType = ")
					.append(PredicateUtils.quote(associationType)).append(" and cs:targetObject = ")
					.append(PredicateUtils.quote(targetId));
			if (attributeKey != null) {
				predicate.append(" and cs:instanceSlots/").append(slotPrefix).append(":attributeKey = ")
						.append(PredicateUtils.quote(attributeKey));
			}
			predicate.append(']');
			connector = " or ";
		}
		predicate.append(')');
		bq.addPredicate(Operator.NotEquals.equals(operator) ? "not" + predicate : predicate.toString());
	}
}
