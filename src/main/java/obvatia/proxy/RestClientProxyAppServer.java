/*
 * Adds a web-client login that keeps the returned Locale, and typed lookup of other remote
 * managers.
 */
package obvatia.proxy;

import java.util.Locale;

/** A proxy that logs a web client in and hands out the server's REST managers. */
public class RestClientProxyAppServer extends WebClientProxyAppServer {

    private Locale customerLocale;

    public RestClientProxyAppServer(IAppClient appClient, boolean connect) throws Exception {
        super(appClient, connect);
    }

    public void loginWebClient(String user, String password, String stationNumber, int applicationId)
            throws Exception {
        // Needs a connected proxy: built with connect false, getAppServerMgr is null here.
        customerLocale = getAppServerMgr().loginWebClient(user, password, stationNumber, applicationId);
    }

    public Locale getCustomerLocale() {
        return customerLocale;
    }

    public <T> T getRestApiMgr(Class<T> type) throws Exception {
        // Looks up the name type.getName() and casts; an unbound name throws NotBoundException, a
        // wrong type ClassCastException.
        return type.cast(registry.lookup(type.getName()));
    }
}
