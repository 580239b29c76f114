/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): the
 * kinds of XML services, each with the asset type concept a service of its kind is classified by.
 */
package com.synenia.jaxr.xmlservice;

public enum VirtualType {
    REST_SERVICE("uddi:4bfe8ff6-5748-11df-8f93-e10301966579"),
    XML_SERVICE("uddi:54907c75-1bad-11df-9255-da71f3be2ece"),
    VIRTUAL_XML_SERVICE("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf");

    private final String typeKey;

    VirtualType(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }
}
