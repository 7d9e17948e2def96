/*
 * Reports guest for an empty name or any casing of "guest"; null gives false.
 */
package app.brimeno.ble;

public class GuestUtils {

    public static boolean isGuest(String username) {
        return ("".equals(username) || "guest".equalsIgnoreCase(username));
    }

}
