/*
 * Registry object interface for one REST parameter: its data type and parameter type as Strings,
 * required and array flags, a default value and allowed values, a schema object, media types,
 * examples, serialization style settings and one referenced RESTParameter.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

public interface RESTParameter extends SyneNiaRegistryObject {

	String getDataType() throws CLLException;

	void setDataType(String dataType) throws CLLException;

	String getParameterType() throws CLLException;

	void setParameterType(String type) throws CLLException;

	boolean isRequired() throws CLLException;

	void setRequired(boolean required) throws CLLException;

	boolean isArray() throws CLLException;

	void setArray(boolean array) throws CLLException;

	String getDefaultValue() throws CLLException;

	void setDefaultValue(String defaultValue) throws CLLException;

	Collection<String> getPossibleValues() throws CLLException;

	void setPossibleValues(Collection<String> possibleValues) throws CLLException;
	
	RESTSchema getSchemaObject() throws CLLException;
	
	void setSchemaObject(RESTSchema restSchema) throws CLLException;

	/**
	 * Despite the singular name, getMediaTypeObject returns a collection of RESTMediaType.
	 */
	Collection<RESTMediaType> getMediaTypeObject() throws CLLException;
	
	void setMediaTypeObject(Collection<RESTMediaType> mediaType) throws CLLException;

	Collection<RESTExample> getExamples() throws CLLException;
	
	void setExamples(Collection<RESTExample> parameterExample) throws CLLException;

	/**
	 * getParameter pairs with setParameters, which takes one RESTParameter, not a collection.
	 */
	RESTParameter getParameter() throws CLLException;
	
	void setParameters(RESTParameter parameter) throws CLLException;

	/**
	 * A single String example is kept next to the collection of RESTExample objects from
	 * getExamples.
	 */
	String getExample() throws CLLException;

	void setExample(String example) throws CLLException;

	String getStyle() throws CLLException;

	void setStyle(String style) throws CLLException;

	/**
	 * Despite the is prefix, isExplode, isAllowedReserved and isAllowedEmpty return String rather
	 * than boolean, so callers compare text values instead of testing a flag.
	 */
	String isExplode() throws CLLException;

	void setExplode(String explode) throws CLLException;

	String isAllowedReserved() throws CLLException;

	void setAllowedReserved(String allowedReserved) throws CLLException;

	String isAllowedEmpty() throws CLLException;

	void setAllowedEmpty(String allowedEmpty) throws CLLException;

	void setService(AbstractXMLService restService);

	AbstractXMLService getService();
}
