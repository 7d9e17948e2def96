// Plain stand-in for the Seos SDK's SeosInputStream (the SDK is not served): reads tag-length-value
// objects, a one-byte tag and a BER length (one byte, or 0x81/0x82 and one or two bytes).
package com.assaabloy.seos.access.domain;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class SeosInputStream extends DataInputStream {
    public SeosInputStream(InputStream in) {
        super(in);
    }

    public SeosObject readObject() {
        try {
            int tag = readUnsignedByte();
            int length = readUnsignedByte();
            if (length == 0x81) {
                length = readUnsignedByte();
            } else if (length == 0x82) {
                length = readUnsignedShort();
            } else if (length > 0x7f) {
                throw new EOFException("Unsupported length form " + length);
            }
            byte[] value = new byte[length];
            readFully(value);
            return new SeosObject(tag, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
