package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.concurrent.Callable;

import javax.xml.registry.infomodel.Concept;

/**
 * Converts one Concept into a SyneNiaRegistryObjectType as a Callable, so conversions can be
 * submitted as tasks. Construction errors propagate out of call().
 */
class ConverterTask implements Callable<SyneNiaRegistryObjectType> {
	
	private SyneNiaSession session = null;
	private Concept type = null;

	ConverterTask(SyneNiaSession session, Concept type) {
		this.session = session;
		this.type = type;
	}
	
	@Override
	public SyneNiaRegistryObjectType call() throws Exception {
		return new SyneNiaRegistryObjectTypeImpl(session, type);
	}

}
