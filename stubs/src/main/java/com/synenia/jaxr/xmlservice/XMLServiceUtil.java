/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice):
 * classifications and associations of XML services and their parts.
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

public final class XMLServiceUtil {

    /** The asset type concept of virtual REST services. */
    public static final String VIRTUAL_REST_SERVICE_TYPE = "uddi:23df1bc6-5748-11df-8f93-97814ee36e05";

    private XMLServiceUtil() {
    }

    public static Classification classifyUnderConcept(Connection connection, RegistryObject ro, String conceptKey, String name)
            throws JAXRException {
        return ImportSupport.classifyUnderConcept(connection, ro, conceptKey, name);
    }

    public static Classification classifyUnderScheme(Connection connection, RegistryObject ro, String schemeKey, String name,
            String value) throws JAXRException {
        return ImportSupport.classifyUnderScheme(connection, ro, schemeKey, name, value);
    }

    public static Classification findConceptClassification(RegistryObject ro, String conceptKey) throws JAXRException {
        return ImportSupport.findConceptClassification(ro, conceptKey);
    }

    public static Classification findSchemeClassification(RegistryObject ro, String schemeKey) throws JAXRException {
        return ImportSupport.findSchemeClassification(ro, schemeKey);
    }

    public static String getStringValue(InternationalString string) throws JAXRException {
        return JAXRBasics.getString(string);
    }

    /** True for a (virtual) REST service: classified by the REST service type concepts. */
    public static boolean isRESTService(Service service) throws JAXRException {
        return findConceptClassification(service, VirtualType.REST_SERVICE.getTypeKey()) != null
                || findConceptClassification(service, VIRTUAL_REST_SERVICE_TYPE) != null;
    }

    /** The text with what a URL path cannot hold dropped (all but letters, digits, "-._~/"), without repeated slashes. */
    public static String normalizeUrlPath(String path) {
        return path == null ? "" : path.replaceAll("[^A-Za-z0-9\\-._~/]", "").replaceAll("/{2,}", "/");
    }

    /** Gives the source an association of the type (its key) to the target. */
    public static Association setAssociation(Connection connection, RegistryObject source, RegistryObject target, String typeKey)
            throws JAXRException {
        return ImportSupport.associate(connection, source, target, typeKey);
    }
}
