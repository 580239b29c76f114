/*
 * A CLLException subtype for action failures, with a factory that builds its message from an id
 * and positional parameters.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;

public class ActionException extends CLLException {

	public ActionException(CLLMessage msgObject) {
		super(msgObject);
	}

	public ActionException(CLLMessage cllMessage, Exception e) {
		super(cllMessage, e);
	}	
	
	public static ActionException createActionException(String id, Exception throwable,
			Object... positionalParams) {

		// The message gets null in its second slot, the one other callers fill with the owner
		// locale.
		CLLMessage msg = new CLLMessage(id, null, positionalParams);

		return new ActionException(msg, throwable);
	}
}
