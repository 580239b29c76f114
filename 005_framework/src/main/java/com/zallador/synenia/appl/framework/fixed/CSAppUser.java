package com.zallador.synenia.appl.framework.fixed;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.User;

/**
 * Wrapper for registry objects representing SyneNia users  
 *
 */
public class CSAppUser extends CSAppFixedRegistryObject
{

    /**
     * Create an application-specific {@link CSAppUser} based on the specified
     * JAXR {@link User}
     * 
     * @param pUser
     *            The underlying JAXR object
     *            
     * @throws JAXRException
     *            If JAXR processing problems occurred
     */
    public CSAppUser (User pUser) throws JAXRException
    {
        // A null user is rejected with IllegalArgumentException. Name and description become
        // read-only.
        super (pUser);
    }
}
