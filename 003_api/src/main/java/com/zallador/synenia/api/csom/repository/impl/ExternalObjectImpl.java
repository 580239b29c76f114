package com.zallador.synenia.api.csom.repository.impl;

import com.zallador.synenia.api.csom.repository.ExternalObject;
import com.zallador.synenia.api.session.SyneNiaSession;

public class ExternalObjectImpl extends SyneNiaFileImpl implements
		ExternalObject {

	/**
	 * Everything is inherited from SyneNiaFileImpl; this type only adds the ExternalObject
	 * interface.
	 */
	public ExternalObjectImpl(SyneNiaSession session) {
		super(session);
	}
}
