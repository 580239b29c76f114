/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): OData
 * services' resources. A resource of the entity container is classified by one of the OData
 * resource types (entity set, singleton, function import, action import).
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.common.ImportSupport;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;

public final class ODataServiceUtil {

    private static final String[] ENTITY_CONTAINER_TYPES = {"uddi:9b5622cb-f4bb-11e4-9dce-edb348311db3",
        "uddi:9b5649db-f4bb-11e4-9dce-ef759f63f889", "uddi:9b5697fb-f4bb-11e4-9dce-c82d59ad8fcc",
        "uddi:9b56e61b-f4bb-11e4-9dce-a62e6478b08b"};

    private ODataServiceUtil() {
    }

    public static boolean isODataEntityContainerEntry(RegistryEntry resource) throws JAXRException {
        for (String type : ENTITY_CONTAINER_TYPES) {
            if (ImportSupport.findConceptClassification(resource, type) != null) {
                return true;
            }
        }
        return false;
    }
}
