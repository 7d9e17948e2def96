// Plain stand-in for the Seos SDK's StatusWord (the SDK is not served): the ISO 7816 status words
// that its sessions name; any other code reads as UNKNOWN.
package com.assaabloy.seos.access.apdu;

public enum StatusWord {
    NO_ERROR(0x9000),
    FILE_NOT_FOUND(0x6a82),
    UNKNOWN(0x6f00);

    private final int code;

    StatusWord(int code) {
        this.code = code;
    }

    public static StatusWord of(int sw1, int sw2) {
        int code = (sw1 & 0xff) << 8 | (sw2 & 0xff);
        for (StatusWord word : values()) {
            if (word.code == code) {
                return word;
            }
        }
        return UNKNOWN;
    }

    public byte[] toBytes() {
        return new byte[]{(byte) (code >> 8), (byte) code};
    }
}
