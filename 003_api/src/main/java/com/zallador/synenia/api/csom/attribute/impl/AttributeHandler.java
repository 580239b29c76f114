package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The abstract class used to handle the get/set of different type of attributes in the registry.
 * For example: Simple Attribute, Common Attribute, File Attribute etc.,<br>
 * <code>AttributeHandler</code>  delegates the Get/Set call to a concerned concrete attribute handling class,
 * getting instantiated via the <code>AttributeHandlerFactory</code>
 *
 * This object will be getting created with an <code>SyneNiaSession</code> object.
 */
public abstract class AttributeHandler {

	/**
	 * Passed on by the factory to each concrete handler.
	 */
	protected SyneNiaSession session =  null;

	/**
	 * Package-private, so concrete handlers must live in this package.
	 */
	AttributeHandler(SyneNiaSession session) {
		this.session = session;
	}

	/**
	 * Verifies the preconditions, preprocesses the values and sets them on the registry object.
	 *
	 * @param attribute
	 * @param jaxrRegistryObject
	 * @param values
	 * @throws CLLException
	 */
	public void setAttributeValue(SyneNiaObjectAttribute attribute,
			SyneNiaRegistryObject jaxrRegistryObject, Collection<Object> values) throws CLLException{
		//verify Pre-conditions
		verifyPreConditions(attribute, values);
		
		//preProcess the Input Parameters
		if(values != null)
			values = preProcessInputParameters(attribute, values, jaxrRegistryObject);
		
		//Set the values for concrete Parsing
		setValues(jaxrRegistryObject, attribute, values);
	}

	/**
	 * Returns the values of the attribute, or its default value if no value is set.
	 *
	 * @param attribute
	 * @param jaxrRegistryObject
	 * @return
	 * @throws CLLException
	 */
	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute,
			SyneNiaRegistryObject jaxrRegistryObject) throws CLLException{

		//Get the values from the concrete context
		Collection<Object> values = getValues(jaxrRegistryObject, attribute);
		
		//Post Processing of the Values
		Collection<Object> collection = postProcessReturnValues(attribute, values);

		// An empty or null post-processed result falls back to the default value, so this method
		// does not return null, though the result may be empty.
		if(collection == null || collection.isEmpty())
			collection = getDefaultValue(attribute);
		
		return collection;
	}

	/**
	 * verifies the preconditions
	 */
	private void verifyPreConditions(SyneNiaObjectAttribute attribute,
			Collection<Object> values) throws CLLException {

		String attributeType = attribute.getType();
		
		//more values exist ?
		boolean morevalues = false;
		// More than one value counts only for attributes whose type is not "File"; a single-valued
		// File attribute may take several values.
		if((values != null) && ((values.size() > 1) && !attributeType.equals("File"))) 
			morevalues = true;

		// Fails for any read-only attribute, even with null values, for two or more values on a
		// single-valued non-File attribute, and for null values on a required attribute. An empty
		// collection passes the required check.
		boolean arePreConditionsFailing = attribute.isReadOnly() 
						        || (!attribute.isMultiValued() && morevalues)
						  			|| (attribute.isRequired() && values == null);
		
		// Reported through AttributeExceptionUtils under the attribute's local name.
		if(arePreConditionsFailing)
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute.getName());
	}

	
	/**
	 * Used to return the default value of the attribute
	 * @param attribute
	 * @return
	 * @throws CLLException
	 */
	private Collection<Object> getDefaultValue(SyneNiaObjectAttribute attribute) throws CLLException {
		// Empty when the attribute has no default, never null.
		Collection<Object> defaultValueCollection = new ArrayList<Object>(1);
		Object defaultValue = attribute.getDefaultValue();
		if(defaultValue != null)
			defaultValueCollection.add(defaultValue);
		return defaultValueCollection;
	}

	/**
	 * Prepares the input values before they are set.
	 *
	 * @param attribute
	 * @param value
	 * @param jaxrRegistryObject
	 * @return
	 * @throws CLLException
	 */
	public abstract Collection preProcessInputParameters(
			SyneNiaObjectAttribute attribute,
			Collection<Object> value,
			SyneNiaRegistryObject jaxrRegistryObject
				) throws CLLException;

	/**
	 * Sets the values of the attribute on the registry object.
	 *
	 * @param jaxrRegistryObject
	 * @param attribute
	 * @param values
	 * @throws CLLException
	 */
	public abstract void setValues(SyneNiaRegistryObject jaxrRegistryObject,
			SyneNiaObjectAttribute attribute,
			Collection<Object> values
				) throws CLLException;

	/**
	 * Reads the values of the attribute from the registry object.
	 *
	 * @param jaxrRegistryObject
	 * @param attribute
	 * @return
	 * @throws CLLException
	 */
	public abstract Collection<Object> getValues(SyneNiaRegistryObject jaxrRegistryObject, SyneNiaObjectAttribute attribute
				) throws CLLException;

	/**
	 * A null or empty result here makes getAttributeValue return the default value instead.
	 */
	public abstract Collection<Object> postProcessReturnValues(
			SyneNiaObjectAttribute attribute,
			Collection<Object> values
				) throws CLLException;
}
