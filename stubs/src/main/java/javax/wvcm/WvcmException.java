/*
 * Stand-in for the WebDAV client API javax.wvcm (JSR 147, not served by Maven Central): the
 * failure of a repository request, with the reason the repository gave.
 */
package javax.wvcm;

public class WvcmException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Why a request failed. */
    public enum ReasonCode {
        NOT_FOUND, FORBIDDEN, CONFLICT, READ_FAILED, WRITE_FAILED
    }

    private final String resourceIdentifier;
    private final ReasonCode reasonCode;

    public WvcmException(String message, String resourceIdentifier, ReasonCode reasonCode, Throwable cause) {
        super(message + ": " + resourceIdentifier, cause);
        this.resourceIdentifier = resourceIdentifier;
        this.reasonCode = reasonCode;
    }

    public String getResourceIdentifier() {
        return resourceIdentifier;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }
}
