/*
 * Unit tests of the shared rules: server-list parsing and date conversion, the version check
 * against a temporary manifest with AppServer called directly instead of over RMI, the status
 * mapping of Utils, and token expiry.
 */
package obvatia;

import static org.junit.jupiter.api.Assertions.*;

import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.RestValidationException;
import obvatia.rest.security.UserPasswordAuthenticationToken;
import obvatia.rest.util.Utils;
import obvatia.util.ABSUtil;

import appserver.AppServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.http.HttpStatus;

class RulesTest {

    @Test
    void serverList() {
        // a:1 keeps its port, " b " takes the default 2, c:x has no numeric port and :3 no host,
        // so only two remain.
        assertEquals("[a:1, b:2]", ABSUtil.parseAvailableServers("a:1, b ,c:x,:3", "2").toString());
        assertTrue(ABSUtil.parseAvailableServers("a", "").isEmpty());
        assertTrue(ABSUtil.parseAvailableServers(null, "2").isEmpty());
        assertEquals(20261215L, ABSUtil.fromDateToLong(java.sql.Date.valueOf("2026-12-15")));
    }

    static String check(Path webapp, String serverVersion, boolean noRevision) throws Exception {
        // AppServer is called in the same process, so no registry is needed; only its version
        // property is replaced.
        Properties data = AppServer.load();
        data.setProperty("version", serverVersion);
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        Version.getInstance().fillVersionForWebModule(new AppServer(data), new PrintStream(errors, true),
                webapp.toString(), VersionEnum.RESTSERVICES);
        try {
            Version.getInstance().checkVersion(8, noRevision);
            return "";
        } catch (InvalidVersionException e) {
            return e.getOriginalMessage() + errors;
        }
    }

    @Test
    void versionCheck(@TempDir Path webapp) throws Exception {
        // No manifest yet: webVersion stays null, the unknown reason is reported, and the
        // FileNotFoundException trace follows it.
        assertTrue(check(webapp, "8.0.0", false).matches("(?s)Invalid version of module RESTSERVICES\n.*unknown.*FileNotFound.*"));
        Files.createDirectories(webapp.resolve("META-INF"));
        Files.writeString(webapp.resolve("META-INF/MANIFEST.MF"), "Implementation-Version: 8.0.1\n");
        // 8.0.1 matches fully, and 8.0.2 matches on 8.0 with noRevision; both return empty, so the
        // joined result must be empty.
        assertEquals("", check(webapp, "8.0.1", false) + check(webapp, "8.0.2", true));
        assertTrue(check(webapp, "8.0.2", false).contains("differ"));
        assertTrue(check(webapp, "8.1.1", true).contains("differ"));
        // The major test runs before the comparison, so 9.0.1 reports the major version.
        assertTrue(check(webapp, "9.0.1", false).contains("major version is not 8"));
    }

    @Test
    void statusCodesAndProxy() {
        Utils utils = new Utils();
        for (RestApiStatusCode code : RestApiStatusCode.values()) {
            // Every constant name must also be an HttpStatus name, else valueOf throws.
            assertEquals(HttpStatus.valueOf(code.name()), utils.fromAbsEnumToHttpStatusCode(code));
        }
        var response = utils.fromRestException(new RestValidationException(RestApiStatusCode.CONFLICT, "taken"));
        assertEquals(HttpStatus.CONFLICT, response.getStatusCode());
        assertEquals("taken", response.getBody());
        assertThrows(RuntimeException.class, utils::getProxy);
    }

    @Test
    void tokenExpires() {
        long now = System.currentTimeMillis();
        // One minute ahead is valid; a millisecond ago is expired, the clock alone deciding.
        assertTrue(new UserPasswordAuthenticationToken(new Date(now + 60000), "anna", "", new ArrayList<>(), null).isAuthenticated());
        assertFalse(new UserPasswordAuthenticationToken(new Date(now - 1), "anna", "", new ArrayList<>(), null).isAuthenticated());
    }
}
