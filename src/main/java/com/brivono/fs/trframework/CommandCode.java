package com.brivono.fs.trframework;

/**
 * Commands the session sends to a broker (the lock), numbered in the order a session sends them:
 * the lock firmware is not part of this program, so these numbers stand in for its own.
 */
public enum CommandCode {
    StartConnection(1),
    SendConfiguration(2),
    SendIdentity(3),
    ObtainKey(4),
    ObtainKeyAuthorize(5),
    ObtainKeyExecute(6),
    CloseConnection(7);

    public final int value;

    CommandCode(int value) {
        this.value = value;
    }
}
