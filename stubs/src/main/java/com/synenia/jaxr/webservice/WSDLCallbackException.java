/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): an
 * interactive import stops with this to ask its caller about an imported document, and is run
 * again once the answer is recorded in its WsdlImportParameters. It is an Error, not an
 * Exception, because it must pass the importers' and their callers' catch (Exception) handlers to
 * reach the caller that asks (as AttachDocumentProcessorThread catches it).
 */
package com.synenia.jaxr.webservice;

public class WSDLCallbackException extends Error {

    private static final long serialVersionUID = 1L;

    /** No location is known for an imported document. */
    public static final int CALLBACK_EVENT_NOLOCATION = 0;
    /** An imported document cannot be read at its location. */
    public static final int CALLBACK_EVENT_NOTFOUND = 1;
    /** The registry already holds an imported document. */
    public static final int CALLBACK_EVENT_REUSE = 2;
    /** The registry already holds the document under another asset. */
    public static final int CALLBACK_EVENT_REUSE_ATTACHED = 3;

    private final int event;
    private final transient WSDLCallbackParameters parameters;

    public WSDLCallbackException(int event, WSDLCallbackParameters parameters) {
        super("Import of " + parameters.getImportPath() + " needs a decision (event " + event + ")");
        this.event = event;
        this.parameters = parameters;
    }

    public int getEvent() {
        return event;
    }

    public WSDLCallbackParameters getCallbackParameters() {
        return parameters;
    }
}
