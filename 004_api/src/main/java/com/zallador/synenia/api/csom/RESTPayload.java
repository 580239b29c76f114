/*
 * Registry object interface for the body exchanged by a REST operation: request and response
 * schemas and examples, the status code it answers as a Category, header parameters, media type
 * and link objects, schema content types, and one referenced RESTPayload. Every member declares
 * CLLException except setService and getService.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;

import java.util.Collection;
import java.util.Map;

public interface RESTPayload extends SyneNiaRegistryObject {

	/**
	 * Schemas and examples each come in two forms: files keyed by SyneNiaFile and contents
	 * keyed by String, both with String values. Request and response sides have separate pairs.
	 */
	void setRequestSchemaFiles(Map<SyneNiaFile, String> documents) throws CLLException;

	Map<SyneNiaFile, String> getRequestSchemaFiles() throws CLLException;

	void setRequestSchemaContents(Map<String, String> contents) throws CLLException;

	Map<String, String> getRequestSchemaContents() throws CLLException;

	void setExampleRequestFiles(Map<SyneNiaFile, String> exampleRequestDocuments) throws CLLException;

	Map<SyneNiaFile, String> getExampleRequestFiles() throws CLLException;

	void setExampleRequestContents(Map<String, String> exampleRequestContents) throws CLLException;

	Map<String, String> getExampleRequestContents() throws CLLException;

	/**
	 * The status code is a single Category, so each payload carries one status code, while
	 * RESTMethod holds a collection of RESTStatusCode objects.
	 */
	void setStatusCode(Category statusCode) throws CLLException;

	Category getStatusCode() throws CLLException;

	void setResponseSchemaFiles(Map<SyneNiaFile, String> responseDocuments) throws CLLException;

	Map<SyneNiaFile, String> getResponseSchemaFiles() throws CLLException;

	void setResponseSchemaContents(Map<String, String> responseContents) throws CLLException;

	Map<String, String> getResponseSchemaContents() throws CLLException;

	void setExampleResponseFiles(Map<SyneNiaFile, String> exampleResponseDocuments) throws CLLException;

	Map<SyneNiaFile, String> getExampleResponseFiles() throws CLLException;

	void setExampleResponseContents(Map<String, String> exampleResponseRequestContents) throws CLLException;

	Map<String, String> getExampleResponseContents() throws CLLException;

	/**
	 * Header parameters reuse RESTParameter, the same type RESTMethod and Resource hold for their
	 * parameters.
	 */
	void setHeaderParameters(Collection<RESTParameter> restHeaderParameters) throws CLLException;

	Collection<RESTParameter> getHeaderParameters() throws CLLException;

	Collection<RESTMediaType> getMediaTypeObject() throws CLLException;
	
	void setMediaTypeObject(Collection<RESTMediaType> mediaType) throws CLLException;

	Collection<RESTLink> getLinkObjects() throws CLLException;
	
	void setLinkObjects(Collection<RESTLink> linkObjects) throws CLLException;
	
	/**
	 * setRESTPayload and getRESTPayload hold one RESTPayload inside a RESTPayload, the same
	 * pattern RESTParameter follows with getParameter.
	 */
	void setRESTPayload(RESTPayload restPayload) throws CLLException;
	
	RESTPayload getRESTPayload() throws CLLException;

	
	/**
	 * Schema content types here are plain String collections, whereas RESTMethod keeps its request
	 * and response content types as Category collections.
	 */
	void setRequestSchemaContentTypes(Collection<String> requestSchemaContentTypes) throws CLLException;	
	
	void setResponseSchemaContentTypes(Collection<String> responseSchemaContentTypes) throws CLLException;

	Collection<String> getResponseSchemaContentTypes() throws CLLException;
	
	Collection<String> getRequestSchemaContentTypes() throws CLLException;
	
	void setService(AbstractXMLService restService);

	AbstractXMLService getService();
}
