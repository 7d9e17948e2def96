/*
 * Lists three notification channels, each with a string value equal to its constant name; getAll
 * returns them in declaration order.
 */
package app.protocol;

public enum NotificationChannel2 {
    EMAIL("EMAIL"),
    SMS("SMS"),
    NONE("NONE");

    public String value;

    private NotificationChannel2(String value) {
        this.value = value;
    }


    public static NotificationChannel2[] getAll() {
        return new NotificationChannel2[]{EMAIL, SMS, NONE};
    }
}
