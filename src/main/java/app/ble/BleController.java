package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import app.ble.server.BleGattServer;
import app.ble.server.GattRequestHandler;
import app.syritro.SyriTroManager;
import app.syritro.SessionListener;
import app.bluetooth.BluetoothReader;
import app.bluetooth.SyncByteBuffer;
import app.bluetooth2.BluetoothService;
import app.bluetooth2.ServiceRegistry;
import app.lib.types.AddressingMode;
import app.lib.types.ConnectionError;
import app.lib.types.InterfaceType;

import ble.state.BleLibState;
import ble.state.BleServiceState;
import ble.state.BluetoothState;
import ble.state.DisconnectReason;

import app.ble.role.CentralListener;
import app.ble.role.CentralRole;
import app.ble.role.PeripheralListener;
import app.ble.role.PeripheralRole;

import com.telmerex.mobile.sdk.exception.SdkException;

import java.util.UUID;

/**
 * BLE Controller Class - simplifies access to BLE features.
 */
public class BleController implements GattRequestHandler, SessionListener, PeripheralListener, CentralListener {

	/**
	 * application context
	 */
	public Context context;

	/**
	 * callback interface
	 */
	public BleCallback callback;

	/**
	 * BLE Peripheral Role
	 */
	public PeripheralRole peripheralRole;

	/**
	 * BLE Central Role
	 */
	public CentralRole centralRole;

	public BluetoothManager bluetoothManager;
	public BluetoothAdapter bluetoothAdapter;
	public BluetoothState adapterState;
	public boolean offlineMode;

	public BleGattServer bleSupport;
	public int lastAdapterState;

	public SyriTroManager advertiser;

	public int slotCount;
	public boolean leSupported;

	public ServiceRegistry sessionManager;

	public UUID centralId;
	public UUID peripheralId;
	public UUID serviceUuid;


	/**
	 * default constructor
	 */
	public BleController() {

	}

	/**
	 * initializes the BLE
	 *
	 * @param context     Application Context
	 * @param callback    Callback
	 * @param pkg         Package data
	 * @param offlineMode flag indicating whether the SDK is in offline mode
	 * @throws SdkException
	 */
	public void initialize(Context context, BleCallback callback, byte[] pkg, boolean offlineMode) throws SdkException {
		unregisterStateReceiver();
		this.context = context;
		this.callback = callback;
		this.offlineMode = offlineMode;

		// Starts outside every adapter state constant, so the first updateAdapterState call never
		// matches and always maps the current state.
		lastAdapterState = Integer.MAX_VALUE;
		adapterState = BluetoothState.Unknown;
		slotCount = 3;

		// Any failure in this block, including the SdkException thrown for a missing manager, is
		// rethrown wrapped as a GeneralError SdkException.
		try {

			initUuids();

			// check whether this device supports bluetooth
			bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				throw new SdkException(ConnectionError.GeneralError, "No Bluetooth Support found");
			}

			bleSupport = new BleGattServer();
			bleSupport.init(this.context, bluetoothManager, this);

			// get Bluetooth adapter instance
			bluetoothAdapter = bluetoothManager.getAdapter();

			// The registry, session manager and both roles must exist before any adapter state is
			// set below. STATE_ON reaches sessionManager through startIfReady, and STATE_OFF
			// reaches the roles through suspendSessions.
			sessionManager = new ServiceRegistry(this, bleSupport);
			advertiser = new SyriTroManager(bleSupport, pkg, this);

			// create roles
			peripheralRole = new PeripheralRole();
			peripheralRole.init(bluetoothAdapter, this, this.offlineMode, peripheralId, slotCount);
			centralRole = new CentralRole();
			// serviceUuid, centralId and peripheralId come from initUuids above, so that call must
			// stay first.
			centralRole.init(bluetoothAdapter, this, this.offlineMode, serviceUuid, centralId);

			if (this.offlineMode) {
				// initialize return current adapter state, which is off by default
				setAdapterState(BluetoothState.Off);
			} else {
				// check for BLE support
				leSupported = checkBleSupport();
				// checkBleSupport reads bluetoothManager and bluetoothAdapter, so it must run
				// after both are assigned.
				if (!leSupported) {
					// set adapter to not supported
					setAdapterState(BluetoothState.NotSupported);
				} else {
					// update adapter state, if BLE is supported
					updateAdapterState();
				}
			}

		} catch (Exception e) {
			throw new SdkException(ConnectionError.GeneralError, e);
		}

