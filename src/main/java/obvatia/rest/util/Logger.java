/*
 * Static logger; the remote copy also needs ClientSocketLogger started, otherwise only standard
 * output gets the line.
 */
package obvatia.rest.util;

import obvatia.rest.model.ServletInitParams;
import obvatia.rmi.log.ClientSocketLogger;

/** Logs to standard output and, with dbLogging, to the application server. */
public class Logger {

    public static void log(String message) {
        System.out.println(message);
        if (ServletInitParams.getInstance().isDbLogging()) {
            ClientSocketLogger.getInstance().log(message);
        }
    }

    public static void log(String message, Throwable t) {
        log(message + " " + t);
        // Only standard output gets the stack trace; the remote copy has just the message and
        // toString.
        t.printStackTrace(System.out);
    }
}
