/*
 * Parses a received frame whose optional sections are switched on by bits of a flags byte, storing
 * each field in the public fields. Reading starts at offset 8, and one running index moves past
 * each section in a fixed order: header byte, type, flags, payload, counter, sequence, token,
 * checksum and marker. Where a section starts depends on which earlier flag bits are set, so the
 * order of the reads below cannot change without shifting every later offset.
 */
package com.brivono.fs.trframework;

/**
 * Decodes a received frame into its fields.
 */
public final class FrameDecoder {
    // frame fields
    public boolean hasToken;
    public boolean hasCounter;
    public boolean hasChecksum;
    public boolean hasMarker;
    public int flags;
    public int messageType;
    public byte[] payload;
    public int payloadLength;
    public int counter;
    public int sequence;
    public final byte[] token = new byte[2];
    public final byte[] checksum = new byte[4];
    public char marker;
    public byte[] extra;


    public void parse(byte[] buffer) {
        DateTimeUtils.toEpochMillisLocal(2000, 1, 1, 0, 0, 0);
        // The first eight bytes are skipped, so the header byte is read at offset 8.
        int index = 8;

        // header byte, read but not used
        ByteUtils2.readUInt8(buffer, index++);

        // message type
        messageType = ByteUtils2.readInt8(buffer, index++);

        // flags
        flags = ByteUtils2.readUInt8(buffer, index++);

        // payload, length is held in the lowest three flag bits
        payloadLength = flags & 7;
        // The low three bits give a payload length from 0 to 7. For example, flags 0x2B (43 = 32 +
        // 8 + 3) means a 3-byte payload, a counter and a checksum, with no token and no marker.
        if (payloadLength > 0) {
            payload = new byte[payloadLength];
            // The count returned by copyBytes advances the index. With length 0 nothing is
            // allocated, and payload keeps whatever an earlier parse left in it.
            index += ByteUtils2.copyBytes(buffer, index, payload, 0, payloadLength);
        }

        // counter
        hasCounter = ByteUtils2.hasFlag(flags, 8);
        // Bit value 8 selects a 3-byte counter. When that bit is clear, no bytes are consumed and
        // counter keeps its earlier value.
        if (hasCounter) {
            counter = ByteUtils2.readUInt24(1, buffer, index);
            index += 3;
        }

        // sequence
        sequence = ByteUtils2.readUInt24(1, buffer, index);
        // The sequence is read whatever the flags say, and it always consumes three bytes.
        index += 3;

        // token
        hasToken = ByteUtils2.hasFlag(flags, 16);
        if (hasToken) {
            index += ByteUtils2.copyBytes(buffer, index, token, 0, token.length);
        }

        // checksum
        hasChecksum = ByteUtils2.hasFlag(flags, 32);
        // The checksum section takes five bytes: four copied into checksum and one more that is
        // read and skipped.
        if (hasChecksum) {
            index += ByteUtils2.copyBytes(buffer, index, checksum, 0, checksum.length);

            // null terminator
            ByteUtils2.readUInt8(buffer, index++);
        }

        // marker
        hasMarker = ByteUtils2.hasFlag(flags, 64);
        if (hasMarker) {
            // The index is not advanced past the marker byte, so the checks below start counting
            // from the marker itself.
            marker = (char) ByteUtils2.readUInt8(buffer, index);

            if (marker == 'D') {
                int remaining = buffer.length - index;
                // With fewer than four bytes left from the marker on, extra is not assigned by
                // this call.
                if (remaining >= 4) {
                    extra = new byte[remaining - 4];
                    ByteUtils2.copyBytes(buffer, index, extra, 0, extra.length);
                }
            }
            else if (marker == 'A') {
                ByteUtils2.skipBytes(buffer, index, 18);
            }
        }
    }
}
