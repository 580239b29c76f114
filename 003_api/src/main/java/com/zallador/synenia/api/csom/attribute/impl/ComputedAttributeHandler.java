package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.jaxr.assettype.ComputedAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

 public class ComputedAttributeHandler extends AttributeHandler
{

	
	/**
	 * Set by initCustomAttribute on every get, pre-process or set call and kept afterwards, so
	 * postProcessReturnValues works with whichever attribute this handler last initialised.
	 */
	private ComputedAttribute jaxr_ComputedAttribute = null;

		
	/**
	 * Package-private constructor: instances are created only from within this package.
	 */
	ComputedAttributeHandler(SyneNiaSession session) 
	{
		super( session );
	}
	
	/**
	 * Retrieves Getter values for Computed Attribute objects .
	 *
	 * @return Collection values, a list of values for the attribute
	 * @throws CLLException 
	 */
	@Override
	public Collection<Object> getValues(SyneNiaRegistryObject registryOBject, SyneNiaObjectAttribute attribute)
					throws CLLException
	{
		String strAttrName = attribute.getQName().toString();
		try
		{			
			
			// create CustomAttribute
			initCustomAttribute(registryOBject,  attribute);

			// invoke getter method
			return jaxr_ComputedAttribute.getValue();
		}
		catch(Exception jex) 
		{
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(strAttrName, jex);
		}
		// Reached only if the exception helper returns instead of throwing.
		return null;
	}
	
	/**
	 * Attribute must be a ComputedAttributeImpl and the session a SyneNiaSessionImpl, or the
	 * casts fail. init receives the registry object first and the JAXR attribute second, in the
	 * owner's locale.
	 */
	private void initCustomAttribute(SyneNiaRegistryObject registryOBject, SyneNiaObjectAttribute attribute) throws CLLException{
		jaxr_ComputedAttribute = ( (ComputedAttributeImpl)attribute).getAttributeTemplateClass();
		Collection computedAttributeInput = new ArrayList();
		Locale locale = ((SyneNiaSessionImpl)session).getOwnerLocale();
		computedAttributeInput.add(registryOBject);
		computedAttributeInput.add(((ComputedAttributeImpl)attribute).getJAXRAttribute());
		jaxr_ComputedAttribute.init(computedAttributeInput, locale);
	}

	/**
	 * (Utility Method) Post-processes getter value for the attribute.
	 *
	 * Allows the handlers to do any additional processing on the value of an
	 * object that is returned by value, before it is exposed to the user.
	 *
	 * @param attribute the CSO attribute instance.
	 * @param values    The value that would be returned by the attribute from the
	 *                  getter call for the value, before post-processing.
	 * @return Collection Updated return value.
	 *
	 */
	@Override
	public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attribute, Collection<Object> values) throws CLLException
	{
		// Without a prior initialisation on this handler, or with no values, the values are
		// returned unchanged.
		if(jaxr_ComputedAttribute!=null && RegistryUtil.isNotEmpty(values)){
			AttributeHandler handler = AttributeHandlerFactory.getInstance(session,jaxr_ComputedAttribute.getAttributeDescriptor().getDataType());
			if( handler != null ){
				return handler.postProcessReturnValues(attribute, values);
			}
		}
		return values;
		
	}

	/**
	 * Pre-process input paramaters before storing.
	 *
	 * Allows the attribute handlers to do any additional preprocessing on the
	 * parameters input by the user to a setter call, before saving it in
	 * SyneNia. The work is delegated to the handler of the computed
	 * attribute's data type, if there is one.
	 *
	 * @param attribute The object attribute to be set by the setter.
	 * @param values
	 * 					The value sent by the user into the setter call, before
	 *          any processing has been done on it.
	 * @param registryObject
	 *          The SyneNiaRegistryObject object being operated upon.
	 * @return Collection Updated input values
	 *
	 * @throws CLLException
	 */
	@Override
	public Collection preProcessInputParameters(SyneNiaObjectAttribute attribute, Collection<Object> values,
					SyneNiaRegistryObject registryObject)
					throws CLLException
	{
		// Initialise first so the data type below comes from this attribute, not from one used in
		// an earlier call.
		initCustomAttribute(registryObject, attribute);
		if(jaxr_ComputedAttribute!=null && RegistryUtil.isNotEmpty(values)){
			AttributeHandler handler = AttributeHandlerFactory.getInstance(session,jaxr_ComputedAttribute.getAttributeDescriptor().getDataType());
			if( handler != null ){
				return handler.preProcessInputParameters(attribute, values, registryObject);
			}
		}
		return values;
		
	}
	
	/**
	 * The template is re-initialised for this object and attribute before the values are handed to
	 * its setter.
	 */
	@Override
	public void setValues(SyneNiaRegistryObject registryOBject, SyneNiaObjectAttribute attribute, Collection<Object> inputValues)
					throws CLLException
	{
		
		// create CustomAttribute
		initCustomAttribute(registryOBject,  attribute);

		// invoke setter method
		jaxr_ComputedAttribute.setValue(inputValues);
			
	}

}
