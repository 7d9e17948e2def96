package app.neon.convert;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import app.protocol.ConnectionState;
import app.protocol.KeyInfo2;

/**
 * Plain holder for one BLE reader sighting. Fields are public and are set either directly or
 * through setReaderInfo.
 */
public class ReaderFoundReport implements KeyInfo2 {

  public ConnectionState state;
  public byte[] readerData;
  public int rssi;
  public int channel;
  public boolean secure;
  public long timestamp;
  public UUID readerUuid;
  public BluetoothDevice device;

  /**
   * Every field stays at its default (null state, rssi 0, null UUID) until setReaderInfo is
   * called.
   */
  public ReaderFoundReport() {
  }

  @Override
  public ConnectionState getState() {
    return state;
  }

  /**
   * Gets the Bluetooth device.
   * @return the Bluetooth device
   */
  public BluetoothDevice getDevice() {
    return device;
  }

  /**
   * Sets all known parameters of a discovered BLE TELMEREX reader.
   *
   * @param stateSet         read mode of the reader
   * @param readerDataSet    readerData byte buffer
   * @param rssiSet          RSSI value
   * @param txPowerSet       TX power info during advertising
   * @param isTxPowerKnownSet TX power information state available if true in parameter txPower
   * @param timestampSet     timestamp of data acquisition time
   * @param readerUuidSet    UUID of the discovered reader
   * @param deviceSet        information of a discovered reader
   */
  public void setReaderInfo(final ConnectionState stateSet,
      final byte[] readerDataSet,
      final int rssiSet,
      final int txPowerSet,
      final boolean isTxPowerKnownSet,
      final long timestampSet,
      final UUID readerUuidSet,
      final BluetoothDevice deviceSet) {
    this.state = stateSet;
    // Stores the buffer as given, without copying, and getReaderData returns that same array.
    this.readerData = readerDataSet;
    this.rssi = rssiSet;
    this.channel = txPowerSet;
    this.secure = isTxPowerKnownSet;
    this.timestamp = timestampSet;
    this.readerUuid = readerUuidSet;
    this.device = deviceSet;
  }

  public byte[] getReaderData() {
    return readerData;
  }

  public UUID getReaderUuid() {
    return readerUuid;
  }

  public int getRssi() {
    return rssi;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public int getChannel() {
    return channel;
  }

  @Override
  public String toString() {
    // Only the UUID, RSSI and timestamp are printed; reader data and device are left out.
    final StringBuilder builder = new StringBuilder();

    builder.append("TELMEREX Mobile Reader Found Report, ");
    builder.append("Reader Uuid: ");
    builder.append(getReaderUuid());
    builder.append(" RSSI: ");
    builder.append(getRssi());
    builder.append(" timestamp: ");
    builder.append(getTimestamp());
    return builder.toString();
  }

}
