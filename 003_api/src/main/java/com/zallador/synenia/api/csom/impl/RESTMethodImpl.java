package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.ParameterType;
import com.zallador.synenia.api.csom.RESTCallbacks;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.RESTParameter;
import com.zallador.synenia.api.csom.RESTPayload;
import com.zallador.synenia.api.csom.RESTStatusCode;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * REST Operation implementation. A Service consists of operations.
 */
public class RESTMethodImpl extends SyneNiaRegistryObjectImpl implements RESTMethod {

	private static final Logger logger = Logger.getLogger(RESTMethodImpl.class);
	/**
	 * This is read once when the class loads. Changing the log level later does not turn these
	 * debug calls on or off.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();

	private RegistryObject methodAsset;

	private BusinessLifeCycleManager lcm;
	private BusinessQueryManager bqm;
	private RelationShipAttribute hasParameter;
	private RelationShipAttribute hasRequest;
	private RelationShipAttribute hasResponse;
	private RelationShipAttribute hasCallback;
	private Concept deprecated;

	private String SLOT_NAME_Example_Requests = "{http://namespaces.SyneNia.com/Schema}Example_Request";
	private String SLOT_NAME_Example_Responses = "{http://namespaces.SyneNia.com/Schema}Example_Response";

	/**
	 * These queues collect objects passed to the setters and only ever grow here. Request and
	 * response payloads share one queue.
	 */
	Collection<SyneNiaObject> toBeSavedParameters = new ArrayList<>();
	Collection<SyneNiaObject> toBeSavedPayloads = new ArrayList<>();
	
	private AbstractXMLService service;
	
	private static final String HAS_PARAMETER_ATTRIBUTE_KEY_FRM_METHOD = "uddi:2c4d6fa7-679f-11e3-83c9-82f737788d78";

	private static final String HAS_REQUEST_ATTRIBUTE_KEY_FRM_METHOD = "uddi:dd8f29ae-7605-11e4-818a-810a318c8dcc";
	private static final String HAS_RESPONSE_ATTRIBUTE_KEY_FRM_METHOD = "uddi:dd8f29ae-7605-11e4-818a-9f25d29bc97c";
	private static final String KEY_CATEGORY_DEPRECATED = "uddi:7398749c-76b7-11e4-b9fb-ac1ccd9934f3";

	private static final String HAS_CALLBACK_ATTRIBUTE_KEY_FRM_METHOD = "uddi:37e6e6e4-a55d-11ea-be05-ef0311b040db";

	/**
	 * Constructor used by SyneNiaObjectManager
	 * 
	 * @param session
	 * @param registryObject
	 * @throws CLLException
	 */
	public RESTMethodImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		super(session, registryObject);
		methodAsset = registryObject;
		Connection connection = ((SyneNiaSessionImpl) super.session).getConnection();
		try {
			this.lcm = connection.getRegistryService().getBusinessLifeCycleManager();
			
			this.bqm = connection.getRegistryService().getBusinessQueryManager();
			
			// The deprecated concept is looked up once per instance and reused by setDeprecated.
			deprecated = (Concept) bqm.getRegistryObject(KEY_CATEGORY_DEPRECATED,LifeCycleManager.CONCEPT);
			
			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			SyneNiaObjectType operationType = objectTypeManager.getType("{http://namespaces.SyneNia.com/Schema}Operation");
			Collection<SyneNiaObjectAttribute> attributes = operationType.getAttributes();
			// Relationship attributes of the Operation type are matched by key. Any key not found
			// leaves its field null, and the getters and setters for that relationship then
			// receive a null attribute.
			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {

				if (syneNiaObjectAttribute instanceof RelationShipAttribute) {
					RelationShipAttribute relAttribute = (RelationShipAttribute) syneNiaObjectAttribute;
					
					if (relAttribute.getAttributeKey().equals(HAS_PARAMETER_ATTRIBUTE_KEY_FRM_METHOD)) {
						hasParameter = relAttribute;
					} else if (relAttribute.getAttributeKey().equals(HAS_REQUEST_ATTRIBUTE_KEY_FRM_METHOD)) {
						hasRequest = relAttribute;
					} else if (relAttribute.getAttributeKey().equals(HAS_RESPONSE_ATTRIBUTE_KEY_FRM_METHOD)) {
						hasResponse = relAttribute;
					} else if(relAttribute.getAttributeKey().equals(HAS_CALLBACK_ATTRIBUTE_KEY_FRM_METHOD)){
						hasCallback = relAttribute;
					}
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				logger.debug(jaxrEx);
			}
			// Any registry failure during setup is wrapped as a CLLException, so no half-built
			// instance is returned.
			throw CLLException.createCLLException("INMCLE0049", jaxrEx, new Object[] { "RESTMethod" });
		}
	}

