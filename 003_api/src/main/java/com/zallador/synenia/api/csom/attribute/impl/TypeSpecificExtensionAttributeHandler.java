/*
 * Supplies the values of four extension attributes that belong to gateway, lifecycle model and
 * policy objects, choosing the reader by the attribute's qualified name. getValues makes a new
 * list and hands it to one private reader. Each reader loads the object again by its key id
 * through the session's object manager and appends what it finds to that list. A JAXRException
 * from any reader is passed to the attribute retrieval failure helper with the attribute's name.
 * setValues ignores its input, and pre- and post-processing return their collections unchanged.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.util.SOALinkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * Class TypeSpecificExtensionAttributeHandler.
 *
 */

public class TypeSpecificExtensionAttributeHandler extends AttributeHandler {

	/**
	 * Records CLLExceptions raised while checking a virtual type; such a type is left out and the
	 * loop carries on instead of failing the call.
	 */
	private static final Logger LOGGER = Logger.getLogger(TypeSpecificExtensionAttributeHandler.class);

	/**
	 * Constructor
	 * 
	 * @param currentSession This is current working session
	 * 
	 */
	public TypeSpecificExtensionAttributeHandler(SyneNiaSession currentSession) {
		// The readers below use the session field inherited from AttributeHandler, which is set
		// here.
		super(currentSession);
	}

	@Override
	public Collection preProcessInputParameters(SyneNiaObjectAttribute obsoleteAttrs,
			Collection<Object> oldAttrValues, SyneNiaRegistryObject validObj) {
		return oldAttrValues;
	}

