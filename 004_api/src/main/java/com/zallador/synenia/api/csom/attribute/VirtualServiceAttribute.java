package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents the virtual service specific attributes, such as
 * the link to its native service.
 */
public interface VirtualServiceAttribute extends SyneNiaObjectAttribute {
    
    /**
     * Counterpart of NativeServiceAttribute's virtual instances link QName.
     */
    public static final String QNAME_VIRTUAL_ATTRIBUTE_NATIVE_SERVICE_LINK = "{http://namespaces.SyneNia.com/Schema/jaxr}nativeService";
	
}
