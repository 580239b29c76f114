/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.infomodel.api): an OAuth2
 * client held in the registry; its token refresh interval (seconds) is in its tokenRefreshInterval
 * slot, none meaning unlimited.
 */
package com.zallador.synenia.soalink.infomodel.api;

import com.zallador.synenia.soalink.util.RegistryRecords;
import com.zallador.synenia.soalink.util.SOALinkException;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class OAuth2Client extends AccessToken {

    static final String SLOT_TOKEN_REFRESH_INTERVAL = "{http://namespaces.SyneNia.com/Schema}tokenRefreshInterval";

    public OAuth2Client(RegistryObject registryObject, BusinessQueryManager bqm) {
        super(registryObject, bqm);
    }

    /** The interval in seconds; -1 when unlimited. */
    public long getTokenRefreshInterval() throws SOALinkException {
        try {
            String value = RegistryRecords.value(registryObject, SLOT_TOKEN_REFRESH_INTERVAL);
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (JAXRException | NumberFormatException e) {
            throw new SOALinkException("Cannot read the token refresh interval: " + e.getMessage(), e);
        }
    }
}
