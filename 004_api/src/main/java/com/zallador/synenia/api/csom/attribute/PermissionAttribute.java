package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents the permission attributes in SyneNia
 */
public interface PermissionAttribute extends SyneNiaObjectAttribute {
    
    /**
     * Same string as RoleAttribute's system-level QName, so the type decides which one applies.
     */
    public static final String QNAME_PERMISSION_ATTRIBUTE_SYSTEM_LEVEL = "{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel";
	
}
