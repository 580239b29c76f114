/*
 * Supplies the computed value of the API Key expiredDate extension attribute as "Yes" or "No". The
 * value comes from loading the API Key through the session's object manager and comparing its
 * expiration date with the current time. Setting values and pre- and post-processing are
 * pass-throughs, so nothing written to this attribute is stored.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIKey;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * Attribute handler responsible for handling extension attribute values for API Key objects.
 */

public class APIKeyTypeSpecificExtensionAttributeHandler extends
		AttributeHandler {

	private static final Logger LOGGER = Logger.getLogger(APIKeyTypeSpecificExtensionAttributeHandler.class);

	public APIKeyTypeSpecificExtensionAttributeHandler(
			SyneNiaSession session) {
		super(session);
	}

	@Override
	public Collection preProcessInputParameters(
			SyneNiaObjectAttribute attribute, Collection<Object> values,
			SyneNiaRegistryObject jaxrRegObject) throws CLLException {
		return values;
	}

	/**
	 * Empty on purpose: the value is derived, so there is nothing to store.
	 */
	@Override
	public void setValues(SyneNiaRegistryObject registryObject,
			SyneNiaObjectAttribute attribute, Collection<Object> values)
			throws CLLException {} 

	@Override
	public Collection<Object> getValues(
			SyneNiaRegistryObject registryObject,
			SyneNiaObjectAttribute attribute) throws CLLException {
		Collection<Object> attributeValues = new ArrayList<Object>();
		try {

			// Any attribute other than expiredDate falls through and gets an empty collection.
			switch (attribute.getQName().toString()) {

			case "{http://namespaces.SyneNia.com/Schema/jaxr}expiredDate":
				getValuesForExpiredToApiKeyntTypes(registryObject, attributeValues);
				break;
						
		    default:
				break;
			}
			

		} catch (JAXRException e) {
			// Turns the JAXR failure into the shared attribute-retrieval exception that carries
			// the attribute name.
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(
					attribute.getName(), e);
		}
		return attributeValues;
	}

	@Override
	public Collection<Object> postProcessReturnValues(
			SyneNiaObjectAttribute attribute, Collection<Object> values)
			throws CLLException {
		return values;
	}
	
	private void getValuesForExpiredToApiKeyntTypes(SyneNiaRegistryObject registryObject,
			Collection<Object> attributeValues) throws JAXRException, CLLException {

		SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
		// The object found under the registry key id must be an APIKey, or the cast throws
		// ClassCastException.
		APIKey apiKeyInstance = (APIKey) objectManager.getObject(registryObject.getKey().getId());
		Date currentDate = new Date();
		Date expiration = apiKeyInstance.getExpirationDate();
		
		// "No" when there is no expiration or it lies strictly after now; an expiration equal to
		// or before the current instant, such as yesterday, gives "Yes".
		if(expiration == null || (expiration != null && expiration.after(currentDate))){
			attributeValues.add("No");
		}else{
			attributeValues.add("Yes");
		}
	}
	
	

}
