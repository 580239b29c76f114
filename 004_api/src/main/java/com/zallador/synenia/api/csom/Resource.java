/*
 * Registry object interface for one REST resource: its path and URLs, query strings, HTTP method
 * names, the RESTMethod objects and parameters attached to it, a schema id and documents, and
 * OData resource and entity types. Nested resources and supported methods are held as collections
 * of plain Object.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface Resource extends SyneNiaRegistryObject {

	/**
	 * setId and getSchemaId are the only id and schema accessors here without CLLException.
	 */
	void setId(String id);

	/**
	 * getHttpMethods has no setter here and returns method names as Strings, apart from the
	 * RESTMethod objects kept through setMethods and getMethods.
	 */
	Set<String> getHttpMethods() throws CLLException;

	Set<String> getQueryStrings() throws CLLException;
	
	void setQueryStrings(Set<String> queryStrings) throws CLLException;

	String getSchemaId();

	void setSchemaId(String schemaId) throws CLLException;

	List<SyneNiaFile> getDocuments() throws CLLException;

	void setDocuments(List<SyneNiaFile> documents) throws CLLException;

	List<SyneNiaRegistryObject> getXmlSchemas() throws CLLException;

	/**
	 * Takes a schema file name and returns the access URL for it as a String.
	 */
	String getSchemaAccessUrl( String schemaFileName ) throws CLLException;

	void setPath(String path) throws CLLException;

	String getPath() throws CLLException;

	Collection<String> getResourceURLs() throws CLLException;

	void setMethods(Collection<RESTMethod> methods) throws CLLException;

	Collection<RESTMethod> getMethods() throws CLLException;

	void setParameters(Collection<RESTParameter> parameters) throws CLLException;

	Collection<RESTParameter> getParameters() throws CLLException;

	void setService(AbstractXMLService restService);

	AbstractXMLService getService();

	/**
	 * The OData resource type is a Category, while the OData entity type is a plain String.
	 */
	Category getODataResourceType() throws CLLException;

	void setODataResourceType(Category resourceType) throws CLLException;
	
	String getODataEntityType() throws CLLException;

	void setODataEntityType(String oDataEntityType) throws CLLException; 
	
	Collection<Object> getSupportedMethods() throws CLLException;
	
	void setSupportedMethods(Collection<Object> supportedMethods) throws CLLException; 
	
	/**
	 * getNestedResources pairs with setNestedResource, singular in name, and both use Collection
	 * of Object.
	 */
	Collection<Object> getNestedResources() throws CLLException;
	
	void setNestedResource(Collection<Object> nestedResources) throws CLLException; 
}
