package com.zallador.synenia.api.csom;

/**
 * A standalone Swagger service representation of an XML Service.
 */
public interface XMLService extends RESTService {
	
}
