/*
 * Gives user-registration failures their own CLLException subtype so callers can catch them
 * separately; both constructors pass straight to the parent.
 */
package com.zallador.synenia.api.common.exception;

import com.zallador.synenia.api.common.i18nresource.CLLMessage;

public class UserRegistrationException extends CLLException {
    
    public UserRegistrationException (CLLMessage msgObject, Throwable cause) {
        super(msgObject, cause);
    }

    public UserRegistrationException(CLLMessage msgObject) {
        super(msgObject);
    }
    
    
}
