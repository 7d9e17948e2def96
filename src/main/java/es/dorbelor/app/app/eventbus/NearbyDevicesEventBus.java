package es.dorbelor.app.app.eventbus;

/**
 * Posted when a BLE device comes near (lost false) or goes out of range (lost true).
 */
public class NearbyDevicesEventBus {
    public final String serial;
    public final boolean lost;

    public NearbyDevicesEventBus(String serial, boolean lost) {
        this.serial = serial;
        this.lost = lost;
    }

    public String getSerial() {
        return serial;
    }

    public boolean getLost() {
        return lost;
    }
}
