package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Operation;
import com.zallador.synenia.api.session.SyneNiaSession;

import javax.xml.registry.infomodel.RegistryObject;

/**
 * Representation of SyneNia Operation.
 *
 *
 */
public class OperationImpl extends SyneNiaRegistryObjectImpl implements Operation {

    /**
     * Adds no behaviour of its own. Everything comes from SyneNiaRegistryObjectImpl.
     */
    public OperationImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
        super(session, registryObject);
    }
}
