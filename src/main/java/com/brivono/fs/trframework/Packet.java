package com.brivono.fs.trframework;

/**
 * A fixed-size packet read from a lock: read() keeps the bytes, then parseHeader() and execute()
 * let the subclass decode them.
 */
public abstract class Packet {
    public final int length;
    public byte[] data;

    public Packet(int length) {
        this.length = length;
    }

    /**
     * False when fewer than length bytes arrived or the subclass rejects them.
     */
    public boolean read(byte[] bytes) {
        if (bytes == null || bytes.length < length) {
            return false;
        }
        data = bytes;
        return parseHeader() && execute();
    }

    public boolean parseHeader() {
        return true;
    }

    public boolean execute() {
        return true;
    }
}
