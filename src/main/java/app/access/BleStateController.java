/*
 * Keeps a BLE scan running as the Bluetooth adapter turns on and off, retrying until a scan
 * starts. Bluetooth state events come from a BluetoothStateChangeReceiver built in the
 * constructor, but only after registerStateReceiver is called. Starting and stopping run as two
 * Runnables posted to the Scheduler. startTask reschedules itself until a scan is active, and
 * stopTask stops the scan and tells the listeners held in the TaskQueue. Subclasses supply the
 * scan itself through the abstract methods.
 */
package app.access;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;

import org.slf4j.Logger;

public abstract class BleStateController
    implements BluetoothStateChangeReceiver.BluetoothStateChangedListener, BleStateHooks {
    private static final Logger log = LoggerKt.loggerFor(BleStateController.class);
    /**
     * Delay before a start once Bluetooth turns on, and the retry delay when permission is present
     * but no scan began.
     */
    public static final long ENABLE_DELAY_MS = 1000L;
    public final Context context;
    public final Scheduler scheduler;
    private final TaskQueue callbacks;
    private final BluetoothStateChangeReceiver stateReceiver;
    public final BleConfig config;
    /**
     * Set by StartTask from checkPermission and cleared by StopTask.
     */
    private boolean scanning = false;
    /**
     * While true, restart stops the scan but schedules no new start.
     */
    private boolean pending = false;
    public final Runnable stopTask = new StopTask();
    public final Runnable startTask = new StartTask();

    public BleStateController(Context context, Scheduler scheduler, TaskQueue callbacks, BleConfig config) {
        this.context = context;
        this.scheduler = scheduler;
        this.config = config;
        this.callbacks = callbacks;
        // Passing this makes the controller the receiver's listener.
        stateReceiver = new BluetoothStateChangeReceiver(this, context);
    }

    @Override
    public void onBluetoothEnabled() {
        log.getClass();
        // Waits one second after the adapter turns on before trying to start.
        scheduleStart(ENABLE_DELAY_MS);
    }

    @Override
    public void onBluetoothDisabled() {
        log.getClass();
        postTasks();
    }

    @Override
    public void onBluetoothDisabling() {
        BluetoothStateChangeReceiver.BluetoothStateChangedListener.super.onBluetoothDisabling();
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void registerStateReceiver() {
        stateReceiver.register();
    }

    // Cancels a pending start and queues the stop task.
    public void postTasks() {
        scheduler.cancel(startTask);
        scheduler.post(stopTask);
    }

    public void addListener(BleStateListener listener) {
        callbacks.addListener(listener);
    }

    public void startWithDelay() {
        scheduleStart(1000L);
    }

    public void startNow() {
        scheduleStart(0L);
    }

    public void restart() {
        postTasks();
        // The stop is posted before the start is scheduled; with pending set, only the stop goes
        // out.
        if (!pending) {
            scheduleStart(0L);
        } else {
            log.getClass();
        }
    }

    public final void scheduleStart(long delay) {
        scheduler.postDelayed(startTask, delay);
    }

    public boolean isBleEnabled() {
        return BleSupportHelper.isBleEnabled(context);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return ((BluetoothManager)context.getSystemService(StringDecoder.decodeSecond("", (char)(XorKeyB.xorCharThird() ^ 0xe746d2f0), (char)(XorShiftSource.seedValue() ^ 0x7f185ee3)))).getAdapter();
    }

    public abstract boolean checkPermission();

    public final void shutdown() {
        // Unlike release, this runs cleanupScan first. Both call stopScan directly instead of
        // posting stopTask, so scanning is not cleared and listeners get no stop notice.
        cleanupScan();
        stateReceiver.unRegister();
        stopScan();
    }

    public final void release() {
        onRelease();
        stateReceiver.unRegister();
        stopScan();
    }

    @Override
    public abstract void onScanError();

    @Override
    public abstract void onScanResult();

    public abstract void cleanupScan();

    public abstract void onRelease();

    public abstract boolean stopScan();

    public abstract boolean isScanReady();

    @Override
    public abstract void onScanStop();

    @Override
    public abstract void onScanStart();

    public final class StartTask implements Runnable {
        private StartTask() {
        }

        @Override
        public void run() {
            // When the scan is not ready, scanning keeps its previous value, so an earlier true
            // still reaches notifyStarted.
            if (isScanReady()) {
                log.getClass();
                scanning = checkPermission();
            }
            if (scanning) {
                callbacks.notifyStarted();
            } else {
                // Retry later; wait longer while the BLE permission is missing.
                BleStateController target;
                long delay;
                // Without BLE permission the next try comes after 10000 ms, otherwise after 1000
                // ms. Both branches reschedule startTask on this controller.
                if (!BleSupportHelper.hasBlePermission(context, config.bluetoothMode())) {
                    log.getClass();
                    target = BleStateController.this;
                    delay = 10000L;
                } else {
                    log.getClass();
                    target = BleStateController.this;
                    delay = ENABLE_DELAY_MS;
                }

                target.scheduleStart(delay);
            }
        }
    }

    public final class StopTask implements Runnable {
        private StopTask() {
        }

        @Override
        public void run() {
            try {
                // Exceptions from stopScan are logged and dropped, so scanning is still cleared
                // and listeners still hear of the stop.
                stopScan();
            } catch (Exception e) {
                log.getClass();
            }
            scanning = false;
            callbacks.notifyStopped();
        }
    }
}
