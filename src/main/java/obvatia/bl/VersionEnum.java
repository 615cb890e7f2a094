/*
 * Names the modules that fillVersionForWebModule records for the error message.
 */
package obvatia.bl;

public enum VersionEnum {
    RESTSERVICES
}
