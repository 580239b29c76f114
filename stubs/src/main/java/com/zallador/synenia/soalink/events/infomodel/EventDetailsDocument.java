/*
 * Stand-in for the gateway runtime library's event schema types
 * (com.zallador.synenia.soalink.events. infomodel): one detail (attribute key in NCName form and
 * value) of a runtime event.
 */
package com.zallador.synenia.soalink.events.infomodel;

public final class EventDetailsDocument {

    private EventDetailsDocument() {
    }

    public static class EventDetails {

        private final String attributeKey;
        private final String attributeValue;

        public EventDetails(String attributeKey, String attributeValue) {
            this.attributeKey = attributeKey;
            this.attributeValue = attributeValue;
        }

        public String getAttributeKey() {
            return attributeKey;
        }

        public String getAttributeValue() {
            return attributeValue;
        }
    }
}
