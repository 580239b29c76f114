package com.zallador.synenia.api.diagnostic;

import com.synenia.jaxr.SyneNiaConnection;

import java.util.HashMap;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * This class handles the diagnostic context. It has been modeled as an abstract class, so that one can obtain the basic
 * necessary information required for the generation of the context. It provides the basic interface to obtain the necessary
 * details which can be used for diagnostics purpose. Concrete implementation should extend from this class.
 * A proper diagnostic context object allows one to fetch details such as stack trace, error, information, user information,
 * various system parameters, entity that was present during the time an error occurred etc. Various DiagnosticContractGenerator
 * can thenuse the diagnostic to attach the information to a message body to be further sent to the client.
 *
 */
public abstract class DiagnosticContext {

	/**
	 * Method provides the entire context (which has been populated by the DiagnosticHandler). The context is a map containing
	 * information stored in key-value pairs. e.g. exception id, user name, entity name etc.
	 * @return Map containing the tokens of information regarding the context of the diagnostic
	 */
	abstract public HashMap<String, Object> getContext();

	/**
	 * Returns the attachment to be attached with the mail
	 * @return The attachment
	 */
	abstract public String getAttachment();
	/**
	 * Sets the attachment for the mail
	 * @param attachment attachment to be added as a part of the mail
	 */
	abstract public void setAttachment(String attachment);
	/**
	 * Returns the SyneNia connection object
	 */
	abstract public SyneNiaConnection getConnection();

	/**
	 * This is the only method that is not abstract, as this requires no concrete extension. The stack trace can only be fetched
	 * from the exception object, thus this is done independent of the type of DiagnosticContext being used by the diagnostic
	 * handler
	 * @param aThrowable The exception object
	 * @return The stack trace
	 */
	public static String getStackTrace(Throwable aThrowable) {
		// getFullStackTrace follows the cause chain, so the text includes nested exceptions and
		// can run long. Being static, it works without any concrete context instance.
		return ExceptionUtils.getFullStackTrace( aThrowable );
	}
}
