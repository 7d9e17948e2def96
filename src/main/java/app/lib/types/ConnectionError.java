/*
 * Four kinds of connection failure (general error, timeout, interface overload and abort by the
 * app), each with a fixed code from 0 to 3. toString gives a readable label for each code, and
 * allValues returns the constants in code order.
 */
package app.lib.types;

public enum ConnectionError {
    GeneralError(0),
    Timeout(1),
    InterfaceOverload(2),
    AbortedByApp(3);


    public final int code;

    private ConnectionError(int code) {
        this.code = code;
    }

    public static ConnectionError[] allValues() {
        return new ConnectionError[]{GeneralError, Timeout, InterfaceOverload, AbortedByApp};
    }

    public String toString() {
        switch (code) {
            case 0:
                return "General Error";
            case 1:
                return "Timeout";
            case 2:
                return "Interface Overload";
            case 3:
                return "Aborted by App";
        }
        return "Unknown Plugin Connection Error " + code;
    }
}
