package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents logs attributes in SyneNia.
 * 
 */
public interface LogsAttribute extends SyneNiaObjectAttribute {
	
}
