/*
 * Wraps a gateway application registry object and resolves its related objects from two
 * relationship attributes. Each getter reloads the object through the session's object manager,
 * using the key id of the stored registry object. It then reads one attribute and keeps only
 * values of the expected type: "For API" yields services and "Gateways" yields gateways.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewayApplication;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class GatewayApplicationImpl extends SyneNiaRegistryObjectImpl
		implements GatewayApplication {

	private static final String RELATIONSHIP_ATTR_NAME_FOR_API = "For API";

	private static final String RELATIONSHIP_ATTR_NAME_GATEWAYS = "Gateways";

	/**
	 * Only its key id is used, and both getters use it to look the object up again.
	 */
	private RegistryObject registryObject;

	private SyneNiaObjectManager syneNiaObjectManager;

	public GatewayApplicationImpl(SyneNiaSession session,
			RegistryObject registryObject) throws CLLException {

		super(session, registryObject);

		this.registryObject = registryObject;

		this.syneNiaObjectManager = session.getSyneNiaObjectManager();

	}

	@Override
	public Collection<Service> getVirtualServices() throws CLLException {

		Collection<Service> servicesList = new ArrayList<Service>();

		try {

			// The object is fetched through the manager rather than read from this instance, so
			// the attribute values come from the manager's copy.
			SyneNiaRegistryObject object = (SyneNiaRegistryObject) syneNiaObjectManager
					.getObject(registryObject.getKey().getId());

			Collection<Object> objects = object.getAttributeValue(RELATIONSHIP_ATTR_NAME_FOR_API);

			// When the attribute has no values, an empty list is returned rather than null.
			if (RegistryUtil.isNotEmpty(objects)) {
				Iterator itrInterObj = objects.iterator();

				while (itrInterObj.hasNext()) {
					Object serviceObj = itrInterObj.next();
					// Values of any other type are dropped without notice, so a mixed attribute
					// yields only its Service entries.
					if (serviceObj instanceof Service) {
						Service serviceVal = (Service) serviceObj;
						servicesList.add(serviceVal);
					}
				}

			}

			return servicesList;

		} catch (JAXRException e) {
			// A JAXR failure while reading the key becomes INMCLE0050, naming the method that
			// failed.
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { "getVirtualServices" });
		}

	}

	public Collection<Gateway> getDeployedGateways() throws CLLException {
		Collection<Gateway> gateways = new ArrayList<Gateway>();
		try {

			SyneNiaRegistryObject object = (SyneNiaRegistryObject) syneNiaObjectManager
					.getObject(registryObject.getKey().getId());

			Collection<Object> objects = object
					.getAttributeValue(RELATIONSHIP_ATTR_NAME_GATEWAYS);

			if (RegistryUtil.isNotEmpty(objects)) {
				Iterator itrInterObj = objects.iterator();

				while (itrInterObj.hasNext()) {
					Object gatewayObj = itrInterObj.next();
					// As with services, any value that is not a Gateway is skipped.
					if (gatewayObj instanceof Gateway) {
						Gateway gatewayVal = (Gateway) gatewayObj;
						gateways.add(gatewayVal);
					}
				}

			}
			return gateways;

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { "getDeployedGateways" });
		}
	}

}
