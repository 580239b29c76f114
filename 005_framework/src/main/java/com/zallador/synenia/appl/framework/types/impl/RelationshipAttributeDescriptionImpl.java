/*
 * Adds relationship details to an attribute description: the association type's path and the keys
 * of the allowed target object types. Both are read from the relationship attribute given to the
 * constructor, through the base class getter, and a JAXRException is rethrown as
 * CSAppFrameworkException.
 */
package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.types.RelationshipAttributeDescription;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public class RelationshipAttributeDescriptionImpl extends
		AttributeDescriptionImpl implements RelationshipAttributeDescription {

	public RelationshipAttributeDescriptionImpl(
			SyneNiaRelationShipAttribute csAttribute) {
		super(csAttribute);
	}

	public String getAssociationTypePath() throws CSAppFrameworkException {
		try {
			// The cast holds only while the stored attribute is the
			// SyneNiaRelationShipAttribute passed to the constructor.
			SyneNiaRelationShipAttribute ra = (SyneNiaRelationShipAttribute) this
					.getCsAttribute();
			// Returns the path of the association type concept.
			return ra.getAssociationType().getPath();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public Collection<String> getTargetObjectTypeKeys()
			throws CSAppFrameworkException {
		// A new list on each call holds one key id per target type concept, in the order
		// getTargetTypes gives them.
		Collection<String> targetObjectTypeKeys = new ArrayList<String>();
		// This cast runs before the try block, so a ClassCastException here passes straight to the
		// caller.
		SyneNiaRelationShipAttribute ra = (SyneNiaRelationShipAttribute) this
				.getCsAttribute();
		try {
			for (Concept targetTypeConcept : ra.getTargetTypes()) {
				targetObjectTypeKeys.add(targetTypeConcept.getKey().getId());
			}
			return targetObjectTypeKeys;
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
}
