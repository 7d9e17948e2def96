/*
 * Enumerates the contact channels, each carrying a public string value equal to its constant name.
 */
package app.filesync;

public enum  ContactChannel {
    EMAIL("EMAIL"),
    SMS("SMS"),
    NONE("NONE");

    public String value;

    ContactChannel(String value) {
        this.value = value;
    }

    public static ContactChannel[] allValues() {
        return new ContactChannel[]{EMAIL, SMS, NONE};
    }
}
