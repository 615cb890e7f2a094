/*
 * Helpers shared by the REST controllers. They fetch the application-server proxy stored in the
 * current user's authentication and turn status codes and messages into AbsResponseEntity objects
 * with the matching HTTP status. fromRestException and fromRestResponse both go through
 * fromAbsEnumToHttpStatusCode, so a status code that has no case there fails with
 * IllegalArgumentException.
 */
package obvatia.rest.util;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.RestValidationException;
import obvatia.proxy.RestClientProxyAppServer;
import obvatia.rest.model.AbsResponseEntity;
import obvatia.rest.security.UserPasswordAuthenticationToken;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
public class Utils {

    /**
     * Get user proxy object
     */
    public RestClientProxyAppServer getProxy() {
        // A proxy exists only when the authentication is the token built by
        // CustomAuthenticationProvider; a null authentication or any other type throws.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (auth instanceof UserPasswordAuthenticationToken) {
            return ((UserPasswordAuthenticationToken) auth).getProxy();
        } else {
            throw new RuntimeException("User is not authenticated!!!");
        }
    }

    /**
     * Create {@link AbsResponseEntity} from {@link RestValidationException}
     */
    public AbsResponseEntity<?> fromRestException(RestValidationException exception) {
        // The exception's status code and message become the response status and body.
        return fromRestResponse(exception.getStatusCode(), exception.getMessage());
    }

    /**
     * Create {@link AbsResponseEntity}
     */
    public AbsResponseEntity<?> fromRestResponse(RestApiStatusCode code, Object message) {
        // Example: NO_CONTENT with a list gives that list as the body and HttpStatus.NO_CONTENT.
        return new AbsResponseEntity<>(message, fromAbsEnumToHttpStatusCode(code));
    }

    /**
     * Converts {@link RestApiStatusCode} to {@link HttpStatus}
     */
    public HttpStatus fromAbsEnumToHttpStatusCode(RestApiStatusCode code) {
        // A null code throws NullPointerException at the switch, before any case is tried.
        switch (code) {
            case BAD_REQUEST:
                return HttpStatus.BAD_REQUEST;
            case CREATED:
                return HttpStatus.CREATED;
            case FORBIDDEN:
                return HttpStatus.FORBIDDEN;
            case OK:
                return HttpStatus.OK;
            case CONFLICT:
                return HttpStatus.CONFLICT;
            case NO_CONTENT:
                return HttpStatus.NO_CONTENT;
            case NOT_FOUND:
                return HttpStatus.NOT_FOUND;
            case NOT_MODIFIED:
                return HttpStatus.NOT_MODIFIED;
            case UNAUTHORIZED:
                return HttpStatus.UNAUTHORIZED;
            case INTERNAL_SERVER_ERROR:
                return HttpStatus.INTERNAL_SERVER_ERROR;
            default:
                // Reached for any RestApiStatusCode constant that has no case above.
                throw new IllegalArgumentException("Invalid response code found! " + code);
        }
    }
}
