package app.ble.role;

/**
 * Events of the BLE peripheral role (BleController): whether it advertises.
 */
public interface PeripheralListener {

    void setPeripheralIdle();

    void setPeripheralAdvertising(boolean advertising);
}
