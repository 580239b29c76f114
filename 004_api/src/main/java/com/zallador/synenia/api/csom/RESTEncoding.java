/*
 * Registry object describing how a REST value is encoded: header parameters, the style, explode
 * and allowed-reserved settings as plain strings, and content types as Category values. It also
 * carries an AbstractXMLService reference whose accessors, unlike the rest, declare no
 * CLLException.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

public interface RESTEncoding extends SyneNiaRegistryObject {

	public Collection<RESTParameter> getHeaderParameters() throws CLLException;
	
	public void setHeaderParameters(Collection<RESTParameter> headerParameters) throws CLLException;
	
	public String getStyle() throws CLLException;

	public void setStyle(String style) throws CLLException;

	public String getExplode() throws CLLException;

	public void setExplode(String explode) throws CLLException;

	public String getAllowedReserved() throws CLLException;

	public void setAllowedReserved(String allowedReserved) throws CLLException;

	public void setContentType(Collection<Category> contentTypes) throws CLLException;

	public Collection<Category> getContentType() throws CLLException;

	public void setService(AbstractXMLService service);
	
	public AbstractXMLService getService();
	
}
