package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.VirtualXMLService;
import com.zallador.synenia.api.session.SyneNiaSession;

import javax.xml.registry.infomodel.RegistryObject;

/**
 * Implementation of the virtual XML service class.
 */
public class VirtualXMLServiceImpl extends VirtualRESTServiceImpl implements VirtualXMLService
{
	/**
	 * Constructor
	 * @param session SyneNia session
	 * @param registryObject the wrapped JAXR object
	 * @throws CLLException
	 */
	public VirtualXMLServiceImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException 
	{
		// Only delegates. getNativeServiceURL and all other behaviour come unchanged from
		// VirtualRESTServiceImpl.
		super(session, registryObject);
	}
}
