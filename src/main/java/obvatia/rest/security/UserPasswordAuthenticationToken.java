/*
 * Extends Spring's username-password token with an expiry date and the proxy opened at login, for
 * later requests.
 */
package obvatia.rest.security;

import obvatia.proxy.RestClientProxyAppServer;

import java.util.Collection;
import java.util.Date;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/** A login that carries its proxy and is authenticated until its expiration date. */
public class UserPasswordAuthenticationToken extends UsernamePasswordAuthenticationToken {

    private final Date expirationDate;
    /**
     * transient, so it is not serialised with the token; a deserialised copy returns null from
     * getProxy.
     */
    private final transient RestClientProxyAppServer proxy;

    public UserPasswordAuthenticationToken(Date expirationDate, Object principal, Object credentials,
                                           Collection<? extends GrantedAuthority> authorities,
                                           RestClientProxyAppServer proxy) {
        super(principal, credentials, authorities);
        this.expirationDate = expirationDate;
        this.proxy = proxy;
    }

    public RestClientProxyAppServer getProxy() {
        return proxy;
    }

    @Override
    public boolean isAuthenticated() {
        // Re-checked against the clock on every call, so a token built as authenticated by the
        // authorities constructor turns false once the date passes.
        return super.isAuthenticated() && new Date().before(expirationDate);
    }
}
