package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * This class defines the interface for BLE operation callbacks.
 */
public interface CharacteristicCallback {

    /**
     * Implemented to execute logic after the BLE operation completes.
     * @param peripheral The peripheral object associated to the BLE operation that completed.
     * @param characteristic The GATT characteristic associated to the BLE operation that completed.
     * @param status The result of the BLE operation.
     */
    void onCharacteristic(Peripheral peripheral, BluetoothGattCharacteristic characteristic, OperationResult status);

}
