/*
 * Process-wide singleton of the servlet's init parameters, plain fields with no synchronisation;
 * initialContextFactory has only a getter.
 */
package obvatia.rest.model;

public class ServletInitParams {

    private static final ServletInitParams INSTANCE = new ServletInitParams();

    private String nsServer;
    /**
     * Held as text, the form in which ABSUtil.parseAvailableServers takes its default port.
     */
    private String nsPort;
    private String stationNumber;
    /**
     * Logger reads this on every call, so a change affects the next line logged.
     */
    private boolean dbLogging;
    private String initialContextFactory;

    public static ServletInitParams getInstance() {
        return INSTANCE;
    }

    public String getNsServer() {
        return nsServer;
    }

    public void setNsServer(String nsServer) {
        this.nsServer = nsServer;
    }

    public String getNsPort() {
        return nsPort;
    }

    public void setNsPort(String nsPort) {
        this.nsPort = nsPort;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public boolean isDbLogging() {
        return dbLogging;
    }

    public void setDbLogging(boolean dbLogging) {
        this.dbLogging = dbLogging;
    }

    public String getInitialContextFactory() {
        return initialContextFactory;
    }
}
