package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.impl.CategoryImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

/**
 * 
 * Implementaion of RelationShipAttribute represents the attribute on RelationShipAttribute. 
 * 
 */
public class RelationShipAttributeImpl extends NonSlotAttribute implements RelationShipAttribute {

	/**
	 * Set only by the SyneNiaRelationShipAttribute constructor. After the ProfileAttribute
	 * constructor it remains null.
	 */
	private SyneNiaRelationShipAttribute relationShipAttribute = null;
	private SyneNiaRegistryObjectType syneNiaObjectType;
	private static final Logger logger = Logger.getLogger(RelationShipAttributeImpl.class);


	public RelationShipAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType, SyneNiaSession session,
			SyneNiaRelationShipAttribute syneNiaRelationShipAttribute) throws CLLException {
		
		super(session, syneNiaRelationShipAttribute);
		this.relationShipAttribute = syneNiaRelationShipAttribute;
		this.syneNiaObjectType = syneNiaObjectType;

	}
	public RelationShipAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType, SyneNiaSession session,
			ProfileAttribute profileAttribute) throws CLLException {
		
		super(session, profileAttribute);
		this.syneNiaObjectType = syneNiaObjectType;

	}

	/**
	 * Gets Category by Concept.
	 * 
	 * @return Category object.
	 * @throws CLLException.
	 */
	public final Category getRelationShipClassificationType() throws CLLException {

		Category category = null;
		Concept relationShipType = null;
		try {

			// A profile attribute carries no relationship type of its own, so its association type
			// is used, as in getRelationShipType.
			if(!isComputedProfileAttribute)
				relationShipType = this.relationShipAttribute.getRelationShipType();
			else
				relationShipType = this.profileAttribute.getAssociationType();
			category = new CategoryImpl(this.session, relationShipType);

		} catch (JAXRException e) {

			// If the utility call returns instead of throwing, category stays null and null is
			// returned.
			AttributeExceptionUtils.throwUnableToGetRelationShipDetailsException(getName(), this.relationShipAttribute.getName());

		}
		return category;
	}

	/**
	 * Gets relationship types To get the relationship type assosiation category from given relation name.
	 * 
	 * @return Category.
	 */
	public final Category getRelationShipType() throws CLLException {
		Category category = null;
		Concept associationType = null;

		try {
			// When isComputedProfileAttribute is true, the value comes from profileAttribute
			// instead of relationShipAttribute. The same choice appears in getTargetObjectTypes
			// and getAttributeKey.
			if(!isComputedProfileAttribute)
				associationType = this.relationShipAttribute.getAssociationType();
			else
				associationType = this.profileAttribute.getAssociationType();
			category = new CategoryImpl(this.session, associationType);
		} catch (JAXRException e) {
			AttributeExceptionUtils.throwUnableToGetRelationShipDetailsException(getName(),
					this.relationShipAttribute != null ? this.relationShipAttribute.getName() : getName());

		}

		return category;
	}

	/**
	 * Gets only the ObjectTypes defined as targetTypes not instances Gets collection of Concepts from the given attribute.
	 * 
	 * @return Collection<SyneNiaRegistryObjectType>.
	 */
	public final Collection<SyneNiaRegistryObjectType> getTargetObjectTypes() throws CLLException {
		Collection<Concept> targetTypes = null;
		// Never null. It is empty when there are no target types, or when the JAXR call fails and
		// the utility returns.
		Collection<SyneNiaRegistryObjectType> types = new ArrayList<SyneNiaRegistryObjectType>();
		try {
			
			if(!isComputedProfileAttribute)
				targetTypes = this.relationShipAttribute.getTargetTypes();
			else
				targetTypes = this.profileAttribute.getTargetObjectTypes();
			
			for (Concept targetType : targetTypes) {
				SyneNiaRegistryObjectType type = new SyneNiaRegistryObjectTypeImpl(this.session, targetType);
				if (type != null) {
					types.add(type);
				}
			}
		} catch (JAXRException e) {
			AttributeExceptionUtils.throwUnableToGetRelationShipDetailsException(getName(),
					this.relationShipAttribute != null ? this.relationShipAttribute.getName() : getName());
		}
		return types;
	}

	/**
	 * Gets Constants Datatype for RelationShip Attributes.
	 * 
	 * @return String.
	 */
	public final String getDataType() {
		return "SyneNia Object";
	}

	/**
	 * Gets Type for RelationShip Attributes.
	 * 
	 * @return String.
	 */
	@Override
	public String getType() {
		return "Relationship";
	}

	@Override
	public String getAttributeKey() throws CLLException {

		String attributeKey = null;

		try {
			// Any exception, not only JAXRException, goes to the retrieval-failed utility. If that
			// returns, null is returned.
			if(!isComputedProfileAttribute)
				attributeKey = this.relationShipAttribute.getAttributeKey();
			else
				attributeKey = this.profileAttribute.getAttributeKey();
		} catch (Exception e) {

			AttributeExceptionUtils.throwAttributeRetrievalFailedException(getName(), e);
		}

		return attributeKey;

	}

	@Override
	public SyneNiaAttribute getJAXRAttribute() {

		return relationShipAttribute;
	}

	@Override
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {

		return syneNiaObjectType;
	}


	public boolean isComputedAttribute() {
		return false;
	}
	/**
	 * Indicates whether some other object is "equal to" this one.
	 * 
	 * @return true if objects are equal, otherwise false.
	 */
	@Override
	public boolean equals(Object otherObj) {

		// The instanceof test also rejects null. Any NonSlotAttribute subclass can be equal if its
		// QName and object type match.
		if (!(otherObj instanceof NonSlotAttribute))
			return false;
		if (otherObj == this)
			return true;
		NonSlotAttribute newObj = (NonSlotAttribute) otherObj;
		try {
			return getQName().equals(newObj.getQName()) && getSyneNiaObjectType().equals(newObj.getSyneNiaObjectType());
		} catch (CLLException ex) {
			logger.error(this.getClass().getName() + " exception hence returning false", ex);
			return false;
		}

	}

	/**
	 * Returns the hash code for this <tt>RelationShipAttribute</tt> object
	 * 
	 * @return int The hash code for this <tt>RelationShipAttribute</tt> object
	 */
	public int hashCode() {
		int result = 117;
		try {
			// Only the QName contributes, so objects equal under equals share a hash. On failure
			// the base 117 is returned.
			result = result + getQName().hashCode();
		} catch (CLLException ex) {
			logger.error(this.getClass().getName() + " class ,hashCode implementattion error", ex);
		}
		return result;
	}

}
