/*
 * Registry object interface for one media type entry of a REST service: a schema object, a single
 * String example next to a collection of RESTExample objects, encodings, and a content type held
 * as a Category. Every member declares CLLException except setService and getService.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

public interface RESTMediaType extends SyneNiaRegistryObject {

	RESTSchema getSchemaObject() throws CLLException;

	void setSchemaObject(RESTSchema restSchema) throws CLLException;

	String getExample() throws CLLException;

	void setExample(String restExample) throws CLLException;

	Collection<RESTExample> getExamples() throws CLLException;

	void setExamples(Collection<RESTExample> restExamples) throws CLLException;

	Collection<RESTEncoding> getEncodings() throws CLLException;

	void setEncodings(Collection<RESTEncoding> restEncodings) throws CLLException;

	/**
	 * The content type is a Category rather than a String, the same type RESTMethod uses for its
	 * request and response content types.
	 */
	void setContentType(Category contentType) throws CLLException;

	Category getContentType() throws CLLException;

	void setService(AbstractXMLService restService);

	AbstractXMLService getService();
}
