package com.zallador.synenia.api.csom.runtime;

/**
 * One detail of a runtime event: a name and a value, or, for a payload, the event id and
 * the payload type id to fetch it by.
 */
public class EventDetailsAttribute {

	private String name;
	private String value;
	private boolean payloadDetails;
	private String eventId;
	private String payloadTypeId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isPayloadDetails() {
		return payloadDetails;
	}

	public void setPayloadDetails(boolean payloadDetails) {
		this.payloadDetails = payloadDetails;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getPayloadTypeId() {
		return payloadTypeId;
	}

	public void setPayloadTypeId(String payloadTypeId) {
		this.payloadTypeId = payloadTypeId;
	}
}
