package com.zallador.synenia.api.csom.runtime.impl;

import com.synenia.query.LazyQueryResult;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.runtime.EventDetailsAttribute;
import com.zallador.synenia.api.csom.runtime.RuntimeEvent;
import com.zallador.synenia.api.csom.runtime.RuntimeEventsSearchResult;
import com.zallador.synenia.api.csom.runtime.RuntimeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.events.EventsFilter;
import com.zallador.synenia.soalink.events.EventsQueryManager;
import com.zallador.synenia.soalink.events.common.EventsException;
import com.zallador.synenia.soalink.events.common.EventsUtils;
import com.zallador.synenia.soalink.events.infomodel.EventDetailsDocument;
import com.zallador.synenia.soalink.events.infomodel.EventPayloadsDocument;
import com.zallador.synenia.soalink.events.infomodel.EventsDocument;
import com.zallador.util.messages.I18NString;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

/**
 * Runtime Events Manager
 */
public class RuntimeManagerImpl implements RuntimeManager {

  /**
   * Reference to the {@link SyneNiaSession} instance.
   */
  private SyneNiaSession syneNiaSession;

  /**
   * Locale instance of the user.
   */
  private Locale locale;

  /**
       * Mapping of the instance slot key of an event type to its i18n LBL key,
       * used to show localized names for the event details.
       * There is no mapping for eventDetails - Life Cycle Statistics
       * 
       * Note that the map below is initialized with the guid of the instance slots of alert/error/eventtype of inmb dashboard
       */
  private Map<String, String> instanceSloti18NMap = new HashMap<String, String>();

  /**
   * Collection holding the guid of consumer name slot of all the event types
   */
  private Collection<String> consumerNameSlotKeys = new ArrayList<String>();

  /**
   * Collection holding the guid of consumer id slot of all the event types
   */
  private Collection<String> consumerIdSlotKeys = new ArrayList<String>();

