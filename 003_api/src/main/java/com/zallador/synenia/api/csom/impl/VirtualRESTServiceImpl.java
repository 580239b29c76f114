package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.webservice.WebServiceRegistrator;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.VirtualRESTService;
import com.zallador.synenia.api.session.SyneNiaSession;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

/**
 * Implementation of the virtual REST service class.
 */
public class VirtualRESTServiceImpl extends RESTServiceImpl implements VirtualRESTService
{
	/**
	 * Constructor
	 * @param session SyneNia session
	 * @param registryObject the wrapped JAXR object
	 * @throws CLLException
	 */
	public VirtualRESTServiceImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException 
	{
		super(session, registryObject);
	}

	/**
	 * Get the URL of the native service associated with this cloned service.
	 * <pre>
	 * Scenario:
	 * For the cloned service, return the URL of the native service associated with it - using the Service method
	 *
	 * </pre>
	 * @return String - The URL of the native service. Null if there is no native service
	 * @throws CLLException
	 */
	@Override
	public String getNativeServiceURL() throws CLLException
	{
		try
		{
			// get the native service from the virtual service traversing the related objects
			Service nativeService = WebServiceRegistrator.getNativeOfVirtual((Service) asset);
			// Null means no native service could be reached from this virtual service. That is a
			// normal result, not an error.
			if (nativeService == null)
			{
				return null;
			}

			// return the access URL of the native service
			return WebServiceRegistrator.getAccessURI(nativeService);
		}
		catch (JAXRException e)
		{
			// Any JAXR failure while resolving the native service or its URL is reported as
			// INMCLE0051.
			CLLMessage message = new CLLMessage("INMCLE0051", null, new Object[]{"webdavURI"});
			throw new CLLException(message, e);
		}
	}
}
