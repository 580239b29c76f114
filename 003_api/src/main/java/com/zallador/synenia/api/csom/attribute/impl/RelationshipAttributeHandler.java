/*
 * Checks, stores and reads back relationship attribute values, converting between the CSOM
 * registry objects callers use and the JAXR RegistryObjects kept on a registry object.
 * preProcessInputParameters checks each input against the attribute's target object types and
 * unwraps it to its JAXR object. setValues stores such values either as the registry object's
 * relationship value or, for profile attributes, as associations tagged with an attribute key
 * slot. getValues reads from the same two places, and postProcessReturnValues turns each JAXR
 * object back into a CSOM object through the session's object manager. The profile path casts
 * every value to RegistryObject, so setValues needs the unwrapped output of
 * preProcessInputParameters.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.attribute.CSOComputedAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public class RelationshipAttributeHandler extends AttributeHandler {

	RelationshipAttributeHandler(SyneNiaSession session) throws CLLException {
		super(session);
	}

	/**
	 * This method converts the input parameters of type com.zallador.synenia.api.csom.SyneNiaRegistryObject
	 * to RegistryObject type and also validates the targetObjectTypes. 
	 */

	public Collection preProcessInputParameters(SyneNiaObjectAttribute attribute, Collection values, SyneNiaRegistryObject regObj)
			throws CLLException {
		
		// Holds only unwrapped JAXR objects; an empty input collection gives an empty list.
		Collection jaxrRegObjects = new ArrayList();
		try {
			// Computed attributes and plain relationship attributes expose their target types
			// through different interfaces. Any other attribute type fails the cast with a
			// ClassCastException, which the catch below does not handle.
			boolean isComputedAttribute = (attribute instanceof CSOComputedAttribute);
			
			Collection targetObjectTypes = null;
			if (isComputedAttribute) {
				targetObjectTypes = ((CSOComputedAttribute) attribute).getTargetObjectTypes();
			} else {
				targetObjectTypes = ((RelationShipAttribute) attribute).getTargetObjectTypes();
			}
			for (Object object : values) {
				RegistryObject registryObject = null;
				if (object instanceof com.zallador.synenia.api.csom.SyneNiaRegistryObject) {
					com.zallador.synenia.api.csom.SyneNiaRegistryObject csomRegObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) object;
					// A value passes when its own type or its direct base type is one of the
					// targets.
					if (isExpectedTargetObjectType(targetObjectTypes, csomRegObject.getType())) {
							registryObject = (RegistryObject)csomRegObject.getRegistryObject();						
					} else {
						AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, new Exception(csomRegObject.getType() + " is not part of expected targetObjectTypes for this attribute (" + attribute.getName() + ")"));
					}
				} else {
					AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, new Exception("Collection values for RelationshipAttribute must be a Collection of CSRO"));
				}
				// Rejected values, and CSOM objects whose getRegistryObject returns null, are left
				// out of the result.
				if (registryObject != null) {
					jaxrRegObjects.add(registryObject);
				}				
			}
		} catch (CLLException cllException) {
			cllException.printStackTrace();
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, cllException);
		}
		return jaxrRegObjects;
	}

	/**
	 * This method checks whether an object type is part of expected targetObjectTypes.
	 * Also verifies the given object is directly derived from any of expected object type.
	 */
	private boolean isExpectedTargetObjectType(Collection expectedTypes, SyneNiaRegistryObjectType type) throws CLLException {
		// Types are matched by id against the given type and its immediate base type only. With
		// expected {A}, a type C whose base is B, and whose base in turn is A, returns false. An
		// empty expected collection rejects every type.
		boolean found = false;
		
		SyneNiaRegistryObjectType baseType = type.getBaseType();
		for (Object object : expectedTypes) {
			SyneNiaRegistryObjectType expectedType = (SyneNiaRegistryObjectType) object;
			if(expectedType.getId().equals(type.getId())){
				found = true;
				break;
			}
			// Root types have no base type, so only the direct id comparison applies to them.
			if((baseType != null) && baseType.getId().equals(expectedType.getId())){
				found = true;
				break;
			}
		}
			
		return found;
	}

	@Override
	public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attribute, Collection values) throws CLLException {
		
		// A null values collection gives an empty list, and entries that are not RegistryObjects
		// are dropped without error.
		Collection csomObjectCollection = new ArrayList();
		SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
		
		if(values != null){
			for (Object prostProessValue : values) {
				if(prostProessValue instanceof RegistryObject) {
					RegistryObject jaxrRegistryObject = (RegistryObject) prostProessValue;
					com.zallador.synenia.api.csom.SyneNiaRegistryObject csomRegistryObject = null;
					
					try {
						// Each JAXR object is looked up again by its key id, so the caller gets
						// the object manager's CSOM object rather than a wrapper built here.
						csomRegistryObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) objectManager.getObject(jaxrRegistryObject.getKey().getId());
					} catch (JAXRException jaxrException) {
						AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(attribute.getQName().toString(), jaxrException);
					}
					csomObjectCollection.add(csomRegistryObject);
				} 
			}
		}
		return csomObjectCollection;
	}

	@Override
	public void setValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute, Collection values)
			throws CLLException {
		try {
			// The cast requires a SyneNiaObjectAttributeImpl. Non-profile attributes are stored
			// through their JAXR relationship attribute; profile attributes are stored as
			// associations.
			if (!((SyneNiaObjectAttributeImpl)attribute).isProfileAttribute()) {  
				SyneNiaAttribute jaxrAttribute = ((SyneNiaObjectAttributeImpl)attribute).getJAXRAttribute(); 
		
				SyneNiaRelationShipAttribute relationShipAttribute = (SyneNiaRelationShipAttribute) jaxrAttribute;
				registryObject.setRelationShipValue(relationShipAttribute, values);
			} else {
				
			   setComputedProfileAttrValues(registryObject, attribute, values);  // this is a profile/computed attribute
			}
		} catch (JAXRException jaxrException) {
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, jaxrException);
		}

	}

	public Collection getValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute) throws CLLException {
		
		String qualifiedName = attribute.getQName().toString();
		
		// Stays null when a non-profile attribute has no JAXR attribute, so callers can receive
		// null rather than an empty collection.
		Collection<RegistryObject> values = null;
		try {
			if (!((SyneNiaObjectAttributeImpl)attribute).isProfileAttribute()) {    				
				SyneNiaAttribute jaxrAttribute = ((SyneNiaObjectAttributeImpl)attribute).getJAXRAttribute();
				if(jaxrAttribute != null){
					SyneNiaRelationShipAttribute relationShipAttribute = (SyneNiaRelationShipAttribute) jaxrAttribute;
					values = registryObject.getRelationShipValue(relationShipAttribute);
				}
			} else {

				   // profile / computed attribute values
				   values = (Collection<RegistryObject>)((SyneNiaObjectAttributeImpl)attribute).getProfileAttriubte().getValue();				   
			}
		} catch (JAXRException jaxrException) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(qualifiedName, jaxrException);
		}
		return values;
	}
	
	
	// stores profile/computed attribute values as associations carrying the attribute key slot
    private void setComputedProfileAttrValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute, Collection values) throws CLLException, JAXRException 
	{
		
		   // The relationship type's registry object is used as the association type for every
		   // association created below.
		   Concept concept = (Concept)((RelationShipAttribute)attribute).getRelationShipType().getRegistryObject();
		   SyneNiaLifeCycleManager m_lifeCycleManager = (SyneNiaLifeCycleManager) ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();

		   Iterator it = null;
		   
		   // The associations that carry this attribute's key are removed first, so the values
		   // replace them; null values add nothing.
		   Collection<Association> previous = new ArrayList<Association>();
		   for (Object existing : registryObject.getAssociations()) {
			   // Only associations carrying this attribute's key in this slot are treated as its
			   // values; associations belonging to other attributes are left in place.
			   Slot keySlot = ((Association) existing).getSlot("{http://namespaces.SyneNia.com/Schema}attributeKey");
			   if (keySlot != null && keySlot.getValues().contains(((RelationShipAttribute)attribute).getAttributeKey())) {
				   previous.add((Association) existing);
			   }
		   }
		   registryObject.removeAssociations(previous);
		   if (values != null) it = values.iterator();
		   
		   Association assoc = null;
	
		   while (it != null && it.hasNext()) {
			  Object ro = it.next();  
			  // One association is created per value, pointing at that value as its target.
			  assoc = m_lifeCycleManager.createAssociation((RegistryObject)ro, concept);
				   
		      // Tagging each new association with the attribute key lets the next call find it and
		      // remove it before writing the replacement values.
		      assoc.addSlot(m_lifeCycleManager.createSlot("{http://namespaces.SyneNia.com/Schema}attributeKey", ((RelationShipAttribute)attribute).getAttributeKey(), null));  
			  registryObject.addAssociation(assoc); 		   
	
		   }	   
		   
	}
}