  /**
   * Instantiates a RuntimeManager. Note that the session has to be passed on to
   * get the connection instance
   * 
   * @param session
   *          the session instance is used here in order to make JAXR API calls
   * @param locale locale instance of the user
   */
  public RuntimeManagerImpl(SyneNiaSession session, Locale locale) {
    // All lookup tables are filled per instance in this constructor. The locale is kept so that
    // labels can be resolved later, in getMessage.
    this.syneNiaSession = session;
    this.locale = locale;

    // The below code initializes the instanceSloti18NMap
    // The event type guids in this case are hard-coded
    instanceSloti18NMap.put("uddi_a7476ff0-a108-11dd-9c38-f3f84c6111f0","INMBU_LBL_PROVIDER_ROUND_TRIP_TIME");
    instanceSloti18NMap.put("uddi_a7476ff0-a108-11dd-9c38-d02170b3aae3","INMBU_LBL_TOTAL_ROUND_TRIP_TIME");
    instanceSloti18NMap.put("uddi_a7476ff0-a108-11dd-9c38-d8fd010529cc","INMBU_LBL_CONSUMER");
    instanceSloti18NMap.put("uddi_a7476ff0-a108-11dd-9c38-d34f346cb3d5","INMBU_LBL_CONSUMER_IP");
    instanceSloti18NMap.put("uddi_a7476ff0-a108-11dd-9c38-eac6d60fc855","INMBU_LBL_REQUEST_STATUS");
    instanceSloti18NMap.put("uddi_5a84dd10-a108-11dd-9c38-ae18851ff990","INMBU_LBL_ALERT_TYPE");
    instanceSloti18NMap.put("uddi_5a84dd10-a108-11dd-9c38-9f1bb40fa33c","INMBU_LBL_CONSUMER");
    instanceSloti18NMap.put("uddi_5a84dd10-a108-11dd-9c38-8d7b3f241836","INMBU_LBL_CONSUMER_IP");
    instanceSloti18NMap.put("uddi_5a84dd10-a108-11dd-9c38-9c7bfe3feb0c","INMBU_LBL_ALERT_DESCRIPTION");
    instanceSloti18NMap.put("uddi_5a84dd10-a108-11dd-9c38-9307eda67f7c","INMBU_LBL_ALERT_SOURCE");
    instanceSloti18NMap.put("uddi_b3b046a0-a107-11dd-9c38-f67c9adb9a43","INMBU_LBL_ERROR_DESCRIPTION");
    instanceSloti18NMap.put("uddi_b3b046a0-a107-11dd-9c38-cd0b144ef029","INMBU_LBL_CONSUMER");
    instanceSloti18NMap.put("uddi_b3b046a0-a107-11dd-9c38-b35720ed0ea7","INMBU_LBL_CONSUMER_IP");
    instanceSloti18NMap.put("uddi_b3b046a0-a107-11dd-9c38-84a136b9bc2e","INMBU_LBL_ERROR_SOURCE");
    instanceSloti18NMap.put("uddi_265d1e30-a108-11dd-9c38-fa01e3269240","INMBU_LBL_CONSUMER");
    instanceSloti18NMap.put("uddi_265f8f30-a108-11dd-9c38-f2fd37cbacf5","INMBU_LBL_CONSUMER_IP");
    instanceSloti18NMap.put("uddi_265f8f30-a108-11dd-9c38-84bcf8b77dc7","INMBU_LBL_MONITORED_ATTRIBUTE"); 
    instanceSloti18NMap.put("uddi_265f8f30-a108-11dd-9c38-c632aadf3713","INMBU_LBL_ALERT_DESCRIPTION"); 
    instanceSloti18NMap.put("uddi_265f8f30-a108-11dd-9c38-b781bac45dcd","INMBU_LBL_ALERT_SOURCE"); 
    instanceSloti18NMap.put("uddi_265f8f30-a108-11dd-9c38-c6e188ee54b5","INMBU_LBL_ALERT_TYPE"); 
    instanceSloti18NMap.put("uddi_e47b45f0-a107-11dd-9c38-a0e0bf840e6c","INMBU_LBL_LIFE_CYCLE_STATUS"); 
    instanceSloti18NMap.put("uddi_e47b45f0-a107-11dd-9c38-a6007ca1ffd6","INMBU_LBL_LIFE_CYCLE_ALERT_DESC"); 
    
    
    // Each event type adds one consumer name slot and one consumer id slot. Lookups only test
    // whether a key is in a collection, so the order of entries does not matter. The name keys
    // must stay in line with the values in RuntimeEventImpl's consumer slot map.
    this.consumerNameSlotKeys.add("uddi_265d1e30-a108-11dd-9c38-fa01e3269240");
    this.consumerIdSlotKeys.add("uddi_6f538641-9971-462b-9575-a5ab4e3c9891");

    this.consumerNameSlotKeys.add("uddi_5a84dd10-a108-11dd-9c38-9f1bb40fa33c");
    this.consumerIdSlotKeys.add("uddi_4544a7d2-1f17-4eb9-834c-3d1efbbce75b");

    this.consumerNameSlotKeys.add("uddi_a7476ff0-a108-11dd-9c38-d8fd010529cc");
    this.consumerIdSlotKeys.add("uddi_eb4c83d1-e0ca-4bfb-a0c6-3df501926c80");

    this.consumerNameSlotKeys.add("uddi_b3b046a0-a107-11dd-9c38-cd0b144ef029");
    this.consumerIdSlotKeys.add("uddi_7ca07139-5977-44c7-b865-6e5ccc463c55");
  }

