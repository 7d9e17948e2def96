package com.brivono.fs.trframework;

import java.util.ArrayList;

public class FrameBuffer {
    public byte kind;
    public long length;
    public int flags;
    public long offset;
    public String name;
    public BrokerCommand chunkInfo;
    public ArrayList<byte[]> chunks;
    public byte[] header;
    public byte[] payload;
    public byte[] padding;
    public byte[] signature;
    public byte[] trailer;
    public boolean ready;
    public byte[] key;
    public byte[] nonce;
    public boolean cancelled;
    public boolean complete;

    /**
     * ready takes the database default at construction. Every other field keeps its Java default
     * of null, zero or false.
     */
    public FrameBuffer() {
        this.ready = LocalDatabase.getInstance().isReadyByDefault();
        this.cancelled = false;
    }
}
