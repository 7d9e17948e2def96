/*
 * Lists message destinations; each constant's value is its name in lower case, which
 * MessageTranslator writes into the translated message.
 */
package app.filesync;

public enum MessageDestination {
    UNKNOWN("unknown"),
    LCMOB("lcmob"),
    LCPROJ("lcproj");

    public String value;

    MessageDestination(String value) {
        this.value = value;
    }

    public static MessageDestination[] allValues() {
        return new MessageDestination[] {UNKNOWN, LCMOB, LCPROJ};
    }

    public String getValue() {
        return value;
    }
}
