/*
 * Lists two connection states, each with a numeric code; getAll returns them in declaration order
 * as a new array.
 */
package app.protocol;

public enum ConnectionState {
    CONNECTABLE(0),
    SLEEP(1);
    public int code;

    private ConnectionState(int code) {
        this.code = code;
    }

    public static ConnectionState[] getAll() {
        return new ConnectionState[] {ConnectionState.CONNECTABLE, ConnectionState.SLEEP};
    }
}
