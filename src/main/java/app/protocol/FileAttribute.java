/*
 * Exposes one attribute value as a string, a boxed Long or Base64 text.
 */
package app.protocol;

public interface FileAttribute {
    String getStringValue();
    Long getLongValue();
    String getBase64Value();
}
