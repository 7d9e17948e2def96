/*
 * Declares push registration: starting it and reading the current registration ID.
 */
package app.push;

public interface PushRegistrar2 {
    void register();
    String getRegistrationId();
}
