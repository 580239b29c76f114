package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.runtime.impl.GatewayDeploymentManager;
import com.zallador.synenia.api.runtime.impl.MediatorGatewayDeplManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Holds the gateway types that are policy enforcement points, loaded once at construction and
 * reused by the lookup methods below.
 */
public class GatewayManager {

    private static final String INMCLE0433 = "INMCLE0433";

	private static final String INMCLE0450 = "INMCLE0450";

	private static final Logger LOGGER = Logger.getLogger(GatewayManager.class);

	/**
	 * SyneNia session object
	 */
	private SyneNiaSession syneNiaSession;

	/**
	 * List to contain all Gateway CSOs
	 */
	private List<SyneNiaRegistryObjectType> allGatewayCSOs;

	/**
	 * Instantiates this Class.
	 *
	 * @param syneNiaSession
	 *            SyneNia session object
	 * @throws CLLException
	 *             On any error
	 */
	public GatewayManager(SyneNiaSession syneNiaSession) throws CLLException {
		this.syneNiaSession = syneNiaSession;
		allGatewayCSOs = new ArrayList<SyneNiaRegistryObjectType>();
		// The registry is queried eagerly, so a registry failure surfaces as a CLLException from
		// the constructor.
		getAllGatewayCSOs(allGatewayCSOs);
	}

	/**
	 * Get all Gateway CSOs.
	 *
	 * @return Collection of Gateway Alias CSOs.
	 * @throws CLLException
	 *             On any error
	 */
	public List<SyneNiaRegistryObjectType> getAllGatewayCSOTypes() throws CLLException {
		// Only an empty cache is reloaded, so a registry with no PEP gateway types is queried
		// again on every call.
		if (allGatewayCSOs == null || allGatewayCSOs.isEmpty()) {
			getAllGatewayCSOs(allGatewayCSOs);
		}
		return allGatewayCSOs;
	}

	/**
	 * Method to check if the type is of Gateway Alias Type
	 *
	 * @param typeName
	 *            String type name to search in collection of Gateway Alias Type
	 * @return true if found; false otherwise
	 * @throws CLLException
	 *             On any error
	 */
	public boolean isAGatewayType(String typeName) throws CLLException {
		// Matching is by exact, case-sensitive type name against the cached PEP types.
		return getAllGatewayTypes().contains(typeName);
	}

	/**
	 * Get a list of all Gateway Type Names.
	 *
	 * @return List of all Gateway Names in String.
	 * @throws CLLException
	 *             On any error
	 */
	public List<String> getAllGatewayTypes() throws CLLException {
		// A new list is built on each call, so callers may change it without touching the cache.
		List<String> type = new ArrayList<String>();

		List<SyneNiaRegistryObjectType> allGatewayCSOTypes = getAllGatewayCSOTypes();
		for (SyneNiaRegistryObjectType aROType : allGatewayCSOTypes) {
			String name = aROType.getName();
			type.add(name);
		}

		return type;
	}

	/**
	 * Returns the name of the first virtual type whose concept key id equals the key, or null if
	 * none matches; a null key throws NullPointerException.
	 */
	public String getGatewayDescription(String key)
		throws CLLException {
		SyneNiaQueryManager bqm = null;
		String returnName = null;
		try {

			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl) syneNiaSession)
					.getConnection().getRegistryService()
					.getBusinessQueryManager();

			bqm = (SyneNiaQueryManager) businessQueryManager;

			Collection<SyneNiaVirtualTypeDescription> allVirtualTypeDescriptions = bqm.getAllVirtualTypeDescriptions();


