package com.zallador.synenia.api.csom.util;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * This class handles all the Type related casting and utility functions for Obect Model
 * 
 *
 */
public class TypeUtils {
    private static final Logger LOGGER = Logger.getLogger(TypeUtils.class);

    /**
     * Returns the Virtualization TypeID of this object, 
     * if a virtual type instead of the actual type is in use.
     * 
     * 
     * @param regObj the registry object to get the Virtual type id.
     * @return the virtual Id, or null  in case of no virtualization.
     * 
     * @throws JAXRException
     */
    public static String getVirtualTypeId(RegistryObject regObj) throws JAXRException
    {
        // regObj must be a SyneNiaRegistryObject, as the cast requires.
        Concept virtConcept = ((SyneNiaRegistryObject) regObj).getVirtualObjectType();
        // Unlike getVirtualType there is no fallback to the actual type; null means no virtual
        // type is set.
        if (virtConcept==null) return null;
        return virtConcept.getKey().getId();
    }

    /**
     * Returns the Virtual ObjectType of this object, 
     * if a virtual object type instead of the actual type is in use.
     * 
     * @param regObj the registry object to get the Virtual type id.
     * @return the virtual object type, or the actual object type in case of no virtualization.
     * 
     * @throws JAXRException
     */
    public static Concept getVirtualType(RegistryObject regObj) throws JAXRException
    {
        Concept virtConcept = ((SyneNiaRegistryObject) regObj).getVirtualObjectType();
        if (virtConcept==null) {
            // Without a virtual type the actual object type is returned, so the result is null
            // only if that is null too.
            virtConcept = regObj.getObjectType();
        }
        return virtConcept;
    }
    
    /**
     * Checks if the given ID is representing an Gateway.
     * 
     * @param typeId the ID of the type - either virtual or actual one
     * 
     * @return true, if  any gateway, false in case of any other item.
     */
    public static boolean isAnyGateway(String typeId) {
        // typeId must not be null, since equals is called on it; matching is exact and
        // case-sensitive against these four keys.
        return (typeId.equals("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f") || 
                typeId.equals("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d") ||
                typeId.equals("uddi:2eb37653-2456-11e7-b83d-8e698024ce73") ||
                typeId.equals("uddi:b444ed2a-f4ac-11e4-985e-de45a172c293")
                ); 
    }
	
    /**
     * Checks if the given ID is representing an Gateway that is visible to consumers which are:<br />
	 *   - the Policy Enforcement Point<br />
	 *   - the Router<br />
	 * and not the Technical Inspection Point invisible to consumers.
     * 
     * @param typeId the ID of the type - either virtual or actual one
     * 
     * @return true, if it is a gateway visible to the consumer, false in case of any other item.
     */
    public static boolean isGatewayForConsumers(String typeId) {
        // Accepts only the first and third keys checked by isAnyGateway; the other two return
        // false here.
        return (typeId.equals("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f") || 
                typeId.equals("uddi:2eb37653-2456-11e7-b83d-8e698024ce73") 
                ); 
    }
    
	
    /** 
     * Checks if the given RegistryObject is Asset Type or not
     * 
     * @param cllRO the registry object
     * 
     * @return true if it Asset Type
     * @throws CLLException 
     */
	public static boolean isAssetType(com.zallador.synenia.api.csom.SyneNiaRegistryObject cllRO) throws CLLException {
        // The wrapped object must be the SyneNia JAXR implementation; any other type fails this
        // cast before the try block.
        com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = 
            (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) cllRO.getRegistryObject();
        try {
            // The instanceof check runs first, so the cast to Concept below is reached only for
            // concepts.
            return (csro instanceof Concept && 
                    // the user has used his specific asset types
                (csro.isClassifiedWith("uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb") ||
                 // an asset type that has been used in some predefined model
                    ((Concept) csro).getClassificationScheme().getKey().getId().equals("uddi:9de0173b-5117-11de-8cf9-da0192ff3739"))
            );
        } 
        catch (JAXRException e) {
            // A JAXR failure is logged and reported as not an asset type instead of being thrown.
            LOGGER.error("Error while checking if the RO is an asset type : ", e);
        }
        return false;
	}
}
