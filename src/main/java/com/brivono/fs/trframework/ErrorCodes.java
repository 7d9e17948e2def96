package com.brivono.fs.trframework;

/**
 * Connection states of a broker session, in the order a session goes through them; the code
 * stored for a state is its position.
 */
public enum ErrorCodes {
    Disconnected,
    Connecting,
    Connected,
    ServiceDiscovery,
    CharNotificationSetup,
    Authenticating,
    Authenticated,
    ClosingConnection,
    CharNotificationTeardown,
    Disconnecting,
    WaitForRestart;

    public final int code = ordinal();

    public static ErrorCodes fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
