package com.zallador.synenia.api.csom;

/**
 * A standalone REST service that has been registered in SyneNia without the source. 
 */
public interface VirtualRESTService extends RESTService {

}
