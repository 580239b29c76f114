/*
 * Wraps a registry object as a REST server variable. The server URL is kept in a slot, parameters
 * are held through a relationship attribute found at construction, and a sandbox category is
 * stored as a classification under one fixed scheme. initialize creates the list of parameters to
 * be saved and gets the connection, the life-cycle manager and the attribute keyed by
 * HAS_PARAMETER_ATTRIBUTE_KEY_FRM_SERVER_URL. setParameters lets CLLUtil.checkObjectsToDelete fill
 * its work collections, deletes the ids collected, replaces the attribute value, passes composite
 * objects to an attached service and adds the parameters to be saved to a list kept on the object.
 * getServiceBindings follows associations of one fixed type to service bindings.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.RESTParameter;
import com.zallador.synenia.api.csom.RESTServer;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Implementation of a REST server (server variable) object. The server URL is
 * kept in a slot of the underlying registry object, and its parameters are
 * linked through a relationship attribute.
 */
public class RESTServerImpl extends SyneNiaRegistryObjectImpl implements RESTServer {

	private static final Logger logger = Logger.getLogger(RESTServerImpl.class);
	/**
	 * The debug flag is read once, when the class loads, so later changes to the log level do not
	 * affect these checks.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();

	private RegistryObject serverVariable;
	/**
	 * This list is package-private. Each successful setParameters call adds to it, and nothing in
	 * this class ever clears it.
	 */
	Collection<SyneNiaObject> toBeSavedParameters;

	private Connection connection;

	private BusinessLifeCycleManager lcm;
	private RelationShipAttribute hasParameter;
	/**
	 * setCategory records the category here, but getCategory reads it back from the object's
	 * classifications, not from this field.
	 */
	private Category sandBoxCategory;
	private AbstractXMLService service;
	

	/**
	 * initialize compares relationship attribute keys with this value. If none matches,
	 * hasParameter stays null.
	 */
	private static final String HAS_PARAMETER_ATTRIBUTE_KEY_FRM_SERVER_URL = "uddi:d71ffccb-5c69-11ea-9f9c-b69fbf402383";

	/**
	 * Constructor for RESTServer Object.
	 * 
	 * @param session Object of SyneNiaSession.
	 * @param registryObject Object of RegistryObject.
	 * @throws CLLException
	 *             in case of errors.
	 */
	public RESTServerImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {

		super(session, registryObject);
		this.serverVariable = registryObject;
		initialize();
	}

