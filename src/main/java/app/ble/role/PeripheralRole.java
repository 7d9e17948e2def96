/*
 * Wraps the Android LE advertiser for the peripheral role. start requests connectable, low-latency
 * advertising of the service UUID, and the advertise callback later confirms or refuses it. Two
 * flags track this: started is set when a start is requested, and advertising only once the system
 * confirms. start, stop and both callbacks change the flags under the same instance lock. That way
 * a confirmation arriving after stop is ignored.
 */
package app.ble.role;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;

import java.util.UUID;

/**
 * The BLE peripheral role: advertises the SDK's service so that a reader connects to the phone's
 * GATT server, and tells its listener whether it advertises.
 */
public class PeripheralRole {

    public BluetoothAdapter adapter;
    public PeripheralListener listener;
    public boolean offlineMode;
    public UUID serviceUuid;
    public int slotCount;
    public boolean advertising;
    private boolean started;

    public final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            synchronized (PeripheralRole.this) {
                // A success arriving after stop() cleared started is dropped, so the listener
                // never hears that advertising began once it was stopped.
                if (!started) {
                    return;
                }
                advertising = true;
            }
            // The listener is called after the lock is released.
            listener.setPeripheralAdvertising(true);
        }

        @Override
        public void onStartFailure(int errorCode) {
            synchronized (PeripheralRole.this) {
                // Clearing started lets the next start() try again.
                started = false;
                advertising = false;
            }
            listener.setPeripheralAdvertising(false);
        }
    };

    public void init(BluetoothAdapter adapter, PeripheralListener listener, boolean offlineMode, UUID serviceUuid, int slotCount) {
        this.adapter = adapter;
        this.listener = listener;
        this.offlineMode = offlineMode;
        this.serviceUuid = serviceUuid;
        this.slotCount = slotCount;
        listener.setPeripheralIdle();
    }

    public boolean isReady() {
        return adapter != null && adapter.isEnabled() && adapter.getBluetoothLeAdvertiser() != null;
    }

    public synchronized void start() {
        if (advertising || offlineMode || !isReady()) {
            return;
        }
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setConnectable(true)
                .build();
        AdvertiseData data = new AdvertiseData.Builder().addServiceUuid(new ParcelUuid(serviceUuid)).build();
        try {
            // started is set before the request. A callback on another thread blocks on the lock
            // until start() returns, and then finds the flag set.
            started = true;
            advertiser.startAdvertising(settings, data, advertiseCallback);
        } catch (SecurityException e) {
            started = false;
            listener.setPeripheralAdvertising(false);
        }
    }

    public synchronized void stop() {
        // Stopping also proceeds while a start is pending but unconfirmed, so a request still in
        // flight is cancelled too.
        if (!advertising && !started) {
            return;
        }
        advertising = false;
        started = false;
        BluetoothLeAdvertiser advertiser = adapter != null ? adapter.getBluetoothLeAdvertiser() : null;
        try {
            if (advertiser != null) {
                advertiser.stopAdvertising(advertiseCallback);
            }
        } catch (SecurityException e) {
            // permission withdrawn: advertising ends with the app
        }
        // Stopping reports idle, the same state init reports, rather than
        // setPeripheralAdvertising(false).
        listener.setPeripheralIdle();
    }
}
