/*
 * Immutable pair whose toString gives host:port, the text used in connection logs and compared in
 * tests.
 */
package obvatia.util;

/** Host and port of an application server's RMI registry. */
public class ServerConfiguration {

    private final String host;
    private final int port;

    public ServerConfiguration(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
