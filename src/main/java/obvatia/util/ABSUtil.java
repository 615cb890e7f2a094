/*
 * Static helpers: server-list parsing into ServerConfiguration, date to yyyyMMdd long, and a
 * null-or-empty test for collections.
 */
package obvatia.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

public class ABSUtil {

    public static class WrongClassPathOrder extends Exception {
    }

    /** Parses "host[:port],..."; an entry without a port takes nsPort, an invalid one is left out. */
    public static ArrayList<ServerConfiguration> parseAvailableServers(String nsServer, String nsPort) {
        ArrayList<ServerConfiguration> servers = new ArrayList<>();
        if (nsServer == null) {
            return servers;
        }
        for (String entry : nsServer.split(",")) {
            // Limit 2 leaves all after the first colon as port text, so a:1:2 fails to parse and
            // is dropped.
            String[] hostPort = entry.trim().split(":", 2);
            try {
                // Without a port, nsPort is used; null or non-numeric there makes parseInt throw
                // and drops the entry.
                int port = Integer.parseInt(hostPort.length > 1 ? hostPort[1] : nsPort);
                // An entry like :3 has an empty host and is skipped.
                if (!hostPort[0].isEmpty()) {
                    servers.add(new ServerConfiguration(hostPort[0], port));
                }
            } catch (NumberFormatException e) {
                // no valid port: the entry is left out
            }
        }
        return servers;
    }

    public static long fromDateToLong(java.sql.Date date) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(date));
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
