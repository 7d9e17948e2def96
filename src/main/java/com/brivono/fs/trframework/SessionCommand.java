package com.brivono.fs.trframework;

/**
 * What the app asked a broker session for: only connect, authenticate, update the device clock, or
 * open. Authenticating and opening need the user's PIN.
 */
public enum SessionCommand {
    Connect,
    Authenticate,
    UpdateRtc,
    RequestOpen;

    public boolean requiresPinCode() {
        return this == Authenticate || this == RequestOpen;
    }
}
