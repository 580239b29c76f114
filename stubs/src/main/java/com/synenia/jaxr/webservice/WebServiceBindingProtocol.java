/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): the UDDI
 * tModel keys of the protocols a WSDL binding can name (SOAP, SOAP12, HTTP).
 */
package com.synenia.jaxr.webservice;

public final class WebServiceBindingProtocol {

    private WebServiceBindingProtocol() {
    }

    /** The key of the protocol of this name (case ignored), or null for an unknown one. */
    public static String getProtocol(String name) {
        switch (String.valueOf(name).toUpperCase(java.util.Locale.ROOT)) {
            case "SOAP":
            case "SOAP11":
                return "uddi:uddi.org:protocol:soap";
            case "SOAP12":
                return "uddi:uddi.org:protocol:soap12";
            case "HTTP":
                return "uddi:uddi.org:protocol:http";
            default:
                return null;
        }
    }
}
