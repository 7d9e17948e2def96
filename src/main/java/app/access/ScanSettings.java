package app.access;

/** How often a scan controller retries, in milliseconds. */
public class ScanSettings {
    private final long scanPeriod;

    public ScanSettings(long scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    public long scanPeriod() {
        return scanPeriod;
    }
}
