package com.zallador.synenia.api.csom.runtime.impl.virtualization;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.action.runtime.VirtualizationService;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;

public class VirtualizationServiceImpl implements VirtualizationService {
	
	/**
	 * SyneNia API session
	 */
	private SyneNiaSession session;

	/**
	 * SyneNiaQueryManager to perform search operations.
	 */
	private SyneNiaQueryManager cqm;

	/**
	 * SyneNiaLifeCycleManager to perform create operations.
	 */
	private SyneNiaLifeCycleManager clcm;

	/**
	 * Constructor - instantiates VirtualizationServiceImpl object with
	 * SyneNia session
	 * 
	 * @param session
	 *            - SyneNia session
	 * @throws CLLException
	 *             - exception while initializing Virtualization service
	 */
	public VirtualizationServiceImpl(SyneNiaSession session) throws CLLException {
		this.session = session;
		init();
	}

	/**
	 * Initializes the VirtualizationService
	 * 
	 * @throws CLLException
	 *             - exception while initializing Virtualization service
	 */
	private void init() throws CLLException {
		// Both managers come from SyneNiaSessionImpl. Any other SyneNiaSession
		// implementation fails here with ClassCastException.
		cqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl) this.session).getBusinessQueryManager();
		clcm = (SyneNiaLifeCycleManager) ((SyneNiaSessionImpl) this.session).getBusinessLifeCycleManager();
	}

	/**
	 * Finds the attributes classified by the given classification concept ids
	 * and returns the map of classification concept id -> (list of ids of the
	 * objects classified by the classification concept id)
	 * 
	 * @param accordionConceptIds
	 *            - attribute classification concept ids
	 * @return mapping of classification concept id -> classified object ids
	 * @throws CLLException
	 */
	public Map<String, List<String>> findClassifiedObjects(Set<String> accordionConceptIds) throws CLLException {
		// Concept ids that classify no found object get no key in the result, so callers must
		// handle a missing entry as well as a list.
		Map<String, List<String>> classifiedObjectsMap = new HashMap<String, List<String>>();
		try {
			Collection<Classification> classificationsToAccordionConcepts = new ArrayList<Classification>();

			for (String conceptId : accordionConceptIds) {
				// Each id must resolve to a Concept, or the cast throws ClassCastException.
				Concept accordionConcept = (Concept) cqm.getRegistryObject(conceptId);
				classificationsToAccordionConcepts.add(clcm.createClassification(accordionConcept));
			}

			Collection<String> objectTypes = new ArrayList<String>(2);
			objectTypes.add("{http://namespaces.SyneNia.com/Schema}PolicyAction");
			objectTypes.add("{http://namespaces.SyneNia.com/Schema}PolicyActionParameter");

			Collection<String> findQualifiers = new ArrayList<String>();
			// With orAllKeys, an object matches when it carries any one of the classifications,
			// not all of them.
			findQualifiers.add("orAllKeys");
			findQualifiers.addAll(SyneNiaQueryManager.NO_SORT_QUALIFIER);

			BulkResponse findObjects = cqm.findObjects(findQualifiers, objectTypes, null, null,
					classificationsToAccordionConcepts, null, null);

			Collection collection = findObjects.getCollection();

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				SyneNiaRegistryObject policyActionOrParameter = (SyneNiaRegistryObject) iterator.next();

				// store the id in the map.
				for (String conceptId : accordionConceptIds) {

					// Each object is recorded under the first matching concept in set iteration
					// order. For a HashSet that order is unspecified.
					if (policyActionOrParameter.isClassifiedWith(conceptId)) {
						// we break since classification by multiple accordion
						// concepts is not possible.
						List<String> listOfRuntimeActionOrParameterIds = classifiedObjectsMap.get(conceptId);
						if (listOfRuntimeActionOrParameterIds == null) {
							listOfRuntimeActionOrParameterIds = new ArrayList<String>();
						}
						listOfRuntimeActionOrParameterIds.add(policyActionOrParameter.getKey().getId());
						classifiedObjectsMap.put(conceptId, listOfRuntimeActionOrParameterIds);
						break;
					}

				}
			}

			return classifiedObjectsMap;
		} catch (JAXRException e) {
			// Every JAXR failure in the lookup is reported as INMCLE0050, with the method name as
			// its only argument.
			throw CLLException.createCLLException("INMCLE0050", this.session.getOwnerLocale(), e, new Object[] {
					"findClassifiedObjects" });
		}
	}

	/**
	 * Returns true when at least one service with exactly this name is classified under the asset
	 * type. When that type has a virtual counterpart, the virtual type is searched instead.
	 */
	public boolean isDuplicateAliasName(String aliasName, SyneNiaObjectType assetType) throws CLLException {
		boolean isDuplicate = false;
		
		try {
			String	assetTypeId  =  assetType.getId();

			// Aliases are stored under the virtual type, so checking the native type alone would
			// miss existing aliases.
			String virtualAssetTypeId = ServiceUtil.getVirtualCounterpart(assetTypeId);
			if(virtualAssetTypeId != null) {
				assetTypeId = virtualAssetTypeId;
			}

			BusinessLifeCycleManager blcm = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
			BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		
			Collection<String> findQualifiers = new ArrayList<String>();
			findQualifiers.add("exactNameMatch");

			ArrayList<String> namePatterns = new ArrayList<String>();
			namePatterns.add(aliasName);
			
			Collection<Classification> findClassification = new ArrayList<Classification>();			
			Classification vsClassification = blcm.createClassification((Concept)bqm.getRegistryObject(assetTypeId));
			findClassification.add(vsClassification);

			// Only the size of the result is checked. One match or several both count as a
			// duplicate.
			BulkResponse response = bqm.findServices(null, findQualifiers, namePatterns, findClassification, null);
			if(response.getCollection().size() > 0) {
				isDuplicate = true;
			}

		}
		catch(JAXRException e) {
			// Lookup failures are reported as INMCLE0317 with the alias name, not as a plain "not
			// duplicate".
			throw CLLException.createCLLException("INMCLE0317", this.session.getOwnerLocale(), e, new Object[] { aliasName });
		}

		return isDuplicate;		
	}
	
	/**
	 * Get MessageFlow of an asset 
	 * @param serviceId
	 * @see com.zallador.synenia.api.csom.action.runtime.VirtualizationService#getMessageFlow(java.lang.String)
	 */
	public MessageFlow getMessageFlow(String serviceId) throws CLLException {
		VSProcessingStepsAdapter vsProcessingStepsAdapter = new VSProcessingStepsAdapter(session);
		// serviceId must resolve to a Service, otherwise the cast throws ClassCastException.
		Service virtualService = (Service)session.getSyneNiaObjectManager().getObject(serviceId);
		MessageFlow messageFlow = vsProcessingStepsAdapter.getMessageFlow(virtualService);
		
		//get enforce condition if enforce action is present.
		MessageFlowStep enforceMessageFlowStep = messageFlow.getMessageFlowStep("uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae");

		// The enforce step exists only if the flow contains that action. Without it the flow is
		// returned with no condition set.
		if (enforceMessageFlowStep != null) {
			enforceMessageFlowStep.setEnforceIsOrOperator(vsProcessingStepsAdapter.getEnforceActionCondition(virtualService));
		}
		
		return messageFlow;
	}
}
