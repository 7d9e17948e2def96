package app.bluetooth;

import java.util.Arrays;

/**
 * Two fixed 256-byte buffers, each guarded by its own lock so reads and writes never block each
 * other. Code that touches the public arrays or length fields directly must hold the matching
 * lock.
 */
public class SyncByteBuffer {
    private static final int BUFFER_SIZE = 256;

    public final Object readLock = new Object();
    public final Object writeLock = new Object();

    public final byte[] readBuffer = new byte[BUFFER_SIZE];
    public int readLength = 0;

    public final byte[] writeBuffer = new byte[BUFFER_SIZE];
    public int writeLength = 0;

    public void resetWrite() {
        synchronized (writeLock) {
            writeLength = 0;
        }
    }

    /**
     * Put an array of bytes into the read buffer.
     *
     * @param offset The position to put the bytes in.
     * @param buffer The bytes themselves.
     *
     * @return False if the parameters are invalid.
     */
    public boolean putRead(int offset, byte[] buffer) {
        // Rejects null and any copy ending past 256 bytes. A negative offset makes arraycopy
        // throw, and the catch reports that as false. On success readLength becomes the end of
        // this copy, even if earlier data reached further. Example: offset 10 with 5 bytes gives
        // readLength 15.
        synchronized (readLock) {
            if (buffer == null)
                return false;
            if (offset + buffer.length > BUFFER_SIZE)
                return false;
            
            try {
                System.arraycopy(buffer, 0, readBuffer, offset, buffer.length);
                readLength = offset + buffer.length;
                return true;
            } catch (Exception ex) {
                //The copy failed, report it as invalid.
                return false;
            }
        }
    }

    /**Put an array of bytes into the write buffer. Warning: This will overwrite the entire
     * write buffer contents.
     *
     * @param buffer The bytes to put into the buffer. Max 256 bytes.
     *
     * @return False if buffer long then 256 bytes or a null array, true otherwise.
     */
    public boolean putWrite(byte[] buffer) {
        // Writes from offset 0, so writeLength becomes the new length. Older bytes beyond it stay
        // in the array but fall outside writeLength.
        return putWriteAt(0, buffer);
    }

    /**
     * Get a slice of the read buffer.
     *
     * @param offset The starting position in the buffer.
     * @param count The number of bytes to return. Stop point on the buffer will be offset + count.
     *
     * @return The (possibly truncated, if count is past the end of the buffer) slice or null if
     * the parameters are invalid.
     */
    public byte[] sliceRead(int offset, int count) {
        synchronized (readLock) {
            // The stop point is clamped to readLength. Example: offset 4, count 10 and readLength
            // 8 return 4 bytes.
            if (offset + count > BUFFER_SIZE)
                return null;
            
            int stop = offset + count;
            if (stop > readLength)
                stop = readLength;
            if (stop < offset)
                return null;
            
            return Arrays.copyOfRange(readBuffer, offset, stop);
        }
    }

    /**
     * Put an array of bytes into the write buffer.
     *
     * @param offset The position to put the bytes in.
     * @param buffer The bytes themselves.
     *
     * @return False if offset + buffer.length is longer then buffer array or the buffer is null,
     * true otherwise.
     */
    public boolean putWriteAt(int offset, byte[] buffer) {
        synchronized (writeLock) {
            if (buffer == null)
                return false;
            if (offset + buffer.length > BUFFER_SIZE)
                return false;

            try {
                System.arraycopy(buffer, 0, writeBuffer, offset, buffer.length);
                writeLength = offset + buffer.length;
                return true;
            } catch (Exception ex) {
                //The copy failed, report it as invalid.
                return false;
            }
        }
    }

    /**
     * Read the entire contents of the read buffer array to a dynamically allocated byte array.
     *
     * @return An array of bytes. May be of length 0, if the readLength field is 0, or 256 if the
     * readLength field is 256.
     */
    public byte[] readAll() {
        synchronized (readLock) {
            // sliceRead takes readLock again, which Java monitors allow. Holding the lock here
            // means readLength and the contents come from one state.
            return sliceRead(0, readLength);
        }
    }

    /**
     * Get a slice of the write buffer.
     *
     * @param offset The starting position in the buffer.
     * @param count The number of bytes to return. Stop point on the buffer will be offset + count.
     *
     * @return The (possibly truncated, if count is past the end of the buffer) slice or null if
     * offset + count is past the end of the buffer.
     */
    public byte[] sliceWrite(int offset, int count) {
        synchronized (writeLock) {
            if (offset + count > BUFFER_SIZE)
                return null;
            
            int stop = offset + count;
            if (stop > writeLength)
                stop = writeLength;

            return Arrays.copyOfRange(writeBuffer, offset, stop);
        }
    }

    /**
     * Read the entire contents of the write buffer array to a dynamically allocated byte array.
     *
     * @return An array of bytes. May be of length 0, if the writeLength field is 0, or 256 if
     * the writeLength field is 256.
     */
    public byte[] writtenAll() {
        synchronized (writeLock) {
            // Same pattern as readAll. The reentrant writeLock keeps writeLength and the copied
            // bytes consistent.
            return sliceWrite(0, writeLength);
        }
    }
}
