/*
 * Reads the virtual instances of a registry object as an attribute value. Only getValues does
 * work: it looks up an association type concept by a fixed key, finds the associations that target
 * the given object, and loads each association's source as a CSOM object through the session's
 * object manager. Input preprocessing returns null, setValues stores nothing, and
 * postProcessReturnValues passes values through unchanged.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;

public class NativeServiceAttributeHandler extends AttributeHandler {
	
	NativeServiceAttributeHandler(SyneNiaSession session) {
        super(session);
    }
	
	@Override
	public Collection preProcessInputParameters(
			SyneNiaObjectAttribute attribute, Collection<Object> values,
			SyneNiaRegistryObject jaxrRegObject) throws CLLException {
		return null;
	}

	@Override
	public void setValues(SyneNiaRegistryObject registryObject,
			SyneNiaObjectAttribute attribute, Collection<Object> values)
			throws CLLException {
		
	}

	@Override
	public Collection<Object> getValues(SyneNiaRegistryObject registryObject,
			SyneNiaObjectAttribute attribute) throws CLLException {
		Collection<Object> attributeValues = new ArrayList<Object>();
		try {
			BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
			SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
			// Any other attribute QName yields an empty collection.
			if ("{http://namespaces.SyneNia.com/Schema/jaxr}virtualInstances".equals(attribute.getQName().toString())) {
				Concept contains = (Concept)bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");
				// In JAXR findAssociations the third argument is the target object id, so this
				// finds associations pointing at this object, limited to the looked-up type. Each
				// association's source is one value.
				BulkResponse assoResp = bqm.findAssociations(null, null, registryObject.getKey().getId(), RegistryUtil.getAsCollection(contains));
				Collection<Association> associations = assoResp.getCollection();
				if (RegistryUtil.isNotEmpty(associations)) {
					for (Association association : associations) {
						String aliasId = association.getSourceObject().getKey().getId();
						if (aliasId != null) {
							// A failure here, such as a null or non-registry result from
							// getObject, surfaces in the catch below.
							com.zallador.synenia.api.csom.SyneNiaRegistryObject csObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) syneNiaObjectManager.getObject(aliasId);
							csObject.getName(session.getOwnerLocale());
							attributeValues.add(csObject);
						}
					}
				}
			}
		} catch (Exception jaxre) {
			// Every exception, including runtime ones from the casts, is reported as a value
			// retrieval failure keyed by the attribute's name rather than its QName.
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(attribute.getName(), jaxre);
		}
		return attributeValues;
	}

	@Override
	public Collection<Object> postProcessReturnValues(
			SyneNiaObjectAttribute attribute, Collection<Object> values) {
		return values;
	}
}
