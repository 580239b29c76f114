/*
 * Looks up runtime events by context, MD5, type, gateway and time window, fetches one event by id,
 * and returns its request or response payload as raw bytes.
 */
package com.zallador.synenia.api.csom.runtime;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Date;

public interface RuntimeManager {
	
	public RuntimeEventsSearchResult findEvents(String context, String md5, String eventType, String gatewayId,
			Date fromTimestamp, Date toTimestamp) throws CLLException;

	public RuntimeEvent findEventById(Long eventId) throws CLLException;

	public byte[] getRequestPayloadData(Long eventId) throws CLLException;

	public byte[] getResponsePayloadData(Long eventId) throws CLLException;
}
