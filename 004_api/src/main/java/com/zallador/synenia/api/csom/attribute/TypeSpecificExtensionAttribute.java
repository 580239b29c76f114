package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents the Type specific Extension attributes supported in the SyneNia Core Types.
 */
public interface TypeSpecificExtensionAttribute extends SyneNiaObjectAttribute {
    
    public static final String QNAME_GATEWAY_ATTRIBUTE_HOME_PAGE = "{http://namespaces.SyneNia.com/Schema/jaxr}homePage";
    
    /**
     * Local part "lcmEnabledTypes".
     */
    public static final String QNAME_LCM_ENABLED_TYPES = "{http://namespaces.SyneNia.com/Schema/jaxr}lcmEnabledTypes";
    
    /**
     * The local part is "policyEnableTypes", without a "d", although the constant says ENABLED.
     * Keep it as written.
     */
    public static final String QNAME_POLICY_ENABLED_TYPES = "{http://namespaces.SyneNia.com/Schema/jaxr}policyEnableTypes";
    
    public static final String QNAME_POLICY_ENABLED_EVENTTYPES = "{http://namespaces.SyneNia.com/Schema/jaxr}policyEventTypes";

    
}
