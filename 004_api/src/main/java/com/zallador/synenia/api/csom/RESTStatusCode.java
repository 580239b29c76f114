package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * Not a SyneNiaRegistryObject, unlike the other REST types. The code itself is a Category, with
 * a brief and a detailed text.
 */
public interface RESTStatusCode {

	Category getHTTPStatusCode() throws CLLException;

	void setHTTPStatusCode(Category httpStatusCode) throws CLLException;
	
	String getBriefDescription() throws CLLException;

	void setBriefDescription(String briefDescription) throws CLLException;

	String getDetailedDescription() throws CLLException;

	void setDetailedDescription(String detailedDescription) throws CLLException;
}
