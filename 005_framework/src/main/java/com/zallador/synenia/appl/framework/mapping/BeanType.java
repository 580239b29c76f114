package com.zallador.synenia.appl.framework.mapping;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;
import com.zallador.synenia.appl.framework.utils.StringUtil;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * The BeanType is the representation of a object model type like a java bean or
 * a JPA entity.
 * 
 *
 */
public class BeanType {

    /**
     * The registryObjectModel including this BeanType. 
     */
    private RegistryObjectModel model;
    
    /**
     * The name of the registry object type.
     */
    private QName registryObjectTypeName;
    
    /**
     * the key of the registry object type.
     */
    private String registryObjectTypeKey;
    
    /**
     * The remembered concept for the registry object type.
     */
    private Concept registryObjectTypeConcept;
    
    /**
     * The properties of the RegistryObjectBean, keyed by property name.
     */
    private Map<String, Property> properties = new HashMap<String, Property>();
    
    /**
     * The persistent object class.
     */
    private Class<?> persistentClass;
    
    /**
     * The meta data of this bean type. 
     */
    private MetaDataHolder metaDataHolder = new MetaDataHolder();
    
    /**
     * Exact name match only; dotted paths go through findNestedProperty. Returns null for unknown
     * names.
     */
    public Property getProperty(String propName) {
        Property result = properties.get(propName);
        
        return result;
    }
    

    
    /**
     * Resolves a possibly dotted name against each bean type and collects every match. A direct
     * hit is wrapped in a NestedProperty with no inner part. For "owner.name", "owner" is found
     * here and "name" is searched for in owner's target bean type. The result pairs the inner
     * property with the outer one. A target type with no bean type falls back to the
     * REGISTRY_OBJECT_TYPE_ANY bean type.
     */
    public static List<Property> findNestedProperty(List<BeanType> beanTypes, 
            String propName, RegistryObjectModel model) {
        
        
        List<Property> results = new ArrayList<Property>();
        Property result = null;
        for (BeanType beanType : beanTypes) {
        	result = beanType.getProperty(propName);
        
        	if (result == null) {
        	    // split at the first dot and search the rest in the target type of the first part
        	    int dotindex = propName.indexOf('.');
        	    // Only a dot after the first character splits the name. A leading dot, or no dot
        	    // at all, goes to the else branch.
        	    if (dotindex > 0) {
        	        String prop = propName.substring(0, dotindex);
        	        String rest = propName.substring(dotindex+1);
        	        Property foundPropery = beanType.getProperty(prop);
        	        if (foundPropery != null) {
        	            List<BeanType> targetTypes = new ArrayList<BeanType>();

            	    		BeanType targetType = model.<BeanType>getBeanType(foundPropery.getTargetType());
	                		if (targetType == null) {
	                    		try {
	                        		targetTypes.add(model.<BeanType>getBeanType(SupportTypeUtils.REGISTRY_OBJECT_TYPE_ANY));
	                    		} catch(CSAppFrameworkException e) {
	                    		    throw new RuntimeException(e);
	                    		}
	                		} else {
	                    		targetTypes.add(targetType);
	                		}
                		
    	                for (Property p: findNestedProperty(targetTypes, rest, model)) {
                            result = new NestedProperty(p, foundPropery);
                            // When the outer property is an InternationalString, the result is
                            // marked as a support type.
                            if (foundPropery.getTargetType().equals(InternationalString.class)) {
                                ((NestedProperty)result).setSupportType(true);
                            }
                            results.add(result);
                        }
                	}
        	    } else {
        	    	// Unknown plain names are created on the fly only for the bean type with this
        	    	// key. Other bean types add nothing. Reading the key may trigger a registry
        	    	// lookup.
        	    	if ("Support_Type_Any_Key".equals(beanType.getRegistryObjectTypeKey())) {
        	    		result = createProperty(beanType, propName);
        	    		result = new NestedProperty(null, result);
        	    		results.add(result);
        	    	}
        	    }
        	} else {
        		result = new NestedProperty(null, result);
        		results.add(result);
        	}
        }
	    return results;
    }
	
    /**
     * Builds an ad hoc String property that maps to the target property of the same name. It is
     * flagged as needing no attribute description, so a failed attribute lookup returns null
     * instead of throwing.
     */
    private static Property createProperty(BeanType beanType, String propertyName) {
    	RegistryObjectProperty property = new RegistryObjectProperty();
    	property.setBeanType(beanType);
    	property.setTargetType(String.class );
    	property.setName(propertyName);
    	property.setInternationalized(false);
    	property.setTargetPropertyName(propertyName);
    	property.setHasAttributeDescription(false);
    	
    	return property;
    }
    
    /**
     * Get all the properties associated with this BeanType.
     * 
     * @return All properties of this bean type.
     */
    public Collection<Property> getProperties() {
        return properties.values();
    }
    
    /**
     * Add a property to the BeanType.
     * 
     * @param prop The property to add.
     */
    public void addProperty(Property prop) {
        // Keyed by name, so adding a property with an existing name replaces the earlier one.
        properties.put(prop.getName(), prop);
    }
    
    /**
     * Find all properties that are of type Relation.
     * 
     * @return list of properties that are relations.
     */
    public List<Relation> findRelations() {
        List<Relation> result = new ArrayList<Relation>();
        // Order follows the HashMap and is unspecified.
        for (Property prop : getProperties()) {
            if (prop instanceof Relation) {
                result.add((Relation)prop);
            }
        }
        return result;
    }

