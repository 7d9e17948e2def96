// Plain stand-in for the lock-reader SDK's Reader (the SDK is not served and a reader is a device,
// not rebuilt): a reader seen by a scan. The SDK's own app.access.RssiTracker follows its signal.
// The three oddly named members keep the names that app.access.BleReaderDevice calls.
package com.assaabloy.mobilekeys.api.ble;

import app.access.ReaderConfig;
import app.access.RssiTracker;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

import java.util.Collection;

public class Reader {
    protected final ReaderConfig УУ04230423УУ0423;
    private final String address;
    private final String name;
    private final RssiTracker rssiTracker;

    public Reader(String address, String name, ReaderConfig config) {
        this(address, name, config, new RssiTracker());
    }

    public Reader(String address, String name, ReaderConfig config, SignalFilter filter) {
        this(address, name, config, new RssiTracker(filter));
    }

    private Reader(String address, String name, ReaderConfig config, RssiTracker rssiTracker) {
        this.address = address;
        this.name = name;
        this.УУ04230423УУ0423 = config;
        this.rssiTracker = rssiTracker;
    }

    public String address() {
        return address;
    }

    public String getName() {
        return name;
    }

    public Movement getMovement() {
        return ѹ047904790479ѹѹ0479();
    }

    public long lastScanTimeStamp() {
        return rssiTracker.getLastScanTimeStamp();
    }

    public int rawRssi() {
        return rssiTracker.getRawRssi();
    }

    public int rssi() {
        return rssiTracker.getRssi();
    }

    public Collection<Long> scanHistory() {
        return rssiTracker.getScanHistory();
    }

    protected RssiTracker ѹѹѹѹ0479ѹ0479() {
        return rssiTracker;
    }

    protected Movement ѹ047904790479ѹѹ0479() {
        return Movement.UNKNOWN;
    }
}
