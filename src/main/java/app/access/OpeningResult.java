/*
 * Splits a response into a code byte and an optional payload, and maps the code to an
 * OpeningStatus once, at construction. A byte array gives its first byte as the code and the rest
 * as the payload. Codes 0x04 to 0x06 all map to TIMED_OUT. Code 0x07 and any unknown code map to
 * READER_FAILURE.
 */
package app.access;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

public class OpeningResult {

    private final byte code;
    private final byte[] payload;
    private final OpeningStatus status;

    /**
     * This constructor leaves the payload null, while the array constructor always gives a
     * non-null array.
     */
    public OpeningResult(byte code) {
        this.code = code;
        payload = null;
        status = toStatus(code);
    }

    public OpeningResult(byte[] payload) {
        this.code = firstByte(payload);
        this.payload = tail(payload);
        status = toStatus(code);
    }

    private byte firstByte(byte[] payload) {
        if (payload != null && payload.length > 0) {
            return payload[0];
        }
        // Null or empty input gives code -1, which toStatus maps to READER_FAILURE.
        return (byte) -1;
    }

    private OpeningStatus toStatus(byte code) {
        switch (code) {
            case (byte) 0x01:
                return OpeningStatus.SUCCESS;
            case (byte) 0x02:
                return OpeningStatus.REJECTED;
            case (byte) 0x03:
                return OpeningStatus.READER_ANTI_PASSBACK;
            case (byte) 0x04:
                return OpeningStatus.TIMED_OUT;
            case (byte) 0x05:
                return OpeningStatus.TIMED_OUT;
            case (byte) 0x06:
                return OpeningStatus.TIMED_OUT;
            case (byte) 0x07:
                return OpeningStatus.READER_FAILURE;
            default:
                return OpeningStatus.READER_FAILURE;
        }
    }

    private byte[] tail(byte[] payload) {
        // Starts empty, so inputs of length 0 or 1 give an empty payload; for example {0x01, 0x0A,
        // 0x0B} gives {0x0A, 0x0B}.
        byte[] toReturn = new byte[]{};
        if (payload != null && payload.length > 1) {
            int length = payload.length;
            toReturn = new byte[length - 1];
            int j = 0;
            for (int i = 1; i < length; i++) {
                toReturn[j] = payload[i];
                j++;
            }
        }
        return toReturn;
    }

    /**
     * @return the status
     */
    public OpeningStatus getStatus() {
        return status;
    }

    /**
     * @return the payload (all bytes after the first one)
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * @return the first byte
     */
    public byte getCode() {
        return code;
    }

    /**
     * Checks whether the code is one of the timeout codes.
     *
     * @return true if the code is between 0x04 and 0x06
     */
    public boolean isCodeInRange() {
        // Java bytes are signed, so 0x80 to 0xFF compare as negative and never fall in this range.
        return code <= 0x06 && code >= 4;
    }
}
