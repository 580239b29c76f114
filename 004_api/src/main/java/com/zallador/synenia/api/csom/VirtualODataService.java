package com.zallador.synenia.api.csom;

/**
 * A standalone OData service that has been registered in SyneNia without the source. 
 */
public interface VirtualODataService extends ODataService {

}
