package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.attribute.CSOComputedAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.ClassificationAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * This AttributeHandler can handle attributes of type ClassificationAttribute
 * It preprocess the arguments for setting the internal JAXR Objects and 
 * postprocess the return objects
 *
 */
public class ClassificationAttributeHandler extends AttributeHandler {
	
	/**
	 * Constructor
	 * 
	 * @param session SyneNia session associated with this
	 *            creator.
	 */
	ClassificationAttributeHandler(SyneNiaSession session) throws CLLException {
        // Stores the session that later lookups use through the inherited session field.
        super(session);
	}
	
	/**
	 *  If the classification attribute has a computed attribute without taxonomy or an external taxonomy, 
     *  no post-processing of the values is done. So the method returns the collection sent as argument.
     *  Else the JAXR concepts among the values are converted into SyneNia categories and returned.
	 *  
	 * @param attribute Attribute whose values are being returned
	 * @param values Values being returned
	 * @return Collection of SyneNia categories
	 * @throws CLLException If the values cannot be converted
	 */	
	 public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attribute, Collection values)
	 throws CLLException{
         
         // Collects the categories converted from concepts. Values that are not concepts are never
         // added.
         Collection valueToReturn = new ArrayList();
         boolean isExternalTaxonomy = false;
         try {
           
          // The taxonomy comes from one of three places: the computed attribute itself, the
          // wrapped JAXR attribute, or the profile attribute.
          if (attribute instanceof CSOComputedAttribute) {
                Taxonomy taxonomy = ((CSOComputedAttribute) attribute).getTaxonomy();
                // A computed attribute without a taxonomy gets its values back unconverted.
                if (taxonomy == null) {
                    return values;
                }
                isExternalTaxonomy = taxonomy.isExternal();
            } else if (!((SyneNiaObjectAttributeImpl) attribute).isProfileAttribute()) {
                SyneNiaAttribute jaxrAttribute = ((SyneNiaObjectAttributeImpl) attribute).getJAXRAttribute();
                // A missing JAXR attribute leaves isExternalTaxonomy false, so the values are
                // still converted.
                if (jaxrAttribute != null) {
                   SyneNiaClassificationAttribute classificationAttribute = (SyneNiaClassificationAttribute) jaxrAttribute;
                   isExternalTaxonomy = classificationAttribute.getTaxonomy().isExternal();
                }
            } else {
                isExternalTaxonomy = ((SyneNiaObjectAttributeImpl) attribute).getProfileAttriubte().getTaxonomy().isExternal();
            }
            // External taxonomy values are plain strings with no concepts, so they are returned
            // unchanged.
            if(isExternalTaxonomy) return values;
             
            SyneNiaObjectManager objectManager =  session.getSyneNiaObjectManager();
            // A null collection is returned as null. This check comes after the object manager has
            // been fetched.
            if(values == null) return values;
           Iterator iter = values.iterator();
           while(iter.hasNext()){
               Object postProessValue = iter.next();
               // Only Concept values are converted. Anything else is left out of the returned
               // collection.
               if (postProessValue instanceof Concept) {
                  Concept concept = (Concept) postProessValue;
                  // The concept's key id is looked up, and the result is cast to Category.
                  Category category = (Category) objectManager.getObject(concept.getKey().getId());
                  valueToReturn.add(category);
               }
           }
         } catch (JAXRException e) {
             // This return is reached only if the helper does not throw.
             AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(attribute.getQName().toString(), e);
             return values;
         }
       return valueToReturn;
     }
	
	
	/**
	 * If the classification attribute is a computed attribute without taxonomy or if its an external taxonomy, 
	 * no pre-processing of the value is done. So the method returns the collection sent as argument.
	 * Else if the classification scheme is not external, then a collection of jaxr categories is returned as of pre-processing.
	 * The returned internal JAXR parameters are replayed on the internal JAXR objects when the
	 * object is saved.
	 *  
	 * @param attribute Attribute on which values are being set
	 * @param values Values being set
	 * @param regObject Object containing the attribute
	 * @return Collection of SyneNia object
	 * @throws CLLException If the values are not valid for the attribute
	 */	

	public Collection preProcessInputParameters(SyneNiaObjectAttribute attribute, Collection values, SyneNiaRegistryObject regObject) throws CLLException {
		
		// Receives the JAXR registry objects of the given categories. It is returned only for
		// internal taxonomies.
		Collection jaxrConcepts = new ArrayList();
		// Stays false unless the resolved taxonomy reports itself as external. The flag decides
		// which collection is returned at the end.
		Boolean isExternalTaxonomy = new Boolean(false);
		String taxonomyId = null;
		
		try {
            if (attribute instanceof CSOComputedAttribute) {
                Taxonomy taxonomy = ((CSOComputedAttribute) attribute).getTaxonomy();
                // A computed attribute without a taxonomy gets its values back with no type
                // checks.
                if (taxonomy == null) {
                    return values;
                }
                isExternalTaxonomy = taxonomy.isExternal();
                // The id every category is compared against. Computed attributes use the taxonomy
                // id; the other two cases use the key id of the scheme.
                taxonomyId = taxonomy.getId();
            } else if (!((SyneNiaObjectAttributeImpl) attribute).isProfileAttribute()) {
                SyneNiaAttribute jaxrAttribute = ((SyneNiaObjectAttributeImpl) attribute).getJAXRAttribute();
                if (jaxrAttribute != null) {
                    SyneNiaClassificationAttribute classificationAttribute = (SyneNiaClassificationAttribute) jaxrAttribute;
                    isExternalTaxonomy = classificationAttribute.getTaxonomy().isExternal();
                    taxonomyId = classificationAttribute.getTaxonomy().getKey().getId();
                }
            } else {
                isExternalTaxonomy = ((SyneNiaObjectAttributeImpl) attribute).getProfileAttriubte().getTaxonomy().isExternal();
                taxonomyId = ((SyneNiaObjectAttributeImpl) attribute).getProfileAttriubte().getTaxonomy().getKey().getId();
            }
            // For an internal taxonomy, every value must be a Category belonging to this
            // attribute's taxonomy.
            if (isExternalTaxonomy == false) {

            	Iterator valuesIterator = values.iterator();
            	while (valuesIterator.hasNext()) {
					Object value = valuesIterator.next();
					if (value instanceof Category) {
						
						Category csomRegObject = (Category) value;
						// A category from any other taxonomy makes the whole set fail.
						if (!csomRegObject.getTaxonomy().getId().equals(taxonomyId)) {
							AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, new Exception("Category being set is not part of the taxonomy for the attribute"));
						}						
						RegistryObject registryObject = (RegistryObject) csomRegObject.getRegistryObject();
						jaxrConcepts.add(registryObject);
					} else {
						// Any value that is not a Category, strings included, is rejected.
						AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, new Exception("Values for ClassificationAttribute must be a instance of Category"));
					}
				}
			}
            else {
    			// For an external taxonomy, values are only checked to be Strings and are
    			// otherwise left as they are.
    			Iterator valuesIterator = values.iterator();
    			while (valuesIterator.hasNext()) {
    				Object value = valuesIterator.next();
    				if (value instanceof String == false) {
    					AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, new Exception("Values for ClassificationAttribute(ExternalTaxonomy) must be a instance of String"));
    				}
    			}
    		} 
		} catch (JAXRException jaxrException) {
			// JAXR failures are reported as set-value failures for this attribute.
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, jaxrException );
		}
		catch(CLLException cllException){
			// Printed to standard error, then passed to the same set-value helper as JAXR
			// failures.
			cllException.printStackTrace();
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, cllException );
		}
		
  	/* External taxonomy values are plain strings and are passed on unchanged;
  	 * otherwise the JAXR concepts of the given categories are returned.
  	 */
		if (!isExternalTaxonomy) {
			return jaxrConcepts;
		}
		else {
      	 return values;
		}
	}
	
	/**
	 * Sets the classification values for the Registry object.
	 * 
	 * @param registryObject Registry object on which values are set
	 * @param attribute Attribute on which values are being set
	 * @param values Values being set
	 * @throws CLLException If the values cannot be set
	 */
	public void setValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute,
			Collection values) throws CLLException {
		
		// Non-profile attributes set their values through the wrapped JAXR attribute. Profile
		// attributes build classifications one by one instead.
		try{
		   if (!((SyneNiaObjectAttributeImpl) attribute).isProfileAttribute()) {			   
		      SyneNiaAttribute jaxrAttribute = ((SyneNiaObjectAttributeImpl) attribute).getJAXRAttribute();
			  SyneNiaClassificationAttribute classificationAttribute = (SyneNiaClassificationAttribute)jaxrAttribute;
			  registryObject.setClassificationValue(classificationAttribute, values);
		   }
		   else {
			   setComputedProfileAttrValues(registryObject, attribute, values);
           }
		} catch (Exception e) {
			// Any exception is reported as a set-value failure, including a ClassCastException
			// from the cast above.
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, e);
		}
	}		

	/**
	 * Each value becomes a new classification that is added to the object, and existing
	 * classifications are left in place. Values must already be preprocessed: Strings for an
	 * external scheme and Concepts otherwise.
	 */
	private void setComputedProfileAttrValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute, Collection values)throws CLLException, JAXRException {			
		ClassificationScheme clscheme = null;
		String attributeKey = "";
		ClassificationAttribute classificationAttribute = (ClassificationAttribute)attribute;
		// Assumes the taxonomy's registry object is a ClassificationScheme.
		clscheme = (ClassificationScheme)(classificationAttribute.getTaxonomy()).getRegistryObject();
		attributeKey = classificationAttribute.getAttributeKey();
		SyneNiaLifeCycleManager lifeCycleManager = (SyneNiaLifeCycleManager)((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
		// A null collection adds nothing.
		if (values != null) {
			Iterator valuesIterator = values.iterator();
			while (valuesIterator.hasNext()) {
				Object o = valuesIterator.next();
				Classification cl = (lifeCycleManager).createClassification(null);
				// When the scheme is null, the classification gets neither a scheme nor a concept,
				// only the key slot.
				if (clscheme != null) {
					boolean isExternal = clscheme.isExternal();
					if (isExternal) {//if external classification scheme, o will be a string.
						cl.setClassificationScheme(clscheme);
						cl.setValue((String)o);
					} else {
						cl.setConcept((Concept) o);
					}
				}
				// Tags each classification with this attribute's key.
				cl.addSlot(lifeCycleManager.createSlot("{http://namespaces.SyneNia.com/Schema}attributeKey" , attributeKey,null));
				registryObject.addClassification(cl);
			}
		}
	}	
	

	/**
	 * Gets the values of the classification attribute associated with the 
	 * Registry Object.
	 * 
	 * @param registryObject Registry object on which values are being gotten
	 * @param attribute Attribute whose values are being gotten
	 * @return Collection of concepts attached to registry object for the attribute
	 * @throws CLLException If the values cannot be retrieved
	 */
	public Collection getValues(SyneNiaRegistryObject registryObject,
			SyneNiaObjectAttribute attribute) throws CLLException {
		
		// Stays null when a non-profile attribute has no JAXR attribute.
		Collection values = null;
		String qualifiedName = attribute.getQName().toString();
		try{
	       if (!((SyneNiaObjectAttributeImpl) attribute).isProfileAttribute()) {
		      SyneNiaAttribute jaxrAttribute = ((SyneNiaObjectAttributeImpl) attribute).getJAXRAttribute();
        	    if ( jaxrAttribute != null )
        	    {
	        		 SyneNiaClassificationAttribute classificationAttribute = (SyneNiaClassificationAttribute)jaxrAttribute;
        		     values = registryObject.getClassificationValue(classificationAttribute);
        	    }
	       }
		   else
		   {
			   // Profile values come from the profile attribute itself, not from the registry
			   // object passed in.
			   values = ((SyneNiaObjectAttributeImpl) attribute).getProfileAttriubte().getValue();
		   }
		}catch (JAXRException e) {
			// The QName string is computed before the try, so it is available for the failure
			// report.
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(qualifiedName, e);
		}
		
		return values;
	}	
	
}
