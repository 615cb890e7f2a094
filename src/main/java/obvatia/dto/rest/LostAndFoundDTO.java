/*
 * Immutable, serializable value of one lost-and-found item, so it can come back as the result of
 * the remote scan call; all three fields are set once by the constructor and only read through
 * getters.
 */
package obvatia.dto.rest;

import java.io.Serializable;

/** A lost-and-found item; its date is the long yyyyMMdd. */
public class LostAndFoundDTO implements Serializable {

    private final long number;
    private final String description;
    private final long date;

    public LostAndFoundDTO(long number, String description, long date) {
        this.number = number;
        this.description = description;
        this.date = date;
    }

    public long getNumber() {
        return number;
    }

    public String getDescription() {
        return description;
    }

    public long getDate() {
        return date;
    }
}
