// Plain stand-in for the lock-reader SDK's OpeningResult (the SDK is not served): the SDK's own
// app.access.OpeningResult parses the reader's reply; this is its API face.
package com.assaabloy.mobilekeys.api.ble;

public class OpeningResult extends app.access.OpeningResult {
    public OpeningResult(byte[] reply) {
        super(reply);
    }

    public OpeningStatus getOpeningStatus() {
        return getStatus();
    }

    public byte[] getStatusPayload() {
        return getPayload();
    }
}
