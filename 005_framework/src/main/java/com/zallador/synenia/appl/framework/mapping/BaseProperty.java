/*
 * Describes one mapped bean property (its name, Java target type, getter and setter, and owning
 * bean type) and lazily resolves the registry attribute description that matches its attribute
 * name. getAttributeDescription calls findAttributeDescription only when an attribute name is set
 * and nothing is cached yet. The lookup reads the registry type for the bean type's registry
 * object type and takes the first attribute with that name whose data type is in
 * getSupportedDataTypes. Subclasses narrow the match by overriding that set; the base set is
 * empty, so a plain BaseProperty never finds an attribute.
 */
package com.zallador.synenia.appl.framework.mapping;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;
import com.zallador.synenia.appl.framework.types.AttributeDescription;
import com.zallador.synenia.appl.framework.types.TypeDescription;
import com.zallador.synenia.appl.framework.types.TypeManager;
import com.zallador.synenia.appl.framework.types.impl.TypeManagerImpl;
import com.zallador.util.messages.I18NString;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class BaseProperty implements Property {

    private String m_name;
    private Class<?> m_targetType;
    private Method m_getter;
    private Method m_setter;
    private BeanType m_beanType;
    private AttributeDescription m_attributeDescription = null;
    private String m_attributeName;
    private boolean m_hasAttributeDescription;

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Property#getAttributeDescription()
     */
    public AttributeDescription getAttributeDescription() {
        // The description field doubles as the cache, so a lookup that returned null is repeated
        // on every call; the bean type must be set first, because the lookup dereferences it.
        if (m_attributeName != null && m_attributeDescription == null) {
            try {
                setAttributeDescription(findAttributeDescription());
            } catch (CSAppFrameworkException e) {
                // getAttributeDescription declares no checked exception, so lookup failures,
                // including a required attribute that is missing, surface wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
        return m_attributeDescription;
    }
    
    public void setAttributeDescription(AttributeDescription attributeDescription)
    		throws CSAppFrameworkException {
        m_attributeDescription = attributeDescription;
    }
    
    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Property#getName()
     */
    public String getName() {
        return m_name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        m_name = name;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Property#getTargetType()
     */
    public Class<?> getTargetType() {
        return m_targetType;
    }

    public void setTargetType(Class<?> targetType) {
        m_targetType = targetType;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Property#getGetter()
     */
    public Method getGetter() {
        return m_getter;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Property#getSetter()
     */
    public Method getSetter() {
        return m_setter;
    }

    /**
     * @param getter The getter to set.
     */
    public void setGetter(Method getter) {
        m_getter = getter;
    }

    /**
     * @param setter The setter to set.
     */
    public void setSetter(Method setter) {
        m_setter = setter;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.mapping.Property#getBeanType()
     */
    public BeanType getBeanType() {
        return m_beanType;
    }

    /**
     * @param beanType The beanType to set.
     */
    public void setBeanType(BeanType beanType) {
        m_beanType = beanType;
    }

	public String getAttributeName() {
		return m_attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.m_attributeName = attributeName;
	}
	
	public boolean hasAttributeDescription() {
		// With a null attribute name this is false whatever the flag says.
		return m_attributeName != null && m_hasAttributeDescription; 
	}
	
	public void setHasAttributeDescription(boolean hasAttributeDescription) {
		this.m_hasAttributeDescription = hasAttributeDescription;
	}
	
    /**
     * Returning an empty set, as here, makes findAttributeDescription reject every attribute,
     * because the match requires a non-empty set.
     */
    protected Set<String> getSupportedDataTypes() {
        return new HashSet<String>();
    }
    
    protected AttributeDescription findAttributeDescription() throws CSAppFrameworkException {
    	final RegistryProvider registryProvider = m_beanType.getModel().getRegistryProvider();
        final TypeManager typeManager = new TypeManagerImpl(registryProvider.getConnection(), registryProvider.getLocale());
        // The type is fetched by the string form of the registry object type QName, which may
        // itself come from a concept lookup in the registry.
        final TypeDescription typeDescription = typeManager.getType(m_beanType.getRegistryObjectType().toString());
        AttributeDescription result = null;
        if (typeDescription != null) {
        	final Set<String> supportedTypes = getSupportedDataTypes();
        	for (AttributeDescription attribute : typeDescription.getAttributes()) {
        		// Example: an attribute named "start" with data type "xs:date" matches only if the
        		// subclass's set contains "xs:date", as DateAttribute's does.
        		if (attribute.getName().equals(m_attributeName) && !supportedTypes.isEmpty() && supportedTypes.contains(attribute.getDataType())) {
    				result = attribute;
    				break;
        		}
        	}
        }
        // No match is an error only when this property is flagged as needing a description;
        // otherwise null is returned. The message names the attribute and either the type name or,
        // if no type was found, the raw registry object type.
        if (result == null && hasAttributeDescription()) {
	        throw new CSAppFrameworkException(new I18NString("INMAFE0123", new Object[] { m_attributeName, typeDescription != null ? typeDescription.getName() : m_beanType.getRegistryObjectType().toString() }).getMessage(registryProvider.getLocale()));
        }   
        return result;
    }


}
