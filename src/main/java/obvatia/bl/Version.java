/*
 * Keeps one process-wide pair of versions: the web module's, taken from Implementation-Version in
 * META-INF/MANIFEST.MF under the real path, and the server's, fetched over RMI.
 * fillVersionForWebModule must run first; checkVersion then compares the two by their
 * dot-separated parts.
 */
package obvatia.bl;

import obvatia.exceptions.InvalidVersionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/** The versions of the web module and of the application server. */
public class Version {

    private static final Version INSTANCE = new Version();

    private String webVersion;
    private String serverVersion;
    private VersionEnum module;

    public static Version getInstance() {
        return INSTANCE;
    }

    public void fillVersionForWebModule(IAppServerMgr appServerMgr, PrintStream errorLog, String realPath,
                                        VersionEnum module) throws RemoteException {
        this.module = module;
        // Reset first, so a failed manifest read leaves null, which checkVersion reports as
        // unknown, instead of a value from an earlier call.
        webVersion = null;
        try (InputStream in = new FileInputStream(new File(realPath, "META-INF/MANIFEST.MF"))) {
            webVersion = new Manifest(in).getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
        } catch (IOException e) {
            e.printStackTrace(errorLog);
        }
        serverVersion = appServerMgr.getServerVersion();
    }

    public String getAbsWebVersion() {
        return webVersion == null ? null : parts(webVersion, 2);
    }

    public String getAbsWebVersionFull() {
        return webVersion;
    }

    public void checkVersion(int major, boolean noRevision) throws InvalidVersionException {
        // Two parts ignore the revision: with noRevision, 8.0.1 and 8.0.2 both reduce to 8.0 and
        // match; otherwise all three parts must agree.
        int compared = noRevision ? 2 : 3;
        // The first failing test wins: unknown web version, then the server's first part against
        // major, then the compared prefixes.
        String error = webVersion == null ? "The version of the web module is unknown."
                : !parts(serverVersion, 1).equals(String.valueOf(major)) ? "The server's major version is not " + major + "."
                : !parts(webVersion, compared).equals(parts(serverVersion, compared)) ? "The versions differ."
                : null;
        if (error != null) {
            throw new InvalidVersionException(String.join("\n", "Invalid version of module " + module, error,
                    "Web module: " + webVersion, "Server: " + serverVersion));
        }
    }

    private static String parts(String version, int count) {
        String[] parts = version.split("\\.");
        // Math.min stops copyOf from padding with nulls: 8 with count 2 gives 8, not 8.null.
        return String.join(".", Arrays.copyOf(parts, Math.min(count, parts.length)));
    }
}
