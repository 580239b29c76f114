package com.zallador.synenia.api.configurator.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;

/**
 * A configuration file that cannot be built or read; passes the message and cause to
 * CLLException.
 */
public class ConfiguratorException extends CLLException {

	public ConfiguratorException(CLLMessage msgObject, Throwable cause) {
		super(msgObject, cause);
	}

}
