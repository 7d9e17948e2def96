/*
 * Holds the per-device state of one Bluetooth reader: the device, a threshold, the controlling
 * interface type, unlock and finished flags, a session id and a byte buffer. Its identity is a
 * name-based UUID built from the device address followed by the reader's own UUID bytes. equals
 * and hashCode rest on that value alone, so two instances for the same address and reader bytes
 * match as map keys or set members whatever their other fields hold.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.Charset;
import java.util.UUID;

import app.lib.types.InterfaceType;

/**
 * A TELMEREX Bluetooth reader, identified by a UUID derived from its Bluetooth address
 * and its reader UUID.
 */
public class BluetoothReader {

    public final BluetoothDevice device;
    public int threshold;
    public InterfaceType controller;
    public boolean finished;

    public boolean unlocked;

    public final UUID readerUuid;
    public UUID sessionId;

    public final SyncByteBuffer buffer;

    public BluetoothReader(BluetoothDevice device, byte[] uuid, InterfaceType interfaceType) {
        this.device = device;
        this.threshold = 22;
        this.controller = interfaceType;
        this.finished = false;

        //Generate a UUID from the Bluetooth address and Reader UUID
        byte[] addr = device.getAddress().getBytes(Charset.defaultCharset());
        // Address bytes go first and reader bytes second; swapping the order would produce a
        // different UUID.
        byte[] result = new byte[addr.length + uuid.length];
        System.arraycopy(addr, 0, result, 0, addr.length);
        System.arraycopy(uuid, 0, result, addr.length, uuid.length);

        // nameUUIDFromBytes hashes the combined bytes into a version 3 UUID, so the same address
        // and reader bytes always yield the same readerUuid.
        readerUuid = UUID.nameUUIDFromBytes(result);
        sessionId = UUID.fromString("00000000-0000-0000-0000-000000000000");

        //Init buffer
        buffer = new SyncByteBuffer();
        unlocked = false;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Example: setThreshold(23) stores 22, which is also the constructor's starting value.
     */
    public void setThreshold(int encodedThreshold) {
        //The stored threshold is one less than the encoded value
        this.threshold = encodedThreshold - 1;
    }

    public void setSessionId(UUID sessionId) {
        this.sessionId = sessionId;
    }

    public void setController(InterfaceType controller) {
        this.controller = controller;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    @Override
    public String toString() {
        return "TELMEREX Bluetooth device with Reader UUID " + readerUuid;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof BluetoothReader)) {
            return false;
        } else {
            // Only readerUuid is compared, so sessionId, threshold, unlocked and the other mutable
            // fields never affect equality.
            return o == this || ((BluetoothReader) o).getReaderUuid().equals(this.getReaderUuid());
        }
    }

    public SyncByteBuffer getBuffer() {
        return buffer;
    }

    public InterfaceType getController() {
        return controller;
    }

    public int getThreshold() {
        return threshold;
    }

    @Override
    public int hashCode() {
        // Built from readerUuid alone, which keeps it consistent with equals.
        return 6607 + (readerUuid != null ? readerUuid.hashCode() : 0);
    }

    public UUID getReaderUuid() {
        return readerUuid;
    }

    public UUID getSessionId() {
        return sessionId;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void markFinished() {
        this.finished = true;
    }
}