	/**
	 * Returns the {@link Category} representing HTTP Method of the method, or
	 * null if none is set.
	 */
	@Override
	public Category getHTTPMethod() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getHTTPMethod()");
		}
		
		try {
			Collection<Classification> classificationColl = methodAsset.getClassifications();

			// The first internal classification in the HTTP Method scheme wins. External
			// classifications are ignored.
			for (Classification classification : classificationColl) {
				if (!classification.isExternal()
						&& classification.getClassificationScheme().getKey().getId().equals("uddi:d4ab44e4-5fea-11e3-9727-ce986993fcd3")) {
					return (new CategoryImpl(session, classification.getConcept()));
				}
			}

			return null;

		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				logger.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "HTTP Method" });
		}
	}

	/**
	 * Sets the supplied {@link Category} instance representing HTTP Method of
	 * the method.
	 * 
	 * @param httpMethod
	 *            the HTTP Method category
	 */
	public void setHTTPMethod(Category httpMethod) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setHTTPMethod(Category httpMethod)");
		}
		try {
			// Only categories whose parent is the HTTP Method scheme are accepted. Any other
			// category raises a JAXRException, which the catch below turns into a CLLException. A
			// null argument is not handled.
			if(!httpMethod.getParent().getId().equals("uddi:d4ab44e4-5fea-11e3-9727-ce986993fcd3")){
				throw new JAXRException("Invalid HTTP Method");
			}
			
			// Nothing changes when the requested method is already set.
			if(httpMethod.equals(getHTTPMethod())){
				return;
			}

			// The category must be a CategoryImpl so its concept can be reached.
			Concept httpMethodAsConcept = (Concept) ((CategoryImpl) httpMethod).registryObject;
			
			Collection<Classification> classificationColl = methodAsset.getClassifications();
			
			boolean isRequiredNewClassification = true;
			
			// Every internal classification in the HTTP Method scheme is moved to the new concept
			// rather than adding a second one. A new classification is created only when none
			// exists.
			for(Classification classification: classificationColl){
				if(!classification.isExternal() && classification.getClassificationScheme().getKey().getId().equals("uddi:d4ab44e4-5fea-11e3-9727-ce986993fcd3")){
						classification.setConcept(httpMethodAsConcept);
					isRequiredNewClassification = false;
				}
			}
			
			if(isRequiredNewClassification){
				methodAsset.addClassification(lcm.createClassification(httpMethodAsConcept));
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			// The registry message is passed on. A null or empty message becomes an empty string.
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] { "HTTP Method",
					message });
			throw new CLLException(cllMessage, e);
		}
	}
	
	/**
	 * Sets the collection of Content Types for REST Method
	 * 
	 * @param requestContentTypes
	 *            a collection of content types for REST method.
	 */
	public void setRequestContentTypes(Collection<Category> requestContentTypes) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setRequestContentTypes(Collection<Category> requestContentTypes)");
		}
		try {

			// A null collection counts as empty, so every existing request content type is
			// removed.
			if (requestContentTypes == null) {
				requestContentTypes = new ArrayList<Category>();
			}

			// Only the difference is applied. Types no longer listed lose their association, and
			// only types not already present get a new one. Category equality decides both.
			Collection<Category> existingReqContTypes = getRequestContentTypes();

			// Remove the existing RequestContentTypes categories that are not
			// present in the given collection
			for (Category category : existingReqContTypes) {
				if (!requestContentTypes.contains(category)) {
					Collection<Association> associations = methodAsset.getAssociations();
					for (Association association : associations) {
						if (association.getAssociationType().getKey().getId().equals("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237")
								&& association.getTargetObject().getKey().getId().equals(category.getId())) {
							methodAsset.removeAssociation(association);
						}
					}
				}
			}
			// Add the new RequestContentTypes association
			Concept hasInputAssoType = (Concept) bqm.getRegistryObject("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237", LifeCycleManager.CONCEPT);

			// Each category must be a CategoryImpl.
			for (Category category : requestContentTypes) {
				if (!existingReqContTypes.contains(category)) {
					methodAsset.addAssociation(lcm.createAssociation(((CategoryImpl) category).registryObject, hasInputAssoType));
				}
			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] {
					"Request Content Types", message });
			throw new CLLException(cllMessage, e);
		}

	}

	/**
	 * Returns the collection of Content Types for REST Method
	 * 
	 * @return a collection of Content Types for REST Method
	 */
	public Collection<Category> getRequestContentTypes() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getRequestContentTypes()");
		}
		Collection<Category> requestContentTypes = new ArrayList<Category>();
		try {
			
			Collection<Association> associations = methodAsset.getAssociations();

			for (Association association : associations) {
				if (association.getAssociationType().getKey().getId().equals("uddi:75b0d9c4-c241-11dd-a7a4-9c990b882237")) {
					requestContentTypes.add(new CategoryImpl(session, association.getTargetObject()));
				}
			}
		} catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "Request Content Types" });
		}
		return requestContentTypes;
	}

	/**
	 * Sets the collection of Content Types for REST Method
	 * 
	 * @param responseContentTypes
	 *            a collection of content types for REST method.
	 */
	public void setResponseContentTypes(Collection<Category> responseContentTypes) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setResponseContentTypes(Collection<Category> responseContentTypes)");
		}
		try {
			// A null or empty collection removes all response content types.
			if (RegistryUtil.isEmpty(responseContentTypes)) {
				responseContentTypes = new ArrayList<>();
			}
			Collection<Category> existingRespContTypes = getResponseContentTypes();

			// Remove the existing ResponseContentTypes categories that are not
			// present in the given collection
			for (Category category : existingRespContTypes) {
				if (!responseContentTypes.contains(category)) {
					Collection<Association> associations = methodAsset.getAssociations();
					for (Association association : associations) {
						if (association.getAssociationType().getKey().getId().equals("uddi:79d33344-c241-11dd-a7a4-be75dca90116")
								&& association.getTargetObject().getKey().getId().equals(category.getId())) {
							methodAsset.removeAssociation(association);
						}
					}
				}
			}

			// Add the new ResponseContentTypes association
			Concept hasOutputAssoType = (Concept) bqm.getRegistryObject("uddi:79d33344-c241-11dd-a7a4-be75dca90116", LifeCycleManager.CONCEPT);

			for (Category category : responseContentTypes) {
				if (!existingRespContTypes.contains(category)) {
					methodAsset.addAssociation(lcm.createAssociation(((CategoryImpl) category).registryObject, hasOutputAssoType));
				}
			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] {
					"Response Content Types", message });
			throw new CLLException(cllMessage, e);
		}

	}

	/**
	 * Returns the collection of Content Types for REST Method
	 * 
	 * @return a collection of Content Types for REST Method
	 */
	public Collection<Category> getResponseContentTypes() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getResponseContentTypes()");
		}
		Collection<Category> responseContentTypes = new ArrayList<Category>();
		try {
			Collection<Association> associations = methodAsset.getAssociations();

			for (Association association : associations) {
				if (association.getAssociationType().getKey().getId().equals("uddi:79d33344-c241-11dd-a7a4-be75dca90116")) {
					responseContentTypes.add(new CategoryImpl(session, association.getTargetObject()));
				}
			}
		} catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "Response Content Types" });
		}
		return responseContentTypes;
	}

	/**
	 * Returns the collection of sample requests of the REST Method
	 * 
	 * @return a collection of sample requests of the REST Method
	 */
	public Collection<String> getSampleRequests() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getSampleRequests()");
		}
		Collection<String> sampleRequests = new ArrayList<String>();

		try {
			Slot sampleReqSlot = methodAsset.getSlot(SLOT_NAME_Example_Requests);
			if (sampleReqSlot != null) {
				Collection values = sampleReqSlot.getValues();
				// Slot values are expected to be strings.
				for (Object object : values) {
					sampleRequests.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {

			if (IS_DEBUG) {
				logger.debug(jaxrEx);
			}

			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Sample Requests" });
		}

		return sampleRequests;
	}

	/**
	 * Sets the collection of sample requests for the REST Method
	 * 
	 * @param sampleRequests
	 *            a collection of sample requests for the REST Method
	 */
	public void setSampleRequests(Collection<String> sampleRequests) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setSampleRequests(Collection<String> sampleRequests)");
		}

		try {
			// An existing slot has its values replaced completely. Otherwise a new string-typed
			// slot is created.
			Slot exampleReqSlot = methodAsset.getSlot(SLOT_NAME_Example_Requests);
			if (exampleReqSlot != null) {
				exampleReqSlot.setValues(sampleRequests);
			} else {
				// Create and add the new slot
				exampleReqSlot = lcm.createSlot(SLOT_NAME_Example_Requests, sampleRequests, "xs:string");
			}
			// The slot is added on both paths, so a newly created slot is attached to the method.
			methodAsset.addSlot(exampleReqSlot);

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] {
					"Sample Requests", message });
			throw new CLLException(cllMessage, e);
		}

	}

	/**
	 * Returns the collection sample responses of the REST Method
	 * 
	 * @return a collection of sample responses of the REST Method
	 */
	public Collection<String> getSampleResponses() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getSampleResponses()");
		}
		Collection<String> sampleResponses = new ArrayList<String>();

		try {
			Slot sampleRespSlot = methodAsset.getSlot(SLOT_NAME_Example_Responses);
			if (sampleRespSlot != null) {
				Collection values = sampleRespSlot.getValues();
				for (Object object : values) {
					sampleResponses.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {

			if (IS_DEBUG) {
				logger.debug(jaxrEx);
			}

			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Sample Responses" });
		}

		return sampleResponses;
	}

	/**
	 * Sets the collection of sample responses for the REST Method
	 * 
	 * @param sampleResponses
	 *            a collection of sample responses for the REST Method
	 */
	public void setSampleResponses(Collection<String> sampleResponses) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setSampleResponses(Collection<String> sampleResponses)");
		}
		try {
			Slot sampleRespSlot = methodAsset.getSlot(SLOT_NAME_Example_Responses);
			// As with sample requests, existing values are replaced and a missing slot is created
			// as a string slot.
			if (sampleRespSlot != null) {
				sampleRespSlot.setValues(sampleResponses);
			} else {
				// Create and add the new slot
				sampleRespSlot = lcm.createSlot(SLOT_NAME_Example_Responses, sampleResponses, "xs:string");
			}
			methodAsset.addSlot(sampleRespSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] {
					"Sample Responses", message });
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Returns the Collection of HTTP Status Code of outbound message of the REST
	 * Method
	 * 
	 * @return a Collection of HTTP Status Code of outbound message of the REST
	 *         Method
	 */
	public Collection<RESTStatusCode> getStatusCodes() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getStatusCodes()");
		}
		Collection<RESTStatusCode> httpStatusCodes = new ArrayList<RESTStatusCode>();

		try {
			Collection<Association> associations = methodAsset.getAssociations();
			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {

					// A status code is an association of the contains type whose target is a
					// concept in the status code scheme. Associations of the same type pointing
					// elsewhere are skipped.
					if ("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb".equals(association.getAssociationType().getKey().getId())
							&& association.getTargetObject() instanceof Concept) {

						if ("uddi:04cf3030-6038-11e3-915e-b30314c958fe".equals(((Concept) association.getTargetObject())
								.getClassificationScheme().getKey().getId())) {
							RESTStatusCodeImpl statusCodeInfo = new RESTStatusCodeImpl();
							statusCodeInfo.setHTTPStatusCode(new CategoryImpl(session, association.getTargetObject()));
							// The brief text is taken from the association name and the detail
							// from its description.
							statusCodeInfo.setBriefDescription(((SyneNiaInternationalString) association.getName())
									.getLocalStringValue(null));
							statusCodeInfo.setDetailedDescription(((SyneNiaInternationalString) association.getDescription())
									.getLocalStringValue(null));
							httpStatusCodes.add(statusCodeInfo);
						}
					}
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				logger.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Status Codes" });
		}

		return httpStatusCodes;
	}

	/**
	 * Sets the Collection of HTTP Status Code of outbound message of the REST
	 * Method
	 * 
	 * @param statusCodes
	 *            a Collection of HTTP Status Code of outbound message of the
	 *            REST Method
	 */
	public void setStatusCodes(Collection<RESTStatusCode> statusCodes) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setStatusCodes(Collection<RESTStatusCode> statusCodes)");
		}
		try {

			// Setting status codes replaces them all. Every existing status code association is
			// removed first, whatever the new collection holds.
			Collection<Association> associations = methodAsset.getAssociations();

			// Remove the existing status code categories
			for (Association association : associations) {
				if ("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb".equals(association.getAssociationType().getKey().getId())
						&& association.getTargetObject() instanceof Concept
						&& "uddi:04cf3030-6038-11e3-915e-b30314c958fe".equals(((Concept) association.getTargetObject())
								.getClassificationScheme().getKey().getId())) {
					methodAsset.removeAssociation(association);
				}
			}

			Collection<Association> statusCodeAssociations = new ArrayList<Association>();
			// With a null or empty collection the method ends with no status codes.
			if (RegistryUtil.isNotEmpty(statusCodes)) {
				// Add the new Status Code Categories
				Concept containsConcept = (Concept) bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");

				for (RESTStatusCode httpStatusCodeInfo : statusCodes) {

					Category httpStatusCode = httpStatusCodeInfo.getHTTPStatusCode();

					// Entries without an HTTP status code category are skipped.
					if (httpStatusCode != null) {
						Association statusCodeAssociation = lcm
								.createAssociation(((CategoryImpl) httpStatusCode).registryObject, containsConcept);

						// An empty brief description falls back to the category name.
						String briefInfo = httpStatusCodeInfo.getBriefDescription();
						if (RegistryUtil.isNotEmpty(briefInfo)) {
							statusCodeAssociation.setName(lcm.createInternationalString(briefInfo));
						} else {
							// set the name of the category as the brief
							// description
							statusCodeAssociation.setName(lcm.createInternationalString(httpStatusCode.getName()));
						}
						
						// The description is set whenever it is non-null, including an empty
						// string.
						String detailInfo = httpStatusCodeInfo.getDetailedDescription();
						if (detailInfo != null) {
							statusCodeAssociation.setDescription(lcm.createInternationalString(detailInfo));
						}
						statusCodeAssociations.add(statusCodeAssociation);

					}
				}

				// The new associations are added together in one call.
				methodAsset.addAssociations(statusCodeAssociations);
			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] {
					"Status Codes", message });
			throw new CLLException(cllMessage, e);
		}
	}

	
	/**
	 * Sets the collection of RESTParameter for this Method. Path parameters
	 * are rejected.
	 * 
	 * @param restParameters
	 *            the collection of RESTParameter for this Method
	 * @throws CLLException 
	 */
	@Override
	public void setParameters(Collection<RESTParameter> restParameters) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setParameters(Collection<RESTParameter> restParameters)");
		}

		try {
			// Path parameters are checked before anything is deleted or changed, so a rejected
			// call leaves the method unchanged. The collection must not be null.
			rejectPathParameters(restParameters);

			Collection<RESTParameter> existingParameters = getParameters();

			Collection<RESTParameter> parametersToBeDeleted = new ArrayList<RESTParameter>();

			// Existing parameters missing from the new collection are deleted. Membership uses the
			// parameters' own equals.
			for (RESTParameter existingParameter : existingParameters) {
				if (!restParameters.contains(existingParameter)) {
					parametersToBeDeleted.add(existingParameter);
				}
			}

			// Save parameters
			Collection<Object> restParameterObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<>();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<>();
			for (RESTParameter restParameter : restParameters) {

				restParameterObjects.add(restParameter);
				parameterObjectsToBeSaved.add(restParameter);

				// set organization and owner information
				CLLUtil.setOrganizationAndOwner(this.methodAsset, restParameter, session);
				// add permissions
				CLLUtil.setParentPermissions(this.methodAsset, restParameter, session);
				// Only parameters for which getComponentSlot returns false are handed to the
				// service as composite objects.
				if (!CLLUtil.getComponentSlot(restParameter)) {
			        compositeObjects.add(restParameter);
			    }
			}

			// Remove deleted parameters
			Collection<String> objectsToBeDeleted = new ArrayList<String>();

			// For each removed parameter, the object and its incoming associations are deleted
			// only when getComponentSlot returns false. The linking association from this method
			// is always queued for deletion. Deletion runs before the new attribute value is set.
			for (RESTParameter restParameter : parametersToBeDeleted) {
				
				if (!CLLUtil.getComponentSlot(restParameter)) {
			        objectsToBeDeleted.add(restParameter.getId());
			        CLLUtil.collectIncomingAssociations(restParameter, objectsToBeDeleted, session);
			    }

				Collection<Association> associations = this.methodAsset.getAssociations();
				for (Association association : associations) {
					if (association.getTargetObject().getKey().getId().equals(restParameter.getId())
							&& association.getAssociationType().getKey().getId()
									.equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
			}

			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Update modified parameters
			setAttributeValue(hasParameter, restParameterObjects);

			// The parameters are queued here and are not written by this method.
			this.toBeSavedParameters.addAll(parameterObjectsToBeSaved);

			// Composite objects reach the service only after setService has been called. Before
			// that, they are dropped.
			if (service!=null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(), new Object[] {
					"Method Parameters", message });
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Path Parameters are created while creating the Resource and cannot be set
	 * in the Method interface
	 * @throws CLLException 
	 */
	private void rejectPathParameters(Collection<RESTParameter> restParameters) throws CLLException {
		// Stops at the first path parameter and raises INMCLE0390.
		for (RESTParameter restParameter : restParameters) {
			if (ParameterType.PATH.getParameterType().equals(restParameter.getParameterType())){
				CLLMessage cllMessage = new CLLMessage("INMCLE0390", this.session.getOwnerLocale(), new Object[] {});
				throw new CLLException(cllMessage);
			}
		}
	}

	/**
	 * Returns the collection of RESTParameter for this Method
	 * 
	 * @return the collection of RESTParameter for this Method
	 */
	@Override
	public Collection<RESTParameter> getParameters() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getParameters()");
		}

		Collection<RESTParameter> restParameters = new ArrayList<RESTParameter>();

		// Values of the hasParameter relationship are expected to be RESTParameter instances.
		Collection<Object> attributeValues = getAttributeValue(hasParameter);

		for (Object object : attributeValues) {
			restParameters.add((RESTParameter) object);
		}
		return restParameters;
	}

	/**
	 * Creates the instance of RESTStatusCodeImpl class.
	 * 
	 * @return Returns RESTStatusCodeImpl class.
	 */
	public RESTStatusCode createScratchStatuscode() {
		// The returned status code is not attached to this method until it is passed to
		// setStatusCodes.
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.createScratchStatuscode()");
		}

		return new RESTStatusCodeImpl();
	}
	
	/**
	 * Returns the collection of map of requests and corresponding responses for
	 * this Method
	 * 
	 * @return the collection of map of requests and corresponding responses for
	 *         this Method
	 */
	public Map<String, Set<String>> getSampleRequestsResponses() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getSampleRequestsResponses()");
		}

		Map<String, Set<String>> requestsAndResponses = new HashMap<>();

		// These casts hold because both getters build and return an ArrayList.
		List<String> sampleRequests = (List<String>) getSampleRequests();
		List<String> sampleResponses = (List<String>) getSampleResponses();
		// Requests and responses are parallel lists, one entry per index. An empty request means
		// "another response for the last non-empty request". For example, requests ["A", "", "B"]
		// with responses ["r1", "r2", "r3"] give A -> {r1, r2} and B -> {r3}. Empty requests
		// before the first non-empty one are skipped along with their responses. The response list
		// must have an entry at every request index.
		int i = 0;
		while (i < sampleRequests.size()) {
			String req = sampleRequests.get(i);
			if (req.isEmpty()) {
				i++;
				continue;
			}

			// Responses go into a HashSet, so duplicates for one request collapse and their order
			// is lost.
			Set<String> responses = new HashSet<String>();
			String response = sampleResponses.get(i);
			responses.add(response);

			i++;
			if (i < sampleRequests.size()) {
				String nextReq = sampleRequests.get(i);
				// The i < size test ends the scan at the end of the list. Once i reaches size,
				// nextReq still holds the previous value, so it cannot be used on its own to stop.
				while (nextReq.isEmpty() && i < sampleRequests.size()) {
					responses.add(sampleResponses.get(i));
					i++;
					if (i < sampleRequests.size()) {
						nextReq = sampleRequests.get(i);
					}
				}
			}

			// If the same request text appears twice, the later group replaces the earlier one.
			requestsAndResponses.put(req, responses);

		}

		return requestsAndResponses;
	}

	/**
	 * Sets the collection of map of requests and corresponding responses for
	 * this Method
	 * 
	 * @param sampleRequestsAndResponses
	 *            the collection of map of requests and corresponding responses
	 *            for this Method
	 */
	public void setSampleRequestsResponses(Map<String, Set<String>> sampleRequestsAndResponses) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setSampleRequestsResponses(Map<String, Set<String>> sampleRequestsAndResponses)");
		}

		// A non-empty map is flattened into the parallel request/response lists that
		// getSampleRequestsResponses reads back. A null or empty map removes both sample slots
		// instead.
		if (RegistryUtil.isNotEmpty(sampleRequestsAndResponses)) {
			Collection<String> sampleRequests = new ArrayList<>();
			Collection<String> sampleResponses = new ArrayList<>();

			Set<Map.Entry<String, Set<String>>> entrySet = sampleRequestsAndResponses.entrySet();
			for (Map.Entry<String, Set<String>> entry : entrySet) {
				String request = entry.getKey();
				sampleRequests.add(request);

				Set<String> responses = entry.getValue();
				if (RegistryUtil.isNotEmpty(responses)) {
					// A request with one response gives one aligned pair.
					if (responses.size() == 1) {
						sampleResponses.add(responses.iterator().next());
					} else {
						// With several responses, the request sits beside the first one and each
						// further response gets an empty request. For example, {"A" -> {r1, r2},
						// "B" -> {r3}} gives requests ["A", "", "B"] and responses ["r1", "r2",
						// "r3"]. Slot order follows the iteration order of the map and of each
						// set.
						int i = 0;
						for (String response : responses) {
							if (i != 0) {
								// Add corresponding empty string request entries
								sampleRequests.add("");
							}
							sampleResponses.add(response);
							i++;
						}
					}

				} else {
					// add empty string responses for corresponding request entry
					sampleResponses.add("");
				}
			}

			// Both slots are written here. The order of the two calls does not affect the stored
			// result.
			this.setSampleRequests(sampleRequests);
			this.setSampleResponses(sampleResponses);
		} else {
			Collection<String> samplesSlots = new ArrayList<>();
			samplesSlots.add(this.SLOT_NAME_Example_Requests);
			samplesSlots.add(this.SLOT_NAME_Example_Responses);
			try {
				methodAsset.removeSlots(samplesSlots);
			} catch (JAXRException e) {
				if (IS_DEBUG) {
					logger.debug(e);
				}
				String message = "";
				if (RegistryUtil.isNotEmpty(e.getMessage())) {
					message = e.getMessage();
				}

				CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] {
						"Sample Requests and Responses", message });
				throw new CLLException(cllMessage, e);
			}
		}

	}

	/**
	 * The hash depends only on the wrapped registry object, matching equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((registryObject == null) ? 0 : registryObject.hashCode());
		return result;
	}

	/**
	 * Two wrappers are equal when they wrap equal registry objects. Other fields, such as the
	 * pending save queues or the service, are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof SyneNiaRegistryObject)) 
			return false;
		SyneNiaRegistryObjectImpl other = (SyneNiaRegistryObjectImpl) obj;
		if (registryObject == null && other != null) {
			return false;
		} else if (!registryObject.equals(other.registryObject))
			return false;
		return true;
	}

	
	/**
	 * Request payloads are replaced the same way as parameters: diff, delete the removed ones,
	 * then set the relationship. Path checking does not apply here.
	 */
	@Override
	public void setRequestPayloads(Collection<RESTPayload> requestPayloads) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setRequestPayloads(Collection<RESTPayload> requestPayloads)");
		}

		try {
			Collection<RESTPayload> existingRequestPayloads = getRequestPayloads();

			Collection<RESTPayload> requestPayloadsToBeDeleted = new ArrayList<RESTPayload>();

			// Payloads missing from the new collection are deleted. The collection must not be
			// null.
			for (RESTPayload existingRequestPayload : existingRequestPayloads) {
				if (!requestPayloads.contains(existingRequestPayload)) {
					requestPayloadsToBeDeleted.add(existingRequestPayload);
				}
			}

			// Save requestPayloads
			Collection<Object> requestPayloadObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> requestPayloadObjectsToBeSaved = new ArrayList<>();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<>();
			for (RESTPayload requestPayload : requestPayloads) {

				requestPayloadObjects.add(requestPayload);
				requestPayloadObjectsToBeSaved.add(requestPayload);

				// set organization and owner information
				CLLUtil.setOrganizationAndOwner(this.methodAsset, requestPayload, session);
				// add permissions
				CLLUtil.setParentPermissions(this.methodAsset, requestPayload, session);
				if (!CLLUtil.getComponentSlot(requestPayload)) {
			        compositeObjects.add(requestPayload);
			    }
			}

			// Remove deleted requestPayload
			Collection<String> objectsToBeDeleted = new ArrayList<String>();

			// The payload object and its incoming associations are deleted only when
			// getComponentSlot returns false. The linking association from this method is always
			// deleted.
			for (RESTPayload requestPayload : requestPayloadsToBeDeleted) {
				
				if (!CLLUtil.getComponentSlot(requestPayload)) {
			        objectsToBeDeleted.add(requestPayload.getId());
			        CLLUtil.collectIncomingAssociations(requestPayload, objectsToBeDeleted, session);
			    }

				Collection<Association> associations = this.methodAsset.getAssociations();
				for (Association association : associations) {
					if (association.getTargetObject().getKey().getId().equals(requestPayload.getId())
							&& association.getAssociationType().getKey().getId()
									.equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
			}

			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Update modified request payloads
			setAttributeValue(hasRequest, requestPayloadObjects);

			// Request payloads share the payload queue with response payloads.
			this.toBeSavedPayloads.addAll(requestPayloadObjectsToBeSaved);

			if (service!=null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(), new Object[] {
					"Request Payloads", message });
			throw new CLLException(cllMessage, e);
		}

	}

	@Override
	public Collection<RESTPayload> getRequestPayloads() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getRequestPayloads()");
		}

		Collection<RESTPayload> requestPayloads = new ArrayList<RESTPayload>();

		Collection<Object> attributeValues = getAttributeValue(hasRequest);
		for (Object object : attributeValues) {
			requestPayloads.add((RESTPayload) object);
		}
		return requestPayloads;
	}

	/**
	 * Response payloads use the same replace-and-diff steps as request payloads.
	 */
	@Override
	public void setResponsePayloads(Collection<RESTPayload> responsePayloads) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setResponsePayloads(Collection<RESTPayload> responsePayloads)");
		}

		try {
			Collection<RESTPayload> existingResponsePayloads = getResponsePayloads();

			Collection<RESTPayload> responsePayloadsToBeDeleted = new ArrayList<RESTPayload>();

			for (RESTPayload existingResponsePayload : existingResponsePayloads) {
				if (!responsePayloads.contains(existingResponsePayload)) {
					responsePayloadsToBeDeleted.add(existingResponsePayload);
				}
			}

			// Save responsePayloads
			Collection<Object> responsePayloadObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> responsePayloadObjectsToBeSaved = new ArrayList<>();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<>();
			for (RESTPayload responsePayload : responsePayloads) {

				responsePayloadObjects.add(responsePayload);
				responsePayloadObjectsToBeSaved.add(responsePayload);

				// set organization and owner information
				CLLUtil.setOrganizationAndOwner(this.methodAsset, responsePayload, session);
				// add permissions
				CLLUtil.setParentPermissions(this.methodAsset, responsePayload, session);
				if (!CLLUtil.getComponentSlot(responsePayload)) {
			        compositeObjects.add(responsePayload);
			    }
			}

			// Remove deleted responsePayload
			Collection<String> objectsToBeDeleted = new ArrayList<String>();

			for (RESTPayload responsePayload : responsePayloadsToBeDeleted) {
				
				if (!CLLUtil.getComponentSlot(responsePayload)) {
			        objectsToBeDeleted.add(responsePayload.getId());
			        CLLUtil.collectIncomingAssociations(responsePayload, objectsToBeDeleted, session);
			    }

				Collection<Association> associations = this.methodAsset.getAssociations();
				for (Association association : associations) {
					if (association.getTargetObject().getKey().getId().equals(responsePayload.getId())
							&& association.getAssociationType().getKey().getId()
									.equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
			}

			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Update modified response payloads
			setAttributeValue(hasResponse, responsePayloadObjects);

			// Queued into the same payload queue as request payloads.
			this.toBeSavedPayloads.addAll(responsePayloadObjectsToBeSaved);

			if (service!=null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(), new Object[] {
					"Response Payloads", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Collection<RESTPayload> getResponsePayloads() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getResponsePayloads()");
		}

		Collection<RESTPayload> responsePayloads = new ArrayList<RESTPayload>();
		Collection<Object> attributeValues = getAttributeValue(hasResponse);
		for (Object object : attributeValues) {
			responsePayloads.add((RESTPayload) object);
		}
		return responsePayloads;
	}


	/**
	 * Adds or removes the deprecated classification. Calling it again with the same value changes
	 * nothing.
	 */
	public void setDeprecated(boolean isDeprecated) throws CLLException {

		try {
			Classification existingDeprecatedClassification = null;
			Collection<Classification> classifications = this.methodAsset.getClassifications();
			// Only the first classification with the deprecated concept is found and removed.
			// Classifications without a concept are skipped.
			for (Classification classification : classifications) {
				if (classification.getConcept() != null
						&& classification.getConcept().getKey().getId().equals(KEY_CATEGORY_DEPRECATED)) {
					existingDeprecatedClassification = classification;
					break;
				}
			}

			// The cached deprecated concept from the constructor is used for the new
			// classification.
			if (isDeprecated && existingDeprecatedClassification == null) {
				this.methodAsset.addClassification(lcm.createClassification(deprecated));
			}

			if (existingDeprecatedClassification != null && !isDeprecated) {
				this.methodAsset.removeClassification(existingDeprecatedClassification);
			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] {
					"Deprecated", message });
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * A method counts as deprecated when any of its classifications uses the deprecated concept.
	 */
	public boolean isDeprecated() throws CLLException {
		try {
			Classification deprecatedClassification = null;
			Collection<Classification> classifications = this.methodAsset.getClassifications();
			for (Classification classification : classifications) {
				Concept concept = classification.getConcept();
				if (concept != null && concept.getKey().getId().equals(KEY_CATEGORY_DEPRECATED)) {
					deprecatedClassification = classification;
					break;
				}
			}

			return deprecatedClassification != null;

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[] {
					"Deprecated", message });
			throw new CLLException(cllMessage, e);
		}

	}
	
	/**
	 * Returns the collection of callbacks of the REST Method
	 * 
	 * @return a collection of callbacks for this Method
	 */
	@Override
	public Collection<RESTCallbacks> getCallbacks() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.getCallbacks()");
		}

		Collection<RESTCallbacks> callbacks = new ArrayList<RESTCallbacks>();

		Collection<Object> attributeValues = getAttributeValue(hasCallback);
		
		// A null attribute value list gives an empty result instead of failing.
		if(attributeValues!=null){
		
			for (Object object : attributeValues) {
				callbacks.add((RESTCallbacks) object);
			}
		}
		return callbacks;
	}
	
	/**
	 * Sets the collection of callbacks for this Method
	 * 
	 * @param restCallbacks
	 *            Collection of {@link RESTCallbacks}
	 */
	@Override
	public void setCallbacks(Collection<RESTCallbacks> restCallbacks) throws CLLException {
		if (IS_DEBUG) {
			logger.debug("RESTMethodImpl.setCallbacks(Collection<RESTCallbacks> examples)");
		}

		try {
			// Callbacks missing from the new collection are deleted. The collection must not be
			// null.
			Collection<RESTCallbacks> existinCallbacks = getCallbacks();

			Collection<RESTCallbacks> callbacksToBeDeleted = new ArrayList<RESTCallbacks>();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			for (RESTCallbacks existingCallback : existinCallbacks) {
				if (!restCallbacks.contains(existingCallback)) {
					callbacksToBeDeleted.add(existingCallback);
				}
			}

			// Save callbacks
			Collection<Object> callbackObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> exampleObjectsToBeSaved = new ArrayList<>();
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<>();
			// Each callback takes the organization, owner and permissions of this method.
			for (RESTCallbacks restCallback : restCallbacks) {

				callbackObjects.add(restCallback);
				exampleObjectsToBeSaved.add(restCallback);

				// set organization and owner information
				CLLUtil.setOrganizationAndOwner(this.methodAsset, restCallback, session);
				// add permissions
				CLLUtil.setParentPermissions(this.methodAsset, restCallback, session);
				if (!CLLUtil.getComponentSlot(restCallback)) {
			        compositeObjects.add(restCallback);
			    }
			}

			
			// The callback object and its incoming associations are deleted only when
			// getComponentSlot returns false. The linking association is collected through
			// CLLUtil.collectAssociationByType.
			for (RESTCallbacks restCallback : callbacksToBeDeleted) {
				
				if (!CLLUtil.getComponentSlot(restCallback)) {
			        objectsToBeDeleted.add(restCallback.getId());
			        CLLUtil.collectIncomingAssociations(restCallback, objectsToBeDeleted, session);
			    }

				CLLUtil.collectAssociationByType(methodAsset,restCallback,"uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5",objectsToBeDeleted);
				
				
			}

			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Update modified callbacks
			setAttributeValue(hasCallback, callbackObjects);

			if (service!=null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}

		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(), new Object[] {
					"setCallbacks", message });
			throw new CLLException(cllMessage, e);
		}
	}

	
	/**
	 * The service must be set before the parameter, payload and callback setters run. Otherwise
	 * their composite objects are not registered with it.
	 */
	public void setService(AbstractXMLService service) {
		this.service = service;
	}

	public AbstractXMLService getService() {
		return this.service;
	}
	
}
