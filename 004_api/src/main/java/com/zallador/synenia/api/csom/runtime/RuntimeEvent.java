/*
 * Read-only view of one runtime event: its timestamp string, type, numeric id, target, consumer
 * and detail attributes.
 */
package com.zallador.synenia.api.csom.runtime;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

public interface RuntimeEvent {

	public String getTimestamp();

	/**
	 * Only this getter and the target name getter declare CLLException.
	 */
	public String getEventType() throws CLLException;

	public Long getEventId();

	public String getTargetName() throws CLLException;

	public String getConsumerName();

	public List<EventDetailsAttribute> getEventDetailsAttributes();

}
