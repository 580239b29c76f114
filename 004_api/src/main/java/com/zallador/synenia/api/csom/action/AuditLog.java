package com.zallador.synenia.api.csom.action;

/**
 * One entry of an object's audit trail; the date and time are kept as text.
 */
public class AuditLog {

	private String eventType;
	private String dateTime;
	private String userName;
	private String comments;

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
