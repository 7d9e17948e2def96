package app.model;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * Represents a reader found during a scan, including its mode
 * <ul>
 * <li>{@link ScanResult2.ReaderMode#CONNECTABLE}</li>
 * <li>{@link ScanResult2.ReaderMode#SLEEP}</li>
 * </ul>
 */
public final class ScanResult2 {
    /**
     * Fields are public and can be reassigned after construction.
     */
    public BluetoothDevice device;
    public ReaderMode readerMode;
    public UUID uuid;
    public int rssi;
    public byte[] data;
    public int txPower;
    /**
     * The constructor always overwrites this default, based on txPower.
     */
    public boolean txPowerKnown = true;
    public long timestamp;

    /**
     * Returns the bluetooth device object from an Android API
     *
     * @return the object as {@link BluetoothDevice}
     */
    public BluetoothDevice getDevice() {
        return this.device;
    }

    /**
     * Returns the mode of the found reader
     *
     * @return the mode as {@link ReaderMode}
     */
    public ReaderMode getReaderMode() {
        return this.readerMode;
    }

    /**
     * Returns the data in byte format
     *
     * @return the data as byte[]
     */
    public byte[] getData() {
        // Returns a copy, so callers cannot change the stored bytes.
        return this.data.clone();
    }

    /**
     * Returns the signal strength in dBm
     *
     * @return the rssi value as int
     */
    public int getRssi() {
        return this.rssi;
    }

    /**
     * Returns the UUID
     *
     * @return the UUID object {@link UUID}
     */
    public UUID getUuid() {
        return this.uuid;
    }

    /**
     * Returns the timestamp
     *
     * @return the value as long
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the transmission power of the reader in dBm
     *
     * @return the transmission power as int
     */
    public int getTxPower() {
        // Meaningful only when isTxPowerKnown is true. Otherwise it is Integer.MIN_VALUE.
        return this.txPower;
    }

    /**
     * Indicates if the transmission power is known
     *
     * @return the value as boolean
     */
    public boolean isTxPowerKnown() {
        return this.txPowerKnown;
    }


    /**
     * Creates a new scanResult
     *
     * @param readerMode readerMode
     * @param data       data
     * @param rssi       rssi
     * @param txPower    txPower
     * @param timestamp  timestamp
     * @param uuid       uuid
     * @param device     device
     */
    public ScanResult2(ReaderMode readerMode, byte[] data, int rssi, int txPower, long timestamp, UUID uuid, BluetoothDevice device) {
        this.readerMode = readerMode;
        // Keeps a copy of the caller's array. A null data argument throws NullPointerException
        // here.
        this.data = data.clone();
        this.rssi = rssi;
        this.txPower = txPower;
        this.timestamp = timestamp;
        this.uuid = uuid;
        this.device = device;
        // Integer.MIN_VALUE marks an unknown transmit power. txPower still holds that value, so
        // check isTxPowerKnown before using it.
        if (txPower == -2147483648) {
            this.txPowerKnown = false;
        } else {
            this.txPowerKnown = true;
        }
    }


    /**
     * Returns a default log output of information
     *
     * @return the string of found reader information
     */
    @Override
    public String toString() {
        // The log text leaves out mode, data, device and transmit power.
        StringBuffer toString = new StringBuffer();
        toString.append("SDK Reader found");
        toString.append(" report sender: ");
        toString.append(this.uuid);
        toString.append(", rssi: ");
        toString.append(this.rssi);
        toString.append(" timestamp:");
        toString.append(this.timestamp);
        return toString.toString();
    }


    /**
     * Represents the mode of found reader
     */
    public enum ReaderMode {
        /**
         * The reader is connectable
         */
        CONNECTABLE(0),
        /**
         * The reader is in sleep mode
         */
        SLEEP(1);
        /**
         * The code for the reader mode
         */
        public int code;

        /**
         * Creates a new ReaderMode with the given code
         *
         * @param code code
         */
        private ReaderMode(int code) {
            // code is the numeric form of the mode. CONNECTABLE is 0 and SLEEP is 1.
            this.code = code;
        }

        /**
         * Returns a list of all reader modes
         *
         * @return the array of {@link #CONNECTABLE} and {@link #SLEEP}
         */
        public static ReaderMode[] allValues() {
            // Lists the same constants as values(), in declaration order.
            return new ReaderMode[]{CONNECTABLE, SLEEP};
        }
    }
}
