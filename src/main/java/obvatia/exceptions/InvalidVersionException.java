/*
 * Checked exception for a version mismatch; getOriginalMessage returns exactly the constructor's
 * message.
 */
package obvatia.exceptions;

public class InvalidVersionException extends Exception {

    public InvalidVersionException(String message) {
        super(message);
    }

    public String getOriginalMessage() {
        return getMessage();
    }
}
