/*
 * Registry object interface for one server of a REST service: its URL, a Category and server
 * parameters held as RESTParameter objects.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

public interface RESTServer extends SyneNiaRegistryObject {

	Collection<RESTParameter> getParameters() throws CLLException;

	void setParameters(Collection<RESTParameter> parameters) throws CLLException;

	/**
	 * The only getter here that takes an argument: it takes a JAXR Service and returns JAXR
	 * ServiceBinding objects.
	 */
	Collection<javax.xml.registry.infomodel.ServiceBinding> getServiceBindings(
			javax.xml.registry.infomodel.Service service) throws CLLException;

	void setServerURL(String url) throws CLLException;

	String getServerURL() throws CLLException;

	void setCategory(Category category) throws CLLException;

	Category getCategory() throws CLLException;

	void setService(AbstractXMLService restService);

	AbstractXMLService getService();
}
