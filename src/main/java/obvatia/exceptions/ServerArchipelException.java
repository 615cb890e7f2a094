/*
 * Checked exception with no state, declared by IAppClient.fillAndCheckVersion.
 */
package obvatia.exceptions;

public class ServerArchipelException extends Exception {
}
