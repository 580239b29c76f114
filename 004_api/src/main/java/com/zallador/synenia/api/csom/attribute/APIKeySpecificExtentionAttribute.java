/*
 * Declares one qualified-name constant for the API key expired-date attribute and adds no methods.
 */
package com.zallador.synenia.api.csom.attribute;

public interface APIKeySpecificExtentionAttribute extends SyneNiaObjectAttribute {
    public static final String QNAME_APIKEY_ENABLED_EXPIREDDATE_TYPE="{http://namespaces.SyneNia.com/Schema/jaxr}expiredDate";
   
	
}
