/*
 * Lists push notification providers; value is the wire name, and for APPLE it is "APN" rather than
 * the constant name.
 */
package app.filesync;

public enum PushProvider {
    NONE("NONE"),
    FCM("FCM"),
    APPLE("APN");

    public String value;

    PushProvider(String value) {
        this.value = value;
    }

    public static PushProvider[] allValues() {
        return new PushProvider[]{NONE, FCM, APPLE};
    }

    public String getValue() {
        return value;
    }
}
