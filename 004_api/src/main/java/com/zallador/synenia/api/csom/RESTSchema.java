/*
 * Registry object interface for a schema in a REST service description: its type name, raw
 * content, an array flag, other schemas it references and a list of JAXR ExternalLink objects.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;
import java.util.List;

import javax.xml.registry.infomodel.ExternalLink;

public interface RESTSchema extends SyneNiaRegistryObject {

	List<ExternalLink> getExternalLinks() throws CLLException;

	void setExternalLinks(List<ExternalLink> links) throws CLLException;
	
	/**
	 * isArray returns a boxed Boolean, so callers must allow for null, unlike RESTParameter's
	 * primitive boolean.
	 */
	Boolean isArray() throws CLLException; 

	void setArray(Boolean isArray) throws CLLException;
	
	String getSchemaType() throws CLLException; 
	
	void setSchemaType(String schemaType) throws CLLException;
	
	Collection<RESTSchema> getReferenceSchemas() throws CLLException ;
	
	void setReferenceSchemas(Collection<RESTSchema> referenceObjects) throws CLLException;
	
	String getSchemaContent() throws CLLException;
	
	void setSchemaContent(String schemaContent) throws CLLException;
	
	void setService(AbstractXMLService restService);

	AbstractXMLService getService();
}
