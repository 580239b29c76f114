package com.zallador.synenia.api.diagnostic;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;

import java.util.Properties;

/**
 * This interface provides the basic interface that define the diagnostic contract.
 * It forces the implementation classes to prepare the context for the diagnostic which can then be further sent
 * to a resource such as a LOG file, or an email (or any other resource)
 * -- It offers methods to create the diagnostic context.
 * -- The diagnostic contract's send method could either be used to send the diagnostics through email or to the server log. This
 * can be changed by providing different concrete DiagnosticsContexecutGenerates for each of the resources
 * -- It also offers the configuration information to the diagnostic contract through the properties object (stored as properties on
 * a configuration file)
 * -- It allows one to choose when the diagnostics need to be sent. This can be modified subsequently to send the diagnostics
 * everytime an exception is caught.
 *
 */
public interface DiagnosticHandler {

	/**
	 * Sends the diagnostics based on the diagnostic context provided by the client
	 * @param aDiagnosticContext The diagnostic context containing the information on various tokens present on the email template
	 */
	public void sendDiagnostics( DiagnosticContext aDiagnosticContext );

	/**
	 * Creates the diagnostic context. It takes an exception object and creates the context which can then be used for parsing
	 * tokens present in the diagnostic email. To be used by clients for SyneNia session related exceptions
	 * @param anCLLException CLL exception to be logged in the mail
	 * @param someConfigProperties Configuration properties set by the user to provide additional information to the end-user in
	 * the diagnostic email
	 * @return The created diagnostic context
	 */
	public DiagnosticContext createDiagnosticContext( CLLException anCLLException, Properties someConfigProperties ) throws CLLException;

	/**
	 * Creates the diagnostic context. It takes an exception object and creates the context which can then be used for parsing
	 * tokens present in the diagnostic email. To be used by clients for CRO related exceptions
	 * @param anCLLException CLL exception to be logged in the mail
	 * @param aSyneNiaRegistryObject Associated CSO to be used while forming the context based on various tokens present in the
	 * email
	 * @param someConfigProperties Configuration properties set by the user to provide additional information to the end-user in
	 * the diagnostic email
	 * @return The created diagnostic context
	 */
	public DiagnosticContext createDiagnosticContext( CLLException anCLLException, SyneNiaRegistryObject aSyneNiaRegistryObject, Properties someConfigProperties ) throws CLLException;

}
