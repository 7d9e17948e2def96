/*
 * Keeps the currently detected door devices in a map keyed by string, adding or refreshing entries
 * as devices are reported and expiring those not refreshed in time. DoorOpenerImpl adds entries
 * when devices become ready, removes them on removal events, sweeps expired ones from its poller
 * and looks a device up by key before opening.
 */
package lockup.ble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lockup.ble2.BluetoothDeviceInfo;

import app.util.Utilities;

public class NearbyDevices {
    public final HashMap<String, DetectedDevice> devices;

    public NearbyDevices() {
        devices = new HashMap<>();
    }



    public void addDevice(BluetoothDeviceInfo connectedDevice, boolean isSticky) {
        DetectedDevice detectedDevice = new DetectedDevice(
                connectedDevice.getDevice(),
                connectedDevice.getLabel(),
                connectedDevice.getSecret(), isSticky);
        // put replaces any entry under the same serial, so a device reported again gets a fresh
        // timestamp and restarts its expiry countdown.
        devices.put(connectedDevice.getSerial(), detectedDevice);
    }

    public List<String> removeExpired() {
        List<String> removedDevices = new ArrayList<>();

        // The synchronized wrapper is a view over devices, so removing through its iterator
        // deletes from the underlying map.
        Set<Map.Entry<String, DetectedDevice>> mapSet = Collections.synchronizedMap(devices).entrySet();

        Iterator<Map.Entry<String, DetectedDevice>> iterator = mapSet.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, DetectedDevice> entry = iterator.next();

            // Sticky devices survive 40 s without a refresh, others 10 s; for example, a
            // non-sticky entry stamped 12000 ms ago is removed, while a sticky one of the same age
            // is kept.
            long timeout = (entry.getValue().isSticky() ? 40000 : 10000);
            if (System.currentTimeMillis() - entry.getValue().getTimestamp() > timeout){
                iterator.remove();
                removedDevices.add(entry.getKey());
            }
        }
        return removedDevices;
    }

    public DetectedDevice getDevice(String token) {
        if (devices.containsKey(token)) {
            return devices.get(token);
        }
        return null;
    }

    public Set<String> getSerials() {
        HashMap<String, DetectedDevice> copiedHashMap = new HashMap<>();
        copiedHashMap.putAll(devices);

        // Returns the keys of a copy, so later changes to devices do not show up in the returned
        // set.
        return copiedHashMap.keySet();
    }

    public void clear() {
        devices.clear();
    }

    public void removeDevice(String token) {
        if(devices.containsKey(token)){
            Utilities.DebugLog.logInfo("DISPOSITIVOS_CERCANOS","removeDispositivoCerca: "+devices.size()+" serial: "+token+" "+devices);
            devices.remove(token);
        }
    }

}
