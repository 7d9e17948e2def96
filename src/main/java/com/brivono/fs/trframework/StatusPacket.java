/*
 * Splits the header bytes into a timestamp, the payload type from byte 4 and a signed error code
 * from byte 5.
 */
package com.brivono.fs.trframework;

public class StatusPacket extends Packet {
	public StatusPacket() {
		super(6);
	}

	public long timestampMs;
	public int payloadType;
	public int errorCode;

	@Override
	public boolean parseHeader() {
		timestampMs = ByteUtils2.readUInt32(1, data, 0);
		payloadType = ByteUtils2.readUInt8(data, 4);
		errorCode = ByteUtils2.readInt8(data, 5);
		return true;
	}
}
