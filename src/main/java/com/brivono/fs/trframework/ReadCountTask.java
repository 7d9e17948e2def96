/*
 * Packet whose execute stores ByteUtils2.bytesToInt(1, data, 0) in value and returns true.
 */
package com.brivono.fs.trframework;

public class ReadCountTask extends Packet {
    public int value;
	public ReadCountTask() { super(2); }
    @Override public boolean execute() {
        value = ByteUtils2.bytesToInt(1, data, 0);
        return true;
    }
    public ReadCountTask(int type) { super(type); }
}
