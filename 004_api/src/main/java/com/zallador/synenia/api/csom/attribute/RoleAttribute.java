package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents the role attributes in SyneNia
 */
public interface RoleAttribute extends SyneNiaObjectAttribute {
    
    /**
     * Same string as PermissionAttribute's system-level QName.
     */
    public static final String QNAME_ROLE_ATTRIBUTE_SYSTEM_LEVEL = "{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel";
	
}
