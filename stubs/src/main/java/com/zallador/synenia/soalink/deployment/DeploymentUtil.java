/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.deployment): the URL a
 * virtual service is invoked at, from its serviceUrl slot.
 */
package com.zallador.synenia.soalink.deployment;

import com.zallador.synenia.soalink.util.RegistryRecords;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Service;

public final class DeploymentUtil {

    static final String SLOT_SERVICE_URL = "{http://namespaces.SyneNia.com/Schema}serviceUrl";

    private DeploymentUtil() {
    }

    /** The invocation URL, or null when none is set. */
    public static String getServiceURL(Service virtualService) throws JAXRException {
        return RegistryRecords.value(virtualService, SLOT_SERVICE_URL);
    }
}
