/*
 * Sends the name, description, organization and owner of saved gateway objects to the gateway
 * runtime over REST. It uses a GatewayConfiguration stored earlier in the session context under
 * "gateway.configuration". saveObjects reads these values from the entries and rolls back the
 * session connection. Only if a configuration is present does it fill it and send an update for
 * its key. A 200 response removes the context entry; any other status, or a JAXR error, raises
 * INMCLE0403.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ExtendedSaveAction;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.action.runtime.GatewayCreateUpdateResponse;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.runtime.GatewayRESTClient;
import com.zallador.synenia.api.csom.runtime.RuntimeFactory;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.Collection;

import javax.xml.registry.JAXRException;

public class GatewayExtendedSaveAction implements ExtendedSaveAction {

	private SyneNiaSession session;

	public GatewayExtendedSaveAction(SyneNiaSession inSession) {
		session = inSession;
	}

	@Override
	public void saveObjects(Collection<SyneNiaObject> entryList)
			throws CLLException {
		// Calls on the same instance run one at a time; ExtendedActionsManager creates one such
		// instance for each gateway type.
		synchronized (this) {
			try {
				String gatewayName = null;
				String descAttr = null;
				String orgName = null;
				String owner = null;

				if (!entryList.isEmpty()) {
					// Each iteration overwrites all four values, so with several entries the last
					// one wins; with no entries all four stay null and nulls are sent.
					for (SyneNiaObject syneNiaObject : entryList) {
						SyneNiaRegistryObject registryObject = (SyneNiaRegistryObject) ((SyneNiaRegistryObjectImpl) syneNiaObject)
								.getRegistryObject();
						gatewayName = registryObject.getName().getValue();
						descAttr = registryObject.getDescription().getValue();
						orgName = registryObject.getSubmittingOrganization()
								.getKey().getId();
						owner = registryObject.getOwner().getKey().getId();
					}
				}

				((SyneNiaSessionImpl) session).getConnection().rollback();
				Object object = session
						.getObjectFromContext("gateway.configuration");
				// Without a stored configuration, nothing is sent and the method returns normally.
				if (object instanceof GatewayConfiguration) {
					GatewayRESTClient gatewayClient = RuntimeFactory
							.getInstance().getGatewayClient(session);
					GatewayConfiguration inConfig = (GatewayConfiguration) object;
					inConfig.setName(gatewayName);
					inConfig.setDescription(descAttr);
					inConfig.setOrganization(orgName);
					inConfig.setOwner(owner);

					GatewayCreateUpdateResponse updateGateway = gatewayClient
							.updateGateway(inConfig.getKey(), inConfig);
					if (updateGateway.getStatusCode() != 200) {
						throw CLLException
								.createCLLException(
										"INMCLE0403",
										new Object[] { updateGateway
												.getResult() });
					}
					// The entry is removed only after a 200 response, so after a failed update it
					// stays in the context.
					session.removeObjectFromContext("gateway.configuration");

				}

			} catch (JAXRException e) {
				e.printStackTrace();
				// A JAXR failure is printed and rethrown as INMCLE0403 carrying the exception
				// message.
				throw CLLException.createCLLException("INMCLE0403",
						new Object[] { e.getMessage() });
			}
		}
	}

}
