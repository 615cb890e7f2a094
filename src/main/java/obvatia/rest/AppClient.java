/*
 * Provides one shared IAppClient for the REST module, which holds the list of server
 * configurations and sends log and error text to Logger. MainServlet stores the parsed server list
 * here during startup. The proxies created at login and at startup are built around this same
 * instance, so every caller reads whatever list was set last.
 */
package obvatia.rest;

import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.IAppClient;
import obvatia.rest.util.Logger;
import obvatia.util.ABSUtil;
import obvatia.util.ServerConfiguration;

import java.util.List;

/**
 * The Class AppClient.
 */
public class AppClient implements IAppClient {

    /**
     * The holder class is loaded only on the first call to getInstance, so the instance is created
     * lazily, and JVM class initialisation creates it once even when the first calls are
     * concurrent.
     */
    private static class InstanceHolder {
        private static final AppClient INSTANCE = new AppClient();
    }

    /**
     * Private, so getInstance is the only way to obtain an AppClient.
     */
    private AppClient() {

    }

    public static AppClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String getClientVersion() {
        return null;
    }

    @Override
    public void fillAndCheckVersion() throws ABSUtil.WrongClassPathOrder, InvalidVersionException, ServerArchipelException {

    }

    @Override
    public void handleException(Exception e, boolean logOnly,
                                boolean exitOnFinally) {
        // Logs the exception's toString and then its message; the two boolean flags are not read
        // here.
        Logger.log("Cannot process your request : " + e + " Exception message: " + e.getMessage());
    }

    @Override
    public void handleWithLogOnly(Exception e, String message) {
        Logger.log(message + " " + e.getMessage());
    }

    /**
     * The available server configurations
     */
    private List<ServerConfiguration> availableServerConfigurations;

    /*
     * (non-Javadoc)
     *
     * @see obvatia.proxy.IAppClient#getAvailableServerConfigurations()
     */
    @Override
    public List<ServerConfiguration> getAvailableServerConfigurations() {
        // Returns the reference exactly as it was set, which is null until
        // setAvailableServerConfigurations has been called.
        return availableServerConfigurations;
    }

    @Override
    public void setAvailableServerConfigurations(
            List<ServerConfiguration> serverConfigurations) {
        this.availableServerConfigurations = serverConfigurations;
    }

    @Override
    public void addToLog(String message) {
        Logger.log(message);
    }
}
