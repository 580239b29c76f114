package com.zallador.synenia.api.csom.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.runtime.EventDetailsAttribute;
import com.zallador.synenia.api.csom.runtime.RuntimeEvent;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.soalink.events.infomodel.EventDetailsDocument;
import com.zallador.synenia.soalink.events.infomodel.EventsDocument;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implementation of the RuntimeEvent interface. This class collects the
 * detailed information of an event.
 */

public class RuntimeEventImpl implements RuntimeEvent {

  /**
   * Constant holding the name to be used to represent unknown target.
   */
  private static final String TARGET_NAME_UNKNOWN = "unknown";

  /**
   * Constant holding the Date time format.
   */
  private static final String DATE_FORMAT = "yyyy-MM-dd hh:mm:ss aaa";

  /**
   * Mapping of the event type key to the instance slot that holds the
   * consumer name of the event. The keys are hard-coded.
   * <p>
   * Note that the map below is initialized with the guid of the eventKey
   * instance slot and guid of the Consumer instance slot
   */
  private static transient Map<String, String> eventInstantSlotMap = new HashMap<String, String>();
  
  /**
   * Fills the mapping between the event type keys and the consumer name slot keys.
   */
  static
  {
    // Keys are event type keys and values are the consumer name slot keys. The values are the same
    // four entries as consumerNameSlotKeys in RuntimeManagerImpl. Event types not listed here have
    // no consumer name.
    eventInstantSlotMap.put("uddi:265619ab-a108-11dd-9c38-8e87359cb35c",
        "uddi_265d1e30-a108-11dd-9c38-fa01e3269240");
    eventInstantSlotMap.put("uddi:5a7db17b-a108-11dd-9c38-92b510177673",
        "uddi_5a84dd10-a108-11dd-9c38-9f1bb40fa33c");
    eventInstantSlotMap.put("uddi:a71c8fbb-a108-11dd-9c38-8ed20a80cdfa",
        "uddi_a7476ff0-a108-11dd-9c38-d8fd010529cc");
    eventInstantSlotMap.put("uddi:b396083b-a107-11dd-9c38-cab733163f2b",
        "uddi_b3b046a0-a107-11dd-9c38-cd0b144ef029");
  } 
  /**
   * The events document entry which holds all the information of the
   * specific event
   */
  
  private transient EventsDocument.Events event;

  /**
   * The eventId of the event
   */
  private Long eventId;

  /**
   * Formatted timestamp of the event
   */
  private String timeStamp;

  /**
   * Target name of the event such as the name of the proxy/ managed endpoint
   * name etc
   */
  private String targetName;

  /**
   * eventType name of the event
   */
  private String eventType;

  /**
   * The session used to look up the event types and the target
   */
  private transient SyneNiaSession session;

  /**
   * A internal storage map which holds the mapping between the id and the
   * corresponding SyneNiaRegistryObject in the targettypes of the event
   */
  private transient Map<String, SyneNiaRegistryObject> targetMap = new HashMap<String, SyneNiaRegistryObject>();

  /**
   * A internal storage map which holds the mapping between the id and the
   * corresponding SyneNiaRegistryObject in the eventtypes of the event
   */
  private transient Map<String, SyneNiaRegistryObject> eventMap = new HashMap<String, SyneNiaRegistryObject>();

  /**
   * Consumer name of the corresponding event
   */
  private String consumerName;

  /**
   * EventDetailsAttributes of the corresponding event
   */
  private List<EventDetailsAttribute> eventsDetailsAttributes = new ArrayList<EventDetailsAttribute>();
   
  /**
   * Instantiates a new RuntimeEvent
   * 
   * @param eventDocument
   *          the events document which holds all the information
   *          of the specific event
   * @param session
   *          the session used to look up the event types and the target
   * @throws CLLException
   *           the CLL exception occurred
   */
  public RuntimeEventImpl(EventsDocument eventDocument,
      SyneNiaSession session) throws CLLException {
    // The session must be set before init(), because init() reads the event types and the target
    // through it.
    this.session = session;
    this.event = eventDocument.getEvents();
    init();
  }

