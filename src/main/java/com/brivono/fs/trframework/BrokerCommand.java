/*
 * Builds an outgoing broker command in a growable byte buffer. writePos marks where the written
 * bytes end. Each write method calls ensureCapacity first, then advances writePos by the count the
 * ByteUtils2 helper returns, and data() copies only that written prefix. The code constructors
 * write the command id as the first byte, while the raw constructor wraps bytes that are already
 * encoded and takes the id from their first byte.
 */
package com.brivono.fs.trframework;

/**
 * {@code BrokerCommand} is responsible for storing information about a command destined for the tr Broker.
 *
 */
public class BrokerCommand {
    public byte[] buffer;
    public int ackErrorId;
    public int commandId;

    public int writePos = 0;

    public BrokerCommand(CommandCode commandCode) {
        this(commandCode, commandCode);
    }

    public void writeByte(byte value) {
        ensureCapacity(1);
        writePos += ByteUtils2.putByte(buffer, writePos, value);
    }

    public void writeInt(int value) {
        // Only one byte of room is reserved, matching the single-byte putUInt8 write.
        ensureCapacity(1);
        writePos += ByteUtils2.putUInt8(buffer, writePos, value);
    }

    public void writeBytes(byte[] data) {
        ensureCapacity(data.length);
        writePos += ByteUtils2.copyBytes(data, 0, buffer, writePos, data.length);
    }

    public byte[] data() {
        byte[] out = null;
        try {
            out = ByteArrayUtil.copyRange(buffer, 0, writePos);
        } catch (Exception ex) {
            Logger2.logException(BrokerCommand.class, "data", ex);
        }

        // Callers never receive null: a failed or null copy becomes an empty array.
        if (out == null)
            out = new byte[] {};
        return out;
    }

    public final void ensureCapacity(int capacity) {
        // Grows by doubling, or to the needed size if larger, copying only the bytes written so far.
        if (writePos + capacity > buffer.length) {
            // For example, with 1020 bytes written in a 1024-byte buffer, a 10-byte request grows
            // it to max(2048, 1030) = 2048.
            byte[] newBuffer = new byte[Math.max(buffer.length * 2, writePos + capacity)];
            ByteUtils2.copyBytes(buffer, 0, newBuffer, 0, writePos);
            buffer = newBuffer;
        }
    }

    public BrokerCommand(CommandCode commandId, CommandCode errorCode) {
        this.buffer = new byte[1024];
        this.commandId = commandId.value;
        this.ackErrorId = errorCode.value;
        writeInt(this.commandId);

        Logger2.debug(BrokerCommand.class, "ctor", "Creating broker command, commandId: " + commandId +
                ", ackErrorId: " + errorCode);
    }

    public BrokerCommand(byte[] data) {
        Logger2.debug(BrokerCommand.class, "ctor", "Creating raw broker command: " + HexUtil.bytesToHex(data));

        this.buffer = ByteArrayUtil.copyBytes(data);
        // Null or empty input leaves commandId, ackErrorId and writePos at 0.
        if (this.buffer != null && this.buffer.length > 0) {
            this.commandId = buffer[0];
            this.ackErrorId = commandId;
            this.writePos = buffer.length;
        }
    }
}
