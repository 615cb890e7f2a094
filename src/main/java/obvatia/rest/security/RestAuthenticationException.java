/*
 * Spring Security authentication failure that keeps a message and its underlying cause together.
 */
package obvatia.rest.security;

import org.springframework.security.core.AuthenticationException;

public class RestAuthenticationException extends AuthenticationException {

    public RestAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
