package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.XMLService;
import com.zallador.synenia.api.session.SyneNiaSession;

import javax.xml.registry.infomodel.RegistryObject;

/**
 * Implementation of the XML service class.
 */
public class XMLServiceImpl extends RESTServiceImpl implements XMLService
{
	/**
	 * Constructor
	 * @param session SyneNia session
	 * @param registryObject the wrapped JAXR object
	 * @throws CLLException
	 */
	public XMLServiceImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException 
	{
		super(session, registryObject);
	}

	/**
	 * Overrides the RESTServiceImpl value so an XML service reports this exact virtual type name,
	 * rather than the REST one.
	 */
	@Override
	public String getVirtualTypeName()
	{
		return "VirtualXMLService";
	}
}
