package app.access;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of a BLE state controller, told when scanning starts and stops. */
public class TaskQueue {
    private final List<BleStateListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(BleStateListener listener) {
        listeners.add(listener);
    }

    public void notifyStarted() {
        for (BleStateListener listener : listeners) {
            listener.onScanStarted();
        }
    }

    public void notifyStopped() {
        for (BleStateListener listener : listeners) {
            listener.onScanStopped();
        }
    }
}