		// register receiver
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		// The receiver is registered only when initialization finished without an exception.
		this.context.registerReceiver(stateReceiver, filter);
	}

	/**
	 * stop BLE activities
	 */
	public void stop() {
		stopSessions();
	}

	/**
	 * unregisters the adapter state receiver, if it is registered
	 */
	private void unregisterStateReceiver() {
		if (context == null) {
			return;
		}
		try {
			context.unregisterReceiver(stateReceiver);
		} catch (IllegalArgumentException e) {
			// receiver was not registered
		}
	}

	/**
	 * creates a BLE connection service
	 *
	 * @param sessionId       Session Id
	 * @param iFaceType       Interface Type
	 * @param addressingMode  Addressing Mode
	 * @return success flag
	 * @throws SdkException
	 */
	public boolean createSession(long sessionId, InterfaceType iFaceType, AddressingMode addressingMode) throws SdkException {
		return registerSession(new BluetoothService(sessionId, iFaceType, addressingMode));
	}

	/**
	 * Unlike createSession, this skips the central overload check, never throws, and goes through
	 * addSession.
	 */
	public boolean createSessionQuietly(long sessionId, InterfaceType iFaceType, AddressingMode addressingMode) {
		return addSession(new BluetoothService(sessionId, iFaceType, addressingMode));
	}

	/**
	 * determines, whether the device is known
	 * and notifies the corresponding UUID when required.
	 *
	 * @param device ScanData Device
	 * @return success flag
	 */
	public boolean isDeviceKnown(BluetoothDevice device, int rssi) {
		return advertiser.startRequest(device, rssi);
	}

	/**
	 * determines, whether this UUID is known and
	 * completes the corresponding request.
	 *
	 * @param deviceUuid Device UUID
	 * @return success flag
	 */
	public boolean isUuidKnown(UUID deviceUuid) {
		return advertiser.completeRequest(deviceUuid);
	}

	/**
	 * determines whether the device supports BLE
	 *
	 * @return success flag
	 */
	public boolean isLeSupported() {
		return leSupported;
	}

	/**
	 * determines, whether converters are ready
	 *
	 * @param type Converter Type
	 * @return success flag
	 */
	public boolean isTransportReady(InterfaceType type) {
		// check, whether le was supported upon initialization
		if (!leSupported) {
			return false;
		}
		// Only the two BLE interface types can be ready; any other type yields false.
		switch (type) {
			case BLE_Central:
				return centralRole.isReady();
			case BLE_Peripheral:
				return peripheralRole.isReady();
		}
		return false;
	}

	/**
	 * Add Converter Class
	 *
	 * @param service Service
	 * @return success flag
	 */
	public final boolean addSession(BluetoothService service) {

		// disable service if required
		if (!sessionManager.disableService(service)) {
			return false;
		}

		// restart role if required
		refreshTransport(service.getInterfaceType());

		return true;
	}

	/**
	 * Register Converter
	 *
	 * @param newService Service
	 * @throws SdkException
	 */
	public final boolean registerSession(BluetoothService newService) throws SdkException {
		// The adapter state is sampled before the overload check and passed on to registerService.
		boolean adapterReady = isAdapterOn();

		// check that we are not overloading request queues
		if (newService.getInterfaceType() == InterfaceType.BLE_Central)
			if (centralRole.isOverloaded())
				throw new SdkException(ConnectionError.InterfaceOverload);

		return sessionManager.registerService(newService, adapterReady);
	}

	/**
	 * updates the adapter state after the adapter state has changed
	 */
	public final void updateAdapterState() {

		// get current adapter state
		int adapterState = bluetoothAdapter.getState();

		// abort when adapter state has not changed in the state machine
		if (adapterState == lastAdapterState) {
			return;
		}

		// get adapter state
		lastAdapterState = adapterState;
		switch (adapterState) {
			case BluetoothAdapter.STATE_TURNING_ON:
				setAdapterState(BluetoothState.TurningOn);
				break;
			case BluetoothAdapter.STATE_ON:
				setAdapterState(BluetoothState.On);
				// Must follow setAdapterState(On): that call opens the GATT server, and
				// startIfReady does nothing unless the server is open.
				startIfReady();
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				setAdapterState(BluetoothState.TurningOff);
				break;
			case BluetoothAdapter.STATE_OFF:
				// Must precede setAdapterState(Off): that call closes the server, after which
				// refreshTransport returns early and the roles would never be stopped.
				suspendSessions();
				setAdapterState(BluetoothState.Off);
				break;
			default:
				setAdapterState(BluetoothState.Unknown);
				break;
		}

	}

	/**
	 * sets the current state of the BLE Adapter
	 *
	 * @param state adapter state
	 */
	public final void setAdapterState(BluetoothState state) {
		// set adapter state
		adapterState = state;

		// create library call
		BleLibState libState = BleLibState.Unknown;
		// TurningOn, TurningOff and Unknown map to no library state, so the field is updated but
		// nothing is reported.
		switch (adapterState) {
			case NotAuthorized:
				libState = BleLibState.NotAuthorized;
				break;
			case NotSupported:
				libState = BleLibState.NotSupported;
				break;
			case On:
				// If the GATT server cannot be opened, the adapter is reported as NotSupported
				// even though it is on.
				if (bleSupport.open())
					libState = BleLibState.InitDone;
				else
					libState = BleLibState.NotSupported;
				break;
			case Off:
				bleSupport.closeServer();
				libState = BleLibState.NotActivated;
				break;
			default:
				break;
		}

		if (libState == BleLibState.Unknown) {
			return;
		}

		// Both roles always receive the same library state.
		notifyRoleState(InterfaceType.BLE_Peripheral, libState);
		notifyRoleState(InterfaceType.BLE_Central, libState);
	}

	/**
	 * broadcast receiver to receive the adapter state changed intention
	 */
	public final BroadcastReceiver stateReceiver =
			new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent == null)
						return;
					String receivedAction = intent.getAction();
					if (receivedAction == null) {
						return;
					}
					if (receivedAction.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
						updateAdapterState();
					}
				}
			};

	/**
	 * checks whether that device has BLE capabilities
	 *
	 * @return true, when BLE is supported and false otherwise
	 */
	public final boolean checkBleSupport() {
		// check for BLE support
		boolean supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		// The result is true when an adapter exists and either the LE feature is present or a
		// manager was obtained.
		supported = supported || (bluetoothManager != null);

		// check for adapter availability, otherwise library
		// will not work
		return bluetoothAdapter != null && supported;
	}

	/**
	 * checks, whether the adapter is on
	 *
	 * @return success flag
	 */
	public final boolean isAdapterOn() {
		return adapterState == BluetoothState.On;
	}

	/**
	 * start sessions for all known services, if all
	 * prerequisites are met.
	 */
	public final void startIfReady() {

		if (!isAdapterOn()) {
			return;
		}

		if (!bleSupport.isOpen()) {
			return;
		}

		// Resumes pending services only once the adapter is on and the server is open.
		sessionManager.resumePending();
	}

	/**
	 * stop sessions
	 */
	public final void stopSessions() {
		// Disables every service, then refreshes both roles so that a role with no enabled service
		// is stopped.
		sessionManager.disableAll();
		refreshTransport(InterfaceType.BLE_Peripheral);
		refreshTransport(InterfaceType.BLE_Central);
	}

	/**
	 * suspends the current sessions
	 */
	public final void suspendSessions() {
		// Unlike stopSessions, this touches only enabled services.
		sessionManager.suspendEnabled();
		refreshTransport(InterfaceType.BLE_Peripheral);
		refreshTransport(InterfaceType.BLE_Central);
	}

	/**
	 * generates predefined Bluetooth UUIDs
	 */
	public final void initUuids() {
		this.centralId = BluetoothService.createUuid(0L, InterfaceType.BLE_Central, AddressingMode.ProjectIdMode);
		// The low 16 bits go into the fixed base UUID; for example, 0x12345 is masked to 0x2345
		// and gives "00002345-0000-1000-8000-00805F9B34FB".
		this.serviceUuid = toBluetoothUuid(64791);
		this.peripheralId = BluetoothService.createUuid(0L, InterfaceType.BLE_Peripheral, AddressingMode.ProjectIdMode);
	}

	/**
	 * Restarts the Peripheral and Central, either enabling or disabling advertising and scanning
	 *
	 * @param type Interface Type
	 */
	public final void refreshTransport(InterfaceType type) {

		// With the server closed, the roles are left exactly as they are.
		if (!bleSupport.isOpen()) {
			return;
		}

		// A role runs while at least one enabled service of its type exists and is stopped
		// otherwise; other types are ignored.
		if (sessionManager.hasEnabledService(type)) {
			// enable roles
			if (type == InterfaceType.BLE_Peripheral) {
				peripheralRole.start();
			} else if (type == InterfaceType.BLE_Central) {
				centralRole.start();
			}
		} else {
			// disable roles
			if (type == InterfaceType.BLE_Peripheral) {
				peripheralRole.stop();
			} else if (type == InterfaceType.BLE_Central) {
				centralRole.stop();
			}
		}
	}

	/**
	 * creates a Bluetooth UUID from a BTLE ID
	 *
	 * @param btleId BTLE ID
	 * @return UUID Representation of the ID
	 */
	public final UUID toBluetoothUuid(int btleId) {
		try {
			String uuidString = String.format("0000%04X-0000-1000-8000-00805F9B34FB", btleId & 0xFFFF);
			return UUID.fromString(uuidString);
		} catch (Exception e) {
			// Callers receive null instead of an exception.
			return null;
		}
	}

	/**
	 * notifies state changes
	 *
	 * @param type     Interface Type
	 * @param newState New State
	 */
	public final void notifyRoleState(InterfaceType type, BleLibState newState) {
		callback.onStateChanged(type, newState);
	}

	@Override
	public void onScanResult(BluetoothDevice device, boolean connectable, SparseArray scanData, int rssi, int lastConnectType, long timestamp) {
		// Scan results that yield no request are dropped silently.
		BluetoothReader scanResult = advertiser.createRequest(device, InterfaceType.BLE_Central);
		if (scanResult == null)
			return;

		// verify, whether any active device has the same device
		if (advertiser.isActiveDevice(device)) {
			// A device that is already active is re-verified and is not reported as a new scan
			// result.
			advertiser.verifyActive(device);
		} else {
			callback.onScanResultReceived(scanResult.getController(), scanData, connectable, timestamp, rssi, lastConnectType, scanResult.getReaderUuid(), device);
		}
	}

	@Override
	public byte[] readValue(BluetoothReader cReaderClient, int offset) {
		try {

			// try to find session
			BluetoothService cController = sessionManager.getService(cReaderClient.getSessionId());
			// Returning null covers a missing session, a session that is not Enabled, and any
			// exception.
			if (cController == null) {
				return null;
			}

			// check state - should always be true
			if (cController.getState() != BleServiceState.Enabled) {
				return null;
			}

			// Returns the slice of the write buffer that starts at the offset, sized by the
			// threshold taken from the MTU in setMtu.
			return cReaderClient.getBuffer().sliceWrite(offset, cReaderClient.getThreshold());

		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean handleWrite(BluetoothReader client, int offset, byte[] value, boolean responseNeeded) {

		try {
			// try to find session
			BluetoothService cController = sessionManager.getService(client.getSessionId());
			if (cController == null) {
				return false;
			}

			// check state - should always be true
			if (cController.getState() != BleServiceState.Enabled) {
				return false;
			}

			// set controller type
			client.setController(cController.getInterfaceType());

			// read client buffer
			SyncByteBuffer buffer = client.getBuffer();
			// A null value skips buffering but still allows the final encryption step.
			if (value != null) {
				if (!buffer.putRead(offset, value)) {
					return false;
				}
			}

			// client has sent all data, start encrypting
			if (responseNeeded) {

				// get all read bytes
				byte[] data = buffer.readAll();

				// try to encrypt
				data = callback.encryptData(cController, data, client.getReaderUuid());
				// If encryptData returns null, the write fails.
				if (data == null) {
					return false;
				}

				// set write buffer
				if (!buffer.putWrite(data)) {
					return false;
				}
			}

			// notify client
			return true;

		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void finishRead(BluetoothReader client) {

		// try to find session
		BluetoothService cController = sessionManager.getService(client.getSessionId());
		if (cController == null) {
			return;
		}

		// get all data to write
		byte[] outgoingData = client.getBuffer().writtenAll();
		client.getBuffer().resetWrite();

		// notify session request
		callback.sendData(cController, outgoingData, client.getReaderUuid());
	}

	@Override
	public void setMtu(BluetoothDevice device, int mtu) {
		BluetoothReader request = advertiser.findRequest(device);
		if (request == null)
			return;

		// The negotiated MTU is stored unchanged as the slice threshold. An unknown device is
		// ignored.
		request.setThreshold(mtu);
	}

	@Override
	public BluetoothReader findClient(BluetoothDevice device) {
		return advertiser.findRequest(device);
	}

	@Override
	public void onConnected(BluetoothReader server) {
		callback.onRoleStarted(server.getReaderUuid(), server.getController());
	}

	@Override
	public void onDisconnected(BluetoothReader bluetoothReader) {
		callback.onRoleStopped(bluetoothReader.getReaderUuid(), bluetoothReader.getController());
	}

	@Override
	public void onError(BluetoothReader devicePairing, DisconnectReason error, String address) {
		// Errors are always attributed to the central role.
		callback.onErrorReported(devicePairing.getReaderUuid(), InterfaceType.BLE_Central, error, address);
	}

	@Override
	public void notifyServiceAdded(UUID sessionId, boolean newService) {
		BluetoothService claySession = sessionManager.getService(sessionId);
		// A missing session forces newService to false, and the callback then receives a null
		// session.
		if (claySession == null) {
			newService = false;
		}

		// change state
		if (newService) {
			claySession.setState(BleServiceState.Enabled);
		}

		callback.onSessionStateChanged(claySession, newService);

		// perform a restart of the BLE, since this may have an influence
		if (newService)
			refreshTransport(claySession.getInterfaceType());
	}

	public void onSessionReady(BluetoothService cController, boolean active) {
		callback.onSessionAdded(cController);
	}

	@Override
	public void setCentralState(boolean initialized) {
		InterfaceType role = InterfaceType.BLE_Central;
		BleLibState state = initialized ? BleLibState.Idle : BleLibState.GeneralError;
		// Any central state change clears the advertiser's requests before the state is reported.
		advertiser.reset();
		notifyRoleState(role, state);
	}

	@Override
	public void setCentralScanning(boolean scanning) {
		InterfaceType role = InterfaceType.BLE_Central;
		// Scanning stopping is reported as GeneralError, not Idle.
		BleLibState state = scanning ? BleLibState.Scanning : BleLibState.GeneralError;
		notifyRoleState(role, state);
	}

	@Override
	public void setPeripheralIdle() {
		InterfaceType role = InterfaceType.BLE_Peripheral;
		BleLibState state = BleLibState.Idle;
		notifyRoleState(role, state);
	}

	@Override
	public void setPeripheralAdvertising(boolean advertising) {
		InterfaceType role = InterfaceType.BLE_Peripheral;
		BleLibState state = advertising ? BleLibState.Advertising : BleLibState.GeneralError;
		notifyRoleState(role, state);
	}
}
