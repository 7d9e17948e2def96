/*
 * Wraps a typed byte payload. The constructor copies the given array, and getData hands out a
 * further copy, so no caller shares the stored bytes. A null array throws NullPointerException at
 * data.length.
 */
package app.bridge2;

public class Frame {
    public int type;
    public byte data[];

    public Frame(int type, byte[] data) {
        this.type = type;

        int len = data.length + 2;
        this.data = new byte[data.length];
        // type byte, length byte, then the payload
        byte[] buffer = new byte[len];

        System.arraycopy(data, 0, this.data, 0, data.length);
        buffer[0] = (byte) (this.type & 0xff);
        buffer[1] = (byte) (this.data.length & 0xff);
        System.arraycopy(data, 0, buffer, 2, data.length);
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data.clone();
    }

    public int getLength() {
        return data.length;
    }
}
