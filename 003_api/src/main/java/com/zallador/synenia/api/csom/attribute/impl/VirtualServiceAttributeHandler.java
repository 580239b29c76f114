package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Service;

/**
 * This class resolves the attribute values of the virtual service.
 */
public class VirtualServiceAttributeHandler extends AttributeHandler {

	/**
	 * constructor
	 * 
	 * @param session
	 *            - SyneNia API session
	 */
	VirtualServiceAttributeHandler(SyneNiaSession session) {

		// Package-private, so handlers are only created from within this package.
		super(session);
	}

	/**
	 * 
	 * this method returns the input values unchanged.
	 * 
	 * @param attribute
	 *            - attribute
	 * @param values
	 *            - values of the attribute
	 * @param jaxrRegObject
	 *            - Registry Object
	 * @throws CLLException
	 *             - If the subclass throws an exception.
	 */
	@Override
	public Collection preProcessInputParameters(SyneNiaObjectAttribute attribute, Collection<Object> values, SyneNiaRegistryObject jaxrRegObject) throws CLLException 
	{
		// No conversion is needed for virtual service attributes, so the input collection itself
		// is returned.
		return values;
	}

	/**
	 * This method does nothing, virtual service attributes are not set.
	 * 
	 * @param registryObject
	 *            - primary jaxr object
	 * @param attribute
	 *            - attribute
	 * @param values
	 *            - primary collection values
	 * @throws CLLException
	 *             - If the subclass throws an exception.
	 */
	@Override
	public void setValues(SyneNiaRegistryObject registryObject,
			SyneNiaObjectAttribute attribute,
			Collection<Object> values) throws CLLException{
	
	}

	/**
	 * This method gets the values of an attribute. These values are derived from
	 * the Native Service's qualified couterpart.
	 * 
	 * @param registryObject
	 *            - primary jaxr object
	 * @param attribute
	 *            - attribute
	 * @return values -values derived from the Native Service's qualified
	 *         couterpart
	 * @throws CLLException
	 *             - If the subclass throws an exception.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Collection<Object> getValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute) 
		throws CLLException{
		// The caller asks for the "values" of an attribute,
		// so we shall not return null
		Collection<Object> attributeValues = new ArrayList<Object>();

		try {
			// Objects that are not virtual services fall through and yield an empty list, never
			// null.
			if (ServiceUtil.isAnyVirtualService(registryObject) ) {
				SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
				// Only the nativeService attribute has values; the match is on the full
				// "{namespace}localPart" string of the QName.
				if ("{http://namespaces.SyneNia.com/Schema/jaxr}nativeService".equals(attribute.getQName().toString())) {
					// A virtual service is handled as a JAXR Service; a failing cast is caught
					// below and reported as a retrieval failure.
					Collection<Association> associations = ((Service)registryObject).getAssociations();
					if (RegistryUtil.isNotEmpty(associations)) {
						for (Association asso : associations) {
							// Only associations with this fixed type key are followed; each
							// matching association adds one value, so several matches give several
							// entries.
							if ("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb".equals(asso.getAssociationType().getKey().getId())) {
								// Associations without a target object are skipped rather than
								// failing.
								if(asso.getTargetObject() != null){
									String serviceId = asso.getTargetObject().getKey().getId();
									SyneNiaObject object = objectManager.getObject(serviceId);
									// No check for read permissions to get the ref to the asset
									// User may not have permissions, but should be allowed to search and get the attribute.
									// Since we just retreive the versioned display name.
									if (object != null) {
										objectManager.getObject(serviceId);
										com.zallador.synenia.api.csom.SyneNiaRegistryObject csObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) objectManager
												.getObject(serviceId);
										String version = csObject.getDisplayVersion();
										String assetName = csObject.getName(session.getOwnerLocale());
										// For asset name "Orders" and display version "1.0" this
										// gives "Orders(1.0)", and the stored value is
										// "<serviceId>####Orders(1.0)".
										String displayName = assetName + "(" + version + ")";
										// Pattern is hardcoded as serviceId####asset-displayName(version)
										attributeValues.add((Object) (serviceId+"####"+displayName));
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception exception) {
			// Every exception, including runtime ones, is handed to AttributeExceptionUtils
			// together with the attribute name.
			AttributeExceptionUtils
					.throwAttributeValueRetrievalFailedException(attribute
							.getName(), exception);
		}
		return attributeValues;
	}

	/**
	 * This method post-processes the collection of values of an attribute.
	 * 
	 * @param attribute
	 *            - attribute
	 * @param values
	 *            - values of the attribute
	 * @return values -values of the attribute
	 */
	@Override
	public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attribute, Collection<Object> values) {
		// Values need no post-processing and are returned as they came in.
		return values;
	}
}
