package com.brivono.fs.trframework;

import java.util.ArrayList;

public class FrameBuffer {
    public byte clockTicksToAdjust;
    public long kPinAddress;
    public int encryptionMode;
    public long rtcUpdatedAt;
    public String pinCode;
    public BrokerCommand lastCommand;
    public ArrayList<byte[]> authCookies;
    public byte[] kPin;
    public byte[] encryptedKPin;
    public byte[] pdaEncryptionKey;
    public byte[] obtainKeyHash;
    public byte[] rtcCookie;
    public boolean trustKeyTime;
    public byte[] iv;
    public byte[] sessionNonce;
    public boolean messageTimeoutSent;
    public boolean encryptionEnabled;

    /**
     * trustKeyTime takes the database default at construction. Every other field keeps its Java
     * default of null, zero or false.
     */
    public FrameBuffer() {
        this.trustKeyTime = AppConfig.getInstance().hasTrustKeyTime();
        this.messageTimeoutSent = false;
    }
}
