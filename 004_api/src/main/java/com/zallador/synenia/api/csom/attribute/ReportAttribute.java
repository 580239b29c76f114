package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents report attributes in SyneNia.
 */
public interface ReportAttribute extends SyneNiaObjectAttribute {
	
}
