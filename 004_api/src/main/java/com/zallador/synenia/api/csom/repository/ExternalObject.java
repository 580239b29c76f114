package com.zallador.synenia.api.csom.repository;

/**
 * <p>ExternalObject interface represents ExternalObject.
 * </p> 
 * 
 *
 */
public interface ExternalObject extends SyneNiaFile {

}