  /**
   * Initialization of the RuntimeEventImpl.This method is used for populating
   * the event and targetmap
   * 
   * @throws CLLException
   *           the CLL exception occurred
   */
  private void init() throws CLLException {

    // Event types and the target are resolved once here. The getters only read the maps
    // afterwards.
    SyneNiaObjectManager csoManager = session.getSyneNiaObjectManager();
    Collection<SyneNiaRegistryObject> eventTypes = csoManager.getRuntimeEventTypes();
    for (SyneNiaRegistryObject eventType : eventTypes) {
      eventMap.put(eventType.getId(), eventType);
    }
    // The target id must resolve to a Gateway or to nothing. Any other object type fails this
    // cast. When nothing is found, targetMap stays empty and the target name becomes "unknown".
    Gateway target = (Gateway) csoManager.getObject(event.getTargetId());
    if (target != null) {
      targetMap.put(target.getId(), target);
    }
  }

  /**
   * Gets the timestamp of the event.
   * 
   * @return the timestamp of the event
   */
  public String getTimestamp() {
    // The pattern uses a 12-hour clock with an AM/PM marker, giving values such as "2009-03-05
    // 02:15:00 PM". A new formatter is built on each call because SimpleDateFormat is not
    // thread-safe.
    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT,
        Locale.getDefault());
    timeStamp = dateFormat.format(event.getTimestamp().getTime());
    return timeStamp;
  }

  /**
   * Gets the event type name of the event.
   * 
   * @return the event type name of the event
   * @throws CLLException
   *           the CLL exception
   */
  public String getEventType() throws CLLException {
    // The event key must be one of the runtime event types loaded in init(). Each call overwrites
    // any value set through setEventType.
    eventType = eventMap.get(event.getEventKey()).getName();
    return eventType;
  }

  /**
   * Gets the event id of the event
   * 
   * @return the event id of the event
   */
  public Long getEventId() {
    // Each call overwrites any value set through setEventId with the id from the document.
    eventId = event.getEventInoId();
    return eventId;
  }

  /**
   * Gets the target name of the event from the target map
   * 
   * @return the target name of the event
   * @throws CLLException
   *           the CLL exception
   */
  public String getTargetName() throws CLLException {

    // When the target is missing, this returns "unknown" rather than null.
    if (targetMap != null) {
      SyneNiaRegistryObject targetRO = targetMap.get(event.getTargetId());
      if (targetRO != null) {
        targetName = targetRO.getName();
      } else {
        targetName = TARGET_NAME_UNKNOWN;
      }
    }
    return targetName;
  }

  /**
   * Gets the consumer corresponding to the event
   * 
   * @return the consumer corresponding to the event
   */
  public String getConsumerName() {
    // For event types without a consumer slot, the current field value is returned unchanged. That
    // value is null unless setConsumerName was called.
    String consumerKey = eventInstantSlotMap.get(event.getEventKey());
    if (consumerKey != null) {
      // Only the first detail whose key matches is used.
      for (EventDetailsDocument.EventDetails eventDetails : event.getEventDetailsArray()) {
        if (eventDetails.getAttributeKey().equals(consumerKey)) {
          consumerName = eventDetails.getAttributeValue();
          break;
        }
      }
    }
    return consumerName;
  }

  /**
   * Gets the EventsDetailsAttributes of the event.
   * 
   * @return the list of EventsDetailsAttributes of the corresponding event
   */
  @Override
  public List<EventDetailsAttribute> getEventDetailsAttributes() {
    // This returns the live list, not a copy. RuntimeManagerImpl adds detail and payload
    // attributes to it after construction.
    return eventsDetailsAttributes;
  }


  // getters and setters

  public String getTimeStamp() {
    // This is the cached value only. It stays null until getTimestamp() or setTimeStamp() has run.
    return timeStamp;
  }

  public void setTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
  }

  public void setEventId(Long eventId) {
    this.eventId = eventId;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public void setConsumerName(String consumerName) {
    this.consumerName = consumerName;
  }
}
