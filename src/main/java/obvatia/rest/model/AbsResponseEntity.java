/*
 * ResponseEntity subtype with no added behaviour; it only takes a body and a status.
 */
package obvatia.rest.model;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class AbsResponseEntity<T> extends ResponseEntity<T> {

    public AbsResponseEntity(T body, HttpStatus status) {
        super(body, status);
    }
}