	/**
	 * Initializes the RESTServer Object.
	 * 
	 * @throws CLLException
	 *             in case of errors.
	 */
	private void initialize() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTServerImpl.initialize()");
		}
		try {
			// The list is created here, before any call to setParameters can add to it.
			toBeSavedParameters = new ArrayList<SyneNiaObject>();
			connection = ((SyneNiaSessionImpl) super.session).getConnection();
			lcm = connection.getRegistryService().getBusinessLifeCycleManager();

			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			// The type is looked up by its qualified name, and its attributes are scanned for the
			// parameter relationship. If several match, the last one is kept.
			SyneNiaObjectType serviceType = objectTypeManager.getType(	"{http://namespaces.SyneNia.com/Schema}RESTServer");
			Collection<SyneNiaObjectAttribute> attributes = serviceType.getAttributes();

			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {

				if (syneNiaObjectAttribute instanceof RelationShipAttribute) {

					if (((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey()
							.equals(HAS_PARAMETER_ATTRIBUTE_KEY_FRM_SERVER_URL)) {
						hasParameter = ((RelationShipAttribute) syneNiaObjectAttribute);
					}
				}
			}

		} catch (JAXRException e) {

			if (IS_DEBUG) {
				logger.debug(e);
			}
			// A JAXRException raised during setup becomes CLLException code INMCLE0049, labelled
			// "Server Variable".
			throw CLLException.createCLLException(	"INMCLE0049", e,
													new Object[] { "Server Variable" });
		}
	}

	@Override
	public Collection<RESTParameter> getParameters() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTServerImpl.getParameters()");
		}

		Collection<RESTParameter> restParameters = new ArrayList<RESTParameter>();
		// A null value from the superclass gives an empty collection, and each value is cast to
		// RESTParameter.
		Collection<Object> attributeValues = getAttributeValue(hasParameter);
		if (attributeValues != null) {
			for (Object object : attributeValues) {
				restParameters.add((RESTParameter) object);
			}
		}
		return restParameters;
	}

	public void setParameters(Collection<RESTParameter> restParameters) throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTServerImpl.setParameters(Collection<RESTParameter> restParameters)");
		}

		try {
			Collection<RESTParameter> existingParameters = getParameters();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<Object> restParameterObjects = new ArrayList<Object>();
			Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			
			Collection<SyneNiaRegistryObject> compositeObjects = new ArrayList<SyneNiaRegistryObject>();
			// The new and existing parameters are passed together with four empty collections that
			// the call fills. The following steps read objectsToBeDeleted, restParameterObjects,
			// parameterObjectsToBeSaved and compositeObjects from it.
			CLLUtil.checkObjectsToDelete(	restParameters, existingParameters, serverVariable, objectsToBeDeleted,
											restParameterObjects, parameterObjectsToBeSaved, session, compositeObjects);
			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			// Deletion happens before the attribute value is replaced with the full new list.
			setAttributeValue(hasParameter, restParameterObjects);
			
			// Composite objects reach the service only when setService has been called and the
			// list is not empty.
			if(this.service != null && RegistryUtil.isNotEmpty(compositeObjects))
			{
				this.service.getRestCompositeObjects().addAll(compositeObjects);
			}
			
			// Parameters are added only after every earlier step succeeds. A JAXRException leaves
			// this list unchanged.
			toBeSavedParameters.addAll(parameterObjectsToBeSaved);

		} catch (JAXRException e) {

			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage(	"INMCLE0367",
													session.getOwnerLocale(), new Object[] { "Server Variable", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public void setServerURL(String serverURL) throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTServerImpl.setServerURL(String serverURL)");
		}
		try {
			// Unlike the schema setters, which return quietly on empty input, a null or empty URL
			// here raises INMCLE0051.
			if (RegistryUtil.isEmpty(serverURL)) {
				throw CLLException.createCLLException( "INMCLE0051",
														new Exception("Server URLs cannot be empty or null"), new Object[] { "Server URL" }); // NOPMD
			}

			// An existing slot has its values replaced. Otherwise a new xs:string slot is created,
			// and it is attached in both cases.
			Slot pathSlot = serverVariable.getSlot("{http://namespaces.SyneNia.com/Schema}Server_URL");
			if (pathSlot != null) {
				pathSlot.setValues(RegistryUtil.getAsCollection(serverURL));
			} else {
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Server_URL",serverURL,"xs:string");
			}
			serverVariable.addSlot(pathSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				logger.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage(	"INMCLE0367",
													session.getOwnerLocale(), new Object[] { "Server URL", message });
			throw new CLLException(cllMessage, e);
		}

	}
	
	@Override
	public String getServerURL() throws CLLException {

		if (IS_DEBUG) {
			logger.debug("RESTServerImpl.getServerURL()");
		}
		try {
			Slot pathSlot = serverVariable.getSlot("{http://namespaces.SyneNia.com/Schema}Server_URL");
			// A missing slot or a slot with no values gives null. Otherwise the first value is
			// returned, cast to String.
			if (pathSlot == null || (!RegistryUtil.isNotEmpty(pathSlot.getValues()))) {
				return null; // NOPMD
			}
			return (String) pathSlot.getValues().iterator().next();
		} catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException(	"INMCLE0050",
													jaxre, new Object[] { "Server URL" });
		}
	}
	
	@Override
	public Collection<ServiceBinding> getServiceBindings(Service service) throws CLLException {

		Collection<ServiceBinding> serviceBindings = new ArrayList<ServiceBinding>();

		try {
			// Only associations of the one fixed type whose target is a ServiceBinding are kept.
			// If there are no associations, or none match, the result is an empty list.
			Collection<Association> associations = this.serverVariable.getAssociations();
			if (!RegistryUtil.isEmpty(associations)) {
				for (Association association : associations) {
					if (association.getAssociationType().getKey().getId()
							.equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
						RegistryObject targetObject = association.getTargetObject();
						if (targetObject instanceof ServiceBinding) {
							serviceBindings.add((ServiceBinding) targetObject);
						}
					}
				}
			}

		} catch (JAXRException jaxre) {
			if (IS_DEBUG) {
				logger.debug(jaxre);
			}
			throw CLLException.createCLLException(	"INMCLE0050",
													jaxre, new Object[] { "getServiceBindingsbyServerVariable" });
		}

		return serviceBindings;
	}
	
	@Override
	public void setCategory(Category category) throws CLLException {

		try {
			// A null category makes createClassification return null, and then nothing changes, so
			// any existing category stays.
			Classification classification = createClassification(category, "uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");
			if (classification != null) {
				sandBoxCategory = category;
				// Any classification already present for this scheme is removed before the new
				// one is added.
				Collection<Classification> existingClassifications = this.serverVariable.getClassifications();
				Collection<Classification> oldClassifications = new ArrayList<Classification>();
				if (RegistryUtil.isNotEmpty(existingClassifications)) {
					for (Classification existing : existingClassifications) {
						// Classifications are matched on the key id of their concept's
						// classification scheme.
						if ("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd"
								.equals(existing.getConcept().getClassificationScheme().getKey().getId())) {
							oldClassifications.add(existing);
						}
					}
				}
				// Old entries are removed before the new one is added, so after the call the
				// object holds only the new classification under this scheme.
				this.serverVariable.removeClassifications(oldClassifications);
				this.serverVariable.addClassification(classification);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
													new Object[] { "setCategory" });
		}
	}
	
	/**
	 * Method to get sandbox category of the object.
	 * 
	 * @return the sandbox category, or null if the object has none.
	 * @throws CLLException in case of error.
	 */
	@Override
	public Category getCategory() throws CLLException {

		try {
			// The first classification under the sandbox scheme wins, and each call wraps its
			// concept in a new CategoryImpl. If none exists, the result is null.
			Collection<Classification> classifications = registryObject.getClassifications();

			if (RegistryUtil.isNotEmpty(classifications)) {
				for (Classification classification : classifications) {
					if ("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd"
							.equals(classification.getConcept().getClassificationScheme().getKey().getId())) {
						return new CategoryImpl(session, classification.getConcept());
					}
				}
			}

			return null;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
													new Object[] { "getCategory" });
		}

	}
	
	/**
	 * Create classification object.
	 * 
	 * @param category object of category.
	 * @param parentKey parent key.
	 * @return object of classification.
	 * @throws CLLException in case of error.
	 */
	private Classification createClassification(Category category, String parentKey) throws JAXRException, CLLException {

		if (IS_DEBUG) {
			logger.debug("AbstractXMLServiceImpl.createClassification(Category category, String parentKey)");
		}

		Classification classification = null;
		if (category == null) {
			return classification;
		}
		// The category's parent id must equal parentKey. Otherwise INMCLE0354 is raised with the
		// category name.
		if (!parentKey.equals(category.getParent().getId())) {
			CLLMessage message = new CLLMessage("INMCLE0354",
					session.getOwnerLocale(), new Object[] { category.getName() });
			throw new CLLException(message);
		}

		// The cast requires a CategoryImpl whose registry object is a Concept, which then becomes
		// the classification's concept.
		Concept concept = (Concept) ((CategoryImpl) category).registryObject;
		classification = lcm.createClassification(concept);
		return classification;
	}

	
	/**
	 * The service set here receives the composite objects from setParameters, so it must be set
	 * before that call for them to reach it.
	 */
	public void setService(AbstractXMLService service) {
		this.service = service;
	}

	public AbstractXMLService getService() {
		return this.service;
	}
}
