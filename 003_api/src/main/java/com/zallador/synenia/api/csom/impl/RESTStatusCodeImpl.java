/*
 * Plain holder for an HTTP status code category with a brief and a detailed description, filled
 * through setters and read through the RESTStatusCode getters.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.RESTStatusCode;

public class RESTStatusCodeImpl implements RESTStatusCode {

	/**
	 * All three fields start null, and the setters store values unchanged, with no checks.
	 */
	private Category httpStatusCode;
	private String   briefDescription;
	private String   detailDescription;
	
	@Override
	public Category getHTTPStatusCode() throws CLLException {
		return httpStatusCode;
	}

	public void setHTTPStatusCode(Category httpStatusCode) throws CLLException {
		this.httpStatusCode = httpStatusCode;
	}
	

	@Override
	public String getBriefDescription() throws CLLException {
		return briefDescription;
	}

	public void setBriefDescription(String briefDesc) throws CLLException {
		briefDescription = briefDesc;
	}
	
	@Override
	public String getDetailedDescription() throws CLLException {
		return detailDescription;
	}

	public void setDetailedDescription(String detailDescription) throws CLLException {
		this.detailDescription = detailDescription;
	}

}
