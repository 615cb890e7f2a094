/*
 * Declares an empty public class with no fields or methods.
 */
package obvatia.patchrest;

public class Dummy {
}
