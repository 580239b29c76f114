/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.util): the gateway kind of
 * a gateway registry object (its virtual type, held as a classification) and the dates of the
 * runtime's slots (xs:dateTime).
 */
package com.zallador.synenia.soalink.util;

import java.util.Collection;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public final class SOALinkUtil {

    /** Virtual types of the gateway asset type. */
    static final String MEDIATOR_TYPE = "uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f";
    static final String API_GATEWAY_TYPE = "uddi:2eb37653-2456-11e7-b83d-8e698024ce73";

    private SOALinkUtil() {
    }

    public static boolean isMediator(RegistryObject gateway) throws JAXRException {
        return isClassifiedWith(gateway, MEDIATOR_TYPE);
    }

    public static boolean isAPIGateway(RegistryObject gateway) throws JAXRException {
        return isClassifiedWith(gateway, API_GATEWAY_TYPE);
    }

    /** An xs:dateTime value as a Date; null stays null. */
    public static Date stringToDate(String dateTime) throws DatatypeConfigurationException {
        if (dateTime == null) {
            return null;
        }
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime.trim()).toGregorianCalendar().getTime();
    }

    public static boolean isClassifiedWith(RegistryObject ro, String conceptKey) throws JAXRException {
        if (ro == null) {
            return false;
        }
        for (Object o : (Collection<?>) ro.getClassifications()) {
            Concept concept = ((Classification) o).getConcept();
            if (concept != null && concept.getKey() != null && conceptKey.equals(concept.getKey().getId())) {
                return true;
            }
        }
        return false;
    }
}
