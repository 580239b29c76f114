package com.zallador.synenia.appl.framework.fixed;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Marker class for taxonomies from the fixed SyneNia registry
 *
 */
public abstract class CSAppTaxonomy extends CSAppFixedRegistryObject
{

    /**
     * Create an application-specific taxonomy based on the
     * specified JAXR registry object.
     * 
     * @param pRegistryObject
     *          The underlying JAXR registry object
     *          
     * @throws JAXRException 
     *          If JAXR processing problems occurred
     */
    public CSAppTaxonomy (RegistryObject pRegistryObject) throws JAXRException
    {
        // Passes straight through. CSAppFixedRegistryObject rejects a null registry object with
        // IllegalArgumentException.
        super (pRegistryObject);
    }
}
