/*
 * Registry object for a REST link that holds one RESTMethod, a map of string parameters, a request
 * body string, a nested RESTLink and an AbstractXMLService reference.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Map;

public interface RESTLink extends SyneNiaRegistryObject {
	
		/**
		 * Takes a single RESTMethod, and getMethods returns that one value rather than a
		 * collection.
		 */
		public void setMethods(RESTMethod method) throws CLLException;

		public RESTMethod getMethods() throws CLLException;

		public Map<String, String> getParameters() throws CLLException;
		
		public void setParameters(Map<String, String> linkParameters) throws CLLException;

		public String getRequestBody() throws CLLException;

		public void setRequestBody(String linkRequestBody) throws CLLException;
		
		public RESTLink getRESTLink() throws CLLException;

		public void setRESTLink(RESTLink link) throws CLLException;
		
		public void setService(AbstractXMLService service);
		
		public AbstractXMLService getService();
		
}
