/*
 * Contract for taking a list of object attributes and returning a filtered list, with failures
 * surfacing as CLLException or JAXRException.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.List;

import javax.xml.registry.JAXRException;

public interface AttributeFilter {

	public List<SyneNiaObjectAttribute> filter(List<SyneNiaObjectAttribute> attributes) throws CLLException, JAXRException;	

}
