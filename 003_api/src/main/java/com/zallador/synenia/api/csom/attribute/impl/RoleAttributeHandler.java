/*
 * Handles role attributes for reading only. Input values pass through unchanged, setValues does
 * nothing, and returned values are not post-processed. getValues answers just the systemLevel
 * attribute with a localized yes or no message and returns an empty collection in every other
 * case.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;

public class RoleAttributeHandler extends AttributeHandler {

	public static final String STR_SEPARATOR = "#SEP#";
	private static final String MSG_KEY_YES = "INMCL_STR_YES";
	private static final String MSG_KEY_NO  = "INMCL_STR_NO";

	
	RoleAttributeHandler(SyneNiaSession session) {
		super(session);
	}
	

	@Override
	public Collection preProcessInputParameters(SyneNiaObjectAttribute attribute,Collection<Object> values, SyneNiaRegistryObject jaxrRegObject) throws CLLException {
		//nothing to validate
		return values;
	}

	@Override
	public void setValues(SyneNiaRegistryObject registryObject,SyneNiaObjectAttribute attribute, Collection<Object> values)
			throws CLLException {
		//setValues not required as there are no defined editable role attributes.
	}

	@Override
	public Collection<Object> getValues(SyneNiaRegistryObject registryObject,SyneNiaObjectAttribute attribute) throws CLLException {

		Collection<Object> attributeValues  = new ArrayList();
		try {
			// Objects that are not Roles produce an empty collection.
			if(registryObject instanceof Role){
				SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
				// The role is fetched again through the object manager by its key id, and its
				// isSystemLevel flag is read from that copy.
				Role cllRole = (Role) objectManager.getObject(registryObject.getKey().getId());

				// Attributes other than systemLevel fall through and return an empty collection.
				if("{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel".equals(attribute.getQName().toString())){
					if(cllRole.isSystemLevel()){
						I18NString i18NString = new I18NString(MSG_KEY_YES);
						// The value is display text resolved in the session owner's locale, not a
						// boolean.
						attributeValues.add(i18NString.getMessage(session.getOwnerLocale()));
					} else {
						I18NString i18NString = new I18NString(MSG_KEY_NO);
						attributeValues.add(i18NString.getMessage(session.getOwnerLocale()));						
					}
				}
			}
		} catch(JAXRException jaxre) {
			 AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(attribute.getName(), jaxre);
		}
		return attributeValues;
	}


	@Override
	public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attribute,Collection<Object> values) {
		return values;
	}

}
