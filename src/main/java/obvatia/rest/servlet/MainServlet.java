/*
 * Starts the REST module when the application starts. It copies its init parameters into
 * ServletInitParams and parses the name-server settings into server configurations for the shared
 * AppClient. It then sets up the log files and connects to the application server to load and
 * check the web module version and to verify the configured workstation. The outcome is published
 * as servlet context attributes, and a failed connection makes the servlet unavailable. Its log
 * overrides write each message both to the container log and to Logger, and destroy stops the
 * socket logger.
 */
package obvatia.rest.servlet;

import obvatia.api.ManifestApiDummy;
import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.InvalidWorkstationException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.rest.AppClient;
import obvatia.rest.model.ServletInitParams;
import obvatia.rest.util.Logger;
import obvatia.rmi.log.ClientSocketLogger;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.ServerConfiguration;

import java.io.File;
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

/**
 * The Class MainServlet is responsible for getting needed params, initialize
 * the connection to the ApplicationServer and retrieve the version of
 * ABSSolute.
 */
@WebServlet(name = "MainServlet", loadOnStartup = 1, urlPatterns = {"/abs-rest"}, initParams = {
        @WebInitParam(name = "nsServer", value = "localhost:1099"),
        @WebInitParam(name = "nsPort", value = ""),
        @WebInitParam(name = "stationNumber", value = "10"),
        @WebInitParam(name = "dbLogging", value = "true")})
public class MainServlet extends HttpServlet {

    @Override
    public void init(ServletConfig config) throws ServletException {
        // Must run first, because getInitParameter and getServletContext below depend on the
        // stored config.
        super.init(config);
        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        // Must precede the parse below, which reads nsServer and nsPort from ServletInitParams.
        readParams();
        ArrayList<ServerConfiguration> serverConfigurations = ABSUtil
                .parseAvailableServers(servletInitParams.getNsServer(), servletInitParams.getNsPort());
        // A null or empty result is only logged; startup continues, and the later connection
        // attempt decides whether the servlet becomes unavailable.
        if (serverConfigurations == null || serverConfigurations.isEmpty()) {
            Logger.log("Invalid server configurations found!");
            Logger.log("\tnsServer : " + servletInitParams.getNsServer());
            Logger.log("\tnsPort   : " + servletInitParams.getNsPort());
            Logger.log("\tstationNumber   : " + servletInitParams.getStationNumber());
        }
        AppClient.getInstance().setAvailableServerConfigurations(
                serverConfigurations);
        // init logging system
        String path = getServletContext().getRealPath("");
        // Logs go into a logs subfolder of the web application's real path. If that folder is
        // missing and cannot be created, or the name exists as a plain file, the root path itself
        // is used. Example: a root of /srv/app gives /srv/app/logs.
        File logFolder = new File(path + File.separator + "logs");
        if (!logFolder.exists() || !logFolder.isDirectory()) {
            if (!logFolder.mkdir()) {
                logFolder = new File(path);
            }
        }
        ExceptionHandler.setLogFileName(logFolder.getPath() + File.separator, "ABSSoluteRestServices", false);
        ExceptionHandler.setWorkingMode(1);
        String fileName = logFolder.getPath() + File.separator + "ABSHealthCheckRestServices.log";
        log("HealtchCheck log file: " + fileName);
        // Health check log of the server configurations
        WebClientProxyAppServer.logApplicationServers(fileName,
                serverConfigurations, servletInitParams.getInitialContextFactory() == null, null,
                false);

        // Try to connect to the application server
        try {
            connectToAppServer();
            // Set to TRUE only when connectToAppServer returns normally; an invalid workstation
            // leaves the attribute unset rather than FALSE.
            getServletContext().setAttribute("communication_with_ABS_server_is_ok", Boolean.TRUE);
        } catch (InvalidWorkstationException iwe) {
            throw new UnavailableException("Invalid workstation code found!");
        } catch (Exception e) {
            getServletContext().setAttribute("communication_with_ABS_server_is_ok", Boolean.FALSE);
            throw new UnavailableException("Cannot connect to ABSSolute Server");
        }

    }

    private void connectToAppServer() throws Exception {
        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        log("Finding available ABSSolute Server");
        log("\tnsServer: " + servletInitParams.getNsServer());
        log("\tnsPort  : " + servletInitParams.getNsPort());
        WebClientProxyAppServer proxy = new WebClientProxyAppServer(AppClient.getInstance(), true);
        // A version mismatch is caught and stored in the invalidVersionFound attribute instead of
        // being thrown, so startup still goes on to the workstation check.
        try {
            new ManifestApiDummy();
            Version.getInstance().fillVersionForWebModule(
                    proxy.getAppServerMgr(),
                    ExceptionHandler.getErrorLog(),
                    getServletContext().getRealPath(""), VersionEnum.RESTSERVICES);
            getServletContext().setAttribute("version",
                    Version.getInstance().getAbsWebVersion());
            getServletContext().setAttribute("versionFull",
                    Version.getInstance().getAbsWebVersionFull());
            boolean noRevision = Boolean
                    .parseBoolean(getServletContext().getInitParameter(
                            "NOREVISION"));
            // NOREVISION is read from the context's init parameters, not this servlet's; a missing
            // value parses as false.
            Version.getInstance().checkVersion(
                    8, noRevision);
        } catch (InvalidVersionException ex) {
            log(ex.getOriginalMessage(), ex);
            String invVersionMsg = ex.getOriginalMessage();
            // Newlines become HTML breaks for display, so "a\nb" becomes "a<br/>b".
            invVersionMsg = invVersionMsg.replaceAll("\n", "<br/>");
            getServletContext().setAttribute("invalidVersionFound",
                    invVersionMsg);
        }
        // Logged even when a version mismatch was caught above.
        log("ABSSolute Proxy Server Connection Successful established");
        // Verify that the configured workstation exists
        try {
            // Any failure of this lookup is turned into InvalidWorkstationException, which init
            // maps to UnavailableException.
            proxy.getAppServerMgr().getWorkstationByNumber(
                    servletInitParams.getStationNumber());
        } catch (Exception e) {
            log("Invalid workstation code "
                    + servletInitParams.getStationNumber(), e);
            throw new InvalidWorkstationException();
        }
    }

    // A missing parameter arrives as null, and Boolean.valueOf(null) yields false, so an absent
    // dbLogging turns it off. The annotation's initParams give the values unless the deployment
    // configuration overrides them.
    private void readParams() throws UnavailableException {
        String nsServer = getInitParameter("nsServer");
        String nsPort = getInitParameter("nsPort");
        String stationNumber = getInitParameter("stationNumber");
        String dbLogging = getInitParameter("dbLogging");
        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        servletInitParams.setNsServer(nsServer);
        servletInitParams.setNsPort(nsPort);
        servletInitParams.setStationNumber(stationNumber);
        servletInitParams.setDbLogging(Boolean.valueOf(dbLogging));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the socket logger once the servlet is taken out of service.
        ClientSocketLogger.getInstance().stopLogging();
    }

    @Override
    public void log(String message, Throwable t) {
        super.log(message, t);
        Logger.log(message, t);
    }

    @Override
    public void log(String message) {
        super.log(message);
        Logger.log(message);
    }
}
