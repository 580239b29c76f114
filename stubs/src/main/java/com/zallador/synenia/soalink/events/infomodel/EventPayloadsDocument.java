/*
 * Stand-in for the gateway runtime library's event schema types
 * (com.zallador.synenia.soalink.events. infomodel): one payload (payload type key in NCName form,
 * gzip-compressed bytes) of a runtime event.
 */
package com.zallador.synenia.soalink.events.infomodel;

public final class EventPayloadsDocument {

    private EventPayloadsDocument() {
    }

    public static class EventPayloads {

        private final String payloadKey;
        private final byte[] payloadValue;

        public EventPayloads(String payloadKey, byte[] payloadValue) {
            this.payloadKey = payloadKey;
            this.payloadValue = payloadValue;
        }

        public String getPayloadKey() {
            return payloadKey;
        }

        public byte[] getPayloadValue() {
            return payloadValue;
        }
    }
}
