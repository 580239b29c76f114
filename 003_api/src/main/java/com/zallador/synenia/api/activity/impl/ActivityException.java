/*
 * Activity-specific CLLException that carries a localized CLLMessage and, optionally, a cause;
 * both constructors pass them straight to CLLException.
 */
package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;

public class ActivityException extends CLLException {

	public ActivityException(CLLMessage msgObject) {
		super(msgObject);
	}

	public ActivityException(CLLMessage msgObject, Throwable cause) {
		super(msgObject, cause);
	}

}
