/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.infomodel.api): an API key
 * held in the registry; it expires at the xs:dateTime of its apiKeyExpiration slot.
 */
package com.zallador.synenia.soalink.infomodel.api;

import com.zallador.synenia.soalink.util.RegistryRecords;
import com.zallador.synenia.soalink.util.SOALinkException;
import com.zallador.synenia.soalink.util.SOALinkUtil;

import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class ApiKey extends AccessToken {

    static final String SLOT_EXPIRATION = "{http://namespaces.SyneNia.com/Schema}apiKeyExpiration";

    public ApiKey(RegistryObject registryObject, BusinessQueryManager bqm) {
        super(registryObject, bqm);
    }

    /** The expiration, or null for a key that does not expire. */
    public Date getExpirationAsDate() throws SOALinkException {
        try {
            return SOALinkUtil.stringToDate(RegistryRecords.value(registryObject, SLOT_EXPIRATION));
        } catch (JAXRException | DatatypeConfigurationException | IllegalArgumentException e) {
            throw new SOALinkException("Cannot read the expiration of the API key: " + e.getMessage(), e);
        }
    }
}
