/*
 * Authenticates a username and password by logging in to the application server through a new
 * RestClientProxyAppServer. On success it returns a token that carries that proxy and an expiry
 * twelve hours ahead. Utils.getProxy later takes the proxy back out of the security context, so
 * each user reaches the server through the proxy created at their login.
 */
package obvatia.rest.security;

import obvatia.proxy.RestClientProxyAppServer;
import obvatia.rest.AppClient;
import obvatia.rest.model.ServletInitParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.stereotype.Component;

@Component
public class CustomAuthenticationProvider implements AuthenticationProvider {
    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        String name = authentication.getName();
        String password = authentication.getCredentials().toString();

        try {
            RestClientProxyAppServer proxy = new RestClientProxyAppServer(AppClient.getInstance(), true);
            // The station number comes from ServletInitParams, which MainServlet.readParams fills
            // at startup.
            proxy.loginWebClient(name, password, ServletInitParams.getInstance().getStationNumber(), 123);
            Calendar cal = Calendar.getInstance();
            // Example: a login at 09:00 gives an expiry of 21:00 the same day.
            cal.add(Calendar.HOUR, 12);
            Date expirationDate = cal.getTime();
            return new UserPasswordAuthenticationToken(expirationDate, name, password, new ArrayList<>(), proxy);
        } catch (Exception e) {
            // Any failure while building the proxy or logging in, including rejected credentials,
            // is rethrown as RestAuthenticationException with an empty message and the original as
            // cause.
            throw new RestAuthenticationException("", e);
        }
    }

    @Override
    public boolean supports(Class<?> authentication) {
        // Only the exact UsernamePasswordAuthenticationToken class is accepted, so subclasses fail
        // this equals check.
        return authentication.equals(UsernamePasswordAuthenticationToken.class);
    }
}