  /**
   * Finds the runtime events for the given search criteria.
   * 
   * @param serviceId
   *          the service id
   * @param targetId
   *          the target id(e.g GatewayID for SLA Errors)
   * @param eventTypeId
   *          the event type id
   * @param consumerName
   *          the consumer name
   * @param startDate
   *          the start date
   * @param endDate
   *          the end date
   * @return the runtime events search result
   * @throws CLLException
   *           the CLL exception
   */
  public RuntimeEventsSearchResult findEvents(String serviceId, String targetId,
      String eventTypeId, String consumerName, Date startDate, Date endDate)
      throws CLLException {
    RuntimeEventsSearchResultImpl eventSearchResult = null;
    try {
      SyneNiaObjectManager csoManager = syneNiaSession.getSyneNiaObjectManager();
      // The session must be a SyneNiaSessionImpl, because the events query needs its JAXR
      // registry service.
      EventsQueryManager queryManager = new EventsQueryManager(((SyneNiaSessionImpl) syneNiaSession).getConnection().getRegistryService());
      // startDate and endDate must not be null, since both are read directly.
      Timestamp startTime = new Timestamp(startDate.getTime());
      Timestamp endTime = new Timestamp(endDate.getTime());
      EventsFilter.ServiceType  serviceType= null;
      EventsFilter filter =   new EventsFilter(serviceId, targetId, 
          "uddi:3fc777a2-f036-11dd-93a1-d0aa06abbfd0", eventTypeId, consumerName, 
          startTime, 
          endTime, 
          serviceType);        
      // The events are fetched lazily, so query errors may also surface while the result is being
      // iterated.
      LazyQueryResult<EventsDocument> scrollableEventsIterator = queryManager.getScrollableEventsIterator(filter);
      
      Map<String, SyneNiaRegistryObject> targetsMap = new HashMap<String, SyneNiaRegistryObject>();
      List<Gateway> deployedTargets = csoManager.getDeployedGateways(serviceId);
      for (Gateway target: deployedTargets)
      {
         targetsMap.put(target.getId(), target);
      }
      
      // The RuntimeEvents are built from these documents one at a time during iteration. Their
      // detail lists are not populated here, unlike in findEventById.
      eventSearchResult = new RuntimeEventsSearchResultImpl(
            syneNiaSession, scrollableEventsIterator);
    } catch (JAXRException e) {
      // Both failure types map to the same message key, localized for the session owner.
      throw CLLException.createCLLException("INMCLE0268",
          syneNiaSession.getOwnerLocale(), e, new Object[0]);
    } catch (EventsException e) {
      throw CLLException.createCLLException("INMCLE0268",
          syneNiaSession.getOwnerLocale(), e, new Object[0]);
    }
    return eventSearchResult;
  }

  /**
   * Finds event by ID.
   * 
   * @param eventId
   *          the event id
   * @return the runtime event
   * @throws CLLException
   *           the CLL exception
   */
  public RuntimeEvent findEventById(Long eventId) throws CLLException {
    RuntimeEvent runtimeEvent = null;
    try {

      // queryManager.getEvent(eventId) must return a document with an events entry. The
      // RuntimeEventImpl constructor reads it straight away.
      EventsQueryManager queryManager = new EventsQueryManager(((SyneNiaSessionImpl) syneNiaSession).getConnection().getRegistryService());
      EventsDocument eventDocument = queryManager.getEvent(eventId);

      // The event is built first so that the populate methods below can add attributes to its
      // detail list.
      runtimeEvent = new RuntimeEventImpl(eventDocument, syneNiaSession);

      Collection<SyneNiaRegistryObject> eventTypes = syneNiaSession.getSyneNiaObjectManager().getRuntimeEventTypes();
      Map<String, SyneNiaRegistryObject> eventTypesMap = new HashMap<String, SyneNiaRegistryObject>();
      for (SyneNiaRegistryObject eventType : eventTypes) {
        eventTypesMap.put(eventType.getId(), eventType);
      }

      // Add the event details and the payload entries to the runtime event
      populateEventDetailsData(runtimeEvent, eventDocument, eventTypesMap);
      // Detail attributes are added before payload attributes, so payload entries always come last
      // in the list.
      populatePayloadData(runtimeEvent, eventDocument, eventTypesMap, eventId);

    } catch (EventsException e) {
      throw CLLException.createCLLException("INMCLE0268",
          syneNiaSession.getOwnerLocale(), e, new Object[0]);
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0268",
          syneNiaSession.getOwnerLocale(), e, new Object[0]);
    } catch (IOException e) {
      throw CLLException.createCLLException("INMCLE0268",
          syneNiaSession.getOwnerLocale(), e, new Object[0]);
    }

