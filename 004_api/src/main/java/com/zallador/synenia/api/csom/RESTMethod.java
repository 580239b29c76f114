/*
 * Registry object interface for one HTTP operation of a REST service, holding its HTTP method and
 * content types as Categories, request and response payloads, status codes, parameters, callbacks,
 * sample requests and responses, and a deprecated flag. Every member is a getter or setter for one
 * property except createScratchStatuscode.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface RESTMethod extends SyneNiaRegistryObject {

	Category getHTTPMethod() throws CLLException;

	void setHTTPMethod(Category HTTPMethod) throws CLLException;

	/**
	 * Request and response content types are separate Category collections, matching the separate
	 * request and response payload collections.
	 */
	void setRequestContentTypes(Collection<Category> requestContentTypes) throws CLLException;

	Collection<Category> getRequestContentTypes() throws CLLException;

	void setResponseContentTypes(Collection<Category> responseContentTypes) throws CLLException;

	Collection<Category> getResponseContentTypes() throws CLLException;

	void setRequestPayloads(Collection<RESTPayload> requestPayloads) throws CLLException;

	Collection<RESTPayload> getRequestPayloads() throws CLLException;

	void setResponsePayloads(Collection<RESTPayload> responsePayloads) throws CLLException;

	Collection<RESTPayload> getResponsePayloads() throws CLLException;

	Collection<RESTStatusCode> getStatusCodes() throws CLLException;

	void setStatusCodes(Collection<RESTStatusCode> statusCodes) throws CLLException;

	void setParameters(Collection<RESTParameter> parameters) throws CLLException;

	Collection<RESTParameter> getParameters() throws CLLException;

	RESTStatusCode createScratchStatuscode() throws CLLException;

	/**
	 * Samples are kept as a map from a String key to a set of Strings, so one key can hold several
	 * samples.
	 */
	Map<String, Set<String>> getSampleRequestsResponses() throws CLLException;

	void setSampleRequestsResponses(Map<String, Set<String>> sampleRequestsResponses) throws CLLException;

	void setDeprecated(boolean deprecated) throws CLLException;

	boolean isDeprecated() throws CLLException;

	Collection<RESTCallbacks> getCallbacks() throws CLLException;

	void setCallbacks(Collection<RESTCallbacks> callbacks) throws CLLException;

	/**
	 * setService and getService are the only members here that declare no CLLException.
	 */
	void setService(AbstractXMLService restService);

	AbstractXMLService getService();
}
