package app.ble;

import android.bluetooth.BluetoothDevice;
import android.util.SparseArray;

import app.bluetooth2.BluetoothService;

import app.lib.types.InterfaceType;

import ble.state.BleLibState;
import ble.state.DisconnectReason;

import java.util.UUID;

/**
 * BLE controller callback
 */
public interface BleCallback {

	/**
	 * notifies a change of BLE states
	 *
	 * @param iFaceType Interface Type
	 * @param newState  New State
	 */
	public void onStateChanged(InterfaceType iFaceType, BleLibState newState);

	/**
	 * notifies the state change of a ble service
	 *
	 * @param controller Session that changed
	 * @param isEnabled  New State
	 */
	public void onSessionStateChanged(BluetoothService controller, boolean isEnabled);

	/**
	 * encrypts the provided data
	 *
	 * @param controller Converter
	 * @param request    Data that has to be encrypted
	 * @param receiver   Receiver of the buffer data
	 * @return encrypted data
	 */
	public byte[] encryptData(BluetoothService controller, byte[] request, UUID receiver);

	/**
	 * callback to send data
	 *
	 * @param controller Session of the data
	 * @param data       Data to send
	 * @param receiver   Receiver of the buffer data
	 */
	public void sendData(BluetoothService controller, byte[] data, UUID receiver);

	/**
	 * notifies about an error
	 *
	 * @param receiver     Receiver ID
	 * @param errorType    Error Type
	 * @param errorMessage Error Message
	 */
	public void onErrorReported(UUID receiver, InterfaceType iFaceType, DisconnectReason errorType, String errorMessage);

	/**
	 * called whenever a device receives a scan
	 *
	 * @param iFaceType  Interface Type
	 * @param scanData   ScanData Data
	 * @param connectable advertising Mode
	 * @param timeStamp  TimeStamp of Advertise
	 * @param rssi       Rssi of Advertise
	 * @param txPower    Transmission Power
	 * @param advId      Advertising ID
	 */
	public void onScanResultReceived(InterfaceType iFaceType, SparseArray scanData, boolean connectable, long timeStamp, int rssi, int txPower, UUID advId, BluetoothDevice device);

	/**
	 * called once a connection started
	 *
	 * @param issuerId  Sender ID
	 * @param iFaceType Interface Type
	 */
	public void onRoleStarted(UUID issuerId, InterfaceType iFaceType);

	/**
	 * called once stopped
	 *
	 * @param sender    Sender ID
	 * @param iFaceType Interface Type
	 */
	public void onRoleStopped(UUID sender, InterfaceType iFaceType);

	/**
	 * called when a session is ready
	 *
	 * @param service Session
	 */
	void onSessionAdded(BluetoothService service);

}
