/*
 * Wraps a SyneNiaFileAttribute with no extra behaviour; the base class already reports its type as
 * FILE and its data type as "File".
 */
package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.zallador.synenia.appl.framework.types.FileAttributeDescription;

public class FileAttributeDescriptionImpl extends AttributeDescriptionImpl implements FileAttributeDescription {

	public FileAttributeDescriptionImpl(SyneNiaFileAttribute csAttribute) {
		super((SyneNiaAttribute) csAttribute);
	}

}
