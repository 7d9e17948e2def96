/*
 * Lists message origins; value holds the lower-case wire form that MessageTranslator copies into
 * the translated message.
 */
package app.filesync;

public enum MessageSource {
    UNKNOWN("unknown"),
    MOB("mob"),
    HOST("host");

    public String value;

    MessageSource(String value) {
        this.value = value;
    }

    public static MessageSource[] allValues() {
        return new MessageSource[] {UNKNOWN, MOB, HOST};
    }

    public String getValue() {
        return value;
    }
}
