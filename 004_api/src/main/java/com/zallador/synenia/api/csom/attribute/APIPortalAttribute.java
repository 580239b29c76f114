package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents the Type specific Extension attributes supported in
 * various Objects (such as API Gateway, API Portal and Consumer Application).
 */
public interface APIPortalAttribute extends SyneNiaObjectAttribute {
    
    /**
     * Clark-notation QName; the local part must match the schema attribute name exactly, including
     * case.
     */
    public static final String QNAME_API_PORTAL_ATTRIBUTE_PORTAL_HOME_PAGE = "{http://namespaces.SyneNia.com/Schema/jaxr}apiPortalHomePage";
    
    /**
     * Same namespace as the home page entry; only the local part differs.
     */
    public static final String QNAME_API_PORTAL_ATTRIBUTE_ONBOARDING_CONSUMER_ORGANIZATION = "{http://namespaces.SyneNia.com/Schema/jaxr}onboardingConsumerOrganization";
	
}
