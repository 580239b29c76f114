/*
 * Registry object for a REST example that holds an inline value and an external value as strings,
 * a nested RESTExample, and an AbstractXMLService reference set without CLLException.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

public interface RESTExample extends SyneNiaRegistryObject {
	
	public String getValue() throws CLLException;
	
	public void setValue(String value) throws CLLException;

	public String getExternalValue() throws CLLException;
	
	public void setExternalValue(String externalValue) throws CLLException;

	public RESTExample getExample() throws CLLException;

	public void setExample(RESTExample example) throws CLLException;

	public void setService(AbstractXMLService service);
	
	public AbstractXMLService getService();
	
}
