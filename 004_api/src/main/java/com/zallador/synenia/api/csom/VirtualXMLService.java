/*
 * Declares a subtype of XMLService that adds no members of its own.
 */
package com.zallador.synenia.api.csom;

public interface VirtualXMLService extends XMLService {

}
