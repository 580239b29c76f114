package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

/**
 * CSOLink is used for holding the SyneNiaObject links.
 * <p>
 * Example :-
 * extdAttr.http://www.webserviceX.NET/GlobalWeather.asmx?wsdl.46
 *
 */
public interface CSOLink extends SyneNiaObject {
	/**
	 * Returns the URI of a link.
	 * 
	 * @return the URI of a link.
	 */
	public String getURI() throws CLLException;
}
