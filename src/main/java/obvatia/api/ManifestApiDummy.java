/*
 * Declares an empty public class in obvatia.api with no fields or methods.
 */
package obvatia.api;

public class ManifestApiDummy {
}
