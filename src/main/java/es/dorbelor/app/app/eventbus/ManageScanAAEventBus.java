package es.dorbelor.app.app.eventbus;

/**
 * Tells the opening screen to stop or resume scanning for the reader when its tab is left or shown.
 */
public class ManageScanAAEventBus {

    private final boolean stopScanning;

    public ManageScanAAEventBus(boolean stopScanning) {
        this.stopScanning = stopScanning;
    }

    public boolean isStopScanning() {
        return stopScanning;
    }
}
