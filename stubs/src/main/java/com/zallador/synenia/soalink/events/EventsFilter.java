/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.events): which runtime
 * events a query returns. A null criterion matches every event.
 */
package com.zallador.synenia.soalink.events;

import java.sql.Timestamp;

public class EventsFilter {

    /** Kind of service the events are about; no kind is set by the callers (null: any). */
    public enum ServiceType {
    }

    final String serviceId;
    final String targetId;
    final String targetTypeId;
    final String eventTypeId;
    final String consumerName;
    final Timestamp startTime;
    final Timestamp endTime;
    final ServiceType serviceType;

    public EventsFilter(String serviceId, String targetId, String targetTypeId, String eventTypeId, String consumerName,
            Timestamp startTime, Timestamp endTime, ServiceType serviceType) {
        this.serviceId = serviceId;
        this.targetId = targetId;
        this.targetTypeId = targetTypeId;
        this.eventTypeId = eventTypeId;
        this.consumerName = consumerName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.serviceType = serviceType;
    }
}
