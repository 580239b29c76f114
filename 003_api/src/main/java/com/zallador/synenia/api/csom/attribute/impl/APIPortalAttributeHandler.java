/*
 * Computes two derived attributes of API Portal objects, the portal home page URL and the
 * onboarding consumer organization. Values are produced only for registry objects that carry the
 * classification checked in getValues. For those objects, the APIPortal is loaded through the
 * session's object manager and the result depends on the attribute's QName. Setting values and
 * pre- and post-processing are pass-throughs.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Attribute handler responsible for handling attribute values for API Portal objects.
 */

public class APIPortalAttributeHandler extends AttributeHandler {

	/**
	 * Package-private, so only code in this package can create the handler.
	 */
	APIPortalAttributeHandler(SyneNiaSession session) {
		super(session);
	}

	@Override
	public Collection preProcessInputParameters(
			SyneNiaObjectAttribute attribute, Collection<Object> values,
			SyneNiaRegistryObject jaxrRegObject) throws CLLException {
		return values;
	}

	@Override
	public void setValues(SyneNiaRegistryObject registryObject,
			SyneNiaObjectAttribute attribute, Collection<Object> values)
			throws CLLException {
	}

	@Override
	public Collection<Object> getValues(
			SyneNiaRegistryObject registryObject,
			SyneNiaObjectAttribute attribute) throws CLLException {
		Collection<Object> attributeValues = new ArrayList<Object>();
		try {
			// Objects without this classification get an empty collection for every attribute.
			if (registryObject.isClassifiedWith("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d")) {
				SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
				APIPortal apiPortal = (APIPortal) objectManager.getObject(registryObject.getKey().getId());
				if ("{http://namespaces.SyneNia.com/Schema/jaxr}apiPortalHomePage".equals(attribute.getQName().toString())) {
					String portalTenantId = apiPortal.getPortalTenantId();
					String endPoint = apiPortal.getEndPoint();
					// An endpoint that is not a valid URL throws MalformedURLException, which the
					// broad catch below turns into a retrieval failure.
					URL url = new URL(endPoint);
					String portalHomePage = null;
					if(url.getPort() > 0){
						portalHomePage = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort()+ "/#"+portalTenantId+ "/home";
					}else{
						portalHomePage = url.getProtocol() + "://" + url.getHost() + "/#"+portalTenantId+ "/home";
					}
					attributeValues.add(portalHomePage);
				}else if ("{http://namespaces.SyneNia.com/Schema/jaxr}onboardingConsumerOrganization".equals(attribute.getQName().toString())){
					Organization consumerOrganization = apiPortal.getConsumerOrganization();
					// With no consumer organization the collection stays empty rather than holding
					// null.
					if(consumerOrganization != null){
						attributeValues.add(consumerOrganization);
					}
				}
			}
		} catch (Exception jaxre) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(
					attribute.getName(), jaxre);
		}
		return attributeValues;
	}

	@Override
	public Collection<Object> postProcessReturnValues(
			SyneNiaObjectAttribute attribute, Collection<Object> values) {
		return values;
	}
}
