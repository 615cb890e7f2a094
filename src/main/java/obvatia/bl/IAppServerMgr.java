/*
 * Declares the server's RMI interface, so every call may fail with RemoteException;
 * WebClientProxyAppServer finds it in a registry under the interface's fully qualified name.
 */
package obvatia.bl;

import obvatia.exceptions.InvalidWorkstationException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

import javax.security.auth.login.LoginException;

/** The remote manager of the application server. */
public interface IAppServerMgr extends Remote {

    String getServerVersion() throws RemoteException;

    String getWorkstationByNumber(String number) throws RemoteException, InvalidWorkstationException;

    Locale loginWebClient(String user, String password, String stationNumber, int applicationId)
            throws RemoteException, LoginException, InvalidWorkstationException;

    /**
     * ClientSocketLogger sends each forwarded log line through this method once it has been
     * started.
     */
    void log(String message) throws RemoteException;
}
