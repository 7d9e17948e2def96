// Plain stand-in for the Seos SDK's ApduResult (the SDK is not served): a response APDU's bytes.
package com.assaabloy.seos.access.apdu;

public class ApduResult {
    public final byte[] data;

    public ApduResult(byte[] data) {
        this.data = data;
    }
}
