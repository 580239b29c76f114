/*
 * Adds the key of a classification attribute's taxonomy to the shared attribute wrapper. The
 * constructor takes only a SyneNiaClassificationAttribute, so the downcast in
 * getClassificationSchemeKey matches.
 */
package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.types.ClassificationAttributeDescription;

import javax.xml.registry.JAXRException;

public class ClassificationAttributeDescriptionImpl extends AttributeDescriptionImpl implements
		ClassificationAttributeDescription {

	public ClassificationAttributeDescriptionImpl(
			SyneNiaClassificationAttribute csAttribute) {
		super(csAttribute);
	}

	@Override
	public String getClassificationSchemeKey() throws CSAppFrameworkException {
		try {
			// Follows the taxonomy, then its key, then the id string; a JAXRException at any step
			// becomes a CSAppFrameworkException.
			return ((SyneNiaClassificationAttribute) this.getSyneNiaAttribute()).getTaxonomy().getKey().getId();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
}
