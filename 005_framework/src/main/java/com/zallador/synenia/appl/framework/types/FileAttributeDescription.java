package com.zallador.synenia.appl.framework.types;

/**
 * Represents attribute description for file type in SyneNia.
 * A file attribute simply allows you to store a direct reference to each object.
 * 
 *
 */
public interface FileAttributeDescription extends AttributeDescription {
	

}
