/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): a
 * non-interactive import met an imported document it cannot read; once the caller records it as
 * missing (WsdlImportParameters.addMissingWsdlName) the import runs without it. Unchecked, as its
 * callers let it through methods that do not declare it.
 */
package com.synenia.jaxr.webservice;

public class WSDLMissingDataCallbackException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final transient WSDLCallbackParameters parameters;

    public WSDLMissingDataCallbackException(WSDLCallbackParameters parameters) {
        super("Imported document missing: " + parameters.getImportPath());
        this.parameters = parameters;
    }

    public WSDLCallbackParameters getCallbackParameters() {
        return parameters;
    }
}