    return runtimeEvent;
  }

  /**
   * Populate the event details data for the given event.
   * 
   * @param runtimeEvent
   *          the runtime event
   * @param eventDocument
   *          the document that represents the event
   * @param eventTypesMap
   *          the map of eventTypes
   * @throws JAXRException
   *           the JAXR exception
   * @throws CLLException
   *           the CLL exception
   */
  private void populateEventDetailsData(RuntimeEvent runtimeEvent,
      EventsDocument eventDocument, Map<String, SyneNiaRegistryObject> eventTypesMap)
      throws JAXRException, CLLException {

    // get the eventDetails slot for event Type
    SyneNiaRegistryObject eventType = eventTypesMap.get(eventDocument.getEvents().getEventKey());
    // The event key must match a known runtime event type, otherwise eventType is null here.
    Collection<Slot> slots = ((RegistryObject) eventType.getRegistryObject()).getSlots();

    Map<String, String> slotKeyValueMap = new HashMap<String, String>();

    // iterate over the event type slots and if the instance slot has an i18n
    // key corresponding to it, place the i18n message in the map with the
    // instance slot key as key; otherwise place the first slot value
    // to identify the mapping when populating the event
    for (Slot slot : slots) {
      // If a slot has no label key, its first value is used as the display name. Such a slot must
      // therefore have at least one value.
      if (instanceSloti18NMap.get(slot.getName()) == null) {
        slotKeyValueMap.put(slot.getName(), String.valueOf(slot.getValues().iterator().next()));
      } else {
        slotKeyValueMap.put(slot.getName(), getMessage(instanceSloti18NMap.get(slot.getName())));
      }
    }

    String consumerId = null;
    EventDetailsAttribute consumerNameEventDetailAttribute = null; 
    
    // Each event detail becomes one attribute, in document order. A detail whose key matches no
    // event type slot gets a null name.
    for (EventDetailsDocument.EventDetails eventDetail : eventDocument.getEvents().getEventDetailsArray()) {
      EventDetailsAttribute eventDetailsAttribute = new EventDetailsAttribute();
      eventDetailsAttribute.setName(slotKeyValueMap.get(eventDetail.getAttributeKey()));
      eventDetailsAttribute.setValue(eventDetail.getAttributeValue());
      runtimeEvent.getEventDetailsAttributes().add(eventDetailsAttribute);
      // If several details carry a consumer id or a consumer name, the last one of each wins. A
      // key is checked as an id first.
      if(consumerIdSlotKeys.contains(eventDetail.getAttributeKey())){
        consumerId = eventDetail.getAttributeValue();
      }else if(consumerNameSlotKeys.contains(eventDetail.getAttributeKey())) {
        consumerNameEventDetailAttribute = eventDetailsAttribute;
      }
    }
    // The requestor is appended only after all details are read, because the id and the name may
    // appear in either order.
    setRequestorNameForConsumer(consumerNameEventDetailAttribute,consumerId);
  }

  /**
   * Populate payload data for the given event.
   * 
   * @param runtimeEvent
   *          the runtime event instance.
   * @param eventDocument
   *          the event document
   * @param eventTypesMap
   *          the map of eventTypes
   * @param eventId
   *          the id of the event
   * @throws JAXRException
   *           the JAXR exception
   * @throws IOException
   *           the IO exception
   * @throws CLLException
   *           the CLL exception
   */
  private void populatePayloadData(RuntimeEvent runtimeEvent,
      EventsDocument eventDocument, Map<String, SyneNiaRegistryObject> eventTypesMap, Long eventId)
      throws JAXRException, IOException, CLLException {
    SyneNiaRegistryObject eventType = eventTypesMap.get(eventDocument.getEvents().getEventKey());
    Collection<Association> associations = ((RegistryObject) eventType.getRegistryObject()).getAssociations();

    // A payload is matched by comparing its key with the NCName-compliant form of each association
    // key.
    for(EventPayloadsDocument.EventPayloads payloadDoument: eventDocument.getEvents().getEventPayloadsArray()) {
        for (Association association : associations) {
          if(payloadDoument.getPayloadKey().equals(EventsUtils.createNCNameComplaintUUID(association.getKey().getId()))){
            EventDetailsAttribute eventDetailsAttribute = new EventDetailsAttribute();
            
            eventDetailsAttribute.setPayloadDetails(true);
            eventDetailsAttribute.setEventId(String.valueOf(eventId));
            // Every matching association other than the response payload type is labeled as a
            // request payload. The payload bytes are not loaded here; only the event id and the
            // type id are stored so they can be fetched later.
            eventDetailsAttribute.setPayloadTypeId(association.getKey().getId());
            //check if the payload type is Reponse payload type
            if(association.getKey().getId().equals("uddi:a747704b-a108-11dd-9c38-fde9d932116a")){
              eventDetailsAttribute.setName("ResponsePayload");
              eventDetailsAttribute.setValue("ResponsePayload");              
            } else {
              eventDetailsAttribute.setName("RequestPayload");
              eventDetailsAttribute.setValue("RequestPayload");
            }
            runtimeEvent.getEventDetailsAttributes().add(eventDetailsAttribute);
            // Only the first matching association is used, so each payload adds at most one
            // attribute.
            break;
          }
        }
      }
  }

  /**
   * Gets the message from the resource bundle corresponding to the key
   * 
   * @param key
   *          the key
   * @return the message from the resource bundle corresponding to the key
   */
  private String getMessage(String key) {
    // Labels are resolved with the locale given to the constructor, not with the session owner's
    // locale.
    return (new I18NString(key)).getMessage(locale);
  }

  
  @Override
  public byte[] getRequestPayloadData(Long eventId) 
      throws CLLException {
   // The request and response type ids are the keys that the payload documents are matched
   // against. The response id is the same one checked in populatePayloadData.
   return getPayLoadData(eventId, "uddi:a745265b-a108-11dd-9c38-bf43eee17363");
  }
  
  @Override
  public byte[] getResponsePayloadData(Long eventId) 
      throws CLLException {
    return getPayLoadData(eventId, "uddi:a747704b-a108-11dd-9c38-fde9d932116a");
  } 
  
  /**
   * Gets the payload data of the given payload type.
   * 
   * @param eventId The event id.
   * @param payLoadTypeId The Key, which is to be found. 
   * @return The byte array containing the key's value. 
   * @throws CLLException
   */
  private byte[] getPayLoadData(Long eventId, String payLoadTypeId)
      throws CLLException {
    // This stays null when the event has no payload of the requested type.
    byte[] requestPayLoad = null;
    try {
      
      EventsQueryManager queryManager = new EventsQueryManager(((SyneNiaSessionImpl) syneNiaSession)
          .getConnection().getRegistryService());
      EventsDocument eventDocument = queryManager.getEvent(eventId);
      // The event is fetched again on every call. If several payloads match, the last one decoded
      // is returned.
      for(EventPayloadsDocument.EventPayloads payloadDoument: eventDocument.getEvents().getEventPayloadsArray()) {
          if(payloadDoument.getPayloadKey().equals(EventsUtils.createNCNameComplaintUUID(payLoadTypeId))){
            requestPayLoad = EventsUtils.decompress(payloadDoument.getPayloadValue());
          } 
      }                 
    } catch (EventsException e) {
      // Unlike the find methods, no locale is passed when wrapping the error.
      throw CLLException.createCLLException("INMCLE0268", e, new Object[0]);
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0268", e, new Object[0]);
    } catch (IOException e) {
      throw CLLException.createCLLException("INMCLE0268", e, new Object[0]);
    }
    return requestPayLoad;
  }
  
  /**
   * Function to ensure that the consumer name is appended properly  
   * @param consumerNameEventDetailsAttribute {@code EventDetailsAttribute} instance
   * used for holding consumer Name
   * @param consumerId the consumer id
   * @throws CLLException 
   */
  private void setRequestorNameForConsumer(EventDetailsAttribute consumerNameEventDetailsAttribute,
    String consumerId) throws CLLException{
    // Nothing is changed unless both a consumer name detail and a non-empty consumer id were
    // found.
    if(consumerNameEventDetailsAttribute == null ||
        RegistryUtil.isEmpty(consumerId)){
      return;
    }
    
    SyneNiaObject object = syneNiaSession.getSyneNiaObjectManager().getObject(consumerId);
    // A consumer id that does not resolve to a registry object, or that has no requested user,
    // leaves the name unchanged.
    if (object instanceof SyneNiaRegistryObject) {
      SyneNiaRegistryObject csro = (SyneNiaRegistryObject)object;
      User requestedUser = csro.getRequestedUser(); 
      if(requestedUser == null){
        return;
      }
      String displayName = requestedUser.getDisplayName();
      // The containment check keeps repeated calls from appending the display name twice.
      if(RegistryUtil.isNotEmpty(displayName) && 
          !consumerNameEventDetailsAttribute.getValue().contains(displayName)){
        // For example, the value "consumer1" with the display name "user1" becomes "consumer1 -
        // user1".
        String consumerName = consumerNameEventDetailsAttribute.getValue()+ " " +"-"+" "+displayName;
        consumerNameEventDetailsAttribute.setValue(consumerName);  
      }
    }
  }
}
