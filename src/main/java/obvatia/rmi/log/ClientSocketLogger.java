/*
 * Singleton that forwards lines while server is set; start sets it, stopLogging clears it. log
 * copies the volatile field into a local once, so a concurrent stopLogging cannot null it between
 * the check and the call.
 */
package obvatia.rmi.log;

import obvatia.bl.IAppServerMgr;

/** Sends log messages to the application server once started. */
public class ClientSocketLogger {

    private static final ClientSocketLogger INSTANCE = new ClientSocketLogger();

    private volatile IAppServerMgr server;

    public static ClientSocketLogger getInstance() {
        return INSTANCE;
    }

    public void start(IAppServerMgr server) {
        this.server = server;
    }

    public void log(String message) {
        IAppServerMgr target = server;
        if (target != null) {
            try {
                target.log(message);
            } catch (Exception e) {
                // dropped: logging the failure would send again
            }
        }
    }

    public void stopLogging() {
        server = null;
    }
}
