package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.TelephoneNumber;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.User;

/**
 * Handler for user attributes.
 */
public class UserAttributeHandler extends AttributeHandler {


    /**
	 * Constructor. 
	 * 
	 * session is the session associated with this 
	 * attribute handler.
	 * 
	 * @param session is the session associated with this attribute handler.
	 */
	UserAttributeHandler(SyneNiaSession session) {
		super(session);
	}

	/**
	 * Input values pass through unchanged.
	 */
	@Override
	public Collection preProcessInputParameters(SyneNiaObjectAttribute attr, Collection<Object> values, 
            SyneNiaRegistryObject obj) throws CLLException 
    {
		return values;
	}

	/**
	 * The body is empty, so user attributes are never written through this handler.
	 */
	@Override
	public void setValues(SyneNiaRegistryObject obj, SyneNiaObjectAttribute attr, Collection<Object> values) throws CLLException 
    {
	}
    
    /**
     * Get the values of a user attribute.
     * @param obj The JAXR repository object that represents the user.
     * @param cllAttribute represents the attribute.
     * @return returns user attribute value.
     * @throws CLLException if failed to get the value for passed attribute
     */
    @Override
    public Collection<Object> getValues(SyneNiaRegistryObject obj, SyneNiaObjectAttribute cllAttribute)
            throws CLLException 
    {
        Collection<Object> attributeValues = new ArrayList<Object>();
        try {
            // Objects that are not JAXR users produce an empty collection.
            if (obj instanceof User)
            {
                final SyneNiaObjectManager objectManager = this.session.getSyneNiaObjectManager();
                // The user is fetched again by key id as a SyneNia object. The cast relies on
                // the object manager returning a User for a user key.
                final com.zallador.synenia.api.csom.User _user = (com.zallador.synenia.api.csom.User)objectManager.getObject(obj.getKey().getId());

                // Dispatch is by the full QName string. An unrecognized name adds no value.
                addAttributeValue( cllAttribute.getQName().toString(), _user, attributeValues );
            }
        } catch (JAXRException e) {
            AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(cllAttribute.getName(), e);
        }
        return attributeValues;
    }

    /**
     * Add the values of a User object attribute to the values collection.
     * @param attrQName This is the qualified name of the attribute whose values
     * are to be added.
     * @param user This is the user object of interest
     * @param attributeValues This is the values collection.
     * @throws CLLException If the value cant be retrieved.
     */
    private void addAttributeValue(String attrQName, com.zallador.synenia.api.csom.User user, Collection<Object> attributeValues) 
        throws CLLException 
    {
            if ( "{http://namespaces.SyneNia.com/Schema/jaxr}avatarUrl".equals(attrQName) )
            {
                attributeValues.add(user.getAvatar());
            }
            else if ( "{http://namespaces.SyneNia.com/Schema/jaxr}emailAddresses".equals(attrQName) )
            {
                // Each e-mail address becomes a separate value, so the attribute is multi-valued.
                for(String email : user.getEmailAddresses())
                {
                    attributeValues.add(email);
				}
            }
            else if ( "{http://namespaces.SyneNia.com/Schema/jaxr}firstName".equals(attrQName) )
            {
                attributeValues.add(user.getFirstName());
            }
            else if ( "{http://namespaces.SyneNia.com/Schema/jaxr}lastName".equals(attrQName) )
            {
                attributeValues.add(user.getLastName());
            }
            else if ( "{http://namespaces.SyneNia.com/Schema/jaxr}telephoneNumbers".equals(attrQName) )
            {
                // Telephone numbers are collected in a single map keyed by the
                // telephone category id, and that map is added to the values collection.
                Map<String,String> phoneMap = new HashMap<String,String>();
                // Each of the five fixed category ids is looked up on its own, and categories with
                // no number are left out. The map is added even when empty, so this attribute
                // always yields exactly one value.
                addPhoneNumber( phoneMap, user, "uddi:a27d3163-eaff-c11e-c115-d2e497de8688" );
                addPhoneNumber( phoneMap, user, "uddi:1a698518-80ec-bab9-befa-caf15157dd6f" );
                addPhoneNumber( phoneMap, user, "uddi:ad6f7dcb-8865-e9ee-5b03-cfc99423fa8b" );
                addPhoneNumber( phoneMap, user, "uddi:8a5ce460-cafe-9971-c73d-1803b51908e3" );
                addPhoneNumber( phoneMap, user, "uddi:e29ceb64-6cfc-a78f-260b-34c4c9782feb" );
                
                attributeValues.add(phoneMap);
            }
    }


    /**
     * Add a telephone number to the telephone number map.
     * @param phoneMap This is the telephone number map for User 
     * objects. It is keyed by telephone category id
     * @param user This is the user object whose phone number is looked up. 
     * @param key This is the telephone category id.
     * @throws CLLException if unable to get phone number.
     */
    private void addPhoneNumber(Map<String,String> phoneMap, com.zallador.synenia.api.csom.User user, String key)
      throws CLLException
    {
        String phoneNumber = getPhoneNumber( user, key );
        // Null or empty numbers are left out of the map instead of being stored as blank entries.
        if ( RegistryUtil.isNotEmpty(phoneNumber) )
        {
            phoneMap.put(key,phoneNumber);
        }
    }
    
    /**
     * Get only one phone number from a multi-valued attribute for 
     * a specific phone type. 
     * @param user This is the user object whose phone number is looked up.
     * @param orgCategoryId This is id of telephone category type.
     * @return phone number, or null if none is found
     * @throws CLLException If the telephone numbers cannot be retrieved.
     */
    private String getPhoneNumber(com.zallador.synenia.api.csom.User user,String orgCategoryId) 
      throws CLLException
    {
        String number = null;
        Collection<TelephoneNumber> numbers = user.getTelephoneNumbers(orgCategoryId);
        if ( RegistryUtil.isNotEmpty(numbers) )
        {
            // Only the first number in the collection's iteration order is kept, as its toString
            // form; any others in the same category are dropped.
            number = numbers.iterator().next().toString();
        }
        
        return number;
    }
    
	/**
	 * Values are returned unchanged.
	 */
	@Override
	public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attr, Collection<Object> cllAttrs) 
		throws CLLException 
	{  
		return cllAttrs;
	}
}
