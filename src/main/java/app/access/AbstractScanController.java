package app.access;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;

import org.slf4j.Logger;

/**
 * Base class for BLE scan controllers.
 */
public abstract class AbstractScanController {
    private static final Logger logger = LoggerKt.loggerFor(AbstractScanController.class);
    private final Scheduler scheduler;
    private final Context context;
    private final ScanSettings settings;
    private final Scanner scanner;
    private final BleConfig tracker;
    private final Runnable scanTask;
    private final Runnable delayTask;
    /**
     * Set from checkReady() by DelayTask and cleared by ScanTask.
     */
    private boolean scanning = false;

    /**
     * Instantiates a new abstract scan.
     *
     * @param scheduler the scheduler
     * @param aliro     the context
     * @param settings  the settings
     * @param tracker   the BLE configuration
     * @param scanner   the scanner
     */
    @SuppressWarnings("WeakerAccess")
    public AbstractScanController(Scheduler scheduler, Context aliro,
                                  ScanSettings settings, BleConfig tracker,
                                  Scanner scanner) {
        this.scheduler = scheduler;
        this.context = aliro;
        this.settings = settings;
        this.scanner = scanner;
        this.tracker = tracker;
        this.scanTask = new ScanTask();
        this.delayTask = new DelayTask();
    }

    /**
     * Called by the stop task before the scanning flag is cleared.
     */
    @SuppressWarnings("WeakerAccess")
    public abstract boolean isSupported();

    /**
     * Gets the bluetooth manager.
     *
     * @return the bluetooth manager
     */
    public BluetoothManager getBluetoothManager() {
        // If the name resolves to no service, getSystemService returns null and so does this
        // method. A service of another type throws ClassCastException.
        return (BluetoothManager) context.getSystemService(DecoderB.decodeSecond(">GO>LFEI<",
                (char) (XorKeyC.xorCharSecond() ^ 0xe746d2c0),
                (char) (SplitMixReader.nextSplitMixB() ^ 0x75638)));
    }

    /**
     * Checks whether the scan may be started.
     */
    public abstract boolean isEnabled();

    /**
     * Starts scanning.
     *
     * @return true if scanning is active afterwards
     */
    public abstract boolean checkReady();

    /**
     * Cancels the pending start task, posts the stop task and schedules the
     * start task again.
     */
    public void start() {
        // restartScan must run first. It removes any pending delay task, so the start posted by
        // stopScanning is not joined by an older queued one.
        restartScan();
        stopScanning();
    }

    /**
     * Post a task to begin a scan.
     */
    public void startScan() {
        scheduleNext(0L);
    }

    /**
     * Terminates the current open scan.
     */
    public void stopScan() {
        scanner.stopScan();
    }

    /**
     * Returns the current scan settings associated with the controller.
     *
     * @return the settings
     */
    public ScanSettings getSettings() {
        return settings;
    }

    /**
     * The private constructor means only this class creates the single instance held in scanTask.
     */
    public final class ScanTask implements Runnable {

        private ScanTask() {
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            try {
                // The return value is discarded. Only the call's side effects matter, and an
                // exception still lets the flag be cleared below.
                isSupported();
            } catch (Exception e) {
                // ignored; the scanning flag is cleared regardless
            }
            scanning = false;
        }
    }

    /**
     * Schedule the next scan loop.
     *
     * @param delay the delay
     */
    public void scheduleNext(long delay) {
        scheduler.postDelayed(delayTask, delay);
    }

    /**
     * Enforce a scan task pause.
     */
    public void pauseScan() {
        scanner.pauseScan();
    }

    /**
     * Query if is scanning enabled.
     *
     * @return true, if is scanning enabled
     */
    public synchronized boolean isScanning() {
        return scanning;
    }

    /**
     * Schedules the start task immediately.
     */
    public void stopScanning() {
        scheduleNext(0L);
    }

    /**
     * Gets the context.
     *
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    public void scheduleTasks() {
        // Removing the pending delay task before posting the scan task keeps a queued start from
        // setting scanning again after it is cleared.
        scheduler.removeCallbacks(delayTask);
        scheduler.post(scanTask);
    }

    /**
     * Begin scan.
     */
    public void beginScan() {
        scanner.beginScan();
    }

    /**
     * End scan.
     */
    public void endScan() {
        scanner.endScan();
    }

    /**
     * Cancels the pending start task and posts the stop task.
     */
    public void restartScan() {
        scheduleTasks();
    }

    /**
     * Cancel scan.
     */
    public void cancelScan() {
        scanner.cancelScan();
    }

    /**
     * Flush scan.
     */
    public void flush() {
        scanner.flushScan();
    }

    public final class DelayTask implements Runnable {

        private DelayTask() {
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            // When enabled, the task does not reschedule itself, so the loop goes on only through
            // another scheduleNext call.
            if (isEnabled()) {
                scanning = checkReady();
            } else {
                if (!BleSupportHelper.hasBlePermission(context,
                        tracker.bluetoothMode())) {
                    // retry less often while the permission is missing
                    scheduleNext(getSettings().scanPeriod() * 10L);
                } else {
                    scheduleNext(getSettings().scanPeriod());
                }
            }
        }
    }
}
