package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents the native service specific attributes, such as
 * the link to its virtual instances.
 */
public interface NativeServiceAttribute extends SyneNiaObjectAttribute {
    
    /**
     * Counterpart of VirtualServiceAttribute's native service link QName.
     */
    public static final String QNAME_NATIVE_ATTRIBUTE_VIRTUAL_SERVICE_LINK = "{http://namespaces.SyneNia.com/Schema/jaxr}virtualInstances";
	
}