    /**
     * @return Returns the persistentClass.
     */
    public Class<?> getPersistentClass() {
        return persistentClass;
    }

    /**
     * @param persistentClass The persistentClass to set.
     */
    public void setPersistentClass(Class<?> persistentClass) {
        this.persistentClass = persistentClass;
    }

    /**
     * @return Returns the registryObjectType.
     */
    public QName getRegistryObjectType() {
        
        // check whether a registry object type is set
        if (registryObjectTypeName == null || registryObjectTypeName.toString().length() == 0) {
            // Derived from the concept value and cached. QName.valueOf reads a "{namespace}local"
            // value into namespace and local part.
            try {
                Concept concept = getRegistryObjectTypeConcept();
                registryObjectTypeName = QName.valueOf(concept.getValue());
            } catch (JAXRException e) {
                throw new RuntimeException(e);
            } catch (CSAppFrameworkException e) {
              
                throw new RuntimeException(e);
            } 
        }
        return registryObjectTypeName;
    }

    /**
     * @param registryObjectType The registryObjectType to set.
     */
    public void setRegistryObjectType(QName registryObjectType) {
        this.registryObjectTypeName = registryObjectType;
    }

    /**
     * @return Returns the registryObjectTypeKey.
     */
    public String getRegistryObjectTypeKey() {
        
        // check wether a registry object type key is already set
        if (registryObjectTypeKey == null || registryObjectTypeKey.length() == 0) {
            /*
             *  The typeKey was not set so it searches for it and then sets 
             *  the result
             */
            try {
                // If no concept is found the key stays unset and null is returned; the lookup is
                // retried on the next call.
                Concept typeConcept = getRegistryObjectTypeConcept();
                if (typeConcept != null) {
                    // set the supported type key retrieved from the concept
                    registryObjectTypeKey = typeConcept.getKey().getId();
                }
            } catch (JAXRException e) {
                throw new RuntimeException(e);
            } catch (CSAppFrameworkException e) {
                
                throw new RuntimeException(e);
            }
        }
        return registryObjectTypeKey;
    }

    /**
     * @param registryObjectTypeKey The registryObjectTypeKey to set.
     */
    public void setRegistryObjectTypeKey(String registryObjectTypeKey) {
        this.registryObjectTypeKey = registryObjectTypeKey;
    }

    /**
     * Get the reference to the model in which the beantype is defined.
     * @return Returns the model.
     */
    public RegistryObjectModel getModel() {
        return model;
    }

    /**
     * @param model The model to set.
     */
    public void setModel(RegistryObjectModel model) {
        this.model = model;
    }
    
    /**
     * Get the RegistryProvider for this BeanType. It is delegated via the model.
     * @return RegistryProvider The RegistryProvider.
     */
    public RegistryProvider getRegistryProvider() {
        return getModel().getRegistryProvider();
    }

    /**
     * Get the concept entity representing the RegistryObjectType of this BeanType.
     * @return The concept of the registry object type.
     */
    public Concept getRegistryObjectTypeConcept() throws CSAppFrameworkException {
        // Cached after the first lookup, and a non-empty key takes priority. Without a key, the
        // path uses registryObjectTypeName, so the name must then be set. JAXRException is wrapped
        // as CSAppFrameworkException here rather than as a RuntimeException.
        if (registryObjectTypeConcept == null) {
            try {
                // check whether a concept key is set
                if (StringUtil.isNonEmpty(registryObjectTypeKey)) {
                    // get the Concept from the registry
                    RegistryObject concept = getBusinessQueryManager().getRegistryObject(registryObjectTypeKey);
                    // check the concept
                    if (!(concept instanceof Concept)) {
                        // throw exception
                        Locale locale = getRegistryProvider().getLocale();
                        // A key that resolves to anything other than a Concept fails with a
                        // localized message.
                        I18NString i18nMessage = new I18NString("INMAFE0189", new Object[] { registryObjectTypeKey });
                        throw new JBMException(i18nMessage.getMessage(locale));
                    }
                    registryObjectTypeConcept = (Concept)concept;
                } else {
                    String conceptPath = "/uddi:474e1904-69ad-9a6b-11c2-fc8e41c64350/" + registryObjectTypeName.toString();
                    registryObjectTypeConcept = getBusinessQueryManager().findConceptByPath(conceptPath);
                }
            } catch (JAXRException e) {
                throw new CSAppFrameworkException(e);
            }
        }
        return registryObjectTypeConcept;
    }

    /**
     * Fetched anew on each call, so the model and its provider must be set.
     */
    private BusinessQueryManager getBusinessQueryManager() throws JAXRException {
        return getRegistryProvider().getConnection().getRegistryService().getBusinessQueryManager();
    }
    
    /**
     * @param registryObjectTypeConcept The registryObjectTypeConcept to set.
     */
    public void setRegistryObjectTypeConcept(Concept registryObjectTypeConcept) {
        // Presetting the concept skips all registry lookups in getRegistryObjectTypeConcept.
        this.registryObjectTypeConcept = registryObjectTypeConcept;
    }

    /**
     * Get the meta data.
     * @return Returns the metaDataHolder.
     */
    public MetaDataHolder getMetaDataHolder() {
        return metaDataHolder;
    }

    /**
     * Set the meta data.
     * @param metaDataHolder The metaDataHolder to set.
     */
    public void setMetaDataHolder(MetaDataHolder metaDataHolder) {
        this.metaDataHolder = metaDataHolder;
    }

}
