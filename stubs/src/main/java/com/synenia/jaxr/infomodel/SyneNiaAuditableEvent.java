/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): one entry
 * of a registry object's audit trail, written by the life cycle manager when the object is saved:
 * what happened (created, updated, versioned, deprecated, undeprecated), when, and by which user.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.sql.Timestamp;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.AuditableEvent;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

public class SyneNiaAuditableEvent extends SyneNiaRegistryObject implements AuditableEvent {

    private static final long serialVersionUID = 1L;

    private static final String[] EVENT_NAMES = new String[7];

    static {
        EVENT_NAMES[EVENT_TYPE_CREATED] = "Created";
        EVENT_NAMES[EVENT_TYPE_DELETED] = "Deleted";
        EVENT_NAMES[EVENT_TYPE_DEPRECATED] = "Deprecated";
        EVENT_NAMES[EVENT_TYPE_UPDATED] = "Updated";
        EVENT_NAMES[EVENT_TYPE_VERSIONED] = "Versioned";
        EVENT_NAMES[EVENT_TYPE_UNDEPRECATED] = "Undeprecated";
    }

    private final int eventType;
    private final Timestamp timestamp;
    private final String userKey;
    private final String objectKey;

    public SyneNiaAuditableEvent(SyneNiaLifeCycleManager lcm, int eventType, String userKey, String objectKey) {
        super(lcm, "AuditableEvent");
        this.eventType = eventType;
        this.timestamp = new Timestamp(System.currentTimeMillis());
        this.userKey = userKey;
        this.objectKey = objectKey;
    }

    public int getEventType() {
        return eventType;
    }

    /** The name of the event type; the stand-in gives it in English whatever the locale. */
    public String getEventTypeAsString(Locale locale) {
        return eventType >= 0 && eventType < EVENT_NAMES.length && EVENT_NAMES[eventType] != null
                ? EVENT_NAMES[eventType] : String.valueOf(eventType);
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public User getUser() throws JAXRException {
        return (User) lookup(userKey);
    }

    public RegistryObject getRegistryObject() throws JAXRException {
        return lookup(objectKey);
    }
}
