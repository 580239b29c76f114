/*
 * Interface for a cascade style that can be read and set, plus a Property.
 */
package com.zallador.synenia.appl.framework.mapping;

public interface Relation {
	CascadeStyle getCascadeStyle();
	void setCascadeStyle(CascadeStyle cascadeStyle);
	
	Property getPropery();
}
