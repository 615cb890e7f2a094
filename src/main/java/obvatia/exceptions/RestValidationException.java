/*
 * Checked exception pairing a message with a RestApiStatusCode, so a handler can answer with that
 * status and the message as body.
 */
package obvatia.exceptions;

import obvatia.bl.webservices.rest.RestApiStatusCode;

public class RestValidationException extends Exception {

    private final RestApiStatusCode statusCode;

    public RestValidationException(RestApiStatusCode statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public RestApiStatusCode getStatusCode() {
        return statusCode;
    }
}
