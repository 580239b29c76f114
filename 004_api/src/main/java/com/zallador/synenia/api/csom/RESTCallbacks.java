/*
 * Registry object for a REST callback that holds a list of resources, a reference to an
 * AbstractXMLService and a nested RESTCallbacks, so callbacks can be chained.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

public interface RESTCallbacks extends SyneNiaRegistryObject {
	
	public void setResources(List<Resource> resources) throws CLLException;

	public List<Resource> getResources() throws CLLException;
	
	public void setService(AbstractXMLService service);
	
	public AbstractXMLService getService();
	
	public RESTCallbacks getRESTCallback() throws CLLException;
	
	public void setRESTCallback(RESTCallbacks callback) throws CLLException;
	
	
}
