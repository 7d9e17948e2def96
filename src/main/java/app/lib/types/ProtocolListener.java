/*
 * Callbacks from a library to the protocol layer, keyed by library source, request id and
 * addressing mode. They cover an incoming check that returns a boolean, data received and sent,
 * state changes, disconnects, aborts and timeouts.
 */
package app.lib.types;

import java.util.UUID;

public interface ProtocolListener {
    boolean handleIncoming(LibSource source, long id, AddressingMode mode, UUID uuid);

    void onDataReceived(LibSource source, long id, AddressingMode mode, byte[] data, UUID uuid);

    void onDataSent(LibSource source, long id, AddressingMode mode, byte[] data, UUID uuid);

    void onStateChanged(LibSource source, LibState state);

    void onDisconnect(LibSource source, UUID uuid);

    void onAbort(LibSource source, long id, AddressingMode mode);

    void onTimeout(LibSource source, long id, AddressingMode mode);
}
