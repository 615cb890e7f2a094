/*
 * Keeps a static error stream, standard error until setLogFileName opens folder + baseName +
 * ".log" with autoflush on.
 */
package obvatia.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class ExceptionHandler {

    private static PrintStream errorLog = System.err;
    private static int workingMode;

    public static void setLogFileName(String folder, String baseName, boolean append) {
        try {
            // folder is joined without a separator, so it must end with one; if opening fails, the
            // previous stream stays and gets the trace.
            errorLog = new PrintStream(new FileOutputStream(folder + baseName + ".log", append), true);
        } catch (IOException e) {
            e.printStackTrace(errorLog);
        }
    }

    public static PrintStream getErrorLog() {
        return errorLog;
    }

    public static void setWorkingMode(int mode) {
        workingMode = mode;
    }
}