	@Override
	public void setValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attr,
			Collection<Object> values) {
		//do nothing
	}

	@Override
	public Collection<Object> getValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attrValues)
			throws CLLException {
		Collection<Object> attributeValues = new ArrayList<Object>();
		try {
			// QName.toString() gives the "{namespace}localPart" form, so the cases must match it
			// exactly; any other name falls to default and returns an empty list.
			switch (attrValues.getQName().toString()) {
			case "{http://namespaces.SyneNia.com/Schema/jaxr}homePage":
				getValuesForGatewayWebappUrl(registryObject, attributeValues);
				break;
			case "{http://namespaces.SyneNia.com/Schema/jaxr}lcmEnabledTypes":
				getValuesForRestrictedToTypesOfLcm(registryObject, attributeValues);
				break;
			case "{http://namespaces.SyneNia.com/Schema/jaxr}policyEnableTypes":
				getValuesForRestrictedToTypesOfPolicy(registryObject, attributeValues);
				break;
			case "{http://namespaces.SyneNia.com/Schema/jaxr}policyEventTypes":
				getValuesForRestrictedToEventTypesOfPolicy(registryObject, attributeValues);
				break;
			default:
				break;

			}
		} catch (JAXRException e) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(attrValues.getName(), e);
		}
		return attributeValues;
	}

	/**
	 * get the Gateway webapp URL for provided Gateway registry object.
	 * @param registryObject
	 * @param attributeValues
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private void getValuesForGatewayWebappUrl(final SyneNiaRegistryObject registryObject,
			final Collection<Object> attributeValues) throws JAXRException, CLLException {
		// Objects that are not gateways get no value. Otherwise the object is fetched again by key
		// and cast to Gateway, so the manager must return a Gateway for that id.
		if (SOALinkUtil.isAPIGateway(registryObject)) {
			final SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
			Gateway gateway = (Gateway) objectManager.getObject(registryObject.getKey().getId());
			attributeValues.add(gateway.getGatewayWebAppUrl());
		}
	}

	/**
	 * Retrieves the values selected for Restricted to Types of the LCM registry
	 * object
	 * 
	 * @param registryObject
	 *            This is a registry object of type LifeCycleModel.
	 * @param attributeValues
	 *            values for the attribute retrieved from registryObject
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private void getValuesForRestrictedToTypesOfLcm(final SyneNiaRegistryObject registryObject,
			final Collection<Object> attributeValues) throws JAXRException, CLLException {
		final SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
		// Anything other than an LCM, including null, leaves the list empty.
		SyneNiaObject object = objectManager.getObject(registryObject.getKey().getId());
		if (object instanceof LCM) {
			LCM lcm = (LCM) object;
			final Collection<SyneNiaRegistryObjectType> types = lcm.getTypes();
			if (RegistryUtil.isNotEmpty(types)) {
				// Each restricted type is added, followed by those of its virtual types that are
				// enabled for lifecycle and inherit LCMs. For example, type A with virtual V1
				// (enabled, inherits) and V2 (not enabled) gives [A, V1]. Values go straight into
				// the list, so a virtual type reached from two types appears twice.
				for(SyneNiaRegistryObjectType type : types){
					Collection<SyneNiaRegistryObjectType> virtualTypes = type.getVirtualTypes();
					attributeValues.add(type);
					if (RegistryUtil.isNotEmpty(virtualTypes)) {
                        // forEach's lambda cannot throw checked exceptions, so CLLException is
                        // caught inside it; one failing virtual type is logged and skipped, and
                        // the others are still checked.
                        virtualTypes.stream().forEach((virtualType) -> {
                            try {
                                if (virtualType.isEnabledForLifeCycle() && virtualType.inheritsLCMs()) {
									attributeValues.add(virtualType);
								}
                            } catch (CLLException ex) {
                                LOGGER.error(ex.getMessage(), ex);
                            }
                        });
					}
				}
			}
		}
	}

	/**
	 * Retrieves the values selected for Restricted to Types of the Policy
	 * registry object
	 * 
	 * @param registryObject
	 *            This is a registry object of type Policy.
	 * @param attributeValues
	 *            values for the attribute retrieved from registryObject
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private void getValuesForRestrictedToTypesOfPolicy(final SyneNiaRegistryObject registryObject,
			final Collection<Object> attributeValues) throws JAXRException, CLLException {

		// The set removes duplicates across types, virtual types and object-type categories, so
		// the result's order follows the set's iteration, not the policy's order.
		final Set<Object> selectedTypesValues = new HashSet<Object>();
		final SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
		Policy policy = objectManager.getPolicy(registryObject.getKey().getId());
		// The instanceof test is false for null, so a policy that cannot be found yields no
		// values.
		if (policy instanceof Policy) {
			@SuppressWarnings("unchecked")
			final Collection<SyneNiaRegistryObjectType> types = policy.getApplicableTypes();
			if (RegistryUtil.isNotEmpty(types)) {
				for (SyneNiaRegistryObjectType type : types) {
					// Null entries in the applicable types are skipped before getVirtualTypes
					// would be called on them.
					if (type == null) {
						continue;
					}
					Collection<SyneNiaRegistryObjectType> virtualTypes = type.getVirtualTypes();
					selectedTypesValues.add(type);
					if (RegistryUtil.isNotEmpty(virtualTypes)) {
                        virtualTypes.stream().forEach((virtualType) -> {
                            try {
                                // A virtual type is included only if it is both enabled for policy
                                // and inherits policies.
                                if (virtualType.isEnabledForPolicy() && virtualType.inheritsPolicies()) {
									selectedTypesValues.add(virtualType);
								}
                            } catch (CLLException ex) {
                                LOGGER.error(ex.getMessage(), ex);
                            }
                        });
					}
				}
			}
			@SuppressWarnings("unchecked")
			final Collection<Category> objectTypes = policy.getObjectTypes();
			if (RegistryUtil.isNotEmpty(objectTypes)) {
				// Object-type categories go into the same set, so this attribute returns types and
				// categories mixed together.
				selectedTypesValues.addAll(objectTypes);
			}
		}
		// Everything is appended to the caller's list in one step, after all sources have been
		// gathered.
		attributeValues.addAll(selectedTypesValues);
	}

	/**
	 * Retrieves the values selected for Restricted to Event Types of the Policy
	 * registry object
	 * 
	 * @param registryObject
	 *            This is a registry object of type Policy.
	 * @param attributeValues
	 *            values for the attribute retrieved from registryObject
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private void getValuesForRestrictedToEventTypesOfPolicy(final SyneNiaRegistryObject registryObject,
			final Collection<Object> attributeValues) throws JAXRException, CLLException {
		final SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
		Policy policy = objectManager.getPolicy(registryObject.getKey().getId());
		// As above, a missing policy gives an empty result rather than an error.
		if (policy instanceof Policy) {
			@SuppressWarnings("unchecked")
			final Collection<Category> types = policy.getEventTypes();
			if (RegistryUtil.isNotEmpty(types)) {
				// Event-type categories are copied in the policy's own order, and duplicates are
				// kept.
				for (Category type : types) {
					attributeValues.add(type);
				}
			}

		}

	}

	@Override
	public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attr, Collection<Object> cllAttrs) {
		return cllAttrs;
	}
}