			for (SyneNiaVirtualTypeDescription typedesciption : allVirtualTypeDescriptions) {
				if (key.equals(typedesciption.getConcept().getKey().getId())) {
					returnName = typedesciption.getName();
					break;
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { syneNiaSession.getOwnerLocale(),
							"getGatewayTypes" });
		} catch (CLLException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { syneNiaSession.getOwnerLocale(),
							"getGatewayTypes" });
		}
		return returnName;
	}


	/**
	 * Adds all Gateway CSO types that are policy enforcement points to the given list.
	 *
	 * @param types
	 *            List receiving the Gateway CSO types
	 * @throws CLLException
	 *             On any error
	 */
	private void getAllGatewayCSOs(List<SyneNiaRegistryObjectType> types) throws CLLException {
		// Appends to the given list without clearing it, so calling twice on the same list would
		// add every type twice.
		SyneNiaQueryManager bqm = null;
		try {
			//query for PEP type
			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl)syneNiaSession).getConnection()
					.getRegistryService().getBusinessQueryManager();
			bqm = (SyneNiaQueryManager) businessQueryManager;
			SyneNiaBaseTypeDescription aliasTypeDesc = (SyneNiaBaseTypeDescription) bqm.getTypeDescription
					("{http://namespaces.SyneNia.com/Schema}Gateway");

			Collection<SyneNiaVirtualTypeDescription> virtualTypes = aliasTypeDesc.getVirtualTypes();
			for (SyneNiaVirtualTypeDescription csVirtualTypeDesc : virtualTypes) {
				Concept concept = csVirtualTypeDesc.getConcept();
				// Only the presence of the isPEP slot is checked, not its value.
				Slot slot = concept.getSlot("{http://namespaces.SyneNia.com/Schema}isPEP");
				if (slot != null) {
					//PEP
					types.add(new SyneNiaRegistryObjectTypeImpl(syneNiaSession,concept));
				}
			}
		} catch (Exception e) {
			// Every failure, including a CLLException raised inside, is wrapped as INMCLE0050.
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { syneNiaSession.getOwnerLocale(),
							"getGatewayTypes" });
		}
	}

	/**
	 * Get all Gateway CSO Types.
	 *
	 * @return All Gateway CSO Types in List.
	 * @throws CLLException
	 *             On any error
	 */
	public List<SyneNiaRegistryObjectType> getAllAvailableGateways()
			throws CLLException {

		// Unlike the cached list, this returns every virtual Gateway type, PEP or not, and queries
		// the registry on each call.
		SyneNiaQueryManager bqm = null;
		try {
			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl)syneNiaSession).getConnection()
					.getRegistryService().getBusinessQueryManager();
			bqm = (SyneNiaQueryManager) businessQueryManager;
			SyneNiaBaseTypeDescription aliasTypeDesc = (SyneNiaBaseTypeDescription) bqm.getTypeDescription
					("{http://namespaces.SyneNia.com/Schema}Gateway");

			Collection<SyneNiaVirtualTypeDescription> virtualTypes = aliasTypeDesc.getVirtualTypes();

			List<SyneNiaRegistryObjectType> types = new ArrayList(virtualTypes.size());

			for (SyneNiaVirtualTypeDescription csVirtualTypeDesc : virtualTypes) {
				Concept concept = csVirtualTypeDesc.getConcept();
				types.add(new SyneNiaRegistryObjectTypeImpl(syneNiaSession,concept));

			}
			return types;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { syneNiaSession.getOwnerLocale(),
							"getGatewayTypes" });
		}

	}

	/**
	 * Publishes the given mediators.
	 *
	 * @param selectedMediators
	 *            Mediators to publish
	 * @throws CLLException
	 *             if any mediator could not be published
	 */
	public void publishMediators(Collection<SyneNiaRegistryObject> selectedMediators)
			throws CLLException {
		// Failures do not stop the loop: the names are collected and reported once as INMCLE0433
		// at the end, and mediators that succeeded stay published.
		Collection<String> failedMediators = new ArrayList<String>();
		MediatorGatewayDeplManager mediatorDeplManager = new MediatorGatewayDeplManager(syneNiaSession);
		String syneNiaEndpoint = INMConfiguration.getInstance().getExternalTomcatURL();
		for (SyneNiaRegistryObject csrObject : selectedMediators) {
			// Every element must be a Gateway; any other object throws ClassCastException, which
			// ends the loop.
			Gateway mediator = (Gateway) csrObject;
			try {
				GatewayConfiguration configuration = mediator.getGatewayConfiguration();
				// The configuration must carry the external Tomcat URL before publish; it is read
				// once per call and shared by all mediators.
				configuration.setSyneNiaEndPoint(syneNiaEndpoint);
				mediatorDeplManager.publish(configuration);
			} catch (CLLException e) {
				failedMediators.add(mediator.getName());
				// Only CLLException is collected; any other exception aborts the remaining
				// mediators.
				LOGGER.error(e.getMessage(), e);
			}
		}
		if (RegistryUtil.isNotEmpty(failedMediators)) {
			throw CLLException.createCLLException(INMCLE0433, syneNiaSession.getOwnerLocale(),
					new Object[] { failedMediators.toString() });
		}

	}

	/**
	 * Publishes the given gateways.
	 *
	 * @param selectedGateways
	 *            Gateways to publish
	 * @throws CLLException
	 *             if any gateway could not be published
	 */
	public void publishGateway(Collection<SyneNiaRegistryObject> selectedGateways)
			throws CLLException {
		// Same collect-then-report behaviour as publishMediators, but using the gateway deployment
		// manager.
		Collection<String> failedGateways = new ArrayList<String>();
		GatewayDeploymentManager gatewayDeploymentManager = new GatewayDeploymentManager(syneNiaSession);
		String syneNiaEndpoint = INMConfiguration.getInstance().getExternalTomcatURL();
		for (SyneNiaRegistryObject csrObject : selectedGateways) {
			Gateway gateway = (Gateway) csrObject;
			try {
				GatewayConfiguration configuration = gateway.getGatewayConfiguration();
				configuration.setSyneNiaEndPoint(syneNiaEndpoint);
				gatewayDeploymentManager.publish(configuration);
			} catch (CLLException e) {
				failedGateways.add(gateway.getName());
				LOGGER.error(e.getMessage(), e);
			}
		}
		if (RegistryUtil.isNotEmpty(failedGateways)) {
			throw CLLException.createCLLException(INMCLE0433, syneNiaSession.getOwnerLocale(),
					new Object[] { failedGateways.toString() });
		}
	}



	/**
	 * Unpublishes the given gateways; stops at the first failure.
	 *
	 * @param gatewayToUnpublish
	 *            Objects to unpublish; only gateways are handled
	 * @param isForceUnpublish
	 *            whether to force the unpublish
	 * @throws CLLException
	 *             On any error
	 */
	public void unpublishGateway(Collection<SyneNiaObject> gatewayToUnpublish, boolean isForceUnpublish)
			throws CLLException {
		Collection<String> failedGateways = new ArrayList<String>();
		GatewayDeploymentManager gatewayDeploymentManager = new GatewayDeploymentManager(syneNiaSession);
		String syneNiaEndpoint = INMConfiguration.getInstance().getExternalTomcatURL();
		final GatewayResourceClient gatewayResourceClient = new GatewayResourceClient(syneNiaSession);
		// Objects that are not Gateways are skipped silently.
		for (SyneNiaObject csObject : gatewayToUnpublish) {
			if (csObject instanceof Gateway) {
				Gateway gateway = (Gateway) csObject;
				try {
					GatewayConfiguration configuration = gateway.getGatewayConfiguration();
					configuration.setSyneNiaEndPoint(syneNiaEndpoint);

					String configurationId = gateway.getId();
					// Runs for every gateway and runs first; if it fails, the deployment-manager
					// step below is skipped for that gateway.
					gatewayResourceClient.unpublishGateway(configurationId, isForceUnpublish);

					// Only this one gateway type is also unpublished through the deployment
					// manager.
					if ("uddi:2eb37653-2456-11e7-b83d-8e698024ce73".equals(gateway.getType().getId())) {
						gatewayDeploymentManager.unPublish(configuration, isForceUnpublish);
					}
				} catch (Exception e) {
					failedGateways.add(gateway.getName());
					LOGGER.error(e.getMessage(), e);
					// The first failure is rethrown, so later gateways are not processed and
					// earlier ones stay unpublished.
					throw e;
				}
			}
		}
		if (RegistryUtil.isNotEmpty(failedGateways)) {
			throw CLLException.createCLLException(INMCLE0450, syneNiaSession.getOwnerLocale(),
					new Object[] { failedGateways.toString() });
		}

	}

}
