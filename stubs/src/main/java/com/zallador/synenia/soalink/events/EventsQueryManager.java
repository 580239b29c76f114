/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.events): reads the runtime
 * events that gateways report. Each event is a registry object of the RuntimeEvent object type held
 * by the connection's user, with slots (names in the {http://namespaces.SyneNia.com/Schema}
 * namespace): eventInoId, eventKey (event type key), serviceId, targetId (gateway key),
 * targetTypeId, timestamp (xs:dateTime), one "detail/<attribute key>" slot per detail and one
 * "payload/<payload type key>" slot per payload (base64 of the gzip bytes); keys in NCName form.
 */
package com.zallador.synenia.soalink.events;

import com.zallador.synenia.soalink.events.common.EventsException;
import com.zallador.synenia.soalink.events.infomodel.EventDetailsDocument;
import com.zallador.synenia.soalink.events.infomodel.EventPayloadsDocument;
import com.zallador.synenia.soalink.events.infomodel.EventsDocument;
import com.zallador.synenia.soalink.util.RegistryRecords;
import com.zallador.synenia.soalink.util.SOALinkUtil;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public class EventsQueryManager {

    static final String NS = "{http://namespaces.SyneNia.com/Schema}";
    public static final String OBJECT_TYPE = NS + "RuntimeEvent";
    static final String DETAIL = NS + "detail/";
    static final String PAYLOAD = NS + "payload/";

    private final BusinessQueryManager bqm;

    public EventsQueryManager(RegistryService registryService) throws JAXRException {
        this.bqm = registryService.getBusinessQueryManager();
    }

    /** The event with that id. */
    public EventsDocument getEvent(Long eventId) throws EventsException, JAXRException {
        for (RegistryObject ro : eventObjects()) {
            if (String.valueOf(eventId).equals(RegistryRecords.value(ro, NS + "eventInoId"))) {
                return toDocument(ro);
            }
        }
        throw new EventsException("No runtime event " + eventId, null);
    }

    /** The events the filter matches, oldest first. */
    public List<EventsDocument> getEvents(EventsFilter filter) throws EventsException, JAXRException {
        List<EventsDocument> events = new ArrayList<EventsDocument>();
        for (RegistryObject ro : eventObjects()) {
            EventsDocument event = toDocument(ro);
            if (matches(filter, ro, event.getEvents())) {
                events.add(event);
            }
        }
        Collections.sort(events, Comparator.comparing((EventsDocument e) -> e.getEvents().getTimestamp()));
        return events;
    }

    /** The events the filter matches, oldest first, read a page at a time while iterated. */
    public com.synenia.query.LazyQueryResult<EventsDocument> getScrollableEventsIterator(final EventsFilter filter)
            throws EventsException {
        return new com.synenia.query.LazyQueryResult<EventsDocument>((offset, count) -> {
            List<EventsDocument> events = getEvents(filter);
            return events.subList(Math.min(offset, events.size()), Math.min(offset + count, events.size()));
        }, 100);
    }

    private List<RegistryObject> eventObjects() throws JAXRException {
        List<RegistryObject> objects = new ArrayList<RegistryObject>();
        for (Object o : bqm.getRegistryObjects(OBJECT_TYPE).getCollection()) {
            objects.add((RegistryObject) o);
        }
        return objects;
    }

    private static boolean matches(EventsFilter filter, RegistryObject ro, EventsDocument.Events event)
            throws JAXRException {
        long time = event.getTimestamp().getTimeInMillis();
        boolean consumerMatches = filter.consumerName == null;
        for (EventDetailsDocument.EventDetails detail : event.getEventDetailsArray()) {
            consumerMatches |= detail.getAttributeValue() != null && detail.getAttributeValue().equals(filter.consumerName);
        }
        return consumerMatches
                && equalOrAny(filter.serviceId, RegistryRecords.value(ro, NS + "serviceId"))
                && equalOrAny(filter.targetId, event.getTargetId())
                && equalOrAny(filter.targetTypeId, RegistryRecords.value(ro, NS + "targetTypeId"))
                && equalOrAny(filter.eventTypeId, event.getEventKey())
                && (filter.startTime == null || time >= filter.startTime.getTime())
                && (filter.endTime == null || time <= filter.endTime.getTime());
    }

    private static boolean equalOrAny(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private static EventsDocument toDocument(RegistryObject ro) throws EventsException, JAXRException {
        List<EventDetailsDocument.EventDetails> details = new ArrayList<EventDetailsDocument.EventDetails>();
        List<EventPayloadsDocument.EventPayloads> payloads = new ArrayList<EventPayloadsDocument.EventPayloads>();
        for (Object o : ro.getSlots()) {
            String name = ((Slot) o).getName();
            if (name.startsWith(DETAIL)) {
                details.add(new EventDetailsDocument.EventDetails(name.substring(DETAIL.length()),
                        RegistryRecords.value(ro, name)));
            } else if (name.startsWith(PAYLOAD)) {
                payloads.add(new EventPayloadsDocument.EventPayloads(name.substring(PAYLOAD.length()),
                        Base64.getDecoder().decode(RegistryRecords.value(ro, name))));
            }
        }
        try {
            Date date = SOALinkUtil.stringToDate(RegistryRecords.value(ro, NS + "timestamp"));
            Calendar timestamp = Calendar.getInstance();
            timestamp.setTime(date);
            return new EventsDocument(new EventsDocument.Events(Long.valueOf(RegistryRecords.value(ro, NS + "eventInoId")),
                    RegistryRecords.value(ro, NS + "eventKey"), RegistryRecords.value(ro, NS + "targetId"), timestamp,
                    details.toArray(new EventDetailsDocument.EventDetails[0]),
                    payloads.toArray(new EventPayloadsDocument.EventPayloads[0])));
        } catch (RuntimeException | javax.xml.datatype.DatatypeConfigurationException e) {
            throw new EventsException("The runtime event " + ro.getKey().getId() + " is incomplete: " + e, e);
        }
    }
}
