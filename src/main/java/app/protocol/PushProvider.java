/*
 * Holds the single push provider, FCM, whose numeric code is 2 rather than 0.
 */
package app.protocol;

public enum PushProvider {
    FCM(2);
    public int code;

    private PushProvider(int code) {
        this.code = code;
    }

    public static PushProvider[] getAll() {
        return new PushProvider[] {PushProvider.FCM};
    }
}
