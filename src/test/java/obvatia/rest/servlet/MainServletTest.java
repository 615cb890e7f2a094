/*
 * Integration tests of MainServlet.init against real RMI registries on free local ports: a default
 * AppServer started once, a manifest at 8.0.0 in a shared temporary web root, and init parameters
 * for server, station and dbLogging. They check the attributes and log files init leaves, and the
 * UnavailableException messages for a wrong workstation or server.
 */
package obvatia.rest.servlet;

import static org.junit.jupiter.api.Assertions.*;

import appserver.AppServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.servlet.UnavailableException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class MainServletTest {

    @TempDir
    static Path webapp;
    static int port;

    public static int freePort() throws Exception {
        // Binding port 0 lets the system choose a free port; closing the socket frees it for a
        // registry to take.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        port = freePort();
        AppServer.start(port, AppServer.load());
        Files.createDirectories(webapp.resolve("META-INF"));
        Files.writeString(webapp.resolve("META-INF/MANIFEST.MF"), "Implementation-Version: 8.0.0\n");
    }

    static MockServletContext init(int serverPort, String stationNumber) throws Exception {
        // Makes the temporary web root the context's base, where the tests expect the manifest
        // read and the logs folder written.
        MockServletContext context = new MockServletContext("file:" + webapp);
        MockServletConfig config = new MockServletConfig(context);
        config.addInitParameter("nsServer", "localhost:" + serverPort);
        config.addInitParameter("stationNumber", stationNumber);
        // With dbLogging true, Logger also forwards lines to the connected server.
        config.addInitParameter("dbLogging", "true");
        new MainServlet().init(config);
        return context;
    }

    static String healthCheck() throws Exception {
        return Files.readString(webapp.resolve("logs/ABSHealthCheckRestServices.log"));
    }

    @Test
    void startConnectsAndChecksVersionAndWorkstation() throws Exception {
        MockServletContext context = init(port, "10");
        assertEquals(Boolean.TRUE, context.getAttribute("communication_with_ABS_server_is_ok"));
        // 8.0 and 8.0.0 are the two-part and full forms of the manifest's version.
        assertEquals("8.0", context.getAttribute("version"));
        assertEquals("8.0.0", context.getAttribute("versionFull"));
        assertNull(context.getAttribute("invalidVersionFound"));
        assertTrue(Files.exists(webapp.resolve("logs/ABSSoluteRestServices.log")));
        assertTrue(healthCheck().contains("localhost:" + port + " answers"));
    }

    @Test
    void unknownWorkstationOrNoServerMakesItUnavailable() throws Exception {
        assertEquals("Invalid workstation code found!",
                assertThrows(UnavailableException.class, () -> init(port, "99")).getMessage());
        // A port just freed with no registry on it, so connecting must fail.
        int nobody = freePort();
        assertEquals("Cannot connect to ABSSolute Server",
                assertThrows(UnavailableException.class, () -> init(nobody, "10")).getMessage());
        assertTrue(healthCheck().contains("localhost:" + nobody + " does not answer"));
    }

    @Test
    void otherServerVersionIsRecordedAndStartGoesOn() throws Exception {
        Properties data = AppServer.load();
        // This server reports 8.1.0 against the manifest's 8.0.0, so even the first two parts
        // differ.
        data.setProperty("version", "8.1.0");
        int other = freePort();
        AppServer.start(other, data);
        MockServletContext context = init(other, "10");
        assertEquals(Boolean.TRUE, context.getAttribute("communication_with_ABS_server_is_ok"));
        // init is expected to go on anyway, keeping the mismatch as a message with <br/> line
        // breaks that names the module.
        assertTrue(((String) context.getAttribute("invalidVersionFound")).contains("RESTSERVICES<br/>"));
    }
}
