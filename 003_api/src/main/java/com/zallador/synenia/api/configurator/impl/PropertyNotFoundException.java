/*
 * Subtype of CLLException whose constructor passes the localized message object and the cause
 * straight to the parent.
 */
package com.zallador.synenia.api.configurator.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;

public class PropertyNotFoundException extends CLLException {

	public PropertyNotFoundException(CLLMessage msgObject, Throwable cause) {
		super(msgObject, cause);
	}

}
