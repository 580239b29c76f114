package com.zallador.synenia.appl.framework.beans;

import java.util.UUID;

/**
 * Key of a registry bean, equal by id. A key made without an id is temporary: it gets a new
 * unique id and marks a created bean until the registry saves it under its own key.
 */
public class KeyImpl
	implements Key {

	private static final long	serialVersionUID	= 1L;

	private final String		id;
	private final boolean		temporary;

	public KeyImpl() {
		this.id = UUID.randomUUID().toString();
		this.temporary = true;
	}

	public KeyImpl(String id) {
		this.id = id;
		this.temporary = false;
	}

	public String getId() {
		return id;
	}

	public boolean isTemporary() {
		return temporary;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Key)) {
			return false;
		}
		String otherId = ((Key) obj).getId();
		return id == null ? otherId == null : id.equals(otherId);
	}

	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
