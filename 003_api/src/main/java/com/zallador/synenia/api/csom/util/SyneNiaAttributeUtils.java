/*
 * Finds a type's gateways attribute, which is the first relationship attribute whose key is in a
 * fixed set, and reads that attribute's values from a registry object. getGateways gets the
 * attribute from the object's type and returns an empty list when the type has none.
 */
package com.zallador.synenia.api.csom.util;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SyneNiaAttributeUtils {

	/**
	 * Keys that identify a gateways attribute; the static block fills them once.
	 */
	private static List<String> GATEWAY_ATTRIBUTE_KEYS = new ArrayList<String>(4);
	static {	
		GATEWAY_ATTRIBUTE_KEYS.add("uddi:41a21549-3ef8-11e4-8001-dbb0af392b20");
		GATEWAY_ATTRIBUTE_KEYS.add("uddi:db294bf9-3efa-11e4-8001-add0c44225ab");
		GATEWAY_ATTRIBUTE_KEYS.add("uddi:af8d77b9-3ef9-11e4-8001-bcff10336bd7");
	}
	
	public static SyneNiaObjectAttribute getGatewaysAttribute(
			SyneNiaRegistryObjectType type) throws CLLException {
		
		Collection<SyneNiaObjectAttribute> attributes = type.getAttributes();
		
		if (attributes != null) {
			for (SyneNiaObjectAttribute csoAttr : attributes) {
				// Attributes that are not relationships are skipped whatever their key; the first
				// match in the type's iteration order wins.
				if (csoAttr instanceof RelationShipAttribute 
						&& GATEWAY_ATTRIBUTE_KEYS.contains(((RelationShipAttribute) csoAttr).getAttributeKey())) {
					return csoAttr;
				}
			}
		}

		return null;

	}
	
	public static Collection<Object> getGateways(SyneNiaRegistryObject csom) throws CLLException {
		
		SyneNiaObjectAttribute gatewaysAttribute = SyneNiaAttributeUtils.getGatewaysAttribute(csom.getType());
		
		if (gatewaysAttribute != null) {
			return csom.getAttributeValue(gatewaysAttribute);
		}

		/** For assets which does not have gateways attribute**/
		return new ArrayList<Object>(0);
		
	}

	
}
