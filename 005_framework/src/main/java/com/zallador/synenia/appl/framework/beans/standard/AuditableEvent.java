package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.AuditableEventImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.sql.Timestamp;

/**
 * Records one change to a registry object, with its time and user. The event type is read-only
 * here.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:0b60c0a4-270b-c9ba-4e00-1383860204f4")
@Bean(implementation = AuditableEventImpl.class)
public interface AuditableEvent
	extends RegistryObject {

	/**
	 * Values returned by getEventType. Numbering starts at 0, so 0 is the created event, not an
	 * unset value.
	 */
	int EVENT_TYPE_CREATED = 0;					// RegistryObject was created
	int EVENT_TYPE_DELETED = 1;					// RegistryObject was deleted
	int EVENT_TYPE_DEPRECATED = 2;				// RegistryObject was deprecated.
	int EVENT_TYPE_UPDATED = 3;					// RegistryObject was updated.
	int EVENT_TYPE_VERSIONED = 4;				// RegistryObject was versioned.
	int EVENT_TYPE_UNDEPRECATED = 5;			// RegistryObject was undeprecated.

	/** Information for this event type. */
	@Property
	int getEventType();

	/**
	 * Registry object bound to this event
	 */
	@Property(target = "registryObject")
	RegistryBean getRegistryBean();

	@Property
	Timestamp getTimestamp();

	@Property
	User getUser();

	void setRegistryBean(RegistryBean registryBean);

	void setUser(User user);

	void setTimestamp(Timestamp timestamp);
}
