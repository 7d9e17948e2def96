/*
 * Lists client platforms; value holds the display spelling, which differs from the constant name
 * for ANDROID and IOS.
 */
package app.filesync;

public enum Platform {
    NONE("NONE"),
    ANDROID("Android"),
    IOS("iOS");

    public String value;

    Platform(String value) {
        this.value = value;
    }

    public static Platform[] allValues() {
        return new Platform[] {NONE, ANDROID, IOS};
    }

    public String getValue() {
        return value;
    }
}
