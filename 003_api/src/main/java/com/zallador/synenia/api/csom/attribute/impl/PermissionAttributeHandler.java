/*
 * Implements the attribute-handler hooks for permission attributes without reading or writing
 * anything. getValues always returns a new empty list. Pre-processing and post-processing return
 * their input collection unchanged, and setValues ignores its arguments, so callers never see a
 * permission value through this handler.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler
 */
public class PermissionAttributeHandler extends AttributeHandler {

	/**
	 * Has the same text as OrganizationAttributeHandler.STR_SEPARATOR.
	 */
	public static final String STR_SEPARATOR = "#SEP#";

	PermissionAttributeHandler(final SyneNiaSession session) {
		super(session);
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler#preProcessInputParameters(SyneNiaObjectAttribute,
	 *      Collection, SyneNiaRegistryObject)
	 * 
	 */
	@Override
	public Collection preProcessInputParameters(
			final SyneNiaObjectAttribute attribute,
			final Collection<Object> values,
			final SyneNiaRegistryObject jaxrRegObject)
			throws CLLException {
		// The input collection itself is returned, not a copy.
		return values;
	};

	/**
	 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler#setValues(SyneNiaRegistryObject,
	 *      SyneNiaObjectAttribute, Collection)
	 * 
	 */
	@Override
	public void setValues(final SyneNiaRegistryObject registryObject,
			final SyneNiaObjectAttribute attribute,
			final Collection<Object> values) throws CLLException {

	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler#getValues(SyneNiaRegistryObject,
	 *      SyneNiaObjectAttribute)
	 */
	@Override
	public Collection<Object> getValues(
			final SyneNiaRegistryObject registryObject,
			final SyneNiaObjectAttribute attribute) throws CLLException {
		// A new list is made on each call, so one caller modifying it cannot affect the result
		// another caller gets.
		final Collection<Object> attributeValues = new ArrayList<Object>();
		
		return attributeValues;

	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler#postProcessReturnValues(SyneNiaObjectAttribute,
	 *      Collection)
	 */
	@Override
	public Collection<Object> postProcessReturnValues(
			final SyneNiaObjectAttribute attribute,
			final Collection<Object> values) {

		// The same collection instance is handed back without copying or filtering.
		return values;
	}

}
