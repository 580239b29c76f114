/*
 * Stand-in for the gateway runtime library's event schema types
 * (com.zallador.synenia.soalink.events. infomodel): a runtime event as its queries hand it out.
 */
package com.zallador.synenia.soalink.events.infomodel;

import java.util.Calendar;

public class EventsDocument {

    private final Events events;

    public EventsDocument(Events events) {
        this.events = events;
    }

    public Events getEvents() {
        return events;
    }

    public static class Events {

        private final Long eventInoId;
        private final String eventKey;
        private final String targetId;
        private final Calendar timestamp;
        private final EventDetailsDocument.EventDetails[] eventDetails;
        private final EventPayloadsDocument.EventPayloads[] eventPayloads;

        public Events(Long eventInoId, String eventKey, String targetId, Calendar timestamp,
                EventDetailsDocument.EventDetails[] eventDetails, EventPayloadsDocument.EventPayloads[] eventPayloads) {
            this.eventInoId = eventInoId;
            this.eventKey = eventKey;
            this.targetId = targetId;
            this.timestamp = timestamp;
            this.eventDetails = eventDetails;
            this.eventPayloads = eventPayloads;
        }

        public Long getEventInoId() {
            return eventInoId;
        }

        /** The event type key. */
        public String getEventKey() {
            return eventKey;
        }

        /** The key of the gateway that sent the event. */
        public String getTargetId() {
            return targetId;
        }

        public Calendar getTimestamp() {
            return timestamp;
        }

        public EventDetailsDocument.EventDetails[] getEventDetailsArray() {
            return eventDetails;
        }

        public EventPayloadsDocument.EventPayloads[] getEventPayloadsArray() {
            return eventPayloads;
        }
    }
}
