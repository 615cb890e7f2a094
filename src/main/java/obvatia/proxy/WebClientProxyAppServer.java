/*
 * Connects to the first server in the client's list whose RMI registry yields an IAppServerMgr,
 * then starts ClientSocketLogger on it so later log lines reach that server. A failing server goes
 * to the client's log-only handler and the loop tries the next; if none works the constructor
 * throws ConnectException. logApplicationServers separately writes a per-server report.
 */
package obvatia.proxy;

import obvatia.bl.IAppServerMgr;
import obvatia.rest.util.Logger;
import obvatia.rmi.log.ClientSocketLogger;
import obvatia.util.ABSUtil;
import obvatia.util.ServerConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.rmi.ConnectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.List;

/** A connection to the first application server whose RMI registry answers. */
public class WebClientProxyAppServer {

    /**
     * Registry of the connected server, used by subclasses for further lookups; stays null, like
     * appServerMgr, when built with connect false.
     */
    protected Registry registry;
    private IAppServerMgr appServerMgr;

    public WebClientProxyAppServer(IAppClient appClient, boolean connect) throws Exception {
        if (!connect) {
            return;
        }
        List<ServerConfiguration> servers = appClient.getAvailableServerConfigurations();
        // A null list counts as empty and leads straight to the ConnectException.
        for (ServerConfiguration server : servers == null ? List.<ServerConfiguration>of() : servers) {
            try {
                // getRegistry makes no network call, so an unreachable host shows up only at
                // lookup, inside the same try.
                registry = LocateRegistry.getRegistry(server.getHost(), server.getPort());
                appServerMgr = (IAppServerMgr) registry.lookup(IAppServerMgr.class.getName());
                appClient.addToLog("Connected to ABSSolute Server " + server);
                ClientSocketLogger.getInstance().start(appServerMgr);
                return;
            } catch (Exception e) {
                appClient.handleWithLogOnly(e, "ABSSolute Server " + server + " does not answer:");
            }
        }
        throw new ConnectException("No ABSSolute Server answers");
    }

    public IAppServerMgr getAppServerMgr() {
        return appServerMgr;
    }

    public static void logApplicationServers(String fileName, List<ServerConfiguration> servers,
                                             boolean checkRegistry, PrintStream echo, boolean append) {
        StringBuilder lines = new StringBuilder();
        if (ABSUtil.isEmpty(servers)) {
            lines.append("No ABSSolute Server configured\n");
        } else {
            for (ServerConfiguration server : servers) {
                lines.append("ABSSolute Server ").append(server);
                if (checkRegistry) {
                    try {
                        // list() forces a real round trip, which tests whether the registry
                        // answers.
                        LocateRegistry.getRegistry(server.getHost(), server.getPort()).list();
                        lines.append(" answers");
                    } catch (Exception e) {
                        lines.append(" does not answer: ").append(e);
                    }
                }
                lines.append('\n');
            }
        }
        // echo is written only after the file opened, so when fileName cannot be opened neither
        // gets the report; append false overwrites the file.
        try (PrintStream out = new PrintStream(new FileOutputStream(fileName, append))) {
            out.print(lines);
            if (echo != null) {
                echo.print(lines);
            }
        } catch (IOException e) {
            Logger.log("Cannot write " + fileName, e);
        }
    }
}
