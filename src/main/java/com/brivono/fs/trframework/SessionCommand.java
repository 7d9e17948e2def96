package com.brivono.fs.trframework;

/**
 * What the app asked a broker session for: only connect, authenticate, update the device clock, or
 * open.
 */
public enum SessionCommand {
    Connect,
    Authenticate,
    UpdateRtc,
    RequestOpen
}
