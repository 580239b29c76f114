/*
 * Stores an audited event as four plain fields: an event-type code, the registry bean it concerns,
 * when it happened and the user responsible. Equality and hashing come from RegistryObjectImpl.
 * The timestamp is the only field copied on the way in and out.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.AuditableEvent;
import com.zallador.synenia.appl.framework.beans.standard.User;

import java.sql.Timestamp;

/** 
 * Represents an event that is to be audited
 */
public class AuditableEventImpl extends RegistryObjectImpl implements AuditableEvent {
	
	/**
	 * Stays 0 until setEventType is called.
	 */
	private int eventType;
	
	private RegistryBean registryObject;
	
	private Timestamp timestamp;
	
	private User user;
	
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setRegistryBean(RegistryBean registryBean) {
		this.registryObject = registryBean;
	}

	public void setTimestamp(Timestamp timestamp) {
		// Stores a clone, so later changes to the caller's Timestamp do not change the stored
		// value. A null argument throws NullPointerException.
		this.timestamp = (Timestamp)timestamp.clone();
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getEventType() {
		return eventType;
	}

	public RegistryBean getRegistryBean() {
		return registryObject;
	}

	public Timestamp getTimestamp() {
		// Returns a fresh copy on each call. Calling this before setTimestamp throws
		// NullPointerException, because the field is still null.
		return (Timestamp)timestamp.clone();
	}

	public User getUser() {
		return user;
	}
		
	/**
	 * Checks for equality between objects. 
	 */
	public boolean equals(Object other) {
		return super.equals(other);
	}
	
	/**
	 * Delegates to hashCode() of the parent class
	 */
	public int hashCode() {
		return super.hashCode();
	}
}
